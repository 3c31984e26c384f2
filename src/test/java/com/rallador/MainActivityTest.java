/*
 * Robolectric tests of MainActivity, each launched by launch(), which also drains the main looper.
 * Actions are checked through the intent the activity starts next (read by started()), through the
 * grid adapter's cells, and through the log line the InterstitialAd stub writes on each show().
 * pressBackAndChoose drives the quit dialog used by the last two tests.
 */
package com.rallador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Drawables in grid order: ICONS[i] must be the icon of adapter item i.
	 */
	private static final int[] ICONS = { R.drawable.a1shrikrishnabhajan,
			R.drawable.a2saibababhajan, R.drawable.a3shivbhajan, R.drawable.a4durgabhajan,
			R.drawable.a5mahalakshmibhajan, R.drawable.a6ganeshbhajan,
			R.drawable.a7hanumanbhajan, R.drawable.a8shrirambhajan,
			R.drawable.a9lorddattabhajan, R.drawable.a10lordvishnubhajan };

	private MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.rallador");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher)
				.setup().get();
		// Runs tasks that setup posted to the main thread, so their effects are in place before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private Intent started(MainActivity activity) {
		// Robolectric removes the intent it returns, so each call gives the next one started, or
		// null if none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchShowsTheTenBhajansInSquareCells() {
		MainActivity activity = launch();
		GridView grid = activity.findViewById(R.id.gridview);
		GridAdapter_Activity adapter = (GridAdapter_Activity) grid.getAdapter();

		assertEquals(10, adapter.getCount());
		for (int i = 0; i < 10; i++) {
			// A null convertView makes the adapter inflate a fresh cell for item i.
			View cell = adapter.getView(i, null, grid);
			// The grid position indexes the song screen's arrays.
			assertEquals(SongPlay_Activity.song_heading[i].trim(),
					((TextView) cell.findViewById(R.id.item_text)).getText().toString());
			ImageView icon = cell.findViewById(R.id.item_image);
			// sameAs compares pixels, so the shown bitmap must decode from the same resource.
			assertTrue(BitmapFactory.decodeResource(activity.getResources(), ICONS[i])
					.sameAs(((BitmapDrawable) icon.getDrawable()).getBitmap()));
		}

		// 320 px wide, cells of 100 px with 4 px spacing: 3 columns of 320 / 3 - 4 px.
		assertEquals(320, grid.getWidth());
		assertEquals(3, adapter.getNumColumns());
		// 320 / 3 is 106 in integer division, and 106 - 4 is 102.
		assertEquals(102, adapter.getView(0, null, grid).getLayoutParams().height);
	}

	@Test
	public void tappingABhajanOpensItsSongScreen() {
		MainActivity activity = launch();
		GridView grid = activity.findViewById(R.id.gridview);

		// Calls the grid's item-click listener directly, with position 7 and no cell view.
		grid.performItemClick(null, 7, 7);

		Intent intent = started(activity);
		assertEquals(SongPlay_Activity.class.getName(), intent.getComponent().getClassName());
		assertEquals(7, intent.getIntExtra("position", -1));
	}

	@Test
	public void shareSendsTheStoreLink() {
		MainActivity activity = launch();

		activity.findViewById(R.id.shareimg).performClick();

		Intent intent = started(activity);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		// Only the ending is checked, so any words before the link still pass.
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=com.rallador"));
	}

	@Test
	public void aboutIconOpensTheAboutScreenWithItsText() {
		MainActivity activity = launch();

		activity.findViewById(R.id.about_us).performClick();

		Intent intent = started(activity);
		assertEquals(About_Activity.class.getName(), intent.getComponent().getClassName());
		About_Activity about = Robolectric.buildActivity(About_Activity.class, intent)
				.setup().get();
		// The content frame's first child is the inflated layout, whose first two children are the
		// title and the text, in that order.
		ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals(about.getString(R.string.app_name),
				((TextView) layout.getChildAt(0)).getText().toString());
		assertEquals(about.getString(R.string.about_text),
				((TextView) layout.getChildAt(1)).getText().toString());
	}

	@Test
	public void anInterstitialIsTriedEveryTenMinutes() {
		launch();

		// Runs every delayed task due within 20 minutes; each stub show() logs once, so two lines
		// mean one try at 10 minutes and one at 20.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));

		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	private void pressBackAndChoose(MainActivity activity, int button) {
		// Only a key-down is sent, so the activity must open the dialog on it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The most recently shown dialog, so a second call in one test finds the new one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksAndYesQuits() {
		MainActivity activity = launch();

		pressBackAndChoose(activity, AlertDialog.BUTTON_POSITIVE);

		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateAppOpensTheStoreOrElseItsWebPage() {
		MainActivity activity = launch();

		pressBackAndChoose(activity, AlertDialog.BUTTON_NEGATIVE);
		// By default Robolectric records any started intent without resolving it, so the market:
		// link is recorded as it is.
		assertEquals(Uri.parse("market://details?id=com.rallador"), started(activity).getData());

		// Where nothing handles market: but a browser handles http:, the web page opens.
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.rallador");
		// A resolver entry for http: views, so the web fallback finds a browser.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// From here startActivity throws ActivityNotFoundException for an intent that nothing
		// resolves, as the market: one now is, which sends the activity to its fallback.
		shadowOf(activity.getApplication()).checkActivities(true);

		pressBackAndChoose(activity, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(web, started(activity).getData());
	}
}
