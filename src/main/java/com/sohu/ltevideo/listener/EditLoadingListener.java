/*
 * Parses the editorial loading-image JSON and saves its first entry's start time, end time, update
 * time and image URL to shared preferences. Any blank, unparsable or non-200 response, or a
 * missing or empty loading list, ends the method before anything is written.
 */
package com.sohu.ltevideo.listener;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.EditStartLoading;
import com.sohu.app.entity.EditStartLoading.EditStartLoadingData;
import com.sohu.app.entity.EditStartLoading.EditStartLoadingDataEntry;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 解析并保存编辑的Json
 * 
 *
 */
public final class EditLoadingListener implements DataListener {

	private Context context;

	public EditLoadingListener(final Context context) {
		this.context = context;
	}

	@Override
	public final void onDataReady(DataHolder holder) {
		// mData is assumed to be a String, and anything else throws ClassCastException.
		String json = (String) holder.mData;
		if (json == null || "".equals(json.trim())) {
			return;
		}
		
		// A TypeToken subclass supplies the full target type to Gson.
		Type jsonType = new EditLoadingTypeToken().getType();
		Gson gson = new Gson();
		EditStartLoading loading;
		try {
			// Only JsonSyntaxException is caught. Gson returns null for input that holds no JSON
			// value, and the status check below then dereferences it.
			loading = gson.fromJson(json, jsonType);
		} catch (JsonSyntaxException e) {
			return;
		}
		
		// Any status other than 200 leaves the stored values unchanged.
		if (loading.getStatus() != 200) {
			return;
		}
		
		EditStartLoadingData editStartLoadingData = loading.getData();
		
		if (editStartLoadingData == null) {
			return;
		}
		
		List<EditStartLoadingDataEntry> list = editStartLoadingData.getLoadings();
	
		if (list == null || list.size() == 0) {
			return;
		}
		
		// Only the first entry is used, and later entries are ignored.
		EditStartLoadingDataEntry data = list.get(0); // 取出第一个元素
		
		if (data == null) {
			return;
		}
		
		String beginTime = data.getBegin_time();
		
		// Each field is saved only when it is non-blank, so a blank value keeps the previously
		// stored one.
		if (beginTime != null && !"".equals(beginTime.trim())) {
			// 保存时间
			SettingsSharedpreferenceTools.setSharedData(context, "edit_loading_image_begin_time", beginTime);
		}
		
		String endTime = data.getEnd_time();
		
		if (endTime != null && !"".equals(endTime.trim())) {
			// 保存时间
			SettingsSharedpreferenceTools.setSharedData(context, "edit_loading_image_end_time", endTime);
		}
		
		long currentMillis = System.currentTimeMillis();
		
		// The update time is written on every accepted response, even when the times and URL are
		// blank.
		SettingsSharedpreferenceTools.setSharedData(context, "edit_loading_image_update_time", String.valueOf(currentMillis));

		String url = data.getUrl();
		
		if (url != null && !"".equals(url.trim())) {
			// 保存更新后的地址
			SettingsSharedpreferenceTools.setSharedData(context, "edit_loading_image_url", url);
		}
	}

	@Override
	public final void onNoData(int code) {
	}
}
