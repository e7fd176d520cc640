package kr.fenletec.mottolib.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;

import kr.fenletec.mottolib.MLDefine;
import kr.fenletec.mottolib.refactor.data.CommonResponseData;
import kr.fenletec.mottolib.refactor.network.LibHttpService;

/** The stand-in's rules the jobs rest on, asked through LibHttpService. */
public class MottoStubRulesTest {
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

    private static CommonResponseData ask(String what, Object... more) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("what", what);
        map.put("pk", "pk1");
        map.put("uid", "u1");
        for (int i = 0; i + 1 < more.length; i += 2) map.put((String) more[i], more[i + 1]);
        return LibHttpService.INSTANCE.getMottoService().requestMotto(map).blockingGet();
    }

    @Test
    public void attendanceGrantsTicketsOnceADay() {
        assertEquals("1", ask("attend").getData());
        assertEquals("0", ask("attend").getData());
        assertEquals("1", ask("my_ticket").getData());
    }

    @Test
    public void putNumbersNeedsSixDistinctAndSpendsATicket() {
        ask("attend");
        assertEquals(-1, ask("put_numbers", "num1", 1, "num2", 2, "num3", 3, "num4", 4, "num5", 5, "num6", 5).getResult());
        assertEquals("0", ask("put_numbers", "num1", 1, "num2", 2, "num3", 3, "num4", 4, "num5", 5, "num6", 45).getData());
        assertEquals(-1, ask("put_numbers", "num1", 1, "num2", 2, "num3", 3, "num4", 4, "num5", 5, "num6", 45).getResult());
    }

    @Test
    public void missionRewardIsGrantedOnceThenTheNextMissionIsOffered() {
        assertEquals(-1, ask("rand_camp").getResult());
        ask("attend");
        String[] camp = ask("rand_camp").getData().split(",");
        assertEquals(0, ask("ms_detail", "pcode", camp[1]).getResult());
        assertEquals(camp[0], ask("ms_done", "pcode", camp[1]).getData());
        assertNotEquals(0, ask("ms_done", "pcode", camp[1]).getResult());
        assertEquals(String.valueOf(1 + Integer.parseInt(camp[0])), ask("my_ticket").getData());
        assertNotEquals(camp[1], ask("rand_camp").getData().split(",")[1]);
    }
}
