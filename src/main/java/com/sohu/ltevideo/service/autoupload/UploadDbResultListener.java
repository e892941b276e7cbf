/*
 * First step of loading the upload list. It receives a database cursor, stores its entities on the
 * resolver, and merges them into the resolver's pending list; a database row replaces any
 * in-memory entry with the same file path. It then starts the flag-0 query, which
 * UploadFlagResultListener handles, and passes itself so later callbacks can reach the resolver
 * and the context. Exceptions are swallowed.
 */
package com.sohu.ltevideo.service.autoupload;

import android.content.Context;
import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.upload.entity.VideoUploadEntity;

final class UploadDbResultListener implements DBQueryListener {

    final Context context;
    final AutoUploadMessageResolver resolver;

    UploadDbResultListener(AutoUploadMessageResolver resolver, Context context) {
        this.resolver = resolver;
        this.context = context;
    }

    @Override
    public final void onResult(Cursor cursor, boolean flag) {
        try {
            if (flag) {
                // When flag is false, dbUploadEntities keeps whatever value it held before.
                resolver.dbUploadEntities = UploadAccess.getVideoUploadListByCursor(cursor);
            }

            // A missing or empty pending list is replaced by the database list object itself,
            // which may be null, so later edits affect both.
            if (resolver.videoUploadEntities == null || resolver.videoUploadEntities.size() <= 0) {
                // 数据库里也没有 列表没有...
                resolver.videoUploadEntities = resolver.dbUploadEntities;

            } else {

                if (resolver.dbUploadEntities != null && resolver.dbUploadEntities.size() > 0) {
                    // Example: pending [a, b] and db [b2, c], where b2 has b's path. b is removed,
                    // then addAll gives [a, b2, c]. Only one match is removed per database row.
                    for (VideoUploadEntity entity : resolver.dbUploadEntities) {
                        if (entity == null) {
                            continue;
                        }
                        // 检查视频是否已经存在于队列中
                        UploadMatchResult result = resolver.containsUpload(entity.getFilePath(),
                                resolver.videoUploadEntities);
                        // 存在其中...
                        if (result != null && result.isValid()) {
                            // 去除掉原来的list
                            resolver.videoUploadEntities.remove(result.getIndex());
                        }
                    }

                    resolver.videoUploadEntities.addAll(resolver.dbUploadEntities);

                }

            }
            UploadAccess.getCursorForAllVideoUploadEntityByFlag(0, new UploadFlagResultListener(this));

        } catch (Exception e) {
        } finally {
            // The cursor is closed whether or not the merge throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

}
