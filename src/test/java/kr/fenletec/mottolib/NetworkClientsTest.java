package kr.fenletec.mottolib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;

import kr.fenletec.mottolib.refactor.data.CommonResponseData;
import kr.fenletec.mottolib.refactor.network.LibHttpService;
import kr.fenletec.mottolib.stub.MottoStub;

/** MLHttpClient and LibHttpService against the stand-in server (stubs/) started in-process. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientsTest {
    private MottoStub stub;

    @Before
    public void setUp() throws IOException {
        stub = MottoStub.start(0);
        MLDefine.setServerUrl(stub.url());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static void pointAtClosedPort() throws IOException {
        MottoStub gone = MottoStub.start(0);
        String url = gone.url();
        gone.stop();
        MLDefine.setServerUrl(url);
    }

    private static HashMap<String, Object> params(String what, String uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("what", what);
        map.put("pk", "pk1");
        map.put("uid", uid);
        return map;
    }

    /** {status, result, error, "main"|"other"} from onResponse or {"failure", message} from onFailure. */
    private static String[] oldCall(String path, HashMap<String, Object> params) throws InterruptedException {
        MLHttpClient client = new MLHttpClient(RuntimeEnvironment.getApplication());
        client.build(MLDefine.getUrlMottoController());
        String[][] answer = new String[1][];
        client.call(path, params, new MLHttpClient.ResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, String errorMessage) {
                String thread = Looper.getMainLooper().isCurrentThread() ? "main" : "other";
                answer[0] = new String[] {String.valueOf(statusCode), result, errorMessage, thread};
            }

            @Override
            public void onFailure(String errorMessage) {
                answer[0] = new String[] {"failure", errorMessage};
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer[0];
    }

    @Test
    public void oldClientAnswersRoundAndSaturdayOnMainThread() throws Exception {
        HashMap<String, Object> info = new HashMap<>();
        info.put("what", "info");
        String[] answer = oldCall("ord_times.php", info);
        assertEquals("0", answer[0]);
        assertEquals("main", answer[3]);
        String[] parts = answer[1].split(",");
        assertTrue(Integer.parseInt(parts[0]) > 0);
        assertEquals(DayOfWeek.SATURDAY, LocalDate.parse(parts[1]).getDayOfWeek());
    }

    @Test
    public void oldClientHandsOnServerError() throws Exception {
        HashMap<String, Object> put = params("put_numbers", "u1");
        for (int i = 1; i <= 6; i++) put.put("num" + i, i);
        String[] answer = oldCall("put_numbers_v2.php", put);
        assertEquals("-1", answer[0]);
        assertFalse(answer[2].isEmpty());
    }

    @Test
    public void oldClientRefusedConnectionReachesOnFailure() throws Exception {
        pointAtClosedPort();
        assertEquals("failure", oldCall("joinus.php", params("join", "u1"))[0]);
    }

    @Test
    public void rxServiceAnswersJoinAndRefusesCampaignWithoutTicket() {
        CommonResponseData join = LibHttpService.INSTANCE.getMottoService().requestMotto(params("join", "u1")).blockingGet();
        assertArrayEquals(new Object[] {0, "3"}, new Object[] {join.getResult(), join.getData()});
        CommonResponseData camp = LibHttpService.INSTANCE.getMottoService().requestMotto(params("rand_camp", "u2")).blockingGet();
        assertEquals(-1, camp.getResult());
        assertFalse(camp.getMessage().isEmpty());
    }

    @Test
    public void rxServiceRefusedConnectionReachesErrorPath() throws Exception {
        pointAtClosedPort();
        LibHttpService.INSTANCE.getMottoService().requestReward(params("ms_done", "u1")).toObservable()
                .test().await().assertError(IOException.class);
    }
}
