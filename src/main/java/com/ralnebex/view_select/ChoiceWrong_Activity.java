package com.ralnebex.view_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_onebuild.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的错题：答错的题按分类分组列出（最后一行是全部错题的汇总），
 * 点一组打开该组的错题（模式5）。勾选“重做模式”时不显示上次的答案，按考试方式重做。
 */
public class ChoiceWrong_Activity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ProblemService proService = null;
	private BabushkaText mTitleText;
	private CheckBox mRedoCheck;
	private SimpleAdapter mAdapter;
	private final List<Map<String, Object>> mRowList = new ArrayList<Map<String, Object>>();
	private List<TestRecordInfo> mRecordList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_wrong);
		initPubView();
		proService = RalneBexApplication.getSingleDBInstance(this);
		mTitleText = (BabushkaText) findViewById(R.id.activity_title);
		mRedoCheck = (CheckBox) findViewById(R.id.lists_wrong_redo);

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
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("title", rec.getExamType());
				row.put("info", "答错" + rec.getiWrongCount() + "次");
				row.put("arrow", ">");
				mRowList.add(row);
			}
			iAllWrong = mRecordList.get(mRecordList.size() - 1).getiWrongCount();
		}
		mAdapter.notifyDataSetChanged();
		mRedoCheck.setVisibility(mRowList.isEmpty() ? View.GONE : View.VISIBLE);

		mTitleText.reset();
		mTitleText.addPiece(new BabushkaText.Piece.Builder(getString(R.string.lists_title_wrong) + "_")
				.textColor(getResources().getColor(R.color.titleColor_first)).build());
		mTitleText.addPiece(new BabushkaText.Piece.Builder("答错" + iAllWrong + "次")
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
		testModePar.setTestMode(RalneBexApplication.TEST_MODE_WRONG);
		// 最后一行是汇总：不按分类筛选
		testModePar.setProbType(position == mRecordList.size() - 1 ? -1 : rec.getId());
		testModePar.setProbType1(rec.getType1());
		testModePar.setProbType2(rec.getType2());
		testModePar.setProbType_str(rec.getExamType());
		testModePar.setExamID_List(new ArrayList<Integer>());
		// 重做模式：按考试方式答题，不显示上次的答案
		int iRedo = mRedoCheck.isChecked() ? 1 : 0;
		testModePar.setWrongSwitchOn(iRedo);
		testModePar.setWrongSwitchOn_show(iRedo);
		Intent intent = new Intent(this, SelectQActivity_ViewFlow.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}
}
