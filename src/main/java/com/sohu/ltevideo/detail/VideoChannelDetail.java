/*
 * Detail that create returns for cid "7", "8", "24" and "36"; it keeps all the base class
 * behaviour.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.mobile.detail.AbsVideo;

final class VideoChannelDetail extends ChannelDetailBase {

    /**
     * 构造方法.
     * 
     * @param video
     */
    public VideoChannelDetail(AbsVideo video) {
        super(video);
    }

}
