package com.sohu.app.openapi.entity;

/**
 * How long, in seconds, a fetched m3u8 address stays valid. The domain settings switch it
 * between the test value and the normal one.
 */
public class DoorChains {
	public static long doorChain = 4 * 60 * 60;

	public static long getDoorChain() {
		return doorChain;
	}
}
