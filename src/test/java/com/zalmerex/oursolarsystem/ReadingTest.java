/*
 * Tests of the reader screen QuoteWindow: paging by code and by touch, reopening at the last page,
 * favourites written to a file, and text-to-speech. The class-wide shadow lets isSpeaking() become
 * true, so the Listen button can toggle between speaking and stopping. The reader starts a
 * voice-data check when it opens. Speech tests answer it through receiveResult first, because with
 * no pass no engine is used. page, title and text are also used by ListsTest.
 */
package com.zalmerex.oursolarsystem;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadingTest.SpeakingTextToSpeech.class)
public class ReadingTest {

	/** The host's engine never speaks; this one is speaking from speak() until stop(). */
	@Implements(TextToSpeech.class)
	public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
		@Implementation
		protected boolean isSpeaking() {
			// The engine counts as speaking when something has been spoken and stop() has not
			// followed. Before any speak() the last text is null, so a new engine reports false.
			return getLastSpokenText() != null && !isStopped();
		}
	}

	/**
	 * setCurrentItem leaves work on the main looper. Idling lets the pager build the page before
	 * the lookup, which relies on each page view carrying its Integer index as tag; without one
	 * this returns null.
	 */
	static View page(QuoteWindow reader, int page) {
		ViewPager pager = reader.findViewById(R.id.pager);
		pager.setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		return pager.findViewWithTag(page);
	}

	/** A finger moving from right to left across the pager. */
	static void swipeLeft(ViewPager pager) {
		// Every event shares one down time so that together they form a single gesture. There are
		// ten moves of width/12 each: for a 360 px pager each step is 30 px, and the finger goes
		// from x 350 to 50 before lifting at 20.
		long time = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
		for (int step = 1; step <= 10; step++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
					pager.getWidth() - 10 - step * pager.getWidth() / 12, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 20, y, 0));
		// Idling one simulated second lets the settling scroll finish, so getCurrentItem shows the
		// new page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static String title(View page) {
		return ((TextView) page.findViewById(R.id.textViewStoryTitle)).getText().toString();
	}

	static String text(View page) {
		return ((TextView) page.findViewById(R.id.textViewQuote)).getText().toString();
	}

	@Test
	public void pagesShowTitleTextAndPicture() {
		QuoteWindow reader = Screens.reader();
		ViewPager pager = reader.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		View first = page(reader, 0);
		assertEquals("The Sun", title(first));
		assertTrue(text(first).startsWith("The Sun is the star at the centre of our solar system.\r\n"));
		assertTrue(text(first).endsWith("mass.\r\n"));
		TextView text = first.findViewById(R.id.textViewQuote);
		// The size is given in sp, and 20 sp times scaledDensity gives pixels: 20 px at density 1,
		// 40 px at density 2.
		assertEquals(20 * reader.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
		assertNotNull(((ImageView) first.findViewById(R.id.ImageViewBarBottom)).getDrawable());
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("The Earth", title(pager.findViewWithTag(1)));
	}

	@Test
	public void readerOpensAgainAtTheLastPage() {
		Intent read = Screens.click(Screens.home(), R.id.imageButtonQuote);
		// The first reader is moved to page 2 and fully destroyed before a second reader opens
		// from a new home screen. Only the saved position can explain the second reader opening at
		// page 2.
		ActivityController<QuoteWindow> left = Robolectric.buildActivity(QuoteWindow.class, read).setup();
		page(left.get(), 2);
		left.pause().stop().destroy();
		assertEquals(2, ((ViewPager) Screens.reader().findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void favouriteIsAddedOncePerPage() throws Exception {
		QuoteWindow reader = Screens.reader();
		View favourite = Screens.withText(reader, "Favourite");
		favourite.performClick();
		favourite.performClick();
		page(reader, 1);
		favourite.performClick();
		// Each entry is written as index@title, and entries are split by a blank line (CRLF
		// twice). The file ends with #####. The repeated click on page 0 left a single 0 entry.
		String file = new String(Files.readAllBytes(new File(reader.getFilesDir(), "Favourites.txt").toPath()),
				StandardCharsets.UTF_8);
		assertEquals("0@The Sun\r\n\r\n1@The Earth\r\n#####", file);
	}

	@Test
	public void listenSpeaksThePageAndAgainStops() {
		QuoteWindow reader = Screens.reader();
		// Opening the reader started ACTION_CHECK_TTS_DATA, and answering PASS is what lets Listen
		// use an engine.
		Intent check = shadowOf(reader).getNextStartedActivity();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(reader).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		View text = page(reader, 1);
		reader.findViewById(R.id.imageButtonListen).performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals(text(text), tts.getLastSpokenText());
		assertFalse(tts.isStopped());
		// On the second click the custom shadow reports that the engine is speaking, so the reader
		// stops it instead of speaking again. The spoken list therefore stays at one entry.
		reader.findViewById(R.id.imageButtonListen).performClick();
		assertTrue(tts.isStopped());
		assertEquals(1, tts.getSpokenTextList().size());
	}

	@Test
	public void listenBeforeTheVoiceCheckDoesNothingAndAfterAPauseSpeaksAgain() {
		Intent read = Screens.click(Screens.home(), R.id.imageButtonQuote);
		ActivityController<QuoteWindow> controller = Robolectric.buildActivity(QuoteWindow.class, read).setup();
		QuoteWindow reader = controller.get();
		View listen = reader.findViewById(R.id.imageButtonListen);
		// Before the check has answered, no engine exists, so Listen creates nothing.
		listen.performClick();
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
		shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivity(),
				TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		// After a pause and a resume, Listen must still reach an engine that is not shut down and
		// speaks page 0.
		controller.pause().resume();
		listen.performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertFalse(tts.isShutdown());
		assertEquals(text(page(reader, 0)), tts.getLastSpokenText());
	}

	@Test
	public void missingVoiceDataAsksForItsInstallAndEngineFailureIsShown() {
		QuoteWindow reader = Screens.reader();
		Intent check = shadowOf(reader).getNextStartedActivity();
		// A FAIL answer makes the reader start the install intent. onInit is then called directly
		// with ERROR to check the toast.
		shadowOf(reader).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
				shadowOf(reader).getNextStartedActivity().getAction());
		reader.onInit(TextToSpeech.ERROR);
		assertEquals("Error occurred while initializing Text-To-Speech engine", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "ru")
	public void russianLocaleReadsAndSpeaksTheRussianPages() {
		QuoteWindow reader = Screens.reader();
		shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivity(),
				TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		View first = page(reader, 0);
		assertEquals("Солнце", title(first));
		reader.findViewById(R.id.imageButtonListen).performClick();
		assertEquals(text(first), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		// The ru qualifier selects the Russian text, and that same text is what the engine
		// receives.
		assertTrue(text(first).startsWith("Солнце — звезда"));
	}
}
