/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
 * the members the app calls. There is no WeChat app here: the API reports it as not installed
 * and every request as sent to no app.
 * Stands in for WXWebpageObject: a web page as the content of a message.
 */
package com.tencent.mm.sdk.openapi;

public final class WXWebpageObject {

	public String webpageUrl;
}
