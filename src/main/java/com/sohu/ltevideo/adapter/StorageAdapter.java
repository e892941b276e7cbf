/*
 * Lists storage volumes as rows showing a name, free space in megabytes, and a radio button that
 * marks selectedVolume. updateList swaps both the list and the selection. updateSelectedVolume
 * changes only the selection and redraws only when it really differs. getView converts each
 * volume's available byte count into whole megabytes for display.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.common.storage.StorageVolume;
import com.sohu.ltevideo.R;

import java.math.BigInteger;
import java.util.List;

/**
 * 存储空间Adapter. - 负责数据与界面的绘制
 */
public class StorageAdapter extends BaseAdapter {

    public static final String TAG = "StorageAdapter";

    /**
     * 1024 * 1024 bytes; available sizes are divided by it and truncated.
     */
    private static final int MB = 1048576;

    private Context context;

    /** 存储卷列表 */
    private List<StorageVolume> storgeVolumes;

    /** 当前选中的存储卷 */
    private StorageVolume selectedVolume;

    public StorageAdapter(Context context, List<StorageVolume> storgeVolumes,
            StorageVolume selectedVolume) {
        super();

        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        // Null is rejected up front because getView needs a context for inflating and for strings;
        // the application context is stored rather than the one passed in.
        this.context = context.getApplicationContext();
        this.storgeVolumes = storgeVolumes;
        this.selectedVolume = selectedVolume;
    }

    @Override
    public int getCount() {
        return storgeVolumes == null ? 0 : storgeVolumes.size();
    }

    @Override
    public Object getItem(int position) {
        return storgeVolumes == null ? null : storgeVolumes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取选中的存储卷.
     */
    public StorageVolume getSelectedVolume() {
        return selectedVolume;
    }

    /**
     * 获取所有存储卷.
     */
    public List<StorageVolume> getStorgeVolumes() {
        return storgeVolumes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextAndIconViewHolder holder;
        View view;

        // A recycled view is reused only when its tag is a TextAndIconViewHolder; anything else
        // causes a fresh inflate.
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof TextAndIconViewHolder) {
            view = convertView;

            holder = (TextAndIconViewHolder) convertView.getTag();
        } else {
            holder = new TextAndIconViewHolder();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_storage_view, null);

            holder.nameText = (TextView) view.findViewById(R.id.storage_name);
            holder.sizeText = (TextView) view.findViewById(R.id.storage_size);
            holder.statusImage = (ImageView) view.findViewById(R.id.status_image_view);

            view.setTag(holder);
        }

        // Any exception (a null list, a bad position, a missing size) is swallowed, and the view
        // is returned cleared and unselected.
        try {
            StorageVolume volume = storgeVolumes.get(position);
            if (volume != null) {
                String name = volume.getDescription();
                // BigInteger division truncates: 3,670,016 available bytes / 1,048,576 = 3.5,
                // shown as 3 MB. intValue keeps only the low 32 bits of the quotient.
                int size_mb = volume.getAvailableSize().divide(BigInteger.valueOf(MB)).intValue();

                new StringBuilder().append("name = ").append(name).append(",path = ")
                        .append(volume.getPath()).append("，size_mb = ").append(size_mb);

                holder.nameText.setText(name);
                holder.sizeText.setText(context.getString(R.string.storage_size, size_mb));

                // The radio button is chosen by equals against selectedVolume, so a different
                // instance describing the same volume can still show as selected.
                if (volume.equals(selectedVolume)) {
                    holder.statusImage.setBackgroundResource(R.drawable.radiobutton_selected);
                } else {
                    holder.statusImage.setBackgroundResource(R.drawable.radiobutton);
                }
            }

        } catch (Exception de) {
            holder.nameText.setText("");
            holder.sizeText.setText("");
            holder.statusImage.setBackgroundResource(R.drawable.radiobutton);
        }

        return view;
    }

    /**
     * 更新数据集合
     * 
     * @param storgeVolumes 新的存储卷列表.
     * @param selectedVolume 新的选中存储卷.
     */
    public void updateList(List<StorageVolume> storgeVolumes, StorageVolume selectedVolume) {
        this.selectedVolume = selectedVolume;
        this.storgeVolumes = storgeVolumes;
        this.notifyDataSetChanged();
    }

    /**
     * 更新当前选中的存储卷.
     * 
     * @param selectedVolume 新的选中存储卷.
     */
    public void updateSelectedVolume(StorageVolume selectedVolume) {

        // A null argument always clears the selection and redraws. A non-null one redraws only
        // when it is not equal to the current selection.
        if (selectedVolume == null || !selectedVolume.equals(this.selectedVolume)) {
            this.selectedVolume = selectedVolume;

            this.notifyDataSetChanged();
        }
    }
}
