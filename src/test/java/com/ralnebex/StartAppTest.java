/*
 * Robolectric tests of the app's start and its home screen, each run on the fresh bank that
 * AppTestBase prepares. They cover a first launch through AppHost to MainActivity, and a launch
 * that has to wait for the update service to upgrade an older bank. They also check the home-tab
 * counters after answers are written straight through ProblemService, and the crash log file left
 * by an uncaught exception on a thread.
 */
package com.ralnebex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.service.MyExamUpdateService;
import com.ralnebex.userctrl.User_Auth_Activity;
import com.ralnebex.view_select.Fragment_ExamSelect;
import com.ralnebex_onebuild.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starting the app, the home statistics and the crash log. */
public class StartAppTest extends AppTestBase {

	/**
	 * This is the bank file the launcher builds. It must be absent before startLauncher runs,
	 * which shows the test starts from an empty data folder.
	 */
	private static final File BANK = new File(DB_DIR + "ExamOne_Gdp.db");

	// A fresh install, launcher to the home tab
	@Test
	public void launcherBuildsBankAndOpensHomeTab() throws Exception {
		assertFalse(BANK.exists());
		AppHost host = new AppHost().startLauncher();
		assertSame("getInstance is the running application", host.app, RalneBexApplication.getInstance());

		assertTrue("the launcher builds the bank", BANK.exists());
		ProblemService ps = RalneBexApplication.getSingleDBInstance(host.app);
		assertTrue("defaults written: version of this build", ps.isLastedVersion(host.app));
		// AppHost captured the launcher's startService intent. It must name the update service and
		// carry the update-exam message code.
		assertEquals(MyExamUpdateService.class.getName(), host.serviceStart.getComponent().getClassName());
		assertEquals(RalneBexApplication.SERVICE_MSG_UPDATE_EXAM,
				host.serviceStart.getIntExtra(RalneBexApplication.APP_SERVICE_MSG_TAG, 0));
		// bound, then unbound when the launcher goes on (no update under way)
		assertEquals(1, shadowOf(host.app).getUnboundServiceConnections().size());
		// With no update under way the launcher finishes at once. So awaitMain(0) needs only its
		// single pass over the main looper to find MainActivity's intent.
		assertTrue(host.launcher.get().isFinishing());
		ActivityController<MainActivity> main = host.awaitMain(0);
		assertNotNull("straight to the main screen", main);

		MainActivity act = main.get();
		assertTrue(act.getSupportFragmentManager().findFragmentByTag("Fragment_ExamSelect")
				instanceof Fragment_ExamSelect);
		// On a fresh bank nothing has been answered. The undone count therefore equals the total,
		// and the rate shows "--" instead of a number.
		int all = AppInitCfg.getAppSelExamNumber(0);
		assertEquals("共" + all + "题", text(act, R.id.seltxtcnt_all));
		assertEquals(" 未答" + all + "题", text(act, R.id.seltxtcnt_all_undo));
		assertEquals(" 答对0题", text(act, R.id.seltxtcnt_all_right));
		assertEquals("正确率 --%", text(act, R.id.seltxtcnt_all_test_rate));
		assertEquals("共" + AppInitCfg.getAppSelExamYearCount(0) + "套考题", text(act, R.id.seltxtcnt_simu_all));

		// the registration entry at the top right
		act.findViewById(R.id.main_btn_reg).performClick();
		Intent reg = shadowOf(act).getNextStartedActivity();
		assertEquals(User_Auth_Activity.class.getName(), reg.getComponent().getClassName());
	}

	// A bank left by an older version; the launcher waits for the update to report 2002
	@Test
	public void launcherWaitsForBankUpdate() throws Exception {
		ProblemService ps = RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
		// Version code 400 is lower than the 500 a fresh bank holds. That makes the bank look
		// older than this build, so the launcher waits for the update instead of opening the main
		// screen.
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY, "400");

		AppHost host = new AppHost().startLauncher();
		idleMain();
		// After one idle of the main looper, the launcher shows the update warning and has started
		// no other screen.
		assertNull("no main screen while the update runs", shadowOf(host.app).getNextStartedActivity());
		assertEquals(Globe.warnUpdateAction,
				((TextView) host.launcher.get().findViewById(R.id.launcher_status)).getText().toString());

		// The update runs on the service's own threads in real time, hence the long timeout.
		// Afterwards the bank must report the current version and the service must have been
		// unbound once.
		ActivityController<MainActivity> main = host.awaitMain(60000);
		assertNotNull("the service's 2002 brings up the main screen", main);
		assertTrue(ps.isLastedVersion(host.app));
		assertTrue(host.launcher.get().isFinishing());
		assertEquals(1, shadowOf(host.app).getUnboundServiceConnections().size());
	}

	// Answers recorded the way the practice pages record them show on the home tab on resume
	@Test
	public void homeCountsFollowRecordedAnswers() {
		// MainActivity is built directly, without the launcher. The first counter readings are
		// baselines, so later checks compare only the differences.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		idleMain();
		MainActivity act = main.get();
		int all = num(act, R.id.seltxtcnt_all);
		int myAll = num(act, R.id.seltxtcnt_all_my);
		int myWrong = num(act, R.id.seltxtcnt_wrong);
		assertEquals(0, num(act, R.id.seltxtcnt_collect));
		assertEquals(" 已答0题", text(act, R.id.seltxtcnt_simu_done));

		ProblemService ps = RalneBexApplication.getSingleDBInstance(act);
		// daily practice (mode 1): two right, one wrong
		List<Integer> undo = ps.getAllUndoProbsIndex_Brief(true);
		// Takes the first three free undone questions and answers two right (2) and one wrong (1).
		// The once-mode count then grows by 3.
		List<ChoiceExamInfo> done = ps.getSelExamDataByListIdx(new Vector<Integer>(undo.subList(0, 3)));
		answer(done.get(0), 2);
		answer(done.get(1), 2);
		answer(done.get(2), 1);
		ps.AddTestRecord(done, RalneBexApplication.TEST_MODE_ONCE);
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, RalneBexApplication.TEST_MODE_ONCE, 3);
		// mock exam (mode 7): one right, one wrong on the 2016 paper
		List<ChoiceExamInfo> paper = ps.getSimuProbsByYear(0, "2016上半年");
		answer(paper.get(0), 2);
		answer(paper.get(1), 1);
		ps.AddTestRecord(paper, RalneBexApplication.TEST_MODE_SIMU);
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, RalneBexApplication.TEST_MODE_SIMU, 2);
		// one question collected
		ChoiceExamInfo c = done.get(0);
		ps.AddCollectRecord_toCollectTbl(c.getId(), c.getType(), TestRecordInfo.COLLECT_TBL_SELECT);

		// The counters are read again on resume, so a pause and resume is what brings the new
		// records onto the home tab.
		main.pause().resume();
		idleMain();
		assertEquals(" 答对2题", text(act, R.id.seltxtcnt_all_right));
		assertEquals(" 答错1题", text(act, R.id.seltxtcnt_all_wrong));
		assertEquals(" 未答" + (all - 3) + "题", text(act, R.id.seltxtcnt_all_undo));
		assertEquals("已答3题", text(act, R.id.seltxtcnt_all_once));
		// 2 right out of 3 answered is 66.67%, which shows as 66, so the rate is cut down rather
		// than rounded.
		assertEquals("正确率 66%", text(act, R.id.seltxtcnt_all_test_rate));
		// wrong = practice + mock + classic; the total adds the collected ones
		assertEquals(myWrong + 2, num(act, R.id.seltxtcnt_wrong));
		assertEquals(1, num(act, R.id.seltxtcnt_collect));
		assertEquals(myAll + 3, num(act, R.id.seltxtcnt_all_my));
		assertEquals(" 答对1题", text(act, R.id.seltxtcnt_simu_right));
		assertEquals(" 答错1题", text(act, R.id.seltxtcnt_simu_wrong));
		assertEquals(" 已答2题", text(act, R.id.seltxtcnt_simu_done));
		assertEquals(" 未答" + (all - 2) + "题", text(act, R.id.seltxtcnt_simu_undo));
		// 1 right out of 2 answered is 50%.
		assertEquals("正确率 50%", text(act, R.id.seltxtcnt_simu_rate));
	}

	// RalneBexApplication.onCreate installs CrashHandler; a thread's uncaught exception
	// leaves a report in the app's files
	@Test
	public void uncaughtExceptionLeavesCrashReport() throws Exception {
		// The thread is named so the report can be matched to it. join() returns only after the
		// thread, and the uncaught handler that runs on it, have finished, so the file exists
		// before it is read.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("crash on purpose");
			}
		}, "j16-worker");
		t.start();
		t.join();

		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File[] logs = dir.listFiles((d, name) -> name.startsWith("crash-") && name.endsWith(".log"));
		assertNotNull(logs);
		// Exactly one crash-*.log file must be present in the app's files folder.
		assertEquals(1, logs.length);
		String report = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(report, report.contains("thread=j16-worker"));
		assertTrue(report, report.contains("package=com.ralnebex_onebuild"));
		assertTrue(report, report.contains("java.lang.IllegalStateException: crash on purpose"));
		// The report must contain the thread name, the package, the exception line and at least
		// one stack frame from this test class.
		assertTrue(report, report.contains("at com.ralnebex.StartAppTest"));
	}

	/**
	 * Marks a question the way the practice pages do: result 2 for right or 1 for wrong, plus a
	 * chosen option.
	 */
	private static void answer(ChoiceExamInfo q, int result) {
		q.setFlag_result(result); // 2 right, 1 wrong
		q.setYour_answer("A");
	}

	/**
	 * Returns the first run of digits in a label, so "共30题" gives 30. The test fails if the label
	 * holds no number.
	 */
	private static int num(Activity act, int id) {
		Matcher m = Pattern.compile("(\\d+)").matcher(text(act, id));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}
}
