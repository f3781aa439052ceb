/*
 * Lists each exam year from the bank with its question count and the latest stored simulated-exam
 * score, or "未考" when no score exists. Both the year list and the score list end with a summary
 * row, which is skipped in each loop. Tapping a year starts a simulated exam for that year in the
 * current subject.
 */
package com.ralnebex.mainview;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex_onebuild.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试：列出题库中的历年真题（每年一套），附上已考的成绩；
 * 点一年打开该年的试卷（模式7）。试用期能做哪些年份由练习界面自己判断。
 */
public class ExamYear_Activity extends BaseListActivity {

	private ProblemService proService = null;
	private final List<String> mYearList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_year);
		initPubView();
		proService = RalneBexApplication.getSingleDBInstance(this);
		setListTitle(null, getString(R.string.lists_title_year));
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadYearList();
	}

	private void loadYearList() {
		mRowList.clear();
		mYearList.clear();
		// Rebuilt on each onResume so a newly finished exam shows its score on return.
		List<ProblemService.ST_SelectExamYear> yearList = proService.getSelExamYearByProType();
		// 已考年份的成绩，最后一行是汇总
		List<TestRecordInfo> simuRecList = proService.getSimuTestRecord(null, RalneBexApplication.TEST_MODE_SIMU);
		if (yearList != null) {
			// 最后一行是汇总，不列出
			for (int i = 0; i < yearList.size() - 1; i++) {
				ProblemService.ST_SelectExamYear examYear = yearList.get(i);
				String strInfo = "共" + examYear.allNum + "题";
				// A record matches when its simuYearDate begins with the year and an underscore,
				// so year "Y" matches "Y_…" but not "YY_…".
				TestRecordInfo simuRec = findSimuRecord(simuRecList, examYear.strYear);
				if (simuRec != null) {
					strInfo += "  答对" + simuRec.getiRightCount() + "题  答错" + simuRec.getiWrongCount()
							+ "题  正确率" + simuRec.getiRate() + "%";
				} else {
					strInfo += "  未考";
				}
				addListRow(examYear.strYear, strInfo, ">");
				mYearList.add(examYear.strYear);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private TestRecordInfo findSimuRecord(List<TestRecordInfo> simuRecList, String strYear) {
		if (simuRecList == null || strYear == null) {
			return null;
		}
		// The final record is the summary and is skipped; the first record that matches is
		// returned.
		for (int i = 0; i < simuRecList.size() - 1; i++) {
			TestRecordInfo rec = simuRecList.get(i);
			if (rec.getSimuYearDate() != null && rec.getSimuYearDate().startsWith(strYear + "_")) {
				return rec;
			}
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= mYearList.size()) {
			return;
		}
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setTestMode(RalneBexApplication.TEST_MODE_SIMU);
		// The test type comes from the subject now chosen in the database service.
		testModePar.setTestType(proService.getExamProTypeID());
		testModePar.setStrSimuYear(mYearList.get(position));
		// -1 means no category filter, so the whole year's paper is used.
		testModePar.setProbType(-1);
		testModePar.setExamID_List(new ArrayList<Integer>());
		startSelectTest(testModePar);
	}
}
