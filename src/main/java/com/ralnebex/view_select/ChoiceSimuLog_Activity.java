/*
 * Shows a simulated-exam answer sheet from the SimuModeInfoPar in the intent. Each question gets
 * one square cell, five to a row, colored by its result, and a totals line follows. Tapping a cell
 * returns that zero-based index as RET_SIMU_INDEX with RESULT_OK and closes the screen.
 */
package com.ralnebex.view_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.SimuModeInfoPar;
import com.ralnebex_onebuild.R;

/**
 * 模拟考试答题卡：每题一格，答对/答错/未答三种颜色；点一格返回该题的序号(题号-1)
 */
public class ChoiceSimuLog_Activity extends BaseActivity {

	public static final String SIMU_MODE_KEY = "SIMU_MODE_KEY";

	private static final int CELLS_PER_ROW = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_simu_log);
		initPubView();

		Bundle extras = getIntent().getExtras();
		// Missing extras or a missing parcel leave only the plain title and an empty grid.
		SimuModeInfoPar simuPar = (extras != null) ? (SimuModeInfoPar) extras.getParcelable(SIMU_MODE_KEY) : null;
		TextView titleView = (TextView) findViewById(R.id.page_title_text);
		if (simuPar == null) {
			titleView.setText("答题卡");
			return;
		}
		titleView.setText(simuPar.getStrSimuYear() + "_答题卡");
		showSimuCells(simuPar);
	}

	private void showSimuCells(SimuModeInfoPar simuPar) {
		int[] simuResult = simuPar.getSimuResultArray();
		int len = simuPar.getSimuArrayLen();
		// The loop count is capped at the array length, so a declared length longer than the array
		// cannot index past it. A null array gives zero cells and a summary of zero.
		if (simuResult == null) {
			simuResult = new int[0];
		}
		if (len > simuResult.length) {
			len = simuResult.length;
		}
		LinearLayout gridLayout = (LinearLayout) findViewById(R.id.simu_log_grid);
		gridLayout.removeAllViews();
		int iRight = 0;
		int iWrong = 0;
		LinearLayout rowLayout = null;
		// This is 48 dp in pixels; for example, density 2.0 gives 96-pixel cells.
		int cellSize = (int) (48 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < len; i++) {
			// A new row starts at indexes 0, 5, 10 and so on, so index 7 becomes the third cell of
			// the second row.
			if (i % CELLS_PER_ROW == 0) {
				rowLayout = new LinearLayout(this);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				gridLayout.addView(rowLayout);
			}
			TextView cell = new TextView(this);
			cell.setText(String.valueOf(i + 1));
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(getResources().getColor(R.color.page_title_text));
			// Code 2 counts as right, code 1 as wrong, and any other value as unanswered. The
			// unanswered total is derived: 20 cells with 12 right and 5 wrong give 3.
			if (2 == simuResult[i]) {
				cell.setBackgroundResource(R.color.page_right);
				iRight++;
			} else if (1 == simuResult[i]) {
				cell.setBackgroundResource(R.color.page_wrong);
				iWrong++;
			} else {
				cell.setBackgroundResource(R.color.page_undo);
			}
			// The tag holds the zero-based index that cellClickListener reads back.
			cell.setTag(Integer.valueOf(i));
			cell.setOnClickListener(cellClickListener);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellSize, cellSize);
			lp.setMargins(4, 4, 4, 4);
			rowLayout.addView(cell, lp);
		}
		((TextView) findViewById(R.id.simu_log_summary)).setText("共" + len + "题  答对" + iRight
				+ "题  答错" + iWrong + "题  未答" + (len - iRight - iWrong) + "题");
	}

	private View.OnClickListener cellClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent data = new Intent();
			data.putExtra(RalneBexApplication.RET_SIMU_INDEX, ((Integer) v.getTag()).intValue());
			setResult(RESULT_OK, data);
			finish();
		}
	};
}
