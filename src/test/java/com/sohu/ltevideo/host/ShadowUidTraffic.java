package com.sohu.ltevideo.host;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Host part: the kernel's count of the bytes an app received and sent, which Robolectric does not
 * keep (it answers -1, "not supported"). A test moves the count as the app's network use would.
 */
@Implements(TrafficStats.class)
public class ShadowUidTraffic extends ShadowTrafficStats {
	private static long received;

	/** The app receives bytes more over the network. */
	public static synchronized void receive(long bytes) {
		received += bytes;
	}

	@Implementation
	protected static synchronized long getUidRxBytes(int uid) {
		return received;
	}

	@Implementation
	protected static long getUidTxBytes(int uid) {
		return 0;
	}

	@Resetter
	public static synchronized void reset() {
		received = 0;
	}
}
