/*
 * Callback interface that hands a DownloadItem to its implementer.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.download.model.DownloadItem;

public interface OnPreloadDataListener {
    void onPreloadData(DownloadItem item);
}
