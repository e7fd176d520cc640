/*
 * Wraps the fragment_motto_old_home layout in one object of typed final fields, so callers reach
 * its eighteen child views without their own lookups. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind looks up each child
 * by id, stops at the first absent one with an exception, and only then calls the private
 * constructor. getRoot returns the root ConstraintLayout for the caller to attach or use as
 * content.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.MottoRoulette;
import kr.fenletec.mottolib.R;

/**
 * Every field is final and set once, so a binding stays tied to the view tree it was made from; a
 * freshly inflated tree needs a new binding.
 */
public final class FragmentMottoOldHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView bottomArea;

  @NonNull
  public final TextView btnNumberConfirm;

  @NonNull
  public final TextView btnNumberRetry;

  @NonNull
  public final ImageButton btnStartRoulette;

  @NonNull
  public final ImageView ivMpago;

  @NonNull
  public final LinearLayout layoutMottoConfirm;

  @NonNull
  public final LinearLayout layoutMottoReady;

  @NonNull
  public final ImageButton layoutMottoTicket;

  /**
   * The six roulette fields are separate views, each resolved from its own id, roulette1 through
   * roulette6, not a collection; code that acts on all of them must name each one.
   */
  @NonNull
  public final MottoRoulette roulette1;

  @NonNull
  public final MottoRoulette roulette2;

  @NonNull
  public final MottoRoulette roulette3;

  @NonNull
  public final MottoRoulette roulette4;

  @NonNull
  public final MottoRoulette roulette5;

  @NonNull
  public final MottoRoulette roulette6;

  @NonNull
  public final WebView topBanner;

  @NonNull
  public final TextView tvBalloonCount;

  @NonNull
  public final TextView tvMottoOrder;

  @NonNull
  public final TextView tvRemainTimes;

  /**
   * Private and called only from bind after every lookup succeeded, so no instance built here
   * holds a null view.
   */
  private FragmentMottoOldHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView bottomArea, @NonNull TextView btnNumberConfirm,
      @NonNull TextView btnNumberRetry, @NonNull ImageButton btnStartRoulette,
      @NonNull ImageView ivMpago, @NonNull LinearLayout layoutMottoConfirm,
      @NonNull LinearLayout layoutMottoReady, @NonNull ImageButton layoutMottoTicket,
      @NonNull MottoRoulette roulette1, @NonNull MottoRoulette roulette2,
      @NonNull MottoRoulette roulette3, @NonNull MottoRoulette roulette4,
      @NonNull MottoRoulette roulette5, @NonNull MottoRoulette roulette6,
      @NonNull WebView topBanner, @NonNull TextView tvBalloonCount, @NonNull TextView tvMottoOrder,
      @NonNull TextView tvRemainTimes) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.btnNumberConfirm = btnNumberConfirm;
    this.btnNumberRetry = btnNumberRetry;
    this.btnStartRoulette = btnStartRoulette;
    this.ivMpago = ivMpago;
    this.layoutMottoConfirm = layoutMottoConfirm;
    this.layoutMottoReady = layoutMottoReady;
    this.layoutMottoTicket = layoutMottoTicket;
    this.roulette1 = roulette1;
    this.roulette2 = roulette2;
    this.roulette3 = roulette3;
    this.roulette4 = roulette4;
    this.roulette5 = roulette5;
    this.roulette6 = roulette6;
    this.topBanner = topBanner;
    this.tvBalloonCount = tvBalloonCount;
    this.tvMottoOrder = tvMottoOrder;
    this.tvRemainTimes = tvRemainTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMottoOldHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMottoOldHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent; the parent only supplies layout parameters, and attaching is done by hand below
    // so bind still receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_motto_old_home, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order, from bottom_area to tv_remain_times, and either
   * returns a complete binding or throws; a partly filled binding is never returned.
   */
  @NonNull
  public static FragmentMottoOldHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break jumps past the return to the throw below, and because id is assigned before every
    // lookup it still holds the id that failed.
    missingId: {
      id = R.id.bottom_area;
      // The search is limited to the children of rootView and yields null when none carries the
      // id; null is the only failure tested.
      WebView bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.btn_number_confirm;
      TextView btnNumberConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnNumberConfirm == null) {
        break missingId;
      }

      id = R.id.btn_number_retry;
      TextView btnNumberRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnNumberRetry == null) {
        break missingId;
      }

      id = R.id.btn_start_roulette;
      ImageButton btnStartRoulette = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRoulette == null) {
        break missingId;
      }

      id = R.id.iv_mpago;
      ImageView ivMpago = ViewBindings.findChildViewById(rootView, id);
      if (ivMpago == null) {
        break missingId;
      }

      id = R.id.layout_motto_confirm;
      LinearLayout layoutMottoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutMottoConfirm == null) {
        break missingId;
      }

      id = R.id.layout_motto_ready;
      LinearLayout layoutMottoReady = ViewBindings.findChildViewById(rootView, id);
      if (layoutMottoReady == null) {
        break missingId;
      }

      id = R.id.layout_motto_ticket;
      ImageButton layoutMottoTicket = ViewBindings.findChildViewById(rootView, id);
      if (layoutMottoTicket == null) {
        break missingId;
      }

      id = R.id.roulette1;
      MottoRoulette roulette1 = ViewBindings.findChildViewById(rootView, id);
      if (roulette1 == null) {
        break missingId;
      }

      id = R.id.roulette2;
      MottoRoulette roulette2 = ViewBindings.findChildViewById(rootView, id);
      if (roulette2 == null) {
        break missingId;
      }

      id = R.id.roulette3;
      MottoRoulette roulette3 = ViewBindings.findChildViewById(rootView, id);
      if (roulette3 == null) {
        break missingId;
      }

      id = R.id.roulette4;
      MottoRoulette roulette4 = ViewBindings.findChildViewById(rootView, id);
      if (roulette4 == null) {
        break missingId;
      }

      id = R.id.roulette5;
      MottoRoulette roulette5 = ViewBindings.findChildViewById(rootView, id);
      if (roulette5 == null) {
        break missingId;
      }

      id = R.id.roulette6;
      MottoRoulette roulette6 = ViewBindings.findChildViewById(rootView, id);
      if (roulette6 == null) {
        break missingId;
      }

      id = R.id.top_banner;
      WebView topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.tv_balloon_count;
      TextView tvBalloonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalloonCount == null) {
        break missingId;
      }

      id = R.id.tv_motto_order;
      TextView tvMottoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMottoOrder == null) {
        break missingId;
      }

      id = R.id.tv_remain_times;
      TextView tvRemainTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimes == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentMottoOldHomeBinding((ConstraintLayout) rootView, bottomArea,
          btnNumberConfirm, btnNumberRetry, btnStartRoulette, ivMpago, layoutMottoConfirm,
          layoutMottoReady, layoutMottoTicket, roulette1, roulette2, roulette3, roulette4, roulette5,
          roulette6, topBanner, tvBalloonCount, tvMottoOrder, tvRemainTimes);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the message names
    // the view rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_balloon_count and tv_remain_times are both absent, tv_balloon_count is
    // checked first, so the message ends in id/tv_balloon_count and the later gap goes unreported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
