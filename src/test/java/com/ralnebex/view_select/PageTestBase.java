package com.ralnebex.view_select;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.ralnebex.AppTestBase;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex_onebuild.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Vector;

/**
 * Shared steps of the tests that start from the home tab (question pages and practice lists): the
 * home tab hosted in a FragmentActivity, following the intents it starts, swiping the page and
 * waiting for the page's save thread.
 */
public abstract class PageTestBase extends AppTestBase {

	protected ActivityController<FragmentActivity> homeCtrl;
	protected Fragment_ExamSelect home;

	protected void openHome() {
		homeCtrl = Robolectric.buildActivity(FragmentActivity.class).setup();
		home = new Fragment_ExamSelect();
		homeCtrl.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, home).commit();
		homeCtrl.get().getSupportFragmentManager().executePendingTransactions();
		idleMain();
	}

	/** Taps a home entry (hosting the home tab first if no test step did) and returns the intent it started. */
	protected Intent tapHome(int entryId) {
		if (home == null) {
			openHome();
		}
		assertTrue(home.getView().findViewById(entryId).performClick());
		return started(homeCtrl.get());
	}

	/** The day's practice over every undone question, so its first question is the same each time. */
	protected SelectQActivity_ViewFlow openDayTest() throws Exception {
		bank().UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_ONCE_COUNT, "100");
		return follow(tapHome(R.id.exam_mode_daytest));
	}

	protected static ChoiceExamInfo firstUndone() {
		ProblemService ps = bank();
		return ps.getSelExamDataByListIdx(new Vector<Integer>(ps.getAllUndoProbsIndex_Brief(true))).get(0);
	}

	protected static Intent started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return intent;
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idleMain();
		return activity;
	}

	protected static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idleMain();
	}

	/** A horizontal swipe over the page: right to left for the next question. */
	protected static void swipe(Activity activity, boolean toNext) {
		float from = toNext ? 600 : 100;
		float to = toNext ? 100 : 600;
		long t0 = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, from, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 40, MotionEvent.ACTION_UP, to, 400, 0));
		idleMain();
	}

	/** The page saves on a thread of its own and then posts to the main looper. */
	protected static Intent waitStarted(Activity from) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idleMain();
			Intent intent = shadowOf(from).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("nothing started");
	}

	protected static boolean shown(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view != null && view.isShown();
	}
}
