/*
 * Robolectric tests of the home screen's buttons. Each test builds a fresh MainActivity, clicks
 * one control through Screens.click and inspects the Intent that the activity tried to start,
 * because Robolectric records started activities instead of opening them.
 */
package com.zalmerex.oursolarsystem;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void readFavouritesAndIndexOpenTheirScreens() {
		MainActivity home = Screens.home();
		// Three clicks can share one home screen because Screens.click pops the next recorded
		// intent, so each assertion sees only the intent from its own click.
		assertEquals(QuoteWindow.class.getName(),
				Screens.click(home, R.id.imageButtonQuote).getComponent().getClassName());
		assertEquals(FavouriteList.class.getName(),
				Screens.click(home, R.id.imageButtonFavouritesList).getComponent().getClassName());
		assertEquals(IndexList.class.getName(),
				Screens.click(home, R.id.ImageButtonIndexList).getComponent().getClassName());
	}

	@Test
	public void shareOffersTheAppThroughAChooser() {
		MainActivity home = Screens.home();
		// The share button wraps its send intent in a chooser, so the recorded intent is
		// ACTION_CHOOSER and the ACTION_SEND intent travels inside its EXTRA_INTENT.
		Intent chooser = Screens.click(home, R.id.imageButtonShareApp);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(home.getString(R.string.textMenuShareMessage),
				chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(home.getString(R.string.textShareMessage), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is the main message, a blank line (two CRLFs), the app name and a colon, then
		// the link on its own line; any other separator breaks the equality.
		assertEquals(home.getString(R.string.textShareMainMessage) + "\r\n\r\n"
				+ home.getString(R.string.app_name) + ":\r\n" + home.getString(R.string.ShareLink),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensTheStorePage() {
		Intent view = Screens.click(Screens.home(), R.id.buttonMoreApps);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"),
				view.getData());
	}
}
