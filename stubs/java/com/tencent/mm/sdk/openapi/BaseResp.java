/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
 * the members the app calls. The API finds WeChat when its package (com.tencent.mm) is on the
 * device, and hands each request's message on to it in an intent.
 * Stands in for BaseResp: the common part of WeChat's answer to a request.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
