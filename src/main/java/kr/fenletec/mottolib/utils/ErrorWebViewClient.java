package kr.fenletec.mottolib.utils;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Replaces the page with about:blank on network errors of the page itself, on SSL errors, and on
 * HTTP errors for page requests.
 */
public class ErrorWebViewClient extends WebViewClient {

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A failed image or script leaves the page as it is
        if (request.isForMainFrame())
            view.loadUrl("about:blank");
    }

    // Blanks the view only when the failed request is a page, not a resource
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        String path = request.getUrl().getPath();
        // Paths without a dot, such as "/", never blank the view. Only html, htm and php count,
        // and the match is case-sensitive.
        int point = path.lastIndexOf('.');

        if (point != -1) {
            String ext = path.substring(point + 1);

            if (ext.equals("html") || ext.equals("htm") || ext.equals("php"))
                view.loadUrl("about:blank");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        view.loadUrl("about:blank");
    }
}
