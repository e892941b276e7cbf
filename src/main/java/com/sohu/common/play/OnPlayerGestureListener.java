package com.sohu.common.play;

/**
 * 播放器手势回调接口
 *
 */
public interface OnPlayerGestureListener {
    /**
     * 手势滑动开始
     */
    public void onGestureStart();

    /**
     * 音量改变时回调
     *
     * @param volume
     * @param maxVolume
     * @param isMute
     */
    public void onVolumeChanged(int volume, int maxVolume, boolean isMute);

    /**
     * 进度改变时回调
     *
     * @param progress
     * @param duration
     * @param isForward
     */
    public void onProgressChanged(int progress, int duration, boolean isForward);

    /**
     * 手势滑动结束
     */
    public void onGestureEnd();
}
