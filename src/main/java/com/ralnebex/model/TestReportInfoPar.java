/*
 * Packs a whole test report into a Parcel so it can travel in a Bundle: the date, mode, overall
 * rate and cancel flag, followed by the per-type rows. writeToParcel writes the scalar fields and
 * then the row list. The private constructor, reached via CREATOR, reads them back in the same
 * order and rebuilds each row through TestRecordPar.CREATOR.
 */
package com.ralnebex.model;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次练习的测试报告，经 Bundle 传给测试报告界面（Parcelable）
 */
public class TestReportInfoPar implements Parcelable {

	private String strDate;	// 测试日期
	/**
	 * Stored separately and never derived from testRecordList, so callers must set it to match the
	 * list themselves.
	 */
	private int listSize;	// testRecordList 的行数
	private int testMode;	// 测试模式
	private int iRate;	// 总正确率(百分数)
	private int isUserCanceled;	// 1:用户中途退出 -1:正常结束
	private ArrayList<TestRecordPar> testRecordList;	// 按类型的统计，最后一行为汇总

	public TestReportInfoPar() {
	}

	private TestReportInfoPar(Parcel in) {
		strDate = in.readString();
		listSize = in.readInt();
		testMode = in.readInt();
		iRate = in.readInt();
		isUserCanceled = in.readInt();
		// Returns null when a null list was written, so testRecordList may be null after
		// unparceling.
		testRecordList = in.createTypedArrayList(TestRecordPar.CREATOR);
	}

	public static final Parcelable.Creator<TestReportInfoPar> CREATOR = new Parcelable.Creator<TestReportInfoPar>() {
		@Override
		public TestReportInfoPar createFromParcel(Parcel in) {
			return new TestReportInfoPar(in);
		}

		@Override
		public TestReportInfoPar[] newArray(int size) {
			return new TestReportInfoPar[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strDate);
		dest.writeInt(listSize);
		dest.writeInt(testMode);
		dest.writeInt(iRate);
		dest.writeInt(isUserCanceled);
		// Writes each row through TestRecordPar.writeToParcel; this must stay the last write to
		// line up with the constructor's last read.
		dest.writeTypedList(testRecordList);
	}

	public String getStrDate() {
		return strDate;
	}

	public void setStrDate(String strDate) {
		this.strDate = strDate;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public int getiRate() {
		return iRate;
	}

	public void setiRate(int iRate) {
		this.iRate = iRate;
	}

	public void setIsUserCanceled(int isUserCanceled) {
		this.isUserCanceled = isUserCanceled;
	}

	public ArrayList<TestRecordPar> getTestRecordList() {
		return testRecordList;
	}

	public void setTestRecordList(ArrayList<TestRecordPar> testRecordList) {
		this.testRecordList = testRecordList;
	}
}
