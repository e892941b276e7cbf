/*
 * Dialog click handler for resuming play. Type -7 dismisses the dialog, sets playCancel and
 * rebuilds the page with reInitPage(true). Type -5 dismisses the dialog and, when a phone player
 * exists, calls restartPlaying(false). Unlike AdDialogRestartListener, this handler touches no
 * advert dialog and passes false instead of true.
 */
package com.sohu.ltevideo.detail;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

/**
 * 恢复播放
 */
final class PlayRestartDialogListener implements DialogOnClickListener {
    private VideoDetailActivity activity;

    PlayRestartDialogListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int type) {
        switch (type) {
            case -7://cancel
                dialog.dismiss();
                activity.playCancel = true;
                activity.reInitPage(true);
                break;
            case -5:
                dialog.dismiss();
                if (activity.mPhonePlayer != null) {
                    activity.mPhonePlayer.restartPlaying(false);
                }
                break;
            default:
                break;
        }
    }

}
