/*
 * Deletes the entries directly inside the video download folder when a query for download records
 * succeeds and returns no rows, and closes the cursor it is given in every case. The Context is
 * kept only to find that folder through StoragePathHelper.
 */
package com.sohu.ltevideo.download3;

import android.content.Context;
import android.database.Cursor;

import com.sohu.app.database.DatabaseAccess;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.common.storage.StoragePathHelper;

import java.io.File;

/**
 * 删除视频目录下的文件
 * */
final class CleanupListener implements DBQueryListener {

    private Context context;

    CleanupListener(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onResult(final Cursor cursor, final boolean isSucess) {
        //查询成功且数据为空,删除目录下的文件
        if (isSucess && !DatabaseAccess.isHasRecord(cursor)) {
            StoragePathHelper storageHelp = StoragePathHelper
                    .getInstance(context.getApplicationContext());
            String videoFolderPath = storageHelp.getVideoPath(context);
            // A null or whitespace-only path means there is no folder to clean, so nothing is
            // deleted.
            boolean videoFolderNoFile = ((videoFolderPath == null)
                            || "".equals(videoFolderPath.trim()));
            // 视频文件夹路径为空时不处理
            if (!videoFolderNoFile) {
                File fVideoFile = new File(videoFolderPath);
                new StringBuilder().append("fVideoFile.getAbsolutePath():")
                        .append(fVideoFile.getAbsolutePath());
                // 是目录
                if (fVideoFile.isDirectory()) {
                    // listFiles returns null on an I/O error, which the loop guard handles. Only
                    // top-level entries are removed, and File.delete returns false without
                    // throwing on a non-empty subfolder, so such folders stay.
                    File[] files = fVideoFile.listFiles();
                    for (int i = 0; files != null && i < files.length; i++) {
                        // 直接删除
                        new StringBuilder().append("files[i].delete():")
                                .append(files[i].getAbsolutePath());
                        files[i].delete();
                    }
                }
            }
        }
        // The listener closes the cursor whether or not the query succeeded, so the caller must
        // not use it afterwards.
        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }
    }
}
