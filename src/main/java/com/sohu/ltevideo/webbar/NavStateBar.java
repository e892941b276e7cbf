/*
 * A base navigation bar with no views or listeners of its own. Its state callbacks build a message
 * string and discard it, so subclasses calling super get no visible effect from them.
 */
package com.sohu.ltevideo.webbar;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class NavStateBar extends WebActionBase {

	public NavStateBar(Context context, View rootView,WebView webview) {
		super(context, rootView,webview);
	}

	@Override
	public void attachViews() {
		
		
	}

	@Override
	public void bindListeners() {
		
		
	}

	@Override
	public void onCanGoBackChanged(boolean canGoBack) {
		new StringBuilder("canGoBack = ").append(canGoBack);	
	}

	@Override
	public void onCanGoForwardChanged(boolean canGoForward) {
		new StringBuilder("canGoForward = ").append(canGoForward);
		
	}

}
