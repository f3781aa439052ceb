/*
 * Mutable record for one question, used for standalone choice questions and for sub-questions of a
 * case question. It carries the question text, up to five options with optional images, the
 * reference answer and analysis, plus per-user state such as results, the answer given, notes and
 * read counts. It holds no logic, since each accessor reads or writes exactly one field, so any
 * consistency between fields, e.g. between answer and your_answer, is up to the code that fills
 * and reads it.
 */
package com.ralnebex.model;

/**
 * 选择题/案例题的一条试题信息（来自 SelectExam、EQuestion_M、EQuestion_Info 等表）
 */
public class ChoiceExamInfo {

	private int id;	// 题目ID
	private String year;	// 年份(试卷名)
	private int bianhao;	// 题号
	/**
	 * bianhao2 and master_id matter for case sub-questions: bianhao2 numbers the sub-question
	 * inside the case whose id is master_id, e.g. sub-question 2 of case 15 has bianhao2 2 and
	 * master_id 15. For other questions both stay 0 unless set.
	 */
	private int bianhao2;	// 案例小题题号
	private int master_id;	// 案例小题所属大题ID
	private int typeExam;	// 考试类别
	/**
	 * type is the type id as text, while type1 to type3 hold the type levels as separate strings;
	 * ClassicForm_Detail keeps the same levels as ints.
	 */
	private String type;	// 题目类型ID(文本)
	private String type1;
	private String type2;
	private String type3;
	private String examInfo;	// 题干
	private String imgFileName;	// 题干图片
	/**
	 * Options a to e and their image names are independent fields, so an option can carry text, an
	 * image, both or neither.
	 */
	private String a;	// 选项A
	private String b;	// 选项B
	private String c;	// 选项C
	private String d;	// 选项D
	private String e;	// 选项E
	private String imgName_a;	// 选项图片
	private String imgName_b;
	private String imgName_c;
	private String imgName_d;
	private String imgName_e;
	private int multi_flag;	// 1:多选题
	private String answer;	// 参考答案
	private String answer_info;	// 答案解析
	private String imgName_answer;	// 答案图片
	/**
	 * Three result fields keep outcomes per context: flag_result for the current attempt,
	 * test_result for practice and simu_result for the mock exam, so one question can be right in
	 * practice yet wrong in a mock exam. The default 0 is neither wrong (1) nor right (2), so a
	 * fresh instance carries no result.
	 */
	private int flag_result;	// 本次作答结果 1:错 2:对
	private int test_result;	// 练习结果
	private int simu_result;	// 模拟考试结果
	private String your_answer;	// 用户的答案
	private int isCollect_flag;	// 收藏标识
	private int testMode;	// 该题记录所属的测试模式
	private int testCnt;	// 测试次数
	private int info_type;	// 1001:选择题 1002:问答题
	private int verCode;	// 题库版本
	private String myBeizhuInfo;	// 我的备注
	private String src_year;	// 经典题来源年份
	private int src_bianhao;	// 经典题来源题号
	private int readCnt;	// 阅读次数
	private int read_Flag;	// 已读标识
	/**
	 * score is a float, so fractional marks such as 1.5 per question can be held.
	 */
	private float score;	// 分值
	/**
	 * False on every new instance, so a freshly loaded question counts as not yet written to the
	 * test record until the setter marks it.
	 */
	private boolean bIsAddTestRecordFlag;	// 已写入测试记录

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getBianhao() {
		return bianhao;
	}

	public void setBianhao(int bianhao) {
		this.bianhao = bianhao;
	}

	public int getBianhao2() {
		return bianhao2;
	}

	public void setBianhao2(int bianhao2) {
		this.bianhao2 = bianhao2;
	}

	public void setMaster_id(int master_id) {
		this.master_id = master_id;
	}

	public int getTypeExam() {
		return typeExam;
	}

	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getType3() {
		return type3;
	}

	public void setType3(String type3) {
		this.type3 = type3;
	}

	public String getExamInfo() {
		return examInfo;
	}

	public void setExamInfo(String examInfo) {
		this.examInfo = examInfo;
	}

	public String getImgFileName() {
		return imgFileName;
	}

	public void setImgFileName(String imgFileName) {
		this.imgFileName = imgFileName;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getE() {
		return e;
	}

	public void setE(String e) {
		this.e = e;
	}

	public String getImgName_a() {
		return imgName_a;
	}

	public void setImgName_a(String imgName_a) {
		this.imgName_a = imgName_a;
	}

	public String getImgName_b() {
		return imgName_b;
	}

	public void setImgName_b(String imgName_b) {
		this.imgName_b = imgName_b;
	}

	public String getImgName_c() {
		return imgName_c;
	}

	public void setImgName_c(String imgName_c) {
		this.imgName_c = imgName_c;
	}

	public String getImgName_d() {
		return imgName_d;
	}

	public void setImgName_d(String imgName_d) {
		this.imgName_d = imgName_d;
	}

	public String getImgName_e() {
		return imgName_e;
	}

	public void setImgName_e(String imgName_e) {
		this.imgName_e = imgName_e;
	}

	public int getMulti_flag() {
		return multi_flag;
	}

	public void setMulti_flag(int multi_flag) {
		this.multi_flag = multi_flag;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer_info() {
		return answer_info;
	}

	public void setAnswer_info(String answer_info) {
		this.answer_info = answer_info;
	}

	public String getImgName_answer() {
		return imgName_answer;
	}

	public void setImgName_answer(String imgName_answer) {
		this.imgName_answer = imgName_answer;
	}

	public int getFlag_result() {
		return flag_result;
	}

	public void setFlag_result(int flag_result) {
		this.flag_result = flag_result;
	}

	public int getTest_result() {
		return test_result;
	}

	public void setTest_result(int test_result) {
		this.test_result = test_result;
	}

	public int getSimu_result() {
		return simu_result;
	}

	public void setSimu_result(int simu_result) {
		this.simu_result = simu_result;
	}

	public String getYour_answer() {
		return your_answer;
	}

	public void setYour_answer(String your_answer) {
		this.your_answer = your_answer;
	}

	public void setIsCollect_flag(int isCollect_flag) {
		this.isCollect_flag = isCollect_flag;
	}

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public int getTestCnt() {
		return testCnt;
	}

	public void setTestCnt(int testCnt) {
		this.testCnt = testCnt;
	}

	public void setInfo_type(int info_type) {
		this.info_type = info_type;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getMyBeizhuInfo() {
		return myBeizhuInfo;
	}

	public void setMyBeizhuInfo(String myBeizhuInfo) {
		this.myBeizhuInfo = myBeizhuInfo;
	}

	public void setSrc_year(String src_year) {
		this.src_year = src_year;
	}

	public void setSrc_bianhao(int src_bianhao) {
		this.src_bianhao = src_bianhao;
	}

	public void setReadCnt(int readCnt) {
		this.readCnt = readCnt;
	}

	public int getRead_Flag() {
		return read_Flag;
	}

	public void setRead_Flag(int read_Flag) {
		this.read_Flag = read_Flag;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * Accessor names follow the field name verbatim, including the leading b, in the bean style
	 * for boolean getters.
	 */
	public boolean isbIsAddTestRecordFlag() {
		return bIsAddTestRecordFlag;
	}

	public void setbIsAddTestRecordFlag(boolean bIsAddTestRecordFlag) {
		this.bIsAddTestRecordFlag = bIsAddTestRecordFlag;
	}
}
