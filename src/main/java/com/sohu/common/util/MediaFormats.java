/*
 * Holds two fixed lookup tables of lowercase file extensions: a small set for mobile playback and
 * a wider set of video formats. Each is stored as a map whose key and value are the same string,
 * and the mobile set can be queried without regard to letter case.
 */
package com.sohu.common.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MediaFormats {
    private static final Map<String, String> mobileFormats = new HashMap<String, String>();
    private static final Map<String, String> videoFormats = new HashMap<String, String>();

    static {
        mobileFormats.put("mp4", "mp4");
        mobileFormats.put("3gp", "3gp");
        mobileFormats.put("3gpp", "3gpp");
    }

    static {
        videoFormats.put("mp4", "mp4");
        videoFormats.put("3gp", "3gp");
        videoFormats.put("3gp2", "3gp2");
        videoFormats.put("avi", "avi");
        videoFormats.put("wmv", "wmv");
        videoFormats.put("asf", "asf");
        videoFormats.put("asx", "asx");
        // F4V是adobe flash系列支援闪存视频文件
        videoFormats.put("f4v", "f4v");
        videoFormats.put("flv", "flv");
        // 媒体类型为“video/x-Matroska”
        videoFormats.put("mkv", "mkv");
        videoFormats.put("mov", "mov");
        videoFormats.put("rmvb", "rmvb");
        videoFormats.put("m4v", "m4v");
        videoFormats.put("rm", "rm");
        videoFormats.put("ram", "ram");
        videoFormats.put("mpg", "mpg");
        videoFormats.put("mpeg", "mpeg");
        videoFormats.put("m3u8", "m3u8");
    }

    /**
     * Returns the static map itself, not a copy, so any change a caller makes is seen by every
     * later lookup.
     */
    public static Map<String, String> getVideoFormats() {
        return videoFormats;
    }

    public static boolean isMobileFormat(String format) {
        // Null or empty input gives false; any other input is lowercased first, so "MP4" and
        // "3GPP" both match.
        return TextUtils.isEmpty(format) ? false : mobileFormats.containsKey(format.toLowerCase());
    }

    /**
     * This is the same live map that isMobileFormat searches.
     */
    public static Map<String, String> getMobileFormats() {
        return mobileFormats;
    }

}
