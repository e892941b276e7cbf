package com.sohu.app.entity;

import com.sohu.app.download.entity.DownloadTaskInfo;

/**
 * 视频缓存对象
 */
public class VideoDownload extends DownloadTaskInfo{	
	//vid
	private long playId;
	//subject_id
	private long subjectId;
	//专辑title
	private String subjectTitle;
	//category_id
	private int categoryId;
	//总时长
	private int timeLength;
	//已播放时长
	private int playedTime;
	//是否在下载,0:否、1:缓存状态
	private int downingState;
	//是否已经下载完成，0：否，1：是
	private int isFinished;
	//视频缩略图
	private String vdPicUrl;
	//集数
	private int ji;
	//总集数
	private int totalCount;
	//专辑图片
	private String albumPicUrl;
	//创建时间
	private long create_time;
	
	/**
	 * Values for downingState. A new object holds 0, so it starts as DOWNING_STATE_STOP.
	 */
	public final static int DOWNING_STATE_STOP = 0;
	public final static int DOWNING_STATE_START = 1;
	/**
	 * 是否结束(1是,0否)
	 */
	public final static int ISFINISH_YES  = 1;
	/**
	 * isFinished also starts at 0, which is ISFINISH_NOT, until it is set.
	 */
	public final static int ISFINISH_NOT  = 0;
	
	
	/**
	 * Only the parent's no-arg constructor is used, and tag has no setter. So every VideoDownload
	 * keeps TAG_FOR_VIDEO and runs as a VideoDownloadTask.
	 */
	public VideoDownload(){
	  super();
	}
	
	/**
	 * @return the albumPicUrl
	 */
	public String getAlbumPicUrl(){
		return albumPicUrl;
	}
	public int getCategoryId() {
		return categoryId;
	}
	/**
	 * @return the create_time
	 */
	public long getCreate_time() {
		return create_time;
	}
	/**
	 * @return the downingState
	 */
	public int getDowningState() {
		return downingState;
	}
	/**
	 * @return the isFinished
	 */
	public int getIsFinished(){
		return isFinished;
	}
	
	/**
	 * @return the ji
	 */
	public int getJi(){
		return ji;
	}
	
	/**
	 * @return the playId
	 */
	public long getPlayId(){
		return playId;
	}
	public int getPlayedTime() {
		return playedTime;
	}
	
	public long getSubjectId() {
		return subjectId;
	}
	
	public String getSubjectTitle() {
		return subjectTitle;
	}
	public int getTimeLength() {
		return timeLength;
	}
	public int getTotalCount() {
		return totalCount;
	}

	
	public String getVdPicUrl() {
		return vdPicUrl;
	}
	/**
	 * @param albumPicUrl the albumPicUrl to set
	 */
	public void setAlbumPicUrl(String albumPicUrl){
		this.albumPicUrl = albumPicUrl;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	/**
	 * @param create_time the create_time to set
	 */
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	/**
	 * @param downingState the downingState to set
	 */
	public void setDowningState(int downingState) {
		this.downingState = downingState;
	}
	
	
	/**
	 * @param isFinished the isFinished to set
	 */
	public void setIsFinished(int isFinished){
		this.isFinished = isFinished;
	}
	/**
	 * @param ji the ji to set
	 */
	public void setJi(int ji){
		this.ji = ji;
	}
	/**
	 * @param playId the playId to set
	 */
	public void setPlayId(long playId){
		this.playId = playId;
	}
	public void setPlayedTime(int playedTime) {
		this.playedTime = playedTime;
	}
	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}
	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}
	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setVdPicUrl(String vdPicUrl) {
		this.vdPicUrl = vdPicUrl;
	}
	
	/**
	 * Writes every field of this class and its parent except tag, in a fixed order. String values
	 * are escaped and placed between quotes, so a null string appears as "null" in quotes rather
	 * than JSON null. Numeric values are written bare.
	 */
	public String toJsonString(){
		String downloadTaskInfoJson = "{"
				+ "\"playId\":" + this.getPlayId() 
				+ ",\"vdTitle\":\"" + escapeJson(this.getVdTitle()) + "\"" 
				+ ",\"subjectId\":" + this.getSubjectId()
			    + ",\"subjectTitle\":\"" + escapeJson(this.getSubjectTitle()) + "\"" 
				+ ",\"categoryId\":" + this.getCategoryId() 
				+ ",\"timeLength\":" + this.getTimeLength() 
				+ ",\"playedTime\":" + this.getPlayedTime() 
			    + ",\"downingState\":" + this.getDowningState() 
			    + ",\"isFinished\":" + this.getIsFinished() 
			    + ",\"vdPicUrl\":\"" + escapeJson(this.getVdPicUrl()) + "\"" 
			    + ",\"downloadUrl\":\"" + escapeJson(this.getDownloadUrl()) + "\"" 
			    + ",\"saveDir\":\"" + escapeJson(this.getSaveDir()) + "\"" 
			    + ",\"saveFileName\":\"" + escapeJson(this.getSaveFileName()) + "\"" 
			    + ",\"downloadBeginning\":" + this.getDownloadBeginning() 
			    + ",\"downloadedSize\":" + this.getDownloadedSize() 
			    + ",\"totalFileSize\":" + this.getTotalFileSize()
			    + ",\"ji\":" + this.getJi() 
				+ ",\"totalCount\":" + this.getTotalCount() 
				+ ",\"albumPicUrl\":\"" + escapeJson(this.getAlbumPicUrl()) + "\"" 
				+ ",\"downloadType\":" + this.getDownloadType() 
				+ ",\"clips_DownloadUrls\":\"" + escapeJson(this.getClips_DownloadUrls()) + "\"" 
				+ ",\"clips_Durations\":\"" + escapeJson(this.getClips_Durations()) + "\"" 
				+ ",\"clips_DownloadSizes\":\"" + escapeJson(this.getClips_DownloadSizes()) + "\"" 
				+ ",\"clips_FileNames\":\"" + escapeJson(this.getClips_FileNames()) + "\"" 
				+ ",\"create_time\":" + this.getCreate_time() 
				+ "}";
		return downloadTaskInfoJson;
	}
	
	private static String escapeJson(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
	
}
