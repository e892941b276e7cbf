/*
 * Backs the album subscription list. Each row shows the album name, its update status, a poster
 * loaded through CommonAdapter's image helpers, a "new" badge when the album has video details,
 * and a delete checkbox in check mode. Selection state lives in checkList (the albums) and
 * checkListName (their names). selectAll fills both together, but the other clearing methods
 * handle them separately. Each checkbox click goes to a SubscribeCheckListener given this adapter
 * and the row's item. getCheckedPushInfoIds and getCheckedTitle join the selections into
 * comma-separated strings, and checkCallback receives the checked count after selectAll and
 * unSelectAll.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.entity.subscribe.SubscribeSubjectDetail;
import com.sohu.app.entity.subscribe.SubscribeVideoDetail;
import com.sohu.ltevideo.IntCallback;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑页订阅列表数据适配器
 */
public class SubscribeAdapter extends CommonAdapter {

    /** The subscribe infos. */
    private List<SubscribeSubjectDetail> subscribeInfos = new ArrayList<SubscribeSubjectDetail>();

    /** The is check. */
    // 专辑页专辑是否为选择状态
    private boolean isCheck;

    /**
     * Used for inflating rows and reading the update-status strings.
     */
    private Context context;

    /** The check list. */
    // 被选中的专辑
    List<SubscribeSubjectDetail> checkList = new ArrayList<SubscribeSubjectDetail>();

    /** The check list name. */
    List<String> checkListName = new ArrayList<String>();

    /**
     * Receives the number of checked albums after selectAll and unSelectAll.
     */
    IntCallback checkCallback;

    /**
     * Instantiates a new subscribe adapter.
     * 
     * @param context the context
     */
    public SubscribeAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Instantiates a new subscribe adapter.
     * 
     * @param context the context
     * @param checkCallback the check callback
     */
    public SubscribeAdapter(Context context, IntCallback checkCallback) {
        super();
        this.context = context;
        this.checkCallback = checkCallback;
    }

    /**
     * Adds the list.
     * 
     * @param infos 添加到列表后面
     */
    public void addList(List<SubscribeSubjectDetail> infos) {

        // Null or empty input is ignored and causes no redraw.
        if (infos == null || infos.size() <= 0) {
            return;
        }

        // 合并列表
        subscribeInfos.addAll(infos);

        // 刷新
        notifyDataSetChanged();
    }

    /**
     * 当前是否可以全选.
     * 
     * @return true：尚未全部选中，可以启用全选； false：已全部选中，无法再全选。
     */
    public boolean canSelectAll() {
        // Compares sizes only: returns true while fewer albums are checked than listed.
        return subscribeInfos.size() != checkList.size();
    }

    /**
     * 清空专辑.
     */
    public void clearAllList() {

        if (subscribeInfos == null || subscribeInfos.size() <= 0) {
            return;
        }

        subscribeInfos.clear();

        notifyDataSetChanged();
    }

    /**
     * 清空已选择的专辑.
     */
    public void clearCheckList() {

        // Clears only the albums, not checkListName, and does not redraw.
        checkList.clear();
    }

    /**
     * 清空名称列表.
     */
    public void clearCheckedListName() {
        if (checkListName != null && checkListName.size() > 0) {
            checkListName.clear();
        }
    }

    /**
     * Gets the checked push info ids.
     * 
     * @return the checked push info ids
     */
    public String getCheckedPushInfoIds() {
        // Joins album ids with commas and drops the trailing comma. For example, ids 11 and 12
        // give "11,12"; an empty selection gives "".
        StringBuilder ids = new StringBuilder("");
        int size = checkList.size();
        for (int i = 0; i < size; i++) {
            ids.append(checkList.get(i).getAlbumId());
            ids.append(",");
        }
        if (size > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    public String getCheckedTitle() {
        // Commas go only between names, so names A and B give "A,B"; no names gives "".
        StringBuffer titles = new StringBuffer();
        if (checkListName != null && checkListName.size() > 0) {
            for (int i = 0; i < checkListName.size(); i++) {
                titles.append(checkListName.get(i));
                if (i != checkListName.size() - 1) {
                    titles.append(",");
                }
            }
        }
        return titles.toString();
    }

    @Override
    public int getCount() {

        return subscribeInfos.size();
    }

    @Override
    public SubscribeSubjectDetail getItem(int position) {

        // Returns null for positions at or past the end of the list.
        return (subscribeInfos != null && subscribeInfos.size() >= position + 1) ? subscribeInfos
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder holder;
        // A recycled view with a tag is reused as is; otherwise the row is inflated and its views
        // cached in a new holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (SubscribeViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_list_item, null);
            holder = new SubscribeViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.subscirbe_list_item_title_textview);
            holder.updateTimeText = (TextView) convertView
                    .findViewById(R.id.subscirbe_list_item_update_time_textview);
            holder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.subscirbe_list_item_delete_checkbox);
            holder.videoImage = (ImageView) convertView.findViewById(R.id.subscirbe_list_item_video_imageview);
            holder.newImage = (ImageView) convertView.findViewById(R.id.subscirbe_list_item_new_imageview);

            convertView.findViewById(R.id.subscribe_list);
            convertView.setTag(holder);
        }

        SubscribeSubjectDetail item = getItem(position);
        // The poster is reset to the default placeholder and its tag cleared before any load, so a
        // recycled row does not show the previous album's image.
        holder.videoImage.setImageBitmap(null);
        holder.videoImage.setBackgroundResource(R.drawable.pic_defaultposter_land);
        holder.videoImage.setTag(null);
        if (item != null) {
            holder.titleText.setText(item.getAlbumName());
            String order = item.getLastOrder();
            String series = item.getTotalSets();
            // A null, "0" or empty last order means not yet updated. An order equal to the total,
            // such as "20" of "20", shows the total number of episodes. Otherwise the row shows
            // the episode it has been updated to, such as "12" of "20".
            if (order == null || "0".equals(order) || "".equals(order)) {
                holder.updateTimeText.setText(context.getString(R.string.has_not_updated));
            } else if (order.equals(series)) {
                holder.updateTimeText.setText(String.format(context.getString(R.string.sum_x_series), series));
            } else {
                holder.updateTimeText.setText(String.format(context.getString(R.string.update_to_series), order));
            }
            // While isBusy() reports true the poster load is skipped here; loadImage can fill it
            // in later for that position.
            if (!isBusy()) {
                this.initImage(holder.videoImage, item.getImageUrl(), 1);
            }
            holder.deleteCheckBox.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            // The checked state comes from checkList membership by equals. A new listener is made
            // on each bind so a recycled checkbox acts on the item it currently shows.
            holder.deleteCheckBox.setChecked(checkList.contains(item));
            holder.deleteCheckBox.setOnClickListener(new SubscribeCheckListener(this, item));
            List<SubscribeVideoDetail> list = item.getVideoDetail();
            // The "new" badge appears only when the album's video detail list is non-empty.
            boolean isNew = false;
            if (list != null && list.size() > 0) {
                isNew = true;
            }
            holder.newImage.setVisibility(isNew ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    @Override
    public void loadImage(ImageView imageView, int position) {
        // Negative positions return early. A position equal to the count passes this check, but
        // getItem returns null for it, so nothing is loaded.
        if (position < 0 || position > getCount()) {
            return;
        }
        SubscribeSubjectDetail subscribeInfo = getItem(position);
        if (subscribeInfo != null) {
            this.initImage(imageView, subscribeInfo.getImageUrl(), 1);
        }
    }

    /**
     * 去掉全部的专辑.
     */
    public void removeAllItems() {
        // Leaves check mode and clears both the albums and the checked albums; checkListName is
        // kept.
        isCheck = false;
        subscribeInfos.clear();
        checkList.clear();
        notifyDataSetChanged();
    }

    /**
     * 移除选中的专辑.
     */
    public void removeCheckedItems() {
        // Removes listed albums that equal a checked one; checkList itself is left as it was.
        subscribeInfos.removeAll(checkList);
        notifyDataSetChanged();
    }

    /**
     * 全选.
     */
    public void selectAll() {
        // Both lists are rebuilt from scratch so repeated calls do not duplicate entries. The
        // redraw and callback happen only when at least one album exists.
        checkList.clear();
        checkListName.clear();
        for (SubscribeSubjectDetail info : subscribeInfos) {
            checkList.add(info);
            checkListName.add(info.getAlbumName());
        }
        if (checkList.size() > 0) {
            notifyDataSetChanged();
            checkCallback.onCheckStateChanged(checkList.size());
        }
    }

    /**
     * Sets the check.
     * 
     * @param isCheck the new check
     */
    public void setCheck(boolean isCheck) {

        // The redraw shows or hides every row's checkbox to match the new mode.
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }

    @Override
    public void setIconId() {
        // Tells CommonAdapter which view id in a row holds the poster image.
        iconId = R.id.subscirbe_list_item_video_imageview;
    }

    public void setList(List<SubscribeSubjectDetail> infos) {
        // Null or empty input is ignored, so the list cannot be emptied this way. Otherwise the
        // caller's list object is held directly, and later addList and removeCheckedItems calls
        // change it in place.
        if (infos == null || infos.size() <= 0) {
            return;
        }
        this.subscribeInfos = infos;
        notifyDataSetChanged();
    }

    /**
     * 全不选.
     */
    public void unSelectAll() {
        // Clears only the albums, not checkListName, then redraws and reports a count of 0 to the
        // callback.
        checkList.clear();
        notifyDataSetChanged();
        checkCallback.onCheckStateChanged(checkList.size());
    }
}
