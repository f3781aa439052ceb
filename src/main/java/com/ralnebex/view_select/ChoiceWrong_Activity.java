/*
 * Lists wrong-answer groups by type from ProblemService and reloads them on every resume; the last
 * record holds the total used in the title. A row click builds a TEST_MODE_WRONG parameter through
 * getGroupTestPar, sets both redo switches from the checkbox, and calls startSelectTest.
 */
package com.ralnebex.view_select;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseListActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex_onebuild.R;

import java.util.List;

/**
 * 我的错题：答错的题按分类分组列出（最后一行是全部错题的汇总），
 * 点一组打开该组的错题（模式5）。勾选“重做模式”时不显示上次的答案，按考试方式重做。
 */
public class ChoiceWrong_Activity extends BaseListActivity {

	private ProblemService proService = null;
	private CheckBox mRedoCheck;
	private List<TestRecordInfo> mRecordList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_wrong);
		initPubView();
		proService = RalneBexApplication.getSingleDBInstance(this);
		mRedoCheck = (CheckBox) findViewById(R.id.lists_wrong_redo);
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadWrongList();
	}

	private void loadWrongList() {
		mRowList.clear();
		// 所有日期、所有分类中答错的记录，按二级分类分组
		mRecordList = proService.getTestRecord_GroupByType(null, TestRecordInfo.GROUP_WITH_WRONG,
				RalneBexApplication.TEST_MODE_WRONG, null);
		int iAllWrong = 0;
		if (mRecordList != null) {
			for (TestRecordInfo rec : mRecordList) {
				addListRow(rec.getExamType(), "答错" + rec.getiWrongCount() + "次", ">");
			}
			// The title total is taken from the last record, the summary group, not summed over
			// the rows.
			iAllWrong = mRecordList.get(mRecordList.size() - 1).getiWrongCount();
		}
		mAdapter.notifyDataSetChanged();
		// The redo checkbox is hidden when there are no groups.
		mRedoCheck.setVisibility(mRowList.isEmpty() ? View.GONE : View.VISIBLE);

		setListTitle(getString(R.string.lists_title_wrong), "答错" + iAllWrong + "次");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mRecordList == null || position < 0 || position >= mRecordList.size()) {
			return;
		}
		// The row position indexes mRecordList directly, which works because loadWrongList adds
		// one row per record in order.
		TestModeInfoPar testModePar = getGroupTestPar(RalneBexApplication.TEST_MODE_WRONG, mRecordList, position);
		// 重做模式：按考试方式答题，不显示上次的答案
		int iRedo = mRedoCheck.isChecked() ? 1 : 0;
		// Both switches get the same value: 1 when redo is checked, 0 otherwise.
		testModePar.setWrongSwitchOn(iRedo);
		testModePar.setWrongSwitchOn_show(iRedo);
		startSelectTest(testModePar);
	}
}
