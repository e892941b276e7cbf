package com.sohu.ltevideo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.adapter.ChannelRecommendGalleryAdapter;
import com.sohu.ltevideo.listener.SearchVideoListener;

import java.util.List;

/**
 * The recommendation gallery shown above a video list: pages of two videos that the user swipes
 * through; tapping a video hands it to the listener given to {@link #initGallery}.
 */
public class HomeFocusGalleryLayout extends LinearLayout {

	private Gallery gallery;

	public HomeFocusGalleryLayout(Context context) {
		super(context);
		init(context);
	}

	public HomeFocusGalleryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		gallery = new Gallery(context);
		gallery.setSpacing(0);
		gallery.setUnselectedAlpha(1.0f);
		addView(gallery, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows the videos, two per page, from the first page.
	 */
	public void initGallery(List<SearchVideo> searchVideos, SearchVideoListener listener) {
		ChannelRecommendGalleryAdapter adapter = new ChannelRecommendGalleryAdapter(getContext(),
				searchVideos);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new GalleryVideoClickListener(adapter, listener));
		gallery.setSelection(0);
	}
}
