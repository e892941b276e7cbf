/*
 * Item click handler for the third-party share accounts on NewUploadInfoActivity. Tapping an
 * unbound account opens ThirdLoginActivity with a bind URL built from the user's passport, the
 * provider, DeviceConstants.getmGID() and timestamp parameters. Tapping a bound account toggles
 * whether the upload is shared to that provider.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.ThirdAppsShareAdapter;

import java.util.Map;

final class ThirdAppItemClickListener implements AdapterView.OnItemClickListener {
	private NewUploadInfoActivity activity;

	ThirdAppItemClickListener(NewUploadInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (parent.getAdapter() == null)
			return;

		ThirdAppsShareAdapter adapter = (ThirdAppsShareAdapter) parent
				.getAdapter();
		ThirdAppAccountInfo entity = adapter.getItem(position);
		if (null == entity)
			return;
		if (!entity.isBind()) {
			// 进行SNS第三方帐号绑定
			String accountBindUrl = URLFactory.getUserCenterThirdBindURL(
					activity.sohuUser.getPassport(), entity.getProvider(),
					DeviceConstants.getInstance().getmGID(),
					TimeStampService.buildTimeStampParams(activity));
			Intent intent = new Intent(activity.getApplicationContext(),
					ThirdLoginActivity.class);
			intent.putExtra("provider", entity.getProvider());
			intent.putExtra("appName", entity.getName());
			intent.putExtra("icon_url", entity.getIconUrl());
			intent.putExtra("action", "bind");
			intent.putExtra("url", accountBindUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			// The bind result comes back to the activity under request code 1000, and
			// FLAG_ACTIVITY_NO_HISTORY keeps the login screen off the back stack once the user
			// leaves it.
			activity.startActivityForResult(intent, 1000);
		} else {
			// 已绑定的帐号可以切换是否推送至其分享微博
			Map<String, Boolean> map = adapter.getSendMap();
			// The send map holds only the providers that are switched on, so a key's presence
			// means on. A tap removes an existing key or adds it with true, and the map is handed
			// back through setSendMap after each change.
			if (map.containsKey(entity.getProvider())) {
				map.remove(entity.getProvider());
				adapter.setSendMap(map);
			} else {
				map.put(entity.getProvider(), true);
				adapter.setSendMap(map);
			}
		}
	}
}
