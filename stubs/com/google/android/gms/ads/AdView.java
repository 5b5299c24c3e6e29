// Stand-in for the mobile ads SDK's banner view: it holds the banner's place and no ad server
// exists here, so no ad is ever shown in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This body is empty, while the real AdView fetches and shows a banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
