/*
 * View binding for popup_instagram_traffic. inflate builds the layout and hands its root to bind,
 * which looks up three required children and keeps them as public final fields. The first absent
 * child stops the lookups and throws a NullPointerException carrying its resource name. A binding
 * is therefore returned only when the button and both texts exist.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

/**
 * Binds popup_instagram_traffic: the seconds left, a description and the complete button.
 */
public final class PopupInstagramTrafficBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton completeButton;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textDescription;

  private PopupInstagramTrafficBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton completeButton, @NonNull TextView textCount,
      @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.textCount = textCount;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstagramTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstagramTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_instagram_traffic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstagramTrafficBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id pointing at the view that was not found.
    missingId: {
      // Checked in this order, so if text_count and text_description are both absent the error
      // names text_count.
      id = R.id.complete_button;
      AppCompatButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException.
      return new PopupInstagramTrafficBinding((ConstraintLayout) rootView, completeButton,
          textCount, textDescription);
    }
    // Converts the numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
