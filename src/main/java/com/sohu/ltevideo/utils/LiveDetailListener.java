/*
 * Handles the result of a live-stream data request by parsing the JSON text in holder.mData into a
 * VideoLive. On success it opens VideoDetailActivity with the video and a channel id. When the
 * holder is empty or no data arrives, it shows the "getplayinfofail" toast. The context is held
 * through a SoftReference, so every UI step is skipped once it has been cleared.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.content.Intent;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.detail.VideoDetailActivity;

import java.lang.ref.SoftReference;

/**
 * 跳转详情
 */
final class LiveDetailListener implements DataListener {
    private final SoftReference<Context> contextRef;
    private final String channelId;

    public LiveDetailListener(Context context, String channelId) {
        contextRef = new SoftReference<Context>(context);
        this.channelId = channelId;
    }

    @Override
    public final void onDataReady(DataHolder holder) {
        if (holder != null && holder.mData != null) {

            // mData is expected to hold the raw JSON text, so it is cast to String.
            VideoLive videoLive = JsonDataFactory.getVideoLive((String) holder.mData);

            // A failed parse only builds a diagnostic message; no toast is shown and no activity
            // is started.
            if (videoLive == null) {
                getClass().getSimpleName();
                new StringBuilder("videoLive is null, data is ").append(holder.mData);
            } else {
                if (contextRef != null && contextRef.get() != null) {
                    Intent intent = new Intent(contextRef.get(), VideoDetailActivity.class);
                    intent.putExtra("live", videoLive);
                    // A null or blank channel id is sent as "", so the extra is never null.
                    intent.putExtra("channelid",
                            channelId == null || "".equals(channelId.trim()) ? "" : channelId);
                    contextRef.get().startActivity(intent);
                }
            }

        } else {
            if (contextRef != null && contextRef.get() != null) {
                ToastTools.getToast(contextRef.get(),
                        contextRef.get().getString(R.string.getplayinfofail)).show();
            }
        }
    }

    @Override
    public final void onNoData(int status) {
        // The reference is read once, so the toast uses the same context that was checked for
        // null.
        Context context = contextRef.get();
        if (context != null) {
            ToastTools.getToast(context,
                    context.getString(R.string.getplayinfofail)
            ).show();
        }
    }
}
