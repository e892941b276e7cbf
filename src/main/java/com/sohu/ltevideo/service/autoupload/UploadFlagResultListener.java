/*
 * Second step of the load. It reads the flag-0 upload rows and, for each row, removes one pending
 * entry with a matching file path, so those videos are not uploaded. It then reads the
 * "isnewbie_v3.0." preference. Only a stored value of 0 starts the network check with the four
 * callbacks, whose start path submits uploads and registers observers. Any other value, a missing
 * preference or a null context sets the auto-upload state to false. The cursor is closed in
 * finally, and exceptions are swallowed.
 */
package com.sohu.ltevideo.service.autoupload;

import android.content.Context;
import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.util.UploadHelper2;

import java.util.ArrayList;

/**
 * 上传标识监听器 <br>
 * 该类将Cursor对象转换为上传实体列表，并从待上传视频信息列表中去除重复的视频。<br>
 * 如果不为第一次使用应用，则检查网络后开始自动上传；否则，将自动上传状态更新为false。
 */
final class UploadFlagResultListener implements DBQueryListener {

    final UploadDbResultListener parentListener;

    UploadFlagResultListener(UploadDbResultListener listener) {
        parentListener = listener;
    }

    @Override
    public final void onResult(Cursor cursor, boolean flag) {
        try {
            // -1 remains when the context or preference is missing, which leads to the first-use
            // branch.
            int isfirstuse = -1;
            ArrayList<VideoUploadEntity> videoUploadEntities = new ArrayList<VideoUploadEntity>();
            if (flag) {
                // When flag is false the empty list is kept, so no entries are removed.
                videoUploadEntities = UploadAccess.getVideoUploadListByCursor(cursor);
            }

            // The loop is skipped when either list is empty. Unlike the first step, nothing is
            // added back here.
            if (parentListener.resolver.videoUploadEntities != null
                    && parentListener.resolver.videoUploadEntities.size() > 0 && videoUploadEntities != null
                    && videoUploadEntities.size() > 0) {
                for (VideoUploadEntity entity : videoUploadEntities) {
                    if (entity == null) {
                        continue;
                    }
                    // 检查视频是否已经存在于队列中
                    UploadMatchResult result = parentListener.resolver.containsUpload(entity.getFilePath(),
                            parentListener.resolver.videoUploadEntities);
                    // 存在其中...
                    if (result != null && result.isValid()) {
                        // 去除掉原来的list
                        parentListener.resolver.videoUploadEntities.remove(result.getIndex());
                    }
                }
            }

            // 读取是否是第一次使用的标志
            if (parentListener.context != null
                    && SettingsSharedpreferenceTools.isContainData(parentListener.context, "isnewbie_v3.0.")) {
                isfirstuse = SettingsSharedpreferenceTools.getSharedIntData(parentListener.context,
                        "isnewbie_v3.0.");
            }
            // 非首次使用
            if (isfirstuse == 0) {
                // 检查网络
                UploadHelper2.checkAutoUploadNetwork(parentListener.context,
                        new ObserverRegisterCallback(this),
                        new NetworkFailCallback(this),
                        new ErrorCallback(this),
                        new CancelCallback(this));

            } else {
                // 是第一次使用
                parentListener.resolver.updateAutoUploadState(false);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

}
