package com.sohu.app.ads;

import static com.sohu.ltevideo.AdvertTest.logged;
import static com.sohu.ltevideo.PlayTest.await;
import static com.sohu.ltevideo.PlayTest.texts;
import static com.sohu.ltevideo.PlayTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.sohu.app.constants.url.Domains;
import com.sohu.app.mobile.play.MobilePlayer;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.play.SohuVideoPlayer;
import com.sohu.common.util.ServerControlSwitchLoader;
import com.sohu.ltevideo.AdvertTest;
import com.sohu.ltevideo.PlayTest;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.host.VideoSurfaces;
import com.sohu.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ads SDK's pre-roll before a video of the detail page (the catalog's, from the start, and
 * booked ones), its trackers and the server's switch for it, against the stub server's ad host on
 * Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	private static final String HOST = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;
	private static final int EPISODE = 45 * 60 * 1000;

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = PlayTest.startBackEnd();
	}

	@After
	public void tearDown() throws Exception {
		PlayTest.stopBackEnd(server);
		// the ad host and the switch as a fresh app has them
		Domains.setAdvertAddressDomain(HOST);
		AdvertisesSwitch.ADVERT_OAD = 1;
	}

	@Test
	public void catalogsPreRollPlaysBeforeTheVideoFromTheStart() throws Exception {
		VideoDetailActivity detail = AdvertTest.openFromTheStart();

		await(detail, () -> video(detail) != null && video(detail).isPlaying() && video(detail).getDuration() == 5000);
		// the seconds left of the advert over the video, once the SDK has counted its impression
		await(detail, () -> server.logCount("/vast/impression") == 1);
		PopupWindow countdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		await(detail, () -> countdown.isShowing() && List.of("5", "4").containsAll(texts(countdown.getContentView())));
		// the third-party trackers were told of it too
		await(detail, () -> logged("Countly", HOST + "/advert/admaster/expose?ad=1600101")
				&& logged("MZMonitor", HOST + "/advert/miaozhen/expose?ad=1600101"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Paper Cranes 1 lasts 24 minutes
		await(detail, () -> video(detail).isPlaying() && video(detail).getDuration() == 24 * 60 * 1000);
		assertFalse(countdown.isShowing());
		await(detail, () -> server.logCount("/vast/complete") == 1);
		assertEquals(1, server.logCount("/vast/impression"));
	}

	@Test
	public void videoWithNoPreRollBookedStartsWithoutAParseError() throws Exception {
		// what the SDK's parser prints of a failure
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			VideoDetailActivity detail = open();
			await(detail, () -> video(detail) != null && video(detail).isPlaying() && video(detail).getDuration() == EPISODE);
		} finally {
			System.setErr(stderr);
		}
		assertFalse(err.toString().contains("XmlPullParserException"));
	}

	@Test
	public void videoStartsWhenTheAdHostIsDown() throws Exception {
		bookPreRoll();
		Domains.setAdvertAddressDomain("http://127.0.0.1:1");
		VideoDetailActivity detail = open();

		await(detail, () -> video(detail) != null && video(detail).isPlaying() && video(detail).getDuration() == EPISODE);
		assertEquals(0, server.logCount("/vast/impression"));
	}

	@Test
	public void serverSwitchOffPlaysNoPreRoll() throws Exception {
		bookPreRoll();
		// the server's switches, as the app's start loads them: no pre-roll
		server.setSwitch("frontAdvertises", "openfrontAds", 0);
		ServerControlSwitchLoader.requestServerControlSwitch(RuntimeEnvironment.getApplication());
		await(null, () -> !AdvertisesSwitch.isNeedRequestOadAdvert());
		VideoDetailActivity detail = open();

		await(detail, () -> video(detail) != null && video(detail).isPlaying() && video(detail).getDuration() == EPISODE);
		assertEquals(0, server.logCount("/vast/impression"));
	}

	@Test
	public void preRollThePlayerCannotPlayGivesWayToTheVideo() throws Exception {
		// its clip is none that the phone's player knows
		server.bookPreRoll(5);
		VideoDetailActivity detail = open();

		await(detail, () -> video(detail) != null && video(detail).isPlaying() && video(detail).getDuration() == EPISODE);
		assertTrue(video(detail).getCurrentPosition() < 1000); // from its start
		playsOnAsAVideo(detail);
	}

	@Test
	public void preRollThatFailedBeforeThePlayInformationLeavesTheEpisodePlaying() throws Exception {
		server.bookPreRoll(5);
		// the video's play information comes only once the player has left the pre-roll it can't play
		server.holdAnswers("/v4/video/play.json");
		VideoDetailActivity detail = open();
		await(detail, () -> server.logCount("/files/clip.mp4") == 1 && !player(detail).isPlayingAd());

		server.releaseAnswers();
		await(detail, () -> video(detail).isPlaying() && video(detail).getDuration() == EPISODE);
		playsOnAsAVideo(detail);
	}

	@Test
	public void nextEpisodeTappedGetsItsOwnPreRoll() throws Exception {
		bookPreRoll();
		VideoDetailActivity detail = open();
		await(detail, () -> server.logCount("/vast/impression") == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(detail, () -> video(detail).isPlaying() && video(detail).getDuration() == EPISODE);

		// the SDK answers only once the player has the next episode's play information
		server.holdAnswers("/v4/advert/get.json");
		AdapterView<?> episodes = detail.findViewById(R.id.detail_album_container_grid);
		episodes.performItemClick(episodes.getChildAt(4), 4, episodes.getItemIdAtPosition(4));
		await(detail, () -> ReflectionHelpers.<String>getField(player(detail), "mCurrentPlayUrl")
				.endsWith("vid=200105"));
		server.releaseAnswers();
		await(detail, () -> server.logCount("/vast/impression") == 2 && video(detail).getDuration() == 5000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(detail, () -> video(detail).isPlaying() && video(detail).getDuration() == EPISODE);
		assertEquals(2, server.logCount("/vast/complete"));
	}

	/**
	 * The SDK waits 10 s for an advert to show, counts no impression for the video and ends its
	 * phase; the episode plays on, not started again.
	 */
	private void playsOnAsAVideo(VideoDetailActivity detail) throws InterruptedException {
		int position = video(detail).getCurrentPosition();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Thread.sleep(1000);
		assertEquals(0, server.logCount("/vast/impression"));
		assertTrue(video(detail).isPlaying());
		assertEquals(position + 10000, video(detail).getCurrentPosition());
	}

	/** The page's player. */
	private static SohuVideoPlayer player(VideoDetailActivity detail) {
		return ((MobilePlayer) ReflectionHelpers.getField(detail, "mPhonePlayer")).getSohuVideoPlayer();
	}

	/** A pre-roll of 5 s for every video, whose clip the phone's player plays, as does the SDK's copy. */
	private void bookPreRoll() {
		server.bookPreRoll(5);
		VideoSurfaces.clip(HOST + "/files/clip.mp4?advert=1", 5000);
		VideoSurfaces.clip(RuntimeEnvironment.getApplication().getExternalFilesDir("ADCACHE") + "/clip.mp4", 5000);
	}

	/** River Town 1 as the home page opens it. */
	private static VideoDetailActivity open() {
		SearchVideo video = new SearchVideo();
		video.setSid("2001");
		video.setVid("200101");
		video.setCid(2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
				.putExtra("searchvideo", video).putExtra("channelid", "1000010003");
		return PlayTest.start(VideoDetailActivity.class, intent);
	}
}
