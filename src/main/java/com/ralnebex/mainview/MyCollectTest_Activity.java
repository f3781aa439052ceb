/*
 * Lists the user's favourite choice questions grouped by category. Each onResume rebuilds the rows
 * from a grouped query and sets the title total from a separate count query; tapping row N opens
 * the group held at the same index in mRecordList.
 */
package com.ralnebex.mainview;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex_onebuild.R;

import java.util.List;

/**
 * 我的收藏：收藏的选择题按分类分组列出（最后一行是全部收藏的汇总），
 * 点一组打开该组收藏的题（模式6）。收藏在练习中随时增减，所以每次 onResume 重新统计。
 * 首页以 START_COLLECT_EXAM=1001 打开，即选择题的收藏。
 */
public class MyCollectTest_Activity extends BaseListActivity {

	private ProblemService proService = null;
	private List<TestRecordInfo> mRecordList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		initPubView();
		proService = RalneBexApplication.getSingleDBInstance(this);
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCollectList();
	}

	private void loadCollectList() {
		// Rows are cleared first because this runs on every resume; otherwise each return would
		// append the groups again.
		mRowList.clear();
		mRecordList = proService.getSelCollectRecord_GroupByType(TestRecordInfo.COLLECT_TBL_SELECT);
		if (mRecordList != null) {
			for (TestRecordInfo rec : mRecordList) {
				addListRow(rec.getExamType(), "收藏" + rec.getiAllCount() + "题", ">");
			}
		}
		mAdapter.notifyDataSetChanged();

		int iAllCount = proService.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT);
		setListTitle(getString(R.string.lists_title_collect), "共" + iAllCount + "题");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions match mRecordList indices because rows are added in list order; the guard
		// covers a null or shorter list.
		if (mRecordList == null || position < 0 || position >= mRecordList.size()) {
			return;
		}
		startSelectTest(getGroupTestPar(RalneBexApplication.TEST_MODE_COLLECT, mRecordList, position));
	}
}
