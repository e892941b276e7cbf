package com.sohu.ltevideo.widget;

/**
 * Told which source the user picked in the {@link AvatarSelectDialog}.
 */
public interface AvatarSelectDialogListener {
	/** Pick a picture from the gallery. */
	void onClickActionHeaderPhoto();

	/** Take a photo with the camera. */
	void onClickActionHeaderCamera();
}
