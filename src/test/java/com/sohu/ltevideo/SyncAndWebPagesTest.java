package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.ltevideo.wxapi.WXEntryActivity;
import com.sohu.stubserver.StubServer;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs around the pages against the stub server: the synchronization of play records and
 * favourites for a signed-in user with the subscription badge, the H5 topic pages and their
 * actions, the app recommendations, sharing to WeChat, the Wi-Fi display screen and the home
 * screen shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAndWebPagesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		NativeGraphics.warmUp();
		server = StubServer.start(StubServer.DEFAULT_PORT);
		SettingsSharedpreferenceTools.setSharedData(app, "no_prompt", true);
		UserConstants.getInstance().setUser(null);
		FirstNavigationActivityGroup.isRequestSubscribeCount = false;
		// the app's start asks for the server's time stamp (signing in needs it)
		runTimeStampService();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// ---------------------------------------------------------------- synchronization

	/** The shell of a signed-in user: the fresh time stamp brings the play records and the badge. */
	@Test
	public void startOfSignedInUserDownloadsRecordsAndShowsNewEpisodes() throws Exception {
		login("demo@example.com", "demo123");
		FirstNavigationActivityGroup group = Screen.startShell();
		TextView badge = group.findViewById(R.id.subscribe_count_badge);
		assertEquals(View.GONE, badge.getVisibility());

		runTimeStampService(); // the next time stamp, which the shell waits for

		// River Town has 24 episodes, the user has seen 20
		Screen.await(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("4", badge.getText().toString());
		Screen.await(() -> titles(localRecords("demo@example.com")).contains("River Town 5"));
	}

	/** The records are fetched once a day: a start soon after the last fetch only asks for the badge. */
	@Test
	public void recordsAreNotFetchedAgainWithinADay() throws Exception {
		app.getSharedPreferences("config", 0).edit()
				.putLong("synchronized_download_time", System.currentTimeMillis() - 3600000).commit();
		login("demo@example.com", "demo123");
		FirstNavigationActivityGroup group = Screen.startShell();

		runTimeStampService();

		TextView badge = group.findViewById(R.id.subscribe_count_badge);
		Screen.await(() -> badge.getVisibility() == View.VISIBLE);
		for (int i = 0; i < 15; i++) { // time for a fetch, had one been asked for
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertTrue(localRecords("demo@example.com").isEmpty());
	}

	/** Records and favourites kept on the device before signing in go to the account. */
	@Test
	public void signInUploadsTheDevicesRecordsAndFavourites() throws Exception {
		PlayHistory watched = new PlayHistory();
		watched.setPlayId("100201");
		watched.setSubjectId("1002");
		watched.setCategoryId("1");
		watched.setTitle("Night Train");
		watched.setPlayedTime("300");
		watched.setPassport("-1");
		PlayHistoryAccess.addOrUpdate(watched, null);
		ContentValues favourite = new ContentValues();
		favourite.put("subject_id", 2002);
		favourite.put("subject_title", "Harbor Lights");
		favourite.put("category_id", 2);
		favourite.put("collect_time", System.currentTimeMillis());
		DBHelperProxy.insert("sohu_video_collect", favourite, null);

		login("lin@example.com", "river");

		String token = UserConstants.getInstance().getUser().getToken();
		Screen.await(() -> read("/v4/user/history/list.json?passport=lin@example.com").contains("\"vid\":100201")
				&& read("/v4/user/favorite/list.json?passport=lin@example.com&token=" + token)
						.contains("Harbor Lights"));
	}

	// ---------------------------------------------------------------- H5 pages

	@Test
	public void homeTopicOpensItsPageFromTheServer() throws Exception {
		IndividualH5Activity page = openHomeTopic();

		String shown = shadowOf(page.webView).getLastLoadedUrl();
		assertTrue(shown, shown.startsWith(address("/files/topic.html?clientType=AndroidPhone")));
		assertTrue(read(shown).contains("<h1>Topics</h1>"));
		assertEquals("Summer picks", page.tvTitle.getText().toString());
		// a topic is not shared; its list of past topics is offered
		assertEquals(View.GONE, page.findViewById(R.id.btn_share).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_history).getVisibility());
	}

	@Test
	public void topicPageLinksGoToTheAppOrStayInThePage() throws Exception {
		IndividualH5Activity page = openHomeTopic();
		String shown = shadowOf(page.webView).getLastLoadedUrl();

		tapLink(page, link(shown, "River Town"));
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("200101", ((SearchVideo) detail.getSerializableExtra("searchvideo")).getVid());

		tapLink(page, link(shown, "River Town 7"));
		Intent play = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(link(shown, "River Town 7"), play.getDataString());

		tapLink(page, link(shown, "Family time"));
		String next = shadowOf(page.webView).getLastLoadedUrl();
		assertTrue(next, next.startsWith(link(shown, "Family time") + "&clientType=AndroidPhone"));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void pastTopicChosenInTheListOpensInThePage() throws Exception {
		IndividualH5Activity page = openHomeTopic();

		page.findViewById(R.id.btn_history).performClick();
		ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(RecommenTopicHistorylH5Activity.class.getName(), request.intent.getComponent().getClassName());
		RecommenTopicHistorylH5Activity list = Robolectric.buildActivity(RecommenTopicHistorylH5Activity.class,
				request.intent).setup().get();
		String listPage = shadowOf(list.webView).getLastLoadedUrl();
		assertTrue(listPage, listPage.startsWith(address("/files/topic.html?clientType=AndroidPhone")));

		// a video of the list: the topic page opens it, once
		tapLink(list, link(listPage, "River Town"));
		assertTrue(list.isFinishing());
		shadowOf(page).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		List<String> details = new ArrayList<String>();
		for (Activity activity : new Activity[] { list, page }) {
			Intent next;
			while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
				if (VideoDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
					details.add(((SearchVideo) next.getSerializableExtra("searchvideo")).getVid());
				}
			}
		}
		assertEquals(List.of("200101"), details);
	}

	/** An advert's page (from a detail page's advert) has the advert bar, whose close ends it. */
	@Test
	public void advertPageClosesFromItsBar() {
		Intent advert = new Intent(app, IndividualH5Activity.class).putExtra("url", address("/files/topic.html"))
				.putExtra("ex1", 2).putExtra("from", "from_advert");
		IndividualH5Activity page = Robolectric.buildActivity(IndividualH5Activity.class, advert).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.indiviaul_ad_header).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.indiviaul_header).getVisibility());

		page.findViewById(R.id.indiviaul_close_ad_layout).performClick();

		assertTrue(page.isFinishing());
	}

	@Test
	public void appsRowOpensTheRecommendationsThatWarnOffline() throws Exception {
		IndividualCenterActivity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		View apps = Screen.find(me.getWindow().getDecorView(), app.getString(R.string.application));
		while (!apps.isClickable()) {
			apps = (View) apps.getParent();
		}
		apps.performClick();
		Intent start = shadowOf(me).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), start.getComponent().getClassName());
		RecommendActivity page = Robolectric.buildActivity(RecommendActivity.class, start).setup().get();
		assertEquals("http://recommend.example/mobile/rec-android", shadowOf(page.webView).getLastLoadedUrl());

		// the network goes while the page is open
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- WeChat, Wi-Fi display, shortcut

	/** A web page shared to WeChat where WeChat is not installed: the user is told so. */
	@Test
	public void shareToWeChatWithoutWeChatSaysSo() {
		Intent share = new Intent(app, WXEntryActivity.class).putExtra("shareType", 0)
				.putExtra("shareWebUrl", address("/files/topic.html")).putExtra("shareTitle", "Summer picks")
				.putExtra("shareDesc", "Films for long evenings");

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();

		assertEquals(app.getString(R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	/** WeChat opens the entry with nothing to share: sent to the background and back, it closes. */
	@Test
	public void weChatEntryWithNothingToShareClosesWhenBack() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, WXEntryActivity.class);
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup();

		entry.pause().stop().restart().start().resume();

		assertTrue(entry.get().isFinishing());
	}

	/** The home page's Wi-Fi display button turns Wi-Fi on and offers the system's settings. */
	@Test
	public void wifiDisplayButtonOffersTheSettings() throws Exception {
		FirstNavigationActivityGroup group = Screen.startShell();
		HomePageActivity home = (HomePageActivity) Screen.page(group);
		WifiManager wifi = home.mWifiManager;
		wifi.setWifiEnabled(false);

		// the page hides the button on this Android version but keeps its action
		home.findViewById(R.id.imgbtnWifidisplay_layout).performClick();

		assertTrue(wifi.isWifiEnabled());
		Intent start = shadowOf(group).getNextStartedActivity();
		assertEquals(WifiDisplayViewActivity.class.getName(), start.getComponent().getClassName());
		WifiDisplayViewActivity screen = Robolectric.buildActivity(WifiDisplayViewActivity.class, start).setup().get();
		screen.findViewById(R.id.btn_connect_wifidisplay).performClick();
		assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
		assertTrue(screen.isFinishing());
	}

	/** The first start puts a shortcut named after the app on the home screen; later ones don't. */
	@Test
	public void firstStartAddsTheHomeScreenShortcutOnce() throws Exception {
		FirstNavigationActivityGroup group = Screen.startShell();
		Screen.await(() -> !shortcuts().isEmpty());
		Intent shortcut = shortcuts().get(0);
		assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(app.getPackageName(), launch.getPackage());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));

		group.finish();
		Screen.startShell();
		Thread.sleep(500); // the shortcut is sent from a thread of its own
		assertEquals(1, shortcuts().size());
	}

	/** The home page's recommended topic, opened as a user taps it, with its page started. */
	private IndividualH5Activity openHomeTopic() throws Exception {
		FirstNavigationActivityGroup group = Screen.startShell();
		HomePageActivity home = (HomePageActivity) Screen.page(group);
		Screen.await(() -> shown(home.mListView, "Summer picks") || swipe(home.mListView));
		Screen.tap(Screen.find(home.mListView, "Summer picks"));
		Intent topic = shadowOf(group).getNextStartedActivity();
		assertEquals(IndividualH5Activity.class.getName(), topic.getComponent().getClassName());
		return Robolectric.buildActivity(IndividualH5Activity.class, topic).setup().get();
	}

	/** The text is all on screen in the list, the list at rest (a swipe's fling over). */
	private static boolean shown(ListView list, String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return Screen.shownWhole(Screen.find(list, text));
	}

	/** A tap on a link of the page: the web view asks the page's client. */
	private static void tapLink(IndividualH5Activity page, String url) {
		assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The address of the link with the text on the page at url. */
	private static String link(String url, String text) throws Exception {
		String html = read(url);
		Matcher link = Pattern.compile("href=\"([^\"]*)\">" + Pattern.quote(text) + "<").matcher(html);
		assertTrue(html, link.find());
		return URI.create(url).resolve(link.group(1).replace("&amp;", "&")).toString();
	}

	/** The shortcuts the app asked the launcher to install. */
	private List<Intent> shortcuts() {
		List<Intent> shortcuts = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				shortcuts.add(intent);
			}
		}
		return shortcuts;
	}

	private static boolean swipe(View view) {
		Screen.swipeUp(view);
		return false;
	}

	// ---------------------------------------------------------------- steps

	/** Signs in on the login screen. */
	private void login(String passport, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edittext_user_name)).setText(passport);
		((EditText) login.findViewById(R.id.edittext_password)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		Screen.await(login::isFinishing);
	}

	/**
	 * Plays the system's part for the time stamp service that the app starts: runs it until it has
	 * the server's time stamp (and has announced it).
	 */
	private void runTimeStampService() throws Exception {
		TimeStampService.startWithBroadcast(app);
		Intent start;
		do { // other services the app started are not needed here
			start = shadowOf(app).getNextStartedService();
		} while (start.getComponent() == null
				|| !start.getComponent().getClassName().equals(TimeStampService.class.getName()));
		Robolectric.buildService(TimeStampService.class, start).create().startCommand(0, 1);
		Screen.await(() -> !"".equals(TimeStampService.getTimeStamp(app)));
	}

	/** The play records kept on the device for the passport, newest first. */
	private static List<PlayHistory> localRecords(String passport) {
		AtomicReference<List<PlayHistory>> records = new AtomicReference<List<PlayHistory>>();
		PlayHistoryAccess.getHistoryListByPassport(passport, "0", "20", (list, ok) -> records.set(list));
		try {
			Screen.await(() -> records.get() != null);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return records.get();
	}

	private static List<String> titles(List<PlayHistory> records) {
		List<String> titles = new ArrayList<String>();
		for (PlayHistory record : records) {
			titles.add(record.getTitle());
		}
		return titles;
	}

	private static String address(String path) {
		return "http://127.0.0.1:" + StubServer.DEFAULT_PORT + path;
	}

	/** A page of the stub server (an address or a path), as the server has it now. */
	private static String read(String page) {
		try (InputStream in = new URL(page.startsWith("/") ? address(page) : page).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
