/*
 * Tests the Scratch view inside a running game screen built by MainActivityTest.startLevelOne.
 * Each test first registers the raw scratch sound with ShadowMediaPlayer, so that
 * MediaPlayer.create can prepare it. Helpers send synthetic touch events through
 * dispatchTouchEvent and read the private mPlayer field by reflection. One test renders the view
 * into a bitmap and checks its pixels. The other follows the sound through touches and the
 * activity lifecycle.
 */
package com.calteren.cargames.scratch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calteren.cargames.MainActivity;
import com.calteren.cargames.MainActivityTest;
import com.calteren.cargames.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

	private ActivityController<MainActivity> controller;

	private Scratch startLevelOne() {
		// ShadowMediaPlayer needs MediaInfo for a data source before a player can prepare it. The
		// arguments are a 200 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.calteren.cargames/" + R.raw.scratch),
				new ShadowMediaPlayer.MediaInfo(200, 0));
		// Kept in a field so the sound test can pause, resume and destroy the same activity.
		controller = MainActivityTest.startLevelOne();
		return MainActivityTest.scratchOf(controller.get());
	}

	private static void touch(Scratch scratch, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The event is taken from the pool with meta state 0 and returned to it once dispatched.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		scratch.dispatchTouchEvent(event);
		event.recycle();
	}

	private static MediaPlayer sound(Scratch scratch) throws Exception {
		// Looks the field up by name, so renaming mPlayer in Scratch breaks this helper.
		Field field = Scratch.class.getDeclaredField("mPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(scratch);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void draggingAFingerUncoversThePictureAlongItsPath() {
		Scratch scratch = startLevelOne();
		int w = scratch.getWidth(), h = scratch.getHeight();

		touch(scratch, MotionEvent.ACTION_DOWN, 10, h / 2f);
		touch(scratch, MotionEvent.ACTION_MOVE, w / 2f, h / 2f);
		// The drag runs along the middle row from x = 10 to w − 10, clearing a band about 40 dp
		// tall.
		touch(scratch, MotionEvent.ACTION_MOVE, w - 10, h / 2f);
		touch(scratch, MotionEvent.ACTION_UP, w - 10, h / 2f);

		Bitmap shown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		scratch.draw(new Canvas(shown));
		// The test expects the level 1 picture to have this color at both scratched points, a
		// quarter and three quarters of the way across.
		assertEquals(Color.rgb(220, 40, 40), shown.getPixel(w / 4, h / 2));
		assertEquals(Color.rgb(220, 40, 40), shown.getPixel(3 * w / 4, h / 2));
		// Five pixels from the top and bottom edges, well outside the band, so the gray layer
		// should still be there.
		assertEquals(Color.GRAY, shown.getPixel(w / 2, 5));
		assertEquals(Color.GRAY, shown.getPixel(w / 2, h - 5));
	}

	@Test
	public void soundPlaysWhileTheFingerIsDownAndStopsWithTheGame() throws Exception {
		Scratch scratch = startLevelOne();

		touch(scratch, MotionEvent.ACTION_DOWN, 10, 10);
		// Kept so its state can still be checked after pausing the activity sets the field to
		// null.
		MediaPlayer player = sound(scratch);
		assertTrue(player.isPlaying());
		touch(scratch, MotionEvent.ACTION_UP, 10, 10);
		assertFalse(player.isPlaying());

		touch(scratch, MotionEvent.ACTION_DOWN, 10, 10);
		// The test expects pausing the activity to free the sound: mPlayer becomes null, and the
		// old player reaches END, the state that release() gives.
		controller.pause();
		assertNull(sound(scratch));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		controller.resume();
		// After resume, a new touch builds a fresh player, because mPlayer is null.
		touch(scratch, MotionEvent.ACTION_DOWN, 10, 10);
		assertTrue(sound(scratch).isPlaying());

		controller.get().finish();
		controller.pause().stop().destroy();
	}
}
