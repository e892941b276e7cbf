package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.Domains;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.DataCache;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.play.SohuVideoView;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.ltevideo.host.ShadowUidTraffic;
import com.sohu.ltevideo.host.VideoSurfaces;
import com.sohu.ltevideo.logcollector.PostCrashLogService;
import com.sohu.ltevideo.traffic.RecordTrafficDataService;
import com.sohu.ltevideo.traffic.TrafficMonitor;
import com.sohu.ltevideo.widget.TrafficMonitorSettingDialog;
import com.sohu.stubserver.StubServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The good-voice page with its player, a live show's programme, the traffic monitor, the crash
 * log sender and leaving the newbie guide, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidTraffic.class)
public class PagesAndMonitorsTest {
	private StubServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		NativeGraphics.warmUp();
		server = StubServer.start(StubServer.DEFAULT_PORT);
		network(ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void tearDown() {
		server.stop();
		SohuApplication.appLaunchFlag = false;
	}

	/** A voice of the voice list: its page comes from the server and its small player plays it. */
	@Test
	public void voiceFromTheListPlaysOnItsPage() throws Exception {
		String clip = "http://127.0.0.1:" + server.port() + "/files/clip.mp4";
		VideoSurfaces.clip(clip, 20000);
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// the list, as the router opens it the first time
		Intent list = new Intent(app, IndividualH5Activity.class)
				.putExtra("url", Domains.getGoodVoiceIndexUrl() + "?plat=" + URLFactory.platform);
		IndividualH5Activity page = Robolectric.buildActivity(IndividualH5Activity.class, list).setup().get();
		String link = link(shadowOf(page.webView).getLastLoadedUrl(), "Saturday Stage");
		// the user taps the link: the web view asks the page's client
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link);

		VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		Screen.await(() -> {
			VideoSurfaces.create(voice.getWindow().getDecorView());
			return playing(voice);
		});
		assertEquals(Domains.getGoodVoicePlayUrl() + "?want=n&plat=" + URLFactory.platform + "&vid=700110&sid=0",
				shadowOf(voice.mWebView).getLastLoadedUrl());
		// the system player plays the episode's M3U8, as long as the episode
		assertEquals(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/media/high.m3u8?vid=700110"),
				players.get(players.size() - 1).getDataSource());
		assertEquals("01:30:00", voice.mTotalTimeTextView.getText().toString());
		// a voice met for the first time: not marked as favoured
		assertFalse(Screen.texts(voice.getWindow().getDecorView()).contains(app.getString(R.string.favorites_done)));
	}

	/** A live show of the live tab opens with its programme, the show on air marked. */
	@Test
	public void liveShowOpensWithItsProgramme() throws Exception {
		VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
				Screen.tapLiveShow("News 24")).setup().get();
		View root = detail.getWindow().getDecorView();
		String onAir = onAir(LocalTime.now());
		Screen.await(() -> Screen.texts(root).contains(onAir));
		List<String> texts = Screen.texts(root);
		assertEquals(onAir, texts.get(texts.indexOf("Now") + 1));

		// another day of the week: its programme, nothing on air
		View tab = Screen.find(root, LocalDate.now().getDayOfWeek() == DayOfWeek.WEDNESDAY ? "周四" : "周三");
		while (!tab.isClickable()) {
			tab = (View) tab.getParent();
		}
		tab.performClick();
		Screen.await(() -> !Screen.texts(root).contains("Now") && Screen.texts(root).contains("Night News"));
	}

	/** Mobile data used before the change to Wi-Fi is counted; the dialog shows it in MB. */
	@Test
	public void trafficOnMobileIsShownInMegabytes() throws Exception {
		SohuApplication.appLaunchFlag = true;
		network(ConnectivityManager.TYPE_MOBILE);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		recordTraffic();
		ShadowUidTraffic.receive(1572864); // 1.5 MB watched on mobile data
		network(ConnectivityManager.TYPE_WIFI);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		recordTraffic();
		ShadowUidTraffic.receive(1048576); // and 1 MB on Wi-Fi, which the monitor leaves out

		Activity center = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		center.findViewById(R.id.traffic_monitor_button).performClick();
		TrafficMonitorSettingDialog dialog = (TrafficMonitorSettingDialog) ShadowDialog.getLatestDialog();
		TextView month = (TextView) dialog.findViewById(R.id.traffic_month_textview);
		Screen.await(() -> "1.5MB".equals(month.getText().toString()));
		assertEquals("1.5MB", ((TextView) dialog.findViewById(R.id.traffic_day_textview)).getText().toString());
	}

	/** Switched off in its dialog, the monitor counts nothing, nor once on again what passed. */
	@Test
	public void monitorSwitchedOffCountsNothing() throws Exception {
		SohuApplication.appLaunchFlag = true;
		Activity center = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		center.findViewById(R.id.traffic_monitor_button).performClick();
		View monitorSwitch = ShadowDialog.getLatestDialog().findViewById(R.id.open_traffic_monitor_switch);
		monitorSwitch.performClick();
		assertFalse(TrafficMonitor.isMonitorEnabled(app));
		mobileThenWifi(1572864); // 1.5 MB on mobile data, not counted

		monitorSwitch.performClick();
		mobileThenWifi(1048576); // 1 MB, counted
		center.findViewById(R.id.traffic_monitor_button).performClick();
		TextView month = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.traffic_month_textview);
		Screen.await(() -> "1.0MB".equals(month.getText().toString()));
	}

	/** On a new day the daily count starts again; the month's stays. */
	@Test
	public void newDayStartsTheDailyCountAgain() throws Exception {
		Calendar today = Calendar.getInstance();
		app.getSharedPreferences("share_preference_traffic", 0).edit()
				.putLong("mobile_traffic_day", 2097152).putLong("mobile_traffic_month", 5242880)
				.putInt("now_date", today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1)
				.putInt("now_month", today.get(Calendar.MONTH)).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		recordTraffic();

		Activity center = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		center.findViewById(R.id.traffic_monitor_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView day = (TextView) dialog.findViewById(R.id.traffic_day_textview);
		Screen.await(() -> "0.0MB".equals(day.getText().toString()));
		assertEquals("5.0MB", ((TextView) dialog.findViewById(R.id.traffic_month_textview)).getText().toString());
	}

	/** The crash log sender takes the cached logs and clears the cache, then stops. */
	@Test
	public void crashLogsAreTakenFromTheCache() throws Exception {
		DataCache logs = new DataCache("logs", -1, 512);
		logs.putDataToDiskCache("1", "E/AndroidRuntime( 42): FATAL EXCEPTION".getBytes(StandardCharsets.UTF_8));
		Intent start = new Intent(app, PostCrashLogService.class);
		Service service = Robolectric.buildService(PostCrashLogService.class, start).create().get();
		service.onStartCommand(start, 0, 1);
		Screen.await(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(0, logs.getCacheDir().list().length);
	}

	/** Back on the newbie guide asks to exit; yes closes the guide and the app, unseen. */
	@Test
	public void backOnTheGuideExitsTheApp() throws Exception {
		SettingsSharedpreferenceTools.setSharedData(app, "no_prompt", true);
		FirstNavigationActivityGroup group = Robolectric.buildActivity(FirstNavigationActivityGroup.class)
				.setup().get();
		Screen.await(() -> shadowOf(group).peekNextStartedActivity() != null);
		Activity guide = Robolectric.buildActivity(FirstNewbieGuideActivity.class,
				shadowOf(group).getNextStartedActivity()).setup().get();

		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.confirm_exit), shadowOf(exit).getMessage().toString());
		exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // no: the guide stays
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(guide.isFinishing());

		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(guide.isFinishing());
		assertTrue(group.isFinishing());
		assertFalse(SettingsSharedpreferenceTools.isContainData(app, "isnewbie_v3.0."));
	}

	/** The show of News 24 on air at the time (the stub's programme). */
	private static String onAir(LocalTime time) {
		String[][] programme = { { "00:00", "Night News" }, { "06:00", "Morning Report" },
				{ "12:00", "Noon Bulletin" }, { "18:00", "Evening News" }, { "21:00", "World Tonight" } };
		String show = null;
		for (String[] item : programme) {
			if (!time.isBefore(LocalTime.parse(item[0]))) {
				show = item[1];
			}
		}
		return show;
	}

	/** The address of the link with the text on the page at url, as the web view shows it. */
	private static String link(String url, String text) throws Exception {
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher link = Pattern.compile("href=\"([^\"]*)\">" + Pattern.quote(text) + "<").matcher(html);
		assertTrue(html, link.find());
		return link.group(1).replace("&amp;", "&");
	}

	private static boolean playing(Activity activity) {
		SohuVideoView view = videoView(activity.getWindow().getDecorView());
		return view != null && view.isPlaying();
	}

	/** The video view on screen. */
	private static SohuVideoView videoView(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof SohuVideoView) {
			return (SohuVideoView) view;
		}
		SohuVideoView found = null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = videoView(((ViewGroup) view).getChildAt(i));
		}
		return found;
	}

	/** The phone on mobile data, bytes received, then on Wi-Fi: each change recorded. */
	private void mobileThenWifi(long bytes) throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		recordTraffic();
		ShadowUidTraffic.receive(bytes);
		network(ConnectivityManager.TYPE_WIFI);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		recordTraffic();
	}

	/** Plays the system's part for the traffic count: runs the recording services the app started. */
	private void recordTraffic() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		List<Service> services = new ArrayList<Service>();
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent() != null
					&& RecordTrafficDataService.class.getName().equals(intent.getComponent().getClassName())) {
				Service service = Robolectric.buildService(RecordTrafficDataService.class, intent).create().get();
				service.onStartCommand(intent, 0, 1);
				services.add(service);
			}
		}
		assertEquals(1, services.size());
		Screen.await(() -> shadowOf(services.get(0)).isStoppedBySelf());
	}

	/** The network as the app's network receiver sees it on each change. */
	private void network(int type) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
						type == ConnectivityManager.TYPE_MOBILE ? TelephonyManager.NETWORK_TYPE_UMTS : 0, true,
						NetworkInfo.State.CONNECTED));
		NetTools.checkNetState(app);
	}
}
