/*
 * Chrome client for the individual H5 activity. It drops JavaScript alert, confirm and prompt
 * dialogs once the activity is finishing and otherwise leaves them to the default handling. It
 * also writes the page title into the activity's title view when the activity has no title of its
 * own. Progress changes pass straight to the base class.
 */
package com.sohu.ltevideo;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class H5WebChromeClient extends WebChromeClient {

    private IndividualH5Activity activity;

    H5WebChromeClient(IndividualH5Activity individualH5Activity){
        activity = individualH5Activity;
    }

    // 处理alert消息，返回true表示自行处理，返回false表示浏览器自行处理
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // While finishing, true is returned without showing anything, so no dialog appears over an
        // activity that is going away.
        if (activity.isFinishing()) {
            return true;
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    // 处理confirm消息，返回true表示自行处理，返回false表示浏览器自行处理
    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (activity.isFinishing()) {
            return true;
        } else {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    // 处理prompt消息，返回true表示自行处理，返回false表示浏览器自行处理
    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                    JsPromptResult result) {
        if (activity.isFinishing()) {
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String h5title) {
        // With no title view nothing is updated, but the base call below still runs.
        if (activity.tvTitle != null) {
            // A null, empty or whitespace-only preset title counts as missing: a preset title of "
            // " lets a page title "News" replace the text, while a preset title "Home" keeps it.
            final boolean noTitle = (activity.title == null || "".equals(activity.title.trim()));
            if (noTitle) {
                activity.tvTitle.setText(h5title);
            }
        }
        super.onReceivedTitle(view, h5title);
    }
}
