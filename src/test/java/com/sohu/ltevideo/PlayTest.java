package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.play.PlayData;
import com.sohu.common.play.SohuVideoView;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.ltevideo.host.VideoSurfaces;
import com.sohu.screenshare.ScreenShare;
import com.sohu.screenshare.mediarender.MediaRender;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The full-screen player (PlayActivity), the paid-video preview, the play record it leaves and
 * the DLNA cast screen, against the stub server on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private static final String CLIP = "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/files/clip.mp4";

	/** The activities the test started: no player or poll outlives the test in this JVM. */
	private static final List<ActivityController<?>> STARTED = new ArrayList<ActivityController<?>>();

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startBackEnd();
	}

	/**
	 * The stub server, Wi-Fi, an empty data cache and the clip's length, as every test of the
	 * player screens starts.
	 */
	public static StubServer startBackEnd() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NativeGraphics.warmUp();
		Screen.clearCache();
		StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// an episode of River Town lasts 45 minutes
		VideoSurfaces.clip(CLIP, 45 * 60 * 1000);
		return server;
	}

	@After
	public void tearDown() throws Exception {
		stopBackEnd(server);
	}

	/**
	 * Stops the server and leaves no answer cached (a paid album among them) and no user logged
	 * in, which would outlive the test in this JVM.
	 */
	public static void stopBackEnd(StubServer server) throws Exception {
		for (ActivityController<?> started : STARTED) {
			if (!started.get().isDestroyed()) {
				started.pause().stop().destroy();
			}
		}
		STARTED.clear();
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
		Screen.clearCache();
		UserConstants.getInstance().setUser(null);
	}

	/** Starts an activity as Android does, to be destroyed when the test ends (or before). */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		STARTED.add(controller);
		return controller.get();
	}

	/** An activity that has finished goes as Android takes it down: paused, stopped, destroyed. */
	public static void destroy(Activity activity) {
		for (ActivityController<?> started : STARTED) {
			if (started.get() == activity) {
				started.pause().stop().destroy();
			}
		}
	}

	@Test
	public void playActivityPlaysItsPlayData() throws Exception {
		PlayActivity play = start(PlayActivity.class, playIntent(200103, "River Town 3"));

		await(play, () -> video(play) != null && video(play).isPlaying());
		assertEquals(45 * 60 * 1000, video(play).getDuration());
	}

	/** A paid video stops at its preview, opened with its album or by a link with its vid alone. */
	@Test
	public void paidVideoStopsAtThePreview() throws Exception {
		server.setFee(2001, true);
		for (Intent intent : List.of(playIntent(200103, "River Town 3"), new Intent(Intent.ACTION_VIEW,
				Uri.parse("sohuvideo://vid=200107&title=River%20Town%207")).setClass(app, PlayActivity.class))) {
			PlayActivity play = start(PlayActivity.class, intent);
			await(play, () -> video(play) != null && video(play).isPlaying());

			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
			await(play, () -> video(play).getCurrentPosition() >= 4 * 60 * 1000);
			assertFalse(play.isFinishing());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
			await(play, () -> play.isFinishing());
			destroy(play);
		}
	}

	/** An own MP4 opened by a file:// link plays. */
	@Test
	public void ownFilePlays() throws Exception {
		File movie = new File(Environment.getExternalStorageDirectory(), "own.mp4");
		Files.write(movie.toPath(), new byte[2048]);
		VideoSurfaces.clip(movie.getPath(), 60 * 1000);
		PlayActivity play = start(PlayActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(movie)).setClass(app, PlayActivity.class));

		await(play, () -> video(play) != null && video(play).isPlaying());
		assertEquals(60 * 1000, video(play).getDuration());
	}

	@Test
	public void watchedVideoIsInThePlayRecordAndReopensThere() throws Exception {
		PlayActivity play = start(PlayActivity.class, playIntent(200103, "River Town 3"));
		await(play, () -> video(play) != null && video(play).isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
		// the player reads the position once a second
		await(play, () -> play.mPhonePlayer.getSohuVideoPlayer().getCurrentPosition() >= 95000);
		int watched = play.mPhonePlayer.getSohuVideoPlayer().getCurrentPosition() / 1000;
		play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(play.isFinishing());
		destroy(play);

		PlayRecordActivity record = start(PlayRecordActivity.class,
				new Intent(app, PlayRecordActivity.class).putExtra("hail_from", "from_homepage"));
		ListView list = record.findViewById(R.id.playrecord_listview);
		await(record, () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		View row = list.getChildAt(1);
		assertEquals(List.of("River Town 3", String.format(" Watched to %02d:%02d", watched / 60, watched % 60)),
				texts(row));

		list.performItemClick(row, 1, list.getItemIdAtPosition(1));
		Intent detail = shadowOf(record).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		VideoDetailActivity reopened = start(VideoDetailActivity.class, detail);
		await(reopened, () -> video(reopened) != null && video(reopened).isPlaying());
		assertTrue(video(reopened).getCurrentPosition() >= watched * 1000);
	}

	@Test
	public void castToTheRendererFromThePlayer() throws Exception {
		Intent episode = playIntent(200103, "River Town 3");
		// its place in the album, as the album's page hands it on
		((PlayData) episode.getSerializableExtra("playData")).setPlayOrder(3);
		PlayActivity play = start(PlayActivity.class, episode);
		await(play, () -> video(play) != null && video(play).isPlaying());

		play.mPhonePlayer.getMediaController().getContentView().findViewById(R.id.layout_dlna).performClick();
		// the search dialog, then the list of the renderers found
		await(play, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildCount() > 0);
		ListView devices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(List.of("Stand-in Renderer"), texts(devices));
		devices.performItemClick(devices.getChildAt(0), 0, 0);

		Intent cast = shadowOf(play).getNextStartedActivity();
		ActivityController<DLNAControlActivity> screen = Robolectric.buildActivity(DLNAControlActivity.class, cast).setup();
		STARTED.add(screen);
		DLNAControlActivity control = screen.get();
		TextView status = control.findViewById(R.id.dlna_status);
		await(control, () -> "DLNA : Playing".equals(status.getText().toString()));
		assertEquals("River Town 3", ((TextView) control.findViewById(R.id.movie_title)).getText().toString());
		MediaRender renderer = ScreenShare.getInstance().getProtocol(257).getPreparedMediaRender().get(0);
		assertEquals("PLAYING", renderer.getState());

		control.findViewById(R.id.button_playorpause).performClick();
		await(control, () -> "DLNA : Paused".equals(status.getText().toString()));
		assertEquals("PAUSED_PLAYBACK", renderer.getState());
		// skipped on 15 s, then to the home screen and back: the TV plays on from there
		control.findViewById(R.id.button_play_forward).performClick();
		screen.pause().stop().restart().start().resume();
		control.findViewById(R.id.button_playorpause).performClick();
		await(control, () -> "DLNA : Playing".equals(status.getText().toString()));
		int position = renderer.getPosition();
		assertTrue("position " + position, position >= 15000);

		// next: the episode after the cast one
		control.findViewById(R.id.button_play_next).performClick();
		await(control, () -> control.mPlayData == control.mNextPlayData);
		assertEquals(4, control.mPlayData.getPlayOrder());
		assertEquals("River Town 4", control.mPlayData.getVideoTitle());

		// the screen closed, its poll of the renderer ends
		Thread poll = DlnaPlayer.getInstance().poller;
		screen.pause().stop().destroy();
		poll.join(5000);
		assertFalse(poll.isAlive());
	}

	@Test
	public void loggedInUserSeesAndClearsTheServerRecord() throws Exception {
		logIn(new Intent(app, LoginActivity.class), "demo@example.com", "demo123");
		PlayRecordActivity record = start(PlayRecordActivity.class,
				new Intent(app, PlayRecordActivity.class).putExtra("hail_from", "from_homepage"));
		ListView list = record.findViewById(R.id.playrecord_listview);
		await(record, () -> texts(list).containsAll(List.of("River Town 5", " Watched to 10:00")));

		record.findViewById(R.id.playrecord_right_layout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(record, () -> !texts(list).contains("River Town 5"));

		// the server has forgotten it too
		PlayRecordActivity again = start(PlayRecordActivity.class,
				new Intent(app, PlayRecordActivity.class).putExtra("hail_from", "from_homepage"));
		await(again, () -> again.findViewById(R.id.playrecord_no_data_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void pageLinkPlaysItsVideo() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("sohuvideo://vid=200107&sid=2001&title=River%20Town%207")).setClass(app, PlayActivity.class);
		PlayActivity play = start(PlayActivity.class, link);

		await(play, () -> video(play) != null && video(play).isPlaying());
		assertEquals(200107, play.mNewPlayData.getVid());
	}

	@Test
	public void playerWithNothingToPlayCloses() throws Exception {
		PlayActivity play = start(PlayActivity.class, new Intent(app, PlayActivity.class));

		assertTrue(play.isFinishing());
		assertEquals(app.getString(R.string.upload_video_play_err), ShadowToast.getTextOfLatestToast());
	}

	/** Logs in on the login page of intent as a user does: types, taps and the page closes. */
	public static void logIn(Intent intent, String passport, String password) throws Exception {
		// the time stamp service that the first screen starts signs the user-center requests
		Robolectric.buildService(TimeStampService.class).create().startCommand(0, 1);
		LoginActivity page = start(LoginActivity.class, intent);
		await(page, () -> !TimeStampService.getTimeStamp(page).isEmpty());
		((EditText) page.findViewById(R.id.edittext_user_name)).setText(passport);
		((EditText) page.findViewById(R.id.edittext_password)).setText(password);
		page.findViewById(R.id.button_login).performClick();
		await(page, page::isFinishing);
	}

	/** The player with an episode of River Town, as a push or the play record opens it. */
	static Intent playIntent(long vid, String title) {
		Application app = RuntimeEnvironment.getApplication();
		PlayData data = new PlayData("1000090001");
		data.setVid(vid);
		data.setSid(2001);
		data.setCid(2);
		data.setVideoTitle(title);
		return new Intent(app, PlayActivity.class).putExtra("playData", data);
	}

	/** The texts of the shown text views under view. */
	public static List<String> texts(View view) {
		return Screen.texts(view);
	}

	/** The video view on screen (the player puts a new one in for each video). */
	public static SohuVideoView video(Activity activity) {
		return find(activity.getWindow().getDecorView());
	}

	/** The visible video view under view, or null. */
	static SohuVideoView find(View view) {
		if (view instanceof SohuVideoView && view.getVisibility() == View.VISIBLE) {
			return (SohuVideoView) view;
		}
		SohuVideoView found = null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = find(((ViewGroup) view).getChildAt(i));
		}
		return found;
	}

	/**
	 * Runs the main looper (the activity's surfaces come up as on a device) until done, for at
	 * most 15 s.
	 */
	public static void await(Activity activity, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		boolean held;
		while (!(held = done.getAsBoolean()) && System.currentTimeMillis() < end) {
			if (activity != null) {
				VideoSurfaces.create(activity.getWindow().getDecorView());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue("timed out", held);
	}
}
