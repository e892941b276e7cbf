/*
 * Drives the video detail page end to end under Robolectric against a stub server that is started
 * before each test and stopped after it, checking both what the page shows and what it sends. Each
 * test opens the page through open, which packs the album sid, the video vid and the channel cid
 * into the intent the home page would send. It then polls with await until the asynchronous loads
 * settle, and moves playback forward by advancing the main looper's clock. Tabs, share-dialog
 * entries and text-based taps all go through find and click, which search the view tree for a
 * TextView with matching text. Server state set before open, such as fee flags or picture paths,
 * decides what the page loads.
 */
package com.sohu.ltevideo.detail;

import static com.sohu.ltevideo.PlayTest.await;
import static com.sohu.ltevideo.PlayTest.texts;
import static com.sohu.ltevideo.PlayTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.play.DefinitionType;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.PlayTest;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SeriesAndDefinitionTest;
import com.sohu.ltevideo.ShareActivity;
import com.sohu.ltevideo.wxapi.WXEntryActivity;
import com.sohu.stubserver.StubServer;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video detail page as the home page opens it (the video and the channel id): the small
 * player, the tabs, switching the video, favourite and subscribe, share, a comment, the paid
 * preview and the page without its details, against the stub server on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
	/**
	 * Relative to the working directory; used both to decode the expected pictures and to check
	 * whether the stub has a file to serve for a picture path.
	 */
	private static final String FILES = "stubs/server/data/files/";

	/**
	 * Reassigned in pageSaysSoWhenTheDetailsCannotLoad after a restart, so tearDown always stops
	 * the instance that is currently running.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = PlayTest.startBackEnd();
	}

	@After
	public void tearDown() throws Exception {
		// A test may leave a float window open (the full-screen test hands its video to one), so
		// it is closed here before the back end is stopped.
		SeriesAndDefinitionTest.closeFloatWindow();
		PlayTest.stopBackEnd(server);
	}

	@Test
	public void homePageVideoPlaysWithItsEpisodes() throws Exception {
		// Album 2001, its first episode 200101, channel 2; the same triple is used by most tests
		// below.
		VideoDetailActivity detail = open("2001", "200101", 2);

		await(detail, () -> video(detail) != null && video(detail).isPlaying());
		assertEquals(200101, detail.mPlayData.getVid());
		assertEquals(List.of("Episodes", "Details", "Comments", "Related"),
				texts(detail.findViewById(R.id.video_detail_tab_layout)));
		AdapterView<?> episodes = detail.findViewById(R.id.detail_album_container_grid);
		// The stub catalog gives this album 24 episodes, and the grid holds one entry for each.
		assertEquals(24, episodes.getCount());
	}

	/**
	 * Going full screen while the video plays: the overlay lists the album's episodes and the
	 * definitions too, and its float-window button hands the video to the float window.
	 */
	@Test
	public void fullScreenMidPlayListsTheEpisodesAndOpensTheFloatWindow() throws Exception {
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> video(detail) != null && video(detail).isPlaying());

		detail.findViewById(R.id.video_detail_fullscreen_imageview).performClick();
		View overlay = detail.mPhonePlayer.getMediaController().getContentView();
		ListView series = overlay.findViewById(R.id.listview_series);
		// Waiting for at least 20 rows makes position 19 valid; getView(19, …) builds the 20th row
		// directly, so nothing needs scrolling.
		await(detail, () -> series.getAdapter() != null && series.getAdapter().getCount() >= 20);
		assertTrue(texts(series.getAdapter().getView(19, null, series)).contains("River Town 20"));
		// The definition buttons are checked in order: super, then high, then fluency.
		assertEquals(List.of(DefinitionType.SUPER.toString(), DefinitionType.HIGH.toString(),
				DefinitionType.FLUENCY.toString()), texts(overlay.findViewById(R.id.linearlay_select_definition)));

		View window = SeriesAndDefinitionTest.toFloatWindow(detail, detail.mPhonePlayer);
		// The float window takes over the video that was playing, 200101, so its title is that of
		// episode 1.
		assertEquals("River Town 1", ((TextView) window.findViewById(R.id.float_window_video_title)).getText().toString());
	}

	@Test
	public void tabsShowDetailsCommentsAndRelatedVideos() throws Exception {
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> detail.mPhonePlayer != null);
		View content = detail.findViewById(R.id.video_detail_content_layout);

		tab(detail, "Details");
		await(detail, () -> texts(content).contains("Three families on the banks of a river, over one year."));
		tab(detail, "Comments");
		await(detail, () -> texts(content).containsAll(List.of("Good start.", "The river looks real.")));
		tab(detail, "Related");
		await(detail, () -> texts(content).contains("Harbor Lights"));
	}

	@Test
	public void monthTabsPageTheEpisodesOfAShow() throws Exception {
		VideoDetailActivity detail = open("7001", "700101", 7);
		View content = detail.findViewById(R.id.video_detail_content_layout);
		await(detail, () -> texts(content).contains("Saturday Stage 10"));

		// The month tab is matched by its exact label text; click climbs from the label to the
		// parent that handles the tap.
		click(content, "2013年03月");
		ListView list = detail.findViewById(R.id.detail_album_container_list);
		// That month holds five episodes, so the list is expected to shrink from the show's full
		// run to 5 rows.
		await(detail, () -> list.getCount() == 5);
		assertTrue(texts(list).toString(), texts(list).contains("Saturday Stage 1"));
	}

	/** A finished series opened with no play record plays from episode 1, so episode 2 follows it. */
	@Test
	public void finishedSeriesGoesOnToTheSecondEpisode() throws Exception {
		VideoDetailActivity detail = open("2002", "200201", 2);
		await(detail, () -> video(detail) != null && video(detail).isPlaying());

		// Advancing the looper clock by 46 minutes runs playback past the end of the first
		// episode, which should hand over to the next vid, 200202.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(46));
		await(detail, () -> detail.mPlayData.getVid() == 200202 && video(detail).isPlaying());
	}

	@Test
	public void tappedEpisodeSwitchesTheVideo() throws Exception {
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> video(detail) != null && video(detail).isPlaying());
		AdapterView<?> episodes = detail.findViewById(R.id.detail_album_container_grid);

		// Position 4 is the fifth grid entry, so the expected vid is 200101 + 4 = 200105.
		episodes.performItemClick(episodes.getChildAt(4), 4, episodes.getItemIdAtPosition(4));
		await(detail, () -> detail.mPlayData.getVid() == 200105 && video(detail).isPlaying());
	}

	@Test
	public void favouriteAsksForLoginFirst() throws Exception {
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> detail.mPhonePlayer != null);
		View favourite = detail.findViewById(R.id.video_detail_favorite_area);

		favourite.performClick();
		// While logged out, the favourite tap starts the login screen for a result instead of
		// adding anything.
		Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		PlayTest.logIn(login, "lin@example.com", "river");
		// Logging in through the captured intent and then delivering RESULT_OK plays the login
		// screen's part, so the next tap runs as a logged-in user.
		shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);

		favourite.performClick();
		TextView text = detail.findViewById(R.id.video_detail_favo_text);
		await(detail, () -> "Favorited".equals(text.getText().toString()));

		// the server keeps it: the page opened again shows it so
		VideoDetailActivity again = open("2001", "200101", 2);
		// A fresh page instance can only show "Favorited" if it reads that state back from the
		// server, not from the first page's views.
		TextView textAgain = again.findViewById(R.id.video_detail_favo_text);
		await(again, () -> "Favorited".equals(textAgain.getText().toString()));
	}

	@Test
	public void shareListsTheSitesAndSharesTheVideo() throws Exception {
		VideoDetailActivity detail = open("2001", "200101", 2);
		// the page loads the video's share address once it plays
		await(detail, () -> video(detail) != null && video(detail).isPlaying() && detail.mShareUrl != null);

		detail.findViewById(R.id.video_detail_share_area).performClick();
		// the sites that take shared feeds (Renren does not), then e-mail and WeChat
		await(detail, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildCount() == 5);
		// Five entries, checked in order; position 0 is the first site, which the assertions below
		// map to provider "sina".
		ListView sites = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(List.of("Weibo", "QQ", "E-mail", "WeChat", "WeChat Moments"), texts(sites));
		sites.performItemClick(sites.getChildAt(0), 0, 0);

		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("sina", share.getStringExtra(ShareActivity.INTENT_EXTRA_PROVIDER));
		// The shared text embeds the page's share address, which the stub serves on DEFAULT_PORT
		// under /files/topic.html.
		assertEquals("I am watching River Town 1 on LTE Video: http://127.0.0.1:" + StubServer.DEFAULT_PORT
				+ "/files/topic.html", share.getStringExtra(ShareActivity.INTENT_EXTRA_CONTENT));
	}

	/** The share dialog's e-mail entry: no e-mail app says so; an e-mail app gets the title and link. */
	@Test
	public void shareByEmailHandsTheTitleAndLinkToAnEmailApp() throws Exception {
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> video(detail) != null && video(detail).isPlaying() && detail.mShareUrl != null);

		share(detail, "E-mail");
		// No activity is registered for the e-mail intent yet, so the first attempt only shows
		// this toast.
		assertEquals("No e-mail app found", ShadowToast.getTextOfLatestToast());

		// Registers a compose activity that takes ACTION_SEND with the DEFAULT category and
		// message/rfc822 data, so the second attempt resolves to it.
		ComponentName mail = new ComponentName("com.android.email", "com.android.email.Compose");
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("message/rfc822");
		shadowOf(detail.getPackageManager()).addActivityIfNotPresent(mail);
		shadowOf(detail.getPackageManager()).addIntentFilterForActivity(mail, send);
		share(detail, "E-mail");
		// The page sends a chooser, and the real e-mail intent travels inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.android.email", email.getPackage());
		assertEquals("Watch River Town 1 on LTE Video", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.contains("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/files/topic.html"));
	}

	/** A WeChat entry opens WXEntryActivity with the video, which hands its page on to WeChat. */
	@Test
	public void shareToWeChatMomentsReachesWeChat() throws Exception {
		installWeChat();
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> video(detail) != null && video(detail).isPlaying() && detail.mShareUrl != null);

		share(detail, "WeChat Moments");
		Intent entry = shadowOf(detail).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
		// Running the entry activity with the captured intent makes it send its own intent; that
		// launch is recorded on the application's shadow, not on the detail page's.
		PlayTest.start(WXEntryActivity.class, entry);

		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/files/topic.html", sent.getStringExtra("webpageUrl"));
		assertEquals("River Town 1", sent.getStringExtra("title"));
		// The Moments entry must map to the timeline scene; the default of -1 makes a missing
		// extra fail this check.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("scene", -1));
	}

	/** WeChat gets each video's own picture as the thumb, and the app's logo for one the stub lacks. */
	@Test
	public void shareToWeChatHandsTheVideosPictureAsItsThumb() throws Exception {
		installWeChat();
		// Album 2002 points at start.png, which exists under FILES; album 1001 points at
		// missing.png, which does not, so its fetch fails; album 2001 keeps its stub picture,
		// poster.png.
		server.setPicture(2002, "/files/start.png");
		server.setPicture(1001, "/files/missing.png");

		// Each thumb is compared pixel for pixel with the same source picture scaled by thumb to
		// 100x75.
		assertTrue(weChatThumb("2001", "200101", 2).sameAs(thumb(BitmapFactory.decodeFile(FILES + "poster.png"))));
		assertTrue(weChatThumb("2002", "200201", 2).sameAs(thumb(BitmapFactory.decodeFile(FILES + "start.png"))));
		assertTrue(weChatThumb("1001", "100101", 1).sameAs(thumb(BitmapFactory.decodeResource(
				RuntimeEnvironment.getApplication().getResources(), R.drawable.logo_icon))));
	}

	@Test
	public void paidAlbumPlaysThePreviewOnly() throws Exception {
		server.setFee(2001, true);
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> video(detail) != null && video(detail).isPlaying());

		// Four minutes in, the page shows a total of 05:00, the preview's length; two more minutes
		// (six in all) must end playback or remove the player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		await(detail, () -> video(detail).getCurrentPosition() >= 4 * 60 * 1000);
		TextView time = detail.findViewById(R.id.video_detail_play_total_time_textview);
		await(detail, () -> time.getText().toString().endsWith("/05:00"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		await(detail, () -> video(detail) == null || !video(detail).isPlaying());
	}

	/** A logged-in user's fee key request reaches the store stand-in, which refuses it. */
	@Test
	public void paidVideoFeeKeyRefusedPlaysThePreviewOnly() throws Exception {
		server.setFee(2001, true);
		PlayTest.logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "lin@example.com", "river");
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> video(detail) != null && video(detail).isPlaying());
		// The stub records the parameters of the last request to the permission path, which lets
		// the test see the passport and vid the page sent.
		Map<String, String> feeKey = server.lastRequest("/web/checkpermission.do");
		assertEquals("lin@example.com", feeKey.get("passport"));
		assertEquals("200101", feeKey.get("vid"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		await(detail, () -> video(detail).getCurrentPosition() >= 4 * 60 * 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		await(detail, () -> video(detail) == null || !video(detail).isPlaying());
	}

	/** A comment written from the comments tab is listed there, and the stub keeps it. */
	@Test
	public void commentPostedFromTheCommentsTab() throws Exception {
		PlayTest.logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "lin@example.com", "river");
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> detail.mPhonePlayer != null);
		View content = detail.findViewById(R.id.video_detail_content_layout);
		tab(detail, "Comments");
		await(detail, () -> texts(content).contains("Good start."));

		View write = detail.findViewById(R.id.btn_talk_more);
		// Climbs from the label to the nearest ancestor that handles taps, as click does.
		while (!write.hasOnClickListeners()) {
			write = (View) write.getParent();
		}
		write.performClick();
		Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
		ShareActivity comment = PlayTest.start(ShareActivity.class, request);
		((EditText) comment.findViewById(R.id.edittext_content)).setText("Lovely river.");
		comment.findViewById(R.id.btn_share).performClick();
		await(comment, comment::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		assertEquals("Lovely river.", server.lastRequest("/reply/save.do").get("content"));

		// the page's tab keeps the list it loaded; opened again, the tab lists the comment
		VideoDetailActivity again = open("2001", "200101", 2);
		await(again, () -> again.mPhonePlayer != null);
		tab(again, "Comments");
		ListView list = again.findViewById(R.id.video_detail_tab_comment_list);
		// Header rows plus four comments: the three from the catalog and the one just posted.
		await(again, () -> list.getCount() == list.getHeaderViewsCount() + 4);
		// scrolled to the end, below the catalog's three
		list.setSelection(list.getCount() - 1);
		await(again, () -> texts(list).contains("Lovely river."));
	}

	/** Favourite-add and subscribe-add from the page send the device uid, ts and verify apart. */
	@Test
	public void favouriteAndSubscribeSendUidTsAndVerify() throws Exception {
		PlayTest.logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "lin@example.com", "river");
		VideoDetailActivity detail = open("2001", "200101", 2);
		View subscribe = detail.findViewById(R.id.video_detail_subscribe_area);
		await(detail, () -> detail.mPhonePlayer != null && subscribe.isShown());

		detail.findViewById(R.id.video_detail_favorite_area).performClick();
		subscribe.performClick();
		await(detail, () -> server.lastRequest("/v4/user/favorite/add.json") != null
				&& server.lastRequest("/v4/subscribe/add.json") != null);
		// ts and verify are worked out again from the same context and compared with the values
		// each add request carried.
		String ts = TimeStampService.getTimeStamp(detail);
		for (String path : List.of("/v4/user/favorite/add.json", "/v4/subscribe/add.json")) {
			Map<String, String> request = server.lastRequest(path);
			// The path is used as the assertion message, so a failure names the request it came
			// from.
			assertEquals(path, DeviceConstants.getInstance().getmUID(), request.get("uid"));
			assertEquals(path, ts, request.get("ts"));
			assertEquals(path, TimeStampService.getVerifyCode(detail), request.get("verify"));
		}
	}

	@Test
	public void relatedVideoReplacesThePage() throws Exception {
		VideoDetailActivity detail = open("2001", "200101", 2);
		await(detail, () -> video(detail) != null && video(detail).isPlaying());
		tab(detail, "Related");
		ListView related = detail.findViewById(R.id.relative_listview);
		await(detail, () -> texts(related).contains("Harbor Lights"));

		int at = 0;
		// Scans the visible children for the row that holds the related title, because its
		// position is not fixed.
		while (!texts(related.getChildAt(at)).contains("Harbor Lights")) {
			at++;
		}
		related.performItemClick(related.getChildAt(at), at, related.getItemIdAtPosition(at));
		// Album 2002 replaces the page and starts at its first episode, 200201.
		await(detail, () -> detail.mPlayData.getSid() == 2002 && video(detail).isPlaying());
		assertEquals(200201, detail.mPlayData.getVid());
		// its own twelve episodes
		await(detail, () -> texts(detail.findViewById(R.id.video_detail_content_layout)).contains("1-12"));
	}

	@Test
	public void pageSaysSoWhenTheDetailsCannotLoad() throws Exception {
		// With the server down, the details request fails, so the page shows its no-data layout
		// and never creates a player.
		server.stop();
		VideoDetailActivity detail = open("2001", "200101", 2);

		View noData = detail.findViewById(R.id.video_detail_no_data_layout);
		await(detail, () -> noData.getVisibility() == View.VISIBLE);
		assertEquals(List.of("Failed to load video details"), texts(noData));
		assertEquals(null, detail.mPhonePlayer);
		// Restarted on the same port and stored in the field, so tearDown stops this instance.
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	/** The detail page as a tapped home-page video opens it. */
	private static VideoDetailActivity open(String sid, String vid, int cid) {
		// Only sid, vid and cid are set; they are carried under "searchvideo" together with a
		// fixed channel id string.
		SearchVideo video = new SearchVideo();
		video.setSid(sid);
		video.setVid(vid);
		video.setCid(cid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
				.putExtra("searchvideo", video).putExtra("channelid", "1000010003");
		return PlayTest.start(VideoDetailActivity.class, intent);
	}

	private static void installWeChat() {
		// A package record under WeChat's package name, with a matching applicationInfo, installed
		// into the shadow package manager so the page treats WeChat as installed.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = wechat.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	/**
	 * Shares the video to WeChat from its page, once the page has fetched the video's picture (or
	 * failed to, when the stub has no such file): the thumb that WeChat gets.
	 */
	private Bitmap weChatThumb(String sid, String vid, int cid) throws Exception {
		// The same share path as the Moments test, but with the "WeChat" entry, returning the
		// decoded thumbData bytes.
		VideoDetailActivity detail = open(sid, vid, cid);
		await(detail, () -> video(detail) != null && video(detail).isPlaying() && detail.mShareUrl != null);
		share(detail, "WeChat");
		Intent entry = shadowOf(detail).getNextStartedActivity();
		String picture = entry.getStringExtra("sharePicUrl");
		String path = picture.substring(("http://127.0.0.1:" + StubServer.DEFAULT_PORT).length());
		boolean served = new File(FILES, path.substring("/files/".length())).isFile();
		// Waits until the stub has logged at least one request for the picture. When the file
		// exists, it also waits until the data loader holds the picture, so the thumb is built
		// from it; for a missing file, the request alone is enough.
		await(detail, () -> server.logCount(path) >= 1
				&& (!served || DataProvider.getInstance().selectDataLoader(1, true).getData(picture) != null));
		PlayTest.start(WXEntryActivity.class, entry);

		byte[] thumb = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getByteArrayExtra("thumbData");
		return BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
	}

	/** A picture as WeChat's thumb is made of it: 100x75. */
	private static Bitmap thumb(Bitmap picture) {
		// Scaled with filtering on; the result is compared with sameAs, so width, height and
		// pixels must all match what the page sends.
		return Bitmap.createScaledBitmap(picture, 100, 75, true);
	}

	/** Opens the page's share dialog and taps its entry target. */
	private static void share(VideoDetailActivity detail, String target) throws InterruptedException {
		detail.findViewById(R.id.video_detail_share_area).performClick();
		// Waits until the latest dialog is an AlertDialog whose list shows the target text, so
		// indexOf below finds a real position.
		await(detail, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& texts(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).contains(target));
		ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		int at = texts(targets).indexOf(target);
		// The position doubles as the item id passed to performItemClick.
		targets.performItemClick(targets.getChildAt(at), at, at);
	}

	private static void tab(VideoDetailActivity detail, String title) {
		// Tabs are chosen by their visible title within the tab layout.
		click(detail.findViewById(R.id.video_detail_tab_layout), title);
	}

	/** Clicks the view under root that shows text (the text view or the item holding it). */
	private static void click(View root, String text) {
		View view = find(root, text);
		// Climbs from the matched text view to the first ancestor with a click listener, so
		// tapping a label taps its item.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		// Depth-first and pre-order, with exact whole-text equality; it returns the first match,
		// or null when no view under this one matches.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		View found = null;
		// The loop stops at the first child subtree that has a match; for a view that is not a
		// ViewGroup it runs no times.
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = find(((ViewGroup) view).getChildAt(i), text);
		}
		return found;
	}
}
