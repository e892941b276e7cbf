/*
 * Called by resolve methods after they change the snapshot map, with that map and the title used
 * as its key.
 */
package com.sohu.ltevideo.download.model;

import java.util.Map;

public interface ResolveCallback {
    void onResolved(Map<String, DownloadSnapshot> map, String title);
}
