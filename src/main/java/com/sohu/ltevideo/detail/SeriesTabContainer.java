/*
 * Builds the album tab of the detail view. release() creates a DetailAlbumContainer, puts its root
 * view into this tab's view and requests the album record. loadSeriesForAlbum later reads that
 * record from albumDataListener and tells the panel which category and subject to load episodes
 * for. The panel, subject ID and category ID are shared with the listener objects this container
 * passes itself to, and setCurrentPlayId updates the playing-video marker on the panel's adapter.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.mobile.detail.IntentResolver;
import com.sohu.app.openapi.entity.Album;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.SeriesAdapter;

/**
 * 专辑Tab容器
 * 
 */
public final class SeriesTabContainer implements DetailTab {

    /**
     * 界面上下文
     */
    Context context = null;

    /**
     * 专辑Tab根节点
     */
    private View view = null;

    /**
     * 当前视频数据
     */
    AbsVideo video = null;

    /**
     * 消息处理器
     */
    private final Handler handler = new PreloadStateHandler(this);

    /**
     * 分组选择按钮监听器
     */
    private final View.OnClickListener clickListener = new DetailPanelClickListener(this);

    /**
     * 专辑列表项点击监听器
     */
    private final AdapterView.OnItemClickListener itemClickListener = new SeriesTabItemClickListener(this);

    /**
     * 专辑分组加载器
     */
    DetailAlbumContainer seriesPanel;

    /**
     * 专辑ID
     */
    String subjectId;

    /**
     * 频道ID
     */
    int categoryId;

    /**
     * 数据回调
     */
    final SeriesHandlerDataListener albumDataListener = new SeriesHandlerDataListener(handler);

    /**
     * 外部意图接收监听器
     */
    ActionCallback listener;

    /**
     * 意图处理器
     */
    final IntentResolver intentResolver;

    /**
     * 构造函数
     * 
     * @param context
     *            界面上下文
     * @param params
     *            传递参数
     * @param resolver
     *            意图处理器
     */
    public SeriesTabContainer(Context context, Bundle params, IntentResolver resolver) {
        // A null context or bundle throws, but a bundle without a video only shows a toast. The
        // view then stays null, so release() returns without building anything.
        if ((context == null) || (params == null)) {
            throw new RuntimeException("Invalid parameter!");
        } else {
            this.context = context;
            this.intentResolver = resolver;
            video = (AbsVideo) params.getSerializable("key_video");
            if (video == null) {
                ToastTools.getToast(this.context, "Cannot get data from parameters!").show();
            } else {
                view = View.inflate(this.context, R.layout.video_detail_tab_series, null);
                if (view == null) {
                    throw new RuntimeException("Cannot find video_detail_tab_relative.xml!");
                }
            }
        }
    }

    /**
     * 专辑数据返回后按频道加载剧集
     */
    static void loadSeriesForAlbum(SeriesTabContainer container) {
        DataProvider.DataHolder holder = container.albumDataListener.holder;
        // Nothing happens until the holder has data. A null parsed album, or a category ID of zero
        // or below, shows the empty view.
        if (holder != null && holder.mData != null) {
            Album album = (Album) holder.mParsedObject;
            if (album == null) {
                container.seriesPanel.showEmpty();
            } else {
                int tvCategoryId = album.getTv_category_id();
                if (tvCategoryId <= 0) {
                    container.seriesPanel.showEmpty();
                } else {
                    // The category ID taken from the video is kept when it is positive. The
                    // album's category is used only when it is zero or below, for example after a
                    // failed parse in release().
                    if (container.categoryId <= 0) {
                        container.categoryId = tvCategoryId;
                    }
                    album.getIsDownload();
                    container.seriesPanel.setSeriesSource(container.categoryId, container.subjectId);
                }
            }
        }
    }

    /**
     * 显示无数据界面
     */
    static void showEmpty(SeriesTabContainer container) {
        container.seriesPanel.showEmpty();
    }

    /**
     * 显示预加载对话框
     */
    static void showPreloadDialog(SeriesTabContainer container) {
        PreloadDialog.show(container.context, container.categoryId, container.subjectId, container.video.getVid(),
                container.video.getSubjectTitle(), container.video.getAlbumTotalCount(),
                container.video.getAlbumPicPath());
    }

    @Override
    public void release() {
        // release() builds the whole panel and starts the album request, so it needs both the
        // video and the inflated view from the constructor.
        if ((video == null) || (view == null)) {
            return;
        }
        subjectId = video.getSubjectId();
        if (subjectId == null) {
            ToastTools.getToast(context, "获取专辑数据失败!").show();
            return;
        }
        try {
            // If the video's category text does not parse, categoryId keeps its current value (0
            // on first use), and loadSeriesForAlbum later falls back to the album's category.
            categoryId = Integer.parseInt(video.getCID());
        } catch (Exception e) {
        }
        video.getFee();
        video.getMobileLimit();
        // A new panel is built on every call, and the view's old children are removed before the
        // new root is added, so a repeated release() replaces the old panel rather than stacking a
        // second one.
        seriesPanel = new DetailAlbumContainer(context, categoryId, subjectId, video.getVid());
        seriesPanel.setReverse(false);
        seriesPanel.setOnItemClickListener(itemClickListener);
        seriesPanel.setSelectListener(new ActionListenerImpl(this));
        ((ViewGroup) view).removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) view).addView(seriesPanel.getRootView(), params);
        // Loading is shown before the album request goes out; the response arrives in
        // albumDataListener, whose holder loadSeriesForAlbum reads.
        seriesPanel.showLoading();
        String albumUrl = URLFactory.getUrlAlbum(subjectId);
        DataProvider.getInstance().getOpenAPIDataWithContext(context, albumUrl, albumDataListener,
                new SeriesAlbumTypeToken().getType(), true);
    }

    /**
     * 设置当前视频id
     * 
     * @param currentVideoId
     *            当前播放的视频id
     */ 
    public void setCurrentPlayId(long currentVideoId) {
        if (seriesPanel != null) {
            SeriesAdapter adapter = seriesPanel.getAdapter();
            if (adapter != null) {
                // The adapter is redrawn only when the ID actually changes, so repeated calls with
                // the same ID trigger no redraw.
                if (currentVideoId != adapter.getCurrentPlayId()) {
                    adapter.setCurrentPlayId(currentVideoId);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * @param listener
     *            the listener to set
     */
    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Object getData() {
        return video;
    }

}
