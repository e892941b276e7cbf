/*
 * Click handler shared by every clickable view of an HDSwitchDialog. Choosing a row updates both
 * radio images, reports the mode to the dialog's listener when one is set, logs the action with
 * the video id and entry flag, and dismisses. Cancel only logs and dismisses.
 */
package com.sohu.ltevideo.play;

import android.view.View;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class HDSwitchDialogClickListener implements View.OnClickListener {
	
	private HDSwitchDialog dialog;
	
	HDSwitchDialogClickListener(HDSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		final int id = v.getId();
		switch(id) {
		case R.id.hd_player_line:
			dialog.hdImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			dialog.systemImageView.setBackgroundResource(R.drawable.radiobutton);
			if (dialog.hdSwitchDialogListener != null) {
				dialog.hdSwitchDialogListener.onPlayerModeSelected(1);
			}
			// '1' + "" joins a char with a string, giving the text "1", not a number; the last
			// argument is "0" when opened from the detail page, else "1".
			ActionLogUtil.sendMediaPlayLog(21101, '1' + "", String.valueOf(dialog.mVid), HDSwitchDialog.isFromDetailActivity ? '0' + "" : '1' + "");
			dialog.dismiss();
			break;
		case R.id.hd_mode_image_view:
			// Clicking the hd radio image replays a click on the hd row, which runs the case
			// above.
			dialog.hdPlayerLine.performClick();
			break;
		default:
			// The system mode radio image shares the system row's path; other views do nothing.
			if (v != dialog.systemImageView) {
				break;
			}
		case R.id.system_player_line:
			dialog.systemImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			dialog.hdImageView.setBackgroundResource(R.drawable.radiobutton);
			if (dialog.hdSwitchDialogListener != null) {
				dialog.hdSwitchDialogListener.onPlayerModeSelected(2);
			}
			ActionLogUtil.sendMediaPlayLog(21102, '0' + "", String.valueOf(dialog.mVid), HDSwitchDialog.isFromDetailActivity ? '0' + "" : '1' + "");
			dialog.dismiss();
			break;
		case R.id.hd_switch_btn_cancel:
			ActionLogUtil.sendMediaPlayLog(9031,  String.valueOf(dialog.mPlayerType), String.valueOf(dialog.mVid), HDSwitchDialog.isFromDetailActivity ? '0' + "" : '1' + "");
			dialog.dismiss();
			break;
		}
	}
 
}
