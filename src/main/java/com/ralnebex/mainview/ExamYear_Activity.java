package com.ralnebex.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_onebuild.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模拟考试：列出题库中的历年真题（每年一套），附上已考的成绩；
 * 点一年打开该年的试卷（模式7）。试用期能做哪些年份由练习界面自己判断。
 */
public class ExamYear_Activity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ProblemService proService = null;
	private SimpleAdapter mAdapter;
	private final List<Map<String, Object>> mRowList = new ArrayList<Map<String, Object>>();
	private final List<String> mYearList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_year);
		initPubView();
		proService = RalneBexApplication.getSingleDBInstance(this);

		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(getString(R.string.lists_title_year))
				.textColor(getResources().getColor(R.color.titleColor_main)).build());
		titleText.display();

		ListView listView = (ListView) findViewById(R.id.lists_listview);
		listView.setEmptyView(findViewById(R.id.lists_empty));
		mAdapter = new SimpleAdapter(this, mRowList, R.layout.activity_lists_row,
				new String[] { "title", "info", "arrow" },
				new int[] { R.id.lists_row_title, R.id.lists_row_info, R.id.lists_row_arrow });
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadYearList();
	}

	private void loadYearList() {
		mRowList.clear();
		mYearList.clear();
		List<ProblemService.ST_SelectExamYear> yearList = proService.getSelExamYearByProType();
		// 已考年份的成绩，最后一行是汇总
		List<TestRecordInfo> simuRecList = proService.getSimuTestRecord(null, RalneBexApplication.TEST_MODE_SIMU);
		if (yearList != null) {
			// 最后一行是汇总，不列出
			for (int i = 0; i < yearList.size() - 1; i++) {
				ProblemService.ST_SelectExamYear examYear = yearList.get(i);
				String strInfo = "共" + examYear.allNum + "题";
				TestRecordInfo simuRec = findSimuRecord(simuRecList, examYear.strYear);
				if (simuRec != null) {
					strInfo += "  答对" + simuRec.getiRightCount() + "题  答错" + simuRec.getiWrongCount()
							+ "题  正确率" + simuRec.getiRate() + "%";
				} else {
					strInfo += "  未考";
				}
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("title", examYear.strYear);
				row.put("info", strInfo);
				row.put("arrow", ">");
				mRowList.add(row);
				mYearList.add(examYear.strYear);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private TestRecordInfo findSimuRecord(List<TestRecordInfo> simuRecList, String strYear) {
		if (simuRecList == null || strYear == null) {
			return null;
		}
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
		testModePar.setTestType(proService.getExamProTypeID());
		testModePar.setStrSimuYear(mYearList.get(position));
		testModePar.setProbType(-1);
		testModePar.setExamID_List(new ArrayList<Integer>());
		Intent intent = new Intent(this, SelectQActivity_ViewFlow.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}
}
