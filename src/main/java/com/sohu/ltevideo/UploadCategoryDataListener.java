/*
 * Fills NewUploadInfoActivity's category spinner from an upload-category JSON response and
 * preselects the category whose id was given. Gson parses the string into
 * UploadVideoResponse<UploadCategoeryData> through UploadVideoResponseType. Entries whose upload
 * flag is 1 are left out. A missing, blank or unparseable response leaves the spinner untouched
 * and keeps the activity open, whereas onNoData shows an error toast and finishes the activity.
 */
package com.sohu.ltevideo;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.DataProvider;
import com.sohu.app.entity.UploadCategoery;
import com.sohu.app.entity.UploadCategoeryData;
import com.sohu.app.entity.UploadVideoResponse;
import com.sohu.app.widgetHelper.ToastTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class UploadCategoryDataListener implements
		DataProvider.DataListener {
	private NewUploadInfoActivity activity;
	private final int categoryId;

	public UploadCategoryDataListener(NewUploadInfoActivity activity, int id) {
		this.activity = activity;
		this.categoryId = id;
	}

	@Override
	public final void onDataReady(DataProvider.DataHolder dataHolder) {
		// Payloads that are not strings are ignored here, and blank strings are ignored below.
		if (null == dataHolder || null == dataHolder.mData
				|| !(dataHolder.mData instanceof String)) {
			return;
		}

		String jsonString = (String) dataHolder.mData;
		// json字符串有效性验证
		boolean isJsonValid = !(null == jsonString || ""
				.equals(jsonString.trim()));

		if (isJsonValid) {
			// 将http返回数据进行解析，并返回解析后的实体对象
			Type type = new UploadVideoResponseType().getType();
			Gson gson = new Gson();
			UploadCategoeryData uploadCategoeryData = null;
			List<UploadCategoery> list = null;
			try {
				UploadVideoResponse<UploadCategoeryData> entity = gson
						.fromJson(jsonString, type);
				if (null != entity) {
					uploadCategoeryData = entity
							.getData();
					if (null != uploadCategoeryData) {
						list = uploadCategoeryData.getList();
					}
				}
			} catch (JsonSyntaxException e) {
				// 解析失败时list保持为null
			}
			if (null != list && list.size() > 0) {
				// 如果canUpload为1，则不显示在spinner中
				List<UploadCategoery> uploadableList = new ArrayList<UploadCategoery>();
				int choosedIndex = 0;// spinner最终所显示的index

				// Null entries are skipped, and every other entry with an upload flag other than 1
				// is kept in its original order.
				for (int i = 0; i < list.size(); i++) {
					UploadCategoery u = list.get(i);

					if (null != u) {
						new StringBuilder("list uploadCategoery : canUpload = ")
								.append(u.getUpload()).append(" id = ")
								.append(u.getId()).append(",name = ")
								.append(u.getTitle());
						if (u.getUpload() != 1) {
							uploadableList.add(u);
						}
					}
				}

				// choosedIndex indexes the filtered uploadableList, so it matches spinner positions
				// only if the spinner adapter starts empty. Example: ids [5 (upload 1), 7, 9] with
				// categoryId 9 give uploadableList [7, 9] and selection 1.
				for (int i = 0; i < uploadableList.size(); i++) {
					UploadCategoery u = uploadableList.get(i);

					if (null != u) {
						new StringBuilder("list uploadCategoery : canUpload = ")
								.append(u.getUpload()).append(" id = ")
								.append(u.getId()).append(",name = ")
								.append(u.getTitle());
						activity.spinnerAdapter.add(u);
						// 如果在加载的分类中存在选中的视频分类，则对应在选中相应分类
						if (u.getId() == categoryId) {
							// If several entries share categoryId, the last one wins; with no
							// match the selection stays at 0, the first uploadable entry.
							choosedIndex = i;
						}
					}
				}
				activity.categoery_sort_spinner
						.setSelection(choosedIndex);
			}
		}
	}

	/**
	 * The reason code is not examined, so every kind of failure ends the activity.
	 */
	@Override
	public final void onNoData(int reason) {
		// 视频分类加载失败（或无视频分类），取消Activity的显示
		Toast toast = ToastTools.getToast(
				activity.getApplicationContext(), activity.getResources()
						.getString(R.string.upload_categoery_err));
		toast.show();
		activity.finish();
	}

}
