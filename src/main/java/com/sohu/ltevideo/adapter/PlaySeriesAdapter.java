/*
 * Backs a list of episode buttons for one album. Each row shows an episode label, marks the
 * episode whose vid equals the current play id, and can show a download icon that reflects a set
 * of already-downloaded vids. That set is seeded by setDownLoadList and kept current by update,
 * which gets add and delete notices from EventCenter once registerDataSetObserver has run. A
 * download tap reaches clickDownloadButton, which checks the URL and the preload task queue,
 * copies the album fields set earlier onto the episode, converts it to a VideoDownload and hands
 * it to a download wrapper created on first use.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.openapi.entity.AlbumVideoListData.AlbumVideoWrapper;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.db.KeyValueEntry;
import com.sohu.common.db.EventCenter;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.freenet.UnicomDownloadWrapper;
import com.sohu.ltevideo.freenet.UnicomDownloadWrapper.UnicomDownloadCallBack;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Acts as its own Observer so that download database events can refresh the download icons without
 * reloading the episode list.
 */
public class PlaySeriesAdapter extends BaseAdapter implements Observer {
    private static final String TAG = PlaySeriesAdapter.class.getSimpleName();

    /**
     * Static, so shared by every instance; here it only chooses the "1" or "0" player-type
     * argument of the download action log.
     */
    public static boolean mIsHardwardPlayerType = false;
    public static boolean mIsManualChangeSeries = false;
    private final LayoutInflater inflater;

    final Context mContext;
    private long currentPlayId;
    private List<AlbumVideoWrapper> AlbumVideoList;
    private ArrayList<SearchVideo> mVideoList;
    private long mSid;
    private boolean isDownload = false;//是否提供下载功能
    private boolean isFee = false;//是否需收费
    /**
     * When true, rows show a numbered label built from the position instead of the episode name.
     */
    private boolean isShortTile;
    private int categoryId;
    private String albumTitle;
    private String albumPicUrl;
    private int albumCount;
    private List<VideoDownload> mDownloadList;
    /**
     * Copied into each VideoDownload that clickDownloadButton builds; starts at 1.
     */
    public int downloadType = 1;
    private View mViewContainer;
    /**
     * Created on the first download tap and reused for later ones.
     */
    private UnicomDownloadWrapper unicomDownloadWrapper;
    private final View.OnTouchListener mOnLayoutTouchListener;
    private final UnicomDownloadCallBack callBack;
    /**
     * Vids of downloaded episodes, which getView uses to pick the downloaded icon; as a HashSet it
     * merges duplicate ids from the list and from add events.
     */
    final Set<Long> mDownloadedVideos = new HashSet<>();

    /**
     * These values reach the AlbumVideo only when a download is queued, so they must be set before
     * the user taps a download icon.
     */
    public void updateAlbumInfo(String albumTitle, String albumPicUrl, int albumCount) {
        this.albumCount = albumCount;
        this.albumTitle = albumTitle;
        this.albumPicUrl = albumPicUrl;
    }

    /**
     * Builds the touch listener and the download callback bound to this adapter, and gets the
     * inflater from the context's system service.
     */
    public PlaySeriesAdapter(Context context, int layoutResId) {
        mOnLayoutTouchListener = new TouchHighlightListener();
        callBack = new SeriesDownloadCallback(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    public PlaySeriesAdapter(Context context) {
        mOnLayoutTouchListener = new TouchHighlightListener();
        callBack = new SeriesDownloadCallback(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    public UnicomDownloadWrapper getUnicomDownloadWrapper() {
        return unicomDownloadWrapper;
    }

    /**
     * 设置短标题形式(集数形式)
     */
    public void setShortTile(boolean isShort) {
        isShortTile = isShort;
    }

    /**
     * 设置当前播放视频对应的Id
     */
    public void setCurrentPlayId(long vPlayId) {
        currentPlayId = vPlayId;
    }

    /**
     * 设置用于显示的专辑视频列表(一般一次性设)
     */
    public void setAlbumVideoList(List<AlbumVideoWrapper> albums) {
        // Keeps the caller's list by reference and triggers no refresh, so a later
        // appendVideoDetails adds to that same list.
        AlbumVideoList = albums;
    }

    /**
     * Adds each entry's play id to mDownloadedVideos; ids already there stay, because the set is
     * not cleared here, and a null list only replaces the stored reference.
     */
    public void setDownLoadList(List<VideoDownload> list) {
        this.mDownloadList = list;
        if (mDownloadList != null) {
            for (int i = 0; i < mDownloadList.size(); i++) {
                VideoDownload v = mDownloadList.get(i);
                mDownloadedVideos.add(v.getPlayId());
            }
        }
    }

    /**
     * 追加要显示的所有视频详细信息(当每次展开某个视频集数时候都需要把该专辑所有视频详细信息填充进来)
     */
    public void appendVideoDetails(List<AlbumVideoWrapper> vd) {
        // AlbumVideoList must already hold a mutable list, and a null one throws
        // NullPointerException; no refresh is triggered here.
        AlbumVideoList.addAll(vd);
    }

    /**
     * 获取所有显示的视频集数列表
     */
    public List<AlbumVideoWrapper> getVideoDetails() {
        return AlbumVideoList;
    }

    /**
     * 设置所有显示的视频集数列表
     */
    public void setVideoDetails(List<AlbumVideoWrapper> vd) {
        AlbumVideoList = vd;
        notifyDataSetChanged();
    }

    /**
     * 获取专辑视频资源的数量(以初始化的为准)
     */
    public int getAlbumCount() {
        // Same value as getCount: zero until a list has been set.
        int videoCount = AlbumVideoList == null ? 0 : AlbumVideoList.size();
        return videoCount;
    }

    /**
     * 获取相关视频资源的数量(以当前的为准)
     */
    private int getRelativeCount() {
        // Zero when there are no related videos, otherwise one more than their number; for
        // example, 5 related videos give 6.
        return mVideoList == null ? 0 : mVideoList.size() + 1;
    }

    @Override
    public int getCount() {
        int videoCount = AlbumVideoList == null ? 0 : AlbumVideoList
                .size();
        return videoCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the episode entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置剧集“下载”图片可见
     */
    public void setDownload(boolean b) {
        isDownload = b;
    }

    /**
     * 设置剧集是否需收费
     */
    public void setFee(boolean b) {
        isFee = b;
    }

    public boolean isDownload() {

        return isDownload;
    }

    public boolean isFee() {

        return isFee;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButtonHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle; the holder stored as
            // its tag lets reused views skip findViewById.
            convertView = inflater.inflate(R.layout.play_series_item,
                    null);
            holder = new ButtonHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.button_series);

            holder.downloadButton = (ImageButton) convertView
                    .findViewById(R.id.button_download);
            holder.downloadContainer = (ViewGroup) convertView
                    .findViewById(R.id.relalay_btn_download);
            convertView.setTag(holder);
        } else {
            holder = (ButtonHolder) convertView.getTag();
        }

        // Each bound row is first reset to the clickable gray default, so a reused view does not
        // carry over the disabled red state of the current episode.
        holder.downloadContainer
                .setBackgroundResource(R.color.transparent_color);
        holder.textView.setClickable(true);
        holder.textView.setEnabled(true);
        holder.textView.setTextColor(parent.getContext().getResources()
                .getColor(R.color.gray3_color));
        if (isShortTile) {
            // For example, position 0 reads 第1集 and position 4 reads 第5集.
            holder.textView.setText(String.format("第%s集", position + 1));
        } else {
            holder.textView.setText(AlbumVideoList.get(position).getMap().getTv_name());
        }
        AlbumVideo albumInfo = AlbumVideoList.get(position).getMap();
        mSid = albumInfo.getPlay_list_id();
        // The current episode is disabled and turned red so it cannot be picked again.
        if (albumInfo.getVid() == currentPlayId) {
            holder.textView.setClickable(false);
            holder.textView.setEnabled(false);
            holder.textView.setTextColor(parent.getContext().getResources()
                    .getColor(R.color.tab_red));
        }
        // The icon is hidden when downloads are off or the album is paid; otherwise it is shown,
        // and it is disabled with the downloaded image when the vid is already in
        // mDownloadedVideos.
        if (isDownload) {
            if (isFee) {
                holder.downloadButton.setVisibility(View.INVISIBLE);
                holder.downloadContainer.setVisibility(View.GONE);
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadContainer.setVisibility(View.VISIBLE);
                if (mDownloadedVideos.contains(albumInfo.getVid())) {
                    holder.downloadButton
                            .setImageResource(R.drawable.player_icon_downloaded);
                    holder.downloadButton.setClickable(false);
                    holder.downloadButton.setEnabled(false);
                    holder.downloadContainer.setClickable(false);
                } else {
                    holder.downloadButton
                            .setImageResource(R.drawable.player_icon_download);
                    holder.downloadButton.setClickable(true);
                    holder.downloadButton.setEnabled(true);
                    holder.downloadContainer.setClickable(true);
                }
            }
        } else {
            holder.downloadContainer.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.INVISIBLE);
        }

        // New listeners are attached on every bind so that they carry this row's position and
        // episode, not those of the view's earlier use.
        holder.textView.setOnClickListener(new SeriesItemClickListener(this, parent, convertView, position, albumInfo));

        holder.textView.setBackgroundResource(R.drawable.series_item_select_bg);
        holder.downloadButton.setBackgroundResource(R.drawable.series_item_select_bg);
        holder.downloadButton.setOnClickListener(new SeriesDownloadClickListener(this, position));

        return convertView;
    }

    /**
     * Records a user behaviour event stamped with the current time in milliseconds as a decimal
     * string; the remaining arguments are fixed.
     */
    public void seriesRecordForDM(String activityCode, String action, String baseInfo) {
        String actionTime = System.currentTimeMillis() + "";
        Statistics.startRecord_userBehavior(mContext, activityCode,
                action, actionTime, "", "1",
                baseInfo, "1");
    }

    /**
     * Three checks run in order, and each shows a toast and stops on failure: missing episode
     * data, a blank download URL, then a full preload queue. Only when all pass is the episode
     * filled in and queued. The position must be a valid index.
     */
    public void clickDownloadButton(ImageButton v, int position) {
        AlbumVideo albumInfo = AlbumVideoList.get(position).getMap();
        if (albumInfo == null) {
            ToastTools.getToast(mContext,
                    mContext.getString(R.string.preload_msg_failure)).show();
            return;
        }
        final String downloadUrl = albumInfo.getDownloadurl();
        boolean available = downloadUrl != null
                && !"".equals(downloadUrl.trim());
        if (!available) {
            ToastTools.getToast(
                    mContext,
                    mContext.getResources().getString(
                            R.string.preload_cannot_now)).show();
            return;
        }
        if (TaskManager.getInstance("preload").isFull()) {
            ToastTools.getToast(
                    mContext,
                    mContext.getString(R.string.preload_msg_count_reach_maxvalue))
                    .show();
            return;
        }
        // 初始化albumInfo信息
        albumInfo.setCid(categoryId);
        albumInfo.setAlbumPicUrl(albumPicUrl);
        albumInfo.setSubject_name(albumTitle);
        albumInfo.setTotalCount(albumCount);
        // The episode order is passed to the converter as a separate argument.
        int ivideo_order = albumInfo.getVideo_order();
        VideoDownload vd = VideoDownloadAccess.convertAlbumVideoToDownload(
                mContext, albumInfo, ivideo_order);
        vd.setDownloadType(downloadType);
        // Built lazily with the callback made in the constructor, so every later tap reuses one
        // wrapper.
        if (getUnicomDownloadWrapper() == null) {
            unicomDownloadWrapper = new UnicomDownloadWrapper(mContext,
                    callBack);
        }
        // The list position goes along with the download record.
        unicomDownloadWrapper.addTask(vd, position);
        // 发送动作记录
        ActionLogUtil.sendMediaPlayLog(9012,
                mIsHardwardPlayerType ? "1" : "0", albumInfo.getVid() + "",
                null);
    }

    /**
     * 获取当前视频的位置
     */
    public int indexOfCurrentVideo() {
        // Linear scan that returns the first index whose vid equals currentPlayId, or -1 when the
        // list is null, empty or has no match.
        int ret = -1;

        if (null == AlbumVideoList || 0 == AlbumVideoList.size()) {
            return ret;
        }

        int size = AlbumVideoList.size();
        for (int i = 0; i < size; i++) {
            if (AlbumVideoList.get(i).getMap().getVid() == currentPlayId) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * 是否是剧集的position
     */

    public boolean isSeriesPosition(int position) {
        // True for every position below the episode count, negative ones included.
        return position < getAlbumCount();
    }

    /**
     * 获取当前position相对应的listview的position
     */
    public int getRelativeRealPosition(int position) {
        // Maps a position after the episodes to an index in the related videos, clamped to that
        // list. For example, with 10 episodes and 5 related videos, position 12 gives 12+6-1-10=7,
        // which clamps to 4, and any negative result gives 0.
        int relativeIndex = position;
        relativeIndex = relativeIndex + getRelativeCount() - 1 - getCount();
        int realSize = mVideoList == null ? 0 : mVideoList.size();
        if (relativeIndex < 0)
            return 0;
        if (relativeIndex >= realSize)
            return realSize - 1;
        return relativeIndex;
    }

    public void setDownloadType(int download_type) {
        this.downloadType = download_type;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setAlbumPicUrl(String albumPicUrl) {
        this.albumPicUrl = albumPicUrl;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Each time a DataSetObserver registers, for example when the adapter is set on a list view,
     * this adapter is also added to EventCenter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

        super.registerDataSetObserver(observer);
        this.registerVideoDownloadDBObservable(this);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

        super.unregisterDataSetObserver(observer);
    }

    /**
     * 注册观察者,关注下载数据库变化
     */
    public void registerVideoDownloadDBObservable(Observer observer) {
        Boolean.valueOf("addObserver observer is null: " + observer == null);
        // The adapter passes itself here so that update receives download database notices.
        EventCenter.getInstance().addObserver(observer);
    }

    /**
     * 解除注册观察者,关注下载数据库变化
     */
    public void unregisterVideoDownloadDBObservable(Observer observer) {
        Boolean.valueOf("deleteObserver observer is null: " + observer == null);
        EventCenter.getInstance().deleteObserver(observer);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notices from other observables, and payloads that are not a KeyValueEntry, are ignored.
        if (observable != null && observable instanceof EventCenter) {
            if (data != null && data instanceof KeyValueEntry) {
                KeyValueEntry dbChangeInfo = (KeyValueEntry) data;
                // Notices keyed with this class's name are skipped.
                if (PlaySeriesAdapter.class.getName().equals(
                        dbChangeInfo.getKey())) {
                    // 可不处理
                    return;
                }
                // The value is the vid and the note is the action. A refresh runs only when the
                // set really changes, so repeated add or delete notices for one vid cause no
                // redraw.
                Long vid = dbChangeInfo.getValue();
                String action = dbChangeInfo.getNote();
                if ("add".equals(action)) {
                    if (!mDownloadedVideos.contains(vid)) {
                        mDownloadedVideos.add(vid);
                        notifyDataSetChanged();
                    }
                } else if ("delete".equals(action)) {
                    if (mDownloadedVideos.contains(vid)) {
                        mDownloadedVideos.remove(vid);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
