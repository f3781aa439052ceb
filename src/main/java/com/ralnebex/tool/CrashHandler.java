/*
 * Installs itself as the process-wide default handler for uncaught exceptions and chains to the
 * handler that was there before. Once init has run, each uncaught exception first goes to
 * saveCrashInfo. That method builds a text report of time, thread, package version and build
 * properties, adds the stack trace, and writes it as UTF-8 to a new file in the app's files
 * directory. The exception is then passed to the saved previous handler, and a failure while
 * reporting is swallowed so that handler still runs.
 */
package com.ralnebex.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * 未捕获异常的处理：把异常堆栈和设备信息写入 App 文件目录下的 crash-时间.log，
 * 然后交给原来的默认处理器（通常由它结束进程）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String CRASH_FILE_PREFIX = "crash-";
	private static final String CRASH_FILE_SUFFIX = ".log";

	private static CrashHandler mInstance;

	/**
	 * The handler that was the default before init; if it is null, the exception is only printed.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (mInstance == null) {
			mInstance = new CrashHandler();
		}
		return mInstance;
	}

	/**
	 * 记住当前的默认处理器，并把自己设为默认的未捕获异常处理器。
	 * 再次调用时只更新 context，不会把自己当成原处理器。
	 */
	public synchronized void init(Context context) {
		// Keeps the application context so the singleton, which lives as long as the process, does
		// not hold on to an Activity.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext()
				: context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// mDefaultHandler is written only when a different handler is current, so if another
		// handler replaced this one and init runs again, that handler becomes the new predecessor.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashInfo(thread, ex);
		} catch (Throwable t) {
			t.printStackTrace(); // 记录失败不能影响后面的处理
		}
		Thread.UncaughtExceptionHandler defaultHandler = mDefaultHandler;
		// The extra comparison with this keeps the chain from calling back into itself; with no
		// usable previous handler, the trace is printed and this method returns.
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		} else if (ex != null) {
			ex.printStackTrace();
		}
	}

	/**
	 * 写崩溃报告，返回报告文件，失败时返回 null
	 */
	private File saveCrashInfo(Thread thread, Throwable ex) {
		Context context = mContext;
		// If init has not been called, nothing is written.
		if (context == null) {
			return null;
		}
		Date now = new Date();
		StringBuilder sb = new StringBuilder();
		sb.append("time=")
				.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(now))
				.append('\n');
		sb.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
		sb.append("package=").append(context.getPackageName()).append('\n');
		// Version fields are left out when the package info cannot be read.
		PackageInfo info = DeviceUtility.getPackageInfo(context);
		if (info != null) {
			sb.append("versionName=").append(info.versionName).append('\n');
			sb.append("versionCode=").append(info.versionCode).append('\n');
		}
		sb.append("brand=").append(Build.BRAND).append('\n');
		sb.append("manufacturer=").append(Build.MANUFACTURER).append('\n');
		sb.append("model=").append(Build.MODEL).append('\n');
		sb.append("device=").append(Build.DEVICE).append('\n');
		sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
		sb.append("release=").append(Build.VERSION.RELEASE).append('\n');
		sb.append("fingerprint=").append(Build.FINGERPRINT).append('\n');
		sb.append('\n');

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		if (ex != null) {
			ex.printStackTrace(printWriter); // 含 Caused by 各层原因
		}
		printWriter.close();
		sb.append(writer.toString());

		File dir = context.getFilesDir();
		if (dir == null) {
			return null;
		}
		if (!dir.exists()) {
			// The result of mkdirs is not checked; if the directory still cannot be made, opening
			// the stream fails and the IOException branch returns null.
			dir.mkdirs();
		}
		// Millisecond precision in the file name keeps two crashes within the same second in
		// separate files.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(now);
		File file = new File(dir, CRASH_FILE_PREFIX + time + CRASH_FILE_SUFFIX);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Encoded explicitly as UTF-8 so non-ASCII text in messages and traces is stored the
			// same way on every device.
			fos.write(sb.toString().getBytes("UTF-8"));
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed in finally so the descriptor is released even when write fails; a close error
			// is only printed, and the return value already chosen stands.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
