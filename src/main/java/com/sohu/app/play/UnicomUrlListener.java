/*
 * Receives the result of converting the play URL. The plain onData callback and a null or empty
 * final URL both go to unicomUrlConvertError. A non-empty URL replaces mPlayUrl, and message 1 is
 * then posted to the player's handler.
 */
package com.sohu.app.play;

import com.sohu.app.play.unicom.CommonUnicomUtils.UnicomListener;

class UnicomUrlListener implements UnicomListener {

	final SohuVideoPlayer sohuVideoPlayer;

	UnicomUrlListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onData(int reponseCode) {
		new StringBuilder("onFinalUrlData  onData ").append(reponseCode);
		sohuVideoPlayer.unicomUrlConvertError();
	}

	@Override
	public void onFinalUrlData(int reponseCode, String finalUrl) {
		new StringBuilder("onFinalUrlData mPlayUrl ").append(sohuVideoPlayer.mPlayUrl);
		new StringBuilder("onFinalUrlData finalUrl ").append(finalUrl);

		if (null == finalUrl || "".equals(finalUrl)) {
			sohuVideoPlayer.unicomUrlConvertError();
		} else {

			sohuVideoPlayer.mPlayUrl = finalUrl;
			sohuVideoPlayer.handler.sendEmptyMessage(1);
		}
	}
}
