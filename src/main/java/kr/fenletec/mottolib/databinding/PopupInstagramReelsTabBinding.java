/*
 * View binding for popup_instagram_reels_tab, which has no child lookups. inflate builds the
 * layout and passes its root on to bind, which just wraps it.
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
 * Binds popup_instagram_reels_tab, the Instagram guide popup of the reels tab step; only its
 * root is bound.
 */
public final class PopupInstagramReelsTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopupInstagramReelsTabBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstagramReelsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstagramReelsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_instagram_reels_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstagramReelsTabBinding bind(@NonNull View rootView) {
    // With nothing to look up, the only failure is a root that is not a ConstraintLayout, which
    // throws ClassCastException.
    return new PopupInstagramReelsTabBinding((ConstraintLayout) rootView);
  }
}
