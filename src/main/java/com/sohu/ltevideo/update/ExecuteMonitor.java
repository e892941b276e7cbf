/*
 * Tells the service an update request has finished: it tags the request's intent with an
 * end-of-subservice marker and sends the handler a copy of the resolver's stored message, logging
 * any failure.
 */
package com.sohu.ltevideo.update;

import android.os.Message;
import android.util.Log;

import com.sohu.app.ointerface.IExcuteMonitor;

final class ExecuteMonitor implements IExcuteMonitor {

	private UpdateMessageResolver resolver;
	
	ExecuteMonitor(UpdateMessageResolver updateMessageResolver) {
		this.resolver = updateMessageResolver;
	}

	@Override
	public void afterExcuted() {
		try{
			if(resolver.sohuVideoServiceMsgObj !=null){
				resolver.sohuVideoServiceMsgObj.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.end.subservice");
				
				// A fresh Message is sent so the resolver's own updateMsg never enters the
				// handler's queue.
				Message excuedMessage = Message.obtain();
				
				excuedMessage.copyFrom(resolver.updateMsg);
				
				//告诉service 本服务优先级解除
				resolver.sohuVideoServiceMsgObj.getHandler().sendMessage(excuedMessage);
			}
			
		}catch(Exception e){
			Log.e("ExecuteMonitor", "failed to report execution end to service", e);
		}
	}
}
