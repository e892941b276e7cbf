/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
 * the members the app calls. The API finds WeChat when its package (com.tencent.mm) is on the
 * device, and hands each request's message on to it in an intent.
 * Stands in for WXAPIFactory: creates the API handle, one that looks for the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WXAPIFactory {

	/** WeChat's own package. */
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new PackageWXAPI(context);
	}

	/**
	 * The handle: WeChat is installed when its package is on the device; registering then succeeds
	 * and a sent message starts WeChat with the page url, title, description, thumb data and
	 * scene as extras. No intent comes from WeChat, so no handler is ever called.
	 */
	private static final class PackageWXAPI implements IWXAPI {
		private final Context context;

		PackageWXAPI(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return isWXAppInstalled();
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled() || !(req instanceof SendMessageToWX.Req)) {
				return false;
			}
			SendMessageToWX.Req send = (SendMessageToWX.Req) req;
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("transaction", send.transaction)
					.putExtra("scene", send.scene)
					.putExtra("title", send.message.title)
					.putExtra("description", send.message.description)
					.putExtra("thumbData", send.message.thumbData)
					.putExtra("webpageUrl", send.message.mediaObject.webpageUrl);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}
	}
}
