/*
 * Binds the popup_instagram_fail layout, whose root is a FrameLayout unlike the other popups here.
 * It exposes a bar view, title and description texts, and end and retry buttons. inflate builds
 * the tree and hands the root to bind, which looks up five ids in a fixed order and throws naming
 * the first one missing. Fields are final and set only through the private constructor.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class PopupInstagramFailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any view type with the bar id is accepted.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button endButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView title;

  private PopupInstagramFailBinding(@NonNull FrameLayout rootView, @NonNull View bar,
      @NonNull TextView description, @NonNull Button endButton, @NonNull Button retryButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bar = bar;
    this.description = description;
    this.endButton = endButton;
    this.retryButton = retryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstagramFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstagramFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_instagram_fail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; because the root is added before bind, a bind failure leaves it
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstagramFailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run in the order bar, description, end_button, retry_button, title. For example, with
    // only retry_button and title missing, id is R.id.retry_button at the break.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_button;
      Button endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of another type fails with ClassCastException
      // only after all five children are found.
      return new PopupInstagramFailBinding((FrameLayout) rootView, bar, description, endButton,
          retryButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
