/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
 * the members the app calls. The API finds WeChat when its package (com.tencent.mm) is on the
 * device, and hands each request's message on to it in an intent.
 * Stands in for BaseReq: the common part of a request to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
