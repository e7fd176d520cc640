/*
 * View binding for popup_instagram_search, which has no child lookups. inflate creates the layout
 * and passes its root to bind, which wraps it without further checks.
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
 * Binds popup_instagram_search, the Instagram guide popup of the search (magnifier) step;
 * only its root is bound.
 */
public final class PopupInstagramSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopupInstagramSearchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInstagramSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInstagramSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_instagram_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInstagramSearchBinding bind(@NonNull View rootView) {
    // No children are looked up, so only a root that is not a ConstraintLayout fails here, with
    // ClassCastException.
    return new PopupInstagramSearchBinding((ConstraintLayout) rootView);
  }
}
