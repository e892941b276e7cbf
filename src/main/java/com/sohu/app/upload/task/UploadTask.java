package com.sohu.app.upload.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.UploadVideoResponse;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.task.DownloadNetworkChecker;
import com.sohu.common.task.TaskEventType;
import com.sohu.common.task.TaskInfo;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.IntervalTimer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视频上传任务（TaskManager 按 VideoUploadEntity 的 tag 创建）<br />
 * Sends the entity's file to the upload service in parts. A new upload is first registered
 * (URLFactory.getUploadCreateUrl, form fields of the entity), which gives the video id and the
 * address the parts go to; then part n of total is posted raw to that address with
 * "part=n&total=total". uploadedPart counts the parts the server has, so a stopped task goes on
 * from there. Every answer is an UploadVideoResponse with status 200 on success; the last one may
 * carry the cover address. Progress, finish, failure and stops go to the TaskManager as task
 * events, and the entity's row in the upload table is kept in step.
 */
public class UploadTask extends DownloadNetworkChecker {

	/** Bytes per part. */
	static final int PART_SIZE = 512 * 1024;

	private VideoUploadEntity entity;

	private long currentSize;
	private long maxSize;

	public UploadTask() {
		setTimer_ui(new IntervalTimer(PROGRESS_TIME_FRESH));
	}

	@Override
	public void setTaskInfo(TaskInfo info) {
		super.setTaskInfo(info);
		this.entity = (VideoUploadEntity) info;
	}

	@Override
	public TaskInfo getTaskInfo() {
		return entity;
	}

	@Override
	public long getCurrentSize() {
		return currentSize;
	}

	@Override
	public long getMaxSize() {
		return maxSize;
	}

	@Override
	public String getNotificationTag() {
		return "upload";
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
		if (entity == null || isStopRequested()) {
			return;
		}
		if (!canDownload(getContext())) {
			// No network, or 2G/3G transfers are off: the task waits for resumeAll.
			onStop(STOP_AUTO);
			return;
		}
		File file = new File(entity.getFilePath());
		if (!file.exists()) {
			onException();
			return;
		}
		maxSize = file.length();
		int total = (int) Math.max(1, (maxSize + PART_SIZE - 1) / PART_SIZE);
		currentSize = Math.min(maxSize, (long) entity.getUploadedPart() * PART_SIZE);
		onRun();
		onRunFirst();
		try {
			if (TextUtils.isEmpty(entity.getUploadUrl())) {
				if (!create(file, total)) {
					if (!isStopRequested()) {
						onException();
					}
					return;
				}
				onRunFirst();
			}
			RandomAccessFile in = new RandomAccessFile(file, "r");
			try {
				for (int part = entity.getUploadedPart(); part < total; part++) {
					if (isStopRequested()) {
						return;
					}
					VideoUploadEntity answer = sendPart(in, part, total);
					if (answer == null) {
						if (!isStopRequested()) {
							onException();
						}
						return;
					}
					entity.setUploadedPart(part + 1);
					if (!TextUtils.isEmpty(answer.getCutCoverURL())) {
						entity.setCutCoverURL(answer.getCutCoverURL());
					}
				}
			} finally {
				in.close();
			}
			currentSize = maxSize;
			onFinish();
		} catch (IOException e) {
			if (!isStopRequested()) {
				onException();
			}
		}
	}

	/**
	 * Registers the upload; on success the entity holds its video id and part address.
	 */
	private boolean create(File file, int total) throws IOException {
		String passport = entity.getPassPort();
		SohuUser user = UserConstants.getInstance().getUser();
		if (TextUtils.isEmpty(passport) && user != null) {
			passport = user.getPassport();
			entity.setPassPort(passport);
		}
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("title", entity.getTitle());
		form.put("introduction", entity.getIntroduction());
		form.put("category_id", String.valueOf(entity.getCategoriesId()));
		form.put("tag", entity.getTag());
		form.put("plevel", String.valueOf(entity.getPlevel()));
		form.put("passwd", entity.getPasswd());
		form.put("sns_ids", entity.getSnsIds());
		form.put("upload_flag", String.valueOf(entity.getUpload_Flag()));
		form.put("video_length", entity.getVideoLength());
		form.put("file_name", file.getName());
		form.put("file_size", String.valueOf(file.length()));
		form.put("total", String.valueOf(total));
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : form.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(field.getKey()).append('=')
					.append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		VideoUploadEntity answer = post(URLFactory.getUploadCreateUrl(passport),
				"application/x-www-form-urlencoded", bytes, bytes.length);
		if (answer == null || TextUtils.isEmpty(answer.getUploadUrl())) {
			return false;
		}
		entity.setVideoId(answer.getVideoId());
		entity.setUploadUrl(answer.getUploadUrl());
		entity.setUploadedPart(0);
		entity.setUploadTotal(total);
		currentSize = 0;
		return true;
	}

	private VideoUploadEntity sendPart(RandomAccessFile in, int part, int total) throws IOException {
		long offset = (long) part * PART_SIZE;
		int length = (int) Math.min(PART_SIZE, maxSize - offset);
		byte[] bytes = new byte[length];
		in.seek(offset);
		in.readFully(bytes);
		String address = entity.getUploadUrl();
		address += (address.indexOf('?') < 0 ? "?" : "&") + "part=" + part + "&total=" + total;
		currentSize = offset;
		return post(address, "application/octet-stream", bytes, length);
	}

	/**
	 * Posts body to address and reads the answer's data; null when the transfer or the service
	 * failed. Progress of body is counted into currentSize as it is written.
	 */
	private VideoUploadEntity post(String address, String contentType, byte[] body, int length)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIME_OUT);
			conn.setReadTimeout(READ_TIME_OUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			conn.setFixedLengthStreamingMode(length);
			OutputStream out = conn.getOutputStream();
			long start = currentSize;
			for (int written = 0; written < length && !isStopRequested(); written += 8192) {
				out.write(body, written, Math.min(8192, length - written));
				if ("application/octet-stream".equals(contentType)) {
					currentSize = start + Math.min(length, written + 8192);
					if (updateProgressInUI()) {
						onRefreshUI();
					}
				}
			}
			out.close();
			if (isStopRequested() || conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				text.write(buffer, 0, read);
			}
			in.close();
			UploadVideoResponse<VideoUploadEntity> response = new Gson().fromJson(
					text.toString("UTF-8"), new EntityResponseType().getType());
			if (response == null || response.getStatus() != 200) {
				return null;
			}
			return response.getData() != null ? response.getData() : new VideoUploadEntity(null);
		} catch (JsonSyntaxException e) {
			return null;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Keeps the entity's row in the upload table in step with the task: saved on save, progress
	 * and pause; removed once the video is uploaded or the task is cancelled.
	 */
	@Override
	public void resovleDB(TaskEventType evt) {
		if (entity == null) {
			return;
		}
		if (evt == TaskEventType.FINISH || evt == TaskEventType.CANCEL) {
			UploadAccess.deleteUpload(entity.getFilePath(), null);
		} else {
			UploadAccess.addOrUpdateUpload(entity, null);
		}
	}

	/**
	 * An upload only reads the user's file; no file of its own is made or removed.
	 */
	@Override
	public void resovleFile(TaskEventType evt) {
	}

	private static final class EntityResponseType extends TypeToken<UploadVideoResponse<VideoUploadEntity>> {
	}
}
