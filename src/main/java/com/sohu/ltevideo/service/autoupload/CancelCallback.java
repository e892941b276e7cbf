/*
 * Network-gate callback. When the gate reports blocked, it goes from the flag listener to the DB
 * listener to the resolver and sets the auto-upload state to false.
 */
package com.sohu.ltevideo.service.autoupload;

import com.sohu.common.util.NetworkGateCallback;

/**
 * 取消回调 触发时将自动上传状态更新为false。
 */
final class CancelCallback implements NetworkGateCallback {

    private UploadFlagResultListener parentListener;

    CancelCallback(UploadFlagResultListener listener) {
        parentListener = listener;
    }

    @Override
    public final void onBlocked() {
        parentListener.parentListener.resolver.updateAutoUploadState(false);
    }

}
