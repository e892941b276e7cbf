/*
 * Loads one page of play history, either from the cloud or from the local database, and delivers
 * the result asynchronously as messages to the handler given to the constructor. The current
 * source, page index, page size and cached record count are kept here and shared with the two
 * listener classes. Callers set the user, call loadRecords, and advance the page with
 * nextPageIndex before each loadMore, because the loader never changes the page index itself.
 * Unparseable played times count as 0, and parsePlayedTime returns -1 for finished videos.
 */
package com.sohu.ltevideo.playrecord;

import android.content.Context;
import android.os.Handler;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.SohuUser;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.listener.MessageDataListener;

import java.lang.ref.WeakReference;

/**
 * 播放历史数据加载辅助类，下拉加载更多等翻页逻辑也在这里
 */
public final class PlayRecordLoader {

    /**
     * Weak references keep the loader from holding the screen alive, so either get() can return
     * null after collection.
     */
    private WeakReference<Context > contextRef;
    private SohuUser user;


    /**
     * 当前页码数, 从0开始
     */
    private int pageIndex;

    /**
     * 是否加载的云端数据
     */
    private boolean fromCloud;

    /**
     * 记录总数，-1表示尚未查询
     */
    long historyCount = -1;

    /**
     * 每页记录数
     */
    private int pageSize = 20;

    public PlayRecordLoader(Context context, Handler handler){
        this.contextRef = new WeakReference<Context>(context);
        this.handlerRef = new WeakReference<Handler>(handler);
    }

    /**
     * 返回已播放时间；
     * 已看完或状态为2时返回-1，并将已播放时间置为0
     */
    public static int parsePlayedTime(PlayHistory history){
        // A played time that fails to parse stays 0, so the record is then never treated as
        // finished by the length check.
        int playedInt = 0;
        int lengthInt = 0;
        boolean isEnd = false;
        try {
            playedInt = Integer.parseInt(history.getPlayedTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            lengthInt = Integer.parseInt(history.getTvLength());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 播放时长与视频时长误差不超过60秒，且不超过视频时长的2%，则默认为看完;
        if (lengthInt > 0 && playedInt > 0) {
            int spend = Math.abs(lengthInt - playedInt);
            // Both limits must hold, and abs counts overshoot too. Example: a length of 1000 with
            // 985 played gives spend 15 ≤ 20 (2%), so the video is finished; with 970 played,
            // spend 30 > 20, so it is not.
            if (spend <= 60 && spend <= lengthInt * 0.02f) {
                isEnd = true;
            }
        }
        // Besides the -1 return, the passed history object is changed so its played time becomes
        // "0".
        if (history.getStatus() == 2 || isEnd) {
            playedInt = -1;
            history.setPlayedTime("0");
        }
        return playedInt;
    }

    /**
     * 加载离线记录，本地数据库
     * @param passport 未登录时为-1
     */
    private void loadLocalRecords(String passport) {

        fromCloud = false;
        // Example: pageIndex 1 and pageSize 20 give offset 20 and max 40; a cached count of 30
        // lowers max to 30.
        long offset = pageIndex * pageSize;
        long max = (pageIndex + 1) * pageSize;
        // The first local load after loadRecords finds -1 and asks for the count first; later
        // pages reuse the cached count.
        if(historyCount < 0){
            PlayHistoryAccess.getHistoryCount(passport, new HistoryCountListener(this, max, passport, offset));
        }else{
            if(historyCount > 0 && historyCount < max){
                max = historyCount;
            }
            PlayHistoryAccess.getHistoryListByPassport(passport, String.valueOf(offset), String.valueOf(max), new HistoryListListener(this));
        }
    }

    /**
     * Package-visible so both listener classes can post results to the screen's handler.
     */
    WeakReference<Handler> handlerRef;

    /**
     * 请求云端记录数据
     */
    private void loadCloudRecords() {

        // Setting the flag before the request makes loadMore stay on the cloud path.
        fromCloud = true;

        String passport = user.getPassport();
        // Cloud pages are numbered from 1, while pageIndex starts at 0.
        int page = pageIndex + 1;
        String timeStamp = TimeStampService.buildTimeStampParams(contextRef.get());

        String url = URLFactory.getPlayRecordListUrl(passport, page, pageSize, timeStamp);
        MessageDataListener dataListener = new MessageDataListener(handlerRef.get(), 31, 33);
        DataProvider.getInstance().getUserCenterDataWithContext(contextRef.get(), url, dataListener, new PlayHistoryAttachmentType().getType(), false);
    }

    /**
     * 加载或重新载记录
     */
    public final void loadRecords() {
        // Clearing the count makes the next local load query it again; the page index is not reset
        // here, so callers use resetPageIndex for that.
        historyCount = -1;
        // With no user, local records are read under passport "-1"; a user with network goes to
        // the cloud, and a user without network reads local records under their passport.
        if (user == null) {
            loadLocalRecords("-1");
        } else if (contextRef != null && NetTools.checkNetworkAvalible(contextRef.get())) {
            loadCloudRecords();
        } else {
            loadLocalRecords(user.getPassport());
        }
    }

    /**
     * 设置user对象
     */
    public final void setUser(SohuUser user) {
        this.user = user;
    }

    /**
     * 加载更多记录
     */
    public final void loadMore() {
        // Keeps whichever source the last load chose, even if network state has changed since
        // then.
        if (fromCloud) {
            loadCloudRecords();
        } else {
            loadLocalRecords(user != null ? user.getPassport() : "-1");
        }
    }

    /**
     * 是否已经从云端加载数据
     */
    public final boolean isFromCloud() {
        return fromCloud;
    }

    /**
     * 获取当前页码，页码从0开始
     */
    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * 重置页码为0
     */
    public final void resetPageIndex() {
        pageIndex = 0;
    }

    /**
     * 将下拉页码加1
     */
    public final void nextPageIndex() {
        pageIndex ++;
    }

    /**
     * 获取历史记录总数
     */
    public final long getHistoryCount() {
        return historyCount;
    }

    /**
     * 将每页大小改为30
     */
    public final void enlargePageSize() {
        // Offsets are computed from the current size, so changing it mid-paging moves them:
        // pageIndex 2 gives offset 40 at size 20 but 60 at size 30.
        pageSize = 30;
    }
}
