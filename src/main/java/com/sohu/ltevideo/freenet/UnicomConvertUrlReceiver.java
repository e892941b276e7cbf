package com.sohu.ltevideo.freenet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The player asks by broadcast (CommonUnicomUtils.INTENT_ACTION_CINVERT_URL_SEND) whether to go on
 * when the free-data address could not be had; this opens UnicomChinaConvertFailDialogActivity,
 * whose answer goes back by the INTENT_ACTION_CINVERT_URL_RECEIVE broadcast the player waits for.
 */
public class UnicomConvertUrlReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent dialog = new Intent(context, UnicomChinaConvertFailDialogActivity.class);
		dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialog);
	}
}
