/*
 * View binding for popup_instagram_post, which has no child lookups. inflate builds the layout and
 * hands its root to bind, which simply wraps it.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.fenletec.mottolib.R;

/**
 * Binds popup_instagram_post, the Instagram guide popup of the post step; only its root is bound.
 */
public final class PopupInstagramPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopupInstagramPostBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstagramPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstagramPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_instagram_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstagramPostBinding bind(@NonNull View rootView) {
    // No child is looked up, so the only failure is a root that is not a ConstraintLayout, which
    // throws ClassCastException.
    return new PopupInstagramPostBinding((ConstraintLayout) rootView);
  }
}
