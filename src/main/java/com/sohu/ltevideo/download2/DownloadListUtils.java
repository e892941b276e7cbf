/*
 * Builds the item list from single downloads: updateItem finds or creates the item for a download
 * and then adds the episode to it, and sortItems orders the list with ItemComparator. Only items
 * keyed key_finish_album are looked up for reuse, so finished album episodes with the same subject
 * id share one row, while other downloads each get a new item.
 */
package com.sohu.ltevideo.download2;

import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;
import com.sohu.ltevideo.download.model.DownloadItem;

import java.util.Collections;
import java.util.List;

public final class DownloadListUtils {

        private static ItemComparator cmp = new ItemComparator();

        /**
         * Any exception thrown during the sort is swallowed, leaving the list in whatever order
         * the sort reached.
         */
        public static void sortItems(List<DownloadItem> itemList) {
            try {
                Collections.sort(itemList, cmp);
            } catch (Exception e) {
            }
        }

        public static void updateItem(List<DownloadItem> itemList, VideoDownload v, TaskState state) {
            if (itemList != null) {
                DownloadItem item = getAbsVideoDownload(itemList, v, state);
                if (item == null) {
                    item = DownloadItemFactory.createItem(state, v);
                    if (item == null) {
                        return;
                    }
                    itemList.add(item);
                } else if (item.getState() != state) {
                    itemList.remove(item);
                    item = DownloadItemFactory.createItem(state, v);
                    if (item == null) {
                        return;
                    }
                    itemList.add(item);
                }
                // Reached for both reused and newly created items, so the download is added
                // exactly once.
                item.addDownload(v);
            }
        }

        private static DownloadItem getAbsVideoDownload(List<DownloadItem> sources, VideoDownload v, TaskState state) {
            DownloadItem item = null;
            String sid = null;
            long rtsid = 0l;
            int categoryId = 0;
            if (v != null) {
                rtsid = v.getSubjectId();
                categoryId = v.getCategoryId();
            }
            // A null download or one without a positive category id is never matched, so it always
            // gets a new item.
            if (categoryId <= 0) {
                return item;
            }
            if (sources == null || sources.size() <= 0) {
                return item;
            }
            // Unfinished states never reuse an item, so each active download becomes its own
            // PlainDownloadItem.
            if (state == TaskState.FINISHED) {// 已完成
                sid = String.valueOf(rtsid);
                for (DownloadItem temp : sources) {
                    if (temp != null) {
                        // Subject ids are compared as strings; UploadAlbumItem reports 9001, so it
                        // matches only downloads whose subject id is 9001.
                        if ("key_finish_album".equals(temp.getKey()) && sid.equals(temp.getSubjectId())) {
                            item = temp;
                            break;
                        }
                    }
                }
            }
            return item;
        }
    }
