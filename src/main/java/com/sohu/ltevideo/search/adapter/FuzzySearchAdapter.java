/*
 * Shows fuzzy search results, each with a poster, title, description and VIP and web-play badges.
 * The item list lives here and changes through add, clear or update, none of which notifies, so
 * the caller must call notifyDataSetChanged afterwards. getView builds a fresh cell for every
 * position and starts the poster load only when the adapter is not busy; since loadImage is empty,
 * a poster skipped then appears only when getView runs again for that row.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.dataloader.ImageViewBinder;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.CommonAdapter;
import com.sohu.ltevideo.search.entity.FuzzySearchItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

public class FuzzySearchAdapter extends CommonAdapter{
	
	private static final String TAG = "FuzzySearchAdapter";
	
	protected Context context;
	protected LayoutInflater inflater;
	
	/**
	 * Starts empty so add works at once; updateFuzzySearchItems swaps in the caller's list object,
	 * after which add and clear change that list.
	 */
	protected List<FuzzySearchItem> fuzzySearchItems = new ArrayList<FuzzySearchItem>();

	public FuzzySearchAdapter(Context context){
		
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	public void addFuzzySearchItems(List<FuzzySearchItem> fuzzySearchItemList){
		fuzzySearchItems.addAll(fuzzySearchItemList);
	}
	public void clearFuzzySearchItems(){
		fuzzySearchItems.clear();
	}
	public void updateFuzzySearchItems(List<FuzzySearchItem> fuzzySearchItemList){
		// Passing null makes getCount return 0 and getItem return null.
		fuzzySearchItems = fuzzySearchItemList;
	}
	public int getCount() {
		return fuzzySearchItems == null?0: fuzzySearchItems.size();
	}

	public Object getItem(int position) {
		// No range check for positions beyond the list.
		return fuzzySearchItems == null? null :fuzzySearchItems.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {	
		
		View itemView = null;
		FuzzySearchViewHolder holder = null;
		
		// convertView is never reused; each call inflates a new cell, and a null inflater makes
		// the method return null.
		if (inflater != null){
			holder = new FuzzySearchViewHolder();
			itemView = inflater.inflate(R.layout.item_fuzzy_search, null);
			holder.picImage = (ImageView)itemView.findViewById(R.id.img_video_pic);
			holder.webPlayImage = (ImageView)itemView.findViewById(R.id.img_web_play);
			holder.vipImage = (ImageView)itemView.findViewById(R.id.img_vip);
			holder.titleText = (TextView)itemView.findViewById(R.id.tv_video_title);
			holder.descText = (TextView)itemView.findViewById(R.id.tv_video_des);
			itemView.setTag(holder);
			
			FuzzySearchItem fuzzySearchItem = fuzzySearchItems.get(position);
			// Checked here and again inside initImage.
			if (!isBusy()){
				initImage(holder.picImage, fuzzySearchItem.getHor_big_pic());	
			}
			
			// Argument 5 drives the VIP badge and 6 the web-play badge; GONE removes a hidden
			// badge from the layout.
			boolean showVip = fuzzySearchItem.showViewArea(5);
			boolean showWebplay = fuzzySearchItem.showViewArea(6);
			setVisibity(holder.vipImage, showVip);
			setVisibity(holder.webPlayImage, showWebplay);
			setText(holder.titleText, fuzzySearchItem.getTv_name());
			setText(holder.descText, fuzzySearchItem.getTip());
		}
		
		return itemView;
	}
	public void loadImage(ImageView imageView, int position) {
		
	}
	
	private void initImage(ImageView imageView,String url){
		// Null or blank URLs leave the poster empty and skip the cache.
		if(null == url || "".equals(url.trim())){
			return;
		}
		try {
			if (null == getDrawables()) {
				drawables = new HashMap<String, WeakReference<Drawable>>();
			}
			if (null == getDrawablesRef()) {
				drawablesRef = new WeakReference<HashMap<String, WeakReference<Drawable>>>(
						drawables);
			}
			// A hit needs both the entry and its weak referent; a cleared referent falls through
			// to a new request while not busy.
			if (drawables.containsKey(url)
					&& (null != drawables.get(url) && null != drawables.get(url)
							.get())) {
				imageView.setTag(url);
				imageView.setImageDrawable(drawables.get(url).get());
			} else {
				if (!isBusy()) {
					imageView.setTag(url);
					// 新建一个AsyncDataLoaderParam对象
					AsyncDataLoaderParam asyncParam = new AsyncDataLoaderParam();
					// 设置请求方法
					asyncParam.setRequest(new HttpGet(url));
					asyncParam.setLoadMode(0);
					// 设置类型为Drawable
					asyncParam.setDataType(Drawable.class);
					// 设置请求图片的高度为显示图片的高度
					asyncParam.setBitmapRequestHeight(imageView.getMeasuredHeight());
					// 设置请求图片的宽度为显示图片的宽度
					asyncParam.setBitmapRequestWidth(imageView.getMeasuredWidth());
					// 加载数据
					AsyncDataProvider.getData("image", asyncParam,
							new ImageViewBinder(imageView, drawables));
				}
			}
		} catch (Exception e) {
			// A failure leaves the poster empty.
			Log.e(TAG, "initImage failed for url " + url, e);
		}
		
	}
	
	private void setText(TextView textView , String value){
		
		// A null value leaves the text as inflated, while an empty string is still written.
		if (null != textView && null != value){
			textView.setText(value);
		}
		
	}

	private void setVisibity(View view,boolean showView){
		
		if (null != view){
			view.setVisibility(showView ? View.VISIBLE:View.GONE);
		}
	}
	@Override
	public void setIconId() {
		this.iconId = R.id.img_video_pic;
	}
}
