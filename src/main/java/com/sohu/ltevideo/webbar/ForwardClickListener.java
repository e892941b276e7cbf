/*
 * On click, steps the owner's web view forward one page. When the reference is empty, the view was
 * reclaimed, or there is no page ahead, it shows the reach_last toast instead.
 */
package com.sohu.ltevideo.webbar;

import android.view.View;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

final class ForwardClickListener implements View.OnClickListener {
	private NavFooterBar owner;

	ForwardClickListener(NavFooterBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.webViewRef != null && owner.webViewRef.get() != null && owner.webViewRef.get().canGoForward()) {
			owner.webViewRef.get().goForward();		
		} else {
			ToastTools.getToast(owner.context, owner.context.getResources().getString(R.string.reach_last)).show();
		}
		
	}

}
