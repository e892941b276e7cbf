package com.sohu.app.ads.sdkcodec;

/**
 * Base64 for advert data (pictures sent as Base64 text).
 */
public final class Base64 {
	private Base64() {
	}

	/**
	 * Decodes Base64 text; line breaks and other whitespace in it are skipped.
	 */
	public static byte[] decode(byte[] base64Data) {
		return android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT);
	}
}
