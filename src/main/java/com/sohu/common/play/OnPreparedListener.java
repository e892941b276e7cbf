/*
 * isBufferFlag controls auto-start in PreparedAdapter; the system back end always passes true.
 */
package com.sohu.common.play;

public interface OnPreparedListener {
	void onPrepared(IMediaPlayer mp,boolean isBufferFlag);
}
