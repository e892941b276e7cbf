package com.sohu.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The catalog of data/catalog.json (channels, home columns, albums with their episodes, stars,
 * live channels, users, ...) and the entity JSON the app parses, built from it. Keys are the Gson
 * field names of the app's entity classes. Addresses of the server's own files and pages are
 * written as paths; StubServer makes them absolute.
 */
final class Catalog {
	static final String CLIP = "/files/clip.mp4";
	static final String PICTURE = "/files/poster.png";

	final JsonObject root;
	final List<JsonObject> albums = new ArrayList<JsonObject>();
	private final Map<Long, JsonObject> albumBySid = new LinkedHashMap<Long, JsonObject>();
	private final Map<Long, JsonObject> episodeByVid = new LinkedHashMap<Long, JsonObject>();
	private final Map<Long, JsonObject> albumByVid = new LinkedHashMap<Long, JsonObject>();
	private final long clipSize;

	Catalog(File file, long clipSize) throws IOException {
		this.clipSize = clipSize;
		root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement item : root.getAsJsonArray("albums")) {
			JsonObject album = item.getAsJsonObject();
			album.add("episodes", expandEpisodes(album.get("episodes")));
			int order = 1;
			for (JsonElement e : album.getAsJsonArray("episodes")) {
				JsonObject episode = e.getAsJsonObject();
				if (!episode.has("order")) {
					episode.addProperty("order", order);
				}
				order++;
				episodeByVid.put(episode.get("vid").getAsLong(), episode);
				albumByVid.put(episode.get("vid").getAsLong(), album);
			}
			albums.add(album);
			albumBySid.put(album.get("sid").getAsLong(), album);
		}
	}

	/**
	 * Episodes are listed, or given as {"count", "firstVid", "title" (with %d for the number),
	 * "length", "firstDate", "daysApart"} for a numbered run.
	 */
	private static JsonArray expandEpisodes(JsonElement spec) {
		if (spec.isJsonArray()) {
			return spec.getAsJsonArray();
		}
		JsonObject run = spec.getAsJsonObject();
		JsonArray episodes = new JsonArray();
		LocalDate date = LocalDate.parse(run.get("firstDate").getAsString());
		for (int i = 1; i <= run.get("count").getAsInt(); i++) {
			JsonObject episode = new JsonObject();
			episode.addProperty("vid", run.get("firstVid").getAsLong() + i - 1);
			episode.addProperty("order", i);
			episode.addProperty("title", String.format(Locale.ROOT, run.get("title").getAsString(), i));
			episode.addProperty("length", run.get("length").getAsInt());
			episode.addProperty("date", date.toString());
			episodes.add(episode);
			date = date.plusDays(run.get("daysApart").getAsInt());
		}
		return episodes;
	}

	JsonObject album(long sid) {
		return albumBySid.get(sid);
	}

	JsonObject episode(long vid) {
		return episodeByVid.get(vid);
	}

	JsonObject albumOf(long vid) {
		return albumByVid.get(vid);
	}

	JsonArray episodes(JsonObject album) {
		return album.getAsJsonArray("episodes");
	}

	JsonObject firstEpisode(JsonObject album) {
		return episodes(album).get(0).getAsJsonObject();
	}

	JsonObject lastEpisode(JsonObject album) {
		JsonArray episodes = episodes(album);
		return episodes.get(episodes.size() - 1).getAsJsonObject();
	}

	/** The version the update check offers (data/files/update.apk), or null for none. */
	volatile String offeredVersion;
	/** Length (s) of the pre-roll booked for every video, 0 for none. */
	volatile int preRollSeconds;
	synchronized void setPicture(long sid, String path) {
		album(sid).addProperty("picture", path);
	}

	synchronized void setFee(long sid, boolean fee) {
		JsonObject album = album(sid);
		if (album != null) {
			album.addProperty("fee", fee ? 1 : 0);
		}
	}

	JsonArray array(String name) {
		JsonArray array = root.getAsJsonArray(name);
		return array == null ? new JsonArray() : array;
	}

	JsonObject object(String name) {
		JsonObject object = root.getAsJsonObject(name);
		return object == null ? new JsonObject() : object;
	}

	static String str(JsonObject o, String key) {
		JsonElement value = o == null ? null : o.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	static int num(JsonObject o, String key) {
		JsonElement value = o == null ? null : o.get(key);
		return value == null || value.isJsonNull() ? 0 : value.getAsInt();
	}

	static long vid(JsonObject episode) {
		return episode.get("vid").getAsLong();
	}

	long sid(JsonObject album) {
		return album.get("sid").getAsLong();
	}

	/** Whether every word of the key appears in the album's name, people, genres or episodes. */
	boolean matches(JsonObject album, String key) {
		StringBuilder text = new StringBuilder();
		for (String field : new String[] { "tv_name", "main_actor", "director", "tv_cont_cats" }) {
			text.append(str(album, field)).append(' ');
		}
		String haystack = text.toString().toLowerCase(Locale.ROOT);
		String[] words = key.toLowerCase(Locale.ROOT).trim().split("\\s+");
		for (String word : words) {
			if (!word.isEmpty() && !haystack.contains(word)) {
				return false;
			}
		}
		return !key.trim().isEmpty();
	}

	/** The album's episodes ordered by number, ascending or (order 1) descending. */
	List<JsonObject> orderedEpisodes(JsonObject album, int order) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : episodes(album)) {
			list.add(e.getAsJsonObject());
		}
		if (order == 1) {
			java.util.Collections.reverse(list);
		}
		return list;
	}

	/** Items page (1-based) of size pageSize; an empty list past the end. */
	static <T> List<T> page(List<T> all, int page, int pageSize) {
		if (pageSize <= 0) {
			pageSize = 20;
		}
		int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
	}

	static JsonArray toArray(List<? extends JsonElement> items) {
		JsonArray array = new JsonArray();
		for (JsonElement item : items) {
			array.add(item);
		}
		return array;
	}

	// ---------------------------------------------------------------- entities

	private String cateCode(int cid) {
		for (JsonElement c : array("channels")) {
			if (num(c.getAsJsonObject(), "channelId") == cid) {
				return str(c.getAsJsonObject(), "cateCode");
			}
		}
		return "";
	}

	/** The album's pictures: its own "picture" (set by a test) or else PICTURE. */
	private void pictures(JsonObject o, JsonObject album) {
		String own = str(album, "picture");
		for (String key : new String[] { "video_big_pic", "video_small_pic", "hor_big_pic",
				"hor_small_pic", "ver_big_pic", "ver_small_pic", "albumPicUrl" }) {
			o.addProperty(key, own.isEmpty() ? PICTURE : own);
		}
	}

	/** Playing state words: "updated to 24" for a running series, the year otherwise. */
	private String tip(JsonObject album) {
		int sets = num(album, "tvSets");
		int count = episodes(album).size();
		if (sets > 1 && count < sets) {
			return "Updated to " + count;
		}
		return sets > 1 ? count + " episodes" : str(album, "tv_year");
	}

	/** SearchVideo of an album (episode null: its first episode) or of one of its episodes. */
	JsonObject searchVideo(JsonObject album, JsonObject episode) {
		JsonObject ep = episode != null ? episode : firstEpisode(album);
		int cid = num(album, "cid");
		JsonObject o = new JsonObject();
		o.addProperty("vid", vid(ep));
		o.addProperty("sid", sid(album));
		o.addProperty("cid", cid);
		o.addProperty("cateCode", cateCode(cid));
		o.addProperty("tv_name", episode != null ? str(ep, "title") : str(album, "tv_name"));
		o.addProperty("albumTitle", str(album, "tv_name"));
		o.addProperty("album_name", str(album, "tv_name"));
		o.addProperty("sub_title", str(ep, "title"));
		o.addProperty("main_actor", str(album, "main_actor"));
		o.addProperty("tv_desc", str(album, "tv_desc"));
		o.addProperty("tv_cont_cats", str(album, "tv_cont_cats"));
		o.addProperty("tv_score", album.get("score").getAsFloat());
		o.addProperty("tip", tip(album));
		o.addProperty("fee", num(album, "fee"));
		o.addProperty("mobileLimit", 0);
		o.addProperty("time_length", num(ep, "length"));
		o.addProperty("totalSet", num(album, "tvSets"));
		o.addProperty("vcount", episodes(album).size());
		o.addProperty("totalCount", episodes(album).size());
		o.addProperty("tv_play_order", num(ep, "order"));
		o.addProperty("tv_url", "/files/topic.html");
		o.addProperty("downloadurl", CLIP);
		o.addProperty("file_size_mobile", clipSize);
		pictures(o, album);
		o.addProperty("tv_source_pic", PICTURE);
		return o;
	}

	/**
	 * An album answer. Besides Album's fields it carries what the other readers of the same
	 * answer take: VideoDetailInfo and SearchVideo (vid, cid), EntAlbum (isTrailer, yms: the years
	 * and months that have episodes, oldest first).
	 */
	JsonObject albumInfo(JsonObject album) {
		JsonObject o = searchVideo(album, null);
		int cid = num(album, "cid");
		o.addProperty("tv_category_id", cid);
		for (String key : new String[] { "tv_area", "tv_year", "director" }) {
			o.addProperty(key, str(album, key));
		}
		o.addProperty("tv_area_id", num(album, "tv_area_id"));
		o.addProperty("update_time", str(lastEpisode(album), "date"));
		o.addProperty("tvSets", num(album, "tvSets"));
		o.addProperty("isFeeMonth", 0);
		o.addProperty("ipLimit", 0);
		o.addProperty("isDownload", 1);
		o.addProperty("isTrailer", "0");
		Map<String, List<String>> months = new LinkedHashMap<String, List<String>>();
		for (JsonElement e : episodes(album)) {
			String date = str(e.getAsJsonObject(), "date");
			String year = date.substring(0, 4);
			String month = date.substring(5, 7);
			if (!months.containsKey(year)) {
				months.put(year, new ArrayList<String>());
			}
			if (!months.get(year).contains(month)) {
				months.get(year).add(month);
			}
		}
		JsonArray yms = new JsonArray();
		for (Map.Entry<String, List<String>> year : months.entrySet()) {
			JsonObject ym = new JsonObject();
			ym.addProperty("tv_year", year.getKey());
			JsonArray ms = new JsonArray();
			for (String month : year.getValue()) {
				ms.add(month);
			}
			ym.add("ms", ms);
			yms.add(ym);
		}
		o.add("yms", yms);
		return o;
	}

	/** M3U8 address of an episode in one definition (nor, high, super, ori). */
	static String m3u8(long vid, String definition) {
		return "/media/" + definition + ".m3u8?vid=" + vid;
	}

	/** AlbumVideo of an episode. */
	JsonObject albumVideo(JsonObject album, JsonObject episode) {
		JsonObject o = new JsonObject();
		o.addProperty("vid", vid(episode));
		o.addProperty("cid", num(album, "cid"));
		o.addProperty("play_list_id", sid(album));
		o.addProperty("tv_name", str(episode, "title"));
		o.addProperty("subject_name", str(album, "tv_name"));
		o.addProperty("video_order", num(episode, "order"));
		o.addProperty("totalCount", episodes(album).size());
		o.addProperty("time_length", num(episode, "length"));
		o.addProperty("start_time", 0);
		o.addProperty("end_time", 0);
		o.addProperty("createTime", LocalDate.parse(str(episode, "date")).toEpochDay() * 86400000L);
		o.addProperty("mobileLimit", 0);
		o.addProperty("video_big_pic", PICTURE);
		o.addProperty("albumPicUrl", PICTURE);
		o.addProperty("tv_url", "/files/topic.html");
		o.addProperty("url_html5", CLIP);
		o.addProperty("downloadurl", CLIP);
		o.addProperty("file_size_mobile", clipSize);
		for (String definition : new String[] { "nor", "high", "super", "ori" }) {
			o.addProperty("url_" + definition, m3u8(vid(episode), definition));
		}
		return o;
	}

	/** VideoDetailInfo of an episode. */
	JsonObject videoDetail(JsonObject album, JsonObject episode) {
		JsonObject o = searchVideo(album, episode);
		o.addProperty("shareUrl", "/files/topic.html");
		for (String definition : new String[] { "nor", "high", "super", "ori" }) {
			o.addProperty("url_" + definition + "_mp4", CLIP);
		}
		return o;
	}

	/** NewPlayDetail of an episode: M3U8 and MP4 addresses of the server's clip. */
	JsonObject playDetail(JsonObject album, JsonObject episode) {
		JsonObject o = new JsonObject();
		int length = num(episode, "length");
		for (String definition : new String[] { "nor", "high", "super", "ori" }) {
			o.addProperty("url_" + definition, m3u8(vid(episode), definition));
			o.addProperty("url_" + definition + "_mp4", CLIP);
			o.addProperty("file_size_" + definition, clipSize);
			JsonArray durations = new JsonArray();
			durations.add(length);
			o.add("clipsDuration_" + definition, durations);
			JsonArray bytes = new JsonArray();
			bytes.add(clipSize);
			o.add("clipsBytes_" + definition, bytes);
		}
		o.addProperty("url_html5", CLIP);
		o.addProperty("file_size_mobile", clipSize);
		o.addProperty("mobileLimit", 0);
		int fee = num(album, "fee");
		o.addProperty("fee", fee);
		// a paid video may be watched for its first five minutes
		o.addProperty("free_play_time", fee == 1 ? 5 : 0);
		o.addProperty("totalDuration", length);
		o.addProperty("downloadurl", CLIP);
		o.addProperty("start_time", 0);
		o.addProperty("end_time", 0);
		o.addProperty("tv_application_time", str(episode, "date"));
		o.addProperty("tv_name", str(episode, "title"));
		return o;
	}

	/** OpenAPIResponse envelope; data null answers status 404. */
	static JsonObject oar(JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", data == null ? 404 : 200);
		o.addProperty("statusText", data == null ? "Not Found" : "OK");
		o.add("data", data);
		return o;
	}

	/** {"count": total, "videos": [...]}: SearchData, ListData and the search answers. */
	static JsonObject listData(int count, List<JsonObject> videos) {
		JsonObject o = new JsonObject();
		o.addProperty("count", count);
		o.add("videos", toArray(videos));
		return o;
	}

	/** UserCenterResponse envelope. */
	static JsonObject ucr(JsonElement attachment) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 200);
		o.add("attachment", attachment);
		return o;
	}

	/** CommonUserCenterSubResponse: status 0 ok, -2 not signed in, other values refused. */
	static JsonObject sub(int status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		return o;
	}
}
