/*
 * Opens VideoDetailActivity for a search result once the data request delivers a parsed
 * SearchVideo, which is passed as a Serializable extra. Channel details come from the jsonData
 * given at construction. When it parses into an H5ToDetailMoreResponse whose source data has a
 * channel other than -1, that channel and its pre and enter ids are used. Otherwise the
 * constructor's channel id is used, or "" when it is blank. An empty holder or no data shows the
 * "getplayinfofail" toast, and each UI step needs the softly held context to still be present.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.search.entity.H5ToDetailMoreResponse;

import java.lang.ref.SoftReference;

final class SearchDetailListener implements DataListener {

    private final SoftReference<Context> contextRef;
    private final String jsonData;
    private final String channelId;

    public SearchDetailListener(Context context, String jsonData, String channelId) {
        contextRef = new SoftReference<Context>(context);
        this.jsonData = jsonData;
        this.channelId = channelId;
    }

    @Override
    public final void onDataReady(DataHolder holder) {

        // Success depends on the provider's parsed object; the stored jsonData is parsed
        // separately only to supply channel details.
        if (holder != null && holder.mParsedObject != null) {

            H5ToDetailMoreResponse h5ToDetailMoreResponse = null;
            try {
                // Malformed jsonData is swallowed and leaves the response null, so the fallback
                // branch supplies the channel id.
                h5ToDetailMoreResponse = new Gson().fromJson(jsonData, H5ToDetailMoreResponse.class);
            } catch (JsonSyntaxException e) {
            }
            // mParsedObject is expected to be the SearchVideo produced by the request's parser.
            SearchVideo searchVideo = (SearchVideo) holder.mParsedObject;

            if (contextRef != null && contextRef.get() != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(contextRef.get(), VideoDetailActivity.class);
                bundle.putSerializable("searchvideo", searchVideo);
                intent.putExtras(bundle);
                // A channel of -1 marks source data without a usable channel, so the constructor's
                // channel id is used instead.
                if (h5ToDetailMoreResponse != null
                        && h5ToDetailMoreResponse.getSourcedata() != null
                        && h5ToDetailMoreResponse.getSourcedata().getChanneled() != -1) {
                    intent.putExtra("channelid", h5ToDetailMoreResponse.getSourcedata().getChanneled());
                    intent.putExtra("preid", h5ToDetailMoreResponse.getSourcedata().getPreid());
                    intent.putExtra("enterid", h5ToDetailMoreResponse.getSourcedata().getEnterid());
                } else {
                    intent.putExtra("channelid",
                            channelId == null || "".equals(channelId.trim()) ? "" : channelId);
                }
                contextRef.get().startActivity(intent);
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
        // Same failure toast as an empty holder, shown only while the context is still available.
        if (contextRef != null && contextRef.get() != null) {
            ToastTools.getToast(contextRef.get(),
                    contextRef.get().getString(R.string.getplayinfofail)).show();
        }
    }

}
