/*
 * A web action bar that wires the close-ad layout in the root view to a listener that finishes the
 * host activity. It keeps strong references to the root view and context, and ignores back and
 * forward state changes.
 */
package com.sohu.ltevideo.webbar;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.sohu.ltevideo.R;

public final class AdCloseBar extends WebActionBase{
	
	private View rootView;

	/**
	 * Package-private so AdCloseClickListener can read the context it must finish.
	 */
	Context hostContext;

	public AdCloseBar(Context context, View rootView,WebView webview) {
		super(context, rootView,webview);
		this.rootView = rootView;
		this.hostContext = context;
	}

	@Override
	public final void attachViews() {

	}

	@Override
	public final void bindListeners() {
		rootView.findViewById(R.id.indiviaul_close_ad_layout).setOnClickListener(new AdCloseClickListener(this));
	}

	@Override
	public final void onCanGoBackChanged(boolean canGoBack) {
		
	}

	@Override
	public final void onCanGoForwardChanged(boolean canGoForward) {
		
	}

}
