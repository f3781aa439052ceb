/*
 * One exam question type at one of three levels, with its counts of real and equivalent questions
 * and how many are done. probCount_done and probCount_undo are set separately, so nothing here
 * keeps them summing to probCount.
 */
package com.ralnebex.model;

/**
 * 试题类型（ExamProbType 表的一行）及其做题统计
 */
public class ExamType_Info {

	private int id;	// ExamProbType 的 _id
	private int type1;	// 大类
	private int type2;	// 中类
	private int type3;	// 细类，0 表示还有下级
	private String typeInfo;	// 类型名称
	private int probCount;	// 真题数
	/**
	 * The done and undo counts are separate fields; neither is derived as probCount minus the
	 * other, so a caller must set both.
	 */
	private int probCount_done;	// 已做真题数
	private int probCount_undo;	// 未做真题数
	private int probEQCount;	// 等效题数
	private int probEQCount_done;	// 已读等效题数(EQ_Read 列)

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

	public int getType3() {
		return type3;
	}

	public void setType3(int type3) {
		this.type3 = type3;
	}

	public String getTypeInfo() {
		return typeInfo;
	}

	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
	}

	public int getProbCount() {
		return probCount;
	}

	public void setProbCount(int probCount) {
		this.probCount = probCount;
	}

	public int getProbCount_done() {
		return probCount_done;
	}

	public void setProbCount_done(int probCount_done) {
		this.probCount_done = probCount_done;
	}

	public int getProbCount_undo() {
		return probCount_undo;
	}

	public void setProbCount_undo(int probCount_undo) {
		this.probCount_undo = probCount_undo;
	}

	public int getProbEQCount() {
		return probEQCount;
	}

	public void setProbEQCount(int probEQCount) {
		this.probEQCount = probEQCount;
	}

	public int getProbEQCount_done() {
		return probEQCount_done;
	}

	public void setProbEQCount_done(int probEQCount_done) {
		this.probEQCount_done = probEQCount_done;
	}

	// EQ_Read 列即已读等效题数
	public int getProbEq_Read() {
		return probEQCount_done;
	}
}
