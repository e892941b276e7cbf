/*
 * Handles the reply for one play-history page and drives the page loop. Each callback requests at
 * most the next page, so pages are fetched one after another. A good page is stored through the
 * owner and a bad one is skipped. The run ends after the last page, or when page 1 fails.
 */
package com.sohu.ltevideo.synchronizer;

import android.util.Log;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.entity.PlayHistoryAttachment;

final class PlayHistoryPageListener implements DataListener {

	private PlayHistoryDownloadOperator owner;
	
	/**
	 * The default of 1 is always replaced by the constructor argument.
	 */
	private int page = 1;
	
	private String passport;
	
	PlayHistoryPageListener(PlayHistoryDownloadOperator owner, int page, String passport){
		this.owner = owner;
		this.page = page;
		this.passport = passport;
	}
	
	@Override
	public void onDataReady(DataHolder dataHolder) {
			// Only a PlayHistoryAttachment counts as a good page; anything else takes the failure
			// branch below.
			if(dataHolder != null && dataHolder.mParsedObject != null && dataHolder.mParsedObject instanceof PlayHistoryAttachment){
	
				Log.w(getClass().getSimpleName(), "  getData onDataReady() successed :page = " + page);
				PlayHistoryAttachment playRecordAttachment = (PlayHistoryAttachment)dataHolder.mParsedObject;
				
				// The total page count is set from the first page only (20 records a page).
				if(page == 1){
					int total = playRecordAttachment.getCount();
					Log.w(owner.getClass().getSimpleName(), " setTotalSize : " + total);
					owner.setTotalPageCount(total, 20);
				}
				// Example with 3 total pages: page 1 succeeds and page 2 is requested. Page 2
				// fails and is skipped, so page 3 is requested. Page 3 equals the total, and the
				// run finishes.
				owner.handleData(playRecordAttachment.getVideos());
	
				/** 若已为最后一页，则表示已同步数据完成 **/
				if (page == owner.getTotalPageCount()){
					/**********已拉完了所有数据**********/
					owner.onSynchronizeFinished();
				} else {
					/** 还有未拉取完数据，则继续获取下一页 **/
					owner.setCurrentPage(page + 1);
					// The next request uses the owner's current page after setCurrentPage(page + 1).
					owner.buildQueryRequest(passport,owner.getCurrentPage());
				}
			} else {
				Log.w(getClass().getSimpleName(), "  getData onDataReady() failed :page = " + page);
				/** 第一页获取失败则结束同步，否则跳过该页 **/
				if (page == 1) {
					owner.onSynchronizeFinished();
				} else if (page == owner.getTotalPageCount()){
					/**********已拉完了所有数据**********/
					owner.onSynchronizeFinished();
				} else {
					owner.setCurrentPage(page + 1);
					owner.buildQueryRequest(passport,owner.getCurrentPage());
				}
			}	
		}
	
	@Override
	public void onNoData(int position) {
		Log.w(getClass().getSimpleName(), "  getData onNoData() failed :page = " + page);
			/** 第一页获取失败则结束同步，否则跳过该页 **/
			if (page == 1) {
				owner.onSynchronizeFinished();
			} else if (page == owner.getTotalPageCount()) {
					owner.onSynchronizeFinished();
			} else {
				owner.setCurrentPage(page + 1);
				owner.buildQueryRequest(passport,owner.getCurrentPage());
			}
		
	}
	
}
