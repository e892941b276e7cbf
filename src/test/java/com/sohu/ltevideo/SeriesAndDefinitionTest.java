package com.sohu.ltevideo;

import static com.sohu.ltevideo.PlayTest.await;
import static com.sohu.ltevideo.PlayTest.texts;
import static com.sohu.ltevideo.PlayTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.sohu.app.mobile.play.MobilePlayer;
import com.sohu.app.play.DefinitionType;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.floatwindow.FloatWindowService;
import com.sohu.ltevideo.host.VideoSurfaces;
import com.sohu.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/**
 * The full-screen player's episode list and next episode, its definitions and a live show on the
 * system player (the native decoder is absent), and the paid preview in the float window, against
 * the stub server on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesAndDefinitionTest {
	private static final String HOST = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;

	private final Application app = RuntimeEnvironment.getApplication();
	/** The media players the app made, the last one last. */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private StubServer server;
	/** The float window's service, stopped when the test ends. */
	private static FloatWindowService floatWindow;

	@Before
	public void setUp() throws Exception {
		server = PlayTest.startBackEnd();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() throws Exception {
		closeFloatWindow();
		PlayTest.stopBackEnd(server);
	}

	/** Stops the float window's service, where a test opened it. */
	public static void closeFloatWindow() {
		if (floatWindow != null) {
			floatWindow.onStartCommand(new Intent("com.sohu.ltevideo.service.floatwindow.stop"), 0, 2);
			floatWindow = null;
		}
	}

	/** The overlay lists the album's episodes; at the end of episode 2 episode 3 plays. */
	@Test
	public void fullScreenListsTheEpisodesAndPlaysTheNextOne() throws Exception {
		PlayActivity play = PlayTest.start(PlayActivity.class, PlayTest.playIntent(200102, "River Town 2"));
		await(play, () -> video(play) != null && video(play).isPlaying());

		ListView series = play.mPhonePlayer.getMediaController().getContentView()
				.findViewById(R.id.listview_series);
		await(play, () -> series.getAdapter() != null && series.getAdapter().getCount() >= 3);
		assertTrue(texts(row(series, 0)).contains("River Town 1"));
		assertTrue(texts(row(series, 2)).contains("River Town 3"));

		// episode 2 runs to its end
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
		await(play, () -> play.mNewPlayData.getVid() == 200103 && video(play).isPlaying());
		assertEquals(source("/media/high.m3u8?vid=200103"), playing());
	}

	/** A tap on episode 3 in the overlay's list plays episode 3. */
	@Test
	public void tappedEpisodeInTheOverlayPlays() throws Exception {
		PlayActivity play = PlayTest.start(PlayActivity.class, PlayTest.playIntent(200101, "River Town 1"));
		await(play, () -> video(play) != null && video(play).isPlaying());
		ListView series = play.mPhonePlayer.getMediaController().getContentView()
				.findViewById(R.id.listview_series);
		await(play, () -> series.getAdapter() != null && series.getAdapter().getCount() >= 3);

		Screen.find(row(series, 2), "River Town 3").performClick();
		await(play, () -> play.mNewPlayData.getVid() == 200103 && video(play).isPlaying());
		assertEquals(source("/media/high.m3u8?vid=200103"), playing());
	}

	/** A video opened by its vid alone lists related videos; a tap on one plays it. */
	@Test
	public void tappedRelatedVideoInTheOverlayPlays() throws Exception {
		PlayActivity play = PlayTest.start(PlayActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("sohuvideo://vid=200103&title=River%20Town%203")).setClass(app, PlayActivity.class));
		await(play, () -> video(play) != null && video(play).isPlaying());
		ListView related = play.mPhonePlayer.getMediaController().getContentView()
				.findViewById(R.id.listview_series);
		await(play, () -> related.getAdapter() != null && related.getAdapter().getCount() > 0);

		row(related, 0).findViewById(R.id.button_series).performClick();
		await(play, () -> play.mNewPlayData.getSid() > 0 && play.mNewPlayData.getVid() != 200103
				&& video(play).isPlaying());
		assertEquals(source("/media/high.m3u8?vid=" + play.mNewPlayData.getVid()), playing());
	}

	/** The overlay offers the play API's definitions; the chosen one's address plays. */
	@Test
	public void overlayOffersThePlayApisDefinitionsAndPlaysTheChosenOne() throws Exception {
		PlayActivity play = PlayTest.start(PlayActivity.class, PlayTest.playIntent(200103, "River Town 3"));
		await(play, () -> video(play) != null && video(play).isPlaying());
		View overlay = play.mPhonePlayer.getMediaController().getContentView();
		ViewGroup offered = overlay.findViewById(R.id.linearlay_select_definition);
		// what the play API gives, highest first (the original only in the LTE build)
		assertEquals(List.of(DefinitionType.SUPER.toString(), DefinitionType.HIGH.toString(),
				DefinitionType.FLUENCY.toString()), texts(offered));

		choose(play, offered, DefinitionType.FLUENCY);
		await(play, () -> source("/media/nor.m3u8?vid=200103").equals(playing()) && video(play).isPlaying());
		choose(play, offered, DefinitionType.HIGH);
		await(play, () -> source("/media/high.m3u8?vid=200103").equals(playing()) && video(play).isPlaying());
	}

	/** A live show has M3U8 addresses only: tapped in the live list, it plays on its page. */
	@Test
	public void liveShowFromTheListPlaysOnItsPage() throws Exception {
		VideoDetailActivity detail = PlayTest.start(VideoDetailActivity.class, Screen.tapLiveShow("News 24"));
		await(detail, () -> video(detail) != null && video(detail).isPlaying());
	}

	/** A paid video taken from the player into the float window stops there at its preview. */
	@Test
	public void paidVideoInTheFloatWindowStopsAtThePreview() throws Exception {
		server.setFee(2001, true);
		PlayActivity play = PlayTest.start(PlayActivity.class, PlayTest.playIntent(200103, "River Town 3"));
		await(play, () -> video(play) != null && video(play).isPlaying());

		View window = toFloatWindow(play, play.mPhonePlayer);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		assertTrue(PlayTest.find(window).isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		await(null, () -> PlayTest.find(window) == null || !PlayTest.find(window).isPlaying());
	}

	/**
	 * Paid episode 1 stops at its preview in the float window; its next button there loads the
	 * album's episodes and shows episode 2, its loading ended.
	 */
	@Test
	public void floatWindowsNextAfterThePreviewShowsTheNextEpisode() throws Exception {
		server.setFee(2001, true);
		PlayActivity play = PlayTest.start(PlayActivity.class, PlayTest.playIntent(200101, "River Town 1"));
		await(play, () -> video(play) != null && video(play).isPlaying());
		View window = toFloatWindow(play, play.mPhonePlayer);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		await(null, () -> PlayTest.find(window) == null || !PlayTest.find(window).isPlaying());

		window.findViewById(R.id.float_window_next).performClick();
		await(null, () -> texts(window.findViewById(R.id.float_window_video_title)).contains("River Town 2")
				&& window.findViewById(R.id.video_progress_bar).getVisibility() != View.VISIBLE);
	}

	/**
	 * The overlay's float-window button: the page goes, the float window plays (its view), until
	 * closeFloatWindow.
	 */
	public static View toFloatWindow(Activity page, MobilePlayer player) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		player.getMediaController().getContentView().findViewById(R.id.relalay_float_window).performClick();
		assertTrue(page.isFinishing());
		PlayTest.destroy(page);
		Intent show = shadowOf(app).getNextStartedService();
		while (!"com.sohu.ltevideo.service.floatwindow.show".equals(show.getAction())) {
			show = shadowOf(app).getNextStartedService();
		}
		floatWindow = Robolectric.buildService(FloatWindowService.class, show).create().get();
		floatWindow.onStartCommand(show, 0, 1);
		View window = floatWindowView();
		await(null, () -> {
			VideoSurfaces.create(window);
			return PlayTest.find(window) != null && PlayTest.find(window).isPlaying();
		});
		return window;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the overlay's definition panel and taps definition, as a user does. */
	private static void choose(PlayActivity play, ViewGroup offered, DefinitionType definition) {
		View overlay = play.mPhonePlayer.getMediaController().getContentView();
		overlay.findViewById(R.id.button_current_definition).performClick();
		offered.findViewWithTag(definition).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static DataSource source(String path) {
		return DataSource.toDataSource(HOST + path);
	}

	/** The player window put over other apps. */
	private static View floatWindowView() {
		ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication()
				.getSystemService(WindowManager.class));
		for (View view : windows.getViews()) {
			int type = ((WindowManager.LayoutParams) view.getLayoutParams()).type;
			if (type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
				return view;
			}
		}
		return null;
	}

	/** What the last media player plays. */
	private DataSource playing() {
		return players.get(players.size() - 1).getDataSource();
	}
}
