/*
 * Callbacks that SohuMediaPlayer invokes, mostly from handleMessage on the handler thread, for
 * opening, errors, buffering, position and duration updates, completion, decode-type changes and
 * analysis text; prepareAsync calls onPrepared on a separate thread instead.
 */
package com.sohu.player;

public abstract interface SohuMediaPlayerListener
{
    public abstract void onOpenSucess();

    public abstract void onErrorReport(int errorCode, int extra);

    public abstract void onBufferingStart();

    public abstract void onBufferingUpdate(int percent);

    public abstract void onWillPlay();

    public abstract void onComplete();

    public abstract void onUpdatePlayPosition(int position);

    public abstract void onUpdateDuration(int duration);

    public abstract void onPrepared();

    public abstract void onDecodeTypeChange(int decodeType);

    public abstract void onCatonAnalysis(String analysis);

    public abstract void onVideoSizeChanged(int width, int height);
}
