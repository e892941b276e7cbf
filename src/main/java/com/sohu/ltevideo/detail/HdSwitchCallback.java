/*
 * Receives the mode picked in the decoding switch dialog and restarts playback on the activity's
 * player, reached through the owning click listener. Mode 1 calls setHardwareAndPlay with true and
 * mode 2 with false. Mode 0, any other value, or a player that does not exist yet leaves playback
 * untouched.
 */
package com.sohu.ltevideo.detail;

import com.sohu.ltevideo.play.HDSwitchDialogListener;

/** Applies the decoding mode chosen in the switch dialog. */
final class HdSwitchCallback implements HDSwitchDialogListener {

    private HdSwitchClickListener owner;

    HdSwitchCallback(final HdSwitchClickListener hdSwitchClickListener) {
        owner = hdSwitchClickListener;
    }

    @Override
    public final void onPlayerModeSelected(int mode) {
        if (owner.activity.mSohuVideoPlayer != null
                && mode != 0) {
            if (mode == 1) {
                owner.activity.mSohuVideoPlayer
                        .setHardwareAndPlay(true,
                                1);

            } else if (mode == 2) {
                owner.activity.mSohuVideoPlayer
                        .setHardwareAndPlay(false,
                                1);
            }
        }
    }
}
