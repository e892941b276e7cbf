package com.sohu.app.upload;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.upload.entity.VideoUploadEntity;

import java.util.List;

/**
 * Reads the answers of the video space service: a page of the user's uploaded videos
 * ({"status":200,"data":{"count":total,"videos":[VideoUploadEntity...]}}) and the answer of a
 * delete ({"status":200} on success). currentSize counts the videos the caller has received so
 * far, maxSize is the server's total.
 */
public class UploadJsonData {

	private List<VideoUploadEntity> videoSpaceList;
	private int currentSize;
	private int maxSize;

	/**
	 * Parses one page; unreadable text leaves an empty page (null list) and the total as it was.
	 */
	public void convert(String json) {
		videoSpaceList = null;
		Response response = parse(json);
		if (response != null && response.status == 200 && response.data != null) {
			videoSpaceList = response.data.videos;
			maxSize = response.data.count;
		}
	}

	public List<VideoUploadEntity> getVideoSpaceList() {
		return videoSpaceList;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public boolean isDeleteSucceed(String json) {
		Response response = parse(json);
		return response != null && response.status == 200;
	}

	private static Response parse(String json) {
		if (json == null || "".equals(json.trim())) {
			return null;
		}
		try {
			return new Gson().fromJson(json, Response.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	private static final class Response {
		int status;
		Page data;
	}

	private static final class Page {
		int count;
		List<VideoUploadEntity> videos;
	}
}
