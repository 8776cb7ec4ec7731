/*
 * Robolectric tests of the game screen, MainActivity. Its two public static helpers are also used
 * by ScratchTest. startLevelOne reaches the screen the way a user does, by clicking level 1 in the
 * menu and starting MainActivity with the intent that click produced. scratchOf finds the Scratch
 * view among the layout's children. The tests check the view's size and placement, that the return
 * button and the back key both finish the activity, that the bottom banner listeners move the
 * return button, and that teardown runs cleanly.
 */
package com.calteren.cargames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calteren.cargames.scratch.view.Scratch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the game screen as clicking level 1 does. **/
	public static ActivityController<MainActivity> startLevelOne() {
		// Using the menu's real intent makes the extras match what the app sends, not values
		// chosen by the test.
		LevelActivityScratch level = Robolectric.buildActivity(LevelActivityScratch.class).setup().get();
		level.findViewById(R.id.tvLevel1Scratch).performClick();
		Intent intent = shadowOf(level).getNextStartedActivity();
		// The controller comes back already set up, so callers can drive later lifecycle steps
		// such as pause or destroy.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	public static Scratch scratchOf(MainActivity activity) {
		ViewGroup main = (ViewGroup) activity.findViewById(R.id.main_layout);
		// Searches only the direct children of main_layout. A Scratch nested deeper is not found
		// and the AssertionError fails the test.
		for (int i = 0; i < main.getChildCount(); i++) {
			if (main.getChildAt(i) instanceof Scratch) {
				return (Scratch) main.getChildAt(i);
			}
		}
		throw new AssertionError("no Scratch view");
	}

	@Test
	public void gameScreenHoldsTheScratchViewAboveTheReturnButton() {
		MainActivity activity = startLevelOne().get();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		Scratch scratch = scratchOf(activity);
		// The expected size is 95% of the screen width by 80% of it: 480 px gives 456 × 384. The
		// int from getWidth is widened to match the long from Math.round.
		assertEquals(Math.round(dm.widthPixels * 0.95), scratch.getWidth());
		assertEquals(Math.round(dm.widthPixels * 0.8), scratch.getHeight());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scratch.getLayoutParams();
		assertEquals(R.id.btScratch, params.getRules()[RelativeLayout.ABOVE]);
		assertNotNull(activity.findViewById(R.id.main_layout).findViewById(R.id.startapp_banner));
	}

	@Test
	public void returnButtonAndBackKeyFinishTheGame() {
		MainActivity byButton = startLevelOne().get();
		byButton.findViewById(R.id.btScratch).performClick();
		assertTrue(byButton.isFinishing());

		MainActivity byKey = startLevelOne().get();
		// Both key events are sent because Activity handles back on key up, and only for a back
		// key whose down was seen.
		byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(byKey.isFinishing());
	}

	@Test
	public void loadedBottomBannersMoveTheReturnButtonAboveThem() {
		MainActivity activity = startLevelOne().get();
		View button = activity.findViewById(R.id.btScratch);
		int margin = (int) activity.getResources().getDimension(R.dimen.button_margin_bottom);

		// Null arguments, because the test only checks the layout change that follows a load.
		activity.new AmazonBannerListener().onAdLoaded(null, null);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
		assertEquals(R.id.amazon_banner, params.getRules()[RelativeLayout.ABOVE]);

		// Called after the Amazon load, so this checks that the StartApp anchor replaces the
		// earlier one and sets the bottom margin.
		activity.new StartAppBannerListener().onReceiveAd(null);
		params = (RelativeLayout.LayoutParams) button.getLayoutParams();
		assertEquals(R.id.startapp_banner, params.getRules()[RelativeLayout.ABOVE]);
		assertEquals(margin, params.bottomMargin);
	}

	@Test
	public void destroyEndsWithoutError() {
		startLevelOne().pause().stop().destroy();
	}
}
