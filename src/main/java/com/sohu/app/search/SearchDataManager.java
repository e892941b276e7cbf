/*
 * Builds a search url and passes the parsed video results to a SearchResultListener.
 * getSearchVideoList asks DataProvider for an open API response typed as
 * OpenAPIResponse<SearchData>. It then forwards either the video list or a no-data reason. Of the
 * listener's four callbacks, only onSearchVideoResult and onNoData are called here.
 */
package com.sohu.app.search;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.constants.url.Domains;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SearchHotKey;
import com.sohu.app.entity.SuggestWd;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.SearchData;
import com.sohu.app.openapi.entity.SearchVideo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchDataManager {

	private static final String TAG = "SearchDataManager";

	public static void getSearchVideoList(Context context,
			final SearchResultListener listener, String type, String keyword,
			int currentPage, String order) {
		// Requests page currentPage with a fixed page size of 20, and the keyword is URL-encoded.
		// A null keyword throws NullPointerException before any request is sent.
		String url = String.format(
				Domains.getSearch_domain()
						+ "/search2/mobile.json?cateCode=%s&key=%s&page=%s&pageSize=%s&o=%s"
						+ "&" + URLFactory
								.GetOpenApiParams(Domains.getApi_key_search()),
				type, URLEncoder.encode(keyword.toString()), currentPage,
				20, order);
		Log.i(TAG, " SearchVideoList url = " + url);
		DataProvider.getInstance().getOpenAPIDataWithContext(context, url,
				new DataProvider.DataListener() {
					@Override
					public final void onDataReady(DataProvider.DataHolder holder) {
						SearchData mParsedObject = (SearchData) holder.mParsedObject;
						List<SearchVideo> videos = mParsedObject.getVideos();
						// A null or empty video list is reported as onNoData(0), so the listener
						// never receives an empty result list.
						if (videos == null || videos.size() <= 0) {
							listener.onNoData(0);
							return;
						}
						listener.onSearchVideoResult(videos, mParsedObject);
					}

					@Override
					public final void onNoData(int reason) {
						listener.onNoData(reason);
					}
				}, new TypeToken<OpenAPIResponse<SearchData>>() {
				}.getType(), true);
	}

	public interface SearchResultListener {

		void onHotkeyResult(SearchHotKey hotkey);

		void onSearchVideoResult(List<SearchVideo> videos, SearchData resp);

		void onNoData(int reason);

		void onSuggestResult(ArrayList<SuggestWd> searchSuggestWd);

	}

}
