/*
 * Carries one per-type row of a test report across an Android Parcel: right and wrong counts, a
 * percentage rate and the group's problem IDs. writeToParcel flattens the ID list into an int
 * array. The private constructor, reached through CREATOR, reads the fields back in the same order
 * and rebuilds the list.
 */
package com.ralnebex.model;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测试报告中按类型的一行统计，随 TestReportInfoPar 经 Bundle 传递（Parcelable）
 */
public class TestRecordPar implements Parcelable {

	private int id;	// 类型ID，888 为汇总行
	private String examType;	// 类型名称
	private int iRightCount;	// 答对数
	private int iWrongCount;	// 答错数
	private int iRate;	// 正确率(百分数)
	private ArrayList<Integer> examID_List;	// 该组的题目ID

	public TestRecordPar() {
	}

	/**
	 * Reads must follow the exact order and types of writeToParcel; reordering either side shifts
	 * every later field.
	 */
	private TestRecordPar(Parcel in) {
		id = in.readInt();
		examType = in.readString();
		iRightCount = in.readInt();
		iWrongCount = in.readInt();
		iRate = in.readInt();
		// Gives null when a null array was written, which leaves examID_List null; an empty array
		// gives an empty list.
		int[] ids = in.createIntArray();
		if (ids != null) {
			examID_List = new ArrayList<Integer>(ids.length);
			for (int examID : ids) {
				examID_List.add(examID);
			}
		}
	}

	/**
	 * The platform finds this public static field by its name to rebuild instances, so it must
	 * stay named CREATOR.
	 */
	public static final Parcelable.Creator<TestRecordPar> CREATOR = new Parcelable.Creator<TestRecordPar>() {
		@Override
		public TestRecordPar createFromParcel(Parcel in) {
			return new TestRecordPar(in);
		}

		@Override
		public TestRecordPar[] newArray(int size) {
			return new TestRecordPar[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(examType);
		dest.writeInt(iRightCount);
		dest.writeInt(iWrongCount);
		dest.writeInt(iRate);
		// null 列表写成 null 数组，读回时仍为 null
		int[] ids = null;
		if (examID_List != null) {
			// Each element is unboxed into the array, so the list must not hold null entries.
			ids = new int[examID_List.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = examID_List.get(i);
			}
		}
		dest.writeIntArray(ids);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public int getiRightCount() {
		return iRightCount;
	}

	public void setiRightCount(int iRightCount) {
		this.iRightCount = iRightCount;
	}

	public int getiWrongCount() {
		return iWrongCount;
	}

	public void setiWrongCount(int iWrongCount) {
		this.iWrongCount = iWrongCount;
	}

	public int getiRate() {
		return iRate;
	}

	public void setiRate(int iRate) {
		this.iRate = iRate;
	}

	public void setExamID_List(ArrayList<Integer> examID_List) {
		this.examID_List = examID_List;
	}
}
