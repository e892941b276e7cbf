/*
 * Opens or closes the list of definition options when tapped and keeps the controller shown with
 * show(5000). When an album is loaded, it reports the tap through playRecordForDM and a 9007
 * media-play log that carries the decode mode.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

import com.sohu.ltevideo.utils.ActionLogUtil;

final class ToggleDefinitionClickListener implements View.OnClickListener {
    private PlayControllerPopupWin popupWin;

    ToggleDefinitionClickListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

	@Override
	public void onClick(View v) {

        popupWin.toggleDefinitionRbsVisibility();


        popupWin.show(5000);

        // 每次显示和隐藏 向后台发送记录
        if(popupWin.mAlbum!=null){
            // "1" marks hardware decoding and "0" software, the same encoding the other listeners
            // send.
            String hardwareORsoftware = "0";
            if (popupWin.mHardwareDecode) {
                hardwareORsoftware = "1";
            }
            popupWin.playRecordForDM("9007", popupWin.mVid + "",popupWin.mAlbum.getSid()+"", "");
            ActionLogUtil.sendMediaPlayLog(9007, hardwareORsoftware,
                    String.valueOf(popupWin.mVid) , null);
        }

    }
}
