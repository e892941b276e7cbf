/*
 * Click handler for a ReportErrorDialog. The five reason rows act as a radio group that moves the
 * selected image and sets mErrorType 1 to 5. The report button sends the feedback request, logs
 * the choice and dismisses, while cancel only logs and dismisses.
 */
package com.sohu.ltevideo.play;

import android.view.View;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class ReportErrorClickListener implements View.OnClickListener {

	private ReportErrorDialog dialog;
	
	ReportErrorClickListener(ReportErrorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The dialog's boolean player type becomes "1" for true and "0" for false in every log
		// call.
		String playerMode = dialog.mPlayerType ? "1" : "0";
		switch (v.getId()) {
		case R.id.hd_switch_btn_cancel:
			ActionLogUtil.sendMediaPlayLog(9029, playerMode, String.valueOf(dialog.mVid), null);
			dialog.dismiss();
			break;
		case R.id.cannot_play:
			dialog.canotPlayImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			// The previous image is reset only when it differs, so clicking the same row again
			// keeps it selected. lastSelectedImage is set in initView before any click, so it is
			// never null here.
			if (dialog.lastSelectedImage != dialog.canotPlayImageView) {
				dialog.lastSelectedImage.setBackgroundResource(R.drawable.radiobutton);
			}
			dialog.lastSelectedImage = dialog.canotPlayImageView;
			dialog.mErrorType = 1;
			break;
		case R.id.crash:
			dialog.crashImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			if (dialog.lastSelectedImage != dialog.crashImageView) {
				dialog.lastSelectedImage.setBackgroundResource(R.drawable.radiobutton);
			}
			dialog.mErrorType = 2;
			dialog.lastSelectedImage = dialog.crashImageView;
			break;
		case R.id.bad_screen:
			dialog.badScreenImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			if (dialog.lastSelectedImage != dialog.badScreenImageView) {
				dialog.lastSelectedImage.setBackgroundResource(R.drawable.radiobutton);
			}
			dialog.lastSelectedImage = dialog.badScreenImageView;
			dialog.mErrorType = 3;
			break;
		case R.id.not_sync:
			dialog.notSyncImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			if (dialog.lastSelectedImage != dialog.notSyncImageView) {
				dialog.lastSelectedImage.setBackgroundResource(R.drawable.radiobutton);
			}
			dialog.lastSelectedImage = dialog.notSyncImageView;
			dialog.mErrorType = 4;
			break;
		case R.id.other_reason:
			dialog.otherImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			if (dialog.lastSelectedImage != dialog.otherImageView) {
				dialog.lastSelectedImage.setBackgroundResource(R.drawable.radiobutton);
			}
			dialog.lastSelectedImage = dialog.otherImageView;
			dialog.mErrorType = 5;
			break;
		case R.id.hd_switch_btn_report_error:
			// sendFeedback runs first and builds its content from lastSelectedImage, which the
			// reason cases keep in step with mErrorType, e.g. crash gives "crash" and type 2.
			dialog.sendFeedback();
			ActionLogUtil.sendMediaPlayLog(9030, playerMode, String.valueOf(dialog.mVid), String.valueOf(dialog.mErrorType));
			dialog.dismiss();
			break;
		}
	}
	
}
