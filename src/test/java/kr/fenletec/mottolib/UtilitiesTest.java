/*
 * Pins down the formatting helpers, click throttling, shared-URL intake, connectivity check and
 * app-info fallbacks with fixed inputs and expected outputs. Each test stands alone. The two that
 * touch process-wide state, the SharedUrlManager singleton and the RxJava scheduler hook, restore
 * it in finally blocks so later tests in the same JVM start clean.
 */
package kr.fenletec.mottolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import kotlin.Unit;

import kr.fenletec.mottolib.comm.OnSingleClickListener;
import kr.fenletec.mottolib.refactor.base.AppExtensionKt;
import kr.fenletec.mottolib.refactor.base.AppRxView;
import kr.fenletec.mottolib.refactor.common.SharedUrlManager;
import kr.fenletec.mottolib.utils.AppInfoUtil;
import kr.fenletec.mottolib.utils.DeviceUtils;
import kr.fenletec.mottolib.utils.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Test
    public void numKorStringRoundsToThreeDecimalsInEokOrJo() {
        // 123456789 is 1.23456789 × 10^8, which is rounded to three places as 1.235 in 억 units;
        // the sign carries over for negatives.
        assertEquals("1.235억", AppExtensionKt.toNumKorString(123456789f));
        assertEquals("-1.235억", AppExtensionKt.toNumKorString(-123456789f));
        // 10000 is below 10^8 and comes out as "0", with no unit.
        assertEquals("0", AppExtensionKt.toNumKorString(10000f));
        // 2.5e12 is 2.5 × 10^12, shown with the 조 unit and three decimals.
        assertEquals("2.500조", AppExtensionKt.toNumKorString(2.5e12f));
    }

    @Test
    public void fixedLengthFormatKeepsFourDigitsAndDropsTheFractionOfFourDigitWholes() {
        // Values are padded or rounded to four significant digits: 12.5 becomes 12.50 and -1.2351
        // becomes -1.235. A number with four whole digits keeps only its whole part, with a
        // thousands separator.
        assertEquals("12.50", AppExtensionKt.toFixedLengthFormat("12.5"));
        assertEquals("-1.235", AppExtensionKt.toFixedLengthFormat("-1.2351"));
        assertEquals("1,234", AppExtensionKt.toFixedLengthFormat("1234.5"));
    }

    @Test
    public void dateTimeStringsUseSlashesAndDropSecondsOnlyForFullTimestamps() {
        // Full timestamps lose their seconds and get slashes, and the short form also drops the
        // year. Date-only strings pass through both unchanged, and null gives an empty string.
        assertEquals("2024/05/04 20:00", AppExtensionKt.toDateTimeString("2024-05-04 20:00:00"));
        assertEquals("05/04 20:00", AppExtensionKt.toShortDateTimeString("2024-05-04 20:00:00"));
        assertEquals("2024-05-04", AppExtensionKt.toDateTimeString("2024-05-04"));
        assertEquals("2024-05-04", AppExtensionKt.toShortDateTimeString("2024-05-04"));
        assertEquals("", AppExtensionKt.toDateTimeString(null));
    }

    @Test
    public void dateStringReformatsOnlyEightCharacters() {
        // Only an eight-character string is read as year, month and day; any other length is
        // returned as given.
        assertEquals("2024/05/04", AppExtensionKt.toDateString("20240504"));
        assertEquals("2024-05", AppExtensionKt.toDateString("2024-05"));
    }

    @Test
    public void getWordJoinsTheFirstWordsSplitOnSpaceDotAndComma() {
        assertEquals("모또 응모권", AppExtensionKt.getWord("모또 응모권,이벤트.안내", 2));
        // The phrase splits into four words, so asking for 9 returns all four joined by spaces.
        assertEquals("모또 응모권 이벤트 안내", AppExtensionKt.getWord("모또 응모권,이벤트.안내", 9));
        // "a, b" splits into "a", an empty word and "b", because the comma and space are adjacent;
        // joining the three gives two spaces.
        assertEquals("a  b", AppExtensionKt.getWord("a, b", 3));
    }

    @Test
    public void localePhoneNumberTurnsCountryCodeIntoDomesticForm() {
        // A leading country code 82 is replaced by 0, with hyphen, space or no separator after it.
        // 82212345678 becomes 0212345678, grouped as 021-234-5678. A number too short to group,
        // such as 82123, only gains the 0. Surrounding spaces are trimmed, and empty input stays
        // empty.
        assertEquals("010-1234-5678", DeviceUtils.formatLocalePhoneNumber("82-10-1234-5678"));
        assertEquals("010-1234-5678", DeviceUtils.formatLocalePhoneNumber("82 10-1234-5678"));
        assertEquals("010-1234-5678", DeviceUtils.formatLocalePhoneNumber("821012345678"));
        assertEquals("021-234-5678", DeviceUtils.formatLocalePhoneNumber("82212345678"));
        assertEquals("0123", DeviceUtils.formatLocalePhoneNumber("82123"));
        assertEquals("010-1234-5678", DeviceUtils.formatLocalePhoneNumber(" 010-1234-5678 "));
        assertEquals("", DeviceUtils.formatLocalePhoneNumber(""));
    }

    @Test
    public void singleClickListenerDropsTapsInsideTheWindowOfTheLastAcceptedOne() {
        int[] runs = {0};
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) { runs[0]++; }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        // Moving the clock 5 s ahead first keeps the first tap outside any window measured from
        // the start of the clock.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        // The second tap comes 600 ms after the accepted one and is dropped. The third comes 1000
        // ms after the accepted one and runs, so the window counts from the last accepted tap, and
        // a gap of exactly one second is enough.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        assertEquals(1, runs[0]);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        assertEquals(2, runs[0]);
    }

    @Test
    public void sharedUrlIsTakenOnlyFromTextSharesWhileACampaignRuns() {
        SharedUrlManager manager = SharedUrlManager.INSTANCE;
        // SharedUrlManager is a singleton shared by every test, so it starts from a reset.
        manager.resetSharedUrl();
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://m.place/1");
        manager.setLaunched(false);
        // While not launched, even a valid text share is refused and nothing is stored.
        assertFalse(manager.processReceivedUrl(text));
        assertEquals("", manager.getCurrentSharedUrl());

        manager.setLaunched(true);
        try {
            Intent image = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_TEXT, "x");
            // Only ACTION_SEND with type text/plain is accepted; another type or another action is
            // refused and stores nothing.
            assertFalse(manager.processReceivedUrl(image));
            assertFalse(manager.processReceivedUrl(new Intent(Intent.ACTION_VIEW).setType("text/plain")));
            assertEquals("", manager.getCurrentSharedUrl());
            assertTrue(manager.processReceivedUrl(text));
            assertEquals("https://m.place/1", manager.getCurrentSharedUrl());
        } finally {
            manager.setLaunched(false);
            manager.resetSharedUrl();
        }
    }

    @Test
    public void rxClicksPassOnePerThrottleWindowAndTextWaitsForAPause() {
        TestScheduler clock = new TestScheduler();
        // Sends every use of the computation scheduler to the TestScheduler, so throttle and
        // debounce timing follow advanceTimeBy instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            CompositeDisposable bag = new CompositeDisposable();
            AppRxView screen = new AppRxView() {
                public CompositeDisposable getDisposableView() { return bag; }
                public void setDisposableView(CompositeDisposable d) { }
            };
            List<String> got = new ArrayList<>();
            View button = new View(RuntimeEnvironment.getApplication());
            EditText edit = new EditText(RuntimeEnvironment.getApplication());
            AppExtensionKt.setOnClickListener(screen, button, AppExtensionKt.TOUCH_THROTTLE_TIME, v -> { got.add("click"); return Unit.INSTANCE; });
            AppExtensionKt.setOnTextChangedDebounceListener(screen, edit, text -> { got.add(text); return Unit.INSTANCE; });

            button.performClick();
            edit.setText("a");
            // Timeline: a click at 0 ms passes, a click at 299 ms is dropped, and a click at 300
            // ms passes, one per throttle window. "ab" at 299 ms restarts the debounce started by
            // "a", so only "ab" comes out, at 799 ms.
            clock.advanceTimeBy(299, TimeUnit.MILLISECONDS);
            button.performClick();
            edit.setText("ab");
            clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
            button.performClick();
            clock.advanceTimeBy(498, TimeUnit.MILLISECONDS);
            // Idling the main looper lets any results handed to the main thread run before the
            // check.
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("click", "click"), got);
            clock.advanceTimeBy(1, TimeUnit.MILLISECONDS); // 500 ms after the last change
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("click", "click", "ab"), got);
            // Disposing the bag ends both subscriptions the listeners added to it.
            bag.dispose();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void networkBeingSetUpCountsAsConnectedNoneOrLostDoesNot() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A network still connecting counts as connected, while a disconnected network or no
        // active network does not.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(NetworkUtils.isConnected(app));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isConnected(app));
        network.setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isConnected(app));
    }

    @Test
    public void appInfoFallsBackToEmptyTextsAndVersionCode1ForAnUnknownPackage() {
        // The package manager knows no such package, so each lookup fails and each helper returns
        // its fallback: empty text or version code 1.
        Context unknown = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() { return "kr.fenletec.unknown"; }
        };
        assertEquals("", AppInfoUtil.getAppName(unknown));
        assertEquals("", AppInfoUtil.getVersion(unknown));
        assertEquals(1, AppInfoUtil.getVersionCode(unknown));
    }
}
