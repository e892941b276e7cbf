/*
 * Contract for the play-page advert view: an Advert is supplied, the view is shown or dismissed
 * and laid out for orientation, and playback position is fed to it.
 */
package com.sohu.app.play;

import com.sohu.app.openapi.entity.Advert;

/**
 * Description:播放页广告接口<br/>
 */

public interface IPlayADController {
    public void show(boolean isLandsapeModle);

    public void dismiss();

    public void setAdInfo(Advert advert);

    public void updateView(boolean isLandscapeModle);

    public void updatePlayProgress(int postion);

    public void resetAdvertPostion(int position);

}
