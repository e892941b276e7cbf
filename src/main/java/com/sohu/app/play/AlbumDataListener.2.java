package com.sohu.app.play;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;

class AlbumDataListener implements DataListener
{
    final SohuVideoPlayer player;

    AlbumDataListener(SohuVideoPlayer player)
    {
        this.player = player;
    }

    @Override
    public void onDataReady(DataHolder holder)
    {
        AlbumVideoListData album_videos = (AlbumVideoListData) holder.mParsedObject;
        // A missing or empty video list is reported as an error before the state check, so this
        // happens even in state 3.
        if (album_videos == null || album_videos.getVideos() == null || album_videos.getVideos().size() == 0)
        {
            if (player.mIPlayListener != null)
            {

                player.mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
            }
            return;
        }
        if (player.mCurrentState == 3)
        {
            return;
        }
        else
        {
            player.mPlayData.setVcount(album_videos.getCount());
            // Only the first video of the returned list is used.
            AlbumVideo video = ((AlbumVideoWrapper) album_videos.getVideos().get(0)).getMap();
            // A mobile limit of 1 hands the name and HTML5 url to the listener and skips filling
            // play data and preparing playback.
            if (video.getMobileLimit() == 1)
            {
                if (player.mIPlayListener != null)
                {
                    player.mIPlayListener.onMobileLimit(video.getTv_name(), video.getUrl_html5());
                }
            }
            else
            {
                // Both fills run before prepareToPlay, so playback is prepared from the new
                // video's data.
                PlayDataUtil.fillNewPlayDataFromAlbumVideo(player.mPlayData,video);
                PlayDataUtil.fillM3u8ExpiredParamFromAlbumVideo(player.mPlayData,video);
                player.prepareToPlay();
            }
        }
    }

    @Override
    public void onNoData(int errorCode)
    {
        if (player.mIPlayListener != null)
        {

            player.mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
        }
    }
}
