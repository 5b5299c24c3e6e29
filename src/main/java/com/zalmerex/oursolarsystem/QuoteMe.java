/*
 * Reads one page from the asset "<page><region>.txt", e.g. page 2 with "-ru" opens "2-ru.txt". The
 * first line becomes the title, kept in strFirstLine for GetFirstLine, and the later lines up to
 * the "*****" line form the body, each ending in "\r\n".
 */
package com.zalmerex.oursolarsystem;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class QuoteMe {
	String strFirstLine = "";
	
	public String GetFirstLine (){
		return strFirstLine;
	}
	public String GetQuote(Context myContext, String strRegion, int intCurrentPage) {
		AssetManager am = myContext.getAssets();
		
		String strReturn = "";

			InputStream is;
			try {
				is = am.open(intCurrentPage + strRegion + ".txt");
				
				InputStreamReader inputreader = new InputStreamReader(is);
				BufferedReader buffreader = new BufferedReader(inputreader);

				String strReader = "";
				while (!strReader.contains("*****"))//Text is delimitered by ***** in Quotes
				{
					strReader = buffreader.readLine();
					// strFirstLine is set only while empty, so a reused instance keeps its first
					// title; callers make a new QuoteMe per page.
					if (strFirstLine.isEmpty()){
						// The first line is the title
						strFirstLine = strReader;
						continue;
					} else if (strReader.contains("*****"))
					{
						continue;
					} else{
						strReturn = strReturn + strReader + "\r\n";
					}

					
				}

				is.close();
				
				return strReturn;

			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

		

		// Reached after an IOException; returns whatever body was gathered, empty when the asset
		// could not be opened.
		return strReturn;
	}
}
