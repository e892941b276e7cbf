/*
 * Describes one download as a mutable record: source URL, title, target directory and file name,
 * sizes, resume offset, a download type and four per-clip string fields. As a TaskInfo it exposes
 * the download URL as the key and the title as the display title. Its tag decides which task class
 * name getTaskClassName reports. The no-argument constructor sets the defaults every instance
 * starts from, and the tag constructor runs it first and then may replace only the tag.
 */
package com.sohu.app.download.entity;

import android.os.Environment;

import com.sohu.app.download.task.DownloadTask;
import com.sohu.app.download.task.VideoDownloadTask;
import com.sohu.common.task.TaskInfo;

public class DownloadTaskInfo implements TaskInfo {
	
	/**
	 * Tag values read by getTaskClassName. Only an exact match with TAG_FOR_VIDEO selects the
	 * video task, so TAG_FOR_OTHER and any other string select the plain task.
	 */
	public final static String TAG_FOR_OTHER = "tag_for_other";
	public final static String TAG_FOR_VIDEO = "tag_for_video";
	
	private String vdTitle;
	private String downloadUrl;
	private long totalFileSize;
	private long downloadedSize;
	private long downloadBeginning;
	private String saveFileName;
	private String saveDir;
	
	private String tag;
	
	private int downloadType;
	
	/**
	 * Four per-clip values are each held as a single string and are neither parsed nor checked in
	 * this class.
	 */
	private String clips_DownloadUrls;
	private String clips_Durations;
	private String clips_DownloadSizes;
	private String clips_FileNames;
	
	
	
	public DownloadTaskInfo(){
		// The default target is a fixed folder under external storage, built by string
		// concatenation so that it ends in a slash, for example <external root>/sohu/preload/.
		saveDir = Environment.getExternalStorageDirectory() + "/sohu/preload/";
		
		tag = TAG_FOR_VIDEO;
		
		// The resume offset and downloaded byte count start at zero, so a fresh instance describes
		// a download from the first byte.
		downloadBeginning = 0;
		downloadedSize = 0;
	}
	
	public DownloadTaskInfo(String tag){
		this();
		// A null, empty or whitespace-only tag such as "  " is ignored, and the TAG_FOR_VIDEO
		// default set by this() stays.
		if(tag != null && !"".equals(tag.trim())){
			this.tag = tag;
		}
	}
	
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public long getDownloadedSize() {
		return downloadedSize;
	}
	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}
	public String getSaveDir() {
		return saveDir;
	}
	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}
	public String getSaveFileName() {
		return saveFileName;
	}
	public void setSaveFileName(String saveFileName) {
		this.saveFileName = saveFileName;
	}
	public long getTotalFileSize() {
		return totalFileSize;
	}
	public void setTotalFileSize(long totalFileSize) {
		this.totalFileSize = totalFileSize;
	}
	/**
	 * 断点续传的开始位子
	 * @param downloadBeginning
	 */
	public void setDownloadBeginning(long downloadBeginning) {
		this.downloadBeginning = downloadBeginning;
	}
	/**
	 * 断点续传的开始位子
	 * @return
	 */
	public long getDownloadBeginning() {
		return downloadBeginning;
	}
	public String getVdTitle() {
		return vdTitle;
	}

	public void setVdTitle(String vdTitle) {
		this.vdTitle = vdTitle;
	}

	public int getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public String getClips_DownloadUrls() {
		return clips_DownloadUrls;
	}

	public void setClips_DownloadUrls(String clips_DownloadUrls) {
		this.clips_DownloadUrls = clips_DownloadUrls;
	}

	public String getClips_Durations() {
		return clips_Durations;
	}

	public void setClips_Durations(String clips_Durations) {
		this.clips_Durations = clips_Durations;
	}

	public String getClips_DownloadSizes() {
		return clips_DownloadSizes;
	}

	public void setClips_DownloadSizes(String clips_DownloadSizes) {
		this.clips_DownloadSizes = clips_DownloadSizes;
	}

	
	public String getClips_FileNames() {
		return clips_FileNames;
	}

	public void setClips_FileNames(String clips_FileNames) {
		this.clips_FileNames = clips_FileNames;
	}

	/**
	 * The key is the download URL, so two infos with the same URL yield equal keys, and an unset
	 * URL gives a null key.
	 */
	@Override
	public String getKey() {
		return getDownloadUrl();
	}

	@Override
	public String getTitle() {
		return getVdTitle();
	}

	@Override
	public String getTaskClassName() {
		// Calling equals on the constant lets a null tag fall through to the plain DownloadTask
		// name instead of throwing.
		if(TAG_FOR_VIDEO.equals(tag)){
			return VideoDownloadTask.class.getName();
		}
		
		return DownloadTask.class.getName();
	}

	
}
