/*
 * The tests drive virtual time by hand: fragments' delayed steps run only when idle advances the
 * main looper. setUp must run before start, because the activity asks the server it configures for
 * the mission. Each test follows the same order: start the mission, feed page loads and bridge
 * answers in turn, then check the guide dialog, the last evaluated script and the visible views. A
 * mission ends with the activity finishing with RESULT_OK and a ticket extra.
 */
package kr.fenletec.mottolib;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;

import kr.fenletec.mottolib.dialog.SlidingUpDialog;
import kr.fenletec.mottolib.refactor.network.LibHttpService;
import kr.fenletec.mottolib.stub.MottoStub;

/**
 * One mission per fragment, AdMissionActivity against the stand-in's sample missions: page loads
 * are reported through the WebView's own client, script answers through its JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMissionTest {
    /**
     * The search results page these missions load after the start page.
     */
    private static final String SEARCH = "https://m.search.naver.com/search.naver?where=m&query=%EB%AA%A8%ED%86%A0%EC%B9%B4%ED%8E%98";
    /**
     * A page outside every mission's path; a full-length load of it brings up guide 9.
     */
    private static final String UNKNOWN = "https://example.com/";
    private MottoStub stub;
    /**
     * Kept so leavingAMissionEndsItsLoopsTimersAndDelayedAnswers can destroy the activity.
     */
    private ActivityController<AdMissionActivity> controller;
    private AdMissionActivity activity;
    /**
     * Replaced by start and joinMethod2; load, scriptAfter, answer and scriptsRun all act on the
     * current one.
     */
    private WebView webView;

    @Before
    public void setUp() throws IOException {
        // A fresh MottoStub for each test; its URL becomes the server address, which makes
        // LibHttpService build a new client for it on its next use.
        stub = MottoStub.start(0);
        MLDefine.setServerUrl(stub.url());
        // The key and uid must be set before any activity starts;
        // refusedDoneRequestShowsTheMessageAndAllowsAnotherTry posts the same pair itself.
        Motto.init(RuntimeEnvironment.getApplication(), "pk1");
        Motto.setUid("user1");
    }

    @After
    public void tearDown() {
        // Each test's server is stopped here, and setUp starts a new one for the next test.
        stub.stop();
    }

    /**
     * Runs the main-looper tasks that fall due within ms of virtual time and moves the clock
     * forward by that much.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    /** Idles the main looper (clock stopped) while the stand-in answers. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms real sleep, about ten seconds. When the condition never
        // holds, the loop simply ends and the caller's next assertion reports the failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds the activity through create, start and resume with a MissionData for pcode in the
     * ms_data extra, and waits until something occupies mission_frame. It then checks the
     * fragment's class, caches its WebView and confirms START_URL was the first page loaded.
     */
    private <T extends AdCrawlingFragment> T start(String pcode, Class<T> type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdMissionActivity.class)
                .putExtra("ms_data", new MissionData(pcode, "C1", 10, 30, 1));
        controller = Robolectric.buildActivity(AdMissionActivity.class, intent).setup();
        activity = controller.get();
        await(() -> fragment() != null);
        assertTrue(type.isInstance(fragment()));
        webView = fragment().requireView().findViewById(R.id.web_view);
        assertEquals(AdCrawlingFragment.START_URL, shadowOf(webView).getLastLoadedUrl());
        return type.cast(fragment());
    }

    /** The mission's fragment made again with join method 2 (its place list has a "more" button). */
    @SuppressWarnings("unchecked")
    private <T extends AdCrawlingFragment> T joinMethod2(T f) throws Exception {
        // Copies the arguments so the original fragment's Bundle stays unchanged, and rewrites
        // only join_method inside the detail JSON.
        Bundle args = new Bundle(f.requireArguments());
        args.putString("detail", new JSONObject(args.getString("detail")).put("join_method", 2).toString());
        // newInstance needs the fragment class's public no-argument constructor.
        T again = (T) f.getClass().newInstance();
        again.setArguments(args);
        // commitNow attaches the new fragment at once, so its view exists when the WebView is read
        // on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.mission_frame, again).commitNow();
        webView = again.requireView().findViewById(R.id.web_view);
        return again;
    }

    /** How many scripts the WebView is given in ms, looked at every 100 ms. */
    private int scriptsRun(long ms) {
        // Each 100 ms step plants the marker script "seen", idles 100 ms, and counts the step if
        // the last evaluated script is no longer the marker, meaning the fragment ran its own
        // script in that step. Example: a once-a-second search over 3000 ms gives 3. Two scripts
        // in one step still count as one.
        int runs = 0;
        for (long t = 0; t < ms; t += 100) {
            webView.evaluateJavascript("seen", null);
            idle(100);
            if (!"seen".equals(shadowOf(webView).getLastEvaluatedJavascript())) runs++;
        }
        return runs;
    }

    /**
     * Null until the activity puts a fragment into mission_frame.
     */
    private Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mission_frame);
    }

    /** A page load as the WebView reports it: started, ms later finished. */
    private void load(String url, long ms) {
        // The ms gap between onPageStarted and onPageFinished is the load duration that missions
        // with a minimum measure. The history entry goes in before onPageFinished, so the
        // WebView's history already holds the URL when the fragment handles the finish.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        idle(ms);
        shadowOf(webView).pushEntryToHistory(url);
        client.onPageFinished(webView, url);
    }

    private void load(String url) {
        // 600 ms counts as a full load in every test here, while 200 and 400 ms count as short for
        // the missions that check.
        load(url, 600);
    }

    /**
     * String.valueOf turns a null script, meaning none has been evaluated yet, into "null", so a
     * following contains check fails instead of throwing.
     */
    private String scriptAfter(long ms) {
        idle(ms);
        return String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
    }

    private void answer(int code, boolean found) {
        // Calls the bridge object registered under BRIDGE_NAME directly, as page script would. The
        // 400 ms idle then covers the fragment's delayed handling of the answer, which takes 300
        // ms in leavingAMissionEndsItsLoopsTimersAndDelayedAnswers.
        AdCrawlingFragment.CrawlingBridge bridge = (AdCrawlingFragment.CrawlingBridge) shadowOf(webView).getJavascriptInterface(AdCrawlingFragment.BRIDGE_NAME);
        if (found) bridge.objectFound(code, "x");
        else bridge.objectNotFound(code);
        idle(400);
    }

    /** The guide type of the sliding guide on screen, 0 when none. */
    private static int guide() {
        // Only the latest dialog is read: a plain popup, or a guide that has been dismissed, gives
        // 0.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SlidingUpDialog && dialog.isShowing() ? ((SlidingUpDialog<?>) dialog).getGuideType() : 0;
    }

    /** A load under the minimum changes nothing; a full load of an unknown page shows Fail, whose OK goes back. */
    private void failGuideAfterShortLoadIgnored(long shortMs, int failButton) {
        // Trace with shortMs 200: the short load leaves no guide, and the 600 ms load shows guide
        // 9. Clicking failButton makes the WebView go back once and keeps the activity open. The
        // 1000 ms idle lets the guide close before guide() reads 0.
        load(UNKNOWN, shortMs);
        assertEquals(0, guide());
        load(UNKNOWN);
        assertEquals(9, guide());
        ShadowDialog.getLatestDialog().findViewById(failButton).performClick();
        idle(1000);
        assertEquals(0, guide());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Waits first, because finishing depends on the server's answer to the done request. The
     * ticket is checked as a string extra.
     */
    private void assertFinishedWithTicket(String ticket) throws InterruptedException {
        await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ticket, shadowOf(activity).getResultIntent().getStringExtra("ticket"));
    }

    @Test
    public void placeSaveMission() throws InterruptedException {
        AdNPlaceFragment f = start("NPLACE01", AdNPlaceFragment.class);
        assertEquals("[플레이스] 모토카페 저장하기", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        failGuideAfterShortLoadIgnored(200, R.id.btn_guide_fail_ok);

        load(AdCrawlingFragment.START_URL);
        assertTrue(shown(f.binding.layoutNhomeSearch.layoutSearchGuide));
        assertEquals("모토카페", f.binding.layoutNhomeSearch.tvSearchKeyword.getText().toString());
        assertTrue(scriptAfter(100).contains("input[name=query]"));
        load(SEARCH);
        assertEquals(AdNPlaceFragment.NPlaceGuides.Stores.getValue(), guide());
        assertTrue(scriptAfter(1500).contains("1000001"));
        load("https://m.place.naver.com/restaurant/1000001/home?entry=pll");
        assertEquals(AdNPlaceFragment.NPlaceGuides.PlaceMain.getValue(), guide());
        assertTrue(shown(f.binding.layoutMissionFinish) && shown(f.binding.bottomBarSave));
        assertTrue(scriptAfter(1400).contains("btn_save"));
        answer(11, true);
        assertTrue(shown(f.binding.tvMissionOk));
        f.binding.layoutMissionFinish.performClick();
        assertFinishedWithTicket("1");
    }

    @Test
    public void refusedDoneRequestShowsTheMessageAndAllowsAnotherTry() throws InterruptedException {
        java.util.HashMap<String, Object> done = new java.util.HashMap<>();
        done.put("what", "ms_done");
        done.put("pk", "pk1");
        done.put("uid", "user1");
        done.put("pcode", "NPLACE01");
        // blockingGet waits on the test thread for the Single's single answer.
        assertEquals(0, LibHttpService.INSTANCE.getMottoService().requestReward(done).blockingGet().getResult());
        AdNPlaceFragment f = start("NPLACE01", AdNPlaceFragment.class);
        load("https://m.place.naver.com/restaurant/1000001/home");
        answer(11, true);
        f.binding.layoutMissionFinish.performClick();
        // requestSend is cleared once the server's answer has been handled, so waiting on it
        // covers the whole round trip.
        await(() -> !f.requestSend);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SlidingUpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(f.enableSave);
        assertFalse(shown(activity.findViewById(R.id.progress_bar)));
    }

    @Test
    public void placeBlogMission() throws InterruptedException {
        AdNPlaceBlogFragment f = start("NBLOG01", AdNPlaceBlogFragment.class);
        assertTrue(shown(f.binding.tvBottomBlog));
        load(AdCrawlingFragment.START_URL);
        assertTrue(scriptAfter(100).contains("input[name=query]"));
        load(UNKNOWN, 10); // no minimum here
        assertEquals(9, guide());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_guide_fail_ok).performClick();
        idle(1000);
        assertFalse(activity.isFinishing());
        load(SEARCH);
        assertEquals(0, guide());
        assertTrue(shown(f.binding.btnGuide));
        load("https://m.place.naver.com/restaurant/1000002/home");
        assertEquals(AdNPlaceFragment.NPlaceGuides.PlaceShare.getValue(), guide());
        load("https://m.blog.naver.com/openapi/share?url=https%3A%2F%2Fm.place.naver.com%2Frestaurant%2F1000002");
        assertEquals(AdNPlaceFragment.NPlaceGuides.BlogMain.getValue(), guide());
        assertTrue(shown(f.binding.layoutMissionFinish));
        assertTrue(scriptAfter(1400).contains("btn_ok"));
        load("https://m.blog.naver.com/ScrapForm.naver?blogId=motto");
        assertFalse(shown(f.binding.layoutMissionFinish));
        load("https://m.blog.naver.com/PostList.nhn?blogId=motto");
        assertTrue(shown(f.binding.layoutMissionFinish) && shown(f.binding.tvMissionOk));
        f.binding.layoutMissionFinish.performClick();
        assertFinishedWithTicket("1");
    }

    @Test
    public void placeAlarmSaveMission() throws InterruptedException {
        AdNPlaceAlarmSaveFragment f = start("NALARM01", AdNPlaceAlarmSaveFragment.class);
        failGuideAfterShortLoadIgnored(200, R.id.btn_guide_fail_ok);

        load(AdCrawlingFragment.START_URL);
        assertTrue(shown(f.binding.layoutNhomeSearch.layoutSearchGuide));
        load(SEARCH);
        assertTrue(scriptAfter(1500).contains("1000003"));
        load("https://m.place.naver.com/restaurant/1000003/home");
        assertEquals(0, guide());
        assertTrue(scriptAfter(1400).contains("btn_alarm"));
        answer(1000, false);
        assertEquals(AdNPlaceAlarmSaveFragment.NPlaceGuides.Save.getValue(), guide());
        answer(501, true);
        assertTrue(shown(f.binding.bottomBarSave) && !shown(f.binding.tvMissionOk));
        answer(601, true);
        assertTrue(shown(f.binding.bottomBarAlarm) && !f.enableSave);
        answer(11, true);
        assertTrue(shown(f.binding.tvMissionOk) && f.enableSave);
        f.binding.layoutMissionFinish.performClick();
        assertFinishedWithTicket("1");
    }

    @Test
    public void placeTrafficMissionCountsDown() throws InterruptedException {
        AdNPTrafficFragment f = start("NTRAF01", AdNPTrafficFragment.class);
        android.widget.TextView count = activity.findViewById(R.id.text_count);
        View complete = activity.findViewById(R.id.complete_button);
        failGuideAfterShortLoadIgnored(200, R.id.btn_guide_fail_ok);

        load(AdCrawlingFragment.START_URL);
        assertTrue(scriptAfter(100).contains("input[name=query]"));
        load(SEARCH);
        assertEquals(0, guide());
        assertTrue(scriptAfter(1500).contains("1000004"));
        load("https://m.place.naver.com/restaurant/1000004/home");
        assertEquals(AdNPTrafficFragment.NPTrafficGuides.Traffic.getValue(), guide());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_guide_place_traffic_ok).performClick();
        idle(1100);
        assertTrue(shown(activity.findViewById(R.id.popup_mission_finish)) && !complete.isEnabled());
        // This fragment's count text is a bare number, so it parses as an int.
        int left = Integer.parseInt(count.getText().toString());
        assertTrue(left >= 28 && left <= 30);
        // a page of the place not seen yet cuts the wait by about ten seconds
        load("https://m.place.naver.com/restaurant/1000004/home?tab=photo", 1000);
        idle(1100);
        assertTrue(left - Integer.parseInt(count.getText().toString()) >= 10);
        idle(18000);
        assertTrue(complete.isEnabled() && !shown(count));
        complete.performClick();
        assertFinishedWithTicket("2");
    }

    @Test
    public void favouriteZzimMission() throws InterruptedException {
        AdNFavoriteExFragment f = start("NFAV01", AdNFavoriteExFragment.class);
        failGuideAfterShortLoadIgnored(400, R.id.btn_guide_fail_ok);

        load(AdCrawlingFragment.START_URL);
        assertTrue(shown(f.binding.layoutNhomeSearch.container));
        assertEquals("모토텀블러", f.binding.layoutNhomeSearch.tvSearchKeyword.getText().toString());
        assertTrue(scriptAfter(100).contains("input[name=query]"));
        load("https://msearch.shopping.naver.com/search/all?query=%EB%AA%A8%ED%86%A0%ED%85%80%EB%B8%94%EB%9F%AC&frm=NVSHSRC");
        assertEquals(AdNFavoriteExFragment.NFavorGuides.More.getValue(), guide());
        assertTrue(scriptAfter(1500).contains("more"));
        load("https://msearch.shopping.naver.com/catalog/1000005");
        assertEquals(AdNFavoriteExFragment.NFavorGuides.Stores.getValue(), guide());
        load("https://smartstore.naver.com/motto/products/1000005");
        assertEquals(AdNFavoriteExFragment.NFavorGuides.ZzimMain.getValue(), guide());
        assertTrue(shown(f.binding.btnMissionFinish) && f.binding.btnMissionFinish.isEnabled());
        f.binding.btnMissionFinish.performClick();
        assertTrue(scriptAfter(100).contains("zzim"));
        answer(11, false);
        // A not-found answer brings up a plain popup rather than a guide and sends no request;
        // only the found answer that follows sets requestSend and finishes with ticket "1".
        assertFalse(ShadowDialog.getLatestDialog() instanceof SlidingUpDialog);
        assertFalse(f.requestSend);
        answer(11, true);
        assertTrue(f.requestSend);
        assertFinishedWithTicket("1");
    }

    @Test
    public void storeAlarmRoleShowsTheAlarmGuide() throws InterruptedException {
        // This pcode uses the same fragment class with adrole 202, and the store's home page then
        // shows the AlarmMain guide.
        start("NFAVALARM01", AdNFavoriteExFragment.class);
        assertEquals(202, activity.getAdrole());
        load("https://smartstore.naver.com/motto");
        assertEquals(AdNFavoriteExFragment.NFavorGuides.AlarmMain.getValue(), guide());
    }

    @Test
    public void trafficMoreMissionCountsDownOnTheLastPage() throws InterruptedException {
        AdNPTrafficMoreFragment f = start("NTRAFM01", AdNPTrafficMoreFragment.class);
        failGuideAfterShortLoadIgnored(200, R.id.btn_guide_fail_ok);

        load(AdCrawlingFragment.START_URL);
        assertTrue(shown(f.binding.layoutNhomeSearch.container));
        assertTrue(scriptAfter(100).contains("input[name=query]"));
        load(SEARCH);
        assertEquals(AdNPTrafficMoreFragment.NPTrafficGuides.More.getValue(), guide());
        load("https://m.place.naver.com/restaurant/list?query=%EB%AA%A8%ED%86%A0%EC%B9%B4%ED%8E%98&x=127");
        assertEquals(AdNPTrafficMoreFragment.NPTrafficGuides.Stores.getValue(), guide());
        assertTrue(scriptAfter(3000).contains("objectFound(21"));
        load("https://m.place.naver.com/restaurant/1000006/home");
        assertTrue(shown(f.binding.completeButton) && !f.binding.completeButton.isEnabled());
        idle(1000);
        assertEquals("19초", f.binding.textCount.getText().toString());
        idle(19000);
        assertFalse(shown(f.binding.popupMissionFinish));
        assertTrue(f.binding.completeButton.isEnabled());
        f.binding.completeButton.performClick();
        assertFinishedWithTicket("2");
    }

    @Test
    public void moreButtonSearchRunsOnceASecondAndThePlaceFoundEndsTheProgress() throws Exception {
        joinMethod2(start("NALARM01", AdNPlaceAlarmSaveFragment.class));
        load(SEARCH);
        load(SEARCH);  // the list page again: still one search a second
        idle(2000);
        assertEquals(3, scriptsRun(3000));

        joinMethod2(start("NBLOG01", AdNPlaceBlogFragment.class));
        load("https://m.place.naver.com/restaurant/1000002/home");
        assertTrue(shown(activity.findViewById(R.id.progress_bar)));
        answer(21, true);
        assertFalse(shown(activity.findViewById(R.id.progress_bar)));
        assertEquals(AdNPlaceFragment.NPlaceGuides.Stores.getValue(), guide());
    }

    @Test
    public void leavingAMissionEndsItsLoopsTimersAndDelayedAnswers() throws Exception {
        AdNPlaceFragment place = joinMethod2(start("NPLACE01", AdNPlaceFragment.class));
        load(SEARCH);
        place.objectFound(11, "x");  // as the bridge hands it on; the bar changes 300 ms later
        controller.pause().stop().destroy();
        idle(5000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        AdNPTrafficMoreFragment f = start("NTRAFM01", AdNPTrafficMoreFragment.class);
        load(SEARCH);
        load("https://m.place.naver.com/restaurant/list?query=%EB%AA%A8%ED%86%A0%EC%B9%B4%ED%8E%98&x=127");
        load("https://m.place.naver.com/restaurant/1000006/home");
        assertTrue(f.timerRunning);
        controller.pause().stop().destroy();
        idle(21000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void unknownMissionShowsANoticeAndLeaves() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdMissionActivity.class)
                .putExtra("ms_data", new MissionData("NOPE", "C1", 10, 30, 1));
        activity = Robolectric.buildActivity(AdMissionActivity.class, intent).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(null, fragment());
        ShadowDialog.getLatestDialog().findViewById(R.id.first_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
