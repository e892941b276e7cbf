/*
 * Receives one page of an album's video list and feeds it into the float window. An empty or
 * missing page only clears the series-loading state. A non-empty page is stored or appended,
 * updates the total count, advances the page number and then asks the window to load the series
 * and play. A no-data callback clears the same loading state and shows a no-next-video toast.
 */
package com.sohu.ltevideo.floatwindow;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

final class AlbumVideoDataListener implements DataListener {

    private FloatWindowManager window;

    AlbumVideoDataListener(FloatWindowManager window) {
        this.window = window;
    }

    /**
     * 把获取的AlbumVideo列表 更新小窗口视图
     */
    @Override
    public final void onDataReady(DataHolder holder) {
        AlbumVideoListData albumVideoData = (AlbumVideoListData) holder.mParsedObject;
        // A null result, a null list or an empty list ends here without advancing pageNo or
        // calling loadAlbumSeriesAndPlay.
        if (null == albumVideoData || null == albumVideoData.getVideos() || albumVideoData.getVideos().size() == 0) {
            FloatWindowManager.clearLoadingSeries(window);
            return;
        }

        // The first page becomes the list itself and later pages are appended, so after two pages
        // of 20 videos albumVideos holds 40; both branches set vcount from the response and
        // increment pageNo once.
        if (window.albumVideos == null) {
            window.albumVideos = albumVideoData.getVideos();
            window.playData.setVcount(albumVideoData.getCount());
            window.pageNo++;
            FloatWindowManager.clearLoadingSeries(window);
        } else {
            window.albumVideos.addAll(albumVideoData.getVideos());
            window.playData.setVcount(albumVideoData.getCount());
            window.pageNo++;
            FloatWindowManager.clearLoadingSeries(window);
        }

        window.loadAlbumSeriesAndPlay();
    }

    @Override
    public final void onNoData(int arg0) {
        FloatWindowManager.clearLoadingSeries(window);
        ToastTools.getToast(window.context, window.context.getString(R.string.no_next_video)).show();
    }

}
