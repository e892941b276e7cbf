/*
 * Fetches a remote JSON configuration once and copies up to six named string switches into
 * ConfigUtil storage. It first gives ConfigUtil the service's application context if ConfigUtil is
 * not yet initialized. It then reads the whole response into a byte array, parses it, and writes
 * only the keys present in the JSON, so keys that are absent keep their stored values. A null
 * stream stores nothing. JSON and IO errors are printed and stop any further writes.
 */
package com.sohu.app.ads.sdk.iterface;

import com.sohu.app.ads.sdk.util.ConfigUtil;
import com.sohu.app.ads.sdk.util.FileDownloader;
import com.sohu.app.ads.sdk.log.YPLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载线上配置文件
 */
final class SwitchLoader implements Runnable {

	final TaskService service;
	
	SwitchLoader(TaskService service) {
		this.service = service;
	}

	/**
	 * 请求线上配置，并把其中的开关保存到本地
	 */
	@Override
	public final void run() {
		byte[] jsonBytes = null;  //存放网络获得的配置数据
		try {
			// ConfigUtil needs a context before putValue can persist anything.
			if(!ConfigUtil.isInitialized()){
				ConfigUtil.setContext(service.getApplicationContext());
			}
		
			InputStream is = FileDownloader.getInstance().getInputStream("http://config.example/swh/", null);   //请求线上配置，开启网络请求
			if (is != null) {
				//把配置数据从网络输入流中转成byte[]
				if (is != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Reads 1 KB chunks into the byte stream until read returns -1. The bytes
					// collected so far become jsonBytes only at that point.
					byte[] buffer = new byte[1024];
					try {
						while (true) {
							int read = is.read(buffer);
							if (read == -1) {
								is.close();
								jsonBytes = out.toByteArray();
								break;
							}
							out.write(buffer, 0, read);
						}
					} finally {
						try {
							is.close();
						} catch (IOException ignored) {
						}
					}
				}
				// The bytes are decoded with the platform default charset.
				String jsonText = new String(jsonBytes);  //json文件转化成json字符串
				JSONObject json = new JSONObject(jsonText);  //再转成json对象，以便提取其中的内容
				
				//把各项配置保存到本地
				if(json.has("LOG")){
					ConfigUtil.putValue("LOG", json.getString("LOG"));
				}
				if(json.has("StartImage")){
					ConfigUtil.putValue("StartImage", json.getString("StartImage"));
				}
				if(json.has("OnlinePad")){
					ConfigUtil.putValue("OnlinePad", json.getString("OnlinePad"));
				}		
				if(json.has("OnlineOad")){
					ConfigUtil.putValue("OnlineOad", json.getString("OnlineOad"));   
				}
				if(json.has("OfflinePad")){
					ConfigUtil.putValue("OfflinePad", json.getString("OfflinePad"));
				}
				if(json.has("OfflineOad")){
					ConfigUtil.putValue("OfflineOad", json.getString("OfflineOad"));   
				}
				
				YPLog.i("switch loaded complete...");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
