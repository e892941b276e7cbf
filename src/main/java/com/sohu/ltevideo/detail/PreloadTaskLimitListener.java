/*
 * Caps how many episodes may be checked, by comparing the checked count with the free capacity of
 * the "preload" TaskManager, and shows a toast when the cap is hit.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.adapter.SelectionController;

final class PreloadTaskLimitListener implements SelectionController {
    private PreloadItemClickListener itemClick;
    
    PreloadTaskLimitListener(PreloadItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public final boolean isLimitReached() {
        // Equality already counts as reached: 2 checked items against a remaining capacity of 2
        // returns true.
        return this.itemClick.dialog.mAdapter.getCheckedItemsCount() >= TaskManager.getInstance("preload").remainingCapacity();
    }

    @Override
    public final void notifyLimitReached() {
        ToastTools.getToast(this.itemClick.dialog.getContext(), "\u7f13\u5b58\u4efb\u52a1\u5df2\u8fbe\u4e0a\u9650").show();
    }
}
