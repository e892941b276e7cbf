package com.sohu.ltevideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.ltevideo.update.KeyedObservable;
import com.sohu.ltevideo.update.UpdateApkTask;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.ltevideo.host.ShadowManagedDialogs;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app update: the check offers a newer version, the package is downloaded in the background
 * service with a notification, and installing it hands the package to the system installer.
 * The test plays the system's part: it starts the services the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowManagedDialogs.class)
public class UpdateTest {
	private static final File PACKAGE = new File("stubs/server/data/files/update.apk");

	private StubServer server;
	private Application app;
	private final Map<String, Service> running = new HashMap<String, Service>();
	private int startId;

	@Before
	public void setUp() {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		app = RuntimeEnvironment.getApplication();
		NativeGraphics.warmUp();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
		NetTools.checkNetState(app);
		// the phone has room for the package
		ShadowStatFs.registerStats(StoragePathHelper.getInstance(app).getUpdateDir(), 100000, 100000, 100000);
	}

	@After
	public void tearDown() {
		server.stop();
		// a new process: the screens of this one no longer listen for the download
		KeyedObservable.forKey("apk_download_finish").deleteObservers();
	}

	/** A newer version: downloaded on OK, then installed through the system's installer. */
	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		acceptOffer();
		awaitInstallOffer();
		assertArrayEquals(Files.readAllBytes(PACKAGE.toPath()), Files.readAllBytes(apk().toPath()));
		assertEquals("LTE Video v2.0 has been downloaded. Tap to install.", notice());
		install();
	}

	/** A package downloaded before is installed at once, without a new download. */
	@Test
	public void packageDownloadedBeforeIsInstalledAtOnce() throws Exception {
		downloadedBefore(Files.readAllBytes(PACKAGE.toPath()));
		acceptOffer();
		install();
		assertTrue(running.isEmpty());
	}

	/** A package that no longer parses is not offered: it is downloaded again. */
	@Test
	public void damagedPackageIsDownloadedAgain() throws Exception {
		downloadedBefore("not a package".getBytes());
		acceptOffer();
		awaitInstallOffer();
		assertArrayEquals(Files.readAllBytes(PACKAGE.toPath()), Files.readAllBytes(apk().toPath()));
		install();
	}

	/** The server gone during the download: the notification says so and nothing is offered. */
	@Test
	public void failedDownloadIsReported() throws Exception {
		acceptOffer(() -> server.stop());
		await(() -> "LTE Video v2.0 could not be downloaded.".equals(notice()));
		assertNull(message());
		assertEquals(UpdateApkTask.APK_DOWNLOAD_NOT_DONE, PreferenceManager.getDefaultSharedPreferences(app)
				.getString(UpdateApkTask.APK_DOWNLOAD_STATE, null));
	}

	/** The check in the personal centre offers version 2.0; the user answers OK. */
	private void acceptOffer(Runnable... beforeOk) throws Exception {
		server.offerUpdate("2.0");
		Activity center = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		click(center, app.getString(R.string.version_update));
		await(() -> "Version 2.0 is out.".equals(message()));
		for (Runnable step : beforeOk) {
			step.run();
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void awaitInstallOffer() throws Exception {
		String install = String.format(app.getString(R.string.install_update_apk_or_not), "V2.0");
		await(() -> install.equals(message()));
	}

	/** Answers OK to installing: the system's installer is opened on the package. */
	private void install() throws Exception {
		if (message() != null) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk()), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}

	/** A package of version 2.0 recorded as downloaded, with the given content. */
	private void downloadedBefore(byte[] content) throws Exception {
		Files.write(apk().toPath(), content);
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(UpdateApkTask.APK_VERSION, "2.0")
				.putString(UpdateApkTask.APK_DOWNLOAD_STATE, UpdateApkTask.APK_DOWNLOAD_DONE).commit();
	}

	private File apk() {
		return new File(StoragePathHelper.getInstance(app).getUpdateDir(), "update.apk");
	}

	private String notice() {
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification("down_apk", 1);
		return notification == null ? null : notification.tickerText.toString();
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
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
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Plays the system's part: creates and starts each service the app asked for. */
	private void runStartedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			ComponentName component = intent.getComponent() != null ? intent.getComponent()
					: new ComponentName(app, app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
			Service service = running.get(component.getClassName());
			if (service == null || shadowOf(service).isStoppedBySelf()) {
				service = Robolectric.buildService(Class.forName(component.getClassName())
						.asSubclass(Service.class), intent).create().get();
				running.put(component.getClassName(), service);
			}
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
		assertTrue("timed out", condition.call());
	}
}
