/*
 * Binds the guide_nplace_home layout, exposing its root both as getRoot and as container, plus one
 * LinearLayout and one TextView found by id. inflate builds the tree and passes it to bind, which
 * checks the two ids in order and throws naming the first one missing.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class GuideNplaceHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout layoutSearchGuide;

  @NonNull
  public final TextView tvSearchKeyword;

  private GuideNplaceHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout layoutSearchGuide,
      @NonNull TextView tvSearchKeyword) {
    this.rootView = rootView;
    this.container = container;
    this.layoutSearchGuide = layoutSearchGuide;
    this.tvSearchKeyword = tvSearchKeyword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNplaceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNplaceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_nplace_home, parent, false);
    // parent must be non-null here; the root is added before bind, so it stays in parent even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideNplaceHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when both children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.layout_search_guide;
      LinearLayout layoutSearchGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchGuide == null) {
        break missingId;
      }

      id = R.id.tv_search_keyword;
      TextView tvSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchKeyword == null) {
        break missingId;
      }

      return new GuideNplaceHomeBinding((ConstraintLayout) rootView, container, layoutSearchGuide,
          tvSearchKeyword);
    }
    // Reached only from a break, with id set to R.id.layout_search_guide or
    // R.id.tv_search_keyword, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
