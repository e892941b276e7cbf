/*
 * Checks private preferences for a saved error string and, when one exists and reporting is
 * allowed, sends it from a new background thread.
 */
package com.sohu.app.ads.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sohu.app.ads.sdk.util.StringUtils;

public final class CrashReporter
{
	public static void uploadSavedError(Context context)
	{
		try
		{
			SharedPreferences prefs = context.getSharedPreferences("exception", Context.MODE_PRIVATE);
			String savedError = prefs.getString("error", "");
			// Both checks must pass, so an empty saved value never starts a thread.
			if(StringUtils.isNotEmpty(savedError) && StringUtils.shouldReport()){
				Log.i("Utils", "SDK上报错误信息....");
				new Thread(new ErrorUploadTask(savedError, prefs)).start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
}
