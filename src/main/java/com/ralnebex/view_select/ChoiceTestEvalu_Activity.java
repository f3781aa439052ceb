/*
 * Lists learning-evaluation records in one of two modes taken from the intent. The practice
 * evaluation has two tabs that switch between per-day and per-type grouping. The simulated-exam
 * mode shows per-year scores and hides the tabs. onResume and tab switches reload mRecordList and
 * rebuild the rows, so each row position matches a list index. A row click turns its record into a
 * TestModeInfoPar whose filters depend on the mode and passes it to startSelectTest. The last row
 * is treated as the totals row and leaves those filters unset.
 */
package com.ralnebex.view_select;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseListActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex_onebuild.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习评估：
 * 模式10 列出练习记录，可按日期（每日的对错与正确率）或按分类查看，点一行打开这些做过的题；
 * 模式11 列出各年模拟考试的成绩，点一行打开该年考过的题。
 * 最后一行都是汇总，打开全部记录。
 */
public class ChoiceTestEvalu_Activity extends BaseListActivity implements View.OnClickListener {

	// 非错题分组：统计所有对错记录
	private static final int GROUP_ALL_RESULT = TestRecordInfo.GROUP_WITH_WRONG + 1;

	private ProblemService proService = null;
	/**
	 * Defaults to the practice evaluation; only an explicit EVALU_MODE_SIMU in the intent switches
	 * it.
	 */
	private int m_testMode = RalneBexApplication.EVALU_MODE_TEST;
	private boolean m_showByType = false;  // 模式10: 按分类查看

	private TextView mTabDay;
	private TextView mTabType;
	private List<TestRecordInfo> mRecordList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_evalu);
		initPubView();
		proService = RalneBexApplication.getSingleDBInstance(this);

		// The mode is read under SelectQActivity_ViewFlow's key, so callers must use that key.
		TestModeInfoPar modePar = getTestModeExtra(SelectQActivity_ViewFlow.MODE_KEY);
		if (modePar != null && modePar.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU) {
			m_testMode = RalneBexApplication.EVALU_MODE_SIMU;
		}

		mTabDay = (TextView) findViewById(R.id.lists_tab_day);
		mTabType = (TextView) findViewById(R.id.lists_tab_type);
		if (m_testMode == RalneBexApplication.EVALU_MODE_SIMU) {
			findViewById(R.id.lists_tabs).setVisibility(View.GONE);
			((TextView) findViewById(R.id.lists_empty)).setText(R.string.lists_empty_simu);
		} else {
			mTabDay.setOnClickListener(this);
			mTabType.setOnClickListener(this);
		}

		// Rows are not loaded here. onResume fills them, so the list also refreshes on return from
		// a practice screen.
		initListView();
		setTitleText();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadRecordList();
	}

	private void setTitleText() {
		int titleRes = (m_testMode == RalneBexApplication.EVALU_MODE_SIMU) ? R.string.lists_title_simu
				: R.string.lists_title_evalu;
		setListTitle(null, getString(titleRes));
	}

	private void loadRecordList() {
		// Clearing first keeps mRowList aligned one-to-one with mRecordList, which onItemClick
		// relies on for positions.
		mRowList.clear();
		if (m_testMode == RalneBexApplication.EVALU_MODE_SIMU) {
			mRecordList = proService.getSimuTestRecord(null, RalneBexApplication.TEST_MODE_SIMU);
		} else if (m_showByType) {
			mRecordList = proService.getTestRecord_GroupByType(null, GROUP_ALL_RESULT,
					RalneBexApplication.EVALU_MODE_TEST, null);
		} else {
			mRecordList = proService.getDayTestRecord();
		}
		if (mRecordList != null) {
			for (TestRecordInfo rec : mRecordList) {
				String strTitle;
				// Per-type and simulated rows keep the plain arrow; only per-day rows can get the
				// up or down mark.
				String strArrow = ">";
				if (m_testMode == RalneBexApplication.EVALU_MODE_SIMU) {
					strTitle = rec.getSimuYearDate();
				} else if (m_showByType) {
					strTitle = rec.getExamType();
				} else {
					strTitle = rec.getDate();
					// 与前一天的正确率相比
					if (rec.getiTread() == TestRecordInfo.TREAD_UP) {
						strArrow = "↑ >";
					} else if (rec.getiTread() == TestRecordInfo.TREAD_DOWN) {
						strArrow = "↓ >";
					}
				}
				// Example: 8 right, 2 wrong and a rate of 80 are shown as 答对8题  答错2题  正确率80%.
				addListRow(strTitle, "答对" + rec.getiRightCount() + "题  答错" + rec.getiWrongCount()
						+ "题  正确率" + rec.getiRate() + "%", strArrow);
			}
		}
		mAdapter.notifyDataSetChanged();
		// The tabs are in use only in practice mode, and the highlighted tab follows m_showByType.
		if (m_testMode != RalneBexApplication.EVALU_MODE_SIMU) {
			mTabDay.setTextColor(getResources().getColor(m_showByType ? R.color.lists_tab_off : R.color.lists_tab_on));
			mTabType.setTextColor(getResources().getColor(m_showByType ? R.color.lists_tab_on : R.color.lists_tab_off));
		}
	}

	@Override
	public void onClick(View v) {
		// Any click other than the type tab selects per-day, and the list reloads only when the
		// choice actually changes.
		boolean showByType = (v.getId() == R.id.lists_tab_type);
		if (showByType != m_showByType) {
			m_showByType = showByType;
			loadRecordList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mRecordList == null || position < 0 || position >= mRecordList.size()) {
			return;
		}
		TestRecordInfo rec = mRecordList.get(position);
		// 最后一行是汇总：不按日期、分类或年份筛选
		boolean isSumRow = (position == mRecordList.size() - 1);
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setTestMode(m_testMode);
		// A probType of -1 means no type filter unless a per-type row sets its id below.
		testModePar.setProbType(-1);
		ArrayList<Integer> examID_List = new ArrayList<Integer>();
		if (m_testMode == RalneBexApplication.EVALU_MODE_SIMU) {
			testModePar.setProbType_str(rec.getSimuYearDate());
			// The totals row uses the exam's own type id instead of the record's.
			testModePar.setTestType(isSumRow ? proService.getExamProTypeID() : rec.getTestType());
			if (!isSumRow) {
				// 记录名是 “年份_考试名”，只取该年试卷中的题
				String strYear = rec.getSimuYearDate();
				// Example: a name Y_Exam keeps Y. A name with no underscore, or one starting with
				// an underscore (iPos 0), is used whole.
				int iPos = strYear.indexOf('_');
				if (iPos > 0) {
					strYear = strYear.substring(0, iPos);
				}
				testModePar.setStrSimuYear(strYear);
				// The ids of that year's questions go into examID_List; a year with no questions
				// leaves the list empty.
				List<ChoiceExamInfo> yearProbs = proService.getSimuProbsByYear(rec.getTestType(), strYear);
				if (yearProbs != null) {
					for (ChoiceExamInfo examInfo : yearProbs) {
						examID_List.add(examInfo.getId());
					}
				}
			}
		} else if (m_showByType) {
			testModePar.setProbType_str(rec.getExamType());
			if (!isSumRow) {
				testModePar.setProbType(rec.getId());
				testModePar.setProbType1(rec.getType1());
				testModePar.setProbType2(rec.getType2());
			}
		} else {
			// Per-day rows filter by date, while the totals row sets only the display string.
			testModePar.setProbType_str(rec.getDate());
			if (!isSumRow) {
				testModePar.setStrTestDate(rec.getDate());
			}
		}
		// The list stays empty in the practice modes and for the totals row.
		testModePar.setExamID_List(examID_List);
		startSelectTest(testModePar);
	}
}
