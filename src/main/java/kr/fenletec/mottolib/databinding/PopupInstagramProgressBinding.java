/*
 * View binding for popup_instagram_progress, which has no child lookups. inflate builds the layout
 * and passes the root to bind, which wraps it as is.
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
 * Binds popup_instagram_progress, the Instagram guide popup of steps in progress; only its
 * root is bound.
 */
public final class PopupInstagramProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopupInstagramProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstagramProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstagramProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_instagram_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstagramProgressBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so only a root that is not a ConstraintLayout fails, with
    // ClassCastException.
    return new PopupInstagramProgressBinding((ConstraintLayout) rootView);
  }
}
