/*
 * View binding for popup_confirm. inflate builds the layout and passes its root to bind, which
 * looks up five required children and keeps them as public final fields. A missing child stops the
 * lookups and throws a NullPointerException naming it, so callers never receive a binding with a
 * null view.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

/**
 * Binds popup_confirm, the layout of MLPopupConfirmDialog: subject, message and a button row
 * (negative, positive) that starts gone.
 */
public final class PopupConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView subjectText;

  private PopupConfirmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonLayout,
      @NonNull TextView messageText, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView subjectText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.messageText = messageText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.subjectText = subjectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent drops the root's layout params declared in the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order listed. If negative_button and positive_button are both absent, the
      // lookups stop at negative_button and the error names it alone.
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.subject_text;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new PopupConfirmBinding((LinearLayout) rootView, buttonLayout, messageText,
          negativeButton, positiveButton, subjectText);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
