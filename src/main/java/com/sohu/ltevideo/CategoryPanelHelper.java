/*
 * Builds the two dropdown filters of the top channel, one for sort options and one for channels,
 * from string-array resources, each shown as a row of buttons inside its own inflated Panel.
 * Tapping an area toggles its panel through the area click listeners; tapping a button goes
 * through SortItemClickListener to onTabClick. onTabClick recolors the old and new buttons,
 * updates the area label and SelectedTags, closes the other helpers' panels and reloads the list.
 * Each content group keeps its current CategoryOption as its view tag, and each button keeps its
 * own option as its tag. toSearchVideos converts ranking results into list items.
 */
package com.sohu.ltevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.openapi.entity.TopVideo;
import com.sohu.ltevideo.customview.Panel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类,频道筛选面板Helper类
 */
final class CategoryPanelHelper {

    /**
     * sortArea 选择标签区域
     * channelArea 选择频道区域
     */
    LinearLayout sortArea;
    /**
     * Area views are package-visible so the area click listeners can set their background when
     * opening or closing a panel.
     */
    LinearLayout channelArea;
    private LinearLayout sortChannelArea;
    private TextView sortLabel;
    private TextView channelLabel;
    /**
     * sortPanel 选择标签面板
     * channelPanel选择频道面板
     */
    Panel sortPanel;
    /**
     * Package-visible so the area click listeners can check and toggle them directly.
     */
    Panel channelPanel;
    /**
     * sortContent 标签组
     * channelContent频道组
     */
    private LinearLayout sortContent;
    private LinearLayout channelContent;
    private final Context context;
    /**
     * Read by CategoryListController when it builds and sends the top-channel request; onTabClick
     * replaces its fields in place.
     */
    private SelectedTags selectedTags;

    private CategoryActivity activity;

    public CategoryPanelHelper(CategoryActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        sortArea = (LinearLayout) activity.findViewById(R.id.top_sort_area);
        channelArea = (LinearLayout) activity.findViewById(R.id.top_channel_area);
        sortChannelArea = (LinearLayout) activity.findViewById(R.id.top_sort_andr_channel_area);
        sortLabel = (TextView) activity.findViewById(R.id.top_sort_tv);
        channelLabel = (TextView) activity.findViewById(R.id.top_channel_tv);
        LinearLayout sPanel = (LinearLayout) activity.findViewById(R.id.top_sort_layout);
        // The same category_panel layout is inflated twice, and panel and panelContent are looked
        // up inside each copy so the two panels get separate views with the same ids.
        View sortPanelView = activity.mInflator.inflate(R.layout.category_panel, null);
        sPanel.addView(sortPanelView);
        LinearLayout cPanel = (LinearLayout) activity.findViewById(R.id.top_channel_layout);
        View channelPanelView = activity.mInflator.inflate(R.layout.category_panel, null);
        cPanel.addView(channelPanelView);
        channelPanel = (Panel) channelPanelView.findViewById(R.id.panel);
        sortPanel = (Panel) sortPanelView.findViewById(R.id.panel);
        sortContent = (LinearLayout) sortPanelView.findViewById(R.id.panelContent);
        channelContent = (LinearLayout) channelPanelView.findViewById(R.id.panelContent);
        sortArea.setOnClickListener(new SortAreaClickListener(this));
        channelArea.setOnClickListener(new ChannelAreaClickListener(this));
        // The option whose key equals this resource string is highlighted and stored as the
        // group's tag.
        addTabButtons(sortContent, getSortItems(), activity.getResources().getString(R.string.top_sort_by_month));
        addTabButtons(channelContent, getChannelItems(),  activity.getResources().getString(R.string.top_channel_by_tv));
        CategoryOption sortTag = null;
        // The selection starts at the first button of each group, which need not be the
        // highlighted one, and stays null for a group with no buttons, such as when its arrays
        // differ in length.
        if (null != sortContent && sortContent.getChildCount() > 0) {
        //如果标签列表不为空，取第一个tag作为默认值
            sortTag = (CategoryOption) sortContent.getChildAt(0).getTag();
        }
        CategoryOption channelTag = null;
        if (null != channelContent && channelContent.getChildCount() > 0) {
            //如果频道列表不为空，取第一个tag作为默认值
            channelTag = (CategoryOption) channelContent.getChildAt(0).getTag();
        }
        selectedTags = new SelectedTags(sortTag, channelTag);
    }

    /**
     * 根据tag查找tag对应的按钮控件
     *
     * @param contentGroup
     * @param tag
     * @return TextView
     */
    private static TextView findTabButton(ViewGroup contentGroup, CategoryOption tag) {
        // Matches by reference, so the tag must be the very CategoryOption object stored on the
        // button; an equal but separate object finds nothing, and null inputs or an empty group
        // also give null.
        if (null != tag
                && null != contentGroup
                && contentGroup.getChildCount() > 0) {
            for (int i = 0; i < contentGroup.getChildCount(); i++) {
                View v = contentGroup.getChildAt(i);
                if (null != v && v.getTag() == tag) {//tag,id完全相等
                    return (TextView) contentGroup.getChildAt(i).findViewById(R.id.sort_btn);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 将排行榜视频转换为SearchVideo列表
     *
     * @param topVideos
     * @param cid 大于0时设置为视频的频道id
     * @return List
     */
    static List<SearchVideo> toSearchVideos(List<TopVideo> topVideos, int cid) {
        // Never returns null: null or empty input gives an empty list, and null entries are
        // skipped.
        List<SearchVideo> result = new ArrayList<>();
        if (topVideos != null && topVideos.size() > 0) {
            for (TopVideo topVideo : topVideos) {
                if (topVideo != null) {
                    SearchVideo video;
                    if (topVideo == null) {
                        video = null;
                    } else {
                        video = new SearchVideo();
                        video.setTransformByTopVideo(true);
                        // The channel id is set only when positive; 0 or less leaves SearchVideo's
                        // own value.
                        if (cid > 0) {
                            video.setCid(cid);
                        }
                        video.setAlbumPicUrl(topVideo.getTv_big_pic());
                        video.setMain_actor(topVideo.getMain_actor());
                        video.setSid(String.valueOf(topVideo.getSid()));
                        // Tip cases: total 40, now 40 gives the first wording with 40; total 40,
                        // now 12 gives the second wording with 12; total 0, now 0 or now 45 above
                        // total 40 gives an empty tip.
                        if (topVideo.getTv_set_total() == topVideo.getTv_set_now() && topVideo.getTv_set_total() > 0) {
                            video.setTip("\u5171" + topVideo.getTv_set_total() + "\u96c6\u5168");
                        } else if (topVideo.getTv_set_now() < topVideo.getTv_set_total()) {
                            video.setTip("\u66f4\u65b0\u81f3" + topVideo.getTv_set_now() + "\u96c6");
                        } else {
                            video.setTip("");
                        }
                        // The total episode count is stored both as a number and as text.
                        video.setTotalCount(topVideo.getTv_set_total());
                        video.setTotalSet(String.valueOf(topVideo.getTv_set_total()));
                        video.setTv_cont_cats(topVideo.getContCats());
                        video.setTv_desc(topVideo.getTv_desc());
                        video.setTvName(topVideo.getTv_name());
                        video.setVid(String.valueOf(topVideo.getVid()));
                        video.setVideo_url(topVideo.getS_url());
                        video.setHor_big_pic(topVideo.getHor_big_pic());
                        video.setVer_big_pic(topVideo.getVer_big_pic());
                    }
                    if (video != null) {
                        result.add(video);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 添加筛选标题按钮
     *
     * @param parent
     * @param items
     * @param title
     */
    private void addTabButtons(ViewGroup parent, List<CategoryOption> items, String title) {
        // Null or empty items leave the group empty, which is what happens when the item getters
        // return null.
        if (null == parent || null == items || items.size() <= 0) {
            return;
        }
        View titleOption = null;
        for (int i = 0; i < items.size(); i++) {
            CategoryOption item = items.get(i);
            if (item == null) continue;
            String option = item.key;
            View v = View.inflate(context, R.layout.category_title_button, null);
            ImageView imgv = (ImageView) v.findViewById(R.id.sort_btn_line);
            TextView tv = (TextView) v.findViewById(R.id.sort_btn);
            tv.setText(option);
            // Each matching key overwrites the group tag, so with duplicate keys the last match
            // becomes the current selection read later by onTabClick.
            if (title.equals(item.key)) {
                tv.setTextColor(context.getResources().getColor(R.color.bg_focus_color_oppo));
                parent.setTag(item);
            }
            /**
             * 找到与标题相同的第一个选项
             */
            if (null == titleOption && null != option && !"".equals(option.trim()) && option.equals(title)) {
                titleOption = v;
            }
            // The last button hides its divider line.
            if (i == items.size() - 1) {
                imgv.setVisibility(View.GONE);
            }
            // mark and klick listener
            v.setTag(item);
            v.setOnClickListener(new SortItemClickListener(this));
            parent.addView(v);
        }
    }

    /**
     * 获取排序标题和值的映射
     *
     * @return
     */
    private List<CategoryOption> getSortItems() {
        // Built once and cached; when the two arrays differ in length it returns null and leaves
        // the cache empty, so the next call tries again.
        if (null == sortItems || sortItems.size() <= 0) {
            String[] keys = context.getResources().getStringArray(
                    R.array.top_sorts_keys);
            String[] values = context.getResources().getStringArray(
                    R.array.top_sorts_values);
            if (null == keys || null == values || keys.length != values.length) {
                return null;
            }
            sortItems = new ArrayList<>();
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = values[i];
                // Sort options carry id -1; only channel options carry a parsed id.
                sortItems.add(new CategoryOption(key, value, -1));
            }
        }
        return sortItems;
    }

    /**
     * 获取频道的标题和ID的映射
     * @return
     */
    private List<CategoryOption> getChannelItems() {
        // Declared outside the loop so that a failed parse reuses the previous id: ids "1", "x",
        // "7" give 1, 1, 7, and a failure on the first entry gives 0.
        int cid = 0;
        if (null == channelItems || channelItems.size() <= 0) {
            String[] keys = context.getResources().getStringArray(
                    R.array.top_channels_keys);
            String[] values = context.getResources().getStringArray(
                    R.array.top_channels_values);
            String[] valueIds = context.getResources().getStringArray(
                    R.array.top_channels_values_ids);
            if (null == keys || null == values || keys.length != values.length) {
                return null;
            }
            channelItems = new ArrayList<>();
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = values[i];
                // 解析失败时沿用上一个id
                try {
                    cid = Integer.parseInt(valueIds[i]);
                } catch (NumberFormatException e) {
                }
                channelItems.add(new CategoryOption(key, value, cid));
            }
        }
        return channelItems;
    }

    /**
     * Lazily filled by the getters above.
     */
    private List<CategoryOption> sortItems;
    private List<CategoryOption> channelItems;

    /**
     * 关闭标签Panel
     */
    public final void closeSortPanel() {
        onClosePanel(sortPanel, sortArea);
    }

    /**
     * 标签按钮点击事件
     *
     * @param v 被点击的按钮
     */
    public final void onTabClick(final View v) {
        if (null == v || null == v.getTag()) {
            return;
        }

        CategoryOption tag = (CategoryOption) v.getTag();
        if (null == tag) {
            return;
        }
        TextView tv;
        ViewGroup contentGroup = null;
        TextView titlePrefix = null;
        // The sort panel is checked first; when neither panel is open, contentGroup stays null, so
        // no label, tag or reload change happens.
        if (sortPanel.isOpen()) {
            onClosePanel(sortPanel, sortArea);
            contentGroup = sortContent;
            titlePrefix = sortLabel;
        } else if (channelPanel.isOpen()) {
            onClosePanel(channelPanel, channelArea);
            contentGroup = channelContent;
            titlePrefix = channelLabel;
        }
        if (contentGroup != null && contentGroup.getChildCount() > 0) {
            // The old selection is read before the group tag is overwritten, so its button can be
            // reset below.
            CategoryOption oldTag = (CategoryOption) contentGroup.getTag();
            /************** open new tag *********************************/
            tv = findTabButton(contentGroup, tag);
            if (null != tv) {
                tv.setTextColor(context.getResources().getColor(R.color.bg_focus_color_oppo));
            }
            titlePrefix.setText(tag.key);
            contentGroup.setTag(tag);
            /************** open new tag *********************************/
            if (oldTag != null && oldTag != tag) {
                /************** close old tag ********************************/
                tv = findTabButton(contentGroup, oldTag);
                if (null != tv) {
                    tv.setTextColor(context.getResources().getColor(R.color.dark3_color));
                }
            }
            // Closes the category and channel helpers' panels too, so no dropdown stays over the
            // reloaded list.
            if (activity.mCategoryHelper != null && activity.mCategoryHelper.isAnyPanelOpen()) {
                activity.mCategoryHelper.closeAllPanels();
            }
            if(activity.mChannelHelper != null && activity.mChannelHelper.isPanelOpen()){
                activity.mChannelHelper.closePanel();
            }
            if (selectedTags != null) {
                // Which label was picked decides whether the sort or the channel selection
                // changes.
                if(titlePrefix==sortLabel){
                    selectedTags.sortTag = tag;
                }else{
                    selectedTags.channelTag=tag;
                }
            }

            // reload rebuilds the address with buildListUrl, which reads the tags just stored.
            activity.mVideoListHelper.reload();
        }
    }

    /**
     * 设置排序和频道选择区域的显示与隐藏
     *
     * @param b true 标识显示，false 标识隐藏
     */
    public final void setSortAreaVisible(boolean b) {
        if (b) {
            if (sortChannelArea != null) {
                sortChannelArea.setVisibility(View.VISIBLE);
            }
        } else {
            if (sortChannelArea != null) {
                sortChannelArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 关闭频道Panel
     */
    public final void closeChannelPanel() {
        onClosePanel(channelPanel, channelArea);
    }

    /**
     * 关闭Panel
     *
     * @param panel
     * @param button
     */
    private void onClosePanel(final Panel panel, final View button) {
        // Acts only on an open panel, and puts back the tab drawable that replaces the pressed
        // color set when the panel opened.
        if (null != panel && panel.isOpen()) {
            panel.setOpen(false, true);
            button.setBackgroundResource(R.drawable.channel_bg_tab);
        }
    }

    /**
     * Panel是否开启
     *
     * @return
     */
    public final boolean isPanelOpen() {
        // Also returns false when either panel is null.
        return channelPanel != null && sortPanel != null && (channelPanel.isOpen() || sortPanel.isOpen());
    }

    /**
     * 获取筛选出来Tags
     *
     * @return SelectedTags
     */
    public final SelectedTags getSelectedTags() {
        return selectedTags;
    }
}
