/*
 * Callback pair signalling that an action has started or stopped.
 */
package com.sohu.common.util;

public interface ActionCallback {
	public void onStart();

	public void onStop();
}
