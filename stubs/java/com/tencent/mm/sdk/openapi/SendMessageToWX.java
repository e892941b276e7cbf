/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
 * the members the app calls. The API finds WeChat when its package (com.tencent.mm) is on the
 * device, and hands each request's message on to it in an intent.
 * Stands in for SendMessageToWX: the "send a message" request.
 */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		/** The scenes: a chat (session) or the Moments timeline. */
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
