/*
 * Keeps a private copy of a SearchVideo list for a list view and loads each item's poster image.
 * loadImage picks one of three picture URLs by the style set with setmStyle. It then hands that
 * URL to initIconImage, which either shows a drawable already held in the inherited drawables map
 * or asks DataProvider to fetch it asynchronously into the view. getView returns null here, so
 * subclasses must build the views; they also read layout and mStyle to choose item layouts.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.SearchVideo;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends CommonAdapter{
    
    protected ArrayList<SearchVideo> mVideoList = null; // 保存要展示的频道视频信息列表
    protected Context mContext;
    protected LayoutInflater inflater;
    
    /**
     * Formats scores to one decimal place, e.g. 8.26 becomes "8.3".
     */
    protected DecimalFormat myformat = new DecimalFormat("#0.0"); // 评分显示格式
    
    /**
     * Layout variant read by subclasses; stays 1 unless the three-argument constructor sets it.
     */
    protected int layout = 1;
    
    private int mStyle;
    
    public VideoAdapter(List<SearchVideo> videoList, Context context) {
        
        // Copies the caller's list, so later changes to that list don't reach the adapter; a null
        // list throws here.
        mVideoList = new ArrayList<SearchVideo>(videoList);
        
        // With a null context, inflater and mContext stay null.
        if(context != null){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = context; 
        }
    }
    
    public VideoAdapter(List<SearchVideo> videoList, Context context, int layout) {
        
        this(videoList,context);
        this.layout = layout;
    }
    
    /**
     * Appends to the end of the adapter's copy and notifies the view so it redraws with the new
     * items.
     */
    public void appendSelectSubjectChannels(List<SearchVideo> cList) {
        mVideoList.addAll(cList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != mVideoList) ? mVideoList.size() : 0;
    }

    @Override
    public SearchVideo getItem(int position) {
        return (null != mVideoList) ? mVideoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Returns the live internal list, so edits made through it are not followed by
     * notifyDataSetChanged.
     */
    public ArrayList<SearchVideo> getVideoList(){
        return mVideoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        return null;
    }

    public int getmStyle() {
        return mStyle;
    }
    
    /**
     * 加载图片
     * 
     * @param position
     * @param image
     * @param url
     */
    protected void initIconImage(int position, ImageView image, String url) {
	
        // Tags the view with the URL it is now meant to show before any cache lookup, so the tag
        // always holds the latest request for this view.
        try {
            image.setTag(url);
    
            // Creates the shared cache map and its weak wrapper lazily on first use.
            if (getDrawables() == null) {
                drawables = new HashMap<>();
            }
    
            if (getDrawablesRef() == null) {
                drawablesRef = new WeakReference<>(drawables);
            }
    
            // A cache hit needs the key present, its reference non-null and the referent not yet
            // collected; otherwise a non-blank URL is downloaded, passing 2 as the last argument
            // for positions 20 and above and 1 below.
            if (drawables.containsKey(url) && null != drawables.get(url) && null != drawables.get(url).get()) {
                image.setImageDrawable(drawables.get(url).get());
            } else if (null != url && !"".equals(url.trim())) {
                // 缓存中没有此图片，需要去异步下载
                DataProvider.getInstance().getImageWithContext(mContext, url, drawablesRef, image, position >= 20 ? 2 : 1);
            } else {
                // 如果图片地址为空则不下载图片
                image.setTag(null);
                image.setImageBitmap(null);
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public void loadImage(ImageView imgView, int position)
    {
        if (position < 0 || position > getCount())
        {
            return;
        }
        
        SearchVideo sci = mVideoList.get(position);
        String picUrl = null;
        int style = getmStyle();
        
        if (sci == null)
        {
            return;
        }
        
        // Styles 1 and 3 prefer the horizontal poster, then the video still, then the vertical
        // poster; style 2 tries the vertical poster first. Any other style, including the default
        // 0, leaves picUrl null, which makes initIconImage clear the image.
        if (3 == style || 1 == style) {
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
        
        initIconImage(position, imgView, picUrl);
    }

    public void removeAllItems() {
        mVideoList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setIconId() {
        
    }
    
    public void setmStyle(int style) {
        this.mStyle = style;
    }

}
