// Stand-in for Google's ad service (Google Mobile Ads), which no registry here serves: it keeps
// whether an ad was asked for, and show() only logs that an interstitial would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// Loaded at once here, unlike the real ad, which loads asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("InterstitialAd", "An interstitial would show now: " + adUnitId);
	}
}
