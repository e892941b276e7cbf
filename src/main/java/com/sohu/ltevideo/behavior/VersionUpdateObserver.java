/*
 * Drives the in-app upgrade flow on the UI thread: it receives version-check and download
 * notifications, turns them into a status code, and shows a matching dialog whose buttons
 * UpdateDialogClickListener handles. The update method reposts each notification through
 * UpdateEventRunnable. Check results yield a Version and a no-update, optional or forced status,
 * or else start a silent background download. Download results either prompt installation or toast
 * a problem. The context must be an Activity, since it is cast for runOnUiThread, finish and
 * isFinishing.
 */
package com.sohu.ltevideo.behavior;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.appHelper.AppVersionHelper;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.entity.Version;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.update.UpdateApkTask;
import com.sohu.ltevideo.update.VersionInfo;
import com.sohu.ltevideo.update.KeyedObservable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * <p>UI显示主线程中处理
 * 监听升级检测与升级包下载返回的信息，并显示升级对话框
 * 
 * </p> 
 */
public class VersionUpdateObserver implements Observer{
    /** 显示升级对话框的消息值：开始检测 */
    public static final int CHECK_UPDATE_ING  = 0;
    /** 显示升级对话框的消息值：无需升级检测 */
    private static final int CHECK_UPDATE_NOT_NEED = 1;
    /** 显示升级对话框的消息值：初始值 */
    private static final int CHECK_UPDATE_NORMAL = -1;
    /** 显示升级对话框的消息值：无数据检测 */
    private static final int CHECK_UPDATE_NO_DATA = 3;
    /** 显示升级对话框的消息值：有可选升级 */
    private static final int CHECK_UPDATE_OPTION = 4;
    /** 显示升级对话框的消息值：有强制升级 */
    private static final int CHECK_UPDATE_FORCE = 5;
    /** 显示升级对话框的消息值：后台下载升级完毕 */
    private static final int DOWNLOAD_UPDATE_FINISH = 6;
    /** 静态升级*/
    private final boolean staticUpdate = true;

    /**
     * Last version parsed from a check; the dialog listener and isAPKDownloaded read it, and it
     * stays null until a check result arrives.
     */
    Version mVersion;
    final Context mContext;
    /**
     * True when the user started the check; it enables the no-update and no-data dialogs and the
     * manual install wording.
     */
    boolean isManual = false;
    /**
     * Any dialog still showing is dismissed before a replacement is built, so this observer shows
     * one update dialog at a time.
     */
    private Dialog currentUpdateDialog;
	/**
	 * Holds one of the status constants above; the dialog listener branches on 4, 5 and 6.
	 */
	int currentUpdateStatus = CHECK_UPDATE_NORMAL;//当前升级状态值
	private final boolean isActivityVisibile = true;
	/**
	 * A single listener is shared by every dialog built here, so button taps read this observer's
	 * current status.
	 */
	private final DialogOnClickListener checkUpdateListener = new UpdateDialogClickListener(this);

	public VersionUpdateObserver(Context context,boolean isManual){
		this.mContext = context;
		this.isManual = isManual;
	}
	/**
	 * Picks the package folder: the storage helper path when external storage is mounted, else
	 * cacheDir/update if a cache dir exists, else the storage path. The file name is the last URL
	 * segment; for example, a URL ending in /v5.apk gives v5.apk, and sohuvideo.apk is used when
	 * there is no URL.
	 */
	final String getApkPath(Version version) {
		String storagePath = StoragePathHelper.getInstance(mContext.getApplicationContext()).getPath();
		String cacheDir = UpdateApkTask.getCacheDir(mContext);
		boolean isExistExternal = (cacheDir != null && !"".equals(cacheDir.trim()))||("mounted".equals(Environment.getExternalStorageState()));
		String folderPath = "";
		if(isExistExternal){
			if("mounted".equals(Environment.getExternalStorageState())){
				folderPath = storagePath;
			}else{
				folderPath = cacheDir + "/update";
			}
		}else{
			folderPath = storagePath;
		}
		
		String fileName = "";
		String url = version.getUpdateurl();
		boolean existUpdateUrl = url != null && !"".equals(url.trim()); 
		fileName = existUpdateUrl ? version.getUpdateurl().substring(version.getUpdateurl().lastIndexOf("/") + 1) : "sohuvideo.apk";
		return folderPath + File.separator +fileName;
	}
	
	/**
	 * Chooses the dialog text per status, preferring a non-blank server update tip over the
	 * default strings; unknown statuses give an empty message.
	 */
	private String getCurrentUpdateMsg(int status,Version version){
		String msg = "";
		switch (status) {
		case CHECK_UPDATE_ING:
			msg = mContext.getString(R.string.check_update_ing);
			break;
		case CHECK_UPDATE_NOT_NEED:
			msg = mContext.getString(R.string.check_update_not_need);
			break;
		case CHECK_UPDATE_NO_DATA:
			msg = mContext.getString(R.string.check_update_no_data);
			break;
		case CHECK_UPDATE_OPTION:
			msg = version != null && version.getUpdatetip() != null && !"".equals(version.getUpdatetip()) ? version.getUpdatetip()
					: mContext.getString(R.string.check_update_need_option);
			break;
		case CHECK_UPDATE_FORCE:
			msg = version.getUpdatetip();
			boolean flag = (msg != null && !"".equals(msg.trim()));
			msg = flag ? version.getUpdatetip() : mContext.getString(R.string.check_update_need_option);
			// The forced-update notice is appended to the tip and to the default text alike.
			msg += mContext.getString(R.string.update_apk_force_description);
			break;
		// Manual flows, or any flow without a tip, ask to install "V" plus the latest version (or
		// the generic new-version text); automatic flows with a tip show the tip itself.
		case DOWNLOAD_UPDATE_FINISH:
			String updateTip = version.getUpdatetip();
			boolean hasUpdateTip = (updateTip != null && !"".equals(updateTip.trim()));
			if(hasUpdateTip){
				if(isManual){
					String latestver = version.getLatestver();
					boolean isValidVer = (latestver != null && !"".equals(latestver.trim()));
					if(isValidVer){
						msg = String.format(mContext.getString(R.string.install_update_apk_or_not),"V"+version.getLatestver());
					}else{
						msg = String.format(mContext.getString(R.string.install_update_apk_or_not),mContext.getString(R.string.new_version));
					}
				}else{
					msg = version.getUpdatetip();
				}
			}else{
				String latestver = version.getLatestver();
				boolean isValidVer = (latestver != null && !"".equals(latestver.trim()));
				if(isValidVer){
					msg = String.format(mContext.getString(R.string.install_update_apk_or_not),"V"+version.getLatestver());
				}else{
					msg = String.format(mContext.getString(R.string.install_update_apk_or_not),mContext.getString(R.string.new_version));
				}
			}
			break;
		}
		
		return msg;
	}
	
	/**
	 * Maps the server upgrade code: 0 means none (a dialog only if manual), 1 optional, 2 forced;
	 * other codes do nothing.
	 */
	private void handleDataWhenUpdateApkCheck(DataHolder dataHolder) {
		if(dataHolder != null&&dataHolder.mParsedObject!=null){
			mVersion = (Version)dataHolder.mParsedObject;
			if(mVersion != null){
				switch (mVersion.getUpgrade()) {
				case 0:
					if(isManual){
						changeCurrentUpdateStatus(CHECK_UPDATE_NOT_NEED, mVersion);
					}
					break;
				case 1:
					//可选升级
					final boolean mobileNetwork = NetTools.network_current == 3 || NetTools.network_current == 4;
					if (isManual || mobileNetwork) {
						changeCurrentUpdateStatus(CHECK_UPDATE_OPTION, mVersion);
					} else {//自动升级才会走这里
						openUpdateService(mVersion,staticUpdate);
					}
					break;
				case 2:
					changeCurrentUpdateStatus(CHECK_UPDATE_FORCE, mVersion);//强制升级
					break;
				}
			}
		}
	}
	
	/**
	 * 版本中是否已经下载完成了升级包
	 */
	final boolean isAPKDownloaded(Version version){
		if(version != null){
			String currAppVersion = AppVersionHelper.getAppVersion(mContext);
			
			final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
			// The stored string "null" means no download version was recorded.
			String apkVersion = sharedPreferences.getString("apk_version", "null");
			String apkTempPath = getApkPath(version);
			// A cached package counts only if the recorded version differs from the installed one
			// and equals mVersion's latest version, the file exists, the download state is "1",
			// and UpdateApkTask accepts the file. The latest version comes from mVersion, not from
			// the argument.
			boolean havedCache = apkVersion != null && !apkVersion.equals("null") && !currAppVersion.equals(apkVersion)
			 && apkVersion.equals(mVersion.getLatestver())
			 && apkTempPath != null && !"".equals(apkTempPath.trim())
			 && new File(apkTempPath).exists()
			 && "1".equals(sharedPreferences.getString("apk_download_state", "-1"))
			 && UpdateApkTask.parseNotInstalledPackage(apkTempPath);
			return havedCache;
		}
		return false;
	}
	
	/**
	 * 发送广播启动后台升级下载服务
	 */
	final void openUpdateService(Version version, boolean staticUpdate){
		// Only non-static downloads listen for problem reports, while every call registers for the
		// finish event; the broadcast carries the version and the mode to the update service.
		if(!staticUpdate){//静态升级时，无需替UI进度条更新等后台下载服务添加监听
			KeyedObservable.forKey("problem").addObserver(this);
		}
		KeyedObservable.forKey("apk_download_finish").addObserver(this);
		Intent intent = new Intent();
		intent.setAction("com.sohu.ltevideo.apk.update");
		intent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
		intent.putExtra("version", version);
		intent.putExtra("staticUpdate",staticUpdate);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Buttons depend on status: cancel only while checking; OK text in the cancel slot for no
	 * update or no data; OK plus later for an optional or finished download; OK plus exit for a
	 * forced update.
	 */
	private Dialog showCurrentUpdateDialogByStatus(int status,Version version) {

		Dialog result = null;
		String title = mContext.getString(R.string.check_update_title);
		String currentUpdateMsg = getCurrentUpdateMsg(status,version);
		String buttonOkText = null, buttonCancelText = null;
		if (status == CHECK_UPDATE_ING) {
			buttonCancelText = mContext.getString(R.string.cancel);
		} else if (status == CHECK_UPDATE_NOT_NEED || status == CHECK_UPDATE_NO_DATA) {
			buttonCancelText = mContext.getString(R.string.ok);
		} else if (status == CHECK_UPDATE_OPTION || status == DOWNLOAD_UPDATE_FINISH) {
			buttonOkText = mContext.getString(R.string.ok);
			buttonCancelText = mContext.getString(R.string.check_update_cancel);
		} else if (status == CHECK_UPDATE_FORCE) {
			buttonOkText = mContext.getString(R.string.ok);
			buttonCancelText = mContext.getString(R.string.exit);
		}

		if (currentUpdateDialog != null && currentUpdateDialog.isShowing()) {
			currentUpdateDialog.dismiss();
		}
		result = DialogTools.getMessageDialog(mContext, title, currentUpdateMsg,
				buttonOkText, null, buttonCancelText, checkUpdateListener);
		// The forced-update dialog ignores back and outside touches, so the user must choose
		// between install and exit.
		if(status == CHECK_UPDATE_FORCE){
			result.setCancelable(false);
			result.setCanceledOnTouchOutside(false);
		}

		// When the activity is finishing, the dialog is still returned and stored, just not shown.
		if (isActivityVisibile && !((Activity)mContext).isFinishing()) {
			result.show();
		}
		return result;
	}
	
	/**
	 * 后台下载完成时提示安装；收到问题消息时提示用户
	 */
	final void updateWhenUpdateApk(Object data) {
		// A VersionInfo means a finished download: it is kept for the install button and shown as
		// status 6. A String names a problem, and unknown keys show nothing; sdcard_problem reuses
		// the network message.
		if (data != null) {
			if(data instanceof VersionInfo){
				updateApkInfo = (VersionInfo) data;
				changeCurrentUpdateStatus(DOWNLOAD_UPDATE_FINISH,updateApkInfo.version);
			}else if(data instanceof String){
				Map<String,Integer> map = new HashMap<String,Integer>();
				map.put("3G2G_problem", R.string.check_update_2g3g);
				map.put("net_problem", R.string.net_problem);
				map.put("sdcard_problem", R.string.net_problem);
				final Integer message = map.get((String)data);
				if(message != null){
					ToastTools.getToast(mContext, mContext.getResources().getString(message)).show();				
				}
			}
		}

	}
	
	final void updateWhenUpdateApkCheck(Object data) {
		if (data != null) {
			// An Integer marks a failed check; its value goes unused, and only manual checks show
			// the no-data dialog.
			if (data instanceof Integer) {
				int checkState = ((Integer) data).intValue();
				if(isManual){//手动检测时提示无数据
					changeCurrentUpdateStatus(CHECK_UPDATE_NO_DATA, mVersion);
				}
			}else if (data instanceof DataHolder) {
				handleDataWhenUpdateApkCheck((DataHolder) data);
			} 
		}
	}
	/**
	 * Set when a download finishes; the confirm button installs from it at status 6.
	 */
	VersionInfo updateApkInfo;
	/**
	 * Records the status and shows its dialog; -1 only resets and leaves any open dialog as it is.
	 */
	public void changeCurrentUpdateStatus(int status, Version version) {
		currentUpdateStatus = status;
		if(currentUpdateStatus != CHECK_UPDATE_NORMAL){
			currentUpdateDialog = showCurrentUpdateDialogByStatus(currentUpdateStatus,version);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Each event is reposted to the activity's UI thread before any dialog work, and null
		// sources are dropped.
		if(observable != null){
			((Activity)mContext).runOnUiThread(new UpdateEventRunnable(this, observable, data));
		}
		
	}
}
