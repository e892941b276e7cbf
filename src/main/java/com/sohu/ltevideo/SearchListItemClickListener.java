/*
 * Handles clicks and long clicks on the search page list that shows history or suggestions, and
 * the list's adapter decides the branch. A HeaderViewListAdapter wrapping a SearchHistoryAdapter
 * means history rows, and a bare SearchSuggestAdapter means suggestion rows. A click forwards the
 * item, tagged with R.id.lblTvName, to that adapter's callback. A long click passes the item's
 * word and the item to the activity's longClick.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.sohu.app.entity.SearchHistory;
import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.search.adapter.SearchHistoryAdapter;
import com.sohu.ltevideo.search.adapter.SearchSuggestAdapter;

final class SearchListItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    /** 搜索页的引用 */
    private NewSearchActivity activity;

    SearchListItemClickListener(NewSearchActivity activity)
    {
        this.activity = activity;
    }
    /** 单击了历史搜索列表或智推提示列表的条目 */
    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent != null && parent.getAdapter() != null){
            // The history adapter arrives wrapped, so it is unwrapped before use; any other
            // wrapped adapter is ignored.
            if(parent.getAdapter() instanceof HeaderViewListAdapter){
                final HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();
                if(adapter.getWrappedAdapter()!=null&&adapter.getWrappedAdapter() instanceof SearchHistoryAdapter){
                     SearchHistoryAdapter searchHistoryAdapter = (SearchHistoryAdapter) adapter.getWrappedAdapter();
                     // The count check drops rows outside the wrapped items. For example, with 5
                     // history rows and no header, position 5 is the first footer row and is
                     // ignored.
                     if(searchHistoryAdapter.getSearchHistoryCallBack()!=null&&  position < searchHistoryAdapter.getCount()){
                         SearchHistory searchHistory = (SearchHistory) searchHistoryAdapter.getItem(position);
                         searchHistoryAdapter.getSearchHistoryCallBack().onHistoryItemClick(R.id.lblTvName,searchHistory);
                     }

                }
            }else if (parent.getAdapter() instanceof SearchSuggestAdapter){
                final SearchSuggestAdapter adapter = (SearchSuggestAdapter) parent.getAdapter();
                if(adapter.getSuggestWdCallBack()!=null &&  position < adapter.getCount()){
                    SuggestWd suggestWd = (SuggestWd) adapter.getItem(position);
                    adapter.getSuggestWdCallBack().onSuggestWdClick(R.id.lblTvName,suggestWd);
                }
            }
        }
    }
    @Override public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent != null && parent.getAdapter() != null){
            if(parent.getAdapter() instanceof HeaderViewListAdapter){
                final HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();
                if(adapter.getWrappedAdapter()!=null&&adapter.getWrappedAdapter() instanceof SearchHistoryAdapter){
                    SearchHistoryAdapter searchHistoryAdapter = (SearchHistoryAdapter) adapter.getWrappedAdapter();
                    // The long-click path keeps the same callback check as the click path, so
                    // without a history callback long presses are ignored too.
                    if(searchHistoryAdapter.getSearchHistoryCallBack()!=null&&  position < searchHistoryAdapter.getCount()){

                        SearchHistory searchHistory = (SearchHistory) searchHistoryAdapter.getItem(position);
                        String word = searchHistory.getSearchWord();
                        activity.longClick(word, searchHistory);

                    }

                }
            }else if (parent.getAdapter() instanceof SearchSuggestAdapter){
                final SearchSuggestAdapter adapter = (SearchSuggestAdapter) parent.getAdapter();
                if(adapter.getSuggestWdCallBack()!=null &&  position < adapter.getCount()){
                    SuggestWd suggestWd = (SuggestWd) adapter.getItem(position);
                    String word = suggestWd.getTvName();
                    activity.longClick(word, suggestWd);
                }
            }
        }
        // true consumes every long press, including those that matched no branch.
        return true;
    }

}
