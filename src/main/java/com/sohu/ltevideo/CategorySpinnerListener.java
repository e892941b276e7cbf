/*
 * Reacts to a pick in the upload page's category spinner. It looks up the chosen category in the
 * activity's spinnerAdapter, stores that category's id in the activity's shared categoeriesId
 * field, and then restyles the selected row's text view. The activity must set spinnerAdapter
 * before selections arrive, because until then each selection is ignored completely.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sohu.app.entity.UploadCategoery;

import java.util.List;

/**
 * 分类选择
 */
final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener
{
    private NewUploadInfoActivity activity;

    CategorySpinnerListener(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        // With no adapter there is no item to look up, and this early return also skips the
        // restyling below.
        if (activity.spinnerAdapter == null)
        {
            return;
        }
        // The cast assumes each adapter item is an UploadCategoery. A null item leaves the
        // previously stored categoeriesId unchanged.
        UploadCategoery categoery = (UploadCategoery) activity.spinnerAdapter.getItem(position);
        if (categoery != null)
        {
            activity.categoeriesId = categoery.getId();
            List<String> hotTags = categoery.getHotTag();

            if (hotTags != null && hotTags.size() > 0)
            {
                StringBuilder newTagsBuilder = new StringBuilder();
                for (String tag : hotTags)
                    if (!(tag == null || "".equals(tag.trim())))
                    {
                        newTagsBuilder.append(tag).append(",");
                    }
                if (newTagsBuilder.length() > 0)
                    newTagsBuilder.deleteCharAt(newTagsBuilder.length() - 1);
            }
        }

        // view is expected to be a TextView. It is restyled on every selection, even when the
        // category is null; a selection reported without its view (null) has nothing to restyle.
        TextView tv = (TextView) view;
        if (tv != null) {
            tv.setTextSize(14);
            tv.setTextColor(activity.getResources().getColor(R.color.white2));
        }

    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
