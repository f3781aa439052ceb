/*
 * Holds one entry of a problem-type list: identity and level codes, a display name, done and total
 * counts for two problem areas, and totals for the current area. It is a mutable bean with no
 * logic, and every field keeps Java's default (0, null or false) until its setter runs.
 */
package com.ralnebex.model;

/**
 * 类型列表中的一项（真题领域 1001 / 等效题领域 1002 的计数）
 */
public class TypeListInfo {

	private int id;	// ExamProbType 的 _id，-1 表示取大类列表
	private int type1;
	private int type2;
	private int type3;
	private String contentText;	// 类型名称
	/**
	 * probCount and probCount_done are the total and done counts for the first area, and
	 * probEQCount and probEQCount_done are the same for the second; no check keeps done at or
	 * below total.
	 */
	private int probCount;
	private int probCount_done;
	private int probEQCount;
	private int probEQCount_done;
	/**
	 * Defaults to false, so an entry built without setHasChildren reads as having no subtypes.
	 */
	private boolean hasChildren;	// 是否还有下级分类
	private int number_all;	// 当前领域的总数
	private int number_undo;	// 当前领域的未做数

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType1(int type1) {
		this.type1 = type1;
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

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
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

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public int getNumber_all() {
		return number_all;
	}

	public void setNumber_all(int number_all) {
		this.number_all = number_all;
	}

	public void setNumber_undo(int number_undo) {
		this.number_undo = number_undo;
	}
}
