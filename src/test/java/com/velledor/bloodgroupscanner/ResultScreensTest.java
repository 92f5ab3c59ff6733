/*
 * Robolectric tests for the heart screen and the result screen. Each test builds the screen with
 * an explicit intent carrying a "group" extra and then checks what it shows or starts. The heart
 * screen must pass the same group on after five seconds. The result screen shows the group, and
 * its share button writes the card to a JPEG under external storage and offers that file through a
 * chooser. Its other buttons restart at GetStarted or search the publisher's store page.
 */
package com.velledor.bloodgroupscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.velledor.bloodgroupscanner.utilis.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The heart screen and the result screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
	/**
	 * "group" is the extra key that both screens read and that the heart screen passes on.
	 */
	private static Intent withGroup(Class<?> screen, String group) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("group", group);
	}

	private static DisplayScanResult result(String group) {
		return Robolectric.buildActivity(DisplayScanResult.class, withGroup(DisplayScanResult.class, group))
				.setup().get();
	}

	@Test
	public void heartOpensResultWithTheSameGroupAfterFiveSeconds() {
		HeartCalculateDisplay heart = Robolectric
				.buildActivity(HeartCalculateDisplay.class, withGroup(HeartCalculateDisplay.class, "AB+"))
				.setup().get();
		// Advancing 5 seconds runs the heart screen's delayed start; with less time,
		// getNextStartedActivity would return null.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Intent next = shadowOf(heart).getNextStartedActivity();
		assertEquals(DisplayScanResult.class.getName(), next.getComponent().getClassName());
		assertEquals("AB+", next.getStringExtra("group"));
		assertTrue(heart.isFinishing());
	}

	@Test
	public void resultShowsTheGroup() {
		// tvgroup must show the extra exactly as it was passed in.
		assertEquals("O-", ((TextView) result("O-").findViewById(R.id.tvgroup)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareWritesTheCardAsJpegAndOffersIt() throws Exception {
		DisplayScanResult screen = result("O-");
		screen.findViewById(R.id.iv_share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the real send intent as EXTRA_INTENT, so the test unwraps it before
		// checking type and stream.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A file URI's path is a plain file-system path, so new File(stream.getPath()) reaches the
		// written image.
		assertEquals("file", stream.getScheme());
		File file = new File(stream.getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "images"), file.getParentFile());
		// The name must be digits followed by ".jpg", for example "1234.jpg".
		assertTrue(file.getName().matches("\\d+\\.jpg"));
		byte[] jpeg = Files.readAllBytes(file.toPath());
		// Every JPEG starts with the bytes FF D8. Masking with 0xff turns the signed byte -1 into
		// 255, so the two bytes combine as 0xff << 8 | 0xd8 = 0xffd8.
		assertEquals(0xffd8, (jpeg[0] & 0xff) << 8 | (jpeg[1] & 0xff));
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		// The stride equals the width, so the rows are copied end to end into the array, one int
		// per pixel.
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		// The group's text on the card: a blank capture has one colour only.
		assertTrue(IntStream.of(pixels).distinct().count() > 1);
	}

	@Test
	public void scanAgainOpensStartAndClosesResult() {
		DisplayScanResult screen = result("B+");
		screen.findViewById(R.id.iv_again).performClick();
		// Scan again must go back to GetStarted and close the result, so Back does not return to
		// an old result.
		assertEquals(GetStarted.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void moreAppsOnResultSearchesThePublisher() {
		DisplayScanResult screen = result("B+");
		screen.findViewById(R.id.iv_more).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The result screen's search URI must match the one GetStarted opens, since both build it
		// from Utils.DEV_ACC_NAME.
		assertEquals("market://search?q=pub:" + Utils.DEV_ACC_NAME, store.getDataString());
	}
}
