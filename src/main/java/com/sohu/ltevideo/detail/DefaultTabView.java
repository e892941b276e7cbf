/*
 * Implements DetailTab with a view inflated once in the constructor from a fixed layout; release
 * does nothing and getData returns null, so callers use only getView.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;
import android.view.View;

import com.sohu.ltevideo.R;

/**
 * Default tab that only shows a static layout without interaction.
 */
public final class DefaultTabView implements DetailTab {

    private Context context = null;
    private View view = null;

    /**
     * Throws on a null context or when inflation yields null, so any constructed instance holds a
     * non-null view.
     */
    public DefaultTabView(Context context) {
        if (context == null) {
            throw new RuntimeException("Invalid parameter: context is null!");
        }
        this.context = context;
        this.view = View.inflate(this.context, R.layout.video_detail_tab_default, null);
        if (this.view == null) {
            throw new RuntimeException("Cannot find video_detail_tab_info.xml!");
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final Object getData() {
        return null;
    }

}
