/*
 * Drives a web-view mission: each accepted page load is classified by getPageType, which picks a
 * guide type and may queue a delayed script command. Script results come back through objectFound
 * and objectNotFound. These callbacks flip enableSave and redraw the bottom finish bar through
 * switchOkButton. The finish bar sends the completion request only while enableSave is true and no
 * request is pending, and a failed response arms it again. guideType is shared state read by
 * showGuide. The last guide is held back until the alarm check reports, and then showFinalGuide
 * picks Alarm or Save.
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

public class AdNPlaceAlarmSaveFragment extends AdCrawlingFragment {

    /**
     * Creates the fragment with no arguments bundle, so every flag starts from its field default.
     */
    public static AdNPlaceAlarmSaveFragment newInstance() {
        return new AdNPlaceAlarmSaveFragment();
    }
    protected FragmentAdNplaceBinding binding;    //상속하는 자식 class에서 사용하기 위해
    protected boolean enableSave = false;    //true일 때만 완료 버튼으로 요청을 보냄
    protected boolean visitBookmark = false;    //찜하기 방문 여부 유무 (찜하기 방문 후 알람페이지 도착시 가이드창을 보여주기 위함)
    private boolean isAlarm = false, isShowLastGuide = false;    //찜하기 알림받기 on/off 체크하는 변수, 스퀘어 미션 마지막 페이지일 경우 true (가이드창을 항상 마지막에 보여주기 위함)
    /**
     * The int codes are what SlidingUpDialog stores through setGuideType, and showGuide compares a
     * dialog's type against getValue(). The codes are not contiguous, so compare by value, not by
     * ordinal.
     */
    public enum NPlaceGuides {
        None(0),
        Login(1),
        PlaceMain(2),
        PlaceShare(3),
        BlogMain(4),
        Stores(5),
        Fail(9),
        More(11),
        Alarm(13),
        Save(15);
        final int nativeInt;

        NPlaceGuides(int value) {
            this.nativeInt = value;
        }
        public int getValue() {
            return this.nativeInt;
        }
    }
    /**
     * Reset to None by each accepted page load, then set by the page type or a script result
     * before showGuide reads it.
     */
    protected NPlaceGuides guideType = NPlaceGuides.None;
    protected NPlaceGuides prevGuideType = NPlaceGuides.None;
    /**
     * showGuide dismisses both dialogs before it creates either one.
     */
    protected SlidingUpDialog<GuideNplaceBinding> guideDialog;
    protected SlidingUpDialog<GuideCommonBinding> guideCommDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without a parent container, and init gets the web view here,
        // before any page can finish loading.
        binding = FragmentAdNplaceBinding.inflate(inflater);

        init(binding.webView);  	//binding에 webview를 넘겨주고 초기화 작업을 함
        // Both checks guard against a double submission: enableSave is cleared and requestSend is
        // set before the request goes out, so a second tap does nothing until responseReceived
        // arms saving again after a failure.
        binding.layoutMissionFinish.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (enableSave) {
                    if (!requestSend) {
                        enableSave = false;
                        requestSend = true;
                        ((AdMissionActivity)getActivity()).showProgressBar(true);
                        sendOkRequest();
                    }
                }
            }
        });

        binding.btnGuide.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showGuide();
            }
        });

        return binding.getRoot();   //인플레이스된 뷰가 리턴됨.
    }

    @Override
    public boolean responseReceived(int status, String title, String message) {
        if (!super.responseReceived(status, title, message)) {
            enableSave = true;
            return false;
        }
        return true;
    }

    /**
     * Handles every page type other than the three DBUrl types and PlaceBookmark. Only joinMethod
     * 1 or 2 triggers scripts, so any other value leaves the search pages alone.
     */
    public void processOtherPages(MissionPageTypes pageType, String url) {
        switch (pageType) {
            case GoogleSearch:
                if (joinMethod == 1 || joinMethod == 2)
                    callScript(1, 500); //검색 결과 더보기 버튼 찾기.
                break;
            case NaverHome:
            case NaverMap:
                if (joinMethod == 1 || joinMethod == 2) {
                    // The keyword comes from the first detail URL. When it is empty, the search
                    // hint stays hidden and no script runs.
                    String keyword = extractKeywordFromUrl(detailUrls[0]);
                    if (!keyword.isEmpty()) {
                        binding.layoutNhomeSearch.layoutSearchGuide.setVisibility(View.VISIBLE);
                        binding.layoutNhomeSearch.tvSearchKeyword.setText(keyword);
                        callScript(2, 100);
                    }
                }
                break;
            case NaverLogin:
                guideType = NPlaceGuides.Login;
                binding.btnGuide.setVisibility(View.VISIBLE);
                binding.layoutMissionFinish.setVisibility(View.GONE);
                break;
            case OurServer:
                break;
            default:
                // 각 미션별 자기측 url(상품주소)이 아닐 경우
                if (!productKey.isEmpty() && url.contains(productKey)) break;
                if (url.contains("https://m.map.naver.com/")) break;
                // The Fail guide is then shown by webPageFinished, unless a last guide is pending,
                // and its OK button also navigates back.
                guideType = NPlaceGuides.Fail;
                break;
        }
    }

    @Override
    public void webPageFinished(String url, long loadTime) {
        // A load is ignored when there are no detail URLs or when loadTime is under 300; the
        // previous guide and bars then stay as they were.
        if (detailUrls == null || detailUrls.length == 0 || loadTime < 300) return;

        currentUrl = url;
        // Each accepted load starts with no guide and a hidden finish bar. Only a later
        // objectFound or objectNotFound call makes the bar visible again.
        guideType = NPlaceGuides.None;
        binding.layoutNhomeSearch.layoutSearchGuide.setVisibility(View.GONE);
        binding.layoutMissionFinish.setVisibility(View.GONE);

        // scriptCommand 0 means no script is queued; delay is passed to callScript with the chosen
        // command.
        int delay = 700, scriptCommand = 0;

        MissionPageTypes pageType = getPageType(currentUrl);
        // Stops the repeating search loop on every load; only the DBUrl1 path with joinMethod 2
        // starts it again.
        isSearchMoreButton = false;
        if (pageType == MissionPageTypes.DBUrl1 || pageType == MissionPageTypes.DBUrl2 || pageType == MissionPageTypes.DBUrl3 || pageType == MissionPageTypes.PlaceBookmark) {
            ((AdMissionActivity)getActivity()).visibleTitleBar(true);
            binding.btnGuide.setVisibility(View.GONE);
            switch (pageType) {
                case PlaceBookmark:
                    visitBookmark = true;  //찜하기 창 방문 시, true
                    break;
                case DBUrl1:
                    // With joinMethod 1 this leaves Stores with command 3 after 1500. With
                    // joinMethod 2 the guide becomes More and the repeating loop also starts.
                    delay = 1500;
                    guideType = NPlaceGuides.Stores;
                    if (joinMethod == 1) {
                        scriptCommand = 3;	//더보기 버튼 찾기.
                    } else if (joinMethod == 2) {
                        guideType = NPlaceGuides.More;
                        binding.btnGuide.setVisibility(View.VISIBLE);
                        scriptCommand = 3;
                        //더보기 버튼을 반복해서 찾도록 함
                        isSearchMoreButton = true;
                        // A pending tick is cleared first, so repeated loads of this page do not
                        // start parallel loops.
                        searchMoreHandler.removeMessages(0);
                        searchMoreHandler.sendEmptyMessageDelayed(0, 500);
                    }
                    break;
                case DBUrl2:
                    if (joinMethod == 1) {
                        // The two branches queue the same command 5 after 1400; they differ only
                        // in whether a final guide waits for the alarm result.
                        if (!visitBookmark) {	//찜하기 창 방문하지 않은 경우만 isShowLastGuide = true
                            guideType = NPlaceGuides.Alarm;
                            // Setting isShowLastGuide skips the showGuide call at the end of this
                            // method. The guide appears only when result 1000 arrives through
                            // either callback and showFinalGuide runs.
                            isShowLastGuide = true;
                            delay = 1400;
                            scriptCommand = 5;
                        } else {
                            delay = 1400;
                            scriptCommand = 5;
                        }
                    }
                    else if (joinMethod == 2) {
                        guideType = NPlaceGuides.Stores;
                        binding.btnGuide.setVisibility(View.VISIBLE);
                        delay = 3000;
                        scriptCommand = 4;
                        // The progress shown here is hidden by result 21 in either callback.
                        showProgress();
                    }
                    break;
                case DBUrl3:
                    if (joinMethod == 2) {
                        if (!visitBookmark) {	//찜하기 창 방문하지 않은 경우만 isShowLastGuide = true
                            guideType = NPlaceGuides.Alarm;
                            isShowLastGuide = true;
                            delay = 1400;
                            scriptCommand = 5;
                        } else {
                            delay = 1400;
                            scriptCommand = 5;
                        }
                    }
                    break;
                default:
                    break;
            }
            // PlaceBookmark keeps guideType None, so the guide button stays hidden on that page.
            if (guideType != NPlaceGuides.None) binding.btnGuide.setVisibility(View.VISIBLE);

            if (scriptCommand != 0) callScript(scriptCommand, delay);
        }
        else {
            FragmentActivity activity = getActivity();
            // Returns before touching any view when the fragment is detached.
            if (activity == null) return;
            ((AdMissionActivity) activity).visibleTitleBar(true);
            binding.btnGuide.setVisibility(View.GONE);	//가이드창 버튼 안 보여주도록
            processOtherPages(pageType, url);
        }

        //Stores 가이드와 마지막 가이드 대기 중인 경우를 제외하고 페이지 url 변경시 가이드창이 보여질 수 있도록함
        if (guideType != NPlaceGuides.Stores && !isShowLastGuide) {
            // For example, DBUrl2 with joinMethod 2 sets Stores, so no guide appears here; it
            // waits for result 21 in objectFound.
            showGuide();
        }
    }
    /**
     * Controls the repeating search loop; it is cleared by each accepted load unless DBUrl1 with
     * joinMethod 2 starts the loop again, and by onDestroyView.
     */
    private boolean isSearchMoreButton = false;
    /**
     * Runs on the main looper. The first tick comes 500 after the DBUrl1 load, and each tick
     * queues command 3 after 1000 and schedules itself 1000 later, so the script repeats about
     * once per second while the flag stays true.
     */
    private Handler searchMoreHandler = new Handler(Looper.getMainLooper()) {
	    public void handleMessage(@NonNull Message msg) {
            if (isSearchMoreButton) {
                callScript(3, 1000);
                searchMoreHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void objectFound(int commandId, String idName) {
        switch (commandId) {
            case 21:
                hideProgress();
                guideType = NPlaceGuides.Stores;
                showGuide();
                break;
            case 11:
                //'저장'버튼 안으로 진입
                handler.postDelayed(() -> {
                    enableSave = true;
                    switchOkButton(3);
                }, 50);
                break;
            case 501:
                handler.postDelayed(() -> {
                    enableSave = false;
                    switchOkButton(2);
                }, 50);
                break;
            case 601:
                handler.postDelayed(() -> {
                    enableSave = false;
                    switchOkButton(1);
                }, 50);
                break;

            case 1000:
                // Records the alarm state for showFinalGuide. The final guide shows only if one is
                // pending, so a result 1000 without it changes nothing visible.
                isAlarm = true;
                if (isShowLastGuide) showFinalGuide();
                break;
        }
    }
    @Override
    public void objectNotFound(int commandId) {
        switch (commandId) {
            case 21:
                hideProgress();
                break;
            case 11:
            case 501:
                // A missing 11 or 501 target falls back to state 1 with saving disabled.
                handler.postDelayed(() -> {
                    enableSave = false;
                    switchOkButton(1);
                }, 50);
                break;
            case 1000:
                //알림설정 on/ off
                isAlarm = false;
                if (isShowLastGuide) showFinalGuide();
                break;
        }
    }
    /**
     * State 1 shows the alarm bar and state 2 the save bar, both on gray. State 3 shows the OK
     * text on the main color. Any other value only makes the bar visible and keeps its children as
     * they were. Needs an attached context for the colors.
     */
    public void switchOkButton(int state) {
        binding.layoutMissionFinish.setVisibility(View.VISIBLE);
        if (state == 1) {
            binding.bottomBarAlarm.setVisibility(View.VISIBLE);
            binding.bottomBarSave.setVisibility(View.GONE);
            binding.tvMissionOk.setVisibility(View.GONE);
            binding.layoutMissionFinish.setBackgroundColor(getContext().getColor(R.color.colorGrayCD));
        } else if (state == 2) {
            binding.bottomBarAlarm.setVisibility(View.GONE);
            binding.bottomBarSave.setVisibility(View.VISIBLE);
            binding.tvMissionOk.setVisibility(View.GONE);
            binding.layoutMissionFinish.setBackgroundColor(getContext().getColor(R.color.colorGrayCD));
        } else if (state == 3) {
            binding.bottomBarAlarm.setVisibility(View.GONE);
            binding.bottomBarSave.setVisibility(View.GONE);
            binding.tvMissionOk.setVisibility(View.VISIBLE);
            binding.layoutMissionFinish.setBackgroundColor(getContext().getColor(R.color.colorMain1));
        }
    }

    public void showGuide() {
        // When the Fail common dialog is visible, every other guide is blocked, so a later page
        // load cannot replace the fail message.
        if (guideType != NPlaceGuides.None) {
            if (guideCommDialog != null && guideCommDialog.isShowing() && guideCommDialog.getGuideType() == NPlaceGuides.Fail.getValue()) return;
            if (guideType == NPlaceGuides.PlaceMain || guideType == NPlaceGuides.PlaceShare || guideType == NPlaceGuides.Alarm || guideType == NPlaceGuides.Save || guideType == NPlaceGuides.BlogMain) {
                GuideNplaceBinding dlgNplaceBinding = GuideNplaceBinding.inflate(getLayoutInflater());
                if (guideType == NPlaceGuides.Save) {
                    dlgNplaceBinding.layoutGuidePlaceSave.setVisibility(View.VISIBLE);
                    // Each button reads the guideDialog field when clicked, which by then holds
                    // the dialog built below.
                    dlgNplaceBinding.btnGuideOk2.setOnClickListener(view -> guideDialog.slidingDown());
                    dlgNplaceBinding.btnGuideCancel2.setOnClickListener(view -> guideDialog.slidingDown());
                } else if (guideType == NPlaceGuides.Alarm) {
                    dlgNplaceBinding.layoutGuidePlaceAlarm.setVisibility(View.VISIBLE);
                    dlgNplaceBinding.btnGuideOk3.setOnClickListener(view -> guideDialog.slidingDown());
                    dlgNplaceBinding.btnGuideCancel3.setOnClickListener(view -> guideDialog.slidingDown());
                } else if (guideType == NPlaceGuides.PlaceShare) {
                    dlgNplaceBinding.layoutGuideBlog1.setVisibility(View.VISIBLE);
                    dlgNplaceBinding.btnGuideBlogOk1.setOnClickListener(view -> guideDialog.slidingDown());
                    dlgNplaceBinding.btnGuideBlogCancel1.setOnClickListener(view -> guideDialog.slidingDown());
                } else if (guideType == NPlaceGuides.BlogMain) {
                    dlgNplaceBinding.layoutGuideBlog2.setVisibility(View.VISIBLE);
                    dlgNplaceBinding.btnGuideBlogOk2.setOnClickListener(view -> guideDialog.slidingDown());
                    dlgNplaceBinding.btnGuideBlogCancel2.setOnClickListener(view -> guideDialog.slidingDown());
                }
                // If a dialog of the same type is already showing, the binding just inflated is
                // dropped and the existing dialog stays.
                if (guideDialog != null && guideDialog.isShowing() && guideDialog.getGuideType() == guideType.getValue()) return;
                // Both dialogs are dismissed so a place guide never sits on top of a common guide.
                if (guideCommDialog != null) guideCommDialog.dismiss();
                if (guideDialog != null) guideDialog.dismiss();
                guideDialog = new SlidingUpDialog<GuideNplaceBinding>(getContext(), dlgNplaceBinding);
                guideDialog.setGuideType(guideType.getValue());
                guideDialog.show();

            } else {
                GuideCommonBinding dlgCommBinding = GuideCommonBinding.inflate(getLayoutInflater());
                if (guideType == NPlaceGuides.Login) {		//login guide
                    dlgCommBinding.layoutGuideLogin.setVisibility(View.VISIBLE);
                    dlgCommBinding.btnGuideOk1.setOnClickListener(view -> guideCommDialog.slidingDown());
                } else if (guideType == NPlaceGuides.Stores) {
                    dlgCommBinding.layoutGuideGoodsList.setVisibility(View.VISIBLE);
                    dlgCommBinding.btnGuideOk4.setOnClickListener(view -> guideCommDialog.slidingDown());
                    dlgCommBinding.btnGuideCancel4.setOnClickListener(view -> guideCommDialog.slidingDown());
                } else  if (guideType == NPlaceGuides.More) {
                    dlgCommBinding.layoutGuidePlaceMore.setVisibility(View.VISIBLE);
                    dlgCommBinding.btnGuidePlaceMoreOk.setOnClickListener(view -> guideCommDialog.slidingDown());
                    dlgCommBinding.btnGuidePlaceMoreCancel.setOnClickListener(view -> guideCommDialog.slidingDown());
                } else if (guideType == NPlaceGuides.Fail) {
                    dlgCommBinding.layoutGuideFail.setVisibility(View.VISIBLE);
                    dlgCommBinding.btnGuideFailOk.setOnClickListener(view -> {
                        // Closes the dialog and then calls the overridden goBack, which slides
                        // both dialogs down before it delegates.
                        guideCommDialog.slidingDown();
                        goBack();
                    });
                }
                // Same rule as the place branch: a common dialog of the same type that is already
                // showing is kept.
                if (guideCommDialog != null && guideCommDialog.isShowing() && guideCommDialog.getGuideType() == guideType.getValue()) return;
                if (guideCommDialog != null) guideCommDialog.dismiss();
                if (guideDialog != null) guideDialog.dismiss();
                guideCommDialog = new SlidingUpDialog<GuideCommonBinding>(getContext(), dlgCommBinding);
                guideCommDialog.setGuideType(guideType.getValue());
                guideCommDialog.show();
            }
        }
        // Reached whenever no early return fired, including when guideType is None.
        prevGuideType = guideType;
    }
    //큰 모달창이 있을 때 없애고 goBack하도록
    @Override
    public boolean goBack() {
        if (guideDialog != null) {
            guideDialog.slidingDown();
        }
        if (guideCommDialog != null) {
            guideCommDialog.slidingDown();
        }
        return super.goBack();
    }
    //알림 설정 여부에 따라 마지막 가이드(알림 또는 저장)를 보여줌
    private void showFinalGuide() {
        // Cleared first so that a second result 1000 does not show the final guide again. For
        // example, with isAlarm true the Alarm guide is shown; otherwise the Save guide is shown.
        isShowLastGuide = false;
        if (isAlarm) guideType = NPlaceGuides.Alarm;
        else guideType = NPlaceGuides.Save;
        showGuide();
    }
    @Override
    public void onDestroyView() {
        // After this, a tick already queued still fires once but does nothing, because
        // handleMessage checks the flag.
        isSearchMoreButton = false;
        super.onDestroyView();
    }
}
