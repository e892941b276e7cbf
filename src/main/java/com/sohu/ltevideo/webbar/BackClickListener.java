/*
 * On click, steps the owner's web view back one page. When the reference is empty, the view was
 * reclaimed, or there is no history behind, it shows the reach_first toast instead.
 */
package com.sohu.ltevideo.webbar;

import android.view.View;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

final class BackClickListener implements View.OnClickListener{
	private NavFooterBar owner;

	BackClickListener(NavFooterBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.webViewRef != null && owner.webViewRef.get() != null && owner.webViewRef.get().canGoBack()) {
			owner.webViewRef.get().goBack();		
		} else {
			ToastTools.getToast(owner.context, owner.context.getResources().getString(R.string.reach_first)).show();
		}
	}
	
}
