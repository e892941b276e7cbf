package com.sohu.ltevideo.webbar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.ltevideo.utils.ActionRouter;
import com.sohu.ltevideo.utils.H5CacheHelper;

import java.lang.ref.SoftReference;
import java.net.URISyntaxException;

public abstract class WebActionBase {

	protected final Context context;
	/**
	 * Soft references can be cleared under memory pressure, so every use must check get() for
	 * null.
	 */
	protected final SoftReference<View> viewRef;
	protected final SoftReference<WebView> webViewRef;
	
	public WebActionBase(Context context, View rootView,WebView webView) {
		this.context = context;
		this.viewRef = new SoftReference<View>(rootView);
		this.webViewRef = new SoftReference<WebView>(webView);
	}
	
	public final boolean handleActionUrl(String actionURL) {
		boolean result = false;
		if ((actionURL != null && !"".equals(actionURL.trim()))) {
			// Any scheme other than the three checked here returns false, leaving the caller to
			// load the address itself.
			if (actionURL.startsWith("sva://") || actionURL.startsWith("sv://")) {
				String tempActionUrl = H5CacheHelper.appendClientParams(actionURL, context);
				ActionRouter actionRouter = new ActionRouter(context);
				if(actionRouter.setUrlIfValid(tempActionUrl)){
					// For addresses containing the literal 1.19, the first visit is recorded in
					// preferences, and openLocalGoodVoice=true is appended unless already present.
					// The router's address is replaced before dispatch.
					if (tempActionUrl.contains("1.19")) {
						if (!ConfigurationSharedPreferences
								.getHaveOpenGoodVoice(context.getApplicationContext())) {

							// 访问客户端优声部分，设置标记为true
							ConfigurationSharedPreferences
									.setHaveOpenGoodVoice(context, true);

						}

						// 自动补齐参数“openLocalGoodVoice”
						if (!tempActionUrl.contains("openLocalGoodVoice")) {
							actionRouter.setUrl(tempActionUrl + "&openLocalGoodVoice=true");
						}

					}
					actionRouter.dispatch();
					// True only when the router accepted the address; a rejected address returns
					// false without dispatching.
					result = true;
				}
				

			} else if (actionURL.startsWith("sohuvideo://")) {
				result = openIntentUrl(actionURL);
			}
		} 

		return result;
	}
	
	private boolean openIntentUrl(String url) {
		boolean result = false;
		try {
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			if (intent != null) {
				// Clearing the component and selector leaves only the intent's action, data and
				// categories to pick the target, so the address cannot name an exact component.
				intent.setComponent(null);
				intent.setSelector(null);
				context.startActivity(intent);
				result = true;
			}
			
		} catch (URISyntaxException e) {
			// A malformed address builds a message that is discarded and returns false, so the
			// caller falls back.
			new StringBuilder("handActionCallBack exception = ").append(e.getMessage());
			result = false;
		}
		
		
		return result;
	}
	
	/**
	 * A page chosen on another screen (the topic history): routed like a tapped link, else shown
	 * in the web view with the client parameters.
	 */
	public final void onAction(String url) {
		// Blank or already-handled addresses stop here. A reclaimed web view makes the load a
		// silent no-op.
		if (url == null || "".equals(url.trim()) || handleActionUrl(url)) {
			return;
		}
		WebView webView = webViewRef.get();
		if (webView != null) {
			webView.loadUrl(H5CacheHelper.appendClientParams(url, context));
		}
	}

	public abstract void attachViews();
	
	public abstract void bindListeners();
	
	public abstract void onCanGoBackChanged(boolean canGoBack);
	
	public abstract void onCanGoForwardChanged(boolean canGoForward);
	
}
