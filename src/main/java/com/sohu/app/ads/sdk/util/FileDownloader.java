package com.sohu.app.ads.sdk.util;

import com.sohu.app.ads.sdk.log.YPLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The SDK's HTTP access: advert data, material downloads and report URLs.
 */
public final class FileDownloader {
	private static final int TIMEOUT = 10000;

	private static FileDownloader instance = null;

	private FileDownloader() {
	}

	public static FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloader();
		}
		return instance;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * GETs url. With a fileStorePath the body is first saved to that file and read from there.
	 * Returns null when the request fails or the answer is not 2xx; the caller closes the stream.
	 */
	public static InputStream openStream(String url, String fileStorePath) {
		try {
			HttpURLConnection conn = open(url);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				YPLog.e("FileDownloader", "HTTP " + code + " for " + url);
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			if (fileStorePath == null) {
				return in;
			}
			File file = new File(fileStorePath);
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return new FileInputStream(file);
		} catch (Exception e) {
			YPLog.e("FileDownloader", "request failed: " + url + " " + e);
			return null;
		}
	}

	public final InputStream getInputStream(String url, String fileStorePath) {
		return openStream(url, fileStorePath);
	}

	/**
	 * GETs url (a report URL) and reads the answer; true when it is 2xx.
	 */
	public static boolean request(String url) {
		InputStream in = openStream(url, null);
		if (in == null) {
			return false;
		}
		try {
			byte[] buffer = new byte[1024];
			while (in.read(buffer) != -1) {
			}
			in.close();
			return true;
		} catch (IOException e) {
			YPLog.e("FileDownloader", "read failed: " + url + " " + e);
			try {
				in.close();
			} catch (IOException ignored) {
			}
			return false;
		}
	}

	public final boolean download(String url) {
		return request(url);
	}

	/**
	 * Saves url as dir/name. A file already there is kept and counts as done; a new one appears
	 * only once complete.
	 */
	public final boolean download(String url, File dir, String name) {
		if (dir == null || StringUtils.isEmpty(url)) {
			return false;
		}
		File target = new File(dir, name);
		if (target.exists() && target.length() > 0) {
			return true;
		}
		dir.mkdirs();
		File part = new File(dir, name + ".part");
		InputStream in = openStream(url, null);
		if (in == null) {
			return false;
		}
		try {
			try {
				OutputStream out = new FileOutputStream(part);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return part.renameTo(target);
		} catch (IOException e) {
			YPLog.e("FileDownloader", "download failed: " + url + " " + e);
			part.delete();
			return false;
		}
	}

	/**
	 * POSTs params form-encoded to url; true when the answer is 2xx.
	 */
	public static boolean post(String url, Map<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
			}
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			return code >= 200 && code < 300;
		} catch (Exception e) {
			YPLog.e("FileDownloader", "post failed: " + url + " " + e);
			return false;
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
