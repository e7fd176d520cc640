/*
 * View binding for activity_site_traffic. inflate creates the layout and hands its root to bind,
 * which looks up five required children and exposes them as public final fields. The lookups run
 * one after another, and the first absent view ends them with a NullPointerException naming its
 * resource, so no binding is ever built with a null field.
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

/**
 * Binds activity_site_traffic, laid out like activity_auto_keyword: a title bar over the guide
 * page.
 */
public final class ActivitySiteTrafficBinding implements ViewBinding {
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

  private ActivitySiteTrafficBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backBtn,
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
  public static ActivitySiteTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the layout root itself; a caller asking to attach must
    // pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_site_traffic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteTrafficBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at that view.
    missingId: {
      // Checked in this fixed order, so if title_cl and title_text are both absent the error names
      // title_cl.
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

      // Casts the root to FrameLayout; another root type throws ClassCastException.
      return new ActivitySiteTrafficBinding((FrameLayout) rootView, backBtn, mainCl, mainWebview,
          titleCl, titleText);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
