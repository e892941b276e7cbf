package com.sohu.common.async.verifier;

/**
 * Accepts only a JSON body: the first non-blank byte must be '{' or '['. A page that a WAP
 * gateway or portal puts in place of the answer (HTML) is refused.
 */
public final class AltResponseVerifier implements ResponseVerifier {

	@Override
	public boolean verify(byte[] data) {
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				byte b = data[i];
				if (b != ' ' && b != '\t' && b != '\r' && b != '\n') {
					return b == '{' || b == '[';
				}
			}
		}
		return false;
	}
}
