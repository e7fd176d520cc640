package kr.fenletec.mottolib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import kr.fenletec.mottolib.comm.WebViewSettings;
import kr.fenletec.mottolib.utils.ErrorWebViewClient;

/**
 * The WebView the library's page layouts hold, set up with WebViewSettings and blanked on load
 * errors.
 */
public class MLWebView extends WebView {
    public MLWebView(Context context) {
        this(context, null);
    }

    public MLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewSettings.setSettings(this);
        setWebViewClient(new ErrorWebViewClient());
    }
}
