/*
 * Handles a tap on one definition option. It toggles the option buttons and reads the chosen
 * DefinitionType from the tapped view's tag. When a player exists, it switches the player to that
 * definition, stores it on the play-flow log item and reports it with code 9007 through
 * playRecordForDM.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

import com.sohu.app.flows.VideoPlayFlow;
import com.sohu.app.play.DefinitionType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class DefinitionSelectListener implements View.OnClickListener{
    private PlayControllerPopupWin popupWin;

    DefinitionSelectListener(PlayControllerPopupWin popupWin) {
        this.popupWin = popupWin;
    }

	@Override
	public void onClick(View v) {
        popupWin.toggleDefinitionRbsVisibility();
        // The view's tag must hold a DefinitionType; any other tag type makes this cast throw
        // ClassCastException.
        DefinitionType definitionType = (DefinitionType) v.getTag();


        if (null != popupWin.mSohuVideoPlayer) {
            popupWin.mSohuVideoPlayer.changeDefinition(definitionType);
            VideoPlayFlow.getInstance().setCurrentDefinitionTypeToLogItem(definitionType);
            try {
                // The definition name is URL-encoded as UTF-8 before it goes into the record;
                // every Java runtime supports UTF-8, so the catch is not expected to run.
                popupWin.playRecordForDM("9007", "", "", URLEncoder.encode(
                        definitionType.toString(), "UTF-8"));
            }  catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
