/*
 * Helpers that every test uses to reach a screen. home() builds the launcher activity fully set
 * up, click() presses a control and pops the intent it started, and start() builds that intent's
 * target; reader() chains all three.
 */
package com.zalmerex.oursolarsystem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;

/** Starts screens as a user does: from the home screen, by clicking the real controls. */
final class Screens {

	private Screens() {
	}

	static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks the control and answers the intent of the activity that it started. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// This is null if the click started nothing. The intent is consumed, so the next call sees
		// the following one.
		return shadowOf(activity).getNextStartedActivity();
	}

	static View withText(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one match is required, so the text must be unique on screen. The text also
		// serves as the failure message.
		assertEquals(text, 1, views.size());
		return views.get(0);
	}

	/** Starts the activity that the intent names, after checking that it is the expected one. */
	static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	static QuoteWindow reader() {
		MainActivity home = home();
		return start(QuoteWindow.class, click(home, R.id.imageButtonQuote));
	}
}
