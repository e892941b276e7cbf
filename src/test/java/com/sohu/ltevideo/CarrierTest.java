package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.openapi.entity.UnicomChinaSwitch;
import com.sohu.app.play.unicom.CommonUnicomUtils;
import com.sohu.common.task.TaskState;
import com.sohu.common.task2.TaskManager;
import com.sohu.common.util.ServerControlSwitchLoader;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.download.DownloadHolder;
import com.sohu.ltevideo.download.DownloadManager;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.InitUnicomObservable;
import com.sohu.ltevideo.freenet.PolicyUnicomListener;
import com.sohu.ltevideo.freenet.UnicomChinaConvertFailDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaOrderActivity;
import com.sohu.ltevideo.freenet.UnicomChinaSMSGetPhoneNumberActivity;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.common.play.player.MediaPlayerWrapper;
import com.sohu.ltevideo.qos.QoSPlayerListener;
import com.sohu.ltevideo.qos.activitys.QoSBuy;
import com.sohu.ltevideo.qos.activitys.QoSOperation;
import com.sohu.ltevideo.qos.huawei.HuaweiQoSSetting;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.player.SohuMediaPlayerListener;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The carrier features: China Unicom free data (the card's number typed by the user, its order
 * as the server keeps it, the order screen of the "Me" tab, the player's question when no free
 * address can be had) and the LTE network acceleration (QoS). The test plays the phone: a Unicom
 * SIM on a Unicom network (the stub's catalog with the carrier lookup and the free-data switch
 * on), the network type, and the services the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierTest {
	/** A number the stub's catalog has a free-data order for. */
	private static final String ORDERED = "18600000000";

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private final String partner = AppConstants.getInstance().mPartnerNo;

	@Before
	public void setUp() throws Exception {
		NativeGraphics.warmUp();
		// A new process: the Unicom policy and check of an earlier test are gone.
		Field policy = UnicomUtils.class.getDeclaredField("mAbsPolicy");
		policy.setAccessible(true);
		policy.set(null, null);
		InitUnicomObservable.getInstance().stopUnicomService();
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("stubserver.data");
		NetWorkBroadCastReceiver.currentNetStaus = -1;
		UnicomChinaSwitch.FREE_FLOW = 0;
		UnicomChinaSwitch.BUSINESS_LOCK = 0;
		UnicomChinaSwitch.VILIDATE_TIME = 30 * 60 * 1000;
		AppConstants.getInstance().mPartnerNo = partner;
		try {
			Field lte = AppConstants.class.getDeclaredField("lteVersion");
			lte.setAccessible(true);
			lte.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// ---------------------------------------------------------------- Unicom jobs

	/**
	 * Job 16: on a Unicom card the "Me" tab shows the free-data row; its order screen asks for
	 * the card's number, the user types it, the server's order of it is shown and the row follows.
	 */
	@Test
	public void orderStateOfTheTypedNumber() throws Exception {
		unicomCard();
		Activity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		assertTrue(me.findViewById(R.id.individual_relative_unicom).isShown());
		assertEquals(app.getString(R.string.order_status_unknow_message), text(me, R.id.individual_txt_unicom_tips));

		me.findViewById(R.id.individual_relative_unicom).performClick();
		UnicomChinaOrderActivity order = startNext(me, UnicomChinaOrderActivity.class);
		UnicomChinaSMSGetPhoneNumberActivity sms = startNext(order, UnicomChinaSMSGetPhoneNumberActivity.class);
		typeNumber("186 0000 0000");
		assertTrue(sms.isFinishing());
		returnResult(order, sms);
		await(() -> ORDERED.equals(text(order, R.id.unicom_order_phone)));
		assertEquals(app.getString(R.string.order_status_open_message), text(order, R.id.unicom_order_state));

		order.finish();
		returnResult(me, order);
		assertEquals(app.getString(R.string.order_status_open_message), text(me, R.id.individual_txt_unicom_tips));
	}

	/** The card's number ordered, on Unicom mobile data, with storage for downloads. */
	private void orderedCardOnMobileData() throws Exception {
		unicomCard();
		orderOf(ORDERED);
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024 * 1024, 76800, 76800);
	}

	/**
	 * Job 16: with the card's number ordered, an episode is downloaded on Unicom mobile data
	 * without the 2G/3G question; the user is told it is free.
	 */
	@Test
	public void orderedCardDownloadsOnMobileDataWithoutAsking() throws Exception {
		orderedCardOnMobileData();
		Dialog dialog = openPreloadDialog();
		pickEpisode(dialog, "02");
		dialog.findViewById(R.id.dialog_preload_start_preload_btn).performClick();
		await(() -> app.getString(R.string.message_for_ordered_play_or_download).equals(ShadowToast.getTextOfLatestToast()));
		await(() -> queued(200102));
		assertFalse(dialog.isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the next test's app would pick the download up
		List<VideoDownload> left = new ArrayList<VideoDownload>();
		Observer observer = (o, data) -> left.addAll(((DownloadHolder) data).downloadList);
		DownloadManager.getInstance().addObserver(observer);
		DownloadManager.getInstance().deleteObserver(observer);
		for (VideoDownload download : left) {
			DownloadManager.getInstance().removeDownload(download.getKey());
		}
		idle();
	}

	/**
	 * With the card's number ordered, on Unicom mobile data, a video of the space is downloaded
	 * only through its free address: when the server does not answer for it, nothing is fetched.
	 */
	@Test
	public void noFreeAddressNoDownloadOnMobileData() throws Exception {
		orderedCardOnMobileData();
		UserConstants.getInstance().setUser(UploadTest.demo());
		server.holdAnswers("/v4/unicom/freeplay.json");
		try {
			Activity page = Robolectric.buildActivity(UploadActivity.class).setup().get();
			await(() -> DownloadTest.texts(page).contains("My trip"));
			View row = ((ListView) page.findViewById(R.id.upload_listview)).getChildAt(1);
			row.findViewById(R.id.upload_item_expand_button).performClick();
			row.findViewById(R.id.upload_item_download).performClick();
			await(() -> app.getString(R.string.preload_succusess).equals(ShadowToast.getTextOfLatestToast()));
			// the free address is asked for again when the first request gives up (after 5 s)
			await(() -> server.logCount("/v4/unicom/freeplay.json") == 2 || server.logCount("/files/clip.mp4") > 0);
			TaskManager preload = TaskManager.getInstance("preload");
			await(() -> !preload.hasTaskWithState(TaskState.WAITING.toString())
					&& !preload.hasTaskWithState(TaskState.RUNNING.toString()));
			assertEquals(0, server.logCount("/files/clip.mp4"));
			assertTrue(preload.hasTaskWithState(TaskState.PAUSED.toString()));
		} finally {
			server.releaseAnswers();
			UserConstants.getInstance().setUser(null);
			TaskManager.getInstance("preload").clearTasks();
		}
	}

	/**
	 * Job 16: the player asks by broadcast when no free address can be had; the question comes up
	 * and its answer goes back to the player: continue, or (back) stop.
	 */
	@Test
	public void convertFailQuestionAnswersThePlayer() throws Exception {
		List<Boolean> answers = new ArrayList<Boolean>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers.add(intent.getBooleanExtra("isContinue", false));
			}
		}, new IntentFilter(CommonUnicomUtils.INTENT_ACTION_CINVERT_URL_RECEIVE));

		app.sendBroadcast(new Intent(CommonUnicomUtils.INTENT_ACTION_CINVERT_URL_SEND));
		idle();
		Activity question = startNext(UnicomChinaConvertFailDialogActivity.class);
		question.findViewById(R.id.btn_continue).performClick();
		idle();
		assertTrue(question.isFinishing());

		app.sendBroadcast(new Intent(CommonUnicomUtils.INTENT_ACTION_CINVERT_URL_SEND));
		idle();
		question = startNext(UnicomChinaConvertFailDialogActivity.class);
		question.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(question.isFinishing());
		assertEquals(Arrays.asList(true, false), answers);
	}

	// ---------------------------------------------------------------- Unicom rules

	/**
	 * Only the server makes a number ordered: a number it has no order for shows "not ordered",
	 * and Order (done with the carrier) finds none and says so; the row follows.
	 */
	@Test
	public void numberWithoutOrderStaysUnordered() throws Exception {
		unicomCard();
		UnicomChinaOrderActivity order = orderScreenWithTypedNumber("18611112222");
		assertEquals(app.getString(R.string.order_status_unopen_message), text(order, R.id.unicom_order_state));

		order.findViewById(R.id.unicom_order_btn).performClick();
		await(() -> app.getString(R.string.order_status_unopen_message).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(order.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(order).getResultCode());
		Activity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		assertEquals(app.getString(R.string.order_status_unopen_message), text(me, R.id.individual_txt_unicom_tips));
	}

	/** Cancelling is done with the carrier: while the server still has the order, it stays. */
	@Test
	public void cancelKeepsAnOrderTheServerStillHas() throws Exception {
		unicomCard();
		orderOf(ORDERED);
		UnicomChinaOrderActivity order = Robolectric.buildActivity(UnicomChinaOrderActivity.class).setup().get();
		idle();
		assertEquals(ORDERED, text(order, R.id.unicom_order_phone));

		order.findViewById(R.id.unicom_cancel_order_btn).performClick();
		await(() -> app.getString(R.string.order_status_open_message).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(app.getString(R.string.order_status_open_message), text(order, R.id.unicom_order_state));
		assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
	}

	/** A typed text that is no mobile number is refused and asked again; cancel gives up. */
	@Test
	public void wrongNumberIsAskedAgain() throws Exception {
		unicomCard();
		UnicomChinaOrderActivity order = Robolectric.buildActivity(UnicomChinaOrderActivity.class).setup().get();
		UnicomChinaSMSGetPhoneNumberActivity sms = startNext(order, UnicomChinaSMSGetPhoneNumberActivity.class);
		typeNumber("12345");
		assertEquals(app.getString(R.string.message_for_ordered_dialog_phone_by_sms_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(sms.isFinishing());
		Dialog again = ShadowDialog.getLatestDialog();
		assertEquals("12345", ((EditText) again.findViewById(R.id.unicom_sms_phone_number)).getText().toString());

		again.findViewById(R.id.unicom_sms_cancel).performClick();
		idle();
		assertTrue(sms.isFinishing());
		returnResult(order, sms);
		assertEquals("", text(order, R.id.unicom_order_phone));
		assertEquals(app.getString(R.string.order_status_unknow_message), text(order, R.id.unicom_order_state));
	}

	/** Without an answer from the server the order stays unknown. */
	@Test
	public void orderUnknownWithoutServer() throws Exception {
		unicomCard();
		server.stop();
		UnicomChinaOrderActivity order = Robolectric.buildActivity(UnicomChinaOrderActivity.class).setup().get();
		UnicomChinaSMSGetPhoneNumberActivity sms = startNext(order, UnicomChinaSMSGetPhoneNumberActivity.class);
		typeNumber(ORDERED);
		returnResult(order, sms);
		for (int i = 0; i < 100; i++) {
			idle();
			Thread.sleep(10);
		}
		assertEquals("", text(order, R.id.unicom_order_phone));
		assertEquals(app.getString(R.string.order_status_unknow_message), text(order, R.id.unicom_order_state));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(order).getResultCode());
		server = startServer();
	}

	/** Without a Unicom card, in a build that is not the LTE one, the "Me" tab has no carrier rows. */
	@Test
	public void noCarrierRowsOnAPlainPhone() {
		Activity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		assertFalse(me.findViewById(R.id.individual_relative_unicom).isShown());
		assertFalse(me.findViewById(R.id.individual_relative_qos).isShown());
	}

	// ---------------------------------------------------------------- QoS

	/**
	 * Job 17: in the LTE build of partner 755 on 4G, the "Me" tab leads to the acceleration
	 * screen; its settings point at the operator's DynamicQoS service, a trial adds time to a
	 * quality, and the player's events apply the acceleration for the video's server and end it.
	 */
	@Test
	public void accelerationFollowsThePlayer() throws Exception {
		lteBuild("755");
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		Activity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		assertTrue(me.findViewById(R.id.individual_relative_qos).isShown());
		me.findViewById(R.id.individual_relative_qos).performClick();
		QoSOperation operation = startNext(me, QoSOperation.class);
		operatorHost(operation);
		buyTrial(operation, "Try 1 minute");
		assertEquals("60 s left", row(operation, 3));
		DownloadTest.dropStartedServices();

		QoSPlayerListener player = new QoSPlayerListener(app);
		player.onGetRealIp("10.1.2.3");
		awaitToast(app.getString(R.string.qos_update_ip_success, "10.1.2.3"));
		player.onStop();
		awaitToast(app.getString(R.string.qos_remove_success, "qos-1"));
	}

	/**
	 * Job 17 under the native player: the player's wrapper hands the library's events to its QoS
	 * listener, so being prepared applies the acceleration and the end of the video removes it.
	 */
	@Test
	@Config(instrumentedPackages = "com.sohu.player") // the absent library's calls answer nothing
	public void nativePlayerEventsApplyAndRemoveAcceleration() throws Exception {
		lteBuild("755");
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		QoSOperation operation = Robolectric.buildActivity(QoSOperation.class).setup().get();
		operatorHost(operation);
		buyTrial(operation, "Try 1 minute");
		DownloadTest.dropStartedServices();

		MediaPlayerWrapper wrapper = new MediaPlayerWrapper(app);
		Field listener = MediaPlayerWrapper.class.getDeclaredField("playerListener");
		listener.setAccessible(true);
		SohuMediaPlayerListener library = (SohuMediaPlayerListener) listener.get(wrapper);
		library.onPrepared();
		DownloadTest.waitFor("applied", () -> server.qosSessions().size() == 1);
		library.onComplete();
		DownloadTest.waitFor("removed", () -> server.qosSessions().isEmpty());
	}

	/** Without time left for the quality nothing is applied; Clear takes the time away. */
	@Test
	public void noAccelerationWithoutTime() throws Exception {
		lteBuild("755");
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		QoSOperation operation = Robolectric.buildActivity(QoSOperation.class).setup().get();
		operatorHost(operation);
		buyTrial(operation, "Try 30 seconds");
		assertEquals("30 s left", row(operation, 3));
		click(operation, "Clear");
		assertEquals("0 s left", row(operation, 3));
		DownloadTest.dropStartedServices();

		new QoSPlayerListener(app).onGetRealIp("10.1.2.3");
		DownloadTest.idle();
		Thread.sleep(500);
		DownloadTest.idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** Off 4G (partner 799 needs it) the "Me" tab says the network does not support it. */
	@Test
	public void accelerationNeeds4G() throws Exception {
		lteBuild("799");
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
		Activity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		me.findViewById(R.id.individual_relative_qos).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.qos_unsupport_message), shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(me).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- steps

	/**
	 * A Unicom SIM on a Unicom network whose free-data service is on: what the app's start
	 * (server switches) and its carrier check (address lookup) find out.
	 */
	private void unicomCard() throws Exception {
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		ServerControlSwitchLoader.requestServerControlSwitch(app);
		await(() -> UnicomChinaSwitch.FREE_FLOW == 1);
		AtomicInteger result = new AtomicInteger(-1);
		UnicomUtils.initUnicomTypeObservable(app, new InitUnicomObservable.InitUnicomObserver() {
			@Override
			public void initUnicom(int state) {
				result.set(state);
			}

			@Override
			public void update(java.util.Observable o, Object data) {
			}
		});
		await(() -> result.get() == 0);
		assertEquals(101, FreenetSharedPreferences.getMobileType(app));
	}

	/** The order screen (opened with no number known), the number typed, its order fetched. */
	private UnicomChinaOrderActivity orderScreenWithTypedNumber(String number) throws Exception {
		UnicomChinaOrderActivity order = Robolectric.buildActivity(UnicomChinaOrderActivity.class).setup().get();
		UnicomChinaSMSGetPhoneNumberActivity sms = startNext(order, UnicomChinaSMSGetPhoneNumberActivity.class);
		typeNumber(number);
		returnResult(order, sms);
		await(() -> number.equals(text(order, R.id.unicom_order_phone)));
		return order;
	}

	/** The server's order of number, stored as the order screen stores it. */
	private void orderOf(String number) throws Exception {
		AtomicInteger state = new AtomicInteger();
		UnicomUtils.unicomGetOrderStateService(new PolicyUnicomListener() {
			@Override
			public int onUnicomState(int s) {
				state.set(s);
				return 0;
			}

			@Override
			public boolean isAlive() {
				return true;
			}

			@Override
			public void update(java.util.Observable o, Object data) {
			}
		}, number, app);
		await(() -> state.get() == PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_ORDER_SUCCESS);
	}

	/** River Town's detail page and its download dialog, as a user opens them. */
	private Dialog openPreloadDialog() throws Exception {
		SearchVideo video = new SearchVideo();
		video.setSid("2001");
		video.setVid("200101");
		video.setCid(2);
		Activity detail = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("searchvideo", video)).setup().get();
		View area = detail.findViewById(R.id.video_detail_download_area);
		await(area::hasOnClickListeners);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		area.performClick();
		Dialog[] dialog = new Dialog[1];
		await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null
				&& DownloadTest.texts(dialog[0].getWindow().getDecorView()).contains("02"));
		return dialog[0];
	}

	private static void pickEpisode(Dialog dialog, String episode) {
		AdapterView<?> grid = (AdapterView<?>) dialog.findViewById(R.id.detail_album_container_grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (DownloadTest.texts(grid.getChildAt(i)).contains(episode)) {
				grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError("no episode " + episode);
	}

	private static boolean queued(long vid) {
		AtomicReference<List<VideoDownload>> rows = new AtomicReference<List<VideoDownload>>();
		VideoDownloadAccess.getCursorForAllVideoDownloads(
				(cursor, ok) -> rows.set(VideoDownloadAccess.getVideoDownloadListByCursor(cursor)));
		// the database answers on its own thread, later on a loaded machine
		for (long end = System.currentTimeMillis() + 5000; rows.get() == null
				&& System.currentTimeMillis() < end;) {
			idle();
		}
		for (VideoDownload row : rows.get() == null ? new ArrayList<VideoDownload>() : rows.get()) {
			if (row.getPlayId() == vid) {
				return true;
			}
		}
		return false;
	}

	/** The network as the app's network receiver sees it. */
	private void network(int type, int subtype) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	/** The LTE build of the partner (the build's common.properties). */
	private static void lteBuild(String partner) throws Exception {
		AppConstants.getInstance().mPartnerNo = partner;
		Field lte = AppConstants.class.getDeclaredField("lteVersion");
		lte.setAccessible(true);
		lte.set(null, Boolean.TRUE);
	}

	/** The settings of the acceleration screen: the operator's DynamicQoS service is the stub's. */
	private void operatorHost(QoSOperation operation) throws Exception {
		click(operation, "Settings");
		HuaweiQoSSetting setting = startNext(operation, HuaweiQoSSetting.class);
		((EditText) setting.findViewById(R.id.et_host)).setText(
				"http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/axis2/services/QoSV1/DynamicQoS");
		click(setting, "Done");
		assertTrue(setting.isFinishing());
	}

	/** Taps the third quality (super definition) and the trial button on the screen it opens. */
	private void buyTrial(QoSOperation operation, String button) throws Exception {
		ListView list = (ListView) operation.findViewById(R.id.lv_qos_operation_list);
		list.performItemClick(list.getChildAt(3), 3, 3);
		QoSBuy buy = startNext(operation, QoSBuy.class);
		assertEquals("Super definition", text(buy, R.id.qos_buy_titlebar));
		click(buy, button);
		assertTrue(buy.isFinishing());
		returnResult(operation, buy);
	}

	/** The time text of a row of the acceleration list. */
	private static String row(QoSOperation operation, int position) {
		ListView list = (ListView) operation.findViewById(R.id.lv_qos_operation_list);
		idle();
		return ((TextView) list.getChildAt(position).findViewById(android.R.id.text2)).getText().toString();
	}

	private static void awaitToast(String text) throws Exception {
		for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			DownloadTest.idle();
			Thread.sleep(10);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Taps the visible view showing text. */
	private static void click(Activity activity, String text) {
		View view = Screen.find(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
		idle();
	}

	/** Types the number into the number dialog and taps OK. */
	private static void typeNumber(String number) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.unicom_sms_phone_number)).setText(number);
		dialog.findViewById(R.id.unicom_sms_ok).performClick();
		idle();
	}

	/**
	 * The stub on a catalog where the carrier lookup finds a Unicom user in a free-data province
	 * and the free-data switch is on; the rest (the order of ORDERED among it) is the catalog's.
	 */
	private static StubServer startServer() throws Exception {
		File data = new File("stubs/server/data");
		Path dir = Files.createTempDirectory("catalog");
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(new File(data,
				"catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		root.getAsJsonObject("unicom").addProperty("cooperator", "0");
		root.getAsJsonObject("switches").getAsJsonObject("CUfreeFlowsAll").addProperty("CUfreeMasterFlowAll", 1);
		Files.write(dir.resolve("catalog.json"), root.toString().getBytes(StandardCharsets.UTF_8));
		Files.createDirectory(dir.resolve("files"));
		for (File file : new File(data, "files").listFiles()) {
			Files.copy(file.toPath(), dir.resolve("files").resolve(file.getName()));
		}
		System.setProperty("stubserver.data", dir.toString());
		return StubServer.start(StubServer.DEFAULT_PORT);
	}

	/** Starts the activity that from started last, as Android would. */
	private static <T extends Activity> T startNext(Activity from, Class<T> type) throws Exception {
		Intent[] intent = new Intent[1];
		await(() -> (intent[0] = shadowOf(from).peekNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		T next = Robolectric.buildActivity(type, intent[0]).setup().get();
		idle();
		return next;
	}

	/** Starts the activity that the app started last, as Android would. */
	private <T extends Activity> T startNext(Class<T> type) throws Exception {
		Intent[] intent = new Intent[1];
		await(() -> (intent[0] = shadowOf(app).peekNextStartedActivity()) != null);
		shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		T next = Robolectric.buildActivity(type, intent[0]).setup().get();
		idle();
		return next;
	}

	/** Hands a finished activity's result to the one that started it for a result. */
	private static void returnResult(Activity caller, Activity finished) {
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Runs the main looper until done holds, for at most 1000 rounds (10 s or more). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
