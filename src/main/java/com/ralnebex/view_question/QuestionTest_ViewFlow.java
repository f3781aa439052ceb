/*
 * Builds a paged case-study practice screen. onCreate reads the mode from the intent and loads the
 * master questions for it; if nothing loads, it shows a toast and finishes. The inner pager
 * adapter hands every page to QuestionExamViewFlow_Adapter, reuses detached pages as convert
 * views, and rebinds the current page when it changes. The lifecycle hooks report to MobclickAgent
 * and destroy the page adapter.
 */
package com.ralnebex.view_question;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex_onebuild.R;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * 案例分析练习界面：按 TestModeInfoPar 的模式从题库取主题目（案例），
 * 每个案例一页，页面由 QuestionExamViewFlow_Adapter 生成，左右滑动翻页。
 */
public class QuestionTest_ViewFlow extends BaseActivity {

	public static final String MODE_KEY = "QUESTION_TEST_MODE_KEY";

	private QuestionExamViewFlow_Adapter mAdapter = null;
	private List<ChoiceExamInfo> mQListData_Master = null;
	private TestModeInfoPar mTestModePar = null;
	private ProblemService proService = null;
	private ViewPager mViewFlow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_viewflow);
		mViewFlow = (ViewPager) findViewById(R.id.question_viewflow);

		mTestModePar = getTestModeExtra(MODE_KEY);
		// Both early exits call finish before mAdapter is assigned, which is why onDestroy checks
		// it for null.
		if (mTestModePar == null) {
			showNothingToTest();
			return;
		}

		proService = RalneBexApplication.getSingleDBInstance(this);
		mQListData_Master = loadMasterList(mTestModePar);
		if (mQListData_Master == null || mQListData_Master.size() <= 0) {
			showNothingToTest();
			return;
		}

		mAdapter = new QuestionExamViewFlow_Adapter(this, mQListData_Master, mTestModePar);
		mViewFlow.setAdapter(new QuestionPagerAdapter());
	}

	// 各模式取案例（主题目）
	private List<ChoiceExamInfo> loadMasterList(TestModeInfoPar testPar) {
		// Only TEST_MODE_ONCE is handled. Any other mode yields null, which onCreate treats as
		// nothing to practise.
		switch (testPar.getTestMode()) {
		case RalneBexApplication.TEST_MODE_ONCE: // 案例练习：未读的案例，试用期只取免费年份
			return getMastersByIdx(proService.getAllUndoIdx_MQ(true));
		default:
			return null;
		}
	}

	// getQuestions_Master 遇到空列表会返回全部案例，所以空列表在这里就返回
	private List<ChoiceExamInfo> getMastersByIdx(List<Integer> idxList) {
		if (idxList == null || idxList.size() <= 0) {
			return null;
		}
		return proService.getQuestions_Master(idxList, true);
	}

	private void showNothingToTest() {
		Toast.makeText(this, R.string.start_question_empty, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// mAdapter is still null when onCreate returned early.
		if (mAdapter != null) {
			mAdapter.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 把 QuestionExamViewFlow_Adapter 的页面交给 ViewPager。
	 * 该 adapter 的子题列表和展开标志是所有页面共用的，只对最后绑定的一页有效；
	 * ViewPager 会预先生成相邻页，所以当前页变化时重新绑定当前页，使其重新成为最后绑定的一页。
	 * 移出的页面留作下次 getView 的 convertView。
	 */
	private class QuestionPagerAdapter extends PagerAdapter {

		private final LinkedList<View> mRecycledPages = new LinkedList<View>();
		private int mPrimaryPos = -1;

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// poll returns null when no page is waiting, so getView builds a fresh page; otherwise
			// the oldest detached page is reused.
			View page = mAdapter.getView(position, mRecycledPages.poll(), container);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View page = (View) object;
			container.removeView(page);
			// Each detached page is kept for reuse, and each instantiateItem call takes one back.
			mRecycledPages.add(page);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			// Rebinding only when the position changes avoids calling getView each time the pager
			// re-announces the same primary item. mPrimaryPos starts at -1, so the first primary
			// page is always rebound.
			if (position != mPrimaryPos && object instanceof View) {
				mPrimaryPos = position;
				mAdapter.getView(position, (View) object, container);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page views themselves are the keys returned from instantiateItem.
			return view == object;
		}
	}
}
