/*
 * Picks playback settings from a video's available definitions and URL. One method decides between
 * the system player and the other player from the URL's file suffix. Others order the available
 * definitions, choose a default from the saved preference, and map a definition to a numeric video
 * type for the PlayData.
 */
package com.sohu.app.play;

import android.content.Context;

import com.sohu.app.mobile.utils.PlayDefinitionUtil;
import com.sohu.common.play.PlayerType;
import com.sohu.common.util.MediaFormats;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class PlayUtil {

    /**
     * 获取视频清晰度列表
     */
    static List<DefinitionType> getOrderAvailableDefinitionList(EnumMap<DefinitionType, UrlType> definitionMap) {
        // Lists only definitions whose map entry is non-null, from original down to fluency; an
        // empty map yields an empty list.
        List<DefinitionType> orderedDefinitionList = new ArrayList<DefinitionType>();
        if (definitionMap.get(DefinitionType.ORIGINAL) != null) {
            orderedDefinitionList.add(DefinitionType.ORIGINAL);
        }

        if (definitionMap.get(DefinitionType.SUPER) != null) {
            orderedDefinitionList.add(DefinitionType.SUPER);
        }

        if (definitionMap.get(DefinitionType.HIGH) != null) {
            orderedDefinitionList.add(DefinitionType.HIGH);
        }

        if (definitionMap.get(DefinitionType.FLUENCY) != null) {
            orderedDefinitionList.add(DefinitionType.FLUENCY);
        }

        return orderedDefinitionList;
    }

    /**
     * 根据播放地址后缀获取播放器类型
     */
    public static PlayerType getPlayerTypeByPlayUrl(String url) {
        int realEnd;
        int idx;

        // A null or blank URL defaults to the non-system player.
        boolean validUrl = (url != null && !"".equals(url.trim()));
        if (!validUrl) {
            return PlayerType.SOHU_PLAYER;
        } else {
            idx = url.lastIndexOf(".");
            realEnd = url.length();
        }

        if (url.startsWith("http://")) {
            if (MediaFormats.isMobileFormat(url.substring(url.lastIndexOf(".") + 1,
                    url.length()))) {
                return PlayerType.SYS_PLAYER;
            }

            int end = url.indexOf("?");
            if (end != -1) {
                String tmpUrl = url.substring(0, end);
                idx = tmpUrl.lastIndexOf(".");
                realEnd = end;
            }
        }

        boolean flag = false;
        // A dot at index 0 or none at all means no suffix, so the non-system player is chosen.
        if (idx > 0) {
            String suffix = "";
            if (url.length() > idx + 1) {
                suffix = url.substring(idx + 1, realEnd);
            }
            flag = MediaFormats.isMobileFormat(suffix);
        }

        if (flag) {
            return PlayerType.SYS_PLAYER;
        } else {
            return PlayerType.SOHU_PLAYER;
        }
    }

    /**
     * Falls back to high when no preference is saved. Any preference other than super or high,
     * original included, only accepts fluency. If nothing matched, high is tried once more. The
     * result can be null: with preference fluency and only super available, every branch fails.
     * Original is never returned. Example: preference super with only high and fluency available
     * gives high.
     */
    static DefinitionType getCurrentDefinition(EnumMap<DefinitionType, UrlType> definitionMap, Context mContext) {
        // 读取设置选择的默认播放清晰度，
        // 如果取不到这个值，或者与本次可播放的清晰度类型都对应不上，则按照优先级来选择播放清晰度
        DefinitionType tmpClarity = PlayDefinitionUtil.loadPlayDefinition(mContext);
        if (tmpClarity == null) {
            tmpClarity = DefinitionType.HIGH;
        }

        DefinitionType defaultClarity = null;

        // 如果设置的默认播放清晰度是超清，则按超清，高清，流畅的优先级选择播放的清晰度
        if (tmpClarity == DefinitionType.SUPER) {
            if (definitionMap.get(DefinitionType.SUPER) != null) {
                defaultClarity = DefinitionType.SUPER;
            } else if (definitionMap.get(DefinitionType.HIGH) != null) {
                defaultClarity = DefinitionType.HIGH;
            } else if (definitionMap.get(DefinitionType.FLUENCY) != null) {
                defaultClarity = DefinitionType.FLUENCY;
            }
        } else if (tmpClarity == DefinitionType.HIGH) { // 如果设置的默认播放清晰度是高清，则按高清，流畅的优先级选择播放的清晰度
            if (definitionMap.get(DefinitionType.HIGH) != null) {
                defaultClarity = DefinitionType.HIGH;
            } else if (definitionMap.get(DefinitionType.FLUENCY) != null) {
                defaultClarity = DefinitionType.FLUENCY;
            }
        } else { // 否则只选择流畅
            if (definitionMap.get(DefinitionType.FLUENCY) != null) {
                defaultClarity = DefinitionType.FLUENCY;
            }
        }

        // 没有匹配的清晰度时，默认按高清
        if (defaultClarity == null) {
            if (definitionMap.get(DefinitionType.HIGH) != null) {
                defaultClarity = DefinitionType.HIGH;
            }
        }

        return defaultClarity;
    }

    /**
     * 获取播放的视频类型，区分直播、普清、高清等
     */
    static int getVideoTypeFromPlayData(DefinitionType def, PlayData mPlayData) {
        // Live wins over any definition. Null data, a null definition, or original all reach the
        // final return of 3.
        if (mPlayData != null) {
            if (mPlayData.isLive()) {
                // 直播
                return 4;
            } else {
                if (def == DefinitionType.FLUENCY) {
                    // 本地5，云端普清1
                    if (mPlayData.isLocalPlay()) {
                        return 5;
                    } else {
                        return 1;
                    }
                } else if (def == DefinitionType.HIGH) {
                    return 2;
                } else if (def == DefinitionType.SUPER) {
                    return 3;
                }
            }
        }
        return 3;
    }
}
