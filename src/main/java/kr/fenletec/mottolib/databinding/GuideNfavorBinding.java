/*
 * Wraps the guide_nfavor layout in one object whose final fields hold nine child views: four
 * Buttons, an ImageView, two LinearLayouts and two TextViews. inflate creates the tree and hands
 * its root to bind, which resolves each child by id and builds the binding only when all are
 * present, otherwise it throws naming the first missing id. getRoot gives back the root
 * ConstraintLayout for the caller to display.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class GuideNfavorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGuideCancel1;

  @NonNull
  public final Button btnGuideCancel2;

  @NonNull
  public final Button btnGuideOk1;

  @NonNull
  public final Button btnGuideOk2;

  @NonNull
  public final ImageView guideZzimImage;

  @NonNull
  public final LinearLayout layoutGuideFavorProduct;

  @NonNull
  public final LinearLayout layoutGuideFavorStore;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private and called only from bind once every lookup returned a view, so no field is ever null.
   */
  private GuideNfavorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGuideCancel1,
      @NonNull Button btnGuideCancel2, @NonNull Button btnGuideOk1, @NonNull Button btnGuideOk2,
      @NonNull ImageView guideZzimImage, @NonNull LinearLayout layoutGuideFavorProduct,
      @NonNull LinearLayout layoutGuideFavorStore, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnGuideCancel1 = btnGuideCancel1;
    this.btnGuideCancel2 = btnGuideCancel2;
    this.btnGuideOk1 = btnGuideOk1;
    this.btnGuideOk2 = btnGuideOk2;
    this.guideZzimImage = guideZzimImage;
    this.layoutGuideFavorProduct = layoutGuideFavorProduct;
    this.layoutGuideFavorStore = layoutGuideFavorStore;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNfavorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNfavorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root, which bind needs, instead of the parent;
    // attaching is handled separately below.
    View root = inflater.inflate(R.layout.guide_nfavor, parent, false);
    // attachToParent set to true requires a non-null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved in order from btn_guide_cancel1 to tv_title2; the first absent one ends
   * the lookups and no binding is built.
   */
  @NonNull
  public static GuideNfavorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of the label skips the return, and id, set before each lookup, still holds the
    // id that was not found.
    missingId: {
      id = R.id.btn_guide_cancel1;
      // Lookups are scoped to rootView, so ids like btn_guide_ok1 and tv_title1 that other layouts
      // also use resolve within this tree only.
      Button btnGuideCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideCancel1 == null) {
        break missingId;
      }

      id = R.id.btn_guide_cancel2;
      Button btnGuideCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideCancel2 == null) {
        break missingId;
      }

      id = R.id.btn_guide_ok1;
      Button btnGuideOk1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideOk1 == null) {
        break missingId;
      }

      id = R.id.btn_guide_ok2;
      Button btnGuideOk2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideOk2 == null) {
        break missingId;
      }

      id = R.id.guide_zzim_image;
      ImageView guideZzimImage = ViewBindings.findChildViewById(rootView, id);
      if (guideZzimImage == null) {
        break missingId;
      }

      id = R.id.layout_guide_favor_product;
      LinearLayout layoutGuideFavorProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideFavorProduct == null) {
        break missingId;
      }

      id = R.id.layout_guide_favor_store;
      LinearLayout layoutGuideFavorStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideFavorStore == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException instead.
      return new GuideNfavorBinding((ConstraintLayout) rootView, btnGuideCancel1, btnGuideCancel2,
          btnGuideOk1, btnGuideOk2, guideZzimImage, layoutGuideFavorProduct, layoutGuideFavorStore,
          tvTitle1, tvTitle2);
    }
    // Example: if only tv_title2 is missing, all eight earlier checks pass, and the message ends
    // in id/tv_title2, the package:id/entry name getResourceName produces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
