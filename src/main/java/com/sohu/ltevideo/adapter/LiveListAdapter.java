/*
 * Shows live channels, each row built in code as an icon beside name, now-playing and time lines.
 * The list passed in is kept, not copied, so pages added through getVideoList show on the next
 * redraw; null becomes an empty list. Icons go through CommonAdapter.initImage, which is skipped
 * while the list is busy. The icon view carries ICON_ID, so getIconId lets the scroll listener
 * find it and call loadImage.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.entity.VideoLive;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表的适配器：每行显示频道图标、频道名称、正在播出的节目和播出时间。
 * Pages are added to the list returned by {@link #getVideoList()}.
 */
public class LiveListAdapter extends CommonAdapter {

	/** Id of a row's icon view. */
	private static final int ICON_ID = View.generateViewId();

	private final Context mContext;
	private final List<VideoLive> mVideoList;

	public LiveListAdapter(Context context, List<VideoLive> videos) {
		mContext = context;
		mVideoList = videos == null ? new ArrayList<VideoLive>() : videos;
	}

	public List<VideoLive> getVideoList() {
		return mVideoList;
	}

	@Override
	public int getCount() {
		return mVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < mVideoList.size() ? mVideoList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveViewHolder holder;
		// A recycled view without a LiveViewHolder tag is replaced by a new row.
		if (convertView == null || !(convertView.getTag() instanceof LiveViewHolder)) {
			holder = new LiveViewHolder();
			convertView = createRow(holder);
			convertView.setTag(holder);
		} else {
			holder = (LiveViewHolder) convertView.getTag();
		}
		VideoLive live = mVideoList.get(position);
		holder.nameText.setText(live.getName());
		holder.nowText.setText(live.getNow() == null ? "" : live.getNow());
		holder.timeText.setText(live.getTime() == null ? "" : live.getTime());
		// Cleared first so a recycled row does not show the previous channel's icon while busy or
		// while the new icon loads.
		holder.iconImage.setImageDrawable(null);
		if (!isBusy()) {
			initImage(holder.iconImage, live.getIcoBigPic(), 1);
		}
		return convertView;
	}

	private View createRow(LiveViewHolder holder) {
		// Sizes are in dp scaled by density: at 1.5 the padding is 12 px and the icon 120 × 90 px.
		float density = mContext.getResources().getDisplayMetrics().density;
		int padding = (int) (8 * density);
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);

		holder.iconImage = new ImageView(mContext);
		holder.iconImage.setId(ICON_ID);
		holder.iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		row.addView(holder.iconImage, new LinearLayout.LayoutParams((int) (80 * density),
				(int) (60 * density)));

		LinearLayout texts = new LinearLayout(mContext);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(padding, 0, 0, 0);
		holder.nameText = new TextView(mContext);
		holder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
		holder.nowText = new TextView(mContext);
		holder.nowText.setSingleLine(true);
		holder.timeText = new TextView(mContext);
		texts.addView(holder.nameText);
		texts.addView(holder.nowText);
		texts.addView(holder.timeText);
		// Width 0 with weight 1 gives the text column all the width left after the icon.
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return row;
	}

	@Override
	public void loadImage(ImageView imageView, int position) {
		// Positions outside the list do nothing.
		if (position >= 0 && position < mVideoList.size()) {
			initImage(imageView, mVideoList.get(position).getIcoBigPic(), 1);
		}
	}

	@Override
	public void setIconId() {
		// The same generated id is used for every row's icon, so one lookup works on any row.
		iconId = ICON_ID;
	}

	/**
	 * Views of one live channel row.
	 */
	private static final class LiveViewHolder {
		ImageView iconImage;
		TextView nameText;
		TextView nowText;
		TextView timeText;
	}
}
