/*
 * Receives the result of a web-video-info request for an AccurateSearchAdapter. It opens the
 * browser at the returned URL, or shows the generic data-error toast. Null data, a missing parsed
 * object, a null or blank URL, and the no-data callback all end in the same toast.
 */
package com.sohu.ltevideo.search.adapter;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.search.entity.WebVideoInfoResponse;

/**
 * 获取url后跳转
 */
final class BrowserJumpListener implements DataListener {

    /**
     * The owner supplies both the context for toasts and gotoBrowser, so its context must be set
     * before any callback arrives.
     */
    private AccurateSearchAdapter owner;

    /**
     * 构造函数.
     * 
     * @param owner  the class.
     */
    BrowserJumpListener(AccurateSearchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataReady(DataHolder data) {
        if (data == null || data.mParsedObject == null) {
            ToastTools.getToast(owner.context,
                    owner.context.getResources()
                            .getString(R.string.err_get_data)).show();
        } else {
            // The parsed object is assumed to be a WebVideoInfoResponse. Any other type would fail
            // at this cast.
            WebVideoInfoResponse responseVo = (WebVideoInfoResponse) data.mParsedObject;
            String url = responseVo.getUrl();
            // A URL made only of spaces counts as missing; for example, "  " trims to an empty
            // string and shows the toast.
            if (url == null || "".equals(url.trim())) {
                ToastTools.getToast(owner.context,
                        owner.context.getResources().getString(
                                R.string.err_get_data)).show();
            } else {
                owner.gotoBrowser(owner.context, responseVo.getUrl());
            }
        }
    }

    @Override
    public final void onNoData(int nodata) {
        // The nodata code is ignored, and every no-data case shows the same message.
        ToastTools.getToast(owner.context,
                owner.context.getResources().getString(R.string.err_get_data))
                .show();
    }

}
