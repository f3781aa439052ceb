/*
 * Drives MyExamUpdateService under Robolectric in three cases. In the first, the launcher sends
 * message 1001 to import the update bank. In the second, an old version code makes the service
 * rebuild the bank while keeping the registered user. In the third, a new service finishes an
 * update after an earlier service was destroyed mid-update. The service works on a worker thread
 * and then steps through a handler on the main looper. waitFor therefore polls in real time while
 * it advances the looper. Results are checked by counting rows in ExamOne_Gdp.db through a
 * separate read-only connection.
 */
package com.ralnebex.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.ralnebex.AppTestBase;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The bank update service, started by the launcher with message 1001.
 */
public class MyExamUpdateServiceTest extends AppTestBase {

	/**
	 * Path of the update bank; after a successful update this file must no longer exist.
	 */
	private static final String UP_DB = DB_DIR + "ExamOne_Gdp_up.db";
	/**
	 * Row counts of the five tables the update adds to; their order matches the added array in the
	 * first test.
	 */
	private static final String[] COUNTS = { "select count(*) from SelectExam",
			"select count(*) from EQuestion_M", "select count(*) from EQuestion_Info",
			"select count(*) from ExamProbType", "select count(*) from ExamDataCfg" };

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launcher1001ImportsUpdateBankOnce_1002Stops() throws Exception {
		ProblemService ps = RalneBexApplication.getSingleDBInstance(app);
		// A version code of 400 in the running table makes the update run.
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY, "400"); // 旧版本升级后
		long[] before = counts();

		ServiceController<MyExamUpdateService> sc = Robolectric.buildService(MyExamUpdateService.class).create();
		// Registers the service's binder so that the launcher's bindService call reaches this
		// service. Without it, the 2002 result would never come back to the launcher.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MyExamUpdateService.class), sc.get().onBind(new Intent()));
		ActivityController<ExamProTypeAnimActivity> launcher =
				Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup();
		idleMain();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(1001, start.getIntExtra(RalneBexApplication.APP_SERVICE_MSG_TAG, 0));
		// The launcher has started only the service so far. It opens the next screen only after
		// the update reports back.
		assertNull("launcher waits for the update", shadowOf(launcher.get()).getNextStartedActivity());

		sc.withIntent(start).startCommand(0, 1);
		waitFor(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);

		// 2002 reached the launcher's callback, which opens the main screen
		assertEquals(MainActivity.class.getName(),
				shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
		long[] after = counts();
		// Per table: 2 choice questions, 1 case master row, 2 case details, 1 type and 2 config
		// rows.
		long[] added = { 2, 1, 2, 1, 2 }; // what the update bank holds
		for (int i = 0; i < COUNTS.length; i++) {
			assertEquals(COUNTS[i], before[i] + added[i], after[i]);
		}
		assertEquals(2, count("select count(*) from EQuestion_Info where master_id="
				+ "(select id from EQuestion_M where year='2016下半年')"));
		assertEquals(4, count("select examCount from ExamProbType where _id=15"));
		assertEquals(2, count("select count(*) from SelectExam where typeID=25"));
		assertEquals(500, ps.getVersionCodeFromRunningTbl());
		assertFalse(new File(UP_DB).exists());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = shadowOf(nm).getNotification(10001);
		assertEquals("成功更新 2 条选择题 和 1 条案例分析题",
				String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));

		// a second 1001 finds the bank up to date
		List<Integer> calls = new CopyOnWriteArrayList<Integer>();
		((MyExamUpdateService.MyServiceBinder) sc.get().onBind(new Intent())).addCallback(calls::add);
		sc.withIntent(start).startCommand(0, 2);
		assertFalse("second 1001 ran an update",
				waitFor(() -> !calls.isEmpty() || new File(UP_DB).exists(), 1500));
		assertArrayEquals(after, counts());

		sc.withIntent(msg(1002)).startCommand(0, 3);
		// Message 1002 makes the service stop itself.
		assertTrue(shadowOf(sc.get()).isStoppedBySelf());
	}

	@Test
	public void below369BankIsRebuiltKeepingRegisteredLevel() throws Exception {
		ProblemService ps = RalneBexApplication.getSingleDBInstance(app);
		ps.updateUserAuthVip1("2099-12-31", "SEQ-T1");
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY, "300");
		ps.ExecuteSql("update SelectExam set testResult=1 where id=1");

		ServiceController<MyExamUpdateService> sc = Robolectric.buildService(MyExamUpdateService.class).create();
		List<Integer> calls = new CopyOnWriteArrayList<Integer>();
		((MyExamUpdateService.MyServiceBinder) sc.get().onBind(new Intent())).addCallback(calls::add);
		sc.withIntent(msg(1001)).startCommand(0, 1);
		waitFor(() -> !calls.isEmpty());

		assertEquals(Integer.valueOf(2002), calls.get(0));
		ProblemService rebuilt = RalneBexApplication.getSingleDBInstance(app);
		assertNotSame(ps, rebuilt);
		assertEquals(-1, count("select testResult from SelectExam where id=1")); // fresh file
		assertEquals(500, rebuilt.getVersionCodeFromRunningTbl());
		ST_UserCtrlInfo user = new ST_UserCtrlInfo();
		rebuilt.getUserPrivate(user);
		assertEquals(1002, user.getVip_level());
		assertEquals("SEQ-T1", user.getPhone_seq());
		assertEquals("2099-12-31", rebuilt.getVersionLifeDate());
	}

	@Test
	public void updateAfterAServiceGoneMidUpdateFinishes() throws Exception {
		ProblemService ps = RalneBexApplication.getSingleDBInstance(app);
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY, "400");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// the first service shows its progress notification, then is gone with its queued steps
		ServiceController<MyExamUpdateService> first = Robolectric.buildService(MyExamUpdateService.class).create();
		first.withIntent(msg(1001)).startCommand(0, 1);
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(nm).getNotification(10001) == null && System.currentTimeMillis() < end) {
			Thread.sleep(10); // its worker thread, without running its steps on the main thread
		}
		// the worker posts its first step just after the notification: let it end before the steps go
		Field worker = MyExamUpdateService.class.getDeclaredField("updateExamTbl_Thread");
		worker.setAccessible(true);
		((Thread) worker.get(first.get())).join(20000);
		Field steps = MyExamUpdateService.class.getDeclaredField("mUpdateHandler");
		steps.setAccessible(true);
		((Handler) steps.get(first.get())).removeCallbacksAndMessages(null);
		first.destroy();

		// a new service in the same process runs the whole update
		ServiceController<MyExamUpdateService> sc = Robolectric.buildService(MyExamUpdateService.class).create();
		List<Integer> calls = new CopyOnWriteArrayList<Integer>();
		((MyExamUpdateService.MyServiceBinder) sc.get().onBind(new Intent())).addCallback(calls::add);
		sc.withIntent(msg(1001)).startCommand(0, 1);
		waitFor(() -> !calls.isEmpty());
		assertEquals(500, ps.getVersionCodeFromRunningTbl());
		assertEquals("成功更新 2 条选择题 和 1 条案例分析题", String.valueOf(
				shadowOf(nm).getNotification(10001).extras.getCharSequence(Notification.EXTRA_TEXT)));
	}

	private Intent msg(int what) {
		return new Intent(app, MyExamUpdateService.class)
				.putExtra(RalneBexApplication.APP_SERVICE_MSG_TAG, what);
	}

	/**
	 * Fails the test unless the condition comes true within 20 s.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		assertTrue("update did not finish", waitFor(done, 20000));
	}

	/**
	 * The service works on its own thread and then steps through its handler on the main
	 * looper, so this waits for the thread in real time and runs the delayed steps.
	 */
	private static boolean waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Each pass advances the main looper by sleep_time, so delayed handler steps come due.
			// The sleep gives the worker thread real time to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyExamUpdateService.sleep_time));
			Thread.sleep(10);
		}
		return true;
	}

	private static long[] counts() {
		long[] c = new long[COUNTS.length];
		for (int i = 0; i < c.length; i++) {
			c[i] = count(COUNTS[i]);
		}
		return c;
	}

	/**
	 * Opens a separate read-only connection for each query and closes it in finally. longForQuery
	 * returns the first column of the first row.
	 */
	private static long count(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_DIR + "ExamOne_Gdp.db", null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.longForQuery(db, sql, null);
		} finally {
			db.close();
		}
	}
}
