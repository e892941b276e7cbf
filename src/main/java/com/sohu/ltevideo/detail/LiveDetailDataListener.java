/*
 * Parses a live schedule response and fills the live tab: date tabs from the VideoLive object,
 * then a LiveDetailAdapter over the schedule entries. A missing holder, missing data, an
 * unparseable VideoLive or an empty entry list sends message 0 to the tab's handler instead. When
 * the first entry falls on the same day as the live's time, it finds the entry to highlight and
 * scroll to, and may schedule message 2 for a later reload.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.LiveDetail;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.common.util.DurationFormatter;

import java.util.ArrayList;

final class LiveDetailDataListener implements DataListener {
    private LiveTab panel;
    
    LiveDetailDataListener(LiveTab panel) {
        this.panel = panel;
    }

    @Override
    public final void onDataReady(DataHolder dataHolder) {
        if (dataHolder == null || dataHolder.mData == null) {
            panel.handler.sendEmptyMessage(0);
        } else {
            VideoLive videoLive = JsonDataFactory.getVideoLive((String)dataHolder.mData);
            if (videoLive == null) {
                panel.handler.sendEmptyMessage(0);
            } else {
                LiveTab.fillDateTabs(panel, videoLive);
                // Default of no current entry and no reload; these values stay when the schedule
                // is for another day, so no row is highlighted or selected.
                int[] timeDiff = {-1, -1};
                ArrayList<LiveDetail> details = JsonDataFactory.getLiveDetailList((String)dataHolder.mData);
                if (details == null || details.size() <= 0) {
                    panel.handler.sendEmptyMessage(0);
                } else {
                    // only mark the current entry when the schedule is for the live's own day
                    if (DurationFormatter.formatDate(details.get(0).getStartDate(), "yyyy-MM-dd").equals
                        (DurationFormatter.formatDate(videoLive.getTime(), "yyyy-MM-dd"))) {
                        // Start times in epoch milliseconds, in list order, searched by findIndex
                        // against the live's own time.
                        Long[] dateList = new Long[details.size()];
                        int i = 0;
                        while (i < details.size()) {
                            dateList[i] = DurationFormatter.parseDate(details.get(i).getStartDate()).getTime();
                            i++;
                        }
                        // Index 0 of the result is used as the row to highlight and select, index
                        // 1 as the delay in milliseconds before message 2; a negative value skips
                        // that use.
                        timeDiff = DurationFormatter.findIndex(dateList, DurationFormatter.parseDate(videoLive.getTime()).getTime());
                        if (timeDiff[1] >= 0) {
                            panel.handler.sendEmptyMessageDelayed(2, (long)timeDiff[1]);
                        }
                    }
                    LiveDetailAdapter liveDetailAdapter;
                    Context context;
                    context = panel.context;
                    liveDetailAdapter = new LiveDetailAdapter(context, details, timeDiff[0]);
                    panel.listView.setAdapter(liveDetailAdapter);
                    if (timeDiff[0] >= 0) {
                        panel.listView.setSelection(timeDiff[0]);
                    }
                }
            }
        }
    }

    @Override
    public final void onNoData(int nDataType) {
        panel.handler.sendEmptyMessage(0);
    }
}
