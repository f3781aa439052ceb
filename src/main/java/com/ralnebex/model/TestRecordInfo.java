/*
 * Describes one group of test-record statistics, grouped by problem type, test date or mock-exam
 * year. It is a mutable bean whose counts, percentage rate and trend are filled in by whoever
 * builds the statistics. Its public constants are the codes used alongside it: the two
 * collect-table kinds, the wrong-only grouping flag and the three trend values stored in iTread.
 */
package com.ralnebex.model;

import java.util.ArrayList;

/**
 * 测试记录的一组统计（按类型、日期或模拟年份分组）
 */
public class TestRecordInfo {

	// 收藏/计数表的类别：选择题、问答(案例)题
	public static final int COLLECT_TBL_SELECT = 1001;
	/**
	 * Distinct codes, not bit flags, so the two kinds cannot be combined into one value.
	 */
	public static final int COLLECT_TBL_QUESTION = 1002;

	// 按类型分组统计时只统计答错的记录
	public static final int GROUP_WITH_WRONG = 1;

	// 正确率较上一条记录的走向：持平、上升、下降
	public static final int TREAD_LINE = 0;
	/**
	 * TREAD_LINE is 0, Java's default for an int field, so a record whose trend was never set
	 * reads as flat.
	 */
	public static final int TREAD_UP = 1;
	public static final int TREAD_DOWN = 2;

	private int id;	// 类型ID，888 为汇总行
	private int type1;
	private int type2;
	private String examType;	// 类型名称
	private String date;	// 测试日期
	private String simuYearDate;	// 模拟考试年份
	private int testType;	// 考试类别(数据库位置)
	private int testResult;
	private int iRightCount;	// 答对数
	private int iWrongCount;	// 答错数
	/**
	 * Nothing here ties iAllCount to iRightCount plus iWrongCount; whoever fills the record must
	 * keep the three consistent.
	 */
	private int iAllCount;	// 总数
	/**
	 * Not computed from the counts in this class, so it changes only through setiRate.
	 */
	private int iRate;	// 正确率(百分数)
	private int iTread;	// 走向，见 TREAD_*
	/**
	 * No default list: this stays null until setExamID_List is called, and the setter keeps the
	 * caller's list without copying it.
	 */
	private ArrayList<Integer> examID_List;	// 该组的题目ID

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType1() {
		return type1;
	}

	public void setType1(int type1) {
		this.type1 = type1;
	}

	public int getType2() {
		return type2;
	}

	public void setType2(int type2) {
		this.type2 = type2;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSimuYearDate() {
		return simuYearDate;
	}

	public void setSimuYearDate(String simuYearDate) {
		this.simuYearDate = simuYearDate;
	}

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public void setTestResult(int testResult) {
		this.testResult = testResult;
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

	public int getiAllCount() {
		return iAllCount;
	}

	public void setiAllCount(int iAllCount) {
		this.iAllCount = iAllCount;
	}

	public int getiRate() {
		return iRate;
	}

	public void setiRate(int iRate) {
		this.iRate = iRate;
	}

	public int getiTread() {
		return iTread;
	}

	public void setiTread(int iTread) {
		this.iTread = iTread;
	}

	public ArrayList<Integer> getExamID_List() {
		return examID_List;
	}

	public void setExamID_List(ArrayList<Integer> examID_List) {
		this.examID_List = examID_List;
	}
}
