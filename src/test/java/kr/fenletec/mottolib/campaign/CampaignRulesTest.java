/*
 * Exercises the campaign screens through the JavaScript bridges their pages call, using the
 * launch, js, page, idle, popupShows, click and webView helpers inherited from CampaignTestBase.
 * The answer test feeds campaign data and an answer to three activities and classifies the outcome
 * by whether an activity started or a dialog appeared. The browser test checks which package and
 * address onStartMission opens for each browser type. The two Instagram tests feed page loads and
 * script results in order, checking the next script the WebView loads and the guide popup at each
 * state.
 */
package kr.fenletec.mottolib.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.fenletec.mottolib.R;
import kr.fenletec.mottolib.refactor.common.LibUtils;
import kr.fenletec.mottolib.refactor.module.campaign.AutoKeywordActivity;
import kr.fenletec.mottolib.refactor.module.campaign.HumanNaverActivity;
import kr.fenletec.mottolib.refactor.module.campaign.InstagramCampaignActivity;
import kr.fenletec.mottolib.refactor.module.campaign.ScriptResult;
import kr.fenletec.mottolib.refactor.module.campaign.SiteTrafficActivity;

/** The answer-matching rule, the browser the page chooses, and the Instagram screen's states. */
@RunWith(RobolectricTestRunner.class)
public class CampaignRulesTest extends CampaignTestBase {
    /**
     * Names of the JavaScript interfaces the pages call, passed to js to pick the bridge.
     */
    private static final String BRIDGE = "CampaignInterfaceAndroid";
    private static final String INSTA = "AppInterfaceAndroid";

    @Test
    public void answerMatchesWhenTrimmedLowercasedInputContainsTheAnswer() throws Exception {
        answerRule(launch(SiteTrafficActivity.class, 3, "SITE01").get());
        answerRule(launch(AutoKeywordActivity.class, 3, "KEYWORD01").get());
        answerRule(launch(HumanNaverActivity.class, 3, "HUMAN01").get());
    }

    private static void answerRule(Activity activity) throws Exception {
        String[][] cases = {
                {"d.naver.com", "https:d.naver.com/xyz", "match"},  // as the Naver app shares it
                {"Site.Example", "  see SITE.EXAMPLE/x ", "match"},
                {"https://www.site.example", "https://site.example/a", "match"},  // http answer: www. left out
                {"https://www.site.example", "https://www.site.example/a", "match"},  // of the input too
                {"site.example", "sample.example", "wrong"},
                {"https://www.site.example", "site.example", "wrong"},
                {"www.site.example", "site.example", "wrong"},  // no http: www. kept
                {"", "site.example", "none"},
                {"site.example", " ", "none"},
        };
        for (String[] c : cases) {
            // Counting dialogs before each case lets a newly shown dialog mark a wrong answer.
            int dialogs = ShadowDialog.getShownDialogs().size();
            js(activity, BRIDGE, "onSetCampaignData", c[0], "1", 1);
            js(activity, BRIDGE, "onAnswer", c[1]);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // A started activity means a match, a new dialog without one means a wrong answer, and
            // neither means the input was ignored, as with an empty answer or blank input.
            String outcome = opened != null ? "match" : ShadowDialog.getShownDialogs().size() > dialogs ? "wrong" : "none";
            assertEquals(c[0] + " / " + c[1], c[2], outcome);
            // On a match, the opened intent carries the configured answer itself as its data.
            if (opened != null) assertEquals(c[0], opened.getDataString());
        }
    }

    @Test
    public void startMissionOpensTheBrowserThePageChose() throws Exception {
        PackageInfo naver = new PackageInfo();
        naver.packageName = "com.nhn.android.search";
        naver.applicationInfo = new ApplicationInfo();
        naver.applicationInfo.packageName = naver.packageName;
        Activity activity = launch(SiteTrafficActivity.class, 3, "SITE01").get();
        // Only the search app's package is installed, so type 2 opens in it. Types 3 and 4 find
        // their browsers missing and open the store listing instead.
        shadowOf(activity.getPackageManager()).installPackage(naver);
        String start = "https://start.example/?q=1";
        String[][] cases = {  // browser type, package, address
                {"2", "com.nhn.android.search", start},
                {"3", null, "https://play.google.com/store/apps/details?id=com.android.chrome"},  // not installed
                {"4", null, "https://play.google.com/store/apps/details?id=com.sec.android.app.sbrowser"},
                {"1", null, start},
        };
        for (String[] c : cases) {
            // The second argument is the browser type under test; the answer "x" plays no part
            // here.
            js(activity, BRIDGE, "onSetCampaignData", "x", c[0], 0);
            js(activity, BRIDGE, "onStartMission", start);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(c[0], c[1], opened.getPackage());
            assertEquals(c[0], c[2], opened.getDataString());
        }
    }

    @Test
    public void instagramFollowWalksItsStatesFromPagesAndScriptResults() throws Exception {
        Activity a = launch(InstagramCampaignActivity.class, 120, "INSTA01").get();
        js(a, INSTA, "onSetCommonScripts", "javascript:login", "javascript:magnify", "javascript:input",
                "javascript:account", "javascript:reels", "javascript:post");
        js(a, INSTA, "onSetMissionScripts", "javascript:findMission", "javascript:checkMission");
        // The target address is percent-encoded; decoded, it is the P1 post's page.
        js(a, INSTA, "onSetCampaignData", "kw", "acct", "P1", "https%3A%2F%2Fwww.instagram.com%2Fp%2FP1%2F", "0");
        String home = "https://www.instagram.com/";
        // Each page load runs the script for the current state; the home page before login gets
        // the login script.
        page(a, home);
        assertEquals("javascript:login", last(a));
        result(a, ScriptResult.INSTANCE.getFOUND_LOGIN());
        assertTrue(popupShows(a, R.string.instagram_guide_login));
        // A load of the login page does not move the state on, so the next home load is the one
        // that runs the search script.
        page(a, home + "accounts/login/");  // still logging in: nothing
        page(a, home);
        assertEquals("javascript:magnify", last(a));
        result(a, ScriptResult.INSTANCE.getFOUND_SEARCH());
        assertTrue(popupShows(a, R.string.instagram_guide_search));
        page(a, home + "explore/");
        assertEquals("javascript:input", last(a));
        assertTrue(popupShows(a, R.string.instagram_guide_input));
        page(a, home + "explore/search/");
        assertEquals("javascript:account", last(a));
        // The copy button puts the campaign keyword on the clipboard for pasting into the search
        // box.
        a.findViewById(R.id.copy_button).performClick();
        assertEquals("kw", LibUtils.getClipboardData(a));
        result(a, ScriptResult.INSTANCE.getFOUND_ACCOUNT());
        assertTrue(popupShows(a, R.string.instagram_guide_account));
        page(a, home + "acct/");
        assertEquals("javascript:post", last(a));
        assertTrue(popupShows(a, R.string.instagram_guide_progress));
        result(a, ScriptResult.INSTANCE.getFOUND_POST());
        assertTrue(popupShows(a, R.string.instagram_guide_post));
        page(a, home + "p/P1/");
        assertEquals("javascript:findMission", last(a));
        assertTrue(popupShows(a, R.string.instagram_click_follow));
        // FOUND_FOLLOW moves on to the check script, NOT_FOUND_FOLLOW sends the flow back to the
        // find script, and FOUND_FOLLOWING completes it.
        result(a, ScriptResult.INSTANCE.getFOUND_FOLLOW());
        assertEquals("javascript:checkMission", last(a));
        result(a, ScriptResult.INSTANCE.getNOT_FOUND_FOLLOW());
        assertEquals("javascript:findMission", last(a));
        result(a, ScriptResult.INSTANCE.getFOUND_FOLLOWING());
        assertTrue(popupShows(a, R.string.instagram_complete_desc));
    }

    @Test
    public void instagramReelTargetGoesThroughTheReelsTabAndFailsOnScriptError() throws Exception {
        Activity a = launch(InstagramCampaignActivity.class, 121, "INSTA01").get();
        // Steps this target never reaches get empty scripts.
        js(a, INSTA, "onSetCommonScripts", "", "", "", "", "javascript:reels", "javascript:post");
        js(a, INSTA, "onSetMissionScripts", "javascript:findMission", "");
        js(a, INSTA, "onSetCampaignData", "kw", "acct", "R1", "https://www.instagram.com/reel/R1/", "0");
        // For a reel target, the account page runs the reels-tab script instead of the post
        // script.
        page(a, "https://www.instagram.com/acct/");
        assertEquals("javascript:reels", last(a));
        result(a, ScriptResult.INSTANCE.getFOUND_REELS_TAB());
        assertTrue(popupShows(a, R.string.instagram_guide_reels_tab));
        page(a, "https://www.instagram.com/acct/reels/");
        assertEquals("javascript:post", last(a));
        page(a, "https://www.instagram.com/reel/R1/");
        assertTrue(popupShows(a, R.string.instagram_click_like));
        // The like guide is shown without any Dialog, so the next latest dialog can only be the
        // failure one.
        assertNull(ShadowDialog.getLatestDialog());
        result(a, ScriptResult.INSTANCE.getUNKNOWN_ERROR());
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.instagram_fail_title), ((TextView) fail.findViewById(R.id.title)).getText().toString());
        // Ending from the failure dialog finishes the activity.
        click(fail, R.id.end_button);
        assertTrue(a.isFinishing());
    }

    private static String last(Activity a) {
        return shadowOf(webView(a)).getLastLoadedUrl();
    }

    private static void result(Activity a, int result) throws Exception {
        // After each script result, 1.5 s of idling lets the screen react before the caller
        // checks.
        js(a, INSTA, "onScriptResult", result);
        idle(1500);
    }
}
