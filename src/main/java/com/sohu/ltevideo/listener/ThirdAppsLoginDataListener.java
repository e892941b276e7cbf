/*
 * Fills a third-party account list from the JSON response and shows or hides its container. The
 * container becomes visible only when at least two accounts parse. Bad JSON, too few entries, or
 * no data hides it.
 */
package com.sohu.ltevideo.listener;

import android.view.View;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.ltevideo.adapter.ThirdAppsLoginAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdAppsLoginDataListener implements DataListener {

	// 回调列表适配器
	private ThirdAppsLoginAdapter adapter;

	// 外层容器
	private View container;

	public ThirdAppsLoginDataListener(ThirdAppsLoginAdapter adapter, View container) {
		this.adapter = adapter;
		this.container = container;
	}

	@Override
	public final void onDataReady(DataHolder holder) {
		if (holder == null || holder.mData == null) {
			return;
		}

		String json = (String) holder.mData;
		if (json == null || "".equals(json.trim())) {
			return;
		}

		List<ThirdAppAccountInfo> dataList = null;
		try {
			// The static filter flag is set before every conversion, so it also affects any other
			// use of CONVERTER.
			ThirdAppAccountInfo.isNeedFilterSohu = true;
			dataList = ThirdAppAccountInfo.CONVERTER.convert(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		} 

		// A list of exactly one account still hides the container. Example: two accounts are
		// shown, while one is hidden.
		if (dataList != null && dataList.size() > 1) {
			adapter.setAdapter(dataList);
			container.setVisibility(View.VISIBLE);
		}else {
			container.setVisibility(View.GONE);
		}
		
	}

	@Override
	public final void onNoData(int webTaskErrorCode) {
		// A failed request hides the container whatever its earlier state.
		container.setVisibility(View.GONE);
	}
}
