// Stand-in for Google's ad service (Google Mobile Ads), which no registry here serves: an ad
// request that carries nothing; only the members that the app calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
