package com.sohu.ltevideo;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

final class VoiceWebViewClient extends WebViewClient {
    private VoiceActivity activity;

    VoiceWebViewClient(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url != null && !"".equals(url.trim())) {
            // sv:// links are handed to a service instead of the web view
            if (url.startsWith("sv://")) {
                try {
                    // The selector is cleared and the intent pinned to this package; an intent
                    // naming another package's component starts nothing.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // With a selector set, the selector rather than this intent would be resolved,
                    // so the package restriction below would not apply to it.
                    intent.setSelector(null);
                    String packageName = activity.getPackageName();
                    ComponentName component = intent.getComponent();
                    if (component == null || packageName.equals(component.getPackageName())) {
                        intent.setPackage(packageName);
                        activity.startService(intent);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // Loads in the same view and returns true, so every navigation stays in this web
                // view.
                webView.loadUrl(url);
            }
        }
        return true;
    }
}
