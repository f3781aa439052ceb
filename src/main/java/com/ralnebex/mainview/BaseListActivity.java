/*
 * Base for list screens: subclasses fill mRowList through addListRow, call notifyDataSetChanged on
 * the adapter, and handle clicks in onItemClick. Each row is a map whose three keys bind to the
 * row layout's three text views. Helpers set a two-colour title and build and launch the practice
 * screen with a TestModeInfoPar.
 */
package com.ralnebex.mainview;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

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
 * 列表界面基类（按类练习、模拟考试、我的收藏、我的错题、学习评估）：
 * 列表 lists_listview 每行显示 标题 / 说明 / 箭头（activity_lists_row），没有行时显示 lists_empty；
 * 点一行由子类的 onItemClick 处理，打开的都是选择题练习界面。
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The adapter shows this list directly, so subclasses clear and refill it and then call
	 * notifyDataSetChanged.
	 */
	protected final List<Map<String, Object>> mRowList = new ArrayList<Map<String, Object>>();
	protected SimpleAdapter mAdapter;

	/**
	 * setContentView 之后调用：列表、空白提示和行布局
	 */
	protected void initListView() {
		ListView listView = (ListView) findViewById(R.id.lists_listview);
		// The empty view is shown while the adapter has no rows.
		listView.setEmptyView(findViewById(R.id.lists_empty));
		// Keys and view IDs pair by position: title, info and arrow go to the row's title, info
		// and arrow views.
		mAdapter = new SimpleAdapter(this, mRowList, R.layout.activity_lists_row,
				new String[] { "title", "info", "arrow" },
				new int[] { R.id.lists_row_title, R.id.lists_row_info, R.id.lists_row_arrow });
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	protected void addListRow(String strTitle, String strInfo, String strArrow) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("title", strTitle);
		row.put("info", strInfo);
		row.put("arrow", strArrow);
		mRowList.add(row);
	}

	/**
	 * 标题栏文字：strFirst 为空时只显示 strMain；否则 “strFirst_” 用次要颜色，其后 strMain 用主颜色
	 */
	protected void setListTitle(String strFirst, String strMain) {
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.reset();
		// With strFirst "A" and strMain "B" the title reads "A_" in the secondary colour followed
		// by "B" in the main colour.
		if (strFirst != null) {
			titleText.addPiece(new BabushkaText.Piece.Builder(strFirst + "_")
					.textColor(getResources().getColor(R.color.titleColor_first)).build());
		}
		titleText.addPiece(new BabushkaText.Piece.Builder(strMain)
				.textColor(getResources().getColor(R.color.titleColor_main)).build());
		titleText.display();
	}

	/**
	 * 按分类分组的记录（我的收藏、我的错题）中第 position 行的练习参数；最后一行是汇总，不按分类筛选
	 */
	protected TestModeInfoPar getGroupTestPar(int testMode, List<TestRecordInfo> recordList, int position) {
		TestRecordInfo rec = recordList.get(position);
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setTestMode(testMode);
		// With five records, position 4 is the summary and gets -1 for no type filter; position 2
		// gets that record's id.
		testModePar.setProbType(position == recordList.size() - 1 ? -1 : rec.getId());
		testModePar.setProbType1(rec.getType1());
		testModePar.setProbType2(rec.getType2());
		testModePar.setProbType_str(rec.getExamType());
		testModePar.setExamID_List(new ArrayList<Integer>());
		return testModePar;
	}

	/**
	 * 按 testModePar 打开选择题练习界面
	 */
	protected void startSelectTest(TestModeInfoPar testModePar) {
		Intent intent = new Intent(this, SelectQActivity_ViewFlow.class);
		// The intent suppresses the default transition, and overridePendingTransition then applies
		// the app's own enter and exit animations.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}
}
