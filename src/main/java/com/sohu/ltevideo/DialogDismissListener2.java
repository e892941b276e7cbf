/*
 * When the dialog closes, asks the callback's controller to apply the network state with true. A
 * null callback or controller makes the dismissal do nothing.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.ltevideo.network.switcher.NetStateCallback;

/**
 * 对话框关闭时，通知网络状态回调
 */
final class DialogDismissListener2 implements DialogInterface.OnDismissListener
{
    // 点击后的状态Provider
    private NetStateCallback callback;

    /**
     * @param callback 点击后的状态Provider
     */
    DialogDismissListener2(NetStateCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        if (callback != null && callback.getController() != null)
        {
            callback.getController().applyNetworkState(true);
        }
    }
}
