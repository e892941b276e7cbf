/*
 * Serializable holder for everything one playback needs: ids, titles and artwork, fee and advert
 * flags, live, local and upload modes, and stream URLs keyed by UrlType. Callers fill it through
 * setters and read it back through getters, and no getter copies, so the returned lists and URL
 * map are the internal objects themselves. URLs enter one at a time through putUrl, which skips
 * null or blank strings, or all at once through setUrlMap. clearRenewableUrls removes only five
 * network entries, while clearUrls empties the whole map.
 */
package com.sohu.app.play;

import android.net.Uri;

import com.sohu.app.entity.LocalFile;
import com.sohu.app.entity.M3u8ExpiredParam;
import com.sohu.app.openapi.entity.EP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class PlayData implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized PlayData objects unreadable.
     */
    private static final long serialVersionUID = 2437788143003465545L;

    /**
     * Public string constant "playData"; nothing in this class reads it.
     */
    public static final String PLAYDATA = "playData";

    private long vid;
    private long sid;
    private int cid;
    private String urlHtml5;
    private int vcount;
    private int playOrder;
    private int orderType;
    private List<EP> eP;
    private String passport;
    /**
     * EnumMap keeps at most one URL per UrlType, iterates in enum declaration order and rejects
     * null keys on put.
     */
    private EnumMap<UrlType, String> urlMap = new EnumMap<UrlType, String>(
            UrlType.class);
    private String videoTitle;
    private String picPath;
    private String age;
    private String mainActor;
    private String areaId;
    private String liveChannelId; // 直播显示分享连接的频道 id
    private int videoOrder;
    private boolean isLive;

    /**
     * 招商定制的免费、免流量播放的单个具体直播
     **/
    private boolean isSingleLive = false;
    private Uri uri;
    private int from;

    private M3u8ExpiredParam m3u8ExpiredParam; // M3u8相关播放要素实体

    /** 一个专辑，是否是从上传内容进来 **/
    private boolean fromUpload;
    private boolean isFee; // 是否允许收费
    /**
     * Starts at 5 until setNoFeePlayTime replaces it; this class fixes no unit.
     */
    private int noFeePlayTime = 5; // 免费时长
    private boolean isLocalPlay; // 是否是本地播放
    private boolean isPlayAd;// 是否播放片头广告
    /**
     * Starts as an empty list, so getLocalFiles returns non-null unless setLocalFiles is given
     * null.
     */
    private List<LocalFile> localFiles = new ArrayList<LocalFile>();

    /**
     * cateCode and duration start as empty strings rather than null, but their setters accept
     * null.
     */
    private String cateCode = "";
    private String duration = "";

    private boolean mobileLimit;

    /**
     * These defaults (0, empty strings, false, site 1) hold only until the matching setters run.
     */
    private int feeMonth = 0;
    private String mChanelId = "";
    private String html5Url = "";
    private boolean mUseUnicom3G = false; // 是否使用联通3G免流量
    private int mSite = 1;
    private int startTime; // 播放开始时间

    private int tvStatTime; // 广电统计开始时间
    private int tvEndTime; // 广电统计结束时间
    private boolean isPreloadAlbum;

    /**
     * Values 0 and 1 for an order setting; nothing here checks that orderType or playOrder holds
     * one of them.
     */
    public static final int NORMAL_ORDER = 0;
    public static final int REVERSE_ORDER = 1;

    /**
     * Values 1 and 2 for the from field; its default of 0 matches neither.
     */
    public static final int FROM_HTML5 = 1;
    public static final int FROM_APP_EXTENT = 2;

    /**
     * Keeps every field default, so the channel id stays an empty string.
     */
    public PlayData() {

    }

    /**
     * Goes through setChanelId, so passing null leaves the channel id null instead of the empty
     * default.
     */
    public PlayData(String chanelId) {
        this.setChanelId(chanelId);
    }

    /**
     * Drops the five network stream URLs, which expire; local and downloaded ones stay.
     */
    void clearRenewableUrls() {
        // Removing a key that has no entry does nothing, so this works on a map holding any subset
        // of URLs. The method is package-private, so only classes in this package can call it.
        urlMap.remove(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET);
        urlMap.remove(UrlType.URL_FLUENCY_M3U_NET);
        urlMap.remove(UrlType.URL_HIGH_M3U_NET);
        urlMap.remove(UrlType.URL_SUPER_M3U_NET);
        urlMap.remove(UrlType.URL_ORIGINAL_M3U_NET);
    }

    /**
     * Unlike clearRenewableUrls, this drops every entry, including local ones.
     */
    public void clearUrls() {
        urlMap.clear();
    }

    public String getAge() {
        return age;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCateCode() {
        return cateCode;
    }

    public String getChanelId() {
        return mChanelId;
    }

    public int getCid() {
        return cid;
    }

    public String getDuration() {
        return duration;
    }

    public int getFeeMonth() {
        return feeMonth;
    }

    public int getFrom() {
        return from;
    }

    public String getHtml5Url() {
        return html5Url;
    }

    public String getLiveChannelId() {
        return liveChannelId;
    }

    public List<LocalFile> getLocalFiles() {
        return localFiles;
    }

    public M3u8ExpiredParam getM3u8ExpiredParam() {
        return m3u8ExpiredParam;
    }

    public String getMainActor() {
        return mainActor;
    }

    public int getNoFeePlayTime() {
        return noFeePlayTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPassport() {
        return passport;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public long getSid() {
        return sid;
    }

    public int getSite() {
        return mSite;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTvEndTime() {
        return tvEndTime;
    }

    public int getTvStatTime() {
        return tvStatTime;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Returns null when the type has no entry. A URL stored through putUrl is never blank, but one
     * placed through setUrlMap or getUrlmap is not checked.
     */
    public String getUrl(UrlType type) {
        return urlMap.get(type);
    }

    public String getUrlHtml5() {
        return urlHtml5;
    }

    /**
     * Counts only types that hold a URL: after putUrl(a, "x") and putUrl(b, "  ") the size is 1.
     */
    public int getUrlMapSize() {
        return urlMap.size();
    }

    /**
     * Hands out the internal map itself, so writes through it skip putUrl's blank check and change
     * this object directly.
     */
    public EnumMap<UrlType, String> getUrlmap() {
        return urlMap;
    }

    public int getVcount() {
        return vcount;
    }

    public long getVid() {
        return vid;
    }

    public int getVideoOrder() {
        return videoOrder;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * eP has no initializer, so this returns null until seteP is called.
     */
    public List<EP> geteP() {
        return eP;
    }

    public boolean isFee() {
        return isFee;
    }

    public boolean isFromUpload() {
        return fromUpload;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isLocalPlay() {
        return isLocalPlay;
    }

    public boolean isMobileLimit() {
        return mobileLimit;
    }

    /**
     * Reads the isPlayAd field written by setIsNeedPlayAd.
     */
    public boolean isNeedPlayAd() {
        return isPlayAd;
    }

    public boolean isPreloadAlbum() {
        return isPreloadAlbum;
    }

    public boolean isSingleLive() {
        return isSingleLive;
    }

    public boolean isUseUnicom3G() {
        return mUseUnicom3G;
    }

    public void putUrl(UrlType type, String value) {
        // The value is trimmed only for the test: "  " trims to "" and is skipped, keeping any
        // earlier entry, while " u " is stored as given with its spaces. A non-blank value with a
        // null type throws from EnumMap.put.
        boolean cond = value != null && !"".equals(value.trim());
        if (cond)
            urlMap.put(type, value);
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public void setChanelId(String chanelId) {
        mChanelId = chanelId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFee(boolean isFee) {
        this.isFee = isFee;
    }

    public void setFeeMonth(int feeMonth) {
        this.feeMonth = feeMonth;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setFromUpload(boolean fromUpload) {
        this.fromUpload = fromUpload;
    }

    public void setHtml5Url(String html5Url) {
        this.html5Url = html5Url;
    }

    public void setIsNeedPlayAd(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setLiveChannelId(String liveChannelId) {
        this.liveChannelId = liveChannelId;
    }

    /**
     * Stores the caller's list by reference; later changes to it show through getLocalFiles.
     */
    public void setLocalFiles(List<LocalFile> localFiles) {
        this.localFiles = localFiles;
    }

    public void setLocalPlay(boolean isLocalPlay) {
        this.isLocalPlay = isLocalPlay;
    }

    public void setM3u8ExpiredParam(M3u8ExpiredParam m3u8ExpiredParam) {
        this.m3u8ExpiredParam = m3u8ExpiredParam;
    }

    public void setMainActor(String mainActor) {
        this.mainActor = mainActor;
    }

    public void setMobileLimit(boolean mobileLimit) {
        this.mobileLimit = mobileLimit;
    }

    public void setNoFeePlayTime(int noFeePlayTime) {
        this.noFeePlayTime = noFeePlayTime;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public void setPreloadAlbum(boolean isPreloadAlbum) {
        this.isPreloadAlbum = isPreloadAlbum;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setSingleLive(boolean isSingleLive) {
        this.isSingleLive = isSingleLive;
    }

    public void setSite(int site) {
        mSite = site;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTvEndTime(int tvEndTime) {
        this.tvEndTime = tvEndTime;
    }

    public void setTvStatTime(int tvStatTime) {
        this.tvStatTime = tvStatTime;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUrlHtml5(String urlHtml5) {
        this.urlHtml5 = urlHtml5;
    }

    /**
     * Replaces the map by reference and discards the old entries. Values in the new map are not
     * checked for blanks, and every URL method uses this map afterward, so it must not be null.
     */
    public void setUrlMap(EnumMap<UrlType, String> urlMap) {
        this.urlMap = urlMap;
    }

    public void setUseUnicom3G(boolean isUseUnicom3G) {
        this.mUseUnicom3G = isUseUnicom3G;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setVideoOrder(int videoOrder) {
        this.videoOrder = videoOrder;
    }

    public void setVideoTitle(String title) {
        videoTitle = title;
    }

    public void seteP(List<EP> eP) {
        this.eP = eP;
    }
}
