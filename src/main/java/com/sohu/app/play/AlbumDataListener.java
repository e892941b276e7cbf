/*
 * Handles the album info response by blocking IP-limited albums, pushing the album to the play
 * controller, copying fee, area, category code and category id into the play data, and then
 * calling checkAdvert. When no album comes back, the copying is skipped, but checkAdvert still
 * runs before the controller gets a null album. The nested VideoListListener takes the first video
 * of an album video list response. It either reports a mobile limit or fills the play data and
 * calls prepareToPlay. An empty list or a failed request reports ERROR_GET_INFO_FAIL.
 */
package com.sohu.app.play;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;

class AlbumDataListener implements DataListener {

	final SohuVideoPlayer sohuVideoPlayer;

	AlbumDataListener(SohuVideoPlayer vp) {
		sohuVideoPlayer = vp;
	}

	@Override
	public void onDataReady(DataHolder dataHolder) {

		// Assumes mParsedObject is a non-null Album, because getIpLimit is called on it right
		// away.
		Album album = (Album) dataHolder.mParsedObject;

		sohuVideoPlayer.mhasChangeAlbum = false;

		// Playback is refused only when the album is IP-limited and mIsUserIplimit is set; the
		// listener is told and the player released.
		if (album.getIpLimit() == 1 && sohuVideoPlayer.mIsUserIplimit) {
			if (sohuVideoPlayer.mIPlayListener != null) {
				sohuVideoPlayer.mIPlayListener.onIplimit();
			}
			sohuVideoPlayer.release();
			return;
		}

		if (sohuVideoPlayer.mIPlayController != null) {
			sohuVideoPlayer.mIPlayController.onUpdateAlbum(album);
		}

		// State 3 ends the callback after the controller update but before any play data changes.
		if (sohuVideoPlayer.mCurrentState == 3) {
			return;
		}

		// setFeeMonth is only written for fee albums, so a free album keeps whatever fee-month
		// value the play data already held.
		if (album.getFee() == 1) {// 收费视频
			sohuVideoPlayer.mPlayData.setFee(true);
			sohuVideoPlayer.mPlayData.setFeeMonth(album.getIsFeeMonth());

		} else {
			sohuVideoPlayer.mPlayData.setFee(false);
		}

		sohuVideoPlayer.mPlayData.setAreaId(String.valueOf(album.getTv_area_id()));
		sohuVideoPlayer.mPlayData.setCateCode(album.getCateCode());
		sohuVideoPlayer.mPlayData.setCid(album.getTv_category_id());

		sohuVideoPlayer.checkAdvert();

	}

	@Override
	public void onNoData(int statusCode) {

		//请求专辑信息，无专辑信息
		if (sohuVideoPlayer.mCurrentState == 3) {
			return;
		}

		// checkAdvert runs before the controller is told there is no album.
		sohuVideoPlayer.checkAdvert();

		if (sohuVideoPlayer.mIPlayController != null) {
			sohuVideoPlayer.mIPlayController.onUpdateAlbum(null);
		}

	}

	/**
	 * Album video list callback (one item): fills the play data from the first video of the list
	 * and prepares playback.
	 */
	static class VideoListListener implements DataListener
	{
	    final SohuVideoPlayer player;

	    VideoListListener(SohuVideoPlayer player)
	    {
	        this.player = player;
	    }

	    @Override
	    public void onDataReady(DataHolder holder)
	    {
	        AlbumVideoListData album_videos = (AlbumVideoListData) holder.mParsedObject;
	        if (album_videos == null || album_videos.getVideos() == null || album_videos.getVideos().size() == 0)
	        {
	            if (player.mIPlayListener != null)
	            {

	                player.mIPlayListener.onError(PlayError.ERROR_GET_INFO_FAIL);
	            }
	            return;
	        }
	        // The empty-list error above is reported before this check, so it fires even in state
	        // 3.
	        if (player.mCurrentState == 3)
	        {
	            return;
	        }
	        else
	        {
	            player.mPlayData.setVcount(album_videos.getCount());
	            // Only index 0 is used; the list's own count has already gone to setVcount.
	            AlbumVideo video = album_videos.getVideos().get(0).getMap();
	            // A mobile-limited video is reported with its name and HTML5 URL and is never
	            // prepared.
	            if (video.getMobileLimit() == 1)
	            {
	                if (player.mIPlayListener != null)
	                {
	                    player.mIPlayListener.onMobileLimit(video.getTv_name(), video.getUrl_html5());
	                }
	            }
	            else
	            {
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

}
