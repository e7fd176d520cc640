/*
 * Holds typed references to the views of the fragment_ad_instagram layout so callers avoid
 * repeated ID lookups. Both inflate overloads build the view tree from that layout and pass its
 * root to bind. bind looks up every listed ID under that root and throws an exception naming the
 * first ID it cannot find. When all IDs resolve, it hands the views to the private constructor,
 * and the root itself is returned by getRoot.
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

public final class FragmentAdInstagramBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout; bind casts the passed root to this type.
   */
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
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; each field is final and assigned once here.
   */
  private FragmentAdInstagramBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backBtn,
      @NonNull FrameLayout bottomPopup, @NonNull LinearLayout bottomTest,
      @NonNull ConstraintLayout mainCl, @NonNull WebView mainWebview, @NonNull Button test1Btn,
      @NonNull Button test2Btn, @NonNull Button test3Btn, @NonNull Button test4Btn,
      @NonNull Button test5Btn, @NonNull Button test6Btn, @NonNull ConstraintLayout titleCl,
      @NonNull TextView titleText) {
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
    return rootView;
  }

  @NonNull
  public static FragmentAdInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build layout params from, so the root's XML layout
    // attributes are not applied until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching, so that a non-null parent only
    // supplies layout params for the root. inflate then returns the layout's own root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_ad_instagram, parent, false);
    // A true attachToParent requires a non-null parent, since parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdInstagramBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view in
    // this order. For example, if back_btn is found but bottom_popup is not, the block exits at
    // the second check with id equal to R.id.bottom_popup, and the remaining lookups are skipped.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById returns null when no view with that ID is under rootView. The result
      // type is taken from the assignment, so a view of another class carrying this ID fails with
      // ClassCastException here rather than producing null.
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

      // Reached only when all thirteen lookups succeeded. The cast assumes the view passed to bind
      // is a FrameLayout; any other root type throws ClassCastException.
      return new FragmentAdInstagramBinding((FrameLayout) rootView, backBtn, bottomPopup,
          bottomTest, mainCl, mainWebview, test1Btn, test2Btn, test3Btn, test4Btn, test5Btn,
          test6Btn, titleCl, titleText);
    }
    // Reached only through a break; getResourceName turns the int ID into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported at bind time as a NullPointerException, not later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
