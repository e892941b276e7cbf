/*
 * Unlike AltResponseVerifier, it never looks at the bytes, only at their count.
 */
package com.sohu.common.async.verifier;

/**
 * Accepts any non-empty body.
 */
public final class DefaultResponseVerifier implements ResponseVerifier {

	@Override
	public boolean verify(byte[] data) {
		return data != null && data.length > 0;
	}
}
