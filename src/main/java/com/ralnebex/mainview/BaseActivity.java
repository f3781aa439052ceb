package com.ralnebex.mainview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralnebex.RalneBexApplication;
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
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		((RalneBexApplication) getApplication()).removeActivity(this);
		super.onDestroy();
	}
}
