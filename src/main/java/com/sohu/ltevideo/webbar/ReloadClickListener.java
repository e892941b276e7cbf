/*
 * Reloads the owner's web view on click, and does nothing once the reference is empty or the view
 * has been reclaimed.
 */
package com.sohu.ltevideo.webbar;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener{
	private NavFooterBar owner;

	ReloadClickListener(NavFooterBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.webViewRef != null && owner.webViewRef.get() != null) {
			owner.webViewRef.get().reload();
		}
	}
}
