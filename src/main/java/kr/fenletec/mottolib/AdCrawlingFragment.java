package kr.fenletec.mottolib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kr.fenletec.mottolib.comm.WebViewSettings;
import kr.fenletec.mottolib.refactor.network.LibHttpService;

/**
 * Base of the mission fragments. AdMissionActivity hands it the mission's details (arguments
 * "detail", the ms_detail JSON, and "pcode"); init(WebView) sets the page up, starts it on the
 * Naver home page and times every load from onPageStarted to onPageFinished for webPageFinished.
 * The mission's scripts (by id, callScript) answer through the JS bridge BRIDGE_NAME:
 * objectFound(code, text) / objectNotFound(code), handed on on the main thread.
 */
public abstract class AdCrawlingFragment extends Fragment {

    public static final String BRIDGE_NAME = "MottoCrawler";
    public static final String START_URL = "https://m.naver.com/";

    /**
     * DBUrl1-3 are the mission's detail URLs (host and path equal, every query value of the detail
     * URL present); then the home pages of Naver, Naver Map and Naver Shopping, Naver login, Google
     * search, the server's own pages, a Naver place bookmark page, a Naver blog share page.
     */
    public enum MissionPageTypes {
        DBUrl1, DBUrl2, DBUrl3, NaverLogin, NaverHome, NaverMap, NaverShopping, GoogleSearch,
        OurServer, PlaceBookmark, PlaceBlog, Others
    }

    protected String[] detailUrls;
    protected String productKey = "";
    protected int joinMethod = 0;
    protected String[] extraArgs;
    protected String currentUrl = "";
    protected boolean requestSend = false;

    private WebView webView;
    private JSONObject scripts = new JSONObject();
    private String ticket = "";
    private long loadStartTime = 0;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract void webPageFinished(String url, long elapsedTime);

    public abstract void objectFound(int findCode, String text);

    public abstract void objectNotFound(int findCode);

    protected void init(WebView webView) {
        this.webView = webView;
        WebViewSettings.setSettings(webView);
        webView.addJavascriptInterface(new CrawlingBridge(), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadStartTime = SystemClock.uptimeMillis();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webPageFinished(url, SystemClock.uptimeMillis() - loadStartTime);
            }
        });

        Bundle args = getArguments();
        if (args == null || args.getString("detail") == null)
            return;
        try {
            JSONObject detail = new JSONObject(args.getString("detail"));
            detailUrls = new String[]{detail.optString("url1"), detail.optString("url2"), detail.optString("url3")};
            productKey = detail.optString("product_key");
            joinMethod = detail.optInt("join_method");
            String extra = detail.optString("extra_args");
            extraArgs = extra.isEmpty() ? null : extra.split(",");
            if (detail.optJSONObject("scripts") != null)
                scripts = detail.optJSONObject("scripts");
        } catch (Exception e) {
            detailUrls = null;
        }
        loadMissionUrl(START_URL);
    }

    public void loadMissionUrl(String url) {
        if (webView != null)
            webView.loadUrl(url);
    }

    /** Runs the mission's script with this id after delayMs; an id the mission has runs nothing. */
    public void callScript(int id, long delayMs) {
        handler.postDelayed(() -> {
            String script = scripts.optString(String.valueOf(id));
            if (webView != null && !script.isEmpty())
                webView.evaluateJavascript(script, null);
        }, delayMs);
    }

    public MissionPageTypes getPageType(String url) {
        MissionPageTypes[] dbTypes = {MissionPageTypes.DBUrl1, MissionPageTypes.DBUrl2, MissionPageTypes.DBUrl3};
        // The later steps first: a detail URL that adds query values to an earlier one is the deeper page.
        for (int i = detailUrls == null ? -1 : detailUrls.length - 1; i >= 0; i--) {
            if (isDetailPage(url, detailUrls[i]))
                return dbTypes[i];
        }
        Uri uri = Uri.parse(url);
        String host = String.valueOf(uri.getHost());
        String path = uri.getPath() == null ? "" : uri.getPath();
        boolean root = path.isEmpty() || path.equals("/");
        if (!MLDefine.getServerUrl().isEmpty() && url.startsWith(MLDefine.getServerUrl()))
            return MissionPageTypes.OurServer;
        if (host.equals("nid.naver.com"))
            return MissionPageTypes.NaverLogin;
        if (root && (host.equals("m.naver.com") || host.equals("www.naver.com") || host.equals("naver.com")))
            return MissionPageTypes.NaverHome;
        if (root && (host.equals("map.naver.com") || host.equals("m.map.naver.com")))
            return MissionPageTypes.NaverMap;
        if (root && (host.equals("shopping.naver.com") || host.equals("m.shopping.naver.com")))
            return MissionPageTypes.NaverShopping;
        if (host.contains("google.") && path.startsWith("/search"))
            return MissionPageTypes.GoogleSearch;
        if (host.endsWith("naver.com") && path.contains("/bookmark"))
            return MissionPageTypes.PlaceBookmark;
        if (host.endsWith("blog.naver.com") && path.contains("/openapi/share"))
            return MissionPageTypes.PlaceBlog;
        return MissionPageTypes.Others;
    }

    private static boolean isDetailPage(String url, String detailUrl) {
        if (url == null || detailUrl == null || detailUrl.isEmpty())
            return false;
        Uri page = Uri.parse(url), detail = Uri.parse(detailUrl);
        if (!Objects.equals(page.getHost(), detail.getHost())
                || !String.valueOf(page.getPath()).replaceAll("/$", "").equals(String.valueOf(detail.getPath()).replaceAll("/$", "")))
            return false;
        for (String name : detail.getQueryParameterNames()) {
            if (!Objects.equals(detail.getQueryParameter(name), page.getQueryParameter(name)))
                return false;
        }
        return true;
    }

    /** The search keyword ("query" value) of a detail URL, or "" when it has none. */
    public String extractKeywordFromUrl(String url) {
        try {
            String keyword = Uri.parse(url).getQueryParameter("query");
            return keyword == null ? "" : keyword;
        } catch (Exception e) {
            return "";
        }
    }

    public void showProgress() {
        if (getActivity() != null)
            ((AdMissionActivity) getActivity()).showProgressBar(true);
    }

    public void hideProgress() {
        if (getActivity() != null)
            ((AdMissionActivity) getActivity()).showProgressBar(false);
    }

    /** Sends the done request (ms_done); its answer goes to responseReceived on the main thread. */
    public void sendOkRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("what", "ms_done");
        params.put("pk", Motto.getPubKey());
        params.put("uid", Motto.getUid());
        params.put("pcode", getArguments() == null ? "" : String.valueOf(getArguments().getString("pcode")));
        params.put("jmethod", joinMethod);
        params.put("adid", Motto.getAdId());
        String title = getString(R.string.mission_fail_title);
        disposables.add(LibHttpService.INSTANCE.getMottoService().requestReward(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ticket = response.getData();
                    responseReceived(response.getResult(), title, response.getMessage());
                }, error -> responseReceived(-1, title, getString(R.string.network_error))));
    }

    /**
     * Success (0) finishes the activity RESULT_OK with the tickets won as extra "ticket" and
     * returns true; otherwise shows the message, allows another request and returns false.
     */
    public boolean responseReceived(int status, String title, String message) {
        Activity activity = getActivity();
        if (activity == null)
            return false;
        if (status == 0) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ticket", ticket));
            activity.finish();
            return true;
        }
        ((AdMissionActivity) activity).showAlert(title, message);
        requestSend = false;
        hideProgress();
        return false;
    }

    /** Goes back in the WebView when it can (true), else leaves the mission (false). */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (getActivity() != null)
            getActivity().finish();
        return false;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        webView = null;
        super.onDestroyView();
    }

    /** Called by the mission's scripts off the main thread; hands each answer on to the main thread. */
    public class CrawlingBridge {
        @JavascriptInterface
        public void objectFound(int code, String text) {
            handler.post(() -> { if (isAdded()) AdCrawlingFragment.this.objectFound(code, text); });
        }

        @JavascriptInterface
        public void objectNotFound(int code) {
            handler.post(() -> { if (isAdded()) AdCrawlingFragment.this.objectNotFound(code); });
        }
    }
}
