/*
 * Internal callback for decode-type changes, called directly rather than through the message
 * handler.
 */
package com.sohu.common.play.player;

abstract interface DecodeTypeListener {
	public abstract void onDecodeType(int decodeType);
}
