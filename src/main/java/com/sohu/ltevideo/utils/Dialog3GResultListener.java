/*
 * A callback that receives a dialog's result as a single int code.
 */
package com.sohu.ltevideo.utils;

public interface Dialog3GResultListener {
    void onResult(int i);
}
