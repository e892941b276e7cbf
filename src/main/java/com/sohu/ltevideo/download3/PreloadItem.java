/*
 * Holds one row of the old tbPreLoad table. PreloadStore fills it through the setters, and
 * MigrationTask reads it through the getters to build the insert into the new table. The empty
 * static skip methods do nothing; PreloadStore calls them where it passes over the _id and
 * loadCurrentDuration columns.
 */
package com.sohu.ltevideo.download3;

import java.io.Serializable;

/**
 * 旧版本的下载项item<br>
 * preLoad缓存表要求的实体属性基类
 * */
public final class PreloadItem implements Serializable {

    private Long playId;
    private String title;
    private Integer timeLength;// 视频总时长
    private Integer downloadSize;// 已经下载的字节数
    private Integer totalSize;// 视频总字节数
    private String downloadUrl;
    /**
     * Full local file path from loadLocalPath, which MigrationTask splits at the last slash into
     * folder and file name.
     */
    private String savePath;
    private Integer finished;// 是否下载完成
    /**
     * Filled from the loading column.
     */
    private Integer downingState;
    /**
     * Filled from newPostion and divided by 1000 when migrated.
     */
    private Integer playedTime;

    /** _id列不保存 */
    public static void skipId() {
    }

    /** loadCurrentDuration列不保存 */
    public static void skipCurrentDuration() {
    }

    public Integer getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(Integer playedTime) {
        this.playedTime = playedTime;
    }

    public void setPlayId(Long playId) {
        this.playId = playId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getDowningState() {
        return downingState;
    }

    public void setDowningState(Integer downingState) {
        this.downingState = downingState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTimeLength(Integer timeLength) {
        this.timeLength = timeLength;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public Long getPlayId() {
        return playId;
    }

    public void setDownloadSize(Integer downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }

    public Integer getTimeLength() {
        return timeLength;
    }

    public Integer getDownloadSize() {
        return downloadSize;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public Integer getFinished() {
        return finished;
    }
}
