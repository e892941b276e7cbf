/*
 * Static helpers for caching H5 pages: a preload of the entrance page into app-private storage
 * that runs at most about once per 24 hours, checks for whether a URL belongs to the topic list
 * and whether a cached file exists, a query-string builder that adds client and user identity
 * parameters, and a blocking downloader. preloadH5Entrance hands the download to H5PreloadTask,
 * which runs downloadToFile on a background thread. After a successful download it stores the time
 * under "h5_preload_time" in the "config" preferences, which preloadH5Entrance reads back.
 * preloadEnabled gates both preloading and isCachedFile.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.app.appHelper.AppVersionHelper;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.openapi.entity.RecommendTopic;
import com.sohu.app.openapi.entity.VoiceSwitch;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 定义了H5缓存实现所需的全局性参数以及提供了H5缓存实现必要的、相互独立的通用功能单元
 */
public final class H5CacheHelper {
	/**
	 * H5预加载开关
	 */
	private static boolean preloadEnabled = true;
	
	/**
	 * 预加载入口地址资源到本地
	 * 
	 * @param context 执行预加载操作的上下文环境
	 */
	public static void preloadH5Entrance(Context context) {
		// Preloading needs a context, the preload switch and a non-zero VoiceSwitch.VOICE_CONTROL;
		// if any condition fails, the call does nothing.
		if(null != context && preloadEnabled/* 开关打开并且 */
				&& VoiceSwitch.VOICE_CONTROL != 0/*H5按钮处于打开状态*/) {
			//从共享偏好中取得上次预加载数据的时间
			SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			if(null != preferences) {
				// A missing key reads as 0, so on the first run the elapsed time always passes the
				// 24-hour check below.
				long lastPreloadTime = preferences.getLong("h5_preload_time", 0);
				//判断当前时间与上次的时间差是否已大于24小时
				long currentTime = System.currentTimeMillis();
				// 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. The timestamp is
				// written only after a successful download, so a failed preload is tried again on
				// the next call.
				if(currentTime - lastPreloadTime >= 24 * 60 * 60 * 1000) {
					//如果是，则执行预加载
					String entranceUrl = VoiceSwitch.VOICE_ENTRANCE_URL;
					String filePath = context.getFilesDir().getAbsolutePath();
					// A null or blank entrance URL skips the download entirely.
					if(entranceUrl != null && !"".equals(entranceUrl.trim())) {
						//创建预加载数据所需的参数列表并启动预加载异步任务更新对应资源文件
						H5PreloadTask h5PreloadTask = new H5PreloadTask(filePath + File.separator +
								"entrance");
						// Arguments are positional (context, source URL, target directory, file
						// name) and match args[0] to args[3] in H5PreloadTask.doInBackground.
						h5PreloadTask.execute(context, entranceUrl, 
								filePath, "entrance");
					}
				}
			}
		}
	}
	
	/**
	 * 判断当前正要打开H5页面是否为专题v2 —— 其他，主要原因是专题v2入口的资源预加载已经预先完成，而
	 *   其余资源文件则仍需即时下载
	 * 
	 * @param currH5Url 当前正要打开H5页面的地址
	 * 
	 * @return true，专题v2 | false，其他 
	 */
	public static boolean isTopicH5Url(String currH5Url) {
		boolean isTopicHistory = false;
		new StringBuilder("isTopicHistory current h5 url = ").append(currH5Url)
				.append(",topicHistory url = ").append(RecommendTopic.subjectListH5Adress);
		// A match needs both strings to be non-blank and the current URL to begin with the topic
		// address, so "/list?p=2" matches an address of "/list".
		isTopicHistory = currH5Url != null && !"".equals(currH5Url.trim())
				&& RecommendTopic.subjectListH5Adress != null
				&& !"".equals(RecommendTopic.subjectListH5Adress.trim())
				&& currH5Url.startsWith(RecommendTopic.subjectListH5Adress);
		return isTopicHistory;
	}
	
	/**
	 * 判断目标文件资源是否已预先缓存到本地文件中
	 * 
	 * @param filePath 文件路径
	 * @param fileName 文件名称
	 * 
	 * @return true，目标文件资源已预先缓存到本地 | false，目标文件资源还未预先缓存到本地
	 */
	public static boolean isCachedFile(String filePath, String fileName) {
		boolean cached = false;
		// Returns false without touching the file system when preloading is off or either argument
		// is null or blank.
		if(preloadEnabled && !(filePath == null || "".equals(filePath.trim())
				|| fileName == null || "".equals(fileName.trim()))) {
			cached = new File(filePath, fileName).exists();
		}
		return cached;
	}
	
	/**
	 * 给目标Url地址追加下列客户端身份信息
	 * 
	 * @param targetUrl 目标Url地址
	 * @param context 执行参数追加操作的上下文环境
	 * 
	 * @return 已附着Action参数的url字符串
	 */
	public static String appendClientParams(String targetUrl, Context context ) {
		if ( targetUrl != null && !"".equals( targetUrl.trim() ) ) {
			// With an existing query, each parameter is added only if its name does not already
			// appear as a substring anywhere in the URL.
			if ( targetUrl.contains("?") ) {
				StringBuilder sb = new StringBuilder( targetUrl );
				if(!targetUrl.contains("clientType"))
					sb.append( "&clientType=AndroidPhone");
				if(!targetUrl.contains("clientVer"))
				sb.append( "&clientVer=").append( AppVersionHelper.getAppVersion( context ) );
				if(!targetUrl.contains("actionVer"))
				sb.append( "&actionVer=2");
				if(!targetUrl.contains("startClient"))
					sb.append( "&startClient=1");
				try {
					// Token and passport are checked separately, so one can be appended without
					// the other.
					if(!targetUrl.contains("token")&&UserConstants.getInstance().getUser() != null) {
						String token = UserConstants.getInstance().getUser().getToken();
						sb.append( "&token=").append( token );
					}
					if(!targetUrl.contains("passport")&&UserConstants.getInstance().getUser() != null) {
						String passport = UserConstants.getInstance().getUser().getPassport();
						sb.append( "&passport=").append( passport );
					}
				} catch (Exception e) {
				}
				targetUrl = sb.toString();
			} else {
				// Without a "?", all four client parameters are added unconditionally, then token
				// and passport when a user is logged in.
				StringBuilder sb = new StringBuilder( targetUrl );
				sb.append( "?clientType=AndroidPhone&clientVer=").append( AppVersionHelper.getAppVersion( context ) ).append("&actionVer=2&startClient=1");
				if(UserConstants.getInstance().getUser() != null) {
					try {
						String token = UserConstants.getInstance().getUser().getToken();
						String passport = UserConstants.getInstance().getUser().getPassport();
						sb.append( "&token=").append( token );
						sb.append( "&passport=").append( passport);
					} catch (Exception e) {
					}
				}
				targetUrl = sb.toString();
			}
		}
		// Null or blank input is returned unchanged.
		return targetUrl;
	}
	
	/**
	 * 构建文件资源路径
	 * 
	 * @param filePath 文件所在路径
	 * @param fileName 文件名称
	 * 
	 * @return 构建文件资源路径
	 */
	public static String buildFileUrl(String filePath, String fileName) {
		return "file://" + filePath + File.separator + fileName;
	}
	
	/**
	 * 下载目标地址的内容并将内容输出到由目标路径和文件名指定的文件中
	 * 
	 * @param from 数据源地址
	 * @param targetDirPath 输出文件所在路径
	 * @param targetFileName 输出文件名称
	 */
	static boolean downloadToFile(String from, String targetDirPath, String targetFileName) {
		// Blocks the calling thread, so it must run off the main thread, as H5PreloadTask does.
		int buffSize = 2048;
		byte[] readBuff = new byte[buffSize];
		InputStream readStream = null;
		DataOutputStream writeStream = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(from).openConnection();
			readStream = conn.getInputStream();
			
			//下载文件所在目录存在性维护
			File targetDirFile = new File(targetDirPath);
			// The whole directory chain is created before the output file is opened.
			if(!targetDirFile.exists()) {
				targetDirFile.mkdirs();
			}
			//创建输出文件并将输入流内容写出到输出文件中
			File targetFile = new File(targetDirPath + File.separator + targetFileName);
			// append=false overwrites any earlier copy of the file.
			writeStream = new DataOutputStream(new FileOutputStream(targetFile, false));
			for( ;; ) {
				// Copies in 2048-byte chunks until read returns -1 at the end of the stream.
				int bytesRead = readStream.read(readBuff);
				if(bytesRead == -1) {
					break;
				}
				writeStream.write(readBuff, 0, bytesRead);
			}
			// true is returned only after the whole body is copied; the finally block still closes
			// both streams first.
			return true;
		} catch(Exception e) {
			// Any exception, including an HTTP error raised by getInputStream, yields false after
			// only building a message.
			new StringBuilder("catchHtmlFile Exception :").append(e.getMessage());
		} finally {
			if(null != readStream) {
				try {
					readStream.close();
				} catch (IOException e) {
				}
			}
			if(null != writeStream) {
				try {
					writeStream.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}
}
