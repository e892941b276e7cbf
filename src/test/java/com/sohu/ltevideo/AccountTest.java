/*
 * Drives the account screens on Robolectric against a StubServer on its default port: each test
 * builds an activity, sets its fields and clicks its views, then builds the activity it started
 * from the recorded intent with startNext and hands finished activities' results back with
 * returnResult. Background work is awaited with waitFor, which runs the main looper and sleeps in
 * small steps for up to about 10 s, and idle gives lists time to lay out their rows before
 * getChildAt is used. The stored user is read back through SohuUserAccess in currentUser, and the
 * server's own state is read from its JSON addresses with url and read. setUp starts the server
 * and the timestamp service before each test; tearDown stops whichever server is current.
 */
package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's account jobs against the stub server: login and logout, registration, the "Me"
 * tab, favourites, subscriptions, personal info, feedback, VIP, third-party login and binds.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Not final: tests that stop the server start a new one and store it here, so tearDown stops
	 * the one running at the end.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		NativeGraphics.warmUp();
		// Every test talks to this fixed port; url() builds its addresses with the same
		// DEFAULT_PORT.
		server = StubServer.start(StubServer.DEFAULT_PORT);
		SettingsSharedpreferenceTools.setSharedData(app, "no_prompt", true);
		// Clears the in-memory user so a login made by an earlier test does not carry over.
		UserConstants.getInstance().setUser(null);
		// The timestamp service that the app starts at launch (SohuApplication.initServices):
		// Android would run it.
		TimeStampService.startWithBroadcast(app);
		// Robolectric only records startService calls, so the recorded intent is taken and the
		// service is created and given a start command with start id 1, as the system would.
		Robolectric.buildService(TimeStampService.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1);
		// Waits until buildTimeStampParams returns a non-empty value, that is until the service
		// has produced its timestamp.
		waitFor(() -> !"".equals(TimeStampService.buildTimeStampParams(app)));
	}

	@After
	public void tearDown() {
		// Stops the server from setUp or the one a test started in its place.
		server.stop();
	}

	// ---------------------------------------------------------------- login and logout

	@Test
	public void loginWithPassword() {
		// login() returns once the screen finishes or shows a dialog, so the checks below can run
		// at once.
		LoginActivity login = login("demo@example.com", "demo123");
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// A successful login sets the stored flag, the in-memory user and the stored user, whose
		// passport is the account typed in.
		assertTrue(ConfigurationSharedPreferences.getIsLogin(app));
		assertEquals("Demo", UserConstants.getInstance().getUser().getNickName());
		assertEquals("demo@example.com", currentUser().getPassport());
	}

	@Test
	public void wrongPasswordRefused() {
		// One character off the right password: the screen stays open and shows its refusal in a
		// dialog.
		LoginActivity login = login("demo@example.com", "demo124");
		assertFalse(login.isFinishing());
		assertEquals(app.getString(R.string.wrong_name_or_password), dialogMessage());
		assertFalse(ConfigurationSharedPreferences.getIsLogin(app));
		assertNull(UserConstants.getInstance().getUser());
	}

	@Test
	public void logout() {
		login("demo@example.com", "demo123");
		// The controller is kept so the tab can be paused and resumed later, making it show the
		// logged-out state.
		ActivityController<IndividualCenterActivity> tab = Robolectric.buildActivity(IndividualCenterActivity.class).setup();
		tab.get().findViewById(R.id.individual_frame_user).performClick();
		PersonalInformationActivity info = startNext(tab.get(), PersonalInformationActivity.class);
		// Waits until the personal info screen has loaded the user, shown by its nickname.
		waitFor(() -> "Demo".equals(text(info, R.id.persional_info_nickname)));
		info.findViewById(R.id.personalLoginOutBtn).performClick();
		waitFor(info::isFinishing);
		assertFalse(ConfigurationSharedPreferences.getIsLogin(app));
		assertNull(UserConstants.getInstance().getUser());
		assertNull(currentUser());
		// Pausing and resuming the tab makes it read the user again, now logged out.
		tab.pause().resume();
		assertEquals(app.getString(R.string.individual_nologin_title), text(tab.get(), R.id.individual_txt_user_name));
	}

	/**
	 * Register from the login screen; a name without "@" gets the mail suffix, and the new
	 * account is logged in at once.
	 */
	@Test
	public void register() {
		// Registration starts from the login screen, whose result then logs the new account in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		register(login, "Neo", "secret1");
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("neo@mail.example", currentUser().getPassport());
		assertEquals("neo", UserConstants.getInstance().getUser().getNickName());
	}

	/** The "Me" tab shows the latest play record, favourite, subscription and upload. */
	@Test
	public void meTab() {
		login("demo@example.com", "demo123");
		// meTabLoaded waits until both the play history row and the upload row have text.
		IndividualCenterActivity me = meTabLoaded();
		assertEquals("Demo", text(me, R.id.individual_txt_user_name));
		assertEquals("River Town 5", text(me, R.id.individual_txt_play_history));
		assertEquals("The Long Voyage", text(me, R.id.individual_txt_favorites));
		assertEquals("River Town", text(me, R.id.individual_txt_subscribe));
		assertEquals("My trip", text(me, R.id.individual_txt_upload));
		// shown() is true only when the view and all its parents are visible.
		assertTrue(shown(me, R.id.individual_txt_subscribe) && shown(me, R.id.individual_txt_upload));
		// Each row opens its list.
		assertOpens(me, R.id.individual_relative_play_history, PlayRecordActivity.class);
		assertOpens(me, R.id.individual_relative_favorite, FavoritesActivity.class);
		assertOpens(me, R.id.individual_relative_subscribe, SubscribeActivity.class);
		assertOpens(me, R.id.individual_relative_upload, UploadActivity.class);
	}

	@Test
	public void favouritesListAndDelete() {
		login("demo@example.com", "demo123");
		IndividualCenterActivity me = meTabLoaded();
		me.findViewById(R.id.individual_relative_favorite).performClick();
		FavoritesActivity favorites = startNext(me, FavoritesActivity.class);
		ListView list = (ListView) favorites.findViewById(R.id.favorites_listview);
		// The adapter count is reached first; idle then lays out the rows so getChildAt(0) exists.
		waitFor(() -> favorites.mFavoritesAdapter.getCount() == 1);
		idle();
		assertEquals("The Long Voyage", text(list.getChildAt(0), R.id.favorites_item_title));

		favorites.findViewById(R.id.favorites_edit).performClick();
		favorites.findViewById(R.id.favorites_select_all).performClick();
		favorites.findViewById(R.id.favorites_delete).performClick();
		// Deleting asks for confirmation; the positive button confirms it.
		visibleDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The empty view shows once the only favourite is gone, and a toast confirms it.
		waitFor(() -> shown(favorites, R.id.favorites_no_data));
		assertEquals(app.getString(R.string.unfavorites_success), ShadowToast.getTextOfLatestToast());

		// A newly built list also shows no data, so the deletion holds beyond the screen that made
		// it.
		FavoritesActivity again = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		waitFor(() -> shown(again, R.id.favorites_no_data));
	}

	@Test
	public void subscriptionsListAndCancel() {
		login("demo@example.com", "demo123");
		IndividualCenterActivity me = meTabLoaded();
		me.findViewById(R.id.individual_relative_subscribe).performClick();
		SubscribeActivity subscribe = startNext(me, SubscribeActivity.class);
		waitFor(() -> subscribe.subscribeAdapter.getCount() == 1);
		idle();
		ListView list = (ListView) subscribe.findViewById(R.id.subscribe_listview);
		// text() on the list finds the first view with that id inside it, here the only row's
		// title.
		assertEquals("River Town", text(list, R.id.subscirbe_list_item_title_textview));

		subscribe.findViewById(R.id.subscribe_edit).performClick();
		subscribe.findViewById(R.id.subscribe_select_all).performClick();
		subscribe.findViewById(R.id.subscribe_delete).performClick();
		visibleDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shown(subscribe, R.id.subscribe_no_data));
		assertEquals(app.getString(R.string.subscribe_cancel_succeed), ShadowToast.getTextOfLatestToast());

		SubscribeActivity again = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
		waitFor(() -> shown(again, R.id.subscribe_no_data));
	}

	@Test
	public void personalInfoViewAndModify() {
		login("demo@example.com", "demo123");
		PersonalInformationActivity info = personalInfo();
		// The logged-in user's nickname and the logout button are both visible.
		assertTrue(shown(info, R.id.persional_info_nickname) && shown(info, R.id.personalLoginOutBtn));
		// not a VIP: the VIP details are hidden and opening VIP is offered
		assertFalse(shown(info, R.id.persional_info_layout_container));
		assertTrue(shown(info, R.id.persional_info_user_info_open_vip));
		assertEquals(app.getString(R.string.email) + "demo@example.com", text(info, R.id.personal_info_email));
		// the third-party accounts, Weibo bound to this one
		ListView binds = (ListView) info.findViewById(R.id.bindAccountList);
		// The bind list has one row per third-party site, three in all; the first is bound to this
		// account.
		waitFor(() -> binds.getAdapter().getCount() == 3);
		idle();
		assertEquals("Weibo", text(binds.getChildAt(0), R.id.third_app_name));
		// A bound site's button reads "unbind", an unbound one's reads "bind".
		assertEquals(app.getString(R.string.unbind), text(binds.getChildAt(0), R.id.account_bind_checkbox));
		assertEquals(app.getString(R.string.bind), text(binds.getChildAt(1), R.id.account_bind_checkbox));
		assertTrue(binds.getChildAt(1).findViewById(R.id.account_bind_checkbox).isShown());

		info.findViewById(R.id.persionalInformation_modify).performClick();
		PersonalInfoModifyActivity modify = startNext(info, PersonalInfoModifyActivity.class);
		assertEquals("Demo", text(modify, R.id.personal_info_modify_nickname));
		type(modify, R.id.personal_info_modify_nickname, "Dee");
		// Tapping the sex row is part of the edit; after saving, the stored sex is "2".
		modify.findViewById(R.id.personal_info_modify_sex_layout).performClick();
		modify.findViewById(R.id.personal_info_modify_birthday_layout).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so (1995, 5, 9) is shown as "1995-06-09".
		picker.getDatePicker().updateDate(1995, 5, 9);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1995-06-09", text(modify, R.id.personal_info_modify_birthday));
		modify.findViewById(R.id.personal_info_modify_save).performClick();
		waitFor(modify::isFinishing);
		// The personal info screen gets the modify screen's result and then shows the new nickname
		// and birthday.
		returnResult(info, modify);
		waitFor(() -> "Dee".equals(text(info, R.id.persional_info_nickname)));
		assertEquals(app.getString(R.string.birthday) + "1995-06-09", text(info, R.id.personal_info_birthday));
		SohuUser saved = currentUser();
		assertEquals("Dee", saved.getNickName());
		assertEquals("2", saved.getSex());
	}

	@Test
	public void feedback() {
		IndividualCenterActivity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		// View id 4 is the feedback row, as the trailing note says.
		me.findViewById(4).performClick(); // the feedback row (IndividualCenterActivity.ID_FEEDBACK)
		FeedbackActivity feedback = startNext(me, FeedbackActivity.class);
		type(feedback, R.id.feedback_content, "The player is great");
		type(feedback, R.id.feedback_address, "me@example.com");
		feedback.findViewById(R.id.feedback_submit).performClick();
		waitFor(feedback::isFinishing);
		assertEquals(app.getString(R.string.feedback_commit_success), ShadowToast.getTextOfLatestToast());
	}

	/** The order goes out, but the store stand-in answers unpaid: the account stays non-VIP. */
	@Test
	public void vipOpenStaysUnpaid() {
		login("demo@example.com", "demo123");
		IndividualCenterActivity me = meTabLoaded();
		me.findViewById(R.id.individual_txt_open_vip).performClick();
		VipOpenActivity vip = startNext(me, VipOpenActivity.class);
		type(vip, R.id.vip_open_phone, "13800000000");
		vip.findViewById(R.id.vip_open_query).performClick();
		waitFor(() -> shown(vip, R.id.vip_open_order));
		// The query shows the carrier that the server reports for the number and makes the order
		// button visible.
		assertEquals(app.getString(R.string.vip_open_mobile_type, "China Mobile"), text(vip, R.id.vip_open_info));
		vip.findViewById(R.id.vip_open_order).performClick();
		// The order is sent, but the answer is "not paid": the screen stays and the stored fee
		// status stays "0".
		waitFor(() -> app.getString(R.string.vip_open_not_paid).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(vip.isFinishing());
		assertEquals("0", currentUser().getfeeStatus());
	}

	/**
	 * The login screen lists the third-party sites; a tap opens the site's page, and its "Allow"
	 * logs in the site's user whom the stub returns.
	 */
	@Test
	public void thirdPartyLogin() {
		// loginWithQq taps the second site and its "Allow" link, then hands the result back to the
		// login screen.
		LoginActivity login = loginWithQq();
		assertTrue(login.isFinishing());
		assertEquals("QQ user", UserConstants.getInstance().getUser().getNickName());
		// The logged-in account is the site user's, with the passport the server returns for it.
		assertEquals("qq_user@third.example", currentUser().getPassport());
		assertTrue(ConfigurationSharedPreferences.getIsLogin(app));
	}

	/** Logged in through QQ, the bind list shows the account in use and no bind button. */
	@Test
	public void thirdPartyAccountHasNoBindButton() {
		loginWithQq();
		ListView binds = (ListView) personalInfo().findViewById(R.id.bindAccountList);
		// An account that logged in through a site lists only that one site in the bind list.
		waitFor(() -> binds.getAdapter().getCount() == 1);
		idle();
		// The row of the account in use hides the bind button and shows the "current account"
		// label.
		assertFalse(binds.getChildAt(0).findViewById(R.id.account_bind_checkbox).isShown());
		assertTrue(binds.getChildAt(0).findViewById(R.id.currentAccount).isShown());
		assertEquals(app.getString(R.string.current_account), text(binds.getChildAt(0), R.id.currentAccount));
	}

	/** A callback address that the page fails to load is still taken as the site's answer. */
	@Test
	public void thirdPartyLoginThroughAFailedCallbackLoad() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		GridView grid = (GridView) login.findViewById(R.id.third_apps_login_view);
		// All three site entries must be laid out before the first one is clicked.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		idle();
		grid.getChildAt(0).performClick();
		ThirdLoginActivity third = startNext(login, ThirdLoginActivity.class);
		WebView web = (WebView) third.findViewById(R.id.third_login_webview);
		// Reports the "Allow" link as a failed load (host lookup error, empty description) instead
		// of loading it; the screen still finishes and logs in the first site's user.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", allowLink(third));
		waitFor(third::isFinishing);
		assertEquals("sina_user@third.example", currentUser().getPassport());
	}

	/** Binding a site on the personal info screen, then unbinding it, changes the stub's list. */
	@Test
	public void bindThenUnbindOnPersonalInfo() {
		login("demo@example.com", "demo123");
		PersonalInformationActivity info = personalInfo();
		ListView binds = (ListView) info.findViewById(R.id.bindAccountList);
		waitFor(() -> binds.getAdapter().getCount() == 3);
		idle();
		// The second row is an unbound site; its button opens the site's login page to bind it.
		binds.getChildAt(1).findViewById(R.id.account_bind_checkbox).performClick();
		ThirdLoginActivity third = startNext(info, ThirdLoginActivity.class);
		allow(third);
		waitFor(third::isFinishing);
		// The bind result goes back to personal info; idle lets the row redraw with "unbind".
		returnResult(info, third);
		idle();
		assertEquals(app.getString(R.string.unbind), text(binds.getChildAt(1), R.id.account_bind_checkbox));
		// The server's bind list for the account, read directly, must now hold the second site's
		// provider entry.
		URL bindList = url("/v4/user/third/bindlist.json?passport=demo@example.com");
		assertTrue(read(bindList).contains("\"provider\":\"qq\""));

		binds.getChildAt(1).findViewById(R.id.account_bind_checkbox).performClick();
		// Unbinding asks for confirmation first; after it the row offers "bind" again and the
		// provider entry is gone from the server's list.
		visibleDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> app.getString(R.string.bind).equals(text(binds.getChildAt(1), R.id.account_bind_checkbox)));
		assertFalse(read(bindList).contains("\"provider\":\"qq\""));
	}

	/** A partner build's login asks the store stand-in for the monthly order, which is none. */
	@Test
	public void partnerLoginAsksForTheMonthlyOrder() {
		// The partner number lives in a shared singleton, so it is saved and restored in finally,
		// even if the login fails.
		String partner = AppConstants.getInstance().mPartnerNo;
		AppConstants.getInstance().mPartnerNo = "81";
		try {
			LoginActivity login = login("demo@example.com", "demo123");
			assertTrue(login.isFinishing());
		} finally {
			AppConstants.getInstance().mPartnerNo = partner;
		}
		// lastRequest gives the parameters of the latest request to that path; the monthly order
		// query carried the logged-in passport.
		assertEquals("demo@example.com", server.lastRequest("/view/app_monthorder").get("passport"));
		assertEquals("0", currentUser().getfeeStatus());
	}

	// ---------------------------------------------------------------- rules and error paths

	/** The login screen offers the last account by its name; the mail suffix completes it. */
	@Test
	public void lastAccountOfferedAtNextLogin() {
		register(Robolectric.buildActivity(LoginActivity.class).setup().get(), "neo", "secret1");
		waitFor(() -> UserConstants.getInstance().getUser() != null);
		// Logs out through the personal info screen's button, then waits until the stored flag is
		// cleared.
		personalInfo().findViewById(R.id.personalLoginOutBtn).performClick();
		waitFor(() -> !ConfigurationSharedPreferences.getIsLogin(app));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The name field is filled with "neo" as typed at registration, not the full passport.
		assertEquals("neo", text(login, R.id.edittext_user_name));
		type(login, R.id.edittext_password, "secret1");
		login.findViewById(R.id.button_login).performClick();
		waitFor(login::isFinishing);
		assertEquals("neo@mail.example", currentUser().getPassport());
	}

	@Test
	public void loginWithoutServerFails() {
		// With no server, the login gets no answer and shows the network failure in a dialog.
		server.stop();
		LoginActivity login = login("demo@example.com", "demo123");
		assertFalse(login.isFinishing());
		assertEquals(app.getString(R.string.login_failed_network), dialogMessage());
		assertFalse(ConfigurationSharedPreferences.getIsLogin(app));
		// A new server on the same port, so tearDown and later tests find one running.
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	@Test
	public void loginAsksForTheAccountFirst() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edittext_password, "demo123");
		login.findViewById(R.id.button_login).performClick();
		idle();
		assertEquals(app.getString(R.string.input_name_info), ShadowToast.getTextOfLatestToast());
		// Focus moves to the empty name field and no dialog opens.
		assertTrue(login.findViewById(R.id.edittext_user_name).hasFocus());
		assertNull(visibleDialog());
	}

	/** A check code is good for one try: a wrong one shows a new picture, whose code works. */
	@Test
	public void registerWithWrongCheckCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.button_regist).performClick();
		RegistActivity regist = startNext(login, RegistActivity.class);
		// The server keeps the check code it issued under the device's GID; waiting until it
		// exists means the registration screen has requested its picture.
		String gid = DeviceConstants.getInstance().getmGID();
		waitFor(() -> server.checkCode(gid) != null);
		String first = server.checkCode(gid);
		type(regist, R.id.regist_passport, "kim@example.com");
		type(regist, R.id.regist_password, "secret1");
		// A code that surely differs from the issued one: "1111" when the issued code is "0000",
		// else "0000".
		type(regist, R.id.regist_checkcode, first.equals("0000") ? "1111" : "0000");
		regist.findViewById(R.id.regist_button).performClick();
		waitFor(() -> "Wrong check code".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the screen requests a new picture; waits until the server holds a code
		// for the GID.
		waitFor(() -> server.checkCode(gid) != null);
		assertFalse(regist.isFinishing());
		// The wrong code is cleared from its field.
		assertEquals("", text(regist, R.id.regist_checkcode));

		// The newly issued code, read from the server, is accepted.
		type(regist, R.id.regist_checkcode, server.checkCode(gid));
		regist.findViewById(R.id.regist_button).performClick();
		waitFor(regist::isFinishing);
		// The registration screen hands the new passport back under REGIST_PASSPORT for the login
		// screen to use.
		assertEquals("kim@example.com", shadowOf(regist).getResultIntent().getStringExtra(LoginActivity.REGIST_PASSPORT));
	}

	/** Logged out, the "Me" tab offers the login and shows the play history kept on the device. */
	@Test
	public void meTabLoggedOut() {
		// A play history entry saved straight to the local database, with passport "-1" as set
		// here.
		PlayHistory history = new PlayHistory();
		history.setPlayId("100201");
		history.setPassport("-1");
		history.setTitle("Night Train");
		history.setLastWatchTime("1700000001000");
		AtomicReference<Boolean> saved = new AtomicReference<Boolean>();
		// addOrUpdate reports through its callback; any value stored there means the write is
		// done.
		PlayHistoryAccess.addOrUpdate(history, saved::set);
		waitFor(() -> saved.get() != null);

		IndividualCenterActivity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		waitFor(() -> "Night Train".equals(text(me, R.id.individual_txt_play_history)));
		assertEquals(app.getString(R.string.individual_nologin_title), text(me, R.id.individual_txt_user_name));
		assertTrue(shown(me, R.id.individual_linear_no_login));
		// Logged out, neither the favourite title nor its empty text is shown, and neither is the
		// subscription badge.
		assertFalse(shown(me, R.id.individual_txt_favorites) || shown(me, R.id.individual_txt_no_favorites));
		assertFalse(shown(me, R.id.individual_img_subscribe_push));
		// The login prompt row opens the personal info screen.
		assertOpens(me, R.id.individual_txt_no_login, PersonalInformationActivity.class);
	}

	/**
	 * The badge counts the new episodes of the subscriptions; opening a subscription plays its
	 * album and marks them seen, so the badge goes when the tab shows again.
	 */
	@Test
	public void openingSubscriptionMarksItSeen() {
		login("demo@example.com", "demo123");
		ActivityController<IndividualCenterActivity> tab = Robolectric.buildActivity(IndividualCenterActivity.class).setup();
		IndividualCenterActivity me = tab.get();
		// The tab counts the new episodes of the subscriptions; the server reports 4, and the
		// badge shows.
		waitFor(() -> me.mSubscribeCount == 4);
		assertTrue(shown(me, R.id.individual_img_subscribe_push));

		me.findViewById(R.id.individual_relative_subscribe).performClick();
		SubscribeActivity subscribe = startNext(me, SubscribeActivity.class);
		waitFor(() -> subscribe.subscribeAdapter.getCount() == 1);
		idle();
		ListView list = (ListView) subscribe.findViewById(R.id.subscribe_listview);
		// Data rows follow the header views, so the first subscription sits at the header count;
		// it is clicked with id 0.
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position), position, 0);
		Intent play = shadowOf(subscribe).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), play.getComponent().getClassName());
		// The album is opened in the detail screen with the subscription's sid "2001" and the
		// "subscribe" origin.
		assertEquals("2001", ((SearchVideo) play.getSerializableExtra("searchvideo")).getSid());
		assertEquals("subscribe", play.getStringExtra("from"));

		// the consume request has no listener: wait until the server has it
		URL updates = url("/v4/subscribe/updates.json?passport=demo@example.com");
		waitFor(() -> read(updates).contains("\"total\":0"));
		// With the server's total at 0, pausing and resuming the tab reads the count again and
		// hides the badge.
		tab.pause().resume();
		waitFor(() -> me.mSubscribeCount == 0);
		assertFalse(shown(me, R.id.individual_img_subscribe_push));
	}

	/** A new avatar is uploaded as soon as it is picked and saved with the user. */
	@Test
	public void avatarUploadedAndSaved() throws Exception {
		login("demo@example.com", "demo123");
		PersonalInfoModifyActivity modify = Robolectric.buildActivity(PersonalInfoModifyActivity.class).setup().get();
		modify.findViewById(R.id.personal_info_modify_activity_image_layout).performClick();
		// The avatar row starts SohuImageCaptureActivity for a result; the test answers that
		// request itself.
		Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
		assertEquals(SohuImageCaptureActivity.class.getName(), pick.getComponent().getClassName());
		// the picker's answer: the cropped picture's file
		File picture = new File(app.getFilesDir(), "avatar_temp.jpg");
		// A picture file from the working directory's stubs folder is copied to where the picker's
		// answer points.
		Files.copy(new File("stubs/server/data/files/poster.png").toPath(), picture.toPath());
		// The answer carries the picture's file Uri under CAP_FILE_BITMAP, as the picker returns
		// it.
		shadowOf(modify).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(SohuImageCaptureActivity.CAP_FILE_BITMAP, Uri.fromFile(picture)));
		// The upload runs on pick: the edited user's small photo gets the server's avatar address
		// before saving.
		waitFor(() -> modify.mUser.getSmallPhoto().contains("/v4/user/avatar.png"));
		modify.findViewById(R.id.personal_info_modify_save).performClick();
		waitFor(modify::isFinishing);
		// Saving stores the new avatar address with the user in the database.
		assertTrue(currentUser().getSmallPhoto().contains("/v4/user/avatar.png"));
	}

	/** Logged out, personal info asks for the login first and then shows the user. */
	@Test
	public void personalInfoLogsInFirst() {
		PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
		// Logged out, the personal info screen starts the login screen first.
		LoginActivity login = startNext(info, LoginActivity.class);
		type(login, R.id.edittext_user_name, "lin@example.com");
		type(login, R.id.edittext_password, "river");
		login.findViewById(R.id.button_login).performClick();
		waitFor(login::isFinishing);
		// Once the login result comes back, the screen loads the new user instead of finishing.
		returnResult(info, login);
		waitFor(() -> "Lin".equals(text(info, R.id.persional_info_nickname)));
		assertFalse(info.isFinishing());
	}

	/** In edit mode a row tap checks it; only the checked favourite is deleted. */
	@Test
	public void favouritesDeleteOnlyTheChecked() {
		login("demo@example.com", "demo123");
		SohuUser user = UserConstants.getInstance().getUser();
		// Adds a second favourite on the server directly, with the user's token, before the list
		// opens.
		read(url("/v4/user/favorite/add.json?vid=100201&passport=demo@example.com&token=" + user.getToken()));
		FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		waitFor(() -> favorites.mFavoritesAdapter.getCount() == 2);
		idle();
		ListView list = (ListView) favorites.findViewById(R.id.favorites_listview);
		// The newly added favourite comes first in the list.
		assertEquals("Night Train", text(list.getChildAt(0), R.id.favorites_item_title));

		favorites.findViewById(R.id.favorites_edit).performClick();
		idle();
		// In edit mode a row tap checks it; the delete button then shows the count, e.g. the
		// delete label followed by "(1)".
		list.getChildAt(1).performClick();
		assertEquals(app.getString(R.string.edit_delete) + "(1)", text(favorites, R.id.favorites_delete));
		favorites.findViewById(R.id.favorites_delete).performClick();
		visibleDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> favorites.mFavoritesAdapter.getCount() == 1);
		idle();
		assertEquals("Night Train", text(list.getChildAt(0), R.id.favorites_item_title));
		// The server's list holds one favourite, and it is still video 100201, the one left
		// unchecked.
		assertTrue(read(url("/v4/user/favorite/list.json?passport=demo@example.com&token=" + user.getToken()))
				.matches(".*\"count\":1,.*100201.*"));
	}

	/** Logged out, favourites ask for the login; backing out of it closes the list. */
	@Test
	public void favouritesWithoutLoginClose() {
		FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		LoginActivity login = startNext(favorites, LoginActivity.class);
		// Backing out of the login gives no result; the favourites screen then finishes itself.
		login.onBackPressed();
		idle();
		returnResult(favorites, login);
		assertTrue(favorites.isFinishing());
	}

	/** A failed submit keeps the text and can be sent again. */
	@Test
	public void feedbackFailsWithoutServerAndIsSentAgain() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		type(feedback, R.id.feedback_content, "Subtitles please");
		// The server stops after the text is typed, so the first submit fails while the text
		// stays.
		server.stop();
		feedback.findViewById(R.id.feedback_submit).performClick();
		waitFor(() -> app.getString(R.string.feedback_commit_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());

		// A new server on the same port; the same text is submitted again and succeeds.
		server = StubServer.start(StubServer.DEFAULT_PORT);
		feedback.findViewById(R.id.feedback_submit).performClick();
		waitFor(feedback::isFinishing);
		assertEquals(app.getString(R.string.feedback_commit_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackNeedsContent() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Whitespace alone counts as no content: a prompt toast, and the screen stays.
		type(feedback, R.id.feedback_content, "   ");
		feedback.findViewById(R.id.feedback_submit).performClick();
		idle();
		assertEquals(app.getString(R.string.feedback_input_content), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}

	/** A number of no known carrier is refused; no order is offered. */
	@Test
	public void vipRefusesUnknownNumber() {
		login("demo@example.com", "demo123");
		VipOpenActivity vip = Robolectric.buildActivity(VipOpenActivity.class).setup().get();
		// "12345" belongs to no known carrier: a toast asks for a valid number and the order
		// button stays hidden.
		type(vip, R.id.vip_open_phone, "12345");
		vip.findViewById(R.id.vip_open_query).performClick();
		waitFor(() -> app.getString(R.string.valid_num).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(shown(vip, R.id.vip_open_order));
	}

	// ---------------------------------------------------------------- steps

	/** Types the account and password into the login screen and taps login. */
	private LoginActivity login(String passport, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Lets pending main-looper work from setup run before the fields are filled.
		idle();
		((EditText) login.findViewById(R.id.edittext_user_name)).setText(passport);
		((EditText) login.findViewById(R.id.edittext_password)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		// Returns on either outcome: finished on success, a visible AlertDialog on refusal or
		// failure; anything else times out.
		waitFor(() -> login.isFinishing() || visibleDialog() != null);
		return login;
	}

	/** Logs in through the login screen's QQ entry, as a user taps it and "Allow" on its page. */
	private LoginActivity loginWithQq() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		GridView grid = (GridView) login.findViewById(R.id.third_apps_login_view);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		idle();
		// The second grid entry is checked by its name before it is clicked.
		assertEquals("QQ", text(grid.getChildAt(1), R.id.third_app_grid_name));
		grid.getChildAt(1).performClick();
		ThirdLoginActivity third = startNext(login, ThirdLoginActivity.class);
		allow(third);
		waitFor(third::isFinishing);
		// The site screen's result goes back to the login screen, which completes the login.
		returnResult(login, third);
		return login;
	}

	/**
	 * Taps "Allow" on the site's page that the screen shows: the WebView hands the link to the
	 * screen's client, as it does with every link tapped.
	 */
	private static void allow(ThirdLoginActivity third) {
		WebView web = (WebView) third.findViewById(R.id.third_login_webview);
		// Hands the link to the screen's WebViewClient as a tap in the page would, without loading
		// the page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, allowLink(third));
	}

	/** The address of the "Allow" link on the site's page that the screen shows. */
	private static String allowLink(ThirdLoginActivity third) {
		WebView web = (WebView) third.findViewById(R.id.third_login_webview);
		// Fetches the page last loaded into the WebView and takes the href of the element with id
		// "allow"; url() keeps full addresses as they are.
		Matcher link = Pattern.compile("id=\"allow\" href=\"([^\"]+)\"").matcher(read(url(shadowOf(web).getLastLoadedUrl())));
		// Fails at once when the page has no such link.
		assertTrue(link.find());
		return link.group(1);
	}

	/** Opens the personal info screen of the logged-in user and waits for the user's data. */
	private PersonalInformationActivity personalInfo() {
		IndividualCenterActivity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		me.findViewById(R.id.individual_frame_user).performClick();
		PersonalInformationActivity info = startNext(me, PersonalInformationActivity.class);
		// Waits until the nickname has text, meaning the user's data has loaded.
		waitFor(() -> !"".equals(text(info, R.id.persional_info_nickname)));
		return info;
	}

	/** Opens the "Me" tab and waits for the user's lists. */
	private IndividualCenterActivity meTabLoaded() {
		IndividualCenterActivity me = Robolectric.buildActivity(IndividualCenterActivity.class).setup().get();
		// Both rows must have text; the upload row fills only once the user's lists arrive.
		waitFor(() -> !"".equals(text(me, R.id.individual_txt_play_history))
				&& !"".equals(text(me, R.id.individual_txt_upload)));
		return me;
	}

	/** Types a new account on the registration screen that login opens, with the code shown. */
	private RegistActivity register(LoginActivity login, String passport, String password) {
		login.findViewById(R.id.button_regist).performClick();
		RegistActivity regist = startNext(login, RegistActivity.class);
		String gid = DeviceConstants.getInstance().getmGID();
		waitFor(() -> server.checkCode(gid) != null);
		type(regist, R.id.regist_passport, passport);
		type(regist, R.id.regist_password, password);
		// The code is read from the server, so the registration goes through on the first try.
		type(regist, R.id.regist_checkcode, server.checkCode(gid));
		regist.findViewById(R.id.regist_button).performClick();
		waitFor(regist::isFinishing);
		// The login screen gets the registration result and logs the new account in.
		returnResult(login, regist);
		return regist;
	}

	private void assertOpens(Activity activity, int id, Class<? extends Activity> type) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off the queue, so the next call sees the next
		// start.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	/** Starts the activity that from started last, as Android would. */
	private <T extends Activity> T startNext(Activity from, Class<T> type) {
		// Peeks rather than takes, leaving the intent recorded; fails when nothing was started or
		// another activity was.
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built with the recorded intent so its extras reach the new activity; idle runs its
		// startup work.
		T next = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return next;
	}

	/** Hands a finished activity's result to the one that started it for a result. */
	private static void returnResult(Activity caller, Activity finished) {
		// The caller's recorded request, which receiveResult needs to deliver the finished
		// activity's code and data.
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		// Searches the whole window, so any view of the activity is found.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		// Works for any TextView, including EditText fields and buttons.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The view and all its parents are visible. */
	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	/** An address of the stub server (a path, or a full address), to prepare and check its state. */
	private static URL url(String path) {
		try {
			return new URL(path.startsWith("http") ? path : "http://127.0.0.1:" + StubServer.DEFAULT_PORT + path);
		} catch (IOException e) {
			// MalformedURLException is an IOException; it fails the test as an AssertionError.
			throw new AssertionError(e);
		}
	}

	private static String read(URL url) {
		try (InputStream in = url.openStream()) {
			// Reads the whole body and decodes it as UTF-8.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private SohuUser currentUser() {
		AtomicReference<Object[]> box = new AtomicReference<Object[]>();
		// The result is wrapped in an array so that a null user (nobody logged in) can be told
		// apart from no answer yet.
		SohuUserAccess.queryCurrentLoginUser((Object o, boolean ok) -> box.set(new Object[] { o }));
		waitFor(() -> box.get() != null);
		// Null when no user is logged in, as the logout test expects.
		return (SohuUser) box.get()[0];
	}

	private static AlertDialog visibleDialog() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog counts; a dismissed dialog or none gives null.
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private static String dialogMessage() {
		AlertDialog dialog = visibleDialog();
		assertNotNull("no dialog", dialog);
		// The dialog's message text, from the platform's message view id.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Runs the main looper, with time for a frame, so lists lay out their rows. */
	private static void idle() {
		// Advances the main looper's clock by 20 ms, running what falls due, so layouts and posted
		// work complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Idles the main looper until the condition holds, at most 10 s. */
	private static void waitFor(BooleanSupplier condition) {
		// At most 1000 rounds; each runs the looper first, so a condition that already holds
		// returns after one idle.
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The real-time pause gives background threads time to finish between rounds; 1000
				// rounds of 10 ms make the 10 s limit.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Reached only when the condition never held in any round.
		throw new AssertionError("timed out");
	}
}
