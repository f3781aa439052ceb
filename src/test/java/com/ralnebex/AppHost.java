package com.ralnebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ralnebex.mainview.MainActivity;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.service.MyExamUpdateService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * The Android host's part of starting the app, which Robolectric leaves to the test: the update
 * service is created from the launcher's own startService intent and its binder is handed to the
 * launcher's bindService; the main thread runs until the launcher starts the main screen, which is
 * then brought up from the launcher's intent. Nothing of the app's own work is done here.
 */
public final class AppHost {

	public final Application app = RuntimeEnvironment.getApplication();
	public ServiceController<MyExamUpdateService> service;
	public ActivityController<ExamProTypeAnimActivity> launcher;
	/** what the launcher passed to startService, null if it started nothing */
	public Intent serviceStart;

	/** Launches ExamProTypeAnimActivity as the home screen icon does. */
	public AppHost startLauncher() {
		service = Robolectric.buildService(MyExamUpdateService.class);
		final MyExamUpdateService svc = service.get();
		// what the service's onBind hands out, given to the launcher's bindService
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MyExamUpdateService.class), svc.new MyServiceBinder());
		// as on a device, the started service runs its onCreate / onStartCommand / onBind after the
		// launcher's onCreate and before the bind connection is delivered
		Application.ActivityLifecycleCallbacks hook = new LifecycleHook() {
			@Override
			public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
				serviceStart = shadowOf(app).getNextStartedService();
				if (serviceStart != null) {
					svc.onCreate();
					svc.onStartCommand(serviceStart, 0, 1);
					svc.onBind(new Intent(app, MyExamUpdateService.class));
				}
			}
		};
		app.registerActivityLifecycleCallbacks(hook);
		try {
			launcher = Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup();
		} finally {
			app.unregisterActivityLifecycleCallbacks(hook);
		}
		return this;
	}

	private static class LifecycleHook implements Application.ActivityLifecycleCallbacks {
		@Override public void onActivityCreated(Activity a, Bundle b) { }
		@Override public void onActivityStarted(Activity a) { }
		@Override public void onActivityResumed(Activity a) { }
		@Override public void onActivityPaused(Activity a) { }
		@Override public void onActivityStopped(Activity a) { }
		@Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
		@Override public void onActivityDestroyed(Activity a) { }
	}

	/**
	 * Runs the main thread (timed messages included) until the launcher starts MainActivity, then
	 * starts it. The update service works on threads of its own, so this also waits for them, at
	 * most timeoutMs; returns null if the main screen was not started by then.
	 */
	public ActivityController<MainActivity> awaitMain(long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyExamUpdateService.sleep_time));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& MainActivity.class.getName().equals(next.getComponent().getClassName())) {
				ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
				shadowOf(Looper.getMainLooper()).idle();
				return main;
			}
			if (System.currentTimeMillis() > end) {
				return null;
			}
			Thread.sleep(20); // the service's worker threads run on real time
		}
	}
}
