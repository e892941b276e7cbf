/*
 * A callback that receives a single int check state.
 */
package com.sohu.ltevideo;

public interface CheckStateListener {
	public void onCheckStateChanged(int checkState);
}
