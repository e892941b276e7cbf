/*
 * Run by AlbumVideoDataListener after it fills the activity's next-play data.
 */
package com.sohu.ltevideo;

/**
 * NextMovie回调接口
 */
interface NextPlayCallback {
    void execute();
}
