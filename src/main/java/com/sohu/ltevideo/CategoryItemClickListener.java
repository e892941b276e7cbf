/*
 * Reacts to a tap on a row of a category's sort list. The tapped position is marked in the adapter
 * and the matching search key is stored in the activity's URL parameters under the category alias.
 * The video list then reloads, the matching category value is applied, recommend visibility is
 * recomputed from the full category list, and a log event is sent. One position indexes both
 * getCateSearchKeys and getCateValues, so the two lists must line up.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.Category;
import com.sohu.ltevideo.adapter.SortListAdapter;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.util.List;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private Category category;
    private CategoryPanelController host;
    private List list;

    CategoryItemClickListener(CategoryPanelController categoryPanelController, Category selectedCategory, List categories) {
        host = categoryPanelController;
        category = selectedCategory;
        list = categories;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter behind the list must be a SortListAdapter, or this cast throws before any
        // state changes.
        SortListAdapter sortListAdapter = (SortListAdapter) adapterView.getAdapter();
        sortListAdapter.setCurrentPosition(position);
        sortListAdapter.notifyDataSetChanged();
        // The search key goes into mUrlParams under the category alias before reload() is called.
        host.activity.mUrlParams.put(category.getCateAlias(), category.getCateSearchKeys().get(position));
        host.activity.mVideoListHelper.reload();
        CategoryActivity.applyCategoryValue(host.activity, category.getCateValues().get(position));
        CategoryPanelController.updateRecommendVisibility(host, list);
        ActionLogUtil.sendCategoryLog(5002, null, String.valueOf(category.getCateSearchKeys().get(position)), String.valueOf(host.activity.mChannelHelper.channel.getChannelId()), category.getCateAlias());
    }
}
