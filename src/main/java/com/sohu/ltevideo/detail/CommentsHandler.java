/*
 * Applies the results of comment requests to the views and adapter of a VideoCommentsTab, on the
 * handler's looper thread. Each message decides which of three views is shown: the comment list,
 * the empty view or the loading view. Message 2 also parses the response body and appends the
 * comments it holds. The handler writes the tab's hasMore flag, which CommentsScrollListener reads
 * before it requests another page.
 */
package com.sohu.ltevideo.detail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.entity.Comments;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.app.parser.json.JsonDataFactory;

import java.util.ArrayList;

final class CommentsHandler extends Handler {
    private VideoCommentsTab owner;
    
    CommentsHandler(VideoCommentsTab owner) {
        super();
        this.owner = owner;
    }
    
    /**
     * 0 and 1 come from CommentsDataBinder, 2 and 3 from CommentsUrlDataListener.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // 正常数据流程
        case 0:
            // The only guard here is the null check on the binder. The stored data is cast to
            // OpenAPIWrap.Comments without a check, so message 0 assumes onDataReady has already
            // stored that type.
            if (null != owner.dataBinder) {
                int count = ((OpenAPIWrap.Comments) owner.dataBinder.data).getData()
                        .getAllcount();
                
                // A non-zero total shows the list and the count label. It also makes the header
                // open the login or share flow. A total of zero shows the empty view instead.
                if (0 != count) {
                    owner.commentList.setVisibility(View.VISIBLE);
                    owner.noDataView.setVisibility(View.GONE);
                    owner.loadingView.setVisibility(View.GONE);
                    owner.moreText.setText("\u5171" + count + "\u6761\u8bc4\u8bba");
                    owner.headerView.setOnClickListener(owner.moreClickListener);
                } else {
                    owner.noDataView.setVisibility(View.VISIBLE);
                    owner.commentList.setVisibility(View.GONE);
                    owner.loadingView.setVisibility(View.GONE);
                }
            }
            break;
        
        case 1:
            owner.noDataView.setVisibility(View.VISIBLE);
            owner.commentList.setVisibility(View.GONE);
            owner.loadingView.setVisibility(View.GONE);
            break;
        
        case 2:
            // msg.obj is the url set by CommentsUrlDataListener, used as the key into requestHolders.
            String requestUrl = msg.obj.toString();
            // A url with no registered listener is ignored, so a message for a request that
            // loadCommentsPage did not register changes nothing.
            if (owner.requestHolders.containsKey(requestUrl)) {
                DataHolder dataHolder = owner.requestHolders.get(requestUrl).holder;
                if (dataHolder != null && dataHolder.mData != null) {
                    // 更新数据
                    owner.commentList.setVisibility(View.VISIBLE);
                    owner.noDataView.setVisibility(View.GONE);
                    owner.loadingView.setVisibility(View.GONE);
                    
                    // 如果是当前请求的url
                    boolean isValidUrl = !TextUtils.isEmpty(requestUrl) && requestUrl.equals(owner.commentsUrl);
                    // Replies for any url other than the latest commentsUrl are dropped here, so
                    // an older page never lands after a newer one has been requested.
                    if (isValidUrl) {
                        // loadedUrls makes each url's page append only once, even if the same url
                        // delivers data again.
                        if (!owner.loadedUrls.contains(requestUrl)) {
                            owner.loadedUrls.add(requestUrl);
                            ArrayList<Comments> list = JsonDataFactory.parseCommentsList((String) dataHolder.mData);
                            long allCount = JsonDataFactory.parseCommentsField((String) dataHolder.mData,
                                    "allCount");
                            JsonDataFactory.parseCommentsField((String) dataHolder.mData, "start");
                            owner.moreText.setText("\u5171" + allCount + "\u6761\u8bc4\u8bba");
                            owner.headerView.setOnClickListener(owner.moreClickListener);
                            // An empty or null list leaves both the adapter and hasMore as they
                            // were.
                            if (null != list && !list.isEmpty()) {
                                owner.commentsAdapter.addList(list, false);
                                // More pages are expected while the adapter holds fewer rows than
                                // the server total. For example, 20 rows of allCount 45 keeps
                                // hasMore true, and 45 of 45 sets it false.
                                owner.hasMore = (owner.commentsAdapter.getCount() < allCount);
                            }
                        }
                    }
                    
                }
            }
            break;
        
        // 请求接口失败
        case 3:
            // 更新ui
            owner.commentList.setVisibility(View.VISIBLE);
            owner.noDataView.setVisibility(View.GONE);
            owner.loadingView.setVisibility(View.GONE);
            // 若为第一次请求接口时，无数据
            if (owner.commentsAdapter.getCount() == 0) {
                owner.noDataView.setVisibility(View.VISIBLE);
                owner.commentList.setVisibility(View.GONE);
                owner.loadingView.setVisibility(View.GONE);
                // hasMore is kept true, so the next idle scroll to the bottom tries the request
                // again.
                owner.commentsAdapter.setLoadingMoreData(true, true);
                owner.hasMore = true;
            }
            break;
        
        default:
            break;
        }
        
        // After the switch, the message also goes through Handler's default handling.
        super.handleMessage(msg);
    }

}
