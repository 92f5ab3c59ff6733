/*
 * Drives MainActivity's scan by sending touch events to the thumb image and advancing the main
 * looper's clock. The tests then check the PathView added to llTop, the two media players, the
 * toast and the next started activity. Timing decides the outcome: a 5000 ms hold leads to the
 * heart screen 700 ms after release. A 1000 ms hold or a cancel clears the drawing and starts
 * nothing.
 */
package com.velledor.bloodgroupscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.velledor.bloodgroupscanner.utilis.Utils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The screen and the two views are taken once per test in setUp, after the screen has been
	 * created.
	 */
	private MainActivity screen;
	private View thumb;
	private LinearLayout top;

	@Before
	public void setUp() {
		// The screen's animations never end: without a paused frame clock idling never returns.
		ShadowChoreographer.setPaused(true);
		// The host's fake media engine must know the sounds for MediaPlayer.create to succeed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// The two setup calls above must come before this build, because creating the activity
		// already loads sounds and starts animations.
		screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		thumb = screen.findViewById(R.id.imgYourThumb);
		top = screen.findViewById(R.id.llTop);
		// A device moves a player called in a wrong state to its error state.
		shadowOf(screen.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
	}

	private void touch(int action, long thenWaitMillis) {
		// The event uses down time, event time and coordinates of 0; only the action matters to
		// the thumb's listener.
		thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		// Advancing the clock by thenWaitMillis runs every posted task that falls due within that
		// window.
		ShadowLooper.idleMainLooper(thenWaitMillis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void holdOfFiveSecondsOpensHeartWithAGroup() {
		// After 5000 ms of holding, the drawing must be in the top row and the end sound playing.
		touch(MotionEvent.ACTION_DOWN, 5000);
		assertTrue(top.getChildAt(0) instanceof PathView);
		assertTrue(screen.mpend.isPlaying());
		// The delay is traced here: 699 ms after release nothing has started, and after 1 more ms,
		// 700 ms in total, the heart screen starts.
		touch(MotionEvent.ACTION_UP, 699);
		assertNull(shadowOf(screen).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		Intent heart = shadowOf(screen).getNextStartedActivity();
		assertEquals(HeartCalculateDisplay.class.getName(), heart.getComponent().getClassName());
		// The test cannot fix which group is chosen, so it accepts any of the eight in
		// Utils.groups.
		assertTrue(Arrays.asList(Utils.groups).contains(heart.getStringExtra("group")));
		assertTrue(screen.isFinishing());
		// With the invalid-state behaviour set to EMULATE, a wrong call would leave mp in ERROR
		// rather than PAUSED.
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(screen.mp).getState());
	}

	@Test
	public void shortPressOrCancelResetsAndScansAgain() {
		// A 1000 ms hold is short of 5000 ms, so the release must warn and reset.
		touch(MotionEvent.ACTION_DOWN, 1000);
		// Waiting a further 5000 ms after the release checks that no delayed start fires later
		// either.
		touch(MotionEvent.ACTION_UP, 5000);
		assertEquals("Scan Required upto 5 seconds", ShadowToast.getTextOfLatestToast());
		assertEquals(0, top.getChildCount());
		assertNull(shadowOf(screen).getNextStartedActivity());
		touch(MotionEvent.ACTION_DOWN, 0);
		assertTrue(top.getChildAt(0) instanceof PathView);
		// A cancel resets the scan the same way a release does.
		touch(MotionEvent.ACTION_CANCEL, 0);
		assertEquals(0, top.getChildCount());
		touch(MotionEvent.ACTION_DOWN, 0);
		// Exactly one child shows that a new press after a reset adds a single drawing and does
		// not stack another on a leftover one.
		assertEquals(1, top.getChildCount());
	}
}
