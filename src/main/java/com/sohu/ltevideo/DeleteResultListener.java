/*
 * Receives the outcome of the database delete started through AlbumDeleteListener and updates its
 * activity: on success it drops the deleted entries, download records and selection and refreshes
 * the list; on failure it only calls sendEditModelHandlerMsg.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;

import java.util.List;

/**
 * 
 * 类描述：删除的数据库操作后响应
 */
final class DeleteResultListener implements DBExecListener {
    private AlbumDeleteListener deleteListener;
    private List mDeleteDBList;
    private List deleteVideoDownload;

    DeleteResultListener(AlbumDeleteListener deleteListener, List mDeleteDBList, List deleteVideoDownload) {
        this.deleteListener = deleteListener;
        this.mDeleteDBList = mDeleteDBList;
        this.deleteVideoDownload = deleteVideoDownload;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            deleteListener.activity.hasDeleted = true;
            // editState is set to 1 before showEditButton reads it back.
            deleteListener.activity.editState = 1;
            deleteListener.activity.deleteEssentialParam(mDeleteDBList);

            deleteListener.activity.absVideoDownload.removeDownloads(deleteVideoDownload);
            // 清空选中项
            deleteListener.activity.mAlbumListAdapter.clearCheckMap();
            // Runs after the deletes and the cleared selection, so the refreshed list shows
            // neither.
            deleteListener.activity.notifyAdapterWithEventCenter();
            deleteListener.activity.showEditButton(deleteListener.activity.editState, true);
        } else {
        	deleteListener.activity.sendEditModelHandlerMsg();
        }

    }
}
