/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
 * the members the app calls. There is no WeChat app here: the API reports it as not installed
 * and every request as sent to no app.
 * Stands in for BaseReq: the common part of a request to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
