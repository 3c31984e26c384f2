/*
 * Robolectric tests of SongPlay_Activity, each opened by open() the way a grid tap on MainActivity
 * does, with Robolectric's player given a fixed clip length. open() must run first: it sets
 * player, controller and activity, which the helpers read. Time moves only through idleFor, which
 * runs the main looper's due tasks, so playback, timer ticks and interstitial tries advance
 * together. Tries are counted from the InterstitialAd stub's log lines.
 */
package com.rallador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SongPlayActivityTest {

	private MediaPlayer player;
	private ActivityController<SongPlay_Activity> controller;
	private SongPlay_Activity activity;

	/** Opens the song screen as a tap on the main screen's grid does, on a clip of length ms. */
	private void open(int position, int length) {
		// The host's decoding: Robolectric's player is told the clip's length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length, 0));
		// Records each MediaPlayer that Robolectric creates; if several are made, the last one
		// wins.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((GridView) main.findViewById(R.id.gridview)).performItemClick(null, position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The controller is kept so tests can later pause, resume, stop and destroy the screen.
		controller = Robolectric.buildActivity(SongPlay_Activity.class, intent).setup();
		activity = controller.get();
	}

	private void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ImageView button() {
		return activity.findViewById(R.id.imgbtnplypause);
	}

	private int buttonImage() {
		// The resource the drawable came from, so play_btn and pause_btn compare by id.
		return shadowOf(button().getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheWordsOfTheChosenBhajan() {
		open(4, 1000);

		assertEquals(SongPlay_Activity.song_heading[4], text(R.id.text_heading));
		assertEquals(SongPlay_Activity.song_lyrics[4], text(R.id.text_songyrics));
	}

	@Test
	public void playShowsTheLengthAndFollowsTheSongThenPauseBlinks() {
		open(0, 605_000);
		assertEquals(R.drawable.play_btn, buttonImage());

		button().performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.pause_btn, buttonImage());
		// 605 000 ms is 10 min 5 s, shown as minutes, a dot and two-digit seconds.
		assertEquals("10.05", text(R.id.xendtimer));

		idleFor(61_000);
		// Progress is the percent played, truncated: 61 000 / 605 000 is 10.08 %, which gives 10.
		assertEquals(10, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
		assertEquals("01.01", text(R.id.xstarttimer));

		button().performClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.play_btn, buttonImage());
		assertNotNull(activity.findViewById(R.id.xstarttimer).getAnimation());
	}

	@Test
	public void touchingTheSeekBarSeeksOnlyWhilePlaying() {
		open(0, 1_234_567);
		SeekBar bar = activity.findViewById(R.id.seekBar1);
		button().performClick();

		bar.setProgress(50);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idleFor(0);
		// 50 % of 1 234 567 ms is 617 283.5, truncated to 617 283.
		assertEquals(617_283, player.getCurrentPosition());
		idleFor(1000);
		// 617 283 + 1000 ms is 10 min 18.283 s.
		assertEquals("10.18", text(R.id.xstarttimer));

		button().performClick();
		int paused = player.getCurrentPosition();
		bar.setProgress(90);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idleFor(0);
		// While paused, the touch leaves the player where it stopped.
		assertEquals(paused, player.getCurrentPosition());
	}

	@Test
	public void theEndShowsPlayAgainAndTriesAnInterstitial() {
		open(0, 5000);
		button().performClick();
		controller.pause().resume();

		idleFor(5000);
		assertEquals(R.drawable.play_btn, buttonImage());
		assertEquals(0, tries());

		idleFor(2000);
		// The end's try comes within 2 s after the 5 s clip ends.
		assertEquals(1, tries());

		// However often the screen pauses or the song ends, one chain of tries runs: the end took
		// the place of the try that the pause before it set 6 minutes on, and two pauses set one.
		idleFor(360_000);
		// At 367 s, the main screen's first try, due at 600 s, is still ahead.
		assertEquals(1, tries());
		controller.pause().resume().pause();
		idleFor(360_000);
		// That try, and the main screen's 10 minutes after it opened.
		assertEquals(3, tries());

		// The chain ends with the screen; the main screen's next try is the one left.
		controller.stop().destroy();
		// The MainActivity made by open() is never destroyed, so its chain goes on: its 1200 s try
		// is the fourth by 1427 s.
		idleFor(700_000);
		assertEquals(4, tries());
	}

	private int tries() {
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void aboutOpensTheAboutScreenHomeGoesBackAndLeavingReleasesThePlayer() {
		open(0, 605_000);

		activity.findViewById(R.id.about_uspla).performClick();
		assertEquals(About_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Pause and play again within a second, so that a tick of the first play is still due.
		button().performClick();
		idleFor(500);
		button().performClick();
		button().performClick();

		activity.findViewById(R.id.ximgvwHome).performClick();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		// END is the state after release(), so leaving the screen released the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// Lets the tick still due from the first play run after the release; the test fails if
		// that tick throws.
		idleFor(2000);
	}
}
