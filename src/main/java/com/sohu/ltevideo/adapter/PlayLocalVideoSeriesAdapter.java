/*
 * Lists the local files of the play data as episode buttons. setVideoList copies the given files
 * and refreshes the list, and setCurrentPlayVideo names the file playing. getView colors the row
 * whose file name equals that name red and disables it, and greys the others. Taps go through an
 * ItemClickDelegate that carries the parent, the row and the position.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.app.entity.LocalFile;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放本地视频时的选集列表：播放数据中的本地文件逐个列出，正在播放的标红且不可再点。
 */
public class PlayLocalVideoSeriesAdapter extends BaseAdapter {

	/**
	 * Set when the user picks an episode in this list, so the next play is logged as a manual
	 * change; the play listener clears it.
	 */
	public static boolean mIsManualChangePreloadVideo = false;

	private final Context mContext;
	private final LayoutInflater inflater;
	private final List<LocalFile> videoList = new ArrayList<LocalFile>();
	private String currentPlayVideo;

	public PlayLocalVideoSeriesAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void setVideoList(List<LocalFile> files) {
		// The files are copied into this list, so later changes to the caller's list show only
		// after the next call; null leaves the list empty.
		videoList.clear();
		if (files != null) {
			videoList.addAll(files);
		}
		notifyDataSetChanged();
	}

	/**
	 * The file playing now, by its name (the play data's title).
	 */
	public void setCurrentPlayVideo(String title) {
		currentPlayVideo = title;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.play_local_file_series_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.button_local_video_series);
		LocalFile file = videoList.get(position);
		textView.setText(file.getName());
		// A file with a null name never counts as playing.
		boolean playing = file.getName() != null && file.getName().equals(currentPlayVideo);
		// Clickable and enabled are reset on every bind, because a reused row may have been the
		// playing one.
		textView.setClickable(!playing);
		textView.setEnabled(!playing);
		textView.setTextColor(mContext.getResources().getColor(playing ? R.color.tab_red : R.color.gray3_color));
		// A new delegate is made on each bind so its position matches what the row now shows.
		textView.setOnClickListener(new ItemClickDelegate(parent, convertView, position));
		return convertView;
	}
}
