/*
 * After the user picks a storage volume, retries preloading the held path list when the volume has
 * a non-blank path, and otherwise shows the storage-path error toast.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.storage.StorageVolume;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.widget.StorageChooseListener;

import java.util.ArrayList;

final class StoragePathCallback implements StorageChooseListener {
    private PreloadDialog dialog;
    private ArrayList pathList;
    
    StoragePathCallback(PreloadDialog dialog, ArrayList pathList) {
        this.dialog = dialog;
        this.pathList = pathList;
    }

    @Override
    public final void onPathChecked(StorageVolume item) {
        boolean isEmpty = true;
        if (item != null) {
            String path = item.getPath();
            // A null volume, a null path or a path of only whitespace all count as empty; for
            // example "  " is rejected while "/sdcard" is accepted.
            if (!(path == null || "".equals(path.trim()))) {
                isEmpty = false;
            }
        }
        if (!isEmpty) {
            this.dialog.tryToPreload(this.pathList);
            return;
        }
        ToastTools.getToast(this.dialog.mContext,
                this.dialog.mContext.getResources().getString(R.string.storage_choosed_path_err)).show();
    }
}
