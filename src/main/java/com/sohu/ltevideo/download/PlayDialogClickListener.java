/*
 * Handles the player dialog buttons by their which value: -5 dismisses it, releases any current
 * player and clears isPrepared before initPlayer builds a new one; -7 dismisses it and finishes
 * the activity.
 */
package com.sohu.ltevideo.download;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools;

final class PlayDialogClickListener implements DialogTools.DialogOnClickListener {
	private PlayClipsActivity activity;
	PlayDialogClickListener(PlayClipsActivity activity){
		this.activity = activity;
	}
	public final void onDialogClick(DialogInterface dialog, int id, int which) {
		switch (which){
		case -5:
			dialog.dismiss();
			if (null != activity.mClipsPlayer){
				activity.mClipsPlayer.release();
				activity.isPrepared = false;
			}
			activity.initPlayer();
			break;
		case -7:
			dialog.dismiss();
			activity.finish();
			break;
		}
	}
};
