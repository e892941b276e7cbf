/*
 * Runs H5CacheHelper.downloadToFile in the background. Back on the main thread, it either stores
 * the success time under "h5_preload_time" in the "config" preferences or, on failure, recursively
 * deletes the target path given at construction.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.sohu.common.util.FileHelper;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 预加载异步任务
 */
final class H5PreloadTask extends AsyncTask{
	/**
	 * Holding the context softly keeps the task from pinning it; if the context has been cleared,
	 * the timestamp is simply not stored.
	 */
	private SoftReference<Context> contextRef;
	private String filePath;
	
	/**
	 * 构造方法
	 * 
	 * @param filePath 执行预加载时的输出文件路径
	 */
	H5PreloadTask(String filePath) {
		this.filePath = filePath;
	}
	
	@Override
	protected final Object doInBackground(Object[] args) {
		contextRef = new SoftReference<Context>((Context) args[0]);
		// args are context, source URL, target directory and file name, in that order.
		return H5CacheHelper.downloadToFile((String) args[1], (String) args[2], (String) args[3]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// result is the Boolean returned by downloadToFile.
		Boolean flag = (Boolean) result;
		if(null != flag && flag){
			//下载成功后更新预加载任务执行时间，以供后续预加载任务的及时触发
			if(null != contextRef && null != contextRef.get()) {
				SharedPreferences preferences = contextRef.get().getSharedPreferences("config", Context.MODE_PRIVATE);
				if(null != preferences) {
					// commit writes synchronously on the main thread.
					preferences.edit().putLong("h5_preload_time", System.currentTimeMillis()).commit();
				}
			}
		} else {
			//下载失败则清除相关文件，避免产生无用文件
			FileHelper.deleteRecursively(new File(filePath));
		}
		super.onPostExecute(result);
	}
}
