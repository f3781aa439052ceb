/*
 * Holds the parameters that pick which problems a practice or test session shows, as a mutable
 * bean passed between screens through Java serialization. Per the field comments, -1 for the type,
 * null for the date, 0 for the result and an empty ID list each mean that filter is not applied.
 */
package com.ralnebex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 练习/测试的模式参数，经 Intent 传给练习界面（Serializable）
 */
public class TestModeInfoPar implements Serializable {

	/**
	 * Explicit version, so an instance serialized by one build is still read by the receiving
	 * screen as long as later field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int testMode;	// 测试模式
	private int testType;	// 考试类别(数据库位置)
	/**
	 * Starts at -1 rather than Java's default 0, so a freshly built object means all types until
	 * setProbType is called.
	 */
	private int probType = -1;	// 题目类型ID，-1 表示全部类型
	private int probType1;
	private int probType2;
	private String probType_str;	// 类型名称(标题用)
	private String strSimuYear;	// 模拟考试年份
	private String strTestDate;	// 测试日期，null 表示不限
	private int testResult;	// 0 表示不限
	private int wrongSwitchOn;
	private int wrongSwitchOn_show;
	/**
	 * Starts as an empty list, so readers get a list rather than null unless null is passed to
	 * setExamID_List; being an ArrayList also keeps this field serializable along with the class.
	 */
	private ArrayList<Integer> examID_List = new ArrayList<Integer>();	// 指定题目ID，空表示不限

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public int getProbType() {
		return probType;
	}

	public void setProbType(int probType) {
		this.probType = probType;
	}

	public int getProbType1() {
		return probType1;
	}

	public void setProbType1(int probType1) {
		this.probType1 = probType1;
	}

	public int getProbType2() {
		return probType2;
	}

	public void setProbType2(int probType2) {
		this.probType2 = probType2;
	}

	public String getProbType_str() {
		return probType_str;
	}

	public void setProbType_str(String probType_str) {
		this.probType_str = probType_str;
	}

	public String getStrSimuYear() {
		return strSimuYear;
	}

	public void setStrSimuYear(String strSimuYear) {
		this.strSimuYear = strSimuYear;
	}

	public String getStrTestDate() {
		return strTestDate;
	}

	public void setStrTestDate(String strTestDate) {
		this.strTestDate = strTestDate;
	}

	public int getTestResult() {
		return testResult;
	}

	public int getWrongSwitchOn() {
		return wrongSwitchOn;
	}

	public void setWrongSwitchOn(int wrongSwitchOn) {
		this.wrongSwitchOn = wrongSwitchOn;
	}

	public int getWrongSwitchOn_show() {
		return wrongSwitchOn_show;
	}

	public void setWrongSwitchOn_show(int wrongSwitchOn_show) {
		this.wrongSwitchOn_show = wrongSwitchOn_show;
	}

	public ArrayList<Integer> getExamID_List() {
		return examID_List;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show through
	 * this object.
	 */
	public void setExamID_List(ArrayList<Integer> examID_List) {
		this.examID_List = examID_List;
	}
}
