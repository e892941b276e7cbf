/*
 * Shows platform entries as cells with a centred name and an icon. updateAppPlatVideos replaces
 * the list and notifies; getView reuses the holder, writes the name, clears the icon and then
 * shows a cached icon or requests it through the asynchronous loader when the adapter is not busy.
 * Icons load only from getView, since loadImage here does nothing.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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
import com.sohu.ltevideo.search.entity.AppPlat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

public class AppPlatAdapter extends CommonAdapter {
	private List<AppPlat> appPlats;
	private final LayoutInflater mInflater;
	private final Context mContext;

	public AppPlatAdapter(Context context) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
	}

	
	public void updateAppPlatVideos(List<AppPlat> appPlats) {
		this.appPlats = appPlats;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return appPlats == null ? 0 : appPlats.size();
	}

	@Override
	public AppPlat getItem(int position) {
		// No range check: an out-of-range position goes straight to List.get.
		return appPlats == null ? null : appPlats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final AppPlatViewHolder holder;

		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.item_app_plat, null);
			holder = new AppPlatViewHolder();
			convertView.findViewById(R.id.item_layout);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_plat_name);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.item_plat_icon);
			convertView.setTag(holder);
		} else {
			holder = (AppPlatViewHolder) convertView.getTag();
		}
		// Reapplied on every bind.
		holder.nameText.setGravity(Gravity.CENTER);

		AppPlat appPlat = null;
		// An out-of-range position or a null list leaves appPlat null, and the cell is returned
		// unbound, keeping whatever it showed before.
		try {
			appPlat = appPlats.get(position);
		} catch (Exception e) {
		}

		if (null != appPlat) {
			// seText skips null or blank names, so such an item keeps the recycled cell's previous
			// text.
			seText(holder.nameText, appPlat.getName());

			// Clear the recycled icon's tag, background and image before binding. With a blank URL the
			// method returns here, leaving the icon cleared.
			holder.iconImage.setTag(null);
			holder.iconImage.setBackgroundDrawable(null);
			holder.iconImage.setImageDrawable(null);
			String url = appPlat.getImg();
			if(null == url || "".equals(url.trim())){
				return convertView;
			}
			try {
				if (null == getDrawables()) {
					drawables = new HashMap<String, WeakReference<Drawable>>();
				}
				if (null == getDrawablesRef()) {
					drawablesRef = new WeakReference<HashMap<String, WeakReference<Drawable>>>(
							drawables);
				}
				// A hit needs both the map entry and its weak referent; a cleared referent falls
				// through to a new request.
				if (drawables.containsKey(url)
						&& (null != drawables.get(url) && null != drawables.get(url)
								.get())) {
					holder.iconImage.setTag(url);
					holder.iconImage.setImageDrawable(drawables.get(url).get());
				} else {
					// While busy the icon stays cleared, and the empty loadImage does not fill it
					// later.
					if (!isBusy()) {
						holder.iconImage.setTag(url);
						// 新建一个AsyncDataLoaderParam对象
						AsyncDataLoaderParam asyncParam = new AsyncDataLoaderParam();
						// 设置请求方法
						asyncParam.setRequest(new HttpGet(url));
						asyncParam.setLoadMode(0);
						// 设置类型为Drawable
						asyncParam.setDataType(Drawable.class);
						// 设置请求图片的高度为显示图片的高度
						asyncParam.setBitmapRequestHeight(holder.iconImage.getMeasuredHeight());
						// 设置请求图片的宽度为显示图片的宽度
						asyncParam.setBitmapRequestWidth(holder.iconImage.getMeasuredWidth());
						// 加载数据
						AsyncDataProvider.getData("image", asyncParam,
								new ImageViewBinder(holder.iconImage, drawables));
					}
				}
			} catch (Exception e) {
			}
		}

		return convertView;
	}

	@Override
	public void setIconId() {
		// Gives the inherited iconId the icon view's id.
		this.iconId = R.id.item_plat_icon;

	}

	@Override
	public void loadImage(ImageView imageView, int position) {
		
	}
	private void seText(TextView textView,String value){
		if (null != textView && value != null && !"".equals(value.trim())) {
			textView.setText(value);
		}
	}
	
}
