/*
 * Shows the download page's DownloadItems and acts on them. updateAbsVideoDownload replaces the
 * items and lets each one re-key its entry in checkMap, with the new count reported through
 * CheckedItemResolveCallback; selectAll, unSelectAll and the row checkboxes also keep checkMap,
 * keyed by item title. getView asks each item which parts to show and wires row, start/pause, play
 * and checkbox listeners that get this adapter and the item. Playing goes through onPlayVideo,
 * which checks the card before running a callback. The play methods then query the download's
 * record by play id through VideoDownloadAccess, handing the play data to a listener. onRestarTask
 * moves a download whose folder is gone.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayPreloadingDataUtil;
import com.sohu.app.play.UrlType;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.task.TaskState;
import com.sohu.ltevideo.OnPreloadDataListener;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.VideoDownloadListener;
import com.sohu.ltevideo.download.DownloadManager;
import com.sohu.ltevideo.download.model.DownloadItem;
import com.sohu.ltevideo.download.model.DownloadSnapshot;
import com.sohu.ltevideo.download.model.ResolveCallback;
import com.sohu.ltevideo.download.model.UploadAlbumItem;
import com.sohu.ltevideo.widget.VideoStorageSwitchDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存列表适配器：未完成的下载逐个列出，已完成的按专辑归组（download2.DownloadManager 提供的
 * DownloadItem 列表）。编辑状态下可多选删除，选中项按标题记录。
 */
public class NewPreloadingAdapter extends CommonAdapter {

	/** 边下边播至少需要已下载的字节数 */
	private static final long MIN_PLAYABLE_SIZE = 1048576L;

	final Context mContext;
	final VideoDownloadListener callBack;
	private final OnPreloadDataListener preloadDataListener;
	private final LayoutInflater mInflater;
	/**
	 * Edit mode: checkboxes are shown and their checked state is drawn.
	 */
	boolean showPreloadEdit = false;

	/**
	 * The loops below skip null entries.
	 */
	private final List<DownloadItem> items = new ArrayList<DownloadItem>();
	/**
	 * Checked items by title, as AlbumCheckClickListener keys them.
	 */
	private final Map<String, DownloadSnapshot> checkMap = new HashMap<String, DownloadSnapshot>();
	/**
	 * One instance, given to every resolve call in updateAbsVideoDownload.
	 */
	private final ResolveCallback resolveCallback = new CheckedItemResolveCallback(this);

	public NewPreloadingAdapter(Context context, VideoDownloadListener callBack,
			OnPreloadDataListener preloadDataListener) {
		this.mContext = context;
		this.callBack = callBack;
		this.preloadDataListener = preloadDataListener;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the items shown. An item that changed kind (a download that finished and joined its
	 * album) updates its entry in the checked map.
	 */
	public void updateAbsVideoDownload(List<DownloadItem> list) {
		// No redraw here; the caller's next notifyDataSetChanged shows the new items.
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		for (DownloadItem item : items) {
			if (item != null) {
				item.resolve(checkMap, resolveCallback);
			}
		}
	}

	public Map<String, DownloadSnapshot> getCheckMap() {
		return checkMap;
	}

	public void clearCheckMap() {
		checkMap.clear();
	}

	/**
	 * Compares counts: with 5 items all checked it is false, but if two items share a title they
	 * share one key, so the map holds 4 and this stays true.
	 */
	public boolean canSelectAll() {
		return items.size() != checkMap.size();
	}

	public void selectAll() {
		checkMap.clear();
		for (DownloadItem item : items) {
			// Items without a title are left unchecked; a repeated title overwrites the earlier
			// snapshot.
			if (item != null && item.getTitle() != null) {
				checkMap.put(item.getTitle(), snapshotOf(item));
			}
		}
		notifyDataSetChanged();
		// callBack is used without a null check, so the constructor needs a non-null one.
		callBack.onCheckStateChanged(checkMap.size());
	}

	public void unSelectAll() {
		checkMap.clear();
		notifyDataSetChanged();
		callBack.onCheckStateChanged(0);
	}

	public void setShowPreloadEdit(boolean showPreloadEdit) {
		this.showPreloadEdit = showPreloadEdit;
		notifyDataSetChanged();
	}

	/**
	 * Downloads not finished yet (one item each).
	 */
	public int getUnFinishedCount() {
		int count = 0;
		for (DownloadItem item : items) {
			// Counts every non-null item whose state is not FINISHED, failed and paused ones
			// included.
			if (item != null && item.getState() != TaskState.FINISHED) {
				count++;
			}
		}
		return count;
	}

	private static DownloadSnapshot snapshotOf(DownloadItem item) {
		return new DownloadSnapshot(item.getPlayIds(), item.getFilePaths(), item.getKeys());
	}

	/**
	 * The first download stands for the item; null for a missing or empty list.
	 */
	private static VideoDownload firstDownload(DownloadItem item) {
		List<VideoDownload> downloads = item.getDownloads();
		return (downloads == null || downloads.isEmpty()) ? null : downloads.get(0);
	}

	/**
	 * The item's priority decides: an album opens its list, a finished video plays, a running
	 * download pauses, and a paused, waiting or failed one is started again through the page.
	 */
	final void resolveClickCode(DownloadItem item, int action) {
		VideoDownload download = firstDownload(item);
		// Action codes: 1 album list, 2 play, 4 pause, 5 restart through the page; any other code,
		// 3 included, does nothing. Cases 2, 4 and 5 need the first download; case 2 passes a null
		// one on, and onPlayVideo then returns.
		switch (action) {
		case 1:
			if (preloadDataListener != null) {
				preloadDataListener.onPreloadData(item);
			}
			break;
		case 2:
			onPlayVideo(download, new PreloadedVideoCallback(this));
			break;
		case 4:
			if (download != null) {
				DownloadManager.getInstance().stopDownload(download);
			}
			break;
		case 5:
			if (download != null) {
				callBack.onVideoDownload(download);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Needs the card mounted; the callback then gets the download.
	 */
	private void onPlayVideo(DownloadTaskInfo download, DownloadTaskCallback callback) {
		if (download == null) {
			return;
		}
		// External storage must be MEDIA_MOUNTED; otherwise a toast is shown and the callback is
		// not run.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			ToastTools.getToast(mContext, mContext.getString(R.string.preload_msg_sdcard_unavailable)).show();
			return;
		}
		callback.onTaskChanged(download);
	}

	private static PlayData buildPlayData(VideoDownload download) {
		PlayData playData = new PlayData("1000040001");
		playData.setCid(download.getCategoryId());
		playData.setSid(download.getSubjectId());
		playData.setVid(download.getPlayId());
		// The local file: saveDir /sdcard/video and file name 12.mp4 give /sdcard/video/12.mp4.
		playData.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED,
				download.getSaveDir() + File.separator + download.getSaveFileName());
		playData.setVideoTitle(download.getVdTitle());
		playData.setPicPath(download.getVdPicUrl());
		// Starts where the video was last left, from the stored played time.
		playData.setStartTime(download.getPlayedTime());
		playData.setDuration(String.valueOf(download.getTimeLength()));
		playData.setVideoOrder(download.getJi());
		return playData;
	}

	/**
	 * Plays a finished download from its clip folder, from where it was left.
	 */
	public void playPreloadedVideo(VideoDownload download) {
		// The clips sit in a hidden folder named after the file: /sdcard/video/.12.mp4 for the
		// example above.
		File folder = new File(download.getSaveDir(), "." + download.getSaveFileName());
		if (!folder.exists()) {
			ToastTools.getToast(mContext, mContext.getString(R.string.file_not_exist)).show();
			return;
		}
		// Clears earlier watch-while-downloading state before a finished video plays.
		PlayPreloadingDataUtil.resetPreLoadingData();
		VideoDownloadAccess.getCursorByPlayedId(String.valueOf(download.getPlayId()),
				new PlayClipsLaunchListener(this, buildPlayData(download), download));
	}

	/**
	 * Watch while downloading: needs 1 MB on disk and the clip list; the player may then go up to
	 * the downloaded share (PlayPreloadingDataUtil, which the page keeps in step).
	 */
	public void playPreloadingVideo(long speed, int progress, VideoDownload download) {
		// The speed argument is what is compared with MIN_PLAYABLE_SIZE (1048576, 1 MB): 524288 is
		// refused and 2097152 passes, if clip names and durations are both present.
		if (speed < MIN_PLAYABLE_SIZE || download.getClips_FileNames() == null
				|| download.getClips_Durations() == null) {
			ToastTools.getToast(mContext, mContext.getString(R.string.preload_msg_not_finish)).show();
			return;
		}
		// Old state is cleared first; the fields after it describe this video, and canPlay is set
		// only once the rest is in place.
		PlayPreloadingDataUtil.resetPreLoadingData();
		PlayPreloadingDataUtil.isFromPreloading = true;
		PlayPreloadingDataUtil.clickedVideo = download.getSaveDir() + File.separator + download.getSaveFileName();
		PlayPreloadingDataUtil.currentFileTimeLength = download.getTimeLength();
		PlayPreloadingDataUtil.calculateCurrentMaxPlayPosition(progress);
		PlayPreloadingDataUtil.canPlay = true;
		VideoDownloadAccess.getCursorByPlayedId(String.valueOf(download.getPlayId()),
				new ResumePlayClipsListener(this, buildPlayData(download), download));
	}

	/**
	 * Starts a download again. When its save folder is gone (card removed, folder deleted) it
	 * starts over in another folder: the one picked in the storage dialog when there is more than
	 * one volume, else the default one. The callback runs once the task may be queued.
	 */
	public void onRestarTask(VideoDownload download, SimpleCallback callback) {
		if (download == null) {
			return;
		}
		// An existing folder needs nothing changed: the task may be queued at once.
		if (new File(download.getSaveDir()).exists()) {
			callback.onComplete();
			return;
		}
		// The old folder and progress are kept before anything changes and passed to the listener
		// of either branch.
		String saveDir = download.getSaveDir();
		long beginning = download.getDownloadBeginning();
		long downloadedSize = download.getDownloadedSize();
		StoragePathHelper helper = StoragePathHelper.getInstance(mContext);
		// With more than one volume the user picks one in the dialog, whose listener gets the old
		// values and the callback.
		if (helper.getStorageVolumes(mContext, false).size() > 1) {
			VideoStorageSwitchDialog.show(mContext, VideoStorageSwitchDialog.TYPE_CACHE_FAILE,
					new StoragePathChooseListener(this, download, helper, saveDir, beginning, downloadedSize, callback));
		} else {
			// With a single volume: default folder, progress back to 0 so the file starts over,
			// then the record is saved.
			download.setSaveDir(helper.getDefaultDir(mContext));
			download.setDownloadBeginning(0);
			download.setDownloadedSize(0);
			VideoDownloadAccess.addOrUpdateVideoDownload(download,
					new DownloadDirCheckListener(this, download, saveDir, beginning, downloadedSize, callback));
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static void show(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * What a row shows is asked from its item (isStateSupported): 1 progress or duration text,
	 * 2 album count, 3 album frame, 4 progress bar, 6 start/pause button, 7 play button.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadTaskViewHolder vh;
		ImageButton statusButton;
		TextView stateView;
		// Views are looked up once on inflation and kept in the holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.preloading_listview_item, null);
			vh = new DownloadTaskViewHolder();
			vh.nameText = (TextView) convertView.findViewById(R.id.textView_name);
			vh.sizeText = (TextView) convertView.findViewById(R.id.textView_size);
			vh.speedText = (TextView) convertView.findViewById(R.id.preloading_time_text);
			vh.iconAction = (ImageView) convertView.findViewById(R.id.preloading_time_pic);
			vh.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progressBar_preload);
			vh.iconLeft = (ImageView) convertView.findViewById(R.id.preloading_pic);
			vh.iconRight = (ImageView) convertView.findViewById(R.id.play_pic);
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_preload);
			vh.topDivider = convertView.findViewById(R.id.preloading_listview_item_layout);
			vh.bottomDivider = convertView.findViewById(R.id.preloading_item);
			vh.dividerView = convertView.findViewById(R.id.preload_task_status_area);
			vh.stateText = (TextView) convertView.findViewById(R.id.preloading_album_count_text);
			vh.iconStatus = (ImageView) convertView.findViewById(R.id.preloading_album_pic);
			convertView.setTag(vh);
		} else {
			vh = (DownloadTaskViewHolder) convertView.getTag();
		}
		// These two are not in the holder, so they are found on every bind.
		statusButton = (ImageButton) convertView.findViewById(R.id.imageButton_status_img);
		stateView = (TextView) convertView.findViewById(R.id.textView_state);

		DownloadItem item = items.get(position);
		VideoDownload download = firstDownload(item);
		boolean finished = item.getState() == TaskState.FINISHED;
		String title = item.getTitle();

		// An UploadAlbumItem shows a fixed title instead of its own.
		vh.nameText.setText(item instanceof UploadAlbumItem ? mContext.getString(R.string.uploadtitle) : title);
		vh.sizeText.setText(item.getSizeText());

		int progress = 0;
		// Percent of the whole file, in long arithmetic: 30 MB downloaded after a 20 MB beginning,
		// of 200 MB, gives 25. Finished items and a total of 0 keep 0, so nothing divides by 0.
		if (!finished && download != null && download.getTotalFileSize() > 0) {
			progress = (int) ((download.getDownloadedSize() + download.getDownloadBeginning()) * 100
					/ download.getTotalFileSize());
		}
		boolean showText = item.isStateSupported("1");
		show(vh.dividerView, showText);
		show(vh.speedText, showText);
		// Finished rows show the total duration, others the percent, such as "25%".
		vh.speedText.setText(finished ? item.getTotalDuration() : progress + "%");

		show(vh.stateText, item.isStateSupported("2"));
		vh.stateText.setText(String.valueOf(item.getCount()));
		show(vh.iconStatus, item.isStateSupported("3"));

		show(vh.progressBar, item.isStateSupported("4"));
		// The text and progress are set even when their views are hidden.
		vh.progressBar.setProgress(progress);

		show(statusButton, item.isStateSupported("6"));
		// Pause icon while downloading, play icon in any other state.
		statusButton.setImageResource(item.getState() == TaskState.DOWNLOADING ? R.drawable.btn_details_icon_pause
				: R.drawable.btn_details_icon_play);
		statusButton.setOnClickListener(new PreloadItemClickListener(this, null, item));

		boolean failed = item.getState() == TaskState.FAILED;
		// Only a failed item shows the state text.
		show(stateView, failed);
		if (failed) {
			stateView.setText(R.string.preload_msg_failure);
		}

		show(vh.iconRight, item.isStateSupported("7"));
		// The play listener needs a download to act on.
		if (download != null) {
			vh.iconRight.setOnClickListener(new PlayButtonClickListener(this, download, finished));
		}

		show(vh.checkBox, showPreloadEdit);
		// Checked only in edit mode and for a titled item; since titles are the keys, items with
		// the same title check and uncheck together.
		vh.checkBox.setChecked(showPreloadEdit && title != null && checkMap.containsKey(title));
		// The snapshot is taken from the item as it is at bind time.
		vh.checkBox.setOnClickListener(new AlbumCheckClickListener(this, checkMap, snapshotOf(item), title));

		// One listener serves the row area and the picture; it gets the checkbox, while the
		// start/pause listener got null.
		View.OnClickListener rowListener = new PreloadItemClickListener(this, vh.checkBox, item);
		vh.topDivider.setOnClickListener(rowListener);
		vh.iconLeft.setOnClickListener(rowListener);

		// The tag is cleared and the placeholder set so a recycled row drops its old picture;
		// nothing is requested while busy or for a blank url, and loadImage fills it once the list
		// stops.
		vh.iconLeft.setTag(null);
		vh.iconLeft.setImageResource(R.drawable.pic_defaultposter_land);
		String picUrl = item.getPicUrl();
		if (!isBusy() && picUrl != null && !"".equals(picUrl.trim())) {
			initImage(vh.iconLeft, picUrl, 1);
		}
		return convertView;
	}

	/**
	 * The play button: a finished video plays, a running one is watched while it downloads.
	 */
	final void onPlayButton(VideoDownload download, boolean finished) {
		if (finished) {
			onPlayVideo(download, new PreloadedVideoCallback(this));
		} else {
			onPlayVideo(download, new PreloadingProgressCallback(this, download));
		}
	}

	@Override
	public void setIconId() {
		iconId = R.id.preloading_pic;
	}

	@Override
	public void loadImage(ImageView imageView, int position) {
		// Out-of-range positions and null items do nothing.
		if (position >= 0 && position < items.size() && items.get(position) != null) {
			initImage(imageView, items.get(position).getPicUrl(), 1);
		}
	}
}
