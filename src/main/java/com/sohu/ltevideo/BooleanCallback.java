/*
 * Single-method callback that receives one boolean value.
 */
package com.sohu.ltevideo;

public interface BooleanCallback {

	public void onFlagChanged(boolean b);
	
}
