/*
 * Builds the view for one pager page: the page index from the "current_page" argument picks the
 * text asset, its title and body, and the "<page>.png" picture. The region code comes from the
 * locale the same way as in IndexList and QuoteWindow, so the fragment shows the file they count.
 * Body text size comes from the "TextSize" preference, 20 when unset.
 */
package com.zalmerex.oursolarsystem;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class MyFragment extends Fragment {
	
	public final static String PAGE_NUMBER_SAVED = "page_number_saved";

    int mCurrentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        // Set by MyFragmentPagerAdapter.getItem; 0 when absent.
        mCurrentPage = getArguments().getInt("current_page", 0);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        View v = inflater.inflate(R.layout.myfragment_layout, container, false);
  
        TextView tv = v.findViewById(R.id.textViewQuote);
        TextView firstLine = v.findViewById(R.id.textViewStoryTitle);
        String strRegCode = "";
        String strRegion = Locale.getDefault().toString();
        if (strRegion.substring(0, 2).contains("ru") && strRegCode == ""){
			strRegCode = "-ru";
		}
        QuoteMe myQuote = new QuoteMe();
        // GetQuote must run first, since it fills the title that GetFirstLine returns.
        String strQuote = myQuote.GetQuote(MyFragment.this.getActivity(), strRegCode, mCurrentPage);
        String strFirstLine = myQuote.GetFirstLine();
        firstLine.setText(strFirstLine);
        tv.setText(strQuote);
        
        v.setTag(mCurrentPage);
        Activity act = (Activity) v.getContext();
        SharedPreferences prefs = act.getSharedPreferences(PAGE_NUMBER_SAVED, Context.MODE_PRIVATE);
        int intTextSize = prefs.getInt("TextSize", 20);
        tv.setTextSize(intTextSize);
        
    	//Picture for the current page

        	ImageView StoryPicture = v.findViewById(R.id.ImageViewBarBottom);
        	
    		AssetManager manager = getActivity().getAssets();
    			
    		try {

    			// Page 2 opens "2.png"; no region code is added, so both languages share the
    			// picture. If the asset is missing the IOException is caught and the image view
    			// keeps its layout default.
    			InputStream picture = manager.open(mCurrentPage + ".png");
    			Bitmap bitmap = BitmapFactory.decodeStream(picture);
    			picture.close();

    			StoryPicture.setImageBitmap(bitmap);

    		} catch (IOException e) {
    			e.printStackTrace();
    		}

       return v;
    }


}
