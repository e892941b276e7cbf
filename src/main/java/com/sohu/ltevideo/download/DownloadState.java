package com.sohu.ltevideo.download;

/**
 * Only READY (code 2) is kept in a field. hashCode returns the raw code.
 */
public final class DownloadState {
	
	public static final DownloadState READY;

	static {
		new DownloadState(1);
		READY = new DownloadState(2);
		new DownloadState(3);
	}
	
	private final int code;

	private DownloadState(int code){
		this.code = code;
	}
	
	public final int getCode(){
		return code;
	}

	/**
	 * DownloadService runs this many clip downloads of one video at a time (2 for READY).
	 */
	public final int getMaxDownloadThreads() {
		return code;
	}
	
	@Override
	public final int hashCode() {
		return code;
	}
	
	
}
