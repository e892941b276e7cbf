/*
 * Receives the storage volume picked for a download. If the volume has a usable path, it opens the
 * adapter's edit-text dialog for the entity.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.storage.StorageVolume;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.widget.CacheSizeCallback;

final class StoragePathCallback implements CacheSizeCallback {
    private VideoUploadEntity entity;
    private UploadAdapter adapter;
    private Context context;

    /**
     * This context is used for the toasts and the dialog, and it need not be the adapter's own
     * context.
     */
    StoragePathCallback(UploadAdapter adapter, Context context, VideoUploadEntity entity) {
        this.adapter = adapter;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public final void onStorageSelected(StorageVolume storageVolume) {
        // A null volume and a null or blank path both show the same path error toast and go no
        // further. The path is only checked, never passed on.
        if (storageVolume == null) {
            ToastTools.getToast(this.context, this.context.getResources().getString(R.string.storage_choosed_path_err)).show();
            return;
        }
        String path = storageVolume.getPath();
        boolean isStoragePathEmpty = path == null || "".equals(path.trim());
        if (isStoragePathEmpty) {
            ToastTools.getToast(this.context, this.context.getResources().getString(R.string.storage_choosed_path_err)).show();
        } else {
            this.adapter.showEditTextDialog(this.context, this.entity);
        }
    }
}
