/*
 * Detail that ChannelDetailBase.create returns for cid "1"; it keeps all the base class behaviour.
 */
package com.sohu.ltevideo.detail;

import com.sohu.app.mobile.detail.AbsVideo;

final class AlbumChannelDetail extends ChannelDetailBase {

    /**
     * 构造方法.
     * 
     * @param video
     */
    public AlbumChannelDetail(AbsVideo video) {
        super(video);
    }

}
