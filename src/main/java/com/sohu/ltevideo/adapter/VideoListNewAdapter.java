/*
 * Lays SearchVideo items out either one per list row (style 3) or as a grid of three per row (any
 * other style), on top of VideoAdapter's data and image loading. setmStyle fixes how many items
 * share a row, and getCount turns the item count into a row count. getView builds or reuses a row,
 * keeps an array of VideoListViewHolder in its tag, and binds each slot through fillHolderData and
 * setOnListener. Thumbnail size is computed once in the constructor from the screen's shorter side
 * and the layout value. setmStyle should be called before the first getView, since a recycled row
 * keeps the holder count it was built with.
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

public class VideoListNewAdapter extends VideoAdapter{

    /**
     * Thumbnail size in pixels from initImgMeasure; initHolderView applies it only when both
     * values are positive.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * Held per instance and set by setmStyle on this adapter. It
     * stays 1 until setmStyle is called.
     */
    private int ITEM_NUM_ROW = 1; // 频道Grid每行显示Item个数
    private int gridMargin;// 频道Grid的元素padding大小
    private static final String TAG = "VideoListNewAdapter";
    
    /**
     * Item count cached from mVideoList; getView reads it without refreshing, so it reflects the
     * last getCount call.
     */
    private int dataSize=0;
    
    /**
     * Held weakly so the adapter doesn't keep the Handler alive; constructors without a Handler
     * argument leave it null.
     */
    WeakReference<Handler> handler;
    
    /**
     * Each constructor measures thumbnails after super has set layout, because initImgMeasure
     * reads layout to pick the aspect ratio; context must be non-null, since initImgMeasure reads
     * resources through mContext.
     */
    public VideoListNewAdapter(List<SearchVideo> channelList, Context context, int layout) {
        super(channelList, context, layout);
        initImgMeasure();
        if(mVideoList==null){
            dataSize = 0;
        }else{
            dataSize = mVideoList.size();
        }
    }
    
    /**
     * Defaults to layout 2, the vertical grid item with the taller 1.375 ratio.
     */
    public VideoListNewAdapter(List<SearchVideo> channelList, Context context) {
        super(channelList, context, 2);
        initImgMeasure();
        if(mVideoList==null){
            dataSize = 0;
        }else{
            dataSize = mVideoList.size();
        }
    }
    
    public VideoListNewAdapter(List<SearchVideo> channelList, Context context, Handler handler) {
        super(channelList, context, 2);
        initImgMeasure();
        if(mVideoList==null){
            dataSize = 0;
        }else{
            dataSize = mVideoList.size();
        }
        
        this.handler = new WeakReference<Handler>(handler);
    }
    
    public VideoListNewAdapter(List<SearchVideo> channelList, Context context, int layout, Handler handler) {
        super(channelList, context, layout);
        initImgMeasure();
        if(mVideoList==null){
            dataSize = 0;
        }else{
            dataSize = mVideoList.size();
        }
        
        this.handler = new WeakReference<Handler>(handler);
    }
    
    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * position is an index into mVideoList, not a row index.
     */
    private void fillHolderData(int position, VideoListViewHolder holder) {
        
        int style = getmStyle();
        
        final SearchVideo sci = mVideoList.get(position);
        String picUrl = null;
        // Clears the image and tag first so a recycled view doesn't keep the previous item's
        // poster while the new one loads.
        holder.thumbImage.setImageDrawable(null);
        if (1 == style || 3 == style) {
            holder.thumbImage.setBackgroundResource(R.drawable.pic_defaultposter_land);
        }
        holder.thumbImage.setTag(null);
        
        if (3 == style || 1 == style) {
            
            holder.thumbImage.setBackgroundResource(R.drawable.pic_defaultposter_land);
            
            if (sci.getHor_big_pic() != null && !"".equals(sci.getHor_big_pic().trim())) {
                // 横向海报图
                picUrl = sci.getHor_big_pic();
            } else if (sci.getVideo_big_pic() != null && !"".equals(sci.getVideo_big_pic().trim())) {
                // 小视频大图
                picUrl = sci.getVideo_big_pic();
            } else if (sci.getVer_big_pic() != null && !"".equals(sci.getVer_big_pic().trim())) {
                // 纵向海报图
                picUrl = sci.getVer_big_pic();
            }
        } else if (2 == style) {
            if (sci.getVer_big_pic() != null && !"".equals(sci.getVer_big_pic().trim())) {
                // 纵向海报图
                picUrl = sci.getVer_big_pic();
            } else if (sci.getVideo_big_pic() != null && !"".equals(sci.getVideo_big_pic().trim())) {
                // 小视频大图
                picUrl = sci.getVideo_big_pic();
            } else if (sci.getHor_big_pic() != null && !"".equals(sci.getHor_big_pic().trim())) {
                picUrl = sci.getHor_big_pic();
            }
        }
        
        // Skips image loading while isBusy() returns true, leaving only the default background on
        // the thumbnail.
        if(!isBusy()){
            initIconImage(position, holder.thumbImage, picUrl);
        }
        
        if(sci.getFee()!=null) {
            try {
                // The badge shows only when fee and fee_month both parse to 1. A null fee leaves
                // the visibility the recycled view already had. An unparsable value hides it.
                if((Integer.valueOf(sci.getFee())==1&&Integer.valueOf(sci.getFee_month())==1)) {
                    holder.vipImage.setVisibility(View.VISIBLE);
                } else {
                    holder.vipImage.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
                holder.vipImage.setVisibility(View.INVISIBLE);
            }
        }
        
        //移动端限制标识
        if (sci.getMobileLimit() != null && null != holder.webPlayImage) {
            // Needs both a value and the web-play view, which findViewById returns as null when
            // the item layout lacks it; an unparsable value leaves visibility unchanged.
            try {
                if(Integer.valueOf(sci.getMobileLimit()) ==1) {
                    holder.webPlayImage.setVisibility(View.VISIBLE);
                } else {
                    holder.webPlayImage.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
            
            }
        }
                
        if (3 == style) {
            
            // In the list style, cids 1300, 13 and 33 get a two-line title; other cids reset only
            // the minimum line count.
            if (1300 == sci.getCid() || 13 == sci.getCid() || 33 == sci.getCid()) {
                holder.titleText.setSingleLine(false);
                holder.titleText.setLines(2);
                holder.titleText.setMaxLines(2);
            } else {
                holder.titleText.setMinLines(0);
            }
            
        }
        
        // The title falls back from tv_name to sub_title to albumTitle, each needing non-blank
        // text, and is empty if all three are blank.
        if(sci.getTv_name() != null && !"".equals(sci.getTv_name().trim())) {
            holder.titleText.setText(sci.getTv_name());
        }else {
            if(sci.getSub_title() != null && !"".equals(sci.getSub_title().trim())) {
            holder.titleText.setText(sci.getSub_title());
            }else {
                if(sci.getAlbumTitle() != null && !"".equals(sci.getAlbumTitle().trim())) {
                holder.titleText.setText(sci.getAlbumTitle());
                }else {
                    holder.titleText.setText("");
                }
            }
        }
        
        // Scores of 10 or more show "10" alone; below that, 8.26 formats as "8.3" and splits into
        // "8." in rateText and "3" in scoreText. If there is no rateText, or the formatted text
        // has no '.', scoreText gets the whole string.
        if (sci.getTv_score() > 0) {
            holder.scoreText.setVisibility(View.VISIBLE);
            if (sci.getTv_score() >= 10) {
                holder.scoreText.setText("10");
                if (null != holder.rateText) {
                    holder.rateText.setVisibility(View.GONE);
                }
            } else {
                
                String scoreStr = String.valueOf(myformat.format(sci.getTv_score()));
                String scoreTxts[] = scoreStr.split("\\.");
                if (scoreTxts.length > 1 && null != holder.rateText) {
                    holder.rateText.setVisibility(View.VISIBLE);
                    holder.rateText.setText(scoreTxts[0] + ".");
                    holder.scoreText.setText(scoreTxts[1]);
                } else {
                    holder.scoreText.setText(myformat.format(sci.getTv_score()));
                }
                
            }
            
        } else {
            holder.scoreText.setVisibility(View.GONE);
            if (null != holder.rateText) {
                holder.rateText.setVisibility(View.GONE);
            }
        }
        
        if(sci.getTip() != null && !"".equals(sci.getTip().trim())){
            holder.lengthText.setText(sci.getTip());
        }else{
            holder.lengthText.setText("");
        }
        
        // 只有这几类频道显示评分
        if (1 != sci.getCid() && 2 != sci.getCid() && 16 != sci.getCid() && 6 != sci.getCid()) {
            // Runs after the score branch above, so for all other cids it hides the score whatever
            // that branch set.
            holder.scoreText.setVisibility(View.GONE);
            if (null != holder.rateText) {
                holder.rateText.setVisibility(View.GONE);
            }
        }
        
        // Only list-style holders have these extra text views, found in initHolderView for style
        // 3.
        if (3 == style) {
            setTextByCid(holder.playNumText, holder.actorText, holder.labelText, sci);
            
        }
    }

    /**
     * A null list counts as zero items.
     */
    private void initDataSize() {
        if(mVideoList==null){
            dataSize = 0;
        }else{
            dataSize = mVideoList.size();
        }
    }

    /**
     * Looks up child views by id; ids absent from the inflated layout leave null fields, which is
     * why rateText and webPlayImage are null-checked during binding. rateText is looked up only in
     * style 3 and in grid layout 1.
     */
    private void initHolderView(VideoListViewHolder holder, View convertView) {
        
        int style = getmStyle();
        
        holder.rootLayout = (ViewGroup) convertView.findViewById(R.id.channel_root_layout);
        holder.thumbImage = (ImageView) convertView.findViewById(R.id.channel_thumb_imageview);
        holder.vipImage = (ImageView) convertView.findViewById(R.id.channel_vip_imageview);
        holder.webPlayImage = (ImageView) convertView.findViewById(R.id.video_detail_play_imageview_web);
        holder.coverFootLayout = (RelativeLayout) convertView.findViewById(R.id.channel_coverFoot_layout);
        holder.lengthText = (TextView) convertView.findViewById(R.id.channel_video_length_textview);
        
        if (3 == style) {
            holder.rateText = (TextView) convertView.findViewById(R.id.lblVideoRate);
            holder.actorText = (TextView) convertView.findViewById(R.id.lblVideoActor);
            holder.playNumText = (TextView) convertView.findViewById(R.id.lblPlayNum);
            holder.labelText = (TextView) convertView.findViewById(R.id.lbltext);
        } else {
            if (layout == 1) {
                holder.rateText = (TextView) convertView.findViewById(R.id.lblVideoRate);
            }
        }
        
        holder.titleText = (TextView) convertView.findViewById(R.id.channel_video_title_textview);
        holder.scoreText = (TextView) convertView.findViewById(R.id.channel_video_score_textview);
        
        // Sizes the thumbnail and footer width to the computed grid cell; FIT_XY then stretches
        // any image to fill that box.
        if (imgWidth > 0 && imgHeight > 0) {
            holder.thumbImage.getLayoutParams().width = imgWidth;
            holder.thumbImage.getLayoutParams().height = imgHeight;
            if (null != holder.coverFootLayout) {
                holder.coverFootLayout.getLayoutParams().width = imgWidth;
            }
        }
        holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
        
    }

    @Override
    public int getCount() {
        
        // Refreshes dataSize on each call, so items added by appendSelectSubjectChannels or
        // cleared by removeAllItems are counted.
        initDataSize();
        
        
        if( dataSize>0){
            if(ITEM_NUM_ROW == 1){
                return dataSize;
            }else{
                // Rounds up to whole rows: 7 items at 3 per row give 7/3 + 1 = 3 rows, the last
                // holding one item.
                return (dataSize%ITEM_NUM_ROW==0)?dataSize/ITEM_NUM_ROW:dataSize/ITEM_NUM_ROW+1;
            }
        }else{
            return 0;
        }
    } 

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        int style = getmStyle();
        
        View bigView = null;
        ViewGroup ll = null;
        // Slots per row; the item index for slot i of a row is rowNum * position + i.
        int rowNum=ITEM_NUM_ROW;
        
        VideoListViewHolder holder[] = null;
        
        // A view without a tag can't be reused, because the holder array lives in the tag.
        if (convertView == null || convertView.getTag() == null) {
            
            // The inflater is null only when the constructor got a null context.
            if (null == inflater) {
                return null;
            }
            
            if (3 == style) {
                
                holder = new VideoListViewHolder[1];
                holder[0] = new VideoListViewHolder();
                
                bigView = (View) inflater.inflate(R.layout.video_list_new_item, null);
                
                initHolderView(holder[0], bigView);
                
            } else {
                // Grid rows inflate one container and add rowNum items, using the horizontal item
                // layout for layout 1 and the vertical one otherwise.
                holder = new VideoListViewHolder[rowNum];
                View views[] = new View[rowNum];
                ll = (ViewGroup) inflater.inflate(R.layout.channel_list_item_new, null);
                
                for (int i = 0; i < rowNum; ++i) {
                    holder[i] = new VideoListViewHolder();
                    if (layout == 1) {
                        views[i] = (View) inflater.inflate(R.layout.channel_grid_item_new_hor, null);
                    } else {
                        views[i] = (View) inflater.inflate(R.layout.channel_grid_item_new_ver, null);
                    }
                    initHolderView(holder[i], views[i]);
                    
                    // Each item gets weight 1 so the row splits evenly, and all but the last get
                    // gridMargin on the right.
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    l.weight = 1;
                    if (i < rowNum - 1) {
                        l.rightMargin = gridMargin;
                    }
                    // Hides trailing slots of the last row when it is first built; for example,
                    // row 2 of 7 items hides indexes 7 and 8.
                    if (rowNum * position + i >= dataSize) {
                        views[i].setVisibility(View.INVISIBLE);
                    }
                    
                    ll.addView(views[i], l);
                    
                }
            }
            
            convertView = (3 == style) ? bigView : ll;
            convertView.setTag(holder);
            
        } else {
            holder = (VideoListViewHolder[]) convertView.getTag();
        }
        
        // Binds each slot: indexes past the data make the slot's root layout invisible, while the
        // others are shown, filled and given listeners for that item's index.
        if (holder != null) {
            int count = holder.length;
            for (int i = 0; i < count; ++i) {
                final int dsPos = rowNum * position + i;
                if (dsPos >= dataSize) {
                    (holder[i]).rootLayout.setVisibility(View.INVISIBLE);
                } else {
                    (holder[i]).rootLayout.setVisibility(View.VISIBLE);
                    fillHolderData(dsPos, holder[i]);
                    setOnListener(dsPos, holder[i].rootLayout);
                }
            }
        }
        
        return convertView;
        
    }
    
    private void initImgMeasure() {
        // Uses the shorter screen side so the size doesn't depend on orientation. With width 1080
        // and gridMargin 10: (1080 - 40) / 3 = 346 plus remainder 1040 % 3 = 2 gives 348; layout 2
        // then gives height (int)(348 * 1.375) = 478, other layouts (int)(348 * 0.75) = 261.
        int width = Math.min(SohuApplication.mScreenWidth, SohuApplication.mScreenHeight);
        gridMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.chanel_grid_padding);
        imgWidth = (width-gridMargin*4)/3 + (width-gridMargin*4)%3 ;
        if (this.layout == 2) {
            imgHeight = (int)(imgWidth * 1.375f);
        } else {
            imgHeight = (int)(imgWidth * 0.75f);
        }
    }
    
    private void setOnListener(final int position, View convertView) {
        // Listeners are recreated on every bind so they carry the item index, not the row index.
        convertView.setOnClickListener(new VideoListClickListener(this, position));
        convertView.setOnLongClickListener(new VideoListLongClickListener(this, position)); 
    }
    
    /**
     * Fills the list-style texts by cid: from fillHolderData, modifyTime receives playNumText,
     * leaderTv actorText and clickTv labelText.
     */
    private void setTextByCid(TextView modifyTime, TextView leaderTv, TextView clickTv, SearchVideo sci) {
        switch (sci.getCid()) {
            case 1:
                leaderTv.setText(sci.getMain_actor());
                modifyTime.setText(sci.getTv_cont_cats());
                break;
            
            case 2:
                leaderTv.setText(sci.getMain_actor());
                modifyTime.setText(sci.getTip());
                break;
            
            // Cids 7 and 8 leave leaderTv with whatever text it already had.
            case 7:
            case 8:
                modifyTime.setText(sci.getTip());
                clickTv.setText(sci.getTv_cont_cats());
                break;
                
            case 16:
                leaderTv.setText(sci.getTv_cont_cats());
                modifyTime.setText(sci.getTip());
                break;
                
            // Cids 9, 13 and 1300 fall through to default, which also sets the actor text and
            // writes the tip to modifyTime a second time.
            case 9:
            case 13:
            case 1300:
                modifyTime.setText(sci.getTip());
                clickTv.setText(sci.getTv_cont_cats());
                // 继续执行默认分支
            default:
                leaderTv.setText(sci.getMain_actor());
                modifyTime.setText(sci.getTip());
                break;
        }
    }

    @Override
    public void setIconId() {
        // Points the inherited iconId at the thumbnail ImageView id.
        iconId = R.id.channel_thumb_imageview;
    }

    @Override
    public void setmStyle(int style) {
        
        // Style 3 puts one item per row and any other style three, which changes what getCount
        // returns.
        super.setmStyle(style);
        
        if (3 == style) {
            ITEM_NUM_ROW = 1;
        } else {
            ITEM_NUM_ROW = 3;
        }
    }
}
