/*
 * Handles clicks on a dialog shown over an advert, choosing the action by the type code passed to
 * onDialogClick. Type -7 closes the dialog and the player's advert dialog, sets playCancel and
 * rebuilds the page with reInitPage(true). Type -5 closes the dialog and restarts play with true.
 * Any other type does nothing and leaves the dialog open.
 */
package com.sohu.ltevideo.detail;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class AdDialogRestartListener implements DialogOnClickListener {
    private VideoDetailActivity activity;

    AdDialogRestartListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int type) {
        switch (type) {
            case -7://cancel
                dialog.dismiss();
                // mSohuVideoPlayer and mPhonePlayer may each be null here, so each is checked
                // before use. The page is still rebuilt when no player exists.
                if (activity.mSohuVideoPlayer != null) {
                    activity.mSohuVideoPlayer.dismissAdDialog();
                }
                activity.playCancel = true;
                activity.reInitPage(true);
                break;
            case -5:
                dialog.dismiss();
                if (activity.mPhonePlayer != null) {
                    activity.mPhonePlayer.restartPlaying(true);
                }
                break;
            default:
                break;
        }
    }


}
