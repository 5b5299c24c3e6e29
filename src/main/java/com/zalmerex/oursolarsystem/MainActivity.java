package com.zalmerex.oursolarsystem;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Home screen with a banner ad, an interstitial, and buttons for reading, favourites, index,
 * sharing and the store page.
 */
public class MainActivity extends Activity {

	public static final String PAGE_NUMBER = "com.zalmerex.bookapps";
	/**
	 * Every activity uses this same name, so they all share one preferences file.
	 */
	public static final String PAGE_NUMBER_SAVED = "page_number_saved";
	private static final String  AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN";
	private InterstitialAd interstitial;
	private AdRequest    adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Look up the AdView as a resource and load a request.
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The interstitial is requested here; the call in onDestroy requests none, as the activity
		// is going away.
		displayInterstitial();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		displayInterstitial();
	}
	/**
	 * Builds a new InterstitialAd on each call, unless the activity is finishing or being recreated.
	 * The listener shows it as soon as it has loaded, so there is no separate show step.
	 */
	public void displayInterstitial() {
		if (isFinishing() || isChangingConfigurations()) {
			return;
		}
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_ID);
		adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {         
				if(interstitial.isLoaded()){
					interstitial.show();
				}
			}
		}); 
	}
	/** Called when the user clicks the Display Quote button */
	public void DisplayQuote(View view) {
		Intent intent = new Intent(this,QuoteWindow.class);
		startActivity(intent);
	}
	public void DisplayFavourite(View view) {
		Intent intent = new Intent(this, FavouriteList.class);
		startActivity(intent);
	}
	public void DisplayIndex(View view) {
		Intent intent = new Intent(this, IndexList.class);
		startActivity(intent);
	}
	public void ShareApp(View myView) {
		String strShare = this.getResources().getString(R.string.textShareMainMessage);
		String strShareLink = this.getResources().getString(R.string.ShareLink);
		
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		String strShareMessage = this.getResources().getString(R.string.textShareMessage);
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, strShareMessage);
		String strAppName = this.getResources().getString(R.string.app_name);
		// Appends a blank line, the app name and the link, e.g. "text\r\n\r\nApp:\r\nlink".
		String strGooglePlayLink = "\r\n\r\n" + strAppName + ":\r\n" + strShareLink;
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, strShare + strGooglePlayLink);
		String strMenuShareMessage = this.getResources().getString(R.string.textMenuShareMessage);
		// The chooser lets the user pick which app shares the text.
		startActivity(Intent.createChooser(shareIntent, strMenuShareMessage));
		
	}

	public void goToRightStart(View v) {
		//opens the developer's page in the Google Play store
		String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
		Uri uriUrl = Uri.parse(url);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(launchBrowser);
	}
	
}
