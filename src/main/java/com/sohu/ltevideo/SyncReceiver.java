/*
 * Acts once per registration, because it unregisters itself on the first broadcast. For a user
 * with a non-blank passport, it then triggers a download sync at most once a day and requests the
 * subscription count. Any exception inside is caught and dropped, so onReceive always returns
 * quietly.
 */
package com.sohu.ltevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.entity.SohuUser;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.synchronizer.Synchronizer;

import java.lang.ref.WeakReference;

/**
 * 下载同步 广播接收器
 */
final class SyncReceiver extends BroadcastReceiver {
		private final WeakReference<Context> contextRef;
		private final WeakReference<Handler> handlerRef;

		public SyncReceiver(Context context, Handler handler) {
			this.contextRef = new WeakReference<Context>(context);
			this.handlerRef = new WeakReference<Handler>(handler);
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			try {
				if (contextRef == null || contextRef.get() == null) {
					return;
				}
				// Unregistering comes before every check, so even an ignored broadcast removes the
				// receiver.
				contextRef.get().unregisterReceiver(this);
				if (intent == null) {
					return;
				}
				String action = intent.getAction();
				if (action == null || "".equals(action.trim())) {
					return;
				}

				SohuUser user = UserConstants.getInstance().getUser();
				if (user == null) {
					return;
				}
				String passport = user.getPassport();
				if (passport == null || "".equals(passport.trim())) {
					return;
				}

				// 距上次同步超过一天或系统时间早于上次同步时间时,才同步下载信息
				boolean isNeedSync = false;
				if (context != null) {
					// The read uses the context passed to onReceive, while the write below uses
					// the stored one; both open "config".
					SharedPreferences mSharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
					if (mSharedPreferences != null) {
						long preTime = mSharedPreferences.getLong(
								"synchronized_download_time", 0);
						// 86400000 ms is 24 hours. With nothing stored, preTime is 0 and the sync
						// runs. A clock set earlier than the saved time gives a negative
						// difference and also syncs.
						if (System.currentTimeMillis() - preTime > 86400000L
								|| System.currentTimeMillis() - preTime < 0) {
							isNeedSync = true;
						}
					}
				}

				if (isNeedSync) {
					Context syncContext = contextRef.get();
					Synchronizer
							.getInstance("tag_synchronize_download", syncContext)
							.sendSynchronizeSignal(syncContext, null);
					/**
					 * 保存本次同步的时间戳
					 */
					Context saveContext = contextRef.get();
					long currentTime = System.currentTimeMillis();
					if (saveContext != null) {
						SharedPreferences preferences = saveContext.getSharedPreferences("config", Context.MODE_PRIVATE);
						if (preferences != null) {
							// commit writes synchronously, so the new time is stored before the
							// subscription step runs.
							preferences.edit()
									.putLong("synchronized_download_time", currentTime).commit();
						}
					}
				}

				String createdAt = TimeStampService.getTimeStamp(contextRef.get());
				// A collected handler stops the subscription request but not the sync above.
				if (handlerRef == null || handlerRef.get() == null) {
					return;
				}

				// No request is made while isRequestSubscribeCount is true or the timestamp is
				// blank.
				if (createdAt != null && !"".equals(createdAt.trim())
						&& !FirstNavigationActivityGroup.isRequestSubscribeCount) {
					FirstNavigationActivityGroup.getUserSubscribeCount(user, createdAt,
							handlerRef.get(), contextRef.get());
				}
			} catch (Exception e) {
			}
		}
	}
