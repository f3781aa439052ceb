/*
 * One category of classic items with its item count; only type1, type2 and formCount can be read
 * back, while type3 and typeInfo are set only.
 */
package com.ralnebex.model;

/**
 * 经典表格/图表/商品的分类及数量
 */
public class ClassicForm_Type {

	private int type1;
	private int type2;	// -1 表示汇总行
	private int type3;	// -1 表示汇总行
	private String typeInfo;	// 类型名称
	private int formCount;	// 数量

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

	public void setType3(int type3) {
		this.type3 = type3;
	}

	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
	}

	public int getFormCount() {
		return formCount;
	}

	public void setFormCount(int formCount) {
		this.formCount = formCount;
	}
}
