/*
 * Main-thread handler that turns DLNA search events, keyed by message codes 13 to 18, into dialog
 * and toast changes on the owning popup. Found and failed results both close the searching dialog
 * first. They then open the device list or retry dialog only if isCancelSearch is still false.
 * Failure dialogs and toasts are also skipped once the play activity is finishing.
 * MediaRenderFoundListener sends code 13 the first time renders appear.
 */
package com.sohu.ltevideo.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

import java.util.List;

final class DlnaSearchHandler extends Handler {
    private PlayControllerPopupWin popup;

    DlnaSearchHandler(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 搜索到设备
            case 13:
                popup.dismissSearchDeviceDialog();
                if (!popup.isCancelSearch) {
                    popup.showDeviceListDialog();
                }
                break;
            // 搜索失败
            case 14:
                popup.dismissSearchDeviceDialog();
                if (!popup.isCancelSearch && !popup.playActivity.isFinishing()) {
                    popup.showDlnaRetryDialog();
                }
                break;
            case 15:
                Bundle data = msg.getData();
                List<String> devices = data.getStringArrayList("devices");
                break;
                
            // 重新搜索设备
            case 16:
                if (popup.mDevices != null) {
                    popup.mDevices.clear();
                }
                // The adapter is notified even when mDevices is null, so dlnaAdapter must already
                // exist when code 16 arrives.
                popup.dlnaAdapter.notifyDataSetChanged();
                popup.showSearchDeviceDialog();
                break;
            // 提示消息
            case 17:
                String msgString = msg.getData().getString("msg");
                // A missing "msg" key, an empty string or whitespace-only text yields no toast.
                boolean isTips = msgString != null && !"".equals(msgString.trim());
                if (isTips && !popup.playActivity.isFinishing()) {
                    ToastTools.getToast(popup.playActivity, msgString).show();
                }
                break;
                
            // wifi不可用
            case 18:
                if (!popup.playActivity.isFinishing()) {
                    ToastTools.getToast(popup.playActivity,
                        popup.playActivity.getString(R.string.dlna_wifi)).show();
                }
                break;
            default:
                break;
        }
    }
}
