/*
 * Retries loading the channel list: it hides the network error view if one exists, shows the
 * loading dialog, then asks the shared DataProvider to fetch the channel list URL, with the reply
 * delivered to the activity's mChannelListDataListener.
 */
package com.sohu.ltevideo;

import android.util.Log;
import android.view.View;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;

final class ChannelListClickListener implements View.OnClickListener
{
    private CategoryActivity activity;

    ChannelListClickListener(CategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.networkError != null) activity.networkError.setVisibility(View.GONE);
        activity.showLoadingDialog();
        String url = URLFactory.getChannelListUrl();
        Log.i("CategoryActivity", "url = " + url);

        DataProvider.getInstance().getDataWithContext(activity.getApplicationContext(), url,
                activity.mChannelListDataListener, 24);
    }
}
