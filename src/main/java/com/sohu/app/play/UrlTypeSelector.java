/*
 * Picks the single url type to play for each definition level from a map of the url types on
 * offer, using a fixed order of preference that depends on which players can be used. Each method
 * returns a new EnumMap with a key only for levels where some listed type has a non-null url, so
 * the result may be empty. The method for M3U with the Sohu player falls back to the MP4-only
 * method when PlayerUtil reports the Sohu player unavailable.
 */
package com.sohu.app.play;

import java.util.EnumMap;

public class UrlTypeSelector
{

    /**
     * Fluency prefers a downloaded MP4, then network M3U, live M3U and network MP4. High prefers
     * network M3U, then live M3U, then multi-part MP4. Super and original take their one M3U type
     * when present. Example: with FLUENCY_M3U_NET, FLUENCY_MPEG4_SINGLE_NET and
     * HIGH_MPEG4_MULTI_NET present, the result maps FLUENCY to M3U_NET and HIGH to
     * MPEG4_MULTI_NET.
     */
    static EnumMap<DefinitionType, UrlType> getUrlTypeMapFor_M3U_MP4_SYSPLAYER(EnumMap<UrlType, String> urlTypeUrlMap)
    {
        // A key mapped to null counts as absent, and urlTypeUrlMap itself must not be null because
        // get is called on it directly.
        EnumMap<DefinitionType, UrlType> optimizeUrlType = new EnumMap<DefinitionType, UrlType>(DefinitionType.class);
        // 按优先级为每种清晰度选出第一个可用的URL类型
        // URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED
        if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED) != null)
        {
            optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
        }
        // URL_FLUENCY_M3U_NET
        else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_M3U_NET) != null)
        {
            optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_M3U_NET);
        }
        // URL_FLUENCY_M3U_LIVE
        else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_M3U_LIVE) != null)
        {
            optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_M3U_LIVE);
        }
        // URL_FLUENCY_MPEG4_SINGLE_NET
        else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET) != null)
        {
            optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_NET);
        }

        // URL_HIGH_M3U_NET
        if (urlTypeUrlMap.get(UrlType.URL_HIGH_M3U_NET) != null)
        {
            // Each level is decided on its own, so a missing fluency url does not stop a high one
            // from being chosen.
            optimizeUrlType.put(DefinitionType.HIGH, UrlType.URL_HIGH_M3U_NET);
        }
        // URL_HIGH_M3U_LIVE
        else if (urlTypeUrlMap.get(UrlType.URL_HIGH_M3U_LIVE) != null)
        {
            optimizeUrlType.put(DefinitionType.HIGH, UrlType.URL_HIGH_M3U_LIVE);
        }
        // URL_HIGH_MPEG4_MULTI_NET
        else if (urlTypeUrlMap.get(UrlType.URL_HIGH_MPEG4_MULTI_NET) != null)
        {
            optimizeUrlType.put(DefinitionType.HIGH, UrlType.URL_HIGH_MPEG4_MULTI_NET);
        }

        // URL_SUPER_M3U_NET
        if (urlTypeUrlMap.get(UrlType.URL_SUPER_M3U_NET) != null)
        {
            optimizeUrlType.put(DefinitionType.SUPER, UrlType.URL_SUPER_M3U_NET);
        }

        // URL_ORIGINAL_M3U_NET
        if (urlTypeUrlMap.get(UrlType.URL_ORIGINAL_M3U_NET) != null)
        {
            optimizeUrlType.put(DefinitionType.ORIGINAL, UrlType.URL_ORIGINAL_M3U_NET);
        }
        return optimizeUrlType;
    }

    /**
     * Uses the same order as the first method when the Sohu player is available, except that
     * fluency tries the system-player local file and then the Sohu-player local file in place of
     * network MP4, and high never picks multi-part MP4.
     */
    static EnumMap<DefinitionType, UrlType> getUrlTypeMapFor_M3U_SOHUPLAYER_MPEG4_SYSPLAYER(EnumMap<UrlType, String> urlTypeUrlMap)
    {
        if (!PlayerUtil.isSohuPlayerAvailable())
        {
            // Without the Sohu player no M3U type is chosen; the MP4-only order applies.
            return getUrlTypeMapFor_MP4_SYSPLAYER(urlTypeUrlMap);
        }
        else
        {
            EnumMap<DefinitionType, UrlType> optimizeUrlType = new EnumMap<DefinitionType, UrlType>(DefinitionType.class);
            // 按优先级为每种清晰度选出第一个可用的URL类型
            // URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED
            if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED) != null)
            {
                optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
            }
            // URL_FLUENCY_M3U_NET
            else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_M3U_NET) != null)
            {
                optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_M3U_NET);
            }
            // URL_FLUENCY_M3U_LIVE
            else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_M3U_LIVE) != null)
            {
                optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_M3U_LIVE);
            }
            // URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE
            else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE) != null)
            {
                // When both local file types are present, the system-player one wins because it is
                // checked first.
                optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE);
            }
            // URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE
            else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE) != null)
            {
                optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE);
            }

            // URL_HIGH_M3U_NET
            if (urlTypeUrlMap.get(UrlType.URL_HIGH_M3U_NET) != null)
            {
                optimizeUrlType.put(DefinitionType.HIGH, UrlType.URL_HIGH_M3U_NET);
            }
            // URL_HIGH_M3U_LIVE
            else if (urlTypeUrlMap.get(UrlType.URL_HIGH_M3U_LIVE) != null)
            {
                optimizeUrlType.put(DefinitionType.HIGH, UrlType.URL_HIGH_M3U_LIVE);
            }

            // URL_SUPER_M3U_NET
            if (urlTypeUrlMap.get(UrlType.URL_SUPER_M3U_NET) != null)
            {
                optimizeUrlType.put(DefinitionType.SUPER, UrlType.URL_SUPER_M3U_NET);
            }

            // URL_ORIGINAL_M3U_NET
            if (urlTypeUrlMap.get(UrlType.URL_ORIGINAL_M3U_NET) != null)
            {
                optimizeUrlType.put(DefinitionType.ORIGINAL, UrlType.URL_ORIGINAL_M3U_NET);
            }
            return optimizeUrlType;

        }
    }

    /**
     * Considers only MP4 and system-player local types. Fluency takes a downloaded MP4, then
     * network MP4, then a system-player local file; high takes multi-part MP4; super and original
     * are never set. With the earlier example this maps FLUENCY to MPEG4_SINGLE_NET and HIGH to
     * MPEG4_MULTI_NET.
     */
    static EnumMap<DefinitionType, UrlType> getUrlTypeMapFor_MP4_SYSPLAYER(EnumMap<UrlType, String> urlTypeUrlMap)
    {
        EnumMap<DefinitionType, UrlType> optimizeUrlType = new EnumMap<DefinitionType, UrlType>(DefinitionType.class);
        // URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED > URL_FLUENCY_MPEG4_SINGLE_NET > URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE
        // URL_HIGH: URL_HIGH_MPEG4_MULTI_NET
        // URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED
        if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED) != null)
        {
            optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
        }
        // URL_FLUENCY_MPEG4_SINGLE_NET
        else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET) != null)
        {
            optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_NET);
        }// URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE
        else if (urlTypeUrlMap.get(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE) != null)
        {
            optimizeUrlType.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE);
        }

        // URL_HIGH_MPEG4_MULTI_NET
        if (urlTypeUrlMap.get(UrlType.URL_HIGH_MPEG4_MULTI_NET) != null)
        {
            optimizeUrlType.put(DefinitionType.HIGH, UrlType.URL_HIGH_MPEG4_MULTI_NET);
        }
        return optimizeUrlType;
    }
}
