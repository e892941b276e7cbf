/*
 * Action callback that marks the vid currently held in mVid as playing when the activity's info
 * container is a SeriesTabContainer; any other container, or a null one, is left untouched.
 */
package com.sohu.ltevideo.detail;

/** Marks the currently playing video in the series tab. */
final class InfoRefreshListener implements ActionCallback {

    private VideoDetailActivity activity;

    InfoRefreshListener(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void execute() {
        if (activity.infoContainer != null
                && activity.infoContainer instanceof SeriesTabContainer) {
            ((SeriesTabContainer) activity.infoContainer)
                    .setCurrentPlayId(activity.mVid.getLongValue());
        }
    }

}
