package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.entity.FavoriteVideo;
import com.sohu.ltevideo.CheckStateListener;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites. In check mode (mCanCheck) every row has a checkbox; the checked
 * favourites are kept by vid, with their titles, and mFavCallback hears the checked count.
 */
public class FavoritesAdapter extends CommonAdapter {

	final Context mContext;
	private final LayoutInflater mInflater;
	private List<FavoriteVideo> mFavorites = new ArrayList<FavoriteVideo>();

	/** Rows show checkboxes, and a tap checks instead of opening the video. */
	boolean mCanCheck;
	/** Vids of the checked favourites. */
	final List<Long> mFavoritesCheckList = new ArrayList<Long>();
	/** Titles of the checked favourites. */
	final List<String> checkedTitleList = new ArrayList<String>();
	/** Told the number of checked favourites. */
	final CheckStateListener mFavCallback;

	public FavoritesAdapter(Context context, CheckStateListener callback) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mFavCallback = callback;
	}

	/** Replaces the favourites shown. */
	public void setList(List<FavoriteVideo> favorites) {
		mFavorites = favorites == null ? new ArrayList<FavoriteVideo>() : new ArrayList<FavoriteVideo>(favorites);
		notifyDataSetChanged();
	}

	/** Adds a further page of favourites. */
	public void addList(List<FavoriteVideo> favorites) {
		if (favorites != null && favorites.size() > 0) {
			mFavorites.addAll(favorites);
			notifyDataSetChanged();
		}
	}

	/** Shows or hides the checkboxes; leaving check mode forgets the checked favourites. */
	public void setCanCheck(boolean canCheck) {
		mCanCheck = canCheck;
		if (!canCheck) {
			clearChecked();
		}
		notifyDataSetChanged();
	}

	/** Checks every favourite, or none when all are checked already. */
	public void toggleCheckAll() {
		boolean checkAll = mFavoritesCheckList.size() < mFavorites.size();
		mFavoritesCheckList.clear();
		checkedTitleList.clear();
		if (checkAll) {
			for (FavoriteVideo video : mFavorites) {
				mFavoritesCheckList.add(Long.valueOf(video.getVid()));
				if (!checkedTitleList.contains(video.getSubject_name())) {
					checkedTitleList.add(video.getSubject_name());
				}
			}
		}
		notifyDataSetChanged();
		if (mFavCallback != null) {
			mFavCallback.onCheckStateChanged(mFavoritesCheckList.size());
		}
	}

	/** True when every favourite shown is checked. */
	public boolean isAllChecked() {
		return mFavorites.size() > 0 && mFavoritesCheckList.size() == mFavorites.size();
	}

	/** Removes the checked favourites from the list and forgets them; returns how many. */
	public int removeCheckedItems() {
		int removed = 0;
		for (int i = mFavorites.size() - 1; i >= 0; i--) {
			if (mFavoritesCheckList.contains(Long.valueOf(mFavorites.get(i).getVid()))) {
				mFavorites.remove(i);
				removed++;
			}
		}
		clearChecked();
		notifyDataSetChanged();
		return removed;
	}

	private void clearChecked() {
		mFavoritesCheckList.clear();
		checkedTitleList.clear();
		if (mFavCallback != null) {
			mFavCallback.onCheckStateChanged(0);
		}
	}

	/** The checked vids joined with commas ("12,34"); "" when none is checked. */
	public String getCheckedFavoriteIds() {
		StringBuilder ids = new StringBuilder();
		for (Long id : mFavoritesCheckList) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(id);
		}
		return ids.toString();
	}

	/** Titles of the checked favourites. */
	public List<String> getTitleList() {
		return checkedTitleList;
	}

	@Override
	public int getCount() {
		return mFavorites.size();
	}

	@Override
	public FavoriteVideo getItem(int position) {
		return position >= 0 && position < mFavorites.size() ? mFavorites.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteItemViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.favorites_list_item, null);
			holder = new FavoriteItemViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.favorites_item_checkbox);
			holder.imageView = (ImageView) convertView.findViewById(R.id.favorites_item_image);
			holder.iconView = (ImageView) convertView.findViewById(R.id.favorites_item_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.favorites_item_title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.favorites_item_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteItemViewHolder) convertView.getTag();
		}

		FavoriteVideo video = mFavorites.get(position);
		holder.titleText.setText(video.getTv_name());
		holder.subtitleText.setText(video.getSubject_name());
		// A fee above 0 marks a VIP video.
		holder.iconView.setVisibility(video.getFee() > 0 ? View.VISIBLE : View.GONE);

		holder.imageView.setImageResource(R.drawable.pic_defaultposter_land);
		if (!isBusy()) {
			initImage(holder.imageView, getPicture(video), 1);
		}

		holder.checkBox.setVisibility(mCanCheck ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(mFavoritesCheckList.contains(Long.valueOf(video.getVid())));
		holder.checkBox.setOnClickListener(new FavoriteCheckListener(this, video.getVid(), video));
		convertView.setOnClickListener(new FavoriteItemClickListener(this, holder, video));
		return convertView;
	}

	/** The video picture, else the horizontal, else the vertical album picture. */
	private static String getPicture(FavoriteVideo video) {
		String url = video.getVideo_big_pic();
		if (url == null || "".equals(url.trim())) {
			url = video.getHor_big_pic();
		}
		if (url == null || "".equals(url.trim())) {
			url = video.getVer_big_pic();
		}
		return url;
	}

	@Override
	public void loadImage(ImageView imageView, int position) {
		FavoriteVideo video = getItem(position);
		if (video != null) {
			initImage(imageView, getPicture(video), 1);
		}
	}

	@Override
	public void setIconId() {
		iconId = R.id.favorites_item_image;
	}
}
