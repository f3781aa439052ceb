/*
 * Renders a test report passed as a TestReportInfoPar parcel. The date and rate go at the top,
 * each TestRecordPar gets one inflated row, and an overall right/wrong line follows. The overall
 * counts come from the record whose id is REPORT_SUM_ROW_ID; they are not summed over the rows.
 */
package com.ralnebex.view_select;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestRecordPar;
import com.ralnebex.model.TestReportInfoPar;
import com.ralnebex_onebuild.R;

import java.util.List;

/**
 * 测试报告：日期、正确率、答对/答错数，以及按类型的测试记录
 */
public class ChoiceTestReport_Activity extends BaseActivity {

	public static final String REPORT_MODE_KEY = "REPORT_MODE_KEY";
	public static final String REPORT_FLAG_AGAIN_KEY = "REPORT_FLAG_AGAIN_KEY";

	// 汇总行的id
	private static final int REPORT_SUM_ROW_ID = 888;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_test_report);
		initPubView();
		((TextView) findViewById(R.id.page_title_text)).setText("测试报告");

		Bundle extras = getIntent().getExtras();
		TestReportInfoPar reportInfo = null;
		if (extras != null) {
			reportInfo = (TestReportInfoPar) extras.getParcelable(REPORT_MODE_KEY);
			// 从练习界面进入：看完报告后练习界面一并结束
			if (1 == extras.getInt(REPORT_FLAG_AGAIN_KEY, 0)) {
				// The practice screen finishes on RESULT_OK for its FROM_EVALU_TO_QA request.
				// Without the flag, the result stays canceled and that screen stays open.
				setResult(RESULT_OK);
			}
		}
		// Without a parcel, only the empty-record notice is shown.
		if (reportInfo == null) {
			((TextView) findViewById(R.id.report_date)).setText("暂无测试记录");
			return;
		}
		showReport(reportInfo);
	}

	private void showReport(TestReportInfoPar reportInfo) {
		((TextView) findViewById(R.id.report_date)).setText("测试日期：" + reportInfo.getStrDate());
		((TextView) findViewById(R.id.report_rate)).setText("正确率 " + reportInfo.getiRate() + "%");

		int iRight = 0;
		int iWrong = 0;
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.report_list);
		listLayout.removeAllViews();
		List<TestRecordPar> recordList = reportInfo.getTestRecordList();
		if (recordList != null) {
			for (TestRecordPar record : recordList) {
				// If no record has the sum id, the overall line shows 0 right and 0 wrong; if
				// several do, the last one wins. The sum record is still listed as an ordinary
				// row.
				if (record.getId() == REPORT_SUM_ROW_ID) {
					iRight = record.getiRightCount();
					iWrong = record.getiWrongCount();
				}
				// Inflating with the parent but attachToRoot false applies the item's layout
				// params before addView.
				View itemView = getLayoutInflater().inflate(R.layout.choice_test_report_item, listLayout, false);
				((TextView) itemView.findViewById(R.id.report_item_type)).setText(record.getExamType());
				((TextView) itemView.findViewById(R.id.report_item_count)).setText("答对" + record.getiRightCount()
						+ "题  答错" + record.getiWrongCount() + "题  正确率" + record.getiRate() + "%");
				listLayout.addView(itemView);
			}
		}
		((TextView) findViewById(R.id.report_right_wrong)).setText("答对" + iRight + "题  答错" + iWrong + "题");
	}
}
