package com.sohu.ltevideo.synchronizer;

/**
 * 同步回调
 */
public interface SynchronizeCallback {

}
