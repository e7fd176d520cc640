/*
 * Runs a web-view mission for favorite and alarm tasks. Each page-finished callback resets the
 * screen, classifies the URL with getPageType, and then uses the page type and joinMethod to do
 * one of three things: set a guide, enable the manual finish button, or call a numbered script.
 * Script results come back through objectFound and objectNotFound, where only code 11 matters.
 * Code 11 found sends the completion request, guarded by requestSend; code 11 not found shows an
 * alert. The guide field is shared state: webPageFinished sets it, and showGuide turns it into one
 * of two sliding dialogs. The guide button also calls showGuide.
 */
package kr.fenletec.mottolib;

import kr.fenletec.mottolib.comm.OnSingleClickListener;
import kr.fenletec.mottolib.dialog.SlidingUpDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.fenletec.mottolib.databinding.GuideNfavorBinding;
import kr.fenletec.mottolib.databinding.FragmentAdNfavoriteBinding;
import kr.fenletec.mottolib.databinding.GuideCommonBinding;

/**
 * Mission screen for favorite and alarm tasks in a web view. Each handled page load resets the
 * buttons, then picks a guide popup and an optional mission step from the page type and
 * joinMethod.
 */
public class AdNFavoriteExFragment extends AdCrawlingFragment {

  /**
   * Each guide's value is stored on the dialog that shows it through setGuideType. This lets
   * showGuide recognise an open Fail popup by comparing its type with 9.
   */
  public enum  NFavorGuides {
    None(0),
    ZzimMain(1),
    AlarmMain(2),

    Stores(3),
    More(4),
    Login(8),
    Fail(9);

    public final int value;

    NFavorGuides(int value){
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }
  public FragmentAdNfavoriteBinding binding;
  /**
   * Holds the guide chosen by the last handled page load; None makes showGuide do nothing. The
   * field keeps its value after the load, so the guide button reopens the same popup until the
   * next load.
   */
  public NFavorGuides guide = NFavorGuides.None;

  /**
   * The ZzimMain and AlarmMain popups bind a different layout from the common guides, so each kind
   * has its own field. goBack and showGuide slide either one down.
   */
  public SlidingUpDialog<GuideNfavorBinding> alarmGuideDialog;
  public SlidingUpDialog<GuideCommonBinding> guideDialog;
  public AdNFavoriteExFragment() {}

  public static AdNFavoriteExFragment newInstance() {
    return new AdNFavoriteExFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding is kept in a field because webPageFinished and showGuide toggle its views long
    // after this method returns.
    binding = FragmentAdNfavoriteBinding.inflate(inflater);

    init(binding.webView);

    // This button is hidden and disabled on every handled page load. It is enabled only where
    // webPageFinished expects a manual finish.
    binding.btnMissionFinish.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        callScript(5, 100);
      }
    });

    binding.btnGuide.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        showGuide();
      }
    });
    return binding.getRoot();
  }

  public static int retryCount = 0;
  @Override
  public final void webPageFinished(String url, long timeTook) {
    // 미션에서인 경우 작동
    if (detailUrls == null || detailUrls.length == 0) return;
    // Loads reported under 500 ms are ignored entirely. For example, a 420 ms load leaves
    // currentUrl, guide and every button as the previous page set them.
    if (timeTook < 500) return;

    currentUrl = url;
    // The guide is reset first, so a page that matches no case below ends with no guide instead of
    // the previous page's.
    guide = NFavorGuides.None;

    final MissionPageTypes pageType = getPageType(currentUrl);
    // Every view that a branch below may show is hidden first, so only the current page's branch
    // decides what is visible.
    binding.layoutNhomeSearch.container.setVisibility(View.GONE);
    binding.btnMissionFinish.setEnabled(false);
    binding.btnMissionFinish.setVisibility(View.GONE);
    binding.btnGuide.setVisibility(View.GONE);

    if (pageType == MissionPageTypes.DBUrl1 ||
        pageType == MissionPageTypes.DBUrl2 ||
        pageType == MissionPageTypes.DBUrl3) {
      // A scriptId of 0 means no script. Only the More and Stores cases set an id, and both pass
      // the delay value 1500.
      int scriptId = 0;
      int delay = 1500;
      ((AdMissionActivity)getActivity()).showProgressBar(false);

      switch(pageType) {
        case DBUrl1:
          // On DBUrl1, joinMethod 1 gets the More guide and script 2. joinMethod 2 instead exposes
          // the finish button with the AlarmMain guide and runs no script. Any other joinMethod
          // leaves the guide at None.
          if (joinMethod == 1) {
            guide = NFavorGuides.More;
            scriptId = 2;
          } else if (joinMethod == 2) {
            binding.btnMissionFinish.setEnabled(true);
            binding.btnMissionFinish.setVisibility(View.VISIBLE);
            guide = NFavorGuides.AlarmMain;
          }
          break;
        case DBUrl2:
          if (joinMethod == 1) {
            guide = NFavorGuides.Stores;
            scriptId = 3;
          }
          break;
        case DBUrl3:
          if (joinMethod == 1) {
            binding.btnMissionFinish.setEnabled(true);
            binding.btnMissionFinish.setVisibility(View.VISIBLE);
            // An adrole of 201 selects the ZzimMain popup; any other role gets AlarmMain.
            if(((AdMissionActivity)getActivity()).getAdrole()==201) guide = NFavorGuides.ZzimMain;
            else                                                    guide = NFavorGuides.AlarmMain;
          }
          break;
      }

      // The guide button is shown only when there is a popup for it to open.
      if (guide != NFavorGuides.None)
        binding.btnGuide.setVisibility(View.VISIBLE);

      if (scriptId != 0)
        callScript(scriptId, delay);

    } else {
      ((AdMissionActivity)getActivity()).showProgressBar(false);

      // Outside the DB URLs, only the login page and unrecognised pages set a guide. OurServer and
      // the Naver home and shopping pages leave it at None.
      switch (pageType) {
        case NaverLogin:
          guide = NFavorGuides.Login;
          binding.btnGuide.setVisibility(View.VISIBLE);
          break;
        case OurServer:
          break;
        case NaverHome:
        case NaverShopping: {
          if (joinMethod == 1 || joinMethod == 2) {
            // The keyword comes from the first detail URL. An empty keyword skips both the banner
            // and the follow-up action.
            String title = extractKeywordFromUrl(detailUrls[0]);
            if (!title.isEmpty()) {
              binding.layoutNhomeSearch.container.setVisibility(View.VISIBLE);
              binding.layoutNhomeSearch.tvSearchKeyword.setText(title);
              // joinMethod 1 runs script 1 on the current page, while joinMethod 2 loads the first
              // detail URL directly.
              if (joinMethod == 1) {
                callScript(1, 100);
              } else {
                loadMissionUrl(detailUrls[0]);
              }
            }
          }
          break;
        }
        default:
          // An unrecognised page gets the Fail guide, with two exceptions: URLs containing
          // productKey and URLs under the mobile Naver map prefix. Those two return before
          // showGuide, so the buttons stay hidden and no popup opens. An empty productKey turns
          // off the first exception.
          if (!productKey.isEmpty() && url.contains(productKey)) {
            return;
          }
          if (url.contains("https://m.map.naver.com/")) {
            return;
          }
          guide = NFavorGuides.Fail;
          break;
      }
    }
    // This runs on every path except the two early returns above; with guide None it returns
    // immediately.
    showGuide();
  }

  @Override
  public final void objectFound(int findCode, String result) {
    switch (findCode) {
      // Only find code 11 counts as completion; other results are ignored.
      case 11: {
        // Once requestSend is true, later code-11 results return here. The flag is only set when
        // the 300 ms delayed task runs, together with the progress bar and sendOkRequest.
        if (requestSend)
          return;
        handler.postDelayed(() -> {
          requestSend = true;
          ((AdMissionActivity) getActivity()).showProgressBar(true);
          sendOkRequest();
        }, 300);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public final void objectNotFound(int findCode) {
    switch (findCode) {
      case 11: {
        // Only a failure of code 11 shows an alert. It appears after 100 ms.
        handler.postDelayed(() -> {
          ((AdMissionActivity) getActivity()).showAlert("미션수행 미완료", "미션이 수행되지 않았습니다.\n다시 한번 확인해주세요.");
        }, 100);
        break;
      }
    }
  }

  /**
   * Each call builds a fresh popup for the current guide after sliding down any visible one. The
   * exception is a Fail popup (guide type 9) visible in guideDialog: the call returns and leaves
   * that popup in place. ZzimMain and AlarmMain use the favor layout in alarmGuideDialog; all
   * other guides use the common layout in guideDialog.
   */
  public final void showGuide() {
    if (guide == NFavorGuides.None) return;

    if (guideDialog!=null && guideDialog.isShowing()) {
      if (guideDialog.getGuideType() == NFavorGuides.Fail.getValue()) return;
      guideDialog.slidingDown();
    }
    if (alarmGuideDialog!=null && alarmGuideDialog.isShowing()) alarmGuideDialog.slidingDown();

    if (guide == NFavorGuides.ZzimMain || guide == NFavorGuides.AlarmMain) {
      GuideNfavorBinding alarmGuideBinding = GuideNfavorBinding.bind(getLayoutInflater().inflate(R.layout.guide_nfavor, null, false));
      // The favor layout holds both sections, and only the one for the current guide is made
      // visible. Both of its buttons just slide the dialog down.
      if (guide == NFavorGuides.ZzimMain) {
        alarmGuideBinding.layoutGuideFavorProduct.setVisibility(View.VISIBLE);
        alarmGuideBinding.btnGuideOk1.setOnClickListener(ev -> { alarmGuideDialog.slidingDown(); });
        alarmGuideBinding.btnGuideCancel1.setOnClickListener(ev -> { alarmGuideDialog.slidingDown(); });
      } else if (guide == NFavorGuides.AlarmMain) {
        alarmGuideBinding.layoutGuideFavorStore.setVisibility(View.VISIBLE);
        alarmGuideBinding.btnGuideOk2.setOnClickListener(ev -> { alarmGuideDialog.slidingDown(); });
        alarmGuideBinding.btnGuideCancel2.setOnClickListener(ev -> { alarmGuideDialog.slidingDown(); });
      }
      // The field is reassigned before any button can be tapped. The listeners above read
      // alarmGuideDialog only when clicked, so they close this new dialog.
      alarmGuideDialog = new SlidingUpDialog<>(getContext(), alarmGuideBinding);
      alarmGuideDialog.setGuideType(guide.getValue());
      alarmGuideDialog.show();
      return;
    }

    // Login, Stores, More and Fail share the common layout, and only the section that matches the
    // guide is made visible.
    GuideCommonBinding guideBinding = GuideCommonBinding.inflate(getLayoutInflater());
    if (guide == NFavorGuides.Login) {
      guideBinding.layoutGuideLogin.setVisibility(View.VISIBLE);
      guideBinding.btnGuideOk1.setOnClickListener(ev -> {
        guideDialog.slidingDown();
      });
    } else if (guide == NFavorGuides.Stores) {
      guideBinding.layoutGuideGoodsList.setVisibility(View.VISIBLE);
      guideBinding.btnGuideOk4.setOnClickListener(ev -> {
        guideDialog.slidingDown();
      });
      guideBinding.btnGuideCancel4.setOnClickListener(ev -> {
        guideDialog.slidingDown();
      });
    } else if (guide == NFavorGuides.More) {
      guideBinding.layoutGuideMore.setVisibility(View.VISIBLE);
      guideBinding.btnGuideMoreOk.setOnClickListener(ev -> {
        guideDialog.slidingDown();
      });
      guideBinding.btnGuideMoreCancel.setOnClickListener(ev -> {
        guideDialog.slidingDown();
      });
    } else if (guide == NFavorGuides.Fail) {
      guideBinding.layoutGuideFail.setVisibility(View.VISIBLE);
      guideBinding.btnGuideFailOk.setOnClickListener(ev -> {
        goBack();
      });
    }

    // As with alarmGuideDialog, the listeners above read this field at click time, so they act on
    // the dialog created here.
    guideDialog = new SlidingUpDialog<>(getContext(), guideBinding);
    guideDialog.setGuideType(guide.getValue());
    guideDialog.show();
  }

  @Override
  public final boolean goBack() {
    // Both popups slide down before the base class handles back, so none stays open over the
    // screen.
    if (alarmGuideDialog != null) alarmGuideDialog.slidingDown();
    if (guideDialog != null) guideDialog.slidingDown();
    return super.goBack();
  }
}
