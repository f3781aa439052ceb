/*
 * Home screen. onCreate inflates the layout, registers the activity with the application (undone
 * in onDestroy), wires the two buttons, adds the selection fragment once, starts the network
 * fetches and finally checks the launch intent for an update-finished flag. A relaunch that
 * reaches the existing instance goes through onNewIntent, which reruns only that flag check.
 * Button taps lead to the auth screen or to the question flow in one-pass mode.
 */
package com.ralnebex.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.service.NetDataService;
import com.ralnebex.userctrl.User_Auth_Activity;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.Fragment_ExamSelect;
import com.ralnebex_onebuild.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面：显示选择题首页（Fragment_ExamSelect），右上角是注册入口，
 * 另有案例分析练习入口；打开时让 NetDataService 去取APP配置、消息和推广App列表。
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Lookup key for the fragment; showSelectFragment uses it to tell whether the FragmentManager
	 * already holds one, e.g. after rotation restores state.
	 */
	private static final String TAG_FRAGMENT_SELECT = "Fragment_ExamSelect";

	private NetDataService mNetDataService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((RalneBexApplication) getApplication()).addActivity(this);
		RalneBexApplication.getSingleDBInstance(this);

		findViewById(R.id.main_btn_reg).setOnClickListener(this);
		findViewById(R.id.main_btn_question).setOnClickListener(this);

		showSelectFragment();
		startNetDataService();
		showUpdateResult(getIntent());
	}

	// 选择题首页
	private void showSelectFragment() {
		FragmentManager fragManager = getSupportFragmentManager();
		// After recreation the framework restores the fragment by itself, so adding another here
		// would stack two copies in main_content.
		if (fragManager.findFragmentByTag(TAG_FRAGMENT_SELECT) != null) {
			return;
		}
		Fragment_ExamSelect fragSelect = new Fragment_ExamSelect();
		Bundle args = new Bundle();
		args.putString("text", getString(R.string.start_tab_select));
		fragSelect.setArguments(args);
		fragManager.beginTransaction()
				.add(R.id.main_content, fragSelect, TAG_FRAGMENT_SELECT).commit();
	}

	// 网络配置信息：APP配置每天取一次，消息和App列表由服务自己按天控制
	private void startNetDataService() {
		if (mNetDataService == null) {
			mNetDataService = new NetDataService(this);
		}
		ACache cache = ACache.get(getApplicationContext());
		// Only the config fetch is gated by this day key; the message and app-list calls below run
		// on every onCreate.
		if (!cache.hasUpdateFromNetToday("DOWN_APP_CFG_INFO_DAY_KEY")) {
			mNetDataService.getAppCfgFromNetFile();
		}
		mNetDataService.getMessageFromNetFile();
		mNetDataService.getAllAppShareListFromNetFile();
	}

	// 从题库更新完成的通知进来时（completed = yes）提示一下
	private void showUpdateResult(Intent intent) {
		// The constant-first equals makes a missing extra (null) simply show nothing.
		if (intent != null && "yes".equals(intent.getStringExtra("completed"))) {
			Toast.makeText(this, R.string.start_update_completed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps later getIntent calls in step with it instead of the
		// original launch intent.
		setIntent(intent);
		showUpdateResult(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_btn_reg: {
			// 注册申请
			startActivity(new Intent(this, User_Auth_Activity.class));
			break;
		}
		case R.id.main_btn_question: {
			// 案例分析练习
			MobclickAgent.onEvent(this, "exam_mode_question");
			Intent intent = new Intent(this, QuestionTest_ViewFlow.class);
			// The no-animation flag suppresses the system transition, so the
			// overridePendingTransition call after startActivity supplies the only animation.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			TestModeInfoPar testModePar = new TestModeInfoPar();
			testModePar.setTestMode(RalneBexApplication.TEST_MODE_ONCE);
			intent.putExtra(QuestionTest_ViewFlow.MODE_KEY, testModePar);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
			break;
		}
		default:
			break;
		}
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
		((RalneBexApplication) getApplication()).removeActivity(this);
		// Removal comes before the super call and pairs with addActivity in onCreate, so the
		// application's list drops this instance as it is destroyed.
		super.onDestroy();
	}
}
