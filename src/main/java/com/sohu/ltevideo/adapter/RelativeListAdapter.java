/*
 * Binds related or search-result videos to rows that show a cover, title, VIP and web badges,
 * score, play tip and main actor. The adapter keeps its own copy of the list it is given, grows it
 * with appendSelectSubjectChannels and empties it with removeAllItems, and both refresh the view.
 * getView chooses each field by fallback: it takes the first non-blank of several picture URLs and
 * of several title fields, and shows a badge only when its string flag parses to 1. Covers load
 * through DataProvider, and the URL is also stored as the ImageView's tag.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RelativeListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<SearchVideo> mVideoList = null;
    /**
     * Screen size class read from a resource integer and compared with
     * Configuration.SCREENLAYOUT_SIZE_XLARGE.
     */
    private int mScreenSize;

    /**
     * Formats scores with one decimal place; for example, 8.46 shows as 8.5 and 6 shows as 6.0.
     */
    private DecimalFormat myformat = new DecimalFormat("#0.0");

    /**
     * Copies the given list, so later changes to the caller's list do not show here.
     */
    public RelativeListAdapter(List<SearchVideo> videoList, Context context) {
        mVideoList = new ArrayList<SearchVideo>(videoList);
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = context;
        }
        mScreenSize = mContext.getResources().getInteger(R.integer.screen_size);
    }

    /**
     * Appends in place and refreshes; a null argument throws NullPointerException.
     */
    public void appendSelectSubjectChannels(List<SearchVideo> videos) {
        mVideoList.addAll(videos);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mVideoList != null ? mVideoList.size() : 0;
    }

    @Override
    public SearchVideo getItem(int position) {
        // The position must be inside the list; the null branch covers only a missing list.
        return mVideoList != null ? mVideoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the internal list itself, so a caller that changes it must call
     * notifyDataSetChanged.
     */
    public ArrayList<SearchVideo> getVideoList() {
        return mVideoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelatedViewHolder viewHolder = null;
        // A recycled view is reused only when it carries a holder; otherwise a new row is
        // inflated, and with no inflater null is returned.
        if ((convertView == null) || ((viewHolder = (RelatedViewHolder) convertView
                .getTag()) == null)) {
            if (inflater != null) {
                viewHolder = new RelatedViewHolder();
                RelativeLayout layout = null;

                layout = (RelativeLayout) inflater.inflate(
                        R.layout.relative_list_item, null);
                viewHolder.coverImage = (ImageView) layout.findViewById(R.id.imgVideoCoverList);
                viewHolder.vipImage = (ImageView) layout.findViewById(R.id.imgVIP);
                viewHolder.webImage = (ImageView) layout.findViewById(R.id.imgWeb);
                viewHolder.lengthView = (TextView) layout.findViewById(R.id.lblVideoLength);
                viewHolder.lengthView.setHorizontallyScrolling(true);
                viewHolder.titleView = (TextView) layout.findViewById(R.id.lblVideoTitle);
                viewHolder.layout = (RelativeLayout) layout.findViewById(R.id.relative_layout);
                //评分和分数
                viewHolder.rateView = (TextView) layout.findViewById(R.id.lblVideoRate);
                viewHolder.fenView = (TextView) layout.findViewById(R.id.lblFen);
                viewHolder.playNumView = (TextView) layout.findViewById(R.id.lblPlayNum);
                viewHolder.actorView = (TextView) layout.findViewById(R.id.lblVideoActor);
                viewHolder.desView = (TextView) layout.findViewById(R.id.lblVideoDes);
                viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);

                // The description view stays hidden on every row.
                viewHolder.desView.setVisibility(View.GONE);

                layout.setTag(viewHolder);
                convertView = layout;
            } else {
                return null;
            }
        }

        SearchVideo videoItem = mVideoList.get(position);
        String url = null;
        // Both branches try the same order and take the first non-blank URL: horizontal big
        // picture, then video big picture, then vertical big picture.
        if (mScreenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if (null != videoItem.getHor_big_pic()
                    && !"".equals(videoItem.getHor_big_pic().trim())) {
                url = videoItem.getHor_big_pic();
            } else if (null != videoItem.getVideo_big_pic()
                    && !"".equals(videoItem.getVideo_big_pic().trim())) {
                url = videoItem.getVideo_big_pic();
            } else if (null != videoItem.getVer_big_pic()
                    && !"".equals(videoItem.getVer_big_pic().trim())) {
                url = videoItem.getVer_big_pic();
            }
        } else {
            if (null != videoItem.getHor_big_pic()
                    && !"".equals(videoItem.getHor_big_pic().trim())) {
                url = videoItem.getHor_big_pic();
            } else if (null != videoItem.getVideo_big_pic()
                    && !"".equals(videoItem.getVideo_big_pic().trim())) {
                url = videoItem.getVideo_big_pic();
            } else if (null != videoItem.getVer_big_pic()
                    && !"".equals(videoItem.getVer_big_pic().trim())) {
                url = videoItem.getVer_big_pic();
            }
        }
        if (null != url && !"".equals(url.trim())) {
            // The tag is set and the old bitmap cleared before loading, so a recycled row does not
            // keep showing the previous item's cover. The last argument is 1 for positions below
            // 20 and 2 from there on: position 19 gets 1 and position 20 gets 2.
            viewHolder.coverImage.setTag(url);
            viewHolder.coverImage.setImageBitmap(null);
            DataProvider.getInstance().getImageWithContext(mContext, url, viewHolder.coverImage,
                    position < 20 ? 1 : 2);
        } else {
            viewHolder.coverImage.setTag(null);
            viewHolder.coverImage.setImageBitmap(null);
        }

        // vip
        viewHolder.vipImage.setVisibility(View.INVISIBLE);
        // The badge is shown only when both the fee and monthly fee strings parse to 1; a
        // non-numeric string leaves it hidden because the NumberFormatException is caught.
        if (null != videoItem.getFee() && null != videoItem.getFee_month()) {
            try {
                int vip = Integer.valueOf(videoItem.getFee()).intValue();
                int vip_month_ticket = Integer.valueOf(videoItem.getFee_month()).intValue();
                if (vip == 1 && vip_month_ticket == 1) {
                    viewHolder.vipImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipImage.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
            }
        }
        //web
        viewHolder.webImage.setVisibility(View.INVISIBLE);
        // Same pattern for the mobile limit flag: the badge is visible only for the value 1.
        if (null != videoItem.getMobileLimit()) {
            try {
                int web = Integer.valueOf(videoItem.getMobileLimit()).intValue();
                if (web == 1) {
                    viewHolder.webImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.webImage.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
            }
        }

        // title
        if (videoItem.getTv_name() != null && !"".equals(videoItem.getTv_name().trim())) {
            // The title falls back from episode name to subtitle to album title, and finally to an
            // empty string so a recycled row's text is cleared.
            viewHolder.titleView.setText(videoItem.getTv_name());
        } else if (videoItem.getSub_title() != null
                && !"".equals(videoItem.getSub_title().trim())) {
            viewHolder.titleView.setText(videoItem.getSub_title());
        } else if (videoItem.getAlbumTitle() != null
                && !"".equals(videoItem.getAlbumTitle().trim())) {
            viewHolder.titleView.setText(videoItem.getAlbumTitle());
        } else {
            viewHolder.titleView.setText("");
        }
        viewHolder.layout.setVisibility(View.VISIBLE);
        //评分
        float rate = videoItem.getTv_score();
        // Positive scores are shown and capped at the text 10; for example, 8.46 shows 8.5 and 12
        // shows 10. A score of zero or below hides both the score and its label.
        if (rate > 0) {
            viewHolder.fenView.setVisibility(View.VISIBLE);
            viewHolder.rateView.setVisibility(View.VISIBLE);
            if (rate >= 10) {
                viewHolder.rateView.setText("10");
            } else {
                viewHolder.rateView.setText(myformat.format(videoItem.getTv_score()));
            }
        } else {
            viewHolder.fenView.setVisibility(View.GONE);
            viewHolder.rateView.setVisibility(View.GONE);
        }
        //人数
        if (videoItem.getTip() != null && !"".equals(videoItem.getTip().trim())) {
            // Set on every bind, with an empty string when blank, so a recycled row does not keep
            // the previous item's tip.
            viewHolder.playNumView.setText(videoItem.getTip());
        } else {
            viewHolder.playNumView.setText("");
        }

        // 这些分类不显示主演,标题可占两行
        if (videoItem.getCid() == 7 || videoItem.getCid() == 8 || videoItem.getCid() == 1300) {
            // For the listed category ids the actor line is hidden and the title may wrap to two
            // lines.
            viewHolder.actorView.setVisibility(View.GONE);
            viewHolder.titleView.setSingleLine(false);
            viewHolder.titleView.setMaxLines(2);
        } else {
            if (videoItem.getMain_actor() != null
                    && !"".equals(videoItem.getMain_actor().trim())) {
                // The actor line is shown only when the main actor is non-blank; otherwise it is
                // cleared and hidden.
                viewHolder.actorView.setText(videoItem.getMain_actor());
                viewHolder.actorView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.actorView.setText("");
                viewHolder.actorView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Clears the internal copy in place and refreshes; the list first passed to the constructor is
     * unaffected.
     */
    public void removeAllItems() {
        mVideoList.clear();
        this.notifyDataSetChanged();
    }
}
