/*
 * Binds a ChannelTopic's SearchVideo list into item views whose layout, size and placeholder
 * poster depend on the topic's layout code: 3 and 5 pick their own layouts and any other code uses
 * the vertical one. getView builds a view through creatOrUpdateConvertView when the recycled one
 * has no holder or was built for another layout code, then fills image, texts and a
 * TopicVideoClickListener. loadImage repeats the picture choice for layouts 3 and 4 and passes it
 * to the base class's initImage. updateVideoList swaps the topic or list and refreshes, and
 * onClick posts a message carrying the topic's jumpCateCode to the supplied handler.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.openapi.entity.ChannelTopic;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;

import java.util.List;

public class TopicAdapter extends CommonAdapter implements
        View.OnClickListener {

	public final static String TAG = "TopicAdapter";

    private final Context mContext;
    private ChannelTopic mTopic = null;
    private List<SearchVideo> mVideoList = null;
    private boolean isOutBusy = false;

    /**
     * Receives the message built in onClick; when null, clicks on the adapter are dropped.
     */
    final Handler handler;

    public TopicAdapter(final Context c, ChannelTopic topic,
            Handler handler) {
        mContext = c;
        mTopic = topic;
        // The topic must be non-null here, but its video list may be null, which makes getCount
        // report four placeholder items.
        mVideoList = mTopic.searchVideos;
        this.handler = handler;
    }

    /**
     * holder.count records the layout code the view was built for, so getView can tell whether a
     * recycled view still matches mTopic.layout.
     */
    private View creatOrUpdateConvertView(TopicViewHolder holder) {
        View convertView;
        ViewGroup.LayoutParams v = null;
        if (mTopic.layout == 3) {
            convertView = View.inflate(mContext, R.layout.topic_item_hor, null);
            holder.count = mTopic.layout;
        } else if (mTopic.layout == 5) {
            convertView = View.inflate(mContext,
                    R.layout.recommend_topic_item_hor, null);
            holder.count = mTopic.layout;
        } else {
            // default 4.
            convertView = View.inflate(mContext, R.layout.topic_item_ver, null);
            holder.count = mTopic.layout;
        }
        holder.layout = (LinearLayout) convertView
                .findViewById(R.id.topic_root_layout);
        // For a 1080x1920 screen and a 10px margin, layout 3 gives 348 wide and 261 high, layout 5
        // gives 503 wide and 291 high, and the vertical layout gives 348 wide and 478 high.
        int widths = createTopicWidth(holder.count);
        LinearLayout scoverlayout = (LinearLayout) convertView
                .findViewById(R.id.topic_item_layout);
        int itemLayoutWdith = createLayoutWidth(holder.count, widths);
        v = scoverlayout.getLayoutParams();
        v.width = itemLayoutWdith;

        holder.icon = ((ImageView) convertView
                .findViewById(R.id.topic_thumb_imageview));

        // The image height is only set when the view has layout params; the width comes from the
        // item container set above.
        v = holder.icon.getLayoutParams();
        if (v != null) {
            v.height = createTopicImageHeigth(holder.count, widths);
        }

        createViews(holder, convertView);

        // The tag holds the holder so getView can reuse this view without looking up its children
        // again.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Width of the item layout; currently the item width itself.
     * 
     * @param count the topic layout type
     * @param width the item width
     * @return
     */
    private int createLayoutWidth(int count, int width) {
    	return width;
    }

    /**
     * 创建封面容器的高度
     * 
     * @param count the topic layout type
     * @param width 专辑封面图片的宽度
     * @return
     */
    private int createTopicImageHeigth(int count, int width) {
        // Height is width times a fixed factor, truncated toward zero: 0.75 for layout 3, 0.58 for
        // layout 5 and 1.375 otherwise, e.g. 348 * 1.375 = 478.5 becomes 478.
        int hidth = 0;
        if (count == 3) {
            hidth = (int) (width * 0.75f);
        } else if (count == 5) {
            hidth = (int) (width * 0.58f);
        } else {
            hidth = (int) (width * 1.375f);
        }
        return hidth;
    }

    /*
     * item 的宽带
     */
    private int createTopicWidth(int count) {
        // Taking the shorter screen side keeps the item width the same in portrait and landscape.
        int widths = Math.min(SohuApplication.mScreenWidth,
                SohuApplication.mScreenHeight);
        if (count == 5) {
            int margin = (int) (mContext.getResources().getDimensionPixelSize(
                    R.dimen.topic_item_margin) * 2.5);
            // Double remainder plus double quotient, truncated: with 1055 left, 1055 % 2.1 is
            // about 0.8 and 1055 / 2.1 about 502.38, giving 503, so about 2.1 items fit across.
            widths = (int) ((widths - margin) % 2.1 + (widths - margin) / 2.1);
        } else {
            int margin = mContext.getResources().getDimensionPixelSize(
                    R.dimen.topic_item_margin) * 4;
            // Integer version for three columns: 1040 left gives 1040 % 3 = 2 plus 1040 / 3 = 346,
            // so 348.
            widths = (widths - margin) % 3 + (widths - margin) / 3;
        }
        return widths;
    }

    private void createViews(TopicViewHolder holder, View convertView) {

        // Layout 5 items bind only a subtitle, to the title text view; other layouts bind the
        // title, put the subtitle on the length text view, and bind the footer layout whose
        // visibility setTip toggles.
        if (mTopic.layout == 5) {
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.topic_video_title_textview);
        } else {
            holder.actionLayout = (LinearLayout) convertView
                    .findViewById(R.id.topic_coverFoot_layout);
            holder.title = (TextView) convertView
                    .findViewById(R.id.topic_video_title_textview);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.topic_video_length_textview);
        }

    }

    private void initImage(ImageView iv, String tag) {
        // Forwards to the base loader with 0 as the third argument.
        super.initImage(iv, tag, 0);
    }

    private void setTip(TopicViewHolder holder, SearchVideo searchVideo,
            String tv_name) {
        String tip = searchVideo.getTip();
        boolean hasTip = true;
        // A null or whitespace-only tip counts as no tip; the footer is made INVISIBLE so the item
        // keeps its height.
        if (tip == null || "".equals(tip.trim())) {
            hasTip = false;
        }
        if (!hasTip) {
            holder.subtitle.setText("");
            if (holder.actionLayout != null) {
                holder.actionLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.subtitle.setText(tip);
            if (holder.actionLayout != null) {
                holder.actionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTipForRecommendTopic(TopicViewHolder holder, String tip) {
        if (holder.subtitle != null) {
            boolean hasTip = true;
            if (tip == null || "".equals(tip.trim())) {
                hasTip = false;
            }
            // An empty name only hides the subtitle and leaves its old text in place, unlike
            // setTip, which clears it.
            if (!hasTip) {
                holder.subtitle.setVisibility(View.INVISIBLE);
            } else {
                holder.subtitle.setText(tip);
                holder.subtitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        // 如果有修改，也要修改这里，与getItem()方法的判断
        return mVideoList == null ? 4 : mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        // 如果有修改，也要修改这里，与getCount()方法的判断
        return mVideoList != null && position < mVideoList.size() ? mVideoList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list reference, so edits to it change what the adapter shows.
     */
    public List<SearchVideo> getVideoList() {
        return mVideoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TopicViewHolder holder = null;

        // A view with no tag, or one built for a different layout code, is rebuilt because its
        // sizes and child views differ.
        if (v == null || v.getTag() == null) {
            holder = new TopicViewHolder();
            v = creatOrUpdateConvertView(holder);
        } else {
            holder = (TopicViewHolder) v.getTag();
            if (holder.count != mTopic.layout) {
                v = creatOrUpdateConvertView(holder);
            }
        }

        // Placeholder mode: each of the four items shows the layout's default poster and "--" as
        // title.
        if (mVideoList == null) {
            holder.icon.setImageDrawable(null);
            holder.icon.setTag(null);
            if (mTopic.layout == 3) {
                holder.icon.setBackgroundResource(R.drawable.pic_defaultposter_land);
            } else if (mTopic.layout == 4) {
                holder.icon.setBackgroundResource(R.drawable.pic_defaultposter);
            } else if (mTopic.layout == 5) {
                holder.icon
                        .setBackgroundResource(R.drawable.default_poster_subject);
            }
            // Layout 5 items have no title view.
            if (holder.title != null) {
                holder.title.setText("--");
            }
        } else {
            // position is below the list size because getCount returns that size when the list is
            // non-null.
            final SearchVideo searchVideo = mVideoList.get(position);
            if (searchVideo == null) {
                // A null entry clears the recycled view's image, texts and click listener.
                holder.icon.setImageDrawable(null);
                holder.icon.setTag(null);
                if (holder.title != null) {
                    holder.title.setText("");
                }
                if (holder.subtitle != null) {
                    holder.subtitle.setText("");
                }
                // Removing the listener stops a recycled view from still opening the video it
                // showed before.
                holder.layout.setOnClickListener(null);
                return v;
            }
            holder.icon.setImageDrawable(null);
            holder.icon.setTag(null);
            // Stays empty for layout codes other than 3, 4 and 5, so those items load no picture.
            String picUrl = "";
            if (mTopic.layout == 3) {
                String url = searchVideo.getTv_source_pic();
                boolean hasUrl = true;
                if (url == null || "".equals(url.trim())) {
                    hasUrl = false;
                }
                // Layout 3 prefers the source picture and falls back to the large horizontal one,
                // which is trimmed without a null check.
                picUrl = hasUrl ? searchVideo.getTv_source_pic().trim()
                        : searchVideo.getHor_big_pic().trim();
                holder.icon
                        .setBackgroundResource(R.drawable.pic_defaultposter_land);
            } else if (mTopic.layout == 4) {
                String url = searchVideo.getVer_big_pic();
                boolean hasUrl = true;
                if (url == null || "".equals(url.trim())) {
                    hasUrl = false;
                }
                picUrl = hasUrl ? searchVideo.getVer_big_pic().trim() : "";
                holder.icon.setBackgroundResource(R.drawable.pic_defaultposter);
            } else if (mTopic.layout == 5) {
                String url = searchVideo.getAlbumPicUrl();
                boolean hasUrl = true;
                if (url == null || "".equals(url.trim())) {
                    hasUrl = false;
                }
                picUrl = hasUrl ? searchVideo.getAlbumPicUrl().trim() : "";
                holder.icon
                        .setBackgroundResource(R.drawable.default_poster_subject);
            }
            // FIT_XY stretches the picture to the width and height computed when the view was
            // built.
            holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            initImage(holder.icon, picUrl);
            String tv_name = searchVideo.getTv_name();

            if (mTopic.layout == 5) {
                setTipForRecommendTopic(holder, tv_name);
            } else {
                holder.title.setText(tv_name);
                if (mContext != null) {
                    // On screens whose screen_size resource is 4 the title is raised to 17sp, the
                    // unit setTextSize uses by default.
                    if (4 == mContext.getResources()
                            .getInteger(R.integer.screen_size)) {
                        holder.title.setTextSize(17);
                    }
                }
                setTip(holder, searchVideo, tv_name);
            }

            // A fresh listener is bound on each call so a click always refers to the item
            // currently shown.
            holder.layout.setOnClickListener(new TopicVideoClickListener(this,
                    searchVideo));

        }

        return v;
    }

    public ChannelTopic getmTopic() {
        return mTopic;
    }

    @Override
    public void loadImage(ImageView iv, int position) {
        // The bound check uses getCount, which equals the list size whenever the list is non-null.
        if (mVideoList == null || position < 0 || position >= getCount()) {
            return;
        }
        SearchVideo searchVideo = mVideoList.get(position);
        if (searchVideo == null) {
            return;
        }
        String picUrl = null;
        // Layout 5 has no branch here, so picUrl reaches initImage as null for those items.
        if (mTopic.layout == 3) {
            String url = searchVideo.getTv_source_pic();
            boolean hasUrl = true;
            if (url == null || "".equals(url.trim())) {
                hasUrl = false;
            }
            picUrl = hasUrl ? searchVideo.getTv_source_pic()
                    .trim() : searchVideo.getHor_big_pic().trim();
        } else if (mTopic.layout == 4) {
            String url = searchVideo.getVer_big_pic();
            picUrl = (url == null || "".equals(url.trim())) ? "" : url.trim();
        }
        super.initImage(iv, picUrl, 0);
    }

    @Override
    public void onClick(View v) {
        // Message.obtain takes a message from the shared pool instead of allocating; what 3 marks
        // a jump to the topic's category.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = mTopic.jumpCateCode;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setIconId() {
        // Every layout inflated here uses topic_thumb_imageview as its thumbnail id.
        iconId = R.id.topic_thumb_imageview;
    }

    /**
     * Replacing the topic can change its layout code, after which getView rebuilds recycled views
     * whose holder.count no longer matches.
     */
    public void updateVideoList(ChannelTopic topic, boolean isOutBusy) {
        mTopic = topic;
        mVideoList = topic.searchVideos;
        this.isOutBusy = isOutBusy;
        notifyDataSetChanged();
    }
    /**
     * Only the list changes; the topic, its layout code and isOutBusy stay as they were.
     */
    public void updateVideoList(List<SearchVideo> list) {
        mVideoList =list;
        notifyDataSetChanged();
    }
}
