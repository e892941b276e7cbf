/*
 * Shows a list of channel videos that the user can pull to refresh, fetched one page at a time
 * from the open API, and opens the detail screen for a chosen video. onCreate gets the inflater,
 * binds the views and tells the hosting group through mMessageInterface that the activity has
 * loaded. It then requests page currentPage through getVideoByPage, which covers the screen with a
 * loading overlay and passes the URL to DataProvider along with mChannelListDataListener. That
 * data listener, the refresh listener and the retry listener are each built with this activity. A
 * tapped video reaches VideoDetailActivity under the extra "searchvideo", either from onItemClick
 * or from a MSG_CHECKMORE_CLICK_VIDEO handler message.
 */
package com.sohu.ltevideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.adapter.VideoListNewCheckMoreAdapter;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.widget.HeaderPullListView;
import com.sohu.ltevideo.widget.RefreshListener;

/**
 * 查看更多
 *
 */
public class CheckMoreActivity extends SohuActivityRoot implements
        AdapterView.OnItemClickListener {

    /**
     * Page size passed to URLFactory with every page request.
     */
    private static final int PAGESIZE = 21;
    
    /**
     * Fixed first argument to the channel query URL.
     */
    private static final int SID = 80;

    /**
     * Read by onItemClick to map a tapped position to its SearchVideo.
     */
    VideoListNewCheckMoreAdapter mAdapter;
    private LayoutInflater mInflator;
    /**
     * Full-screen loading overlay; showLoadingDialog replaces it with a freshly inflated view on
     * each call.
     */
    private View mLoadingLayout;
    /**
     * Loaded in onCreate only after the first request is sent, so showVideoList must tolerate
     * null.
     */
    private Animation fideInAnimation;
    View networkError;

    HeaderPullListView mGridView;
    LinearLayout mNetworkErrorLayout;
    /**
     * Time in milliseconds of the last call to isFastDoubleScroll that returned false.
     */
    private long lastClickTime;
    private final boolean mHasMorePage = true;
    
    /**
     * Starts at 1, and onCreate requests this page first.
     */
    int currentPage = 1;

    public CheckMoreActivity() {
        super();
        
    }

    /**
     * Built once per activity and shared by every page request.
     */
    private final DataProvider.DataListener mChannelListDataListener = new CheckMoreDataListener(this);
    
    /**
     * Handler codes whose msg.obj must be a SearchVideo, or the cast in handleMessageFromHandler
     * throws.
     */
    public static final int MSG_CHECKMORE_CLICK_VIDEO= 10000;
    public static final int MSG_CHECKMORE_LONG_CLICK_VIDEO= 10001;

    /**
     * 
     * 功能描述：隐藏loading框
     * 
     * @param sendFinishMessage 是否先发送消息
     */
    final void dismissLoadingDialog(final boolean sendFinishMessage) {
        // When asked, the group gets MSG_FINISH_LOADING_DATA first; the message is dropped if
        // mMessageInterface is null.
        if (sendFinishMessage) {
            Message message = Message.obtain();
            message.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
            if (mMessageInterface != null) {
                mMessageInterface.sendMessage(message);
            }
        }

        // The overlay is only hidden, not removed, so it stays in the view tree.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }

    }

    private void findViews() {
        // This overlay is never attached; the first showLoadingDialog replaces it with one that is
        // added to the window.
        mLoadingLayout = mInflator.inflate(R.layout.data_loading, null);

        mGridView = (HeaderPullListView) findViewById(R.id.mlistview_category);
        
        mNetworkErrorLayout = (LinearLayout) findViewById(R.id.network_error_linearlayout);

        mGridView.setSelector(R.drawable.transparent);
        mGridView.setonRefreshListener(onRefreshListener);
        mGridView.setOnItemClickListener(this);
        
        
    }

    
    
    /**
     * The overlay goes up before the request so the user sees loading while it is pending;
     * currentPage is not changed here.
     */
    final void getVideoByPage(int page){
        showLoadingDialog();

        String url = URLFactory.getChannelVideoQueryUrl(SID, page, PAGESIZE);

        // The response type token tells DataProvider how to parse the reply for
        // mChannelListDataListener.
        DataProvider.getInstance().getOpenAPIDataWithContext(this, url,
                mChannelListDataListener,
                new SearchDataResponseType().getType(), true);
        
    }
    
    
    /**
     * 判断是否快速滚动
     */
    final boolean isFastDoubleScroll() {
        long currentTime = System.currentTimeMillis();

        boolean isFastDoubleClick = false;

        // Calls within 1000 ms of the last accepted one count as fast and leave the timestamp
        // alone. Calls at 0, 600 and 1200 ms return false, true, false, and only 0 and 1200 are
        // stored.
        if (currentTime - lastClickTime < 1000) {
            isFastDoubleClick = true;
        } else {
            lastClickTime = currentTime;
        }

        return isFastDoubleClick;
    }

	/**
     * 
     * 功能描述：显示loading框，不作为activity，只是loading界面而已，这样结构上比较清晰。
     * 
     */
    final void showLoadingDialog() {
        Message message = Message.obtain();
        message.what = SohuActivityGroup.MSG_FINISH_LOADING_DATA;
        if (mMessageInterface != null) {
            mMessageInterface.sendMessage(message);
        }

        // Earlier overlays stay in the hierarchy but are hidden, and only the newest is
        // referenced.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
            mLoadingLayout = null;
        }
        mLoadingLayout = mInflator.inflate(R.layout.data_loading, null);
        // A clickable full-screen overlay consumes taps so the list beneath can't be used while
        // loading.
        mLoadingLayout.setOnClickListener(new NoOpClickListener());
        mLoadingLayout.setOnTouchListener(new TouchConsumeListener());
        
        addContentView(mLoadingLayout, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
                Gravity.CENTER));

        mLoadingLayout.setVisibility(View.VISIBLE);

    }
	
	
	final void showNetworkError() {
        // The error view is inflated and attached only once; later calls just make it visible
        // again.
        if (networkError == null) {
            networkError = View.inflate(
                    this.getApplicationContext(), R.layout.data_error, null);
            networkError.setOnClickListener(
            		new CheckMoreRetryClickListener(this));
            addContentView(networkError, new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
                    Gravity.CENTER));
        }

        networkError.setVisibility(View.VISIBLE);
    }
	
	/**
	 * Hides both the list and the error layout, which leaves the screen empty.
	 */
	final void showNoData() {
	    mGridView.setVisibility(View.GONE);
	    mNetworkErrorLayout.setVisibility(View.GONE);
	}
	
	final void showVideoList() {
		
		// The fade replays on every call once it is loaded.
		if (fideInAnimation != null) {
			mGridView.startAnimation(fideInAnimation);
		}
		
		// The error layout is hidden only when the list was not already visible.
		if (mGridView.getVisibility() != View.VISIBLE) {
			mGridView.setVisibility(View.VISIBLE);
			mNetworkErrorLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Attached to the list in findViews.
	 */
	RefreshListener onRefreshListener = new CheckMoreRefreshListener(this);
	
	

	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_CHECKMORE_CLICK_VIDEO:
			SearchVideo searchVideo = (SearchVideo) msg.obj;
			//start to detail Activity
			Intent intent = new Intent(CheckMoreActivity.this, VideoDetailActivity.class);
			intent.putExtra("searchvideo", searchVideo);
            startActivity(intent);
			
			break;
		case MSG_CHECKMORE_LONG_CLICK_VIDEO:
			// Long clicks act only when the debug property is on.
			if(PropertiesHelper.showDebug()){
				longClickVideo((SearchVideo) msg.obj); 
			}
			break;
			
		default:
			break;
		}

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_more_activity);

        // Must come before findViews, which inflates with it.
        mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        findViews();

        Message message = new Message();
        message.what = SohuActivityGroup.MSG_LOAD_ACTIVITY_END;
        if (mMessageInterface != null) {
            mMessageInterface.sendMessage(message);
        }
        
        // Asynchronous, so results may arrive before fideInAnimation is set.
        getVideoByPage(currentPage);
        fideInAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.fade_in);

        // Overrides the resource's duration with 800 ms.
        fideInAnimation.setDuration(800);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		intent.setClass(this, VideoDetailActivity.class);
		// Passed as a Serializable under the same "searchvideo" key that the handler path uses.
		bd.putSerializable("searchvideo",
				mAdapter.getVideoList().get(position));
		intent.putExtras(bd);
		startActivity(intent);
	}

}
