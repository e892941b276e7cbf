package com.sohu.app.play;

/**
 * Classifies a url's source and segment count; UrlType pairs it with definition and stream type.
 */
public enum VideoFileType
{
    SINGLE_DOWNLOADED, // 单段下载文件
    SINGLE_NET, // 单段远程文件
    MULTI_NET, // 多段远程文件
    LIVE, //直播
    SINGLE_LOCAL_FILE;//单段非下载文件
}
