/*
 * Routes a SohuVideoService request to a sub-service handler on that request's own looper thread.
 * A message must carry a ServiceRequest with a non-null intent, or it is dropped. An intent whose
 * subservice extra is the end marker shuts the thread down and may stop the service. Any other
 * intent is matched on its action plus its subservice extra to a freshly created MessageResolver,
 * which receives the same Message and reaches the request through msg.obj.
 */
package com.sohu.ltevideo.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.ltevideo.service.push.fetch.PushFetcher;
import com.sohu.ltevideo.service.notification.PushDispatcher;
import com.sohu.ltevideo.service.push.schedule.PushIntervalHandler;
import com.sohu.ltevideo.service.push.schedule.PushWindowHandler;
import com.sohu.ltevideo.service.subscribe.SubscribeDeliveryHandler;
import com.sohu.ltevideo.service.subscribe.SubscribeIntervalHandler;
import com.sohu.ltevideo.service.subscribe.SubscribeUpdateHandler;
import com.sohu.ltevideo.service.subscribe.SubscribeWindowHandler;
import com.sohu.ltevideo.service.task.control.TaskControlHandler;
import com.sohu.ltevideo.service.autoupload.AutoUploadMessageResolver;
import com.sohu.ltevideo.update.UpdateMessageResolver;

final class ServiceMessageHandler extends Handler {

	/**
	 * Owner whose runningActions list and stopSelf are used when a sub-service ends.
	 */
	private SohuVideoService service;

	/**
	 * The looper decides which thread runs every message and resolver; SohuVideoService passes a
	 * new HandlerThread's looper.
	 */
	public ServiceMessageHandler(SohuVideoService service, Looper loop) {
		super(loop);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		MessageResolver resolver = null;
		if (msg.obj == null) {
			return;
		}
		if (!(msg.obj instanceof ServiceRequest)) {
			return;
		}
		ServiceRequest req = (ServiceRequest) msg.obj;
		Intent intent = req.getIntent();
		if (intent == null) {
			return;
		}
		if ("com.sohu.ltevideo.service.end.subservice".equals(intent.getStringExtra("subservice"))) {
			// 当前子任务请求完成
			getLooper().quit();
			// Removes one entry for this action, which lets onStartCommand start it again; the
			// service stops only when the list is empty, e.g. two running actions need two end
			// messages.
			service.runningActions.remove(intent.getAction());
			if (service.runningActions.size() == 0) {
				service.stopSelf();
			}
			return;
		}
		// Push intents are split by their subservice extra; an extra that gets no resolver
		// assignment below leaves resolver null, and nothing runs.
		if ("com.sohu.ltevideo.service.push.service".equals(intent.getAction())) {
			String stringExtra = intent.getStringExtra("subservice");
			if ("com.sohu.ltevideo.service.start.subservice".equals(stringExtra)) {
				resolver = new PushWindowHandler();
			} else if ("com.sohu.ltevideo.service.get.push.msg".equals(stringExtra)) {
				resolver = new PushFetcher();
			} else if ("com.sohu.ltevideo.service.handle.notification".equals(stringExtra)) {
				resolver = new PushDispatcher();
			} else if ("com.sohu.ltevideo.service.send.statistics.msg".equals(stringExtra)) {

			} else if ("com.sohu.ltevideo.service.push.finished".equals(stringExtra)) {
				resolver = new PushIntervalHandler();
			}
		} else if ("com.sohu.ltevideo.service.update".equals(intent.getAction())) {
			String stringExtra = intent.getStringExtra("subservice");
			// Missing extras default to false and -1 before reaching the update resolver.
			boolean boolExtra = intent.getBooleanExtra("fromPush", false);
			int intExtra = intent.getIntExtra("pushId", -1);
			if ("com.sohu.ltevideo.service.start.subservice".equals(stringExtra)) {
				resolver = new UpdateMessageResolver(boolExtra, intExtra);
			}
		} else if ("com.sohu.ltevideo.service.subscribe.service".equals(intent.getAction())) {
			String stringExtra = intent.getStringExtra("subservice");
			if ("com.sohu.ltevideo.service.start.subservice".equals(stringExtra)) {
				resolver = new SubscribeWindowHandler();
			} else if ("com.sohu.ltevideo.service.get.subscribe.msg".equals(stringExtra)) {
				resolver = new SubscribeUpdateHandler();
			} else if ("com.sohu.ltevideo.service.handle.notification".equals(stringExtra)) {
				// The notification value is the same one push uses; the action alone decides which
				// dispatcher gets it.
				resolver = new SubscribeDeliveryHandler();
			} else if ("com.sohu.ltevideo.service.subscribe.finished".equals(stringExtra)) {
				resolver = new SubscribeIntervalHandler();
			}
		} else if ("com.sohu.ltevideo.service.auto_upload".equals(intent.getAction())) {
			String stringExtra = intent.getStringExtra("subservice");
			if ("com.sohu.ltevideo.service.start.subservice".equals(stringExtra)) {
				resolver = new AutoUploadMessageResolver();
			}
		} else if ("com.sohu.ltevideo.service.task.start_all_task".equals(intent.getAction())
				|| "com.sohu.ltevideo.service.task.stop_all_task".equals(intent.getAction())) {
			// Both task actions get the same handler type; only the intent action in msg.obj tells
			// them apart.
			String stringExtra = intent.getStringExtra("subservice");
			if ("com.sohu.ltevideo.service.start.subservice".equals(stringExtra)) {
				resolver = new TaskControlHandler();
			}
		}

		// A new resolver is built per message, so this class carries no resolver state from one
		// message to the next.
		if (resolver != null) {
			resolver.resolveMessage(msg);
		}

	}

}
