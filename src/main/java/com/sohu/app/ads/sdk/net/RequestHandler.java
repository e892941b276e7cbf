/*
 * Relays messages from background requests to the owning AsyncAdRequester's callback. Message 5
 * becomes result type 2 for a single AdCommon, and message 6 becomes type 3 for a list.
 */
package com.sohu.app.ads.sdk.net;

import android.os.Handler;
import android.os.Message;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.util.StringUtils;

import java.util.ArrayList;

final class RequestHandler extends Handler {
    final AsyncAdRequester owner;

    RequestHandler(AsyncAdRequester asyncAdRequester) {
        this.owner = asyncAdRequester;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 5:
                AdCommon common = (AdCommon) msg.obj;
                YPLog.e("HANDER开始回调,adCommon is null:" + (common == null));
                // An AdCommon with an empty ad id counts as no ad, so the callback gets null.
                if (common != null && StringUtils.isNotEmpty(common.getAdId())) {
                    owner.callback.onResult(2, common);
                } else {
                    owner.callback.onResult(2, null);
                }
                break;
            case 6:
                ArrayList list = (ArrayList) msg.obj;
                YPLog.e("HANDER开始回调,list is null:" + (list == null));
                if (list != null && list.size() > 0) {
                    owner.callback.onResult(3, list);
                } else {
                    owner.callback.onResult(3, null);
                }
                break;
        }
    }
}
