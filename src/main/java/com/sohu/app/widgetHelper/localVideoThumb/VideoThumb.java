package com.sohu.app.widgetHelper.localVideoThumb;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the device's videos in the media store and loads their thumbnails. A list order of 1
 * gives the newest video first (for showing), 2 the oldest first (the order of an upload queue).
 */
public class VideoThumb {

	/** Start of the uri of a video attached to an MMS. */
	public static final String MMS_ATTACHMENT_SYMBOL = "content://mms/part";
	/** Start of the uri of a video attached to an email. */
	public static final String EMAIL_ATTACHMENT_SYMBOL = "content://com.android.email.attachmentprovider";

	/** Shoot time (ms) of the newest video any list has returned. */
	public static long maxLatestTime;

	private static final int ORDER_OLDEST_FIRST = 2;

	private static final String[] PROJECTION = { MediaStore.Video.Media._ID,
			MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
			MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN };

	private static final ExecutorService thumbnailLoader = Executors.newSingleThreadExecutor();

	private final Context context;

	public VideoThumb(Context context) {
		this.context = context;
	}

	/**
	 * All videos on the external storage.
	 */
	public ArrayList<LocalVideoInfo> getVideoList(int order) {
		return getVideoList(order, 0L);
	}

	/**
	 * The videos on the external storage shot after the given time (ms); 0 gives all.
	 */
	public ArrayList<LocalVideoInfo> getVideoList(int order, long after) {
		return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, order, after);
	}

	/**
	 * The video a uri points at: a media store uri, or a file uri (or plain path) of a video the
	 * media store knows. Other uris (MMS or email attachments) give an empty list.
	 */
	public ArrayList<LocalVideoInfo> getVideoList(Uri uri) {
		return getVideoList(uri, 1, 0L);
	}

	public ArrayList<LocalVideoInfo> getVideoList(Uri uri, int order, long after) {
		if (uri == null) {
			return new ArrayList<LocalVideoInfo>();
		}
		String scheme = uri.getScheme();
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA
					+ " = ?", uri.getPath(), order, after);
		}
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)
				&& MediaStore.AUTHORITY.equals(uri.getAuthority())) {
			return query(uri, null, null, order, after);
		}
		return new ArrayList<LocalVideoInfo>();
	}

	private ArrayList<LocalVideoInfo> query(Uri uri, String where, String whereArg, int order,
			long after) {
		ArrayList<LocalVideoInfo> videos = new ArrayList<LocalVideoInfo>();
		StringBuilder selection = new StringBuilder();
		ArrayList<String> args = new ArrayList<String>();
		if (where != null) {
			selection.append(where);
			args.add(whereArg);
		}
		if (after > 0L) {
			if (selection.length() > 0) {
				selection.append(" AND ");
			}
			selection.append(MediaStore.Video.Media.DATE_TAKEN).append(" > ?");
			args.add(String.valueOf(after));
		}
		String sortOrder = MediaStore.Video.Media.DATE_TAKEN
				+ (order == ORDER_OLDEST_FIRST ? " ASC" : " DESC");
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, PROJECTION,
					selection.length() > 0 ? selection.toString() : null,
					args.isEmpty() ? null : args.toArray(new String[args.size()]), sortOrder);
			while (cursor != null && cursor.moveToNext()) {
				LocalVideoInfo info = new LocalVideoInfo();
				info.id = cursor.getInt(0);
				info.title = cursor.getString(1);
				info.filePath = cursor.getString(2);
				info.duration = cursor.getString(3);
				info.shootDate = cursor.getLong(4);
				videos.add(info);
				if (info.shootDate > maxLatestTime) {
					maxLatestTime = info.shootDate;
				}
			}
		} catch (RuntimeException e) {
			// A provider that does not know these columns has no video for us.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return videos;
	}

	/**
	 * Loads the thumbnail of video id in the background and shows it in imageView, if the view
	 * still stands for that video (its tag is the id as a string). The drawable is also put in
	 * the cache map, keyed by that string, while the map is still referenced.
	 */
	public void getVideoThumbnail(ImageView imageView, int id,
			WeakReference<HashMap<String, WeakReference<Drawable>>> cache) {
		thumbnailLoader.execute(new ThumbnailTask(context, imageView, id, cache));
	}

	/**
	 * Reads one thumbnail from the media store, then hands it to the view's thread.
	 */
	private static final class ThumbnailTask implements Runnable {

		private final Context context;
		private final WeakReference<ImageView> viewRef;
		private final int id;
		private final WeakReference<HashMap<String, WeakReference<Drawable>>> cache;

		ThumbnailTask(Context context, ImageView imageView, int id,
				WeakReference<HashMap<String, WeakReference<Drawable>>> cache) {
			this.context = context.getApplicationContext();
			this.viewRef = new WeakReference<ImageView>(imageView);
			this.id = id;
			this.cache = cache;
		}

		@Override
		public void run() {
			Bitmap bitmap;
			try {
				bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id,
						MediaStore.Video.Thumbnails.MINI_KIND, null);
			} catch (RuntimeException e) {
				bitmap = null;
			}
			ImageView imageView = viewRef.get();
			if (bitmap == null || imageView == null) {
				return;
			}
			imageView.post(new ThumbnailShow(imageView, id, new BitmapDrawable(
					context.getResources(), bitmap), cache));
		}
	}

	/**
	 * Puts a loaded thumbnail in the cache and in its view, on the view's thread.
	 */
	private static final class ThumbnailShow implements Runnable {

		private final ImageView imageView;
		private final String key;
		private final Drawable drawable;
		private final WeakReference<HashMap<String, WeakReference<Drawable>>> cache;

		ThumbnailShow(ImageView imageView, int id, Drawable drawable,
				WeakReference<HashMap<String, WeakReference<Drawable>>> cache) {
			this.imageView = imageView;
			this.key = String.valueOf(id);
			this.drawable = drawable;
			this.cache = cache;
		}

		@Override
		public void run() {
			HashMap<String, WeakReference<Drawable>> drawables = cache == null ? null : cache.get();
			if (drawables != null) {
				drawables.put(key, new WeakReference<Drawable>(drawable));
			}
			if (key.equals(imageView.getTag())) {
				imageView.setImageDrawable(drawable);
			}
		}
	}
}
