/*
 * Shows the saved search words as list rows. Each row has a text label and two image buttons. Rows
 * are inflated once and reused through a ButtonRowHolder kept in the view tag. When a row is
 * bound, one SearchHistoryClickListener is created for that entry and set on both buttons. New
 * data arrives through updateSearchHistories, which replaces the list and refreshes the view.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sohu.app.entity.SearchHistory;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史适配器.
 * 
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds whatever list was last passed in, not a copy. A null list makes getCount return 0.
     */
    List<SearchHistory> searchHistories = new ArrayList<SearchHistory>();
    /**
     * Exposed through getSearchHistoryCallBack, so the row click listener can reach the callback
     * through this adapter.
     */
    final SearchHistoryCallBack searchHistoryCallBack;

    /**
     * 构造函数.
     * 
     * @param context  环境.
     * @param searchHistoryCallBack 回调
     */
    public SearchHistoryAdapter(Context context, SearchHistoryCallBack searchHistoryCallBack) {
        this.context = context;
        this.searchHistoryCallBack = searchHistoryCallBack;
    }

    /**
     * Null or blank text is skipped, so a reused row keeps the text it already shows.
     */
    private void seText(TextView textView, String text) {
        if ((textView != null) && (text != null && !"".equals(text.trim()))) {
            textView.setText(text);
        }
    }

    private void setOnClickListener(View view, View.OnClickListener listener) {
        if ((view != null) && (listener != null)) {
            view.setOnClickListener(listener);
        }
    }

    private void setVisibity(View view, boolean visibity) {
        if (view != null) {
            view.setVisibility(visibity ? View.VISIBLE : View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return null == searchHistories ? 0 : searchHistories.size();
    }

    @Override
    public Object getItem(int i) {
        // A position outside the list makes List.get throw here, unlike in getView.
        return searchHistories == null ? null : searchHistories.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public SearchHistoryCallBack getSearchHistoryCallBack() {
        return searchHistoryCallBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ButtonRowHolder holder;
        // A recycled row is reused only if it carries a holder; otherwise a new row is inflated
        // and its views are looked up once.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ButtonRowHolder) convertView.getTag();
        } else {
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.item_search_history, null);
            holder = new ButtonRowHolder();
            holder.text = (TextView) convertView.findViewById(R.id.lblTvName);
            holder.actionButton = (ImageButton) convertView.findViewById(R.id.lblAdd);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.imageButton_delete);
            convertView.setTag(holder);
        }


        SearchHistory searchHistory = null;
        // Any failure while reading the entry, such as a bad index or a null list, leaves
        // searchHistory null. The row is then returned with its old content and old listeners.
        try {
            searchHistory = searchHistories.get(position);
        } catch (Exception e) {
            // do nothing
        }

        if (searchHistory != null) {
            seText(holder.text, searchHistory.getSearchWord());

            // One listener instance serves both buttons, so it has to tell them apart from the
            // view it receives.
            SearchHistoryClickListener listener = new SearchHistoryClickListener(this,
                    searchHistory);

            setOnClickListener(holder.actionButton, listener);

            setOnClickListener(holder.deleteButton, listener);

        }
        return convertView;
    }


    /**
     * 更新搜索历史.
     * 
     * @param searchHistories the data want to show.
     */
    public void updateSearchHistories(List<SearchHistory> searchHistories) {
        // notifyDataSetChanged makes the list call getCount and getView again with the new data.
        this.searchHistories = searchHistories;
        notifyDataSetChanged();
    }

}
