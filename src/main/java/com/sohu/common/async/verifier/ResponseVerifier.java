package com.sohu.common.async.verifier;

/**
 * Decides whether a response body read by HttpClientUtil is usable.
 */
public interface ResponseVerifier {
	boolean verify(byte[] data);
}
