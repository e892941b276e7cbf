/*
 * Shows an array of category names as fixed-height rows. The row at currentPosition gets the focus
 * color and the others are dark. setCurrentPosition only stores the index, so the caller must
 * trigger a redraw for the highlight to move.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;

/**
 * 分类列表
 */
public class SortListAdapter extends BaseAdapter {

    /** 分类列表. */
    private String[] mSortList = null;

    private LayoutInflater inflater;

    /**
     * Starts at 0, so the first category is highlighted until another position is set.
     */
    private int currentPosition = 0;

    public SortListAdapter(String[] sortList, Context context) {
        this.mSortList = sortList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mSortList == null ? 0 : mSortList.length;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public Object getItem(int position) {
        Object sort = null;

        // Positions at or past the end of the array return null instead of throwing.
        if (mSortList != null && mSortList.length > position) {
            sort = mSortList[position];
        }

        return sort;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OneTextViewHolder oneTextHolder = null;
        View view = null;
        // A recycled view is reused only when it carries a holder tag; otherwise a new row is
        // inflated.
        if (convertView != null && convertView.getTag() != null) {
            oneTextHolder = (OneTextViewHolder) convertView.getTag();
            view = convertView;
        } else {
            if (inflater == null)
                return null;
            oneTextHolder = new OneTextViewHolder();
            view = inflater.inflate(R.layout.sort_list_item, null);
            // Row height scales with screen height at 40 pixels per 800, multiplied before the
            // integer division. For example, a 1280-pixel screen gives 1280*40/800 = 64 pixels.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    SohuApplication.mScreenHeight * 40 / 800));
            oneTextHolder.textView = (TextView) view.findViewById(R.id.sort_list_item_textview);
            view.setTag(oneTextHolder);
        }

        // Out-of-range positions leave a recycled view's text and color as they were.
        if (mSortList != null && mSortList.length > position) {
            if (position == currentPosition) {
                oneTextHolder.textView.setTextColor(inflater.getContext().getResources()
                        .getColor(R.color.bg_focus_color_oppo));
            } else {
                oneTextHolder.textView.setTextColor(inflater.getContext().getResources()
                        .getColor(R.color.dark3_color));
            }
            oneTextHolder.textView.setText(mSortList[position]);
        }

        return view;
    }

    /**
     * Only stores the index; no notifyDataSetChanged is called here.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

}
