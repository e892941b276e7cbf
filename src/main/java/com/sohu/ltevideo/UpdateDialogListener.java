/*
 * Handles the update dialog according to activity.currentUpdateStatus. Click type -5 sets
 * isManual. For an optional or forced update it installs an APK that is already downloaded, or
 * else starts the update service. For a finished download it installs from updateApkInfo. Click
 * type -7 finishes a forced update and otherwise shows a notification. Every click logs its action
 * code and then dismisses the dialog.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.ltevideo.update.UpdateApkTask;
import com.sohu.ltevideo.utils.ActionLogUtil;

final class UpdateDialogListener implements DialogTools.DialogOnClickListener {
	private FirstNavigationActivityGroup activity;

	UpdateDialogListener(FirstNavigationActivityGroup activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int buttonType,
			int clickType) {
		// Any click type other than -5 or -7 keeps -1, and that value is still logged.
		int action = -1;
		switch (clickType) {
		case -5:
			activity.isManual = true;
			action = 28001;
			if (activity.currentUpdateStatus == FirstNavigationActivityGroup.CHECK_UPDATE_OPTION) {
				if (activity.isAPKDownloaded(activity.mVersion)) {
					UpdateApkTask.openInstall(activity, false,
							activity.getApkPath(activity.mVersion),
							-1);
				} else {
					activity.openUpdateService(activity.mVersion, false);
				}
				// Each matched status breaks at once, so at most one status branch runs.
				break;
			}
			if (activity.currentUpdateStatus == FirstNavigationActivityGroup.CHECK_UPDATE_FORCE) {
				// For a forced update that is not yet downloaded, the activity finishes right
				// after the update service is started.
				if (activity.isAPKDownloaded(activity.mVersion)) {
					//版本已经下载
					UpdateApkTask.openInstall(activity, false,
							activity.getApkPath(activity.mVersion),
							-1);
				} else {
					//还没有下载
					activity.openUpdateService(activity.mVersion, false);
					//退出应用
					activity.finish();
				}
				break;
			}
			if (activity.currentUpdateStatus == FirstNavigationActivityGroup.DOWNLOAD_UPDATE_FINISH) {
				// A null updateApkInfo installs nothing, but the click is still logged and the
				// dialog dismissed.
				if (activity.updateApkInfo != null) {
					UpdateApkTask.openInstall(activity,
							activity.updateApkInfo.fromPush,
							activity.updateApkInfo.versionName, activity.updateApkInfo.pushId);
				}
			}
			break;
		case -7:
			action = 28002;
			if (activity.currentUpdateStatus == FirstNavigationActivityGroup.CHECK_UPDATE_FORCE) {
				activity.finish();
			} else {
				activity.showNotification(-1, null);
			}
			break;
		}

		// 按钮点击后写Log
		ActionLogUtil.sendAppUpgradeLog(action, null);

		// Dismissal comes last, after the log is sent, and is skipped for a null dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
