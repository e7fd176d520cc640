/*
 * Runs a web-page mission in which each finished page load is classified, a matching guide sheet
 * is chosen, and on the target page a countdown must run out before the complete button is
 * enabled. webPageFinished sets guideType (processOtherPages and objectFound may change it), and
 * showGuide then reads it to build the sliding sheet. The countdown state (countDownStarted,
 * isComplete, currentDuration, trafficUriList) carries over between loads of the timer page and is
 * cleared when any other page loads. The countdown starts only after the user taps OK on the sheet
 * from showTimerGuide; later loads call startCountDown again to cut the remaining time.
 */
package kr.fenletec.mottolib;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import kr.fenletec.mottolib.comm.OnSingleClickListener;
import kr.fenletec.mottolib.databinding.FragmentAdNptrafficBinding;
import kr.fenletec.mottolib.databinding.GuideCommonBinding;
import kr.fenletec.mottolib.dialog.SlidingUpDialog;

public class AdNPTrafficFragment extends AdCrawlingFragment {
    /**
     * Guide kinds; nativeInt is passed to SlidingUpDialog.setGuideType and compared with
     * getGuideType to tell which sheet is open.
     */
    public enum NPTrafficGuides {
        None(0),
        Stores(1),
        More(2),
        Traffic(8),
        Fail(9);

        final int nativeInt;
        NPTrafficGuides(int value) {
            nativeInt = value;
        }

        public int getValue() {
            return nativeInt;
        }
    }

    /**
     * HIDE hides the mission popup, PROGRESS shows it with the countdown and a disabled button,
     * and COMPLETE enables the button.
     */
    public enum TrafficPopupState {
        HIDE, PROGRESS, COMPLETE
    }


    private FragmentAdNptrafficBinding binding;

    private NPTrafficGuides guideType = NPTrafficGuides.None;
    /**
     * Guide last handled by showGuide or showTimerGuide; showTimerGuide opens the timer sheet only
     * when this is not already Traffic.
     */
    private NPTrafficGuides prevGuideType = NPTrafficGuides.None;
    /**
     * True from the first startCountDown until the timer finishes or a page load resets it; later
     * calls then shorten the timer instead of starting it.
     */
    private boolean countDownStarted = false;
    private CountDownTimer timer;
    private Animation fadeInAnim;
    private boolean isSearchMoreButton = false;

    protected SlidingUpDialog<GuideCommonBinding> guideCommDialog;

    /**
     * Repeats callScript(3, 1000) once a second for as long as isSearchMoreButton stays true; each
     * page load clears the flag, which ends the loop.
     */
    private Handler searchMoreHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isSearchMoreButton) {
                callScript(3, 1000);
                searchMoreHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Set when the timer sheet's OK is tapped, so the tip fades in once; showTrafficTip clears it
     * after the first animation.
     */
    private boolean isTipAnimation = false;

    /**
     * URLs already seen during this countdown; only a URL not yet listed shortens the timer.
     */
    private ArrayList<String> trafficUriList = new ArrayList<>();

    /**
     * Remaining countdown time in milliseconds, refreshed on every tick and used as the base for
     * shortening.
     */
    private long currentDuration = 0;
    /**
     * Set when the countdown ends; startCountDown then does nothing and the timer guide is not
     * offered again until a reset.
     */
    private boolean isComplete = false;

    public AdNPTrafficFragment() {
    }

    public static AdNPTrafficFragment newInstance() {
        return new AdNPTrafficFragment();
    }

    /**
     * Shows the timer instruction sheet at most once while prevGuideType stays Traffic, first
     * closing any open sheet; tapping OK shows the progress popup and starts the countdown.
     */
    private void showTimerGuide() {
        if (prevGuideType != NPTrafficGuides.Traffic) {
            guideType = NPTrafficGuides.Traffic;
            prevGuideType = guideType;

            if (guideCommDialog != null && guideCommDialog.isShowing()) {
                guideCommDialog.slidingDown();
            }

            GuideCommonBinding guideBinding = GuideCommonBinding.inflate(getLayoutInflater());
            guideBinding.layoutGuideTraffic.setVisibility(View.VISIBLE);

            guideBinding.btnGuidePlaceTrafficOk.setOnClickListener(v->{
                guideCommDialog.slidingDown();
                processTrafficPopup(TrafficPopupState.PROGRESS);

                isTipAnimation = true;
                startCountDown();
            });

            guideCommDialog = new SlidingUpDialog<>(requireContext(), guideBinding);
            guideCommDialog.setGuideType(guideType.getValue());
            guideCommDialog.show();
        }
    }

    private void startCountDown() {
        if (isComplete) return;

        if (!countDownStarted) {
            countDownStarted = true;
            trafficUriList = new ArrayList<String>();
            trafficUriList.add(currentUrl);

            // extraArgs[0] is read as seconds, and a non-numeric value makes parseInt throw; with
            // no extra args the base is 5000 ms. For example, "30" gives 30000 ms, and
            // currentDuration becomes 30300 ms.
            long duration = extraArgs != null ? ( Integer.parseInt(extraArgs[0]) * 1000) : 5000;
            currentDuration = 300 + duration;
            startTimer(currentDuration);
        } else {
            // 처음 방문한 Url이면 남은 시간을 줄인다
            if (!trafficUriList.contains(currentUrl) && !trafficUriList.contains("/home?")){
                trafficUriList.add(currentUrl);
                // Each newly visited URL removes 9900 ms, but only while more than 10 s remain,
                // and never takes the total below 9900 ms. For example, 25000 becomes 15100, and
                // 15000 becomes 5100, which is then raised to 9900; a time of 10000 or less stays
                // unchanged.
                if (currentDuration > 1000 * 10) {
                    currentDuration = currentDuration - ((1000 * 10) - 100);
                    if (currentDuration < (1000 * 10)) {
                        currentDuration = 1000 * 10 - 100;
                    }
                    startTimer(currentDuration);
                }
            }
        }
    }

    /**
     * Cancels any running timer first so that only one counts down. A duration of zero or less
     * finishes at once, and ticks arrive every second.
     */
    private void startTimer(long duration) {
        if (timer != null) {
            timer.cancel();
        }

        if (duration > 0) {
            timer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onTimerTick(millisUntilFinished);
                }
                @Override
                public void onFinish() {
                    onTimerFinish();
                }
            };
            timer.start();
        } else {
            onTimerFinish();
        }
    }

    private void onTimerTick(long millisUntilFinished) {
        currentDuration = millisUntilFinished;

        // Whole seconds rounded down, so 9900 ms shows "9".
        long second = millisUntilFinished / 1000;
        String strTime = String.format("%d", second);

        // While under 60 s remain, every tick makes the tip visible again, even if a page load hid
        // it.
        if (second < 60) {
            showTrafficTip();
        }

        binding.textCount.setText(strTime);
    }

    /**
     * Leaves the complete button enabled and marks the mission done so that repeat visits don't
     * restart the countdown.
     */
    private void onTimerFinish() {
        processTrafficPopup(TrafficPopupState.COMPLETE);
        hideTrafficTip();
        countDownStarted = false;
        isComplete = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAdNptrafficBinding.inflate(inflater);
        init(binding.webView);

        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        binding.completeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // requestSend blocks repeat taps until it is cleared elsewhere; the host activity
                // must be an AdMissionActivity or the cast throws.
                if (!requestSend) {
                    requestSend = true;
                   ((AdMissionActivity)getActivity()).showProgressBar(true);

                    sendOkRequest();
                }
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
     * Handles pages outside the three DB URLs. Search and Naver pages run helper scripts when
     * joinMethod is 1 or 2; the Naver branch does so only when a keyword can be taken from
     * detailUrls[0].
     */
    public void processOtherPages(MissionPageTypes pageType, String pageUrl) {
        switch (pageType) {
            case GoogleSearch:
                if (joinMethod == 1 || joinMethod == 2) {
                    callScript(1, 500);
                }
                break;
            case NaverHome:
            case NaverMap:
                if (joinMethod == 1 || joinMethod == 2) {
                    String keyword = extractKeywordFromUrl(detailUrls[0]);

                    if (!keyword.isEmpty()) {
                        binding.layoutNhomeSearch.layoutSearchGuide.setVisibility(View.VISIBLE);
                        binding.layoutNhomeSearch.tvSearchKeyword.setText(keyword);

                        callScript(2, 100);
                    }
                }
                break;
            case OurServer:
                break;
            default:
                // Pages containing productKey, or on the Naver mobile map, keep the None guide;
                // any other page sets Fail, and webPageFinished then shows that guide.
                if (!productKey.isEmpty() && pageUrl.contains(productKey)) {
                    break;
                }

                if (pageUrl.contains("https://m.map.naver.com/")) {
                    break;
                }

                // 실패 가이드
                guideType = NPTrafficGuides.Fail;

                break;
        }
    }

    @Override
    public void webPageFinished(String url, long loadingTime) {
        // Loads that take under 300 ms, and any load before detailUrls is set, are ignored
        // entirely.
        if (detailUrls == null || detailUrls.length == 0 || loadingTime < 300) return;

        currentUrl = url;

        boolean isReset = true;
        int delay = 1500;
        int scriptId = 0;
        // Each load starts from a clean slate: no guide, search hint hidden, mission popup hidden,
        // and the search-more loop stopped.
        guideType = NPTrafficGuides.None;
        binding.layoutNhomeSearch.layoutSearchGuide.setVisibility(View.GONE);

        processTrafficPopup(TrafficPopupState.HIDE);
        boolean isShowTip = false;

        MissionPageTypes pageType = getPageType(currentUrl);
        isSearchMoreButton = false;

        if (pageType == MissionPageTypes.DBUrl1 || pageType == MissionPageTypes.DBUrl2 || pageType == MissionPageTypes.DBUrl3) {
            ((AdMissionActivity)getActivity()).visibleTitleBar(true);

            switch (pageType) {
                case DBUrl1:
                    if (joinMethod == 1) {
                        guideType = NPTrafficGuides.Stores;
                        binding.btnGuide.setVisibility(View.VISIBLE);
                        scriptId = 3;
                    } else if (joinMethod == 2) {
                        guideType = NPTrafficGuides.More;
                        binding.btnGuide.setVisibility(View.VISIBLE);
                        scriptId = 3;
                        isSearchMoreButton = true;
                        // Removing pending messages first keeps a reload from running two
                        // search-more loops at once.
                        searchMoreHandler.removeMessages(0);
                        searchMoreHandler.sendEmptyMessageDelayed(0, 500);
                    }
                    break;
                case DBUrl2:
                    if (joinMethod == 1) {
                        binding.btnGuide.setVisibility(View.GONE);
                        processTrafficPopup(TrafficPopupState.PROGRESS);
                        isShowTip = true;

                        // If the countdown is already running, a revisit may shorten it. If it has
                        // not started and is not yet complete, the popup is hidden and the timer
                        // sheet is offered instead. isReset stays false so the countdown survives
                        // this load.
                        if (countDownStarted) {
                            startCountDown();
                        } else if (!isComplete) {
                            processTrafficPopup(TrafficPopupState.HIDE);
                            showTimerGuide();
                            isShowTip = false;
                        }
                        isReset = false;
                    } else if (joinMethod == 2) {
                        delay = 3000;
                        guideType = NPTrafficGuides.Stores;
                        binding.btnGuide.setVisibility(View.VISIBLE);
                        scriptId = 4;

                        // For joinMethod 2 on DBUrl2, a progress indicator stays up until
                        // objectFound or objectNotFound reports request code 21.
                        showProgress();
                    }

                    break;
                case DBUrl3:
                    if (joinMethod == 2) {
                        binding.btnGuide.setVisibility(View.GONE);
                        processTrafficPopup(TrafficPopupState.PROGRESS);
                        isShowTip = true;

                        if (countDownStarted) {
                            startCountDown();
                        } else if (!isComplete) {
                            processTrafficPopup(TrafficPopupState.HIDE);
                            showTimerGuide();
                            isShowTip = false;
                        }
                        isReset = false;
                    }
                    break;
                default:
                    break;
            }

            if (scriptId != 0) {
                callScript(scriptId, delay);
            }
        } else {
            ((AdMissionActivity)requireActivity()).visibleTitleBar(true);

            binding.btnGuide.setVisibility(View.GONE);
            processOtherPages(pageType, url);
        }

        // Loading any page other than the active timer page cancels the countdown and clears
        // completion, so the user loses the progress they made.
        if (isReset) {
            if (countDownStarted) {
                timer.cancel();
                countDownStarted = false;
            }
            isComplete = false;
        }

        // The Stores guide is not opened automatically here; it comes from the guide button or
        // from objectFound.
        if (guideType != NPTrafficGuides.Stores) {
            showGuide();
        }

        if (isShowTip) {
            showTrafficTip();
        } else {
            hideTrafficTip();
        }
    }

    @Override
    public void objectFound(int requestCode, String resultUrls) {
        // Only request code 21 is handled; it ends the progress indicator and opens the Stores
        // guide.
        if (requestCode == 21) {
            hideProgress();

            guideType = NPTrafficGuides.Stores;
            showGuide();
        }
    }

    @Override
    public void objectNotFound(int requestCode) {
        if (requestCode == 21) {
            hideProgress();
        }
    }

    /**
     * A HIDE state, or any other value that is not PROGRESS or COMPLETE, hides the popup.
     */
    public void processTrafficPopup(TrafficPopupState state) {
        switch (state) {
            case PROGRESS:
                binding.popupMissionFinish.setVisibility(View.VISIBLE);
                binding.textCount.setVisibility(View.VISIBLE);
                binding.textDescription.setText(R.string.instagram_traffic_description);
                binding.completeButton.setEnabled(false);
                break;
            case COMPLETE:
                binding.popupMissionFinish.setVisibility(View.VISIBLE);
                binding.textCount.setVisibility(View.GONE);
                binding.textDescription.setText(R.string.instagram_complete_desc);
                binding.completeButton.setEnabled(true);
                break;
            default:
                binding.popupMissionFinish.setVisibility(View.GONE);
                break;
        }
    }

    public void showTrafficTip() {
        binding.popupTrafficTip.setVisibility(View.VISIBLE);

        if (isTipAnimation) {
            binding.popupTrafficTip.startAnimation(fadeInAnim);
            isTipAnimation = false;
        }
    }

    public void hideTrafficTip() {
        binding.popupTrafficTip.setVisibility(View.GONE);
    }

    /**
     * None and Traffic open no sheet. An open Fail sheet is left in place, so a later guide cannot
     * replace it. Any other open sheet is closed and a new one built with only the matching layout
     * shown. prevGuideType is updated even when nothing is shown.
     */
    public void showGuide() {
        if (guideType != NPTrafficGuides.None && guideType != NPTrafficGuides.Traffic) {
            if (guideCommDialog != null && guideCommDialog.isShowing()) {
                if (guideCommDialog.getGuideType() == NPTrafficGuides.Fail.getValue()) return;

                guideCommDialog.slidingDown();
            }

            GuideCommonBinding guideBinding = GuideCommonBinding.inflate(getLayoutInflater());

            if (guideType == NPTrafficGuides.Stores) {
                guideBinding.layoutGuideGoodsList.setVisibility(View.VISIBLE);

                guideBinding.btnGuideOk4.setOnClickListener(v->{
                    guideCommDialog.slidingDown();
                });

                guideBinding.btnGuideCancel4.setOnClickListener(v->{
                    guideCommDialog.slidingDown();
                });
            } else if (guideType == NPTrafficGuides.More) {
                guideBinding.layoutGuidePlaceMore.setVisibility(View.VISIBLE);

                guideBinding.btnGuidePlaceMoreOk.setOnClickListener(v->{
                    guideCommDialog.slidingDown();
                });
                guideBinding.btnGuidePlaceMoreCancel.setOnClickListener(v->{
                    guideCommDialog.slidingDown();
                });
            } else if (guideType == NPTrafficGuides.Fail) {
                guideBinding.layoutGuideFail.setVisibility(View.VISIBLE);

                // The Fail sheet's OK button leaves the page through goBack, which also closes the
                // sheet.
                guideBinding.btnGuideFailOk.setOnClickListener(v->{
                    goBack();
                });
            }

            guideCommDialog = new SlidingUpDialog<>(getContext(), guideBinding);
            guideCommDialog.setGuideType(guideType.getValue());
            guideCommDialog.show();
        }
        prevGuideType = guideType;
    }

    @Override
    public boolean goBack() {
        // Closes any sheet before the parent handles the back action, so the sheet does not
        // outlive the page.
        if (guideCommDialog != null) {
            guideCommDialog.slidingDown();
        }
        return super.goBack();
    }

    @Override
    public void onDestroyView() {
        // Stops the search-more loop and the countdown so their callbacks don't touch the binding
        // once the view is destroyed.
        isSearchMoreButton = false;
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }
}
