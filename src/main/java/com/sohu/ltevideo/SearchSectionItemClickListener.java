/*
 * Handles clicks and long clicks on the search result list, whose adapter is a
 * SearchSectionAdapter wrapped in a HeaderViewListAdapter. Both paths read the item at the
 * reported position and ignore it unless it is a SearchItem. A click acts only on FuzzySearchItem
 * rows, passing the item and position to clickFuzzySearchVideo. A long click hands any SearchItem
 * to longClick.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.sohu.ltevideo.search.adapter.SearchSectionAdapter;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;
import com.sohu.ltevideo.search.entity.SearchItem;

final class SearchSectionItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    /** 搜索页的引用 */
    private NewSearchActivity activity;

    SearchSectionItemClickListener(NewSearchActivity activity)
    {
        this.activity = activity;
    }

    /** 单击了搜索结果的各个板块 */
    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        if (parent != null && parent.getAdapter() != null && (parent.getAdapter() instanceof HeaderViewListAdapter))
        {
            final HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();

            // 若适配器空,停止响应点击事件
            if (adapter.getWrappedAdapter() != null && adapter.getWrappedAdapter() instanceof SearchSectionAdapter)
            {
                final SearchSectionAdapter aadapter = (SearchSectionAdapter) adapter.getWrappedAdapter();
                // Positions at or past the wrapped adapter's count, such as footer rows, are
                // dropped before getItem is called.
                if (position < aadapter.getCount())
                {
                    // 点击不合法，直接终止
                    Object firstItemObj = aadapter.getItem(position);
                    if (firstItemObj == null || (!(firstItemObj instanceof SearchItem)))
                    {
                        return;
                    }
                    SearchItem searchItem = (SearchItem) (aadapter.getItem(position));

                    // 点击了模糊搜索结果
                    if (searchItem instanceof FuzzySearchItem)
                    {
                        // Only FuzzySearchItem rows act on a single click; other SearchItem kinds
                        // pass the checks above and do nothing.
                        activity.clickFuzzySearchVideo((FuzzySearchItem) searchItem, position);
                    }
                }
            }
        }
    }

    /** 长按了搜索结果的各个板块 */
    @Override public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {

        if (parent != null && parent.getAdapter() != null && (parent.getAdapter() instanceof HeaderViewListAdapter))
        {
            final HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();

            // 若适配器空,停止响应点击事件
            if (adapter.getWrappedAdapter() != null && adapter.getWrappedAdapter() instanceof SearchSectionAdapter)
            {
                final SearchSectionAdapter aadapter = (SearchSectionAdapter) adapter.getWrappedAdapter();
                if (position < aadapter.getCount())
                {
                    // 点击不合法，直接终止
                    Object firstItemObj = aadapter.getItem(position);
                    if (firstItemObj == null || (!(firstItemObj instanceof SearchItem)))
                    {
                        return true;
                    }
                    SearchItem searchItem = (SearchItem) (aadapter.getItem(position));
                    // The word passed here is the item's runtime class name, for example
                    // FuzzySearchItem for a fuzzy result, not text shown in the row.
                    activity.longClick(searchItem.getClass().getSimpleName(), searchItem);
                }
            }
        }

        // The long press is consumed whether or not an item was handled.
        return true;
    }

}
