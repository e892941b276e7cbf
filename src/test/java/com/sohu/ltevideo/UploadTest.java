package com.sohu.ltevideo;

import static com.sohu.ltevideo.DownloadTest.idle;
import static com.sohu.ltevideo.DownloadTest.text;
import static com.sohu.ltevideo.DownloadTest.texts;
import static com.sohu.ltevideo.DownloadTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.EditText;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.common.util.UploadHelper2;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.service.SohuVideoService;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * "My uploads" with the stub server's video space, starting an upload from the info screen, the
 * auto-upload of a newly shot video. The user is Demo (demo@example.com), logged in as the login
 * screen leaves it: the current user and its row in the user table.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private File video;

	/** Demo, as the login screen leaves the user. */
	static SohuUser demo() {
		SohuUser user = new SohuUser();
		user.setId("501");
		user.setPassport("demo@example.com");
		user.setNickName("Demo");
		user.setProvider(SohuUser.SOHU_PROVIDER);
		user.setState(SohuUser.LOGIN_SUCCESS);
		return user;
	}

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		SohuApplication.appLaunchFlag = false; // a fresh start: no main screen
		SohuApplication.appRunning = false;
		DownloadTest.runServices = true;
		SettingsSharedpreferenceTools.setSharedData(app, "no_prompt", true);
		SettingsSharedpreferenceTools.setSharedData(app, "isnewbie_v3.0.", 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SohuUser user = demo();
		UserConstants.getInstance().setUser(user);
		SohuUserAccess.addOrUpdate(user, null);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		video = new File(camera, "lake.mp4");
		Files.write(video.toPath(), new byte[600 * 1024]); // two parts of 512 KB
		// the push and subscription rounds the app starts are not run here
		DownloadTest.dropStartedServices();
	}

	/** Wi-Fi, without the push and subscription rounds the phone starts on it. */
	private static void onWifi() {
		DownloadTest.runServices = false;
		DownloadTest.onWifi();
		DownloadTest.dropStartedServices();
		DownloadTest.runServices = true;
	}

	@After
	public void tearDown() {
		UserConstants.getInstance().setUser(null);
		NetWorkBroadCastReceiver.currentNetStaus = -1;
		server.stop();
	}

	// ------------------------------------------------------------------ jobs

	/** Job 11: "My uploads" lists the video space; a checked video is deleted on the server. */
	@Test
	public void videoSpaceListsAndDeletes() {
		Activity page = Robolectric.buildActivity(UploadActivity.class).setup().get();
		waitFor("video space", () -> texts(page).contains("My trip"));
		assertTrue(texts(page).contains("2013-04-20 10:00:00"));

		page.findViewById(R.id.upload_edit_button).performClick();
		idle();
		ViewGroup list = (ViewGroup) page.findViewById(R.id.upload_listview);
		list.getChildAt(1).findViewById(R.id.upload_item_check).performClick();
		assertEquals("Delete(1)", text(page, R.id.upload_delete_button));
		page.findViewById(R.id.upload_delete_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("deleted", () -> !texts(page).contains("My trip"));

		Activity again = Robolectric.buildActivity(UploadActivity.class).setup().get();
		waitFor("empty space", () -> again.findViewById(R.id.upload_nodata_layout).isShown());
		assertFalse(texts(again).contains("My trip"));
	}

	/** Job 12: the info screen's release uploads the file in parts; it joins the video space. */
	@Test
	public void releasedVideoIsUploadedIntoVideoSpace() {
		onWifi();
		Activity info = Robolectric.buildActivity(NewUploadInfoActivity.class, uploadIntent()).setup().get();
		waitFor("categories", () -> texts(info).contains("Other")); // the upload's own category
		((EditText) info.findViewById(R.id.upload_info_content)).setText("Lake at dawn");
		info.findViewById(R.id.upload_info_release).performClick();
		assertTrue(info.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

		Activity page = Robolectric.buildActivity(UploadActivity.class).setup().get();
		waitFor("uploaded into the space", () -> texts(page).contains("Lake at dawn"));
		assertTrue(texts(page).contains("My trip"));
	}

	/**
	 * With auto-upload on, a newly shot video starts the auto-upload round of the service; the
	 * server switch says no (as in the catalog), so nothing is sent and the service stops.
	 */
	@Test
	public void newShotVideoRunsAutoUploadRound() {
		Activity page = autoUploadRound();
		waitFor("video space", () -> texts(page).contains("My trip"));
		ListView list = (ListView) page.findViewById(R.id.upload_listview);
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	/** Job 13: with the server's switch on, the round uploads a newly shot video into the space. */
	@Test
	public void newShotVideoIsAutoUploaded() {
		server.setSwitch("uploads", "autoUpload", 1);
		Activity page = autoUploadRound();
		waitFor("uploaded into the space", () -> texts(page).contains("DemoUpload"));
	}

	/**
	 * Auto-upload on (any network), a video shot on Wi-Fi: the service's round runs to its end;
	 * then the upload page as the user opens it.
	 */
	private Activity autoUploadRound() {
		onWifi();
		SettingsSharedpreferenceTools.setSharedData(app, "open_auto_upload", true);
		SettingsSharedpreferenceTools.setSharedData(app, "only_charge_auto_upload", false);
		app.sendBroadcast(new Intent("com.sohu.ltevideo.new.shoot.video").putParcelableArrayListExtra("videos", shot()));

		SohuVideoService service = (SohuVideoService) waitFor("auto-upload service",
				() -> DownloadTest.service(SohuVideoService.class));
		waitFor("round ended", () -> shadowOf(service).isStoppedBySelf());
		return Robolectric.buildActivity(UploadActivity.class).setup().get();
	}

	// ------------------------------------------------------------------ rules and error paths

	/** Auto-upload is off until the user turns it on: a new video starts nothing. */
	@Test
	public void autoUploadOffStartsNothing() {
		onWifi();
		app.sendBroadcast(new Intent("com.sohu.ltevideo.new.shoot.video").putParcelableArrayListExtra("videos", shot()));
		idle();
		assertNull(DownloadTest.service(SohuVideoService.class));
	}

	/** On mobile data the release asks first; cancel keeps the screen, "allow" uploads. */
	@Test
	public void uploadOnMobileDataAsksFirst() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // mobile data
		Activity info = Robolectric.buildActivity(NewUploadInfoActivity.class, uploadIntent()).setup().get();
		waitFor("categories", () -> texts(info).contains("Other"));
		info.findViewById(R.id.upload_info_release).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.btn_to_cancel).performClick();
		idle();
		assertFalse(info.isFinishing());

		info.findViewById(R.id.upload_info_release).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_next_alert).performClick();
		idle();
		assertTrue(info.isFinishing());
		assertTrue(SettingsSharedpreferenceTools.getSharedBooleanData(app, "g3g2", false));
	}

	// ------------------------------------------------------------------ helpers

	/** The video the camera just shot, as the media store describes it. */
	private ArrayList<LocalVideoInfo> shot() {
		LocalVideoInfo info = new LocalVideoInfo();
		info.id = 7;
		info.title = "lake";
		info.filePath = video.getPath();
		info.duration = "20000";
		info.shootDate = System.currentTimeMillis();
		ArrayList<LocalVideoInfo> list = new ArrayList<LocalVideoInfo>();
		list.add(info);
		return list;
	}

	/** The info screen for the shot video, as the local video picker opens it. */
	private Intent uploadIntent() {
		return new Intent(app, NewUploadInfoActivity.class).putExtra("videoinfo",
				UploadHelper2.toVideoUploadEntities(shot(), false, "", "", "demo@example.com").get(0));
	}
}
