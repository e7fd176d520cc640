/*
 * Binds the popup_instagram_complete layout, exposing a copy button, an icon and one TextView
 * under a ConstraintLayout root. inflate builds the tree and passes the root to bind, which looks
 * up copy_button, icon and text1 in that order and throws naming the first one missing.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class PopupInstagramCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so the view found for copy_button must be that class or a subclass.
   */
  @NonNull
  public final AppCompatButton copyButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  private PopupInstagramCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton copyButton, @NonNull ImageView icon, @NonNull TextView text1) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.icon = icon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstagramCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstagramCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams during inflation, but the root is attached only by the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_instagram_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstagramCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.copy_button;
      // The generic result is cast to AppCompatButton on assignment, so a view of another type
      // with this id throws ClassCastException instead of reaching the null check.
      AppCompatButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new PopupInstagramCompleteBinding((ConstraintLayout) rootView, copyButton, icon,
          text1);
    }
    // Reached only by a break; id then holds whichever of the three ids failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
