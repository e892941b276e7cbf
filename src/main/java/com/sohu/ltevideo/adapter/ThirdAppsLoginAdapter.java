/*
 * Shows third-party login sites in a grid, each cell holding the site's name and login icon. The
 * list comes from the constructor or setAdapter, and null is taken as empty. getView reuses cells
 * through a SimpleViewHolder kept in the view tag, and each bind attaches a
 * ThirdAppLoginClickListener for that site. The icon size is chosen from the screen_size integer
 * resource, which is read once in the constructor.
 */
package com.sohu.ltevideo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the third-party sites the user can log in with; a tap hands the site to
 * thirdAppsOnClick.
 */
public class ThirdAppsLoginAdapter extends BaseAdapter {

	private final Activity context;
	private final LayoutInflater mInflater;
	private List<ThirdAppAccountInfo> thirdAppAccounts;
	/** Told which site was tapped; may be null. */
	final ThirdAppAccountListener thirdAppsOnClick;
	/** Below 2 the small login icons are shown, else the large ones. */
	private final int screenSize;

	public ThirdAppsLoginAdapter(Activity context, List<ThirdAppAccountInfo> thirdAppAccounts,
			ThirdAppAccountListener thirdAppsOnClick) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.thirdAppAccounts = thirdAppAccounts == null ? new ArrayList<ThirdAppAccountInfo>()
				: thirdAppAccounts;
		this.thirdAppsOnClick = thirdAppsOnClick;
		// Read once, so the icon choice holds for the adapter's whole life.
		this.screenSize = context.getResources().getInteger(R.integer.screen_size);
	}

	/**
	 * Shows the given sites instead of the current ones.
	 */
	public void setAdapter(List<ThirdAppAccountInfo> thirdAppAccounts) {
		this.thirdAppAccounts = thirdAppAccounts == null ? new ArrayList<ThirdAppAccountInfo>()
				: thirdAppAccounts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return thirdAppAccounts.size();
	}

	@Override
	public ThirdAppAccountInfo getItem(int position) {
		return thirdAppAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleViewHolder holder;
		// A recycled view without a holder in its tag is inflated anew rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.third_app_grid_item, null);
			holder = new SimpleViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.third_app_grid_icon);
			holder.title = (TextView) convertView.findViewById(R.id.third_app_grid_name);
			convertView.setTag(holder);
		} else {
			holder = (SimpleViewHolder) convertView.getTag();
		}

		ThirdAppAccountInfo info = getItem(position);
		holder.title.setText(info.getName());
		// For example, screenSize 1 picks the small login icon, and 2 or more picks the large one.
		String iconUrl = screenSize < 2 ? info.getIconLoginSmall() : info.getIconLoginLarge();
		// A null or whitespace-only URL loads nothing.
		if (iconUrl != null && !"".equals(iconUrl.trim())) {
			holder.thumbnail.setTag(iconUrl);
			DataProvider.getInstance().getImageWithContext(context, iconUrl, holder.thumbnail, 1);
		} else {
			// Clearing both the tag and the drawable keeps a reused cell from showing the previous
			// site's icon.
			holder.thumbnail.setTag(null);
			holder.thumbnail.setImageDrawable(null);
		}
		// A fresh listener is made on each bind, since the cell may now show a different site.
		convertView.setOnClickListener(new ThirdAppLoginClickListener(this, info));
		return convertView;
	}
}
