package com.sohu.ltevideo.detail;

/** Passes a refresh on to the series tab's listener. */
final class ActionListenerImpl implements Refreshable {

    private SeriesTabContainer owner;

    ActionListenerImpl(final SeriesTabContainer tabContainer) {
        owner = tabContainer;
    }

    @Override
    public final void onRefresh() {
        // A refresh does nothing while the tab has no listener set.
        if (owner.listener != null) {
            owner.listener.execute();
        }
    }
}
