package com.sohu.app.download.task;

import android.text.TextUtils;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.entity.VideoDownload;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.task.DownloadNetworkChecker;
import com.sohu.common.task.TaskEventType;
import com.sohu.common.task.TaskInfo;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.IntervalTimer;
import com.sohu.app.appHelper.netHelper.NetTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 文件下载任务（TaskManager 按 DownloadTaskInfo 的 tag 创建）<br />
 * Fetches the info's download URL into saveDir/saveFileName over HTTP. A file already on disk is
 * resumed with a Range request: downloadBeginning is the length found there, downloadedSize what
 * this run added. Progress, finish, failure and stops go to the TaskManager as task events; a
 * VideoDownload also keeps its t_videodownload row in step.
 */
public class DownloadTask extends DownloadNetworkChecker {

	/** 任务原始下载地址 */
	protected String originalDownloadURL;
	/** 本次实际使用的下载地址 */
	protected String finalDownloadURL;
	/** 联通免流量下载地址 */
	protected String freeUnicomDwonloadURL;
	/** canDownload 发现下载地址与当前网络不符时置位 */
	protected boolean shouldChangDownloadURL = false;

	private DownloadTaskInfo downloadInfo;

	public DownloadTask() {
		setTimer_ui(new IntervalTimer(PROGRESS_TIME_FRESH));
	}

	@Override
	public void setTaskInfo(TaskInfo info) {
		super.setTaskInfo(info);
		this.downloadInfo = (DownloadTaskInfo) info;
	}

	@Override
	public TaskInfo getTaskInfo() {
		return downloadInfo;
	}

	public String getOriginalDownloadURL() {
		return downloadInfo == null ? null : downloadInfo.getDownloadUrl();
	}

	public String getFreeUnicomDwonloadURL() {
		return freeUnicomDwonloadURL;
	}

	public String getVideoTitle() {
		return downloadInfo == null ? null : downloadInfo.getVdTitle();
	}

	/**
	 * Run before the URLs are chosen; subclasses read their settings here.
	 */
	protected void initParams() {
		shouldChangDownloadURL = false;
	}

	protected void initDownloadURLs() {
		originalDownloadURL = getOriginalDownloadURL();
		finalDownloadURL = originalDownloadURL;
	}

	@Override
	public long getCurrentSize() {
		return downloadInfo == null ? 0 : downloadInfo.getDownloadBeginning() + downloadInfo.getDownloadedSize();
	}

	@Override
	public long getMaxSize() {
		return downloadInfo == null ? 0 : downloadInfo.getTotalFileSize();
	}

	@Override
	public String getNotificationTag() {
		return "download";
	}

	/**
	 * True once the manager paused or cancelled this task; the transfer loop then ends.
	 */
	private boolean isStopRequested() {
		TaskState state = getTaskState();
		return isForcePaused() || state == TaskState.PAUSED || state == TaskState.CANCELED;
	}

	@Override
	public void run() {
		super.run();
		if (downloadInfo == null || isStopRequested()) {
			return;
		}
		initParams();
		initDownloadURLs();
		if (!canDownload(getContext())) {
			// The network changed since the URLs were chosen: choose again once.
			if (shouldChangDownloadURL) {
				initParams();
				initDownloadURLs();
			}
			if (!canDownload(getContext())) {
				// No network, or 2G/3G downloads are off: the task waits for resumeAll.
				onStop(STOP_AUTO);
				return;
			}
		}
		if (TextUtils.isEmpty(finalDownloadURL)) {
			onException();
			return;
		}
		onRun();
		download();
	}

	private void download() {
		File dir = new File(downloadInfo.getSaveDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, downloadInfo.getSaveFileName());
		long beginning = file.exists() ? file.length() : 0;
		downloadInfo.setDownloadBeginning(beginning);
		downloadInfo.setDownloadedSize(0);

		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			URL url = new URL(finalDownloadURL);
			if (isNeedProxy()) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetTools.getHostbyWAP(), 80));
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(CONNECT_TIME_OUT);
			conn.setReadTimeout(READ_TIME_OUT);
			if (beginning > 0) {
				conn.setRequestProperty("Range", "bytes=" + beginning + "-");
			}
			int code = conn.getResponseCode();
			if (code == 416 && beginning > 0) {
				// The whole file is already on disk.
				downloadInfo.setTotalFileSize(beginning);
				onRunFirst();
				onFinish();
				return;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				onException();
				return;
			}
			if (code == HttpURLConnection.HTTP_OK && beginning > 0) {
				// The server sent the whole file, so it is written again from the start.
				beginning = 0;
				downloadInfo.setDownloadBeginning(0);
			}
			long length = conn.getContentLengthLong();
			if (length >= 0) {
				downloadInfo.setTotalFileSize(beginning + length);
			}
			onRunFirst();
			if (length > 0 && StoragePathHelper.getAvailableSize(dir.getAbsolutePath())
					.compareTo(BigInteger.valueOf(length)) < 0) {
				onSdCardException();
				return;
			}

			out = new RandomAccessFile(file, "rw");
			out.setLength(beginning);
			out.seek(beginning);
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			long downloaded = 0;
			int read;
			while (!isStopRequested() && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				downloaded += read;
				downloadInfo.setDownloadedSize(downloaded);
				if (updateProgressInUI()) {
					onRefreshUI();
				}
			}
			if (isStopRequested()) {
				return;
			}
			long total = downloadInfo.getTotalFileSize();
			if (total <= 0 || beginning + downloaded >= total) {
				downloadInfo.setTotalFileSize(beginning + downloaded);
				onFinish();
			} else {
				onException();
			}
		} catch (IOException e) {
			if (!isStopRequested()) {
				onException();
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Keeps a VideoDownload's row in t_videodownload in step with the task: saved with its state
	 * on save, progress and pause, marked finished on finish, removed on cancel.
	 */
	@Override
	public void resovleDB(TaskEventType evt) {
		if (!(downloadInfo instanceof VideoDownload)) {
			return;
		}
		VideoDownload video = (VideoDownload) downloadInfo;
		if (evt == TaskEventType.CANCEL) {
			VideoDownloadAccess.deleteVideoDownloadByPlayId(video.getPlayId(), null);
			return;
		}
		if (evt == TaskEventType.FINISH) {
			video.setIsFinished(VideoDownload.ISFINISH_YES);
		}
		video.setDowningState(getTaskState().getCode());
		VideoDownloadAccess.addOrUpdateVideoDownload(video, null);
	}

	/**
	 * The save folder is made when the task is added; a cancelled task's file is deleted.
	 */
	@Override
	public void resovleFile(TaskEventType evt) {
		if (evt == TaskEventType.ADD) {
			File dir = new File(downloadInfo.getSaveDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else if (evt == TaskEventType.CANCEL) {
			File file = new File(downloadInfo.getSaveDir(), downloadInfo.getSaveFileName());
			if (file.exists()) {
				file.delete();
			}
		}
	}
}
