/*
 * Robolectric tests of the level menu, each building LevelActivityScratch through setup(), which
 * runs create, start and resume. They check that the ten level buttons are visible squares, that a
 * click starts MainActivity with the level's drawable in the "image" extra, and how the AdMob
 * banner listener moves the grid or logs failures. The listeners are called directly because the
 * stub ad views in this build only ever report failures. A last test drives the activity through
 * pause, stop and destroy.
 */
package com.calteren.cargames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityScratchTest {

	/**
	 * Listed in level order, so the loop checks levels 1 to 10.
	 */
	private static final int[] LEVELS = { R.id.tvLevel1Scratch, R.id.tvLevel2Scratch, R.id.tvLevel3Scratch,
			R.id.tvLevel4Scratch, R.id.tvLevel5Scratch, R.id.tvLevel6Scratch, R.id.tvLevel7Scratch,
			R.id.tvLevel8Scratch, R.id.tvLevel9Scratch, R.id.tvLevel10Scratch };

	@Test
	public void startShowsTenSquareLevelButtonsAndTheFallbackBanner() {
		LevelActivityScratch activity = Robolectric.buildActivity(LevelActivityScratch.class).setup().get();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The expected side is 30% of the screen width: a 480-pixel-wide screen gives 144.
		// Math.round returns a long here, so the cast is needed.
		int side = (int) Math.round(dm.widthPixels * 0.3);

		for (int id : LEVELS) {
			View level = activity.findViewById(id);
			assertEquals(View.VISIBLE, level.getVisibility());
			assertEquals(side, level.getWidth());
			assertEquals(side, level.getHeight());
		}
		// The lookup starts from level_layout_scratch, so the banner must be a descendant of that
		// layout, not just anywhere in the window.
		assertNotNull(activity.findViewById(R.id.level_layout_scratch).findViewById(R.id.startapp_banner));
	}

	@Test
	public void choosingALevelStartsTheGameWithItsPicture() {
		LevelActivityScratch activity = Robolectric.buildActivity(LevelActivityScratch.class).setup().get();

		activity.findViewById(R.id.tvLevel1Scratch).performClick();
		// getNextStartedActivity removes the intent it returns, so the call below sees only the
		// intent from the level 10 click.
		Intent first = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
		assertEquals(R.drawable.back1, first.getExtras().getInt("image"));

		activity.findViewById(R.id.tvLevel10Scratch).performClick();
		assertEquals(R.drawable.puzzle_4, shadowOf(activity).getNextStartedActivity().getExtras().getInt("image"));
	}

	@Test
	public void loadedAdMobBannerPutsTheGridBelowIt() {
		LevelActivityScratch activity = Robolectric.buildActivity(LevelActivityScratch.class).setup().get();

		// Needs an instance of the activity because the listener is an inner class. Calling it
		// directly stands for a successful load, which the stub AdView never reports.
		activity.new AdMobBannerListener().onAdLoaded();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity
				.findViewById(R.id.linearLayoutLevelScratch).getLayoutParams();
		// getRules() holds the anchor view id at the BELOW index, or 0 when no rule is set.
		assertEquals(R.id.admob_banner, params.getRules()[RelativeLayout.BELOW]);
		// getDimension gives pixels as a float. The cast truncates it the same way the code under
		// test is expected to.
		assertEquals((int) activity.getResources().getDimension(R.dimen.other_apps_margin_top), params.topMargin);
	}

	@Test
	public void adMobFailureLogsItsReason() {
		LevelActivityScratch activity = Robolectric.buildActivity(LevelActivityScratch.class).setup().get();
		String tag = activity.getString(R.string.admob_error);
		// Clears anything logged during setup, so the two calls below give entries 0 and 1 for
		// this tag.
		ShadowLog.reset();

		activity.new AdMobBannerListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		// 99 is none of the AdRequest codes, so this covers the fallback message.
		activity.new AdMobBannerListener().onAdFailedToLoad(99);

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		assertEquals("no fill", logs.get(0).msg);
		assertEquals("unknown error", logs.get(1).msg);
	}

	@Test
	public void destroyEndsWithoutError() {
		ActivityController<LevelActivityScratch> controller = Robolectric.buildActivity(LevelActivityScratch.class)
				.setup();
		// Passes if none of the pause, stop or destroy callbacks throws.
		controller.pause().stop().destroy();
	}
}
