/*
 * Orders the episodes inside a DownloadItem: nulls first, then ascending getJi value, then earlier
 * create time, then smaller play id.
 */
package com.sohu.ltevideo.download2;

import com.sohu.app.entity.VideoDownload;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Serializable because the Serializable DownloadItem holds an instance in a field.
 */
public final class VideoDownloadComparator implements Comparator<Object>, Serializable {

    @Override
    public final int compare(Object o1, Object o2) {
        final VideoDownload first = (VideoDownload) o1;
        final VideoDownload second = (VideoDownload) o2;
        if (second == null) {
            return 1;
        }
        if (first == null) {
            return -1;
        }
        if (first.getJi() != second.getJi()) {
            return first.getJi() - second.getJi();
        }
        // Example: with equal getJi values, create times 10 and 30 give -1, so the first episode
        // sorts ahead.
        if (first.getCreate_time() != second.getCreate_time()) {
            return first.getCreate_time() < second.getCreate_time() ? -1 : 1;
        }
        long id1 = first.getPlayId();
        long id2 = second.getPlayId();
        return (int) (id1 - id2);
    }
}
