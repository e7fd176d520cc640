/*
 * Runs the blog variant of the place mission. On each finished page load it classifies the URL
 * with getPageType, then picks a guide type and a script id for the DB pages and the place-blog
 * page, or matches blog scrap pages by URL substring. entryLastPage is set on DBUrl2 (joinMethod
 * 1) or DBUrl3 (joinMethod 2), and it decides whether a later PlaceBlog page is the final step or
 * a failure. Script results with code 21 come back through objectFound or objectNotFound.
 * searchMoreHandler repeats script 3 every second while this class's isSearchMoreButton stays
 * true.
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

public class AdNPlaceBlogFragment extends AdNPlaceFragment {
    // members
    private String lastUrl = "";
    /**
     * This class only ever sets it to true, so once the share step is passed, every later
     * PlaceBlog load is treated as the final page.
     */
    private boolean entryLastPage = false;
    /**
     * This class's own loop flag; the parent's field of the same name is private and separate.
     */
    private boolean isSearchMoreButton = false;

    public static AdNPlaceBlogFragment newInstance() {
        return new AdNPlaceBlogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding exists only after super.onCreateView, so these changes must come after it;
        // the blog text replaces the parent's save and alarm bars.
        super.binding.tvBottomBlog.setVisibility(View.VISIBLE);
        super.binding.bottomBarSave.setVisibility(View.GONE);
        super.binding.bottomBarAlarm.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void webPageFinished(String url, long elapsedTime) {
        // Unlike the parent, there is no minimum elapsed time, so every load with at least one
        // detail URL is processed.
        if (this.detailUrls == null || this.detailUrls.length == 0)
            return;

        // Keeps the previous URL so a blog PostList load can tell whether the user arrived from
        // ScrapForm or another PostList page.
        lastUrl = super.currentUrl;
        super.currentUrl = url;
        super.guideType = NPlaceGuides.None;

        // 페이지 초기화
        super.binding.layoutNhomeSearch.layoutSearchGuide.setVisibility(View.GONE);
        super.binding.layoutMissionFinish.setVisibility(View.GONE);

        MissionPageTypes currentType = getPageType(super.currentUrl);
        // Cleared on every load, so a loop started on an earlier DBUrl1 load stops at its next
        // tick unless this load restarts it.
        isSearchMoreButton = false;
        if (currentType == MissionPageTypes.DBUrl1 || currentType == MissionPageTypes.DBUrl2 || currentType == MissionPageTypes.DBUrl3
            || currentType == MissionPageTypes.PlaceBlog) {
            // for DBUrl1~3, PlaceBlog page
            ((AdMissionActivity) getActivity()).visibleTitleBar(true);
            super.binding.btnGuide.setVisibility(View.GONE);
            // A script id of 0 means no script runs; 700 ms is the default delay, and some cases
            // change it.
            int callScriptId = 0;
            int delayTime = 700;

            switch (currentType) {
                case DBUrl1: {
                    super.guideType = NPlaceGuides.Stores;
                    if (super.joinMethod == 1) {
                        callScriptId = 3;
                    } else if (super.joinMethod == 2) {
                        super.guideType = NPlaceGuides.More;
                        super.binding.btnGuide.setVisibility(View.VISIBLE);
                        callScriptId = 3;
                        isSearchMoreButton = true;
                        // Pending ticks are removed first so repeated DBUrl1 loads don't stack
                        // loops; the first tick comes after 500 ms, then one every 1000 ms.
                        searchMoreHandler.removeMessages(0);
                        searchMoreHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
                break;

                case DBUrl2: {
                    if (super.joinMethod == 1) {
                        this.entryLastPage = true;
                        super.guideType = NPlaceGuides.PlaceShare;
                    } else if (super.joinMethod == 2) {
                        super.guideType = NPlaceGuides.Stores;
                        super.binding.btnGuide.setVisibility(View.VISIBLE);
                        callScriptId = 4;
                        // The progress stays up until a code 21 result reaches objectFound or
                        // objectNotFound, which both hide it.
                        delayTime = 3000;
                        super.showProgress();
                    }
                }
                break;

                case DBUrl3: {
                    if (super.joinMethod == 2) {
                        this.entryLastPage = true;
                        super.guideType = NPlaceGuides.PlaceShare;
                    }
                }
                break;

                case PlaceBlog: {
                    // Reaching the blog page without the share step gives the Fail guide, whose OK
                    // button goes back.
                    if (!this.entryLastPage)
                        super.guideType = NPlaceGuides.Fail;
                    else {
                        super.guideType = NPlaceGuides.BlogMain;
                        callScriptId = 5;
                        delayTime = 1400;
                        super.binding.layoutMissionFinish.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }

            // For example, DBUrl2 with joinMethod 1 gives PlaceShare, so the button shows but no
            // script runs, because callScriptId stays 0.
            if (super.guideType != NPlaceGuides.None)
                super.binding.btnGuide.setVisibility(View.VISIBLE);
            if (callScriptId != 0)
                super.callScript(callScriptId, delayTime);

        } else if (currentType == MissionPageTypes.NaverLogin) {
            // for NaverLogin Page
            ((AdMissionActivity) requireActivity()).visibleTitleBar(true);
            super.guideType = NPlaceGuides.Login;
            super.binding.btnGuide.setVisibility(View.VISIBLE);
        } else {
            // for Other Pages (NaverMap, GoogleSearch, NaverHome, BackwardSearch)
            ((AdMissionActivity) requireActivity()).visibleTitleBar(true);
            super.binding.btnGuide.setVisibility(View.GONE);

            // A PostList page counts as finished only when reached from ScrapForm or from another
            // PostList; a PostList from anywhere else falls through to processOtherPages.
            if (url.contains("m.blog.naver.com/PostList.nhn?blogId=")) {
                if (lastUrl.contains("m.blog.naver.com/ScrapForm.naver") || lastUrl.contains("m.blog.naver.com/PostList.nhn?blogId=")) {
                    super.binding.layoutMissionFinish.setVisibility(View.VISIBLE);
                    super.enableSave = true;
                    // The early return skips showGuide, so no guide opens over the finish state.
                    switchOkButton(2);
                    return;
                }
            } else if (url.contains("m.blog.naver.com/OpenScrapSuccess")) {
                super.binding.layoutMissionFinish.setVisibility(View.VISIBLE);
                super.enableSave = true;
                switchOkButton(2);
                return;
            } else if (url.contains("m.blog.naver.com")) {
                // Other blog pages return before processOtherPages, so they never get the Fail
                // guide and no guide is shown.
                return;
            }

            super.binding.layoutMissionFinish.setVisibility(View.GONE);
            super.processOtherPages(currentType, url);
        }

        // The Stores guide is not opened on a page load: code 21 or the button opens it.
        // Early returns above also skip this call.
        if (super.guideType != NPlaceGuides.Stores)
            showGuide();
    }

    /**
     * Only code 21 is handled, and no super call is made, so the parent's code 11 handling does
     * not run in this fragment.
     */
    @Override
    public void objectFound(int findCode, String className) {
        switch (findCode) {
            case 21:
                super.hideProgress();
                // The place is in the list: the progress ends and the Stores guide opens.
                super.guideType = NPlaceGuides.Stores;
                showGuide();
                break;
        }
    }

    @Override
    public void objectNotFound(int findCode) {
        switch (findCode) {
            case 21:
                super.hideProgress();
                break;
        }
    }

    /**
     * State 1 is gray with the blog text and state 2 is red with the OK text; any other value
     * changes nothing.
     */
    @Override
    public void switchOkButton(int state) {
        if (state == 1) {
            binding.tvBottomBlog.setVisibility(View.VISIBLE);
            binding.tvMissionOk.setVisibility(View.GONE);
            binding.layoutMissionFinish.setBackgroundColor(getContext().getColor(R.color.base_gray));
        }
        else if (state == 2) {
            binding.tvBottomBlog.setVisibility(View.GONE);
            binding.tvMissionOk.setVisibility(View.VISIBLE);
            binding.layoutMissionFinish.setBackgroundColor(getContext().getColor(R.color.base_red));
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the more-button loop at its next tick.
        isSearchMoreButton = false;
        super.onDestroyView();
    }

    /**
     * Runs on the main looper; each tick calls script 3 with a 1000 ms delay and reschedules
     * itself one second later while the flag is true.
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
