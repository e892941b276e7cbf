package com.sohu.ltevideo;

final class UploadDeleteRequestListener implements StringPairCallback {

	private UploadActivity activity;
	
	UploadDeleteRequestListener(UploadActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any pair delivered here counts as a successful sync, with coverUrl first and vid second.
	 */
	@Override
	public final void onStringPairReady(String coverUrl, String vid) {
		//同步成功
		activity.doSucceeded(true, coverUrl, vid);
	}

}
