package com.ralnebex.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_onebuild.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按类练习：一级分类 -> 二级分类 -> 细分类，逐层列出各分类的题量；
 * 有子分类的行进入下一层，没有子分类的行按该分类出题（模式2）。
 * 返回键先回到上一层，最顶层时关闭界面。题量在每次 onResume 时重新统计。
 */
public class ExamType_Activity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ProblemService proService = null;
	private int m_tblType = 1001;  // 1001: 选择题题库

	private BabushkaText mTitleText;
	private SimpleAdapter mAdapter;
	private final List<Map<String, Object>> mRowList = new ArrayList<Map<String, Object>>();
	private final List<ExamType_Info> mTypeList = new ArrayList<ExamType_Info>();
	private final List<Boolean> mHasChildList = new ArrayList<Boolean>();
	// 当前所在的上级分类，空表示最顶层
	private final ArrayList<ExamType_Info> mParentStack = new ArrayList<ExamType_Info>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_type);
		initPubView();
		// 标题栏返回键：先退回上一层分类
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		m_tblType = getIntent().getIntExtra("START_TYPE_EXAM", 1001);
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
		loadTypeList();
	}

	private ExamType_Info getCurrParent() {
		return mParentStack.isEmpty() ? null : mParentStack.get(mParentStack.size() - 1);
	}

	private void loadTypeList() {
		ExamType_Info parent = getCurrParent();
		List<ExamType_Info> typeList;
		if (parent == null) {
			typeList = proService.getExamTypeListByPid(null, false);  // 一级分类
		} else if (parent.getType2() == 0) {
			typeList = proService.getExamTypeListByPid(parent, false);  // 二级分类
		} else {
			typeList = proService.getExamTypeListByPid(parent, true);  // 细分类
		}

		mRowList.clear();
		mTypeList.clear();
		mHasChildList.clear();
		if (typeList != null) {
			for (ExamType_Info typeInfo : typeList) {
				proService.getProbCntInfoByType(typeInfo, m_tblType);
				// 只显示总题量：未做的题 testResult 为 -1，这里会被算作已做
				int iAll = typeInfo.getProbCount_done() + typeInfo.getProbCount_undo();
				// 没有题的分类不列出
				if (iAll <= 0) {
					continue;
				}
				// 分类本身加上它的子分类多于一个，说明还有下一层
				boolean hasChild = false;
				if (typeInfo.getType3() == 0) {
					List<ExamType_Info> childList = proService.getTypeListByID(typeInfo.getId());
					hasChild = childList != null && childList.size() > 1;
				}
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("title", typeInfo.getTypeInfo());
				row.put("info", "共" + iAll + "题");
				row.put("arrow", hasChild ? ">" : "练习");
				mRowList.add(row);
				mTypeList.add(typeInfo);
				mHasChildList.add(hasChild);
			}
		}
		mAdapter.notifyDataSetChanged();
		setTitleText(parent);
	}

	private void setTitleText(ExamType_Info parent) {
		mTitleText.reset();
		String strTitle = getString(R.string.lists_title_type);
		if (parent == null) {
			mTitleText.addPiece(new BabushkaText.Piece.Builder(strTitle)
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else {
			mTitleText.addPiece(new BabushkaText.Piece.Builder(strTitle + "_")
					.textColor(getResources().getColor(R.color.titleColor_first)).build());
			mTitleText.addPiece(new BabushkaText.Piece.Builder(parent.getTypeInfo())
					.textColor(getResources().getColor(R.color.titleColor_main)).build());
		}
		mTitleText.display();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= mTypeList.size()) {
			return;
		}
		ExamType_Info typeInfo = mTypeList.get(position);
		if (mHasChildList.get(position)) {
			mParentStack.add(typeInfo);
			loadTypeList();
			return;
		}
		// 按分类练习
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setTestMode(RalneBexApplication.TEST_MODE_TYPE);
		testModePar.setProbType(typeInfo.getId());
		testModePar.setProbType1(typeInfo.getType1());
		testModePar.setProbType2(typeInfo.getType2());
		testModePar.setProbType_str(typeInfo.getTypeInfo());
		testModePar.setExamID_List(new ArrayList<Integer>());
		Intent intent = new Intent(this, SelectQActivity_ViewFlow.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}

	@Override
	public void onBackPressed() {
		if (!mParentStack.isEmpty()) {
			mParentStack.remove(mParentStack.size() - 1);
			loadTypeList();
			return;
		}
		super.onBackPressed();
	}
}
