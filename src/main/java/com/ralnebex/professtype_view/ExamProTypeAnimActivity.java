/*
 * Holds the user on this screen while the exam database updates, then moves to the main screen.
 * onCreate may start the update service and binds to it; the connection registers mUpdateCallback
 * and runs checkUpdateState, and either that check or the finish callback calls goMainActivity.
 * mIsGone makes that hand-off happen at most once, whichever path reaches it first.
 * unbindUpdateService drops the callback and the binding both there and in onDestroy.
 */
package com.ralnebex.professtype_view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.service.MyExamUpdateService;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex_onebuild.R;

/**
 * 启动界面：首次启动时建好题库，启动并绑定题库更新服务（消息 1001），
 * 没有更新在进行时直接进入主界面，否则等服务回报 2002（更新完成）后再进入。
 */
public class ExamProTypeAnimActivity extends Activity {

	/**
	 * 题库更新服务完成后的回调，服务通过 MyServiceBinder.addCallback 登记
	 */
	public interface ICallbackResult {
		void OnBackResult(int result);
	}

	private ProblemService proService = null;
	private TextView mStatusText = null;
	private MyExamUpdateService.MyServiceBinder mServiceBinder = null;
	private boolean mIsBound = false;
	/**
	 * Set once the activity has moved on; checkUpdateState and goMainActivity test it so later
	 * callbacks do nothing.
	 */
	private boolean mIsGone = false;

	/**
	 * 服务回报结果：2002 为题库更新完成。服务可能在工作线程里回调
	 */
	private final ICallbackResult mUpdateCallback = new ICallbackResult() {
		@Override
		public void OnBackResult(int result) {
			// Any other result code is ignored, so the screen keeps showing the updating message
			// until the finish code arrives.
			if (result == RalneBexApplication.msg_stop_updateservice) {
				// Posted to the main thread so goMainActivity and its mIsGone check do not run at
				// the same time as checkUpdateState.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						goMainActivity();
					}
				});
			}
		}
	};

	private final ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// A binder of another type is not kept, which leaves mServiceBinder null, so
			// checkUpdateState then goes straight to the main screen.
			if (service instanceof MyExamUpdateService.MyServiceBinder) {
				mServiceBinder = (MyExamUpdateService.MyServiceBinder) service;
				mServiceBinder.addCallback(mUpdateCallback);
			}
			checkUpdateState();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only drops the binder; mIsBound stays true, so unbindService is still called later.
			mServiceBinder = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		mStatusText = (TextView) findViewById(R.id.launcher_status);
		Globe.createSingle().setAppVerName(ToolUtils.getVersionNameFromXml(this));

		// 首次启动时建立题库
		proService = RalneBexApplication.getSingleDBInstance(this);

		// 更新已在进行（例如从更新通知回到这里）时不再发 1001，免得服务再开一次更新
		if (!Globe.ismIsDbUpdateFlag()) {
			Intent updIntent = new Intent(this, MyExamUpdateService.class);
			updIntent.putExtra(RalneBexApplication.APP_SERVICE_MSG_TAG,
					RalneBexApplication.SERVICE_MSG_UPDATE_EXAM);
			startService(updIntent);
		}

		// 绑定用的 intent 不带消息：服务的 onBind 也会处理 intent 里的消息，带上会再启动一次更新
		mIsBound = bindService(new Intent(this, MyExamUpdateService.class),
				mServiceConn, Context.BIND_AUTO_CREATE);
		// If binding failed, no connection callback will come, so the state is checked right away;
		// with mServiceBinder null this always goes to the main screen.
		if (!mIsBound) {
			checkUpdateState();
		}
	}

	/**
	 * 服务只在真正导入数据时才置更新标志，而且是在工作线程里置的；
	 * 题库版本在更新完成（回调 2002 之前）才写入，所以版本不是最新也算更新在进行。
	 */
	private void checkUpdateState() {
		if (mIsGone) {
			return;
		}
		boolean bIsUpdating = Globe.ismIsDbUpdateFlag()
				|| !proService.isLastedVersion(this);
		// Waiting needs a bound service to deliver the finish callback; without one the screen
		// proceeds rather than stay stuck.
		if (bIsUpdating && mServiceBinder != null) {
			mStatusText.setText(Globe.warnUpdateAction);
		} else {
			goMainActivity();
		}
	}

	private void goMainActivity() {
		if (mIsGone) {
			return;
		}
		// Set before unbinding and starting the next screen, so a callback that arrives meanwhile
		// returns early.
		mIsGone = true;
		unbindUpdateService();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void unbindUpdateService() {
		if (mServiceBinder != null) {
			mServiceBinder.addCallback(null);
			mServiceBinder = null;
		}
		// mIsBound is reset first, so a second call, from onDestroy after goMainActivity, does not
		// unbind twice, which the platform would reject with an exception.
		if (mIsBound) {
			mIsBound = false;
			unbindService(mServiceConn);
		}
	}

	@Override
	protected void onDestroy() {
		// Covers leaving this screen before goMainActivity ran; after it has run, this call does
		// nothing.
		unbindUpdateService();
		super.onDestroy();
	}
}
