/*
 * Forwards Android info events to the view's listener unchanged. When no listener is set it
 * returns false, so the event is reported as unhandled.
 */
package com.sohu.common.play;

import android.media.MediaPlayer;

final class InfoListenerAdapter implements MediaPlayer.OnInfoListener {

	private SohuVideoView view;
	
	InfoListenerAdapter(SohuVideoView view){
		this.view=view;
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		if(view.mOnInfoListener != null) {
			return view.mOnInfoListener.onInfo(mp, what, extra);
		}
		return false;
	}

}
