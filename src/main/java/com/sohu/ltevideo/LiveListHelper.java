/*
 * Holds the state and views of the live list screen and drives its paged loading. initViews binds
 * the list, error and no-video views and adds a footer. It also attaches the adapter and the
 * scroll, item click, touch and retry listeners, all built on this helper. It must run before
 * refresh or loadListData, whose result listener reads these fields. refresh restarts at page 1
 * and calls clearAllImgs on the adapter. loadListData then shows the loading dialog and asks
 * DataProvider for the page, and LiveDataListener applies the result.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.ltevideo.adapter.CommonAdapter;
import com.sohu.ltevideo.adapter.LiveListAdapter;

/**
 * 现场列表助手类
 */
final class LiveListHelper {
    final LiveActivity activity;// 现场列表界面对象

    // 控件属性
    LinearLayout errorLayout;// 现场页面的错误信息显示区域
    ListView listView;// 现场页面的列表对象
    LinearLayout noVideoArea;// 现场页面没有视频错误信息显示区域

    // 列表相关属性
    LiveListAdapter adapter;// 现场页面列表的Adapter
    /**
     * Set by LiveDataListener from the reported total at 20 per page; 0 until the first response.
     */
    int pageCount;// 页数
    /**
     * Starts at 0 until refresh sets it to 1; LiveDataListener increments it after each non-empty
     * page.
     */
    int pageIndex;// 待请求的页码
    /**
     * Cleared by LiveDataListener once pageIndex passes pageCount; the scroll listener then shows
     * a toast instead of loading.
     */
    boolean hasMore;// 是否还有更多数据

    LiveListHelper(LiveActivity liveActivity) {
        activity = liveActivity;
        // A new helper assumes more pages exist until a response says otherwise.
        hasMore = true;
        pageCount = 0;
    }

    /**
     * 加载列表数据
     * @param u 请求地址
     */
    final void loadListData(String u) {
        activity.showLoadingDialog();
        LiveDataListener liveListener = new LiveDataListener(this);
        // Each request gets a fresh listener that carries this helper; 22 is passed as-is to the
        // provider.
        DataProvider.getInstance().getDataWithContext(activity, u,
                liveListener, 22);
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        noVideoArea = (LinearLayout) activity.findViewById(R.id.no_video_area);
        errorLayout = (LinearLayout) activity.findViewById(R.id.network_error_linearlayout);
        // Tapping the error layout retries through LiveRetryClickListener.
        errorLayout.setOnClickListener(new LiveRetryClickListener(this));
        listView = (ListView) activity.findViewById(R.id.listview_category);
        listView.setSelector(R.drawable.transparent);
        // The footer is added only if the list has none yet, so calling initViews again does not
        // stack footers.
        if (listView != null && listView.getFooterViewsCount() <= 0) {
            // 底部标识
            View footer = activity.mInflator.inflate(R.layout.list_view_footer, null);
            if (footer != null) {
                ImageView bottomLogo = (ImageView) footer.findViewById(R.id.home_bottom_logo);
                // The bottom logo's height is set from live_bottom_height before the footer is
                // attached.
                ViewGroup.LayoutParams layoutParams = bottomLogo.getLayoutParams();
                if (layoutParams != null) {
                    final int liveBottomHeight = activity.getResources().getDimensionPixelSize(R.dimen.live_bottom_height);
                    layoutParams.height = liveBottomHeight;
                }
                listView.addFooterView(footer);
            }
        }
        // The adapter is created before any data; LiveDataListener appends each page to its video
        // list.
        adapter = new LiveListAdapter(activity.getApplicationContext(), null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LiveListScrollListener(this, listView));
        listView.setOnItemClickListener(new LiveItemClickListener(this));
        if (PropertiesHelper.showDebug()) {
            listView.setOnItemLongClickListener(new LiveItemLongClickListener());
        }
        listView.setOnTouchListener(new LiveListTouchListener());
    }

    /**
     * 刷新列表数据
     */
    public final void refresh() {
        hasMore = true;
        pageIndex = 1;
        // Clearing images is skipped when the list or its adapter is missing, or when the adapter
        // is not a CommonAdapter.
        if (listView != null 
                && listView.getAdapter() != null 
                && (listView.getAdapter() instanceof CommonAdapter)) {
            CommonAdapter mAdapter = (CommonAdapter) listView.getAdapter();
            if (mAdapter != null) {
                mAdapter.clearAllImgs();
            }
        }
        // Requests page 1, since pageIndex was just reset.
        loadListData(URLFactory.getLiveUrl(pageIndex));
    }

}
