/*
 * Shows search suggestions as list rows. The part of each suggestion that matches the typed key is
 * drawn in a highlight color. Rows are reused through a SuggestItemHolder kept in the view tag.
 * Only the row's image button gets a SearchSuggestClickListener for its suggestion.
 * updateSearchHistories replaces the suggestion list and the key together and then refreshes the
 * view.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sohu.app.entity.SuggestWd;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索suggest适配器.
 * 
 */
public class SearchSuggestAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A null list from an update makes getCount return 0.
     */
    private List<SuggestWd> suggestWds = new ArrayList<SuggestWd>();
    /**
     * Exposed through getSuggestWdCallBack, so the row click listener can reach the callback
     * through this adapter.
     */
    final SuggestWdCallBack suggestWdCallBack;
    /**
     * The key highlighted in every row, set together with the list on each update.
     */
    private String suggestKey;

    /**
     * 构造函数.
     * 
     * @param context  环境.
     * @param suggestWdCallBack 回调
     */
    public SearchSuggestAdapter(Context context, SuggestWdCallBack suggestWdCallBack) {
        this.context = context;
        this.suggestWdCallBack = suggestWdCallBack;
    }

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

    private void setSpanText(TextView textView, String text, String focus, int color) {
        if ((text != null && !"".equals(text.trim())) && (focus != null && !"".equals(focus.trim()))
                && text.contains(focus)) {
            // Only the first match is colored. For example, text "abcabc" with key "bc" colors
            // characters 1 to 3, the first "bc".
            int startIndex = text.indexOf(focus);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + focus.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 用指定颜色高亮关键字
            textView.setText(style);
        } else {
            // A blank key, a blank text or a key that does not appear gives plain, uncolored text.
            textView.setText(text);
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
        return null == suggestWds ? 0 : suggestWds.size();
    }

    @Override
    public Object getItem(int i) {
        // A position outside the list makes List.get throw here, unlike in getView.
        return suggestWds == null ? null : suggestWds.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public SuggestWdCallBack getSuggestWdCallBack() {
        return suggestWdCallBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SuggestItemHolder holder;
        // A recycled row is reused only if it carries a holder; otherwise a new row is inflated
        // and its views are looked up once.
        if (convertView != null && convertView.getTag() != null) {
            holder = (SuggestItemHolder) convertView.getTag();
        } else {
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.item_search_suggest, null);
            holder = new SuggestItemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.lblTvName);
            holder.button = (ImageButton) convertView.findViewById(R.id.lblAdd);
            convertView.setTag(holder);
        }


        SuggestWd suggestWd = null;
        // If the entry cannot be read, suggestWd stays null and the reused row keeps its previous
        // title and listener.
        try {
            suggestWd = suggestWds.get(position);
        } catch (Exception e) {
            // do nothing
        }

        if (suggestWd != null) {
            // The highlight color is read from resources each time a row is bound.
            int color = context.getResources().getColor(R.color.dark2_color);
            setSpanText(holder.title, suggestWd.getTvName(), suggestKey, color);

            SearchSuggestClickListener listener = new SearchSuggestClickListener(this, suggestWd);

            // Only the button receives the listener; a tap on the title itself is not handled
            // here.
            setOnClickListener(holder.button, listener);
        }
        return convertView;
    }


    /**
     * 更新搜索建议.
     * 
     * @param suggestWds the data want to show.
     * @param suggestKey the key to highlight.
     */
    public void updateSearchHistories(List<SuggestWd> suggestWds, String suggestKey) {
        // The list is stored as given, not copied, and the key is replaced at the same time, so
        // both always come from the same update.
        this.suggestWds = suggestWds;
        this.suggestKey = suggestKey;
        notifyDataSetChanged();
    }

}
