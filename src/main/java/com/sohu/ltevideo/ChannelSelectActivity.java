package com.sohu.ltevideo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.openapi.entity.Channel;
import com.sohu.app.widgetHelper.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel picker of the home-screen widget: lists the channels by display name; a tap sends the
 * choice to SohuAppWidgetProvider (ChannelItemClickListener).
 */
public class ChannelSelectActivity extends BaseActivity {

	/**
	 * Display names in list order, filled by ChannelDataListener.
	 */
	final List<String> channels = new ArrayList<String>();

	/**
	 * Display name to channel.
	 */
	final Map<String, Channel> maps = new HashMap<String, Channel>();

	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, channels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChannelItemClickListener(this));
		setContentView(listView);
		// Parser 24 gives the ArrayList<Channel> of the answer in mParsedObject.
		DataProvider.getInstance().getDataWithContext(getApplicationContext(),
				URLFactory.getChannelListUrl(), new ChannelDataListener(this), 24);
	}

	final void showLoadError() {
		ToastTools.getToast(this, getString(R.string.network_error)).show();
	}
}
