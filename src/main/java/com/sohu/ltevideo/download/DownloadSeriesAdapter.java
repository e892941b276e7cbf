/*
 * Lists downloaded videos for the series panel in ascending map-key order and renders each as a
 * title button. The video passed to setSelectedVideo is drawn red and disabled; every other row is
 * white and clickable, and its click goes to a SeriesClickListener that reaches the activity
 * through this adapter's activity field.
 */
package com.sohu.ltevideo.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

final class DownloadSeriesAdapter extends BaseAdapter {
	final PlayClipsActivity activity;
	private final ArrayList<VideoDownload> downloads = new ArrayList<VideoDownload>();
    private final LayoutInflater inflater;
	private VideoDownload selectedVideo;
	
	public DownloadSeriesAdapter(PlayClipsActivity activity, HashMap<Integer, VideoDownload> map, Context context) {
		this.activity = activity;
		// Keys are sorted once here, so rows follow ascending key order (keys 3, 1, 2 give rows
		// for 1, 2, 3); later changes to the map are not seen by this adapter.
		Object[] keySet = map.keySet().toArray();
		Arrays.sort(keySet);
		for (int i = 0; i < keySet.length; i++){
			downloads.add(map.get(keySet[i]));
		}
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
    /**
     * Triggers a redraw so the old selection gets its normal look back and the new one is
     * disabled.
     */
    public final void setSelectedVideo( VideoDownload selectedVideo) {
        this.selectedVideo = selectedVideo;
        notifyDataSetChanged();
    }
	@Override
	public final int getCount() {
		return downloads.size();
	}

	@Override
	public final Object getItem(int position) {
		return downloads.get(position);
	}

	@Override
	public final long getItemId(int position) {		
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SeriesViewHolder holder = null;
		
		// Rows are recycled: a row is inflated and its holder stored in the tag only when no
		// convertView is offered.
		if (convertView == null) {	        
		    convertView = inflater.inflate(R.layout.play_local_file_series_item, null);
		    holder = new SeriesViewHolder();
		    holder.titleView = (TextView) convertView
                    .findViewById(R.id.button_local_video_series);
		    convertView.setTag(holder);		    
		} else {
			holder = (SeriesViewHolder) convertView.getTag();
		}
		 
		// Reset to the enabled white look first, because a recycled row may still carry the
		// disabled red state of a previously selected item.
		holder.titleView.setClickable(true);
    	holder.titleView.setEnabled(true);
    	holder.titleView.setTextColor(parent.getContext().getResources().getColor(R.color.white));
		VideoDownload ds = downloads.get(position);
		
		holder.titleView.setText(ds.getVdTitle());
		// The match is by play id rather than by object identity.
		if (selectedVideo != null && selectedVideo.getPlayId() == ds.getPlayId()){
			holder.titleView.setClickable(false);
			holder.titleView.setEnabled(false);
			holder.titleView.setTextColor(parent.getContext().getResources().getColor(R.color.tab_red));
		}
        // A new listener carrying this row's item is bound on every call, so a recycled row never
        // keeps its old position's click target.
        holder.titleView.setOnClickListener(new SeriesClickListener(this, ds));
        
		return convertView;
		
	}
}
