/*
 * Drives each campaign screen the way a host would. It launches the screen with the extras from
 * CampaignTestBase, checks the guide URL it loads, then calls its JavaScript bridge methods by
 * reflection, as the page script would. It then checks the dialogs shown and the result code set
 * when the screen finishes. The three answer screens share one walk (answerWalk) covering blank,
 * wrong and right answers. The other tests cover a refused reward with retry and close, shared
 * text handed to the page through SharedUrlManager across pause and resume, and the Instagram
 * screen's timer. Rewards go through the MottoStub server started before each test, so outcomes
 * are awaited on the main looper rather than asserted at once.
 */
package kr.fenletec.mottolib.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.fenletec.mottolib.MLDefine;
import kr.fenletec.mottolib.R;
import kr.fenletec.mottolib.refactor.common.SharedUrlManager;
import kr.fenletec.mottolib.refactor.module.campaign.AutoKeywordActivity;
import kr.fenletec.mottolib.refactor.module.campaign.HumanNaverActivity;
import kr.fenletec.mottolib.refactor.module.campaign.InstagramCampaignActivity;
import kr.fenletec.mottolib.refactor.module.campaign.SiteTrafficActivity;

/** Each screen from its Intent through its page bridge to the reward. */
@RunWith(RobolectricTestRunner.class)
public class CampaignScreensTest extends CampaignTestBase {
    /**
     * Interface name the answer screens register on their WebView; the Instagram screen registers
     * under "AppInterfaceAndroid" instead.
     */
    private static final String BRIDGE = "CampaignInterfaceAndroid";

    /** Guide page; blank answer: nothing; wrong: notice, no request; right: reward and RESULT_OK. */
    private void answerWalk(Class<? extends Activity> screen, String page, String pcode, String answer) throws Exception {
        // jtype 3 is the answer-campaign type here; get() returns the activity already taken
        // through setup() to the resumed state.
        Activity activity = launch(screen, 3, pcode).get();
        // The expected URL is a plain string compare, so query order matters. pk and uid come from
        // Motto.init("pk1") and setUid("u1") in the base class, campaignType from the jtype extra
        // 3, and executionType from the jmethod extra 2.
        assertEquals(MLDefine.getUrlCampaignController() + page + "?pk=pk1&pcode=" + pcode
                + "&uid=u1&campaignType=3&executionType=2", shadowOf(webView(activity)).getLastLoadedUrl());
        // The title bar shows the "name" extra that launch puts in the Intent.
        assertEquals("Campaign", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // Hands the screen the campaign's site address; every later answer is matched against it.
        js(activity, BRIDGE, "onSetCampaignData", "https://www.Site.example/p", "1", 0);
        // A whitespace-only answer must show nothing at all, so no dialog exists yet in this test.
        js(activity, BRIDGE, "onAnswer", "  ");
        assertNull(latestDialog());
        // An address on a different host is rejected with a notice dialog.
        js(activity, BRIDGE, "onAnswer", "https://other.example/p");
        Dialog notice = latestDialog();
        assertTrue(notice.isShowing());
        // Sleeping in real time and then advancing the looper gives any reward reply or finish,
        // wrongly set off by the rejected answer, time to surface before the isFinishing check.
        click(notice, NOTICE_OK);
        Thread.sleep(200);
        idle(100);
        assertFalse(activity.isFinishing());
        // The reward reply comes from the server thread, so finishing is polled rather than
        // asserted immediately.
        js(activity, BRIDGE, "onAnswer", answer);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void siteTrafficRewardsAnswerThatContainsTheSite() throws Exception {
        answerWalk(SiteTrafficActivity.class, "main_site_traffic.php", "SITE01", "shared: https://site.example/p?from=app");
    }

    @Test
    public void autoKeywordRewardsRightAnswer() throws Exception {
        answerWalk(AutoKeywordActivity.class, "main_auto_keyword.php", "KEYWORD01", "HTTPS://SITE.EXAMPLE/P");
    }

    @Test
    public void humanNaverRewardsRightAnswer() throws Exception {
        answerWalk(HumanNaverActivity.class, "main_human_naver.php", "HUMAN01", "https://site.example/p");
    }

    @Test
    public void refusedRewardOffersRetryThenClose() throws Exception {
        // First run for this user and pcode earns the reward and finishes the screen.
        Activity first = launch(SiteTrafficActivity.class, 3, "SITE01").get();
        js(first, BRIDGE, "onSetCampaignData", "site.example", "1", 0);
        js(first, BRIDGE, "onAnswer", "site.example");
        await(first::isFinishing);
        // Same user and pcode again; the server refuses this second reward, which the screen
        // reports in a confirm dialog.
        Activity again = launch(SiteTrafficActivity.class, 3, "SITE01").get();
        js(again, BRIDGE, "onSetCampaignData", "site.example", "1", 0);
        js(again, BRIDGE, "onAnswer", "site.example");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog refused = latestDialog();
        // Retry sends the request again; the refusal comes back as a new dialog, detected by
        // identity against the first.
        click(refused, RETRY);
        await(() -> latestDialog() != refused);
        assertTrue(latestDialog().isShowing());
        // Close ends the screen without a reward, so the result is RESULT_CANCELED rather than
        // RESULT_OK.
        click(latestDialog(), CLOSE);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void sharedTextReachesThePageOnceOnResumeAndEndsWithItsScreen() throws Exception {
        // The text holds raw single quotes and a percent-encoded quote (%27) to check how it is
        // quoted into the script.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://a.example/'x'%27");
        ActivityController<HumanNaverActivity> screen = launch(HumanNaverActivity.class, 3, "HUMAN01");
        // The screen is in the background when the share arrives, as when the user shares from
        // another app.
        screen.pause().stop();
        // Returns true here because a live answer screen is there to take the text.
        assertTrue(SharedUrlManager.INSTANCE.processReceivedUrl(share));
        // The text is delivered on resume: single quotes are backslash-escaped and %27 is left as
        // is.
        screen.restart().start().resume();
        // evaluated, not loaded as a javascript: URL that the WebView would percent-decode first
        assertEquals("popupAnswerWithSharedText('https://a.example/\\'x\\'%27')",
                shadowOf(webView(screen.get())).getLastEvaluatedJavascript());
        // Evaluating another script marks the WebView, so a repeated delivery on the next resume
        // would show as a changed last script.
        webView(screen.get()).evaluateJavascript("other()", null);
        screen.pause().resume();
        assertEquals("other()", shadowOf(webView(screen.get())).getLastEvaluatedJavascript());
        // Once the screen is destroyed, nothing holds the text any more, so the same share is
        // refused.
        screen.pause().stop().destroy();
        assertFalse(SharedUrlManager.INSTANCE.processReceivedUrl(share));
        // a text taken by the Instagram screen ends with it
        ActivityController<InstagramCampaignActivity> instagram = launch(InstagramCampaignActivity.class, 213, "INSTA01");
        // The Instagram screen also takes the shared text.
        assertTrue(SharedUrlManager.INSTANCE.processReceivedUrl(share));
        instagram.pause().stop().destroy();
        // Destroying the Instagram screen dropped the text, so a new answer screen evaluates
        // nothing on resume.
        HumanNaverActivity next = launch(HumanNaverActivity.class, 3, "HUMAN01").get();
        assertNull(shadowOf(webView(next)).getLastEvaluatedJavascript());
    }

    @Test
    public void instagramTrafficRunsTimerDownToCompleteAndRewards() throws Exception {
        // jtype 213 reaches the URL as adrole, beside jmethod 2.
        Activity activity = launch(InstagramCampaignActivity.class, 213, "INSTA01").get();
        assertEquals(MLDefine.getUrlMottoInstagramGuide() + "?pk=pk1&uid=u1&pcode=INSTA01&adrole=213&jmethod=2",
                shadowOf(webView(activity)).getLastLoadedUrl());
        // The fourth argument is the URL-encoded form of the post address that the next line
        // loads; the last one, "3", is what the count view shows.
        js(activity, "AppInterfaceAndroid", "onSetCampaignData", "kw", "acct", "P1",
                "https%3A%2F%2Fwww.instagram.com%2Fp%2FP1%2F", "3");
        page(activity, "https://www.instagram.com/p/P1/");
        TextView count = activity.findViewById(R.id.text_count);
        // Before the countdown ends, the count reads the given value and completing is not
        // allowed.
        assertEquals("3", count.getText().toString());
        assertFalse(activity.findViewById(R.id.complete_button).isEnabled());
        // an address off the mission's path: fail dialog; retry goes back to the post
        page(activity, "https://www.instagram.com/somewhere/");
        // The address outside the mission's path has just opened this fail dialog.
        Dialog fail = latestDialog();
        click(fail, R.id.retry_button);
        assertFalse(fail.isShowing());
        // Reports the page loaded after retry; advancing the clock five seconds then lets the
        // countdown started for the post run to its end.
        pageFinished(activity);
        idle(5000);
        assertEquals(activity.getString(R.string.instagram_complete_desc),
                ((TextView) activity.findViewById(R.id.text_description)).getText().toString());
        // Completing is now allowed; the click sends the reward request, and its reply finishes
        // the screen with RESULT_OK.
        activity.findViewById(R.id.complete_button).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
