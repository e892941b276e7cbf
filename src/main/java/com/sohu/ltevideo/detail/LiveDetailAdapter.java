/*
 * Backs a list of live schedule entries, one row per entry, showing the start time as hours and
 * minutes and the entry name. Rows are inflated once and reused through a view holder stored in
 * the view tag. The row at selectedPosition gets the highlighted style with its now label visible,
 * and every other row gets the gray style.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.app.entity.LiveDetail;
import com.sohu.common.util.DurationFormatter;
import com.sohu.ltevideo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class LiveDetailAdapter extends BaseAdapter {
    /**
     * Taken from the first inflated row's now label, before any styling is applied to it.
     */
    private ColorStateList checkedColor;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never null: a null list passed in leaves the empty list made in the constructor, so getCount
     * returns 0.
     */
    private ArrayList<LiveDetail> items;
    /**
     * Index of the row to highlight; any negative value highlights none.
     */
    private final int selectedPosition;

    public LiveDetailAdapter(Context context, ArrayList items, int selectedPosition) {
        this.items = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items = items;
        }
        this.selectedPosition = selectedPosition;
    }

    /**
     * Both branches set all three text views, so a recycled row never keeps the colors or
     * visibility of the row it showed before.
     */
    private void setItemStyle(boolean checked, LiveDetailViewHolder holder) {
        if (checked) {
            holder.nowView.setVisibility(View.VISIBLE);
            holder.nowView.setTextColor(this.context.getResources().getColor(R.color.red));
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.dark3_color));
            holder.timeView.setTextColor(this.context.getResources().getColor(R.color.dark3_color));
            return;
        }
        holder.nowView.setVisibility(View.INVISIBLE);
        holder.nowView.setTextColor(this.context.getResources().getColor(R.color.gray1_color));
        holder.nameView.setTextColor(this.context.getResources().getColor(R.color.gray1_color));
        holder.timeView.setTextColor(this.context.getResources().getColor(R.color.gray1_color));
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        String timeText = null;
        LiveDetailViewHolder holder;
        // A view without a tag is not reused, and a fresh row is inflated instead.
        if (view == null || view.getTag() == null) {
            holder = new LiveDetailViewHolder();
            view = this.inflater.inflate(R.layout.live_detail_list_item, null);
            holder.timeView = (TextView) view.findViewById(R.id.live_detail_list_time);
            holder.nowView = (TextView) view.findViewById(R.id.live_detail_list_now);
            holder.nameView = (TextView) view.findViewById(R.id.live_detail_list_name);
            if (this.checkedColor == null) {
                this.checkedColor = holder.nowView.getTextColors();
            }
            view.setTag(holder);
        } else {
            holder = (LiveDetailViewHolder) view.getTag();
        }
        LiveDetail live = this.items.get(position);
        Date date = DurationFormatter.parseDate(live.getStartDate());
        // Example: with selectedPosition 2 only position 2 gets the checked style; with -1 every
        // row gets the unchecked style.
        if (this.selectedPosition >= 0) {
            if (this.selectedPosition == position) {
                setItemStyle(true, holder);
            } else {
                setItemStyle(false, holder);
            }
        } else {
            setItemStyle(false, holder);
        }
        TextView textView = holder.timeView;
        // An unparseable start date leaves timeText null, which clears the time view instead of
        // leaving a recycled row's old time.
        if (date != null) {
            timeText = new SimpleDateFormat("HH:mm").format(date);
        }
        textView.setText(timeText);
        holder.nameView.setText(live.getName());
        return view;
    }
}
