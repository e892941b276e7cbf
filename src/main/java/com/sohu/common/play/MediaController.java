/*
 * Contract for the on-screen playback controls. Callers hide them on completion, on error and on
 * surface loss, and push progress and volume updates while the user drags.
 */
package com.sohu.common.play;

import android.view.View;

public interface MediaController {

    void hide();

    boolean isShowing();

    void backStep(int seekStep, boolean lastPlay);

    void goStep(int seekStep, boolean nextPlay);

    void setAnchorView(View view);

    void setMediaPlayer(MediaPlayerControl player);

    void show(int timeout);

    void show();
    
    void updateProgress (int progress,int sumProgress);
    
    void updateVolume();
}
