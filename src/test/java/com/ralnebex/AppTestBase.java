package com.ralnebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Every test starts on a fresh bank: the app's database folder is removed and the static handles
 * that the app keeps between screens are dropped, as after a new install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final String APP_DATA_DIR = "/data/data/com.ralnebex_onebuild";
	protected static final String DB_DIR = APP_DATA_DIR + "/databases/";

	@Before
	public void freshBank() throws Exception {
		resetStatics();
		deleteAll(new File(APP_DATA_DIR));
	}

	@After
	public void dropHandles() throws Exception {
		resetStatics();
		// Each test's Application.onCreate installs CrashHandler again over the JVM-wide default
		// handler left by the previous test (with Bugly's wrapped around it): the chain would loop
		// and a later uncaught exception on any thread would end the JVM. Start each test clean.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	protected static ProblemService bank() {
		return RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
	}

	protected static String dayFromToday(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.getTime());
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void resetStatics() throws Exception {
		for (String name : new String[] { "m_pubDbHandle_Writeable", "m_pubDbHandle_UpDB" }) {
			Object handle = field(ProblemService.class, name).get(null);
			if (handle != null) {
				Method close = handle.getClass().getMethod("close");
				close.invoke(handle);
			}
		}
		for (String name : new String[] { "m_pubDbHandle", "m_pubDbHandle_Writeable",
				"m_pubDbHandle_UpDB", "m_probServSingle" }) {
			field(ProblemService.class, name).set(null, null);
		}
		field(RalneBexApplication.class, "m_glbDBServSingle").set(null, null);
		field(Globe.class, "mIsDbUpdateFlag").set(null, false);
		field(Globe.class, "examTestCountCtrlFlag").set(null, 0);
		field(Globe.class, "mCache").set(null, null);
		field(Globe.class, "appVerName").set(null, "");
		Globe.mIsNeedRebuildDB = false;
	}

	private static Field field(Class<?> cls, String name) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
