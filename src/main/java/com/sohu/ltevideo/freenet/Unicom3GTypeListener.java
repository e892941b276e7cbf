/*
 * Single-method callback that receives the current carrier network type as an int.
 */
package com.sohu.ltevideo.freenet;

public interface Unicom3GTypeListener {
	// 回调当前联通网络类型
	public void onType(int type);
}
