/*
 * Joins several sections, each with its own inner Adapter, into one flat list, and can show an
 * optional header row in front of each section. Every flat position is translated to a section and
 * a local index by walking the sections in order, subtracting each section's size, header
 * included. getItem, getView and getItemViewType all use this same walk. Headers take view type 0.
 * Each section's item types are shifted past the types of the sections before it, so the total
 * matches getViewTypeCount. Subclasses supply the header view.
 */
package com.sohu.ltevideo.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.sohu.ltevideo.adapter.CommonAdapter;
import com.sohu.ltevideo.search.entity.SearchSeation;
import com.sohu.ltevideo.search.entity.SearchSeation.SearchSectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索section适配器.
 * 
 */
public abstract class SearchSectionAdapter extends CommonAdapter {

    /**
     * Headers report type 0, and isEnabled uses this value to disable header rows.
     */
    private static int TYPE_SECTION_HEADER = 0;

    private final List<SearchSeation> searchSeations = new ArrayList<SearchSeation>();


    /**
     * 往adapter 中添加一组数据.
     * 
     * @param searchSeation the data adapter and section.
     */
    public void addSearchSeation(SearchSeation searchSeation) {
        // Sections keep their insertion order, and that order decides their place in the flat
        // list.
        searchSeations.add(searchSeation);
        notifyDataSetChanged();
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    /**
     * 清除 dataadapter.
     */
    public void clearSearchSeations() {
        searchSeations.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int total = 0;
        if (searchSeations != null) {
            for (SearchSeation searchSeation : searchSeations) {
                if (searchSeation != null && searchSeation.getAdapter() != null) {
                    // A section with a header counts as its item count plus one. For example, a
                    // section with a header and 3 items plus a section with no header and 2 items
                    // gives 6. Sections that are null or have no adapter add nothing.
                    total = total + searchSeation.getAdapter().getCount();
                    if (searchSeation.getSearchSectionItem().isShowHeadView()) {
                        total++;
                    }
                }
            }
        }

        return total;
    }

    /**
     * 获取头view.
     * 
     * @param searchSectionItem the searchsection item.
     * @param sectionIndex item's section index.
     * @param convertView the convertView.
     * @param viewGroup the viewgroup for convertView.
     * @return the view be created.
     */
    public abstract View getHeaderView(SearchSeation.SearchSectionItem searchSectionItem,
            int sectionIndex, View convertView, ViewGroup viewGroup);

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (searchSeations != null) {
            int sectionPosition = position;
            for (SearchSeation searchSeation : searchSeations) {
                // For a header position the section object itself is returned; for an item
                // position the inner adapter's item is returned.
                obj = searchSeation;
                SearchSectionItem searchSectionItem = searchSeation.getSearchSectionItem();
                Adapter sectionAdapter = searchSeation.getAdapter();
                int count = sectionAdapter.getCount();

                if (searchSectionItem.isShowHeadView()) {
                    if (sectionPosition == 0) {
                        break;
                    }
                    // count becomes the section size including its header. Using the example from
                    // getCount, position 2 gives local item 1, and position 4 runs past the first
                    // section (4 is not less than 4), leaves 0, and maps to item 0 of the second
                    // section.
                    if (++count > sectionPosition) {
                        obj = sectionAdapter.getItem(sectionPosition - 1);
                        break;
                    }
                } else {
                    if (count > sectionPosition) {
                        obj = sectionAdapter.getItem(sectionPosition);
                        break;
                    }
                }
                sectionPosition -= count;
                // obj is reset so that a position beyond every section returns null instead of the
                // last section.
                obj = null;
            }
        }

        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int i) {
        // index is the number of types used by earlier sections. An item's type is index + 1 + its
        // inner type. For example, if section one has 2 types, section two's inner type 0 becomes
        // 3.
        int index = TYPE_SECTION_HEADER;
        for (SearchSeation sectionItem : searchSeations) {
            int j = -1;
            SearchSectionItem item = sectionItem.getSearchSectionItem();
            if (item.isShowHeadView()) {
                if (i == 0) {
                    j = TYPE_SECTION_HEADER;
                } else {
                    int count = sectionItem.getAdapter().getCount() + 1;
                    if (i < count) {
                        j = index + 1
                                + sectionItem.getAdapter().getItemViewType(i - 1);
                    }
                    // The header row is part of count, so the remaining position stays aligned
                    // with the next section.
                    i -= count;
                }
            } else {
                int count = sectionItem.getAdapter().getCount();
                if (i < count) {
                    j = index + 1 + sectionItem.getAdapter().getItemViewType(i);
                }

                i -= count;
            }


            if (j != -1) {
                return j;
            }

            int viewTypeCount = sectionItem.getAdapter().getViewTypeCount();
            index += viewTypeCount;
        }
        // A position past the end gets -1, which is outside the range 0 to getViewTypeCount - 1.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v = null;

        if (searchSeations == null)
            return v;

        int sectionPosition = position, sectionIndex = 0;

        for (SearchSeation searchSeation : searchSeations) {
            SearchSectionItem searchSectionItem = searchSeation.getSearchSectionItem();
            int count = searchSeation.getAdapter().getCount();
            if (searchSectionItem.isShowHeadView()) {
                if (sectionPosition == 0) {
                    // sectionIndex counts every section passed so far, so the subclass learns
                    // which section this header starts.
                    v = getHeaderView(searchSeation.getSearchSectionItem(), sectionIndex,
                            convertView, viewGroup);
                    break;
                }

                if (++count > sectionPosition) {
                    // The inner adapter sees its local index, with the header slot removed, and
                    // gets the shared convertView.
                    v = searchSeation.getAdapter().getView(sectionPosition - 1, convertView, viewGroup);
                    break;
                }
            } else {
                if (count > sectionPosition) {
                    v = searchSeation.getAdapter().getView(sectionPosition, convertView, viewGroup);
                    break;
                }
            }
            sectionPosition -= count;
            sectionIndex++;
        }
        // v stays null when the position lies beyond every section.
        return v;
    }

    @Override
    public int getViewTypeCount() {
        // One type is reserved for headers, and each inner adapter adds its own count. For
        // example, inner counts of 2 and 1 give 4.
        int viewCount = 1;
        for (SearchSeation searchSeation : searchSeations) {
            if (searchSeation != null && searchSeation.getAdapter() != null) {
                viewCount += searchSeation.getAdapter().getViewTypeCount();
            }
        }
        return viewCount;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are not enabled, so the list does not treat them as clickable items.
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }
}
