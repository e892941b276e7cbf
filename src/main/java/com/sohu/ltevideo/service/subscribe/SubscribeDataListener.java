/*
 * Takes the parsed server answer to an update check and sends the request on through its owning
 * SubscribeUpdateHandler. With status 0 and a positive total, it routes the request to the
 * notification subservice with the attachment attached. Any other outcome, including no data, goes
 * back through sendResult. It reads handler.pendingMessage, so that handler's resolveMessage must
 * have stored the request before the answer arrives.
 */
package com.sohu.ltevideo.service.subscribe;

import android.os.Message;

import com.sohu.app.DataProvider;
import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;
import com.sohu.ltevideo.service.ServiceRequest;

/**
 * 从服务器返回更新列表后，解析服务器的返回结果，有更新则转交通知处理，否则返回结束消息。
 */
final class SubscribeDataListener implements DataProvider.DataListener {
	private SubscribeUpdateHandler handler;

	SubscribeDataListener(SubscribeUpdateHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onDataReady(DataProvider.DataHolder holder) {
		if (null == holder || null == holder.mParsedObject) {
			handler.sendResult(null);
			return;
		}
		/*
		 * 只有状态为0且有更新条目时才发出通知，其余情况直接返回结果。
		 */
		SubscribeUpdateAlertAttachment attachment = (SubscribeUpdateAlertAttachment) holder.mParsedObject;
		if (null == attachment) {
			handler.sendResult(null);
			return;
		}
		if (attachment.getStatus() == 0 && attachment.getTotal() > 0) {
			// 进行发出通知
			ServiceRequest request = (ServiceRequest) handler.pendingMessage.obj;
			Message message = request.getHandler().obtainMessage();
			
			request.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.handle.notification");
			request.getIntent().putExtra("subscribe_msg_key", attachment);
			// The extras were put on the intent that obj refers to, and copyFrom carries that obj
			// reference over, so the reposted message sees the new subservice and attachment.
			message.copyFrom(handler.pendingMessage);
			
			request.getHandler().sendMessage(message);
		} else {	
			handler.sendResult(attachment);
		}
	}

	@Override
	public void onNoData(int errorCode) {
		handler.sendResult(null);
	}
}
