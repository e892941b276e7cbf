package com.sohu.ltevideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sohu.ltevideo.R;

/**
 * Asks where a new avatar comes from: the gallery (row a) or the camera (row b). The choice goes
 * to the listener, and every choice closes the dialog.
 */
public class AvatarSelectDialog extends Dialog {

	AvatarSelectDialogListener mAvatarSelectDialogListener;

	public AvatarSelectDialog(Context context, AvatarSelectDialogListener listener) {
		super(context);
		mAvatarSelectDialogListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_avatar_select_view);
		((TextView) findViewById(R.id.personal_info_title)).setText(R.string.personal_info_avatar_select_title);
		((TextView) findViewById(R.id.personal_avatar_mode_a_text)).setText(R.string.personal_info_avatar_select_photo);
		((TextView) findViewById(R.id.personal_avatar_mode_b_text)).setText(R.string.personal_info_avatar_select_camera);

		View.OnClickListener clickListener = new AvatarSelectClickListener(this);
		findViewById(R.id.personal_avatar_mode_a_line).setOnClickListener(clickListener);
		findViewById(R.id.personal_avatar_mode_b_line).setOnClickListener(clickListener);
		findViewById(R.id.personal_avatar_btn_cancel).setOnClickListener(clickListener);
	}
}
