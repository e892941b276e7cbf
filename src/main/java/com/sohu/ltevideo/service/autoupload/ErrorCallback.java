/*
 * Mobile-notify callback for the flag listener's network check. On notify it goes from the flag
 * listener to the DB listener to the resolver and sets the auto-upload state to false.
 */
package com.sohu.ltevideo.service.autoupload;

import com.sohu.common.util.MobileNotifyCallback;

/**
 * 网络检查回调 触发时将自动上传状态更新为false。
 */
final class ErrorCallback implements MobileNotifyCallback {

    private UploadFlagResultListener parentListener;

    ErrorCallback(UploadFlagResultListener listener) {
        parentListener = listener;
    }

    @Override
    public final void onNotify() {
        parentListener.parentListener.resolver.updateAutoUploadState(false);
    }
}
