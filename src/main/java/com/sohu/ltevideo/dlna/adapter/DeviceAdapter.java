/*
 * Backs a list view of media renderers: setData copies a renderer list into the adapter, getView
 * inflates or reuses a row and shows each renderer's name through a cached holder, and remove
 * drops one renderer and refreshes the view. The list stays null until the first setData, so the
 * count is zero until then.
 */
package com.sohu.ltevideo.dlna.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.ltevideo.R;
import com.sohu.screenshare.mediarender.MediaRender;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {

	/**
	 * Null until setData first runs; after that the adapter owns this list and reuses it.
	 */
	private List<MediaRender> devices;
	private Context context;
	
	public DeviceAdapter(Context ctx) {
		context = ctx;
	}
	
	@Override
	public int getCount() {
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices == null ? 0 : devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.device_list_item, null);
			holder = new DeviceViewHolder();
			holder.deviceNameView = (TextView) convertView.findViewById(R.id.deviceName);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

		// Only reached for positions below getCount, so devices is non-null here.
		holder.deviceNameView.setText(devices.get(position).getName());
		return convertView;
	}

	public void remove(MediaRender render) {
		if (devices != null && !devices.isEmpty()) {
			devices.remove(render);
			notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the contents rather than the reference, so later edits to the caller's list don't
	 * reach the adapter; a null list throws from addAll.
	 */
	public void setData(List<MediaRender> list) {
		if (devices == null) {
			devices = new ArrayList<MediaRender>();
		}
		devices.clear();
		devices.addAll(list);
	}
	
	
}
