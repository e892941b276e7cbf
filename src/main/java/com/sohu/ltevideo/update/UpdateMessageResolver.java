/*
 * Handles update requests from the video service and push-triggered version checks. resolveMessage
 * keeps a copy of the service message, extracts its ServiceRequest and runs an UpdateApkTask with
 * the push settings, reporting completion through ExecuteMonitor when there is nothing to run.
 * checkUpdate registers with VersionChecker and starts a check; update then shows a notification
 * when the server reports an upgrade.
 */
package com.sohu.ltevideo.update;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.entity.Version;
import com.sohu.app.ointerface.IExcuteMonitor;
import com.sohu.app.push.entity.PushTypeMessage;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;
import com.sohu.ltevideo.service.notification.PushTaskNotification;

import java.util.Observable;
import java.util.Observer;

public class UpdateMessageResolver implements MessageResolver,Observer {
	
	/**
	 * The resolver's own copy of the last service message; ExecuteMonitor reads it and
	 * sohuVideoServiceMsgObj, so both are package-private.
	 */
	final Message updateMsg = Message.obtain();
	
    ServiceRequest sohuVideoServiceMsgObj;
    
    private Context context;
    
    private PushTypeMessage typeMessage;
    
    private boolean fromPush = false;
    
    private boolean staticUpdate = false;
    
    private int pushId = -1;
	
	private final IExcuteMonitor excuteMonitor = new ExecuteMonitor(UpdateMessageResolver.this);
	
	public UpdateMessageResolver(){
		
	}
	
	/**
	 * 检查更新
	 */
	public void checkUpdate(){
		
		// VersionChecker removes all observers after each publish, so registration must come
		// before every check; context is set only by the five-argument constructor.
		VersionChecker.getInstance().addObserver(this);
		VersionChecker.getInstance().checkVersion(context);
	}
	
	@Override
	public void resolveMessage(Message msg) {
		
		if(msg ==null){
			excuteMonitor.afterExcuted();
			return;
		}
		
		// Copied because the Looper recycles the caller's Message once dispatch returns.
		updateMsg.copyFrom(msg);
		
		// obj must be a ServiceRequest; any other type throws ClassCastException.
		sohuVideoServiceMsgObj = (ServiceRequest)updateMsg.obj;
		
		if(sohuVideoServiceMsgObj == null){
			excuteMonitor.afterExcuted();
			return;
		}
		
		new UpdateApkTask(sohuVideoServiceMsgObj.getContext(),
				sohuVideoServiceMsgObj.getIntent(),
				excuteMonitor, fromPush, pushId).run();
	}
	
	public UpdateMessageResolver(boolean fromPush, int pushId){
		
		this.fromPush = fromPush;
		this.pushId = pushId;
	}
	
	public UpdateMessageResolver(Context context,PushTypeMessage msg,boolean fromPush, int pushId,boolean staticUpdate){
		
		this.context = context;
		
		this.typeMessage = msg;
		
		this.fromPush = fromPush;
		
		this.pushId = pushId;
		
		this.staticUpdate = staticUpdate;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable != null && observable instanceof VersionChecker) {

			if (data != null) {
				if (data instanceof DataHolder) {
					DataHolder holder = (DataHolder) data;

					if (holder != null && holder.mParsedObject != null) {

						Version version = (Version) holder.mParsedObject;

						if (version != null) {

							// Only upgrade values 1 and 2 show a notification; any other value,
							// e.g. 0, ends here without effect.
							if (1 == version.getUpgrade()
									|| 2 == version.getUpgrade()) {
								Intent intent = new Intent();

								intent.setAction("com.sohu.ltevideo.apk.update");

								intent.putExtra("push_msg_key", typeMessage);

								intent.putExtra("version", version);
								
								intent.putExtra("fromPush", fromPush);
								
								intent.putExtra("staticUpdate", staticUpdate);
								
								// The pushId extra comes from the push message, not from the
								// pushId field, and is absent when there is no push message.
								if (typeMessage != null) {
									intent.putExtra("pushId", typeMessage.getPushId());
								}
								
								System.out.println("update pushId = "+pushId);
								
								new PushTaskNotification(context, intent).showNotification("updateNotification", 1);
							}
						}
					}
				}else if(data instanceof Integer){
					// An Integer is the status code VersionCheckListener publishes when no data
					// arrives; it is only printed.
					System.out.println("update pushId no data "+pushId);
				}
			}
		}
	}
}
