/*
 * Backs a list of play-history rows: callers feed PlayHistory records in through addList or
 * setList, and getView binds each record to a recycled row showing its title, a played-time line
 * with a client-type icon, and a poster. addList skips records whose play id is already present,
 * while setList swaps in the caller's list as it is. Poster loading is deferred: getView first
 * resets the image to a default and starts loading only when isBusy() is false. loadImage repeats
 * that fetch for a given row position.
 */
package com.sohu.ltevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.entity.PlayHistory;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.playrecord.PlayRecordLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayRecordAdapter extends CommonAdapter
{
    /**
     * Starts empty; setList replaces it with the caller's own list object, so later add, clear and
     * delete calls change that list too.
     */
    private List<PlayHistory> mPlayRecordList = new ArrayList<PlayHistory>();
    private LayoutInflater mInflater;
    private Context mContext;

    public PlayRecordAdapter(Context context)
    {
        mContext = context;
        mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addList(List<PlayHistory> list)
    {
        if (mPlayRecordList == null)
        {
            mPlayRecordList = new ArrayList<PlayHistory>();
        }
        // Size before merging, compared afterwards so the view is redrawn only when at least one
        // new record was added.
        int preSize = mPlayRecordList.size();
        if (list != null && list.size() > 0)
        {
            for (PlayHistory item : list)
            {
                // Null records and records whose play id is already listed are dropped; e.g.
                // adding ids [A, B] to a list holding [B] appends only A and triggers one refresh.
                if (item != null && !isContain(item))
                {
                    mPlayRecordList.add(item);
                }
            }
        }
        if (mPlayRecordList.size() != preSize)
        {
            notifyDataSetChanged();
        }
    }

    public void setList(List<PlayHistory> list)
    {
        mPlayRecordList = list;
        notifyDataSetChanged();
    }

    public List<PlayHistory> getList()
    {
        return mPlayRecordList;
    }

    public void clearList()
    {
        // Clears in place, so a list handed in through setList is emptied as well; the refresh
        // below runs even if nothing was removed.
        if (mPlayRecordList != null)
        {
            mPlayRecordList.clear();
        }
        notifyDataSetChanged();
    }

    public void deleteItemFromList(PlayHistory playHistory)
    {
        // remove matches with PlayHistory.equals, not with the play-id comparison that addList
        // uses.
        mPlayRecordList.remove(playHistory);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mPlayRecordList == null ? 0 : mPlayRecordList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mPlayRecordList == null ? null : mPlayRecordList
                .get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextAndImageViewHolder holder = null;

        // A recycled row without a holder tag is treated like a fresh one and inflated again.
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = mInflater.inflate(R.layout.history_list_item, null);
            holder = new TextAndImageViewHolder();
            holder.titleText = (TextView)convertView
                    .findViewById(R.id.historyTitleText);
            holder.infoText = (TextView)convertView
                    .findViewById(R.id.historyInfoText);
            holder.imageView = (ImageView)convertView
                    .findViewById(R.id.historyImgVideo);
            holder.footImageView = (ImageView)convertView
                    .findViewById(R.id.historyImgVideoFoot);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TextAndImageViewHolder)convertView.getTag();
        }
        PlayHistory item = mPlayRecordList.get(position);
        holder.titleText.setText(item.getTitle());
        // getInfoString uses this value to pick the info text: 0 or more is formatted as a
        // duration, and a negative value shows the play-complete text.
        int time = PlayRecordLoader.parsePlayedTime(item);
        holder.infoText.setText(getInfoString(time));
        
        initClientType(holder.infoText, item);
        
        // Rows are recycled, so the previous record's poster, background and image tag are cleared
        // first; otherwise a reused row could show another record's picture until its own loads.
        holder.imageView.setImageBitmap(null);
        holder.imageView.setBackgroundResource(R.drawable.pic_defaultposter_land);
        holder.imageView.setTag(null);
        // While isBusy() is true, the default poster stays and no image request is made for this
        // row.
        if (!isBusy())
        {
            String url = item.getPicPath();
            if (url != null && !"".equals(url.trim()))
            {
                initImage(holder.imageView, item.getPicPath(), 1);
            }
        }
        // This adapter always hides the foot image.
        holder.footImageView.setVisibility(View.GONE);

        return convertView;
    }
    
    
    /**
     * Parses the client-type string to pick the info text's left drawable: 1 gives the web icon, 2
     * or 11 the pad icon, and any other number the phone icon. A null or non-numeric value makes
     * parseInt throw; the exception is caught, and the phone icon preset at the start stays.
     */
    private void initClientType(TextView textView, PlayHistory item)
    {
    	int iconResId = R.drawable.history_icon_phone;
    	int clientType = -1;
    	try 
    	{
    		clientType = Integer.parseInt(item.getClientType());
    		switch (clientType) {
    			case 1:
    				iconResId = R.drawable.history_icon_web;
    				break;
    			case 2:
    			case 11:
    				iconResId = R.drawable.history_icon_pad;
    				break;
    			default:
    				iconResId = R.drawable.history_icon_phone;
    				break;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    }

    /**
     * A non-negative played time is shown formatted; any other value means the video was played to the end.
     */
    private String getInfoString(int playedTime)
    {
        StringBuilder builder = new StringBuilder();
        // Each branch writes a leading space and the historyTime label; e.g. 90 is passed to
        // DurationFormatter.formatDuration, while -1 or -5 both append the play-complete text.
        if (playedTime >= 0)
        {
            builder.append(" ").append(mContext.getString(R.string.historyTime))
                    .append(com.sohu.common.util.DurationFormatter.formatDuration(playedTime));
        }
        else if (playedTime == -1)
        {
            builder.append(" ").append(mContext.getString(R.string.historyTime))
                    .append(mContext.getString(R.string.history_play_complete));
        }
        else
        {
            builder.append(" ").append(mContext.getString(R.string.historyTime))
                    .append(mContext.getString(R.string.history_play_complete));
        }
        return builder.toString();
    }

    @Override
    public void setIconId()
    {
        // Sets the inherited iconId to the poster view's id, the same view that getView loads
        // into.
        iconId = R.id.historyImgVideo;
    }

    @Override
    public void loadImage(ImageView imageView, int position)
    {
        // Out-of-range positions return without work, and so does any position when the list is
        // null, because getCount is 0 then.
        if (position < 0 || position >= getCount())
        {
            return;
        }
        PlayHistory item = mPlayRecordList.get(position);
        if (item == null)
        {
            return;
        }
        String url = item.getPicPath();
        if (url != null && !"".equals(url.trim()))
        {
            initImage(imageView, item.getPicPath(), 1);
        }
    }

    private boolean isContain(PlayHistory e)
    {
        // Linear scan comparing play ids with equals, so addList makes one pass over the current
        // list for each incoming record.
        if (mPlayRecordList.size() > 0)
        {
            for (Iterator iter = mPlayRecordList.iterator(); iter.hasNext();)
            {
                PlayHistory element = (PlayHistory)iter.next();
                if (element.getPlayId().equals(e.getPlayId()))
                {
                    new StringBuilder("isContain true playid: ")
                            .append(e.getPlayId());
                    return true;
                }
            }
        }
        return false;
    }

}
