/*
 * Binds the fragment_ad_nfavorite layout: the inflate overloads create the view tree and hand its
 * root to bind. bind looks up each required child and wraps the two included sub-layouts in their
 * own binding objects. The result exposes the direct views as fields, the included parts as nested
 * bindings, and the ConstraintLayout root through getRoot. Any absent view stops binding with an
 * exception naming its ID.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class FragmentAdNfavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnGuide;

  @NonNull
  public final Button btnMissionFinish;

  /**
   * A nested binding rather than a View: the included layout's inner views are reached through
   * this object's own fields.
   */
  @NonNull
  public final GuideNfavorBinding layoutNfavor;

  @NonNull
  public final GuideNplaceHomeBinding layoutNhomeSearch;

  @NonNull
  public final WebView webView;

  private FragmentAdNfavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnGuide, @NonNull Button btnMissionFinish,
      @NonNull GuideNfavorBinding layoutNfavor, @NonNull GuideNplaceHomeBinding layoutNhomeSearch,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnGuide = btnGuide;
    this.btnMissionFinish = btnMissionFinish;
    this.layoutNfavor = layoutNfavor;
    this.layoutNhomeSearch = layoutNhomeSearch;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdNfavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdNfavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens below, so the inflated
    // root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_ad_nfavorite, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdNfavoriteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_guide;
      ImageButton btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.btn_mission_finish;
      Button btnMissionFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnMissionFinish == null) {
        break missingId;
      }

      // For an included layout, only the include's own ID is checked under rootView, and the found
      // view is handed to GuideNfavorBinding.bind. Its inner views are resolved there, not by the
      // checks in this block.
      id = R.id.layout_nfavor;
      View layoutNfavor = ViewBindings.findChildViewById(rootView, id);
      if (layoutNfavor == null) {
        break missingId;
      }
      GuideNfavorBinding binding_layoutNfavor = GuideNfavorBinding.bind(layoutNfavor);

      id = R.id.layout_nhome_search;
      View layoutNhomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutNhomeSearch == null) {
        break missingId;
      }
      // The second include follows the same pattern; GuideNplaceHomeBinding is also the include
      // type used by the place and traffic bindings in this package.
      GuideNplaceHomeBinding binding_layoutNhomeSearch = GuideNplaceHomeBinding.bind(layoutNhomeSearch);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast assumes the view passed to bind is a
      // ConstraintLayout.
      return new FragmentAdNfavoriteBinding((ConstraintLayout) rootView, btnGuide, btnMissionFinish,
          binding_layoutNfavor, binding_layoutNhomeSearch, webView);
    }
    // id still holds the ID whose lookup returned null, because each assignment comes before its
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
