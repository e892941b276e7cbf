/*
 * Shows a grid of channels, each with a title and an icon, and highlights the row whose position
 * equals the integer stored under the shared-preference key channel_id. For each row, getView
 * derives an icon URL by replacing the channel icon URL's extension with _3.png when the row is
 * selected or _2.png otherwise. initIconImage then uses a live cached drawable for that URL, or
 * else picks a bundled drawable from the URL or the row position, so no network fetch is made
 * here. Both methods catch exceptions, so a bad URL ends binding for that row instead of throwing.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @description:频道跟专辑的Adapter类
 *
 */
public class ChannelGridAdapter extends CommonAdapter {

  private final List<Channel> mChannels;
  protected LayoutInflater inflater;
  private Context mContext;

  /**
   * getView relies on a non-null context, because the inflater and mContext are set only from it.
   */
  public ChannelGridAdapter(final List<Channel> subChannelsList,
      Context context) {
    mChannels = subChannelsList;
    if (context != null) {
      inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mContext = context;
    }

  }

  @Override
  public int getCount() {
    // Requires a non-null channel list, which is kept by reference.
    return mChannels.size();
  }

  @Override
  public Object getItem(int position) {
    return mChannels.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public void loadImage(ImageView imageView, int position) {

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ImageTextViewHolder viewHodler;

    // A recycled view without a holder tag is inflated again.
    if (convertView == null || convertView.getTag() == null) {
      viewHodler = new ImageTextViewHolder();
      convertView = inflater.inflate(R.layout.channel_grid_item, null);
      viewHodler.titleText = (TextView) convertView
          .findViewById(R.id.channel_video_title);
      viewHodler.iconView = (ImageView) convertView
          .findViewById(R.id.channel_imageview);
      convertView.setTag(viewHodler);// 将Holder存储到convertView中
    } else {
      // Get the holder from the convertView
      viewHodler = (ImageTextViewHolder) convertView.getTag();
    }

    // Read on every bind, so a newly stored selection shows after the next redraw. The stored
    // value is compared with the row position, not with any field of the channel.
    int channelIndex = SettingsSharedpreferenceTools.getSharedIntData(mContext,
        "channel_id");
    boolean selected = false;// 是否选中
    viewHodler.titleText.setText(mChannels.get(position).getDisplayName());
    // The unselected colour is set before the try block, so a row whose URL fails to parse still
    // shows the default colour.
    viewHodler.titleText.setTextColor(mContext.getResources().getColor(
        R.color.dark3_color));
    try {
      String imgUrl = mChannels.get(position).getmChannelIcon();
      // For example, movie.png becomes movie_3.png when selected and movie_2.png otherwise. For
      // a.b.png only the last extension is replaced, giving a.b_2.png. A URL with no dot makes
      // substring throw, and the catch below ends binding for this row.
      int posIndex = imgUrl.lastIndexOf(".");
      String iconUrl = null;

      if (position == channelIndex) {
        selected = true;
        iconUrl = imgUrl.substring(0, posIndex) + "_3.png";
        viewHodler.titleText.setTextColor(mContext.getResources().getColor(
            R.color.bg_focus_color_oppo));
      } else {
        selected = false;
        iconUrl = imgUrl.substring(0, posIndex) + "_2.png";
        viewHodler.titleText.setTextColor(mContext.getResources().getColor(
            R.color.dark3_color));
      }

      // The derived URL always ends in _2.png or _3.png, so this check passes whenever parsing
      // succeeded.
      boolean isNotBlank = null != iconUrl && !"".equals(iconUrl.trim());
      if (isNotBlank) {
        initIconImage(position, viewHodler.iconView, iconUrl, selected);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return convertView;

  }

  /**
   * 设置channel图片
   *
   * @param position
   * @param iconView
   * @param path
   * @param selected
   */
  protected void initIconImage(int position, ImageView iconView, String path,
      boolean selected) {
    try {
      // Clearing the icon first means a recycled cell shows nothing, rather than the previous
      // channel's icon, when no rule below matches.
      iconView.setTag(path);
      // 清空原有图片
      iconView.setImageDrawable(null);

      Log.i("position", position + "@@@");

      if (null == getDrawables()) {
        drawables = new HashMap<>();
      }

      if (null == getDrawablesRef()) {
        drawablesRef = new WeakReference<>(drawables);
      }

      // Used only when the cache holds this exact URL with a live reference. Otherwise the bundled
      // drawables below are used.
      if (drawables.containsKey(path) && drawables.get(path) != null
          && drawables.get(path).get() != null) {
        iconView.setImageDrawable(drawables.get(path).get());
      } else {
        boolean isNotBlank = null != path && !"".equals(path.trim());
        if (isNotBlank) {
          // Any URL containing local_charts gets the charts drawable, whatever the position. Other
          // URLs map positions 0 to 9 to fixed drawables, in the selected (_3) or unselected (_2)
          // variant, and a position of 10 or more leaves the icon empty.
          if (path.contains("local_charts")) {
            if (selected) {
              iconView.setImageDrawable(mContext.getResources().getDrawable(
                  R.drawable.charts_3));
            } else {

              iconView.setImageDrawable(mContext.getResources().getDrawable(
                  R.drawable.charts_2));
            }
          } else {
            if (selected) {
              if (position == 0) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.movie_3));
              }
              if (position == 1) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.tv_3));
              }
              if (position == 2) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.comic_3));
              }
              if (position == 3) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.entertainment_3));
              }
              if (position == 4) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.newsreel_3));
              }
              if (position == 5) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.education_3));
              }
              if (position == 6) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.vip_3));
              }

              if (position == 7) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.music_3));
              }

              if (position == 8) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.yule_3));
              }

              if (position == 9) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.trends_3));
              }

            } else {
              if (position == 0) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.movie_2));
              }
              if (position == 1) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.tv_2));
              }
              if (position == 2) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.comic_2));
              }
              if (position == 3) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.entertainment_2));
              }
              if (position == 4) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.newsreel_2));
              }
              if (position == 5) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.education_2));
              }
              if (position == 6) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.vip_2));
              }
              if (position == 7) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.music_2));
              }

              if (position == 8) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.yule_2));
              }

              if (position == 9) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.trends_2));
              }
            }
          }
        } else {
          // A blank path also clears the tag, leaving the cell with no image and no URL.
          iconView.setTag(null);
          iconView.setImageBitmap(null);
        }

      }
    } catch (Exception ex) {
    }

  }

  @Override
  public void setIconId() {

  }

}
