/*
 * Finishes ActionRouter's album lookup. A missing holder or parsed object shows a play-info
 * failure toast, as onNoData does. The parsed object is cast to SearchVideo. When the router's
 * pageType is "video_detail", the video is wrapped in a "change_video" intent for the router's
 * resolver and nothing opens; if there is no resolver, it is dropped. Otherwise
 * VideoDetailActivity opens with the video and an empty channel id.
 */
package com.sohu.ltevideo.utils;

import android.content.Intent;
import android.os.Bundle;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.detail.VideoDetailActivity;

final class SearchVideoDataListener implements DataListener {
    private ActionRouter router;

    SearchVideoDataListener(ActionRouter router) {
        this.router = router;
    }

    @Override
    public final void onDataReady(DataHolder dh) {
        if (dh == null || dh.mParsedObject == null) {
            ToastTools.getToast(router.context,
                    router.context.getString(R.string.getplayinfofail)).show();
            return;
        }
        // The cast expects the DataProvider parser to have produced a SearchVideo from the type
        // token the router passed.
        SearchVideo data = (SearchVideo) dh.mParsedObject;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // pageType and resolver are read when the response arrives, not when the request was sent.
        if ("video_detail".equals(router.pageType)) {
            if (router.resolver != null) {
                bundle.putSerializable("searchvideo", data);
                intent.putExtras(bundle);
                intent.setAction("change_video");
                router.resolver.onAction(intent);
            }
            return;
        }
        intent.setClass(router.context, VideoDetailActivity.class);
        bundle.putSerializable("searchvideo", data);
        intent.putExtras(bundle);
        intent.putExtra("channelid", "");
        router.context.startActivity(intent);
    }

    @Override
    public final void onNoData(int id) {
        ToastTools.getToast(router.context,
                router.context.getString(R.string.getplayinfofail)).show();
    }
}
