/*
 * Chooses the DownloadItem subclass for one VideoDownload: a null or FINISHED state yields a
 * finished item picked by category id, and any other state yields a PlainDownloadItem that carries
 * that state. Both ids are converted to strings for the item, which starts with no episodes; the
 * caller adds the download afterwards.
 */
package com.sohu.ltevideo.download2;

import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;
import com.sohu.ltevideo.download.model.AlbumDownloadItem;
import com.sohu.ltevideo.download.model.DownloadItem;
import com.sohu.ltevideo.download.model.PlainDownloadItem;
import com.sohu.ltevideo.download.model.SingleVideoItem;
import com.sohu.ltevideo.download.model.UploadAlbumItem;

public final class DownloadItemFactory {

        /**
         * Returns null only for a null download, and DownloadListUtils.updateItem then returns
         * without adding anything.
         */
        public static DownloadItem createItem(TaskState state, VideoDownload v) {
            DownloadItem item = null;
            if (v != null) {
                String sid = String.valueOf(v.getSubjectId());
                int categoryId = v.getCategoryId();
                if (state == null || state == TaskState.FINISHED) {
                    item = create(sid, categoryId);
                } else {
                    item = new PlainDownloadItem(String.valueOf(categoryId), sid, state);
                }
            }
            return item;
        }

        private static DownloadItem create(String sid, int categoryId) {
            DownloadItem item = null;
            // The eight listed category ids produce AlbumDownloadItem and 9001 produces
            // UploadAlbumItem. Every other id, including 0 or negative ones, produces
            // SingleVideoItem.
            if (!(2 == categoryId
                    || 101 == categoryId
                    || 7 == categoryId
                    || 106 == categoryId
                    || 8 == categoryId
                    || 107 == categoryId
                    || 16 == categoryId
                    || 115 == categoryId)) {
                //上传视频 判断categoryId
                //9001 上传：上传的视频
                if (9001 == categoryId || 9001 == categoryId) {
                    item = new UploadAlbumItem(sid);
                } else {
                    item = new SingleVideoItem(String.valueOf(categoryId), sid);
                }
            } else {
                item = new AlbumDownloadItem(String.valueOf(categoryId), sid);
            }
            return item;
        }
    }
