package com.sohu.stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's back end and the other services it calls: one HTTP server on
 * 127.0.0.1 answering every path that URLFactory and the other callers build, from the catalog
 * in stubs/server/data (see ContentApi, UserApi, UploadApi, OtherServices). Tests start it in-process;
 * main runs it by hand.
 */
public final class StubServer {
	public static final int DEFAULT_PORT = 18080;

	/** Paths of the log hosts and the advert trackers; each request is only counted (200, no body). */
	private static final String[] LOG_PATHS = { "/mobile/action", "/mobile/vv", "/mobile/quality",
			"/mobile/ga", "/mobile/behavior", "/search/action", "/search/tap", "/search/webplay",
			"/vast/impression", "/vast/complete", "/advert/pingback", "/advert/click" };

	private final HttpServer server;
	private final ExecutorService executor;
	private final File dataDir;
	final Catalog catalog;
	private final UserApi users;
	private final OtherServices others;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, Integer> logCounts = new HashMap<String, Integer>();
	/** The parameters of the last request to each path. */
	private final Map<String, Map<String, String>> lastRequests = new HashMap<String, Map<String, String>>();
	/** A path whose answers wait for held, or null. */
	private volatile String heldPath;
	private volatile CountDownLatch held = new CountDownLatch(0);

	/** One endpoint: returns a JsonElement (sent as JSON), a String (HTML/text) or a Reply. */
	interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** A request: its method, query and form parameters, body and the host it was sent to. */
	static final class Req {
		final String method;
		final String path;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final byte[] body;
		final String host;
		final String range;

		Req(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			String hostHeader = ex.getRequestHeaders().getFirst("Host");
			host = "http://" + (hostHeader != null ? hostHeader
					: "127.0.0.1:" + ex.getLocalAddress().getPort());
			range = ex.getRequestHeaders().getFirst("Range");
			parse(ex.getRequestURI().getRawQuery());
			body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			// a POST without a type is a form too (HttpURLConnection's default)
			if (type == null ? "POST".equals(method)
					: type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void parse(String query) {
			if (query == null || query.isEmpty()) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				} catch (IllegalArgumentException e) {
					params.put(key, value);
				} catch (IOException e) {
					params.put(key, value);
				}
			}
		}

		String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		int getInt(String name, int def) {
			try {
				return Integer.parseInt(get(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		long getLong(String name, long def) {
			try {
				return Long.parseLong(get(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** A reply other than a plain JSON or HTML body. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;
		final Map<String, String> headers = new HashMap<String, String>();

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private StubServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		this.catalog = new Catalog(new File(dataDir, "catalog.json"),
				new File(dataDir, "files/clip.mp4").length());
		users = new UserApi(this, catalog);
		UploadApi uploads = new UploadApi(this, catalog, users);
		others = new OtherServices(this, catalog, new ContentApi(this, catalog, uploads), users);
		for (String path : LOG_PATHS) {
			route(path, r -> {
				for (String kind : new String[] { "msg", "code" }) {
					if (!r.get(kind).isEmpty()) {
						countLog(r.path + "?" + kind + "=" + r.get(kind));
					}
				}
				return new Reply(200, "text/plain", new byte[0]);
			});
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		executor = Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "StubServer");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.createContext("/", this::serve);
		server.start();
	}

	/** Starts the server on 127.0.0.1; port 0 takes any free port. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port, findDataDir());
		} catch (IOException e) {
			throw new IllegalStateException("stub server could not start on port " + port, e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * How many requests a path (e.g. the log path "/mobile/vv") has had, or how many play records
	 * of one kind: "/mobile/vv?msg=playCount", "/mobile/quality?code=7".
	 */
	public synchronized int logCount(String path) {
		Integer count = logCounts.get(path);
		return count == null ? 0 : count;
	}

	/** Query and form parameters of the last request to path, or null when none came. */
	public synchronized Map<String, String> lastRequest(String path) {
		return lastRequests.get(path);
	}

	/** The carrier QoS sessions applied and not removed yet. */
	public Set<String> qosSessions() {
		return others.qosSessions();
	}

	/** Makes an album a paid one (fee 1) or a free one; the catalog's albums are all free. */
	public void setFee(long sid, boolean fee) {
		catalog.setFee(sid, fee);
	}

	/** Gives an album its own picture, a path such as "/files/start.png"; all share poster.png. */
	public void setPicture(long sid, String path) {
		catalog.setPicture(sid, path);
	}

	/**
	 * Holds the answers to a path (e.g. "/files/start.png") until releaseAnswers, at most 15 s:
	 * they arrive late.
	 */
	public void holdAnswers(String path) {
		held = new CountDownLatch(1);
		heldPath = path;
	}

	public void releaseAnswers() {
		held.countDown();
	}

	/** Makes the update check offer version (optional upgrade, the package files/update.apk). */
	public void offerUpdate(String version) {
		catalog.offeredVersion = version;
	}

	/** Books a pre-roll of seconds for every video (the ads SDK's VAST answer); 0 books none. */
	public void bookPreRoll(int seconds) {
		catalog.preRollSeconds = seconds;
	}

	/** Sets a value of the server's switches, e.g. ("uploads", "autoUpload", 1). */
	public void setSwitch(String group, String name, int value) {
		catalog.object("switches").getAsJsonObject(group).addProperty(name, value);
	}

	/** The registration check code last shown to the device gid (its picture's digits), or null. */
	public String checkCode(String gid) {
		return users.checkCode(gid);
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		StubServer stub = start(port);
		System.out.println("stub server on http://127.0.0.1:" + stub.port());
		Thread.currentThread().join();
	}

	void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	synchronized void countLog(String path) {
		logCounts.put(path, logCount(path) + 1);
	}

	/** stubs/server/data under the working directory or one of its parents. */
	private static File findDataDir() throws IOException {
		String configured = System.getProperty("stubserver.data");
		if (configured != null) {
			return new File(configured);
		}
		for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			File data = new File(dir, "stubs/server/data");
			if (new File(data, "catalog.json").isFile()) {
				return data;
			}
		}
		throw new IOException("stubs/server/data not found from " + new File("").getAbsolutePath());
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			Req req = new Req(ex);
			synchronized (this) {
				lastRequests.put(req.path, req.params);
			}
			countLog(req.path);
			if (req.path.equals(heldPath)) {
				held.await(15, TimeUnit.SECONDS);
			}
			Object result;
			Handler handler = routes.get(req.path);
			if (handler != null) {
				result = handler.handle(req);
			} else if (req.path.startsWith("/files/")) {
				result = file(req, req.path.substring("/files/".length()));
			} else if (req.path.startsWith("/axis2/services/QoSV1/DynamicQoS")) {
				result = routes.get("/axis2/services/QoSV1/DynamicQoS").handle(req);
			} else {
				result = null;
			}
			send(ex, req, result);
		} catch (Exception e) {
			byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, body.length);
			ex.getResponseBody().write(body);
		} finally {
			ex.close();
		}
	}

	private void send(HttpExchange ex, Req req, Object result) throws IOException {
		Reply reply;
		if (result == null) {
			reply = new Reply(404, "text/plain; charset=UTF-8",
					("no such path: " + req.path).getBytes(StandardCharsets.UTF_8));
		} else if (result instanceof Reply) {
			reply = (Reply) result;
		} else if (result instanceof JsonElement) {
			String json = new GsonBuilder().disableHtmlEscaping().create().toJson(absolute((JsonElement) result, req.host));
			reply = new Reply(200, "application/json; charset=UTF-8",
					json.getBytes(StandardCharsets.UTF_8));
		} else {
			reply = new Reply(200, "text/html; charset=UTF-8",
					result.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (reply.type != null) {
			ex.getResponseHeaders().set("Content-Type", reply.type);
		}
		for (Map.Entry<String, String> header : reply.headers.entrySet()) {
			ex.getResponseHeaders().set(header.getKey(), header.getValue());
		}
		boolean noBody = reply.body == null || reply.body.length == 0
				|| "HEAD".equals(req.method);
		ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
		if (!noBody) {
			OutputStream out = ex.getResponseBody();
			out.write(reply.body);
		}
	}

	/**
	 * The catalog writes the server's own files and pages as paths ("/files/...", "/media/..."):
	 * they become full addresses on the host the request was sent to.
	 */
	private static JsonElement absolute(JsonElement element, String host) {
		if (element.isJsonObject()) {
			JsonObject copy = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				copy.add(entry.getKey(), absolute(entry.getValue(), host));
			}
			return copy;
		}
		if (element.isJsonArray()) {
			JsonArray copy = new JsonArray();
			for (JsonElement item : element.getAsJsonArray()) {
				copy.add(absolute(item, host));
			}
			return copy;
		}
		if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
			String value = element.getAsString();
			if (value.startsWith("/files/") || value.startsWith("/media/")
					|| value.startsWith("/v4/") || value.startsWith("/advert/")) {
				return new JsonPrimitive(host + value);
			}
		}
		return element;
	}

	/** A file of data/files, whole or the part a "Range: bytes=N-M" header asks for. */
	Reply file(Req req, String name) throws IOException {
		File file = new File(new File(dataDir, "files"), name).getCanonicalFile();
		if (!file.getPath().startsWith(new File(dataDir, "files").getCanonicalPath())
				|| !file.isFile()) {
			return null;
		}
		byte[] all = Files.readAllBytes(file.toPath());
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
				: name.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream";
		if (req.range != null && req.range.startsWith("bytes=")) {
			String[] bounds = req.range.substring(6).split("-", -1);
			int start = bounds[0].isEmpty() ? 0 : Integer.parseInt(bounds[0].trim());
			int end = bounds.length < 2 || bounds[1].trim().isEmpty() ? all.length - 1
					: Math.min(all.length - 1, Integer.parseInt(bounds[1].trim()));
			if (start >= all.length) {
				Reply reply = new Reply(416, type, new byte[0]);
				reply.headers.put("Content-Range", "bytes */" + all.length);
				return reply;
			}
			byte[] part = new byte[end - start + 1];
			System.arraycopy(all, start, part, 0, part.length);
			Reply reply = new Reply(206, type, part);
			reply.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
			reply.headers.put("Accept-Ranges", "bytes");
			return reply;
		}
		Reply reply = new Reply(200, type, all);
		reply.headers.put("Accept-Ranges", "bytes");
		return reply;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
