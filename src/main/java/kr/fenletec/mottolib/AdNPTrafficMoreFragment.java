package kr.fenletec.mottolib;

import ui.SingleClickListener;
import ui.ViewBindingDialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import databinding.GuidePopupBinding;
import databinding.TrafficFragmentBinding;

/**
 * Traffic mission screen. On some pages the complete button stays disabled until a countdown ends.
 */
public class AdNPTrafficMoreFragment extends AdCrawlingFragment {

  /**
   * The value is copied into the dialog's guideType so showGuide can recognise an open Fail guide.
   */
  public enum NPTrafficGuides {
    None(0),
    Stores(1),
    More(2),
    Fail(9);

    public final int value;

    NPTrafficGuides(int value){
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  public NPTrafficGuides guide = NPTrafficGuides.None;
  public TrafficFragmentBinding binding;
  public boolean timerRunning = false;
  public CountDownTimer countDownTimer;
  public ViewBindingDialog<GuidePopupBinding> guideDialog;

  public AdNPTrafficMoreFragment() {}

  public static AdNPTrafficMoreFragment newInstance() {
    return new AdNPTrafficMoreFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = TrafficFragmentBinding.inflate(inflater);

    setupWebView(binding.webView);

    binding.completeButton.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Repeated taps complete the mission only once.
        if (missionCompleted)
          return;
        missionCompleted = true;
        ((AdMissionActivity) getActivity()).setMissionCompleted(true);
        completeMission();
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

  /**
   * Type 1 means counting: the button is disabled and gray. Type 2 means released: it is enabled
   * and red. Any other value changes nothing.
   */
  public final void updateButtonState(int type) {
    if (type == 1) { // 대기시간 카운팅
      binding.completeButton.setEnabled(false);
      binding.completeButton.setBackgroundColor(getContext().getColor(R.color.base_gray));
    } else if (type == 2) { // 상태 해제
      binding.completeButton.setEnabled(true);
      binding.completeButton.setBackgroundColor(getContext().getColor(R.color.base_red));
    }
  }

  public final void showGuide() {
    if (guide == NPTrafficGuides.None) return;
    if (guideDialog != null && guideDialog.isShowing()) {
      if (guideDialog.guideType == NPTrafficGuides.Fail.getValue()) return;
      guideDialog.close();
    }

    GuidePopupBinding guideBinding = GuidePopupBinding.inflate(getLayoutInflater());
    if (guide==NPTrafficGuides.Stores) {
      guideBinding.storesGuide.setVisibility(View.VISIBLE);
      guideBinding.storesConfirmButton.setOnClickListener(ev -> { guideDialog.close(); });
      guideBinding.storesCloseButton.setOnClickListener(ev -> { guideDialog.close(); });
    } else if (guide==NPTrafficGuides.More) {
      guideBinding.trafficMoreGuide.setVisibility(View.VISIBLE);
      guideBinding.trafficMoreConfirmButton.setOnClickListener(ev -> { guideDialog.close(); });
      guideBinding.trafficMoreCloseButton.setOnClickListener(ev -> { guideDialog.close(); });
    } else if (guide==NPTrafficGuides.Fail) {
      guideBinding.failGuide.setVisibility(View.VISIBLE);
      guideBinding.failConfirmButton.setOnClickListener(ev -> { onBackPressed(); });
    }

    guideDialog = new ViewBindingDialog<>(getContext(), guideBinding);
    guideDialog.guideType = guide.getValue();
    guideDialog.show();
  }

  @Override
  public final boolean onBackPressed() {
    if (guideDialog!=null) guideDialog.close();
    return super.onBackPressed();
  }

  @Override
  public final void onPageLoaded(String url, long timeTook) {
    // 미션에서인 경우 작동
    if (missionUrls == null || missionUrls.length == 0) return;
    // Loads reported under 300 ms are ignored and leave the screen as it was.
    if (timeTook < 300) return;

    currentUrl = url;
    guide = NPTrafficGuides.None;

    binding.titleBar.container.setVisibility(View.GONE);
    binding.completeButton.setVisibility(View.GONE);


    MissionPageTypes pageType = getPageType(currentUrl);
    // A page change cancels a running countdown, so it cannot enable the button on a different
    // page.
    if (timerRunning) {
      countDownTimer.cancel();
      timerRunning = false;
    }
    if (pageType == MissionPageTypes.DBUrl1 ||
        pageType == MissionPageTypes.DBUrl2 ||
        pageType == MissionPageTypes.DBUrl3) {

      ((AdMissionActivity)getActivity()).hideProgress();
      int missionType = 0;
      int delay = 1500;
      switch(pageType) {
        case DBUrl1:
          if (missionMode == 1) {
            guide = NPTrafficGuides.Stores;
            binding.guideButton.setVisibility(View.VISIBLE);
            missionType = 3;
          } else if (missionMode == 2) {
            guide = NPTrafficGuides.More;
            binding.guideButton.setVisibility(View.VISIBLE);
            missionType = 3;
          }
          break;
        case DBUrl2:
          if (missionMode == 1) {
            binding.guideButton.setVisibility(View.GONE);
            binding.completeButton.setVisibility(View.VISIBLE);
            updateButtonState(1);
            startCountdown();
          } else if (missionMode == 2) {
            // In mode 2 this page waits 3000 ms before step 4, instead of the default 1500 ms.
            delay = 3000;
            guide = NPTrafficGuides.Stores;
            binding.guideButton.setVisibility(View.VISIBLE);
            missionType = 4;
          }
          break;
        case DBUrl3:
          if (missionMode == 2) {
            binding.guideButton.setVisibility(View.GONE);
            binding.completeButton.setVisibility(View.VISIBLE);
            updateButtonState(1);
            startCountdown();
          }
          break;
      }

      if (missionType != 0)
        runMission(missionType, delay);

    } else {
      ((AdMissionActivity)getActivity()).hideProgress();
      binding.guideButton.setVisibility(View.GONE);

      switch (pageType) {
        case NaverHome:
        case NaverMap:
        {
          if (missionMode == 1 || missionMode == 2) {
            String title = getTitleFromUrl(missionUrls[0]);
            if (!title.isEmpty()) {
              binding.titleBar.container.setVisibility(View.VISIBLE);
              binding.titleBar.titleText.setText(title);

              runMission(2, 100);
            }
          }
          break;
        }
        case GoogleSearch: {
          if (missionMode == 1 || missionMode == 2) {
            runMission(1, 500);
          }
          break;
        }
        case OurServer:
          break;
        default: {
          // Break still reaches showGuide, but the guide is None, so nothing is shown.
          if (!allowedUrl.isEmpty() && url.contains(allowedUrl)) {
            break;
          }
          if (url.contains("https://m.map.naver.com/")) {
            break;
          }
          guide = NPTrafficGuides.Fail;
          break;
        }
      }
    }
    showGuide();
  }

  @Override
  public final void onMissionResult(int missionType, String result) {
  }

  @Override
  public final void onMissionFailed(int missionType) {
  }


  /**
   * A second call while a countdown runs does nothing.
   */
  public final void startCountdown() {
    if(timerRunning) return;
    timerRunning = true;
    binding.timerLayout.setVisibility(View.VISIBLE);

    // The default wait is 5 s. waitTimes[0] is in seconds: for example, "10" gives 10000 ms.
    // Non-numeric text throws.
    int time = 5000;
    if (waitTimes != null)
      time = Integer.parseInt(waitTimes[0]) * 1000;
    countDownTimer = new CountDownTimer(time, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Division truncates, so 9999 ms left shows as 9 seconds.
        Long sec = (millisUntilFinished / 1000);
        String str = String.format("%d초", sec);
        binding.timerText.setText(str);
      }

      @Override
      public void onFinish() {
        // The button becomes usable only once the full wait has elapsed.
        binding.timerLayout.setVisibility(View.GONE);

        updateButtonState(2);
        timerRunning = false;
      }
    }.start();
  }
}
