/*
 * Lists hot search keywords, each row showing its text and an add button wired to a
 * HotKeyWordClickListener for that row's position. Items come from the list constructor or
 * setHotKeyItems, which does not notify, so the caller must refresh the view afterwards;
 * getmCallback exposes the callback to whoever holds the adapter.
 */
package com.sohu.ltevideo.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.ltevideo.R;
import com.sohu.ltevideo.search.entity.HotKeyItem;

import java.util.List;

public class NewHotKeyWordAdapter extends BaseAdapter {
	private static final String TAG = "NewHotKeyWordAdapter";	 
    List<HotKeyItem> mHotKeyItems;
    private final Context mContext;
    HotKeyCallback mCallback;
    
 
    
    /**
     * Leaves the list null, so getCount is 0 until setHotKeyItems is called.
     */
    public NewHotKeyWordAdapter(Context context,HotKeyCallback callback){
    	this.mContext = context;
    	this.mCallback = callback;
    }
    
    /**
     * Leaves mCallback null, so getmCallback returns null for adapters built this way.
     */
    public NewHotKeyWordAdapter(List<HotKeyItem> items,Context context) {
        mHotKeyItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mHotKeyItems == null ? 0 : mHotKeyItems.size();
    }
    
	public List<HotKeyItem> getHotKeyItems(){
		return mHotKeyItems;
	}
    @Override
    public Object getItem(int position) {
        // Throws if the list is null.
        return mHotKeyItems.get(position);
    }
   
    @Override
    public long getItemId(int position) {
        return position;
    }

   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
   
        HotKeyViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
        	holder = (HotKeyViewHolder) convertView.getTag();
        }else {
            // init
        	holder = new HotKeyViewHolder();
        	LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.hotkey_item, null);
            convertView.findViewById(R.id.hotkey_layout);
            holder.textView = (TextView)convertView.findViewById(R.id.hotkey_textView);
            holder.addButton = (ImageView)convertView.findViewById(R.id.imageButton_add);
            convertView.setTag(holder);
        }
        holder.textView.setVisibility(View.VISIBLE);
        // Rows past the end of the list keep their recycled text and listener.
        if (mHotKeyItems != null && mHotKeyItems.size() > position) {
        	 holder.textView.setText(mHotKeyItems.get(position).getTv_name());
        	 // A new listener replaces the old one on every bind, so a recycled button always
        	 // reports the current position.
        	 holder.addButton.setOnClickListener(new HotKeyWordClickListener(this,position));
        }
        
        
     
        return convertView;
    }
  
	public void setHotKeyItems(List<HotKeyItem> items) {
		mHotKeyItems = items;
	}

	public HotKeyCallback getmCallback() {
		return mCallback;
	}

	
	
}
