/*
 * Channel detail tab that keeps DefaultChannelDetail's behavior but always refuses sharing.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.mobile.detail.AbsVideo;

final class NoMoreVideoTab extends DefaultChannelDetail {

	public NoMoreVideoTab(AbsVideo video) {
		super(video);
	}

	@Override
	public final boolean canShare() {
		return false;
	}

}
