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
import android.view.View;

import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.play.PlayData;
import com.sohu.common.util.ServerControlSwitchLoader;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's own adverts from the stub server: the detail page's banner and the pause advert of
 * the full-screen player, their pingbacks and third-party reports, on Wi-Fi.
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
		SearchVideo album = new SearchVideo();
		album.setSid("2001");
		album.setVid("200101");
		album.setCid(2);
		VideoDetailActivity detail = PlayTest.start(VideoDetailActivity.class,
				new Intent(app, VideoDetailActivity.class).putExtra("searchvideo", album).putExtra("channelid", "1000010003"));
		View banner = detail.findViewById(R.id.advert_layout_detail);

		await(detail, () -> banner.getVisibility() == View.VISIBLE && server.logCount("/advert/pingback") == 1);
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
		PlayActivity play = playAndPause();

		await(play, () -> pauseAdvert() != null && server.logCount("/advert/pingback") == 1);
		// playing on closes it
		play.mPhonePlayer.getMediaController().getContentView().findViewById(R.id.button_playorpause).performClick();
		await(play, () -> !pauseAdvert().isShowing());
	}

	@Test
	public void serverSwitchOffAsksForNoPauseAdvert() throws Exception {
		// the server's switches, as the app's start loads them: no pause adverts
		ServerControlSwitchLoader.requestServerControlSwitch(app);
		await(null, () -> !AdvertisesSwitch.isNeedRequestPadAdvert());
		PlayActivity play = playAndPause();

		// an advert asked for would show within a second
		long end = System.currentTimeMillis() + 2000;
		await(play, () -> System.currentTimeMillis() > end);
		assertEquals(null, pauseAdvert());
		assertEquals(0, server.logCount("/advert/pingback"));
	}

	/** River Town 3 in the full-screen player, paused from its controls once it plays. */
	private PlayActivity playAndPause() throws Exception {
		PlayData data = new PlayData("1000090001");
		data.setVid(200103);
		data.setSid(2001);
		data.setCid(2);
		data.setVideoTitle("River Town 3");
		PlayActivity play = PlayTest.start(PlayActivity.class, new Intent(app, PlayActivity.class).putExtra("playData", data));
		await(play, () -> video(play) != null && video(play).isPlaying());

		play.mPhonePlayer.getMediaController().getContentView().findViewById(R.id.button_playorpause).performClick();
		assertFalse(video(play).isPlaying());
		return play;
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
