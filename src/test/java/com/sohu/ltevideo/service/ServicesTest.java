package com.sohu.ltevideo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.app.mobile.utils.PushTimeRangeUtil;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.task.TaskState;
import com.sohu.common.task2.TaskEvent;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.TimeStampService;
import com.sohu.app.entity.Video;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.ltevideo.ChannelSelectActivity;
import com.sohu.ltevideo.FirstNavigationActivityGroup;
import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuAppWidgetProvider;
import com.sohu.ltevideo.SohuApplication;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The background jobs: boot and push-on receiver, the push and subscription chains of
 * SohuVideoService ending in notifications, the notification tap router, the home-screen widget
 * with its channel picker, and the network and SD-card receivers driving the download tasks
 * through the service's task control. The test plays the system's part: it delivers broadcasts,
 * starts the services the app asks for and fires its alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private StubServer server;
	private Application app;
	private NotificationManager notifications;
	private final Map<String, Service> running = new HashMap<String, Service>();
	private int startId;
	private static final String PUSH = "com.sohu.ltevideo.service.push.service";
	private static final String SUBSCRIBE = "com.sohu.ltevideo.service.subscribe.service";

	@Before
	public void setUp() {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		app = RuntimeEnvironment.getApplication();
		notifications = app.getSystemService(NotificationManager.class);
		// a new process: nobody signed in; the newbie guide was finished before
		UserConstants.getInstance().setUser(null);
		SettingsSharedpreferenceTools.setSharedData(app, "isnewbie_v3.0.", 0);
		network(ConnectivityManager.TYPE_WIFI);
		// finishing the guide switches push on at once (only the first time in this process)
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app).clearStartedServices();
	}

	@After
	public void tearDown() {
		server.stop();
		SohuApplication.appLaunchFlag = false;
		SohuApplication.appRunning = false;
	}

	/** Boot starts push; the server's push is notified once, the next round finds nothing newer. */
	@Test
	public void bootStartsPushThatNotifiesTheServersPushOnce() throws Exception {
		PushTimeRangeUtil.savePushLimitRange(app, window(-60, 60));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		awaitNotifications(1);
		assertEquals("New episodes of River Town", pushes().get(0).tickerText.toString());

		fireAlarm(PUSH, 60);
		assertEquals(1, pushes().size());
	}

	/** Outside the window nothing is fetched; a window from evening to morning holds the night. */
	@Test
	public void pushWindowMayCrossMidnight() throws Exception {
		PushTimeRangeUtil.savePushLimitRange(app, window(5, 10));
		app.sendBroadcast(new Intent("com.sohu.ltevideo.service.push.on"));
		fireAlarm(PUSH, 60);
		assertTrue(pushes().isEmpty());

		// e.g. 22:00-21:55 when it is 21:50: it starts after the end, so it runs past midnight
		PushTimeRangeUtil.savePushLimitRange(app, window(10, 5));
		fireAlarm(PUSH, 60);
		assertEquals(1, pushes().size());
	}

	/** Push and subscription start only after the newbie guide and while push is on. */
	@Test
	public void bootStartsNothingBeforeTheGuideOrWithPushOff() {
		app.getSharedPreferences("settings", 0).edit().remove("isnewbie_v3.0.").commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		SettingsSharedpreferenceTools.setSharedData(app, "isnewbie_v3.0.", 0);
		shadowOf(app).clearStartedServices();
		ConfigurationSharedPreferences.setOpenPushService(app, false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** The signed-in user's subscription got new episodes: one notification names the album, once. */
	@Test
	public void subscriptionUpdatesNotifyTheSignedInUser() throws Exception {
		PushTimeRangeUtil.savePushLimitRange(app, window(-60, 60));
		signIn("demo@example.com", "demo123");
		startService(SUBSCRIBE);
		awaitNotifications(1);
		Notification notification = shadowOf(notifications).getNotification("SubscribeNotification", 2);
		assertTrue(notification.tickerText.toString().contains("River Town"));
		assertEquals("com.sohu.ltevideo.receiver.subscribe.broadcast.action",
				shadowOf(notification.contentIntent).getSavedIntent().getAction());

		notifications.cancel("SubscribeNotification", 2); // the user clears it
		fireAlarm(SUBSCRIBE, 60);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	/** Without a user nothing is asked, no notification; the check is scheduled again. */
	@Test
	public void noUserNoSubscriptionCheck() throws Exception {
		PushTimeRangeUtil.savePushLimitRange(app, window(-60, 60));
		startService(SUBSCRIBE);
		awaitAlarm(SUBSCRIBE);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	/** Tapping the push while the app runs brings its shell forward, which opens the pushed album. */
	@Test
	public void tappingThePushOpensItsAlbum() throws Exception {
		PushTimeRangeUtil.savePushLimitRange(app, window(-60, 60));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		awaitNotifications(1);
		SettingsSharedpreferenceTools.setSharedData(app, "no_prompt", true);
		NativeGraphics.warmUp();
		Robolectric.buildActivity(FirstNavigationActivityGroup.class).setup();
		Intent transfer = new Intent("com.sohu.ltevideo.transfer.push");
		await(() -> shadowOf(app).hasReceiverForIntent(transfer));
		shadowOf(app).clearNextStartedActivities();

		pushes().get(0).contentIntent.send();
		Intent[] detail = new Intent[1];
		await(() -> (detail[0] = shadowOf(app).getNextStartedActivity()) != null
				&& detail[0].getComponent().getClassName().equals(VideoDetailActivity.class.getName()));
		assertEquals("River Town", ((Video) detail[0].getSerializableExtra("video")).getSubjectTitle());
	}

	/** The widget shows the film channel's videos; the picker switches it to TV series, even after a slip. */
	@Test
	public void widgetShowsAChannelAndFollowsTheChosenOne() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(SohuAppWidgetProvider.class, R.layout.appwidget);
		await(() -> titles(widgets.getViewFor(id)).size() == 3);
		assertTrue(titles(widgets.getViewFor(id)).containsAll(
				Arrays.asList("The Long Voyage", "Night Train", "Summer Rain")));

		widgets.getViewFor(id).findViewById(R.id.widget_channel).performClick();
		ChannelSelectActivity picker = Robolectric.buildActivity(ChannelSelectActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		await(() -> list.getCount() > 0);
		int series = 0;
		while (!"TV series".equals(list.getItemAtPosition(series))) {
			series++;
		}
		// a slip on Movies first: TV series, tapped while Movies still loads, is the one followed
		assertEquals("Movies", list.getItemAtPosition(0));
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, series, series);
		assertTrue(picker.isFinishing());
		await(() -> titles(widgets.getViewFor(id)).contains("River Town"));
		assertEquals(Arrays.asList("River Town", "Harbor Lights"), titles(widgets.getViewFor(id)));

		// tapping an item opens its page
		widgets.getViewFor(id).findViewById(R.id.video_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("River Town", ((SearchVideo) detail.getSerializableExtra("searchvideo")).getTv_name());
	}

	/** Mobile data without the 2G/3G permission stops the downloads; Wi-Fi resumes them. */
	@Test
	public void networkChangeStopsAndResumesDownloads() throws Exception {
		List<TaskState> states = watchDownload();
		network(ConnectivityManager.TYPE_MOBILE);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// not before the app was launched
		assertNull(shadowOf(app).getNextStartedService());

		SohuApplication.appLaunchFlag = true;
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		awaitState(states, TaskState.PAUSED);

		network(ConnectivityManager.TYPE_WIFI);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		awaitState(states, TaskState.FINISHED);
	}

	/** Removing the SD card stops the downloads; mounting it again on Wi-Fi resumes them. */
	@Test
	public void sdCardRemovalStopsAndMountResumesDownloads() throws Exception {
		List<TaskState> states = watchDownload();
		SohuApplication.appRunning = true;
		// (the system adds the card's file: address; Robolectric keeps the filter's actions only)
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT));
		awaitState(states, TaskState.PAUSED);

		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
		awaitState(states, TaskState.FINISHED);
	}

	/** The titles of the widget's visible items. */
	private static List<String> titles(View widget) {
		List<String> titles = new ArrayList<String>();
		int[] items = { R.id.video_1, R.id.video_2, R.id.video_3, R.id.video_4 };
		int[] texts = { R.id.tv_video_title_1, R.id.tv_video_title_2, R.id.tv_video_title_3, R.id.tv_video_title_4 };
		for (int i = 0; i < items.length; i++) {
			if (widget.findViewById(items[i]).getVisibility() == View.VISIBLE) {
				titles.add(((TextView) widget.findViewById(texts[i])).getText().toString());
			}
		}
		return titles;
	}

	private List<Notification> pushes() {
		List<Notification> pushes = new ArrayList<Notification>();
		for (Notification n : shadowOf(notifications).getAllNotifications()) {
			if (shadowOf(n.contentIntent).getSavedIntent().getAction().endsWith("push.broadcast.action")) {
				pushes.add(n);
			}
		}
		return pushes;
	}

	/** "HH:mm-HH:mm" from now plus the given minutes. */
	private static String window(int fromMinutes, int toMinutes) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		return format.format(new Date(now + fromMinutes * 60000L)) + "-"
				+ format.format(new Date(now + toMinutes * 60000L));
	}

	/** Signs in on the login screen, with the timestamp that the app's start fetches. */
	private void signIn(String passport, String password) throws Exception {
		app.startService(new Intent(app, TimeStampService.class));
		await(() -> !"".equals(TimeStampService.getTimeStamp(app)));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edittext_user_name)).setText(passport);
		((EditText) login.findViewById(R.id.edittext_password)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		await(() -> UserConstants.getInstance().getUser() != null);
		assertNotNull(UserConstants.getInstance().getUser());
	}

	private void startService(String action) {
		app.startService(new Intent(action).setPackage(app.getPackageName())
				.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice"));
	}

	/** A download task in the preload queue, waiting to run; returns the states it goes through. */
	private List<TaskState> watchDownload() {
		File dir = new File(app.getFilesDir(), "preload");
		dir.mkdirs();
		ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
		DownloadTaskInfo info = new DownloadTaskInfo(DownloadTaskInfo.TAG_FOR_OTHER);
		info.setDownloadUrl("http://127.0.0.1:" + server.port() + "/files/clip.mp4");
		info.setSaveDir(dir.getPath());
		info.setSaveFileName("clip.mp4");
		info.setVdTitle("clip");
		final List<TaskState> states = Collections.synchronizedList(new ArrayList<TaskState>());
		TaskManager manager = TaskManager.getInstance("preload");
		manager.clearTasks();
		manager.addObserver((observable, data) -> {
			TaskEvent event = (TaskEvent) data;
			if (event.task != null) {
				states.add(event.task.getTaskState());
			}
		});
		manager.addTask(info, null);
		return states;
	}

	private void awaitState(List<TaskState> states, TaskState state) throws Exception {
		await(() -> !states.isEmpty() && states.get(states.size() - 1) == state);
		assertEquals(state, states.get(states.size() - 1));
	}

	/** The network as the app's network receiver sees it on each change. */
	private void network(int type) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
						type == ConnectivityManager.TYPE_MOBILE ? TelephonyManager.NETWORK_TYPE_UMTS : 0, true,
						NetworkInfo.State.CONNECTED));
		NetTools.checkNetState(app);
	}

	private void awaitNotifications(int count) throws Exception {
		await(() -> shadowOf(notifications).getAllNotifications().size() >= count);
		assertEquals(count, shadowOf(notifications).getAllNotifications().size());
	}

	/** Waits for the chains to end and returns the alarm that restarts the action's chain. */
	private ShadowAlarmManager.ScheduledAlarm awaitAlarm(String action) throws Exception {
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm[] found = new ShadowAlarmManager.ScheduledAlarm[1];
		await(() -> {
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
					found[0] = alarm;
				}
			}
			return found[0] != null && stopped();
		});
		assertTrue(stopped());
		assertNotNull(found[0]);
		return found[0];
	}

	/** Checks that the action's next round is due in the given minutes, and fires it. */
	private void fireAlarm(String action, int minutes) throws Exception {
		ShadowAlarmManager.ScheduledAlarm alarm = awaitAlarm(action);
		assertEquals(minutes, (alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 60000.0, 1);
		alarm.operation.send();
		await(() -> stopped());
	}

	private boolean stopped() {
		Service service = running.get(SohuVideoService.class.getName());
		return service != null && shadowOf(service).isStoppedBySelf();
	}

	/** Plays the system's part: creates and starts each service the app asked for. */
	private void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			ComponentName component = intent.getComponent() != null ? intent.getComponent()
					: new ComponentName(app, app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
			Service service = running.get(component.getClassName());
			if (service == null || shadowOf(service).isStoppedBySelf()) {
				try {
					service = Robolectric.buildService(Class.forName(component.getClassName())
							.asSubclass(Service.class), intent).create().get();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
				running.put(component.getClassName(), service);
			}
			// the system delivers a copy, as a PendingIntent's intent must stay as it was
			service.onStartCommand(new Intent(intent), 0, ++startId);
		}
	}

	/** Lets the main looper, the started services and the background threads run, at most 10 s. */
	private void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			runStartedServices();
			Thread.sleep(20);
		} while (!condition.call() && System.currentTimeMillis() < end);
	}
}
