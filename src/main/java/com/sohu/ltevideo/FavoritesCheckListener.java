/*
 * Passes each reported check state, unchanged, to the owning FavoritesActivity through
 * setCheckState.
 */
package com.sohu.ltevideo;

final class FavoritesCheckListener implements CheckStateListener {
    private FavoritesActivity activity;

    FavoritesCheckListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckStateChanged(int checkState) {
        activity.setCheckState(checkState);
    }
}
