/*
 * Handles the VIP info reply for VipOpenActivity: return code "1" shows the valid_num message, and
 * any other code stores the phone type and redraws the view.
 */
package com.sohu.ltevideo;

import android.widget.Toast;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

final class VipOpenDataListener implements DataListener {
	private VipOpenActivity activity;
	
	VipOpenDataListener(VipOpenActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onDataReady(DataHolder holder) {
		// A reply without VIP info, like onNoData, changes nothing.
		if (holder.mVipInfo != null) {
			String retCode = holder.mVipInfo.getmRetCode();
			if (retCode != null && retCode.equals("1")) {
				Toast.makeText(activity, activity.getResources().getString(R.string.valid_num), Toast.LENGTH_SHORT).show();
			} else {
				activity.mPhoneType = holder.mVipInfo.getmMobileType( );
				activity.resetView();
			}
		}
	}

	@Override
	public final void onNoData(int paramInt) {
	}
}
