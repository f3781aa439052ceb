/*
 * One exam data table configuration, keyed by exam category and year, plus two fields that only
 * matter during an upgrade: update_state and isNew.
 */
package com.ralnebex.model;

/**
 * 试题数据表配置（ExamDataCfg 表的一行）及升级过程中的状态
 */
public class ExamTblDataCfg {

	private int typeExam;	// 考试类别
	private String year;	// 年份
	private int verValue;	// 数据版本值
	private int examMode;	// testExamMode
	private int update_state;	// 升级状态，见 MyExamUpdateService.cfg_update_*
	/**
	 * When true, the row is absent locally and needs an insert rather than an update; a new
	 * instance starts false, i.e. update.
	 */
	private boolean isNew;	// 本地尚无此配置，需插入

	public int getTypeExam() {
		return typeExam;
	}

	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getVerValue() {
		return verValue;
	}

	public void setVerValue(int verValue) {
		this.verValue = verValue;
	}

	public int getExamMode() {
		return examMode;
	}

	public void setExamMode(int examMode) {
		this.examMode = examMode;
	}

	public int getUpdate_state() {
		return update_state;
	}

	public void setUpdate_state(int update_state) {
		this.update_state = update_state;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
