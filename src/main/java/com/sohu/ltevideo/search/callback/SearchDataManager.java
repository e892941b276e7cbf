package com.sohu.ltevideo.search.callback;

import android.content.Context;

import com.sohu.app.DataProvider;
import com.sohu.app.database.impl.SearchHistoryAccess;

/**
 * * 搜索数据管理类,处理搜索框相关
 */
public class SearchDataManager {

    private static SearchDataManager instance;

    private SearchDataManager() {
    }

    /**
     * * 获取单例
     */
    public static SearchDataManager reset() {
        // Lazily creates the single instance; later calls return the same object.
        if (instance == null) {
            synchronized (SearchDataManager.class) {
                if (instance == null) {
                    instance = new SearchDataManager();
                }
            }
        }
        return instance;
    }

    /*****************************************************
     * SearchOperation function
     ****************************************************/
    public static void requestData(int actionCode, SearchOperation searchOperation,
            ResultListener resultListener) {
        // A null operation is skipped, so resultListener is never called.
        if (null != searchOperation) {
            searchOperation.perform(actionCode, resultListener);
        }
    }

    /*****************************************************
     * Load Search Data function
     ****************************************************/
    /**
     * 拉取列表数据
     * 
     * @param context
     * @param type 要拉取的列表类型(模糊搜索，精确搜索，热搜词，推荐词,历史搜索)
     * @param url 搜索URL或热搜词URL
     * @param searchText 搜索是的Text
     * @param listener 监听器
     */
    public static void requestData(Context context, int type, String url, String searchText,
             SearchCallback listener) {
        // 加载数据
        if (2 == type) {
            // 加载热搜词
            // Type codes: 1 history, 2 hot keys, 3 suggestions, 4 fuzzy, 5 accurate. Any other
            // value loads nothing, and no callback ever fires.
            DataProvider.getInstance().getOpenAPIDataWithContext(context, url,
                    new HotKeyDataListener(listener, url),
                    new HotKeyTypeToken().getType(), true);
        } else if (5 == type) {
            // 拉取精确搜索数据
            // Accurate and fuzzy loads pass false for the last flag, where hot keys pass true.
            DataProvider.getInstance().getOpenAPIDataWithContext(context, url,
                    new AccurateSearchDataListener(listener, url),
                    new AccurateSearchTypeToken().getType(), false);
        } else if (4 == type) {
            // 拉取模糊搜索数据
            DataProvider.getInstance().getOpenAPIDataWithContext(context, url,
                    new FuzzySearchDataListener(listener, url), new FuzzySearchTypeToken().getType(), false);
        } else if (3 == type) {
            // 拉取推荐词数据
            // Suggestions use the untyped call with 25 and no type token, so SuggestDataListener
            // receives the raw string in mData and parses it itself.
            DataProvider.getInstance().getDataWithContext(context, url,
                    new SuggestDataListener(listener, url, searchText),
                    25, false);
        } else if (1 == type) {
            // 拉取搜索历史list
            SearchHistoryAccess.getSearchHistoryTopList(new SearchHistoryQueryListener(listener));
        }

    }

}
