/*
 * Browses question categories in up to three levels, pushing the chosen parent onto a stack and
 * reloading the list for the level below it. Each level lists only categories that have questions,
 * showing their total count; a row with children opens the next level and a leaf row starts
 * practice for that category. Back pops one level until the stack is empty and then closes the
 * screen. Because the stack survives onResume, coming back from practice reloads the same level
 * with fresh counts.
 */
package com.ralnebex.mainview;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex_onebuild.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类练习：一级分类 -> 二级分类 -> 细分类，逐层列出各分类的题量；
 * 有子分类的行进入下一层，没有子分类的行按该分类出题（模式2）。
 * 返回键先回到上一层，最顶层时关闭界面。题量在每次 onResume 时重新统计。
 */
public class ExamType_Activity extends BaseListActivity {

	private ProblemService proService = null;
	/**
	 * Replaced in onCreate by the intent's START_TYPE_EXAM extra when it is present.
	 */
	private int m_tblType = ProblemService.TYPE_MODE_SELECT;  // 1001: 选择题题库

	private final List<ExamType_Info> mTypeList = new ArrayList<ExamType_Info>();
	private final List<Boolean> mHasChildList = new ArrayList<Boolean>();
	// 当前所在的上级分类，空表示最顶层
	private final ArrayList<ExamType_Info> mParentStack = new ArrayList<ExamType_Info>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_type);
		// 标题栏返回键：先退回上一层分类
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routed through onBackPressed so the title-bar back pops a level instead of
				// always finishing, unlike initPubView.
				onBackPressed();
			}
		});
		m_tblType = getIntent().getIntExtra("START_TYPE_EXAM", ProblemService.TYPE_MODE_SELECT);
		proService = RalneBexApplication.getSingleDBInstance(this);
		initListView();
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
		// The parent decides the query: none gives the top level, a parent whose type2 is 0 gives
		// its second level, and any other gives fine categories.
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
				// Writes the done and undone counts into typeInfo itself, which the next line
				// reads back.
				proService.getProbCntInfoByType(typeInfo, m_tblType);
				// 只显示总题量（已做加未做）
				int iAll = typeInfo.getProbCount_done() + typeInfo.getProbCount_undo();
				// 没有题的分类不列出
				if (iAll <= 0) {
					continue;
				}
				// 分类本身加上它的子分类多于一个，说明还有下一层
				boolean hasChild = false;
				// Only categories with type3 0 are checked for children, so fine categories always
				// become practice rows.
				if (typeInfo.getType3() == 0) {
					List<ExamType_Info> childList = proService.getTypeListByID(typeInfo.getId());
					hasChild = childList != null && childList.size() > 1;
				}
				addListRow(typeInfo.getTypeInfo(), "共" + iAll + "题", hasChild ? ">" : "练习");
				// mTypeList and mHasChildList stay index-aligned with mRowList, so a clicked
				// position selects the same entry in all three.
				mTypeList.add(typeInfo);
				mHasChildList.add(hasChild);
			}
		}
		mAdapter.notifyDataSetChanged();
		setTitleText(parent);
	}

	private void setTitleText(ExamType_Info parent) {
		String strTitle = getString(R.string.lists_title_type);
		if (parent == null) {
			setListTitle(null, strTitle);
		} else {
			setListTitle(strTitle, parent.getTypeInfo());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against positions outside the listed categories, for example a header or footer
		// row.
		if (position < 0 || position >= mTypeList.size()) {
			return;
		}
		ExamType_Info typeInfo = mTypeList.get(position);
		if (mHasChildList.get(position)) {
			// Descends one level; the title then shows this category as the parent.
			mParentStack.add(typeInfo);
			loadTypeList();
			return;
		}
		// 按分类练习
		TestModeInfoPar testModePar = new TestModeInfoPar();
		// Leaf practice passes the category's own id and levels with an empty ID list.
		testModePar.setTestMode(RalneBexApplication.TEST_MODE_TYPE);
		testModePar.setProbType(typeInfo.getId());
		testModePar.setProbType1(typeInfo.getType1());
		testModePar.setProbType2(typeInfo.getType2());
		testModePar.setProbType_str(typeInfo.getTypeInfo());
		testModePar.setExamID_List(new ArrayList<Integer>());
		startSelectTest(testModePar);
	}

	@Override
	public void onBackPressed() {
		if (!mParentStack.isEmpty()) {
			// Goes up one level and reloads it.
			mParentStack.remove(mParentStack.size() - 1);
			loadTypeList();
			return;
		}
		super.onBackPressed();
	}
}
