/*
 * Keeps every navigation inside the same WebView.
 */
package com.sohu.app.ads.sdk.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadClient extends WebViewClient {
    final HandlerHolder host;

    UrlLoadClient(HandlerHolder handlerHolder) {
        this.host = handlerHolder;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Loading the URL here and returning true stops the link from leaving the WebView.
        webView.loadUrl(str);
        return true;
    }
}
