/*
 * Binds activity_instagram_campaign to a FrameLayout root plus thirteen required children: a back
 * ImageButton, a bottom popup FrameLayout, a bottom LinearLayout, main and title
 * ConstraintLayouts, a main WebView, six Buttons and a title TextView. inflate builds the layout,
 * attaches it to parent only on request, and passes the root to bind. bind resolves the children
 * one by one by resource ID and constructs the binding only when all thirteen exist. Otherwise it
 * throws NullPointerException naming the first missing ID.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class ActivityInstagramCampaignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final FrameLayout bottomPopup;

  @NonNull
  public final LinearLayout bottomTest;

  @NonNull
  public final ConstraintLayout mainCl;

  @NonNull
  public final WebView mainWebview;

  @NonNull
  public final Button test1Btn;

  @NonNull
  public final Button test2Btn;

  @NonNull
  public final Button test3Btn;

  @NonNull
  public final Button test4Btn;

  @NonNull
  public final Button test5Btn;

  @NonNull
  public final Button test6Btn;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final TextView titleText;

  /**
   * Private; every argument comes from a non-null lookup in bind, so the public fields can be read
   * without null checks.
   */
  private ActivityInstagramCampaignBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backBtn, @NonNull FrameLayout bottomPopup,
      @NonNull LinearLayout bottomTest, @NonNull ConstraintLayout mainCl,
      @NonNull WebView mainWebview, @NonNull Button test1Btn, @NonNull Button test2Btn,
      @NonNull Button test3Btn, @NonNull Button test4Btn, @NonNull Button test5Btn,
      @NonNull Button test6Btn, @NonNull ConstraintLayout titleCl, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomPopup = bottomPopup;
    this.bottomTest = bottomTest;
    this.mainCl = mainCl;
    this.mainWebview = mainWebview;
    this.test1Btn = test1Btn;
    this.test2Btn = test2Btn;
    this.test3Btn = test3Btn;
    this.test4Btn = test4Btn;
    this.test5Btn = test5Btn;
    this.test6Btn = test6Btn;
    this.titleCl = titleCl;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root that bind received, either the view inflate produced or the one a caller
    // passed to bind directly.
    return rootView;
  }

  @NonNull
  public static ActivityInstagramCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstagramCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; if attachToParent is true, parent.addView runs
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_instagram_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstagramCampaignBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run in field order. Whichever missing view comes first is reported,
    // because its null result breaks out before id is reassigned.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_popup;
      FrameLayout bottomPopup = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopup == null) {
        break missingId;
      }

      id = R.id.bottom_test;
      LinearLayout bottomTest = ViewBindings.findChildViewById(rootView, id);
      if (bottomTest == null) {
        break missingId;
      }

      id = R.id.main_cl;
      ConstraintLayout mainCl = ViewBindings.findChildViewById(rootView, id);
      if (mainCl == null) {
        break missingId;
      }

      id = R.id.main_webview;
      WebView mainWebview = ViewBindings.findChildViewById(rootView, id);
      if (mainWebview == null) {
        break missingId;
      }

      // All six Buttons are required, so removing any of test1_btn through test6_btn from the
      // layout makes bind throw.
      id = R.id.test1_btn;
      Button test1Btn = ViewBindings.findChildViewById(rootView, id);
      if (test1Btn == null) {
        break missingId;
      }

      id = R.id.test2_btn;
      Button test2Btn = ViewBindings.findChildViewById(rootView, id);
      if (test2Btn == null) {
        break missingId;
      }

      id = R.id.test3_btn;
      Button test3Btn = ViewBindings.findChildViewById(rootView, id);
      if (test3Btn == null) {
        break missingId;
      }

      id = R.id.test4_btn;
      Button test4Btn = ViewBindings.findChildViewById(rootView, id);
      if (test4Btn == null) {
        break missingId;
      }

      id = R.id.test5_btn;
      Button test5Btn = ViewBindings.findChildViewById(rootView, id);
      if (test5Btn == null) {
        break missingId;
      }

      id = R.id.test6_btn;
      Button test6Btn = ViewBindings.findChildViewById(rootView, id);
      if (test6Btn == null) {
        break missingId;
      }

      id = R.id.title_cl;
      ConstraintLayout titleCl = ViewBindings.findChildViewById(rootView, id);
      if (titleCl == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException, even when every
      // child was found.
      return new ActivityInstagramCampaignBinding((FrameLayout) rootView, backBtn, bottomPopup,
          bottomTest, mainCl, mainWebview, test1Btn, test2Btn, test3Btn, test4Btn, test5Btn,
          test6Btn, titleCl, titleText);
    }
    // Example: if only title_text is missing, twelve checks pass, the last one breaks, and the
    // message carries the resource name of R.id.title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
