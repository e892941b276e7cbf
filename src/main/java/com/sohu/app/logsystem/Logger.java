package com.sohu.app.logsystem;

import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.logsystem.bean.LogItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends log items to the log host (key "LOG_DOMAIN" of /assets/info.properties) as HTTP GET
 * requests, one at a time on a background thread. The item is read when log is called, so later
 * changes to it are not sent. Requests that fail are kept (the latest 100) and sent again by
 * flush, which NetStateObserver calls when the network comes back.
 */
public final class Logger {

	private static final String LOG_DOMAIN_KEY = "LOG_DOMAIN";
	private static final int MAX_PENDING = 100;
	private static final int TIMEOUT_MS = 10000;

	private static final LinkedList<String> sPending = new LinkedList<String>();

	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "Logger");
			thread.setDaemon(true);
			return thread;
		}
	});

	private Logger() {
	}

	public static void log(LogItem item) {
		send(item);
	}

	public static void searchLog(LogItem item) {
		send(item);
	}

	/**
	 * Sends the requests that failed earlier, oldest first. One that fails again stays queued.
	 */
	public static void flush() {
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				List<String> urls;
				synchronized (sPending) {
					urls = new ArrayList<String>(sPending);
					sPending.clear();
				}
				for (String url : urls) {
					if (!request(url)) {
						keep(url);
					}
				}
			}
		});
	}

	private static void send(LogItem item) {
		if (item == null) {
			return;
		}
		final String path = item.getPath();
		final String query = item.toQuery() + commonParams();
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String domain = PropertiesHelper.getDomainValue(LOG_DOMAIN_KEY, "");
				// Without a configured log host nothing is sent.
				if (domain == null || domain.trim().length() == 0) {
					return;
				}
				String url = domain.trim() + "/" + path + "?" + query;
				if (!request(url)) {
					keep(url);
				}
			}
		});
	}

	/**
	 * The fields every record carries: platform, device id and network type.
	 */
	private static String commonParams() {
		DeviceConstants device = DeviceConstants.getInstance();
		return "&plat=" + encode(AppConstants.getInstance().getmPlatform())
				+ "&uid=" + encode(device == null ? null : device.getmUID())
				+ "&nt=" + LoggerUtil.getNetworkWebType();
	}

	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private static void keep(String url) {
		synchronized (sPending) {
			sPending.addLast(url);
			while (sPending.size() > MAX_PENDING) {
				sPending.removeFirst();
			}
		}
	}

	/**
	 * @return false when the host could not be reached, so the request is worth sending again; a
	 *         host that answered, with any status, has had it
	 */
	private static boolean request(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn.getResponseCode() < 400) {
				InputStream in = conn.getInputStream();
				byte[] buffer = new byte[1024];
				while (in.read(buffer) != -1) {
					// drained so that the connection can be reused
				}
				in.close();
			}
			return true;
		} catch (MalformedURLException e) {
			// a bad host value: sending again would not help
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
