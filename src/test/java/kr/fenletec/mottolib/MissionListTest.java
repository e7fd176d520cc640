/*
 * Tests MissionListActivity through the page's WebView and the bridge object it exposes. Motto's
 * key and uid are set before the activity is built, and the list page URL is the campaign
 * controller plus those two as query parameters. Both the bridge's close and back finish with
 * RESULT_OK. startCampaign opens one campaign screen per known kind, passes its arguments as
 * extras and ignores unknown kinds. The page reloads only when a campaign returns RESULT_OK.
 */
package kr.fenletec.mottolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import kr.fenletec.mottolib.refactor.module.campaign.AutoKeywordActivity;
import kr.fenletec.mottolib.refactor.module.campaign.HumanNaverActivity;
import kr.fenletec.mottolib.refactor.module.campaign.InstagramCampaignActivity;
import kr.fenletec.mottolib.refactor.module.campaign.SiteTrafficActivity;
import kr.fenletec.mottolib.standalone.MissionListActivity;

/** MissionListActivity with MLInnerFragment2's list page and its MTJS bridge. */
@RunWith(RobolectricTestRunner.class)
public class MissionListTest {
    private MissionListActivity activity;
    private WebView page;
    private MLInnerFragment2.MTJSInterface mtjs;

    @Before
    public void setUp() {
        MLDefine.setServerUrl("http://localhost:8080");
        Motto.init(RuntimeEnvironment.getApplication(), "host-key");
        Motto.setUid("u1");
        // Built after Motto is set up, because the loaded URL carries the key and uid.
        activity = Robolectric.buildActivity(MissionListActivity.class).setup().get();
        page = activity.findViewById(R.id.web_view);
        mtjs = (MLInnerFragment2.MTJSInterface) shadowOf(page).getJavascriptInterface("MTJS");
    }

    @Test
    public void showsTheListPageAndTheBridgeClosesItWithResultOk() {
        assertEquals(MLDefine.getUrlCampaignController() + "?pk=host-key&uid=u1", shadowOf(page).getLastLoadedUrl());
        mtjs.close();
        // close only takes effect once the main looper runs what it posted.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backEndsItWithResultOk() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void bridgeStartsTheCampaignScreenOfItsKindWithItsExtrasAndReloadsOnOk() {
        Class<?>[] screens = {InstagramCampaignActivity.class, SiteTrafficActivity.class,
                AutoKeywordActivity.class, HumanNaverActivity.class};
        String[] kinds = {"instagram", "site_traffic", "auto_keyword", "human_naver"};
        for (int i = 0; i < kinds.length; i++) {
            // The three ints and two strings arrive as jtype, jmethod, ticket, pcode and name;
            // ctype carries the kind.
            mtjs.startCampaign(kinds[i], 2, 3, 1, "SITE01", "name" + i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(kinds[i], started.getStringExtra("ctype"));
            assertEquals("name" + i, started.getStringExtra("name"));
        }
        mtjs.startCampaign("unknown", 2, 3, 1, "SITE01", "n");
        // An unknown kind starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        mtjs.startCampaign("site_traffic", 2, 3, 1, "SITE01", "site");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("jtype", 0));
        assertEquals(3, started.getIntExtra("jmethod", 0));
        assertEquals(1, started.getIntExtra("ticket", 0));
        assertEquals("SITE01", started.getStringExtra("pcode"));
        // Building the campaign from the started intent shows it reads the extras: getPCode gives
        // pcode, and getExecutionType gives the jmethod value 3.
        SiteTrafficActivity screen = Robolectric.buildActivity(SiteTrafficActivity.class, started).setup().get();
        assertEquals("SITE01", screen.getPCode());
        assertEquals(3, screen.getExecutionType());
        // RESULT_CANCELED leaves the page alone, while RESULT_OK reloads it exactly once.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(0, shadowOf(page).getReloadInvocations());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }
}
