/*
 * Shows the recommend screen's loading layout while a page loads, and hides it when loading
 * finishes or fails.
 */
package com.sohu.ltevideo;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RecommendWebViewClient extends WebViewClient {
    private RecommendActivity activity = null;

    RecommendWebViewClient(RecommendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
        // Detaching this client means later navigations in the web view no longer toggle the
        // loading layout.
        activity.webView.setWebViewClient(null);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // An error is treated like finishing: the layout is hidden and this client detached.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.webView.setWebViewClient(null);
    }
}
