/*
 * Robolectric tests of what the full-screen player does besides playing: the cast button's prompts
 * and the play records sent to the stub log host. PlayTest.startBackEnd gives each test a server,
 * and tearDown stops it. Tests change network state through the shadow ConnectivityManager and set
 * static flags on SohuVideoController and SohuApplication. Waits go through PlayTest.await, and
 * video() finds the player that is playing.
 */
package com.sohu.ltevideo;

import static com.sohu.ltevideo.PlayTest.await;
import static com.sohu.ltevideo.PlayTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sohu.app.AppContext;
import com.sohu.app.constants.UIConstants;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.screenshare.protocol.dlna.SohuVideoController;
import com.sohu.stubserver.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What the full-screen player tells besides the video: the cast button's prompts and the play
 * records that reach the log host (and the QA overlay), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLogAndCastTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The returned stub server is the one whose log counts the tests check.
		server = PlayTest.startBackEnd();
	}

	@After
	public void tearDown() throws Exception {
		PlayTest.stopBackEnd(server);
		// rendererOn is static, so it is reset to true for the next test after the no-renderer
		// case turned it off.
		SohuVideoController.rendererOn = true;
	}

	@Test
	public void castAsksForWiFiAndForLoginOnAPaidVideo() throws Exception {
		// Sets the stub's fee flag, so the second tap, on Wi-Fi, ends at the login prompt.
		server.setFee(2001, true);
		// On mobile LTE the first tap stops at the Wi-Fi prompt.
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		PlayActivity play = PlayTest.start(PlayActivity.class, PlayTest.playIntent(200103, "River Town 3"));
		// The controls and their cast button are used only once the video is playing.
		await(play, () -> video(play) != null && video(play).isPlaying());
		View cast = play.mPhonePlayer.getMediaController().getContentView().findViewById(R.id.layout_dlna);

		cast.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.dlna_wifi), ShadowToast.getTextOfLatestToast());

		// Wi-Fi passes the first check, so the tap reaches the fee check.
		network(ConnectivityManager.TYPE_WIFI, 0);
		cast.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.vip_login_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void castingHelpWithNoRendererFoundOpensTheServersHelpPage() throws Exception {
		SohuVideoController.rendererOn = false; // no renderer on the Wi-Fi
		SohuApplication.appLaunchFlag = false; // a start that asks for the server's switches
		Intent intent = Screen.tapHomeVideo("Harbor Lights");
		// The home page UI broadcast shows that the start that loads the server's switches has
		// run.
		await(null, () -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(sent -> UIConstants.ACTION_UPDATE_HOME_PAGE_UI.equals(sent.getAction())));
		VideoDetailActivity detail = PlayTest.start(VideoDetailActivity.class, intent);
		await(detail, () -> video(detail) != null && video(detail).isPlaying());
		detail.findViewById(R.id.video_detail_fullscreen_imageview).performClick();
		Screen.tap(video(detail)); // shows the controls

		// In full screen the controls sit in a popup window, so the cast button is found through
		// the latest popup.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_dlna).performClick();
		// the search finds none: the retry dialog with its help button
		await(detail, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& app.getString(R.string.aboutDesc).equals(((AlertDialog) ShadowDialog.getLatestDialog())
						.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Idling runs what the help click posted, including starting the help page.
		shadowOf(Looper.getMainLooper()).idle();

		Intent page = shadowOf(detail).getNextStartedActivity();
		assertEquals(IndividualH5Activity.class.getName(), page.getComponent().getClassName());
		IndividualH5Activity h5 = PlayTest.start(IndividualH5Activity.class, page);
		// The help page is the stub's topic page with a query string appended.
		assertTrue(shadowOf(h5.webView).getLastLoadedUrl().startsWith("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/files/topic.html?"));
	}

	@Test
	public void playSendsOneViewAndAQualityRecordAtStop() throws Exception {
		// the QA build's overlay switch (its settings row is shown in that build only), in the
		// settings the app reads: those of AppContext, the first application of this JVM
		SettingsSharedpreferenceTools.setSharedData(AppContext.getInstance().getContext(), "log_dialog_switcher", true);
		PlayActivity play = PlayTest.start(PlayActivity.class, PlayTest.playIntent(200103, "River Town 3"));
		await(play, () -> video(play) != null && video(play).isPlaying());
		// Exactly one view record while the video plays.
		await(play, () -> server.logCount("/mobile/vv?msg=playCount") == 1);
		// Advances the looper clock by 30 s of playing time before the stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

		play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(play.isFinishing());
		// Destroying the activity lets the stop's records be sent, which the next line waits for.
		PlayTest.destroy(play);
		await(null, () -> server.logCount("/mobile/quality?code=7") == 1);
		// Still one view record after the stop: stopping adds none.
		assertEquals(1, server.logCount("/mobile/vv?msg=playCount"));
		// The overlay's last message names the close event.
		assertEquals("Msg:vclose", overlayMessage());
	}

	/** The text of the QA overlay's message, or null when it is not shown. */
	private String overlayMessage() {
		// Shadow.extract gives the window manager's shadow, which lists every view added as a
		// window.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
		for (View view : windows.getViews()) {
			TextView message = view.findViewById(R.id.video_play_msg);
			// isShown skips overlays that exist but are hidden.
			if (message != null && view.isShown()) {
				return message.getText().toString();
			}
		}
		return null;
	}

	/**
	 * Sets only the active network the connectivity service reports, with no broadcast.
	 */
	private void network(int type, int subtype) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
	}
}
