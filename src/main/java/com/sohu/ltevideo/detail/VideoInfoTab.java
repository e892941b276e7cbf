/*
 * Detail tab that hands its video to ChannelDetailBase and adds nothing else.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.mobile.detail.AbsVideo;

final class VideoInfoTab extends ChannelDetailBase {

	public VideoInfoTab(AbsVideo video) {
		super(video);
	}

}
