/*
 * Builds the related-videos tab. The constructor inflates the list layout and attaches the click
 * and scroll listeners, and release() resets paging and requests page 1. Each request's listener
 * is kept in pendingRequests under its URL. onListDataReady reads that listener's data holder,
 * creating the adapter for page 1 and appending for later pages, and sets hasMore from whether a
 * full page of 20 arrived. getFirstRelativeIntent returns an intent for the first related video,
 * or sets isWaitForData so the first item of the next loaded response is sent to intentResolver.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.mobile.detail.IntentResolver;
import com.sohu.app.openapi.entity.SearchData;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.RelativeListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 相关Tab容器
 * 
 */
public final class RelativeTabContainer implements DetailTab {
    /**
     * 界面上下文
     */
    Context context = null;

    /**
     * 相关Tab根节点
     */
    private View view = null;

    /**
     * 当前视频数据
     */
    private AbsVideo video = null;

    /**
     * 接口请求是否还有下一页
     */
    boolean hasMore;

    /**
     * 接口分页查询值
     */
    int page;

    /**
     * 用来存放等待请求数据
     */
    final HashMap<String, HandlerDataListener> pendingRequests = new HashMap<String, HandlerDataListener>();

    /**
     * 消息处理器
     */
    private final Handler handler = new RelativeTabHandler(this);

    /**
     * 是否在等待数据
     */
    boolean isWaitForData = false;

    /**
     * 相关视频列表项点击事件
     */
    private final AdapterView.OnItemClickListener itemClickListener = new SearchVideoItemClickListener(this);

    /**
     * 意图解析器
     */
    IntentResolver intentResolver;
    
    /**
     * 相关界面列表无数据时显示此图
     */
    LinearLayout noDataLayout;
    
    /**
     * 正在加载中的时候，显示此图
     */
    LinearLayout loadingLayout;
    
    /**
     * 数据显示界面
     */
    ListView listView;
    
    /**
     * 相关Adapter
     */
    RelativeListAdapter adapter;

    /**
     * 构造函数
     * 
     * @param context
     *            界面上下文
     * @param args
     *            传递参数
     * @param intentResolver
     *            意图解析器
     */
    public RelativeTabContainer(Context context, Bundle args, IntentResolver intentResolver) {
        // A null context or bundle, a bundle without a video, or a layout that fails to inflate
        // each throws, so a constructed instance always holds a video and an inflated view.
        if ((context == null) || (args == null)) {
            throw new RuntimeException("Invalid parameter!");
        } else {
            this.context = context;
            this.intentResolver = intentResolver;
            video = (AbsVideo) args.getSerializable("key_video");
            if (video != null) {// 从现有数据中获取

                view = View.inflate(this.context, R.layout.video_detail_tab_relative, null);
                if (view != null) {
                    listView = (ListView) view.findViewById(R.id.relative_listview);
                    listView.setOnItemClickListener(itemClickListener);
                    listView.setOnScrollListener(new VideoListOnScrollListener(this));
                    loadingLayout = (LinearLayout) view.findViewById(R.id.video_detail_content_view_relative_loading_layout);
                    noDataLayout = (LinearLayout) view.findViewById(R.id.video_detail_content_view_relative_no_data_layout);
                } else {
                    throw new RuntimeException("Cannot find video_detail_tab_relative.xml!");
                }
            } else {
                throw new RuntimeException("Cannot find video from parameters!");
            }
        }
    }

    /**
     * 构建视频intent对象,intent参数直接放置SearchVideo
     * 
     * @param video
     *            要切换到的视频
     * @return 视频intent对象
     */
    private Intent buildVideoIntent(SearchVideo video) {
        // The video goes into the bundle under "searchvideo" and the action is "change_video".
        // Building the intent also clears isWaitForData, so a pending wait ends on whichever path
        // builds an intent first.
        Intent it = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("searchvideo", video);
        it.putExtras(b);
        it.putExtra("videoChangeAction", "fromRelative");
        it.setAction("change_video");
        isWaitForData = false;
        return it;
    }

    /**
     * 加载某一页数据.
     * 
     * @param page
     *            页数
     */
    private void loadPage(int page) {
        // Pages hold 20 items, and onListDataReady uses the same count to decide whether another
        // page exists.
        String relativeDataUrl = URLFactory.getOpenApiSearchRecommendUrl(video.getCID() + "",
                video.getVid(), Integer.toString(page), Integer.toString(20), "");
        HandlerDataListener listener = new HandlerDataListener(relativeDataUrl, handler);
        // Any older listener stored for the same URL is replaced, so onListDataReady reads the
        // newest request's holder.
        pendingRequests.remove(relativeDataUrl);
        pendingRequests.put(relativeDataUrl, listener);
        DataProvider.getInstance().getOpenAPIDataWithContext(context, relativeDataUrl, listener,
                new SearchDataResponseType().getType(), true);
    }

    /**
     * 隐藏加载界面并显示无数据界面
     */
    static void showNoData(RelativeTabContainer container) {
        container.loadingLayout.setVisibility(View.GONE);
        container.noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载指定页数据
     */
    static void loadPage(RelativeTabContainer container, int page) {
        container.loadPage(page);
    }

    /**
     * 某一请求的数据返回后填充列表
     */
    static void onListDataReady(RelativeTabContainer container, String url) {
        // Responses for URLs not in pendingRequests are ignored, as are holders without data.
        if (container.pendingRequests.containsKey(url)) {
            DataProvider.DataHolder holder = container.pendingRequests.get(url).dataHolder;
            if (holder != null && holder.mData != null) {
                container.loadingLayout.setVisibility(View.GONE);
                List<SearchVideo> videos = ((SearchData) holder.mParsedObject).getVideos();
                // The branch depends on the current page field, not on which page the response was
                // for. An empty first page shows the no-data view and returns before hasMore is
                // updated.
                if (container.page == 1) {
                    if (videos == null || videos.size() == 0) {
                        container.noDataLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    container.adapter = new RelativeListAdapter(videos, container.context);
                    container.listView.setAdapter(container.adapter);
                } else {
                    if (videos != null) {
                        container.adapter.appendSelectSubjectChannels(videos);
                    }
                }
                // 不足一页说明没有下一页了
                if (videos == null || videos.size() < 20) {
                    // Example: 20 videos set hasMore true, so scrolling can fetch the next page; 7
                    // videos, or a null list, set it false.
                    container.hasMore = false;
                } else {
                    container.hasMore = true;
                }
                new StringBuilder("onListDataReady isWaitForData ").append(container.isWaitForData);
                // When getFirstRelativeIntent earlier found no adapter, the first video of this
                // response is turned into an intent and passed to intentResolver, which also
                // clears the wait flag.
                if (container.isWaitForData && videos != null) {
                    SearchVideo searchVideo = videos.get(0);
                    if (searchVideo != null) {
                        Intent it = container.buildVideoIntent(searchVideo);
                        container.intentResolver.onAction(it);
                    }
                }
            }
        }
    }

    @Override
    public void release() {
        // release() starts again from page 1 with hasMore true and drops all pending listeners, so
        // onListDataReady ignores responses to other, earlier URLs.
        page = 1;
        hasMore = true;
        pendingRequests.clear();
        loadPage(page);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Object getData() {
        return video;
    }

    /**
     * 填充推荐视频第一个数据.
     * 
     * @return 第一个推荐视频的intent，暂无数据时返回null并等待数据
     */
    public Intent getFirstRelativeIntent() {
        // Item 0 is read only once an adapter exists; otherwise the wait flag is set and null is
        // returned.
        if (adapter != null) {
            final SearchVideo searchVideo = adapter.getItem(0);
            if (searchVideo != null) {
                Intent it = buildVideoIntent(searchVideo);
                return it;
            }
        }
        isWaitForData = true;
        return null;
    }

    /**
     * 视频列表Adapter的ListView中的滚动监听器
     * 
     */
    public static class VideoListOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * 上层容器
         */
        final RelativeTabContainer container;

        /**
         * VideoListOnScrollListener构造函数
         * 
         * @param videoDetailRelativeFragment
         *            上层容器对象
         */
        public VideoListOnScrollListener(RelativeTabContainer videoDetailRelativeFragment) {
            this.container = videoDetailRelativeFragment;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        /**
         * The end is detected when the last visible position plus one equals the item count; for
         * example, with 20 items the last visible position is 19.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scroll_state) {
            // 当不滚动时
            if (scroll_state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() + 1 == view.getCount()) {
                    // 判断是否有更多数据
                    if (container.hasMore) {
                        // page is advanced before the request, so the page check in onListDataReady sends
                        // this response to the append branch.
                        container.page++;
                        // hasMore stays false until the response arrives, so repeated idle events
                        // at the bottom do not request the same page again; onListDataReady sets
                        // it again.
                        container.hasMore = false;
                        RelativeTabContainer.loadPage(container, container.page);
                    }
                }
            }
        }

    }

}
