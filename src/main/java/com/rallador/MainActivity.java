/*
 * Builds the home screen. It loads a banner and an interstitial ad, decodes ten bundled images,
 * and shows them with titles in a grid through GridAdapter_Activity, whose column count and item
 * height are set once the grid's width is known. Tapping a tile opens SongPlay_Activity with the
 * tile's index, and two icons open the about screen or a plain-text share. The back key opens a
 * quit dialog, and a handler tries to show the interstitial every ten minutes.
 */
package com.rallador;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;

public class MainActivity extends Activity {

	GridView gridlsv;

	GridAdapter_Activity adapter;

	/**
	 * The order of this list is the tile order, and a tile's index is the position passed to
	 * SongPlay_Activity.
	 */
	ArrayList<GridItem_Activity> gridArray = new ArrayList<GridItem_Activity>();

	private int mPhotoSize;
	private int mPhotoSpacing;

	ImageView imgabout, imgshare;

	Timer t = new Timer();

	private AdView mAdView;
	private InterstitialAd mInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature has to be requested before setContentView adds content, or the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen_activity);

		mAdView = findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());

		mInterstitial = new InterstitialAd(MainActivity.this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.admob_publisher_interstitial_id));
		// The interstitial is only loaded here, and myRunnable shows it later if isLoaded() is
		// true by then.
		mInterstitial.loadAd(new AdRequest.Builder().build());

		Bitmap Icon1 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a1shrikrishnabhajan);

		Bitmap Icon2 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a2saibababhajan);

		Bitmap Icon3 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a3shivbhajan);

		Bitmap Icon4 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a4durgabhajan);

		Bitmap Icon5 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a5mahalakshmibhajan);
		
		Bitmap Icon6 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a6ganeshbhajan);
		
		Bitmap Icon7 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a7hanumanbhajan);

		Bitmap Icon8 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a8shrirambhajan);
		
		Bitmap Icon9 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a9lorddattabhajan);
		
		Bitmap Icon10 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a10lordvishnubhajan);

		// These entries follow the order of SongPlay_Activity's song_heading, song_lyrics and
		// song_playlist arrays, which that activity indexes by the tapped position, so reordering
		// one without the others plays the wrong song.
		gridArray.add(new GridItem_Activity(Icon1, "Shri Krishna Bhajan"));
		gridArray.add(new GridItem_Activity(Icon2, "Sai Baba Bhajan"));
		gridArray.add(new GridItem_Activity(Icon3, "Shiv Bhajan"));
		gridArray.add(new GridItem_Activity(Icon4, "Durga Bhajan"));
		gridArray.add(new GridItem_Activity(Icon5, "Maha Lakshmi Bhajan"));
		gridArray.add(new GridItem_Activity(Icon6, "Ganesh Bhajan"));
		gridArray.add(new GridItem_Activity(Icon7, "Hanuman Bhajan\ufffd")); 
		gridArray.add(new GridItem_Activity(Icon8, "Shri Ram Bhajan"));
		gridArray.add(new GridItem_Activity(Icon9, "Lord Datta Bhajan"));
		gridArray.add(new GridItem_Activity(Icon10, "Lord Vishnu Bhajan"));
		
		gridlsv = findViewById(R.id.gridview);

		imgabout = findViewById(R.id.about_us);

		imgshare = findViewById(R.id.shareimg);

		adapter = new GridAdapter_Activity(MainActivity.this,
				R.layout.gridphoto_item, gridArray);

		gridlsv.setAdapter(adapter);

		mPhotoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
		mPhotoSpacing = getResources().getDimensionPixelSize(
				R.dimen.photo_spacing);
		// The grid's width is zero until layout, so sizing waits for a layout pass. For example, a
		// width of 1080 px with a 300 px photo and 20 px spacing gives 1080 / 320 = 3 columns,
		// each 1080 / 3 - 20 = 340 px high.
		gridlsv.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// A column count of zero means the adapter has not been sized yet, so
						// later layout passes skip this block once it is set.
						if (adapter.getNumColumns() == 0) {

							int numColumns = (int) Math.floor(gridlsv.getWidth()
									/ (mPhotoSize + mPhotoSpacing));

							// A width of zero, or one narrower than a single photo plus spacing,
							// yields zero columns. Nothing is set in that case, so the next layout
							// pass tries again.
							if (numColumns > 0) {

								int columnWidth = (gridlsv.getWidth() / numColumns)
										- mPhotoSpacing;

								adapter.setNumColumns(numColumns);
								adapter.setItemHeight(columnWidth);
							}
						}
					}
				});

		gridlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				Intent intentplay = new Intent(getApplicationContext(),
						SongPlay_Activity.class);
				// SongPlay_Activity reads this value with getExtras().getInt("position") and uses
				// it directly as an array index.
				intentplay.putExtra("position", position);

				Log.e("position", "" + position);
				
				startActivity(intentplay);
			}
		});

		imgabout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentabout = new Intent(getApplicationContext(),
						About_Activity.class);
				startActivity(intentabout);

			}
		});

		
		imgshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,

								"I Would Like to Share With You."
										+ "You Can Download This Application from PlayStore \n https://play.google.com/store/apps/details?id="
										+ getPackageName());
				sendIntent.setType("text/plain");
				// No chooser is built, so the system routes the text to whichever apps handle
				// text/plain.
				startActivity(sendIntent);
			}
		});

		// The first ad attempt comes 600000 ms (ten minutes) after creation, and each run of
		// myRunnable then posts itself again.
		h.postDelayed(myRunnable, 600000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the activity stays open unless the user taps
		// Yes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(getString(R.string.app_name));
			alert.setIcon(R.drawable.app_icon);
			alert.setMessage("Are You Sure You Want To Quit?");

			alert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							t.cancel();
							finish();
						}
					});

			
			
			alert.setNegativeButton("Rate App",
				    new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				            String appName = getPackageName();
				            // If no app handles the market scheme, startActivity throws
				            // ActivityNotFoundException and the store's web page opens instead.
				            try {
				                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
				            }
				            catch(ActivityNotFoundException anfe){
				                startActivity(new Intent(Intent.ACTION_VIEW, 
				                       Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
				            }
				        } 
				    });
				
			
			alert.show();
			return true;

		} else {

			return super.onKeyDown(keyCode, event);
		}
	}	
	
	/**
	 * Field initializers run before onCreate, so h and myRunnable already exist when onCreate
	 * posts the first run.
	 */
	private Handler h = new Handler();
	private Runnable myRunnable = new Runnable()  {
		 public void run() {
			 
			 
			 // When no ad has loaded, the show is skipped but the ten-minute repost still happens,
			 // so the chain keeps running.
			 if(mInterstitial.isLoaded()){
			 mInterstitial.show();
			 } 
			 h.postDelayed(myRunnable, 600000) ;
			}
		
	};
}
