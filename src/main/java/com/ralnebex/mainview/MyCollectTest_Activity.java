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
 * 我的收藏：收藏的选择题按分类分组列出（最后一行是全部收藏的汇总），
 * 点一组打开该组收藏的题（模式6）。收藏在练习中随时增减，所以每次 onResume 重新统计。
 * 首页以 START_COLLECT_EXAM=1001 打开，即选择题的收藏。
 */
public class MyCollectTest_Activity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ProblemService proService = null;
	private BabushkaText mTitleText;
	private SimpleAdapter mAdapter;
	private final List<Map<String, Object>> mRowList = new ArrayList<Map<String, Object>>();
	private List<TestRecordInfo> mRecordList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		initPubView();
		proService = RalneBexApplication.getSingleDBInstance(this);
		mTitleText = (BabushkaText) findViewById(R.id.activity_title);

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
		loadCollectList();
	}

	private void loadCollectList() {
		mRowList.clear();
		mRecordList = proService.getSelCollectRecord_GroupByType(TestRecordInfo.COLLECT_TBL_SELECT);
		if (mRecordList != null) {
			for (TestRecordInfo rec : mRecordList) {
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("title", rec.getExamType());
				row.put("info", "收藏" + rec.getiAllCount() + "题");
				row.put("arrow", ">");
				mRowList.add(row);
			}
		}
		mAdapter.notifyDataSetChanged();

		int iAllCount = proService.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT);
		mTitleText.reset();
		mTitleText.addPiece(new BabushkaText.Piece.Builder(getString(R.string.lists_title_collect) + "_")
				.textColor(getResources().getColor(R.color.titleColor_first)).build());
		mTitleText.addPiece(new BabushkaText.Piece.Builder("共" + iAllCount + "题")
				.textColor(getResources().getColor(R.color.titleColor_main)).build());
		mTitleText.display();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mRecordList == null || position < 0 || position >= mRecordList.size()) {
			return;
		}
		TestRecordInfo rec = mRecordList.get(position);
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setTestMode(RalneBexApplication.TEST_MODE_COLLECT);
		// 最后一行是汇总：不按分类筛选
		testModePar.setProbType(position == mRecordList.size() - 1 ? -1 : rec.getId());
		testModePar.setProbType1(rec.getType1());
		testModePar.setProbType2(rec.getType2());
		testModePar.setProbType_str(rec.getExamType());
		testModePar.setExamID_List(new ArrayList<Integer>());
		Intent intent = new Intent(this, SelectQActivity_ViewFlow.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}
}
