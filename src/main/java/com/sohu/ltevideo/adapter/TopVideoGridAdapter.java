/*
 * Groups the videos of mVideoList into rows for a list view. getCount and getView count in rows,
 * and each row holds one or three cells depending on getmStyle. Each cell is bound from the video
 * at row times cells-per-row plus column, and its clicks and long clicks go to listeners given the
 * adapter and that video index. Posters load only while isBusy is false; loadImage later fills the
 * picture of a row's first video.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 排行榜视频列表的适配器：样式3每行一个宽条目，其他样式每行三个竖版海报。显示名次时标题前加上名次。
 * A tapped video goes to the handler as message 10000.
 */
public class TopVideoGridAdapter extends VideoAdapter {

	/** Posters per row in the grid styles. */
	private static final int GRID_COLUMNS = 3;

	/** Whether titles start with the video's rank (its position plus one). */
	private final boolean showRank;
	/** Held weakly; null when no handler was given. */
	WeakReference<Handler> handler;

	public TopVideoGridAdapter(List<SearchVideo> videos, Context context, int layout,
			boolean showRank, Handler handler) {
		super(videos, context, layout);
		this.showRank = showRank;
		if (handler != null) {
			this.handler = new WeakReference<Handler>(handler);
		}
	}

	private int itemsPerRow() {
		// Style 3 gives one wide cell per row; any other style gives three.
		return getmStyle() == 3 ? 1 : GRID_COLUMNS;
	}

	@Override
	public int getCount() {
		int perRow = itemsPerRow();
		// Rounds up. For example, 7 videos in three columns give (7+2)/3 = 3 rows, the last
		// holding one video; 0 videos give 0 rows.
		return (mVideoList.size() + perRow - 1) / perRow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int perRow = itemsPerRow();
		TopVideoHolder[] holders;
		// A recycled row is reused only if its tag is a holder array of the current width, so a
		// change of style rebuilds the rows.
		if (convertView == null || !(convertView.getTag() instanceof TopVideoHolder[])
				|| ((TopVideoHolder[]) convertView.getTag()).length != perRow) {
			if (inflater == null) {
				// Without an inflater no row can be built, so null is returned.
				return null;
			}
			holders = new TopVideoHolder[perRow];
			if (perRow == 1) {
				convertView = inflater.inflate(R.layout.video_list_new_item, null);
				holders[0] = new TopVideoHolder(convertView);
			} else {
				LinearLayout row = (LinearLayout) inflater.inflate(R.layout.channel_list_item_new,
						null);
				for (int i = 0; i < perRow; i++) {
					View cell = inflater.inflate(R.layout.channel_grid_item_new_ver, null);
					holders[i] = new TopVideoHolder(cell);
					// Width 0 with weight 1 gives each cell an equal share of the row.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					row.addView(cell, params);
				}
				convertView = row;
			}
			convertView.setTag(holders);
		} else {
			holders = (TopVideoHolder[]) convertView.getTag();
		}

		for (int i = 0; i < perRow; i++) {
			// For example, row 2, column 1 with three columns is video 2*3+1 = 7.
			int index = position * perRow + i;
			TopVideoHolder holder = holders[i];
			if (index >= mVideoList.size()) {
				// Cells past the end keep their room, so the columns stay aligned.
				holder.root.setVisibility(View.INVISIBLE);
				continue;
			}
			holder.root.setVisibility(View.VISIBLE);
			bind(index, holder);
			// The listeners are made on each bind so they carry the index the cell now shows.
			holder.root.setOnClickListener(new TopVideoClickListener(this, index));
			holder.root.setOnLongClickListener(new TopVideoLongClickListener(this, index));
		}
		return convertView;
	}

	private void bind(int index, TopVideoHolder holder) {
		SearchVideo video = mVideoList.get(index);
		String title = video.getTv_name() == null ? "" : video.getTv_name();
		// The rank is the index plus one, so video 0 shows as "1. " followed by its title.
		holder.title.setText(showRank ? (index + 1) + ". " + title : title);
		setText(holder.actor, video.getMain_actor());
		setText(holder.label, video.getTv_cont_cats());
		setText(holder.length, video.getTip());
		// Clearing the picture first keeps a reused cell from showing the last video's poster
		// while loading is skipped.
		holder.thumb.setImageDrawable(null);
		if (!isBusy()) {
			initIconImage(index, holder.thumb, posterUrl(video));
		}
	}

	private static void setText(TextView view, String text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
		}
	}

	/**
	 * The wide style prefers the landscape picture, the grid the portrait poster.
	 */
	private String posterUrl(SearchVideo video) {
		// Tries three pictures in order and returns the first one that is not blank, trimmed; if
		// all are blank it returns null. For example, style 3 with no landscape picture falls back
		// to video_big_pic.
		String[] urls = getmStyle() == 3
				? new String[] { video.getHor_big_pic(), video.getVideo_big_pic(), video.getVer_big_pic() }
				: new String[] { video.getVer_big_pic(), video.getVideo_big_pic(), video.getHor_big_pic() };
		for (String url : urls) {
			if (url != null && !"".equals(url.trim())) {
				return url.trim();
			}
		}
		return null;
	}

	@Override
	public void loadImage(ImageView imgView, int position) {
		// The position is read as a row, so only the row's first video gets its picture here.
		int index = position * itemsPerRow();
		if (index >= 0 && index < mVideoList.size()) {
			initIconImage(index, imgView, posterUrl(mVideoList.get(index)));
		}
	}

	@Override
	public void setIconId() {
		// This is the same id as the thumbnail each TopVideoHolder looks up.
		iconId = R.id.channel_thumb_imageview;
	}

	/**
	 * Views of one video of the ranking list.
	 */
	private static final class TopVideoHolder {
		final View root;
		final ImageView thumb;
		final TextView title;
		final TextView actor;
		final TextView label;
		final TextView length;

		TopVideoHolder(View view) {
			// findViewById gives null for a view missing from the layout; setText skips such
			// views.
			root = view;
			thumb = (ImageView) view.findViewById(R.id.channel_thumb_imageview);
			title = (TextView) view.findViewById(R.id.channel_video_title_textview);
			actor = (TextView) view.findViewById(R.id.lblVideoActor);
			label = (TextView) view.findViewById(R.id.lbltext);
			length = (TextView) view.findViewById(R.id.channel_video_length_textview);
		}
	}
}
