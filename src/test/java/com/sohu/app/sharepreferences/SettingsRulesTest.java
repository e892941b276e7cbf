package com.sohu.app.sharepreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sohu.app.AppContext;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.openapi.entity.HardwarePlayer;
import com.sohu.common.task.DownloadNetworkChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The settings as the settings page, the receivers and the download rules read them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

	/** The application context the app reads its settings through (SohuApplication sets it). */
	private final Context app = AppContext.getInstance().getContext();

	/**
	 * AppContext keeps the first Application of the test JVM, whose settings outlive a test: each
	 * test starts from a fresh install's empty settings.
	 */
	@Before
	public void freshInstall() {
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear().commit();
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@Test
	public void freshInstallDefaults() {
		assertFalse(SettingsSharedpreferenceTools.isOpenG3G2());
		assertTrue(SettingsSharedpreferenceTools.isNotifyMeInG3G2());
		assertEquals(0, SettingsSharedpreferenceTools.getVideoCacheType());
		assertTrue(ConfigurationSharedPreferences.getOpenPushService(app));
		assertFalse(ConfigurationSharedPreferences.isLogin(app));
		assertEquals(60, ConfigurationSharedPreferences.getPushTimeInterval(app));
		assertEquals(HardwarePlayer.SETTING_NEED_INIT, ConfigurationSharedPreferences.getHardwareSetting(app));
	}

	/** Downloads on 2G/3G need the 2G/3G switch on and the reminder off; Wi-Fi always, none never. */
	@Test
	public void downloadRuleOnMobileData() {
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
		assertFalse(DownloadNetworkChecker.canDownloadForG3G2andNotify(app));
		SettingsSharedpreferenceTools.setSharedData(app, "g3g2", true);
		assertFalse(DownloadNetworkChecker.canDownloadForG3G2andNotify(app));
		SettingsSharedpreferenceTools.setSharedData(app, "notify_me_in_g3g2", false);
		assertTrue(DownloadNetworkChecker.canDownloadForG3G2andNotify(app));

		SettingsSharedpreferenceTools.setSharedData(app, "g3g2", false);
		network(ConnectivityManager.TYPE_WIFI, 0);
		assertTrue(DownloadNetworkChecker.canDownloadForG3G2andNotify(app));
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		NetTools.checkNetState(app);
		assertFalse(DownloadNetworkChecker.canDownloadForG3G2andNotify(app));
	}

	/** Either the auto-login or the login flag counts as logged in. */
	@Test
	public void loginByEitherFlag() {
		ConfigurationSharedPreferences.setIsAutoLogin(app, true);
		assertTrue(ConfigurationSharedPreferences.isLogin(app));
		ConfigurationSharedPreferences.setIsAutoLogin(app, false);
		ConfigurationSharedPreferences.setIsLogin(app, true);
		assertTrue(ConfigurationSharedPreferences.isLogin(app));
	}

	/** The network receiver checks the state on each change; the download rules read that result. */
	private void network(int type, int subtype) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
		NetTools.checkNetState(app);
	}
}
