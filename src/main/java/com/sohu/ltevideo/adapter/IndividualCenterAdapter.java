/*
 * Builds the rows of the personal-centre list from IndividualData items: each item is either a
 * header row, marked by the notice string "subtitle", or a normal entry with an icon, a notice
 * image and, for one entry, the operator data-plan status read from FreenetSharedPreferences. The
 * subscription count set through setmSubscribeCount decides the notice on the subscription entry,
 * and a change to that count refreshes the list.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.entity.IndividualData;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;

import java.util.ArrayList;

/**
 * 个人中心列表的adapter
 */
public class IndividualCenterAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;

	private ArrayList<IndividualData> mIndividualList = new ArrayList<IndividualData>();
	private int mSubscribeCount = 0; // 总的订购节目集数

	public IndividualCenterAdapter(Context context,
			ArrayList<IndividualData> array) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference; null is allowed and yields an empty list.
		mIndividualList = array;
	}

	@Override
	public int getCount() {
		return mIndividualList == null ? 0 : mIndividualList.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check, so an out-of-range position throws from ArrayList.get.
		return (mIndividualList == null ? null : mIndividualList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Without an inflater no row can be built, so null is returned.
		if (mInflater == null) {
			return null;
		}
		View view = convertView;
		VideoCardHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.individual_listview_item, null);
			holder = new VideoCardHolder();
			holder.nameView = (TextView) view.findViewById(R.id.individual_item_name);
			holder.iconView = (ImageView) view.findViewById(R.id.individual_image);
			holder.noticeView = (ImageView) view
					.findViewById(R.id.individual_notice_imageview);
			holder.itemLayout = (LinearLayout) view
					.findViewById(R.id.individual_listview_item_layout);
			holder.unicomImageView = (ImageView) view
					.findViewById(R.id.individual_unicom_image);
			holder.unicomTextView = (TextView) view
					.findViewById(R.id.individual_unicom_textView);
			view.setTag(holder);
		} else {
			holder = (VideoCardHolder) view.getTag();
		}

		if (mIndividualList != null) {
			IndividualData mI = mIndividualList.get(position);

			if (mI != null) {
				holder.nameView.setText(mI.getStringId());

				// Header and normal rows set the same properties (icon visibility, text colour,
				// height, enabled state and background), so a recycled row is fully reset
				// whichever kind it showed before.
				if ("subtitle".equals(mI.getNoticeString())) {
					holder.iconView.setVisibility(View.GONE);
					holder.nameView.setTextColor(mContext.getResources().getColor(
							R.color.gray1_color));
					holder.itemLayout.getLayoutParams().height = mContext.getResources()
							.getDimensionPixelSize(
									R.dimen.individual_title_height);
					view.setEnabled(false);
					view.setBackgroundResource(R.drawable.bg_tag);
				} else {
					holder.iconView.setImageResource(mI.getDrawableId());
					holder.iconView.setVisibility(View.VISIBLE);
					holder.nameView.setTextColor(mContext.getResources().getColor(
							R.color.dark3_color));
					holder.itemLayout.getLayoutParams().height = mContext.getResources()
							.getDimensionPixelSize(R.dimen.setting_item_height);
					view.setEnabled(true);
					view.setBackgroundResource(R.drawable.btn_channel_title_bg);
				}

				// Any non-zero notice count shows the notice image; for intentId 8 this is
				// overridden below by mSubscribeCount, so that entry ignores its own count.
				if (mI.getNoticeNum() != 0) {
					holder.noticeView.setVisibility(View.VISIBLE);
				} else {
					holder.noticeView.setVisibility(View.GONE);
				}
				if(mI.getIntentId() == 8){ // 我的订阅才有啊
					if (mSubscribeCount> 0) {
						holder.noticeView.setVisibility(View.VISIBLE);
					} else {
						holder.noticeView.setVisibility(View.GONE);
					}
				}
				
				if (mI.getIntentId() == 10) { // 联通流量包子项目
					holder.unicomImageView.setVisibility(View.VISIBLE);
					holder.unicomTextView.setVisibility(View.VISIBLE);
					// The open picture and colour are set first as defaults; only the -1001 state
					// swaps them for the closed picture and gray text.
					holder.unicomImageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.pic_wo_open));
					holder.unicomTextView.setTextColor(mContext.getResources().getColor(
							R.color.unicom_opened_color));

					// The state is read from preferences on every bind, so a changed order state
					// shows after the next refresh.
					int unicom_used_state = FreenetSharedPreferences
							.getFreenetUser(mContext).getOrderState();
					if (unicom_used_state == 1001) { // 订购成功
						holder.unicomTextView.setText(R.string.order_status_open_message);
					} else if (unicom_used_state == -1001) { // 未订购
						holder.unicomTextView.setText(R.string.order_status_unopen_message);
						holder.unicomImageView.setImageDrawable(mContext.getResources()
								.getDrawable(R.drawable.pic_wo_close));
						holder.unicomTextView.setTextColor(mContext.getResources().getColor(
								R.color.gray1_color));
					} else if (unicom_used_state == 1002) { // 已经退订
						holder.unicomTextView.setText(R.string.order_status_cancel_order_message);
					} else { // 未知状态
						holder.unicomTextView.setText(R.string.order_status_unknow_message);
					}
				} else {// 不显示流量包
					// Both views are hidden because a recycled row may come from the data-plan
					// entry.
					holder.unicomImageView.setVisibility(View.GONE);
					holder.unicomTextView.setVisibility(View.GONE);
				}
			}
			// Each bind overwrites the row's view id with the current item's intentId, so no id
			// lingers from an earlier position.
			view.setId(mI.getIntentId());
		}
		return view;
	}

	public void setmSubscribeCount(int mSubscribeCount) {
		// The refresh runs only when the count actually changes, so setting 3 twice redraws once.
		if (this.mSubscribeCount != mSubscribeCount) {
			this.mSubscribeCount = mSubscribeCount;
			notifyDataSetChanged();
		}
	}

}
