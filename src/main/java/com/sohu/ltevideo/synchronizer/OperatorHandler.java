/*
 * Handler that turns each message's what value into a status broadcast to the owning operator's
 * observers.
 */
package com.sohu.ltevideo.synchronizer;

import android.os.Handler;
import android.os.Message;

final class OperatorHandler extends Handler {

	private SynchronizeOperator operator;
	
	OperatorHandler(SynchronizeOperator operator){
		this.operator = operator;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		operator.sendSynchronizeStatus(msg.what);
	}
}
