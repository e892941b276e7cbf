/*
 * Fallback detail that create returns for any cid it does not list; it uses the base class
 * behaviour unchanged.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.mobile.detail.AbsVideo;

/**
 * 兜底的显示方案，用videoData.
 */
class DefaultChannelDetail extends ChannelDetailBase {

	/**
	 * 构造方法.
	 * 
	 * @param video
	 *            Metadata
	 */
	public DefaultChannelDetail(AbsVideo video) {
		super(video);
	}
}
