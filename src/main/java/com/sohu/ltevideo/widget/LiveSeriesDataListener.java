/*
 * Fills the live program list when program data arrives, but only while the popup plays live
 * content. It parses the raw JSON string twice: once for the live entry and once for the program
 * details. Each program's start date becomes epoch milliseconds, and DurationFormatter.findIndex
 * locates the live entry's time among them. The list and the first element of that result then go
 * to the adapter, and the list scrolls to that position. isLoadingSeries is cleared on success, on
 * failure and when the data is skipped, so a later click can request again.
 */
package com.sohu.ltevideo.widget;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.LiveDetail;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.common.util.DurationFormatter;
import com.sohu.ltevideo.adapter.PlayLiveSeriesAdapter;

import java.util.ArrayList;

final class LiveSeriesDataListener implements DataListener {

    private PlayControllerPopupWin popupWin;


    LiveSeriesDataListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }
    
    @Override
    public final void onDataReady(DataHolder data) {
        if (popupWin.mNewPlayData != null && popupWin.mNewPlayData.isLive()
                && data != null && data.mData != null) {
            VideoLive live = JsonDataFactory.getVideoLive((String)data.mData);
            ArrayList<LiveDetail> liveDetailList = JsonDataFactory.getLiveDetailList((String)data.mData);
            
            // Stays {-1, -1} when there is no live entry or its time is blank, and -1 is then
            // passed as the index.
            int[] index = {-1, -1};
            // playTime[i] holds the start of the i-th program in milliseconds, in list order.
            Long[] playTime = new Long[liveDetailList.size()];
            for(int i = 0; i < liveDetailList.size(); i++) {
                playTime[i] = DurationFormatter.parseDate(liveDetailList.get(i).getStartDate()).getTime();
            }
            
            boolean isComplete = false;

            if(live != null) {
                String currentTime = live.getTime();
                isComplete = (currentTime != null && !"".equals(currentTime.trim()));
                if (isComplete) {
                    index = DurationFormatter.findIndex(playTime,DurationFormatter.parseDate(live.getTime()).getTime());
                }
            }
            
            PlayLiveSeriesAdapter adapter = (PlayLiveSeriesAdapter)popupWin.mListViewLivePlayBill.getAdapter();
            adapter.setVideoDetails(liveDetailList, index[0]);
            adapter.notifyDataSetChanged();
            
            popupWin.mListViewLivePlayBill.setSelection(index[0]);
        }
        
        popupWin.isLoadingSeries = false;
    }

    @Override
    public final void onNoData(int errorCode) {
        popupWin.isLoadingSeries = false;
    }

}
