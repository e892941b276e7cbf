/*
 * Builds and inspects PlayData objects. Two fill methods copy one MP4 URL and four M3U8 quality
 * URLs, plus title, duration, time window and flags, from an AlbumVideo or a NewPlayDetail. Two
 * companion methods store the M3U8 expiry parameters from the same sources. getPlayDataByUrl
 * prepares a PlayData for a raw URL or local path. The classification helpers then read back which
 * URL slots are filled to tell cached, local and online playback apart. The static
 * should_replace_m3u8_domian switch decides whether the fill methods pass each M3U8 URL through a
 * domain swap.
 */
package com.sohu.app.play;

import android.os.SystemClock;

import com.sohu.app.entity.LocalFile;
import com.sohu.app.entity.M3u8ExpiredParam;
import com.sohu.app.mobile.utils.M3u8Util;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.DoorChains;
import com.sohu.app.openapi.entity.NewPlayDetail;
import com.sohu.common.play.PlayerType;

import java.util.ArrayList;
import java.util.List;

public class PlayDataUtil {
    public static final String TAG = "NewPlayDataUtil";

    /**
     * Results of getPlayDataType; the online value is also what it returns for null data or when
     * no local URL slot is filled.
     */
    public static final int PLAYDATA_TYPE_ONLINE = 0;
    public static final int PLAYDATA_TYPE_CACED = 1;
    public static final int PLAYDATA_TYPE_LOCAL = 2;

    // 是否需要替换M3U8域名，只针对M3U8
    public static boolean should_replace_m3u8_domian = false;
    /**
     * When the switch is on, filterTestM3u8Url replaces the first occurrence of this prefix with
     * M3U8_SERVER_DOMIAN_NAME_TEST.
     */
    public static final String M3U8_SERVER_DOMIAN_NAME_NORMAL = "http://hot.media.example";
    public static final String M3U8_SERVER_DOMIAN_NAME_TEST = "http://203.0.113.195";

    /**
     * AlbumVideo数据填充myPlayData
     */
    public static void fillNewPlayDataFromAlbumVideo(PlayData mPlayData, AlbumVideo albumVideo) {
        // Old URLs are dropped first, so a quality missing from this response cannot keep a URL
        // from a previous video. Each of the five slots is then written with whatever the getter
        // returns, null included.
        mPlayData.clearUrls();
        mPlayData.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET,
                albumVideo.getDownloadurl());
        // Only the M3U8 URLs go through the domain filter; the MP4 download URL is stored as
        // received.
        mPlayData.putUrl(UrlType.URL_FLUENCY_M3U_NET,
                filterTestM3u8Url(albumVideo.getUrl_nor()));
        mPlayData.putUrl(UrlType.URL_HIGH_M3U_NET,
                filterTestM3u8Url(albumVideo.getUrl_high()));
        mPlayData.putUrl(UrlType.URL_SUPER_M3U_NET,
                filterTestM3u8Url(albumVideo.getUrl_super()));
        mPlayData.putUrl(UrlType.URL_ORIGINAL_M3U_NET,
                filterTestM3u8Url(albumVideo.getUrl_ori()));
        new StringBuilder("fillNewPlayDataFromAlbumVideo\n mp4:").append(albumVideo.getDownloadurl())
                .append("\n 流畅：").append(filterTestM3u8Url(albumVideo.getUrl_nor()))
                .append("\n 高清：").append(filterTestM3u8Url(albumVideo.getUrl_high()))
                .append("\n 超清：").append(filterTestM3u8Url(albumVideo.getUrl_super()))
                .append("\n 原画：").append(filterTestM3u8Url(albumVideo.getUrl_ori()));

        // vid
        mPlayData.setVid(albumVideo.getVid());

        // tv time
        mPlayData.setDuration(albumVideo.getTime_length());

        // tv title
        mPlayData.setVideoTitle(albumVideo.getTv_name());

        // tv index
        mPlayData.setVideoOrder(albumVideo.getVideo_order());

        // ep
        mPlayData.seteP(albumVideo.geteP());

        // tv_stat_time
        String sTime = albumVideo.getStart_time();
        // A null or blank start time leaves the earlier value in place. A value that passes the
        // trim test but does not parse, such as " 30 " or "12.5", throws NumberFormatException,
        // which is caught so the remaining fields are still filled.
        boolean validStartTime = (sTime != null && !"".equals(sTime.trim()));
        if (validStartTime) {
            try {
                mPlayData.setTvStatTime(Integer.parseInt(albumVideo
                        .getStart_time()));
            } catch (NumberFormatException e) {

            }
        }

        // tv endTime
        String eTime = albumVideo.getEnd_time();
        boolean validEndTime = (eTime != null && !"".equals(eTime.trim()));
        if (validEndTime) {
            try {
                mPlayData.setTvEndTime(Integer.parseInt(albumVideo
                        .getEnd_time()));
            } catch (NumberFormatException e) {

            }
        }

        // Only exactly 1 turns the limit on; 0, 2 or any other value turns it off.
        if (1 == albumVideo.getMobileLimit()) {
            mPlayData.setMobileLimit(true);
        } else {
            mPlayData.setMobileLimit(false);
        }

        mPlayData.setUrlHtml5(albumVideo.getUrl_html5());
    }

    /**
     * NewPlayDetail数据填充myPlayData
     */
    public static void fillNewPlayDataFromNewPlayDetail(PlayData mPlayData, NewPlayDetail newPlayDetail) {
        // Same steps as the AlbumVideo fill, except duration comes from the total duration. Vid
        // and video order are not set here, so they keep whatever the PlayData already held.
        mPlayData.clearUrls();
        mPlayData.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET,
                newPlayDetail.getDownloadurl());
        mPlayData.putUrl(UrlType.URL_FLUENCY_M3U_NET,
                filterTestM3u8Url(newPlayDetail.getUrl_nor()));
        mPlayData.putUrl(UrlType.URL_HIGH_M3U_NET,
                filterTestM3u8Url(newPlayDetail.getUrl_high()));
        mPlayData.putUrl(UrlType.URL_SUPER_M3U_NET,
                filterTestM3u8Url(newPlayDetail.getUrl_super()));
        mPlayData.putUrl(UrlType.URL_ORIGINAL_M3U_NET,
                filterTestM3u8Url(newPlayDetail.getUrl_ori()));
        new StringBuilder("fillNewPlayDataFromNewPlayDetail\n mp4:").append(newPlayDetail.getDownloadurl())
                .append("\n 流畅：").append(filterTestM3u8Url(newPlayDetail.getUrl_nor()))
                .append("\n 高清：").append(filterTestM3u8Url(newPlayDetail.getUrl_high()))
                .append("\n 超清：").append(filterTestM3u8Url(newPlayDetail.getUrl_super()))
                .append("\n 原画：").append(filterTestM3u8Url(newPlayDetail.getUrl_ori()));

        // tv title
        mPlayData.setVideoTitle(newPlayDetail.getTv_name());

        // tv time
        mPlayData.setDuration(newPlayDetail.getTotalDuration());

        // ep
        mPlayData.seteP(newPlayDetail.geteP());

        // tv_stat_time
        String sTime = newPlayDetail.getStart_time();
        boolean validStartTime = (sTime != null && !"".equals(sTime.trim()));
        if (validStartTime) {
            try {
                mPlayData.setTvStatTime(Integer.parseInt(newPlayDetail.getStart_time()));
            } catch (NumberFormatException e) {
            }
        }

        // tv endTime
        String eTime = newPlayDetail.getEnd_time();
        boolean validEndTime = (eTime != null && !"".equals(eTime.trim()));
        if (validEndTime) {
            try {
                mPlayData.setTvEndTime(Integer.parseInt(newPlayDetail.getEnd_time()));
            } catch (NumberFormatException e) {
            }
        }

        if (1 == newPlayDetail.getMobileLimit()) {
            mPlayData.setMobileLimit(true);
        } else {
            mPlayData.setMobileLimit(false);
        }

        mPlayData.setUrlHtml5(newPlayDetail.getUrl_html5());

        // a paid video plays its free minutes only; an album's info, where it is loaded, follows
        if (1 == newPlayDetail.getFee()) {
            // When fee is not 1, neither the fee flag nor the free play time is touched, so a
            // reused PlayData keeps its earlier fee state.
            mPlayData.setFee(true);
            mPlayData.setNoFeePlayTime(newPlayDetail.getFree_play_time());
        }
    }

    public static PlayData getPlayDataByUrl(String tmpUrl, PlayData tmpPlayData, String tmpTitle) {
        if (!tmpUrl.startsWith("http://")) { //当时url不是http时，判定为是本地缓存视频
            List<LocalFile> files = getLocalFilesByUrl(tmpUrl);
            if (files.size() > 0) {
                LocalFile file = files.get(0);
                String name = file.getName();
                if (tmpTitle != null && !"".equals(tmpTitle.trim())) {
                    file.setName(tmpTitle);  //使用传入的title
                } else {
                    tmpTitle = name;
                }
            }
            // If no LocalFile could be built, the caller's title, possibly null, is still stored,
            // along with an empty file list.
            tmpPlayData.setVideoTitle(tmpTitle);
            tmpPlayData.setLocalFiles(files);
        }
        // The URL goes into the non-system local-file slot only when the player type is the
        // non-system one and the PlayData has no URI yet; otherwise it goes into the system-player
        // slot. Either slot makes getPlayDataType return PLAYDATA_TYPE_LOCAL, even for an http
        // URL.
        PlayerType tmpPlayType = PlayUtil.getPlayerTypeByPlayUrl(tmpUrl);
        if (tmpPlayType == PlayerType.SOHU_PLAYER && tmpPlayData.getUri() == null) {
            tmpPlayData.putUrl(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE, tmpUrl);
        } else {
            tmpPlayData.putUrl(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE, tmpUrl);
        }
        return tmpPlayData;
    }

    /**
     * Checks run in priority order: a non-blank downloaded MP4 URL wins over both local-file
     * slots. Blank strings count as absent.
     */
    public static int getPlayDataType(PlayData mPlayData) {
        boolean validDownloadUrl = false;
        boolean validSysUrl = false;
        boolean validSohuUrl = false;

        if (mPlayData != null) {
            String downloadedMp4 = mPlayData.getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
            validDownloadUrl = (downloadedMp4 != null && !"".equals(downloadedMp4.trim()));
            if (validDownloadUrl) {
                return PlayDataUtil.PLAYDATA_TYPE_CACED;
            } else {
                String sysUrl = mPlayData.getUrl(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE);
                validSysUrl = (sysUrl != null && !"".equals(sysUrl.trim()));
                if (validSysUrl) {
                    return PlayDataUtil.PLAYDATA_TYPE_LOCAL;
                } else {
                    String sohuUrl = mPlayData.getUrl(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE);
                    validSohuUrl = (sohuUrl != null && !"".equals(sohuUrl.trim()));
                    if (validSohuUrl) {
                        return PlayDataUtil.PLAYDATA_TYPE_LOCAL;
                    }
                }
            }
        }
        return PlayDataUtil.PLAYDATA_TYPE_ONLINE;
    }

    /**
     * True for data that holds a local-file URL, holds a downloaded MP4 URL, or is marked as
     * coming from an upload; null gives false.
     */
    public static boolean isPlayDataLocalVideo(PlayData mPlayData) {
        return mPlayData != null
                && (isPlayDataNotSohuVideo(mPlayData) || isPlayDataDownloaded(mPlayData) || mPlayData.isFromUpload());
    }

    /**
     * Tests the same two local-file slots that make getPlayDataType return PLAYDATA_TYPE_LOCAL.
     */
    public static boolean isPlayDataNotSohuVideo(PlayData tmpPlayData) {
        boolean validSysUrl = false;
        boolean validSohuUrl = false;
        if (tmpPlayData != null) {
            String sysUrl = tmpPlayData.getUrl(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE);
            validSysUrl = (sysUrl != null && !"".equals(sysUrl.trim()));
            if (validSysUrl) {
                return true;
            } else {
                String sohuUrl = tmpPlayData.getUrl(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE);
                validSohuUrl = (sohuUrl != null && !"".equals(sohuUrl.trim()));
                if (validSohuUrl) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void clearPlayDataRenewableUrls(PlayData mPlayData) {
        mPlayData.clearRenewableUrls();
    }

    /**
     * 替换M3U8域名的过滤方法
     */
    public static String filterTestM3u8Url(String m3u8Url) {
        // Acts only when the switch is on and the URL is non-blank and contains the normal domain.
        // Null, blank or other URLs come back unchanged.
        if (should_replace_m3u8_domian && (m3u8Url != null && !"".equals(m3u8Url.trim()))
                && m3u8Url.contains(M3U8_SERVER_DOMIAN_NAME_NORMAL)) {
            return m3u8Url.replaceFirst(M3U8_SERVER_DOMIAN_NAME_NORMAL, M3U8_SERVER_DOMIAN_NAME_TEST);
        }

        return m3u8Url;
    }

    /**
     * 填充M3U8过期参数
     */
    public static void fillM3u8ExpiredParamFromAlbumVideo(PlayData mPlayData, AlbumVideo albumVideo) {
        // With either argument null the PlayData is left untouched.
        if (mPlayData == null || albumVideo == null) {
            return;
        }
        M3u8ExpiredParam mParam;
        // An existing parameter object is updated in place; otherwise a new one is built. The
        // constructor takes total length before current length, the reverse of the setter order
        // below.
        if (mPlayData.getM3u8ExpiredParam() != null) {
            mParam = mPlayData.getM3u8ExpiredParam();
            // The creation stamp comes from the response here, whereas the NewPlayDetail variant
            // stamps the local clock.
            mParam.setCreateTimeStamp(albumVideo.getCreateTime());
            mParam.setValidityTimeLength(DoorChains.getDoorChain());
            mParam.setCurrentTimeLength(M3u8Util.parse2Long(albumVideo.getStart_time()));
            mParam.setTotalTimeLength(M3u8Util.parse2Long(albumVideo.getTime_length()));
        } else {
            mParam = new M3u8ExpiredParam(albumVideo.getCreateTime(), DoorChains.getDoorChain(), M3u8Util.parse2Long(albumVideo.getTime_length()), M3u8Util.parse2Long(albumVideo.getStart_time()));
        }

        mPlayData.setM3u8ExpiredParam(mParam);
    }

    /**
     * 填充M3U8过期参数
     */
    public static void fillM3u8ExpiredParamFromNewPlayDetail(PlayData mPlayData, NewPlayDetail newPlayDetail) {
        if (mPlayData == null || newPlayDetail == null) {
            return;
        }
        M3u8ExpiredParam mParam;
        if (mPlayData.getM3u8ExpiredParam() != null) {
            mParam = mPlayData.getM3u8ExpiredParam();
            // SystemClock.elapsedRealtime() counts milliseconds since boot, so any expiry check
            // against this stamp has to read the same clock.
            mParam.setCreateTimeStamp(SystemClock.elapsedRealtime());
            mParam.setValidityTimeLength(DoorChains.getDoorChain());
            mParam.setCurrentTimeLength(M3u8Util.parse2Long(newPlayDetail.getStart_time()));
            mParam.setTotalTimeLength(M3u8Util.parse2Long(newPlayDetail.getTotalDuration()));
        } else {
            mParam = new M3u8ExpiredParam(SystemClock.elapsedRealtime(), DoorChains.getDoorChain(), M3u8Util.parse2Long(newPlayDetail.getTotalDuration()), M3u8Util.parse2Long(newPlayDetail.getStart_time()));
        }

        mPlayData.setM3u8ExpiredParam(mParam);
    }

    /**
     * Builds at most one entry, named after the text past the last slash. Example: "/sdcard/a.mp4"
     * gives a file named "a.mp4". "a.mp4" (no slash), "/a.mp4" (slash at index 0) and "/dir/"
     * (nothing after the slash) all give an empty list.
     */
    private static List<LocalFile> getLocalFilesByUrl(String url) {
        List<LocalFile> localFiles = new ArrayList<LocalFile>();
        int idx = url.lastIndexOf("/");
        if (idx > 0 && url.length() > idx + 1) {
            try {
                String fileName = url.substring(idx + 1);
                LocalFile file = new LocalFile();
                file.setPath(url);
                file.setName(fileName);
                localFiles.add(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localFiles;
    }

    /**
     * 判断本地缓存是否存在
     */
    public static boolean isPlayDataDownloaded(PlayData mPlayData) {
        // The same test as the first branch of getPlayDataType; null data counts as not
        // downloaded.
        if (mPlayData != null) {
            String downloadedMp4 = mPlayData.getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
            boolean validDownloadUrl = (downloadedMp4 != null && !"".equals(downloadedMp4.trim()));
            if (validDownloadUrl) {
                return true;
            }
        }

        return false;
    }

}
