package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.dept.EptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库操作类
 */
public class ProblemService {

	// 每日考试次数
	public class ST_DayTestCount {
		/**
		 * daytime holds the datetime value exactly as stored in TestRecord.
		 */
		public String daytime;
		public int dayTestCount = 0;
	}
	
	public class ST_SelectExamYear {
		public String strYear;
		public int allNum = 0;		// year 下面共有的题目数
		/**
		 * examType is set only on the summary row; for year rows it stays 0.
		 */
		public int examType = 0;	// 年份数（仅对于汇总）
	}

	// 数据库句柄
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_UpDB = null;
	private static String mDBPathDir = "";
	
	private Context mDBContext;

	/**
	 * Reads through the update-database handle, not the shared one. Returns null, never an empty
	 * list, when the handle fails, the table is empty, or the query fails.
	 */
	public List<ExamType_Info> getAllExamTypeList_FromUpDB() {
		if (!createPubDBHandle_ForUpDb()) {
			return null;
		}

		try {
			String strSql = "SELECT _id, type1,type2,type3,typeInfo,examCount,EQ_Count   FROM ExamProbType ";
			 
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}

			List<ExamType_Info> examListData = new ArrayList<ExamType_Info>();

			for (String[] rowData : tableResult.rows) {
				ExamType_Info examDataCfg = new ExamType_Info();

				examDataCfg.setId(Integer.valueOf(rowData[0]));
				examDataCfg.setType1(Integer.valueOf(rowData[1]));
				examDataCfg.setType2(Integer.valueOf(rowData[2]));
				examDataCfg.setType3(Integer.valueOf(rowData[3]));
				examDataCfg.setTypeInfo(rowData[4]);
				examDataCfg.setProbCount(Integer.valueOf(rowData[5]));
				// EQ_Count may be NULL. It is then taken as 0 instead of being passed to
				// Integer.valueOf.
				if (rowData[6] == null) {
					examDataCfg.setProbEQCount(0);
				} else {
					examDataCfg.setProbEQCount(Integer.valueOf(rowData[6]));
				}
				
				examListData.add(examDataCfg);
			}
			return examListData;
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<ExamProfessionType> getMyExamProTypeList(){
		if (!createPubDBHandle()) {
			return null;
		}
		
		String strSql = "select type2 as exam_type_level, typeName,person_num from ExamProfessionType " ;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows<=0){
				return null;
			}
			ArrayList<ExamProfessionType> list = new ArrayList<ExamProfessionType>();
			
    		ExamProfessionType proTypeInfo;
    		
    		EptData desptCrt = new EptData();
    		
    		int exam_type_level;
    			    		
			for (String[] rowData : tableResult.rows) {
				exam_type_level = Integer.valueOf(rowData[0]);
				
				// Only rows whose type2 is 1 or 4 are listed. The name column goes through
				// decrypt3 before it is stored.
				if (exam_type_level != 1 && exam_type_level != 4){
					continue;
				}
				
				proTypeInfo= new ExamProfessionType();
				proTypeInfo.setType2ID(exam_type_level);
				proTypeInfo.setTypeName(desptCrt.decrypt3(rowData[1]));
				proTypeInfo.setPerson_num(Integer.valueOf(rowData[2]));
				
				
				list.add( proTypeInfo );
			}
			return list;
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
        }
		return null;
	}
	
	public void delMyProTypeRecord(int myProTypeID){
		String strSql = "delete from MyProfessionType where typeID = " + myProTypeID;
		ExecuteSql(strSql);
	}

	/**
	 * With a null argument this returns top-level rows (type1 above 0, type2 and type3 zero). With
	 * retChildFlag it returns third-level rows under the given type1 and type2; otherwise it
	 * returns second-level rows under type1. The result is null when nothing matches.
	 */
	public List<ExamProfessionType> getExamProfessionTypeListByPid(ExamProfessionType examProfTypeInfo,boolean retChildFlag){
		String tblField = "_id,type1,type2,type3,typeName,person_num,price";
		
		String strSql;
		
		if ( examProfTypeInfo ==null){
			strSql = "select " + tblField  +  " from ExamProfessionType where type1 > 0 and type2 = 0 and type3 =0";
			
		}else{
			if ( retChildFlag ){
				strSql = "select " + tblField  +  " from ExamProfessionType where  type3 !=0 and type2=" + examProfTypeInfo.getType2ID() + " and type1=" + examProfTypeInfo.getType1ID();
			}else{
				strSql = "select " + tblField  +  " from ExamProfessionType where  type2 !=0 and   type3 =0 and type1=" + examProfTypeInfo.getType1ID();
			}
		}
		return getExamProfessTypeListData(strSql);
	}
	
	private List<ExamProfessionType>  getExamProfessTypeListData(String strSql){
		if (!createPubDBHandle()) {
			return null;
		}
		
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows<=0){
				return null;
			}
			
			List<ExamProfessionType>  examListData = new ArrayList<ExamProfessionType>();
    		
        	ExamProfessionType examInfo;
			
			for (String[] rowData : tableResult.rows) {
				examInfo = new ExamProfessionType();
				
				examInfo.setId(Integer.valueOf(rowData[0]));
				examInfo.setType1ID(Integer.valueOf(rowData[1]));
				examInfo.setType2ID(Integer.valueOf(rowData[2]));
				examInfo.setType3ID(Integer.valueOf(rowData[3]));
				examInfo.setTypeName(rowData[4]);
				examInfo.setPerson_num(Integer.valueOf(rowData[5]));
				
				examListData.add( examInfo );
			}
			return examListData;

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * The insert runs only when no row with this typeID exists, so repeated calls leave a single
	 * row.
	 */
	public void addMyProTypeRecord(int proTypeID){
		String strSql;
		
		strSql = "select * from MyProfessionType where typeID = " + proTypeID;
		if (!ExistsRecord(strSql)){
			// 不存在记录时，插入记录
			strSql = "insert into MyProfessionType (typeID) values(" + proTypeID+")";
			ExecuteSql(strSql);
		}
	}
	
	/**
	 * Returns null both on query failure and when no day matches. Callers test for null, not for
	 * an empty list.
	 */
	public List<ST_DayTestCount> getSelectTestCount_day(int dayTestCnt_upFlag) {

		if (!createPubDBHandle()) {
			return null;
		}
		
		List<ST_DayTestCount> examListData = new ArrayList<ProblemService.ST_DayTestCount>();

		try {

			// Today is left out, so a day is reported only after it has ended. Each row carries
			// one date and the number of TestRecord rows for it.
			String strSelectExamSql = "select datetime,count(*) from TestRecord where datetime!='"
						+ DateUtils.getCurrentDayStr()
						+ "' and dayCntUpdFlag = "
						+ dayTestCnt_upFlag + " group by datetime";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);

			if (tableResult.nrows <= 0) {
				return null;
			}
			
			ST_DayTestCount dayTestCnt;
			
			for (String[] rowData : tableResult.rows) {
				dayTestCnt = new ST_DayTestCount();
				
				dayTestCnt.daytime = rowData[0];
				dayTestCnt.dayTestCount = Integer.valueOf(rowData[1]);
				
				examListData.add(dayTestCnt);

			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return examListData;
	}

	public void upDayCountEvent() {
		String strExecSql;
		// Only days other than today with dayCntUpdFlag 0 are sent. Each day is set to 1 after its
		// event, so a later call does not send that day again.
		List<ST_DayTestCount> listDayTestCnt = getSelectTestCount_day(0);
		if (listDayTestCnt != null) {
			ST_DayTestCount dayTestCnt;
			for (int i = 0; i < listDayTestCnt.size(); i++) {
				dayTestCnt = listDayTestCnt.get(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("day_test_count",
						String.valueOf(dayTestCnt.dayTestCount));
				MobclickAgent.onEvent(mDBContext, "day_exam_testcount", map);

				strExecSql = "update TestRecord set dayCntUpdFlag=1 where datetime='"
						+ dayTestCnt.daytime + "'";
				ExecuteSql(strExecSql);
			}
		}
	}
	
	public void execCrtTblSqlInfo(int iCurrVerCode){
		if (!createPubDBHandle_ForUpDb()) {
			return;
		}

		try {
			
			String strSql;
			int crtVerCode;
			String strExecSql;
			
			strSql = "SELECT createTblSql, verCode FROM CreateTblSqlInfo ";   
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					crtVerCode = Integer.valueOf(rowData[1]);
					// Only scripts whose verCode is strictly greater than the caller's version
					// run. For example, iCurrVerCode 5 runs rows with verCode 6 and 7 but skips 5.
					// Rows run in the order the table returns them, since there is no ORDER BY.
					if ( iCurrVerCode < crtVerCode ){
						strExecSql = rowData[0];
						ExecuteSql(strExecSql);
					}
				}
    		}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	public void execUpTblSqlInfo(int iCurrVerCode){
		if (!createPubDBHandle_ForUpDb()) {
			return;
		}

		try {
			
			String strSql;
			int crtVerCode;
			String strExecSql;
			
			strSql = "SELECT upTblSql, verCode FROM UpTblSqlInfo ";   
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					crtVerCode = Integer.valueOf(rowData[1]);
					// Same strict version rule as execCrtTblSqlInfo, applied to UpTblSqlInfo. A
					// row whose verCode equals the current version is never run.
					if ( iCurrVerCode < crtVerCode ){
						strExecSql = rowData[0];
						ExecuteSql(strExecSql);
					}
				}
    		}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * Starts from unread masters with a nonzero score. setTestExamTypeCondtion, and
	 * setVip0Condtion when asked for, then change the query before it runs.
	 */
	public List<Integer> getAllUndoIdx_MQ(boolean bIsNeedVip0Flag) { 

		if (!createPubDBHandle()) {
			return null;
		}
		
		List<Integer> idxList = new ArrayList<Integer>();

		try {
			String strSql = "select distinct id from EQuestion_M where score != 0 and read_Flag=0 ";
			strSql = setTestExamTypeCondtion(strSql);
			
			if (bIsNeedVip0Flag) {
				strSql = setVip0Condtion(strSql);
			}
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			int masterid;
			for (String[] ss : tableResult.rows) {
				masterid = Integer.valueOf(ss[0]);
				
				strSql = "select * from EQuestion_Info where master_id = " + masterid;
				// Same child check as the other index queries: a master with no EQuestion_Info
				// rows is dropped even though it matched the filter.
				if ( ExistsRecord(strSql) ){
					idxList.add(masterid);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}
	
	
    public boolean getAllProbs_Brief_MQ(){
    	return false;	
	}

	public List<ChoiceExamInfo> getQuestions_Master(List<Integer> probIndexList,boolean bIsNeedExamTypeFlag){
		if (!createPubDBHandle()) {
			return null;
		}

		List<ChoiceExamInfo> examListData = new ArrayList<ChoiceExamInfo>();
		
		try {
			boolean bWhereFlag = false;
			
			String strSql;
			
			strSql = "select * from EQuestion_M   ";
			
		
			// An empty list adds no condition, so every row of EQuestion_M is returned. For ids
			// [3, 8, 9] the clause becomes "where id in(3,8,9)".
			if (probIndexList.size() > 0) {
				int i;
				
				if (bWhereFlag) {
					strSql += "  and id in(";
				} else {
					strSql += "  where id in(";
				}

				for (i = 0; i < probIndexList.size() - 1; i++) {
					strSql += probIndexList.get(i) + ",";
				}
				strSql += probIndexList.get(probIndexList.size() - 1) + ")";
			}
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			
			ChoiceExamInfo examInfo;
			for (String[] rowData : tableResult.rows) {
				examInfo = new ChoiceExamInfo();
				setEQ_MasterByRowData(examInfo, rowData);
				
				examInfo.setInfo_type(1002);	// 问题信息
				
				examListData.add(examInfo);
				
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return examListData;
	}

	private void setEQ_MasterByRowData(ChoiceExamInfo examInfo, String[] rowData){
		examInfo.setId(Integer.valueOf(rowData[0]));
		examInfo.setYear(rowData[1]);
		examInfo.setBianhao(Integer.valueOf(rowData[2]));
		examInfo.setExamInfo(rowData[3]);
		examInfo.setImgFileName(rowData[4]);
		examInfo.setImgName_answer(rowData[5]);
		
		examInfo.setAnswer_info(rowData[6]);
		
		examInfo.setType(rowData[7]);
		// Because the query uses select *, these indices depend on the exact column order of
		// EQuestion_M. Indices 8 to 10 and 17 are not read.
		examInfo.setType1(rowData[11]);
		examInfo.setType2(rowData[12]);
		examInfo.setType3(rowData[13]);
		examInfo.setReadCnt(Integer.valueOf(rowData[14]));
		examInfo.setIsCollect_flag(Integer.valueOf(rowData[15]));
		examInfo.setScore(Float.valueOf(rowData[16]));
		
		examInfo.setBianhao2(0);
		// An empty or null read_Flag counts as unread (0). bianhao2 is always 0 on master rows.
		if (StringUtil.isNotEmpty(rowData[18]) == false) {
			examInfo.setRead_Flag(0);
		} else {
			examInfo.setRead_Flag(Integer.valueOf(rowData[18]));
		}
		
		return;
    }
	
	public List<ChoiceExamInfo> getQuestions_Child(boolean isFromUpDB,int master_id,
			String strYear){


		List<ChoiceExamInfo> examListData = new ArrayList<ChoiceExamInfo>();
		
		Database testKyeDB = new Database();
		String strKey = testKyeDB.getDBKey();
		// The update database gets its own handle, which is keyed with key_test before any query
		// and closed here. The shared handle is used otherwise and is left open.
		if ( isFromUpDB ){
			File dbFile = new File( mDBPathDir + getDBFileName(2) );

			try {
				testKyeDB.open(dbFile.getPath(), 1);
				testKyeDB.key_test(strKey);
				
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				return null;
			}
		}else {
			if (!createPubDBHandle()) {
				return null;
			}
		}

		try {
			
			String strSql;
			
			// Children come back ordered by bianhao2. Their year is taken from strYear, not from
			// the row.
			strSql = "select * from EQuestion_Info where master_id = " + master_id + "  order by bianhao2" ;
			
			TableResult tableResult;
			if ( isFromUpDB ){
				tableResult = testKyeDB.get_table(strSql);
			}else{
				tableResult = m_pubDbHandle.get_table(strSql);
			}
			if (tableResult.nrows <= 0) {
				if ( isFromUpDB ){
					testKyeDB.close();
				}
				return null;
			}
			
			ChoiceExamInfo examInfo;

			for (String[] rowData : tableResult.rows) {
				
				examInfo = new ChoiceExamInfo();
				
				examInfo.setYear(strYear);
				examInfo.setId(Integer.valueOf(rowData[0]));
				examInfo.setMaster_id(master_id);
				examInfo.setBianhao2(Integer.valueOf(rowData[2]));
				examInfo.setType(rowData[3]);
				examInfo.setExamInfo(rowData[4]);
				examInfo.setImgFileName(rowData[5]);
				examInfo.setImgName_answer(rowData[6]);
				examInfo.setAnswer(rowData[7]);
				
				examInfo.setAnswer_info(rowData[8]);
				
				examInfo.setType1(rowData[9]);
				examInfo.setType2(rowData[10]);
				examInfo.setType3(rowData[11]);
				examInfo.setReadCnt(Integer.valueOf(rowData[13]));
				examInfo.setScore(Float.valueOf(rowData[14]));
				
				
				examInfo.setInfo_type(1002);	// 问题信息
				
				examListData.add(examInfo);
				
			}
			if ( isFromUpDB ){
				testKyeDB.close();
			}
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return examListData;
	}
	
	public List<ST_SelectExamYear> getQuestionExamYearByProType() {
		if (!createPubDBHandle()) {
			return null;
		}

		List<ST_SelectExamYear> examListData = new ArrayList<ST_SelectExamYear>();

		try {

			String strSql;

			int iCount;
			int iAllCount;
			int iYearCnt;
			
			String[] rowData;
			ST_SelectExamYear yearInfo;
			
			strSql = "SELECT year, count(*) FROM EQuestion_M "; 
			
			strSql += " group by year  order by year desc" ;
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			iYearCnt = 0;
			iAllCount = 0;
			for (String[] sa:tableResult.rows){
				rowData = sa;
				yearInfo = new ST_SelectExamYear();
				yearInfo.strYear = rowData[0];
				yearInfo.allNum = Integer.valueOf(rowData[1]);

				examListData.add(yearInfo);

				iYearCnt++;
				
				iCount = yearInfo.allNum;
				iAllCount += iCount;
			}
			
			// 汇总
			yearInfo = new ST_SelectExamYear();
			yearInfo.strYear = "汇总";
			yearInfo.allNum = iAllCount;
			yearInfo.examType = iYearCnt;
			
			examListData.add(yearInfo);
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return examListData;
	}
	
	public boolean isExistsSimuProbByYear_Question(int testType,String strSimuYear) {
		String strSql = "";
		strSql = "select * from EQuestion_M where   year='" + strSimuYear + "'";
		
		return ExistsRecord(strSql);
	}
	
	public List<Integer> getSimuProbsByYear_Question(int testType,String strSimuYear,boolean bIsNeedVip0Flag) { 

		if (!createPubDBHandle()) {
			return null;
		}
		
		List<Integer> idxList = new ArrayList<Integer>();

		try {
			String strSql = "select distinct  id from EQuestion_M where  year='" + strSimuYear + "'";
			
			strSql = setTestExamTypeCondtion(strSql);
			
			if (bIsNeedVip0Flag) {
				strSql = setVip0Condtion(strSql);
			}
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			int masterid;
			for (String[] ss : tableResult.rows) {
				masterid = Integer.valueOf(ss[0]);
				
				strSql = "select * from EQuestion_Info where master_id = " + masterid;
				if ( ExistsRecord(strSql) ){
					idxList.add(masterid);
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	public void setIsCollect(int examID,int isCollectedFlag){
		String strSql;
		strSql = "update EQuestion_M set isCollect =" + isCollectedFlag +" where id = " + examID;
		
		ExecuteSql(strSql);
	}
		
	public List<Integer> getMyCollectIdx_MQ(TestModeInfoPar mTestRecordMode) { 

		String strSql;
		
		strSql ="select id,type1,type2,type3 as examType from EQuestion_M where isCollect=1 ";

		return getEQ_MasterID(strSql, mTestRecordMode);
	}
	
	public List<Integer> getMyReadIdx_MQ(TestModeInfoPar mTestRecordMode) { 

		String strSql;
		
		strSql ="select id,type1,type2,type3 as examType from EQuestion_M where read_Flag=1 ";

		return getEQ_MasterID(strSql, mTestRecordMode);
	}
	
	/**
	 * The type condition is appended before the ORDER BY, so ids come back sorted by year and then
	 * bianhao.
	 */
	private List<Integer> getEQ_MasterID(String strSql, TestModeInfoPar mTestRecordMode) { 

		if (!createPubDBHandle()) {
			return null;
		}

		List<Integer> idxList = new ArrayList<Integer>();
		
		// 添加类型条件
		strSql = setTestExamTypeCondtion(strSql);
		
		// 添加排序
		strSql += " order by year, bianhao";
		
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}

			// 需要按照考试模式进行二次过滤
			int iType1;
			int iType2;
			int masterid;
			for (String[] rowData : tableResult.rows) {
				iType1 = Integer.valueOf(rowData[1]);
				iType2 = Integer.valueOf(rowData[2]);

				// A row is kept in three cases: the test mode does not group by type2,
				// getProbType() is 888, or the row's type1 and type2 both equal the mode's. Only
				// kept rows go on to the child-table check.
				if ( !IsGroupByType2(mTestRecordMode.getTestMode()) || mTestRecordMode.getProbType() == 888
						|| ( iType1 == mTestRecordMode.getProbType1() && iType2 == mTestRecordMode.getProbType2() ) ) {
					
					masterid = Integer.valueOf(rowData[0]);
					strSql = "select * from EQuestion_Info where master_id = " + masterid;
					
					// A master id is returned only if EQuestion_Info holds at least one row with
					// that master_id, so masters without sub-questions never reach the caller.
					if ( ExistsRecord(strSql) ){
						idxList.add(masterid);
					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}
	
	/**
	 * Returns the first column of the first row as an int. The result is 0 when the handle cannot
	 * be created, the result is empty, or the query fails.
	 */
	public int countAllQA(String strSql){
		int iCount = 0;

		if (!createPubDBHandle()) {
			return 0;
		}
		
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			for (String[] rowData : tableResult.rows) {
				iCount = Integer.valueOf(rowData[0]);
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return iCount;
	}
	
	public int countAllCollect_QA(){
		String strSql = "SELECT count(*) FROM EQuestion_M where isCollect = 1";
		
		strSql = setTestExamTypeCondtion(strSql);
		
		return countAllQA(strSql);
	}
	
	public int countAllRead_QA(){
		String strSql;
		
		
		strSql = "SELECT count(*) FROM EQuestion_M where  read_Flag = 1";
		
		strSql = setTestExamTypeCondtion(strSql);
		
		return countAllQA(strSql);
	}
	
	// 根据类型表获取
	public void getQAProbCntInfoByType_FromTypeTbl(ExamType_Info typeInfo) {
		// Both counts are reset to 0 first, so a failed or empty lookup leaves zeros rather than
		// values from an earlier call.
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);

		if (!createPubDBHandle()) {
			return;
		}

		try {
			String strSelectExamSql = "select examCount from ExamProbType where _id="
					+ typeInfo.getId();
			TableResult tableResult = m_pubDbHandle
					.get_table(strSelectExamSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					typeInfo.setProbCount_done(Integer.valueOf(rowData[0]));

					// 设置未做试题数
					if (Integer.valueOf(rowData[1])
							- Integer.valueOf(rowData[0]) > 0) {
						typeInfo.setProbCount_undo(Integer
								.valueOf(rowData[1])
								- Integer.valueOf(rowData[0]));
					} else {
						typeInfo.setProbCount_undo(0);
					}

					typeInfo.setProbCount(Integer.valueOf(rowData[1]));
					
					break;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}
}
