/*
 * Gives typed, non-null handles to the buttons and linear layouts of the guide_nplace layout. Both
 * inflate overloads build the tree from R.layout.guide_nplace and hand its root to bind. bind
 * looks up each child by id in a fixed order, then either returns a new instance or throws naming
 * the first id it could not find. bind also casts the root to ConstraintLayout, so a layout whose
 * root has another type fails there. Every field is final and set once by the private constructor.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class GuideNplaceBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot is the only way callers reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below matches one id looked up in bind. None is null in a built
   * instance, because bind throws before construction when any lookup fails.
   */
  @NonNull
  public final Button btnGuideBlogCancel1;

  @NonNull
  public final Button btnGuideBlogCancel2;

  @NonNull
  public final Button btnGuideBlogOk1;

  @NonNull
  public final Button btnGuideBlogOk2;

  @NonNull
  public final Button btnGuideCancel2;

  @NonNull
  public final Button btnGuideCancel3;

  @NonNull
  public final Button btnGuideOk2;

  @NonNull
  public final Button btnGuideOk3;

  @NonNull
  public final LinearLayout layoutGuideBlog1;

  @NonNull
  public final LinearLayout layoutGuideBlog2;

  @NonNull
  public final LinearLayout layoutGuidePlaceAlarm;

  @NonNull
  public final LinearLayout layoutGuidePlaceSave;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private GuideNplaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGuideBlogCancel1, @NonNull Button btnGuideBlogCancel2,
      @NonNull Button btnGuideBlogOk1, @NonNull Button btnGuideBlogOk2,
      @NonNull Button btnGuideCancel2, @NonNull Button btnGuideCancel3,
      @NonNull Button btnGuideOk2, @NonNull Button btnGuideOk3,
      @NonNull LinearLayout layoutGuideBlog1, @NonNull LinearLayout layoutGuideBlog2,
      @NonNull LinearLayout layoutGuidePlaceAlarm, @NonNull LinearLayout layoutGuidePlaceSave) {
    this.rootView = rootView;
    this.btnGuideBlogCancel1 = btnGuideBlogCancel1;
    this.btnGuideBlogCancel2 = btnGuideBlogCancel2;
    this.btnGuideBlogOk1 = btnGuideBlogOk1;
    this.btnGuideBlogOk2 = btnGuideBlogOk2;
    this.btnGuideCancel2 = btnGuideCancel2;
    this.btnGuideCancel3 = btnGuideCancel3;
    this.btnGuideOk2 = btnGuideOk2;
    this.btnGuideOk3 = btnGuideOk3;
    this.layoutGuideBlog1 = layoutGuideBlog1;
    this.layoutGuideBlog2 = layoutGuideBlog2;
    this.layoutGuidePlaceAlarm = layoutGuidePlaceAlarm;
    this.layoutGuidePlaceSave = layoutGuidePlaceSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without LayoutParams from a parent, and the
    // caller must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards; parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.guide_nplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a view is missing the root is already in parent by the time
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static GuideNplaceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // A break jumps past the return to the code after the block, so the return is reached only
    // when all twelve lookups succeed. For example, if btn_guide_blog_ok1 is absent, id still
    // holds R.id.btn_guide_blog_ok1 at the break and the message names it, whatever later ids are
    // also missing.
    missingId: {
      id = R.id.btn_guide_blog_cancel1;
      Button btnGuideBlogCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideBlogCancel1 == null) {
        break missingId;
      }

      id = R.id.btn_guide_blog_cancel2;
      Button btnGuideBlogCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideBlogCancel2 == null) {
        break missingId;
      }

      id = R.id.btn_guide_blog_ok1;
      Button btnGuideBlogOk1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideBlogOk1 == null) {
        break missingId;
      }

      id = R.id.btn_guide_blog_ok2;
      Button btnGuideBlogOk2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideBlogOk2 == null) {
        break missingId;
      }

      id = R.id.btn_guide_cancel2;
      Button btnGuideCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideCancel2 == null) {
        break missingId;
      }

      id = R.id.btn_guide_cancel3;
      Button btnGuideCancel3 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideCancel3 == null) {
        break missingId;
      }

      id = R.id.btn_guide_ok2;
      Button btnGuideOk2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideOk2 == null) {
        break missingId;
      }

      id = R.id.btn_guide_ok3;
      Button btnGuideOk3 = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideOk3 == null) {
        break missingId;
      }

      id = R.id.layout_guide_blog1;
      LinearLayout layoutGuideBlog1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideBlog1 == null) {
        break missingId;
      }

      id = R.id.layout_guide_blog2;
      LinearLayout layoutGuideBlog2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideBlog2 == null) {
        break missingId;
      }

      id = R.id.layout_guide_place_alarm;
      LinearLayout layoutGuidePlaceAlarm = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuidePlaceAlarm == null) {
        break missingId;
      }

      id = R.id.layout_guide_place_save;
      LinearLayout layoutGuidePlaceSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuidePlaceSave == null) {
        break missingId;
      }

      // The root cast happens only after all children were found, and it throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new GuideNplaceBinding((ConstraintLayout) rootView, btnGuideBlogCancel1,
          btnGuideBlogCancel2, btnGuideBlogOk1, btnGuideBlogOk2, btnGuideCancel2, btnGuideCancel3,
          btnGuideOk2, btnGuideOk3, layoutGuideBlog1, layoutGuideBlog2, layoutGuidePlaceAlarm,
          layoutGuidePlaceSave);
    }
    // id is always assigned here, since each break follows an assignment; getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
