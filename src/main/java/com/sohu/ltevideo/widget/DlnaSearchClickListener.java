/*
 * Starts a DLNA renderer search when the screen-share button is tapped. It first checks the
 * network through NetTools. For fee content it also needs a logged-in user whose feeStatus is "1".
 * Any failed check is reported by posting a message to popupWin.dlnaHandler and ends the tap
 * there. Otherwise it shows the search dialog and starts a DlnaSearchThread unless a search is
 * already running, then logs the action when an album is loaded. Listener, thread and window share
 * state through popupWin fields such as isSearching, which the thread sets.
 */
package com.sohu.ltevideo.widget;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.UserConstants;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.ActionLogUtil;
import com.sohu.screenshare.ScreenShare;

final class DlnaSearchClickListener implements View.OnClickListener {
    final PlayControllerPopupWin popupWin;

    DlnaSearchClickListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

	public final void onClick(View v) {
        // Any network state other than 1 posts message 18 and returns before any login check or
        // search.
        if (NetTools.checkNetState(popupWin.playActivity) != 1) {
            final Message mes = popupWin.dlnaHandler.obtainMessage(18);
            popupWin.dlnaHandler.sendMessage(mes);
            return;
        }
        new StringBuilder().append(getClass().getSimpleName()).append(" mNewPlayData ").append(popupWin.mNewPlayData)
                .append(" mNewPlayData.isFee() ").append(popupWin.mNewPlayData != null && popupWin.mNewPlayData.isFee());
        /***needLogin,isFee,feeStatus***/
        if (popupWin.mNewPlayData != null && popupWin.mNewPlayData.isFee()) {
            // Both refusals use what 17 with a "msg" string in the bundle: vip_login_message when
            // no user is stored, vip_user_message when the user's feeStatus is not "1".
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            // The user is re-read on every tap and cached on popupWin, so later reads of sohuUser
            // see the user checked here.
            popupWin.sohuUser = UserConstants.getInstance().getUser();
            if (null == popupWin.sohuUser) {
                msg.what = 17;
                data.putString("msg", popupWin.playActivity.getString(R.string.vip_login_message));
                msg.setData(data);
                popupWin.dlnaHandler.sendMessage(msg);
                return;
            } else if (!"1".equals(popupWin.sohuUser.getfeeStatus())) {
                msg.what = 17;
                data.putString("msg", popupWin.playActivity.getString(R.string.vip_user_message));
                msg.setData(data);
                popupWin.dlnaHandler.sendMessage(msg);
                return;
            }
        }
        new StringBuilder().append(getClass().getSimpleName()).append(" sohuUser ").append(popupWin.sohuUser);
        Message msg = popupWin.dlnaHandler.obtainMessage(13);
        msg.what = 13;
        ScreenShare.getInstance().getProtocol(257).getFoundMediaRender();
        // The guard keeps a tap during a running search from opening a second dialog and thread;
        // the flag is set by DlnaSearchThread, not here.
        if (!popupWin.isSearching) {
            popupWin.showSearchDeviceDialog();
            popupWin.isFirst = true;
            /***Search Device...***/
            new DlnaSearchThread(this).start();
            popupWin.isCancelSearch = false;
        }

        // Logging runs only when an album is loaded; the decode mode is sent as "1" for hardware
        // and "0" for software.
        if (popupWin.mAlbum != null) {
            String hardwareORsoftware = "0";
            if (popupWin.mHardwareDecode) {
                hardwareORsoftware = "1";
            }
            popupWin.playRecordForDM("9015", popupWin.mVid + "", popupWin.mAlbum.getSid() + "", "");
            ActionLogUtil.sendMediaPlayLog(9035, hardwareORsoftware,
                    String.valueOf(popupWin.mVid), null);
        }
    }
}
