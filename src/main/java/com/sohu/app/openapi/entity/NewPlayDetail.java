package com.sohu.app.openapi.entity;

import java.util.List;

/**
 * Playback details of one video. The suffixes nor, high, super and ori each have a URL, an MP4
 * URL, a total size and per-clip arrays. Every field starts unset: strings and arrays are null,
 * numbers are 0.
 */
public class NewPlayDetail {
    private String url_nor;
    private String url_ori;
    private String url_super;
    private String url_high;
    private String url_html5;
    
    /**
     * MP4 counterparts of the four URLs above; each is set on its own, so one can be null while
     * the other is present.
     */
    private String url_nor_mp4;
    private String url_ori_mp4;
    private String url_super_mp4;
    private String url_high_mp4;

    private long file_size_ori;
    private long file_size_super;
    private long file_size_high;
    private long file_size_nor;
    /**
     * Unlike the other sizes, this one has no matching URL or clip arrays here.
     */
    private long file_size_mobile; // 移动设备码流大小

    /**
     * Arrays are held by reference: getters return the stored array and setters keep the caller's
     * array, so later edits on either side show in both.
     */
    private float[] clipsDuration_nor;// 每个视频的时长
    private float[] clipsDuration_ori;
    private float[] clipsDuration_super;
    private float[] clipsDuration_high;

    /**
     * Nothing here checks that a bytes array and the duration array with the same suffix are both
     * set or have the same length.
     */
    private long[] clipsBytes_nor;// 每个视频的大小
    private long[] clipsBytes_ori;
    private long[] clipsBytes_super;
    private long[] clipsBytes_high;
    
    /**
     * mobileLimit, free_play_time and fee read as 0 when absent, so a real 0 cannot be told apart
     * from a missing value.
     */
    private int mobileLimit;
    private int free_play_time;
    private int fee;
    /**
     * Durations and times are kept as unparsed strings; callers must parse them and handle null.
     */
    private String totalDuration;
    private String downloadurl;
    private String start_time;
    private String end_time;
    private String tv_application_time;
    private String tv_name;
    
    /**
     * May be null; geteP returns this same list, not a copy.
     */
    private List<EP> eP;

    public String getUrl_nor() {
        return url_nor;
    }

    /**
     * Setters store the value as given, with no null, empty or range check.
     */
    public void setUrl_nor(String urlNor) {
        url_nor = urlNor;
    }

    public String getUrl_ori() {
        return url_ori;
    }

    public void setUrl_ori(String urlOri) {
        url_ori = urlOri;
    }

    public String getUrl_super() {
        return url_super;
    }

    public void setUrl_super(String urlSuper) {
        url_super = urlSuper;
    }

    public String getUrl_high() {
        return url_high;
    }

    public void setUrl_high(String urlHigh) {
        url_high = urlHigh;
    }

    /**
     * Sizes are kept exactly as supplied, and a missing size reads as 0.
     */
    public long getFile_size_ori() {
        return file_size_ori;
    }

    public void setFile_size_ori(long fileSizeOri) {
        file_size_ori = fileSizeOri;
    }

    public long getFile_size_super() {
        return file_size_super;
    }

    public void setFile_size_super(long fileSizeSuper) {
        file_size_super = fileSizeSuper;
    }

    public long getFile_size_high() {
        return file_size_high;
    }

    public void setFile_size_high(long fileSizeHigh) {
        file_size_high = fileSizeHigh;
    }

    public float[] getClipsDuration_nor() {
        return clipsDuration_nor;
    }

    /**
     * @return the url_nor_mp4
     */
    public String getUrl_nor_mp4() {
        return url_nor_mp4;
    }

    /**
     * @param url_nor_mp4 the url_nor_mp4 to set
     */
    public void setUrl_nor_mp4(String url_nor_mp4) {
        this.url_nor_mp4 = url_nor_mp4;
    }

    /**
     * @return the url_ori_mp4
     */
    public String getUrl_ori_mp4() {
        return url_ori_mp4;
    }

    /**
     * @param url_ori_mp4 the url_ori_mp4 to set
     */
    public void setUrl_ori_mp4(String url_ori_mp4) {
        this.url_ori_mp4 = url_ori_mp4;
    }

    /**
     * @return the url_super_mp4
     */
    public String getUrl_super_mp4() {
        return url_super_mp4;
    }

    /**
     * @param url_super_mp4 the url_super_mp4 to set
     */
    public void setUrl_super_mp4(String url_super_mp4) {
        this.url_super_mp4 = url_super_mp4;
    }

    /**
     * @return the url_high_mp4
     */
    public String getUrl_high_mp4() {
        return url_high_mp4;
    }

    /**
     * @param url_high_mp4 the url_high_mp4 to set
     */
    public void setUrl_high_mp4(String url_high_mp4) {
        this.url_high_mp4 = url_high_mp4;
    }

    public void setClipsDuration_nor(float[] clipsDurationNor) {
        clipsDuration_nor = clipsDurationNor;
    }

    public float[] getClipsDuration_ori() {
        return clipsDuration_ori;
    }

    public void setClipsDuration_ori(float[] clipsDurationOri) {
        clipsDuration_ori = clipsDurationOri;
    }

    public float[] getClipsDuration_super() {
        return clipsDuration_super;
    }

    public void setClipsDuration_super(float[] clipsDurationSuper) {
        clipsDuration_super = clipsDurationSuper;
    }

    public float[] getClipsDuration_high() {
        return clipsDuration_high;
    }

    public void setClipsDuration_high(float[] clipsDurationHigh) {
        clipsDuration_high = clipsDurationHigh;
    }

    public long[] getClipsBytes_nor() {
        return clipsBytes_nor;
    }

    public void setClipsBytes_nor(long[] clipsBytesNor) {
        clipsBytes_nor = clipsBytesNor;
    }

    public long[] getClipsBytes_ori() {
        return clipsBytes_ori;
    }

    public void setClipsBytes_ori(long[] clipsBytesOri) {
        clipsBytes_ori = clipsBytesOri;
    }

    public long[] getClipsBytes_super() {
        return clipsBytes_super;
    }

    public void setClipsBytes_super(long[] clipsBytesSuper) {
        clipsBytes_super = clipsBytesSuper;
    }

    public long[] getClipsBytes_high() {
        return clipsBytes_high;
    }

    public void setClipsBytes_high(long[] clipsBytesHigh) {
        clipsBytes_high = clipsBytesHigh;
    }

    /**
     * @return the file_size_nor
     */
    public long getFile_size_nor() {
        return file_size_nor;
    }

    /**
     * @param file_size_nor the file_size_nor to set
     */
    public void setFile_size_nor(long file_size_nor) {
        this.file_size_nor = file_size_nor;
    }

    /**
     * @return the file_size_mobile
     */
    public long getFile_size_mobile() {
        return file_size_mobile;
    }

    /**
     * @param file_size_mobile the file_size_mobile to set
     */
    public void setFile_size_mobile(long file_size_mobile) {
        this.file_size_mobile = file_size_mobile;
    }

    /**
     * @return the mobileLimit
     */
    public int getMobileLimit() {
        return mobileLimit;
    }

    /**
     * @param mobileLimit the mobileLimit to set
     */
    public void setMobileLimit(int mobileLimit) {
        this.mobileLimit = mobileLimit;
    }

    /**
     * @return the url_html5
     */
    public String getUrl_html5() {
        return url_html5;
    }

    /**
     * @param url_html5 the url_html5 to set
     */
    public void setUrl_html5(String url_html5) {
        this.url_html5 = url_html5;
    }

    /**
     * @return the free_play_time
     */
    public int getFree_play_time() {
        return free_play_time;
    }

    /**
     * @param free_play_time the free_play_time to set
     */
    public void setFree_play_time(int free_play_time) {
        this.free_play_time = free_play_time;
    }

    /**
     * @return the fee
     */
    public int getFee() {
        return fee;
    }

    /**
     * @param fee the fee to set
     */
    public void setFee(int fee) {
        this.fee = fee;
    }

    /**
     * @return the totalDuration
     */
    public String getTotalDuration() {
        return totalDuration;
    }

    /**
     * @param totalDuration the totalDuration to set
     */
    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * @return the downloadurl
     */
    public String getDownloadurl() {
        return downloadurl;
    }

    /**
     * @param downloadurl the downloadurl to set
     */
    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    /**
     * @return the start_time
     */
    public String getStart_time() {
        return start_time;
    }

    /**
     * @param start_time the start_time to set
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * @return the end_time
     */
    public String getEnd_time() {
        return end_time;
    }

    /**
     * @param end_time the end_time to set
     */
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * @return the tv_application_time
     */
    public String getTv_application_time() {
        return tv_application_time;
    }

    /**
     * @param tv_application_time the tv_application_time to set
     */
    public void setTv_application_time(String tv_application_time) {
        this.tv_application_time = tv_application_time;
    }

    /**
     * @return the tv_name
     */
    public String getTv_name() {
        return tv_name;
    }

    /**
     * @param tv_name the tv_name to set
     */
    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    /**
     * @return the eP
     */
    public List<EP> geteP() {
        return eP;
    }

    /**
     * @param eP the eP to set
     */
    public void seteP(List<EP> eP) {
        this.eP = eP;
    }


}
