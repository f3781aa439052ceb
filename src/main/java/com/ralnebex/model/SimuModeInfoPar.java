/*
 * Parcelable bundle of mock-exam answer-sheet parameters. writeToParcel and the private Parcel
 * constructor must keep the same field order, since Parcel reads are positional.
 */
package com.ralnebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 模拟考试答题卡的参数，经 Bundle 传给答题卡界面（Parcelable）
 */
public class SimuModeInfoPar implements Parcelable {

	private int testType;	// 考试类别(数据库位置)
	private int testMode;	// 测试模式
	private String strSimuYear;	// 模拟考试年份
	/**
	 * Stored apart from the array; nothing here checks that it equals simuResultArray.length.
	 */
	private int simuArrayLen;	// 本年份试卷的题数
	/**
	 * The index is the question number minus one, e.g. question 3 sits at index 2; values 1 and 2
	 * mean wrong and right, and 0 is neither.
	 */
	private int[] simuResultArray;	// 按题号-1 存放的作答结果 1:错 2:对

	public SimuModeInfoPar() {
	}

	private SimuModeInfoPar(Parcel in) {
		testType = in.readInt();
		testMode = in.readInt();
		strSimuYear = in.readString();
		simuArrayLen = in.readInt();
		// A null array written by writeIntArray comes back as null here, so readers must allow for
		// it.
		simuResultArray = in.createIntArray();
	}

	public static final Parcelable.Creator<SimuModeInfoPar> CREATOR = new Parcelable.Creator<SimuModeInfoPar>() {
		@Override
		public SimuModeInfoPar createFromParcel(Parcel in) {
			return new SimuModeInfoPar(in);
		}

		@Override
		public SimuModeInfoPar[] newArray(int size) {
			return new SimuModeInfoPar[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(testType);
		dest.writeInt(testMode);
		dest.writeString(strSimuYear);
		dest.writeInt(simuArrayLen);
		dest.writeIntArray(simuResultArray);
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public String getStrSimuYear() {
		return strSimuYear;
	}

	public void setStrSimuYear(String strSimuYear) {
		this.strSimuYear = strSimuYear;
	}

	public int getSimuArrayLen() {
		return simuArrayLen;
	}

	public void setSimuArrayLen(int simuArrayLen) {
		this.simuArrayLen = simuArrayLen;
	}

	public int[] getSimuResultArray() {
		return simuResultArray;
	}

	public void setSimuResultArray(int[] simuResultArray) {
		this.simuResultArray = simuResultArray;
	}
}
