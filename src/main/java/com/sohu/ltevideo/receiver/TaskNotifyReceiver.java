/*
 * Receives task completion broadcasts and ignores them, since onReceive has an empty body.
 */
package com.sohu.ltevideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 任务完成时的广播。暂时未使用。
 */
public class TaskNotifyReceiver extends BroadcastReceiver {
    
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
