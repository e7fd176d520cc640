/*
 * Exercises the library's dialogs inside a bare AppCompatActivity. It covers notice and confirm
 * dialogs opened through AppUtils, MLPopupDialog built with a type and two listeners, reuse of a
 * SlidingUpDialog, and TicketArrivalDialog and MissionSuccessDialog. Each test takes the dialog
 * from ShadowDialog or builds it, reads its view binding and clicks its buttons with performClick.
 * It then checks texts, visibility, whether the dialog still shows and how often each listener
 * ran. The two counters record listener calls; JUnit builds a new instance per test, so they start
 * at zero each time.
 */
package kr.fenletec.mottolib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kr.fenletec.mottolib.MLPopupConfirmDialog;
import kr.fenletec.mottolib.MLPopupDialog;
import kr.fenletec.mottolib.R;
import kr.fenletec.mottolib.databinding.PopupBinding;
import kr.fenletec.mottolib.enums.MLDialogStyle;
import kr.fenletec.mottolib.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private AppCompatActivity activity;
    /**
     * first counts the first or cancel listener and second counts the other one; confirm tests
     * read both to see that exactly one button's runnable ran.
     */
    private final AtomicInteger first = new AtomicInteger(), second = new AtomicInteger();

    @Before
    public void setUp() {
        // setup() brings the host to resumed, so dialogs attached to it can show.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static String text(View v) {
        // Buttons are TextViews too, so this reads both labels and messages.
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void noticeDialogShowsItsTextsAndItsButtonDismissesThenRunsTheListener() {
        AppUtils.showNoticeDialog(activity, MLDialogStyle.Basic, "출석체크", "응모권 1장", first::incrementAndGet);
        MLPopupDialog dialog = (MLPopupDialog) ShadowDialog.getLatestDialog();
        assertEquals("출석체크", text(dialog.binding.subjectText));
        assertEquals("응모권 1장", text(dialog.binding.messageText));
        // A notice shows its message layout and hides the action layout; type 2 below swaps the
        // two.
        assertEquals(View.VISIBLE, dialog.binding.messageLayout.getVisibility());
        assertEquals(View.GONE, dialog.binding.actionLayout.getVisibility());
        // One click must run the listener exactly once and leave the dialog dismissed.
        dialog.binding.firstButton.performClick();
        assertEquals(1, first.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeDialogWithEmptyTitleAndNoListenerKeepsTheLayoutSubjectAndCloses() {
        // An empty title keeps the subject text the layout already has, and a null listener must
        // still let the button close the dialog.
        AppUtils.showNoticeDialog(activity, MLDialogStyle.None, "", "본문", null);
        MLPopupDialog dialog = (MLPopupDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.main_notice_title), text(dialog.binding.subjectText));
        dialog.binding.firstButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void typeTwoShowsTheActionLayoutAndWiresTheSecondButton() {
        // Built directly with type 2; the second listener is bound to secondButton.
        MLPopupDialog dialog = new MLPopupDialog(activity, 2, v -> first.incrementAndGet(), v -> second.incrementAndGet());
        dialog.show();
        assertEquals(View.VISIBLE, dialog.binding.actionLayout.getVisibility());
        assertEquals(View.GONE, dialog.binding.messageLayout.getVisibility());
        // Only the second listener runs: first stays 0 and second becomes 1.
        dialog.binding.secondButton.performClick();
        assertEquals(0, first.get());
        assertEquals(1, second.get());
    }

    @Test
    public void confirmDialogRunsOnlyTheClickedButtonsRunnableAndCloses() {
        // The positive button runs the last Runnable given: after its click first is 0 and second
        // is 1.
        AppUtils.showConfirmDialog(activity, "알림", "로그인할까요?", first::incrementAndGet, second::incrementAndGet);
        MLPopupConfirmDialog dialog = (MLPopupConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("알림", text(dialog.binding.subjectText));
        assertEquals("로그인할까요?", text(dialog.binding.messageText));
        dialog.binding.positiveButton.performClick();
        assertEquals(0, first.get());
        assertEquals(1, second.get());
        assertFalse(dialog.isShowing());

        // The negative button runs the first Runnable given, here with no positive Runnable. Its
        // click takes first from 0 to 1, while second stays at 1.
        AppUtils.showConfirmDialog(activity, "알림", "다시", first::incrementAndGet, null);
        dialog = (MLPopupConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.binding.negativeButton.performClick();
        assertEquals(1, first.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogWithEmptySubjectHidesIt() {
        // Unlike the notice dialog, an empty subject hides the subject view (GONE) instead of
        // keeping the layout's text.
        AppUtils.showConfirmDialog(activity, "", "본문", null, null);
        MLPopupConfirmDialog dialog = (MLPopupConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.binding.subjectText.getVisibility());
    }

    @Test
    public void confirmDialogShowsGivenButtonTextsAndKeepsTheLayoutsForNone() {
        // Setting one button's text before show() leaves the other with its default resource
        // label; the second half checks the reverse case.
        MLPopupConfirmDialog dialog = new MLPopupConfirmDialog(activity, null, null);
        dialog.setPositiveButtonText("로그인");
        dialog.show();
        assertEquals("로그인", text(dialog.binding.positiveButton));
        assertEquals(activity.getString(R.string.motto_button_cancel), text(dialog.binding.negativeButton));

        dialog = new MLPopupConfirmDialog(activity, null, null);
        dialog.setNegativeButtonText("나중에");
        dialog.show();
        assertEquals("나중에", text(dialog.binding.negativeButton));
        assertEquals(activity.getString(R.string.motto_button_ok), text(dialog.binding.positiveButton));
    }

    @Test
    public void slidingDialogShownAgainSlidesDownAgain() {
        SlidingUpDialog<PopupBinding> dialog = new SlidingUpDialog<>(activity, PopupBinding.inflate(activity.getLayoutInflater()));
        // Two rounds on the same instance check that a dialog once slid down can be shown and slid
        // down again.
        for (int shown = 0; shown < 2; shown++) {
            dialog.show();
            dialog.slidingDown();
            // One second of looper time lets the slide-down finish and dismiss the dialog.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void ticketDialogBeforeLoadingOnlyClosesWithoutTheListener() {
        TicketArrivalDialog dialog = new TicketArrivalDialog(activity, (d, w) -> first.incrementAndGet());
        dialog.show();
        // The round is formatted as the string "12" into the loading text.
        dialog.setRound(12);
        assertEquals(activity.getString(R.string.dialogs_ticket_loading, "12"), text(dialog.binding.messageText));
        // Before successToLoad the button only dismisses: the listener stays at 0.
        dialog.binding.firstButton.performClick();
        assertEquals(0, first.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ticketDialogAfterLoadingConfirmsOnceAndCloses() {
        TicketArrivalDialog dialog = new TicketArrivalDialog(activity, (d, w) -> first.incrementAndGet());
        dialog.show();
        // After loading, the message and button switch to the arrived text and OK, and the click
        // runs the listener exactly once.
        dialog.successToLoad(3);
        assertEquals(activity.getString(R.string.dialogs_ticket_arrived), text(dialog.binding.messageText));
        assertEquals(activity.getString(R.string.motto_button_ok), text(dialog.binding.firstButton));
        dialog.binding.firstButton.performClick();
        assertEquals(1, first.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missionSuccessDialogTellsTheTicketsAndItsButtonCallsTheListenerOnce() {
        // The ticket count is passed as a string and formatted into dialogs_success_desc.
        MissionSuccessDialog dialog = new MissionSuccessDialog(activity, "3", (d, w) -> first.incrementAndGet());
        dialog.show();
        assertEquals(activity.getString(R.string.dialogs_success_desc, "3"), text(dialog.binding.messageText));
        dialog.binding.firstButton.performClick();
        assertEquals(1, first.get());
        assertFalse(dialog.isShowing());
    }
}
