/*
 * Robolectric tests drive the app's start sequence and its tab shell against a stub server that is
 * started before each test and stopped after it. A test builds activities with Robolectric, clicks
 * dialog buttons or tabs, and polls with Screen.await until the expected page or texts appear.
 * Intents the app starts are taken from the shadow application or activity and then built by hand.
 * The server's request log, its switches and its held answers decide and check what the client
 * fetches. Shared preferences and the static AdvertisesSwitch.ADVERT_OPEN carry state from one
 * start to the next.
 */
package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.app.DataProvider;
import com.sohu.app.dataloader.DataLoader;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.stubserver.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (launcher, disclaimer, shell, 2G/3G tip, newbie guide) and the shell's tabs, against
 * the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
	/**
	 * Built on the stub's default port, so it matches the picture address the client stores in
	 * settings.
	 */
	private static final String HOST = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;

	private StubServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		NativeGraphics.warmUp();
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	@After
	public void stopServer() {
		server.stop();
		// ADVERT_OPEN is static and outlives the test in this JVM. launchLoadingSwitches waits for
		// it to turn 0, so it must begin at 1 or that wait proves nothing.
		AdvertisesSwitch.ADVERT_OPEN = 1; // as a fresh app has it
	}

	@Test
	public void firstStartGoesThroughDialogsAndGuideToHomePage() throws Exception {
		// setup() takes the launcher through create, start and resume, which shows the disclaimer
		// dialog that clickOk confirms.
		Activity start = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
		clickOk();
		// getNextStartedActivity removes the intent it returns, so each started activity is read
		// only once.
		Intent shell = shadowOf(app).getNextStartedActivity();
		assertEquals(FirstNavigationActivityGroup.class.getName(),
				shell.getComponent().getClassName());
		assertTrue(start.isFinishing());

		FirstNavigationActivityGroup group = Robolectric
				.buildActivity(FirstNavigationActivityGroup.class, shell).setup().get();
		// clickOk casts the latest dialog, so the test first waits until a showing AlertDialog
		// exists rather than clicking the disclaimer again.
		Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		clickOk(); // the 2G/3G tip
		Intent guide = shadowOf(group).getNextStartedActivity();
		assertEquals(FirstNewbieGuideActivity.class.getName(), guide.getComponent().getClassName());
		Activity guidePage = Robolectric.buildActivity(FirstNewbieGuideActivity.class, guide)
				.setup().get();
		guidePage.findViewById(R.id.firstguide_next).performClick();
		assertTrue(guidePage.isFinishing());
		// The default of -1 makes this fail if the guide stored nothing under the key.
		assertEquals(0, SettingsSharedpreferenceTools.getSharedIntData(app, "isnewbie_v3.0.", -1));

		Screen.await(() -> Screen.page(group) instanceof HomePageActivity
				&& Screen.texts(group.mActivityContainer).contains("River Town"));
	}

	@Test
	public void disclaimerExitFinishesWithoutShell() {
		Activity start = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
		// The negative button of the disclaimer is the exit choice.
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(start.isFinishing());
		// Null means the launcher started no activity after the exit.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void eachTabOpensItsPage() throws Exception {
		FirstNavigationActivityGroup group = Screen.startShell();

		// the category page lists the first channel's videos, the live page the live shows
		openTab(group, R.id.category_btn, CategoryActivity.class, "Movies", "The Long Voyage",
				"Night Train");
		openTab(group, R.id.live_btn, LiveActivity.class, "News 24", "Sports One",
				"Movie Channel");
		openTab(group, R.id.preload_btn, PreloadActivity.class, "No downloads");
		openTab(group, R.id.more_btn, IndividualCenterActivity.class, "Log in");
		// The home tab comes last, so the round trip also checks switching back to the first page.
		openTab(group, R.id.homepage_btn, HomePageActivity.class, "River Town");
	}

	@Test
	public void repeatedTapOnCurrentTabKeepsItsPage() throws Exception {
		FirstNavigationActivityGroup group = Screen.startShell();
		Activity home = Screen.page(group);

		group.findViewById(R.id.homepage_btn).performClick();
		// Idling runs any work the tap posted, so a replaced page would already show before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(home, Screen.page(group));
		assertFalse(home.isFinishing());
		// The container's only shown child is still the same page's decor view, so the page was
		// not rebuilt.
		assertSame(home.getWindow().getDecorView(), group.mActivityContainer.getChildAt(0));
	}

	@Test
	public void startAdvertShowsItsPictureForItsTimeThenTheHomeTab() throws Exception {
		long start = SystemClock.uptimeMillis();
		FirstNavigationActivityGroup group = Screen.launchShell(null);
		ImageView loading = group.findViewById(R.id.loading_image);

		// the catalog's start advert (poster.png, 16 px wide, for 3 s) and its pingback
		Screen.await(() -> pictureWidth(loading) == 16 && server.logCount("/advert/pingback") == 1);
		// lastRequest gives the query parameters of the latest advert request.
		assertEquals("op_aphone_1", server.lastRequest("/v4/advert/get.json").get("poscode"));
		Screen.await(() -> Screen.page(group) instanceof HomePageActivity);
		assertTrue(SystemClock.uptimeMillis() - start >= 3000);
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void startPictureSwitchOffAsksForNoStartAdvert() throws Exception {
		// With the stub's start-picture switch at 0, the client should not ask for a start advert.
		server.setSwitch("startPicAdvertises", "openstartPicAds", 0);
		// The switches must be loaded before the shell starts, hence the launcher path.
		FirstNavigationActivityGroup group = Screen.launchShell(launchLoadingSwitches());

		Screen.await(() -> Screen.page(group) instanceof HomePageActivity);
		// Zero requests to the advert endpoint over the whole start.
		assertEquals(0, server.logCount("/v4/advert/get.json"));
	}

	@Test
	public void editorsStartPictureShowsAtTheNextStartDuringItsPeriod() throws Exception {
		server.setSwitch("startPicAdvertises", "openstartPicAds", 0); // no start advert over it
		Screen.launchShell(launchLoadingSwitches());
		// The first start only stores the editors' picture address for a later start.
		Screen.await(() -> SettingsSharedpreferenceTools.getSharedStringData(app,
				"edit_loading_image_url", "").equals(HOST + "/files/start.png"));

		// The stored update time before the second start. A changed value shows that the second
		// start stored its own answer.
		String firstAnswer = SettingsSharedpreferenceTools.getSharedStringData(app,
				"edit_loading_image_update_time", "");

		// the catalog's editors' picture (start.png, 9 px wide), and that start's answer stored
		ImageView loading = Screen.launchShell(null).findViewById(R.id.loading_image);
		Screen.await(() -> pictureWidth(loading) == 9 && !firstAnswer.equals(SettingsSharedpreferenceTools
				.getSharedStringData(app, "edit_loading_image_update_time", "")));

		// once its period has ended, the default picture stays
		SettingsSharedpreferenceTools.setSharedData(app, "edit_loading_image_end_time",
				"2013-06-01 00:00:00");
		// The third start comes after the period's end time set above.
		FirstNavigationActivityGroup group = Screen.launchShell(null);
		Screen.await(() -> Screen.page(group) instanceof HomePageActivity);
		// One request over all three starts: the earlier start that showed the 9 px picture
		// fetched it, so the third asked for none.
		assertEquals(1, server.logCount("/files/start.png"));
	}

	@Test
	public void lateEditorsPictureLeavesTheStartAdvertOnScreen() throws Exception {
		Screen.startShell(); // stores the editors' picture for the next start
		String editors = HOST + "/files/start.png";
		Screen.await(() -> SettingsSharedpreferenceTools.getSharedStringData(app,
				"edit_loading_image_url", "").equals(editors));

		// Answers for start.png are held, so the download stays pending while the advert shows.
		server.holdAnswers("/files/start.png");
		FirstNavigationActivityGroup group = Screen.launchShell(null);
		ImageView loading = group.findViewById(R.id.loading_image);
		// the clock stands still meanwhile, so the advert's 3 s aren't used up on a slow machine
		DownloadTest.waitFor("the start advert",
				() -> pictureWidth(loading) == 16 && server.logCount("/advert/pingback") == 2);

		// the editors' picture arrives while the advert is on screen, and leaves it there
		server.releaseAnswers();
		// The data loader polled below to tell when the editors' picture has arrived.
		DataLoader images = DataProvider.getInstance().selectDataLoader(1, true);
		// Polls by wall clock, up to 5 s in 10 ms steps, because the looper's clock does not move
		// while the test sleeps.
		for (long end = System.currentTimeMillis() + 5000; images.getData(editors) == null
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		// A short extra wait before idling, so work posted after the arrival is in the queue when
		// the looper runs.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(images.getData(editors));
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Still 16 px wide, the advert's picture, not the 9 px editors' one.
		assertEquals(16, pictureWidth(loading));
		Screen.await(() -> Screen.page(group) instanceof HomePageActivity);
	}

	/** From the launcher (disclaimer confirmed before), which loads the server's switches. */
	private Intent launchLoadingSwitches() throws Exception {
		// no_prompt set to true stands for a disclaimer confirmed earlier, so the launcher opens
		// no dialog.
		SettingsSharedpreferenceTools.setSharedData(app, "no_prompt", true);
		Robolectric.buildActivity(FirstStartActivity.class).setup();
		// ADVERT_OPEN drops from its reset value of 1 to 0 once the server's switches have been
		// applied.
		Screen.await(() -> AdvertisesSwitch.ADVERT_OPEN == 0);
		return shadowOf(app).getNextStartedActivity();
	}

	/** The width of the picture in view. */
	private static int pictureWidth(ImageView view) {
		Drawable picture = view.getDrawable();
		Bitmap bitmap = picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap() : null;
		// -1 for no bitmap picture. It never equals the 9 or 16 the tests wait for.
		return bitmap == null ? -1 : bitmap.getWidth();
	}

	private void clickOk() {
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
	}

	private void clickDialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idling runs what the click posted, such as dismissing the dialog and starting the next
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a tab and waits until its page is in the container showing the texts. */
	private void openTab(FirstNavigationActivityGroup group, int tab, Class<?> pageClass,
			String... texts) throws InterruptedException {
		group.findViewById(tab).performClick();
		// Both conditions must hold at once, since a tab's texts may arrive after its page class
		// is in place.
		Screen.await(() -> pageClass.isInstance(Screen.page(group))
				&& Screen.texts(group.mActivityContainer).containsAll(List.of(texts)));
		// Exactly one child: the previous page's view has left the container.
		assertEquals(1, group.mActivityContainer.getChildCount());
		assertSame(Screen.page(group).getWindow().getDecorView(),
				group.mActivityContainer.getChildAt(0));
		// The tapped tab is shown as selected.
		assertTrue(group.findViewById(tab).isSelected());
	}
}
