/*
 * Robolectric tests that resolve the app's launch intent, build the GetStarted screen from it,
 * click its buttons and read which activity each click started. The @Before method builds a fresh
 * screen for every test, so a press in one test cannot change another test's screen.
 */
package com.velledor.bloodgroupscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velledor.bloodgroupscanner.utilis.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does; run alone, this is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class GetStartedTest {
	private GetStarted screen;

	@Before
	public void launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velledor.bloodgroupscanner");
		// This runs before every test, so if the launch intent resolves to another class, every
		// test fails here.
		assertEquals(GetStarted.class.getName(), launcher.getComponent().getClassName());
		// setup() takes the activity through create, start and resume. The views are then attached
		// and laid out, which isShown() needs.
		screen = Robolectric.buildActivity(GetStarted.class, launcher).setup().get();
	}

	private Intent press(int id) {
		screen.findViewById(id).performClick();
		// getNextStartedActivity() removes the intent it returns, so each press reads only what
		// its own click started. It returns null if the click started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void launcherShowsBannerAndThreeButtons() {
		// The banner and all three buttons must be on screen as soon as the launcher opens it.
		for (int id : new int[] { R.id.adView, R.id.iv_start, R.id.iv_more, R.id.iv_rate }) {
			assertTrue(screen.findViewById(id).isShown());
		}
	}

	@Test
	public void startOpensScanThroughTheAdThenDirectly() {
		assertEquals(MainActivity.class.getName(), press(R.id.iv_start).getComponent().getClassName());
		// The second press checks that the screen still reaches MainActivity after whatever the
		// first press changed.
		assertEquals(MainActivity.class.getName(), press(R.id.iv_start).getComponent().getClassName());
	}

	@Test
	public void moreAppsSearchesThePublisher() {
		Intent store = press(R.id.iv_more);
		// Both store tests check the action as well as the URI, because a market URI alone does
		// not make a view intent.
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:" + Utils.DEV_ACC_NAME, store.getDataString());
	}

	@Test
	public void rateOpensThisAppsListing() {
		Intent store = press(R.id.iv_rate);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.velledor.bloodgroupscanner", store.getDataString());
	}
}
