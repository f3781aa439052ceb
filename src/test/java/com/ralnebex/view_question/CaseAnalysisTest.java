package com.ralnebex.view_question;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralnebex.AppTestBase;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.userctrl.User_Auth_Activity;
import com.ralnebex_onebuild.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Case-analysis practice from the main screen's entry. */
public class CaseAnalysisTest extends AppTestBase {

	private ProblemService ps;

	/** Opens the page from MainActivity's case-analysis entry, as a user does. */
	private QuestionTest_ViewFlow openFromMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleMain();
		main.findViewById(R.id.main_btn_question).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(QuestionTest_ViewFlow.class.getName(), intent.getComponent().getClassName());
		assertEquals(RalneBexApplication.TEST_MODE_ONCE,
				((TestModeInfoPar) intent.getSerializableExtra(QuestionTest_ViewFlow.MODE_KEY)).getTestMode());
		QuestionTest_ViewFlow page = Robolectric.buildActivity(QuestionTest_ViewFlow.class, intent).setup().get();
		idleMain();
		ps = RalneBexApplication.getSingleDBInstance(page);
		return page;
	}

	/** The page view of the pager's current item (its title ends ":n/count"). */
	private static View currentPage(QuestionTest_ViewFlow act) {
		ViewPager pager = (ViewPager) act.findViewById(R.id.question_viewflow);
		String mark = ":" + (pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (text(page, R.id.activity_title).endsWith(mark)) {
				return page;
			}
		}
		throw new AssertionError("no page " + mark);
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static void click(View page, int id) {
		assertTrue(page.findViewById(id).performClick());
		idleMain();
	}

	private int masterId(View page) {
		// the page shows "<exam>_<year>_第<n>题"; the masters the page loads come from the same calls
		List<ChoiceExamInfo> masters = ps.getQuestions_Master(ps.getAllUndoIdx_MQ(true), true);
		for (ChoiceExamInfo m : masters) {
			if (text(page, R.id.txtExamTitle).contains("_" + m.getYear() + "_第" + m.getBianhao() + "题")) {
				return m.getId();
			}
		}
		throw new AssertionError(text(page, R.id.txtExamTitle));
	}

	@Test
	public void mastersChildrenAnswersCollectAndRead() {
		QuestionTest_ViewFlow act = openFromMain();
		ViewPager pager = (ViewPager) act.findViewById(R.id.question_viewflow);
		// a trial user practises the free years' unread masters: 2 of the bank's 3
		assertEquals(2, pager.getAdapter().getCount());
		View page = currentPage(act);
		assertTrue(text(page, R.id.txtExamTitle).contains("2015"));
		int id = masterId(page);

		// the master's text, then its children: master 1 has two
		click(page, R.id.btn_question);
		assertTrue(text(page, R.id.txt_questionInfo).startsWith("背景资料"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ques_view2).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ques_view3).getVisibility());
		click(page, R.id.btn_ques1);
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_ques1).getVisibility());
		assertTrue(text(page, R.id.txt_ques1).startsWith("问题1"));

		// the child's answer; each shown answer counts
		click(page, R.id.menu_answer1);
		assertEquals(View.VISIBLE, page.findViewById(R.id.txtAnsInfo1).getVisibility());
		assertTrue(text(page, R.id.txtAnsInfo1).startsWith("参考答案"));
		assertEquals("隐藏答案", text(page, R.id.menu_answer1));
		assertEquals(1, ps.getMaxQAReadCount());
		click(page, R.id.menu_answer1);
		assertEquals(View.GONE, page.findViewById(R.id.txtAnsInfo1).getVisibility());

		// collect
		click(page, R.id.btn_func_collect);
		assertEquals("已添加到我的收藏题库", ShadowToast.getTextOfLatestToast());
		TestModeInfoPar collectPar = new TestModeInfoPar();
		collectPar.setTestMode(RalneBexApplication.TEST_MODE_COLLECT);
		collectPar.setProbType(888);
		assertEquals(Arrays.asList(id), ps.getMyCollectIdx_MQ(collectPar));

		// mark read: it leaves the unread list and its type's read count goes up; then back
		int type = Integer.valueOf(ps.getQuestions_Master(Arrays.asList(id), true).get(0).getType());
		int readBefore = ps.getTypeInfoByID(type).getProbEQCount_done();
		click(page, R.id.btn_func_read);
		assertEquals("标记该题已读成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ps.getAllUndoIdx_MQ(true).contains(id));
		assertEquals(readBefore + 1, ps.getTypeInfoByID(type).getProbEQCount_done());
		click(page, R.id.btn_func_read);
		assertEquals("该题已初始化为未读", ShadowToast.getTextOfLatestToast());
		assertTrue(ps.getAllUndoIdx_MQ(true).contains(id));
		assertEquals(readBefore, ps.getTypeInfoByID(type).getProbEQCount_done());
	}

	@Test
	public void answersObeyTheTrial() {
		QuestionTest_ViewFlow act = openFromMain();
		View page = currentPage(act);
		// answers already shown up to the trial's count: the free years still show theirs
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 1, Globe.QA_ANSCli_InitNum_VIP0);
		click(page, R.id.btn_ques1);
		click(page, R.id.menu_answer1);
		assertEquals(View.VISIBLE, page.findViewById(R.id.txtAnsInfo1).getVisibility());
		assertEquals(Globe.QA_ANSCli_InitNum_VIP0 + 1, ps.getMaxQAReadCount());

		// trial withdrawn (as the config download does when the check date fails): the prompt,
		// no answer, no count; its button leads to registration
		ps.updateUserAuthVipX(1044, 2002);
		click(page, R.id.btn_ques2);
		click(page, R.id.menu_answer2);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		assertTrue(shadowOf(prompt).getMessage().toString().contains("您还没注册"));
		assertEquals(View.GONE, page.findViewById(R.id.txtAnsInfo2).getVisibility());
		assertEquals(Globe.QA_ANSCli_InitNum_VIP0 + 1, ps.getMaxQAReadCount());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMain();
		assertEquals(User_Auth_Activity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		act.finish();

		// registered: every year's masters, answers past the trial's count
		ps.updateUserAuthVip1("2099-12-31", "OB_test");
		QuestionTest_ViewFlow all = openFromMain();
		ViewPager pager = (ViewPager) all.findViewById(R.id.question_viewflow);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2, false);
		idleMain();
		View last = currentPage(all);
		assertTrue(text(last, R.id.txtExamTitle).contains("2016"));
		click(last, R.id.btn_ques1);
		click(last, R.id.menu_answer1);
		assertEquals(View.VISIBLE, last.findViewById(R.id.txtAnsInfo1).getVisibility());
	}
}
