/*
 * Callback that receives two strings together in one call.
 */
package com.sohu.ltevideo;

public interface StringPairCallback {

	public void onStringPairReady(String s1, String s2);
	
}
