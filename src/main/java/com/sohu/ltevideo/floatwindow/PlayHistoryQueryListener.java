/*
 * Builds a new playData for the float window from the first row of a play history query,
 * converting the stored strings into ids, start time, fee flag, title, picture and local file url.
 * Each numeric field is parsed on its own, so one bad value leaves only that field unset. Whatever
 * the result, message 23 is posted, so the handler hides the progress bar and calls play2.
 */
package com.sohu.ltevideo.floatwindow;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.UrlType;

import java.util.ArrayList;

final class PlayHistoryQueryListener implements DBQueryListListener<PlayHistory> {

    private FloatWindowManager window;

    PlayHistoryQueryListener(FloatWindowManager window) {
        this.window = window;
    }

    @Override
    public final void onResult(ArrayList<PlayHistory> histories, boolean arg1) {
        // Only the first row is used; with null or no rows, playData keeps its old value and
        // message 23 is still sent.
        if (histories != null && histories.size() > 0) {
            PlayHistory playHistory = histories.get(0);
            window.playData = new PlayData();
            if (playHistory.getPlayId() != null) {
	            try {
	            	window.playData.setVid(Long.parseLong(playHistory.getPlayId()));
	            } catch (NumberFormatException e) {
	            	e.printStackTrace();
	            }
            }
            if (playHistory.getCategoryId() != null && !"".equals(playHistory.getCategoryId())) {
            	try {
            		window.playData.setCid(Integer.parseInt(playHistory.getCategoryId()));
            	} catch (NumberFormatException e) {
            		e.printStackTrace();
            	}
            }
            window.playData.setPassport(playHistory.getPassport());
            int playedTime = 0;
            if (playHistory.getPlayedTime() != null) {
            	try {
            		playedTime = Integer.parseInt(playHistory.getPlayedTime());
            	} catch (NumberFormatException e) {
            		e.printStackTrace();
            	}
            }
            // A negative played time is clamped to 0, and a missing or unparsable one also stays
            // 0.
            if (playedTime < 0) {
            	playedTime = 0;
            }
            window.playData.setStartTime(playedTime);
            if (playHistory.getTvIsFee() == 1) {
                window.playData.setFee(true);
            }
            window.playData.setVideoTitle(playHistory.getTitle());
            try {
            	// A null or non-numeric subject id makes parseLong throw NumberFormatException,
            	// which is caught, so sid is left unset.
            	window.playData.setSid(Long.parseLong(playHistory.getSubjectId()));
            } catch (NumberFormatException e) {
            	e.printStackTrace();
            }
            window.playData.setPicPath(playHistory.getPicPath());
            final String localPath = playHistory.getLocalUrl();
            // A blank local path adds no url; a non-blank one is stored under the downloaded
            // single mpeg4 url type.
            if (localPath != null && !"".equals(localPath.trim())) {
            	window.playData.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED, playHistory.getLocalUrl());
            }
            try {
                // An unparsable play order is dropped without logging.
                window.playData.setPlayOrder(Integer.parseInt(playHistory.getPlayOrder()));
            } catch (NumberFormatException e) {
            }
        }
        window.handler.sendEmptyMessage(23);
    }

}
