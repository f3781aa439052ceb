/*
 * Drives the question page from the hosted home tab and checks three things: daily practice
 * grading, the report reached by going back, and collecting or uncollecting a question from the
 * page menu. Each test first hosts the home tab so its counters can be read again after the page
 * closes. The expected titles, answers and counts come from the same bank the page writes to, read
 * through bank(). Steps run in order on one shared bank, so each assertion depends on the taps
 * before it.
 */
package com.ralnebex.view_select;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex_onebuild.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Vector;

/** Daily practice on the question page, and collect / uncollect from its menu. */
public class PracticePageTest extends PageTestBase {

	/**
	 * Reads a label on the hosted home activity, trimmed so assertions compare only its words.
	 */
	private String homeText(int id) {
		return text(homeCtrl.get(), id).trim();
	}

	@Test
	public void dayTestGradesSingleAndMultiRecordsThemAndReportsOnBack() throws Exception {
		openHome();
		ProblemService ps = bank();
		// the once-count setting at the bank's size, so the day's list is every undone question
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_ONCE_COUNT, "100");
		// The undone questions in bank order; the page title and exam-title checks below expect
		// the day's list to follow this order.
		List<ChoiceExamInfo> undone = ps.getSelExamDataByListIdx(new Vector<Integer>(ps.getAllUndoProbsIndex_Brief(true)));
		int multiPos = 0;
		// Finds the index of the first multi-choice question; without one the loop runs off the
		// list and throws.
		while (undone.get(multiPos).getMulti_flag() != 1) {
			multiPos++;
		}

		SelectQActivity_ViewFlow page = follow(tapHome(R.id.exam_mode_daytest));
		// The title ends ":<position>/<total>", so the first page reads ":1/" plus the list size.
		assertTrue(text(page, R.id.activity_title).endsWith(":1/" + undone.size()));
		assertTrue(text(page, R.id.txtExamTitle).endsWith(undone.get(0).getYear() + "_第" + undone.get(0).getBianhao() + "题"));

		// a wrong letter on the first (single-choice) question
		String right = undone.get(0).getAnswer().trim();
		// Picks a letter that is surely wrong: B when the answer is A, otherwise A (answer C taps
		// A).
		tap(page, "A".equals(right) ? R.id.txt_btnB : R.id.txt_btnA);
		// Row 0 of the test-count list is the one this practice updates; one wrong answer gives
		// errNum 1, rightNum 0.
		ProblemService.ST_TestCount count = ps.getFragSelectTestCount_FromTestTbl().get(0);
		assertEquals(1, count.errNum);
		assertEquals(0, count.rightNum);

		// swipe on to the first multi-choice question
		for (int i = 0; i < multiPos; i++) {
			// multiPos swipes move from question 1 to question multiPos+1, as the next title check
			// expects.
			swipe(page, true);
		}
		assertTrue(text(page, R.id.activity_title).endsWith(":" + (multiPos + 1) + "/" + undone.size()));
		// A multi-choice page shows the submit button and option E and hides the single-letter
		// buttons.
		assertTrue(shown(page, R.id.btn_submit) && shown(page, R.id.ansTextE) && !shown(page, R.id.choice_txtBtn));
		CheckBox[] boxes = { (CheckBox) page.findViewById(R.id.check_btnA), (CheckBox) page.findViewById(R.id.check_btnB),
				(CheckBox) page.findViewById(R.id.check_btnC), (CheckBox) page.findViewById(R.id.check_btnD),
				(CheckBox) page.findViewById(R.id.check_btnE) };
		// one box is refused and nothing is recorded
		boxes[0].setChecked(true);
		tap(page, R.id.btn_submit);
		assertEquals("亲，当前是多选题，请至少选择一个以上的答案！", ShadowToast.getTextOfLatestToast());
		// The total stays at 1, so the refused submission recorded nothing.
		assertEquals(1, ps.getFragSelectTestCount_FromTestTbl().get(0).errNum + ps.getFragSelectTestCount_FromTestTbl().get(0).rightNum);
		boxes[0].setChecked(false);
		for (String letter : undone.get(multiPos).getAnswer().trim().split("\\s+")) {
			// Answer letters are space-separated; letter C gives index 2, ticking the third box.
			boxes[letter.charAt(0) - 'A'].setChecked(true);
		}
		tap(page, R.id.btn_submit);
		assertEquals("多选题提交成功!", ShadowToast.getTextOfLatestToast());
		count = ps.getFragSelectTestCount_FromTestTbl().get(0);
		assertEquals(1, count.errNum);
		assertEquals(1, count.rightNum);
		// on to the next multi-choice question: its boxes come unticked
		do {
			// Swipes at least once and stops on the next multi-choice question, with ++multiPos
			// keeping the index in step; this needs a second multi-choice question in the list.
			swipe(page, true);
		} while (undone.get(++multiPos).getMulti_flag() != 1);
		for (CheckBox box : boxes) {
			assertFalse(box.isChecked());
		}

		// back: the result dialog, then the report over both answers
		page.onBackPressed();
		assertEquals("练习结果评估分析报告", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		// Polls for the report intent, because the page saves on its own thread; the dialog is
		// dismissed once the report starts.
		Intent toReport = waitStarted(page);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Activity report = follow(toReport);
		assertTrue(report instanceof ChoiceTestReport_Activity);
		// One right and one wrong answer gives 1/2, shown as 50%.
		assertEquals("正确率 50%", text(report, R.id.report_rate));
		assertEquals("答对1题  答错1题", text(report, R.id.report_right_wrong));
		// leaving the report leaves the practice too
		report.finish();
		// The report's result code is handed back to the page by hand; the page then finishes.
		shadowOf(page).receiveResult(toReport, shadowOf(report).getResultCode(), null);
		assertTrue(page.isFinishing());

		// Pauses and resumes the home activity before its counters are read, expecting them to
		// show both answers.
		homeCtrl.pause().resume();
		assertEquals("答对1题", homeText(R.id.seltxtcnt_all_right));
		assertEquals("答错1题", homeText(R.id.seltxtcnt_all_wrong));
		assertEquals("已答2题", homeText(R.id.seltxtcnt_all_once));
		assertEquals("正确率 50%", homeText(R.id.seltxtcnt_all_test_rate));
	}

	@Test
	public void optionImageGoesWithItsQuestion() throws Exception {
		openHome();
		// Gives the first undone question an option image before the page opens, so the first page
		// has one.
		bank().ExecuteSql("update SelectExam set selImgName_1='jj2016s_08.png' where id=" + firstUndone().getId());
		SelectQActivity_ViewFlow page = openDayTest();
		// Polls for up to about five seconds, idling the main looper each time, until the option
		// image shows.
		for (int i = 0; i < 500 && !shown(page, R.id.examImageView_A); i++) {
			idleMain();
			Thread.sleep(10);
		}
		assertTrue(shown(page, R.id.examImageView_A));
		swipe(page, true);
		// The next question has no option image, so the view must not carry over.
		assertFalse(shown(page, R.id.examImageView_A));
	}

	@Test
	public void collectFromThePageMenuThenUncollectFromTheCollection() throws Exception {
		openHome();
		ProblemService ps = bank();
		SelectQActivity_ViewFlow page = follow(tapHome(R.id.exam_mode_daytest));
		// Opens the page menu, which holds the collect entry.
		tap(page, R.id.relativelayout_shrink);
		assertTrue(shown(page, R.id.menu_collect));
		tap(page, R.id.menu_collect);
		assertEquals("已添加到我的收藏题库", ShadowToast.getTextOfLatestToast());
		tap(page, R.id.menu_collect);
		// After the second tap exactly one collected row is expected.
		assertEquals(1, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
		page.onBackPressed();
		assertTrue(page.isFinishing());
		homeCtrl.pause().resume();
		assertEquals("收藏1题", homeText(R.id.seltxtcnt_collect));

		Activity list = follow(tapHome(R.id.exam_mode_mycollect));
		ListView listView = (ListView) list.findViewById(R.id.lists_listview);
		// Clicks the first row of the collection list; the page it starts holds that one question,
		// hence ":1/1".
		listView.performItemClick(null, 0, 0);
		SelectQActivity_ViewFlow collected = follow(started(list));
		assertTrue(text(collected, R.id.activity_title).endsWith(":1/1"));
		tap(collected, R.id.relativelayout_shrink);
		// On a collected question the menu entry reads as uncollect.
		assertEquals("取消收藏", text(collected, R.id.menu_collect));
		tap(collected, R.id.menu_collect);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
		homeCtrl.pause().resume();
		assertEquals("收藏0题", homeText(R.id.seltxtcnt_collect));
	}
}
