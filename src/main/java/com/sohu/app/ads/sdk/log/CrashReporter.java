package com.sohu.app.ads.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sohu.app.ads.sdk.util.StringUtils;

public final class CrashReporter
{
	/**
	 * Posts the saved error text only if there is some and StringUtils.shouldReport() allows it.
	 */
	public static void uploadSavedError(Context paramContext)
	{
		try
		{
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("exception", 0);
			String str = localSharedPreferences.getString("error", "");
			if(StringUtils.isNotEmpty(str) && StringUtils.shouldReport()){
				Log.i("Utils", "SDK上报错误信息....");
				// The network post runs on a new thread so the caller does not block.
				new Thread(new ErrorUploadTask(str, localSharedPreferences)).start();
			}
		}catch(Exception localException){
			localException.printStackTrace();
		}
		
		
	}
}
