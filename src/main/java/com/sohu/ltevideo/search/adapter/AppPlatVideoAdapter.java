/*
 * Lists the video titles of one platform as text-only cells with a gravity chosen by the caller.
 * updateAppPlatVideos sets the list, gravity and platform together and notifies; getView then
 * applies that gravity to each cell and pads the text only for left-aligned, vertically centred
 * gravity.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.search.entity.AppPlat;
import com.sohu.ltevideo.search.entity.AppPlatVideo;

import java.util.List;

public class AppPlatVideoAdapter extends BaseAdapter{
	private List<AppPlatVideo> appPlatVideos;
	private final LayoutInflater mInflater;
	private final Context mContext;
	/**
	 * Default until updateAppPlatVideos supplies another value.
	 */
	private int gravity = Gravity.CENTER;
	/**
	 * Kept only to hand back through getAppPlat; no cell reads it.
	 */
	private AppPlat appPlat;
	private static final String TAG = "AppPlatVideoAdapter"; 

	public AppPlatVideoAdapter(Context context,AppPlat appPlat) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.appPlat = appPlat;
	}

	
	public void updateAppPlatVideos(List<AppPlatVideo> appPlatVideos,int gravity,AppPlat appPlat) {
		this.appPlatVideos = appPlatVideos;
		this.gravity = gravity;
		this.appPlat = appPlat;
		notifyDataSetChanged();
	}

	public AppPlat getAppPlat(){
		return appPlat;
	}
	
	@Override
	public int getCount() {
		return appPlatVideos == null ? 0 : appPlatVideos.size();
	}

	@Override
	public AppPlatVideo getItem(int position) {
		return appPlatVideos == null ? null : appPlatVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppPlatVideoViewHolder holder;

		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.item_gridview_search_multi_video, null);
			holder = new AppPlatVideoViewHolder();
			convertView.findViewById(R.id.item_layout);
			holder.contentText = (TextView) convertView.findViewById(R.id.item_video_content);
			convertView.setTag(holder);
		} else {
			holder = (AppPlatVideoViewHolder) convertView.getTag();
		}
		holder.contentText.setGravity(gravity);
		// Padding is set in both branches because cells are recycled across gravity changes; only
		// the exact LEFT | CENTER_VERTICAL value gets the left inset.
		if(gravity == (Gravity.LEFT | Gravity.CENTER_VERTICAL)){
			holder.contentText.setPadding((int)mContext.getResources().getDimension(R.dimen.search_item_padding_left), 0, 0, 0);
		}else{
			holder.contentText.setPadding(0, 0, 0, 0);
		}

		AppPlatVideo appPlatVideo = null;
		// A null list or out-of-range position leaves appPlatVideo null and the cell unbound.
		try {
			appPlatVideo = appPlatVideos.get(position);
		} catch (Exception e) {
		}

		if (null != appPlatVideo) {
			seText(holder.contentText, appPlatVideo.getTv_name());
		}

		return convertView;
	}
	
	/**
	 * Null or blank titles leave the cell's existing text unchanged.
	 */
	private void seText(TextView textView,String value){
		if (null != textView && value != null && !"".equals(value.trim())) {
			textView.setText(value);
		}
	}
}
