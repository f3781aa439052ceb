/*
 * Record for one exam profession: three type ids, a name and a head count.
 */
package com.ralnebex.model;

/**
 * 考试专业类型（ExamProfessionType 表的一行）
 */
public class ExamProfessionType {

	private int id;
	/**
	 * type1ID and type2ID are the only readable keys; type3ID, the name and person_num can be set
	 * but not read back through this class.
	 */
	private int type1ID;
	private int type2ID;
	private int type3ID;
	private String typeName;	// 专业名称
	private int person_num;	// 人数

	public void setId(int id) {
		this.id = id;
	}

	public int getType1ID() {
		return type1ID;
	}

	public void setType1ID(int type1ID) {
		this.type1ID = type1ID;
	}

	public int getType2ID() {
		return type2ID;
	}

	public void setType2ID(int type2ID) {
		this.type2ID = type2ID;
	}

	public void setType3ID(int type3ID) {
		this.type3ID = type3ID;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setPerson_num(int person_num) {
		this.person_num = person_num;
	}
}
