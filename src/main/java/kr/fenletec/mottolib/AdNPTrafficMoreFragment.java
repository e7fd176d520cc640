/*
 * Runs a web-view mission whose completion is a manual button held back by a countdown. Each
 * page-finished callback hides the search banner and the complete button, cancels any running
 * countdown and classifies the URL. The page type and joinMethod then pick a guide, a numbered
 * script with its delay, or a new countdown. startCountdown disables the button and shows a
 * seconds popup, and onFinish re-enables it. A tap then sends the completion request once, guarded
 * by requestSend. The guide field feeds showGuide, which both webPageFinished and the guide button
 * call.
 */
package kr.fenletec.mottolib;

import kr.fenletec.mottolib.comm.OnSingleClickListener;
import kr.fenletec.mottolib.dialog.SlidingUpDialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.fenletec.mottolib.databinding.GuideCommonBinding;
import kr.fenletec.mottolib.databinding.FragmentAdNstrafficBinding;

public class AdNPTrafficMoreFragment extends AdCrawlingFragment {

  /**
   * Each guide's value is stored on the dialog, so showGuide can spot an open Fail popup by its
   * type, 9.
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
  public FragmentAdNstrafficBinding binding;
  /**
   * True from startCountdown until onFinish, the cancel in webPageFinished, or onDestroyView. It
   * blocks a second timer from starting and tells the cancelling code that countDownTimer is live.
   */
  public boolean timerRunning = false;
  public CountDownTimer countDownTimer;
  public SlidingUpDialog<GuideCommonBinding> guideDialog;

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
    binding = FragmentAdNstrafficBinding.inflate(inflater);

    init(binding.webView);

    binding.completeButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The flag is set before the request, so any further tap returns here and only the first
        // tap sends.
        if (requestSend)
          return;
        requestSend = true;
        ((AdMissionActivity) getActivity()).showProgressBar(true);
        sendOkRequest();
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

  /**
   * Type 1 greys out and disables the button for the wait; type 2 re-enables it in red. Any other
   * value changes nothing.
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

  /**
   * A visible Fail popup is kept and the call returns. Otherwise any open popup slides down and a
   * new one is built for the current guide. The button listeners read guideDialog at click time,
   * after the reassignment below.
   */
  public final void showGuide() {
    if (guide == NPTrafficGuides.None) return;
    if (guideDialog != null && guideDialog.isShowing()) {
      if (guideDialog.getGuideType() == NPTrafficGuides.Fail.getValue()) return;
      guideDialog.slidingDown();
    }

    GuideCommonBinding guideBinding = GuideCommonBinding.inflate(getLayoutInflater());
    if (guide==NPTrafficGuides.Stores) {
      guideBinding.layoutGuideGoodsList.setVisibility(View.VISIBLE);
      guideBinding.btnGuideOk4.setOnClickListener(ev -> { guideDialog.slidingDown(); });
      guideBinding.btnGuideCancel4.setOnClickListener(ev -> { guideDialog.slidingDown(); });
    } else if (guide==NPTrafficGuides.More) {
      guideBinding.layoutGuidePlaceMore.setVisibility(View.VISIBLE);
      guideBinding.btnGuidePlaceMoreOk.setOnClickListener(ev -> { guideDialog.slidingDown(); });
      guideBinding.btnGuidePlaceMoreCancel.setOnClickListener(ev -> { guideDialog.slidingDown(); });
    } else if (guide==NPTrafficGuides.Fail) {
      guideBinding.layoutGuideFail.setVisibility(View.VISIBLE);
      guideBinding.btnGuideFailOk.setOnClickListener(ev -> { goBack(); });
    }

    guideDialog = new SlidingUpDialog<>(getContext(), guideBinding);
    guideDialog.setGuideType(guide.getValue());
    guideDialog.show();
  }

  @Override
  public final boolean goBack() {
    if (guideDialog!=null) guideDialog.slidingDown();
    return super.goBack();
  }

  @Override
  public final void webPageFinished(String url, long timeTook) {
    // 미션에서인 경우 작동
    if (detailUrls == null || detailUrls.length == 0) return;
    // Loads under 300 ms are ignored. For example, a 250 ms load neither cancels a running
    // countdown nor changes any button.
    if (timeTook < 300) return;

    currentUrl = url;
    guide = NPTrafficGuides.None;

    binding.layoutNhomeSearch.container.setVisibility(View.GONE);
    binding.completeButton.setVisibility(View.GONE);


    MissionPageTypes pageType = getPageType(currentUrl);
    // A new page cancels the wait and hides its popup. When the waiting page loads again,
    // startCountdown begins from the full time.
    if (timerRunning) {
      countDownTimer.cancel();
      timerRunning = false;
      binding.popupMissionFinish.setVisibility(View.GONE);
    }
    if (pageType == MissionPageTypes.DBUrl1 ||
        pageType == MissionPageTypes.DBUrl2 ||
        pageType == MissionPageTypes.DBUrl3) {

      ((AdMissionActivity)getActivity()).showProgressBar(false);
      int scriptId = 0;
      int delay = 1500;
      switch(pageType) {
        case DBUrl1:
          // DBUrl1 shows Stores for joinMethod 1 and More for joinMethod 2, and both run script 3.
          // On DBUrl2, joinMethod 1 starts the wait, while joinMethod 2 shows Stores and runs
          // script 4 with the delay value 3000. DBUrl3 starts the wait only for joinMethod 2.
          if (joinMethod == 1) {
            guide = NPTrafficGuides.Stores;
            binding.btnGuide.setVisibility(View.VISIBLE);
            scriptId = 3;
          } else if (joinMethod == 2) {
            guide = NPTrafficGuides.More;
            binding.btnGuide.setVisibility(View.VISIBLE);
            scriptId = 3;
          }
          break;
        case DBUrl2:
          if (joinMethod == 1) {
            binding.btnGuide.setVisibility(View.GONE);
            binding.completeButton.setVisibility(View.VISIBLE);
            // The button is visible but disabled until the countdown's onFinish calls
            // updateButtonState(2).
            updateButtonState(1);
            startCountdown();
          } else if (joinMethod == 2) {
            delay = 3000;
            guide = NPTrafficGuides.Stores;
            binding.btnGuide.setVisibility(View.VISIBLE);
            scriptId = 4;
          }
          break;
        case DBUrl3:
          if (joinMethod == 2) {
            binding.btnGuide.setVisibility(View.GONE);
            binding.completeButton.setVisibility(View.VISIBLE);
            updateButtonState(1);
            startCountdown();
          }
          break;
      }

      if (scriptId != 0)
        callScript(scriptId, delay);

    } else {
      ((AdMissionActivity)getActivity()).showProgressBar(false);
      // The guide button is hidden on every non-DB page. A Fail guide set below still opens
      // through the showGuide call at the end.
      binding.btnGuide.setVisibility(View.GONE);

      switch (pageType) {
        case NaverHome:
        case NaverMap:
        {
          if (joinMethod == 1 || joinMethod == 2) {
            String title = extractKeywordFromUrl(detailUrls[0]);
            if (!title.isEmpty()) {
              binding.layoutNhomeSearch.container.setVisibility(View.VISIBLE);
              binding.layoutNhomeSearch.tvSearchKeyword.setText(title);

              // Both joinMethods run script 2 here; the keyword only fills the banner, and no
              // detail URL is loaded.
              callScript(2, 100);
            }
          }
          break;
        }
        case GoogleSearch: {
          if (joinMethod == 1 || joinMethod == 2) {
            callScript(1, 500);
          }
          break;
        }
        case OurServer:
          break;
        default: {
          // Pages with productKey or the mobile Naver map prefix break without a guide, so
          // showGuide runs but does nothing. Any other unrecognised page gets Fail.
          if (!productKey.isEmpty() && url.contains(productKey)) {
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

  /**
   * Script results are not used here; in this class the completion request is sent only from the
   * complete button.
   */
  @Override
  public final void objectFound(int findCode, String result) {
  }

  @Override
  public final void objectNotFound(int findCode) {
  }


  @Override
  public void onDestroyView() {
    // The countdown ends with the view, so it never finishes on a detached fragment.
    if (timerRunning) countDownTimer.cancel();
    timerRunning = false;
    super.onDestroyView();
  }

  public final void startCountdown() {
    // A repeated call while the wait runs returns at once, so a second timer is never started over
    // the first.
    if(timerRunning) return;
    timerRunning = true;
    binding.popupMissionFinish.setVisibility(View.VISIBLE);

    // The default wait is 5 s. extraArgs[0] is in seconds: for example, "10" gives 10000 ms.
    // Non-numeric text throws.
    int time = 5000;
    if (extraArgs != null)
      time = Integer.parseInt(extraArgs[0]) * 1000;
    // Ticks once a second, and onTick shows the whole seconds left using integer division: 4999 ms
    // left shows 4초.
    countDownTimer = new CountDownTimer(time, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        long sec = millisUntilFinished / 1000;
        String str = String.format("%d초", sec);
        binding.textCount.setText(str);
      }

      @Override
      public void onFinish() {
        // On finish the popup hides, the button turns enabled and red, and the flag clears so a
        // later page can start a new wait.
        binding.popupMissionFinish.setVisibility(View.GONE);

        updateButtonState(2);
        timerRunning = false;
      }
    }.start();
  }
}
