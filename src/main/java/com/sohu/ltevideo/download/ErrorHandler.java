/*
 * Error callback; ClipsPlayer calls it on playback failures and ignores the returned boolean.
 */
package com.sohu.ltevideo.download;

public interface ErrorHandler {
	/** 错误处理方法 */
	boolean onError();
}
