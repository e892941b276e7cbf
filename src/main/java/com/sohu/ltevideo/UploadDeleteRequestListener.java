package com.sohu.ltevideo;

final class UploadDeleteRequestListener implements StringPairCallback {

	private UploadActivity activity;
	
	UploadDeleteRequestListener(UploadActivity activity) {
		this.activity = activity;
	}

	/**
	 * The upload list's delete button hands the video's id here; the activity asks to confirm the
	 * delete.
	 */
	@Override
	public final void onStringPairReady(String videoId, String title) {
		activity.doSucceeded(true, videoId, title);
	}

}
