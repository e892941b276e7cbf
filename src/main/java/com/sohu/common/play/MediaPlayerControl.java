package com.sohu.common.play;

/**
 * 播放器接口
 */
public interface MediaPlayerControl {

}
