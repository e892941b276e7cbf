/*
 * Posts a saved error to a fixed endpoint with device details and the local time. On success it
 * clears the stored error so the next check finds nothing to send.
 */
package com.sohu.app.ads.sdk.log;

import android.content.SharedPreferences;
import android.os.Build;

import com.sohu.app.ads.sdk.util.FileDownloader;

import java.util.Date;
import java.util.HashMap;

final class ErrorUploadTask
implements Runnable
{

	private final SharedPreferences preferences;
	private final String error;

	ErrorUploadTask(String error,SharedPreferences preferences)
	{
		this.error = error;
		this.preferences = preferences;
	}

	@Override
	public final void run()
	{

		String time = new Date().toLocaleString();
		String brand = Build.BRAND; //设备厂商   
		String phoneModel = Build.MODEL; // 手机型号   
		String sdk = Build.VERSION.SDK;//API Level/版本号

		String manuFacturer = Build.MANUFACTURER;//硬件制造商
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("error", this.error);
		params.put("sdk", sdk);
		params.put("model", phoneModel);
		params.put("brand", brand);
		params.put("manuFacturer", manuFacturer);
		params.put("time", time);
		
		// The map's keys are the form field names sent with the post.
		if(FileDownloader.post("http://errors.example/mad/", params)){
			// Writing "" rather than removing the key matches the "" default that the reader uses.
			// On failure the value stays, so the next check retries it.
			preferences.edit().putString("error", "").commit();
			YPLog.i("错误上报成功");
		}else{
			YPLog.i("错误上报失败");
		}
		
	}
}
