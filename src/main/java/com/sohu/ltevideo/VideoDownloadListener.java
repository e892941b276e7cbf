/*
 * Extends IntCallback with a method that receives a VideoDownload item.
 */
package com.sohu.ltevideo;

import com.sohu.app.entity.VideoDownload;

public interface VideoDownloadListener extends IntCallback {
    void onVideoDownload(VideoDownload item);
}
