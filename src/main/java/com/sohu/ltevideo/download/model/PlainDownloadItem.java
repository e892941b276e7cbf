/*
 * Item for an episode that is not finished: it keeps the state passed in, and its key, picture and
 * size text come from the first episode, with size meaning the bytes downloaded so far. resolve
 * does nothing and getFilePaths returns null, while getKeys lists each episode's key, the reverse
 * of the finished items. Type 1 puts these rows first in ItemComparator.
 */
package com.sohu.ltevideo.download.model;

import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PlainDownloadItem extends DownloadItem {

    public PlainDownloadItem(String categoryId, String subjectId, TaskState state) {
        super(categoryId, subjectId, state);
    }

    @Override
    public final void resolve(Map<String, DownloadSnapshot> map, ResolveCallback callback) {
    }

    @Override
    public final boolean isStateSupported(String state) {
        // Beyond the null or blank check, the "7" case reads only the first episode and adds its
        // beginning offset to its downloaded size: 600000 + 500000 passes, while 600000 + 0 does
        // not.
        boolean isSyncState = state == null || "".equals(state.trim());
        if (isSyncState) {
            return false;
        }
        // 其中7状态是下载开始超过1M之后才显示的
        return "1".equals(state) || "4".equals(state) || "6".equals(state) || ("7".equals(state) && this.getDownloads() != null && this.getDownloads().size() > 0 && this.getDownloads().get(0) != null && this
                                .getDownloads().get(0).getDownloadedSize() + this.getDownloads().get(0).getDownloadBeginning() >= 1048576l);
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final String getKey() {
        String ret = null;
        if (getDownloads() != null && getDownloads().size() > 0) {
            VideoDownload item = getDownloads().get(0);
            if (item != null) {
                ret = item.getKey();
            }
        }
        return ret;
    }

    @Override
    public final long getSize() {
        return getDownloadedSize();
    }

    @Override
    public final int getPriority() {
        // Priority 4 while downloading and 5 for any other state.
        return getState() == TaskState.DOWNLOADING ? 4 : 5;
    }

    @Override
    public final String getPicUrl() {
        String ret = null;
        if (getDownloads() != null && getDownloads().size() > 0) {
            VideoDownload item = getDownloads().get(0);
            if (item != null) {
                // The picture prefers the episode's own URL and falls back to the album URL, the
                // reverse of AlbumDownloadItem, and nothing is cached.
                String temp = item.getVdPicUrl();
                boolean check = temp != null && !"".equals(temp.trim());
                if (check) {
                    ret = temp;
                } else {
                    ret = item.getAlbumPicUrl();
                }
            }
        }
        return ret;
    }

    /**
     * Example: 1 MB downloaded of 4 MB gives the downloaded text, a slash, then the total text,
     * each formatted by FormatUtil.
     */
    @Override
    public final String getSizeText() {
        String sizeText = FormatUtil.formatFileSize(getDownloadedSize());// 已下载的
        String totalSizeText = FormatUtil.formatFileSize(getTotalSize());// 总大小
        return sizeText + "/" + totalSizeText;
    }

    @Override
    public final List<String> getKeys() {
        List<String> ret = new ArrayList<String>();
        if (getItems() != null) {
            for (VideoDownload v : getItems()) {
                if (v != null) {
                    ret.add(v.getKey());
                }
            }
        }
        return ret;
    }

    @Override
    public final List<String> getFilePaths() {
        return null;
    }

    /**
     * Counts as one episode however many downloads were added.
     */
    @Override
    public final int getEpisodeCount() {
        return 1;
    }
}
