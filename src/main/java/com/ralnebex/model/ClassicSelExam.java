/*
 * Links one classic choice question, identified by name and number, to its SelectExam row through
 * selID.
 */
package com.ralnebex.model;

/**
 * 经典选择题（Classic_SelExam 表的一行）
 */
public class ClassicSelExam {

	private int id;
	private String name;
	private int bianhao;
	/**
	 * selID must hold an existing SelectExam id for the link to resolve.
	 */
	private int selID;	// 对应 SelectExam 的 id

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBianhao() {
		return bianhao;
	}

	public void setBianhao(int bianhao) {
		this.bianhao = bianhao;
	}

	public int getSelID() {
		return selID;
	}

	public void setSelID(int selID) {
		this.selID = selID;
	}
}
