/*
 * Callback that receives an integer count of checked items.
 */
package com.sohu.ltevideo;

public interface IntCallback {

	public void onCheckStateChanged(int count);
	
}
