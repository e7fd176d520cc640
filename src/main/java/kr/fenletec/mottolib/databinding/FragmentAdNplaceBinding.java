/*
 * Maps the fragment_ad_nplace layout onto typed fields: bottom bar containers, a guide button, a
 * mission-finish area with its text, an included search layout and a WebView. inflate creates the
 * tree and delegates to bind, which resolves each ID in a fixed order. bind wraps the include in a
 * GuideNplaceHomeBinding and builds the instance only when every lookup succeeds. Otherwise it
 * throws an exception naming the first missing ID, and the ConstraintLayout root is returned by
 * getRoot.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class FragmentAdNplaceBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; bind casts its argument to ConstraintLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBarAlarm;

  @NonNull
  public final LinearLayout bottomBarSave;

  @NonNull
  public final ImageButton btnGuide;

  @NonNull
  public final LinearLayout layoutMissionFinish;

  /**
   * Holds the included sub-layout as its own binding, so its inner views are reached as
   * layoutNhomeSearch fields rather than directly here.
   */
  @NonNull
  public final GuideNplaceHomeBinding layoutNhomeSearch;

  @NonNull
  public final TextView tvBottomBlog;

  @NonNull
  public final TextView tvMissionOk;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after confirming all eight views exist.
   */
  private FragmentAdNplaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBarAlarm, @NonNull LinearLayout bottomBarSave,
      @NonNull ImageButton btnGuide, @NonNull LinearLayout layoutMissionFinish,
      @NonNull GuideNplaceHomeBinding layoutNhomeSearch, @NonNull TextView tvBottomBlog,
      @NonNull TextView tvMissionOk, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomBarAlarm = bottomBarAlarm;
    this.bottomBarSave = bottomBarSave;
    this.btnGuide = btnGuide;
    this.layoutMissionFinish = layoutMissionFinish;
    this.layoutNhomeSearch = layoutNhomeSearch;
    this.tvBottomBlog = tvBottomBlog;
    this.tvMissionOk = tvMissionOk;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdNplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdNplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, while a non-null parent
    // still provides its layout params.
    View root = inflater.inflate(R.layout.fragment_ad_nplace, parent, false);
    // Callers must not pass true with a null parent, since addView is then invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdNplaceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order and stop at the first failure. For example, if
    // bottom_bar_alarm is found but bottom_bar_save is not, id ends as R.id.bottom_bar_save and
    // the later IDs are never searched.
    missingId: {
      id = R.id.bottom_bar_alarm;
      LinearLayout bottomBarAlarm = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarAlarm == null) {
        break missingId;
      }

      id = R.id.bottom_bar_save;
      LinearLayout bottomBarSave = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarSave == null) {
        break missingId;
      }

      // The btn_guide ID also appears in sibling bindings; each bind searches only under its own
      // rootView, so sharing the ID across layouts does not mix up views.
      id = R.id.btn_guide;
      ImageButton btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.layout_mission_finish;
      LinearLayout layoutMissionFinish = ViewBindings.findChildViewById(rootView, id);
      if (layoutMissionFinish == null) {
        break missingId;
      }

      // Only the include's root is checked here; missing views inside it are handled by
      // GuideNplaceHomeBinding.bind, not by this block.
      id = R.id.layout_nhome_search;
      View layoutNhomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutNhomeSearch == null) {
        break missingId;
      }
      GuideNplaceHomeBinding binding_layoutNhomeSearch = GuideNplaceHomeBinding.bind(layoutNhomeSearch);

      id = R.id.tv_bottom_blog;
      TextView tvBottomBlog = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBlog == null) {
        break missingId;
      }

      id = R.id.tv_mission_ok;
      TextView tvMissionOk = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionOk == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached after all eight lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentAdNplaceBinding((ConstraintLayout) rootView, bottomBarAlarm, bottomBarSave,
          btnGuide, layoutMissionFinish, binding_layoutNhomeSearch, tvBottomBlog, tvMissionOk,
          webView);
    }
    // Reached only after a break; getResourceName turns the int ID into a readable name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
