/*
 * Turns media-player events into QoSService start commands. onStart, a successful onPrepared and
 * onPausePlayingForBuffering send RESUME; onStop and onStartPlayingForBuffering send PAUSE;
 * onBuffering and onBufferingOK send BUFFER_LOW and BUFFER_HIGH; completion, errors and release
 * request EXIT. Each of these is gated on a live context, an LTE build and a partner number other
 * than "60". The real-IP callback is gated only on a live context and a non-blank IP. release
 * clears the context, so once it runs every later callback sends nothing.
 */
package com.sohu.ltevideo.qos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sohu.app.constants.AppConstants;
import com.sohu.player.SohuMediaPlayerListenter;

public final class QoSPlayerListener implements SohuMediaPlayerListenter {

    /**
     * Nulled by release; every callback checks it before sending anything.
     */
    private Context context = null;

    public QoSPlayerListener(Context context) {
        this.context = context;
    }

    @Override
    public final void RenderVideoFrame(Object extra, Object phDec) {

    }

    public final void release() {
        // Exit is requested before the context is dropped; the context is cleared even when the
        // gate fails.
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            QoSService.requestExit(context);
        }
        context = null;
    }

    @Override
    public final void onAudioDecodeReady() {

    }

    @Override
    public final void onBuffering(int arg1) {
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            Intent service = new Intent(context, QoSService.class);
            service.setAction("BUFFER_LOW");
            context.startService(service);
        }
    }

    @Override
    public final void onBufferingOK() {
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            Intent service = new Intent(context, QoSService.class);
            service.setAction("BUFFER_HIGH");
            context.startService(service);
        }
    }

    @Override
    public final void onCatonAnalysis(String damage) {

    }

    @Override
    public final void onComplete() {
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            QoSService.requestExit(context);
        }
    }

    @Override
    public final void onDecodeTypeChanged(int arg0) {

    }

    @Override
    public final void onErrorReport(int arg0, int arg1) {
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            QoSService.requestExit(context);
        }
    }

    @Override
    public final void onGetRealIp(String realIp) {
        // Not gated on partner or LTE build; the service decides whether to obtain, and it stores
        // the IP for later RESUME commands.
        if (null == context || null == realIp || "".equals(realIp.trim())) {
            return;
        }
        Intent service = new Intent(context, QoSService.class);
        service.setAction("UPDATE_SERVERIP");
        // The raw IP travels as the intent data and reaches the service through getDataString.
        service.setData(Uri.parse(realIp));
        context.startService(service);
    }

    @Override
    public final void onPausePlayingForBuffering() {
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            Intent service = new Intent(context, QoSService.class);
            service.setAction("RESUME");
            context.startService(service);
        }
    }

    @Override
    public final void onPrepared(boolean prepared) {
        // Only a successful prepare resumes QoS.
        if (prepared && null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            Intent service = new Intent(context, QoSService.class);
            service.setAction("RESUME");
            context.startService(service);
        }
    }

    @Override
    public final void onReportAudioStatus(int arg0, int arg1, int arg2) {

    }

    @Override
    public final void onReportPlayStatus(int arg0) {

    }

    @Override
    public final void onReportVideoStatus(int arg0, int arg1, int arg2) {

    }

    @Override
    public final void onStart() {
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            Intent service = new Intent(context, QoSService.class);
            service.setAction("RESUME");
            context.startService(service);
        }
    }

    @Override
    public final void onStartPlayingForBuffering() {
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            Intent service = new Intent(context, QoSService.class);
            // PAUSE makes the service clear active and remove the IP.
            service.setAction("PAUSE");
            context.startService(service);
        }
    }

    @Override
    public final void onStop() {
        if (null != context && !"60".equals(AppConstants.getInstance().mPartnerNo)
                && AppConstants.isLTEVersion()) {
            Intent service = new Intent(context, QoSService.class);
            service.setAction("PAUSE");
            context.startService(service);
        }
    }

    @Override
    public final void onVideoDecodeReady() {

    }

    @Override
    public final void onVideoSizeChanged(int arg0, int arg1) {

    }
}
