/*
 * Shows a week of date tabs and a program list for one live channel. The constructor reads a
 * VideoLive from the bundle, binds seven day views from Monday to Sunday and requests the schedule
 * with an empty date through DataProvider, with dataCallback as the receiver. showLiveDetail reads
 * that callback's holder, rebuilds the tabs with fillDateTabs and fills the list, sending message
 * 0 to handler when data is missing or fails to parse. Package-visible fields and static wrappers
 * let helper classes reach the tab's state and private methods, and release clears every pending
 * handler message.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.LiveDetail;
import com.sohu.app.entity.VideoLive;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.common.util.DurationFormatter;
import com.sohu.ltevideo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class LiveTab implements DetailTab {
    final ViewGroup errorView;
    // 视频字段
    private AbsVideo video = null;
    // 直播视频字段
    private VideoLive liveVideo = null;
    Context context = null;
    private View view = null;
    ListView listView = null;
    /**
     * Set true before the first request; stopLoading clears it.
     */
    boolean loading;
    /**
     * Seven yyyy-MM-dd strings from Monday to Sunday, set by fillDateTabs, indexed like dayViews.
     */
    ArrayList<String> dates;
    View todayTab = null;
    HorizontalScrollView dateScroll = null;
    /**
     * Position in dayViews of the tab whose date matches the live time.
     */
    int todayIndex;
    /**
     * Index 0 is Monday through 6 for Sunday, the same order in which fillDateTabs builds dates.
     */
    final View[] dayViews = new View[7];

    public LiveTab(Context context, Bundle videoBundle) {
        new LiveDetailDataListener(this);
        this.context = context;
        if (context == null || videoBundle == null) {
            throw new RuntimeException("Invalid parameter!");
        }
        this.video = (AbsVideo) videoBundle
                .getSerializable("key_livevideo");
        // The live data is the object behind the AbsVideo read from key_livevideo; a missing video
        // or instance makes the constructor throw.
        if (this.video != null) {
            this.liveVideo = (VideoLive) this.video.getInstance();
        }
        if (this.context == null || this.liveVideo == null) {
            throw new RuntimeException("Invalid parameter : no live video!");
        }
        view = View.inflate(this.context, R.layout.detail_tab_live, null);
        if (view == null) {
            throw new RuntimeException("Cannot find layout: detial_tab_live.xml!");
        }
        errorView = (ViewGroup) view.findViewById(R.id.live_linear_err);
        listView = (ListView) view.findViewById(R.id.detail_tab_live_listview);
        dateScroll = (HorizontalScrollView) view.findViewById(R.id.live_detail_date_scroll);
        dayViews[0] = view.findViewById(R.id.monday);
        dayViews[1] = view.findViewById(R.id.tuesday);
        dayViews[2] = view.findViewById(R.id.wednesday);
        dayViews[3] = view.findViewById(R.id.thursday);
        dayViews[4] = view.findViewById(R.id.friday);
        dayViews[5] = view.findViewById(R.id.saturday);
        dayViews[6] = view.findViewById(R.id.sunday);
        loading = true;
        // The handler and dataCallback fields already exist here, because instance initializers
        // run before the constructor body.
        loadLiveDetail(null);
    }

    /**
     * Derives the Monday to Sunday dates of the week that holds the live time and relabels the
     * seven tabs, marking the matching day as today.
     */
    private final void fillDateTabs(VideoLive live) {
        String timeString = live.getTime();
        Date date = DurationFormatter.parseDate(timeString);
        HashMap weekMap = new HashMap();
        ArrayList dayNames = new ArrayList();
        ArrayList dayDates = new ArrayList();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                new Locale("zh"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // a Sunday belongs to the week that started on the Monday before
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            // Stepping back a day keeps a Sunday inside the week that began on the previous
            // Monday.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Calendar numbers Sunday 1 through Saturday 7, so adding MONDAY minus the current day
        // moves to this week's Monday: a Wednesday (4) gets 2 - 4 = -2.
        int dayMon = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - dayMon);
        dayNames.add("周一");
        dayDates.add(dateFormat.format(calendar.getTime()));
        // Each later step sets the first day to the next weekday, one more than the current day,
        // so each add moves one day forward: from Monday (2), 3 - 2 = 1 reaches Tuesday.
        calendar.setFirstDayOfWeek(Calendar.TUESDAY);
        int dayTue = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - dayTue);
        dayNames.add("周二");
        dayDates.add(dateFormat.format(calendar.getTime()));
        calendar.setFirstDayOfWeek(Calendar.WEDNESDAY);
        int dayWed = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - dayWed);
        dayNames.add("周三");
        dayDates.add(dateFormat.format(calendar.getTime()));
        calendar.setFirstDayOfWeek(Calendar.THURSDAY);
        int dayThu = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - dayThu);
        dayNames.add("周四");
        dayDates.add(dateFormat.format(calendar.getTime()));
        calendar.setFirstDayOfWeek(Calendar.FRIDAY);
        int dayFri = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - dayFri);
        dayNames.add("周五");
        dayDates.add(dateFormat.format(calendar.getTime()));
        calendar.setFirstDayOfWeek(Calendar.SATURDAY);
        int daySat = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - daySat);
        dayNames.add("周六");
        dayDates.add(dateFormat.format(calendar.getTime()));
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.get(Calendar.DAY_OF_WEEK);
        // SUNDAY is 1, so this add moves Saturday forward one day to Sunday.
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek());
        dayNames.add("周日");
        dayDates.add(dateFormat.format(calendar.getTime()));
        // The map holds a single entry, so the loop below runs once and only reads dates and
        // labels back.
        weekMap.put(dayDates, dayNames);
        Iterator iterator = weekMap.keySet().iterator();
        Object labels = null;
        while (iterator.hasNext()) {
            ArrayList key = (ArrayList) iterator.next();
            dates = key;
            labels = weekMap.get(key);
        }
        // Stops unless there are exactly seven labels, one per day view.
        if ((labels == null) || (((ArrayList<String>) labels).size() != dayViews.length))
            return;
        boolean searchingToday = true;
        for (int index = 0; index < ((ArrayList<String>) labels).size(); index++) {
            // Compares only the day part of each tab date with the live time; the first match gets
            // the today text and ends further matching.
            if (searchingToday && DurationFormatter.formatDate(dates.get(index), "yyyy-MM-dd")
                    .equals(DurationFormatter.formatDate(timeString, "yyyy-MM-dd"))) {
                ((TextView) dayViews[index].findViewById(R.id.video_detail_live_tab_label))
                        .setText("今天");
                // todayTab is assigned only once, so later calls keep highlighting the tab found
                // on the first fill.
                if (this.todayTab == null)
                    this.todayTab = dayViews[index];
                this.todayIndex = index;
                searchingToday = false;
            } else {
                TextView label = (TextView) dayViews[index]
                        .findViewById(R.id.video_detail_live_tab_label);
                label.setText(((ArrayList<String>) labels).get(index));
                label.setTextColor(this.context.getResources().getColor(R.color.gray1_color));
                ((ImageView) dayViews[index].findViewById(R.id.video_detail_live_tab_underline))
                        .setVisibility(View.GONE);
            }
            ((ImageView) dayViews[index].findViewById(R.id.video_detail_live_tab_underline))
                    .setVisibility(View.GONE);
            // Each pass hides the current tab's underline, then darkens the today tab's label and
            // shows its underline, so today ends highlighted whatever its position.
            if (this.todayTab != null) {
                ((TextView) todayTab.findViewById(R.id.video_detail_live_tab_label))
                        .setTextColor(this.context.getResources().getColor(R.color.dark3_color));
                ((ImageView) todayTab.findViewById(R.id.video_detail_live_tab_underline))
                        .setVisibility(View.VISIBLE);
            }
            // Each tab's listener carries its index into dayViews.
            dayViews[index].setOnClickListener(new LiveTabClickListener(this, index));
        }
        // Queues message 1 on the handler with no delay once the tabs are set.
        this.handler.sendEmptyMessageDelayed(1, 0L);
    }

    /**
     * These static wrappers give other classes in the package access to the private fillDateTabs
     * and loadLiveDetail.
     */
    static void fillDateTabs(LiveTab tab, VideoLive live) {
        tab.fillDateTabs(live);
    }

    static void loadLiveDetail(LiveTab tab, String date) {
        tab.loadLiveDetail(date);
    }

    /**
     * A null date becomes empty; the URL is built from the channel's tv id and that date, and the
     * response goes to dataCallback.
     */
    private void loadLiveDetail(String date) {
        if (date == null)
            date = "";
        final String url = URLFactory.getLiveDetailUrl(liveVideo.getTvId(), date);
        DataProvider.getInstance().getDataWithContext(this.context, url, this.dataCallback, 0,
                false);
    }

    // Parses the loaded live detail, fills the date tabs and the program list.
    static void showLiveDetail(LiveTab tab) {
        if (tab.dataCallback == null) {
            tab.handler.sendEmptyMessage(0);
        } else {
            DataHolder holder = tab.dataCallback.holder;
            // The raw response text in holder.mData is parsed twice, once for the channel and once
            // for its program list.
            if (holder != null && holder.mData != null) {
                VideoLive videoLive = JsonDataFactory.getVideoLive((String) holder.mData);
                if (videoLive == null) {
                    tab.handler.sendEmptyMessage(0);
                } else {
                    tab.fillDateTabs(videoLive);
                    int[] positions = {-1, -1};
                    ArrayList<LiveDetail> liveDetailList = JsonDataFactory
                            .getLiveDetailList((String) holder.mData);
                    if (liveDetailList != null && liveDetailList.size() > 0) {
                        // Start times are searched only when the first program starts on the same
                        // day as the live time; otherwise positions stay -1 and nothing is
                        // selected.
                        if (DurationFormatter.formatDate(liveDetailList.get(0).getStartDate(), "yyyy-MM-dd")
                                .equals(DurationFormatter.formatDate(videoLive.getTime(), "yyyy-MM-dd"))) {
                            Long[] startTimes = new Long[liveDetailList.size()];
                            for (int i = 0; i < liveDetailList.size(); i++) {
                                startTimes[i] = DurationFormatter
                                        .parseDate(liveDetailList.get(i).getStartDate()).getTime();
                            }
                            // findIndex gets the start times in milliseconds and the live time;
                            // its first result is the program index to select and pass to the
                            // adapter, and its second is used as a delay in milliseconds for
                            // message 2.
                            positions = DurationFormatter.findIndex(startTimes,
                                    DurationFormatter.parseDate(videoLive.getTime()).getTime());
                            if (positions[1] >= 0) {
                                tab.handler.sendEmptyMessageDelayed(2, positions[1]);
                            }
                        }
                        LiveDetailAdapter adapter = new LiveDetailAdapter(tab.context, liveDetailList,
                                positions[0]);
                        tab.listView.setAdapter(adapter);
                        if (positions[0] >= 0) {
                            tab.listView.setSelection(positions[0]);
                        }
                    } else {
                        tab.handler.sendEmptyMessage(0);
                    }
                }
            } else {
                tab.handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Clears the loading flag; the return value is always false.
     */
    static boolean stopLoading(LiveTab tab) {
        tab.loading = false;
        return false;
    }

    @Override
    public final void release() {
        // Removes queued messages, including a delayed message 2, so none run after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final Object getData() {
        return this.video;
    }

    /**
     * Declared last but set before the constructor body runs; handler must come before
     * dataCallback, which is built around it.
     */
    final Handler handler = new LiveTabHandler(this);
    final DataHolderListener dataCallback = new DataHolderListener(handler);
}
