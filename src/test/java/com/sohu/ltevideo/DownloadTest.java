package com.sohu.ltevideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.play.PlayData;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.task.TaskState;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.download.DownloadHolder;
import com.sohu.ltevideo.download.DownloadManager;
import com.sohu.ltevideo.download.PlayClipsActivity;
import com.sohu.ltevideo.download3.DatabaseHelper;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.ltevideo.host.VideoSurfaces;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Offline downloads and local media: queueing an episode from the detail page, the download over
 * HTTP from the stub server into the chosen storage, the Downloads tab, offline play, the local
 * videos tab and the file browser. The test plays the phone: it mounts the card (with free space
 * when a test needs it), picks the network and runs the services the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private static final int MB = 1024 * 1024;

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private String dir;

	@Before
	public void setUp() {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		SohuApplication.appLaunchFlag = false; // a fresh start: no main screen
		SohuApplication.appRunning = false;
		runServices = true;
		SettingsSharedpreferenceTools.setSharedData(app, "no_prompt", true);
		SettingsSharedpreferenceTools.setSharedData(app, "isnewbie_v3.0.", 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		freeSpace(300);
		dir = StoragePathHelper.getInstance(app).getStoragePath(app);
	}

	@After
	public void tearDown() {
		// Downloads a test left queued would be picked up by the next test's app.
		for (VideoDownload left : queued()) {
			DownloadManager.getInstance().removeDownload(left.getKey());
		}
		idle();
		NetWorkBroadCastReceiver.currentNetStaus = -1;
		SohuApplication.appRunning = false;
		server.stop();
	}

	// ------------------------------------------------------------------ jobs

	/** Job 1: the detail page's download dialog queues the picked episode into the storage. */
	@Test
	public void episodeQueuedFromDetailPage() {
		onWifi();
		PreloadDialogs dialogs = openPreloadDialog();
		assertEquals("sdcard free: 300 MB", text(dialogs.dialog, R.id.dialog_preload_free_space));
		dialogs.pick("02");
		assertEquals("Download(1)", text(dialogs.dialog, R.id.dialog_preload_start_preload_btn));
		dialogs.dialog.findViewById(R.id.dialog_preload_start_preload_btn).performClick();

		VideoDownload row = waitForRow(200102);
		assertEquals("Added to downloads", ShadowToast.getTextOfLatestToast());
		assertEquals("River Town 2", row.getVdTitle());
		assertEquals(dir, row.getSaveDir());
		assertFalse(dialogs.dialog.isShowing());
	}

	/**
	 * Job 2: a queued episode without clip addresses gets them from the play detail, downloads
	 * the clip into its folder and its row finishes.
	 */
	@Test
	public void downloadRunsIntoStorageAndRowFinishes() throws Exception {
		VideoDownload queued = episode(200103, 3);
		VideoDownloadAccess.addOrUpdateVideoDownload(queued, null);
		DownloadManager.getInstance().addDownload(queued);

		VideoDownload row = waitFor("download finished", () -> finished(200103));
		assertEquals(TaskState.FINISHED.getCode(), row.getDowningState());
		assertEquals(clip().length, row.getDownloadedSize());
		File folder = new File(dir, ".200103");
		assertArrayEquals(clip(), Files.readAllBytes(new File(folder, ".clip").toPath()));
		assertTrue(new File(folder, ".200103.downloadinfo").isFile());
		assertTrue(queued().isEmpty());
	}

	/**
	 * Job 3: the Downloads tab lists the running download and the finished album; pause all,
	 * start all, then edit, select all and delete empty the table and the folder.
	 */
	@Test
	public void downloadsTabPausesStartsAndDeletes() throws Exception {
		onWifi();
		VideoDownloadAccess.addOrUpdateVideoDownload(finishedEpisode(200101, 1), null);
		VideoDownload running = episode(200102, 2);
		VideoDownloadAccess.addOrUpdateVideoDownload(running, null);
		runServices = false; // the download service is not let run yet
		DownloadManager.getInstance().addDownload(running);
		waitFor("row running", () -> state(200102) == TaskState.DOWNLOADING.getCode());

		Activity page = Robolectric.buildActivity(PreloadActivity.class).setup().get();
		waitFor("both rows", () -> texts(page).contains("River Town 2") && texts(page).contains("River Town"));
		assertEquals("Pause all", text(page, R.id.button_controlall));

		page.findViewById(R.id.control_layout).performClick();
		waitFor("paused", () -> state(200102) == TaskState.PAUSED.getCode());
		waitFor("start offered", () -> "Start all".equals(text(page, R.id.button_controlall)));

		runServices = true;
		page.findViewById(R.id.control_layout).performClick();
		waitFor("finished", () -> finished(200102));
		waitFor("album of two", () -> !texts(page).contains("River Town 2")
				&& "2".equals(text(page, R.id.preloading_album_count_text)));

		page.findViewById(R.id.preload_edit_layout).performClick();
		page.findViewById(R.id.preload_edit_select_all_button).performClick();
		assertEquals("Delete(1)", text(page, R.id.preload_edit_select_delete_button));
		page.findViewById(R.id.preload_edit_select_delete_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("table empty", () -> rows().isEmpty());
		waitFor("folder empty", () -> new File(dir).list().length == 0);
		waitFor("no downloads shown", () -> texts(page).contains("No downloads"));
	}

	/** Job 4: a downloaded movie plays offline from its clip file. */
	@Test
	public void downloadedMoviePlaysOffline() throws Exception {
		VideoDownload movie = finishedEpisode(100101, 1);
		movie.setCategoryId(1);
		movie.setSubjectId(1001);
		movie.setVdTitle("The Long Voyage");
		movie.setClips_Durations("5400.0");
		File clip = new File(dir, ".100101/.clip");
		clip.getParentFile().mkdirs();
		Files.write(clip.toPath(), clip());
		VideoDownloadAccess.addOrUpdateVideoDownload(movie, null);
		waitForRow(100101);
		List<DataSource> played = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(5400000, 10);
		});

		Activity page = Robolectric.buildActivity(PreloadActivity.class).setup().get();
		waitFor("movie listed", () -> texts(page).contains("The Long Voyage"));
		page.findViewById(R.id.play_pic).performClick();
		Intent next = waitFor("player started", () -> shadowOf(page).getNextStartedActivity());
		assertEquals(PlayClipsActivity.class.getName(), next.getComponent().getClassName());

		Activity player = Robolectric.buildActivity(PlayClipsActivity.class, next).setup().get();
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.surfaceview);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("The Long Voyage", text(player, R.id.textview_title));
		assertEquals("01:30:00", text(player, R.id.textview_duration));
		waitFor("position shown", () -> "00:05".equals(text(player, R.id.textview_currenttime)));
		assertEquals(DataSource.toDataSource(clip.getPath()), played.get(0));
	}

	/** Job 9: the local videos tab lists the folders with videos, opens one and plays a file. */
	@Test
	public void localVideosTabPlaysAFile() throws Exception {
		File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
		movies.mkdirs();
		Files.write(new File(movies, "holiday.mp4").toPath(), new byte[2048]);
		Files.write(new File(movies, "notes.txt").toPath(), new byte[10]);

		Activity page = Robolectric.buildActivity(PreloadActivity.class).setup().get();
		page.findViewById(R.id.local_layout).performClick();
		waitFor("folder listed", () -> texts(page).contains("Movies (1)"));
		row(page, 0).findViewById(R.id.preloading_item).performClick();
		waitFor("video listed", () -> texts(page).contains("holiday.mp4") && texts(page).contains("2.0K"));
		assertFalse(texts(page).contains("notes.txt"));

		row(page, 0).findViewById(R.id.preloading_item).performClick();
		Intent play = shadowOf(page).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(played(play).contains(new File(movies, "holiday.mp4").getPath()));
		VideoSurfaces.clip(new File(movies, "holiday.mp4").getPath(), 60 * 1000);
		PlayActivity player = PlayTest.start(PlayActivity.class, play);
		PlayTest.await(player, () -> PlayTest.video(player) != null && PlayTest.video(player).isPlaying());
		PlayTest.destroy(player);
	}

	/** Job 10: the file browser walks the card from its root, plays a video, back goes up. */
	@Test
	public void fileBrowserWalksAndPlays() throws Exception {
		File movies = new File(FileBrowserActivity.ROOT_PATH, "Movies");
		movies.mkdirs();
		Files.write(new File(movies, "holiday.mp4").toPath(), new byte[2048]);

		Activity browser = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
		idle();
		assertEquals(FileBrowserActivity.ROOT_PATH, text(browser, R.id.parent_path));
		click(browser, "Movies/");
		assertEquals(movies.getPath(), text(browser, R.id.parent_path));
		click(browser, "holiday.mp4");
		Intent play = shadowOf(browser).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(played(play).contains(new File(movies, "holiday.mp4").getPath()));

		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(FileBrowserActivity.ROOT_PATH, text(browser, R.id.parent_path));
		assertFalse(browser.isFinishing());
	}

	/**
	 * Job 15: on mobile data the dialog asks first; cancel queues nothing, "allow, don't remind"
	 * queues the episode and stores the choice.
	 */
	@Test
	public void mobileDataAsksBeforeDownloading() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the phone's mobile data
		idle();
		PreloadDialogs dialogs = openPreloadDialog();
		dialogs.pick("03");
		dialogs.dialog.findViewById(R.id.dialog_preload_start_preload_btn).performClick();
		idle();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.btn_to_cancel).performClick();
		idle();
		assertFalse(dialogs.dialog.isShowing());
		assertTrue(rows().isEmpty());

		dialogs = openPreloadDialog();
		dialogs.pick("03");
		dialogs.dialog.findViewById(R.id.dialog_preload_start_preload_btn).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_nolonger_alert).performClick();
		waitForRow(200103);
		assertTrue(SettingsSharedpreferenceTools.getSharedBooleanData(app, "g3g2", false));
		assertFalse(SettingsSharedpreferenceTools.getSharedBooleanData(app, "notify_me_in_g3g2", true));
	}

	/**
	 * Job 7: taking the card out while the main screen runs pauses the running download; the card
	 * back (on Wi-Fi), it finishes.
	 */
	@Test
	public void cardRemovedPausesDownloadUntilMounted() {
		onWifi();
		SohuApplication.appRunning = true;
		VideoDownload running = episode(200107, 7);
		VideoDownloadAccess.addOrUpdateVideoDownload(running, null);
		runServices = false;
		DownloadManager.getInstance().addDownload(running);
		waitFor("row running", () -> state(200107) == TaskState.DOWNLOADING.getCode());
		dropStartedServices(); // the card goes before the download service has run
		runServices = true;

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// sent without the card's file: uri, as the host registers the receiver's filter without
		// its data scheme
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED));
		waitFor("paused", () -> state(200107) == TaskState.PAUSED.getCode());
		assertFalse(DownloadManager.getInstance().isDownloading());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
		waitFor("finished", () -> finished(200107));
	}

	// ------------------------------------------------------------------ rules and error paths

	/**
	 * 100 MB or less free refuses a download; the next one queued still runs once there is room.
	 */
	@Test
	public void failedDownloadDoesNotStopTheQueue() throws Exception {
		freeSpace(50);
		VideoDownload first = episode(200104, 4);
		VideoDownloadAccess.addOrUpdateVideoDownload(first, null);
		DownloadManager.getInstance().addDownload(first);
		waitFor("first refused", () -> !DownloadManager.getInstance().isDownloading());
		assertEquals(0, new File(dir, ".200104/.clip").length());

		freeSpace(300);
		VideoDownload second = episode(200105, 5);
		VideoDownloadAccess.addOrUpdateVideoDownload(second, null);
		DownloadManager.getInstance().addDownload(second);
		waitFor("second finished", () -> finished(200105));
		assertEquals(0, rowOf(200104).getIsFinished());
	}

	/** A clip half there is resumed with a Range request, not appended twice. */
	@Test
	public void partlyDownloadedClipResumes() throws Exception {
		VideoDownload queued = episode(200106, 6);
		queued.setClips_DownloadUrls(server("/files/clip.mp4"));
		queued.setClips_DownloadSizes(String.valueOf(clip().length));
		queued.setClips_Durations("2700.0");
		File part = new File(dir, ".200106/.clip");
		part.getParentFile().mkdirs();
		Files.write(part.toPath(), Arrays.copyOf(clip(), 8));
		VideoDownloadAccess.addOrUpdateVideoDownload(queued, null);
		DownloadManager.getInstance().addDownload(queued);

		waitFor("download finished", () -> finished(200106));
		assertArrayEquals(clip(), Files.readAllBytes(part.toPath()));
	}

	/**
	 * An old version's finished download stored without a save path is still in the downloads
	 * once the app has started and moved the old download table.
	 */
	@Test
	public void oldDownloadWithoutSavePathKeptAfterUpgrade() {
		SQLiteDatabase old = new DatabaseHelper(app).getWritableDatabase();
		old.execSQL("insert into tbPreLoad (loadPlayId,loadPlayTitle,loadCurrentDuration,loadSumDuration,"
				+ "loadCurrentByte,loadSumByte,loadUrl,loadLocalPath,loadFinish,loading,newPostion) values "
				+ "(?,?,?,?,?,?,?,?,?,?,?)", new Object[] { 200101, "River Town 1", 2700, 2700, 1024, 1024,
						server("/files/clip.mp4"), "", 1, 3, 0 });
		old.close();
		app.onCreate(); // the app starts over the old version's database

		VideoDownload row = waitForRow(200101);
		assertEquals("River Town 1", row.getVdTitle());
		assertEquals(1, row.getIsFinished());
	}

	// ------------------------------------------------------------------ the phone's part

	/** Started services are run as Android would run them, unless a test holds them back. */
	static boolean runServices = true;
	private static final Map<String, Service> services = new HashMap<String, Service>();

	/** Idles the main looper and runs the services the app has started meanwhile. */
	static void idle() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while (runServices && (started = shadowOf(app).getNextStartedService()) != null) {
			ResolveInfo info = app.getPackageManager().resolveService(started, 0);
			String name = started.getComponent() != null ? started.getComponent().getClassName()
					: info != null ? info.serviceInfo.name : null;
			if (name == null) {
				continue;
			}
			String key = app.hashCode() + name;
			try {
				if (!services.containsKey(key)) {
					services.put(key, Robolectric.buildService(
							Class.forName(name).asSubclass(Service.class), started).create().get());
				}
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			services.get(key).onStartCommand(started, 0, 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Forgets the services started so far without running them (background rounds a test skips). */
	static void dropStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStartedService() != null) {
			// dropped
		}
	}

	static Service service(Class<? extends Service> type) {
		return services.get(RuntimeEnvironment.getApplication().hashCode() + type.getName());
	}

	/** Waits at most 15 s, idling the app, until answer gives a non-null, non-false value. */
	static <T> T waitFor(String what, java.util.function.Supplier<T> answer) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			T value = answer.get();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void onWifi() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	private static void freeSpace(int megabytes) {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024 * 1024,
				megabytes * (MB / 4096), megabytes * (MB / 4096));
	}

	// ------------------------------------------------------------------ helpers

	/** The detail page of River Town and its download dialog, as a user opens them. */
	private static final class PreloadDialogs {
		Dialog dialog;

		void pick(String episode) {
			AdapterView<?> grid = (AdapterView<?>) dialog.findViewById(R.id.detail_album_container_grid);
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (texts(grid.getChildAt(i)).contains(episode)) {
					grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
					return;
				}
			}
			throw new AssertionError("no episode " + episode);
		}
	}

	private PreloadDialogs openPreloadDialog() {
		NativeGraphics.warmUp();
		SearchVideo video = new SearchVideo();
		video.setSid("2001");
		video.setVid("200101");
		video.setCid(2);
		Activity detail = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("searchvideo", video)).setup().get();
		View area = detail.findViewById(R.id.video_detail_download_area);
		waitFor("album loaded", () -> area.hasOnClickListeners());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		area.performClick();
		PreloadDialogs dialogs = new PreloadDialogs();
		dialogs.dialog = waitFor("dialog", () -> ShadowDialog.getLatestDialog());
		waitFor("episodes", () -> texts(dialogs.dialog.getWindow().getDecorView()).contains("02"));
		return dialogs;
	}

	private String server(String path) {
		return "http://127.0.0.1:" + StubServer.DEFAULT_PORT + path;
	}

	private static byte[] clip() throws Exception {
		return Files.readAllBytes(new File("stubs/server/data/files/clip.mp4").toPath());
	}

	/** An episode of River Town queued as the detail page queues it: no clip addresses yet. */
	private VideoDownload episode(long vid, int order) {
		VideoDownload v = new VideoDownload();
		v.setPlayId(vid);
		v.setCategoryId(2);
		v.setSubjectId(2001);
		v.setSubjectTitle("River Town");
		v.setVdTitle("River Town " + order);
		v.setJi(order);
		v.setTimeLength(2700);
		v.setTotalCount(24);
		v.setDownloadUrl(server("/files/clip.mp4?vid=" + vid));
		v.setSaveDir(dir);
		v.setSaveFileName(String.valueOf(vid));
		v.setDownloadType(1);
		v.setDowningState(TaskState.WAITING.getCode());
		return v;
	}

	private VideoDownload finishedEpisode(long vid, int order) throws Exception {
		VideoDownload v = episode(vid, order);
		v.setIsFinished(1);
		v.setDowningState(TaskState.FINISHED.getCode());
		v.setTotalFileSize(clip().length);
		v.setDownloadedSize(clip().length);
		v.setClips_DownloadUrls(server("/files/clip.mp4"));
		v.setClips_DownloadSizes(String.valueOf(clip().length));
		v.setClips_Durations("2700.0");
		v.setClips_FileNames(".clip");
		return v;
	}

	/** The rows of t_videodownload. */
	static List<VideoDownload> rows() {
		AtomicReference<List<VideoDownload>> box = new AtomicReference<List<VideoDownload>>();
		VideoDownloadAccess.getCursorForAllVideoDownloads(
				(cursor, ok) -> box.set(VideoDownloadAccess.getVideoDownloadListByCursor(cursor)));
		return waitFor("t_videodownload", () -> box.get());
	}

	private static VideoDownload rowOf(long playId) {
		for (VideoDownload row : rows()) {
			if (row.getPlayId() == playId) {
				return row;
			}
		}
		return null;
	}

	private static VideoDownload waitForRow(long playId) {
		return waitFor("row " + playId, () -> rowOf(playId));
	}

	private static int state(long playId) {
		VideoDownload row = rowOf(playId);
		return row == null ? -2 : row.getDowningState();
	}

	private static VideoDownload finished(long playId) {
		VideoDownload row = rowOf(playId);
		return row != null && row.getIsFinished() == 1 ? row : null;
	}

	/** The downloads the download manager holds (it hands its list to a new observer). */
	private static List<VideoDownload> queued() {
		List<VideoDownload> list = new ArrayList<VideoDownload>();
		Observer observer = (o, data) -> list.addAll(((DownloadHolder) data).downloadList);
		DownloadManager.getInstance().addObserver(observer);
		DownloadManager.getInstance().deleteObserver(observer);
		return list;
	}

	private static View row(Activity page, int position) {
		return ((ViewGroup) page.findViewById(R.id.listview_proload)).getChildAt(position);
	}

	private static void click(Activity browser, String name) {
		AdapterView<?> list = (AdapterView<?>) browser.findViewById(R.id.file_browser_listView);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) {
				list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no entry " + name + " in " + texts(list));
	}

	private static String played(Intent play) {
		PlayData data = (PlayData) play.getSerializableExtra("playData");
		assertNotNull(data);
		return String.valueOf(data.getUrlmap().values());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The texts of the visible views under view, one a line. */
	static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
