package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sohu.app.AppContext;
import com.sohu.app.mobile.utils.PushTimeRangeUtil;
import com.sohu.app.mobile.utils.SettingsOfPlayUtil;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.floatwindow.FloatWindowService;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.ltevideo.host.ShadowManagedDialogs;
import com.sohu.stubserver.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The settings page (its switches, the push time window, the float window it starts) and the
 * pages of the personal centre beside it: the copyright page and the update check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowManagedDialogs.class)
public class SettingsTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		app = RuntimeEnvironment.getApplication();
		NativeGraphics.warmUp();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The copyright row of the personal centre opens the copyright page with the app's version. */
	@Test
	public void copyrightPageShowsTheVersion() throws Exception {
		Activity center = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		click(center, app.getString(R.string.copyright));
		Activity copyright = Robolectric.buildActivity(CopyrightActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("LTE Video for Android 1.0",
				((TextView) copyright.findViewById(R.id.copyright_textView2)).getText().toString());
	}

	/** Checking for updates by hand: the server has nothing newer, which the dialog says. */
	@Test
	public void updateCheckFindsTheLatestVersion() throws Exception {
		Activity center = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		click(center, app.getString(R.string.version_update));
		await(() -> app.getString(R.string.check_update_not_need).equals(message()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/** Each switch stores its setting and tells the app; the page opened again shows them so. */
	@Test
	public void switchesStoreTheirSettings() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.item_open_3g2g_checkBox).performClick();
		settings.findViewById(R.id.switch_button_jump_head_and_tail).performClick();
		settings.findViewById(R.id.checkBox_push).performClick();

		assertTrue(SettingsSharedpreferenceTools.getSharedBooleanData(app, "g3g2"));
		List<String> sent = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			sent.add(intent.getAction());
		}
		assertTrue(sent.contains("com.sohu.ltevideo.action.change.3g2g.download"));
		assertTrue(sent.contains("com.sohu.ltevideo.action.change.3g2g.upload"));
		assertTrue(SettingsOfPlayUtil.isJumpVideoHeadAndTail(app) && SettingsOfPlayUtil.isJumpVideoHead(app));
		assertFalse(ConfigurationSharedPreferences.getOpenPushService(app));
		// without push there is no push time to choose
		assertFalse(settings.findViewById(R.id.settings_push_limit_layout).isEnabled());

		Activity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(checked(again, R.id.item_open_3g2g_checkBox));
		assertTrue(checked(again, R.id.switch_button_jump_head_and_tail));
		assertFalse(checked(again, R.id.checkBox_push));
	}

	/** A push window that ends before it starts runs past midnight: stored so, shown as next day. */
	@Test
	public void pushWindowAcrossMidnight() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		TextView range = (TextView) settings.findViewById(R.id.push_limit_range_text);
		assertEquals("08:00-22:00", range.getText().toString());

		settings.findViewById(R.id.settings_push_limit_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TimePicker) dialog.findViewById(R.id.timePicker_begin)).setHour(22);
		TimePicker end = (TimePicker) dialog.findViewById(R.id.timePicker_end);
		end.setHour(7);
		end.setMinute(30);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("22:00-07:30", PushTimeRangeUtil.getPushLimitRange(app));
		assertEquals("22:00-07:30" + app.getString(R.string.settings_push_tomorrow), range.getText().toString());
	}

	/** A push window of 08:00-08:30 ends the same day: shown without the next-day suffix, also opened again. */
	@Test
	public void sameDayPushWindowShowsNoNextDay() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.settings_push_limit_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker end = (TimePicker) dialog.findViewById(R.id.timePicker_end);
		end.setHour(8);
		end.setMinute(30);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("08:00-08:30", ((TextView) settings.findViewById(R.id.push_limit_range_text)).getText().toString());
		Activity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("08:00-08:30", ((TextView) again.findViewById(R.id.push_limit_range_text)).getText().toString());
	}

	/** The float-window switch puts the app's logo over the home screen; switched off, it goes. */
	@Test
	public void floatWindowLogoOverTheHomeScreen() throws Exception {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.launcher";
		launcher.activityInfo.name = "com.example.launcher.Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
		ActivityManager tasks = app.getSystemService(ActivityManager.class);
		shadowOf(tasks).setTasks(topTask(new ComponentName(app, SettingsActivity.class)));

		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.checkBox_float_window).performClick();
		assertTrue(SettingsSharedpreferenceTools.getSharedBooleanData(app, "open_float_window"));
		Intent show = shadowOf(app).getNextStartedService();
		assertEquals("com.sohu.ltevideo.service.floatwindow.show", show.getAction());
		FloatWindowService service = Robolectric.buildService(FloatWindowService.class, show).create().get();
		service.onStartCommand(show, 0, 1);
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
		assertTrue(overlays(windows).isEmpty());

		// the user goes home; the service looks at the top task each second
		Thread.sleep(1500);
		shadowOf(tasks).setTasks(topTask(new ComponentName("com.example.launcher", "com.example.launcher.Home")));
		await(() -> overlays(windows).size() == 1);
		assertEquals(1, overlays(windows).size());

		settings.findViewById(R.id.checkBox_float_window).performClick();
		Intent stop = shadowOf(app).getNextStartedService();
		assertEquals("com.sohu.ltevideo.service.floatwindow.stop", stop.getAction());
		service.onStartCommand(stop, 0, 2);
		assertTrue(overlays(windows).isEmpty());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/** After browsing, Clear cache leaves no cached data or pictures: the next visit asks the server. */
	@Test
	public void clearCacheEmptiesTheCaches() throws Exception {
		HomePageActivity page = (HomePageActivity) Screen.page(Screen.startShell());
		Path cache = AppContext.getInstance().getContext().getCacheDir().toPath();
		// the home page has finished loading: its own reload (the sixth ask for videos, after the
		// banner and four columns) has had an answer for each of its topics, and the rows show
		// their pictures
		Screen.await(() -> server.logCount("/v4/home/topic/videos.json") > 5
				&& page.provider.pendingCount == 0 && picturesShown(page.mListView));

		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		click(settings, app.getString(R.string.settings_clear_cache_title));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> app.getString(R.string.settings_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of(), files(cache));

		// nothing cached is left to show without the server
		server.stop();
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		Screen.await(() -> home.networkErrorLayout.getVisibility() == View.VISIBLE);
	}

	/** Whether each row picture shown under view has come. */
	private static boolean picturesShown(View view) {
		if (view.getId() == R.id.topic_thumb_imageview && view.isShown()) {
			return ((ImageView) view).getDrawable() != null;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (!picturesShown(((ViewGroup) view).getChildAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	/** The files under dir, none when it does not exist. */
	private static List<Path> files(Path dir) {
		try (Stream<Path> files = Files.walk(dir)) {
			return files.filter(Files::isRegularFile).collect(Collectors.toList());
		} catch (IOException | UncheckedIOException e) {
			return List.of();
		}
	}

	private static List<ActivityManager.RunningTaskInfo> topTask(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		tasks.add(task);
		return tasks;
	}

	/** The views put over other apps (the float window's logo or player). */
	private static List<View> overlays(ShadowWindowManagerImpl windows) {
		List<View> overlays = new ArrayList<View>();
		for (View view : windows.getViews()) {
			int type = ((WindowManager.LayoutParams) view.getLayoutParams()).type;
			if (type == WindowManager.LayoutParams.TYPE_PHONE || type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
				overlays.add(view);
			}
		}
		return overlays;
	}

	private static boolean checked(Activity activity, int id) {
		return ((Checkable) activity.findViewById(id)).isChecked();
	}

	private static String message() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Taps the row that shows the text, as a user does. */
	private static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
				&& view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lets the main looper and the background threads run until the condition holds, at most 10 s. */
	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (!condition.call() && System.currentTimeMillis() < end);
	}
}
