/*
 * Comment tab of the video detail page. It inflates a list with a header, an empty view and a
 * loading view, and it loads pages of comments for the video taken from the bundle.
 * loadCommentsPage builds a url, registers a CommentsUrlDataListener under it and hands the
 * request to DataProvider. Replies come back through CommentsHandler, which updates these
 * package-private views and the adapter. release shows the loading view and requests index 0, and
 * the scroll listener asks for further pages while hasMore is true. commentsUrl, requestHolders
 * and loadedUrls together make sure only the latest url is applied, and only once.
 */
package com.sohu.ltevideo.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.common.util.FormatUtil;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.CommentsAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class VideoCommentsTab implements DetailTab {
    final Context context;
    final AbsVideo video;
    
    private View tabView;
    ListView commentList;
    View headerView;
    View noDataView;
    TextView moreText;
    private TextView noDataText;
    View loadingView;
    
    /**
     * The url of the most recent request. CommentsHandler ignores replies for any other url.
     */
    String commentsUrl;
    /**
     * Starts true. CommentsHandler sets it false once the adapter holds every comment the server
     * counts, and it is set true again whenever a request cannot be made or fails.
     */
    boolean hasMore = true;
    
    CommentsAdapter commentsAdapter;
    
    /**
     * This is declared before dataBinder because field initializers run in textual order, and
     * dataBinder's initializer needs this handler.
     */
    private final Handler handler = new CommentsHandler(this);
    
    final CommentsDataBinder dataBinder = new CommentsDataBinder(this.handler);
    /**
     * Maps each request url to its listener so CommentsHandler can reach the returned DataHolder.
     * Requesting the same url again replaces the older listener.
     */
    final HashMap<String, CommentsUrlDataListener> requestHolders = new HashMap<String, CommentsUrlDataListener>();
    /**
     * Urls whose replies have already been appended, so a repeated delivery adds nothing.
     */
    final Set<String> loadedUrls = new HashSet<String>();
    
    final View.OnClickListener moreClickListener = new LoginClickListener(this);
    
    /**
     * Throws if the context, the bundle or the serialized key_video entry is missing.
     */
    public VideoCommentsTab(Context ctx, Bundle paramenters) {
        if(ctx == null || paramenters == null) {
            throw new RuntimeException("Invalid parameter!");
        }
        this.context = ctx;
        this.video = (AbsVideo)paramenters.getSerializable("key_video");
        if(this.video == null) { throw new RuntimeException("Cannot find video from parameters!"); }
        
        tabView = View.inflate(this.context, R.layout.video_detail_tab_comment, null);
        
        //列表
        commentList = (ListView) tabView.findViewById(R.id.video_detail_tab_comment_list);
        headerView = View.inflate(this.context, R.layout.header_detail_info, null);
        moreText = (TextView) headerView.findViewById(R.id.btn_talk_more);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        this.commentList.addHeaderView(headerView);
        commentsAdapter = new CommentsAdapter(context);
        this.commentList.setAdapter(this.commentsAdapter);
        
        // loading
        loadingView = tabView.findViewById(R.id.video_detail_tab_comment_loading);
        
        //noComments
        noDataView = tabView.findViewById(R.id.video_detail_tab_comment_nodata);
        noDataText = (TextView) tabView.findViewById(R.id.comment_txt_no_data);
        
        CommentsScrollListener scrollListener = new CommentsScrollListener(this, commentList);
        this.commentList.setOnScrollListener(scrollListener);
    }

    /**
     * Maps a video cid to the cid sent to the comments service. 1 becomes 1000, and the listed
     * codes keep their numeric value, so 013 becomes 13. Any other value, including text that does
     * not parse, passes through unchanged. A null cid also reaches the blank check below, because
     * parseInt throws NumberFormatException on null and that exception is caught. Null or blank
     * input gives 0.
     */
    private static String toCommentCid(String cid) {
        int type = 0;
        try {
            type = Integer.parseInt(cid);
        } catch (final NumberFormatException e) {
            e.printStackTrace();
        }
        String comCid = cid;
        switch (type) {
        case 1:
            comCid = "1000";
            break;
        case 2:
        case 13:
        case 6:
        case 7:
        case 8:
        case 9001:
        case 16:
        case 26:
        case 1300:
            comCid = "" + type;
            break;
        }

        if (cid == null || "".equals(cid.trim())) {
            comCid = "0";
        }
        return comCid;
    }
    
    void loadCommentsPage(int pageIndex) {
        // A network state of 0 shows the check-network text. The empty view replaces the list only
        // when no comments are loaded yet. hasMore stays true so a later scroll tries again.
        if (NetTools.checkNetState(context) == 0) {
            noDataText.setText(context.getString(R.string.check_network));
            
            if (commentsAdapter.getCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }
            commentsAdapter.setLoadingMoreData(true, true);
            hasMore = true;
        } else {
            // A request needs both a cid and a subject id. If either is missing, the no-data text
            // is shown in the same way as the offline case.
            if (!TextUtils.isEmpty(video.getCID()) && !TextUtils.isEmpty(video.getSubjectId())) {
                noDataText.setText(context.getString(R.string.no_comments));
                
                String vid = "";
                // A subject id that does not parse to a positive number means the video has no
                // album, so its vid is sent instead. Otherwise vid stays empty.
                if (FormatUtil.parseIntSafe(video.getSubjectId()) <= 0) {
                    //无专辑视频
                    vid = video.getVid();
                }
                // The page size is 20, and pageIndex is passed as given. The scroll listener
                // passes the adapter's row count, and release passes 0.
                String url = URLFactory.getComments(
                        toCommentCid(video.getCID()), video.getSubjectId(), vid,
                        "20", pageIndex + "");
                
                // Recorded before the request starts, so replies for earlier urls stop matching
                // from this point on.
                commentsUrl = url;
                CommentsUrlDataListener callback = new CommentsUrlDataListener(url, handler);
                requestHolders.remove(url);
                requestHolders.put(url, callback);
                DataProvider.getInstance().getDataWithContext(context, url, callback, 0,
                        false);
            } else {
                noDataText.setText(context.getString(R.string.no_data));
                if (commentsAdapter.getCount() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    commentList.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
                commentsAdapter.setLoadingMoreData(true, true);
                hasMore = true;
            }
        }
    }

    @Override
    public final View getView() {
        return tabView;
    }

    @Override
    public final void release() {
        // Shows only the loading view and requests index 0. loadedUrls is not cleared, so a url
        // already applied is not appended again.
        loadingView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        commentList.setVisibility(View.GONE);
        loadCommentsPage(0);
    }

    @Override
    public final Object getData() {
        return video;
    }

}
