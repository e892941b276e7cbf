/*
 * A serializable record of one upload that UploadTask reads and updates as it runs. The same class
 * is the shape Gson fills from each service answer. From those answers UploadTask copies the video
 * id, the part address and the cover address into the entity it is uploading.
 */
package com.sohu.app.upload.entity;

import com.sohu.common.task.TaskInfo;

/**
 * A local video to upload, or one already in the video space: the file and its upload progress
 * (parts sent of the total), what the user entered (title, introduction, category, tags,
 * privacy level and password, sites to share to), its state, cover and play addresses. As a
 * task it is keyed by its file path and run by UploadTask.
 */
public class VideoUploadEntity extends UploadEntity implements TaskInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * UploadTask is named by string, so renaming or moving that class must change this value too.
	 */
	private static final String TASK_CLASS_NAME = "com.sohu.app.upload.task.UploadTask";

	private String filePath;
	/**
	 * Empty until the create call succeeds; UploadTask registers the upload first whenever this is
	 * empty.
	 */
	private String uploadUrl;
	/**
	 * Parts the server has confirmed, which is also the next part to send; create resets it to 0.
	 * A resumed task starts its progress at this times 512 KiB, capped at the file length.
	 */
	private int uploadedPart;
	/**
	 * Part count from create: the file size rounded up to 512 KiB parts, at least 1. For example,
	 * 1,200,000 bytes gives (1,200,000 + 524,287) / 524,288 = 3.
	 */
	private int uploadTotal;
	private String tag;
	/**
	 * The int fields are sent as decimal strings in the create form; null string fields are sent
	 * empty.
	 */
	private int categoriesId;
	private String uploadCategoery;
	private String introduction;
	private long imageId;
	private int curState;
	private String videoLength;
	private long shootDate;
	private int plevel;
	private String passwd;
	private String snsIds;
	private int upload_Flag;
	/**
	 * If empty, create fills it from the logged-in user and builds the create address from it.
	 */
	private String passPort;
	/**
	 * Replaced by any part answer that carries a non-empty value.
	 */
	private String cutCoverURL;
	private String uploadtime;
	private String downloadURL;
	private boolean bind;

	/**
	 * UploadTask builds one with a null path to stand for a status-200 answer that has no data.
	 */
	public VideoUploadEntity(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public int getUploadedPart() {
		return uploadedPart;
	}

	public void setUploadedPart(int uploadedPart) {
		this.uploadedPart = uploadedPart;
	}

	public int getUploadTotal() {
		return uploadTotal;
	}

	public void setUploadTotal(int uploadTotal) {
		this.uploadTotal = uploadTotal;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getCategoriesId() {
		return categoriesId;
	}

	public void setCategoriesId(int categoriesId) {
		this.categoriesId = categoriesId;
	}

	public String getUploadCategoery() {
		return uploadCategoery;
	}

	public void setUploadCategoery(String uploadCategoery) {
		this.uploadCategoery = uploadCategoery;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public long getImageId() {
		return imageId;
	}

	public void setImageId(long imageId) {
		this.imageId = imageId;
	}

	public int getCurState() {
		return curState;
	}

	public void setCurState(int curState) {
		this.curState = curState;
	}

	public String getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}

	public long getShootDate() {
		return shootDate;
	}

	public void setShootDate(long shootDate) {
		this.shootDate = shootDate;
	}

	public int getPlevel() {
		return plevel;
	}

	public void setPlevel(int plevel) {
		this.plevel = plevel;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getSnsIds() {
		return snsIds;
	}

	public void setSnsIds(String snsIds) {
		this.snsIds = snsIds;
	}

	public int getUpload_Flag() {
		return upload_Flag;
	}

	public void setUpload_Flag(int upload_Flag) {
		this.upload_Flag = upload_Flag;
	}

	public String getPassPort() {
		return passPort;
	}

	public void setPassPort(String passPort) {
		this.passPort = passPort;
	}

	public String getCutCoverURL() {
		return cutCoverURL;
	}

	public void setCutCoverURL(String cutCoverURL) {
		this.cutCoverURL = cutCoverURL;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	/**
	 * Two entities for the same file share this key.
	 */
	@Override
	public String getKey() {
		return filePath;
	}

	@Override
	public String getTaskClassName() {
		return TASK_CLASS_NAME;
	}
}
