/*
 * Wraps the guide_common layout in one object holding seventeen child views, nine Buttons, six
 * LinearLayouts, an ImageView and a TextView, as final fields. The static inflate overloads create
 * the tree from the layout resource and pass its root to bind, which finds each child by id and
 * either builds the binding or throws naming the first id it could not find. A caller keeps the
 * binding, reads the public fields to reach views, and uses getRoot to place the tree.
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

/**
 * A binding only holds references; the views themselves stay owned by the tree under rootView, and
 * they change whenever the views are changed.
 */
public final class GuideCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGuideCancel4;

  @NonNull
  public final Button btnGuideFailOk;

  @NonNull
  public final Button btnGuideMoreCancel;

  @NonNull
  public final Button btnGuideMoreOk;

  @NonNull
  public final Button btnGuideOk1;

  @NonNull
  public final Button btnGuideOk4;

  @NonNull
  public final Button btnGuidePlaceMoreCancel;

  @NonNull
  public final Button btnGuidePlaceMoreOk;

  @NonNull
  public final Button btnGuidePlaceTrafficOk;

  @NonNull
  public final ImageView ivShowGuide;

  @NonNull
  public final LinearLayout layoutGuideFail;

  @NonNull
  public final LinearLayout layoutGuideGoodsList;

  @NonNull
  public final LinearLayout layoutGuideLogin;

  @NonNull
  public final LinearLayout layoutGuideMore;

  @NonNull
  public final LinearLayout layoutGuidePlaceMore;

  @NonNull
  public final LinearLayout layoutGuideTraffic;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Reached only through bind, which has already checked every argument for null, so each public
   * field is non-null for the life of the object.
   */
  private GuideCommonBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGuideCancel4,
      @NonNull Button btnGuideFailOk, @NonNull Button btnGuideMoreCancel,
      @NonNull Button btnGuideMoreOk, @NonNull Button btnGuideOk1, @NonNull Button btnGuideOk4,
      @NonNull Button btnGuidePlaceMoreCancel, @NonNull Button btnGuidePlaceMoreOk,
      @NonNull Button btnGuidePlaceTrafficOk, @NonNull ImageView ivShowGuide,
      @NonNull LinearLayout layoutGuideFail, @NonNull LinearLayout layoutGuideGoodsList,
      @NonNull LinearLayout layoutGuideLogin, @NonNull LinearLayout layoutGuideMore,
      @NonNull LinearLayout layoutGuidePlaceMore, @NonNull LinearLayout layoutGuideTraffic,
      @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.btnGuideCancel4 = btnGuideCancel4;
    this.btnGuideFailOk = btnGuideFailOk;
    this.btnGuideMoreCancel = btnGuideMoreCancel;
    this.btnGuideMoreOk = btnGuideMoreOk;
    this.btnGuideOk1 = btnGuideOk1;
    this.btnGuideOk4 = btnGuideOk4;
    this.btnGuidePlaceMoreCancel = btnGuidePlaceMoreCancel;
    this.btnGuidePlaceMoreOk = btnGuidePlaceMoreOk;
    this.btnGuidePlaceTrafficOk = btnGuidePlaceTrafficOk;
    this.ivShowGuide = ivShowGuide;
    this.layoutGuideFail = layoutGuideFail;
    this.layoutGuideGoodsList = layoutGuideGoodsList;
    this.layoutGuideLogin = layoutGuideLogin;
    this.layoutGuideMore = layoutGuideMore;
    this.layoutGuidePlaceMore = layoutGuidePlaceMore;
    this.layoutGuideTraffic = layoutGuideTraffic;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root rather than the parent, which is what bind
    // must receive; the parent, if any, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.guide_common, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, after the tree
    // was already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, btn_guide_cancel4 first and tv_title1 last, and a binding is
   * returned only when all seventeen are found.
   */
  @NonNull
  public static GuideCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed check leave by one break to the shared throw, while id
    // keeps the value of the lookup that failed.
    missingId: {
      id = R.id.btn_guide_cancel4;
      // The search covers only views under rootView, so an id such as tv_title1 that another
      // layout also uses resolves to this tree's view.
      Button btnGuideCancel4 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideCancel4 == null) {
        break missingId;
      }

      id = R.id.btn_guide_fail_ok;
      Button btnGuideFailOk = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideFailOk == null) {
        break missingId;
      }

      id = R.id.btn_guide_more_cancel;
      Button btnGuideMoreCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideMoreCancel == null) {
        break missingId;
      }

      id = R.id.btn_guide_more_ok;
      Button btnGuideMoreOk = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideMoreOk == null) {
        break missingId;
      }

      id = R.id.btn_guide_ok1;
      Button btnGuideOk1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideOk1 == null) {
        break missingId;
      }

      id = R.id.btn_guide_ok4;
      Button btnGuideOk4 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideOk4 == null) {
        break missingId;
      }

      id = R.id.btn_guide_place_more_cancel;
      Button btnGuidePlaceMoreCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnGuidePlaceMoreCancel == null) {
        break missingId;
      }

      id = R.id.btn_guide_place_more_ok;
      Button btnGuidePlaceMoreOk = ViewBindings.findChildViewById(rootView, id);
      if (btnGuidePlaceMoreOk == null) {
        break missingId;
      }

      id = R.id.btn_guide_place_traffic_ok;
      Button btnGuidePlaceTrafficOk = ViewBindings.findChildViewById(rootView, id);
      if (btnGuidePlaceTrafficOk == null) {
        break missingId;
      }

      id = R.id.iv_show_guide;
      ImageView ivShowGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivShowGuide == null) {
        break missingId;
      }

      id = R.id.layout_guide_fail;
      LinearLayout layoutGuideFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideFail == null) {
        break missingId;
      }

      id = R.id.layout_guide_goods_list;
      LinearLayout layoutGuideGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideGoodsList == null) {
        break missingId;
      }

      id = R.id.layout_guide_login;
      LinearLayout layoutGuideLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideLogin == null) {
        break missingId;
      }

      id = R.id.layout_guide_more;
      LinearLayout layoutGuideMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideMore == null) {
        break missingId;
      }

      id = R.id.layout_guide_place_more;
      LinearLayout layoutGuidePlaceMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuidePlaceMore == null) {
        break missingId;
      }

      id = R.id.layout_guide_traffic;
      LinearLayout layoutGuideTraffic = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideTraffic == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // Casting happens last; a root of any class other than ConstraintLayout raises
      // ClassCastException here even though every child was found.
      return new GuideCommonBinding((ConstraintLayout) rootView, btnGuideCancel4, btnGuideFailOk,
          btnGuideMoreCancel, btnGuideMoreOk, btnGuideOk1, btnGuideOk4, btnGuidePlaceMoreCancel,
          btnGuidePlaceMoreOk, btnGuidePlaceTrafficOk, ivShowGuide, layoutGuideFail,
          layoutGuideGoodsList, layoutGuideLogin, layoutGuideMore, layoutGuidePlaceMore,
          layoutGuideTraffic, tvTitle1);
    }
    // getResourceName maps the int id to its package:id/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with layout_guide_fail and tv_title1 both missing, layout_guide_fail is checked
    // earlier, so only it appears after "Missing required view with ID: ".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
