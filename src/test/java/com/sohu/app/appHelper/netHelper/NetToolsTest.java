/*
 * Sets the active network through Robolectric's ConnectivityManager and TelephonyManager shadows,
 * then checks what NetTools reports. connect builds a CONNECTED, available NetworkInfo of the
 * given type and subtype and installs it as the active network, replacing the previous one, so
 * each assertion reads whatever was installed last.
 */
package com.sohu.app.appHelper.netHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The network states the callers switch on: 0 none, 1 Wi-Fi, 3 2G, 4 3G, 5 4G.
 */
@RunWith(RobolectricTestRunner.class)
public class NetToolsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void checkNetStateFollowsTheActiveNetwork() {
		// Wi-Fi carries no radio subtype, so 0 is passed.
		connect(ConnectivityManager.TYPE_WIFI, 0);
		assertEquals(1, NetTools.checkNetState(app));
		assertTrue(NetTools.isWifi());

		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		// LTE maps to 5, UMTS to 4 and EDGE to 3; isWifi is false right after the switch from
		// Wi-Fi.
		assertEquals(5, NetTools.checkNetState(app));
		assertTrue(NetTools.is4G());
		assertFalse(NetTools.isWifi());

		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
		assertEquals(4, NetTools.checkNetState(app));
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals(3, NetTools.checkNetState(app));
		// checkNetState leaves its latest result, 3 here, in the static network_current.
		assertEquals(3, NetTools.network_current);

		// A null active network is the no-network case, state 0.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		assertEquals(0, NetTools.checkNetState(app));
		assertFalse(NetTools.checkNetworkAvalible(app));
	}

	/** A network still being set up carries no traffic yet. */
	@Test
	public void connectingNetworkIsNoNetwork() {
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTING));
		// A Wi-Fi network that is only CONNECTING is reported as 0, not 1.
		assertEquals(0, NetTools.checkNetState(app));
		assertFalse(NetTools.isWifi());
	}

	/** The CTWAP alert and proxy choice: China Telecom's WAP access point only on mobile data. */
	@Test
	public void ctwapOnlyOnMobileWithThatApn() {
		NetworkInfo mobile = connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_CDMA);
		// The APN name is carried in the NetworkInfo's extra info; changing it on the same network
		// flips the answer.
		shadowOf(mobile).setExtraInfo("ctwap");
		assertTrue(NetTools.isCtwap(app));
		shadowOf(mobile).setExtraInfo("ctnet");
		assertFalse(NetTools.isCtwap(app));
	}

	/** Free-flow offers are for China Unicom SIMs only. */
	@Test
	public void unicomSimByOperatorCode() {
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		// The check goes by the SIM operator code: 46001 is accepted and 46000 is not.
		shadowOf(tm).setSimOperator("46001");
		assertTrue(NetTools.getImsiTypeIsUnicom(app));
		shadowOf(tm).setSimOperator("46000");
		assertFalse(NetTools.getImsiTypeIsUnicom(app));
	}

	private ConnectivityManager connectivity() {
		return app.getSystemService(ConnectivityManager.class);
	}

	private NetworkInfo connect(int type, int subtype) {
		// The shadow builds a NetworkInfo that is available and CONNECTED, as a live network
		// reports itself.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
				subtype, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity()).setActiveNetworkInfo(info);
		return info;
	}
}
