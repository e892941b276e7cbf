/*
 * Declares a second callback set covering frame rendering with an untyped frame and target,
 * buffering start, pause and completion, play, video and audio status reports, decode readiness,
 * start, stop and completion, decode-type changes, errors, analysis text, an address string, size
 * changes and a prepared flag; no code shown here implements or calls it.
 */
package com.sohu.player;

public abstract interface SohuMediaPlayerListenter
{
    public abstract void RenderVideoFrame(Object frame, Object target);

    public abstract void onStartPlayingForBuffering();

    public abstract void onPausePlayingForBuffering();

    public abstract void onBufferingOK();

    public abstract void onReportPlayStatus(int status);

    public abstract void onReportVideoStatus(int status, int detail, int extra);

    public abstract void onReportAudioStatus(int status, int detail, int extra);

    public abstract void onAudioDecodeReady();

    public abstract void onVideoDecodeReady();

    public abstract void onStop();

    public abstract void onStart();

    public abstract void onComplete();

    public abstract void onDecodeTypeChanged(int decodeType);

    public abstract void onBuffering(int percent);

    public abstract void onErrorReport(int errorCode, int extra);

    public abstract void onCatonAnalysis(String analysis);

    public abstract void onGetRealIp(String ip);

    public abstract void onVideoSizeChanged(int width, int height);

    public abstract void onPrepared(boolean prepared);
}
