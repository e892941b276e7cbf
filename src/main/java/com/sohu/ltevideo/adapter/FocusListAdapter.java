/*
 * Supplies the rows of a focus-picture list: each row shows a video's big picture over a default
 * background, its title, a tip or score, and a category badge, and sends clicks to
 * FocusItemClickListener. The list is filled by setNewVideoList or addVideoList and emptied by
 * clearData, and each of these calls notifyDataSetChanged so the list view asks getCount and
 * getView again. The default background bitmap is decoded lazily and shared by all rows until
 * clearData recycles it, after which the next getView decodes it again.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.core.webimage.ImageLoader;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 焦点图适配器
 */
public class FocusListAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;

	private Bitmap defaultBack;
	private List<SearchVideo> mVideoList = null;
	Handler mHandler = null;

	/**
	 * 构造方法
	 */
	public FocusListAdapter(Context mContext, Handler handler) {
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mHandler = handler;
		// Starts with an empty, non-null list so getCount is 0 before any data arrives.
		mVideoList = new ArrayList<SearchVideo>();
	}

	/**
	 * Synchronized because the cached bitmap is shared by all rows; it is decoded again when
	 * missing or recycled. On OutOfMemoryError it returns null, which setImageBitmap shows as no
	 * image; on any other error the field is left as it was.
	 */
	private synchronized Bitmap getDefaultBackground() {
		if (defaultBack == null || defaultBack.isRecycled()) {
			try {
				defaultBack = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.lte_focus_list_bg);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				defaultBack = null;
				// 建议内存，回收无用对象
				System.gc();
			} catch (Throwable e) {
				e.printStackTrace();
				// 建议内存，回收无用对象
				System.gc();
			}
		}
		return defaultBack;
	}

	public void addVideoList(List<SearchVideo> newData) {
		// 追加视频
		if (newData != null) {
			// The list is null after clearData or setNewVideoList(null), so it is recreated before
			// appending.
			if (mVideoList == null) {
				mVideoList = new ArrayList<SearchVideo>();
			}
			mVideoList.addAll(newData);
			notifyDataSetChanged();
		}
	}

	public void clearData() {
		if (mVideoList != null) {
			mVideoList.clear();
			// Nulling the list makes getCount 0 and getItem null; a later addVideoList recreates
			// it.
			mVideoList = null;
		}
		if (defaultBack != null) {
			// The field is nulled after recycling so getDefaultBackground decodes a fresh bitmap
			// instead of handing a recycled one to an ImageView.
			defaultBack.recycle();
			defaultBack = null;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mVideoList != null ? mVideoList.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		// Indices at or past the end give null, which makes getView skip filling the row.
		return (mVideoList != null && (index < mVideoList.size())) ? mVideoList
				.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public List<SearchVideo> getVideoList() {
		return mVideoList;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View v = convertView;
		HomePageViewHolder viewHolder;
		if (v == null) {
			v = mInflater.inflate(R.layout.focus_list_item, null);
			viewHolder = new HomePageViewHolder();
			v.setTag(viewHolder);
			viewHolder.pictureView = (ImageView) v.findViewById(R.id.ivPicture);
			viewHolder.typeView = (TextView) v.findViewById(R.id.ivType);
			viewHolder.nameView = (TextView) v.findViewById(R.id.tvName);
			viewHolder.tipsView = (TextView) v.findViewById(R.id.tvTips);
			viewHolder.itemLayout = (RelativeLayout) v.findViewById(R.id.alllayout);
		} else {
			viewHolder = (HomePageViewHolder) v.getTag();
		}
		// The default image is set before the web image is requested, so a recycled row never
		// keeps showing the previous video's picture while the new one loads.
		final SearchVideo video = ((SearchVideo) getItem(index));
		// 首先将背景图显示出来
		viewHolder.pictureView.setImageBitmap(getDefaultBackground());
		if (video != null) {
			if (viewHolder != null) {
				// 显示图片
				String imgUrl = video.getVideo_big_pic();
				// Blank means null or only whitespace, so "  " also falls back to the horizontal
				// picture; if that is blank too, no load starts and the default stays.
				boolean bLoad = imgUrl == null || "".equals(imgUrl.trim());
				if (bLoad) {
					// 如果大图为空，换成横版大图
					imgUrl = video.getHor_big_pic();
				}
				bLoad = imgUrl != null && !"".equals(imgUrl.trim());
				if (bLoad) {
					ImageLoader.getInstance().displayImage(imgUrl,
							viewHolder.pictureView);
				}

				// 显示标题
				String name = video.getTv_name();
				// Blank text is cleared rather than skipped, because a recycled row would
				// otherwise keep the previous video's title; the tips below follow the same rule.
				bLoad = name != null && !"".equals(name.trim());
				if (bLoad) {
					viewHolder.nameView.setText(name);
				} else {
					viewHolder.nameView.setText("");
				}

				// 显示介绍
				String tips = video.getTip();
				bLoad = tips != null && !"".equals(tips.trim());
				if (bLoad) {
					viewHolder.tipsView.setText(tips);
				} else {
					viewHolder.tipsView.setText("");
				}

				int nCateCode = video.getCid();
				// For category 1 the score replaces whatever tip was just set, shown as the score
				// followed by 分.
				if (nCateCode == 1) {
					// 影视频道，在介绍部分，显示评分
					viewHolder.tipsView.setText(video.getTv_score() + "分");
				}
				int resTypeRes = 0;// 类型资源Id
				int resTypeBgRes = 0;// 类型背景资源Id
				// 显示_影视_电视_动漫_综艺

				switch (nCateCode) {
				case 1:
					resTypeRes = R.string.type_movie;
					resTypeBgRes = R.drawable.lte_movie_bg;
					break;
				case 2:
					resTypeRes = R.string.type_tv;
					resTypeBgRes = R.drawable.lte_tv_bg;
					break;
				case 7:
					resTypeRes = R.string.type_varietyshow;
					resTypeBgRes = R.drawable.lte_varietyshow_bg;
					break;
				case 16:
					resTypeRes = R.string.type_cartoon;
					resTypeBgRes = R.drawable.lte_cartoon_bg;
					break;
				}
				// Categories other than 1, 2, 7 and 16 leave both ids at 0, which hides the badge
				// instead of leaving one from a recycled row.
				if (resTypeRes == 0) {
					viewHolder.typeView.setVisibility(View.GONE);
				} else {
					viewHolder.typeView.setVisibility(View.VISIBLE);
					viewHolder.typeView.setText(resTypeRes);
					viewHolder.typeView.setBackgroundResource(resTypeBgRes);
				   // Padding is set after setBackgroundResource because a background drawable with
				   // its own padding replaces the view's padding.
				   viewHolder.typeView.setPadding(10, 0, 0, 0);
				}
				// 点击焦点图的响应
				viewHolder.itemLayout.setOnClickListener(new FocusItemClickListener(this, video));
			}//end viewHolder
		}//end video
		return v;
	}

	public void setNewVideoList(List<SearchVideo> newData) {
		// 重置视频
		if (newData == null) {
			// A null argument empties the old list in place before dropping it, so a caller still
			// holding that list sees it cleared.
			if (mVideoList != null) {
				mVideoList.clear();
				mVideoList = null;
			}
		} else {
			// The caller's list is kept by reference, so later addVideoList calls append into that
			// same list.
			mVideoList = newData;
		}
		notifyDataSetChanged();

	}

}
