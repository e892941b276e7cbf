/*
 * Decides whether network access is allowed from the broadcast receiver's current status and two
 * stored preferences, and reports the result through a NetStateCallback. refresh skips the
 * decision on ctwap. applyNetworkState(true) always decides. handleChoice stores the user's choice
 * and reports blocked.
 */
package com.sohu.ltevideo.network.switcher;

import android.content.Context;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;

public final class NetSwitcher {

	private NetStateCallback callback;
	private Context context;
	
	public NetSwitcher(Context context, NetStateCallback callback) {
		this.context = context;
		this.callback = callback;
		// callback must not be null here, even though later calls check it.
		this.callback.setController(this);
	}
	
	/**
	 * 刷新当前状态
	 */
	public final void refresh() {
		// The non-forced path makes a ctwap network a no-op.
		applyNetworkState(false);
	}
	
	/**
	 * 处理结果
	 */
	public final void handleChoice(int choice) {
		// Choices 1 and 2 both set "g3g2". They differ only in whether to keep reminding, and both
		// report blocked.
		if (choice == 1) {
			SettingsSharedpreferenceTools.setSharedData(context, "g3g2", true);
			SettingsSharedpreferenceTools.setSharedData(context, "notify_me_in_g3g2", true);
			
			if (callback != null) {
				callback.onBlocked();
			}
		} else if (choice == 2) {
			SettingsSharedpreferenceTools.setSharedData(context, "g3g2", true);
			SettingsSharedpreferenceTools.setSharedData(context, "notify_me_in_g3g2", false);
			
			if (callback != null) {
				callback.onBlocked();
			}
		} else if (choice == 3) {
			// 不做处理
		} else {
			if (callback != null) {
				callback.onBlocked();
			}
		}
	}
	
	/**
	 * 应用最终的网络访问策略
	 * @param refresh true表示强制刷新，false表示不强制刷新
	 */
	public final void applyNetworkState(boolean refresh) {
		// 在未强制刷新的情况下，判断是否是ctwap
		if (!refresh && NetTools.isCtwap(context) && callback != null) { // 是ctwap不处理
			return;
		}
		
		int status = NetWorkBroadCastReceiver.currentNetStaus;
		
		// 判断是不是3g或2g的环境
		if (status == 3 || status == 4) {
			boolean g3g2 = SettingsSharedpreferenceTools.getSharedBooleanData(context, "g3g2", SettingsSharedpreferenceTools.default_open_3g2g);
			boolean remind = SettingsSharedpreferenceTools.getSharedBooleanData(context, "notify_me_in_g3g2", SettingsSharedpreferenceTools.default_g3g2_notify);
			
			// Only "g3g2" on with reminders off blocks. Example: both on, or g3g2 off, allows.
			if (g3g2 && !remind) {
				if (callback != null) {
					callback.onBlocked();
				}
			} else {
				if (callback != null) {
					callback.onAllowed();
				}
			}
		} else {
			// Every status other than 3 or 4 reports blocked.
			if (callback != null) {
				callback.onBlocked();
			}
		}
	}
}
