/*
 * Hosts MottoHomeFragment in a plain AppCompatActivity and checks it against a MottoStub server.
 * It covers tickets, the round label and countdown, scrolling notices, daily attendance, the
 * six-ball draw with retry and confirm, a campaign ticket leading into AdMissionActivity, and
 * login through AccountActivity. It also covers theming and the time windows that block the draw
 * and the campaign. Several paths read the wall clock, so setUp moves the JVM default time zone
 * out of maintenanceTime's windows, clockAt later moves it into chosen windows, and tearDown
 * restores the original zone. Expected values come from the same server through ask, a blocking
 * call, so server data is not hard-coded. Replies arrive off the main thread, hence waitFor
 * polling the main looper.
 */
package kr.fenletec.mottolib.refactor.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import kr.fenletec.mottolib.AdMissionActivity;
import kr.fenletec.mottolib.MLDefine;
import kr.fenletec.mottolib.MLPopupConfirmDialog;
import kr.fenletec.mottolib.MLPopupDialog;
import kr.fenletec.mottolib.MissionData;
import kr.fenletec.mottolib.Motto;
import kr.fenletec.mottolib.MottoRoulette;
import kr.fenletec.mottolib.R;
import kr.fenletec.mottolib.account.AccountActivity;
import kr.fenletec.mottolib.databinding.FragmentMottoHomeBinding;
import kr.fenletec.mottolib.dialog.MissionSuccessDialog;
import kr.fenletec.mottolib.dialog.TicketArrivalDialog;
import kr.fenletec.mottolib.refactor.network.LibHttpService;
import kr.fenletec.mottolib.stub.MottoStub;

/** MottoHomeFragment in a plain host activity against the stand-in server (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class MottoHomeTest {
    private MottoStub stub;
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;
    private FragmentMottoHomeBinding home;
    /**
     * TimeZone.setDefault is JVM-wide, so the original zone is kept and restored after each test
     * to stop shifted clocks leaking into later tests.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // a zone whose clock is off the maintenance windows, so draw and campaign are open
        zone = TimeZone.getDefault();
        // The check first uses the original zone, then GMT+00, GMT+03 and so on. Every window is
        // under 20 minutes, so a three-hour step always leaves it. For example, 23:58 in GMT+00 is
        // inside the nightly window, while 02:58 in GMT+03 is outside.
        for (int h = 0; maintenanceTime(); h += 3) TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", h)));
        stub = MottoStub.start(0);
        MLDefine.setServerUrl(stub.url());
    }

    @After
    public void tearDown() {
        // Destroying the host stops the fragment's repeating notice and countdown work, which
        // would otherwise keep posting to the main looper of the next test.
        if (controller != null) controller.pause().stop().destroy(); // ends the notice and countdown intervals
        stub.stop();
        TimeZone.setDefault(zone);
    }

    private void open(String pubKey, String uid) {
        if (controller != null) controller.pause().stop().destroy();
        // Each open gets a new host; Motto is initialised before the fragment is added so the
        // fragment sees this key and uid. commitNow creates the view at once, so the binding is
        // ready on return.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
        Motto.init(host, pubKey);
        Motto.setUid(uid);
        MottoHomeFragment fragment = new MottoHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The binding belongs to the current view; if the view is recreated, it must be read
        // again.
        home = fragment.binding;
    }

    private static String ownKey() {
        // The library's own key from resources; unlike "host-key", users under it start with 1
        // ticket rather than 3 and are sent to AccountActivity to log in.
        return RuntimeEnvironment.getApplication().getString(R.string.motto_pub_key);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Idles before each check, so pending main-thread work runs first; gives up after 400
        // rounds of 20 ms, about eight seconds of real time, with a failure naming what was
        // awaited.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private static void click(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void spin() {
        // Three seconds of looper clock let the roulette spin finish and settle its numbers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String notice() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" unless the latest dialog is a showing MLPopupDialog, so a waitFor on a given
        // text keeps polling through other dialogs.
        return d instanceof MLPopupDialog && d.isShowing() ? ((MLPopupDialog) d).binding.messageText.getText().toString() : "";
    }

    private String tickets(int count) {
        // The expected label is built from the same resource, so comparisons hold whatever the
        // locale's wording.
        return host.getString(R.string.main_remain_ticket_text, String.valueOf(count));
    }

    private static String ask(String what, String pubKey, String uid, String pcode) {
        Map<String, Object> map = new HashMap<>();
        map.put("what", what);
        map.put("pk", pubKey);
        map.put("uid", uid);
        map.put("pcode", pcode);
        // Blocks the test thread for the server's reply; the data string is split by callers on
        // "," or "|".
        return LibHttpService.INSTANCE.getMottoService().requestMotto(map).blockingGet().getData();
    }

    private List<Integer> balls() {
        List<Integer> numbers = new ArrayList<>();
        for (MottoRoulette r : new MottoRoulette[] {home.roulette1, home.roulette2, home.roulette3,
                home.roulette4, home.roulette5, home.roulette6}) numbers.add(r.getNumber());
        return numbers;
    }

    private static void assertSixSortedDistinct(List<Integer> numbers) {
        // Six distinct numbers, each from 1 to 45 and strictly rising: [3, 7, 12, 20, 33, 45]
        // passes, while [3, 3, 12, 20, 33, 45] fails.
        assertEquals(numbers.toString(), 6, new HashSet<>(numbers).size());
        for (int i = 0; i < 6; i++) {
            assertTrue(numbers.get(i) >= 1 && numbers.get(i) <= 45);
            if (i > 0) assertTrue(numbers.toString(), numbers.get(i - 1) < numbers.get(i));
        }
    }

    // the draw and campaign buttons are closed in the Saturday draw and the nightly maintenance windows
    private static boolean maintenanceTime() {
        Calendar c = Calendar.getInstance();
        // Minutes since midnight: the nightly window is 23:54 (1434) through 00:06 (6), and
        // Saturday's is 19:49 (1189) through 20:06 (1206), both inclusive.
        int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return m >= 23 * 60 + 54 || m <= 6 || (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && m >= 19 * 60 + 49 && m <= 20 * 60 + 6);
    }

    // a fixed-offset zone (beyond a day if need be) whose clock reads this weekday and hh:mm:05 now
    private static void clockAt(int dayOfWeek, int hour, int minute) {
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long now = at.getTimeInMillis();
        at.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 5);
        // The offset is the target time minus the current UTC time, so the local clock reads the
        // target; it may exceed a day. Seconds set to 5 leave 55 seconds before the minute
        // changes.
        TimeZone.setDefault(new SimpleTimeZone((int) (at.getTimeInMillis() - now), "clockAt"));
    }

    // a button takes one tap per TOUCH_THROTTLE_TIME (300 ms of real time)
    private static void tap(View button) throws InterruptedException {
        // Sleeping 310 ms gets past the 300 ms throttle, so a tap soon after an earlier click is
        // not swallowed.
        Thread.sleep(310);
        click(button);
    }

    // the send paths open the progress dialog (put_numbers) or TicketArrivalDialog (rand_camp) first
    private static void assertOnlyNoticesShown() {
        // Any progress dialog or TicketArrivalDialog in the shown list would mean a send had
        // started despite the window.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d.toString(), d instanceof MLPopupDialog);
    }

    @Test
    public void saturdayRoundWindowBlocksDrawAndConfirm() throws Exception {
        // The zone setUp chose, kept so the final ticket query runs with the open clock.
        TimeZone open = TimeZone.getDefault();
        open(ownKey(), "u5");
        waitFor("ticket count", () -> home.ticketNumberText.getText().toString().equals(tickets(1)));
        click(home.drawMottoButton);
        spin();
        assertSixSortedDistinct(balls());

        // Saturday 19:57 is inside the round window: confirming must show the round notice, clear
        // the balls and go back to the main buttons.
        clockAt(Calendar.SATURDAY, 19, 57); // the numbers were drawn just before 19:55
        click(home.confirmMottoButton);
        assertEquals(host.getString(R.string.main_round_maintenance_time_desc), notice());
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), balls());
        assertEquals(View.VISIBLE, home.mainButtonCl.getVisibility());
        assertEquals(View.GONE, home.mottoButtonCl.getVisibility());

        ShadowDialog.getLatestDialog().dismiss();
        clockAt(Calendar.SATURDAY, 20, 3);
        // At 20:03 the draw itself is refused: the notice shows, and the campaign button stays
        // enabled because a started roulette would disable it.
        tap(home.drawMottoButton);
        assertEquals(host.getString(R.string.main_round_maintenance_time_desc), notice());
        assertTrue("the roulette did not start", home.goCampaignButton.isEnabled());
        spin();
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), balls());
        assertOnlyNoticesShown();

        TimeZone.setDefault(open);
        // The server still reports one ticket, so neither the confirm nor the draw spent it.
        assertEquals("no ticket spent", "1", ask("my_ticket", ownKey(), "u5", ""));
    }

    @Test
    public void campaignWindowsOnSaturdayAndNightlyBlockTheTicket() throws Exception {
        open("host-key", "u6");
        waitFor("join tickets", () -> home.ticketNumberText.getText().toString().equals(tickets(3)));
        // Saturday 19:52, Tuesday 23:57 and Wednesday 00:03, each inside one of maintenanceTime's
        // windows.
        int[][] windows = {{Calendar.SATURDAY, 19, 52}, {Calendar.TUESDAY, 23, 57}, {Calendar.WEDNESDAY, 0, 3}};
        for (int[] at : windows) {
            clockAt(at[0], at[1], at[2]);
            tap(home.goCampaignButton);
            assertEquals(host.getString(R.string.main_maintenance_time_desc), notice());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertOnlyNoticesShown();
    }

    @Test
    public void hostColoursAndDarkModeThemeTheHome() {
        // Motto's colours and dark mode are global, so finally resets them for later tests; they
        // are set before open because the fragment reads them when its view is created.
        try {
            Motto.setDarkMode(true);
            Motto.setBackgroundColor(0xFF102030);
            Motto.setMainColor(0xFF00AA00);
            open(ownKey(), "");
            // In dark mode the host background colour is used, texts take the dark colour
            // including the countdown, and the main colour tints the confirm button.
            assertEquals(0xFF102030, ((ColorDrawable) home.mainFl.getBackground()).getColor());
            assertEquals(host.getColor(R.color.textColorDark), home.noticeText1.getCurrentTextColor());
            assertEquals("dark mode keeps its own countdown colour", host.getColor(R.color.textColorDark), home.mainRemainTimeText.getCurrentTextColor());
            assertEquals(0xFF00AA00, home.confirmMottoButton.getBackgroundTintList().getDefaultColor());
            // Lets the first frame's posted work run before this host is torn down by the next
            // open.
            ShadowLooper.idleMainLooper(); // the home's first frame

            Motto.setDarkMode(false);
            Motto.setBackgroundColor(0);
            open(ownKey(), "");
            // With background colour 0 the layout's light background is used, and in light mode
            // the countdown takes the main colour.
            assertEquals(host.getColor(R.color.backgroundLight), ((ColorDrawable) home.mainFl.getBackground()).getColor());
            assertEquals(host.getColor(R.color.textColorLight), home.noticeText1.getCurrentTextColor());
            assertEquals(0xFF00AA00, home.mainRemainTimeText.getCurrentTextColor());
        } finally {
            Motto.setDarkMode(false);
            Motto.setBackgroundColor(0);
            Motto.setMainColor(0);
        }
    }

    @Test
    public void homeShowsRoundCountdownScrollingNoticesTicketsAndAttendsOnceADay() throws Exception {
        open(ownKey(), "u1");
        // The first field of info is the round number; notices are separated by "|", and this test
        // needs at least three.
        String[] info = ask("info", "", "", "").split(",");
        String[] notices = ask("notice", "", "", "").split("\\|");

        // The first open of the day for u1 attends, showing the notice with 1 ticket.
        waitFor("attendance notice", () -> notice().equals(host.getString(R.string.main_attend_desc, "1")));
        waitFor("ticket count", () -> home.ticketNumberText.getText().toString().equals(tickets(1)));
        assertEquals(View.VISIBLE, home.ticketNumberFl.getVisibility());
        waitFor("round", () -> home.mainRoundLabel.getText().toString().equals(host.getString(R.string.main_motto_round_text, info[0])));
        // A day count from 0 to 7 followed by hh:mm:ss.
        waitFor("countdown", () -> home.mainRemainTimeText.getText().toString().matches("[0-7]일 \\d\\d:\\d\\d:\\d\\d"));

        // The notices cycle: text1 shows the first, text2 brings in the next, text1 takes that
        // notice once its out-animation ends, then text2 brings the third.
        assertEquals(notices[0], home.noticeText1.getText().toString());
        waitFor("second notice coming in", () -> home.noticeText2.getText().toString().equals(notices[1]));
        waitFor("the notice moving on when its out-animation ends", () -> home.noticeText1.getText().toString().equals(notices[1]));
        waitFor("third notice coming in", () -> home.noticeText2.getText().toString().equals(notices[2]));

        ShadowDialog.getLatestDialog().dismiss();
        // The same user again: no new dialog is shown, so the latest is still the attendance
        // notice dismissed above.
        open(ownKey(), "u1"); // the same day again: tickets shown, no attendance notice
        waitFor("ticket count", () -> home.ticketNumberText.getText().toString().equals(tickets(1)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawRetryAndConfirmSpendATicketThenTheCampaignNeedsOne() throws Exception {
        open(ownKey(), "u2");
        waitFor("ticket count", () -> home.ticketNumberText.getText().toString().equals(tickets(1)));
        // the view made again (detached, attached): its buttons work as the first ones did
        MottoHomeFragment fragment = (MottoHomeFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and attaching destroys and recreates the fragment's view, so the binding is
        // fetched again before the buttons are used.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        home = fragment.binding;
        waitFor("ticket count", () -> home.ticketNumberText.getText().toString().equals(tickets(1)));

        click(home.drawMottoButton);
        // While the roulette spins, the other buttons are disabled.
        assertFalse("buttons wait for the roulette", home.goCampaignButton.isEnabled());
        spin();
        assertSixSortedDistinct(balls());
        assertEquals(View.VISIBLE, home.mottoButtonCl.getVisibility());
        assertEquals(View.GONE, home.mainButtonCl.getVisibility());

        // Retry zeroes the balls at once and spins again, still without spending a ticket.
        click(home.retryButton);
        assertEquals("retry clears the balls", Arrays.asList(0, 0, 0, 0, 0, 0), balls());
        spin();
        assertSixSortedDistinct(balls());

        click(home.confirmMottoButton);
        // Confirming spends the one ticket, 1 to 0, and brings back the main buttons.
        waitFor("a ticket spent", () -> home.ticketNumberText.getText().toString().equals(tickets(0)));
        assertEquals(View.VISIBLE, home.mainButtonCl.getVisibility());

        click(home.goCampaignButton);
        // With no tickets left, the campaign button only warns.
        waitFor("no-ticket notice", () -> notice().equals(host.getString(R.string.main_no_ticket_warning)));
    }

    @Test
    public void campaignTicketOpensTheMissionAndItsRewardReloads() throws Exception {
        open("host-key", "u3");
        waitFor("join tickets", () -> home.ticketNumberText.getText().toString().equals(tickets(3)));
        // Fields are mission index then campaign number; the test expects the home's own request
        // to get this same campaign.
        String[] campaign = ask("rand_camp", "host-key", "u3", "").split(",");

        click(home.goCampaignButton);
        // The arrival dialog first shows loading; its button turning into OK means the campaign
        // has loaded.
        waitFor("campaign arrived", () -> ShadowDialog.getLatestDialog() instanceof TicketArrivalDialog
                && ((TicketArrivalDialog) ShadowDialog.getLatestDialog()).binding.firstButton.getText().toString()
                        .equals(host.getString(R.string.motto_button_ok)));
        click(((TicketArrivalDialog) ShadowDialog.getLatestDialog()).binding.firstButton);

        // Confirming starts AdMissionActivity with the campaign's MissionData under "ms_data".
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AdMissionActivity.class.getName(), started.getComponent().getClassName());
        MissionData mission = started.getParcelableExtra("ms_data");
        assertEquals(campaign[1], mission.getCampaignNo());
        assertEquals(Integer.parseInt(campaign[0]), mission.getMissionIdx());

        String won = ask("ms_done", "host-key", "u3", mission.getCampaignNo()); // the mission was done
        // Hands the home the mission's result as the finished AdMissionActivity would, with the
        // won tickets in "ticket".
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("ticket", won));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MissionSuccessDialog);
        // the reload joins (known user) then attends: one more ticket
        int total = 3 + Integer.parseInt(won) + 1;
        waitFor("tickets reloaded", () -> home.ticketNumberText.getText().toString().equals(tickets(total)));
    }

    @Test
    public void withoutUidTheLibrarysOwnKeyLogsInThroughAccountActivity() throws Exception {
        open(ownKey(), "");
        // Under the library's own key with no uid, drawing asks to log in; the positive button
        // opens AccountActivity.
        click(home.drawMottoButton);
        MLPopupConfirmDialog prompt = (MLPopupConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.main_not_login_motto), prompt.binding.messageText.getText().toString());
        click(prompt.binding.positiveButton);
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, login).setup().get();
        WebView page = account.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(MLDefine.getUrlMottoHome()));
        ((AccountActivity.JavascriptBridge) shadowOf(page).getJavascriptInterface("MTJS")).onLogin("u4");
        assertEquals("u4", Motto.getUid());
        assertEquals("u4", account.getSharedPreferences("MOTTO", 0).getString("MUID", ""));
        assertTrue(account.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());

        // The result makes the home reload as u4, whose first attendance gives 1 ticket.
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, null); // the home reloads as u4
        waitFor("u4 attended", () -> home.ticketNumberText.getText().toString().equals(tickets(1)));
    }

    @Test
    public void withoutUidAnotherKeyOnlyTellsToLogIn() {
        open("host-key", "");
        // Under another key with no uid, the home only shows the not-logged-in notice and starts
        // no activity.
        click(home.goCampaignButton);
        assertEquals(host.getString(R.string.main_not_login), notice());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
