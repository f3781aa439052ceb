/*
 * Opens a year's paper from the simulation list and checks its answer sheet and the option colours
 * on each question. openYear walks the list adapter until a row's "title" matches YEAR, clicks it
 * and follows the page it starts. The expected size and answers come from the bank's question list
 * for the same year.
 */
package com.ralnebex.view_select;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex_onebuild.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A year's paper (mode 7) and its answer sheet. */
public class SimuSheetTest extends PageTestBase {

	/**
	 * Matches the list row title, prefixes the page title and names the sheet.
	 */
	private static final String YEAR = "2015上半年";

	/**
	 * The sheet grid holds rows of five cells, so index 7 is row 1, column 2; each cell background
	 * must be a ColorDrawable or the cast throws.
	 */
	private static int cellColor(Activity sheet, int index) {
		ViewGroup grid = (ViewGroup) sheet.findViewById(R.id.simu_log_grid);
		View cell = ((ViewGroup) grid.getChildAt(index / 5)).getChildAt(index % 5);
		return ((ColorDrawable) cell.getBackground()).getColor();
	}

	private SelectQActivity_ViewFlow openYear() throws Exception {
		Activity years = follow(tapHome(R.id.exam_mode_simu));
		ListView listView = (ListView) years.findViewById(R.id.lists_listview);
		int row = 0;
		// Throws once it passes the last row if YEAR is absent.
		while (!YEAR.equals(((Map<?, ?>) listView.getAdapter().getItem(row)).get("title"))) {
			row++;
		}
		listView.performItemClick(null, row, 0);
		return follow(started(years));
	}

	@Test
	public void yearPaperSheetMarksTheAnswerAndJumpsToATappedQuestion() throws Exception {
		openHome();
		ProblemService ps = RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
		List<ChoiceExamInfo> paper = ps.getSimuProbsByYear(ps.getExamProTypeID(), YEAR);

		SelectQActivity_ViewFlow page = openYear();
		assertTrue(text(page, R.id.activity_title).startsWith(YEAR));
		assertTrue(text(page, R.id.activity_title).endsWith(":1/" + paper.size()));

		// the right letter on question 1
		int right = paper.get(0).getAnswer().trim().charAt(0) - 'A';
		// The first letter of the answer picks the button: B gives index 1, txt_btnB.
		tap(page, new int[] { R.id.txt_btnA, R.id.txt_btnB, R.id.txt_btnC, R.id.txt_btnD }[right]);
		// Row 1 of the test-count list holds the year-paper answers.
		assertEquals(1, ps.getFragSelectTestCount_FromTestTbl().get(1).rightNum);

		tap(page, R.id.btnSimuFun);
		Intent toSheet = started(page);
		Activity sheet = follow(toSheet);
		assertEquals(YEAR + "_答题卡", text(sheet, R.id.page_title_text));
		// Answered question 1 shows the right colour; untouched question 2 shows the undone
		// colour.
		assertEquals(sheet.getResources().getColor(R.color.page_right), cellColor(sheet, 0));
		assertEquals(sheet.getResources().getColor(R.color.page_undo), cellColor(sheet, 1));
		assertTrue(text(sheet, R.id.simu_log_summary).contains("答对1题  答错0题"));

		// tapping question 3 returns to the page on it
		ViewGroup grid = (ViewGroup) sheet.findViewById(R.id.simu_log_grid);
		((ViewGroup) grid.getChildAt(0)).getChildAt(2).performClick();
		// Tapping cell 2 (question 3) finishes the sheet with a result.
		assertTrue(sheet.isFinishing());
		// The sheet's result code and intent are passed back to the page by hand, then the main
		// looper is idled so the page moves.
		shadowOf(page).receiveResult(toSheet, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
		idleMain();
		assertTrue(text(page, R.id.activity_title).endsWith(":3/" + paper.size()));
		assertTrue(text(page, R.id.txtExamTitle).endsWith(YEAR + "_第3题"));
	}

	@Test
	public void optionColoursAreThoseOfTheShownQuestion() throws Exception {
		openHome();
		List<ChoiceExamInfo> paper = bank().getSimuProbsByYear(bank().getExamProTypeID(), YEAR);
		int[] letters = { R.id.txt_btnA, R.id.txt_btnB, R.id.txt_btnC, R.id.txt_btnD };
		int right1 = paper.get(0).getAnswer().trim().charAt(0) - 'A';
		int wrong2 = 0;
		// Takes the smallest index that is neither question 1's answer nor question 2's answer. If
		// those are 0 and 1, the index is 2. It is then wrong on question 2 and can't be confused
		// with question 1's right option.
		while (wrong2 == right1 || wrong2 == paper.get(1).getAnswer().trim().charAt(0) - 'A') {
			wrong2++;
		}
		SelectQActivity_ViewFlow page = openYear();
		TextView[] options = { (TextView) page.findViewById(R.id.ansTextA), (TextView) page.findViewById(R.id.ansTextB),
				(TextView) page.findViewById(R.id.ansTextC), (TextView) page.findViewById(R.id.ansTextD) };
		// question 1 right, question 2 wrong, then back to 1 and on to 2 again
		tap(page, letters[right1]);
		// The same option views are read after each swipe, so the colours must follow the shown
		// question.
		swipe(page, true);
		tap(page, letters[wrong2]);
		swipe(page, false);
		// Back on question 1, its right option is blue.
		assertEquals(page.getResources().getColor(R.color.blue), options[right1].getCurrentTextColor());
		swipe(page, true);
		// On question 2 the wrong pick is red, and question 1's right option falls back to the
		// plain text colour.
		assertEquals(page.getResources().getColor(R.color.red), options[wrong2].getCurrentTextColor());
		assertEquals(page.getResources().getColor(R.color.examtext), options[right1].getCurrentTextColor());
	}
}
