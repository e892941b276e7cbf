package com.sohu.stubserver;

import static com.sohu.stubserver.Catalog.num;
import static com.sohu.stubserver.Catalog.page;
import static com.sohu.stubserver.Catalog.str;
import static com.sohu.stubserver.Catalog.sub;
import static com.sohu.stubserver.Catalog.ucr;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sohu.stubserver.StubServer.Reply;
import com.sohu.stubserver.StubServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The user center and the subscription service: registration (with a check code picture per
 * device), sign-in (password checked against the catalog's and the registered users, third-party
 * accounts), avatar, favourites, play records, shares, third-party binds and subscriptions, kept
 * per user in memory from the catalog's starting state. Subscriptions made without a passport are
 * kept per device (uid) until merged.
 */
final class UserApi {
	/** The provider the app gives its own accounts (its SohuUser.SOHU_PROVIDER). */
	private static final String OWN_PROVIDER = "sohu";
	private final Catalog catalog;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** Subscriptions made signed out, per device uid: sid to the episode count seen. */
	private final Map<String, Map<Long, Integer>> deviceSubscriptions = new HashMap<String, Map<Long, Integer>>();
	/** The check code last shown to each device (gid); a registration uses it up. */
	private final Map<String, String> checkCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	/** One user and what the server keeps for him or her. */
	private static final class Account {
		JsonObject user;
		String passport;
		String password;
		/** MD5 of the GBK bytes of the password, as the app sends it */
		String passwordMd5;
		/** favourite id (the vid; an album's first episode for an album) to {vid, sid, album} */
		final Map<Long, JsonObject> favorites = new LinkedHashMap<Long, JsonObject>();
		/** sid to the number of episodes seen when subscribed or last consumed */
		final Map<Long, Integer> subscriptions = new LinkedHashMap<Long, Integer>();
		/** vid to {vid, played, time}, the latest played last */
		final Map<Long, JsonObject> history = new LinkedHashMap<Long, JsonObject>();
		final Set<String> binds = new LinkedHashSet<String>();
		byte[] avatar;
		/** Avatars uploaded so far: each has its own address, so no cached picture is shown. */
		int avatarVersion;
		int shares;
	}

	UserApi(StubServer server, Catalog catalog) {
		this.catalog = catalog;
		for (JsonElement u : catalog.array("users")) {
			JsonObject user = u.getAsJsonObject();
			Account account = add(user);
			for (JsonElement vid : user.getAsJsonArray("favorites")) {
				addFavorite(account, vid.getAsLong(), catalog.albumOf(vid.getAsLong()), false);
			}
			for (JsonElement s : user.getAsJsonArray("subscriptions")) {
				account.subscriptions.put(s.getAsJsonObject().get("sid").getAsLong(),
						num(s.getAsJsonObject(), "seen"));
			}
			for (JsonElement h : user.getAsJsonArray("history")) {
				account.history.put(h.getAsJsonObject().get("vid").getAsLong(), h.getAsJsonObject());
			}
			for (JsonElement b : user.getAsJsonArray("binds")) {
				account.binds.add(b.getAsString());
			}
		}
		server.route("/v4/user/timestamp.json", this::timestamp);
		server.route("/v4/user/login.json", this::login);
		server.route("/v4/user/login_token.json", this::loginByToken);
		server.route("/v4/user/checkcode.png", this::checkCodePicture);
		server.route("/v4/user/register.json", this::register);
		server.route("/v4/user/logout.json", r -> ucr(sub(account(r) != null ? 0 : -2, "")));
		server.route("/third/login", this::thirdLogin);
		server.route("/v4/user/third/providers.json", r -> providers(null, false));
		server.route("/v4/user/third/bindlist.json", this::bindList);
		server.route("/v4/user/third/bind.json", this::thirdPage);
		server.route("/v4/user/third/login.json", this::thirdPage);
		server.route("/third/bind", this::bind);
		server.route("/v4/user/third/unbind.json", this::unbind);
		server.route("/v4/user/avatar/upload.json", this::avatarUpload);
		server.route("/v4/user/avatar.png", this::avatar);
		server.route("/v4/user/data/list.json", this::dataList);
		server.route("/v4/user/favorite/check.json", this::favoriteCheck);
		server.route("/v4/user/favorite/add.json", this::favoriteAdd);
		server.route("/v4/user/favorite/add_album.json", this::favoriteAdd);
		server.route("/v4/user/favorite/delete.json", this::favoriteDelete);
		server.route("/v4/user/favorite/list.json", this::favoriteList);
		server.route("/v4/user/history/add.json", this::historyAdd);
		server.route("/v4/user/history/list.json", this::historyList);
		server.route("/v4/user/history/delete.json", this::historyDelete);
		server.route("/v4/user/share/submit.json", this::share);
		server.route("/v4/subscribe/add.json", this::subscribe);
		server.route("/v4/subscribe/cancel.json", this::subscribe);
		server.route("/v4/subscribe/check.json", this::subscribeCheck);
		server.route("/v4/subscribe/updates.json", this::subscribeUpdates);
		server.route("/v4/subscribe/consume.json", this::subscribeConsume);
		server.route("/v4/subscribe/merge.json", this::subscribeMerge);
		server.route("/v4/subscribe/list.json", this::subscribeList);
	}

	private Account add(JsonObject user) {
		Account account = new Account();
		account.user = user;
		account.passport = str(user, "passport");
		account.password = str(user, "password");
		account.passwordMd5 = user.has("passwordMd5") ? str(user, "passwordMd5")
				: md5(account.password, "GBK");
		accounts.put(account.passport, account);
		return account;
	}

	static String md5(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The session token of a user: the same for every sign-in, so it outlives a restart. */
	private static String token(Account account) {
		return md5(account.passport + ":" + account.password, "UTF-8");
	}

	/** The nickname of a user, or null when there is no such user. */
	synchronized String nickName(String passport) {
		Account account = accounts.get(passport);
		return account == null ? null : str(account.user, "nickName");
	}

	/** The passport of the user with this id, or null when there is no such user. */
	synchronized String passportOfId(String id) {
		for (Account account : accounts.values()) {
			if (str(account.user, "id").equals(id)) {
				return account.passport;
			}
		}
		return null;
	}

	/** The user of the passport parameter, or null. */
	private synchronized Account account(Req r) {
		return accounts.get(r.get("passport"));
	}

	/** The user of the passport parameter when the token parameter is his or hers, or null. */
	private synchronized Account signedIn(Req r) {
		Account account = account(r);
		return account != null && token(account).equals(r.get("token")) ? account : null;
	}

	// ---------------------------------------------------------------- sign-in

	private Object timestamp(Req r) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		o.addProperty("ts", String.valueOf(System.currentTimeMillis()));
		return ucr(o);
	}

	private JsonObject sohuUser(Account account, String provider) {
		JsonObject user = new JsonObject();
		user.addProperty("id", str(account.user, "id"));
		user.addProperty("passport", account.passport);
		user.addProperty("nickName", str(account.user, "nickName"));
		user.addProperty("mail", account.passport);
		user.addProperty("sex", str(account.user, "sex"));
		user.addProperty("smallPhoto", account.avatar != null ? avatarUrl(account) : Catalog.PICTURE);
		user.addProperty("token", token(account));
		user.addProperty("level", "1");
		user.addProperty("utype", "0");
		user.addProperty("state", "0");
		user.addProperty("provider", provider);
		user.addProperty("feeStatus", "0");
		user.addProperty("vip_expire_date", "");
		return user;
	}

	/** UserCenterLoginResponse: 0 signed in, 1 missing parameters, 3 wrong passport or password. */
	private static JsonObject loginResponse(int status, JsonObject user) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.add("sohuUser", user == null ? JsonNull.INSTANCE : user);
		return ucr(o);
	}

	/** password is the MD5 of the GBK bytes of the password, as LoginActivity sends it. */
	private synchronized Object login(Req r) {
		if (r.get("passport").isEmpty() || r.get("password").isEmpty()) {
			return loginResponse(1, null);
		}
		Account account = account(r);
		if (account == null || !account.passwordMd5.equalsIgnoreCase(r.get("password"))) {
			return loginResponse(3, null);
		}
		return loginResponse(0, sohuUser(account, OWN_PROVIDER));
	}

	private synchronized Object loginByToken(Req r) {
		Account account = signedIn(r);
		return account == null ? loginResponse(3, null) : loginResponse(0, sohuUser(account, OWN_PROVIDER));
	}

	/**
	 * Third-party sign-in, at the end of the provider's page (the app loads the callback address
	 * of its info.properties): each provider has one stand-in account here.
	 */
	private synchronized Object thirdLogin(Req r) {
		String provider = r.get("provider");
		JsonObject info = providerInfo(provider);
		if (info == null) {
			return loginResponse(1, null);
		}
		String passport = provider + "_user@third.example";
		Account account = accounts.get(passport);
		if (account == null) {
			JsonObject user = new JsonObject();
			user.addProperty("id", "t" + (accounts.size() + 1));
			user.addProperty("passport", passport);
			user.addProperty("password", md5(passport, "UTF-8"));
			user.addProperty("nickName", str(info, "name") + " user");
			account = add(user);
			account.binds.add(provider);
		}
		return loginResponse(0, sohuUser(account, provider));
	}

	// ---------------------------------------------------------------- registration

	/** The check code last shown to the device gid, or null. */
	synchronized String checkCode(String gid) {
		return checkCodes.get(gid);
	}

	/** A new four-digit check code for the device (gid), drawn as a PNG picture. */
	private Object checkCodePicture(Req r) throws IOException {
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (this) {
			checkCodes.put(r.get("gid"), code);
		}
		return new Reply(200, "image/png", digitsPng(code));
	}

	/** Segments a to g (top, upper right, lower right, bottom, lower left, upper left, middle). */
	private static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f,
			0x6f };

	/** The digits as seven-segment figures, dark on light, 24 by 40 pixels each. */
	private static byte[] digitsPng(String digits) throws IOException {
		int w = 24, h = 40, t = 4;
		BufferedImage image = new BufferedImage(digits.length() * (w + 8) + 8, h + 16,
				BufferedImage.TYPE_INT_RGB);
		fill(image, 0, 0, image.getWidth(), image.getHeight(), 0xeeeeee);
		for (int i = 0; i < digits.length(); i++) {
			int mask = SEGMENTS[digits.charAt(i) - '0'];
			int x = 8 + i * (w + 8), y = 8, mid = y + h / 2 - t / 2;
			int[][] bars = { { x, y, w, t }, { x + w - t, y, t, h / 2 }, { x + w - t, y + h / 2, t, h / 2 },
					{ x, y + h - t, w, t }, { x, y + h / 2, t, h / 2 }, { x, y, t, h / 2 }, { x, mid, w, t } };
			for (int s = 0; s < bars.length; s++) {
				if ((mask & (1 << s)) != 0) {
					fill(image, bars[s][0], bars[s][1], bars[s][2], bars[s][3], 0x333366);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void fill(BufferedImage image, int x, int y, int w, int h, int rgb) {
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				image.setRGB(i, j, rgb);
			}
		}
	}

	/**
	 * Creates an account: passport, password (MD5 of its GBK bytes), checkcode (the one last
	 * shown to gid, good for one try). Status 0 created, 1 missing or malformed parameters,
	 * 2 wrong check code, 3 name taken.
	 */
	private synchronized Object register(Req r) {
		String expected = checkCodes.remove(r.get("gid"));
		String passport = r.get("passport").toLowerCase();
		if (!passport.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
				|| !r.get("password").matches("[0-9a-fA-F]{32}")) {
			return ucr(sub(1, "Please enter an e-mail address and a password"));
		}
		if (expected == null || !expected.equalsIgnoreCase(r.get("checkcode"))) {
			return ucr(sub(2, "Wrong check code"));
		}
		if (accounts.containsKey(passport)) {
			return ucr(sub(3, "This account name is taken"));
		}
		long id = 0;
		for (Account account : accounts.values()) {
			try {
				id = Math.max(id, Long.parseLong(str(account.user, "id")));
			} catch (NumberFormatException e) {
				// not a numbered account
			}
		}
		JsonObject user = new JsonObject();
		user.addProperty("id", String.valueOf(id + 1));
		user.addProperty("passport", passport);
		// the password itself is never sent: its digest stands in for it in the session token
		user.addProperty("password", r.get("password").toLowerCase());
		user.addProperty("passwordMd5", r.get("password"));
		user.addProperty("nickName", passport.substring(0, passport.indexOf('@')));
		user.addProperty("sex", "0");
		add(user);
		return ucr(sub(0, ""));
	}

	// ---------------------------------------------------------------- third-party accounts

	private JsonObject providerInfo(String provider) {
		for (JsonElement p : catalog.array("providers")) {
			if (str(p.getAsJsonObject(), "provider").equals(provider)) {
				return p.getAsJsonObject();
			}
		}
		return null;
	}

	/** {"status":200, "attachment":[provider, ...]}: all of them, or those bound when only. */
	private synchronized JsonObject providers(Account account, boolean onlyBound) {
		JsonArray list = new JsonArray();
		for (JsonElement p : catalog.array("providers")) {
			JsonObject info = p.getAsJsonObject().deepCopy();
			boolean bound = account != null && account.binds.contains(str(info, "provider"));
			info.addProperty("bind", bound);
			if (bound || !onlyBound) {
				list.add(info);
			}
		}
		return ucr(list);
	}

	private Object bindList(Req r) {
		Account account = account(r);
		return account == null ? ucr(new JsonArray()) : providers(account, true);
	}

	/**
	 * The provider's sign-in or bind page shown in a WebView: its button goes to the third-party
	 * callback address (/third/login or /third/bind here), which the app then loads itself.
	 */
	private Object thirdPage(Req r) {
		JsonObject info = providerInfo(r.get("provider"));
		if (info == null) {
			return null;
		}
		String action = r.path.endsWith("bind.json") ? "bind" : "login";
		String callback = r.host + "/third/" + action + "?provider="
				+ r.get("provider") + "&passport=" + r.get("passport");
		return "<html><head><meta charset=\"utf-8\"><title>" + str(info, "name")
				+ "</title></head><body><h1>" + str(info, "name") + "</h1><p><a id=\"allow\" href=\""
				+ callback + "\">Allow</a></p></body></html>";
	}

	/** Bind result in the shape that BindDataListener reads: attachment status 0 bound. */
	private synchronized Object bind(Req r) {
		Account account = account(r);
		boolean ok = account != null && providerInfo(r.get("provider")) != null;
		if (ok) {
			account.binds.add(r.get("provider"));
		}
		return ucr(sub(ok ? 0 : 1, ok ? "" : "not bound"));
	}

	private synchronized Object unbind(Req r) {
		Account account = account(r);
		boolean ok = account != null && account.binds.remove(r.get("provider"));
		return ucr(sub(ok ? 0 : 1, ok ? "" : "not bound"));
	}

	// ---------------------------------------------------------------- avatar

	/** Multipart parts by name, read as ISO-8859-1 so that file bytes stay as they were. */
	private static Map<String, String> multipart(byte[] body) {
		Map<String, String> parts = new HashMap<String, String>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int lineEnd = text.indexOf("\r\n");
		if (!text.startsWith("--") || lineEnd < 0) {
			return parts;
		}
		String boundary = text.substring(0, lineEnd);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String value = part.substring(headerEnd + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			parts.put(name, value);
		}
		return parts;
	}

	private synchronized Object avatarUpload(Req r) {
		Map<String, String> parts = multipart(r.body);
		Account account = accounts.get(parts.get("passport"));
		JsonObject o = new JsonObject();
		if (account == null || !token(account).equals(parts.get("token"))
				|| parts.get("avatar") == null) {
			o.addProperty("status", 403);
			return o;
		}
		account.avatar = parts.get("avatar").getBytes(StandardCharsets.ISO_8859_1);
		account.avatarVersion++;
		o.addProperty("status", 200);
		JsonObject attachment = new JsonObject();
		attachment.addProperty("smallPhoto", avatarUrl(account));
		o.add("attachment", attachment);
		return o;
	}

	private static String avatarUrl(Account account) {
		return "/v4/user/avatar.png?passport=" + account.passport + "&v=" + account.avatarVersion;
	}

	private synchronized Object avatar(Req r) {
		Account account = account(r);
		return account == null || account.avatar == null ? null
				: new Reply(200, "image/png", account.avatar);
	}

	// ---------------------------------------------------------------- favourites

	/** A favourite's id is its vid; an album is kept under its first episode's. */
	private void addFavorite(Account account, long vid, JsonObject album, boolean wholeAlbum) {
		JsonObject favorite = new JsonObject();
		favorite.addProperty("vid", vid);
		favorite.addProperty("sid", album == null ? 0 : catalog.sid(album));
		favorite.addProperty("album", wholeAlbum);
		account.favorites.put(vid, favorite);
	}

	/** FavoriteVideo of a favourite. */
	private JsonObject favoriteVideo(JsonObject favorite) {
		JsonObject album = catalog.album(favorite.get("sid").getAsLong());
		JsonObject episode = catalog.episode(favorite.get("vid").getAsLong());
		JsonObject o = new JsonObject();
		o.addProperty("vid", favorite.get("vid").getAsLong());
		o.addProperty("sid", favorite.get("sid").getAsLong());
		o.addProperty("cid", num(album, "cid"));
		o.addProperty("tv_name", episode != null && !favorite.get("album").getAsBoolean()
				? str(episode, "title") : str(album, "tv_name"));
		o.addProperty("subject_name", str(album, "tv_name"));
		o.addProperty("fee", num(album, "fee"));
		o.addProperty("video_big_pic", Catalog.PICTURE);
		o.addProperty("hor_big_pic", Catalog.PICTURE);
		o.addProperty("ver_big_pic", Catalog.PICTURE);
		return o;
	}

	private Long favoriteOf(Account account, String key, long id) {
		for (Map.Entry<Long, JsonObject> favorite : account.favorites.entrySet()) {
			if (favorite.getValue().get(key).getAsLong() == id) {
				return favorite.getKey();
			}
		}
		return null;
	}

	/** FavorResponse: status 0 with isfavor and favorid, -2 when not signed in. */
	private static JsonObject favor(int status, boolean isFavor, long id, String msg) {
		JsonObject o = sub(status, msg);
		o.addProperty("isfavor", isFavor);
		o.addProperty("favorid", id);
		return ucr(o);
	}

	private synchronized Object favoriteCheck(Req r) {
		Account account = signedIn(r);
		if (account == null) {
			return favor(-2, false, 0, "Please sign in");
		}
		long vid = r.getLong("vid", -1);
		boolean isFavor = account.favorites.containsKey(vid);
		return favor(0, isFavor, isFavor ? vid : 0, "");
	}

	/** Adds a video (vid) or, from add_album.json, an album (sid). */
	private synchronized Object favoriteAdd(Req r) {
		Account account = signedIn(r);
		if (account == null) {
			return favor(-2, false, 0, "Please sign in");
		}
		boolean byAlbum = r.path.endsWith("add_album.json");
		JsonObject album = byAlbum ? catalog.album(r.getLong("sid", -1))
				: catalog.albumOf(r.getLong("vid", -1));
		if (album == null) {
			return favor(-3, false, 0, "Not supported");
		}
		long vid = byAlbum ? Catalog.vid(catalog.firstEpisode(album)) : r.getLong("vid", -1);
		Long id = byAlbum ? favoriteOf(account, "sid", catalog.sid(album)) : null;
		if (id == null) {
			id = vid;
			if (!account.favorites.containsKey(vid)) {
				addFavorite(account, vid, album, byAlbum);
			}
		}
		return favor(0, true, id, "");
	}

	private synchronized Object favoriteDelete(Req r) {
		Account account = signedIn(r);
		if (account == null) {
			return favor(-2, false, 0, "Please sign in");
		}
		// one favourite id (a vid), or several joined with commas
		long first = -1;
		boolean removed = false;
		for (String item : r.get("favorite_id").split(",")) {
			long id = parseId(item);
			first = first < 0 ? id : first;
			removed |= account.favorites.remove(id) != null;
		}
		return removed ? favor(0, false, first, "") : favor(1, false, first, "No such favourite");
	}

	private List<JsonObject> favoriteVideos(Account account) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject favorite : account.favorites.values()) {
			list.add(0, favoriteVideo(favorite));
		}
		return list;
	}

	/** FavoriteListResponse, newest first, paged. */
	private synchronized Object favoriteList(Req r) {
		Account account = signedIn(r);
		if (account == null) {
			return ucr(null);
		}
		List<JsonObject> all = favoriteVideos(account);
		JsonObject o = new JsonObject();
		o.addProperty("count", all.size());
		o.add("videos", Catalog.toArray(page(all, r.getInt("page", 1), r.getInt("page_size", 20))));
		return ucr(o);
	}

	private static long parseId(String id) {
		try {
			return Long.parseLong(id.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// ---------------------------------------------------------------- play records

	/** PlayRecord of a history entry; status 2 when played to the end. */
	private JsonObject playRecord(JsonObject entry) {
		long vid = entry.get("vid").getAsLong();
		JsonObject album = catalog.albumOf(vid);
		JsonObject episode = catalog.episode(vid);
		int played = num(entry, "played");
		int length = num(episode, "length");
		JsonObject o = new JsonObject();
		o.addProperty("vid", vid);
		o.addProperty("sid", album == null ? 0 : catalog.sid(album));
		o.addProperty("cid", num(album, "cid"));
		o.addProperty("title", episode == null ? "" : str(episode, "title"));
		o.addProperty("client", 1);
		o.addProperty("t", played);
		o.addProperty("tvLength", String.valueOf(length));
		o.addProperty("status", length > 0 && played >= length ? 2 : 0);
		o.addProperty("channel", String.valueOf(num(episode, "order")));
		o.addProperty("tvIsFee", String.valueOf(num(album, "fee")));
		o.addProperty("viewTime", String.valueOf(entry.get("time").getAsLong()));
		JsonObject next = episode == null ? null : catalog.episode(vid + 1);
		o.addProperty("nextVid", next != null && catalog.albumOf(vid + 1) == album
				? String.valueOf(vid + 1) : "");
		o.addProperty("tvBigPic", Catalog.PICTURE);
		o.addProperty("pic", Catalog.PICTURE);
		return o;
	}

	private List<JsonObject> playRecords(Account account) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject entry : account.history.values()) {
			list.add(0, playRecord(entry));
		}
		return list;
	}

	private synchronized Object historyAdd(Req r) {
		Account account = account(r);
		long vid = r.getLong("vid", -1);
		if (account == null) {
			return ucr(sub(-2, "Please sign in"));
		}
		if (catalog.episode(vid) == null) {
			return ucr(sub(1, "No such video"));
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("vid", vid);
		entry.addProperty("played", r.getInt("played_time", 0));
		entry.addProperty("time", System.currentTimeMillis());
		account.history.remove(vid);
		account.history.put(vid, entry);
		return ucr(sub(0, ""));
	}

	/** PlayHistoryAttachment: the latest first, paged. */
	private synchronized Object historyList(Req r) {
		Account account = account(r);
		JsonObject o = new JsonObject();
		if (account == null) {
			o.addProperty("status", -2);
			return ucr(o);
		}
		List<JsonObject> all = playRecords(account);
		o.addProperty("status", 0);
		o.addProperty("count", all.size());
		o.add("videos", Catalog.toArray(page(all, r.getInt("page", 1), r.getInt("page_size", 20))));
		return ucr(o);
	}

	/** ids: "vid|sid" entries joined by ';' (or ','). */
	private synchronized Object historyDelete(Req r) {
		Account account = account(r);
		if (account == null) {
			return ucr(sub(-2, "Please sign in"));
		}
		for (String id : r.get("ids").split("[;,]")) {
			String vid = id.contains("|") ? id.substring(0, id.indexOf('|')) : id;
			try {
				account.history.remove(Long.parseLong(vid.trim()));
			} catch (NumberFormatException e) {
				// not a record id: nothing to delete
			}
		}
		return ucr(sub(0, ""));
	}

	/** Latest play records, favourites and subscriptions of a signed-in user. */
	private synchronized Object dataList(Req r) {
		Account account = signedIn(r);
		if (account == null) {
			return ucr(null);
		}
		int page = r.getInt("page", 1);
		int size = r.getInt("page_size", 1);
		JsonObject o = new JsonObject();
		o.add("hisvideos", Catalog.toArray(page(playRecords(account), page, size)));
		o.add("favorvideos", Catalog.toArray(page(favoriteVideos(account), page, size)));
		o.add("subvideos", Catalog.toArray(page(subjects(account.subscriptions), page, size)));
		return ucr(o);
	}

	private synchronized Object share(Req r) {
		Account account = account(r);
		if (account == null) {
			return ucr(sub(-2, "Please sign in"));
		}
		if (r.get("content").isEmpty()) {
			return ucr(sub(1, "Nothing to share"));
		}
		account.shares++;
		return ucr(sub(0, ""));
	}

	// ---------------------------------------------------------------- subscriptions

	/** The subscriptions of the passport parameter's user, or of the device (uid) without one. */
	private synchronized Map<Long, Integer> subscriptions(Req r) {
		if (r.get("passport").isEmpty()) {
			String uid = r.get("uid");
			if (!deviceSubscriptions.containsKey(uid)) {
				deviceSubscriptions.put(uid, new LinkedHashMap<Long, Integer>());
			}
			return deviceSubscriptions.get(uid);
		}
		Account account = account(r);
		return account == null ? null : account.subscriptions;
	}

	/** A series still being shown (fewer episodes than sets) can be subscribed to. */
	private boolean subscribable(JsonObject album) {
		return album != null && num(album, "tvSets") != 1
				&& (num(album, "tvSets") == 0 || catalog.episodes(album).size() < num(album, "tvSets"));
	}

	private synchronized Object subscribe(Req r) {
		Map<Long, Integer> subscriptions = subscriptions(r);
		JsonObject album = catalog.album(r.getLong("sid", -1));
		if (subscriptions == null) {
			return ucr(sub(-2, "Please sign in"));
		}
		if (r.path.endsWith("cancel.json")) {
			// one sid, or several joined with commas
			boolean removed = false;
			for (String sid : r.get("sid").split(",")) {
				removed |= subscriptions.remove(parseId(sid)) != null;
			}
			return ucr(removed ? sub(0, "") : sub(1, "Not subscribed"));
		}
		if (!subscribable(album)) {
			return ucr(sub(-3, "Not supported"));
		}
		if (!subscriptions.containsKey(catalog.sid(album))) {
			subscriptions.put(catalog.sid(album), catalog.episodes(album).size());
		}
		return ucr(sub(0, ""));
	}

	private synchronized Object subscribeCheck(Req r) {
		Map<Long, Integer> subscriptions = subscriptions(r);
		JsonObject album = catalog.album(r.getLong("sid", -1));
		JsonObject o = sub(subscriptions == null ? -2 : 0, "");
		o.addProperty("canSubscribe", subscribable(album));
		o.addProperty("haveSubscribe", subscriptions != null && album != null
				&& subscriptions.containsKey(catalog.sid(album)));
		return ucr(o);
	}

	/** Episodes of the album past the count seen. */
	private List<JsonObject> newEpisodes(long sid, int seen) {
		List<JsonObject> episodes = new ArrayList<JsonObject>();
		JsonObject album = catalog.album(sid);
		if (album != null) {
			for (JsonObject episode : catalog.orderedEpisodes(album, 0)) {
				if (num(episode, "order") > seen) {
					episodes.add(episode);
				}
			}
		}
		return episodes;
	}

	private JsonObject videoDetail(JsonObject album, JsonObject episode) {
		JsonObject o = new JsonObject();
		o.addProperty("id", num(episode, "order"));
		o.addProperty("vid", Catalog.vid(episode));
		o.addProperty("albumName", str(album, "tv_name"));
		o.addProperty("videoOrder", num(episode, "order"));
		return o;
	}

	/** SubscribeUpdateAlertAttachment: the new episodes of every subscription. */
	private synchronized Object subscribeUpdates(Req r) {
		Map<Long, Integer> subscriptions = subscriptions(r);
		JsonObject o = new JsonObject();
		JsonArray detail = new JsonArray();
		if (subscriptions != null) {
			for (Map.Entry<Long, Integer> s : subscriptions.entrySet()) {
				for (JsonObject episode : newEpisodes(s.getKey(), s.getValue())) {
					detail.add(videoDetail(catalog.album(s.getKey()), episode));
				}
			}
		}
		o.addProperty("status", subscriptions == null ? -2 : 0);
		o.addProperty("total", detail.size());
		o.addProperty("interval", catalog.root.get("subscribeInterval").getAsInt());
		o.add("detail", detail);
		return ucr(o);
	}

	/** Marks an album's episodes as seen. */
	private synchronized Object subscribeConsume(Req r) {
		Map<Long, Integer> subscriptions = subscriptions(r);
		JsonObject album = catalog.album(r.getLong("sid", -1));
		if (subscriptions == null || album == null || !subscriptions.containsKey(catalog.sid(album))) {
			return ucr(sub(1, "Not subscribed"));
		}
		subscriptions.put(catalog.sid(album), catalog.episodes(album).size());
		return ucr(sub(0, ""));
	}

	/** Moves the subscriptions made on the device (from_uid) to the user. */
	private synchronized Object subscribeMerge(Req r) {
		Account account = account(r);
		Map<Long, Integer> device = deviceSubscriptions.remove(r.get("from_uid"));
		if (account == null) {
			if (device != null) {
				deviceSubscriptions.put(r.get("from_uid"), device);
			}
			return ucr(sub(-2, "Please sign in"));
		}
		if (device != null) {
			for (Map.Entry<Long, Integer> s : device.entrySet()) {
				if (!account.subscriptions.containsKey(s.getKey())) {
					account.subscriptions.put(s.getKey(), s.getValue());
				}
			}
		}
		return ucr(sub(0, ""));
	}

	/** SubscribeSubjectDetail of each subscription, the new episodes listed. */
	private List<JsonObject> subjects(Map<Long, Integer> subscriptions) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Map.Entry<Long, Integer> s : subscriptions.entrySet()) {
			JsonObject album = catalog.album(s.getKey());
			if (album == null) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("albumId", s.getKey());
			o.addProperty("albumName", str(album, "tv_name"));
			o.addProperty("imageUrl", Catalog.PICTURE);
			o.addProperty("catId", num(album, "cid"));
			o.addProperty("lastOrder", String.valueOf(num(catalog.lastEpisode(album), "order")));
			o.addProperty("totalSets", String.valueOf(num(album, "tvSets")));
			JsonArray videos = new JsonArray();
			for (JsonObject episode : newEpisodes(s.getKey(), s.getValue())) {
				videos.add(videoDetail(album, episode));
			}
			o.add("videoDetail", videos);
			list.add(o);
		}
		return list;
	}

	/** SubscribeListAttachment, paged. */
	private synchronized Object subscribeList(Req r) {
		Map<Long, Integer> subscriptions = subscriptions(r);
		if (subscriptions == null) {
			return ucr(null);
		}
		List<JsonObject> all = subjects(subscriptions);
		JsonObject o = new JsonObject();
		o.addProperty("count", all.size());
		o.add("subjects", Catalog.toArray(page(all, r.getInt("page", 1), r.getInt("page_size", 20))));
		return ucr(o);
	}
}
