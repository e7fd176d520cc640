/*
 * Checks that MLHttpClient reports a refused connection through its failure callback rather than
 * its response callback. setUp starts a MottoStub and points MLDefine at its URL, and tearDown
 * stops it. pointAtClosedPort then starts and stops a second stub so the saved URL names a port
 * with no listener. oldCall builds a client against that URL, sends one request and polls the main
 * looper until a callback fills the shared answer slot, giving up after about five seconds.
 */
package kr.fenletec.mottolib;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;

import kr.fenletec.mottolib.stub.MottoStub;

/** MLHttpClient against a closed port of the stand-in server (stubs/). */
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
        // Stopping the stub before its URL is used leaves that port without a listener, so the
        // client's connect attempt is refused rather than answered.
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
        // A one-element array lets the anonymous listener store its result where the enclosing
        // method can read it, since captured locals must be effectively final.
        String[][] answer = new String[1][];
        client.call(path, params, new MLHttpClient.ResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, String errorMessage) {
                // Records which thread the response arrived on as a fourth element, so a caller
                // can check that responses reach the main thread.
                String thread = Looper.getMainLooper().isCurrentThread() ? "main" : "other";
                answer[0] = new String[] {String.valueOf(statusCode), result, errorMessage, thread};
            }

            @Override
            public void onFailure(String errorMessage) {
                answer[0] = new String[] {"failure", errorMessage};
            }
        });
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle gives about five seconds, and
        // each idle runs any callback the client posted to the main thread.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer[0];
    }

    @Test
    public void oldClientRefusedConnectionReachesOnFailure() throws Exception {
        pointAtClosedPort();
        // Only element 0 is checked, and "failure" can come only from onFailure, because
        // onResponse puts the numeric status there. If no callback arrives, oldCall returns null
        // and indexing it fails the test.
        assertEquals("failure", oldCall("joinus.php", params("join", "u1"))[0]);
    }
}
