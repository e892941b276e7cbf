package com.sohu.ltevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sohu.ltevideo.host.NativeGraphics;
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
	}

	@Test
	public void firstStartGoesThroughDialogsAndGuideToHomePage() throws Exception {
		Activity start = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
		clickOk();
		Intent shell = shadowOf(app).getNextStartedActivity();
		assertEquals(FirstNavigationActivityGroup.class.getName(),
				shell.getComponent().getClassName());
		assertTrue(start.isFinishing());

		FirstNavigationActivityGroup group = Robolectric
				.buildActivity(FirstNavigationActivityGroup.class, shell).setup().get();
		Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		clickOk(); // the 2G/3G tip
		Intent guide = shadowOf(group).getNextStartedActivity();
		assertEquals(FirstNewbieGuideActivity.class.getName(), guide.getComponent().getClassName());
		Activity guidePage = Robolectric.buildActivity(FirstNewbieGuideActivity.class, guide)
				.setup().get();
		guidePage.findViewById(R.id.firstguide_next).performClick();
		assertTrue(guidePage.isFinishing());
		assertEquals(0, SettingsSharedpreferenceTools.getSharedIntData(app, "isnewbie_v3.0.", -1));

		Screen.await(() -> Screen.page(group) instanceof HomePageActivity
				&& Screen.texts(group.mActivityContainer).contains("River Town"));
	}

	@Test
	public void disclaimerExitFinishesWithoutShell() {
		Activity start = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(start.isFinishing());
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
		openTab(group, R.id.homepage_btn, HomePageActivity.class, "River Town");
	}

	@Test
	public void repeatedTapOnCurrentTabKeepsItsPage() throws Exception {
		FirstNavigationActivityGroup group = Screen.startShell();
		Activity home = Screen.page(group);

		group.findViewById(R.id.homepage_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(home, Screen.page(group));
		assertFalse(home.isFinishing());
		assertSame(home.getWindow().getDecorView(), group.mActivityContainer.getChildAt(0));
	}

	private void clickOk() {
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
	}

	private void clickDialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a tab and waits until its page is in the container showing the texts. */
	private void openTab(FirstNavigationActivityGroup group, int tab, Class<?> pageClass,
			String... texts) throws InterruptedException {
		group.findViewById(tab).performClick();
		Screen.await(() -> pageClass.isInstance(Screen.page(group))
				&& Screen.texts(group.mActivityContainer).containsAll(List.of(texts)));
		assertEquals(1, group.mActivityContainer.getChildCount());
		assertSame(Screen.page(group).getWindow().getDecorView(),
				group.mActivityContainer.getChildAt(0));
		assertTrue(group.findViewById(tab).isSelected());
	}
}
