/*
 * Gives typed access to the fragment_motto layout: a ConstraintLayout root whose required
 * descendants are a nested ConstraintLayout, a FrameLayout and a TextView. inflate creates the
 * view tree and hands it to bind. bind checks each descendant and then builds the binding, whose
 * fields are final. A caller that already holds a root can call bind directly.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class FragmentMottoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWarning;

  @NonNull
  public final FrameLayout innerFrame;

  @NonNull
  public final TextView tvWarning;

  private FragmentMottoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWarning, @NonNull FrameLayout innerFrame,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.clWarning = clWarning;
    this.innerFrame = innerFrame;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMottoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that bind always receives the layout
    // root. For that reason parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMottoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // IDs are checked alphabetically: cl_warning, inner_frame, tv_warning. Only the first absent
      // one is reported, and the later ones are never looked up.
      id = R.id.cl_warning;
      ConstraintLayout clWarning = ViewBindings.findChildViewById(rootView, id);
      if (clWarning == null) {
        break missingId;
      }

      id = R.id.inner_frame;
      FrameLayout innerFrame = ViewBindings.findChildViewById(rootView, id);
      if (innerFrame == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Constructor arguments follow field order. rootView is cast here, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentMottoBinding((ConstraintLayout) rootView, clWarning, innerFrame, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
