/*
 * Handles a tap on a provider in the share grid, using the adapter's row data. For an unbound
 * provider, it starts ThirdLoginActivity for a result, passing the extras that activity reads in
 * onCreate and a bind URL built from the signed-in user's passport, the provider, the device GID
 * and timestamp parameters. A bound provider is toggled in the adapter's send map, which is then
 * given back through setSendMap.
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

final class ShareThirdAppItemClickListener implements AdapterView.OnItemClickListener {
    private ShareActivity activity;

    ShareThirdAppItemClickListener(ShareActivity act) {
        this.activity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // The cast assumes this list's adapter is always a ThirdAppsShareAdapter.
        if (parent.getAdapter() != null) {
            ThirdAppsShareAdapter adapter = (ThirdAppsShareAdapter) parent.getAdapter();
            // A null item makes the tap do nothing.
            ThirdAppAccountInfo item = adapter.getItem(position);
            if (item != null) {
                // An unbound provider opens ThirdLoginActivity in "bind" mode with request code 3.
                // NO_HISTORY keeps that activity off the back stack once the user leaves it.
                if (!item.isBind()) {
                    // account not bound yet: open the bind page
                    String bindurl = URLFactory.getUserCenterThirdBindURL(activity.sohuUser.getPassport(), item.getProvider(), DeviceConstants.getInstance().getmGID(), TimeStampService.buildTimeStampParams(activity
                    ));
                    Intent intent = new Intent(activity.getApplicationContext(),
                            ThirdLoginActivity.class);
                    intent.putExtra("provider", item.getProvider());
                    intent.putExtra("appName", item.getName());
                    intent.putExtra("icon_url", item.getIconUrl());
                    intent.putExtra("action", "bind");
                    // ThirdLoginActivity finishes at once if this url extra is null or blank.
                    intent.putExtra("url", bindurl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    activity.startActivityForResult(intent, ShareActivity.REQUEST_CODE_BIND);
                } else {
                    // toggle whether to share to this provider
                    Map<String, Boolean> sendMap = adapter.getSendMap();
                    // Only the key's presence matters: with {a=true}, tapping a empties the map,
                    // and tapping b adds b=true.
                    if (sendMap.containsKey(item.getProvider())) {
                        sendMap.remove(item.getProvider());
                        adapter.setSendMap(sendMap);
                    } else {
                        sendMap.put(item.getProvider(), true);
                        adapter.setSendMap(sendMap);
                    }
                }
            }
        }
    }
}
