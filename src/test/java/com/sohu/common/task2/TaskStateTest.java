/*
 * Runs file downloads through TaskManager against a local HTTP server and records, through an
 * observer on the manager, the state of the task carried by each TaskEvent. Each test first sets
 * the active network with network(), builds a task with info() and starts it, then polls
 * awaitState() until the last recorded state is the one expected. The server answers 200 with the
 * fixed APK body for any path ending in ".apk" and 404 for anything else, so the file name alone
 * decides success or failure. States are appended from task threads while the test thread reads
 * them, which is why the list is synchronized.
 */
package com.sohu.common.task2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.download.entity.DownloadTaskInfo;
import com.sohu.common.task.TaskState;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A file download (the update package's kind of task) through the real TaskManager, its states
 * as the manager's observers see them.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStateTest {

	/**
	 * The body served for every ".apk" path, 20000 bytes long; a finished download must equal it
	 * byte for byte.
	 */
	private static final byte[] APK = new byte[20000];

	private final Application app = RuntimeEnvironment.getApplication();
	private final File dir = new File(app.getFilesDir(), "update");
	/**
	 * Synchronized because the observer appends from task threads while the test thread reads the
	 * last element; JUnit builds a new instance per test, so each test starts with an empty list.
	 */
	private final List<TaskState> states = Collections.synchronizedList(new ArrayList<TaskState>());
	private HttpServer server;

	@Before
	public void serveAndWatch() throws Exception {
		// Port 0 lets the system pick a free port, which info() reads back through
		// server.getAddress(); a backlog of 0 asks for the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().endsWith(".apk");
			// A response length of -1 means no body is sent, so the 404 is empty; the 200 declares
			// exactly APK.length bytes.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (found) {
					out.write(APK);
				}
			}
		});
		server.start();
		dir.mkdirs();
		// Makes StatFs queries on the save directory report 100000 blocks in total and free, so
		// the download sees room for the file.
		ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
	}

	@After
	public void stop() {
		// A delay of 0 closes the listener at once, so each test's server is gone before the next
		// test creates its own.
		server.stop(0);
	}

	@Test
	public void downloadWaitsRunsAndFinishes() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		TaskManager manager = watch("finish");
		DownloadTaskInfo info = info("a.apk");
		manager.startTask(info);
		awaitState(TaskState.FINISHED);

		// The first recorded state is WAITING: the task is queued before any thread runs it.
		assertEquals(TaskState.WAITING, states.get(0));
		assertTrue(states.contains(TaskState.RUNNING));
		assertArrayEquals(APK, Files.readAllBytes(new File(dir, "a.apk").toPath()));
		// A finished task is dropped by the manager, whereas a failed one stays listed (see
		// serverErrorFailsTheTask).
		assertFalse(manager.hasTask(info.getKey()));
	}

	/** Without network the task pauses itself; it runs again when resumeAll follows the network back. */
	@Test
	public void autoPausedTaskResumesWithTheNetwork() throws Exception {
		// -1 leaves no active network, so the started task finds no connection and pauses itself.
		network(-1);
		TaskManager manager = watch("resume");
		manager.startTask(info("b.apk"));
		awaitState(TaskState.PAUSED);

		network(ConnectivityManager.TYPE_WIFI);
		manager.resumeAll();
		awaitState(TaskState.FINISHED);
		assertTrue(new File(dir, "b.apk").exists());
	}

	/** A task the user paused stays paused on resumeAll; cancelling removes it and its file. */
	@Test
	public void userPausedTaskStaysPausedUntilCancelled() throws Exception {
		network(-1);
		TaskManager manager = watch("user");
		DownloadTaskInfo info = info("c.apk");
		manager.startTask(info);
		awaitState(TaskState.PAUSED);
		// "stop_man_made" marks this pause as the user's own, which resumeAll must leave alone.
		manager.stopTask(info.getKey(), "stop_man_made");
		File partial = new File(dir, "c.apk");
		// An empty file at the save path stands for the partial download, so the test can check
		// that cancelling deletes it.
		partial.createNewFile();

		network(ConnectivityManager.TYPE_WIFI);
		manager.resumeAll();
		// A fixed wait, since no state change is expected: after it the last recorded state must
		// still be PAUSED.
		Thread.sleep(300);
		assertEquals(TaskState.PAUSED, states.get(states.size() - 1));

		manager.cancelTask(info.getKey());
		// Checked without waiting, so the CANCELED event must already be recorded by the time
		// cancelTask returns.
		assertEquals(TaskState.CANCELED, states.get(states.size() - 1));
		assertEquals(0, manager.taskCount());
		assertFalse(partial.exists());
	}

	/** A server error fails the task, which stays listed so that it can be started again. */
	@Test
	public void serverErrorFailsTheTask() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		TaskManager manager = watch("fail");
		// "missing" has no ".apk" ending, so the server answers 404 and the task ends FAILED.
		DownloadTaskInfo info = info("missing");
		manager.startTask(info);
		awaitState(TaskState.FAILED);
		assertTrue(manager.hasTask(info.getKey()));
	}

	private TaskManager watch(String type) {
		// Each test uses its own name, for example "test_finish", so no two tests share a manager
		// instance or its observers.
		TaskManager manager = TaskManager.getInstance("test_" + type);
		manager.addObserver((observable, data) -> {
			TaskEvent event = (TaskEvent) data;
			// Events without a task add nothing; every other event adds the task's current state.
			if (event.task != null) {
				states.add(event.task.getTaskState());
			}
		});
		return manager;
	}

	private DownloadTaskInfo info(String name) {
		DownloadTaskInfo info = new DownloadTaskInfo(DownloadTaskInfo.TAG_FOR_OTHER);
		info.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name);
		info.setSaveDir(dir.getPath());
		info.setSaveFileName(name);
		info.setVdTitle(name);
		return info;
	}

	/** As the network receiver does on each change: the active network, checked by NetTools. */
	private void network(int type) {
		// A negative type means no active network (null); any other type is a connected network of
		// that type with subtype 0.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED));
		// Runs after the shadow change so the check reads the new active network.
		NetTools.checkNetState(app);
	}

	/** Waits for the task threads to report the state, at most 10 s. */
	private void awaitState(TaskState state) throws InterruptedException {
		// Up to 1000 polls, 10 ms apart; only the last recorded state counts, so a sequence
		// RUNNING then FINISHED ends the loop once FINISHED is appended.
		for (int i = 0; i < 1000 && (states.isEmpty() || states.get(states.size() - 1) != state); i++) {
			Thread.sleep(10);
		}
		// On timeout this fails showing the last recorded state, or null when nothing was
		// recorded.
		assertEquals(state, states.isEmpty() ? null : states.get(states.size() - 1));
	}
}
