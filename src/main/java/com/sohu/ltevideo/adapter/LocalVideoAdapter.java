/*
 * Lists local videos in two modes over two lists: in folder mode videoList_parent, else
 * videoList_child, and currentList picks between them for counts, items and rows. The lists are
 * filled through listener objects handed to LocalMediaManager together with this adapter: all
 * folders, folders under a path, or the videos of one folder. Rows reuse the download item layout
 * with its download parts hidden. Their tap and long-press listeners get this adapter and the row
 * position, and the package-level methods here play a file, build the play/delete and
 * delete-confirm dialogs, and delete a file. Thumbnails are made on a background thread, posted to
 * the main thread and kept by path in CommonAdapter's drawables.
 */
package com.sohu.ltevideo.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.entity.LocalFile;
import com.sohu.app.localmedia.LocalMediaManager;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.PlayDataUtil;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.FormatUtil;
import com.sohu.ltevideo.PlayActivity;
import com.sohu.ltevideo.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 本地视频列表：文件夹模式列出含有视频的文件夹，进入文件夹后列出其中的视频。
 * Data comes from LocalMediaManager's database through the query listeners of this package.
 */
public class LocalVideoAdapter extends CommonAdapter {

	final Context mContext;
	final LocalVideoCallback mCallBack;
	private final LayoutInflater mInflater;
	/**
	 * Bound to the main looper so thumbnails made on worker threads are drawn on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 文件夹列表 */
	final List<LocalFile> videoList_parent = new ArrayList<LocalFile>();
	/** 当前文件夹中的视频 */
	final List<LocalFile> videoList_child = new ArrayList<LocalFile>();

	/**
	 * Starts true, so folders are shown first.
	 */
	private boolean folderMode = true;
	private String filePath;

	public LocalVideoAdapter(Context context, LocalVideoCallback callback) {
		mContext = context;
		mCallBack = callback;
		mInflater = LayoutInflater.from(context);
		// LocalMediaManager gets the context before any query is made through it.
		LocalMediaManager.getInstance().setContext(context);
	}

	public boolean getFolderMode() {
		return folderMode;
	}

	/**
	 * Leaving folder mode drops the videos of the folder shown before, so they do not flash up
	 * while the new folder loads.
	 */
	public void setFolderMode(boolean folderMode) {
		this.folderMode = folderMode;
		if (!folderMode) {
			videoList_child.clear();
		}
		notifyDataSetChanged();
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void clearVideoList() {
		videoList_parent.clear();
		videoList_child.clear();
		notifyDataSetChanged();
	}

	/**
	 * Shows every folder stored in the database again.
	 */
	public void searchLocalVideoFromDB() {
		// Set before the query, so its folders are what getCount and getView read.
		folderMode = true;
		LocalMediaManager.getInstance().getAllDirs(new ParentVideoQueryListener(this));
	}

	/**
	 * Adds the folders stored under path (path itself included) to the folder list.
	 */
	public void searchLocalVideoFromDB(String path) {
		// Leaves folderMode as it is.
		LocalMediaManager.getInstance().getDirsUnder(path, new AppendParentVideoQueryListener(this));
	}

	public void getLocalVideoByDir(String dir) {
		LocalMediaManager.getInstance().getFilesByDir(dir, new ChildVideoQueryListener(this));
	}

	/**
	 * Scans the folder on the card again; LocalMediaManager reports the end (flag 4).
	 */
	public void refreshLocalVideoByDir(String dir) {
		LocalMediaManager.getInstance().scanDir(dir);
	}

	/**
	 * list must not be null, or addAll throws.
	 */
	public void setVideoList_Parent(ArrayList<LocalFile> list) {
		videoList_parent.clear();
		videoList_parent.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * A folder already listed is replaced by the new entry; the list stays sorted by path.
	 */
	public void appendVideoList_Parent(ArrayList<LocalFile> list) {
		// For each new folder, every entry with the same path is removed, scanning from the end so
		// a removal shifts no unvisited index; with /a and /b listed, appending /b and /c gives
		// /a, the new /b and /c.
		for (LocalFile dir : list) {
			for (int i = videoList_parent.size() - 1; i >= 0; i--) {
				if (videoList_parent.get(i).getPath().equals(dir.getPath())) {
					videoList_parent.remove(i);
				}
			}
			videoList_parent.add(dir);
		}
		// String order on the whole path, so case counts: /sdcard/Movies sorts before
		// /sdcard/movies.
		Collections.sort(videoList_parent, new Comparator<LocalFile>() {
			@Override
			public int compare(LocalFile lhs, LocalFile rhs) {
				return lhs.getPath().compareTo(rhs.getPath());
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * No redraw here: the videos show on the next notifyDataSetChanged, and only while not in
	 * folder mode.
	 */
	public void setVideoList_Child(ArrayList<LocalFile> list) {
		videoList_child.clear();
		videoList_child.addAll(list);
	}

	/**
	 * Plays the file in the player, or tells that it is gone.
	 */
	final void playPreloadedVideo(LocalFile localFile) {
		// The path is checked on disk before play data is built; a null file gets the same toast.
		if (localFile == null || !new File(localFile.getPath()).exists()) {
			ToastTools.getToast(mContext, mContext.getString(R.string.file_not_exist)).show();
			return;
		}
		PlayData data = new PlayData("1000040002");
		PlayDataUtil.getPlayDataByUrl(localFile.getPath(), data, localFile.getName());
		Intent intent = new Intent(mContext, PlayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("playData", data);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Play or delete, for a long press on a video.
	 */
	final Dialog showSelectedDialog(LocalFile localFile) {
		// setItems reports the tapped index to the listener, so play is 0 and delete is 1.
		String[] actions = { mContext.getString(R.string.play_tips_start_play), mContext.getString(R.string.delete) };
		return new AlertDialog.Builder(mContext).setTitle(localFile.getName())
				.setItems(actions, new LocalVideoActionListener(this, localFile)).create();
	}

	final Dialog showDeleteTipsDialog(LocalFile localFile) {
		// A null negative listener only closes the dialog.
		return new AlertDialog.Builder(mContext).setTitle(R.string.tips)
				.setMessage(R.string.sure_to_delete)
				.setPositiveButton(R.string.ok, new DeleteConfirmListener(this, localFile))
				.setNegativeButton(R.string.cancel, null).create();
	}

	/**
	 * Deletes the file from the card and drops it from the list shown.
	 */
	final void deleteVideoFromSdCard(LocalFile localFile, String path) {
		File file = new File(path);
		// A file that no longer exists counts as deleted; only a failed delete of an existing file
		// stops here.
		if (file.exists() && !file.delete()) {
			ToastTools.getToast(mContext, mContext.getString(R.string.cancel_err)).show();
			return;
		}
		// Only the video list changes; remove drops the first entry equal to localFile.
		videoList_child.remove(localFile);
		notifyDataSetChanged();
	}

	private List<LocalFile> currentList() {
		return folderMode ? videoList_parent : videoList_child;
	}

	@Override
	public int getCount() {
		return currentList().size();
	}

	@Override
	public Object getItem(int position) {
		// Throws on a position outside the current list.
		return currentList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A folder row shows the folder name with its number of videos and its path; a video row its
	 * name and size. Rows reuse the download list item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalVideoHolder holder;
		// The download-only views are hidden once, on inflation; nothing in this adapter shows
		// them again, so recycled rows need not hide them again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.preloading_listview_item, null);
			holder = new LocalVideoHolder();
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.preloading_pic);
			holder.vipImage = (ImageView) convertView.findViewById(R.id.preloading_album_pic);
			holder.durationText = (TextView) convertView.findViewById(R.id.preloading_time_text);
			holder.titleText = (TextView) convertView.findViewById(R.id.textView_name);
			holder.sizeText = (TextView) convertView.findViewById(R.id.textView_size);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.preloading_item);
			convertView.findViewById(R.id.checkBox_preload).setVisibility(View.GONE);
			convertView.findViewById(R.id.play_pic).setVisibility(View.GONE);
			convertView.findViewById(R.id.textView_state).setVisibility(View.GONE);
			convertView.findViewById(R.id.preloading_album_count_text).setVisibility(View.GONE);
			convertView.findViewById(R.id.download_progressBar_preload).setVisibility(View.GONE);
			convertView.findViewById(R.id.preload_task_status_area).setVisibility(View.GONE);
			convertView.findViewById(R.id.imageButton_status_img).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (LocalVideoHolder) convertView.getTag();
		}
		LocalFile file = currentList().get(position);
		if (folderMode) {
			// A folder named Camera with 3 videos reads "Camera (3)", with its path below.
			holder.titleText.setText(file.getName() + " (" + file.getChildSize() + ")");
			holder.sizeText.setText(file.getPath());
			holder.vipImage.setVisibility(View.VISIBLE);
		} else {
			holder.titleText.setText(file.getName());
			holder.sizeText.setText(FormatUtil.formatFileSize(file.getSize()));
			holder.vipImage.setVisibility(View.GONE);
		}
		holder.durationText.setVisibility(View.GONE);
		// Listeners are made on every bind with the current position, so a recycled row acts on
		// the item it now shows.
		holder.thumbImage.setOnClickListener(new LocalVideoClickListener(this, position));
		holder.thumbImage.setOnLongClickListener(new LocalVideoLongClickListener(this, position));
		holder.footerLayout.setOnClickListener(new ForwardClickListener(holder));
		holder.footerLayout.setOnLongClickListener(new LocalVideoLongClickListener(this, position));
		// The tag is cleared and the placeholder set so a recycled row drops its old frame;
		// loadImage then sets the tag to the path it wants.
		holder.thumbImage.setTag(null);
		holder.thumbImage.setImageResource(R.drawable.pic_defaultposter_land);
		if (!isBusy()) {
			loadImage(holder.thumbImage, position);
		}
		return convertView;
	}

	@Override
	public void setIconId() {
		iconId = R.id.preloading_pic;
	}

	/**
	 * The video's frame, or for a folder the frame of its first video, made off the main thread
	 * and kept by path.
	 */
	@Override
	public void loadImage(final ImageView imageView, int position) {
		// Guarded because the scroll listener also calls this with positions of its own.
		if (position < 0 || position >= getCount()) {
			return;
		}
		LocalFile file = currentList().get(position);
		// A folder uses its first video: path /sdcard/DCIM and first child a.mp4 give
		// /sdcard/DCIM/a.mp4, which is also the cache key.
		final String path = folderMode ? file.getPath() + File.separator + file.getFirstChildName() : file.getPath();
		if (drawables == null) {
			drawables = new HashMap<String, WeakReference<Drawable>>();
		}
		imageView.setTag(path);
		WeakReference<Drawable> cached = drawables.get(path);
		if (cached != null && cached.get() != null) {
			imageView.setImageDrawable(cached.get());
			return;
		}
		// Each uncached thumbnail gets its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Null when no frame can be taken; the placeholder then stays and nothing is
				// cached.
				final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
				if (bitmap == null) {
					return;
				}
				// Back on the main thread, where the cache map and the views are touched.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
						if (drawables != null) {
							drawables.put(path, new WeakReference<Drawable>(drawable));
						}
						// The row may have been reused for another path while the frame was made;
						// the frame is cached either way but drawn only if the tag still matches.
						if (path.equals(imageView.getTag())) {
							imageView.setImageDrawable(drawable);
						}
					}
				});
			}
		}).start();
	}
}
