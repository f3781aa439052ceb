/*
 * Opens each practice list from its home-tab entry and checks the rows as a user sees them. Each
 * test then clicks a row and runs the practice page with the intent that the click started. The
 * page's private mProbList is read by reflection, which shows exactly which questions a row leads
 * to. Before a screen opens, answer and AddCollectRecord_toCollectTbl write records through the
 * bank's own calls, so the lists have content. tapHome, idleMain and bank come from PageTestBase.
 */
package com.ralnebex.mainview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.view_select.ChoiceTestEvalu_Activity;
import com.ralnebex.view_select.ChoiceWrong_Activity;
import com.ralnebex.view_select.PageTestBase;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex_onebuild.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The five practice lists, each reached from its entry on the home tab. The shipped sample
 * bank holds 30 questions: 10 per year (2016上半年, 2015下半年, 2015上半年) in three top types.
 */
public class PracticeListsTest extends PageTestBase {

	private static <T extends Activity> T open(Class<T> cls, Intent started) {
		// The started intent must target the expected screen before the activity is built and set
		// up. idleMain then runs before the activity is returned.
		assertEquals(cls.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, started).setup().get();
		idleMain();
		return activity;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lists_listview);
	}

	/** Title and info text of a row as the user sees it. */
	private static String row(Activity a, int pos) {
		ListView lv = list(a);
		// A null convertView makes the adapter build a fresh row, so this works without the
		// ListView having laid out its children.
		View v = lv.getAdapter().getView(pos, null, lv);
		return ((TextView) v.findViewById(R.id.lists_row_title)).getText() + " | "
				+ ((TextView) v.findViewById(R.id.lists_row_info)).getText();
	}

	private static Intent clickRow(Activity a, int pos) {
		ListView lv = list(a);
		ListAdapter ad = lv.getAdapter();
		// performItemClick fires the list's item listener, and the shadow captures any activity
		// started. The result is null when the click only changed the list in place.
		lv.performItemClick(ad.getView(pos, null, lv), pos, ad.getItemId(pos));
		return shadowOf(a).getNextStartedActivity();
	}

	/** Starts the practice page with the row's intent and returns the questions it pages through. */
	@SuppressWarnings("unchecked")
	private static List<ChoiceExamInfo> practice(Intent started) throws Exception {
		assertNotNull("the row started nothing", started);
		SelectQActivity_ViewFlow page = open(SelectQActivity_ViewFlow.class, started);
		assertFalse("practice page closed: nothing to practise", page.isFinishing());
		// mProbList is private, so reflection is the only way to see which questions the page
		// holds.
		Field f = SelectQActivity_ViewFlow.class.getDeclaredField("mProbList");
		f.setAccessible(true);
		return (List<ChoiceExamInfo>) f.get(page);
	}

	private static List<Integer> ids(List<ChoiceExamInfo> probs) {
		List<Integer> ids = new ArrayList<Integer>();
		for (ChoiceExamInfo p : probs) {
			ids.add(p.getId());
		}
		return ids;
	}

	/** Answers bank questions (by id) through the bank's own recording call; flag 2 right, 1 wrong. */
	private void answer(int testMode, int[] examIds, int[] flags) {
		List<ChoiceExamInfo> answered = new ArrayList<ChoiceExamInfo>();
		for (int i = 0; i < examIds.length; i++) {
			ChoiceExamInfo p = bankQuestion(examIds[i]);
			p.setFlag_result(flags[i]);
			// a wrong pick is another of the four options, as the page would record it
			p.setYour_answer(flags[i] == 2 ? p.getAnswer() : (p.getAnswer().equals("A") ? "B" : "A"));
			answered.add(p);
		}
		bank().AddTestRecord(answered, testMode);
	}

	private ChoiceExamInfo bankQuestion(int id) {
		// Looks through all three years of the sample bank. An unknown id fails the test with an
		// AssertionError instead of returning null.
		for (String year : new String[] { "2016上半年", "2015下半年", "2015上半年" }) {
			for (ChoiceExamInfo p : bank().getSimuProbsByYear(0, year)) {
				if (p.getId() == id) {
					return p;
				}
			}
		}
		throw new AssertionError("no question " + id);
	}

	@Test
	public void j4_typeListOpensLeafTypeQuestions() throws Exception {
		ExamType_Activity types = open(ExamType_Activity.class, tapHome(R.id.exam_mode_type));
		assertEquals(3, list(types).getCount());
		assertEquals("工程经济 | 共14题", row(types, 0));
		assertEquals("工程财务 | 共8题", row(types, 1));

		// a type with sub-types opens the next level on the same screen
		assertNull(clickRow(types, 0));
		assertEquals("资金时间价值的计算及应用 | 共7题", row(types, 0));
		// back climbs one level instead of closing
		types.onBackPressed();
		assertFalse(types.isFinishing());
		assertEquals("工程经济 | 共14题", row(types, 0));

		// Two clicks down from the top reach the leaf type 利息的计算. Clicking that leaf then opens
		// its 3 questions, all of type "3".
		clickRow(types, 0);
		clickRow(types, 0);
		assertEquals("利息的计算 | 共3题", row(types, 0));
		List<ChoiceExamInfo> probs = practice(clickRow(types, 0));
		assertEquals(3, probs.size());
		for (ChoiceExamInfo p : probs) {
			assertEquals("3", p.getType());
		}
	}

	@Test
	public void j5_yearListOpensThatYearsPaper() throws Exception {
		// Question 21 is right and 22 wrong in mock mode, so the 2016上半年 row shows 1 right, 1
		// wrong and 50%. The question total is matched loosely; a year with no answers ends with
		// 未考.
		answer(RalneBexApplication.TEST_MODE_SIMU, new int[] { 21, 22 }, new int[] { 2, 1 });

		ExamYear_Activity years = open(ExamYear_Activity.class, tapHome(R.id.exam_mode_simu));
		assertEquals(3, list(years).getCount());
		assertTrue(row(years, 0), row(years, 0).matches("2016上半年 \\| 共\\d+题  答对1题  答错1题  正确率50%"));
		assertTrue(row(years, 1), row(years, 1).startsWith("2015下半年 |") && row(years, 1).endsWith("未考"));

		List<ChoiceExamInfo> probs = practice(clickRow(years, 0));
		assertEquals(10, probs.size());
		for (ChoiceExamInfo p : probs) {
			assertEquals("2016上半年", p.getYear());
		}
	}

	@Test
	public void j6_wrongListOpensWrongQuestionsOfTheGroup() throws Exception {
		// 1 (type 利息的计算) and 5 (工程财务 / 财务会计基础) wrong, 2 right
		answer(RalneBexApplication.TEST_MODE_ONCE, new int[] { 1, 2, 5 }, new int[] { 1, 2, 1 });

		ChoiceWrong_Activity wrong = open(ChoiceWrong_Activity.class, tapHome(R.id.exam_mode_mywrong));
		assertEquals(3, list(wrong).getCount());
		assertEquals("资金时间价值的计算及应用 | 答错1次", row(wrong, 0));
		assertEquals("财务会计基础 | 答错1次", row(wrong, 1));
		assertEquals("统计汇总 | 答错2次", row(wrong, 2));

		assertEquals(List.of(1), ids(practice(clickRow(wrong, 0))));
		// the summary row opens every wrong question
		assertEquals(List.of(1, 5), ids(practice(clickRow(wrong, 2))));
	}

	@Test
	public void j7_collectListOpensCollectedQuestionsOfTheGroup() throws Exception {
		// Questions 21, 25 and 1 are collected. The first group holds 1 and 21, and the summary
		// row holds all three, listed by id.
		for (int id : new int[] { 21, 25, 1 }) {
			bank().AddCollectRecord_toCollectTbl(id, bankQuestion(id).getType(), TestRecordInfo.COLLECT_TBL_SELECT);
		}

		MyCollectTest_Activity collect = open(MyCollectTest_Activity.class, tapHome(R.id.exam_mode_mycollect));
		assertEquals(3, list(collect).getCount());
		assertEquals("资金时间价值的计算及应用 | 收藏2题", row(collect, 0));
		assertEquals("财务会计基础 | 收藏1题", row(collect, 1));
		assertEquals("统计汇总 | 收藏3题", row(collect, 2));

		assertEquals(List.of(1, 21), ids(practice(clickRow(collect, 0))));
		assertEquals(List.of(1, 21, 25), ids(practice(clickRow(collect, 2))));
	}

	@Test
	public void j8_testRecordsByDayOpenThatDaysQuestions() throws Exception {
		// 2 right out of 3 gives 66%, which shows that the rate is cut off rather than rounded up.
		// Today's row opens the three questions answered today.
		answer(RalneBexApplication.TEST_MODE_ONCE, new int[] { 1, 2, 3 }, new int[] { 1, 2, 2 });

		ChoiceTestEvalu_Activity evalu = open(ChoiceTestEvalu_Activity.class, tapHome(R.id.exam_evalu_test));
		assertEquals(2, list(evalu).getCount());
		assertEquals(DateUtils.getCurrentDayStr() + " | 答对2题  答错1题  正确率66%", row(evalu, 0));

		assertEquals(List.of(1, 2, 3), ids(practice(clickRow(evalu, 0))));
	}

	@Test
	public void j8_testRecordsByTypeTab() throws Exception {
		answer(RalneBexApplication.TEST_MODE_ONCE, new int[] { 1, 2, 5 }, new int[] { 1, 2, 2 });

		ChoiceTestEvalu_Activity evalu = open(ChoiceTestEvalu_Activity.class, tapHome(R.id.testCountLayout));
		// The type tab regroups the same records. Questions 1 (wrong) and 2 (right) share the
		// first type, which gives 50%.
		evalu.findViewById(R.id.lists_tab_type).performClick();
		assertEquals(3, list(evalu).getCount());
		assertEquals("资金时间价值的计算及应用 | 答对1题  答错1题  正确率50%", row(evalu, 0));

		assertEquals(List.of(1, 2), ids(practice(clickRow(evalu, 0))));
	}

	@Test
	public void j8_mockResultsOpenThatYearsAnsweredQuestions() throws Exception {
		// 21, 22, 25 from the 2016上半年 paper, 11 from 2015下半年; 1 in daily practice
		answer(RalneBexApplication.TEST_MODE_SIMU, new int[] { 21, 22, 25, 11 }, new int[] { 2, 1, 2, 2 });
		answer(RalneBexApplication.TEST_MODE_ONCE, new int[] { 1 }, new int[] { 2 });

		ChoiceTestEvalu_Activity simu = open(ChoiceTestEvalu_Activity.class, tapHome(R.id.exam_mode_simu_rpt));
		assertEquals(3, list(simu).getCount());
		assertTrue(row(simu, 0), row(simu, 0).matches("2016上半年_.* \\| 答对2题  答错1题  正确率66%"));

		assertEquals(List.of(21, 22, 25), ids(practice(clickRow(simu, 0))));
	}

	@Test
	public void emptyListsSaySo() {
		// The entries, the screen classes and the expected empty-list texts line up by index. Both
		// the day-record entry and the mock-results entry open ChoiceTestEvalu_Activity.
		int[] entries = { R.id.exam_mode_mywrong, R.id.exam_mode_mycollect, R.id.exam_evalu_test,
				R.id.simuTestCountLayout };
		Class<?>[] screens = { ChoiceWrong_Activity.class, MyCollectTest_Activity.class,
				ChoiceTestEvalu_Activity.class, ChoiceTestEvalu_Activity.class };
		String[] says = { "还没有答错的题", "还没有收藏的题", "还没有做题记录", "还没有模拟考试成绩" };
		for (int i = 0; i < entries.length; i++) {
			@SuppressWarnings("unchecked")
			Activity a = open((Class<Activity>) screens[i], tapHome(entries[i]));
			assertEquals(0, list(a).getCount());
			TextView empty = (TextView) a.findViewById(R.id.lists_empty);
			assertEquals(View.VISIBLE, empty.getVisibility());
			assertEquals(says[i], empty.getText().toString());
		}
	}
}
