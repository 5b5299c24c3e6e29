// Stand-in for the mobile ads SDK's full-screen ad: no ad server exists here, so nothing is ever
// loaded, isLoaded() answers false and no listener is told of a loaded ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public boolean isLoaded() {
		// This value is fixed, while the real isLoaded() turns true once an ad loads.
		return false;
	}

	public void show() {
	}
}
