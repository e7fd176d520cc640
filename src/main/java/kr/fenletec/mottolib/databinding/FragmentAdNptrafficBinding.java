/*
 * Gives typed access to the fragment_ad_nptraffic layout: a guide button, a complete button,
 * icons, two popup containers, count and description texts, an included search layout and a
 * WebView. Both inflate overloads produce the tree and call bind. bind checks ten IDs in sequence
 * and converts the include into a GuideNplaceHomeBinding. It builds the instance only when nothing
 * is missing; otherwise it throws an exception naming the first missing ID. getRoot returns the
 * ConstraintLayout root.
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

public final class FragmentAdNptrafficBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind's cast requires this root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnGuide;

  /**
   * Typed as AppCompatButton, so the lookup in bind succeeds only if the view with this ID is that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatButton completeButton;

  @NonNull
  public final ImageView icon;

  /**
   * Included sub-layout wrapped in its own binding; its inner views are reached through this
   * object.
   */
  @NonNull
  public final GuideNplaceHomeBinding layoutNhomeSearch;

  @NonNull
  public final ConstraintLayout popupMissionFinish;

  /**
   * Traffic-tip popup container, a separate view from popupMissionFinish; its icon is bound
   * separately as popupTrafficTipIcon.
   */
  @NonNull
  public final ConstraintLayout popupTrafficTip;

  @NonNull
  public final ImageView popupTrafficTipIcon;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final WebView webView;

  /**
   * Private, so only bind creates instances, and only after every argument has been found.
   */
  private FragmentAdNptrafficBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnGuide, @NonNull AppCompatButton completeButton,
      @NonNull ImageView icon, @NonNull GuideNplaceHomeBinding layoutNhomeSearch,
      @NonNull ConstraintLayout popupMissionFinish, @NonNull ConstraintLayout popupTrafficTip,
      @NonNull ImageView popupTrafficTipIcon, @NonNull TextView textCount,
      @NonNull TextView textDescription, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnGuide = btnGuide;
    this.completeButton = completeButton;
    this.icon = icon;
    this.layoutNhomeSearch = layoutNhomeSearch;
    this.popupMissionFinish = popupMissionFinish;
    this.popupTrafficTip = popupTrafficTip;
    this.popupTrafficTipIcon = popupTrafficTipIcon;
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
  public static FragmentAdNptrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdNptrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false to inflate so it returns this layout's root, which bind
    // needs. A non-null parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_ad_nptraffic, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdNptrafficBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // Each assignment to id precedes its lookup, so the first null result breaks out with id
    // naming that view. For example, if btn_guide and complete_button exist but icon does not, the
    // exception names R.id.icon and nothing after it is searched.
    missingId: {
      id = R.id.btn_guide;
      // findChildViewById returns null when the ID is absent under rootView. The type comes from
      // the assignment target, so a view of the wrong class throws ClassCastException instead.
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

      // The include is located by its own ID; GuideNplaceHomeBinding.bind then resolves the views
      // inside it, outside this method's missingId checks.
      id = R.id.layout_nhome_search;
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

      id = R.id.popup_traffic_tip;
      ConstraintLayout popupTrafficTip = ViewBindings.findChildViewById(rootView, id);
      if (popupTrafficTip == null) {
        break missingId;
      }

      id = R.id.popup_traffic_tip_icon;
      ImageView popupTrafficTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupTrafficTipIcon == null) {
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

      // All ten lookups succeeded; the cast throws ClassCastException if bind was given a root
      // that is not a ConstraintLayout.
      return new FragmentAdNptrafficBinding((ConstraintLayout) rootView, btnGuide, completeButton,
          icon, binding_layoutNhomeSearch, popupMissionFinish, popupTrafficTip,
          popupTrafficTipIcon, textCount, textDescription, webView);
    }
    // Reached only after a break; getResourceName converts the int ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
