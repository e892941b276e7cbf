/*
 * Grid adapter for local videos that binds each video's duration, thumbnail and, in selectable
 * mode, a checkbox icon. Thumbnails come from a map of weak references keyed by video id, or from
 * VideoThumb when no live entry exists. In selectable mode a tap goes to the selection callback,
 * and each bind queries the upload table so UploadStateListener can hide the checkbox of an
 * already uploaded video. Otherwise a tap goes to VideoItemUploadClickListener, which starts the
 * upload check.
 */
package com.sohu.ltevideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.app.widgetHelper.localVideoThumb.VideoThumb;
import com.sohu.common.util.DurationFormatter;
import com.sohu.ltevideo.adapter.CommonAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

final class LocalVideoGridAdapter extends CommonAdapter {
	private final Context context;
	private VideoLocalActivity activity;
	private final LayoutInflater inflater;
	private boolean selectable;
	private VideoSelectCallback selectCallback;
	private ArrayList<LocalVideoInfo> videoList;

	private LocalVideoGridAdapter(VideoLocalActivity activity, Context paramContext) {
		this.activity = activity;
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
	}

	public LocalVideoGridAdapter(VideoLocalActivity activity, Context context,
			boolean selectable, VideoSelectCallback callback) {
		this(activity, context);
		this.selectable = selectable;
		this.selectCallback = callback;
	}

	/**
	 * Uses the cached drawable when the id still maps to a live reference, and otherwise asks
	 * VideoThumb to load it, passing a weak reference to the cache map. Any exception, such as a
	 * non-numeric id in Integer.valueOf, is swallowed and the image is left as it was.
	 */
	private void loadThumbnail(ImageView imageView, String id) {
		try {
			imageView.setTag(id);
			if (getDrawables() == null) {
				this.drawables = new HashMap<String, WeakReference<Drawable>>();
			}
			if (getDrawablesRef() == null) {
				this.drawablesRef = new WeakReference<HashMap<String, WeakReference<Drawable>>>(
						this.drawables);
			}
			// A key can be present with a cleared reference after garbage collection, so presence
			// alone is not enough.
			if ((!this.drawables.containsKey(id))
					|| (this.drawables.get(id) == null)
					|| (this.drawables.get(id).get() == null)) {
				new VideoThumb(this.context).getVideoThumbnail(
						imageView,
						Integer.valueOf(id).intValue(),
						this.drawablesRef);
			} else {
				imageView.setImageDrawable(this.drawables.get(id)
						.get());
			}
		} catch (Exception e) {
		}
	}

	public final ArrayList<LocalVideoInfo> getVideoList() {
		return videoList;
	}

	public final void setVideoList(ArrayList<LocalVideoInfo> videoList) {
		this.videoList = videoList;
	}

	@Override
	public final int getCount() {
		return this.videoList != null ? this.videoList.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.videoList != null ? this.videoList.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles convertView through the ViewHolder kept in its tag.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			view = this.inflater.inflate(
					R.layout.upload_local_item, null);
			viewHolder = new ViewHolder();
			viewHolder.timeLabel = ((TextView) view
					.findViewById(R.id.local_video_timeLength));
			viewHolder.thumbView = ((ImageView) view
					.findViewById(R.id.upload_local_image));
			viewHolder.selectedIcon = ((ImageView) view
					.findViewById(R.id.local_video_selected_icon));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// A position beyond the list returns the view unchanged rather than throwing.
		if ((this.videoList != null) && (this.videoList.size() > position)) {
			LocalVideoInfo localVideoInfo = this.videoList.get(position);
			if (localVideoInfo != null) {
				if (!selectable) {
					viewHolder.selectedIcon.setVisibility(View.GONE);
				} else {
					UploadAccess.getUpload(
							localVideoInfo.filePath,
							new UploadStateListener(viewHolder));
					if (localVideoInfo.isBind()) {
						viewHolder.selectedIcon
								.setBackgroundResource(R.drawable.checkbox_small_selected);
					} else {
						viewHolder.selectedIcon
								.setBackgroundResource(R.drawable.checkbox_small);
					}
				}
				// A missing or blank duration shows "unknown"; a non-numeric one is only logged.
				if ((localVideoInfo.duration == null)
						|| ("".equals(localVideoInfo.duration.trim()))) {
					viewHolder.timeLabel.setText("unknown");
				} else {
					try {
						viewHolder.timeLabel.setText(DurationFormatter
								.format(Integer
										.parseInt(localVideoInfo.duration)));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				// Drops the id left by a previous binding of this recycled view; loadThumbnail
				// sets the new id when it runs.
				viewHolder.thumbView.setTag(null);

				// While the adapter reports busy, thumbnails are not loaded here; loadImage can
				// load them later by position.
				if (!isBusy()) {
					loadThumbnail(viewHolder.thumbView,
								localVideoInfo.getId() + "");
				}

				View.OnClickListener clickListener;
				if (selectable) {
					clickListener = new VideoItemClickListener(localVideoInfo,
							selectCallback);
				} else {
					clickListener = new VideoItemUploadClickListener(activity,
							localVideoInfo, context);
				}
				viewHolder.thumbView.setOnClickListener(clickListener);
			}
		}
		return view;
	}

	@Override
	public final void loadImage(ImageView imageView, int position) {
		if ((position < 0) || (position >= getCount()))
			return;
		LocalVideoInfo localVideoInfo = this.videoList.get(position);
		if (localVideoInfo != null) {
			loadThumbnail(imageView, "" + localVideoInfo.getId());
		}
	}

	@Override
	public final void setIconId() {
		// Points the base class at the thumbnail view's id.
		this.iconId = R.id.upload_local_image;
	}

}
