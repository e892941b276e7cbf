/*
 * Long-click listener that returns false, so long presses on live items are not consumed;
 * LiveListHelper attaches it only when PropertiesHelper.showDebug() is true.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.AdapterView;

/**
 * 现场列表Item的长按事件监听
 */
final class LiveItemLongClickListener implements AdapterView.OnItemLongClickListener {
    LiveItemLongClickListener() {
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
