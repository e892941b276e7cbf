/*
 * Picks the video that follows the one now playing from a fetched album video list and prepares it
 * in the activity's mDataToPlay. It then asks the activity, through its handler, to show either
 * the continue alert or the finish dialog. A message is sent on each path only while the activity
 * is not finishing.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayDataUtil;

import java.util.List;

final class NextVideoDataListener implements DataListener {
    private PlayActivity activity;

    NextVideoDataListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady(DataHolder dataHolder) {
        AlbumVideoListData albumVideoListData = (AlbumVideoListData) dataHolder.mParsedObject;
        if (albumVideoListData != null && albumVideoListData.getVideos() != null
                && albumVideoListData.getVideos().size() != 0) {
            // The album's reported total count can differ from the size of the list returned.
            int totalWrapperCount = albumVideoListData.getCount();
            // When the current play order is not below the album's total count, there is no next
            // video and the finish path is taken.
            if (activity.curPlayOrder < totalWrapperCount) {
                List<AlbumVideoWrapper> albumVideoWrapperList = albumVideoListData.getVideos();
                int totalSize = albumVideoWrapperList.size();
                // stays at totalSize when the current video is not in the list
                int curIndex = totalSize;
                for (int i = 0; i < totalSize; i++) {
                    AlbumVideoWrapper albumVideoWrapper = albumVideoWrapperList.get(i);
                    AlbumVideo albumVideo = albumVideoWrapper.getMap();
                    if (albumVideo != null && activity.curPlayVid == albumVideo.getVid()) {
                        curIndex = i;
                        break;
                    }
                }
                // For example, with 5 videos and the current one at index 4, 4 + 1 >= 5 finishes.
                // At index 2, index 3 is prepared. A vid that is not found leaves curIndex at 5,
                // which also finishes.
                if (curIndex + 1 >= totalSize) {
                    if (!activity.isFinishing()) {
                        activity.mHandler.sendEmptyMessage(PlayActivity.DIALOG_PRELOAD_COMPLETE_FINISH);
                    }
                } else {
                    AlbumVideoWrapper albumVideoWrapper = albumVideoWrapperList.get(curIndex + 1);
                    AlbumVideo albumVideo = albumVideoWrapper.getMap();
                    if (albumVideo != null) {
                        // A fresh PlayData replaces any earlier mDataToPlay. It keeps the cid and
                        // sid of the current play data, and playback starts at time 0.
                        activity.mDataToPlay = new PlayData("1000040001");
                        activity.mDataToPlay.setCid(activity.mNewPlayData.getCid());
                        activity.mDataToPlay.setSid(activity.mNewPlayData.getSid());
                        PlayDataUtil.fillNewPlayDataFromAlbumVideo(activity.mDataToPlay, albumVideo);
                        activity.mDataToPlay.setStartTime(0);
                        if (!activity.isFinishing()) {
                            activity.mHandler.sendEmptyMessage(PlayActivity.DIALOG_PRELOAD_COMPLETE_ALERT);
                        }
                    } else {
                        // A next entry with no video map is treated the same as having no next
                        // video.
                        if (!activity.isFinishing()) {
                            activity.mHandler.sendEmptyMessage(PlayActivity.DIALOG_PRELOAD_COMPLETE_FINISH);
                        }
                    }
                }
            } else {
                if (!activity.isFinishing()) {
                    activity.mHandler.sendEmptyMessage(PlayActivity.DIALOG_PRELOAD_COMPLETE_FINISH);
                }
            }
        } else {
            if (!activity.isFinishing()) {
                activity.mHandler.sendEmptyMessage(PlayActivity.DIALOG_PRELOAD_COMPLETE_FINISH);
            }
        }
    }

    @Override
    public final void onNoData(int errorCode) {
        if (!activity.isFinishing()) {
            activity.mHandler.sendEmptyMessage(PlayActivity.DIALOG_PRELOAD_COMPLETE_FINISH);
        }
    }
}
