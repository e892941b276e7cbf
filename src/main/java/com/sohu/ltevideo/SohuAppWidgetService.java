/*
 * Serves data to the home-screen widget. onStart reads a command action and the channel and
 * category numbers from the intent, answers from the static pageCache when that channel's list is
 * there, and otherwise requests a page through DataProvider with a WidgetDataListener. sendData
 * broadcasts the chosen channel's list with paging flags as an update intent, and sendNOData
 * broadcasts a no-data notice. Channels 9001 and 9002 keep their lists in separate fields, so
 * getVideoList and sendData pick the field by channel, while the up and down commands move
 * currentPage within the cached entry.
 */
package com.sohu.ltevideo;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.common.task.ServiceCleaner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SohuAppWidgetService extends Service {
    /**
     * Static, so it outlives a single service instance; it is keyed by channel number and only
     * stopService clears it.
     */
    static Map<Integer, WidgetChannelData> pageCache = new HashMap<Integer, WidgetChannelData>();

    private static List<?> getVideoList(int channel) {
        WidgetChannelData channelData = pageCache.get(channel);
        // A channel with no cache entry yields null, which callers treat like an empty list.
        if (channelData == null) {
            return null;
        }
        // Channel 9001 keeps its list in secondaryVideoList, channel 9002 in liveVideoList;
        // every other channel uses videoList.
        if (channel == 9001) {
            return channelData.secondaryVideoList;
        } else if (channel == 9002) {
            return channelData.liveVideoList;
        } else {
            return channelData.videoList;
        }
    }

    /**
     * page is not put into the URL; it travels with the channel and category in the
     * WidgetDataListener that receives the result.
     */
    private void loadVideoListData(int page, int channelNo, int cateCode) {
        String videoURL;
        WidgetDataListener listener =
                new WidgetDataListener(this, page, channelNo, cateCode);
        // Channel 9002 uses the live URL and the plain data call; every other channel uses the
        // open API call with the search result type token.
        if (channelNo == 9002) {
            videoURL = URLFactory.getLiveUrl(1);
            DataProvider.getInstance().getDataWithContext(this, videoURL, listener, 0);
        } else {
            videoURL =
                    URLFactory.getChannelVideoList(1, cateCode, 2);
            StringBuilder builder = new StringBuilder(videoURL);
            // Example: channel 1 gets base&year=&cat=&area=&c=1&o=1, while channel 7 gets
            // base&c=7&o=1.
            if (channelNo == 1 || channelNo == 2) {
                builder.append("&year=&cat=&area=");
            }
            builder.append("&c=" + channelNo).append("&o=1");
            videoURL = builder.toString();
            DataProvider.getInstance().getOpenAPIDataWithContext(this, videoURL, listener,
                    new SearchDataTypeToken().getType(), true);
        }

    }

    // 通知桌面小部件没有数据
    final void sendNOData() {
        Intent intent = new Intent();
        intent.setAction("com.sohu.ltevideo.appwidget.noData");
        sendBroadcast(intent);
    }

    final void sendData(WidgetChannelData channelData, String action) {
        // Returns without a broadcast when the data or its channel's list is null.
        if (channelData == null
                || (channelData.channel == 9001 ? channelData.secondaryVideoList == null
                        : channelData.channel == 9002 ? channelData.liveVideoList == null
                                : channelData.videoList == null)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.sohu.ltevideo.appwidget.update");
        Bundle bundle = new Bundle();
        if (channelData.channel == 9001) {
            bundle.putSerializable("videoList", channelData.secondaryVideoList);
        } else if (channelData.channel == 9002) {
            bundle.putSerializable("videoList", channelData.liveVideoList);
        } else {
            bundle.putSerializable("videoList", channelData.videoList);
        }
        // isFirst and isLast come from currentPage before it is corrected below, so currentPage 0
        // with maxPage 3 sends isFirst true, isLast false and page 1, and currentPage 5 sends
        // isLast true and page 1.
        if (channelData.currentPage <= 1) {
            bundle.putBoolean("isFirst", true);
        } else {
            bundle.putBoolean("isFirst", false);
        }
        if (channelData.currentPage >= channelData.maxPage) {
            bundle.putBoolean("isLast", true);
        } else {
            bundle.putBoolean("isLast", false);
        }
        if (channelData.currentPage <= 0 || channelData.currentPage > channelData.maxPage) {
            channelData.currentPage = 1;
        }
        bundle.putInt("page", channelData.currentPage);
        bundle.putInt("maxPage", channelData.maxPage);
        bundle.putInt("channel", channelData.channel);
        bundle.putInt("cateCode", channelData.cateCode);
        // The action extra is added only for a non-empty action, so plain data sends carry none.
        if (action != null && !"".equals(action)) {
            bundle.putString("action", action);
        }
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    public SohuAppWidgetService() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents handled in
        // onStart.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        // Defaults are channel 1 and category 100 when the intent omits them.
        int channel = intent.getIntExtra("channel", 1);
        int cateCode = intent.getIntExtra("cateCode", 100);
        // getdata: with no cache entry it loads page 1, a cached non-empty list is resent, and a
        // cached empty list reloads its current page.
        if ("com.sohu.ltecommand.getdata".equals(action)) {
            WidgetChannelData channelData = pageCache.get(channel);
            if (channelData == null) {
                loadVideoListData(1, channel, cateCode);
            } else {
                List<?> videoList = getVideoList(channel);
                if (videoList != null && videoList.size() > 0) {
                    sendData(channelData, null);
                } else {
                    loadVideoListData(channelData.currentPage, channel, cateCode);
                }
            }
        } else if ("com.sohu.ltecommand.refresh".equals(action)) {
            // refresh always reloads page 1, whatever is cached.
            loadVideoListData(1, channel, cateCode);
        } else if ("com.sohu.ltecommand.up".equals(action)) {
            WidgetChannelData channelData = pageCache.get(channel);
            if (channelData != null) {
                List<?> videoList = getVideoList(channelData.channel);
                if (videoList != null && videoList.size() > 0) {
                    // Example: at page 1, up drops currentPage to 0, and sendData then sends
                    // isFirst true and resets it to 1; at page 0 nothing is sent.
                    if (channelData.currentPage > 0) {
                        channelData.currentPage--;
                        sendData(channelData, action);
                    }
                } else {
                    loadVideoListData(channelData.currentPage, channelData.channel, cateCode);
                }
            } else {
                // With no cached data, the previous page is loaded from the intent's currentPage
                // extra, and only when the network is available and that page is above 1.
                if (SohuAppWidgetProvider.isNetworkAvailable(this)) {
                    int nextPage = intent.getIntExtra("currentPage", 1);
                    if (nextPage > 1) {
                        nextPage--;
                        loadVideoListData(nextPage, channel, cateCode);
                    }
                }
            }
        } else if ("com.sohu.ltecommand.down".equals(action)) {
            WidgetChannelData channelData = pageCache.get(channel);
            if (channelData != null) {
                List<?> videoList = getVideoList(channelData.channel);
                if (videoList != null && videoList.size() > 0) {
                    // down stops at maxPage; for example, page 3 of 3 sends nothing.
                    if (channelData.currentPage < channelData.maxPage) {
                        channelData.currentPage++;
                        sendData(channelData, action);
                    }
                } else {
                    loadVideoListData(channelData.currentPage, channelData.channel, cateCode);
                }
            } else {
                if (SohuAppWidgetProvider.isNetworkAvailable(this)) {
                    int nextPage = intent.getIntExtra("currentPage", 1);
                    // With no cached data, the next page is capped at 4: currentPage 3 loads page
                    // 4, and 4 or more loads nothing.
                    if (nextPage < 4) {
                        nextPage++;
                        loadVideoListData(nextPage, channel, cateCode);
                    }
                }
            }
        }

    }

    @Override
    public boolean stopService(Intent name) {
        // Runs only when stopService is called on this service object; onDestroy leaves pageCache
        // in place.
        pageCache.clear();
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceCleaner.clean(this);
    }
}
