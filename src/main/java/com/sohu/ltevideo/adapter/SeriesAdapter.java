/*
 * Backs a list or grid of an album's episodes. Each row is drawn from AlbumVideoList and marked to
 * show the playing episode, episodes already in the download set, and episodes the user has
 * checked. setVideoDetails or appendVideoDetails supply the rows, setCurrentPlayId picks the
 * highlighted episode, and setDownLoadList seeds the downloaded ids. updateCheckedItems toggles
 * selections and asks the SelectionController before adding one. In preload mode the adapter
 * subscribes itself to EventCenter when a data-set observer registers, and update() keeps
 * mDownloadedVideos in step with "add" and "delete" events. Every state change ends in
 * notifyDataSetChanged so getView redraws from the shared sets.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData;
import com.sohu.common.db.KeyValueEntry;
import com.sohu.common.db.EventCenter;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * 专辑详情页视频列表adapter
 */
public class SeriesAdapter extends BaseAdapter implements Observer {

    private final LayoutInflater mInflater;

    private final Context mContext;

    /**
     * When true the adapter is in download-selection mode: the playing icon is hidden and
     * EventCenter events are followed. When false the checkbox image is hidden and the playing
     * episode is highlighted instead.
     */
    private final boolean mIsPreload;

    /**
     * Chooses the grid layout (titles are zero-padded episode numbers) or the list layout (titles
     * are episode names), both when inflating and when filling a row.
     */
    private final boolean mIsGridView;

    /** 所有的视频列表. */
    private List<AlbumVideoListData.AlbumVideoWrapper> AlbumVideoList;

    /**
     * The last list given to setDownLoadList; only the play ids of its entries are used, copied
     * into mDownloadedVideos.
     */
    private List<VideoDownload> mDownloadList;

    /** 当前播放的视频id. */
    private long lastPlayId;

    /**
     * Asked by updateCheckedItems before each addition; while null, any number of episodes can be
     * checked.
     */
    private SelectionController mLimitedListener;

    /**
     * Vids of episodes already downloaded, drawn with gray text and a disabled background. Filled
     * by setDownLoadList and changed by update().
     */
    private final Set<Long> mDownloadedVideos = new HashSet<Long>();

    /**
     * Checked episodes, keyed by vid rather than position, so checks survive appends and redraws.
     */
    private final Set<Long> mCheckedItems = new HashSet<Long>();

    /**
     * Return codes of updateCheckedItems: added, removed, or nothing changed.
     */
    public static final int CHECHED_ITEMS_ADDED = 0;

    public static final int CHECKED_ITEMS_REMOVED = 1;

    public static final int CHECKED_ITEMS_OTHER = -1;

    public SeriesAdapter(Context context, boolean isPreload, boolean isGridView) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mIsPreload = isPreload;
        mIsGridView = isGridView;
    }

    /**
     * Adds to the held list in place, so a list must already have been set through
     * setVideoDetails.
     */
    public void appendVideoDetails(List<AlbumVideoListData.AlbumVideoWrapper> infos) {

        AlbumVideoList.addAll(infos);
        // 绘制列表
        notifyDataSetChanged();
    }

    public synchronized void clearCheckedItems() {

        mCheckedItems.clear();

        notifyDataSetChanged();
    }

    /**
     * Walks the rows in display order and keeps videos whose vid is checked, so the result follows
     * list order, not the order of checking. Returns null when there are no rows, and an empty
     * list when rows exist but none is checked; null wrappers or maps are skipped.
     */
    public ArrayList<AlbumVideo> getCheckedItems() {
        ArrayList<AlbumVideo> results = null;
        if (AlbumVideoList != null && !AlbumVideoList.isEmpty()) {
            results = new ArrayList<AlbumVideo>();

            for (AlbumVideoListData.AlbumVideoWrapper wrapper : AlbumVideoList) {
                if (wrapper != null) {
                    AlbumVideo video = wrapper.getMap();
                    if (video != null && mCheckedItems.contains(video.getVid())) {
                        results.add(video);
                    }
                }
            }
        }

        return results;
    }

    /**
     * Counts checked vids, which can include ids not among the current rows.
     */
    public int getCheckedItemsCount() {
        return mCheckedItems.size();
    }

    @Override
    public int getCount() {
        return AlbumVideoList == null ? 0 : AlbumVideoList.size();
    }

    public long getCurrentPlayId() {

        return lastPlayId;

    }

    @Override
    public AlbumVideoListData.AlbumVideoWrapper getItem(int position) {

        if (AlbumVideoList == null) {

            return null;
        }

        return AlbumVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Returns the list object the adapter holds, so changes made through it show on the next
     * redraw.
     */
    public List<AlbumVideoListData.AlbumVideoWrapper> getVideoDetails() {

        return AlbumVideoList;

    }

    /**
     * Reuses the holder cached as the recycled view's tag; otherwise inflates the grid or list
     * layout and caches the found child views on it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImagesViewHolder holder;

        if (convertView == null) {
            if (mIsGridView) {

                convertView = mInflater.inflate(R.layout.series_grid_item, null);

                holder = new ImagesViewHolder();

                holder.selectedImage = (ImageView) convertView.findViewById(R.id.series_grid_item_selected);
                holder.playingImage = (ImageView) convertView.findViewById(R.id.series_grid_item_playing);
                holder.titleText = (TextView) convertView
                        .findViewById(R.id.series_grid_item_title_textview);
                holder.latestImage = (ImageView) convertView
                        .findViewById(R.id.series_grid_item_latest_imageview);
                holder.itemLayout = convertView.findViewById(R.id.series_grid_item);

                convertView.setTag(holder);
            } else {
                convertView = mInflater.inflate(R.layout.series_list_item, null);

                holder = new ImagesViewHolder();

                holder.selectedImage = (ImageView) convertView.findViewById(R.id.series_list_item_selected);
                holder.playingImage = (ImageView) convertView.findViewById(R.id.series_grid_item_playing);
                holder.titleText = (TextView) convertView
                        .findViewById(R.id.series_list_item_title_textview);
                holder.latestImage = (ImageView) convertView
                        .findViewById(R.id.series_list_item_latest_imageview);
                holder.itemLayout = convertView.findViewById(R.id.series_list_item_layout);

                convertView.setTag(holder);

            }
        } else {
            holder = (ImagesViewHolder) convertView.getTag();
        }

        // If the row cannot be fetched (null list, bad position, null wrapper), video stays null
        // and the view is returned without being refilled.
        AlbumVideo video = null;

        // 获取当前的视频
        try {
            video = AlbumVideoList.get(position).getMap();
        } catch (Exception e) {
            // 容错处理
        }

        if (video != null) {

            // 显示标题
            String seriesTitle = "";
            if (mIsGridView) {
                // 列数
                int order = video.getVideo_order();
                // Grid cells always show at least two digits: order 7 becomes "07", order 12 stays
                // "12".
                if (order < 10) {
                    seriesTitle = "0" + order;
                } else {
                    seriesTitle = order + "";
                }
            } else {
                // 列表
                seriesTitle = video.getTv_name();
            }
            holder.titleText.setText(seriesTitle);
            holder.titleText.setVisibility(View.VISIBLE);

            // 隐藏“最新”图标
            holder.latestImage.setVisibility(View.GONE);

            // 判断是否下载过视频，若下载过将选择框disable掉
            if (mDownloadedVideos.contains(video.getVid())) {
                // Downloaded rows get gray text and the disabled background; the playing branch
                // below can still override the background in grid mode.
                holder.titleText.setTextColor(mContext.getResources().getColor(R.color.gray3_color));

                holder.itemLayout.setBackgroundResource(R.drawable.btn_gray_disabled);
            } else {
                holder.titleText.setTextColor(mContext.getResources().getColor(R.color.dark3_color));

                holder.itemLayout.setBackgroundResource(R.drawable.btn_gray);
            }

            // In download mode the playing marker is never shown; only the checked mark further
            // down varies.
            if (mIsPreload) {
                // 下载
                holder.playingImage.setVisibility(View.GONE);

            } else {
                // Checkboxes are hidden here in play mode, but the checked-mark step at the end
                // can show them again.
                holder.selectedImage.setVisibility(View.GONE);

                // 显示“正在播放”图标（有且仅有一个视频被高亮标红）
                if (video.getVid() == lastPlayId) {
                    // In grid mode with several rows, the playing cell turns red and its number is
                    // hidden behind the playing icon. With one row, the icon is made invisible and
                    // the number stays visible in white, so the single cell still has a label.
                    holder.playingImage.setVisibility(View.VISIBLE);

                    if (mIsGridView) {
                        holder.itemLayout.setBackgroundResource(R.drawable.btn_red);

                        if (getCount() <= 1) {
                            holder.playingImage.setVisibility(View.INVISIBLE);

                            holder.titleText.setVisibility(View.VISIBLE);
                            holder.titleText.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            holder.playingImage.setImageResource(R.drawable.details_icon_playing);

                            holder.titleText.setVisibility(View.INVISIBLE);
                            holder.titleText.setTextColor(mContext.getResources()
                                    .getColor(R.color.dark3_color));
                        }
                    } else {
                        // In list mode the title stays visible and a red playing icon is added
                        // beside it.
                        holder.playingImage.setImageResource(R.drawable.details_icon_playing_red);
                    }

                } else {
                    // Every other row hides the playing icon, so a recycled view never keeps it.
                    holder.playingImage.setVisibility(View.GONE);

                }
            }

            // 选中标记
            if (mCheckedItems.contains(video.getVid())) {
                // Shown in both modes whenever the vid is in mCheckedItems.
                holder.selectedImage.setVisibility(View.VISIBLE);
                holder.selectedImage.setImageResource(R.drawable.checkbox_1_selected);
            } else {
                holder.selectedImage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public Set<Long> getmDownloadedVideos() {
        return mDownloadedVideos;
    }

    /**
     * 获取当前视频的索引
     */
    public int indexOfCurrentVideo() {
        // Linear search for the first row whose vid equals lastPlayId. Returns -1 when there are
        // no rows or no row matches.
        int result = -1;

        if (AlbumVideoList != null && AlbumVideoList.size() != 0) {
            int length = AlbumVideoList.size();
            for (int i = 0; i < length; i++) {
                if (AlbumVideoList.get(i).getMap().getVid() == lastPlayId) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The EventCenter subscription follows the adapter being attached to a view. Only preload
        // adapters subscribe, but unregisterDataSetObserver removes the adapter either way.
        super.registerDataSetObserver(observer);

        if (mIsPreload) {
            registerVideoDownloadDBObservable(this);
        }
    }

    public void registerVideoDownloadDBObservable(Observer observer) {
        EventCenter.getInstance().addObserver(observer);
    }

    public void setCurrentPlayId(long playId) {

        this.lastPlayId = playId;
    }

    /**
     * Adds each play id to mDownloadedVideos without clearing it first, so ids from earlier calls
     * stay. It does not redraw, and a null list changes nothing.
     */
    public void setDownLoadList(List<VideoDownload> list) {
        mDownloadList = list;

        if (mDownloadList != null) {
            int length = mDownloadList.size();
            for (int i = 0; i < length; i++) {
                VideoDownload video = mDownloadList.get(i);

                mDownloadedVideos.add(video.getPlayId());
            }
        }
    }

    public void setOnPreloadTaskLimitedListener(SelectionController listener) {
        mLimitedListener = listener;
    }

    /**
     * Replaces the list reference; the checked and downloaded sets are kept as they are.
     */
    public synchronized void setVideoDetails(List<AlbumVideoListData.AlbumVideoWrapper> videoList) {
        AlbumVideoList = videoList;

        // 绘制列表
        notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);

        unregisterVideoDownloadDBObservable(this);
    }

    public void unregisterVideoDownloadDBObservable(Observer observer) {
        EventCenter.getInstance().deleteObserver(observer);
    }

    @Override
    public void update(Observable observable, Object data) {

        // Only preload adapters react, and only to KeyValueEntry data from EventCenter. The
        // entry's value is a vid and its note the operation. "add" marks the vid as downloaded and
        // "delete" unmarks it, redrawing only when the set actually changes, so repeated events
        // cost nothing. Any other note is ignored.
        if (mIsPreload) {
            if (observable != null && observable instanceof EventCenter) {
                if (data != null && data instanceof KeyValueEntry) {
                    KeyValueEntry record = (KeyValueEntry) data;

                    String key = record.getKey();

                    // Entries whose key is this class's own name are dropped.
                    if (SeriesAdapter.class.getName().equals(key)) {
                        return;
                    }

                    Long vid = record.getValue();
                    String operate = record.getNote();

                    if ("add".equals(operate)) {
                        if (!mDownloadedVideos.contains(vid)) {
                            mDownloadedVideos.add(vid);
                            notifyDataSetChanged();
                        }
                    } else if ("delete".equals(operate)) {
                        if (mDownloadedVideos.contains(vid)) {
                            mDownloadedVideos.remove(vid);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据ID，更新选中的视频集合
     */
    public synchronized int updateCheckedItems(long videoId) {
        // Toggles videoId. A checked id is removed and CHECKED_ITEMS_REMOVED is returned; removals
        // are never blocked. An unchecked id is added and CHECHED_ITEMS_ADDED is returned, unless
        // the controller reports its limit. In that case the controller is told through
        // notifyLimitReached, nothing changes, no redraw happens, and CHECKED_ITEMS_OTHER is
        // returned.
        int result = CHECKED_ITEMS_OTHER;

        // Boxed to a Long so it equals the Long elements stored in the set.
        Long id = new Long(videoId);
        if (mCheckedItems.contains(id)) {
            mCheckedItems.remove(id);

            result = CHECKED_ITEMS_REMOVED;
        } else {
            if (mLimitedListener != null && mLimitedListener.isLimitReached()) {
                mLimitedListener.notifyLimitReached();

                return CHECKED_ITEMS_OTHER;
            }

            mCheckedItems.add(id);

            result = CHECHED_ITEMS_ADDED;
        }

        notifyDataSetChanged();

        return result;
    }
}
