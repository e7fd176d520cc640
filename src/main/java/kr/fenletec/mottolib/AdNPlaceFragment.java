/*
 * Runs the place mission screen. It inflates the layout, hands its WebView to
 * AdCrawlingFragment.init, and handles each finished page load by classifying the URL and choosing
 * a guide type and a script with a delay, then calling showGuide. Script results with code 11
 * arrive through objectFound or objectNotFound and, 300 ms later, flip enableSave and switch the
 * bottom bar between gray and red. Tapping the finish bar sends the OK request only while
 * enableSave is true and no request is in flight. Guides open in one of two sliding dialogs,
 * chosen by guide type, and showGuide dismisses both before it opens a new one.
 */
package kr.fenletec.mottolib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import kr.fenletec.mottolib.comm.OnSingleClickListener;
import kr.fenletec.mottolib.databinding.FragmentAdNplaceBinding;
import kr.fenletec.mottolib.databinding.GuideCommonBinding;
import kr.fenletec.mottolib.databinding.GuideNplaceBinding;
import kr.fenletec.mottolib.dialog.SlidingUpDialog;

public class AdNPlaceFragment extends AdCrawlingFragment {

    // bindings
    protected FragmentAdNplaceBinding binding;

    // members
    protected boolean enableSave = false;
    /**
     * Set once the bookmark page loads; after that, DBUrl2 and DBUrl3 no longer set the PlaceMain
     * guide.
     */
    protected boolean visitBookmark = false;

    /**
     * Reset to None at the start of each handled load, then chosen by page type and read by
     * showGuide.
     */
    protected NPlaceGuides guideType = NPlaceGuides.None;
    protected NPlaceGuides prevGuideType = NPlaceGuides.None;
    /**
     * The int values are stored on the dialogs through setGuideType and compared with
     * getGuideType, so dialogs are matched by these numbers, for example Fail 9 and More 11.
     */
    public enum NPlaceGuides {
        None(0),
        Login(1),
        PlaceMain(2),
        PlaceShare(3),
        BlogMain(4),
        Stores(5),
        Fail(9),
        More(11);

        final int nativeInt;
        NPlaceGuides(int value) {
            nativeInt = value;
        }
        public int getValue() {
            return nativeInt;
        }
    }

    // guide dialogs
    protected SlidingUpDialog<GuideNplaceBinding> guideDialog;
    /**
     * Holds the Login, Stores, More and Fail guides; guideDialog holds PlaceMain, PlaceShare and
     * BlogMain.
     */
    protected SlidingUpDialog<GuideCommonBinding> guideCommDialog;

    public static AdNPlaceFragment newInstance() {
        return new AdNPlaceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAdNplaceBinding.inflate(inflater);
        // The WebView goes to the parent's init before the listeners are set.
        super.init(binding.webView);

        binding.layoutMissionFinish.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Both flags flip before sendOkRequest, so a second tap does nothing;
                // responseReceived sets enableSave back to true when the parent reports failure.
                if (enableSave && !requestSend) {
                    enableSave = false;
                    requestSend = true;
                    ((AdMissionActivity) getActivity()).showProgressBar(true);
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

    @Override
    public boolean responseReceived(int mdFlag, String title, String errMsg) {
        // On failure enableSave returns to true so the finish bar can be tapped again; success
        // leaves it false.
        if (!super.responseReceived(mdFlag, title, errMsg)) {
            enableSave = true;
            return false;
        }
        return true;
    }

    /**
     * Handles page types outside the DB and bookmark set, and the blog fragment calls it too.
     * GoogleSearch runs script 1 after 500 ms, and NaverMap or NaverHome run script 2 after 100 ms
     * once the keyword is shown. Any unmatched type sets Fail, unless the URL contains the product
     * key or the mobile map address.
     */
    public void processOtherPages(MissionPageTypes currentType, String url) {
        switch (currentType) {
            case NaverLogin: {
                // for NaverLogin page
                guideType = NPlaceGuides.Login;
                binding.btnGuide.setVisibility(View.VISIBLE);
                binding.layoutMissionFinish.setVisibility(View.GONE);
            }
            break;

            case GoogleSearch: {
                // for GoogleSearch page
                if (joinMethod == 1 || joinMethod == 2) {
                    callScript(1, 500); // search
                }
            }
            break;

            case NaverMap:
            case NaverHome: {
                // for NaverMap and NaverHome page
                if (joinMethod == 1 || joinMethod == 2) {
                    // Both webPageFinished methods return before reaching here when detailUrls is
                    // empty, so index 0 exists; an empty keyword ends the method with no search
                    // guide and no script.
                    String keyword = extractKeywordFromUrl(super.detailUrls[0]);
                    if (keyword.isEmpty())
                        return;

                    binding.layoutNhomeSearch.layoutSearchGuide.setVisibility(View.VISIBLE);
                    binding.layoutNhomeSearch.tvSearchKeyword.setText(keyword);
                    callScript(2, 100); // search
                }
            }
            break;

            case OurServer: {
                // none
            }
            break;

            default: {
                // pages containing the product key
                if (!super.productKey.isEmpty() && url.contains(super.productKey))
                    return;

                // for NaverMap page
                if (url.contains("https://m.map.naver.com/"))
                    return;

                // Only sets the type; the caller's showGuide then opens the Fail dialog.
                guideType = NPlaceGuides.Fail;
            }
            break;
        }
    }

    @Override
    public void webPageFinished(String url, long elapsedTime) {

        if (this.detailUrls == null || this.detailUrls.length == 0)
            return;

        // Loads that finish in under 300 ms change no state and open no guide.
        if (elapsedTime < 300)
            return;

        super.currentUrl = url;
        guideType = NPlaceGuides.None;

        // 페이지 초기화
        binding.layoutNhomeSearch.layoutSearchGuide.setVisibility(View.GONE);
        binding.layoutMissionFinish.setVisibility(View.GONE);

        MissionPageTypes currentType = getPageType(super.currentUrl); // url
        isSearchMoreButton = false;
        if (currentType == MissionPageTypes.DBUrl1 || currentType == MissionPageTypes.DBUrl2 || currentType == MissionPageTypes.DBUrl3
             || currentType == MissionPageTypes.PlaceBookmark) {
            // for DBUrl1~3, PlaceBookmark page
            ((AdMissionActivity) getActivity()).visibleTitleBar(true);
            binding.btnGuide.setVisibility(View.GONE);
            int callScriptId = 0;
            int delayTime = 700;

            switch (currentType) {
                case DBUrl1: {
                    // DBUrl1 waits 1500 ms here, where the blog fragment keeps the 700 ms default.
                    delayTime = 1500;
                    guideType = NPlaceGuides.Stores;
                    if (super.joinMethod == 1) {
                        callScriptId = 3;
                    } else if (super.joinMethod == 2) {
                        guideType = NPlaceGuides.More;
                        binding.btnGuide.setVisibility(View.VISIBLE);
                        callScriptId = 3;
                        isSearchMoreButton = true;
                        searchMoreHandler.removeMessages(0);
                        searchMoreHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
                break;

                case DBUrl2: {
                    if (super.joinMethod == 1) {
                        // PlaceMain appears only before the bookmark page has been visited; the
                        // finish bar starts gray (state 1) until a code 11 result turns it red.
                        if (!visitBookmark)
                            guideType = NPlaceGuides.PlaceMain;
                        callScriptId = 5;
                        delayTime = 1400;
                        binding.layoutMissionFinish.setVisibility(View.VISIBLE);
                        switchOkButton(1);
                    }
                    else if (super.joinMethod == 2) {
                        guideType = NPlaceGuides.Stores;
                        binding.btnGuide.setVisibility(View.VISIBLE);
                        callScriptId = 4;
                        delayTime = 3000;
                    }
                }
                break;

                case DBUrl3: {
                    // DBUrl3 does the same final-page work as DBUrl2 but only for joinMethod 2.
                    if (super.joinMethod == 2) {
                        if (!visitBookmark)
                            guideType = NPlaceGuides.PlaceMain;
                        callScriptId = 5;
                        delayTime = 1400;
                        binding.layoutMissionFinish.setVisibility(View.VISIBLE);
                        switchOkButton(1);
                    }
                }
                break;

                case PlaceBookmark: {
                    // Only records the visit; guideType stays None, so no button, no script and no
                    // guide follow.
                    visitBookmark = true;
                }
                break;
            }

            if (guideType != NPlaceGuides.None)
                binding.btnGuide.setVisibility(View.VISIBLE);
            if (callScriptId != 0)
                callScript(callScriptId, delayTime);

        } else {
            // for Other pages (NaverLogin, NaverMap, GoogleSearch, NaverHome, BackwardSearch)
            FragmentActivity activity = getActivity();
            // requireActivity would throw on a detached fragment, so the load is dropped when
            // there is no activity.
            if(activity == null) return;

            ((AdMissionActivity) requireActivity()).visibleTitleBar(true);
            binding.btnGuide.setVisibility(View.GONE);
            processOtherPages(currentType, currentUrl);
        }

        // Called after every handled load; with None it only records prevGuideType.
        showGuide();
    }

    @Override
    public void objectFound(int findCode, String className) {
        switch (findCode) {
            case 11:
                // Applied 300 ms later, on the main thread, unless the view is destroyed first.
                handler.postDelayed(() -> {
                    enableSave = true;
                    switchOkButton(2);
                }, 300);
                break;
        }
    }

    @Override
    public void objectNotFound(int findCode) {
        switch (findCode) {
            case 11:
                // Mirrors code 11 in objectFound: after 300 ms saving is disabled and the bar goes
                // back to gray.
                handler.postDelayed(() -> {
                    enableSave = false;
                    switchOkButton(1);
                }, 300);
                break;
        }
    }

    /**
     * Both states hide the alarm bar; state 1 shows the save bar on gray, state 2 shows the OK
     * text on red, and other values change nothing.
     */
    public void switchOkButton(int state) {
        if (state == 1) {
            binding.bottomBarSave.setVisibility(View.VISIBLE);
            binding.bottomBarAlarm.setVisibility(View.GONE);
            binding.tvMissionOk.setVisibility(View.GONE);
            binding.layoutMissionFinish.setBackgroundColor(getContext().getColor(R.color.base_gray));
        }
        else if (state == 2) {
            binding.bottomBarSave.setVisibility(View.GONE);
            binding.bottomBarAlarm.setVisibility(View.GONE);
            binding.tvMissionOk.setVisibility(View.VISIBLE);
            binding.layoutMissionFinish.setBackgroundColor(getContext().getColor(R.color.base_red));
        }
    }

    /**
     * Place and blog types use GuideNplaceBinding, and the rest use GuideCommonBinding. If a
     * dialog of the same type is already showing, the method returns before prevGuideType is set.
     * Otherwise both dialogs are dismissed and a new one is shown. For example, with Stores (5)
     * showing and guideType now More (11), the values differ, so Stores closes and More opens.
     */
    public void showGuide() {
        if (guideType != NPlaceGuides.None) {
            // While a Fail dialog is showing, no other guide replaces it.
            if (guideCommDialog != null && guideCommDialog.isShowing()) {
                if (guideCommDialog.getGuideType() == NPlaceGuides.Fail.getValue())
                    return;
            }

            if (guideType == NPlaceGuides.PlaceMain || guideType == NPlaceGuides.PlaceShare || guideType == NPlaceGuides.BlogMain) {
                GuideNplaceBinding binding = GuideNplaceBinding.inflate(getLayoutInflater());
                if (guideType == NPlaceGuides.PlaceMain) {
                    binding.layoutGuidePlaceSave.setVisibility(View.VISIBLE);
                    binding.btnGuideOk2.setOnClickListener(view -> { guideDialog.slidingDown(); });
                    binding.btnGuideCancel2.setOnClickListener(view -> { guideDialog.slidingDown(); });
                } else if (guideType == NPlaceGuides.PlaceShare) {
                    binding.layoutGuideBlog1.setVisibility(View.VISIBLE);
                    binding.btnGuideBlogOk1.setOnClickListener(view -> { guideDialog.slidingDown(); });
                    binding.btnGuideBlogCancel1.setOnClickListener(view -> { guideDialog.slidingDown(); });
                } else if (guideType == NPlaceGuides.BlogMain) {
                    binding.layoutGuideBlog2.setVisibility(View.VISIBLE);
                    binding.btnGuideBlogOk2.setOnClickListener(view -> { guideDialog.slidingDown(); });
                    binding.btnGuideBlogCancel2.setOnClickListener(view -> { guideDialog.slidingDown(); });
                }
                // Create Dialog
                if (guideDialog != null && guideDialog.isShowing() && guideDialog.getGuideType() == guideType.getValue())
                    return;
                // Dismissing both dialogs means a guide of either kind closes before the new one
                // opens.
                if (guideCommDialog != null) guideCommDialog.dismiss();
                if (guideDialog != null) guideDialog.dismiss();
                guideDialog = new SlidingUpDialog<GuideNplaceBinding>(getContext(), binding);
                guideDialog.setGuideType(guideType.getValue());
                guideDialog.show();

            } else {
                GuideCommonBinding binding = GuideCommonBinding.inflate(getLayoutInflater());
                if (guideType == NPlaceGuides.Login) {
                    binding.layoutGuideLogin.setVisibility(View.VISIBLE);
                    binding.btnGuideOk1.setOnClickListener((view) -> { guideCommDialog.slidingDown(); });

                } else if (guideType == NPlaceGuides.Stores) {
                    binding.layoutGuideGoodsList.setVisibility(View.VISIBLE);
                    binding.btnGuideOk4.setOnClickListener((view) -> { guideCommDialog.slidingDown(); });
                    binding.btnGuideCancel4.setOnClickListener(view -> { guideCommDialog.slidingDown(); });
                } else if (guideType == NPlaceGuides.More) {
                    binding.layoutGuidePlaceMore.setVisibility(View.VISIBLE);
                    binding.btnGuidePlaceMoreOk.setOnClickListener((view) -> { guideCommDialog.slidingDown(); });
                    binding.btnGuidePlaceMoreCancel.setOnClickListener((view) -> { guideCommDialog.slidingDown(); });
                } else if (guideType == NPlaceGuides.Fail) {
                    binding.layoutGuideFail.setVisibility(View.VISIBLE);
                    // Closes the dialog and leaves the page through goBack, which also slides down
                    // both dialogs.
                    binding.btnGuideFailOk.setOnClickListener((view) -> {
                        guideCommDialog.slidingDown();
                        goBack();
                    });
                }
                // Create Dialog
                if (guideCommDialog != null && guideCommDialog.isShowing() && guideCommDialog.getGuideType() == guideType.getValue())
                    return;
                if (guideCommDialog != null) guideCommDialog.dismiss();
                if (guideDialog != null) guideDialog.dismiss();
                guideCommDialog = new SlidingUpDialog<GuideCommonBinding>(getContext(), binding);
                guideCommDialog.setGuideType(guideType.getValue());
                guideCommDialog.show();
            }
        }
        // Skipped by every early return above, so it records the last type that reached this
        // point.
        prevGuideType = guideType;
    }

    @Override
    public boolean goBack() {
        if (guideDialog != null)
            guideDialog.slidingDown();
        if (guideCommDialog != null)
            guideCommDialog.slidingDown();
        return super.goBack();
    }

    @Override
    public void onDestroyView() {
        // Stops the more-button loop at its next tick once the view is gone.
        isSearchMoreButton = false;
        super.onDestroyView();
    }

    // Handler
    private boolean isSearchMoreButton = false;
    /**
     * Main-looper loop: while the flag is true, each tick runs script 3 with a 1000 ms delay and
     * reschedules itself one second later; clearing the flag ends it at the next tick.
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
}
