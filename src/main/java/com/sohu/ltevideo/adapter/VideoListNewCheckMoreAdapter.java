/*
 * Adapts a list of search videos into rows of poster cells. Style 3 gives one full-width cell per
 * row; other styles place several equal-width cells side by side. initImgMeasure changes an unset
 * cell count of 0 to 1, and setmStyle then sets it per style. getCount turns the video count into
 * a row count. getView builds or reuses a row whose tag is an array of cell holders, fills each
 * visible cell with fillHolderData and gives it listeners for its video index. Poster size is
 * computed once, at construction, from the shorter screen side.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * “看更多”视频列表的适配器
 */
public class VideoListNewCheckMoreAdapter extends VideoAdapter {
	/**
	 * Per instance, so setmStyle on one instance changes the row width of that adapter only.
	 */
	private static final String TAG = VideoListNewCheckMoreAdapter.class
			.getSimpleName();
	/** 每行显示的视频条数,不分列的列表形式取值为1,grid取值为3 */
	private int ITEM_NUM_ROW; // 一行显示几个数据
	private int imgWidth;// 海报宽度
	private int imgHeight;// 海报高度
	private int gridMargin = 0;// 间隙
	/**
	 * getCount refreshes this from the list on every call, and getView uses that value to hide
	 * cells past the last video.
	 */
	private int dataSize; // 总共的数据量
	/**
	 * Held weakly so the adapter does not keep the handler from being collected; it stays null
	 * when a constructor without a handler is used.
	 */
	WeakReference<Handler> handler;

	/**
	 * Defaults to style 2 with no handler; a null list starts with a size of 0.
	 */
	public VideoListNewCheckMoreAdapter(List<SearchVideo> videos,
			Context context) {
		super(videos, context, 2);
		initImgMeasure();
		if (mVideoList == null) {
			dataSize = 0;
		} else {
			dataSize = mVideoList.size();
		}
	}

	public VideoListNewCheckMoreAdapter(List<SearchVideo> videos,
			Context context, int style) {
		super(videos, context, style);

		initImgMeasure();
		if (mVideoList == null) {
			dataSize = 0;
		} else {
			dataSize = mVideoList.size();
		}

	}

	/**
	 * Like the style constructor, but also keeps a weak reference to the given handler.
	 */
	public VideoListNewCheckMoreAdapter(List<SearchVideo> videos,
			Context context, int style, Handler handler) {
		super(videos, context, style);

		initImgMeasure();
		if (mVideoList == null) {
			dataSize = 0;
		} else {
			dataSize = mVideoList.size();
		}
		this.handler = new WeakReference<Handler>(handler);

	}

	/**
	 * Style 2 with a handler.
	 */
	public VideoListNewCheckMoreAdapter(List<SearchVideo> videos,
			Context context, Handler handler) {
		super(videos, context, 2);
		initImgMeasure();
		if (mVideoList == null) {
			dataSize = 0;
		} else {
			dataSize = mVideoList.size();
		}
		this.handler = new WeakReference<Handler>(handler);
	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel, e.g. 7 dp at density 1.5 gives 10.5 +
	 * 0.5 = 11.0, cast to 11.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 使用传递进来的holder填充数据
	 * 
	 * @param position
	 *            具体显示位置
	 * @param viewHolder
	 *            显示数据的容器
	 */
	private void fillHolderData(int position, CheckMoreViewHolder viewHolder) {
		// The style picks the preferred poster image and decides whether the cid-based labels are
		// filled.
		int style = getmStyle();
		SearchVideo currentVideo = mVideoList.get(position);
		try {
			Integer.parseInt(currentVideo.getTime_length());
		} catch (NumberFormatException e) {
		}
		// Clearing the drawable first keeps a reused cell from showing the previous video's poster
		// while the new one loads.
		viewHolder.thumbImage.setImageDrawable(null);
		if ((1 == style) || (3 == style)) {
			viewHolder.thumbImage.setBackgroundResource(R.drawable.pic_defaultposter_land);
		}
		viewHolder.thumbImage.setTag(null);
		String imagePath = null;
		// Landscape styles 1 and 3 try the horizontal big picture, then the video big picture,
		// then the vertical one. Blank or whitespace-only URLs count as missing, and if all three
		// are missing imagePath stays null.
		if ((3 == style) || (1 == style)) {
			viewHolder.thumbImage.setBackgroundResource(R.drawable.pic_defaultposter_land);
			String hot_big_pic = currentVideo.getHor_big_pic();// 大视窗图片URL
			if (hot_big_pic != null && !"".equals(hot_big_pic.trim())) {
				imagePath = currentVideo.getHor_big_pic();
			} else {
				hot_big_pic = currentVideo.getVideo_big_pic();
				if (hot_big_pic != null && !"".equals(hot_big_pic.trim())) {
					imagePath = currentVideo.getVideo_big_pic();
				} else {
					hot_big_pic = currentVideo.getVer_big_pic();
					if (hot_big_pic != null && !"".equals(hot_big_pic.trim())) {
						imagePath = currentVideo.getVer_big_pic();
					}
				}
			}
		} else if (2 == style) {
			// Style 2 prefers the vertical picture and falls back to the video big picture; other
			// styles leave imagePath null.
			String hot_big_pic = currentVideo.getVer_big_pic();
			if (hot_big_pic != null && !"".equals(hot_big_pic.trim())) {
				imagePath = currentVideo.getVer_big_pic();
			} else {
				hot_big_pic = currentVideo.getVideo_big_pic();
				if (hot_big_pic != null && !"".equals(hot_big_pic.trim())) {
					imagePath = currentVideo.getVideo_big_pic();
				} else {
					hot_big_pic = currentVideo.getVer_big_pic();
					if (hot_big_pic != null && !"".equals(hot_big_pic.trim())) {
						imagePath = currentVideo.getVer_big_pic();
					}
				}
			}

		}
		new StringBuilder("imagePath:").append(imagePath);

		// 加载海报图片
		if (!isBusy()) {
			// The poster is requested only while isBusy() is false; otherwise the cell keeps its
			// cleared image.
			initIconImage(position, viewHolder.thumbImage, imagePath);

		}
		// 设置VIP标识
		if (null != currentVideo.getFee()) {
			// VIP is shown only when fee and fee_month both parse to 1; a null or non-numeric
			// value hides it.
			try {
				// A null fee_month also throws NumberFormatException here, so it ends in the
				// hidden branch.
				if (1 == Integer.valueOf(currentVideo.getFee())
						&& 1 == Integer.valueOf(currentVideo.getFee_month())) {
					viewHolder.vipImage.setVisibility(View.VISIBLE);
				} else {
					viewHolder.vipImage.setVisibility(View.INVISIBLE);
				}
			} catch (NumberFormatException e) {
				viewHolder.vipImage.setVisibility(View.INVISIBLE);
			}

		}
		// 是否禁止无线
		if (null != currentVideo.getMobileLimit() && null != viewHolder.webPlayImage) {
			try {
				// A mobileLimit that parses to 1 shows the web-play icon, and any other number
				// hides it.
				if (1 == Integer.valueOf(currentVideo.getMobileLimit())) {
					viewHolder.webPlayImage.setVisibility(View.VISIBLE);
				} else {
					viewHolder.webPlayImage.setVisibility(View.INVISIBLE);
				}
			} catch (NumberFormatException e) {
			}

		}
		// 文标题
		if ((3 == style)
				&& ((1300 == currentVideo.getCid())
						|| (13 == currentVideo.getCid()) || (33 == currentVideo
						.getCid()))) {
			// For style 3 with cid 1300, 13 or 33, the title takes exactly two lines.
			viewHolder.titleText.setSingleLine(false);
			viewHolder.titleText.setLines(2);
			viewHolder.titleText.setMaxLines(2);
		} else {
			viewHolder.titleText.setMinLines(0);
		}
		// The title comes from the first non-blank of tv_name, sub_title, album title and album
		// name, and is blank when all are missing.
		if (currentVideo.getTv_name() != null
				&& !"".equals(currentVideo.getTv_name().trim())) {
			viewHolder.titleText.setText(currentVideo.getTv_name());
		} else if (currentVideo.getSub_title() != null
				&& !"".equals(currentVideo.getSub_title().trim())) {
			viewHolder.titleText.setText(currentVideo.getSub_title());
		} else if (currentVideo.getAlbumTitle() != null
				&& !"".equals(currentVideo.getAlbumTitle().trim())) {
			viewHolder.titleText.setText(currentVideo.getAlbumTitle());
		} else if (currentVideo.getAlbum_name() != null
				&& !"".equals(currentVideo.getAlbum_name().trim())) {
			viewHolder.titleText.setText(currentVideo.getAlbum_name());
		} else {
			viewHolder.titleText.setText("");
		}
		// 评分
		if (currentVideo.getTv_score() > 0) {
			viewHolder.scoreText.setVisibility(View.VISIBLE);
			// Scores of 10 or more show just "10", with the rate view hidden.
			if (currentVideo.getTv_score() >= 10.0f) {
				viewHolder.scoreText.setText("10");
				if (null != viewHolder.rateText) {
					viewHolder.rateText.setVisibility(View.GONE);
				}
			} else {
				// Below 10 the formatted score is split at the point, e.g. a formatted "8.5" puts
				// "8." in rateText and "5" in scoreText.
				String[] score = String.valueOf(myformat.format(currentVideo
						.getTv_score())).split("\\.");
				if (score.length > 1 && null != viewHolder.rateText) {
					viewHolder.rateText.setVisibility(View.VISIBLE);
					viewHolder.rateText.setText(score[0] + ".");
					viewHolder.scoreText.setText(score[1]);
				} else {
					// With no fraction part or no rate view, the whole formatted score goes into
					// scoreText.
					viewHolder.scoreText.setText(myformat.format(currentVideo
							.getTv_score()));
				}
			}

		} else {
			// 无评分时隐藏评分视图
			viewHolder.scoreText.setVisibility(View.GONE);
			if (null != viewHolder.rateText) {
				viewHolder.rateText.setVisibility(View.GONE);
			}
		}

		// 时长标签
		if (currentVideo.getRecommend_tip() != null
				&& !"".equals(currentVideo.getRecommend_tip().trim())) {
			// A missing tip blanks the label, so a reused cell loses its old text.
			viewHolder.lengthText.setText(currentVideo.getRecommend_tip());
		} else {
			viewHolder.lengthText.setText("");
		}
		// Score views are kept only for cid 1, 2, 16 and 6; every other category hides them even
		// when a score was shown above.
		if ((1 == currentVideo.getCid()) || (2 == currentVideo.getCid())
				|| (16 == currentVideo.getCid()) || 6 == currentVideo.getCid()) {
			// 这些类型保留评分视图
		} else {
			// 其他视频类型不显示评分视图
			viewHolder.scoreText.setVisibility(View.GONE);
			if (null != viewHolder.rateText) {
				viewHolder.rateText.setVisibility(View.GONE);
			}
		}
		// 根据不同的cid给标签赋值
		if (3 == style) {
			// Only style 3 cells have the play-number, actor and label views, because
			// initHolderView looks them up only for that style.
			setTextByCid(viewHolder.playNumText, viewHolder.actorText, viewHolder.labelText, currentVideo);

		}
	}

	/**
	 * 初始化数据列表长度
	 */
	private void initDataSize() {
		// A null list counts as zero videos.
		if (mVideoList == null) {
			dataSize = 0;
		} else {
			dataSize = mVideoList.size();
		}
	}

	/**
	 * 初始化容器及UI布局
	 * 
	 * @param viewHolder
	 *            数据viewholder容器
	 * @param view
	 *            包含有数据字段的view
	 */
	private void initHolderView(CheckMoreViewHolder viewHolder, View view) {
		int style = getmStyle();
		// getView hides this root for cells past the last video and attaches the click listeners
		// to it.
		viewHolder.rootLayout = (ViewGroup) view.findViewById(R.id.channel_root_layout);
		viewHolder.thumbImage = (ImageView) view
				.findViewById(R.id.channel_thumb_imageview);
		viewHolder.vipImage = (ImageView) view
				.findViewById(R.id.channel_vip_imageview);
		viewHolder.webPlayImage = (ImageView) view
				.findViewById(R.id.video_detail_play_imageview_web);
		viewHolder.coverFootLayout = (RelativeLayout) view
				.findViewById(R.id.channel_coverFoot_layout);
		viewHolder.lengthText = (TextView) view
				.findViewById(R.id.channel_video_length_textview);
		// Style 3 looks up the actor, play-number, label and rate views. Otherwise only the rate
		// view is found, and only when layout is 1; the rest stay null.
		if (3 == style) {
			viewHolder.rateText = (TextView) view.findViewById(R.id.lblVideoRate);
			viewHolder.actorText = (TextView) view.findViewById(R.id.lblVideoActor);
			viewHolder.playNumText = (TextView) view.findViewById(R.id.lblPlayNum);
			viewHolder.labelText = (TextView) view.findViewById(R.id.lbltext);
		} else if (1 == layout) {
			viewHolder.rateText = (TextView) view.findViewById(R.id.lblVideoRate);
		}
		viewHolder.titleText = (TextView) view
				.findViewById(R.id.channel_video_title_textview);
		viewHolder.scoreText = (TextView) view
				.findViewById(R.id.channel_video_score_textview);
		// The computed poster size is applied only when both sides are positive, and the foot
		// layout under the poster is given the same width when it exists.
		if ((imgWidth > 0) && (imgHeight > 0)) {
			viewHolder.thumbImage.getLayoutParams().width = imgWidth;
			viewHolder.thumbImage.getLayoutParams().height = imgHeight;
			if (null != viewHolder.coverFootLayout) {
				viewHolder.coverFootLayout.getLayoutParams().width = imgWidth;
			}
		}
		// FIT_XY stretches the poster to exactly that size, ignoring its aspect ratio.
		viewHolder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
		new StringBuilder("imgWidth:").append(imgWidth).append(" imgHeight:")
				.append(imgHeight);
	}

	private void initImgMeasure() {
		// An unset count of 0 becomes 1, while a count that setmStyle has already set is kept.
		if (0 == ITEM_NUM_ROW) {
			ITEM_NUM_ROW = 1;
		}
		// The shorter screen side is used, so portrait and landscape give the same poster size.
		int width = Math.min(SohuApplication.mScreenWidth,
				SohuApplication.mScreenHeight);
		gridMargin = mContext.getResources().getDimensionPixelSize(
				R.dimen.chanel_grid_padding);
		// Three posters and four padding gaps fill the width, and the division remainder is added
		// back, e.g. 720 px with 10 px padding gives (720 - 40) / 3 = 226, plus 680 % 3 = 2, so
		// 228.
		imgWidth = ((width - 4 * gridMargin) / 3);
		imgWidth += ((width - 4 * gridMargin) % 3);
		new StringBuilder("width:")
				.append(width)
				.append(" chanel_grid_padding:")
				.append(mContext.getResources().getDimension(
						R.dimen.chanel_grid_padding));
		// Layout 2 uses tall posters at 1.375 times the width (228 gives 313); other layouts use
		// 0.75 (228 gives 171).
		if (2 == layout) {
			// 竖排海报
			imgHeight = (int) (imgWidth * 1.375f);
		} else {
			imgHeight = (int) (imgWidth * 0.75f);
		}
	}

	private void setOnListener(int position, View view) {
		// New listeners replace those left from a reused view's earlier position, so taps go to
		// the current index.
		view.setOnClickListener(new VideoItemClickListener(this, position));
		view.setOnLongClickListener(new VideoItemLongClickListener(this,
				position));
	}

	/**
	 * 按cid类型赋值
	 * 
	 * @param tv_tip
	 *            文标题
	 * @param tv_text
	 *            文内容
	 * @param tv_drama
	 *            内容标签
	 * @param video
	 *            视频信息类
	 */
	private void setTextByCid(TextView tv_tip, TextView tv_text,
			TextView tv_drama, SearchVideo video) {
		// fillHolderData passes the play-number, actor and label views as tv_tip, tv_text and
		// tv_drama.
		int cid = video.getCid();
		// The label is cleared first because only cids 7, 8, 9, 13 and 1300 set it.
		tv_drama.setText("");
		switch (cid) {
		// Cid 1 uses content categories as the tip, 16 puts them in the actor view, and 7 and 8
		// leave the actor view unchanged.
		case 1:
			tv_text.setText(video.getMain_actor());
			tv_tip.setText(video.getTv_cont_cats());
			break;
		case 2:
			tv_text.setText(video.getMain_actor());
			tv_tip.setText(video.getTip());
			break;
		case 9:
		case 13:
		case 1300:
			tv_tip.setText(video.getTip());
			tv_drama.setText(video.getTv_cont_cats());
			tv_text.setText(video.getMain_actor());
			tv_tip.setText(video.getTip());
			break;
		case 7:
		case 8:
			tv_tip.setText(video.getTip());
			tv_drama.setText(video.getTv_cont_cats());
			break;
		case 16:
			tv_text.setText(video.getTv_cont_cats());
			tv_tip.setText(video.getTip());
			break;
		default:
			tv_text.setText(video.getMain_actor());
			tv_tip.setText(video.getTip());
			break;
		}
	}

	@Override
	public int getCount() {
		// Refreshing the size here keeps getView's end-of-data checks in step with the current
		// list.
		dataSize = mVideoList.size();
		int rowCout = 0;
		// With one cell per row, rows equal videos; otherwise the count rounds up, e.g. 7 videos
		// at 3 per row give 7 / 3 + 1 = 3 rows. An empty list gives 0.
		if (ITEM_NUM_ROW == 1) {
			rowCout = dataSize;
		} else if (dataSize > 0) {
			rowCout = dataSize % ITEM_NUM_ROW == 0 ? dataSize / ITEM_NUM_ROW
					: (dataSize / ITEM_NUM_ROW) + 1;
		}
		return rowCout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnView = null;
		CheckMoreViewHolder[] holderArray = null;
		int style = getmStyle();
		// A new row is built when there is no view to reuse or it has no tag; a tagged view
		// carries its holder array.
		if ((convertView == null) || (convertView.getTag() == null)) {
			// Without an inflater no row can be built, so null is returned.
			if (null == inflater) {
				return null;
			}
			// Style 3 rows hold a single cell from the list-item layout.
			if (3 == style) {
				holderArray = new CheckMoreViewHolder[1];
				holderArray[0] = new CheckMoreViewHolder();

				returnView = inflater.inflate(R.layout.video_list_new_item,
						null);
				initHolderView(holderArray[0], returnView);
			} else {
				// Other styles put ITEM_NUM_ROW cells in one container, each with weight 1 so they
				// share the width equally.
				View[] viewArray = new View[ITEM_NUM_ROW];
				holderArray = new CheckMoreViewHolder[ITEM_NUM_ROW];
				ViewGroup linearLayout = (ViewGroup) inflater.inflate(
						R.layout.channel_list_item_new, null);
				for (int i = 0; i < ITEM_NUM_ROW; i++) {
					holderArray[i] = new CheckMoreViewHolder();
					// Layout 1 uses the horizontal-poster cell, and any other layout uses the
					// vertical one.
					if (1 == layout) {
						viewArray[i] = inflater.inflate(
								R.layout.channel_grid_item_new_hor, null);
					} else {
						viewArray[i] = inflater.inflate(
								R.layout.channel_grid_item_new_ver, null);
					}

					/**
					 * 初始化holder显示的数据
					 */
					initHolderView(holderArray[i], viewArray[i]);

					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					param.weight = 1;
					/**
					 * 除最后一列外，右侧留出间隙
					 */
					if (i < ITEM_NUM_ROW - 1) {
						// Only the gaps between cells get a margin, so the last cell sits flush at
						// the right edge.
						param.rightMargin = gridMargin;
					}
					if (ITEM_NUM_ROW * position + i >= dataSize) {
						viewArray[i].setVisibility(View.INVISIBLE);
					}
					linearLayout.addView(viewArray[i], param);
				}
				returnView = linearLayout;
			}
			// Storing the holder array as the tag lets a recycled row skip inflation and view
			// lookups.
			returnView.setTag(holderArray);
		} else {
			holderArray = (CheckMoreViewHolder[]) convertView.getTag();
			returnView = convertView;
		}
		/**
		 * 将holderArray中对应的控件与视频列表中的数据进行对应和显示
		 */
		if (holderArray != null) {
			int holderLen = holderArray.length;
			for (int i = 0; i < holderLen; ++i) {
				// Cell i of a row shows video ITEM_NUM_ROW * position + i, e.g. with 3 per row and
				// 7 videos, row 2 maps to 6, 7 and 8, so only its first cell is shown.
				int index = ITEM_NUM_ROW * position + i;
				if (index >= dataSize) {
					// INVISIBLE rather than GONE keeps the empty cell's space, so the visible
					// cells keep their width.
					holderArray[i].rootLayout.setVisibility(View.INVISIBLE);
				} else {
					holderArray[i].rootLayout.setVisibility(View.VISIBLE);
					/**
					 * 对容器数据进行填充
					 */
					fillHolderData(index, holderArray[i]);
					/**
					 * 对单元格增加监听处理事件
					 */
					setOnListener(index, holderArray[i].rootLayout);
				}
			}
		}
		return returnView;

	}

	@Override
	public void setIconId() {
		// Points iconId at the cell thumbnail id that initHolderView also looks up.
		iconId = R.id.channel_thumb_imageview;
	}

	@Override
	public void setmStyle(int mStyle) {
		super.setmStyle(mStyle);
		// Style 3 gives one cell per row and every other style gives three; getCount and getView
		// read this for the row math and for building rows.
		if (3 == mStyle) {
			ITEM_NUM_ROW = 1;
		} else {
			ITEM_NUM_ROW = 3;
		}

	}

}
