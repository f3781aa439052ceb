/*
 * Base for screens that registers each activity with the application when created and unregisters
 * it when destroyed, offers a shared title-bar back button that finishes the screen, and reads a
 * TestModeInfoPar extra from the starting intent.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex_onebuild.R;

/**
 * 界面基类：加入应用的界面列表，标题栏返回键关闭界面
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((RalneBexApplication) getApplication()).addActivity(this);
	}

	/**
	 * 公共标题栏：返回键
	 */
	protected void initPubView() {
		View backView = findViewById(R.id.title_back);
		// Layouts without a title_back view are left unchanged.
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * intent 中以 strKey 传来的练习模式参数，没有时返回 null
	 */
	protected TestModeInfoPar getTestModeExtra(String strKey) {
		Bundle extras = getIntent().getExtras();
		Object modePar = (extras != null) ? extras.get(strKey) : null;
		// A missing key, missing extras or an extra of another type all give null.
		return (modePar instanceof TestModeInfoPar) ? (TestModeInfoPar) modePar : null;
	}

	@Override
	protected void onDestroy() {
		((RalneBexApplication) getApplication()).removeActivity(this);
		super.onDestroy();
	}
}
