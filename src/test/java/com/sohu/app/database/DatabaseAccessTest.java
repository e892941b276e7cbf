/*
 * Calls the Access classes on the app's database and checks what they store and return. Every call
 * goes through the helpers at the bottom. Each helper passes a listener that puts the answer in an
 * AtomicReference box, and await idles the main looper until the box is filled, so the assertions
 * see the answer posted from the database thread. exec returns a write's success flag. object and
 * list also assert that the query succeeded. read applies a cursor reader inside the listener and
 * closes the cursor there.
 */
package com.sohu.app.database;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBHelperProxy;
import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.database.impl.CollectAccess;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.database.impl.SearchHistoryAccess;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.entity.Collect;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.SearchHistory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.db.config.DatabaseFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Access classes on sohutv.db as SohuApplication opens it, called as the app calls them: off
 * the main thread, with the answer delivered to a listener on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {

	/** Watch times in milliseconds, as the player stores them. */
	private static final String T1 = "1700000001000", T2 = "1700000002000", T3 = "1700000003000";

	@Test
	public void userLogsInAgainAndOut() {
		SohuUser user = user("tester@example.com", "first", SohuUser.SOHU_PROVIDER);
		// The passport is not stored yet, so addOrUpdate adds a row, which queryCurrentLoginUser
		// then returns.
		assertTrue(exec(l -> SohuUserAccess.addOrUpdate(user, l)));
		assertEquals("first", currentUser().getNickName());

		user.setNickName("second");
		// The same passport saved again replaces the nickname rather than adding a second user.
		assertTrue(exec(l -> SohuUserAccess.addOrUpdate(user, l)));
		assertEquals("second", currentUser().getNickName());

		// Logout as UserLoginManager does it: an own account keeps its row with state 10.
		user.setState(SohuUser.LOGIN_OUT);
		assertTrue(exec(l -> SohuUserAccess.update(user, l)));
		// Once the row's state is LOGIN_OUT, it is no longer returned as the current user.
		assertNull(currentUser());

		// A second account logs in under another provider; deleting it leaves no current user.
		SohuUser other = user("12345", "qq user", "qq");
		assertTrue(exec(l -> SohuUserAccess.addOrUpdate(other, l)));
		assertEquals("12345", currentUser().getPassport());
		assertTrue(exec(l -> SohuUserAccess.delete(other, l)));
		assertNull(currentUser());
	}

	@Test
	public void playHistoryAddUpdateByPassportDelete() {
		// Two histories of album 10 for passport -1 and one for p1. The -1 page lists only its own
		// two, newest watch time first: 2 (T2) before 1 (T1).
		assertTrue(exec(l -> PlayHistoryAccess.addOrUpdate(history("1", "10", "-1", T1), l)));
		assertTrue(exec(l -> PlayHistoryAccess.addOrUpdate(history("2", "10", "-1", T2), l)));
		assertTrue(exec(l -> PlayHistoryAccess.addOrUpdate(history("3", "20", "p1", T1), l)));
		assertEquals("[2, 1]", playIds("-1", "0", "10"));

		PlayHistory again = history("1", "10", "-1", T3);
		again.setPlayedTime("300");
		// Play id 1 saved again with the later T3 updates its row in place: it moves ahead of 2
		// and keeps the new played time of 300.
		assertTrue(exec(l -> PlayHistoryAccess.addOrUpdate(again, l)));
		assertEquals("[1, 2]", playIds("-1", "0", "10"));
		assertEquals("300", ((PlayHistory) object(l -> PlayHistoryAccess.getPlayHistoryByPlayId("1", l))).getPlayedTime());
		// getHistoryCount answers through a list listener whose single element is the count, 2 for
		// passport -1.
		assertEquals(Long.valueOf(2), this.<Long>list(l -> PlayHistoryAccess.getHistoryCount("-1", l)).get(0));
		// The album's last watched episode for this user.
		assertEquals("1", ((PlayHistory) object(l -> PlayHistoryAccess.getPlayHistoryBySidAndPassport("10", "-1", l))).getPlayId());
		// A new video saved twice in a row, the second before the first is done: one row.
		PlayHistoryAccess.addOrUpdate(history("4", "20", "p1", T2), null);
		// Only this second save is awaited; the check below expects a single row for play id 4,
		// listed before 3 because T3 is later than T1.
		assertTrue(exec(l -> PlayHistoryAccess.addOrUpdate(history("4", "20", "p1", T3), l)));
		assertEquals("[4, 3]", playIds("p1", "0", "10"));

		assertTrue(exec(l -> PlayHistoryAccess.deleteByPlayId("1", l)));
		// Deleting play id 1 leaves 2 as the only row for passport -1.
		assertEquals("[2]", playIds("-1", "0", "10"));
		assertTrue(exec(l -> PlayHistoryAccess.deleteAll(l)));
		assertTrue(this.<PlayHistory>list(l -> PlayHistoryAccess.getHistoryList(l)).isEmpty());
	}

	/** PlayRecordLoader pages with start = page * size and end = (page + 1) * size. */
	@Test
	public void playHistoryPagesNewestFirstAndStampsMissingTime() {
		exec(l -> PlayHistoryAccess.addOrUpdate(history("1", "10", "-1", T1), l));
		exec(l -> PlayHistoryAccess.addOrUpdate(history("2", "10", "-1", T2), l));
		exec(l -> PlayHistoryAccess.addOrUpdate(history("3", "10", "-1", T3), l));
		// Play id 4 has no watch time; it must sort first, so the time it is stamped with has to
		// be later than T3.
		exec(l -> PlayHistoryAccess.addOrUpdate(history("4", "10", "-1", null), l));
		// Page 0 of size 2 is start 0, end 2, which gives the two newest, [4, 3]. Start 2, end 3
		// gives the third newest, [2].
		assertEquals("[4, 3]", playIds("-1", "0", "2"));
		assertEquals("[2]", playIds("-1", "2", "3"));
	}

	@Test
	public void searchHistoryTopListDeleteOneAndClear() {
		// Eleven words, each one second after the one before it, so w0 is the oldest; the top list
		// shows ten, so w0 is left out.
		for (int i = 0; i < 11; i++) {
			SearchHistory word = search("w" + i, String.format("2024-01-01 10:00:%02d", i));
			assertTrue(exec(l -> SearchHistoryAccess.addOrUpdateSearchHistory(word, l)));
		}
		assertEquals("[w10, w9, w8, w7, w6, w5, w4, w3, w2, w1]", words());

		// Searching a word again moves it to the top instead of adding it twice.
		SearchHistory again = search("w5", "2024-01-01 10:01:00");
		// w5 with a newer time moves to the front, and the list still holds ten words with no
		// duplicate.
		assertTrue(exec(l -> SearchHistoryAccess.addOrUpdateSearchHistory(again, l)));
		assertEquals("[w5, w10, w9, w8, w7, w6, w4, w3, w2, w1]", words());

		assertTrue(exec(l -> SearchHistoryAccess.deleteOneHistoryWord(again, l)));
		// With w5 deleted, w0 reappears at the end, so the eleventh row was kept all along and
		// only the list read is limited to ten.
		assertEquals("[w10, w9, w8, w7, w6, w4, w3, w2, w1, w0]", words());
		assertTrue(exec(l -> SearchHistoryAccess.deleteAll(l)));
		assertEquals("[]", words());
	}

	/**
	 * CollectionUploadOperator reads the favourites kept on the device, oldest first; the app no
	 * longer writes that table, so the rows are put in as an earlier version left them.
	 */
	@Test
	public void favouritesReadBackOldestFirst() {
		// The rows are inserted directly, later one first, so the oldest-first order has to come
		// from the read and not from insertion order.
		assertTrue(exec(l -> DBHelperProxy.insert("sohu_video_collect", collect(7, "later", 200), l)));
		assertTrue(exec(l -> DBHelperProxy.insert("sohu_video_collect", collect(5, "earlier", 100), l)));
		List<Collect> list = read(l -> CollectAccess.getCursorFormCollectTable(l), CollectAccess::getCollectListByCursor);
		assertEquals(2, list.size());
		assertEquals(5, list.get(0).getSubjectId());
		assertEquals(7, list.get(1).getSubjectId());
		// The category_id of 1 written by collect() is read back as an album.
		assertTrue(list.get(0).isAlbum());
	}

	/**
	 * UploadTask saves its entity on each save, progress and pause and removes it once uploaded;
	 * UploadCheckListener asks whether a file is already a single upload (flag 0), the auto
	 * uploader reads the batch ones (flag 1).
	 */
	@Test
	public void uploadsSavedReadBackByFlagAndRemoved() {
		VideoUploadEntity single = upload("/sdcard/a.mp4", "a", 0);
		VideoUploadEntity auto = upload("/sdcard/b.mp4", "b", 1);
		assertTrue(exec(l -> UploadAccess.addOrUpdateUpload(single, l)));
		assertTrue(exec(l -> UploadAccess.addOrUpdateUpload(auto, l)));
		// Saving again after setUploadedPart(4) updates the existing row; the read below sees 4,
		// not the 3 that upload() set.
		auto.setUploadedPart(4);
		assertTrue(exec(l -> UploadAccess.addOrUpdateUpload(auto, l)));

		// The lookup matches on both path and flag: a.mp4 exists under flag 0 and not under flag
		// 1.
		assertTrue(read(l -> UploadAccess.getUpload("/sdcard/a.mp4", 0, l), DatabaseAccess::isHasRecord));
		assertFalse(read(l -> UploadAccess.getUpload("/sdcard/a.mp4", 1, l), DatabaseAccess::isHasRecord));
		List<VideoUploadEntity> batch = read(l -> UploadAccess.getCursorForAllVideoUploadEntityByFlag(1, l),
				UploadAccess::getVideoUploadListByCursor);
		assertEquals(1, batch.size());
		assertEquals("b", batch.get(0).getTitle());
		assertEquals(4, batch.get(0).getUploadedPart());

		assertTrue(exec(l -> UploadAccess.deleteUpload("/sdcard/b.mp4", l)));
		// After the delete, the path-only lookup finds no row.
		assertFalse(read(l -> UploadAccess.getUpload("/sdcard/b.mp4", l), DatabaseAccess::isHasRecord));
	}

	/** A database that cannot be opened is reported to the listeners, not thrown. */
	@Test
	public void unopenableDatabaseReportsFailure() throws Exception {
		File notADir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plain-file");
		notADir.getParentFile().mkdirs();
		// A plain file where the database folder's parent should be means the directory cannot be
		// created, so opening the database fails.
		notADir.createNewFile();
		DatabaseFolder.setDbDirectory(notADir.getPath() + "/db/");
		assertFalse(exec(l -> DatabaseAccess.initDB(l)));
		assertFalse(exec(l -> SearchHistoryAccess.addOrUpdateSearchHistory(search("w", "2024-01-01 10:00:00"), l)));
		// A query on the unopened database still calls its listener, with false and an empty list
		// rather than null.
		Object[] answer = await(box -> SearchHistoryAccess.getSearchHistoryTopList(
				(list, ok) -> box.set(new Object[] { list, ok })));
		assertEquals(Boolean.FALSE, answer[1]);
		assertTrue(((List<?>) answer[0]).isEmpty());
	}

	// ---- the app's entities ----

	private static SohuUser user(String passport, String nick, String provider) {
		SohuUser user = new SohuUser();
		user.setPassport(passport);
		user.setNickName(nick);
		user.setProvider(provider);
		user.setState(SohuUser.LOGIN_SUCCESS);
		return user;
	}

	private static PlayHistory history(String playId, String sid, String passport, String time) {
		PlayHistory history = new PlayHistory();
		history.setPlayId(playId);
		history.setSubjectId(sid);
		history.setPassport(passport);
		// time may be null, which playHistoryPagesNewestFirstAndStampsMissingTime uses for a row
		// with no watch time.
		history.setLastWatchTime(time);
		history.setTitle("video " + playId);
		return history;
	}

	private static SearchHistory search(String word, String time) {
		SearchHistory history = new SearchHistory();
		history.setSearchWord(word);
		history.setSearchTime(time);
		return history;
	}

	private static ContentValues collect(long sid, String title, long time) {
		ContentValues cv = new ContentValues();
		cv.put("subject_id", sid);
		cv.put("subject_title", title);
		cv.put("category_id", 1);
		cv.put("collect_time", time);
		return cv;
	}

	private static VideoUploadEntity upload(String path, String title, int flag) {
		VideoUploadEntity entity = new VideoUploadEntity(path);
		entity.setTitle(title);
		// Every entity starts at part 3, so a later change to 4 shows up in the read.
		entity.setUploadedPart(3);
		entity.setUpload_Flag(flag);
		return entity;
	}

	// ---- calls and their answers on the main looper ----

	private SohuUser currentUser() {
		return (SohuUser) object(l -> SohuUserAccess.queryCurrentLoginUser(l));
	}

	private String playIds(String passport, String start, String end) {
		List<String> ids = new ArrayList<String>();
		for (PlayHistory h : this.<PlayHistory>list(l -> PlayHistoryAccess.getHistoryListByPassport(passport, start, end, l))) {
			ids.add(h.getPlayId());
		}
		return ids.toString();
	}

	private String words() {
		List<String> words = new ArrayList<String>();
		for (SearchHistory h : this.<SearchHistory>list(l -> SearchHistoryAccess.getSearchHistoryTopList(l))) {
			words.add(h.getSearchWord());
		}
		return words.toString();
	}

	private static boolean exec(Consumer<DBExecListener> call) {
		// Unboxes the success flag; a listener that never runs fails in await, not here.
		return (Boolean) await(box -> call.accept(ok -> box.set(new Object[] { ok })))[0];
	}

	private static Object object(Consumer<DBQueryObjectListener> call) {
		Object[] answer = await(box -> call.accept((Object o, boolean ok) -> box.set(new Object[] { o, ok })));
		// Queries must report success, so a failed read cannot pass as a null result.
		assertEquals(Boolean.TRUE, answer[1]);
		return answer[0];
	}

	@SuppressWarnings("unchecked")
	private <T> ArrayList<T> list(Consumer<DBQueryListListener<T>> call) {
		Object[] answer = await(box -> call.accept((list, ok) -> box.set(new Object[] { list, ok })));
		assertEquals(Boolean.TRUE, answer[1]);
		return (ArrayList<T>) answer[0];
	}

	/** Reads the cursor in the listener, as the app's cursor listeners do, and closes it. */
	private static <T> T read(Consumer<DBQueryListener> call, Function<Cursor, T> reader) {
		Object[] answer = await(box -> call.accept((Cursor c, boolean ok) -> {
			// The reader runs inside the callback, and the cursor is closed only after the reader
			// has copied what it needs.
			box.set(new Object[] { reader.apply(c), ok });
			c.close();
		}));
		assertEquals(Boolean.TRUE, answer[1]);
		@SuppressWarnings("unchecked")
		T value = (T) answer[0];
		return value;
	}

	/** Idles the main looper until the database thread's answer has been delivered, at most 5 s. */
	private static Object[] await(Consumer<AtomicReference<Object[]>> call) {
		AtomicReference<Object[]> box = new AtomicReference<Object[]>();
		call.accept(box);
		// At most 500 passes of an idle plus a 10 ms sleep cap the wait at about 5 s.
		for (int i = 0; i < 500 && box.get() == null; i++) {
			shadowOf(getMainLooper()).idle();
			// Skips the sleep once the idle has delivered the answer.
			if (box.get() == null) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		// A call whose listener never fired fails here with a message.
		assertNotNull("no answer from the database thread", box.get());
		return box.get();
	}
}
