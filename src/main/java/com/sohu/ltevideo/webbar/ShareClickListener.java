/*
 * Forwards a share-button click to the owner, which only shows a not-supported toast.
 */
package com.sohu.ltevideo.webbar;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	private RecommendTopicHeader owner;

	ShareClickListener(RecommendTopicHeader owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.showShareNotSupported();
	}

}
