/*
 * Gives typed access to the fragment_ad_nstraffic layout: a guide button, a complete button, an
 * icon, a mission-finish popup, count and description texts, an included search layout and a
 * WebView. The inflate overloads build the tree and pass its root to bind. bind resolves eight IDs
 * in order and wraps the include in a GuideNplaceHomeBinding. It either constructs the instance or
 * throws an exception naming the first missing ID. Unlike FragmentAdNptrafficBinding, it binds no
 * traffic-tip popup views.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class FragmentAdNstrafficBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnGuide;

  /**
   * The AppCompatButton type means bind's lookup fails with ClassCastException if the view with
   * this ID is a plain Button.
   */
  @NonNull
  public final AppCompatButton completeButton;

  @NonNull
  public final ImageView icon;

  /**
   * Included layout held as a nested binding; reach its inner views through this object.
   */
  @NonNull
  public final GuideNplaceHomeBinding layoutNhomeSearch;

  @NonNull
  public final ConstraintLayout popupMissionFinish;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after all eight views have been found.
   */
  private FragmentAdNstrafficBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnGuide, @NonNull AppCompatButton completeButton,
      @NonNull ImageView icon, @NonNull GuideNplaceHomeBinding layoutNhomeSearch,
      @NonNull ConstraintLayout popupMissionFinish, @NonNull TextView textCount,
      @NonNull TextView textDescription, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnGuide = btnGuide;
    this.completeButton = completeButton;
    this.icon = icon;
    this.layoutNhomeSearch = layoutNhomeSearch;
    this.popupMissionFinish = popupMissionFinish;
    this.textCount = textCount;
    this.textDescription = textDescription;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdNstrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdNstrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the return value is the layout root; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_ad_nstraffic, parent, false);
    // With true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdNstrafficBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // Each lookup assigns id first, so on a null result id identifies that view. For example, if
    // popup_mission_finish is missing, the block exits there with id equal to
    // R.id.popup_mission_finish, skipping text_count and the rest.
    missingId: {
      id = R.id.btn_guide;
      ImageButton btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.complete_button;
      AppCompatButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_nhome_search;
      // Only the include's root is checked here; the views inside it are resolved by
      // GuideNplaceHomeBinding.bind.
      View layoutNhomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutNhomeSearch == null) {
        break missingId;
      }
      GuideNplaceHomeBinding binding_layoutNhomeSearch = GuideNplaceHomeBinding.bind(layoutNhomeSearch);

      id = R.id.popup_mission_finish;
      ConstraintLayout popupMissionFinish = ViewBindings.findChildViewById(rootView, id);
      if (popupMissionFinish == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All eight lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentAdNstrafficBinding((ConstraintLayout) rootView, btnGuide, completeButton,
          icon, binding_layoutNhomeSearch, popupMissionFinish, textCount, textDescription, webView);
    }
    // Reached only after a break; the int ID is converted to its resource name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
