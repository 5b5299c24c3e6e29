/*
 * Tests of the favourites and index list screens. Both lists are opened as a user would open them,
 * from the home screen. Favourites are created through the reader's Favourite control, so these
 * tests depend on how QuoteWindow saves entries to the app's files. rows() lets the main looper
 * run before reading, so that the ListView has laid out the rows it shows.
 */
package com.zalmerex.oursolarsystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	static FavouriteList favourites() {
		MainActivity home = Screens.home();
		return Screens.start(FavouriteList.class, Screens.click(home, R.id.imageButtonFavouritesList));
	}

	static IndexList index() {
		MainActivity home = Screens.home();
		return Screens.start(IndexList.class, Screens.click(home, R.id.ImageButtonIndexList));
	}

	/**
	 * Only child views that are laid out on screen are read, not every adapter item, and each row
	 * must be a TextView or the cast fails.
	 */
	static List<String> rows(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i)).getText().toString());
		}
		return rows;
	}

	/** Adds pages 0 and 1 with the reader's Favourite control. */
	static void addFirstTwoPages() {
		// Paging between the two clicks makes the second entry page 1. A second click on page 0
		// would add nothing, as favouriteIsAddedOncePerPage shows.
		QuoteWindow reader = Screens.reader();
		Screens.withText(reader, "Favourite").performClick();
		ReadingTest.page(reader, 1);
		Screens.withText(reader, "Favourite").performClick();
	}

	/**
	 * The list's intent is fed to a new QuoteWindow and the pager's current item is read back, so
	 * the check covers the page actually shown.
	 */
	static int pageOpenedBy(Intent intent) {
		return ((ViewPager) Screens.start(QuoteWindow.class, intent).findViewById(R.id.pager)).getCurrentItem();
	}

	@Test
	public void favouritesListOpensTheTappedPage() {
		addFirstTwoPages();
		FavouriteList list = favourites();
		ListView view = list.findViewById(R.id.listViewFavourites);
		assertEquals(List.of("0: The Sun", "1: The Earth"), rows(view));
		// Tapping row 1 must both finish the list and start the reader at page 1.
		shadowOf(view).performItemClick(1);
		assertTrue(list.isFinishing());
		assertEquals(1, pageOpenedBy(shadowOf(list).getNextStartedActivity()));
	}

	@Test
	public void favouritesListIsEmptyWithoutAFile() {
		ListView view = favourites().findViewById(R.id.listViewFavourites);
		// The adapter's items are counted rather than the drawn rows, so an empty list is caught
		// even before layout.
		assertEquals(0, view.getAdapter().getCount());
	}

	@Test
	public void longPressDeletesAFavourite() {
		addFirstTwoPages();
		FavouriteList list = favourites();
		ListView view = list.findViewById(R.id.listViewFavourites);
		// This call is made only for its looper idle, so that row views exist before the long
		// press.
		rows(view);
		view.getChildAt(0).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Options for 0: The Sun", shadowOf(menu).getTitle().toString());
		assertEquals("Delete", menu.getListView().getAdapter().getItem(0).toString());
		// Delete must update the list on screen and also the stored file. The later favourites()
		// call opens a new list, which reads storage again.
		shadowOf(menu).clickOnItem(0);
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("1: The Earth"), rows(view));
		assertEquals(List.of("1: The Earth"), rows((ListView) favourites().findViewById(R.id.listViewFavourites)));
	}

	@Test
	public void indexListsEveryPageAndOpensTheTappedOne() {
		IndexList list = index();
		ListView view = list.findViewById(R.id.listViewIndex);
		// Each row has the form "index: title", one row per reader page.
		assertEquals(List.of("0: The Sun", "1: The Earth", "2: Jupiter"), rows(view));
		shadowOf(view).performItemClick(2);
		assertEquals(2, pageOpenedBy(shadowOf(list).getNextStartedActivity()));
	}

	@Test
	@Config(qualifiers = "ru")
	public void russianIndexListsTheRussianPages() {
		// The ru qualifier switches resources, so the same index shows the Russian titles.
		ListView view = index().findViewById(R.id.listViewIndex);
		assertEquals(List.of("0: Солнце", "1: Земля", "2: Юпитер"), rows(view));
	}

	/** The host does not carry out the framework's navigateUpTo: Up is handled, towards the parent. */
	@Test
	public void upLeadsHomeFromBothLists() {
		// Each list must report Up as handled and name MainActivity as its parent activity.
		for (Activity list : new Activity[] { favourites(), index() }) {
			assertTrue(shadowOf(list).clickMenuItem(android.R.id.home));
			assertEquals(MainActivity.class.getName(), list.getParentActivityIntent().getComponent().getClassName());
		}
	}
}
