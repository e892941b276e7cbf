/*
 * Lists the shows of a live channel. setVideoDetails replaces the list and the index to mark, and
 * getView fills each reused row from that state. The row at the current index gets the "now" label
 * and the dark color, and every other row gets the gray one.
 */
package com.sohu.ltevideo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.app.entity.LiveDetail;
import com.sohu.common.util.DurationFormatter;
import com.sohu.ltevideo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Playbill of the live channel in the full-screen player: start time and name of each show, the
 * show on air marked "now". A negative current index marks none.
 */
public class PlayLiveSeriesAdapter extends BaseAdapter {

	private final Activity context;
	private ArrayList<LiveDetail> details = new ArrayList<LiveDetail>();
	private int currentIndex = -1;

	public PlayLiveSeriesAdapter(Activity context) {
		this.context = context;
	}

	public void setVideoDetails(ArrayList<LiveDetail> details, int currentIndex) {
		// A null list becomes empty, so getCount returns 0 instead of failing.
		this.details = details == null ? new ArrayList<LiveDetail>() : details;
		this.currentIndex = currentIndex;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public LiveDetail getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.live_detail_list_item, null);
		}
		TextView timeView = (TextView) convertView.findViewById(R.id.live_detail_list_time);
		TextView nowView = (TextView) convertView.findViewById(R.id.live_detail_list_now);
		TextView nameView = (TextView) convertView.findViewById(R.id.live_detail_list_name);
		LiveDetail detail = getItem(position);
		// A date that cannot be parsed leaves the time blank; a parsed one shows as hour and
		// minute on a 24-hour clock, such as 20:05.
		Date date = DurationFormatter.parseDate(detail.getStartDate());
		timeView.setText(date == null ? null : new SimpleDateFormat("HH:mm").format(date));
		nameView.setText(detail.getName());
		// With currentIndex -1, no position matches, so no row is marked.
		boolean current = position == currentIndex;
		// INVISIBLE keeps the label's room in the layout, so marked and unmarked rows have the
		// same layout.
		nowView.setVisibility(current ? View.VISIBLE : View.INVISIBLE);
		// The color is set on every bind because a reused row may still carry the other state.
		int color = context.getResources().getColor(current ? R.color.dark3_color : R.color.gray1_color);
		timeView.setTextColor(color);
		nameView.setTextColor(color);
		return convertView;
	}
}
