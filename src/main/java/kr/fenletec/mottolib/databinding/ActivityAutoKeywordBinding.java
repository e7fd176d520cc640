/*
 * Binds the activity_auto_keyword layout, whose root is a FrameLayout, to a back ImageButton, a
 * main ConstraintLayout, a main WebView, a title ConstraintLayout and a title TextView. inflate
 * creates the tree without attaching it, optionally adds it to parent, and hands the root to bind.
 * bind resolves all five children or throws NullPointerException naming the first one missing.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class ActivityAutoKeywordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ConstraintLayout mainCl;

  @NonNull
  public final WebView mainWebview;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final TextView titleText;

  private ActivityAutoKeywordBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backBtn,
      @NonNull ConstraintLayout mainCl, @NonNull WebView mainWebview,
      @NonNull ConstraintLayout titleCl, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.mainCl = mainCl;
    this.mainWebview = mainWebview;
    this.titleCl = titleCl;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means a true attachToParent with a null
    // parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_auto_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoKeywordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared throw below; id holds the most recent ID tried,
    // which is the missing one.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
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

      // The root is cast to FrameLayout, so a layout whose top element differs would throw
      // ClassCastException here even with every child present.
      return new ActivityAutoKeywordBinding((FrameLayout) rootView, backBtn, mainCl, mainWebview,
          titleCl, titleText);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is unknown to the
    // resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
