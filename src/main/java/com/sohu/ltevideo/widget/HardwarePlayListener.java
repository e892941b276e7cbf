/*
 * Applies the choice from the HD switch dialog to the popup's player. Mode 1 calls
 * setHardwareAndPlay(true, 1) and mode 2 calls setHardwareAndPlay(false, 1). Any other mode, or a
 * null player, is ignored.
 */
package com.sohu.ltevideo.widget;

import com.sohu.ltevideo.play.HDSwitchDialogListener;

final class HardwarePlayListener implements HDSwitchDialogListener {
    private PlayControllerPopupWin popup;

    HardwarePlayListener(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final void onPlayerModeSelected(int selectedPlayer) {
        if (popup.mSohuVideoPlayer == null) {
            return;
        }
        // 1: 硬解播放, 2: 软解播放
        switch (selectedPlayer) {
        case 1:
            popup.mSohuVideoPlayer.setHardwareAndPlay(true, 1);
            break;
        case 2:
            popup.mSohuVideoPlayer.setHardwareAndPlay(false, 1);
            break;

        default:
            break;
        }
    }
}
