/*
 * Forwards a click on a container to its first child by calling performClick; a click on a view
 * that is not a container does nothing.
 */
package com.sohu.ltevideo.widget;

import android.view.View;
import android.view.ViewGroup;

final class ChildClickForwardListener implements View.OnClickListener {

    ChildClickForwardListener() {

    }

    @Override
    public final void onClick(View v) {
        if(v instanceof ViewGroup){
            ((ViewGroup)v).getChildAt(0).performClick();
        }
    }
}
