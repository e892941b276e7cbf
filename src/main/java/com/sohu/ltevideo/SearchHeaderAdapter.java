/*
 * Section adapter for NewSearchActivity that draws each section header with its name and its total
 * count, formatted through search_result_count.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.ltevideo.search.adapter.SearchSectionAdapter;
import com.sohu.ltevideo.search.entity.SearchSeation.SearchSectionItem;

/**
 * 
 * @Title: SearchHeaderAdapter.java
 * @Package com.sohu.ltevideo
 */

final class SearchHeaderAdapter extends SearchSectionAdapter {

    private NewSearchActivity activity = null;

    SearchHeaderAdapter(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View getHeaderView(SearchSectionItem sectionItem, int position, View convertView,
            ViewGroup parent) {
        if (sectionItem != null) {
            // A new header is inflated on every call, so a recycled convertView is never reused. A
            // null sectionItem returns convertView unchanged.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_search_header, null);
            TextView headerTitle = (TextView) convertView.findViewById(R.id.item_search_header_title);
            TextView headerDescription =
                    (TextView) convertView.findViewById(R.id.item_search_header_description);
            if (headerTitle != null) {
                headerTitle.setText(sectionItem.getName());
            }
            if (headerDescription != null) {
                // The count is the totalCount the search callbacks passed in, already narrowed to
                // int.
                headerDescription.setText(String.format(activity.getString(R.string.search_result_count),
                        sectionItem.getTotalCount()));
            }
        }
        return convertView;
    }

    /**
     * Headers use no images or icons, so this hook and setIconId do nothing.
     */
    @Override
    public final void loadImage(ImageView ImageView, int position) {
    }

    @Override
    public final void setIconId() {
    }

}
