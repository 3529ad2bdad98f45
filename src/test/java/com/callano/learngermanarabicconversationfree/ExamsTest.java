/*
 * Drives Exam1 and Exam2 by clicking their views, and reads their private fields by reflection to
 * learn the right answer. The number text counts questions and score: a right answer takes "1/0"
 * to "2/1", and a wrong one moves only the first number. Both exam tests end by checking the
 * timer. The last test calls Global's puzzle helpers directly and repeats the random draws so that
 * varied picks get checked.
 */
package com.callano.learngermanarabicconversationfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Both exams through their own views, and the puzzle rules they draw from Global.Row. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

	/**
	 * The three choice views in order; rowCurrent counts from 1, so choice n sits at index n - 1.
	 */
	private static final int[] CHOICES = {R.id.textName1, R.id.textName2, R.id.textName3};

	@Test
	public void exam1CountsTheRightChoiceAndMovesOn() throws Exception {
		Exam1 exam = TestApp.open(TestApp.start(), "Exam 1: pick the word", Exam1.class);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("1/0", TestApp.text(exam, R.id.textNumber));
		assertTrue(TestApp.text(exam, R.id.textMaster).contains("------"));

		// indexCurrent is the Global.Row index of the phrase being asked, and clicking the blanked
		// master text toasts that whole phrase.
		String phrase = Global.Row[(Integer) ReflectionHelpers.getField(exam, "indexCurrent")].Name;
		exam.findViewById(R.id.textMaster).performClick();
		assertEquals(phrase, ShadowToast.getTextOfLatestToast());

		int right = ReflectionHelpers.getField(exam, "rowCurrent");
		String word = TestApp.text(exam, CHOICES[right - 1]);
		// The master text is the phrase with its missing word replaced by "------", so putting the
		// right choice back must rebuild the phrase.
		assertEquals(phrase, TestApp.text(exam, R.id.textMaster).replace("------", word));
		exam.findViewById(CHOICES[right - 1]).performClick();
		assertEquals("2/1", TestApp.text(exam, R.id.textNumber));
		assertEquals(phrase, shadowOf(tts).getLastSpokenText());
		// A right answer speaks the phrase and opens a dialog that shows it; clicking that text
		// closes the dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView german = (TextView) dialog.findViewById(R.id.textName);
		assertEquals(phrase, german.getText().toString());
		german.performClick();
		assertFalse(dialog.isShowing());

		// rowCurrent is 1 to 3, so rowCurrent % 3 always names a different choice: 3 gives index 0
		// (choice 1), and 1 gives index 1 (choice 2).
		int wrong = (Integer) ReflectionHelpers.getField(exam, "rowCurrent") % 3;
		exam.findViewById(CHOICES[wrong]).performClick();
		assertEquals("3/1", TestApp.text(exam, R.id.textNumber));

		timerStopsWithTheExam(exam);
	}

	/** The timer ticks each second, and a recreated exam's old timer stops. */
	private static void timerStopsWithTheExam(Activity exam) throws InterruptedException {
		TestApp.waitFor(() -> !TestApp.text(exam, R.id.textTimer).equals(""));
		assertEquals("00:01", TestApp.text(exam, R.id.textTimer));
		exam.recreate();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		// Idling the main looper runs any tick the old timer posted during the 1.5 s sleep; if
		// that timer still ran, the text would read "00:02" or later.
		assertEquals("00:01", TestApp.text(exam, R.id.textTimer));
	}

	@Test
	public void exam2AcceptsTheTypedWordInAnyCase() throws Exception {
		Exam2 exam = TestApp.open(TestApp.start(), "Exam 2: type the word", Exam2.class);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		EditText edit = (EditText) exam.findViewById(R.id.editName);
		String phrase = Global.Row[(Integer) ReflectionHelpers.getField(exam, "indexPuzzle")].Name;
		// holdCurrent holds the word cut out of the phrase at indexPuzzle.
		assertEquals(phrase, TestApp.text(exam, R.id.textMaster).replace("------", exam.holdCurrent));

		// The upper-cased answer still counts, so the check ignores case.
		edit.setText(exam.holdCurrent.toUpperCase());
		exam.findViewById(R.id.imageArrowRight).performClick();
		assertEquals("2/1", TestApp.text(exam, R.id.textNumber));
		assertEquals(phrase, shadowOf(tts).getLastSpokenText());
		assertEquals(phrase, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textName)).getText().toString());
		// A right answer also clears the field for the next puzzle.
		assertEquals("", edit.getText().toString());

		// A wrong word and then a click with the field empty each count as a question without
		// scoring, which takes "2/1" to "4/1".
		edit.setText(exam.holdCurrent + "x");
		exam.findViewById(R.id.imageArrowRight).performClick();
		exam.findViewById(R.id.imageArrowRight).performClick();
		assertEquals("4/1", TestApp.text(exam, R.id.textNumber));
		timerStopsWithTheExam(exam);
	}

	@Test
	public void puzzlesCutOneInnerWordThatOccursOnce() {
		TestApp.start();
		List<String> words = Arrays.asList("komme", "aus", "London");
		for (int i = 0; i < 30; i++) {
			// Run 30 times because the pick is random; "Ich" is never chosen, since it starts the
			// sentence, but "London" can be, because the full stop still follows it.
			assertTrue(words.contains(Global.GetWordSentence("Ich komme aus London.")));
		}
		assertEquals("", Global.GetWordSentence("Danke!"));
		assertEquals("", Global.GetWordSentence("Ich a."));

		// GetRandomSentence fills puzzle with the row index as text and the cut word, and it
		// returns that same index.
		String[] puzzle = new String[2];
		for (int i = 0; i < 50; i++) {
			String name = Global.Row[Global.GetRandomSentence(puzzle)].Name;
			assertEquals(name, Global.Row[Integer.parseInt(puzzle[0])].Name);
			// The cut word occurs once and neither starts nor ends the phrase, so the blank marks
			// a single place.
			assertEquals(name.indexOf(puzzle[1]), name.lastIndexOf(puzzle[1]));
			assertTrue(name.indexOf(puzzle[1]) > 0 && name.indexOf(puzzle[1]) + puzzle[1].length() < name.length());
		}
	}
}
