/*
 * Feeds a Gallery with focus pictures that scroll without end: getCount reports Integer.MAX_VALUE
 * and every position is folded modulo num onto the video list. Each cell is a plain ImageView
 * sized from the screen's shorter side, showing a shared default background until ImageLoader
 * replaces it with the video's picture. setNewVideoList replaces the data and clearData empties
 * it; both refresh the gallery.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sohu.app.core.webimage.ImageLoader;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 焦点图适配器
 */
public class GalleryAdapter extends BaseAdapter {
	/**
	 * 焦点图的图片，相对屏幕宽度的比例
	 */
	private static final float GALLERY_PICTURE_HEIGHT_RATE = 0.5f;

	private final Context mContext;

	private Bitmap defaultBack;
	private List<SearchVideo> mVideoList = null;
	/**
	 * Period of the position wrap: positions map onto at most the first num videos, and a folded
	 * index past the list's end yields a null item.
	 */
	private final int num= 7;

	private Gallery.LayoutParams mParam = null;

	/**
	 * 构造方法
	 */
	public GalleryAdapter(Context context) {
		mContext = context;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int galleryWidth = dm.widthPixels;
		// The shorter screen side is used so the size is the same in either orientation; a
		// 1280x720 screen gives 720 wide and 720 * 0.5 = 360 high.
		if (dm.widthPixels > dm.heightPixels) {
			galleryWidth = dm.heightPixels;
		}
		int galleryHeight = (int) (galleryWidth * GALLERY_PICTURE_HEIGHT_RATE);
		mParam = new Gallery.LayoutParams(galleryWidth, galleryHeight);
	}

	private synchronized Bitmap getDefaultBackground() {
		if (defaultBack == null || defaultBack.isRecycled()) {
			// RGB_565 with purgeable, input-shareable options keeps the bitmap small; the stream
			// is closed in finally whether decoding succeeds or not, and a bitmap recycled by
			// clearData is caught by isRecycled and decoded again.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			// 防止OOM异常
			options.inPurgeable = true;
			options.inInputShareable = true;
			InputStream is = mContext.getResources().openRawResource(
					R.drawable.jiaodian_bg);
			try {
				defaultBack = BitmapFactory.decodeStream(is, null, options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				defaultBack = null;
				// 建议内存，回收无用对象
				System.gc();
			} catch (Throwable e) {
				e.printStackTrace();
				// 建议内存，回收无用对象
				System.gc();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return defaultBack;
	}

	public void clearData() {
		if (mVideoList != null) {
			mVideoList.clear();
		}
		if (defaultBack != null) {
			// The field is not nulled here, so getDefaultBackground relies on isRecycled to decode
			// a new bitmap on next use.
			defaultBack.recycle();
		}
		notifyDataSetChanged();
	}

	/**
	 * A count of Integer.MAX_VALUE lets the Gallery keep scrolling; getDataCount gives the real
	 * number of videos.
	 */
	@Override
	public int getCount() {
		// 返回最大值，使焦点图可以循环滚动
		return Integer.MAX_VALUE;
	}

	public int getDataCount() {
		return mVideoList == null ? 0 : mVideoList.size();
	}

	@Override
	public SearchVideo getItem(int index) {
		// With num 7, position 9 maps to 9 % 7 = 2, the third video; if the list holds only two
		// videos this returns null.
		int i = index%num;
		return (mVideoList != null) && (i < mVideoList.size()) ? mVideoList.get(i) : null;
	}

	@Override
	public long getItemId(int index) {
		return index%num;
	}

	public List<SearchVideo> getVideoList() {
		return mVideoList;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View v = convertView;
		// A null or short list, a null video, or a video with neither picture URL skips the block
		// and reaches the default-only cell below.
		index = index % num;
		if (mVideoList != null && mVideoList.size() > index) {
			SearchVideo sVideo = mVideoList.get(index);
			if (sVideo != null) {
				String imgUrl = null;

				// Only a null big-picture URL falls back to the horizontal one; an empty string is
				// used as it is.
				if (sVideo.getVideo_big_pic() != null) {
					imgUrl = sVideo.getVideo_big_pic();
				} else if (sVideo.getHor_big_pic() != null) {
					// 如果大图为空，换成横版大图
					imgUrl = sVideo.getHor_big_pic();
				}
				if (imgUrl != null) {
					ImageView iv = v == null ? new ImageView(mContext)
							: (ImageView) v;
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					iv.setLayoutParams(mParam);
					iv.setImageBitmap(getDefaultBackground());
					ImageLoader.getInstance().displayImage(imgUrl, iv);
					v = iv;
				}
			}
		}
		// When nothing was built above and no view is recycled, a plain cell with only the default
		// background is returned.
		if (v == null) {
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(mParam);
			iv.setImageBitmap(getDefaultBackground());
			v = iv;
		}
		return v;
	}

	public void setNewVideoList(List<SearchVideo> newData) {
		// 重置视频
		if (newData == null) {
			// Null empties the old list in place before dropping it; a non-null list is kept by
			// reference.
			if (mVideoList != null) {
				mVideoList.clear();
				mVideoList = null;
			}
		} else {
			mVideoList = newData;
		}
		notifyDataSetChanged();

	}
}
