/*
 * Loads ad content into the holder's WebView from messages posted to this handler. Message 1
 * carries an AdCommon, which is stored on the holder, hides the loading view and then loads its
 * resource URL. Message 2 carries a plain URL string, which is loaded as is. Other message codes
 * are ignored.
 */
package com.sohu.app.ads.sdk.core;

import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.util.StringUtils;

final class MessageHandler extends Handler {
    final HandlerHolder host;

    MessageHandler(HandlerHolder host) {
        this.host = host;
    }

    @Override
    public final void dispatchMessage(Message message) {
        String url;
        switch (message.what) {
            case 1:
                AdCommon adCommon = (AdCommon) message.obj;
                if (adCommon != null) {
                    this.host.ad = adCommon;
                    // 8 is View.GONE, so the loading view also stops taking up layout space.
                    this.host.loadingView.setVisibility(8);
                    url = adCommon.getResourceUrl();
                    if (StringUtils.isNotEmpty(url)) {
                        YPLog.i("[PAUSE_MSG]:URL==" + url);
                        // Image files are wrapped in generated HTML instead of being loaded directly
                        boolean isImage = false;
                        if (StringUtils.isNotEmpty(url)) {
                            String extendName = url.substring(url.lastIndexOf(".") + 1, url.length());
                            if (extendName != null) {
                                if (extendName.equalsIgnoreCase("png") || extendName.equalsIgnoreCase("jpeg") ||
                                        extendName.equalsIgnoreCase("jpg")) {
                                    isImage = true;
                                }
                            }
                        }
                        if (isImage) {
                            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                this.host.webView.loadDataWithBaseURL(null, StringUtils.buildImageHtml(url),
                                        "text/html", "utf-8", null);
                            } else {
                                url = "file://" + url;
                                this.host.webView.loadDataWithBaseURL("fake://not/needed",
                                        StringUtils.buildImageHtml(url), "text/html", "utf-8", null);
                            }
                        } else {
                            // URLs that do not end in png, jpg or jpeg, such as pages or video,
                            // are loaded directly.
                            this.host.webView.loadUrl(url);
                        }
                    }
                }
                break;

            case 2:
                url = (String) message.obj;
                YPLog.i("[OAD_MSG]:URL==" + url);
                this.host.webView.loadUrl(url);
                break;

            default:
                break;
        }
    }
}
