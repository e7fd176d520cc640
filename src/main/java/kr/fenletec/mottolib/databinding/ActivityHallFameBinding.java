/*
 * Ties the activity_hall_fame layout to a binding object: the FrameLayout root plus a close
 * ImageButton, main and title ConstraintLayouts, a main WebView and a title TextView. Callers get
 * an instance only through inflate or bind, since the constructor is private. bind returns one
 * only after finding every child by ID.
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

public final class ActivityHallFameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout mainCl;

  @NonNull
  public final WebView mainWebview;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final TextView titleText;

  /**
   * Stores views that are already checked; bind is the only caller and passes nothing null.
   */
  private ActivityHallFameBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout mainCl, @NonNull WebView mainWebview,
      @NonNull ConstraintLayout titleCl, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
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
  public static ActivityHallFameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHallFameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hall_fame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHallFameBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share one exit: a null result breaks out with id still naming the view not
    // found. The order here decides which ID is reported when several are absent.
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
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

      // Reached only when all five children were found; the cast requires the top view to be a
      // FrameLayout.
      return new ActivityHallFameBinding((FrameLayout) rootView, closeBtn, mainCl, mainWebview,
          titleCl, titleText);
    }
    // The message joins a fixed prefix with the resource name, for example the name of
    // R.id.close_btn if the close button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
