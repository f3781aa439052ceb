/*
 * Runs the multiple-choice practice screen. onCreate reads the mode parcel, loads questions for
 * it, and builds a single page through SelectQActivity_ViewFlow_Adapter inside a FrameLayout. The
 * adapter moves between questions on that page, and a horizontal fling becomes a click on the
 * page's next or previous key. An answer-sheet result jumps to the chosen question. finish and
 * onDestroy both ask the adapter to save its last record, and back presses go to the adapter once
 * it exists.
 */
package com.ralnebex.view_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex_onebuild.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * 选择题练习界面：按 TestModeInfoPar 的模式从题库取题，
 * 由 SelectQActivity_ViewFlow_Adapter 生成一页，上一题/下一题在同一页内由 adapter 切换。
 */
public class SelectQActivity_ViewFlow extends BaseActivity {

	public static final String MODE_KEY = "SELECT_TEST_MODE_KEY";

	private SelectQActivity_ViewFlow_Adapter mAdapter = null;
	private List<ChoiceExamInfo> mProbList = null;
	private TestModeInfoPar mTestModePar = null;
	private ProblemService proService = null;
	private ACache mCache = null;
	private FrameLayout mFlowLayout = null;
	/**
	 * The single page inside mFlowLayout; showPage reuses it as convertView and the swipe handler
	 * searches it for the navigation keys.
	 */
	private View mCurrPage = null;
	private GestureDetector mSwipeDetector = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_viewflow);
		mFlowLayout = (FrameLayout) findViewById(R.id.select_viewflow_container);

		mTestModePar = getTestModeExtra(MODE_KEY);
		if (mTestModePar == null) {
			showNothingToTest();
			return;
		}

		proService = RalneBexApplication.getSingleDBInstance(this);
		mCache = ACache.get(getApplicationContext());
		mProbList = loadProbList(mTestModePar);
		if (mProbList == null || mProbList.size() <= 0) {
			showNothingToTest();
			return;
		}

		mAdapter = new SelectQActivity_ViewFlow_Adapter(this, mProbList, mTestModePar, mCache);
		showPage(0);
		// The detector is created only after a page exists, and dispatchTouchEvent skips swipe
		// handling while it is null.
		mSwipeDetector = new GestureDetector(this, new SwipeListener());
	}

	// 左右滑动切题（默认的切题方式；上一题/下一题按钮只在按钮式切题时显示），交给页面的上一题/下一题键处理
	private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float dx = (e1 == null) ? 0 : e2.getX() - e1.getX();
			// A fling needs at least 100 px of horizontal travel and more horizontal than vertical
			// movement; for example, dx -150 with dy 40 counts as next.
			if (Math.abs(dx) < 100 || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
				return false;
			}
			// A left fling (dx below 0) clicks next and a right fling clicks previous, through the
			// page's own keys, so the adapter's switching logic runs.
			mCurrPage.findViewById(dx < 0 ? R.id.exam_next : R.id.exam_prev).performClick();
			return true;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mSwipeDetector != null && mSwipeDetector.onTouchEvent(ev)) {
			// A consumed fling is passed on as ACTION_CANCEL, so child views drop the gesture
			// instead of handling it as a tap.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	// 各模式取题
	private List<ChoiceExamInfo> loadProbList(TestModeInfoPar testPar) {
		// Any mode not listed returns null, and the screen closes with a toast.
		switch (testPar.getTestMode()) {
		case RalneBexApplication.TEST_MODE_ONCE: // 每日一练
			return getOnceTestProbs();
		case RalneBexApplication.TEST_MODE_TYPE: // 按类型练习
			return proService.getProbsByType(testPar.getProbType(), false, true, false);
		case RalneBexApplication.TEST_MODE_WRONG: // 错题
			return proService.getAllWrongProbs(testPar);
		case RalneBexApplication.TEST_MODE_COLLECT: // 收藏
			return proService.getAllCollectProbs(testPar);
		case RalneBexApplication.TEST_MODE_SIMU: // 某年试卷
		// The answer-sheet replay loads its questions the same way as a simulated exam year.
		case RalneBexApplication.EVALU_MODE_SIMU_LOG:
			return proService.getSimuProbsByYear(testPar.getTestType(), testPar.getStrSimuYear());
		case RalneBexApplication.TEST_MODE_REC_ONCE: // 测试记录
		case RalneBexApplication.TEST_MODE_REC_ALL:
		case RalneBexApplication.EVALU_MODE_TEST:
		case RalneBexApplication.EVALU_MODE_SIMU:
			return proService.getProbsFromTestRecord(testPar);
		default:
			return null;
		}
	}

	// 未答题中（试用期只取免费年份）随机取出设定的每次题量
	private List<ChoiceExamInfo> getOnceTestProbs() {
		List<Integer> undoIdxList = proService.getAllUndoProbsIndex_Brief(true);
		if (undoIdxList == null || undoIdxList.size() <= 0) {
			return null;
		}
		int onceCount = proService.getOnceTestCountFromRunningTbl();
		// Shuffling a copy leaves the service's list untouched.
		List<Integer> pickList = new ArrayList<Integer>(undoIdxList);
		Collections.shuffle(pickList);
		Vector<Integer> vectorIdx = new Vector<Integer>();
		// Takes the first onceCount indexes after shuffling, or all of them when fewer remain; 50
		// undone questions with a count of 20 give 20 random indexes.
		for (int i = 0; i < onceCount && i < pickList.size(); i++) {
			vectorIdx.add(pickList.get(i));
		}
		// The picked indexes are loaded in ascending order.
		Collections.sort(vectorIdx);
		return proService.getSelExamDataByListIdx(vectorIdx);
	}

	private void showNothingToTest() {
		Toast.makeText(this, "当前没有可以练习的题目", Toast.LENGTH_SHORT).show();
		finish();
	}

	// 显示第 position 题；页面只有一个，之后由 adapter 自己切题
	private void showPage(int position) {
		View page = mAdapter.getView(position, mCurrPage, mFlowLayout);
		// Only a different view replaces the container content; when the adapter rebinds mCurrPage
		// itself, nothing is re-added.
		if (page != null && page != mCurrPage) {
			mFlowLayout.removeAllViews();
			mFlowLayout.addView(page, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mCurrPage = page;
		}
	}

	// 答题卡返回的是题号-1，转成列表中的位置
	private int getPosBySimuIndex(int simuIndex) {
		for (int i = 0; i < mProbList.size(); i++) {
			// Matches the question whose bianhao equals index + 1; index 4 finds bianhao 5.
			if (mProbList.get(i).getBianhao() == simuIndex + 1) {
				return i;
			}
		}
		// Without a match, the index is used as a list position if it is in range; otherwise the
		// result is -1 and the page does not change.
		return (simuIndex >= 0 && simuIndex < mProbList.size()) ? simuIndex : -1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mAdapter is null when onCreate exited early, so results are ignored then.
		if (mAdapter == null) {
			return;
		}
		if (requestCode == RalneBexApplication.FROM_SIMULOG_TO_QA) {
			if (resultCode == RESULT_OK && data != null) {
				int pos = getPosBySimuIndex(data.getIntExtra(RalneBexApplication.RET_SIMU_INDEX, -1));
				if (pos >= 0) {
					showPage(pos);
				}
			}
		} else if (requestCode == RalneBexApplication.FROM_EVALU_TO_QA) {
			// 从练习进入的测试报告看完后练习结束（结果对话框每页只弹一次）
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (mAdapter != null) {
			// Once questions are shown, back is handed entirely to the adapter, and the activity
			// does not close here itself.
			mAdapter.onMyKeyBackDown();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		if (mAdapter != null) {
			// onDestroy calls lastAddRecord again, so one close can invoke it twice.
			mAdapter.lastAddRecord();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (mAdapter != null) {
			mAdapter.lastAddRecord();
			mAdapter.destroy();
		}
		super.onDestroy();
	}

	public static String getMobUpdateInfo(ChoiceExamInfo choiceExam_ansInfo) {
		// Delegates directly to the adapter's static method of the same name.
		return SelectQActivity_ViewFlow_Adapter.getMobUpdateInfo(choiceExam_ansInfo);
	}
}
