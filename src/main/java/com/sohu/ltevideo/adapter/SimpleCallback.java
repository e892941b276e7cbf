/*
 * Completion hook; the storage listeners here call it after both success and failure.
 */
package com.sohu.ltevideo.adapter;

public interface SimpleCallback {
	void onComplete();
}
