/*
 * Data record for one classic table, chart or goods item: its content, an optional second text and
 * answer, three type levels as ints, counts, a collect flag, paper year, version and image.
 * Accessors are one-field get/set pairs, except that isCollect has only a setter.
 */
package com.ralnebex.model;

/**
 * 经典表格/图表/商品的一条明细
 */
public class ClassicForm_Detail {

	private int id;
	private int bianhao;
	private String name;
	private String contInfo;	// 内容(examInfo 列)
	/**
	 * Only 1 is named as unencrypted, so a reader must check this before showing contInfo as text;
	 * a new instance starts at 0, not 1.
	 */
	private int isBlobInfo;	// 1:内容未加密
	private String examInfo2;
	private String ansInfo;
	private int typeExam;
	/**
	 * selCount and eqCount are plain stored numbers; nothing here keeps them in step with any
	 * list.
	 */
	private int selCount;
	/**
	 * Type levels are ints here, unlike the string type fields of ChoiceExamInfo, so code moving
	 * values between the two must convert.
	 */
	private int type1;
	private int type2;
	private int type3;
	private int isCollect;
	private int eqCount;
	private String year;
	private int verCode;
	private String imgFileName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBianhao() {
		return bianhao;
	}

	public void setBianhao(int bianhao) {
		this.bianhao = bianhao;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContInfo() {
		return contInfo;
	}

	public void setContInfo(String contInfo) {
		this.contInfo = contInfo;
	}

	public int getIsBlobInfo() {
		return isBlobInfo;
	}

	public void setIsBlobInfo(int isBlobInfo) {
		this.isBlobInfo = isBlobInfo;
	}

	public String getExamInfo2() {
		return examInfo2;
	}

	public void setExamInfo2(String examInfo2) {
		this.examInfo2 = examInfo2;
	}

	public String getAnsInfo() {
		return ansInfo;
	}

	public void setAnsInfo(String ansInfo) {
		this.ansInfo = ansInfo;
	}

	public int getTypeExam() {
		return typeExam;
	}

	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}

	public int getSelCount() {
		return selCount;
	}

	public void setSelCount(int selCount) {
		this.selCount = selCount;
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

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public int getEqCount() {
		return eqCount;
	}

	public void setEqCount(int eqCount) {
		this.eqCount = eqCount;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getImgFileName() {
		return imgFileName;
	}

	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}
}
