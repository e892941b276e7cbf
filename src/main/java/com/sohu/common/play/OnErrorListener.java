/*
 * Returning true marks the error as handled; ErrorListenerAdapter passes the result on to Android.
 */
package com.sohu.common.play;

public interface OnErrorListener {
	boolean onError(IMediaPlayer mp, int framework_err, int impl_err);
}
