package com.rallador;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SongPlay_Activity extends Activity {

	TextView txttitle, txtsong, txtstarttime, txtendtime;

	SeekBar seekbar;

	int position;

	ImageView imgplay, imgdownload, imgabout, imghome;

	private MediaPlayer mediaPlayer;

	private int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds. 

	private final Handler handler = new Handler();

	public static String[] song_heading = { "Shri Krishna Bhajan ",
			"Sai Baba Bhajan", "Shiv Bhajan", "Durga Bhajan",
			"Maha Lakshmi Bhajan", "Ganesh Bhajan", "Hanuman Bhajan\ufffd",
			"Shri Ram Bhajan", "Lord Datta Bhajan", "Lord Vishnu Bhajan", 
			};

	public static String[] song_lyrics = { "Shri Krishna Bhajan ",
			 "Sai Baba Bhajan", "Shiv Bhajan", "Durga Bhajan",
			"Maha Lakshmi Bhajan", "Ganesh Bhajan", "Hanuman Bhajan\ufffd",
			"Shri Ram Bhajan", "Lord Datta Bhajan", "Lord Vishnu Bhajan", 
			};  

	public static int[] song_playlist = {
			R.raw.a1shrikrishnabhajan, R.raw.a2saibababhajan,
			R.raw.a3shivbhajan, R.raw.a4durgabhajan, R.raw.a5mahalakshmibhajan,
			R.raw.a6ganeshbhajan, R.raw.a7hanumanbhajan, R.raw.a8shrirambhajan,
			R.raw.a9lorddattabhajan, R.raw.a10lordvishnubhajan,
			};

		
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);  

		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplay_activity);

		mAdView = findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());

		mInterstitial = new InterstitialAd(
				SongPlay_Activity.this);
		mInterstitial.setAdUnitId(getResources()
				.getString(
						R.string.admob_publisher_interstitial_id));
		mInterstitial.loadAd(new AdRequest.Builder().build());

		
		txttitle = findViewById(R.id.text_heading);

		txtsong = findViewById(R.id.text_songyrics);

		txtstarttime = findViewById(R.id.xstarttimer);

		txtendtime = findViewById(R.id.xendtimer);

		seekbar = findViewById(R.id.seekBar1);

		imgplay = findViewById(R.id.imgbtnplypause);

		imgabout = findViewById(R.id.about_uspla);

		imghome = findViewById(R.id.ximgvwHome);
		
		Intent i = getIntent();
		
		// The activity must be started with extras containing "position"; getExtras() returns null
		// when there are none.
		position = i.getExtras().getInt("position");

		txttitle.setText(song_heading[position]);

		// Lyrics may hold HTML markup. fromHtml renders it and toString drops the styling, leaving
		// plain text.
		String formattedString = Html.fromHtml(song_lyrics[position]).toString();
		txtsong.setText(formattedString);
		
		// create() returns an already prepared player, so start() can be called without prepare().
		// It returns null if the resource cannot be loaded.
		mediaPlayer = MediaPlayer.create(SongPlay_Activity.this,
					song_playlist[position]);
		
			// This only installs the play/pause click handler. Playback does not begin until the
			// button is tapped.
			play();

		imgabout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentabo = new Intent(getApplicationContext(),
						About_Activity.class);
				startActivity(intentabo);

			}
		});
		
		
		imghome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				onBackPressed();
				
			}
		});

		// I use a SeekBar to allow the user to drag the pin and move the media
		// player to a desired position.

		seekbar.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Seeking only takes effect while the song is playing.
				if (mediaPlayer.isPlaying()) {

					SeekBar sb = (SeekBar) v;

					// Multiplying before dividing keeps the precision: a length of 245,678 ms at
					// progress 50 seeks to 122,839 ms. The length stays 0 until the first play
					// tap, but isPlaying() is false then, so this line is not reached.
					int playPositionInMilliseconds = mediaFileLengthInMilliseconds
							* sb.getProgress() / 100;

					mediaPlayer.seekTo(playPositionInMilliseconds);

				}

				// Returning false lets the SeekBar handle the touch itself and move its thumb.
				return false;

			}  

		});

		// An OnBufferingUpdateListener keeps checking if the music file is still buffering. As the buffering progresses we update the secondary progress bar to reflect this on the main screen.
		mediaPlayer
				.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

					public void onBufferingUpdate(MediaPlayer mp, int percent) {

						seekbar.setSecondaryProgress(percent);

					}
					
				});

		// once the song is over.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					
					public void onCompletion(MediaPlayer mp) {

						imgplay.setImageResource(R.drawable.play_btn);
			
						// After the song ends, an interstitial is tried in 2 s. myRunnable then
						// repeats every 10 minutes, in place of any chain already pending.
						h.removeCallbacks(myRunnable);
						h.postDelayed(myRunnable, 2000);
					}
				});
	}

	
	public void play() {

		imgplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The duration is re-read on every tap, and the seek and progress maths depend on
				// it.
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets
																			// the
																			// song
																			// length
																			// in
																			// milliseconds

				int seconds = mediaFileLengthInMilliseconds / 1000 % 60;

				// For 245,000 ms this gives 4 minutes and 5 seconds, shown as "04.05". The minutes
				// are padded like the seconds, so 605,000 ms shows as "10.05".
				int minutes = mediaFileLengthInMilliseconds / 60000 % 60;

				String text = pad(minutes) + "."
						+ pad(seconds);

				txtendtime.setText(text);

				if (!mediaPlayer.isPlaying()) {


					mediaPlayer.start();

					imgplay.setImageResource(R.drawable.pause_btn);

					txtstarttime.clearAnimation();
					
				} else {
					
					mediaPlayer.pause();

					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(100); // You can manage the blinking time
											// with this parameter
					anim.setStartOffset(20);
					anim.setRepeatCount(Animation.INFINITE);

					txtstarttime.startAnimation(anim);

					imgplay.setImageResource(R.drawable.play_btn);

				}

				primarySeekBarProgressUpdater();

			}
		});

	}

	/**
	 * ********************************************************** This method
	 * updates the Progress bar play position ***
	 * *******************************************
	 * ***************
	 */
	private void primarySeekBarProgressUpdater() {

		// For a position of 61,000 ms in 245,000 ms, the progress is 0.249 * 100, which truncates
		// to 24.
		seekbar.setProgress((int) ((((float) mediaPlayer.getCurrentPosition() // casting to float required to get a floating point number. It won't work otherwise
				/ mediaFileLengthInMilliseconds) * 100)));

		// This math construction give a percentage of "was playing"/"song
		// length".

		// We make sure this thing gets called every second and not more.
		// This is where the handler comes in.
		if (mediaPlayer.isPlaying()) {

			// Each call posts one new tick, and each tick calls this method again. The chain
			// therefore ends on its own once playback pauses or completes. A tick still pending
			// from an earlier play tap is dropped first, so one chain runs and notification holds
			// its only pending tick.
			handler.removeCallbacks(notification);
			notification = new Runnable() {

				public void run() {
					primarySeekBarProgressUpdater();

					int currentPosition = mediaPlayer.getCurrentPosition();

					int currentSecond = currentPosition / 1000 % 60;

					int currentMinute = currentPosition / 60000 % 60;

					String text = pad(currentMinute) + "."
							+ pad(currentSecond);

					txtstarttime.setText(text);
				}
			};

			handler.postDelayed(notification, 1000); // It means every seconds it will call this method and update the seekbar
		}

	}

	/**
	 * This pads to two digits, for example 5 becomes "05" and 12 stays "12". The result is only
	 * used in string concatenation.
	 */
	private String pad(int number) {

		return number >= 10 ? String.valueOf(number) : "0" + number;
	}
	
	Runnable notification;


	private Handler h = new Handler();
	private Runnable myRunnable = new Runnable()  {
		 public void run() {
			 
			 
			 if(mInterstitial.isLoaded()){
			 mInterstitial.show();
			 } 
			 h.postDelayed(myRunnable, 600000) ;
		 }
		
	}; 

	@Override
	public void onPause() {
		super.onPause();
		// Every pause schedules an interstitial attempt 6 minutes later, in place of any pending
		// one, and that attempt then repeats every 10 minutes.
		h.removeCallbacks(myRunnable);
		h.postDelayed(myRunnable, 360000) ;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Release the player when the activity is destroyed.

		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;

		// This runs on the main thread, so no pending progress tick can run between releasing the
		// player and this removal.
		handler.removeCallbacks(notification);
		h.removeCallbacks(myRunnable);
		
	}
}
