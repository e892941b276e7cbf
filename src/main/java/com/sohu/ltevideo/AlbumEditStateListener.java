/*
 * On each change in the checked count, updates the select button, sets DEL status when the count
 * is above zero and EDIT at zero, then applies the activity's editState.
 */
package com.sohu.ltevideo;

final class AlbumEditStateListener implements IntCallback {
    private AlbumListActivity activity;
    
    AlbumEditStateListener(AlbumListActivity activity) {
        this.activity = activity;
    }
    
    public final void onCheckStateChanged(int newCount) {
        activity.updateSelectButton(newCount);
        if (newCount > 0) {
            activity.setEditStatus(AlbumListActivity.DEL);
        } else {
            activity.setEditStatus(AlbumListActivity.EDIT);
        }
        activity.applyEditState(activity.editState);

    }
}
