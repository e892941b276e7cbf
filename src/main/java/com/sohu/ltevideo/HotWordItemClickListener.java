/*
 * Handles clicks and long clicks on the hot-word list, acting only when the list is backed by a
 * NewHotKeyWordAdapter and the position is below its count. A click reports the adapter's whole
 * item list and the clicked position to the adapter's own callback through onHotKeyExpose. A long
 * click passes the item's name and the item itself to the activity's longClick.
 */
package com.sohu.ltevideo;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.ltevideo.search.adapter.NewHotKeyWordAdapter;
import com.sohu.ltevideo.search.entity.HotKeyItem;

final class HotWordItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    /** 搜索页的引用 */
    private NewSearchActivity activity;
    
    HotWordItemClickListener(NewSearchActivity activity)
    {
        this.activity = activity;
    }

    /** 单击了热词列表 */
    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent != null && parent.getAdapter() != null && (parent.getAdapter() instanceof NewHotKeyWordAdapter))
        {
            final NewHotKeyWordAdapter adapter = (NewHotKeyWordAdapter) parent.getAdapter();
            if (position < adapter.getCount() && adapter.getmCallback() != null){
                adapter.getmCallback().onHotKeyExpose(adapter.getHotKeyItems(), position);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent != null && parent.getAdapter() != null && (parent.getAdapter() instanceof NewHotKeyWordAdapter))
        {
            final NewHotKeyWordAdapter adapter = (NewHotKeyWordAdapter) parent.getAdapter();
            if (position < adapter.getCount())
            {
                HotKeyItem hotKeyItem = (HotKeyItem) adapter.getItem(position);
                String word = hotKeyItem.getTv_name();
                activity.longClick(word, hotKeyItem);
            }
        }
        // Returning true consumes every long press, so no click follows it even when nothing was
        // handled.
        return true;
    }

}
