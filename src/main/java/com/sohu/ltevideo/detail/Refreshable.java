package com.sohu.ltevideo.detail;

/**
 * Callback notified after the video list has been updated.
 */
public interface Refreshable {
    /**
     * Called after each page that brings a non-empty video list.
     */
    void onRefresh();
}
