/*
 * Applies an asynchronously loaded image to a row's source logo. Fresh results and expired cached
 * results are handled the same way: any Drawable becomes the logo's background and the text beside
 * it is cleared.
 */
package com.sohu.ltevideo.search.adapter;

import android.graphics.drawable.Drawable;

import com.sohu.app.dataloader.IAsyncDataBinder;

/**
 * 图片binder.
 * 
 */
final class ItemImageBinder implements IAsyncDataBinder {

    /**
     * A loaded platform logo replaces the platform name text, which is cleared once the image arrives.
     */
    private AccurateSearchViewHolder holder;

    /**
     * 构造函数.
     * 
     * @param holder  数据holder.
     */
    ItemImageBinder (AccurateSearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDataReady(Object object) {
        // A null result or an object that is not a Drawable is ignored, which leaves the text
        // label in place.
        if (object != null && object instanceof Drawable) {
            Drawable newImageDrawable = (Drawable) object;
            holder.comesImage.setBackgroundDrawable(newImageDrawable);
            holder.comesText.setText("");
        }
    }

    @Override
    public final void onExpiredCacheDataReady(Object object) {
        // Stale cached images are shown the same way as fresh ones instead of being held back.
        if (object != null && object instanceof Drawable) {
            Drawable newImageDrawable = (Drawable) object;
            holder.comesImage.setBackgroundDrawable(newImageDrawable);
            holder.comesText.setText("");
        }
    }

    @Override
    public final void onNoData() {

    }

}
