package com.sohu.ltevideo.widget;

import android.app.Dialog;
import android.content.Context;

import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.ltevideo.R;

/**
 * Asked when a downloaded episode has ended and the album has a next one: yes (-5) opens it on the
 * detail page, no (-7) closes the player.
 */
public class PreloadPlayCompleteDialog {

	public static Dialog getPreloadPlayCompleteDialog(Context context, DialogOnClickListener listener) {
		Dialog dialog = DialogTools.dialogCustom(context,
				context.getString(R.string.ifchangeji) + context.getString(R.string.nextji),
				R.drawable.logo_icon, null, context.getString(R.string.yes), null,
				context.getString(R.string.no), listener);
		// The player has nothing left to play, so the dialog waits for an answer.
		dialog.setCancelable(false);
		return dialog;
	}
}
