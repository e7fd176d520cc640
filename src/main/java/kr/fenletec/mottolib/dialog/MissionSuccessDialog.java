package kr.fenletec.mottolib.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.fenletec.mottolib.MLPopupDialog;
import kr.fenletec.mottolib.R;

/**
 * Tells how many tickets a mission won. Its button dismisses it and then calls the listener, if
 * any.
 */
public class MissionSuccessDialog extends MLPopupDialog {
    public MissionSuccessDialog(@NonNull Context context, String ticket, @Nullable DialogInterface.OnClickListener listener) {
        super(context, 1, null, null);
        setSubject(context.getString(R.string.dialogs_success_title));
        setMessage(context.getString(R.string.dialogs_success_desc, ticket));
        firstClickListener = v -> {
            dismiss();
            if (listener != null) listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        };
    }
}
