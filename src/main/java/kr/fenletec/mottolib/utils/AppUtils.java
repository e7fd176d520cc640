package kr.fenletec.mottolib.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import kr.fenletec.mottolib.MLPopupConfirmDialog;
import kr.fenletec.mottolib.MLPopupDialog;
import kr.fenletec.mottolib.enums.MLDialogStyle;

/**
 * The library's notice and confirm popups. Each button dismisses its dialog first and then runs
 * its Runnable when one was given (Kotlin callers pass null or a lambda).
 */
public class AppUtils {
    /**
     * An MLPopupDialog of type 1. The popup layout has one look for every style, so style is not
     * read; an empty title or message keeps the layout's text.
     */
    public static void showNoticeDialog(Context context, MLDialogStyle style, String title, String message, @Nullable Runnable onConfirm) {
        MLPopupDialog dialog = new MLPopupDialog(context, 1, null, null);
        dialog.setSubject(title == null ? "" : title);
        dialog.setMessage(message == null ? "" : message);
        dialog.firstClickListener = v -> {
            dialog.dismiss();
            if (onConfirm != null) onConfirm.run();
        };
        dialog.show();
    }

    /** An MLPopupConfirmDialog; an empty title hides the subject. */
    public static void showConfirmDialog(Context context, String title, String message, @Nullable Runnable onNegative, @Nullable Runnable onPositive) {
        MLPopupConfirmDialog dialog = new MLPopupConfirmDialog(context, null, null);
        dialog.setSubject(title == null ? "" : title);
        dialog.setMessage(message == null ? "" : message);
        dialog.positiveClickListener = v -> {
            dialog.dismiss();
            if (onPositive != null) onPositive.run();
        };
        dialog.negativeClickListener = v -> {
            dialog.dismiss();
            if (onNegative != null) onNegative.run();
        };
        dialog.show();
    }
}
