package kr.fenletec.mottolib.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import kr.fenletec.mottolib.MLPopupDialog;
import kr.fenletec.mottolib.R;

/**
 * Shown while a ticket campaign is fetched. Until successToLoad its button only closes it; after
 * that the button confirms: the dialog is dismissed and the listener starts the campaign.
 */
public class TicketArrivalDialog extends MLPopupDialog {
    private boolean loaded = false;

    public TicketArrivalDialog(@NonNull Context context, DialogInterface.OnClickListener listener) {
        super(context, 1, null, null);
        setSubject(context.getString(R.string.dialogs_ticket_title));
        setMessage(context.getString(R.string.dialogs_ticket_loading_no_round));
        firstClickListener = v -> {
            dismiss();
            if (loaded && listener != null) listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        };
    }

    @Override
    public void show() {
        super.show();
        refresh();
    }

    /** Tells the round whose campaign is being fetched. */
    public void setRound(int round) {
        setMessage(getContext().getString(R.string.dialogs_ticket_loading, String.valueOf(round)));
        refresh();
    }

    /** The campaign has arrived (its mission index or ticket); the button now confirms. */
    public void successToLoad(int mission) {
        loaded = true;
        setMessage(getContext().getString(R.string.dialogs_ticket_arrived));
        refresh();
    }

    // binding exists once show() has created the dialog
    private void refresh() {
        if (binding == null) return;
        binding.messageText.setText(message);
        binding.firstButton.setText(loaded ? R.string.motto_button_ok : R.string.motto_button_close);
    }
}
