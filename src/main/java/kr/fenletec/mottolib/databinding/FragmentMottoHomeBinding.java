/*
 * Gives typed access to the fragment_motto_home layout, whose ConstraintLayout root carries
 * thirty-one public view fields. These are LinearLayoutCompat, TextView, ImageView, ScrollView,
 * WebView, FrameLayout and ConstraintLayout views, plus six MottoRoulette views. inflate builds
 * the view tree and passes its root to bind. bind looks up thirty of the fields among the root's
 * descendants, in alphabetical ID order, and takes the remaining one, mainFl, from the root
 * itself. If every lookup succeeds, the private constructor stores the references, so each field
 * is non-null and fixed; otherwise bind throws before any binding exists.
 */
package kr.fenletec.mottolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenletec.mottolib.MottoRoulette;
import kr.fenletec.mottolib.R;

public final class FragmentMottoHomeBinding implements ViewBinding {
  /**
   * Same object as mainFl; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat confirmMottoButton;

  @NonNull
  public final TextView drawLabel;

  @NonNull
  public final LinearLayoutCompat drawMottoButton;

  @NonNull
  public final LinearLayoutCompat goCampaignButton;

  @NonNull
  public final ConstraintLayout mainButtonCl;

  @NonNull
  public final LinearLayout mainCl;

  /**
   * Not found by ID: bind assigns the root view itself here, so mainFl and getRoot() refer to one
   * object and need no separate null check.
   */
  @NonNull
  public final ConstraintLayout mainFl;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView mainRemainTimeLabel;

  @NonNull
  public final TextView mainRemainTimeText;

  @NonNull
  public final TextView mainRoundLabel;

  @NonNull
  public final ScrollView mainSv;

  @NonNull
  public final ImageView mainTitle;

  @NonNull
  public final ConstraintLayout mainTopCl;

  @NonNull
  public final WebView mainWebview;

  @NonNull
  public final ConstraintLayout mottoButtonCl;

  @NonNull
  public final ConstraintLayout noticeCl;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final TextView noticeText1;

  @NonNull
  public final TextView noticeText2;

  @NonNull
  public final LinearLayoutCompat retryButton;

  /**
   * roulette1 to roulette6 are six separate fields rather than an array, and bind checks each on
   * its own. Code that handles them together has to name all six.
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
  public final LinearLayoutCompat slotMachineFl;

  @NonNull
  public final FrameLayout ticketNumberFl;

  @NonNull
  public final TextView ticketNumberText;

  @NonNull
  public final FrameLayout webViewFl;

  /**
   * Only bind calls this. Many neighbouring parameters share a type, such as the three TextViews
   * mainRemainTimeLabel, mainRemainTimeText and mainRoundLabel. A reordering that the call in bind
   * does not match would still compile and bind the wrong views.
   */
  private FragmentMottoHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat confirmMottoButton, @NonNull TextView drawLabel,
      @NonNull LinearLayoutCompat drawMottoButton, @NonNull LinearLayoutCompat goCampaignButton,
      @NonNull ConstraintLayout mainButtonCl, @NonNull LinearLayout mainCl,
      @NonNull ConstraintLayout mainFl, @NonNull ImageView mainIcon,
      @NonNull TextView mainRemainTimeLabel, @NonNull TextView mainRemainTimeText,
      @NonNull TextView mainRoundLabel, @NonNull ScrollView mainSv, @NonNull ImageView mainTitle,
      @NonNull ConstraintLayout mainTopCl, @NonNull WebView mainWebview,
      @NonNull ConstraintLayout mottoButtonCl, @NonNull ConstraintLayout noticeCl,
      @NonNull ImageView noticeIcon, @NonNull TextView noticeText1, @NonNull TextView noticeText2,
      @NonNull LinearLayoutCompat retryButton, @NonNull MottoRoulette roulette1,
      @NonNull MottoRoulette roulette2, @NonNull MottoRoulette roulette3,
      @NonNull MottoRoulette roulette4, @NonNull MottoRoulette roulette5,
      @NonNull MottoRoulette roulette6, @NonNull LinearLayoutCompat slotMachineFl,
      @NonNull FrameLayout ticketNumberFl, @NonNull TextView ticketNumberText,
      @NonNull FrameLayout webViewFl) {
    this.rootView = rootView;
    this.confirmMottoButton = confirmMottoButton;
    this.drawLabel = drawLabel;
    this.drawMottoButton = drawMottoButton;
    this.goCampaignButton = goCampaignButton;
    this.mainButtonCl = mainButtonCl;
    this.mainCl = mainCl;
    this.mainFl = mainFl;
    this.mainIcon = mainIcon;
    this.mainRemainTimeLabel = mainRemainTimeLabel;
    this.mainRemainTimeText = mainRemainTimeText;
    this.mainRoundLabel = mainRoundLabel;
    this.mainSv = mainSv;
    this.mainTitle = mainTitle;
    this.mainTopCl = mainTopCl;
    this.mainWebview = mainWebview;
    this.mottoButtonCl = mottoButtonCl;
    this.noticeCl = noticeCl;
    this.noticeIcon = noticeIcon;
    this.noticeText1 = noticeText1;
    this.noticeText2 = noticeText2;
    this.retryButton = retryButton;
    this.roulette1 = roulette1;
    this.roulette2 = roulette2;
    this.roulette3 = roulette3;
    this.roulette4 = roulette4;
    this.roulette5 = roulette5;
    this.roulette6 = roulette6;
    this.slotMachineFl = slotMachineFl;
    this.ticketNumberFl = ticketNumberFl;
    this.ticketNumberText = ticketNumberText;
    this.webViewFl = webViewFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMottoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMottoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false here so the call returns this layout's root instead of parent,
    // which is what bind must receive. When attachToParent is true the root is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_motto_home, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if bind then throws for a missing view, the root stays
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMottoHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical ID order and stop at the first failure. If both draw_label and
      // roulette3 were missing, id would still hold R.id.draw_label at the break, and only that
      // name would appear in the exception.
      id = R.id.confirm_motto_button;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // It returns the first match found, taking the children in order.
      LinearLayoutCompat confirmMottoButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmMottoButton == null) {
        break missingId;
      }

      id = R.id.draw_label;
      TextView drawLabel = ViewBindings.findChildViewById(rootView, id);
      if (drawLabel == null) {
        break missingId;
      }

      id = R.id.draw_motto_button;
      LinearLayoutCompat drawMottoButton = ViewBindings.findChildViewById(rootView, id);
      if (drawMottoButton == null) {
        break missingId;
      }

      id = R.id.go_campaign_button;
      LinearLayoutCompat goCampaignButton = ViewBindings.findChildViewById(rootView, id);
      if (goCampaignButton == null) {
        break missingId;
      }

      id = R.id.main_button_cl;
      ConstraintLayout mainButtonCl = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonCl == null) {
        break missingId;
      }

      // main_cl is bound as a LinearLayout, while the other fields ending in Cl are
      // ConstraintLayouts. The declared type, not the name, decides the cast.
      id = R.id.main_cl;
      LinearLayout mainCl = ViewBindings.findChildViewById(rootView, id);
      if (mainCl == null) {
        break missingId;
      }

      // Unlike its neighbours, this field needs no lookup or null check because it is rootView
      // itself. A root that is not a ConstraintLayout therefore throws ClassCastException here,
      // before the remaining lookups.
      ConstraintLayout mainFl = (ConstraintLayout) rootView;

      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.main_remain_time_label;
      TextView mainRemainTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainRemainTimeLabel == null) {
        break missingId;
      }

      id = R.id.main_remain_time_text;
      TextView mainRemainTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mainRemainTimeText == null) {
        break missingId;
      }

      id = R.id.main_round_label;
      TextView mainRoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainRoundLabel == null) {
        break missingId;
      }

      id = R.id.main_sv;
      ScrollView mainSv = ViewBindings.findChildViewById(rootView, id);
      if (mainSv == null) {
        break missingId;
      }

      id = R.id.main_title;
      ImageView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.main_top_cl;
      ConstraintLayout mainTopCl = ViewBindings.findChildViewById(rootView, id);
      if (mainTopCl == null) {
        break missingId;
      }

      id = R.id.main_webview;
      // The lookup result is cast on assignment, so a view under main_webview that is not a
      // WebView throws ClassCastException here rather than reaching the null check.
      WebView mainWebview = ViewBindings.findChildViewById(rootView, id);
      if (mainWebview == null) {
        break missingId;
      }

      id = R.id.motto_button_cl;
      ConstraintLayout mottoButtonCl = ViewBindings.findChildViewById(rootView, id);
      if (mottoButtonCl == null) {
        break missingId;
      }

      id = R.id.notice_cl;
      ConstraintLayout noticeCl = ViewBindings.findChildViewById(rootView, id);
      if (noticeCl == null) {
        break missingId;
      }

      id = R.id.notice_icon;
      ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.notice_text1;
      TextView noticeText1 = ViewBindings.findChildViewById(rootView, id);
      if (noticeText1 == null) {
        break missingId;
      }

      id = R.id.notice_text2;
      TextView noticeText2 = ViewBindings.findChildViewById(rootView, id);
      if (noticeText2 == null) {
        break missingId;
      }

      id = R.id.retry_button;
      LinearLayoutCompat retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.roulette1;
      // Each of the six roulette checks reassigns id first, so a miss on roulette5, for example,
      // reports roulette5 rather than the previous ID.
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

      id = R.id.slot_machine_fl;
      LinearLayoutCompat slotMachineFl = ViewBindings.findChildViewById(rootView, id);
      if (slotMachineFl == null) {
        break missingId;
      }

      id = R.id.ticket_number_fl;
      FrameLayout ticketNumberFl = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberFl == null) {
        break missingId;
      }

      id = R.id.ticket_number_text;
      TextView ticketNumberText = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberText == null) {
        break missingId;
      }

      // web_view_fl is the last ID alphabetically, so passing this check means all thirty lookups
      // succeeded.
      id = R.id.web_view_fl;
      FrameLayout webViewFl = ViewBindings.findChildViewById(rootView, id);
      if (webViewFl == null) {
        break missingId;
      }

      // Arguments are listed in field order, with mainFl in its alphabetical slot. rootView is
      // cast again, which cannot fail here because the same cast already succeeded for mainFl.
      return new FragmentMottoHomeBinding((ConstraintLayout) rootView, confirmMottoButton,
          drawLabel, drawMottoButton, goCampaignButton, mainButtonCl, mainCl, mainFl, mainIcon,
          mainRemainTimeLabel, mainRemainTimeText, mainRoundLabel, mainSv, mainTitle, mainTopCl,
          mainWebview, mottoButtonCl, noticeCl, noticeIcon, noticeText1, noticeText2, retryButton,
          roulette1, roulette2, roulette3, roulette4, roulette5, roulette6, slotMachineFl,
          ticketNumberFl, ticketNumberText, webViewFl);
    }
    // Reached only through a break, with id naming the first missing view. getResourceName gives a
    // name of the form package:id/entry, and the failure is signalled as a NullPointerException
    // rather than by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
