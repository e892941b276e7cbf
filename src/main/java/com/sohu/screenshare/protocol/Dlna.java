/*
 * Adapts a DLNA control point to the screen-share protocol. searchMediaRender copies the current
 * renders into mTmpRends and starts a device search with this object as the response listener.
 * Each onDeviceSearchResponse rebuilds mMedRends from device descriptions and passes it to the
 * registered listener; a timed-out response ends the search. Renders call back through
 * onMediaRenderPrepared to record the selection, and getPreparedMediaRender finds it again in the
 * current list. mMedRends is created on the first response, so getFoundMediaRender returns null
 * before then.
 */
package com.sohu.screenshare.protocol;

import com.sohu.screenshare.Logg;
import com.sohu.screenshare.mediarender.DlnaMediaRender;
import com.sohu.screenshare.mediarender.MediaRender;
import com.sohu.screenshare.protocol.dlna.SohuVideoController;
import com.sohu.screenshare.protocol.dlna.exception.DlnaException;
import com.sohu.screenshare.protocol.dlna.service.DeviceSearchResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Dlna implements ScreenShareProtocol,DeviceSearchResponseListener,MediaRender.DeviceListener{
	private CopyOnWriteArrayList<MediaRender> mMedRends;
	private CopyOnWriteArrayList<MediaRender> mTmpRends;
	private SohuVideoController mCp;
	private OnMediaRenderFoundListener mOMRFLtr;
	private boolean mIsSearching = false;
	private int mSelectedDeviceIndex = -1;
	private MediaRender mSelectedRender = null;
	
	public Dlna(){
		mTmpRends = new CopyOnWriteArrayList<MediaRender>();
	}

	@Override
	public synchronized void searchMediaRender(OnMediaRenderFoundListener omrfl) {
		mOMRFLtr = omrfl;
		// While a search is running, a repeated call only replaces the listener and does not
		// restart the search.
		if(!mIsSearching){
			if(mCp == null){
				mCp = SohuVideoController.getInstance();
			}
			mTmpRends.clear();
			if(mMedRends != null){
				for(MediaRender mr : mMedRends){
					mTmpRends.add(mr);
				}
			}
			try {
				mCp.searchDevice(this);
				// The flag is set only after searchDevice returns without throwing, so a failed
				// start leaves a later call free to retry.
				mIsSearching = true;
			} catch (DlnaException e) {
				mIsSearching = false;
				e.printStackTrace();
				if(omrfl != null && e.getMessage() != null){
					omrfl.onMediaRenderSearchError(e.getMessage()+" by Search Device");
				}
			}
		}
	}

	@Override
	public void onDeviceSearchResponse(List<String> deviceList,boolean isTimeOut) {
		if(mMedRends == null){
			mMedRends = new CopyOnWriteArrayList<MediaRender>();
		}
		
		// The list is cleared and refilled in place, so the list object already handed to the
		// listener changes with it.
		mMedRends.clear();
        for (String deviceDescription : deviceList) {
        	DlnaMediaRender mr = null;
            try {
            	Logg.d("UPNP", deviceDescription);
            	mr = new DlnaMediaRender(deviceDescription, this);
            	mMedRends.add(mr);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        // Only a timed-out response clears the flag; earlier responses keep the search marked as
        // running.
        if(isTimeOut){
        	mIsSearching = false;
        }
        if(mOMRFLtr != null){
        	mOMRFLtr.onMediaRenderFound(mMedRends, isTimeOut);
        }
	}

	@Override
	public List<MediaRender> getFoundMediaRender() {
		return mMedRends;
	}

	@Override
	public void onMediaRenderPrepared(MediaRender mr) {
		if(mMedRends == null || mMedRends.isEmpty()){
			return;
		}
		// indexOf matches by equals and gives -1 when the render is not in the list, which clears
		// the selection.
		mSelectedDeviceIndex = mMedRends.indexOf(mr);
		mSelectedRender = mSelectedDeviceIndex >= 0 ? mr : null;
	}

	@Override
	public void onDeviceRemoved(MediaRender mr){
		mMedRends.remove(mr);
	}
	
	@Override
	public void reset() {
		if(mMedRends != null){
			mMedRends.clear();
		}
		if(mCp != null){
			mCp.resetFoundDeivce();
		}
	}

	@Override
	public List<MediaRender> getPreparedMediaRender() {
		List<MediaRender> ret = null;
		// Null, not an empty list, when no device is selected or the selected device is no
		// longer in the current list.
		if(mMedRends != null && mSelectedRender != null){
			// The index is looked up again because the list may have been rebuilt since selection,
			// which shifts positions.
			mSelectedDeviceIndex = mMedRends.indexOf(mSelectedRender);
		}
		if(mMedRends != null && mSelectedDeviceIndex >= 0 && mSelectedDeviceIndex < mMedRends.size()){
			ret = new ArrayList<MediaRender>();
			ret.add(mMedRends.get(mSelectedDeviceIndex));
		}
		return ret;
	}

}
