/*
 * Web view client for the H5 activity. It shows the loading layout when a page starts and hides it
 * when the page finishes or fails. After each finished load it reports back and forward
 * availability to h5Processor, and it cancels any load that hits an SSL error. Tapped links are
 * not loaded as they are: for the topic history subclass the url goes back to the caller,
 * h5Processor may consume it, and otherwise it is reloaded with client parameters added.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sohu.ltevideo.utils.H5CacheHelper;

/**
 * WebViewClient
 */
final class H5WebViewClient extends WebViewClient{
    private IndividualH5Activity activity;

    H5WebViewClient(IndividualH5Activity individualH5Activity){
        activity = individualH5Activity;
    }

    /**
     * 页面加载完成
     * @param url
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(LinearLayout.GONE);
        if (activity.h5Processor != null) {
            // Back and forward state is pushed after every finished load, so the processor sees
            // the current web view history after each navigation.
            activity.h5Processor.onCanGoBackChanged(view.canGoBack());
            activity.h5Processor.onCanGoForwardChanged(view.canGoForward());
        }
        // Forces a redraw after the loading layout is hidden.
        view.invalidate();
    }

    /**
     * 页面加载开始
     * @param url
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingLayout.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * 加载错误
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description,
                                      String failingUrl) {
        // Only the loading layout is hidden; no error page is shown here.
        activity.loadingLayout.setVisibility(LinearLayout.GONE);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops loading the page with the certificate error; with a null
        // handler nothing is done.
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For this activity, the tapped url goes back to the caller as the "action" extra with
        // result code 1; the caller opens it.
        if (activity instanceof RecommenTopicHistorylH5Activity) {
            Intent intent = new Intent();
            intent.putExtra("action", url);
            activity.setResult(1, intent);
            activity.finish();
            return true;
        }
        // If h5Processor.handleActionUrl accepts the url, loading stops here.
        if (activity.h5Processor != null && activity.h5Processor.handleActionUrl(url)) {
            return true;
        }
        // Any other url is loaded in this web view after H5CacheHelper adds client parameters, and
        // true is returned so the web view does not also load the bare url.
        redirect(url);
        return true;
    }

    private void redirect(String url) {
        String reDirectUrl = H5CacheHelper.appendClientParams(url, activity);
        activity.webView.loadUrl(reDirectUrl);
    }
}
