/*
 * Binds actor-related videos to grid cells, each with a poster, a title and a tip, in either a
 * horizontal or a vertical cell shape chosen by channel_layout. updateVideoList replaces the list,
 * the shape and the outer busy flag together and then notifies, so getView sees a matching set.
 * getView reuses a cell's holder unless the cell was built for the other shape, sizes new cells to
 * a third of the screen width, and passes the poster URL to initImage. initImage uses the
 * drawables cache and busy state inherited from CommonAdapter, and so does loadImage, which picks
 * the URL the same way for a given position.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.dataloader.ImageViewBinder;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.adapter.CommonAdapter;
import com.sohu.ltevideo.search.entity.ActorRelativeVideo;
import com.sohu.ltevideo.search.entity.ActorRelativeVideos;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

public class ActorRelativeVideoAdapter extends CommonAdapter {

	public static final String TAG = "ActorRelativeVideoAdapter";
	
	/**
	 * Only a weak hold on the Context, but the inflate and resource calls dereference get()
	 * without a check, so the adapter must only be used while that Context is alive.
	 */
	private WeakReference<Context> mContext = null;
	private ActorRelativeVideos relativeVideos;
	/**
	 * 1 selects the horizontal cell and poster, 0 the vertical ones; any other value inflates the
	 * vertical cell, but getView then picks no URL and sets no placeholder.
	 */
	private int channel_layout = 0;
	private List<ActorRelativeVideo> actorRelativeVideos = null;
	/**
	 * Set only through updateVideoList; while true, initImage starts no network loads, as when the
	 * inherited isBusy is set, though cached posters still show.
	 */
	private boolean isOutBusy =false;
	
	public ActorRelativeVideoAdapter(Context context,ActorRelativeVideos relativeVideos,
			int channel_layout,List<ActorRelativeVideo> actorRelativeVideos){
		mContext = new WeakReference<Context>(context);
		this.relativeVideos = relativeVideos;
		this.channel_layout = channel_layout;
		this.actorRelativeVideos = actorRelativeVideos;
	}
	public void updateVideoList(ActorRelativeVideos relativeVideos,int channel_layout,List<ActorRelativeVideo> actorRelativeVideos,boolean isOutBusy) {
		this.relativeVideos = relativeVideos;
		this.channel_layout = channel_layout;
		this.actorRelativeVideos = actorRelativeVideos;
		this.isOutBusy = isOutBusy;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return actorRelativeVideos!=null?actorRelativeVideos.size():0;
	}
	
	@Override
	public Object getItem(int position) {
		return actorRelativeVideos!=null&&position<actorRelativeVideos.size()?actorRelativeVideos.get(position):null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/** 创建convertView对象
	 * @param holder
	 * @return
	 */
	private View creatOrUpdateConvertView(ActorVideoViewHolder holder) {
		View convertView;
		if(channel_layout==1){
			convertView = View.inflate(mContext.get(), R.layout.topic_item_hor, null);
		}else{
			convertView = View.inflate(mContext.get(), R.layout.topic_item_ver, null);
		}
		// Recorded in the holder so getView can spot a recycled cell built for the other shape.
		holder.channelLayout = channel_layout;
		
		holder.rootLayout = (LinearLayout)convertView.findViewById(R.id.topic_root_layout);
		
		// Four side margins come off before the width is split into three columns. Example: screen
		// 1080 and margin 10 give padding 40, then 1040 / 3 = 346 plus remainder 2, so width 348.
		int padding = mContext
				.get()
				.getResources()
				.getDimensionPixelSize(
						R.dimen.topic_item_margin_left_and_right) * 4;
		// 动态设置宽和高
		int width = (SohuApplication.mScreenWidth - padding) / 3
				+ (SohuApplication.mScreenWidth - padding) % 3;

		LinearLayout itemLayout = (LinearLayout) convertView
				.findViewById(R.id.topic_item_layout);
		ViewGroup.LayoutParams itemParams = itemLayout.getLayoutParams();
		itemParams.width = width;
		holder.thumbImage = (ImageView) convertView
				.findViewById(R.id.topic_thumb_imageview);
		ViewGroup.LayoutParams imageParams = holder.thumbImage.getLayoutParams();
		if (imageParams != null) {
			// Horizontal posters get about three quarters of the width as height, vertical ones
			// about four thirds; with width 348 that is 261 + 0 = 261 or 464 + 0 = 464.
			if (channel_layout == 1) {
				imageParams.height = width * 3 / 4 + width % 3;
			} else {
				imageParams.height = width * 4 / 3 + width % 4;
			}
		}
		convertView.findViewById(R.id.topic_coverFoot_layout);
		holder.titleText = (TextView) convertView
				.findViewById(R.id.topic_video_title_textview);
		holder.lengthText = (TextView) convertView
				.findViewById(R.id.topic_video_length_textview);
		convertView.setTag(holder);
		return convertView;
	
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ActorVideoViewHolder holder;
		
		if (convertView == null || convertView.getTag() == null) {
			holder = new ActorVideoViewHolder();
			convertView = creatOrUpdateConvertView(holder);
		}else {
			holder = (ActorVideoViewHolder) convertView.getTag();
			// After updateVideoList changes the shape, a recycled cell of the old shape is
			// inflated afresh, and the same holder object is refilled.
			if(holder.channelLayout != channel_layout){
				convertView = creatOrUpdateConvertView(holder);
			}
		}

		ActorRelativeVideo item = actorRelativeVideos.get(position);
		ImageView iconView = holder.thumbImage;
		// Clears the recycled poster and its URL tag so an earlier item's image does not linger
		// while the new one loads.
		iconView.setImageDrawable(null);
		iconView.setTag(null);
		String smallPicUrl = null;
		// 获取大图的URL
		if (channel_layout == 1) {
			// The placeholder goes into the background while the poster becomes the image
			// drawable, so the placeholder shows until a poster is set; a blank or missing URL
			// leaves smallPicUrl null.
			String horBigPic = item.getHor_big_pic();
			if (horBigPic != null && !"".equals(horBigPic.trim())) {
				smallPicUrl = item.getHor_big_pic().trim();
			}
			iconView.setBackgroundResource(R.drawable.pic_defaultposter_land);
		} else if (channel_layout == 0){
			String verBigPic = item.getVer_big_pic();
			if (verBigPic != null && !"".equals(verBigPic.trim())) {
				smallPicUrl = item.getVer_big_pic().trim();
			}
			iconView.setBackgroundResource(R.drawable.pic_defaultposter);
		}
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		initImage(iconView,smallPicUrl);
		
		
		TextView titleText = holder.titleText;
		// seText clears blank values, so a recycled cell never keeps the previous title or tip.
		seText(titleText, item.getTv_name());
		
		TextView lengthText = holder.lengthText;
		seText(lengthText, item.getTip());	

		return convertView;
	}
	
	@Override
	public void loadImage(ImageView imageView, int position) {
		// Positions outside 0 to getCount - 1 and items without a usable URL are ignored, and
		// nothing is cleared first.
		if (position < 0 || position >= getCount()) {
			return;
		}
		ActorRelativeVideo item = actorRelativeVideos.get(position);
		if (item != null) {
			String smallPicUrl = null;
			// 获取大图的URL
			if (channel_layout == 1) {
				String horBigPic = item.getHor_big_pic();
				if (horBigPic != null && !"".equals(horBigPic.trim())) {
					smallPicUrl = item.getHor_big_pic().trim();
				}
			} else if (channel_layout == 0){
				String verBigPic = item.getVer_big_pic();
				if (verBigPic != null && !"".equals(verBigPic.trim())) {
					smallPicUrl = item.getVer_big_pic().trim();
				}
			}

			if (smallPicUrl != null && !"".equals(smallPicUrl.trim())) {
				initImage(imageView,smallPicUrl);
			}
		}

	}
	
	/**
	 * Shows a cached poster at once; otherwise starts an asynchronous load unless either busy flag
	 * is set, leaving the view as getView cleared it. Exceptions are swallowed.
	 */
	private void initImage(ImageView imageView,String url){
		try {
			// The map and the weak reference to it are inherited fields made on first use, so
			// every call on this adapter shares them.
			if (null == getDrawables()) {
				drawables = new HashMap<String, WeakReference<Drawable>>();
			}
			if (null == getDrawablesRef()) {
				drawablesRef = new WeakReference<HashMap<String, WeakReference<Drawable>>>(
						drawables);
			}
			// A hit needs both the entry and its referent, since the map holds weak references the
			// garbage collector can clear.
			if (drawables.containsKey(url)
					&& (null != drawables.get(url) && null != drawables.get(url)
							.get())) {
				imageView.setTag(url);
				imageView.setImageDrawable(drawables.get(url).get());
			} else {
				if (!isOutBusy && !isBusy) {
					// The requested bitmap size is the view's measured size, which is zero for a
					// view not yet measured.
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
		}
		
	}

	@Override
	public void setIconId() {
		this.iconId = R.id.topic_thumb_imageview;

	}
	
	/**
	 * Null or whitespace-only values clear the current text.
	 */
	private void seText(TextView textView,String value){
		if (null != textView) {
			textView.setText(value != null && !"".equals(value.trim()) ? value : "");
		}
	}
	
	public ActorRelativeVideos getRelativeVideos(){
		return relativeVideos;
	}
	public List<ActorRelativeVideo> getVideoList(){
		return actorRelativeVideos;
	}
}
