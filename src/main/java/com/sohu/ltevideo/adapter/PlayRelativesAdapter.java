/*
 * Shows a series' episodes as list rows, each with an episode button and, when downloading is
 * enabled and the content is not fee-based, a download button. setVideoDetails supplies the
 * episodes, setCurrentPlayId marks the playing one, and setDownLoadList seeds the set of play ids
 * already downloaded. That set is kept current through EventCenter: registering a DataSetObserver
 * also subscribes the adapter, and update adds or removes ids on "add" and "delete" events and
 * then redraws. Download clicks go through clickDownloadButton, which passes a VideoDownload to an
 * UnicomDownloadWrapper that is created on first use.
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
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.db.KeyValueEntry;
import com.sohu.common.db.EventCenter;
import com.sohu.common.task2.TaskManager;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.freenet.UnicomDownloadWrapper;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class PlayRelativesAdapter extends BaseAdapter implements Observer {

	private static final String TAG = "PlayRelativesAdapter";

	final Context mContext;

	/**
	 * Static, so it is shared by every instance; here it only chooses the "1" or "0" argument of
	 * the play log sent on download.
	 */
	public static boolean mIsHardwardPlayerType = false;

	public static boolean mIsManualChangeRelationSeries = false;

	/**
	 * Compared to each video's vid as a decimal string; e.g. 123 matches vid "123" but not "0123".
	 */
	private long currentPlayId;

	private ArrayList<SearchVideo> mVideoList;

	private final LayoutInflater inflater;

	private List<VideoDownload> mDownloadList;

	/**
	 * Play ids of downloaded videos, filled by setDownLoadList and update and read by
	 * isDownloadedVid; setDownLoadList only adds, so ids from an earlier list stay.
	 */
	final Set<Long> mDownloadedVideos = new HashSet<Long>();

	private boolean isDownload = false;
	private boolean isFee = false;

	private boolean isShortTile;

	/**
	 * Set by the constructor, setDownloadType or direct access, and copied onto each VideoDownload
	 * built in clickDownloadButton.
	 */
	public int downloadType = 1;
	
	
	private UnicomDownloadWrapper unicomDownloadWrapper;
	
	/**
	 * Saves and queues the download that addTask passes on, then marks that video as downloaded
	 * and redraws.
	 */
	private final UnicomDownloadWrapper.UnicomDownloadCallBack callBack = new RelativeDownloadCallback(this);

	public PlayRelativesAdapter(final Context context, int downloadType) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		this.downloadType = downloadType;
	}

	@Override
	public int getCount() {
		return mVideoList == null ? 0 : mVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the SearchVideo; the videos themselves
		// come from getVideoDetails.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setCurrentPlayId(long currentPlayId) {
		this.currentPlayId = currentPlayId;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final ButtonViewHolder holder;
		final View rowView;
		// Reusing a row relies on every row built here carrying a ButtonViewHolder tag.
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.play_series_item, null);
			holder = new ButtonViewHolder();
			holder.seriesButton = (TextView) rowView
					.findViewById(R.id.button_series);
			holder.downloadButton = (ImageButton) rowView
					.findViewById(R.id.button_download);
			holder.container = (ViewGroup) rowView
					.findViewById(R.id.relalay_btn_download);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (ButtonViewHolder) convertView.getTag();
		}
		// Every visual property is reset before the per-row checks because recycled rows keep the
		// state of the episode they last showed, such as the disabled red look.
		holder.container.setBackgroundResource(R.color.transparent_color);
		holder.seriesButton.setClickable(true);
		holder.seriesButton.setEnabled(true);
		holder.seriesButton.setTextColor(parent.getContext().getResources()
				.getColor(R.color.gray3_color));
		
		
		// Short titles show a 1-based episode number built from the position, e.g. position 0
		// reads as episode 1; otherwise the video's tv name is shown.
		if(isShortTile)
		{
			holder.seriesButton
			.setText(String.format("第%s集", (position + 1)));
		}
		else
		{
			holder.seriesButton
			.setText(mVideoList.get(position).getTv_name());
		}
		
		final SearchVideo video = mVideoList.get(position);

		// The playing episode's button is disabled, so it cannot be clicked again.
		if (String.valueOf(currentPlayId).equals(video.getVid())) {
			holder.seriesButton.setClickable(false);
			holder.seriesButton.setEnabled(false);
			holder.seriesButton.setTextColor(parent.getContext()
					.getResources().getColor(R.color.tab_red));
		}

		if (isDownload){
			if(isFee){
				holder.downloadButton.setVisibility(View.INVISIBLE);
				holder.container.setVisibility(View.GONE);
			}else{
				// A video already in the downloaded set gets the downloaded icon, and both its
				// button and container stop taking clicks.
				if (isDownloadedVid(video.getVid())) {
					holder.downloadButton
							.setImageResource(R.drawable.player_icon_downloaded);
					holder.downloadButton.setClickable(false);
					holder.downloadButton.setEnabled(false);
					holder.container.setClickable(false);
				} else {
					holder.downloadButton
							.setImageResource(R.drawable.player_icon_download);
					holder.downloadButton.setClickable(true);
					holder.downloadButton.setEnabled(true);
					holder.container.setClickable(true);
				}
			}
		} else {
			holder.container.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.INVISIBLE);
		}

		// These two lines set the final visibility in all three cases, replacing what was set
		// above: the download controls show only when isDownload is true and isFee is false.
		holder.container.setVisibility(isDownload && !isFee ? View.VISIBLE : View.GONE);
		holder.downloadButton.setVisibility(isDownload && !isFee ? View.VISIBLE : View.INVISIBLE);
		
		// A new listener is bound on every call, so a recycled row always reports its current
		// position.
		holder.seriesButton.setOnClickListener(new RelativeItemClickListener(this, parent, rowView, position));
		

		holder.seriesButton
				.setBackgroundResource(R.drawable.series_item_select_bg);
		holder.downloadButton
				.setBackgroundResource(R.drawable.series_item_select_bg);

		holder.downloadButton.setOnClickListener(new RelativeDownloadClickListener(this,position));
		return rowView;
	}

	/**
	 * 获取当前播放视频的Index
	 */
	public int indexOfCurrentVideo() {
		// Linear search with the same string comparison as getView; returns -1 when there is no
		// list, the list is empty or nothing matches.
		if (mVideoList != null && mVideoList.size() != 0) {
			int len = mVideoList.size();
			for (int i = 0; i < len; i++) {
				if (String.valueOf(currentPlayId).equals(
						mVideoList.get(i).getVid())) {
					return i;
				}
			}
		}
		return -1;
	}

	private boolean isDownloadedVid(String vid) {
		// Each stored id is converted to a string to compare with vid, so the check walks the
		// whole set instead of using contains.
		for (Long id : mDownloadedVideos) {
			if (String.valueOf(id).equals(vid)) {
				return true;
			}
		}
		return false;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
	public void setFee(boolean isFee){
		this.isFee = isFee;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);

		// Subscribing here links download-state updates to attaching the list; the base unregister
		// below does not undo it, so unsubscribing needs an explicit
		// unregisterVideoDownloadDBObservable call.
		registerVideoDownloadDBObservable(this);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
	}

	public void clickDownloadButton(final ImageButton btnDownload, int position) {
		// Shows a toast when the video is null, when its download url is null or blank, or when
		// the preload TaskManager is full; otherwise it converts the video with its play order and
		// type and hands it, with the row position, to the wrapper.
		SearchVideo video = mVideoList.get(position);
		String downloadUrl = video == null ? null : video.getDownloadurl();
		if (video == null) {
			ToastTools.getToast(mContext,
					mContext.getString(R.string.preload_msg_failure)).show();
		} else if (downloadUrl == null || "".equals(downloadUrl.trim())) {
			ToastTools.getToast(mContext,
					mContext.getResources().getString(R.string.preload_cannot_now))
					.show();
		} else {
			if (!TaskManager.getInstance("preload").isFull()) {
				VideoDownload downloadVideo = VideoDownloadAccess
						.convertSearchVideoToDownload(mContext, video, video.getTv_play_order());
				downloadVideo.setDownloadType(downloadType);
				StringBuilder sb = new StringBuilder();
				sb.append("downloadType=").append(downloadType);
				// The wrapper is built on the first download and then reused, always with
				// callBack.
				if(getUnicomDownloadWrapper()==null)
				{
					unicomDownloadWrapper= new UnicomDownloadWrapper(mContext, callBack);
				}
				unicomDownloadWrapper.addTask(downloadVideo, position);
				ActionLogUtil.sendMediaPlayLog(
						9012,
						mIsHardwardPlayerType ? "1" : "0",
						String.valueOf(video.getVid()), null);
			} else {
				ToastTools.getToast(mContext,
						mContext.getString(R.string.preload_msg_count_reach_maxvalue))
						.show();
			}
		}
	}

	public void seriesRecordForDM(String page_id, String play_id, String event_id) {
		String dmTime = String.valueOf(System.currentTimeMillis());
		Statistics.startRecord_userBehavior(mContext, page_id, play_id, dmTime,
				"", "1", event_id, "1");
	}

	public void registerVideoDownloadDBObservable(Observer observer) {
		Boolean.valueOf("addObserver observer is null: " + observer == null);
		
		EventCenter.getInstance().addObserver(observer);
	}

	public void unregisterVideoDownloadDBObservable(Observer observer) {
		Boolean.valueOf("deleteObserver observer is null: " + observer == null);
		
		EventCenter.getInstance().deleteObserver(observer);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only KeyValueEntry events coming from EventCenter are handled; anything else is ignored.
		if (observable == null
				|| !(observable instanceof EventCenter)
				 || data == null
				|| !(data instanceof KeyValueEntry))
		{
			return;
		}

		KeyValueEntry entry = (KeyValueEntry) data;
		// ignore events posted by this adapter itself
		if (PlayRelativesAdapter.class.getName().equals(entry.getKey()))
		{
			return;
		}

		// The value is the play id as a Long, the set's element type, so contains and remove match
		// it.
		Long playId = entry.getValue();
		String operate = entry.getNote();


		// The view is redrawn only when the set actually changed; notes other than "add" and
		// "delete" are ignored.
		if ("add".equals(operate)) {

			if (!mDownloadedVideos.contains(playId)) {
				mDownloadedVideos.add(playId);
				notifyDataSetChanged();
			}

		} else if ("delete".equals(operate)) {

			if (mDownloadedVideos.contains(playId)) {
				mDownloadedVideos.remove(playId);
				notifyDataSetChanged();
			}
		}
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setVideoDetails(final List<SearchVideo> videos) {
		// Copies the given list, so later changes by the caller do not reach the adapter; a null
		// argument makes the ArrayList constructor throw.
		mVideoList = new ArrayList<SearchVideo>(videos);
		notifyDataSetChanged();
	}

	public void appendVideoDetails(final List<SearchVideo> videos) {
		// Appends to the existing copy without notifyDataSetChanged, so rows change only on the
		// next redraw; setVideoDetails must have run first.
		mVideoList.addAll(videos);
	}

	public List<SearchVideo> getVideoDetails() {
		return mVideoList;
	}

	public boolean isFee(){
		return isFee;
	}

	public void setShortTile(boolean isShortTile) {
		this.isShortTile = isShortTile;
	}

	public void setDownLoadList(List<VideoDownload> downList) {
		mDownloadList = downList;
		if(mDownloadList != null)
		{
			// Adds each download's play id to mDownloadedVideos; no redraw is triggered here.
			for(int i = 0; i < mDownloadList.size(); i++)
			{
				VideoDownload loadObject = mDownloadList.get(i);
				mDownloadedVideos.add(loadObject.getPlayId());
			}
		}
		
	}
	
	public UnicomDownloadWrapper getUnicomDownloadWrapper()
	{
		return unicomDownloadWrapper;
	}
	
	/**
	 * 设置下载内容的类型
	 */
	public void setDownloadType(int downloadType){
		this.downloadType = downloadType;
	}
	
	/**
	 * 获取下载内容的类型
	 */
	public int getDownloadType(){
		return downloadType;
	}
}
