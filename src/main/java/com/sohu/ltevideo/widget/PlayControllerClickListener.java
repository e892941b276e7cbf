/*
 * Toggles the series list, or for live playback the live program list, when its button is clicked.
 * It first closes the definition selector and the settings panel. Then it shows or hides the
 * chosen list and moves the bottom bar, the focus menu and the left panel the opposite way.
 * Opening the live list also starts a program request unless one is loading, and for local videos
 * the list is resized and refilled from the local files. Nothing happens without play data, and a
 * log entry goes out when an album is set.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.LocalFile;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.adapter.PlayLocalVideoSeriesAdapter;
import com.sohu.ltevideo.utils.ActionLogUtil;

import java.util.List;

/**
 * 切换选集列表或直播节目单的显示
 * 
 */
final class PlayControllerClickListener implements View.OnClickListener {

    private PlayControllerPopupWin popupWin;


    PlayControllerClickListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

    @Override
    public final void onClick(View v) {
        
        // 切换分辨率控件不可见
        if (popupWin.definitionLl != null && popupWin.definitionLl.getVisibility() == View.VISIBLE) {
            popupWin.definitionLl.setVisibility(View.GONE);
            // Resets the definition button to its normal background and gray text as the selector
            // closes.
            popupWin.currentDefinitionRb.setBackgroundResource(R.drawable.player_bg_definition);
            popupWin.currentDefinitionRb.setTextColor(popupWin.mContext.getResources().getColor(R.color.gray3_color));
        }
        // 通用设置控件不可见
        if (popupWin.relalaySettingView != null && 
                popupWin.relalaySettingView.getVisibility() == View.VISIBLE) {
            popupWin.relalaySettingView.setVisibility(View.GONE);
        }
        // 直播播放单：单击出现，再单击隐藏
        if (popupWin.mNewPlayData != null) {
            if (popupWin.mNewPlayData.isLive()) {
                if (popupWin.linearlayLivePlaybill.getVisibility() != View.VISIBLE) {
                    popupWin.linearlayLivePlaybill.setVisibility(View.VISIBLE);
                    popupWin.relalayBottom.setVisibility(View.GONE);
                    if(popupWin.relalayWatchFocus.getVisibility() != View.GONE) {
                        popupWin.relalayWatchFocus.setVisibility(View.GONE);
                    }
                    // While isLoadingSeries is set, no new request is made and the list opens with
                    // its current contents.
                    if (!popupWin.isLoadingSeries) {
                        String channelId = popupWin.mNewPlayData.getLiveChannelId();
                        boolean isComplete = (channelId != null && !"".equals(channelId.trim()));
                        
                        if (isComplete) {
                            String liveDetailUrl = "";
                            try {
                                // The channel id must parse as an integer; a non-numeric id is
                                // printed and liveDetailUrl keeps its initial value.
                                liveDetailUrl = URLFactory.getLiveDetailUrl(Integer.parseInt(popupWin.mNewPlayData.getLiveChannelId()), "");
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            DataProvider.getInstance().getDataWithContext(popupWin.mActivity
                                    , liveDetailUrl, popupWin.seriesDataListener, 0);
                        }
                    }
                } else {
                    // A second click hides the program list and brings back the bottom bar.
                    popupWin.linearlayLivePlaybill.setVisibility(View.GONE);
                    popupWin.relalayBottom.setVisibility(View.VISIBLE);
                }

            } else {
                if (popupWin.isFromLocalVideo) {
                    List<LocalFile> files = popupWin.mNewPlayData.getLocalFiles();
                    // With no local files the click ends here, before any toggling or logging.
                    if (null == files || files.size() <= 0) {
                        return;
                    }
                    
                    
                    int title = popupWin.getTitleLengthForLocalFile(files);
                    
                    // w is the longer screen side, for example 1280 on a 720 by 1280 screen; a
                    // title result of 3 gives the list the full 1280, and any other value gives
                    // half, 640.
                    int w = 0;
                    if (SohuApplication.mScreenWidth > SohuApplication.mScreenHeight) {
                        w = SohuApplication.mScreenWidth;
                    } else {
                        w = SohuApplication.mScreenHeight;
                    }
                    
                    if (title == 3) {
                        popupWin.seriesLl.getLayoutParams().width = w;
                    } else {
                        popupWin.seriesLl.getLayoutParams().width = w / 2;
                    }
                    // The adapter is refilled on every click, whether the list is about to open or
                    // close.
                    PlayLocalVideoSeriesAdapter adapter = (PlayLocalVideoSeriesAdapter)popupWin.seriesLv.getAdapter();
                    adapter.setVideoList(files);
                }
                
                if (popupWin.seriesLl.getVisibility() != View.VISIBLE) {
                    popupWin.seriesLl.setVisibility(View.VISIBLE);
                    if(popupWin.relalaySettingView.getVisibility() == View.VISIBLE) {
                        popupWin.relalaySettingView.setVisibility(View.GONE);                        
                    }
                    if (popupWin.relalayBottom.getVisibility() != View.GONE) {
                        popupWin.relalayBottom.setVisibility(View.GONE);
                    }
                    if(popupWin.relalayWatchFocus.getVisibility() != View.GONE) {
                        popupWin.relalayWatchFocus.setVisibility(View.GONE);
                    }
                    if (popupWin.relalayLeft.getVisibility() != View.GONE) {
                        popupWin.relalayLeft.setVisibility(View.GONE);
                        
                    }
                    // The VIP alert is hidden while the list is open; showVipAlert decides about
                    // it again when the list closes.
                    popupWin.vipAlertLayout.setVisibility(View.GONE);
                } else {
                    popupWin.showVipAlert(popupWin.mNewPlayData);
                    
                    popupWin.seriesLl.setVisibility(View.GONE);
                    if (popupWin.relalayBottom.getVisibility() != View.VISIBLE) {
                        popupWin.relalayBottom.setVisibility(View.VISIBLE);
                    }
                    // Shows the left panel only for non-local, non-live play while it is not
                    // visible; every other case sets it GONE.
                    if (!popupWin.isFromLocalVideo && !popupWin.mNewPlayData.isLive() && popupWin.relalayLeft.getVisibility() != View.VISIBLE) {
                        popupWin.relalayLeft.setVisibility(View.VISIBLE);
                    } else {
                    	popupWin.relalayLeft.setVisibility(View.GONE);
                    }
                }
            }
            
            // Logging needs an album. The media log uses the play data's vid, while the DM record
            // uses mVid and the album's sid.
            if (popupWin.mAlbum != null) {
                ActionLogUtil.sendMediaPlayLog(9002, popupWin.mHardwareDecode ? "1" : "0",
                        String.valueOf(popupWin.mNewPlayData.getVid()), null);
                
                // DM播放打点
                popupWin.playRecordForDM("9002", String.valueOf(popupWin.mVid), String.valueOf(popupWin.mAlbum.getSid()), "");
            }
        }
    }
}
