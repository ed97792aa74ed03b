/*
 * Drives MainActivity under Robolectric and checks which picture it shows and which ad SDK calls
 * it makes. launch() must run first in every test, because press, picture and shows all read the
 * activity it stores. Ad calls are read back from the stub SDK's log entries, joined with spaces,
 * so each expected string lists the calls in the order they happened. Pictures are compared pixel
 * by pixel against drawables named "d" plus a number.
 */
package coolness.ez.genwp.SpeedBoats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;

	void launch()
	{
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("coolness.ez.genwp.SpeedBoats");
		// Fails unless the manifest's launcher entry resolves to MainActivity.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so "onResume" is already logged once launch
		// returns.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
	}

	void press(String word)
	{
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		// Clicks only the first view with that text; if none is found, get(0) throws and the test
		// fails.
		found.get(0).performClick();
	}

	String adCalls()
	{
		return ShadowLog.getLogsForTag("StartApp").stream().map(item -> item.msg).collect(Collectors.joining(" "));
	}

	Bitmap picture(int n)
	{
		return BitmapFactory.decodeResource(activity.getResources(), activity.getResources().getIdentifier("d" + n, "drawable", activity.getPackageName()));
	}

	boolean shows(int n)
	{
		// Assumes the preview holds a BitmapDrawable; any other drawable makes this cast throw.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bgpicprev)).getDrawable()).getBitmap().sameAs(picture(n));
	}

	@Test
	public void launchShowsFirstPictureAndStartsAds()
	{
		launch();
		assertTrue(shows(1));
		assertEquals("init showSplash onResume", adCalls());
	}

	@Test
	public void browsingWrapsAtBothEndsWithAnAdOnEvenPictures()
	{
		launch();
		for (int n = 1; n <= 29; n++)
		{
			String before = adCalls();
			press("Next");
			// Pictures run from 1 to 29: n=1 gives 2, and n=29 gives 29%29+1=1, which checks the
			// wrap back to the start.
			int shown = n % 29 + 1;
			assertTrue(shows(shown));
			assertEquals(shown % 2 == 0 ? before + " showAd loadAd" : before, adCalls());
		}
		// After the loop the first picture is showing, so Previous has to wrap back to 29.
		press("Previous");
		assertTrue(shows(29));
	}

	@Test
	public void setWallpaperSetsTheCurrentPicture() throws InterruptedException
	{
		launch();
		press("Next");
		press("Next");
		press("Set wallpaper");
		assertEquals("*setting background*", ShadowToast.getTextOfLatestToast());
		// Picture 2 adds one showAd/loadAd pair and picture 3 adds none, so Set wallpaper must add
		// the second pair.
		assertEquals("init showSplash onResume showAd loadAd showAd loadAd", adCalls());
		WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
		// Polls up to 100 times at 50 ms (5 s), since the bitmap may be set after press returns.
		for (int i = 0; i < 100 && shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++)
			Thread.sleep(50);
		assertTrue(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(picture(3)));
	}

	@Test
	public void moreWallpapersOpensTheStore()
	{
		launch();
		press("More wallpapers");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example Developer", intent.getDataString());
	}

	@Test
	public void lifecycleReachesTheAdSdk()
	{
		launch();
		// The expected string shows that pause and stop each log onPause, and restart plus resume
		// logs a single onResume.
		controller.pause().stop().restart().resume();
		activity.onBackPressed();
		assertEquals("init showSplash onResume onPause onPause onResume onBackPressed", adCalls());
	}

	@Test
	public void ratePromptShowsOnLaunchesOneAndSevenAndItsButtonsWork()
	{
		String shown = "";
		for (int i = 0; i < 7; i++)
		{
			// Clears the last dialog, so a null result means this launch showed no prompt.
			ShadowAlertDialog.reset();
			launch();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			shown += dialog == null ? "-" : "R";
			if (dialog != null)
			{
				// Declines the first prompt and accepts the seventh; the expected "R-----R" means
				// the prompt shows only on launches 1 and 7.
				dialog.getButton(i == 0 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				assertFalse(dialog.isShowing());
			}
		}
		assertEquals("R-----R", shown);
		// Accepting the prompt opens the store page for this package.
		assertEquals("market://details?id=coolness.ez.genwp.SpeedBoats", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
