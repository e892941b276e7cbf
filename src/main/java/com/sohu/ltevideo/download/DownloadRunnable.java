/*
 * Downloads one URL to a local file on a background thread, resuming from the bytes already
 * fetched with an HTTP Range request and reporting progress through a Handler. The constructor
 * stores the job and starts a thread. run() checks the inputs and free space, then loops over at
 * most five connection attempts, streaming each response into the file. Status messages carry what
 * = 1 for progress, 3 for done and 4 for error, and 3 and 4 also set the shared stopped flag that
 * ends the read loop. closeConn releases the connection and streams after each failed attempt and
 * again when run() exits.
 */
package com.sohu.ltevideo.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;

public final class DownloadRunnable implements Runnable {
	
	private final Handler handler;
	/**
	 * Bytes written so far, and the resume offset for the next Range header. It is not volatile,
	 * so getDownloadedBytes on another thread may see a stale value.
	 */
	long downloadedBytes;
	/**
	 * Volatile so that setStopped, called from another thread, is seen by the read loop between
	 * blocks.
	 */
	private volatile boolean stopped;	
	private final String downloadUrl;		
	/**
	 * Starts as the caller's expected total and is replaced by sizes from the server during run().
	 */
	private long contentSize;	
	private final Context context;
	final String filePath;
	final String fileName;	
	
	public DownloadRunnable(Context context, String downloadUrl, long contentSize, String fileName, String filePath, Handler handler) {
 		
 		this.context = context;
 		this.downloadUrl = downloadUrl;
		this.fileName 	 = fileName;
		this.contentSize = contentSize;
		this.handler     = handler;
		this.stopped     = false;
		this.filePath    = filePath;
		// Starts a new thread with a DownloadFileRunnable built around this instance, so the
		// download begins as soon as the object is constructed.
		new Thread(new DownloadFileRunnable(this)).start();
		
		/*下载信息只做拼接，不输出*/
		String info = "new DownloadRunnable downloadUrl=" + downloadUrl + ", downloadSize= " + contentSize + "filePath=" + filePath;
		new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(info);

	}
	
	/**
	 * Sends what = status with the file name under "FILENAME" in the Bundle, so one Handler can
	 * tell several downloads apart.
	 */
	private void sendStatus(int status) {
		 
		/*3: 下载完成，4: 下载出错，两者都会停止下载*/
		if (status == 4 || status == 3) {
			this.stopped = true;			
		}
		
		Message msg = handler.obtainMessage();
		msg.what = status;
		Bundle bd = new Bundle();
		bd.putString("FILENAME", this.fileName);
		msg.setData(bd);
		handler.sendMessage(msg);
	}
	
		
	public final long getDownloadedBytes() {
		return downloadedBytes;
	}
	
	public final void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	

	public final String getFileName() {
		return fileName;
	}

	@Override
	public final void run() {
					
	 	new StringBuilder("downloadURL = ").append(this.downloadUrl);
	 	
		// The URL must be non-empty and begin with "http", and the name must be non-empty.
		// Otherwise error 4 is reported before any I/O.
		if (TextUtils.isEmpty(this.downloadUrl) || !this.downloadUrl.startsWith("http") || TextUtils.isEmpty(this.fileName)) {
			String statusString = "init downloadinfo error : downloadUrl="	+ this.downloadUrl + ", fileName= " + this.fileName + "\n";
			new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
			sendStatus(4);
			return;
		}

		// A job stopped before it starts exits with no status message.
		if (this.stopped) {
			new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append("isStop = true");
			return;
		}
		
		
		StoragePathHelper.init(this.context);
		// Available space at filePath, in whole megabytes; 100 MB or less is treated as too
		// little.
		BigInteger sdcardSize = StoragePathHelper.getAvailableSize(this.filePath).divide(BigInteger.valueOf(1048576));
		if (sdcardSize.intValue() <= 100) {
			new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(" sd卡空间不足 return \n");
			sendStatus(4);
			return;
		}

		int curRetries = 0; /*重试的次数*/		
		final int MAX_RETRY_TIMES = 5;		
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream os = null;
		// 代理一经设置，后续重试继续使用
		Proxy proxy = null;
		
		try {
			
			while (curRetries < MAX_RETRY_TIMES) {
				// The byte count at the start of this attempt, used in the catch block to tell
				// whether the attempt made progress.
				long attemptStartBytes = this.downloadedBytes;
				try {
					String statusString;
					//判断该文件是否下载完成
					if (this.downloadedBytes > 0L && this.downloadedBytes == this.contentSize) {
						sendStatus(3);
						statusString = "file is already downloaded! \n";
						new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
						break;
					}

					URL http_url = new URL(this.downloadUrl);
					String statusString2 = " url   = " + http_url.toString() + "\n";
					new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString2);

					// 是否走代理：非wifi且能取到WAP代理地址时走代理
					boolean needProxy = false;
					
					if (!NetTools.isWifi()) {
						
						String hostStr = NetTools.getHostbyWAP();
						if (hostStr != null && !"".equals(hostStr.trim())) {
							needProxy = true;
						}
					}

					if (needProxy)
						proxy = new Proxy(Proxy.Type.HTTP,	new InetSocketAddress(NetTools.getHostbyWAP(), 80));

				    if (proxy != null) {
				        conn = (HttpURLConnection) http_url.openConnection(proxy);
				    } else {
				        conn = (HttpURLConnection) http_url.openConnection();
				    }
				    String statusString3 = " needProxy   = " + (proxy != null) + "\n";
				    new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString3);
					
					// 设置参数
					conn.setRequestMethod("GET");
					String range = "bytes=" + this.downloadedBytes + "-"; /*HTTP请求头中添加Range参数的方式如下：*/
					conn.setRequestProperty("Connection", "Keep-Alive");
	 				// Asks for the file from byte N onward. After 400 bytes the header is
	 				// "bytes=400-".
	 				conn.setRequestProperty("RANGE", range); /*说明只请求文件的部分内容，从第N个字节开始*/
					conn.setConnectTimeout(30*1000);
					conn.setReadTimeout(30 * 1000);
					conn.setUseCaches(false);
					// setFollowRedirects is static, so it affects every HttpURLConnection in the
					// process, not just this one.
					HttpURLConnection.setFollowRedirects(true); /*客户端帮助处理（302）跳转*/
					conn.setRequestProperty("Accept-Encoding",	"identity"); /*不接受压缩编码*/						
					conn.connect();
					
					int responseCode = conn.getResponseCode();				
			        boolean isConnectSucess = false;
					new StringBuilder("responseCode? ").append(responseCode);

					if (responseCode < 300) {

						if (conn.getContentType() != null
								&& conn.getContentType().toLowerCase()
										.contains("html")) {
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(" 错误的数据流 ：html  \n");
							sendStatus(4);
							conn.disconnect();
							conn = null;
							break;
						}

						// For a ranged reply this is the length of the remaining part only, not of
						// the whole file.
						this.contentSize = conn.getContentLength();
						 
						if (this.contentSize <= 0) {
							statusString = " http请求连接内容长度小于等于0 \n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							statusString2 = " contentSize   = " + this.contentSize + "\n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString2);
							sendStatus(4);
							conn.disconnect();
							conn = null;
							break;
						}

						/*检查sd卡剩余空间是否够下载内容*/
						long needSize = this.contentSize;
						long canUseSize = 0;						
						// If external storage is not mounted, canUseSize stays 0 and any positive
						// size fails the check below.
						if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
							File external = Environment.getExternalStorageDirectory();
							StatFs statFs = new StatFs(external.getPath());
							long size = statFs.getBlockSize();
							long freeSpace = size * statFs.getAvailableBlocks();
							canUseSize = freeSpace;
						}

						if (needSize > canUseSize) {							
							statusString = " sd卡空间不足 return \n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							sendStatus(4);
							conn.disconnect();
							conn = null;
							break;
						}

						// Any 2xx reply other than 206 carries the whole file, so the count resets
						// and the file is overwritten.
						if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
							this.downloadedBytes = 0L;
						}
						// Restores the full size. After 400 bytes, a 206 with length 600 gives
						// contentSize 1000.
						this.contentSize += this.downloadedBytes;
						isConnectSucess = true;
						is = conn.getInputStream();
					} else if (responseCode == 416) {
						// getHeaderFieldInt returns the default when the header does not parse as
						// an int. The default is the byte count, so any positive count is then
						// treated as complete.
						int contentRanage = conn.getHeaderFieldInt("Content-Range", (int) this.downloadedBytes);
						new StringBuilder("doLoad contentRanage :").append(contentRanage);
						if (contentRanage > 0 && this.downloadedBytes >= contentRanage) {
							this.contentSize = this.downloadedBytes;
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(" 返回416responsecode 文件已经下载完成");
							sendStatus(3);
							break;
						} else {
							if (contentRanage > 0 && this.downloadedBytes < contentRanage) {
								this.contentSize = contentRanage;
							}
						}
						
						/*416未下载完时直接重试，不报错*/
						curRetries++;
						// A 416 that is not complete uses up a retry but reports no error. If it
						// was the fifth, the loop ends silently.
						closeConn(conn, is, os);
						continue;
					}

					/*判断是否请求到数据*/
					if (!isConnectSucess) {
						curRetries++;
						if (curRetries == MAX_RETRY_TIMES) {
							statusString = " 连接请求返回码：<300  \n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							sendStatus(4);
						}
						
						closeConn(conn, is, os);
						conn = null;
						is = null;
						/*退出当前循环到下次循环*/
						continue;
					}

					// The path and name are joined directly, so filePath must end with a
					// separator.
					File file = new File(this.filePath+this.fileName);
					// Append mode is used only for a partial response to the Range header, so new
					// bytes land right after those already in the file.
					os = new FileOutputStream(file, responseCode == HttpURLConnection.HTTP_PARTIAL); /*206时增量方式，否则重新开始*/

					byte[] data = new byte[1024 * 100];
					long updateSize = 0;//自上次发送消息给handler到目前已经下载的大小
					// One percent of the total. For 50 MB (52,428,800 bytes) this is 524,288, so
					// progress is sent about every 1%; for files under 10 MB, the 100 KB floor
					// below governs instead.
					long interval_size = this.contentSize / 100; /*百分之一updateCount*/
					int blockSize;
					
					while ((blockSize = is.read(data, 0, data.length)) != -1 && !this.stopped) {
						
						// Deleting the file mid-download ends the job with error 4. The finally
						// block still closes the streams.
						if (!file.exists()) {					
							statusString = "保存文件 == null 或 不存在\n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							sendStatus(4);
							return;
						}
						
						StoragePathHelper.init(this.context);
						sdcardSize = StoragePathHelper.getAvailableSize(this.filePath)
								.divide(BigInteger.valueOf(1048576));
						// Free space is checked again before each block, so filling the card stops
						// the download with error 4.
						if (sdcardSize.intValue() <= 100) {
							statusString = "空间大小不足\n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							statusString2 = " sdcardSize   = " + FileHelper.getAvailableSpaceMb(this.filePath) + "\n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString2);
							sendStatus(4);
							break;
						}

						if (conn.getContentType() != null
								&& conn.getContentType().toLowerCase().contains("html")) {
							statusString = " 错误的数据流 ：html\n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							new StringBuilder("Invalid data stream: ").append(new String(data)); 
							break;
						}
						
						// Only blockSize bytes are written, because the last read usually does not
						// fill the buffer.
						os.write(data, 0, blockSize);
						updateSize += blockSize;
						this.downloadedBytes += blockSize;
						
						//当更新的百分比（自上次返回已经增量百分比）大于1%且更新值大于100k时，才发送更新消息
						if (updateSize >= interval_size && updateSize > 1024 * 100) {
							statusString = "正在下载文件  已经下载大小：" + downloadedBytes + " \n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							sendStatus(1);
							updateSize = 0;
						}

						
						// Reaching the full size sends done and goes on reading, so the stream is
						// drained to end-of-file before leaving the loop.
						if (downloadedBytes == contentSize) {
							sendStatus(3);
							statusString = " 文件下载完成 ，url大小与下载的大小一致  \n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							updateSize = 0;
							continue;
						}
					}
					
					/*停止后关闭连接并退出循环*/
					if (this.stopped) {
						curRetries++;
						closeConn(conn, is, os);
						break;
					}
					
					//当downloadedSize == contentSize或者responseCode == 416时，可以认为文件已经下载完了
					if (this.downloadedBytes == this.contentSize) {
						sendStatus(3);
						statusString = " 文件下载完成 ，url大小与下载的大小一致  \n";
						new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
						break;
					} else {
						//这里判断文件真正的大小和已经下载的大小(downloadedSize)是否相等,如果相等,也认为文件已经下载完成
						this.contentSize = DownloadUtils.getContentLength(this.downloadUrl);
						if (this.downloadedBytes == this.contentSize) {
							sendStatus(3);
							statusString = " 文件下载完成 ，重新获取url大小，与下载的大小一致  \n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							break;
						} else { //下载的大小和url返回大小不一致
							statusString = "下载的大小和url返回大小不一致  \n";
							new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusString);
							sendStatus(4);
							break;
						}
					}
				} catch (Exception e) {
					String statusStringtem = "download exception : e=" + e.toString() + " \n";
					new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusStringtem);
					//本次有下载进展的SocketException不计入重试次数
					 if (e instanceof SocketException && this.downloadedBytes > attemptStartBytes) {
						curRetries--;
					}
					
					 	curRetries++;
					 	// Any other exception uses up a retry. The fifth reports error 4 instead
					 	// of reconnecting.
					 	if (curRetries != MAX_RETRY_TIMES) {
					 		closeConn(conn, is, os);
					 		continue;
					 	} else {
					 		sendStatus(4);
							break;
						 }
				} 
			} //end while 重连次数控制
			
		} finally {
			
			// Closes whatever conn, is and os refer to when run() leaves the loop, including on
			// the early return inside the read loop.
			closeConn(conn, is, os);
		}

	}
	
	/**
	 * Each resource is released on its own, so a failure to close the input stream still lets the
	 * file stream close. Either failure sends error 4.
	 */
	private void closeConn(HttpURLConnection conn, InputStream is, FileOutputStream os) {

		if (conn != null) {
			conn.disconnect();
		}

		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				String statusStringtem = "download exception : e=" + e.toString() + " \n";
				new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusStringtem);
				sendStatus(4);
			}
		}

		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				String statusStringtem = "download exception : e="	+ e.toString() + " \n";
				new StringBuilder("fileName = ").append(this.fileName).append(",DownloadInfo:").append(statusStringtem);
				sendStatus(4);
			}
		}

	}

}
