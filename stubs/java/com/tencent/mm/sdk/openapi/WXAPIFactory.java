/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
 * the members the app calls. There is no WeChat app here: the API reports it as not installed
 * and every request as sent to no app.
 * Stands in for WXAPIFactory: creates the API handle, here one that finds no WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoAppWXAPI();
	}

	/**
	 * The handle when no WeChat app is installed: registering and sending fail, and no intent
	 * comes from WeChat, so no handler is ever called.
	 */
	private static final class NoAppWXAPI implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return false;
		}
	}
}
