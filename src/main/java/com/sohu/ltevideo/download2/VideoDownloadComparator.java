package com.sohu.ltevideo.download2;

import com.sohu.app.entity.VideoDownload;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders downloads by getJi(), then create time, then play id. A null sorts first.
 */
public final class VideoDownloadComparator implements Comparator<Object>, Serializable {

    @Override
    public final int compare(Object o1, Object o2) {
        final VideoDownload channel1 = (VideoDownload) o1;
        final VideoDownload channel2 = (VideoDownload) o2;
        if (channel2 == null) {
            return 1;
        }
        if (channel1 == null) {
            return -1;
        }
        if (channel1.getJi() != channel2.getJi()) {
            return channel1.getJi() - channel2.getJi();
        }
        if (channel1.getCreate_time() != channel2.getCreate_time()) {
            return channel1.getCreate_time() < channel2.getCreate_time() ? -1 : 1;
        }
        long id1 = channel1.getPlayId();
        long id2 = channel2.getPlayId();
        return (int) (id1 - id2);
    }
}
