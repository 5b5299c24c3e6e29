/*
 * Builds a tappable index of every page for the device language, one row "n: title" for each
 * matching text asset. initList counts qualifying asset names and, for each, loads page n through
 * a fresh QuoteMe to get its title line. Tapping a row stores n under "LastPage" in the
 * "page_number_saved" preferences and opens QuoteWindow on that page, as FavouriteList does.
 */
package com.zalmerex.oursolarsystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IndexList extends Activity {

	public final static String PAGE_NUMBER_SAVED = "page_number_saved";
	SimpleAdapter simpleAdpt;
	List<Map<String, String>> indexList = new ArrayList<Map<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_list);
		setupActionBar();

		initList();
		final ListView lv = findViewById(R.id.listViewIndex);
		simpleAdpt = new SimpleAdapter(this, indexList,
				android.R.layout.simple_list_item_1, new String[] { "planet" },
				new int[] { android.R.id.text1 });

		lv.setAdapter(simpleAdpt);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView,
					int position, long masterId) {
				String strLeftOfColon;
				TextView clickedView = (TextView) myView;
				String strQuote = String.valueOf(clickedView.getText());
				int intMarker = strQuote.indexOf(":");
				strLeftOfColon = strQuote.substring(0, intMarker);
				// The number before the colon is the page index assigned in initList, e.g. "4:
				// Saturn" gives 4.
				int intPageNumber = Integer.parseInt(strLeftOfColon);
				SharedPreferences sharedPref = getSharedPreferences(PAGE_NUMBER_SAVED, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("LastPage", intPageNumber);
				editor.commit();
				Intent intent = new Intent(IndexList.this,QuoteWindow.class);
				startActivity(intent);
				// Finishing here means leaving the quote window does not return to the index.
				IndexList.this.finish();
			}
		});
		
		
		registerForContextMenu(lv);

	}


	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	

	private void initList() {
		try {
			String[] list = getResources().getAssets().list("");
			int count = 0;
			
			// Empty for the default texts; "-ru" when the locale string starts with "ru", e.g.
			// "ru_RU" yields "-ru" and pages are read from "n-ru.txt".
			String strRegCode = "";
			String strRegion = Locale.getDefault().toString();
			String strRegion2 = strRegion.substring(0, 2);
			if (strRegion2.contains("ru") && strRegCode == ""){
				strRegCode = "-ru";
			}
			// The asset name s only decides whether a page is counted; the file read is chosen by
			// count, so page n opens "n.txt" or "n-ru.txt". Pages are numbered 0, 1, 2 in the
			// order matching names are met, and the pager counts them the same way.
			for (String s : list) {
				// For the default language any ".txt" asset that is not a "-ru" variant counts, so
				// picture assets such as "0.png" are left out.
				if (strRegCode == "" && s.contains(".txt")&&!s.contains("-ru")){
					QuoteMe myQuote = new QuoteMe();
					// A new QuoteMe per page is needed because it keeps the title from its first
					// call only.
					myQuote.GetQuote(this, strRegCode, count);
					String strFirstLine = myQuote.GetFirstLine();
					
					indexList.add(createIndexEntry("planet", count + ": "
							+ strFirstLine));
					count = count + 1;
				}
				else if (strRegCode == "-ru" && s.contains("-ru.txt")){
					QuoteMe myQuote = new QuoteMe();
					myQuote.GetQuote(this, strRegCode, count);
					String strFirstLine = myQuote.GetFirstLine();
					
					indexList.add(createIndexEntry("planet", count + ": "
							+ strFirstLine));
					count = count + 1;
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	private HashMap<String, String> createIndexEntry(String key, String name) {
		HashMap<String, String> planet = new HashMap<String, String>();
		planet.put(key, name);
		return planet;
	}

}
