/*
 * View binding for the popup layout. inflate creates it and hands the root to bind, which looks up
 * six required children and stores them as public final fields. The lookups stop at the first
 * absent view and throw a NullPointerException carrying that view's resource name. bind can also
 * wrap a view inflated elsewhere, as long as its root is a LinearLayout.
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
 * Binds popup, the layout of MLPopupDialog. message_layout (subject and message) and action_layout
 * (second button) start gone; first_button is always shown.
 */
public final class PopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView subjectText;

  private PopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLayout,
      @NonNull Button firstButton, @NonNull LinearLayout messageLayout,
      @NonNull TextView messageText, @NonNull Button secondButton, @NonNull TextView subjectText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.firstButton = firstButton;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.secondButton = secondButton;
    this.subjectText = subjectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout params from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in the order listed. With message_text and subject_text both absent,
      // the error names message_text, since id holds the first failure.
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.subject_text;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root type throws ClassCastException.
      return new PopupBinding((LinearLayout) rootView, actionLayout, firstButton, messageLayout,
          messageText, secondButton, subjectText);
    }
    // getResourceName turns the numeric id into a readable name such as the package, type and
    // entry for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
