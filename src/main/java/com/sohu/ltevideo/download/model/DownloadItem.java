/*
 * Base model for one row of the download list: it groups VideoDownload episodes under a category
 * id and subject id with a task state, and re-sorts them with VideoDownloadComparator on every
 * add. Aggregate getters sum total size, downloaded size and duration, or take the minimum create
 * time and play id, skipping null episodes; these minimums feed ItemComparator when the list is
 * ordered. Subclasses decide type, key, priority, picture, accepted states, size text and how
 * resolve updates a snapshot map, and may use the protected cache fields.
 */
package com.sohu.ltevideo.download.model;

import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.DurationFormatter;
import com.sohu.ltevideo.download2.VideoDownloadComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class DownloadItem implements Serializable {

    /**
     * The subclass supplies the state: AbstractDownloadItem passes FINISHED, PlainDownloadItem
     * passes the state it was created with.
     */
    public DownloadItem(String categoryId, String subjectId, TaskState state) {
        super();
        this.subjectId = subjectId;
        this.categoryId = categoryId;
        this.state = state;
    }

    private final String subjectId;

    private final String categoryId;

    private TaskState state = TaskState.FINISHED;

    /**
     * getDownloads and getItems both return this same list, so changes made through either are
     * seen by the other.
     */
    private List<VideoDownload> downloads = new ArrayList<VideoDownload>();

    /**
     * Keeps downloads ordered by getJi value, then create time, then play id.
     */
    private final VideoDownloadComparator comparator = new VideoDownloadComparator();

    /**
     * 缓存图片的url
     */
    protected String cachedPicUrl;

    /**
     * 缓存title
     */
    protected String cachedTitle;

    /**
     * 缓存总集数
     */
    protected int cachedTotalCount = 0;

    /**
     * The first episode after sorting supplies the title: its episode title, or the subject title
     * when that is blank. AlbumDownloadItem uses the opposite preference.
     */
    public String getTitle() {
        String title = null;
        if (downloads != null && downloads.size() > 0) {
            VideoDownload item = downloads.get(0);
            if (item != null) {
                title = item.getVdTitle();
                if (title == null || "".equals(title.trim())) {
                    title = item.getSubjectTitle();
                }
            }
        }
        return title;
    }

    /**
     * Sorting after each add keeps index 0 the lowest-ordered episode, which the title, picture
     * and key getters read; adding n episodes sorts n times.
     */
    public final void addDownload(VideoDownload videoDownload) {
        if (this.downloads == null) {
            downloads = new ArrayList<VideoDownload>();
        }
        downloads.add(videoDownload);
        Collections.sort(downloads, this.comparator);
    }

    /**
     * removeAll drops every element equal to one in the argument; removal keeps the remaining
     * order, so the list stays sorted.
     */
    public final void removeDownloads(List<VideoDownload> downloads) {
        if (downloads != null) {
            this.downloads.removeAll(downloads);
        }
    }

    public String getSubjectId() {
        return subjectId;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final TaskState getState() {
        return state;
    }

    public final List<VideoDownload> getDownloads() {
        return downloads;
    }

    public final int getCount() {
        if (downloads == null) {
            return 0;
        }
        return downloads.size();
    }

    public final List<VideoDownload> getItems() {
        return downloads;
    }

    /**
     * Example: episodes of 100 and 250 bytes plus a null entry give 350.
     */
    public final long getTotalSize() {
        long totalSize = 0;
        if (downloads != null) {
            for (int i = 0; i < downloads.size(); i++) {
                VideoDownload item = downloads.get(i);
                if (item != null) {
                    totalSize += item.getTotalFileSize();
                }
            }
        }
        return totalSize;
    }

    /**
     * PlainDownloadItem uses this sum of per-episode downloaded bytes as its size and in its size
     * text.
     */
    protected final long getDownloadedSize() {
        long downloadedSize = 0;
        if (downloads != null) {
            for (int i = 0; i < downloads.size(); i++) {
                VideoDownload item = downloads.get(i);
                if (item != null) {
                    downloadedSize += item.getDownloadedSize();
                }
            }
        }
        return downloadedSize;
    }

    /**
     * The summed time lengths are narrowed to int before DurationFormatter formats them.
     */
    public final String getTotalDuration() {
        long totalDuration = 0;
        if (downloads != null) {
            for (int i = 0; i < downloads.size(); i++) {
                VideoDownload item = downloads.get(i);
                if (item != null) {
                    totalDuration += item.getTimeLength();
                }
            }
        }
        return DurationFormatter.formatDuration((int) totalDuration);
    }

    public abstract int getType();

    public abstract String getKey();

    public abstract long getSize();

    public abstract int getPriority();

    public abstract boolean isStateSupported(String state);

    public abstract String getPicUrl();

    public abstract void resolve(Map<String, DownloadSnapshot> map, ResolveCallback callback);

    public abstract String getSizeText();

    /**
     * One string per non-null episode, in the sorted list order.
     */
    public final List<String> getPlayIds() {
        List<String> ret = new ArrayList<String>();
        if (downloads != null) {
            for (VideoDownload v : downloads) {
                if (v != null) {
                    ret.add(String.valueOf(v.getPlayId()));
                }
            }
        }
        return ret;
    }

    /**
     * Returns 0 when there is no non-null episode; otherwise the found flag lets the first
     * non-null episode replace the starting 0, so the start value never wins the minimum. Example:
     * create times 50, 20 and 40 give 20.
     */
    public final long getEarliestCreateTime() {
        long time = 0l;// 默认1970年1月1日
        int size = 0;
        if (downloads != null) {
            size = downloads.size();
        }
        if (size > 0) {
            boolean found = false;
            for (int i = 0; i < downloads.size(); i++) {
                VideoDownload v = downloads.get(i);
                if (v != null) {
                    time = found ? Math.min(time, v.getCreate_time()) : v.getCreate_time();
                    found = true;
                }
            }
            new StringBuilder().append(getTitle())
                    .append(" create_time = ").append(time);
        }
        return time;
    }

    /**
     * Same pattern as the earliest create time: the first non-null play id seeds the minimum, and
     * with no non-null episode the result is 0.
     */
    public final long getMinPlayId() {
        long playId = 0l;
        int size = 0;
        if (downloads != null) {
            size = downloads.size();
        }
        if (size > 0) {
            boolean found = false;
            for (int i = 0; i < downloads.size(); i++) {
                VideoDownload v = downloads.get(i);
                if (v != null) {
                    playId = found ? Math.min(playId, v.getPlayId()) : v.getPlayId();
                    found = true;
                }
            }
            new StringBuilder().append(getTitle())
                    .append(" playId = ").append(playId);
        }
        return playId;
    }

    public abstract List<String> getKeys();

    public abstract List<String> getFilePaths();

    public abstract int getEpisodeCount();
}
