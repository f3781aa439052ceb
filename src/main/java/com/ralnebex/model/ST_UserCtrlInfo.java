/*
 * One user's permission state: a level, separate validity flags for choice and Q&A questions, a
 * count pair for each, a start date and the device serial.
 */
package com.ralnebex.model;

/**
 * 用户权限信息（UserVipCtrl 表）
 */
public class ST_UserCtrlInfo {

	private int vip_level;	// 用户级别
	/**
	 * Both permission flags default to false, so an instance that was never filled reports neither
	 * choice nor Q&A permission.
	 */
	private boolean valid_Sel;	// 选择题权限
	private boolean valid_QA;	// 问答题权限
	/**
	 * Counts come as a test/answer pair per question kind, with _Sel for choice and _QA for Q&A.
	 */
	private int testCnt_Sel;
	private int ansCnt_Sel;
	private int testCnt_QA;
	private int ansCnt_QA;
	private String start_date;	// 开始使用日期
	private String phone_seq;	// 手机序列号

	public int getVip_level() {
		return vip_level;
	}

	public void setVip_level(int vip_level) {
		this.vip_level = vip_level;
	}

	public boolean isValid_Sel() {
		return valid_Sel;
	}

	public void setValid_Sel(boolean valid_Sel) {
		this.valid_Sel = valid_Sel;
	}

	public boolean isValid_QA() {
		return valid_QA;
	}

	public void setValid_QA(boolean valid_QA) {
		this.valid_QA = valid_QA;
	}

	public int getTestCnt_Sel() {
		return testCnt_Sel;
	}

	public void setTestCnt_Sel(int testCnt_Sel) {
		this.testCnt_Sel = testCnt_Sel;
	}

	public int getAnsCnt_Sel() {
		return ansCnt_Sel;
	}

	public void setAnsCnt_Sel(int ansCnt_Sel) {
		this.ansCnt_Sel = ansCnt_Sel;
	}

	public int getTestCnt_QA() {
		return testCnt_QA;
	}

	public void setTestCnt_QA(int testCnt_QA) {
		this.testCnt_QA = testCnt_QA;
	}

	public int getAnsCnt_QA() {
		return ansCnt_QA;
	}

	public void setAnsCnt_QA(int ansCnt_QA) {
		this.ansCnt_QA = ansCnt_QA;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getPhone_seq() {
		return phone_seq;
	}

	public void setPhone_seq(String phone_seq) {
		this.phone_seq = phone_seq;
	}
}
