/*
 * Handles button taps on the update dialog built by VersionUpdateObserver, acting on that
 * observer's current status. Confirm installs an already cached package or starts the download
 * (status 4 or 5), or installs the finished download (status 6). Cancel finishes the activity on a
 * forced update and otherwise resets the status. Each tap sends an upgrade action log (-1 for any
 * other button) and dismisses the dialog.
 */
package com.sohu.ltevideo.behavior;

import android.app.Activity;
import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.ltevideo.update.UpdateApkTask;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * <p>检测更新提示监听
 * 
 * </p> 
 */
final class UpdateDialogClickListener implements DialogOnClickListener{
	private VersionUpdateObserver observer;
	UpdateDialogClickListener(VersionUpdateObserver observer){
		this.observer = observer;
	}
	@Override
	public final void onDialogClick(final DialogInterface dialog,final int position,final int which) {
		int actionSatus = -1;
		switch (which) {
		case -5://确定
			// Marks the flow as user-driven, so a later download-finished dialog uses the manual
			// wording.
			observer.isManual = true;
			if(observer.currentUpdateStatus == 4){
				//验证是否已经下载成功过了。
				boolean havedCache = observer.isAPKDownloaded(observer.mVersion);
				if(havedCache){
					UpdateApkTask.openInstall(observer.mContext, false, observer.getApkPath(observer.mVersion),-1);
					actionSatus = 28001;
				}else{
					observer.openUpdateService(observer.mVersion,false);
					actionSatus = 28001;
				}
			}else if(observer.currentUpdateStatus == 5){
				//验证是否已经下载成功过了。
				boolean havedCache = observer.isAPKDownloaded(observer.mVersion);
				if(havedCache){
					UpdateApkTask.openInstall(observer.mContext, false, observer.getApkPath(observer.mVersion), -1);
					actionSatus = 28001;
				}else{
					// On a forced update, the hosting activity is finished right after the
					// download is requested.
					observer.openUpdateService(observer.mVersion,false);
					((Activity)observer.mContext).finish();
					actionSatus = 28001;
				}
			}else{
				//直接调用升级处理
				if(observer.currentUpdateStatus == 6 && observer.updateApkInfo!=null){
					UpdateApkTask.openInstall(observer.mContext, observer.updateApkInfo.fromPush, observer.updateApkInfo.versionName,
							observer.updateApkInfo.pushId);
				}
				actionSatus = 28001;
			}
			break;
		case -7://取消或退出
			if(observer.currentUpdateStatus == 5){
				((Activity)observer.mContext).finish();
				actionSatus = 28002;
			}else{
				// Status -1 only records the reset; changeCurrentUpdateStatus shows no dialog for
				// it.
				observer.changeCurrentUpdateStatus(-1, null);
				actionSatus = 28002;
			}
			break;
		}
		//行为日志
		ActionLogUtil.sendAppUpgradeLog(actionSatus, null);
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
}
