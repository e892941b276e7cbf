package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.SohuApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a recommendation gallery: each page shows two videos side by side, poster over title.
 * A gallery reports only the tapped page, so touching a video marks it in {@link #curSelViedeo}
 * and the page's click handler opens that one.
 */
public class ChannelRecommendGalleryAdapter extends BaseAdapter {

	/** Videos per gallery page. */
	private static final int VIDEOS_PER_PAGE = 2;

	private final Context mContext;
	private final List<SearchVideo> mVideoList;
	/** The video last touched; set by VideoTouchListener. */
	SearchVideo curSelViedeo;

	public ChannelRecommendGalleryAdapter(Context context, List<SearchVideo> videos) {
		mContext = context;
		mVideoList = videos == null ? new ArrayList<SearchVideo>() : videos;
	}

	/**
	 * The video touched last, or null before any touch.
	 */
	public SearchVideo getCurSelVideo() {
		return curSelViedeo;
	}

	@Override
	public int getCount() {
		return (mVideoList.size() + VIDEOS_PER_PAGE - 1) / VIDEOS_PER_PAGE;
	}

	/**
	 * The first video of the page.
	 */
	@Override
	public Object getItem(int position) {
		int index = position * VIDEOS_PER_PAGE;
		return index < mVideoList.size() ? mVideoList.get(index) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout page = new LinearLayout(mContext);
		page.setOrientation(LinearLayout.HORIZONTAL);
		int pageWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth()
				: SohuApplication.mScreenWidth;
		page.setLayoutParams(new Gallery.LayoutParams(pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		int padding = (int) (4 * mContext.getResources().getDisplayMetrics().density);
		int cellWidth = pageWidth / VIDEOS_PER_PAGE;
		for (int i = 0; i < VIDEOS_PER_PAGE; i++) {
			int index = position * VIDEOS_PER_PAGE + i;
			LinearLayout cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setPadding(padding, padding, padding, padding);
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			page.addView(cell, cellParams);
			if (index >= mVideoList.size() || mVideoList.get(index) == null) {
				continue;
			}
			SearchVideo video = mVideoList.get(index);

			ImageView poster = new ImageView(mContext);
			poster.setScaleType(ImageView.ScaleType.FIT_XY);
			int posterWidth = cellWidth - 2 * padding;
			cell.addView(poster, new LinearLayout.LayoutParams(posterWidth, posterWidth * 9 / 16));
			String url = posterUrl(video);
			if (url != null) {
				poster.setTag(url);
				DataProvider.getInstance().getImageWithContext(mContext, url, poster, 1);
			}

			TextView title = new TextView(mContext);
			title.setSingleLine(true);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			title.setText(video.getTv_name());
			cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			cell.setOnTouchListener(new VideoTouchListener(this, video));
		}
		return page;
	}

	/**
	 * Landscape poster first, then the video picture, then the portrait poster.
	 */
	private static String posterUrl(SearchVideo video) {
		String[] urls = { video.getHor_big_pic(), video.getVideo_big_pic(), video.getVer_big_pic() };
		for (String url : urls) {
			if (url != null && !"".equals(url.trim())) {
				return url.trim();
			}
		}
		return null;
	}
}
