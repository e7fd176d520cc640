/*
 * Binds the activity_ad_mission layout to typed fields: a root ConstraintLayout plus a back
 * ImageButton, a contents LinearLayout, a title-bar ConstraintLayout, a mission FrameLayout, a
 * ProgressBar and a title TextView. Both inflate overloads end in bind, which looks each child up
 * by resource ID in a fixed order and builds the binding only if every one is found. The
 * one-argument inflate passes a null parent and no attaching. The three-argument form attaches
 * only after inflation, so a true attachToParent needs a non-null parent.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.R;

public final class ActivityAdMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout layoutContents;

  @NonNull
  public final ConstraintLayout layoutTitleBar;

  @NonNull
  public final FrameLayout missionFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityAdMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout layoutContents,
      @NonNull ConstraintLayout layoutTitleBar, @NonNull FrameLayout missionFrame,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutContents = layoutContents;
    this.layoutTitleBar = layoutTitleBar;
    this.missionFrame = missionFrame;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // so bind receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_ad_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdMissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out of this block with id left at that
    // view's ID, and later lookups are skipped.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_contents;
      LinearLayout layoutContents = ViewBindings.findChildViewById(rootView, id);
      if (layoutContents == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      ConstraintLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.mission_frame;
      FrameLayout missionFrame = ViewBindings.findChildViewById(rootView, id);
      if (missionFrame == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityAdMissionBinding((ConstraintLayout) rootView, btnBack, layoutContents,
          layoutTitleBar, missionFrame, progressBar, tvTitle);
    }
    // Reached only through a break; the exception names the missing view by the package:type/entry
    // string that Resources.getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
