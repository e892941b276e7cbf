/*
 * A single callback that carries no data to the receiver.
 */
package com.sohu.common.play;

public interface OnLoadUrlListener {

	public void onLoadUrl();
}
