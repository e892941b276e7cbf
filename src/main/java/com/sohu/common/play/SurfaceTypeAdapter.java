/*
 * Reports an error with code 2, and the reported value as the extra, whenever the reported type
 * differs from the view's surface type.
 */
package com.sohu.common.play;

final class SurfaceTypeAdapter implements OnPositionListener {
	private SohuVideoView videoView;

	SurfaceTypeAdapter(SohuVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onPosition(int reportedType) {
		if (videoView.mSurfaceType != reportedType) {
			videoView.mErrorListener.onError(videoView.mPlayer, 
					2, reportedType);
		}
	}
}
