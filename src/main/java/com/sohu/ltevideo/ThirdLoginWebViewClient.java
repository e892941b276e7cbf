/*
 * Drives the third-party login web page in ThirdLoginActivity. It shows the loading layout while a
 * page loads and watches for navigation to the configured login callback URL. On that URL, the
 * activity's action decides the path: "bind" sends the URL to the data provider for
 * BindDataListener, and "login" fetches it as a user-center login reply for LoginDataListener.
 * Both listeners read this client's activity and finish it. Timeouts are retried through the
 * activity's retryTimes counter, and other load errors finish the activity.
 */
package com.sohu.ltevideo;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.properties.PropertiesHelper;

final class ThirdLoginWebViewClient extends WebViewClient {

    /**
     * Shared with both listeners, which read its fields and finish it.
     */
    final ThirdLoginActivity activity;

    /**
     * Each listener is created once per client and holds this client.
     */
    private final DataProvider.DataListener loginListener = new LoginDataListener(this);

    private final DataProvider.DataListener bindListener = new BindDataListener(this); 

    ThirdLoginWebViewClient(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.loadingLayout.setVisibility(View.GONE);

        // Callback handling and retries need a non-blank failing URL and a non-blank action;
        // otherwise the activity is simply finished.
        if (failingUrl != null && !"".equals(failingUrl.trim()) && activity.action != null && !"".equals(activity.action.trim())) {
            // The callback URL is handled here as well as in shouldOverrideUrlLoading, so it is
            // still processed when its page load fails.
            if (failingUrl.startsWith(PropertiesHelper.getDomainValue(PropertiesHelper.URL_THIRD_LOGIN_CALLBACK, ""))
                    && activity.action.equals("bind")) {
                DataProvider.getInstance().getDataWithContext(activity, failingUrl, bindListener,
                        18);
                return;

            } else if (failingUrl.startsWith(PropertiesHelper.getDomainValue(PropertiesHelper.URL_THIRD_LOGIN_CALLBACK, ""))
                    && activity.action.equals("login")) {
                loadLoginUrl(failingUrl);
                return;

            } else if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                // 加载超时的时候尝试重新加载
                activity.retryTimes++;
                // Example: retryTimes starts at 0, timeouts one to four reload the page, and the
                // fifth timeout raises it to 5, stops retrying, resets it to 0 and finishes.
                if (activity.retryTimes < 5) {
                    view.loadUrl(failingUrl);
                    return;
                }
            }
            // 不再重试时清空重试次数
            activity.retryTimes = 0;
        }

        // Any error not handled above, including every non-timeout error on a non-callback URL,
        // ends the login screen.
        activity.finish();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时取消加载
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With a blank URL or action nothing is loaded, yet true is still returned, so the WebView
        // does not load the URL either.
        if (url != null && !"".equals(url.trim()) && activity.action != null && !"".equals(activity.action.trim())) {
            if (url.startsWith(PropertiesHelper.getDomainValue(PropertiesHelper.URL_THIRD_LOGIN_CALLBACK, ""))
                    && activity.action.equals("bind")) {
                DataProvider.getInstance().getDataWithContext(activity, url, bindListener,
                        18);
            } else if (url.startsWith(PropertiesHelper.getDomainValue(PropertiesHelper.URL_THIRD_LOGIN_CALLBACK, ""))
                    && activity.action.equals("login")) {
                loadLoginUrl(url);
            } else {
                // Other URLs are loaded in this same WebView, with the loading layout shown.
                activity.loadingLayout.setVisibility(View.VISIBLE);
                view.loadUrl(url);
            }
        }
        return true;
    }

    /**
     * The type token makes the data provider parse the reply as a user-center login response,
     * which is the type LoginDataListener casts to.
     */
    private void loadLoginUrl(String url) {
        DataProvider.getInstance().getUserCenterDataWithContext(activity, url, loginListener,
                new ThirdLoginTypeToken().getType(), false);
    }
}
