package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.dept.EptData;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.tool.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {

	private Context mDBContext;

	private static String mDBPathDir = "";
	private ACache mCache;

	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_UpDB = null;

	// 自动化应用部分 关键字，运行控制表
	public static String RUNNING_TBL_KEY_LIFE_END_DATE_CTRL = "RUNNING_TBL_KEY_LIFE_END_DATE_CTRL";


	// 单引号转义，避免SQL文本被截断或注入
	private static String escapeSqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	public List<Integer> getQuesIDx_ByType(int probType, boolean bNeedExamTypeFlag,boolean bNeedVip0Flag,boolean bNeedReadFlag) {
		if (!createPubDBHandle()) {
			return null;
		}

		String strSql = "select distinct  * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if (typeParamList == null) {
			return null;
		}
		ExamType_Info typeParam = typeParamList.get(0);
		// The most specific level set wins. A nonzero type3 matches on typeID, a nonzero type2 on
		// type1 and type2, and otherwise type1 alone. Every branch ends in a where clause so the
		// conditions below can start with "and".
		if (typeParam.getType3() != 0) {
			strSql = "select distinct  id  from EQuestion_M where typeID="
					+ typeParam.getId();
		} else if (typeParam.getType2() != 0) {
			strSql = "select distinct  id  from EQuestion_M where  type1="
					+ typeParam.getType1()
					+ " and type2="
					+ typeParam.getType2();
		} else {
			strSql = "select distinct  id  from EQuestion_M where type1="
					+ typeParam.getType1();
		} 
		if (bNeedExamTypeFlag ) {
			strSql = setTestExamTypeCondtion(strSql);
		} 
		if (bNeedReadFlag) {
			strSql = strSql + "  and read_Flag=0  ";
		}
		if (bNeedVip0Flag ) {
			strSql = setVip0Condtion(strSql);
		}
		// The limit must be appended after all conditions.
		strSql = strSql + " limit " + 50000;
		TableResult tableResult = null;
		int m_master_id;
		List<Integer> ListMisMultSeq = new ArrayList<Integer>();
		try {
			tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				return null;
			}
			// Keeps only master ids that have at least one row in EQuestion_Info. The result can
			// be an empty list, while null means no handle, no type row, no master rows or a query
			// error.
			for (String[] rowData : tableResult.rows) {
				m_master_id = Integer.valueOf(rowData[0]);
				strSql = "select * from EQuestion_Info where master_id = "
						+ m_master_id;
				if (ExistsRecord(strSql)) {
					ListMisMultSeq.add(m_master_id);
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}

		return ListMisMultSeq;
	}

	private List<Integer> getSelExamIDWithCond(String strSql) {
		if (!createPubDBHandle()) {
			return null;
		}
		List<Integer> listExamID = null;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			// Returns null rather than an empty list when nothing matches.
			if (tableResult.nrows > 0) {
				listExamID = new ArrayList<Integer>();
				for (String[] rowData : tableResult.rows) {
					listExamID.add(Integer.valueOf(rowData[0]));
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			listExamID = null;
		}
		return listExamID;
	}

	public int SetCollectRecord_selTbl(int id, int iCollectFlag) {
		String strSql = "update SelectExam   set isCollect=" + iCollectFlag + " where id=" + id;
		return ExecuteSql(strSql);
	}

	public int countAll_QA_M() {
		String strSql = "SELECT count(*) FROM EQuestion_M ";
		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	public int countAll_QA_S() {
		String strSql = "SELECT count(*) FROM EQuestion_Info ";
		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	/**
	 * 模拟题 套数（按年份分组）
	 * @return
	 */
	public int countAllSimu_QA() {
		int iCount = 0;
		if (!createPubDBHandle()) {
			return iCount;
		}
		try {
			// Counts distinct years, which is one set per year. Returns 0 when there is no handle
			// or the query fails.
			String strSql = "select year from EQuestion_M  group by year";
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				iCount = tableResult.nrows;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return iCount;
	}

	/**
	 * 答案回看模块，答案更新-- 记录按钮的点击次数
	 * @param exam_id
	 * @return
	 */
	public int updateQAExamAnsCli_S(int  exam_id ) {
		if (!createPubDBHandle_WriteAble()) {
			return  0;
		}
		String strSql = "select readCnt from EQuestion_Info where id="
				+ exam_id ;
		// Read-then-write: the stored count plus one is written back and returned. 0 is returned
		// only when no writable handle can be created.
		int  iVal = base_getColumnVal_Integer(strSql ) + 1;

		strSql = "update EQuestion_Info set readCnt="+ iVal  + "  where id=" + exam_id;
		ExecuteSql(strSql);

		return  iVal;
	}
	/**
	 * 答案回看模块，答案更新-- 记录按钮的点击次数
	 * @param exam_id
	 * @return
	 */
	public int updateQAExamAnsCli_M(int  exam_id ) {
		if (!createPubDBHandle_WriteAble()) {
			return  0;
		}
		
		String strSql = "select readCnt from EQuestion_M where id="
				+ exam_id ;
		// Read-then-write of readCnt. The new value is returned, or 0 when no writable handle can
		// be created.
		int  iVal = base_getColumnVal_Integer(strSql ) + 1;
		
		strSql = "update EQuestion_M set readCnt="+ iVal  + "  where id=" + exam_id;
		ExecuteSql(strSql);
		
		return  iVal;
	}



	/**
	 * 读取升级DB中 模拟题 部分 主表数据
	 */
	public void getNewQAExams_M_FromUpDbFile ( List<ChoiceExamInfo> mListNewQAExam_M,ExamTblDataCfg  tblCfgData) {
		if (!createPubDBHandle_ForUpDb()) {
			return  ;
		}
		String strSql = "select * from EQuestion_M where   year='"
				+ escapeSqlText(tblCfgData.getYear()) +   "'";
		
		TableResult tableResult = null;
		try {
				// Reads from the upgrade database handle, not the public one. Rows are appended to
				// the caller's list, which is left unchanged on error.
				tableResult = m_pubDbHandle_UpDB.get_table(strSql);
				
				if (tableResult.nrows > 0) {
					for (String[] rowData : tableResult.rows) {
						ChoiceExamInfo examInfo = new ChoiceExamInfo();
						setEQ_MasterByRowData(examInfo ,rowData);
						
						mListNewQAExam_M.add(examInfo);
					}
				}
			} catch (SQLite3.Exception e) {
					e.printStackTrace();
					return  ;
			}
		return  ;
	}

	/**
	 * 写入模拟试题 主表信息
	 * @param mListNewQAExam_M
	 */
	public void AddNewQAExam_M( List<ChoiceExamInfo> mListNewQAExam_M){
		if ( mListNewQAExam_M.size() <= 0 ){
			return;
		}
		ChoiceExamInfo examFirst=   mListNewQAExam_M.get(0);
		// Only the first item is checked. If it already exists, the whole list is skipped, so
		// callers should pass one set that shares year, bianhao and typeexam.
		String execSql = "select * from EQuestion_M where year='"+  escapeSqlText(examFirst.getYear())
					   + "' and bianhao=" + examFirst.getBianhao()
					   + " and typeexam=" + examFirst.getTypeExam();
		// 已经存在此数据，直接返回，不要在刷子了
		if( ExistsRecord(execSql) ){
			return;
		}

		// New rows start with star_level, collect_count, readCnt, isCollect, ansCliFlag and
		// read_Flag at 0 and an empty myBeizhu, so user state never carries over from the source.
		for ( ChoiceExamInfo  item : mListNewQAExam_M){
			execSql = "INSERT INTO EQuestion_M (id,year, bianhao,examInfo"
				     +   ",imgFileName,answerImgName,answerInfo"
				     +   ",typeID, verCode,star_level,collect_count"
				      +   ",type1,type2,type3, readCnt,isCollect"
				      +   ",score,ansCliFlag"
					  +   ", read_Flag,myBeizhu) VALUES ("
					  + item.getId() +",'"  + escapeSqlText(item.getYear()) +  "',"
					  + item.getBianhao() + ",'" + escapeSqlText(item.getExamInfo()) +  "','"
					  + escapeSqlText(item.getImgFileName()) + "','" + escapeSqlText(item.getImgName_answer()) + "','"
					  + escapeSqlText(item.getAnswer_info()) + "'," +item.getType() + "," + item.getVerCode() +  ",0,0,"
					  + item.getType1() +  "," + item.getType2() + "," + item.getType3() + ",0,0,"
					  + item.getScore() +  ",0,0,'')";
			ExecuteSql(execSql);
		}
		return ;
	}

	private void  resetQuesMasterID( ChoiceExamInfo  item  ) {
		// 避免PRIMARY KEY 主键字段的干扰，重新设置其值
		String strSql = "select id from EQuestion_M where year='"+  escapeSqlText(item.getYear())
				+ "' and bianhao=" + item.getBianhao()
				;
		int  masterID = base_getColumnVal_Integer (strSql);
		item.setId( masterID);
	}

	/**
	 * 写入模拟试题 试题信息
	 * @param mListNewQAExam_M
	 */
	public void AddNewQAExam_S(List<ChoiceExamInfo>  mListNewQAExam_M){
		if ( mListNewQAExam_M.size() <= 0 ){
			return ;
		}

		List<ChoiceExamInfo> listNewQAExam_S;
		int	  master_id ;

		for ( ChoiceExamInfo  item_m : mListNewQAExam_M){
			// 读取 试卷 下的 小题，加入到  试卷DB中
			listNewQAExam_S = this.getQuestions_Child(true,item_m.getId(),"" );
			if ( listNewQAExam_S == null) {
				continue;
			}
			// 避免PRIMARY KEY 主键字段的干扰，重新设置其值
			String execSql = "select id from EQuestion_M where year='"+  escapeSqlText(item_m.getYear())
					       + "' and bianhao=" + item_m.getBianhao()
					       ;
			master_id = base_getColumnVal_Integer (execSql);

			for (ChoiceExamInfo  item_s : listNewQAExam_S ) {
				execSql = "INSERT INTO EQuestion_Info (master_id,bianhao2,type,examInfo"
						+   ",imgFileName,answerImgName,answer,answerInfo"
						+   ",type1ID,type2ID,type3ID"
						+   ",verCode,readCnt,score,ansCliFlag) VALUES ("
						+ master_id + "," + item_s.getBianhao2() +  ","
						+ item_s.getType() + ",'" + escapeSqlText(item_s.getExamInfo()) + "','" + escapeSqlText(item_s.getImgFileName()) + "','"
						+ escapeSqlText(item_s.getImgName_answer()) + "','" + escapeSqlText(item_s.getAnswer()) + "','" + escapeSqlText(item_s.getAnswer_info())
						+  "',"	+ item_s.getType1() + ","+ item_s.getType2() + "," + item_s.getType3()
						+ ","	+ item_s.getVerCode() + ",0," + item_s.getScore() + ",0)";
				ExecuteSql(execSql);
			}
		}
		return  ;
	}



	/**
	 *  更新用户VIP信息
	 * @param vip_level
	 * @param reason
	 */
	public void updateUserAuthVipX(int vip_level,int reason  ) {
		
		// No where clause, so every UserVipCtrl row is changed. The cache flag is written after
		// the table so both carry the same state.
		String strExeSql = "update  UserVipCtrl set vip_level="+ vip_level
				+ ", isValid_Sel=0,isValid_QA=0"
				;
		ExecuteSql(strExeSql);
		mCache = ACache.get(mDBContext.getApplicationContext());
		mCache.put("CACHE_KEY_CUST_IFVALIDED", "BLACK");
		return;
	}
	
	public void updateUserAuthLifeEndDate(String strLifeDateEnd  ) {
		String strExeSql ;
		// Only the row keyed by RUNNING_TBL_KEY_LIFE_END_DATE_CTRL changes. If that row is
		// missing, nothing is written.
		strExeSql = "update  MyRunningInfo set run_value='"+ escapeSqlText(strLifeDateEnd) +"' where run_key='" + RUNNING_TBL_KEY_LIFE_END_DATE_CTRL + "'";
		ExecuteSql(strExeSql);

		return;
	}

	public void updateUserPhoneSeq(String strAuthReqSeq   ) {

		String strExeSql = "update  UserVipCtrl set phone_Seq='"+ escapeSqlText(strAuthReqSeq)
				+ "'";
		ExecuteSql(strExeSql);
		return;
	}
	public void updateUserAuthVip1(String strAuthLife_Date,String strAuthReqSeq  ) {
		
		// Updates every UserVipCtrl row, then the end date in MyRunningInfo, then the three cache
		// entries, so table and cache hold the same date and sequence.
		String strExeSql = "update  UserVipCtrl set vip_level=" + 1002 + ", isValid_Sel=1,isValid_QA=1"
						+ ",start_date='"+  DateUtils.getCurrentDayStr()+ "'"
						+ ",phone_Seq='"+  escapeSqlText(strAuthReqSeq) + "'"
										;
		ExecuteSql(strExeSql);
		
		strExeSql = "update  MyRunningInfo set run_value='"+ escapeSqlText(strAuthLife_Date) +"' where run_key='" + RUNNING_TBL_KEY_LIFE_END_DATE_CTRL + "'";
		ExecuteSql(strExeSql);
		mCache = ACache.get(mDBContext.getApplicationContext());
		
		mCache.put("CACHE_KEY_CUST_IFVALIDED", "WHITE");
		mCache.put("CACHE_KEY_CUST_VALIDDATE", strAuthLife_Date);
		mCache.put("CACHE_KEY_CUST_IMEIID",strAuthReqSeq);
		
		return ;
	}
	
	

	/**
	 * 重置模拟考试
	 * @param strSimuYear
	 */
	public void resetSimuExam(String strSimuYear   ) {
		// Clears the answers for that year first, then deletes the matching test records for the
		// current exam type.
		String strExecSql = "update SelectExam set yourAnswer='',simuResult=0 where   year='"
				+ escapeSqlText(strSimuYear) + "'";
		ExecuteSql(strExecSql);
	
		strExecSql = "delete from  TestRecord where testMode ="
				+ 7 + " and testType = " +  getExamProTypeID() + " and simuYear ='" + escapeSqlText(strSimuYear)   + "'";
		ExecuteSql(strExecSql);
		
		return;
	}




	/**
	 * 重做一次性考试
	 */
	public void redoOnceExamTest( ) {
		// These statements have no year or type filter, so every row in SelectExam and
		// ExamProbType is reset.
		String strExecSql = "update SelectExam set testResult=0   ";
		ExecuteSql(strExecSql);

		strExecSql = "update ExamProbType set testCount=0";
		ExecuteSql(strExecSql);

		strExecSql = "delete from  TestRecord where testMode ="
				+ 1 + " and testType = " +  getExamProTypeID() ;
		ExecuteSql(strExecSql);

		// 删除Once Exam 收藏试题
		strExecSql = "delete from  MyCollectExam where tblType ="
				+ 1001 ;
		ExecuteSql(strExecSql);

		return;
	}


	/**
	 * @param typeInfo
	 */
	public void redoSelectExamByTypeID(ExamType_Info typeInfo   ) {
		String strSql ;

		strSql = "update SelectExam set testResult=0 ";
		// Same three-level choice as getQuesIDx_ByType, but using SelectExam's type, type1ID and
		// type2ID columns. The where clause must exist before the extra conditions are appended.
		if (typeInfo.getType3() != 0) {
			strSql = strSql + " where type=" + typeInfo.getId() ;
		} else if ( typeInfo.getType2() != 0) {
			strSql = strSql + " where type1ID="+ typeInfo.getType1() +  " and type2ID=" + typeInfo.getType2() ; 
		} else {
			strSql = strSql + " where type1ID=" + typeInfo.getType1()   ;
		}
		strSql = setVip0Condtion(strSql);
		strSql = setTestExamTypeCondtion(strSql  ); 
		ExecuteSql(strSql);

		return;
	}
	/**
	 * typeParamList must hold at least one entry, because the last entry is always appended after
	 * the loop. Ids go out in batches of 30: with 61 types, statements run after the 30th and 60th
	 * ids, and a third statement deletes only the 61st.
	 */
	public void deleteTestRecord(List<ExamType_Info> typeParamList, int testMode, int examProTypeID ){

		String strExecSql = "delete from  TestRecord where testMode =" + testMode
				+ " and testType = " + examProTypeID +  " and examType in(";
		int  iExeCount = 0;
		for (int iPos = 0; iPos < typeParamList.size()-1; iPos++) {
			ExamType_Info typeInfo = typeParamList.get(iPos);
			strExecSql = strExecSql + typeInfo.getId();
			// 分批执行，每批30条
			iExeCount++;
			if (iExeCount >= 30) {
				strExecSql = strExecSql + ")";
				ExecuteSql(strExecSql);
				iExeCount = 0;
				strExecSql = "delete from  TestRecord where testMode ="
						+ testMode
						+ " and testType = " + examProTypeID +  " and examType in (";
			} else {
				strExecSql = strExecSql + ",";
			}
		}
		// The loop stops one short of the end, so this closes the last open "in (" list, whether
		// it is empty or partly filled.
		ExamType_Info typeInfo = typeParamList
				.get(typeParamList.size() - 1);
		strExecSql = strExecSql + typeInfo.getId() + ")";
		ExecuteSql(strExecSql);

		return;
	}


	/**
	 * 获得 共享 传记分类 
	 * @return
	 */
	public List<ClassicForm_Type>  getClassicForm_TypeList( ) {
		return  this.getBaseClassicTbl_Type("Classic_Form");
	}
	
	/**
	 *  获得 共享 图表分类 type2 
	 * @return
	 */
	public List<ClassicForm_Type>  getClassicChart_Type2List( ) {
		return  this.getBaseClassicTbl_Type2("Classic_ChaptAnswer");
	}
	
	
	
	/**
	 * 获得 共享 图表分类 type3
	 * @return
	 */
	public List<ClassicForm_Type>  getClassicChart_Type3List( ) {
		return  this.getBaseClassicTbl_Type("Classic_ChaptAnswer");
	}


	/**
	 * 获取 图表 ，传记 type分类信息   type2
	 * @param tblName
	 * @return
	 */
	private List<ClassicForm_Type> getBaseClassicTbl_Type2( String tblName) {
		
		List<ClassicForm_Type> examListData ;
		if (!createPubDBHandle()) {
			return null;
		}
		examListData = new ArrayList<ClassicForm_Type>();
		EncryptData desptCrt = null;
		if (desptCrt == null) {
			desptCrt = new EncryptData();
		}
		String strSql;

		TableResult tableResult = null;
		ClassicForm_Type formInfo;
		ClassicForm_Type formAll;
		String []  rowData;
		
		try {
			strSql = "select ExamProbType.type1,ExamProbType.type2,typeInfo,count(*) as count from  "
					+				tblName+",ExamProbType where  " +tblName+".type1=ExamProbType.type1 and  "+tblName+".type2=ExamProbType.type2  and  ExamProbType.type3=0"
					+				" group by ExamProbType.type1,ExamProbType.type2";
			tableResult = m_pubDbHandle.get_table(strSql);
			int iCount = 0;
			// A summary row with type3 -1 and the total of all counts is appended last. Null is
			// returned when there are no rows or the query fails.
			if (tableResult.nrows > 0) {
				for (Object item : tableResult.rows) {
					rowData = (String[]) item;
					formInfo = new  ClassicForm_Type();
					formInfo.setType1(Integer.valueOf(rowData[0]));
					formInfo.setType2(Integer.valueOf(rowData[1]));
					formInfo.setType3(0);
					formInfo.setTypeInfo(desptCrt.decrypt3(rowData[2]));
					formInfo.setFormCount(Integer.valueOf(rowData[3]));
					examListData.add(formInfo);
					iCount += formInfo.getFormCount();
				}
				formAll = new ClassicForm_Type();
				formAll.setTypeInfo("汇总");
				formAll.setType3(-1);
				formAll.setFormCount(iCount);
				examListData.add(formAll);
			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	


	/**
	 * 获取 图表 ，传记 type分类信息   type3
	 * @param tblName
	 * @return
	 */
	
	private List<ClassicForm_Type> getBaseClassicTbl_Type( String tblName) {

		List<ClassicForm_Type> examListData ;
		if (!createPubDBHandle()) {
			return null;
		}
		
		examListData = new ArrayList<ClassicForm_Type>();
		EncryptData desptCrt = null;
		if (desptCrt == null) {
			desptCrt = new EncryptData();
		}
		String strSql;

		TableResult tableResult = null;
		ClassicForm_Type formInfo;
		ClassicForm_Type formAll;
		int iCount = 0;
		String []  rowData;
		
		try {
			strSql = "SELECT  "+ tblName+ ".type3 as type3,typeInfo,count(*) as count from "+tblName+",ExamProbType where  " +tblName+ ".type3=_id" + 
					" group by  "+tblName+".type3 ";
			tableResult = m_pubDbHandle.get_table(strSql);
			// A summary row with type3 -1 and the total count is appended last, and null is
			// returned when nothing matches.
			if (tableResult.nrows > 0) {
				for (Object item : tableResult.rows) {
					rowData = (String[]) item;
					formInfo = new  ClassicForm_Type();
					formInfo.setType3(Integer.valueOf(rowData[0]));
					formInfo.setTypeInfo(desptCrt.decrypt3(rowData[1]));
					formInfo.setFormCount(Integer.valueOf(rowData[2]));
					examListData.add(formInfo);
					iCount += formInfo.getFormCount();
				}
				formAll = new ClassicForm_Type();
				formAll.setTypeInfo("汇总");
				formAll.setType3(-1);
				formAll.setFormCount(iCount);
				examListData.add(formAll);
			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}

	/**
	 * 获得 传记 分类的传记数据
	 * @param type3
	 * @return
	 */
	public List<ClassicForm_Detail>  getFormListByType3( int type3,boolean bIsInitDataFlag ) {
		return  this.getBaseClassByType3("Classic_Form",type3,bIsInitDataFlag);
	}

	/**
	 * 获得 图表 type2 分类的数据
	 * @param type1
	 * @return
	 */
	public List<ClassicForm_Detail>  getChartListByType2( int type1,int type2,int type3 ,boolean bIsInitDataFlag) {
		return  this.getBaseClassByType2("Classic_ChaptAnswer",type1,type2,type3,bIsInitDataFlag);
	}


	
	/**
	 * Opens its own handle on file 2 when bIsInitDataFlag is true and on file 1 otherwise. Text is
	 * decrypted only for file 1. A type3 of -1 matches the summary row built by the type lists and
	 * selects every row.
	 */
	private List<ClassicForm_Detail> getBaseClassByType2( String tblName, int type1,int type2, int type3,boolean bIsInitDataFlag) {

		List<ClassicForm_Detail> examListData ;
		examListData = new ArrayList<ClassicForm_Detail>();
		EptData desptCrt = new EptData();		

		String strDBKey = "";
		Database mDbHandle_init = new Database(); 
		strDBKey = mDbHandle_init.getDBKey();
		File dbFileInit = null;
		if (bIsInitDataFlag == false) {
			dbFileInit = new File(mDBPathDir + getDBFileName(1));
		} else {
			dbFileInit = new File(mDBPathDir + getDBFileName(2));
		} 
		try {
			mDbHandle_init.open(dbFileInit.getPath(), 1);
			mDbHandle_init.key_test(strDBKey);
	
			String strSql;
	
			TableResult tableResult = null;
			ClassicForm_Detail formInfo;
			String []  rowData;
			if (type3 == -1) { 
				strSql = "SELECT  * from " + tblName + " order by type3,bianhao";
			} else {
				strSql = "SELECT  * from " + tblName + " where  type1= " + type1 + " and type2=" + type2  + " order by type3,bianhao";
			}
			tableResult = mDbHandle_init.get_table(strSql);
			if (tableResult.nrows > 0) {
				// Columns are read by position from select *, so any change to the table's column
				// order shifts these indexes. Columns 12, 14 and 15 are not read.
				for (Object item : tableResult.rows) {
					rowData = (String[]) item;
					formInfo = new ClassicForm_Detail();
					formInfo.setId(Integer.valueOf(rowData[0]));
					formInfo.setBianhao(Integer.valueOf(rowData[1]));
					formInfo.setName(rowData[2]);

					formInfo.setIsBlobInfo(Integer.valueOf(rowData[4]));
					
					// Rows flagged 1 keep their stored content unchanged in both modes.
					if (formInfo.getIsBlobInfo() == 1) {
						formInfo.setContInfo(rowData[3]);
					} else {
						if (bIsInitDataFlag == false) { // 运行过程中，数据是加密的
						    formInfo.setContInfo(desptCrt.decrypt3(rowData[3]));
						} else {  // 初始化时，数据没加密
							formInfo.setContInfo(  rowData[3]);
						}
					}

					if(bIsInitDataFlag == false) {
					   formInfo.setExamInfo2(desptCrt.decrypt3(rowData[5]));
					   formInfo.setAnsInfo(desptCrt.decrypt3(rowData[6]));
					} else {
						formInfo.setExamInfo2((rowData[5]));
						formInfo.setAnsInfo((rowData[6]));
					}
					
					formInfo.setTypeExam(Integer.valueOf(rowData[7]));
					formInfo.setSelCount(Integer.valueOf(rowData[8]));
					formInfo.setType1(Integer.valueOf(rowData[9]));
					formInfo.setType2(Integer.valueOf(rowData[10]));
					formInfo.setType3(Integer.valueOf(rowData[11]));
					formInfo.setEqCount(Integer.valueOf(rowData[13]));

					formInfo.setImgFileName((rowData[16]));
					
					
					examListData.add(formInfo);
				}
				// 必须关闭，不然 DB 文件 一直无法回收 
				mDbHandle_init.close();
			} else {
				mDbHandle_init.close();
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}

	/**
	 * 获得 图表 type3 分类的数据
	 * @param type3
	 * @return
	 */
	public List<ClassicForm_Detail>  getChartListByType3( int type3,boolean bIsInitDataFlag ) {
		return  this.getBaseClassByType3("Classic_ChaptAnswer",type3,bIsInitDataFlag);
	}

}
