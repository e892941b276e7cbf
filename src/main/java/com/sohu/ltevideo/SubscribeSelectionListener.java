/*
 * Updates the subscription editor when the checked count changes: the select button is refreshed
 * with the count, then the edit check status becomes 2 if at least one item is checked and 1
 * otherwise.
 */
package com.sohu.ltevideo;

/**
 * Biz: Edit status listener on SubscribeActivity.
 */
final class SubscribeSelectionListener implements IntCallback
{
    private SubscribeActivity activity;

    SubscribeSelectionListener(SubscribeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckStateChanged(int selectedCount)
    {
        // button status
        activity.updateSelectButton(selectedCount);

        if (selectedCount > 0)
        {
            activity.updateEditCheckStatus(2, false);
        }
        else
        {
            activity.updateEditCheckStatus(1, false);
        }
    }
}
