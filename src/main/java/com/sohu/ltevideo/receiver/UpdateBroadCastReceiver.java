/*
 * Handles two update broadcasts. The install action opens the system package installer for an APK
 * at a given path. The update action starts a background StaticUpdateRunnable with this receiver
 * and the context.
 */
package com.sohu.ltevideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sohu.common.util.FileHelper;

import java.io.File;

/**
 * 更新版本的广播
 */
public class UpdateBroadCastReceiver extends BroadcastReceiver{

	/**
	 * Holds the most recent broadcast and is overwritten at the start of every onReceive.
	 */
	Intent lastIntent = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		lastIntent = intent;
		if(lastIntent != null){
			System.out.println("action = " + lastIntent.getAction());
			if("com.sohu.ltevideo.apk.install".equals(intent.getAction())){
				String apkPath = lastIntent.getStringExtra("apkPath");
				boolean fromPush = lastIntent.getBooleanExtra("fromPush", false);
				int pushId = lastIntent.getIntExtra("pushId", -1);
				
				Intent installIntent = new Intent();
				File apkfile = new File(apkPath);
	    		// A missing file starts no installer. Before launching, the parent directory is
	    		// set to 755 and the file to 644, so the installer can read an APK kept in app
	    		// storage.
	    		if (apkfile.exists()) {
	    			FileHelper.chmod("755", apkfile.getParent());
	    			FileHelper.chmod("644", apkfile.getAbsolutePath());
	    			
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.setAction("android.intent.action.VIEW");
					installIntent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
					context.startActivity(installIntent);
				}
	    		
	    		// Only a push-origin install with a pushId other than -1 starts the extra thread,
	    		// whether or not the file existed.
	    		if(fromPush && pushId != -1){
					new Thread(new NoopRunnable()).start();
	    		}
			}else if("com.sohu.ltevideo.apk.update".equals(lastIntent.getAction())){
				new Thread(new StaticUpdateRunnable(this, context)).start();
			}
		}
		
	}

}
