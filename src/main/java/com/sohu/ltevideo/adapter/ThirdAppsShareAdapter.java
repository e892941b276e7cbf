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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of the third-party sites a text can also be sent to. The send map holds the providers
 * chosen (a key present means "send"); the screen's item listener changes it. The default site id
 * is where a text goes when no site is chosen.
 */
public class ThirdAppsShareAdapter extends BaseAdapter {

	private final Activity context;
	private final LayoutInflater mInflater;
	private final List<ThirdAppAccountInfo> thirdAppAccounts;
	/** When true, sites the user has not bound yet are drawn faded. */
	private final boolean showBindState;
	/** The screen that shows the grid. */
	private final String from;
	private Map<String, Boolean> sendMap = new HashMap<String, Boolean>();
	private String defaultSiteId = "";

	public ThirdAppsShareAdapter(Activity context, List<ThirdAppAccountInfo> thirdAppAccounts,
			boolean showBindState, String from) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.thirdAppAccounts = thirdAppAccounts == null ? new ArrayList<ThirdAppAccountInfo>()
				: thirdAppAccounts;
		this.showBindState = showBindState;
		this.from = from;
	}

	public List<ThirdAppAccountInfo> getList() {
		return thirdAppAccounts;
	}

	public Map<String, Boolean> getSendMap() {
		return sendMap;
	}

	public void setSendMap(Map<String, Boolean> sendMap) {
		this.sendMap = sendMap == null ? new HashMap<String, Boolean>() : sendMap;
		notifyDataSetChanged();
	}

	public String getDefaultSiteId() {
		return defaultSiteId;
	}

	public void setDefaultSiteId(String defaultSiteId) {
		this.defaultSiteId = defaultSiteId;
	}

	/**
	 * Records the result of a bind or unbind of provider: a site just bound is chosen for
	 * sending, an unbound one is no longer.
	 */
	public void replaceBindInfoByProvider(String provider, boolean isBind) {
		if (provider == null) {
			return;
		}
		for (ThirdAppAccountInfo info : thirdAppAccounts) {
			if (provider.equals(info.getProvider())) {
				info.setBind(isBind);
				if (isBind) {
					sendMap.put(provider, true);
				} else {
					sendMap.remove(provider);
				}
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return thirdAppAccounts.size();
	}

	@Override
	public ThirdAppAccountInfo getItem(int position) {
		return position >= 0 && position < thirdAppAccounts.size() ? thirdAppAccounts
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextImageViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.third_app_grid_item, null);
			holder = new TextImageViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.third_app_grid_icon);
			holder.title = (TextView) convertView.findViewById(R.id.third_app_grid_name);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.third_app_grid_selected);
			convertView.setTag(holder);
		} else {
			holder = (TextImageViewHolder) convertView.getTag();
		}

		ThirdAppAccountInfo info = thirdAppAccounts.get(position);
		holder.title.setText(info.getName());
		String iconUrl = info.getIconUrl();
		if (iconUrl != null && !"".equals(iconUrl.trim())) {
			holder.icon.setTag(iconUrl);
			DataProvider.getInstance().getImageWithContext(context, iconUrl, holder.icon, 1);
		} else {
			holder.icon.setTag(null);
			holder.icon.setImageDrawable(null);
		}
		boolean selected = info.isBind() && sendMap.get(info.getProvider()) != null;
		holder.thumbnail.setVisibility(selected ? View.VISIBLE : View.GONE);
		convertView.setAlpha(showBindState && !info.isBind() ? 0.4f : 1f);
		return convertView;
	}
}
