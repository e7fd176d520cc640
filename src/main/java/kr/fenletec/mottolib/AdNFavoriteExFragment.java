package kr.fenletec.mottolib;

import ui.SingleClickListener;
import ui.ViewBindingDialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import databinding.AlarmGuideBinding;
import databinding.FavoriteFragmentBinding;
import databinding.GuidePopupBinding;

/**
 * Mission screen for favorite and alarm tasks in a web view. Each handled page load resets the
 * buttons, then picks a guide popup and an optional mission step from the page type and
 * missionMode.
 */
public class AdNFavoriteExFragment extends AdCrawlingFragment {

  /**
   * The value is copied into the dialog's guideType so showGuide can tell which guide is open. The
   * numbers are not contiguous.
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
  public FavoriteFragmentBinding binding;
  public NFavorGuides guide = NFavorGuides.None;

  public ViewBindingDialog<AlarmGuideBinding> alarmGuideDialog;
  public ViewBindingDialog<GuidePopupBinding> guideDialog;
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
    binding = FavoriteFragmentBinding.inflate(inflater);

    setupWebView(binding.webView);

    // This button is hidden and disabled on every handled page load. It is enabled only where
    // onPageLoaded expects a manual finish.
    binding.completeButton.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        runMission(5, 100);
      }
    });

    binding.guideButton.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        showGuide();
      }
    });
    return binding.root;
  }

  public static int retryCount = 0;
  @Override
  public final void onPageLoaded(String url, long timeTook) {
    // 미션에서인 경우 작동
    if (missionUrls == null || missionUrls.length == 0) return;
    // Loads reported under 500 ms are ignored entirely. They neither reset the buttons nor change
    // the guide.
    if (timeTook < 500) return;

    currentUrl = url;
    // The guide and buttons are cleared before the page type is checked, so a guide from the
    // previous page is never shown again.
    guide = NFavorGuides.None;

    final MissionPageTypes pageType = getPageType(currentUrl);
    binding.titleBar.container.setVisibility(View.GONE);
    binding.completeButton.setEnabled(false);
    binding.completeButton.setVisibility(View.GONE);
    binding.guideButton.setVisibility(View.GONE);

    if (pageType == MissionPageTypes.DBUrl1 ||
        pageType == MissionPageTypes.DBUrl2 ||
        pageType == MissionPageTypes.DBUrl3) {
      int missionType = 0;
      // Any mission step chosen below starts after 1500 ms.
      int delay = 1500;
      ((AdMissionActivity)getActivity()).hideProgress();

      switch(pageType) {
        case DBUrl1:
          if (missionMode == 1) {
            guide = NFavorGuides.More;
            missionType = 2;
          } else if (missionMode == 2) {
            binding.completeButton.setEnabled(true);
            binding.completeButton.setVisibility(View.VISIBLE);
            guide = NFavorGuides.AlarmMain;
          }
          break;
        case DBUrl2:
          if (missionMode == 1) {
            guide = NFavorGuides.Stores;
            missionType = 3;
          }
          break;
        case DBUrl3:
          if (missionMode == 1) {
            binding.completeButton.setEnabled(true);
            binding.completeButton.setVisibility(View.VISIBLE);
            // Adrole 201 gets the zzim guide; every other role gets the alarm guide.
            if(((AdMissionActivity)getActivity()).getAdrole()==201) guide = NFavorGuides.ZzimMain;
            else                                                    guide = NFavorGuides.AlarmMain;
          }
          break;
      }

      if (guide != NFavorGuides.None)
        binding.guideButton.setVisibility(View.VISIBLE);

      if (missionType != 0)
        runMission(missionType, delay);

    } else {
      ((AdMissionActivity)getActivity()).hideProgress();

      switch (pageType) {
        case NaverLogin:
          guide = NFavorGuides.Login;
          binding.guideButton.setVisibility(View.VISIBLE);
          break;
        case OurServer:
          break;
        case NaverHome:
        case NaverShopping: {
          if (missionMode == 1 || missionMode == 2) {
            // The title comes from the first mission URL. An empty title shows nothing and starts
            // no step.
            String title = getTitleFromUrl(missionUrls[0]);
            if (!title.isEmpty()) {
              binding.titleBar.container.setVisibility(View.VISIBLE);
              binding.titleBar.titleText.setText(title);
              if (missionMode == 1) {
                // Mode 1 runs step 1 on this page, while mode 2 loads the mission URL directly.
                runMission(1, 100);
              } else {
                loadMissionUrl(missionUrls[0]);
              }
            }
          }
          break;
        }
        default:
          // Returning here skips showGuide. Since the guide was reset to None, nothing is shown
          // for allowed pages or the mobile Naver map.
          if (!allowedUrl.isEmpty() && url.contains(allowedUrl)) {
            return;
          }
          if (url.contains("https://m.map.naver.com/")) {
            return;
          }
          // Any other unrecognised page shows the Fail guide.
          guide = NFavorGuides.Fail;
          break;
      }
    }
    // This does nothing when the guide stayed None.
    showGuide();
  }

  @Override
  public final void onMissionResult(int missionType, String result) {
    switch (missionType) {
      // Only mission type 11 counts as completion; other results are ignored.
      case 11: {
        if (missionCompleted)
          return;
        // The completion flag and the activity are updated 300 ms after the result arrives.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          missionCompleted = true;
          ((AdMissionActivity) getActivity()).setMissionCompleted(true);
          completeMission();
        }, 300);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public final void onMissionFailed(int missionType) {
    switch (missionType) {
      case 11: {
        // Only a failure of type 11 shows an alert. It appears after 100 ms.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          ((AdMissionActivity) getActivity()).showAlert("미션수행 미완료", "미션이 수행되지 않았습니다.\n다시 한번 확인해주세요.");
        }, 100);
        break;
      }
    }
  }

  /**
   * Only one guide dialog is open at a time. An open Fail guide is never replaced, so it stays
   * until it is confirmed.
   */
  public final void showGuide() {
    if (guide == NFavorGuides.None) return;

    if (guideDialog!=null && guideDialog.isShowing()) {
      if (guideDialog.guideType==NFavorGuides.Fail.getValue()) return;
      guideDialog.close();
    }
    if (alarmGuideDialog!=null && alarmGuideDialog.isShowing()) alarmGuideDialog.close();

    if (guide == NFavorGuides.ZzimMain || guide == NFavorGuides.AlarmMain) {
      AlarmGuideBinding alarmGuideBinding = AlarmGuideBinding.bind(getLayoutInflater().inflate(R.layout.guide_nfavor, null, false));
      if (guide == NFavorGuides.ZzimMain) {
        alarmGuideBinding.zzimGuide.setVisibility(View.VISIBLE);
        // These listeners read the field alarmGuideDialog. It is assigned before show(), so it is
        // set before any click.
        alarmGuideBinding.zzimConfirmButton.setOnClickListener(ev -> { alarmGuideDialog.close(); });
        alarmGuideBinding.zzimCloseButton.setOnClickListener(ev -> { alarmGuideDialog.close(); });
      } else if (guide == NFavorGuides.AlarmMain) {
        alarmGuideBinding.alarmGuide.setVisibility(View.VISIBLE);
        alarmGuideBinding.alarmConfirmButton.setOnClickListener(ev -> { alarmGuideDialog.close(); });
        alarmGuideBinding.alarmCloseButton.setOnClickListener(ev -> { alarmGuideDialog.close(); });
      }
      alarmGuideDialog = new ViewBindingDialog<>(getContext(), alarmGuideBinding);
      alarmGuideDialog.guideType = guide.getValue();
      alarmGuideDialog.show();
      // This return stops the general popup from also being created.
      return;
    }

    GuidePopupBinding guideBinding = GuidePopupBinding.inflate(getLayoutInflater());
    if (guide == NFavorGuides.Login) {
      guideBinding.loginGuide.setVisibility(View.VISIBLE);
      guideBinding.loginConfirmButton.setOnClickListener(ev -> {
        guideDialog.close();
      });
    } else if (guide == NFavorGuides.Stores) {
      guideBinding.storesGuide.setVisibility(View.VISIBLE);
      guideBinding.storesConfirmButton.setOnClickListener(ev -> {
        guideDialog.close();
      });
      guideBinding.storesCloseButton.setOnClickListener(ev -> {
        guideDialog.close();
      });
    } else if (guide == NFavorGuides.More) {
      guideBinding.moreGuide.setVisibility(View.VISIBLE);
      guideBinding.moreConfirmButton.setOnClickListener(ev -> {
        guideDialog.close();
      });
      guideBinding.moreCloseButton.setOnClickListener(ev -> {
        guideDialog.close();
      });
    } else if (guide == NFavorGuides.Fail) {
      guideBinding.failGuide.setVisibility(View.VISIBLE);
      guideBinding.failConfirmButton.setOnClickListener(ev -> {
        // Confirming the Fail guide leaves the screen instead of just closing the popup.
        onBackPressed();
      });
    }

    guideDialog = new ViewBindingDialog<>(getContext(), guideBinding);
    guideDialog.guideType = guide.getValue();
    guideDialog.show();
  }

  @Override
  public final boolean onBackPressed() {
    // Both dialogs are closed before back handling is delegated.
    if (alarmGuideDialog != null) alarmGuideDialog.close();
    if (guideDialog != null) guideDialog.close();
    return super.onBackPressed();
  }
}
