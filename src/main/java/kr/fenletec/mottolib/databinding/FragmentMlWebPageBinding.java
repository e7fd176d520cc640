/*
 * Wraps the fragment_ml_web_page layout: a FrameLayout root with one required MLWebView, exposed
 * as webView. It has the same shape as FragmentMlInner2Binding and differs only in the layout
 * resource it inflates, so both bind an MLWebView under the same web_view ID.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.MLWebView;
import kr.fenletec.mottolib.R;

public final class FragmentMlWebPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MLWebView webView;

  private FragmentMlWebPageBinding(@NonNull FrameLayout rootView, @NonNull MLWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMlWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMlWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ml_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMlWebPageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.web_view;
      MLWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after the web_view check passes. A root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new FragmentMlWebPageBinding((FrameLayout) rootView, webView);
    }
    // getResourceName turns the integer ID into a readable name such as package:id/web_view for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
