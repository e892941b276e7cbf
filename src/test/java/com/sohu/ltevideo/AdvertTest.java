package com.sohu.ltevideo;

import static com.sohu.ltevideo.PlayTest.await;
import static com.sohu.ltevideo.PlayTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sohu.app.constants.UIConstants;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.host.VideoSurfaces;
import com.sohu.stubserver.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's own adverts from the stub server, as the started app shows them: the detail page's
 * banner and the pause advert of the full-screen player, their pingbacks and third-party
 * reports, on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
	private static final String HOST = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = PlayTest.startBackEnd();
	}

	@After
	public void tearDown() throws Exception {
		PlayTest.stopBackEnd(server);
		// the switches as a fresh app has them
		AdvertisesSwitch.ADVERT_OAD = AdvertisesSwitch.ADVERT_PAD = AdvertisesSwitch.ADVERT_BANNER = AdvertisesSwitch.ADVERT_3G = 1;
	}

	@Test
	public void detailPageShowsTheBannerThatOpensItsPage() throws Exception {
		VideoDetailActivity detail = openFromTheStart();
		View banner = detail.findViewById(R.id.advert_layout_detail);

		// the start advert's pingback and the banner's
		await(detail, () -> banner.getVisibility() == View.VISIBLE && server.logCount("/advert/pingback") == 2);
		assertEquals(HOST + "/files/poster.png", banner.getTag());
		await(detail, () -> logged("Countly", HOST + "/advert/admaster/expose?ad=1"));
		banner.performClick();
		await(detail, () -> server.logCount("/advert/click") == 1);
		Intent page = shadowOf(detail).getNextStartedActivity();
		assertEquals(IndividualH5Activity.class.getName(), page.getComponent().getClassName());
		IndividualH5Activity h5 = PlayTest.start(IndividualH5Activity.class, page);
		assertTrue(shadowOf(h5.webView).getLastLoadedUrl().startsWith(HOST + "/files/advert.html?"));
	}

	@Test
	public void pausingThePlayingVideoShowsThePauseAdvert() throws Exception {
		VideoDetailActivity play = playAndPause();

		// the start advert's pingback, the banner's and the pause advert's
		await(play, () -> pauseAdvert() != null && server.logCount("/advert/pingback") == 3);
		// playing on closes it
		controls().findViewById(R.id.button_playorpause).performClick();
		await(play, () -> !pauseAdvert().isShowing());
	}

	@Test
	public void pauseAdvertClosedBeforeItsExposureSendsNone() throws Exception {
		VideoDetailActivity play = playAndPause();
		// its own pingback on showing, after the start advert's and the banner's
		await(play, () -> pauseAdvert() != null && pauseAdvert().isShowing() && server.logCount("/advert/pingback") == 3);

		pauseAdvert().findViewById(R.id.dismiss_dialog).performClick();
		// past the 5 s that its AdMaster and Miaozhen exposure waits
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(pauseAdvert().isShowing());
		assertFalse(logged("Countly", HOST + "/advert/admaster/expose?ad=2"));
		assertFalse(logged("MZMonitor", HOST + "/advert/miaozhen/expose?ad=2"));
		assertEquals(3, server.logCount("/advert/pingback"));
	}

	@Test
	public void serverSwitchOffAsksForNoPauseAdvert() throws Exception {
		// the server's switches, as the app's start loads them: no pause adverts
		server.setSwitch("stopAdvertises", "openstopAds", 0);
		VideoDetailActivity play = playAndPause();

		// an advert asked for would show within a second
		long end = System.currentTimeMillis() + 2000;
		await(play, () -> System.currentTimeMillis() > end);
		assertEquals(null, pauseAdvert());
		assertEquals(2, server.logCount("/advert/pingback")); // the start advert's and the banner's
	}

	/**
	 * Paper Cranes, the album with the catalog's pre-roll, as a user opens it: the app started
	 * (which loads the server's switches) and the video tapped on the home page. The phone's
	 * player reads the pre-roll's clip as 5 s.
	 */
	public static VideoDetailActivity openFromTheStart() throws Exception {
		VideoSurfaces.clip(HOST + "/files/clip.mp4?advert=1", 5000);
		SohuApplication.appLaunchFlag = false; // a start that asks for the switches
		Intent detail = Screen.tapHomeVideo("Paper Cranes");
		await(null, () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(sent -> UIConstants.ACTION_UPDATE_HOME_PAGE_UI.equals(sent.getAction())));
		return PlayTest.start(VideoDetailActivity.class, detail);
	}

	/** Its first episode full screen, paused from its controls once it plays after the pre-roll. */
	private VideoDetailActivity playAndPause() throws Exception {
		VideoDetailActivity play = openFromTheStart();
		await(play, () -> server.logCount("/vast/impression") == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(play, () -> video(play).isPlaying() && video(play).getDuration() == 24 * 60 * 1000);

		play.findViewById(R.id.video_detail_fullscreen_imageview).performClick();
		Screen.tap(video(play)); // shows the controls
		controls().findViewById(R.id.button_playorpause).performClick();
		assertFalse(video(play).isPlaying());
		return play;
	}

	/** The full-screen player's controls, the window shown last. */
	private View controls() {
		return shadowOf(app).getLatestPopupWindow().getContentView();
	}

	/** The pause advert's dialog (its picture and close button) once shown, else null. */
	private static Dialog pauseAdvert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.findViewById(R.id.dismiss_dialog) != null ? dialog : null;
	}

	/** Whether a log line of tag (a tracker stand-in's) holds text. */
	public static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}
}
