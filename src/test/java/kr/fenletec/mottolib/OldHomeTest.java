/*
 * Drives the old home screen end to end under Robolectric against a MottoStub server. setUp starts
 * the stub, points MLDefine at it, initialises Motto with a host key and a uid, and moves the
 * default time zone off the ticket break window; tearDown undoes both. open() attaches
 * MLInnerFragment1 to a bare activity and waits for its child MottoOldHomeFragment, whose views
 * every test reads by id. waitFor polls the main looper, click steps past the single-click guard,
 * and post changes server state directly through api.php so that the screen's next reload sees it.
 */
package kr.fenletec.mottolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import kr.fenletec.mottolib.account.AccountActivity;
import kr.fenletec.mottolib.dialog.MissionSuccessDialog;
import kr.fenletec.mottolib.dialog.TicketArrivalDialog;
import kr.fenletec.mottolib.standalone.MottoViewModel;
import kr.fenletec.mottolib.stub.MottoStub;

/** The old home screen inside MLInnerFragment1, against the stand-in; and MLWebPageActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    private MottoStub stub;
    /**
     * Keeps the zone in force before setUp so tearDown can restore it; TimeZone.setDefault is
     * global to the JVM and would otherwise leak into later tests.
     */
    private TimeZone zone;
    private AppCompatActivity host;
    private Fragment home;

    @Before
    public void setUp() throws Exception {
        // a zone whose clock is off the 23:55-00:06 break window, so the ticket mission is open
        zone = TimeZone.getDefault();
        int hour = LocalTime.now(ZoneOffset.UTC).getHour();
        // UTC hours 1 to 21 are already outside the window in UTC. For hours 22, 23 and 0,
        // GMT+03:00 gives local hours 01, 02 and 03, which are also outside it.
        TimeZone.setDefault(TimeZone.getTimeZone(hour >= 1 && hour <= 21 ? "UTC" : "GMT+03:00"));
        stub = MottoStub.start(0);
        MLDefine.setServerUrl(stub.url());
        // "host-key" is not the library's own motto_pub_key; the two tests that need the own-key
        // path call Motto.init again with that key.
        Motto.init(RuntimeEnvironment.getApplication(), "host-key");
        Motto.setUid("u1");
    }

    @After
    public void tearDown() {
        stub.stop();
        TimeZone.setDefault(zone);
    }

    private void open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MLInnerFragment1 inner = MLInnerFragment1.newInstance();
        // commitNow attaches the fragment synchronously, so its child fragment manager exists
        // before waitFor starts polling it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inner).commitNow();
        waitFor(() -> !inner.getChildFragmentManager().getFragments().isEmpty());
        // The home fragment is added as a child of MLInnerFragment1, so the lookup only succeeds
        // after the wait.
        home = inner.getChildFragmentManager().getFragments().get(0);
        assertTrue(home instanceof MottoOldHomeFragment);
    }

    private static void waitFor(BooleanSupplier done) {
        // Each round advances the looper clock by 100 ms and also sleeps 20 ms of real time. Both
        // scheduled main-thread work and replies from the stub's own threads can then land. 250
        // rounds give about 25 s of looper time and 5 s of wall time before the final assert
        // fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private void post(String form) throws Exception {
        // Posts straight to the stub's api.php, bypassing the app, so a change such as a finished
        // mission already exists on the server when the screen next asks.
        HttpURLConnection http = (HttpURLConnection) new URL(MLDefine.getUrlMottoController() + "api.php").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The \A delimiter makes Scanner return the whole body as one token; the body must be JSON
        // beginning with a result of 0.
        assertTrue(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next().startsWith("{\"result\":0"));
    }

    private <T extends View> T view(int id) {
        return home.requireView().findViewById(id);
    }

    // OnSingleClickListener drops taps within a second of the last one
    private void click(int id) {
        // Advancing the looper clock by a full second first puts this tap outside the window of
        // the previous accepted tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(id).performClick();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void oldHomeJoinsShowsRoundCountsDownSpinsRegistersAndRunsATicketMission() throws Exception {
        open();
        // join (a host key) grants the stand-in's 3 tickets; the round and the countdown show
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 3번"));
        // The round number and the countdown are filled only after the server answers, so the text
        // must be non-empty before it is parsed.
        waitFor(() -> !text(R.id.tv_motto_order).isEmpty());
        assertTrue(Integer.parseInt(text(R.id.tv_motto_order)) > 0);
        // The countdown reads as days, then two-digit hours, then two-digit minutes.
        assertTrue(text(R.id.tv_remain_times).matches("\\d+일 \\d\\d시간 \\d\\d분"));

        // spin: confirm shows when the six balls stop; confirm registers them and spends a ticket
        click(R.id.btn_start_roulette);
        // The confirm layout appears only after all six balls have stopped, hence the polling; the
        // ready layout is hidden at the same moment.
        waitFor(() -> view(R.id.layout_motto_confirm).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.layout_motto_ready).getVisibility());
        click(R.id.btn_number_confirm);
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 2번"));
        assertEquals(View.VISIBLE, view(R.id.layout_motto_ready).getVisibility());

        // ticket mission: ms_getone -> TicketArrivalDialog -> AdMissionActivity with its MissionData
        click(R.id.layout_motto_ticket);
        TicketArrivalDialog dialog = (TicketArrivalDialog) ShadowDialog.getLatestDialog();
        // The dialog's OK label is set only when its data has arrived, so waiting on that text
        // ensures the mission is loaded before the button is clicked.
        waitFor(() -> dialog.binding.firstButton.getText().toString().equals(host.getString(R.string.motto_button_ok)));
        dialog.binding.firstButton.performClick();
        Intent mission = shadowOf(host).getNextStartedActivity();
        assertEquals(AdMissionActivity.class.getName(), mission.getComponent().getClassName());
        // AdMissionActivity receives its MissionData under the "ms_data" extra; NPLACE01 is the
        // campaign number the stub hands out.
        MissionData data = mission.getParcelableExtra("ms_data");
        assertEquals("NPLACE01", data.getCampaignNo());

        // a RESULT_OK with "ticket" shows MissionSuccessDialog and reloads the count (2 + 1 won)
        post("what=ms_done&pk=host-key&uid=u1&pcode=NPLACE01");
        shadowOf(host).receiveResult(mission, Activity.RESULT_OK, new Intent().putExtra("ticket", "1"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MissionSuccessDialog);
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 3번"));
    }

    @Test
    public void aHomeMadeAgainInTheSameActivityTakesTheRefresh() throws Exception {
        open();
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 3번"));
        MLInnerFragment1 inner = MLInnerFragment1.newInstance();
        // Replacing within the same host activity keeps the activity-scoped MottoViewModel, so the
        // new home fragment shares it with the old one.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, inner).commitNow();
        waitFor(() -> !inner.getChildFragmentManager().getFragments().isEmpty());
        home = inner.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 4번"));  // joined before: attends
        post("what=ms_done&pk=host-key&uid=u1&pcode=NPLACE01");
        // The view model is taken from the host activity, the owner the home fragment also uses,
        // so refresh() must reach the newly made fragment. The count goes from 4 to 5 with the
        // ticket from ms_done.
        new ViewModelProvider(host).get(MottoViewModel.class).refresh();
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 5번"));
    }

    @Test
    public void ticketMissionRestsFrom2355To0006() {
        open();
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 3번"));
        // Current UTC time in minutes since midnight.
        int utc = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
        // Checks one minute inside the break on each side of midnight: 23:57 and 00:03.
        for (int local : new int[] {23 * 60 + 57, 3}) {
            // a GMT offset whose clock reads `local` minutes past midnight now
            int offset = Math.floorMod(local - utc + 720, 1440) - 720;
            // Formats the offset as a GMT zone id; -603 becomes "GMT-10:03".
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
            click(R.id.layout_motto_ticket);
            MLPopupDialog notice = (MLPopupDialog) ShadowDialog.getLatestDialog();
            assertEquals("현재 모또 이용권 충전은 휴식 시간\n이므로 이용하실 수 없습니다.", notice.binding.messageText.getText().toString());
            notice.dismiss();
        }
        // ms_getone goes out with the TicketArrivalDialog
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d instanceof MLPopupDialog);
    }

    @Test
    public void ownKeyTakesTheKeptUidAndAttends() {
        // Initialising with the library's own public key selects the startup path that takes the
        // uid kept in the "MOTTO" preferences.
        Motto.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.motto_pub_key));
        Motto.setUid("");
        // commit() writes synchronously, so "u2" is stored before open() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MOTTO", Context.MODE_PRIVATE).edit().putString("MUID", "u2").commit();
        open();
        // The uid was cleared just before, so "u2" can only have come from the kept preference.
        assertEquals("u2", Motto.getUid());
        // the first ticket count may come in before the attendance answer: wait for both
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 1번") && ShadowDialog.getLatestDialog() instanceof MLPopupDialog);
        MLPopupDialog notice = (MLPopupDialog) ShadowDialog.getLatestDialog();
        assertEquals("[이용권 1장]\n지급되었습니다.", notice.binding.messageText.getText().toString());
    }

    @Test
    public void noUidPromptsForLoginAndReloadsAfterIt() throws Exception {
        Motto.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.motto_pub_key));
        Motto.setUid("");
        open();
        // With no uid, the screen shows a count of 0.
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 0번"));
        click(R.id.layout_motto_ticket);
        // The prompt's positive button starts AccountActivity; the test then does that screen's
        // part by setting the uid and joining directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());

        // the login screen keeps the uid; the stand-in gives the new user 3 tickets on join
        Motto.setUid("u3");
        post("what=join&pk=" + Motto.getPubKey() + "&uid=u3");
        // A RESULT_OK with no data is enough to trigger the reload that shows the new user's
        // tickets.
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, null);
        waitFor(() -> text(R.id.tv_balloon_count).equals("남은횟수 3번"));
    }

    @Test
    public void bannerLinksOpenOutsideInMode1ElseInMLWebPageActivity() {
        open();
        WebView banner = view(R.id.top_banner);
        // The top banner loads its page from MLDefine's home URL.
        assertEquals(MLDefine.getUrlMottoHome() + "pages/main/view/top_banner.html", shadowOf(banner).getLastLoadedUrl());
        // a failed image leaves the page as it is
        shadowOf(banner).getWebViewClient().onReceivedError(banner, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(MLDefine.getUrlMottoHome() + "img/a.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, null);
        // The error is for a subresource (isForMainFrame is false), so the banner keeps the same
        // URL and nothing else is loaded.
        assertEquals(MLDefine.getUrlMottoHome() + "pages/main/view/top_banner.html", shadowOf(banner).getLastLoadedUrl());
        // The banner page reaches native code through the JavaScript interface registered as
        // "MTJS".
        MottoOldHomeFragment.MTJSInterface mtjs =
                (MottoOldHomeFragment.MTJSInterface) shadowOf(banner).getJavascriptInterface("MTJS");

        // Mode 1 sends an ACTION_VIEW intent with the link as data, leaving the choice of app to
        // the system.
        mtjs.onLinkUrl("https://example.com/a", 1);
        Intent outside = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/a", outside.getDataString());

        // Any other mode, here 0, opens MLWebPageActivity. Building that activity from the
        // captured intent checks that it loads the same link in its web_view.
        mtjs.onLinkUrl("https://example.com/b", 0);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(MLWebPageActivity.class.getName(), page.getComponent().getClassName());
        MLWebPageActivity web = Robolectric.buildActivity(MLWebPageActivity.class, page).setup().get();
        assertEquals("https://example.com/b", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
