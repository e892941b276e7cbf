/*
 * Routes every link a WebView tries to open to the details activity's handleUrl.
 */
package com.sohu.app.ads.sdk.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.app.ads.sdk.log.YPLog;

final class LinkInterceptClient extends WebViewClient {
    final PadDetailsActivity activity;

    LinkInterceptClient(PadDetailsActivity padDetailsActivity) {
        this.activity = padDetailsActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        YPLog.e("TEST", "Loading==" + str);
        this.activity.handleUrl(webView, str);
        // Returning true stops the WebView from loading the URL itself, so what happens next is up
        // to handleUrl.
        return true;
    }
}
