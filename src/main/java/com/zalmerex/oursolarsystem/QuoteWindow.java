/*
 * Hosts the swipeable pages, reading aloud and adding favourites. onCreate asks the system whether
 * voice data is installed; onActivityResult creates the TextToSpeech engine only on a pass, and
 * onInit then sets its language. The ViewPager opens on the "LastPage" preference that IndexList
 * and FavouriteList write, and onPause and onDestroy store the current page back under that key.
 * onPause shuts the engine down and flags it, so onResume builds a new one. AddToFavourites
 * appends "page@title" to "Favourites.txt" in the format FavouriteList reads.
 */
package com.zalmerex.oursolarsystem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class QuoteWindow extends FragmentActivity implements
        TextToSpeech.OnInitListener {

	public final static String PAGE_NUMBER_SAVED = "page_number_saved";
	private TextToSpeech tts;
    /**
     * Request code that lets onActivityResult recognise the reply to the voice-data check.
     */
    private int MY_DATA_CHECK_CODE = 0;
    /**
     * True only between an onPause that shut the engine down and the next onResume.
     */
    private boolean boolSpeechPaused = false;
    
    ViewPager pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quote_window);
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The reply arrives in onActivityResult; until then tts is null and PlayTitleSpeech
		// returns at once.
		startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
		

		SharedPreferences prefs = getSharedPreferences(PAGE_NUMBER_SAVED, Context.MODE_PRIVATE);
		// 999 means nothing saved yet, and the pager then stays on page 0.
		final int intPageNumber = prefs.getInt("LastPage", 999);
		// Instantiate a ViewPager and a PagerAdapter.
		pager = findViewById(R.id.pager);
		FragmentManager fm = getSupportFragmentManager();
        
		MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(fm);
		pager.setAdapter(pagerAdapter);
		
		if (intPageNumber < 999){
		pager.setCurrentItem(intPageNumber);
		}
		AdView adView = this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);

	}
	@Override
	protected void onPause() {
		
		if (tts != null) {
			tts.shutdown();
			boolSpeechPaused = true;
		}
		
		//return to last page
		int intPage = pager.getCurrentItem();
		// Saving on each pause lets the next opening of this window return to the same page.
		SharedPreferences sharedPref = getSharedPreferences(PAGE_NUMBER_SAVED, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("LastPage", intPage);
		editor.commit();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The engine shut down in onPause starts again.
		if (boolSpeechPaused) {
			boolSpeechPaused = false;
			// this is both the Context and the OnInitListener, so onInit runs again for the new
			// engine.
			tts = new TextToSpeech(this, this);
		}
	}

	@Override
	protected void onDestroy() {
		
		if (tts != null) {
			tts.shutdown();
		}
		
		//return to last page
		int intPage = pager.getCurrentItem();
		SharedPreferences sharedPref = getSharedPreferences(PAGE_NUMBER_SAVED, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("LastPage", intPage);
		editor.commit();
		super.onDestroy();
	}

	public void AddToFavourites(View view) {
		// The pager position is the page number, numbered as in IndexList.
		String strPage = String.valueOf(pager.getCurrentItem());
		
		boolean boolExistsAlready = false;
		String strRegCode = "";
		String strRegion = Locale.getDefault().toString();
		String strRegion2 = strRegion.substring(0, 2);
		if (strRegion2.contains("ru") && strRegCode == ""){
			strRegCode = "-ru";
		}
		QuoteMe myQuote = new QuoteMe();
		myQuote.GetQuote(QuoteWindow.this, strRegCode, Integer.parseInt(strPage));
		// The stored title is the page's first line, read from the same region file the page
		// shows.
		String strQuote = myQuote.GetFirstLine();
		
		String strFullString = "";
	try {
		String strReader = "";
		FileInputStream fIn = openFileInput("Favourites.txt");
		InputStreamReader isr = new InputStreamReader ( fIn ) ;
		BufferedReader buffreader = new BufferedReader ( isr ) ;
		// Copies every non-empty line except the terminator, and marks a duplicate when a line
		// equals the new entry exactly, e.g. "3@Mars". A missing file throws before this loop,
		// leaving strFullString empty so the new entry is written first.
		while (!strReader.contains("#####"))
		{
			
			strReader = buffreader.readLine();
			if (strReader.equals(strPage+"@"+strQuote)){
				boolExistsAlready = true;
			}
			if (strReader.isEmpty()||strReader.contains("#####"))
			{
				continue;
			}else{
				strFullString = strFullString + strReader + "\r\n";
			}


		}
		isr.close();
	}
	
		catch (IOException ioe) 
			{
			ioe.printStackTrace();
			}
	//Now add to bottom of existing list
	if (boolExistsAlready==false){
		FileOutputStream outputStream;
			
			try {
				// MODE_PRIVATE overwrites the file, so the old lines are written back first. The
				// extra "\r\n" after them leaves a blank line, which both readers skip.
				outputStream = openFileOutput("Favourites.txt", Context.MODE_PRIVATE);
				
				if (!strFullString.isEmpty()){
					outputStream.write(strFullString.getBytes());
					outputStream.write("\r\n".getBytes());
				}
				outputStream.write(strPage.getBytes());
				outputStream.write("@".getBytes());
				outputStream.write(strQuote.getBytes());
				outputStream.write("\r\n".getBytes());
				// Ends the file with the terminator that FavouriteList.initList and this method
				// stop at.
				outputStream.write("#####".getBytes());
				outputStream.close();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onInit(int code) {
		if (code == TextToSpeech.SUCCESS) {
			// The language follows the device locale, which also picks the region code of the
			// texts.
			tts.setLanguage(Locale.getDefault());
		} else if (code == TextToSpeech.ERROR) {
			Toast.makeText(QuoteWindow.this,
					"Error occurred while initializing Text-To-Speech engine",
					Toast.LENGTH_LONG).show();
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// this device has the required data for speech
				tts = new TextToSpeech(this, this);
			} else {
				// required data is missing, so we can create the data
				Intent installIntent = new Intent();
				// Sends the user to install voice data; tts stays null until a later check passes.
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			}
		}
	}

	
	
	public void PlayTitleSpeech(View view) {
		// No engine until the voice-data check has passed, so there is nothing to speak with yet.
		if (tts == null) {
			return;
		}
		String strPage = String.valueOf(pager.getCurrentItem());
		// The same region code as the page on screen, e.g. "-ru" reads "2-ru.txt".
		String strRegCode = "";
		String strRegion = Locale.getDefault().toString();
		if (strRegion.substring(0, 2).contains("ru") && strRegCode == ""){
			strRegCode = "-ru";
		}
		
		QuoteMe myQuote = new QuoteMe();
		// Speaks the body of the current page, not its title, since GetQuote returns the text
		// below the first line.
		String strQuote = myQuote.GetQuote(QuoteWindow.this, strRegCode, Integer.parseInt(strPage));
		
		// The button toggles: a tap while the engine is speaking stops it instead.
		if (!tts.isSpeaking()) {
			try {
			
				tts.speak(strQuote, TextToSpeech.QUEUE_FLUSH, null);
			} catch (Exception e) {
				
				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		} else
		
			try {
				
				tts.stop();
			} catch (Exception e) {

				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	 
	
	/**
	 * One MyFragment a page. Pages are counted as IndexList counts them, so pager and index agree.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Counted with the same filter as IndexList.initList, so the pager has as many pages as
		 * the index has rows.
		 */
		private int intPageCount = 0;

		MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			String strRegCode = "";
			String strRegion = Locale.getDefault().toString();
			if (strRegion.substring(0, 2).contains("ru") && strRegCode == ""){
				strRegCode = "-ru";
			}
			try {
				for (String s : getAssets().list("")) {
					// With the default locale "0.txt" counts but "0-ru.txt" does not; with a "ru"
					// locale only names containing "-ru.txt" count.
					if (strRegCode == "" ? s.contains(".txt") && !s.contains("-ru") : s.contains("-ru.txt")){
						intPageCount = intPageCount + 1;
					}
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		@Override
		public Fragment getItem(int intPage) {
			MyFragment myFragment = new MyFragment();
			Bundle data = new Bundle();
			// MyFragment reads this key in onCreate to choose its text and picture.
			data.putInt("current_page", intPage);
			myFragment.setArguments(data);
			return myFragment;
		}

		@Override
		public int getCount() {
			return intPageCount;
		}
	}
}
