package com.sohu.stubserver;

import static com.sohu.stubserver.Catalog.num;
import static com.sohu.stubserver.Catalog.page;
import static com.sohu.stubserver.Catalog.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sohu.stubserver.StubServer.Reply;
import com.sohu.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The upload service (the user's video space): upload categories, registering an upload, its
 * parts posted raw to the address the registration gave, the user's uploaded videos, changing and
 * deleting them, and the play addresses of one. Kept per user in memory from the catalog's users'
 * "uploads"; a registered upload joins its user's videos, playable, once all its parts are in.
 * Answers are {"status":200,"data":...} on success (UploadVideoResponse), 400 for bad
 * parameters, 403 for an unknown user and 404 for an unknown video.
 */
final class UploadApi {
	/** curState of a video uploaded whole, which can be played. */
	private static final int PLAYABLE = 40;
	/** Privacy levels: public, with a password, only me. Listing with "only me" lists all. */
	private static final int PLEVEL_PUBLIC = 1;
	private static final int PLEVEL_PASSWORD = 2;
	private static final int PLEVEL_PRIVATE = 3;
	private static final DateTimeFormatter SECONDS = DateTimeFormatter
			.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Catalog catalog;
	private final UserApi users;
	/** passport to its uploaded videos (videoId to VideoUploadEntity fields), oldest first */
	private final Map<String, Map<Long, JsonObject>> videos = new HashMap<String, Map<Long, JsonObject>>();
	/** Registered uploads whose parts are not all in, by videoId. */
	private final Map<Long, Pending> pending = new HashMap<Long, Pending>();
	private long nextVideoId = 900001;

	/** An upload being sent: its user, its video and the byte count of each part received. */
	private static final class Pending {
		String passport;
		JsonObject video;
		int total;
		long fileSize;
		final Map<Integer, Integer> parts = new HashMap<Integer, Integer>();
	}

	UploadApi(StubServer server, Catalog catalog, UserApi users) {
		this.catalog = catalog;
		this.users = users;
		for (JsonElement u : catalog.array("users")) {
			JsonObject user = u.getAsJsonObject();
			JsonArray uploads = user.getAsJsonArray("uploads");
			for (JsonElement v : uploads == null ? new JsonArray() : uploads) {
				JsonObject video = v.getAsJsonObject().deepCopy();
				if (!video.has("curState")) {
					video.addProperty("curState", PLAYABLE);
				}
				videosOf(str(user, "passport")).put(video.get("videoId").getAsLong(), video);
				nextVideoId = Math.max(nextVideoId, video.get("videoId").getAsLong() + 1);
			}
		}
		server.route("/v4/upload/videos.json", this::list);
		server.route("/v4/upload/categories.json", this::categories);
		server.route("/v4/upload/create.json", this::create);
		server.route("/v4/upload/part.json", this::part);
		server.route("/v4/upload/modify.json", this::modify);
		server.route("/v4/upload/delete.json", this::delete);
		server.route("/v4/upload/videoinfo.json", this::videoInfo);
	}

	/** The UploadVideoResponse envelope; data may be null. */
	private static JsonObject answer(int status, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	private Map<Long, JsonObject> videosOf(String passport) {
		if (!videos.containsKey(passport)) {
			videos.put(passport, new LinkedHashMap<Long, JsonObject>());
		}
		return videos.get(passport);
	}

	/** The uploaded video vid of any user, or null. */
	private JsonObject video(long vid) {
		for (Map<Long, JsonObject> own : videos.values()) {
			if (own.containsKey(vid)) {
				return own.get(vid);
			}
		}
		return null;
	}

	private JsonObject category(int id) {
		for (JsonElement c : catalog.array("uploadCategories")) {
			if (num(c.getAsJsonObject(), "id") == id) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Sets title, introduction, category, tags, privacy, password and share sites of video from
	 * the request, as create and modify send them. An empty title keeps defaultTitle, category 0
	 * takes the first open category and plevel 0 means public. Returns false, leaving video as it
	 * was, for a hidden or unknown category, an unknown level or a password level without one.
	 */
	private boolean settings(Req r, JsonObject video, String defaultTitle) {
		int categoryId = r.getInt("category_id", 0);
		JsonObject category = category(categoryId);
		if (categoryId == 0) {
			for (JsonElement c : catalog.array("uploadCategories")) {
				if (category == null && num(c.getAsJsonObject(), "upload") != 1) {
					category = c.getAsJsonObject();
				}
			}
		}
		int plevel = r.getInt("plevel", 0) == 0 ? PLEVEL_PUBLIC : r.getInt("plevel", 0);
		if (category == null || num(category, "upload") == 1 || plevel < PLEVEL_PUBLIC
				|| plevel > PLEVEL_PRIVATE || (plevel == PLEVEL_PASSWORD && r.get("passwd").isEmpty())) {
			return false;
		}
		video.addProperty("title", r.get("title").isEmpty() ? defaultTitle : r.get("title"));
		video.addProperty("introduction", r.get("introduction"));
		video.addProperty("categoriesId", num(category, "id"));
		video.addProperty("uploadCategoery", str(category, "title"));
		video.addProperty("plevel", plevel);
		video.addProperty("passwd", plevel == PLEVEL_PASSWORD ? r.get("passwd") : "");
		video.addProperty("snsIds", r.get("sns_ids"));
		if (r.params.containsKey("tag")) {
			video.addProperty("tag", r.get("tag"));
		}
		return true;
	}

	// ---------------------------------------------------------------- list and categories

	/** The user's (user_id) playable videos, newest first, of level plevel (3: all), paged. */
	private synchronized Object list(Req r) {
		String passport = users.passportOfId(r.get("user_id"));
		if (passport == null) {
			return answer(404, null);
		}
		int plevel = r.getInt("plevel", PLEVEL_PRIVATE);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject video : videosOf(passport).values()) {
			if (plevel == PLEVEL_PRIVATE || num(video, "plevel") == plevel) {
				JsonObject o = video.deepCopy();
				o.addProperty("passPort", passport);
				o.addProperty("cutCoverURL", Catalog.PICTURE);
				o.addProperty("downloadURL", Catalog.CLIP);
				list.add(0, o);
			}
		}
		return answer(200, Catalog.listData(list.size(), page(list, r.getInt("page", 1),
				r.getInt("page_size", 20))));
	}

	private Object categories(Req r) {
		JsonObject data = new JsonObject();
		data.add("list", catalog.array("uploadCategories"));
		return answer(200, data);
	}

	// ---------------------------------------------------------------- sending

	/**
	 * Registers an upload of the user (passport) of file_size bytes in total parts; the answer
	 * names its video id and the address the parts are posted to.
	 */
	private synchronized Object create(Req r) {
		if (users.nickName(r.get("passport")) == null) {
			return answer(403, null);
		}
		Pending upload = new Pending();
		upload.passport = r.get("passport");
		upload.total = r.getInt("total", 0);
		upload.fileSize = r.getLong("file_size", 0);
		upload.video = new JsonObject();
		String fileName = r.get("file_name");
		String title = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
		if (upload.total < 1 || upload.fileSize < upload.total || !settings(r, upload.video, title)) {
			return answer(400, null);
		}
		long vid = nextVideoId++;
		upload.video.addProperty("videoId", vid);
		upload.video.addProperty("videoLength", r.get("video_length"));
		upload.video.addProperty("upload_Flag", r.getInt("upload_flag", 0));
		pending.put(vid, upload);
		JsonObject data = new JsonObject();
		data.addProperty("videoId", vid);
		data.addProperty("uploadUrl", "/v4/upload/part.json?vid=" + vid);
		return answer(200, data);
	}

	/**
	 * Part "part" (from 0) of "total" of an upload, as the raw body. A part sent again replaces
	 * the one before. Once all are in and their sizes add up to the registered size the video
	 * joins its user's videos, playable, and the answer carries its cover.
	 */
	private synchronized Object part(Req r) {
		long vid = r.getLong("vid", -1);
		Pending upload = pending.get(vid);
		JsonObject data = new JsonObject();
		data.addProperty("videoId", vid);
		if (upload == null) {
			// a part sent again after the upload was complete (its answer was lost)
			JsonObject video = video(vid);
			if (video == null) {
				return answer(404, null);
			}
			data.addProperty("cutCoverURL", Catalog.PICTURE);
			return answer(200, data);
		}
		int part = r.getInt("part", -1);
		if (r.getInt("total", -1) != upload.total || part < 0 || part >= upload.total
				|| r.body.length == 0) {
			return answer(400, null);
		}
		upload.parts.put(part, r.body.length);
		long received = 0;
		for (int size : upload.parts.values()) {
			received += size;
		}
		if (upload.parts.size() == upload.total) {
			if (received != upload.fileSize) {
				// a part came short or long: it has to be sent again
				upload.parts.remove(part);
				return answer(400, null);
			}
			pending.remove(vid);
			upload.video.addProperty("curState", PLAYABLE);
			upload.video.addProperty("uploadtime", LocalDateTime.now().format(SECONDS));
			videosOf(upload.passport).put(vid, upload.video);
			data.addProperty("cutCoverURL", Catalog.PICTURE);
		}
		return answer(200, data);
	}

	// ---------------------------------------------------------------- changes

	/** Changes one of the user's (passport) videos (vid). */
	private synchronized Object modify(Req r) {
		if (users.nickName(r.get("passport")) == null) {
			return answer(403, null);
		}
		JsonObject video = videosOf(r.get("passport")).get(r.getLong("vid", -1));
		if (video == null) {
			return answer(404, null);
		}
		return answer(settings(r, video, str(video, "title")) ? 200 : 400, null);
	}

	/** Deletes one of the user's (passport) videos (vid), or an upload still being sent. */
	private synchronized Object delete(Req r) {
		if (users.nickName(r.get("passport")) == null) {
			return answer(403, null);
		}
		long vid = r.getLong("vid", -1);
		Pending upload = pending.get(vid);
		if (upload != null && upload.passport.equals(r.get("passport"))) {
			pending.remove(vid);
			return answer(200, null);
		}
		return answer(videosOf(r.get("passport")).remove(vid) != null ? 200 : 404, null);
	}

	// ---------------------------------------------------------------- playing

	/** Seconds of a "mm:ss" or "hh:mm:ss" length; 0 when it is not one. */
	private static long seconds(String length) {
		long seconds = 0;
		for (String field : length.split(":")) {
			try {
				seconds = seconds * 60 + Long.parseLong(field.trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return seconds;
	}

	/**
	 * A playable uploaded video as a catalog episode (vid, title, length in seconds, date), for
	 * its play addresses; null when there is none.
	 */
	synchronized JsonObject episode(long vid) {
		JsonObject video = video(vid);
		if (video == null || num(video, "curState") != PLAYABLE) {
			return null;
		}
		JsonObject o = new JsonObject();
		o.addProperty("vid", vid);
		o.addProperty("order", 1);
		o.addProperty("title", str(video, "title"));
		o.addProperty("length", seconds(str(video, "videoLength")));
		String time = str(video, "uploadtime");
		o.addProperty("date", time.length() >= 10 ? time.substring(0, 10) : "");
		return o;
	}

	/** UploadVideoInfo (the whole answer) of an uploaded video: the server's clip. */
	private synchronized Object videoInfo(Req r) {
		JsonObject video = video(r.getLong("vid", -1));
		if (video == null) {
			return new Reply(404, "application/json; charset=UTF-8",
					answer(404, null).toString().getBytes(StandardCharsets.UTF_8));
		}
		JsonObject o = new JsonObject();
		o.addProperty("url_high", Catalog.CLIP);
		o.addProperty("downloadurl", Catalog.CLIP);
		JsonArray durations = new JsonArray();
		if (seconds(str(video, "videoLength")) > 0) {
			durations.add(seconds(str(video, "videoLength")));
		}
		o.add("clipsDuration_high", durations);
		return o;
	}
}
