/*
 * Starts the server check for updates to subscribed programs. It needs a logged-in user with a
 * non-blank passport and a non-blank timestamp parameter. From these it builds the check URL and
 * hands it to DataProvider, which parses the answer as the attachment type and calls the shared
 * SubscribeDataListener. Any early failure reports null through sendResult. The incoming message
 * is copied into pendingMessage, which sendResult and the listener read later, so a new
 * resolveMessage before the answer arrives replaces the request being answered.
 */
package com.sohu.ltevideo.service.subscribe;

import android.os.Message;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;

/**
 * 
 * 向用户服务器获取订阅的节目是否有更新
 * 如果有则返回该更新列表，否则返回null
 * 
 */
public final class SubscribeUpdateHandler implements MessageResolver {
	/**
	 * Package-visible so that SubscribeDataListener can read the stored request when the server
	 * answers.
	 */
	final Message pendingMessage;
	private final DataProvider.DataListener listener;

	public SubscribeUpdateHandler() {
		super();
		pendingMessage = Message.obtain();
		listener = new SubscribeDataListener(this);
	}

	/**
	 * 发送订阅检查完成的结果
	 *
	 */
	void sendResult(SubscribeUpdateAlertAttachment attachment) {
		// Reads pendingMessage, so it is valid only after resolveMessage has stored a request. A
		// null attachment still moves the request to the finished subservice.
		ServiceRequest request = (ServiceRequest) pendingMessage.obj;
		Message message = request.getHandler().obtainMessage();
		request.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.subscribe.finished");	
		request.getIntent().putExtra("subscribe_msg_key", attachment);
		message.copyFrom(pendingMessage);
		request.getHandler().sendMessage(message);
	}

	@Override
	public void resolveMessage(Message msg) {
		pendingMessage.copyFrom(msg);
		ServiceRequest request = (ServiceRequest) pendingMessage.obj;
		SohuUser user = UserConstants.getInstance().getUser();
		boolean passport = false;
		if (null != user) {
			String pport = user.getPassport();
			if (pport != null && !"".equals(pport.trim())) {
				passport = true;
			}
		}
		if (!passport /* 未登录或passport无效 */) {
			sendResult(null);
			return;
		}
		String timeStamp = TimeStampService.buildTimeStampParams(request.getContext());
		if (null == timeStamp || timeStamp.trim().equals("")) {
			sendResult(null);
			return;
		}
		String url = URLFactory.getCheckUpdateSubscribeUrl(user.getPassport(), timeStamp);
		
		DataProvider.getInstance().getUserCenterDataWithContext(request.getAppContext(), url,
				this.listener, new SubscribeAttachmentResponseType().getType(), false);
	}
}
