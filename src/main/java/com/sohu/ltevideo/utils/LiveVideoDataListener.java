/*
 * Handles a live-video response for ActionRouter. A missing holder or payload shows a play-info
 * failure toast, just as onNoData does. The payload string is parsed by JsonDataFactory into a
 * VideoLive; a null result does nothing, and a parsed one opens VideoDetailActivity with an empty
 * channel id. The context comes from the router it was built with.
 */
package com.sohu.ltevideo.utils;

import android.content.Intent;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.detail.VideoDetailActivity;

final class LiveVideoDataListener implements DataListener {
    private ActionRouter router;

    LiveVideoDataListener(ActionRouter router) {
        this.router = router;
    }

    @Override
    public final void onDataReady(DataHolder dh) {
        if (dh == null || dh.mData == null) {
            ToastTools.getToast(router.context,
                    router.context.getString(R.string.getplayinfofail)).show();
            return;
        }
        // mData is cast to String, so the payload must arrive as raw JSON text.
        VideoLive videoLive = JsonDataFactory.getVideoLive((String) dh.mData);
        if (videoLive == null) {
            return;
        }
        // The intent targets the application context, but it is started through router.context.
        Intent intent = new Intent(router.context.getApplicationContext(),
                VideoDetailActivity.class);
        intent.putExtra("live", videoLive);
        intent.putExtra("channelid", "");
        router.context.startActivity(intent);
    }

    @Override
    public final void onNoData(int id) {
        ToastTools.getToast(router.context,
                router.context.getString(R.string.getplayinfofail)).show();
    }
}
