/*
 * Gives the campaign screen tests their setup and helpers. Before every test it starts a MottoStub
 * server, points MLDefine at it and initialises Motto with key "pk1" and uid "u1", so each screen
 * builds its URLs and requests against that server; the server stops after each test. The helpers
 * launch a screen with a host's Intent extras, reach its WebView, invoke bridge methods by
 * reflection and fake page loads. They also drive the Robolectric main looper, either for a fixed
 * span of clock time or until a condition holds.
 */
package kr.fenletec.mottolib.campaign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import kr.fenletec.mottolib.MLDefine;
import kr.fenletec.mottolib.Motto;
import kr.fenletec.mottolib.R;
import kr.fenletec.mottolib.stub.MottoStub;

/** Campaign screens started as a host starts them, against the stand-in server (stubs/). */
abstract class CampaignTestBase {
    // buttons of AppUtils' notice popup and confirm popup (retry, close)
    static final int NOTICE_OK = R.id.first_button, RETRY = R.id.positive_button, CLOSE = R.id.negative_button;
    /**
     * A fresh server per test, so reward state such as an already-paid campaign does not carry
     * over between tests.
     */
    MottoStub stub;

    @Before
    public void startStub() throws Exception {
        stub = MottoStub.start(0);
        // Set before any screen is launched, since the screens read these when building URLs.
        MLDefine.setServerUrl(stub.url());
        Motto.init(RuntimeEnvironment.getApplication(), "pk1");
        Motto.setUid("u1");
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * The extras are what a host passes: jtype selects the campaign kind (3 for answer screens,
     * 213 for Instagram), and pcode and name feed the URL and title. setup() runs create, start,
     * resume and makes the activity visible.
     */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen, int jtype, String pcode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("ctype", "c").putExtra("jtype", jtype).putExtra("jmethod", 2)
                .putExtra("ticket", 1).putExtra("pcode", pcode).putExtra("name", "Campaign");
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static WebView webView(Activity activity) {
        // Each campaign layout is expected to hold R.id.main_webview; findViewById returns null
        // otherwise.
        return activity.findViewById(R.id.main_webview);
    }

    /** Calls the page bridge's method as the guide page's script would. */
    static void js(Activity activity, String bridge, String method, Object... args) throws Exception {
        // getJavascriptInterface returns the object the screen registered under that name with
        // addJavascriptInterface.
        Object target = shadowOf(webView(activity)).getJavascriptInterface(bridge);
        // Takes the first public method with the name; overloads are not told apart. Arguments are
        // passed as given, so their types must fit the parameters or invoke throws. The call runs
        // on the test thread.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** Runs the main looper until done (the stand-in answers on another thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with 10 ms real sleeps, about three seconds. It returns quietly
        // on timeout, so the caller's next assertion reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    static void idle(long ms) {
        // Advances the looper clock by ms, running every task due within that span, including
        // postDelayed work.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void click(Dialog dialog, int id) {
        View button = dialog.findViewById(id);
        // Idling after the click runs what the click posted, such as a dismiss or a follow-up
        // request.
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The WebView reaches url: its client's onPageFinished, then the screen's delayed work runs. */
    static void page(Activity activity, String url) {
        webView(activity).loadUrl(url);
        // Robolectric loads nothing; pushing the URL into history makes getUrl() return it for
        // pageFinished.
        shadowOf(webView(activity)).pushEntryToHistory(url);
        pageFinished(activity);
    }

    static void pageFinished(Activity activity) {
        WebView view = webView(activity);
        // Calls the screen's WebViewClient directly, then advances 1.5 seconds so work the screen
        // delays after a load has run.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        idle(1500);
    }

    /** Whether the Instagram screen's bottom popup shows the text of the string resource. */
    static boolean popupShows(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        ViewGroup popup = activity.findViewById(R.id.bottom_popup);
        popup.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches views whose text contains the string, ignoring case; the popup
        // also has to be visible.
        return popup.getVisibility() == View.VISIBLE && !found.isEmpty();
    }

    static Dialog latestDialog() {
        // Latest dialog shown in this test, or null if none has been.
        return ShadowDialog.getLatestDialog();
    }
}
