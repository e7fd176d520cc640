/*
 * Applies one fixed WebSettings set to the given WebView: JavaScript and DOM storage on, pages
 * fitted to the screen width, and pinch zoom without on-screen controls.
 */
package kr.fenletec.mottolib.comm;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every library WebView runs with, the same that CampaignBaseActivity.initWebview
 * gives its page.
 */
public class WebViewSettings {
    public static void setSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        // Font size stays at 100 percent whatever the system text scale.
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Each load goes to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
    }
}
