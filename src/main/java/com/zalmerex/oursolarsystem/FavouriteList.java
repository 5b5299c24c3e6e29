/*
 * Shows the saved favourites as a tappable list and keeps them in the private file
 * "Favourites.txt", where each line is "page@title" and a "#####" line ends the data. initList
 * reads the file into favouriteList before the SimpleAdapter wraps that same list, so each row
 * shows as "page: title". Tapping a row stores its page under "LastPage" in the
 * "page_number_saved" preferences, which QuoteWindow reads to open on that page. A long press
 * offers Delete, which removes the row from favouriteList, refreshes the adapter and rewrites the
 * whole file from what remains.
 */
package com.zalmerex.oursolarsystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavouriteList extends Activity {

	public final static String PAGE_NUMBER_SAVED = "page_number_saved";
	SimpleAdapter simpleAdpt;
	/**
	 * Each map holds the single key "planet", whose value is the row text, e.g. "3: Mars". The
	 * adapter shows this list directly, so any change to it needs notifyDataSetChanged.
	 */
	List<Map<String, String>> favouriteList = new ArrayList<Map<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite_list);
		setupActionBar();

		// Must run before the adapter is built so the first layout already has the saved rows.
		initList();
		final ListView lv = findViewById(R.id.listViewFavourites);
		simpleAdpt = new SimpleAdapter(this, favouriteList,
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
				// The row text starts with the page number before the colon, e.g. "12: Jupiter"
				// gives 12.
				int intMarker = strQuote.indexOf(":");
				strLeftOfColon = strQuote.substring(0, intMarker);
				int intPageNumber = Integer.parseInt(strLeftOfColon);
				SharedPreferences sharedPref = getSharedPreferences(PAGE_NUMBER_SAVED, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("LastPage", intPageNumber);
				// commit stores the page before QuoteWindow starts and reads "LastPage" in its
				// onCreate.
				editor.commit();
				Intent intent = new Intent(FavouriteList.this,QuoteWindow.class);
				startActivity(intent);
				// Finishing here means leaving the quote window does not come back to this list.
				FavouriteList.this.finish();
			}
		});
		
		
		registerForContextMenu(lv);

	}

	@Override
	public void onCreateContextMenu(ContextMenu listMenu, View v, ContextMenu.ContextMenuInfo info) {
		super.onCreateContextMenu(listMenu, v, info);
		AdapterView.AdapterContextMenuInfo aInfo = (AdapterView.AdapterContextMenuInfo) info;
		HashMap map = (HashMap) simpleAdpt.getItem(aInfo.position);
		String strOptionsFor = getResources().getString(R.string.textOptionsFor);
		String strDelete = getResources().getString(R.string.textDelete);
		listMenu.setHeaderTitle(strOptionsFor + " " + map.get("planet"));
		// Group 1, id 1, order 1; the id 1 is what onContextItemSelected matches to delete.
		listMenu.add(1, 1, 1, strDelete);

	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onContextItemSelected (MenuItem item){


		switch (item.getItemId()){
		case 1:

			// The position is the long-pressed row's index in favouriteList, since the adapter
			// maps rows one to one onto that list.
			AdapterView.AdapterContextMenuInfo aInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			favouriteList.remove(aInfo.position);

			String strDeleted = getResources().getString(R.string.textDeleted);			

			Toast.makeText(this,strDeleted,Toast.LENGTH_SHORT).show();
			simpleAdpt.notifyDataSetChanged();
			// Rewrites the file so the deletion is kept once the activity closes.
			MakeNewFavouriteFile();

			break;

		}

		// Returns true for every item id, so the selection counts as handled even when no case
		// matched.
		return true; 

	}

	private void MakeNewFavouriteFile() {
		String strFullString = "";
		for (Map<String, String> map : favouriteList) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String strName = entry.getValue();

				// Turns the row back into file form by cutting at the colon and skipping the ": "
				// after it, e.g. "3: Mars" becomes "3@Mars".
				int intMarker = strName.indexOf(":");
				// Page number, then @ as delimiter, then the rest of the displayed line
				strFullString = strFullString + strName.substring(0, intMarker) + "@" + strName.substring(intMarker + 2) + "\r\n";
			}
		}
		//Now write all out to file

		FileOutputStream outputStream;
		try {
			outputStream = openFileOutput("Favourites.txt", Context.MODE_PRIVATE);
			outputStream.write(strFullString.getBytes());
			// Readers loop until a line containing "#####", so the terminator is written even when
			// the list is empty, giving a file that holds only "#####".
			outputStream.write("#####".getBytes());
			outputStream.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initList() {
		try {
			String strReader = "";
			// A missing file throws FileNotFoundException, which is an IOException, so the list
			// simply stays empty.
			FileInputStream fIn = openFileInput("Favourites.txt");
			InputStreamReader isr = new InputStreamReader ( fIn ) ;
			BufferedReader buffreader = new BufferedReader ( isr ) ;
			while (!strReader.contains("#####"))
			{
				strReader = buffreader.readLine();
				// Blank lines and the "#####" line are skipped; the loop condition then ends on
				// the terminator.
				if (strReader.isEmpty()||strReader.contains("#####"))
				{
					continue;
				}else{
					// Splits at the first "@", e.g. "3@Mars" gives index "3" and text "Mars",
					// shown as "3: Mars".
					int intLoc = strReader.indexOf("@");
					String strIndex = strReader.substring(0,intLoc);
					String strText = strReader.substring(intLoc + 1, strReader.length());
					favouriteList.add(createFavourite("planet", strIndex + ": " + strText));
				}


			}
			isr.close();
		}
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
	}

	private HashMap<String, String> createFavourite(String key, String name) {
		HashMap<String, String> planet = new HashMap<String, String>();
		planet.put(key, name);
		return planet;
	}


}
