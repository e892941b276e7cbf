package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.ointerface.INotifyMonitor;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;
import com.sohu.common.task.DownloadTask2;
import com.sohu.common.task.TaskState;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.FormatUtil;
import com.sohu.ltevideo.BooleanCallback;
import com.sohu.ltevideo.EntityCallback;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.StringPairCallback;
import com.sohu.ltevideo.UploadEntityListener;
import com.sohu.ltevideo.UploadInfoCallback;
import com.sohu.ltevideo.VideoEntityCallback;
import com.sohu.ltevideo.widget.VideoStorageSwitchDialog;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The list of UploadActivity. It shows one of two data sets, chosen by the id of the tab
 * (getShowViewId): the tasks of the "video_upload" queue (local uploads: progress, start/pause)
 * or the videos of the user's video space (play, share, download, modify, delete in an expand
 * panel). In edit mode each row has a checkbox; a tab's check list holds "title separator file
 * path" for tasks and the video id for the video space.
 */
public class UploadAdapter extends CommonAdapter {

	/** The video whose details NewUploadInfoActivity is changing; a saved change is copied in. */
	public static VideoUploadEntity modifiedEntity;

	private static final int TYPE_LOCAL = 0;
	private static final int TYPE_SPACE = 1;

	/** Splits the title from the file path in a local check list entry. */
	public final String separator = "\u0001";

	final Context ctx;
	final UploadTaskControl manager = new UploadTaskControl();
	boolean showMyUploadEdit;
	boolean showVideoSpaceEdit;

	final EntityCallback callback;
	final StringPairCallback adapterDeleteListernner;
	final VideoEntityCallback modifyListenrer;
	final UploadEntityListener playListenrer;
	final UploadInfoCallback adapterDownloadListerner;

	private final LayoutInflater inflater;
	private int showViewId = R.id.video_space_text;
	private ArrayList<DownloadTask2> localList = new ArrayList<DownloadTask2>();
	private final List<VideoUploadEntity> spaceList = new ArrayList<VideoUploadEntity>();
	private final ArrayList<String> localCheckList = new ArrayList<String>();
	private final ArrayList<String> spaceCheckList = new ArrayList<String>();
	private VideoUploadEntity lastExpandedEntity;

	public UploadAdapter(Context ctx, EntityCallback callback, StringPairCallback deleteListener,
			VideoEntityCallback modifyListener, UploadEntityListener playListener,
			UploadInfoCallback downloadListener) {
		this.ctx = ctx;
		this.callback = callback;
		this.adapterDeleteListernner = deleteListener;
		this.modifyListenrer = modifyListener;
		this.playListenrer = playListener;
		this.adapterDownloadListerner = downloadListener;
		this.inflater = LayoutInflater.from(ctx);
		setIconId();
	}

	/**
	 * Starts and stops the uploads of the "video_upload" queue.
	 */
	public static final class UploadTaskControl {
		public final void startUpload(VideoUploadEntity entity, INotifyMonitor monitor) {
			TaskManager.getInstance("video_upload").startTask(entity, monitor);
		}

		public final void stopUpload(String filePath, String stopWay) {
			TaskManager.getInstance("video_upload").stopTask(filePath, stopWay);
		}
	}

	public final int getShowViewId() {
		return showViewId;
	}

	/** R.id.local_upload_text or R.id.video_space_text. */
	public final void setShowViewId(int showViewId) {
		this.showViewId = showViewId;
	}

	private boolean isLocalShown() {
		return showViewId == R.id.local_upload_text;
	}

	/** Turns edit mode (row checkboxes) of the shown tab on or off. */
	public final void setShowEdit(boolean show) {
		if (isLocalShown()) {
			showMyUploadEdit = show;
		} else {
			showVideoSpaceEdit = show;
		}
	}

	/**
	 * Adds videos to the video space: at the top (a video just uploaded) or after the others (a
	 * further page). A video already listed is not added again.
	 */
	public final void addVideoSpaceData(List<VideoUploadEntity> list, boolean addStart) {
		if (list == null) {
			return;
		}
		int index = 0;
		for (VideoUploadEntity entity : list) {
			if (entity == null || indexOfVideo(String.valueOf(entity.getVideoId())) >= 0) {
				continue;
			}
			if (addStart) {
				spaceList.add(index++, entity);
			} else {
				spaceList.add(entity);
			}
		}
	}

	public final void clearVideoSpaceData() {
		spaceList.clear();
		spaceCheckList.clear();
		lastExpandedEntity = null;
		notifyDataSetChanged();
	}

	public final List<VideoUploadEntity> getSpaceList() {
		return spaceList;
	}

	/** The check list of the shown tab. */
	public final ArrayList<String> getCheckList() {
		return isLocalShown() ? localCheckList : spaceCheckList;
	}

	private int indexOfVideo(String videoId) {
		for (int i = 0; i < spaceList.size(); i++) {
			if (String.valueOf(spaceList.get(i).getVideoId()).equals(videoId)) {
				return i;
			}
		}
		return -1;
	}

	/** Removes a deleted video from the video space. */
	public final void remove(String videoId) {
		int index = indexOfVideo(videoId);
		if (index >= 0) {
			spaceList.remove(index);
		}
		spaceCheckList.remove(videoId);
		notifyDataSetChanged();
	}

	/** The rows of the shown tab. */
	public final List<?> getAdapterData() {
		return isLocalShown() ? localList : spaceList;
	}

	/**
	 * The tasks of the upload queue; check list entries of tasks that are gone are dropped.
	 */
	public final void setLocalUploadData(ArrayList<DownloadTask2> list) {
		localList = list == null ? new ArrayList<DownloadTask2>() : list;
		ArrayList<String> keys = new ArrayList<String>();
		for (DownloadTask2 task : localList) {
			keys.add(localKey((VideoUploadEntity) task.getTaskInfo()));
		}
		localCheckList.retainAll(keys);
		if (isLocalShown()) {
			notifyDataSetChanged();
		}
	}

	private String localKey(VideoUploadEntity entity) {
		return entity.getTitle() + separator + entity.getFilePath();
	}

	/** The title as a file name: characters a file system refuses become "_". */
	final String filterFileName(String name) {
		if (name == null || "".equals(name.trim())) {
			return "video";
		}
		return name.trim().replaceAll("[\\\\/:*?\"<>|\\s]", "_");
	}

	final VideoUploadEntity getLastExpandedEntity() {
		return lastExpandedEntity;
	}

	final void setLastExpandedEntity(VideoUploadEntity entity) {
		this.lastExpandedEntity = entity;
	}

	/**
	 * Before a video of the space is downloaded the storage is chosen, if there is a choice.
	 */
	final void beforeTryToPreload(Context context, VideoUploadEntity entity) {
		if (VideoStorageSwitchDialog.canShowVideoCacheDialog(context)) {
			VideoStorageSwitchDialog.show(context, new StoragePathCallback(this, context, entity));
		} else {
			showEditTextDialog(context, entity);
		}
	}

	/**
	 * Storage chosen: the owner checks the network and then asks for the download address.
	 */
	final void showEditTextDialog(Context context, VideoUploadEntity entity) {
		if (callback != null) {
			callback.onEntitySelected(entity);
		}
	}

	/**
	 * Asks for the download address of a video of the space; each part found is handed to the
	 * download listener, callback hears whether the address could be had.
	 */
	public final void requestDownloadUrl(VideoUploadEntity entity, BooleanCallback callback) {
		DataProvider.getInstance().getDataWithContext(ctx,
				URLFactory.getUploadVideoInfoUrl(String.valueOf(entity.getVideoId())),
				new PreloadDataListener(this, entity, callback), 0);
	}

	@Override
	public int getCount() {
		return getAdapterData().size();
	}

	@Override
	public Object getItem(int position) {
		return getAdapterData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isLocalShown() ? TYPE_LOCAL : TYPE_SPACE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.upload_list_item, null);
			holder = new UploadViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.upload_item_check);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.upload_item_thumbnail);
			holder.title = (TextView) convertView.findViewById(R.id.upload_item_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.upload_item_subtitle);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.upload_item_progress);
			holder.status = (TextView) convertView.findViewById(R.id.upload_item_status);
			holder.size = (TextView) convertView.findViewById(R.id.upload_item_size);
			holder.expandButton = (LinearLayout) convertView.findViewById(R.id.upload_item_expand_button);
			holder.moreButton = (ImageView) convertView.findViewById(R.id.upload_item_more);
			holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.upload_item_expand);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.upload_item_share);
			holder.shareButton = (ImageView) convertView.findViewById(R.id.upload_item_share_button);
			holder.editLayout = (LinearLayout) convertView.findViewById(R.id.upload_item_edit);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.upload_item_delete);
			View row = convertView.findViewById(R.id.upload_item_row);
			row.setOnTouchListener(new UploadTouchHighlightListener(this, new SoftReference<View>(row)));
			convertView.setTag(holder);
		} else {
			holder = (UploadViewHolder) convertView.getTag();
		}
		View row = convertView.findViewById(R.id.upload_item_row);
		Object item = getItem(position);
		if (item instanceof DownloadTask2) {
			bindTask(convertView, row, holder, (DownloadTask2) item);
		} else {
			bindVideo(convertView, row, holder, (VideoUploadEntity) item);
		}
		return convertView;
	}

	private void bindTask(View view, View row, UploadViewHolder holder, DownloadTask2 task) {
		VideoUploadEntity entity = (VideoUploadEntity) task.getTaskInfo();
		holder.expandButton.setVisibility(View.GONE);
		holder.expandLayout.setVisibility(View.GONE);
		holder.title.setText(entity.getTitle());
		holder.subtitle.setText(entity.getVideoLength());
		long max = task.getMaxSize();
		long current = task.getCurrentSize();
		int percent = max > 0 ? (int) (current * 100 / max) : 0;
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.progressBar.setProgress(percent);
		holder.size.setText(max > 0 ? FormatUtil.formatFileSize(current) + "/" + FormatUtil.formatFileSize(max) : "");
		TaskState state = task.getTaskState();
		if (state == TaskState.PAUSED) {
			holder.status.setText(R.string.notify_center_content_pause);
		} else if (state == TaskState.FAILED) {
			holder.status.setText(R.string.notify_center_content_failed);
		} else if (state == TaskState.FINISHED) {
			holder.status.setText(R.string.notify_center_content_finish);
		} else {
			holder.status.setText(percent + "%");
		}
		String key = localKey(entity);
		holder.checkBox.setVisibility(showMyUploadEdit ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(localCheckList.contains(key));
		holder.checkBox.setOnClickListener(new SelectPathCheckListener(this, localCheckList, key));
		row.setOnClickListener(new UploadTaskClickListener(this, holder, task, entity));
		holder.thumbnail.setTag(null);
		holder.thumbnail.setImageDrawable(null);
		if (!isBusy()) {
			loadThumbnail(holder.thumbnail, entity);
		}
	}

	private void bindVideo(View view, View row, UploadViewHolder holder, VideoUploadEntity entity) {
		holder.progressBar.setVisibility(View.GONE);
		holder.title.setText(entity.getTitle());
		holder.subtitle.setText(entity.getUploadtime());
		holder.status.setText(entity.getVideoLength());
		holder.size.setText("");
		String key = String.valueOf(entity.getVideoId());
		holder.checkBox.setVisibility(showVideoSpaceEdit ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(spaceCheckList.contains(key));
		holder.checkBox.setOnClickListener(new SelectPathCheckListener(this, spaceCheckList, key));
		holder.expandButton.setVisibility(showVideoSpaceEdit ? View.GONE : View.VISIBLE);
		holder.expandLayout.setVisibility(entity.isBind() && !showVideoSpaceEdit ? View.VISIBLE : View.GONE);
		holder.expandButton.setOnClickListener(new UploadExpandClickListener(this, holder, entity));
		holder.moreButton.setOnClickListener(new MoreButtonClickProxy(holder));
		holder.shareLayout.setOnClickListener(new ShareButtonClickProxy(holder));
		holder.shareButton.setOnClickListener(new ShareClickListener(this, entity));
		holder.editLayout.setOnClickListener(new ModifyClickListener(this, entity));
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, entity));
		view.findViewById(R.id.upload_item_download).setOnClickListener(new PreloadClickListener(this, entity));
		row.setOnClickListener(new UploadItemClickListener(this, holder, entity, entity));
		if (!isBusy()) {
			initImage(holder.thumbnail, entity.getCutCoverURL(), 1);
		}
	}

	/**
	 * A local video's picture is its thumbnail in the media store (imageId).
	 */
	private void loadThumbnail(ImageView imageView, VideoUploadEntity entity) {
		if (entity.getImageId() <= 0) {
			return;
		}
		if (drawables == null) {
			drawables = new HashMap<String, WeakReference<Drawable>>();
		}
		if (drawablesRef == null || drawablesRef.get() == null) {
			drawablesRef = new WeakReference<HashMap<String, WeakReference<Drawable>>>(drawables);
		}
		String id = String.valueOf(entity.getImageId());
		imageView.setTag(id);
		WeakReference<Drawable> loaded = drawables.get(id);
		if (loaded != null && loaded.get() != null) {
			imageView.setImageDrawable(loaded.get());
		} else {
			new VideoThumb(ctx).getVideoThumbnail(imageView, (int) entity.getImageId(), drawablesRef);
		}
	}

	@Override
	public void loadImage(ImageView imageView, int position) {
		if (position < 0 || position >= getCount()) {
			return;
		}
		Object item = getItem(position);
		if (item instanceof DownloadTask2) {
			loadThumbnail(imageView, (VideoUploadEntity) ((DownloadTask2) item).getTaskInfo());
		} else {
			initImage(imageView, ((VideoUploadEntity) item).getCutCoverURL(), 1);
		}
	}

	@Override
	public void setIconId() {
		this.iconId = R.id.upload_item_thumbnail;
	}
}
