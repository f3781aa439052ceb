package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import com.ralnebex.Globe;
import com.ralnebex.dept.EptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TypeListInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ProblemService {
	
	public static int EXAM_TYPE_TBL_TYPE1 = 1;	
	public static int EXAM_TYPE_TBL_TYPE2 = 2;
	public static int EXAM_TYPE_TBL_TYPE3 = 3;
	public static int EXAM_TYPE_TBL_TYPEINFO = 4;
	public static int EXAM_TYPE_TBL_COUNT = 5;
	public static int EXAM_TYPE_TBL_COUNT_DONE= 6;
	public static int EXAM_TYPE_TBL_EQ_CNT = 7;//等效题
	public static int EXAM_TYPE_TBL_EQ_READ = 8;//已读
	
	public static String RUNNING_TBL_VERCODE_KEY = "VER_CODE";
	public static String RUNNING_TBL_VERNAME_KEY = "VER_NAME_CODE";
	public static String RUNNING_TBL_KEY_EXAM_DATE = "EXAM_DATE";
	public static String RUNNING_TBL_KEY_TEST_TIME_DOWN = "TEST_TIME_DOWN";
	public static String RUNNING_TBL_KEY_TEST_ONCE_COUNT = "TEST_ONCE_COUNT";
	public static String RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL = "TEST_AUTO_NEXT_VAL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE_MID_SEL = "TEST_EXAM_TYPE_MID_SEL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE_HIGH_SEL = "RUNNING_TBL_KEY_TEST_EXAM_TYPE_HIGH_SEL";
	public static String RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL = "RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL";
	private static Database m_pubDbHandle = null;

	private void updateUserTestCountCtrlFlag(int iNewCountVal){
		int iCurCnt = getExamTestCountCtrlFlag();
		int iNewVal = iCurCnt + 50;
		if (iNewCountVal > 0){
			iNewVal = iNewCountVal;
		}
		// A non-positive argument raises the stored value by 50 (current 100 becomes 150). A
		// positive argument replaces it outright (30 becomes 30).
		String strUpdate = "update MyRunningInfo set run_value = '" + String.valueOf(iNewVal) + "'" 
				+ " where run_key=" +"'" + RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "'";
		ExecuteSql(strUpdate);
	}
	
	public void initUserCtrlInfo(){
		// Every call adds another row: level 1001, counts 150/150/10/30, today's date and an empty
		// phone field.
		String sqlStr = "insert into UserVipCtrl (vip_level, isValid_Sel,  isValid_QA,  testCnt_Sel, ansCnt_Sel,testCnt_QA , ansCnt_QA ,start_date, phone_Seq) values (1001,1,1,150,150,10,30,'" + DateUtils.getCurrentDayStr() + "','' )"; 
		ExecuteSql(sqlStr);
	}
	
	private void initTestExamTypeSettings(){
		// Both keys are inserted on every call, whether or not either already exists.
		String sqlStr = "insert into MyRunningInfo (run_key, run_value)  values ('" + RUNNING_TBL_KEY_TEST_EXAM_TYPE_MID_SEL + "','1' )"; 
		ExecuteSql(sqlStr);
		
		sqlStr = "insert into MyRunningInfo (run_key, run_value)  values ('" + RUNNING_TBL_KEY_TEST_EXAM_TYPE_HIGH_SEL + "','1' )"; 
		ExecuteSql(sqlStr);
	}
	
	public void initExamTestDate(String strExamDate){
		String strBegDate = DateUtils.getCurrentDayStr();
		long diffDays = DateUtils.getDisDays(strBegDate, strExamDate);
		// Only a date strictly in the future is stored. This inserts rather than updates, so it is
		// meant for when no date row exists yet.
		if ( diffDays > 0){
			AddRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE,strExamDate);//当前日期 小于 最新考试日期 
		}
	}

	public void updateExamTestDate(String strExamDateNew){
		String strNewExamDate = strExamDateNew;
		if (strExamDateNew == null){//缺省使用静态表中配置
			// Returns only when both configured dates are null.
			if (Globe.m_exam_date == null && Globe.m_exam_date_next == null) {
				return;
			}
			strNewExamDate = Globe.m_exam_date;
			String strBegDate = DateUtils.getCurrentDayStr();
			// The extra -1 means a static date whose day difference is 0 also counts as already
			// past, so the next exam date is used instead.
			long diffDays = DateUtils.getDisDays(strBegDate, strNewExamDate) - 1;
			if (diffDays <0){//以前已经考过了，使用下一次考试日期
				strNewExamDate = Globe.m_exam_date_next;
				if (strNewExamDate == null) {return;}
			}
		}
		
		String strBegDate = DateUtils.getCurrentDayStr();
		long diffDays = DateUtils.getDisDays(strBegDate, strNewExamDate);
		// A past or same-day date is never written. A missing row is inserted, and a differing row
		// is updated.
		if ( diffDays > 0){//当前日期 小于 最新考试日期  (已经考完以后，更新为下次日期)
			String strOldExamDate = getExamDateFromRunningTbl();
			if (strOldExamDate == null){
				initExamTestDate(strNewExamDate);
			}else{
				if (!strOldExamDate.equals(strNewExamDate)){//日期不同，更新表
					UpdateRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE,strNewExamDate);
				}
			}
		}
	}
	
	private void AddRunningCfgTbl(String runTblKey, String codeValue) {                                            
		String sqlStr = "insert into MyRunningInfo (run_key, run_value)  values ("                                         
						+ "'" + runTblKey + "'," + "'" + codeValue + "'" + " )";                                                  
		ExecuteSql(sqlStr);                                                                       
	}                                                                                                                                                                  
                                                                                                                                    
	public void UpdateRunningCfgTbl(String runTblKey, String codeValue) {                                                      
		String sqlStr = "update MyRunningInfo set run_value=" + "'" + codeValue + "'"                                      
						+ " where  run_key=" + "'" + runTblKey + "'";                                                                
		ExecuteSql(sqlStr);                                                                       
	}
	
	private String getRunningCfgTblInfo(String cfgKey) {
		String strValue = null;
		Database pDbHandle;
		try {
			if (createPubDBHandle() == false) {
				return strValue;
			}
			String strSql = "SELECT run_value "
					+ " FROM MyRunningInfo where run_key=" + "'" + cfgKey + "'";

			pDbHandle = m_pubDbHandle;
			TableResult tableresult = pDbHandle.get_table(strSql);
			// Only the first row is read. Null means the key is missing, the handle could not be
			// created, or the query failed.
			if (tableresult.nrows > 0) {
				Iterator iter = tableresult.rows.iterator();
				while (iter.hasNext()) {
					String[] v = (String[]) iter.next();
					strValue = v[0];
					break;
				}
			} else {
				strValue = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			strValue = null;
		}
		return strValue;
	}
	
	public int getVersionCodeFromRunningTbl(){
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_VERCODE_KEY);
		if (strVerCode == null) {
			return 0;
		}else{
			// A stored value that is not an integer throws NumberFormatException to the caller.
			return Integer.valueOf(strVerCode);
		}
	}
	public boolean getTestExamTypeFromRunningTbl(String type_key){
		boolean exam_type_flag = false;
		String strVerCode = getRunningCfgTblInfo(type_key);
		// A missing key seeds both the mid and high settings with "1" and reports true. A stored 1
		// means true; any other integer means false.
		if (strVerCode == null) {
			initTestExamTypeSettings();
			exam_type_flag = true;
		}else{
			int val = Integer.valueOf(strVerCode);
			if (val == 1){
				exam_type_flag = true;
			} else {
				exam_type_flag = false;
			}
		}
		return exam_type_flag;
	}
	
	public String getVersionNameFromRunningTbl(){
		return getRunningCfgTblInfo(RUNNING_TBL_VERNAME_KEY);
	}
	
	public int getTimeDownCountFromRunningTbl(){
		// Default used when the key is absent.
		int count = 80;
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_TIME_DOWN);
		if (strCfgInfo == null) {
			return count;
		}else{
			count = Integer.valueOf(strCfgInfo);
		}
		return count;
	}
	
	public int getOnceTestCountFromRunningTbl(){
		// Default used when the key is absent.
		int count = 10;
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_ONCE_COUNT);
		if (strCfgInfo == null) {
			return count;
		}else{
			count = Integer.valueOf(strCfgInfo);
		}
		return count;
	}
	public int getTestAutoNextValFromRunningTbl(){
		// Default used when the key is absent.
		int iRet = 1001;
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL);
		if (strCfgInfo == null) {
			return iRet;
		}else{
			iRet = Integer.valueOf(strCfgInfo);
		}
		return iRet;
	}
	
	public String getExamDateFromRunningTbl(){
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_EXAM_DATE);
		return strCfgInfo;
	}

	/**
	 * Column layout used below: 0 id, 1-3 type levels, 4 type text, 5 count, 6 done, 7 equivalent
	 * count, 8 equivalent read. Returns null when there is no handle or no rows. It can return an
	 * empty list when every row is filtered out.
	 */
	private List<TypeListInfo> getTypeListData2FromExamType(String strSql,int typeMode) {
		List<TypeListInfo> examListData = null;
		Database pDbHandle;
		try {
			if (createPubDBHandle() == false) {
				return examListData;
			}
			pDbHandle = m_pubDbHandle;
			TableResult tableresult = pDbHandle.get_table(strSql);
			if (tableresult.nrows > 0) {
				Iterator iter = tableresult.rows.iterator();
				examListData = new ArrayList<TypeListInfo>();
				EptData desptCrt = new EptData();
				while (iter.hasNext()) {
					String[] v = (String[]) iter.next();
					TypeListInfo examInfo = new TypeListInfo();
					examInfo.setId(Integer.valueOf(v[0]));
					examInfo.setType1(Integer.valueOf(v[EXAM_TYPE_TBL_TYPE1]));
					examInfo.setType2(Integer.valueOf(v[EXAM_TYPE_TBL_TYPE2]));
					examInfo.setType3(Integer.valueOf(v[EXAM_TYPE_TBL_TYPE3]));
					examInfo.setContentText(desptCrt.decrypt3(v[EXAM_TYPE_TBL_TYPEINFO]));
					// The comparison uses the text after decrypt3, so the stored column itself
					// never matches this literal.
					if (examInfo.getContentText().contentEquals("通用")){
						continue;//不需要这个
					}
					
					examInfo.setProbCount(Integer.valueOf(v[EXAM_TYPE_TBL_COUNT]));
					examInfo.setProbCount_done(Integer.valueOf(v[EXAM_TYPE_TBL_COUNT_DONE]));
					examInfo.setProbEQCount(Integer.valueOf(v[EXAM_TYPE_TBL_EQ_CNT]));
					if (v[EXAM_TYPE_TBL_EQ_READ] != null){
						examInfo.setProbEQCount_done(Integer.valueOf(v[EXAM_TYPE_TBL_EQ_READ]));
					}
					
					// A type3 of 0 marks a top or mid-level category, which can be opened further.
					if (examInfo.getType3() == 0) {
						examInfo.setHasChildren(true);
					} else {
						examInfo.setHasChildren(false);
					}
					
					// Example for mode 1001: count 20 with 5 done gives 20 all and 15 undone. Mode
					// 1002 does the same with the equivalent counts.
					if (1001 == typeMode){ //真题领域
						examInfo.setNumber_all(examInfo.getProbCount());
						examInfo.setNumber_undo(examInfo.getProbCount() - examInfo.getProbCount_done());
					}else if (1002 == typeMode){ //等效题领域
						examInfo.setNumber_all(examInfo.getProbEQCount());
						examInfo.setNumber_undo(examInfo.getProbEQCount() - examInfo.getProbEQCount_done());
					}
					// Categories with nothing to show in the chosen mode are dropped.
					if (examInfo.getNumber_all() > 0){
						examListData.add(examInfo);
					}
				}
			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return examListData;
	}
	
	/**
	 * An id of -1 lists top-level categories. A top-level id lists its mid-level children, and a
	 * mid-level id lists its leaves. A leaf id falls back to the top-level list.
	 */
	public  List<TypeListInfo> getTypeListWithCond(TypeListInfo typeInfo_In,int typeMode){
		String strSql = null;
		if (-1 == typeInfo_In.getId()){
			strSql = "select * from ExamProbType" + " where type1 > 0 and type2 = 0 and type3 =0";
		}else{
			ExamType_Info typeInfo = getTypeInfoByID(typeInfo_In.getId());
			if (typeInfo == null){
				return null;
			}
			if (typeInfo.getType2() == 0 && typeInfo.getType3() == 0){
				strSql = "select * from ExamProbType" //进入中分类
						+ " where " 
						+ " type3=0"
						+ " and type2" + " !=0"
						+ " and type1" + "=" + typeInfo.getType1();
			}else if (typeInfo.getType2() != 0 && typeInfo.getType3() == 0){
				strSql = "select * from ExamProbType" //进入细分类
						+ " where " 
						+ " type3" + "!=0"
						+ " and type2" + "=" + typeInfo.getType2()
						+ " and type1" + "=" + typeInfo.getType1();
			}else{//已经是细分类型以下，不能再进入
				strSql = "select * from ExamProbType" + " where type1 > 0 and type2 = 0 and type3 =0";//给个缺省值先
			}
		}
		return getTypeListData2FromExamType(strSql,typeMode);
	}

	
	/**
	 * With a null parent, the top-level categories are returned. retChildFlag true gives the
	 * leaves under type1/type2. Otherwise it gives the mid-level entries under type1.
	 */
	public List<ExamType_Info> getExamTypeListByPid(ExamType_Info typeInfo,boolean retChildFlag) {
		String strSql = null;
		if (typeInfo == null) {
			strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
		} else {

			if (retChildFlag == true) {
				// 获取子条目
				strSql = "select * from ExamProbType" + " where " + " type3"+ " !=0" + " and type2" + "="+ typeInfo.getType2() + " and type1" + "=" + typeInfo.getType1();
			} else {
				// type3==0
				strSql = "select * from ExamProbType" + " where "
						+ " type2" + " !=0" + "" + " and " + ""
						+ " type3" + " =0" + " and type1" + "="+ typeInfo.getType1();
			}
		}
		return getTypeListDataFromExamType(strSql);
	}
	
	/**
	 * Resolves the row by id, then returns the mid-level row sharing its type1 and type2.
	 */
	public ExamType_Info getType2InfoByID(Integer typeID){
		ExamType_Info typeInfoType3 = getTypeInfoByID(typeID);
		if (typeInfoType3 == null){
			return null;
		}
		ExamType_Info  typeInfoType2 = getType2InfoByType(typeInfoType3.getType1(),typeInfoType3.getType2());
		return typeInfoType2;
	}
	
	public ExamType_Info getType2InfoByType(int iType1,int iType2){
		ExamType_Info typeInfo = null;
		Database pDbHandle;
		if (createPubDBHandle() == false) {
			return typeInfo;
		}
		typeInfo = new ExamType_Info();// 返回值
		try {
			String strSql = "select " + " * from ExamProbType" + " where "+ " type1" + " = " + iType1 + " and "+ " type2" + "=" + iType2 + " and type3=0";
			pDbHandle = m_pubDbHandle;
			
			TableResult tableresult = pDbHandle.get_table(strSql);
			if (tableresult.nrows > 0) {
				Iterator iter = tableresult.rows.iterator();
				// There is no break here, so when several rows match, the last row's values win.
				while (iter.hasNext()) {
					String[] v = (String[]) iter.next();
					setExamTypeInfoFromRowData(typeInfo, v);
				}
			} else {
				typeInfo = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			typeInfo = null;
		}
		return typeInfo;
	}
	
	public ExamType_Info getType1InfoByType(int iType1){
		ExamType_Info typeInfo = null;
		Database pDbHandle;
		if (createPubDBHandle() == false) {
			return typeInfo;
		}
		typeInfo = new ExamType_Info();// 返回值
		try {
			String strSql = "select " + " * from ExamProbType" + " where "+ " type1" + " = " + iType1 + " and "+ " type2" + "=0" + " and " + " type3"+ "=0";
			pDbHandle = m_pubDbHandle;
			
			TableResult tableresult = pDbHandle.get_table(strSql);
			if (tableresult.nrows > 0) {
				Iterator iter = tableresult.rows.iterator();
				while (iter.hasNext()) {
					String[] v = (String[]) iter.next();
					setExamTypeInfoFromRowData(typeInfo, v);
				}
			} else {
				typeInfo = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			typeInfo = null;
		}
		return typeInfo;
	}
	
	
	public ExamType_Info getTypeInfoByID(int typeID){
		ExamType_Info typeInfo = null;
		Database pDbHandle;
		if (createPubDBHandle() == false) {
			return typeInfo;
		}
		typeInfo = new ExamType_Info();// 返回值
		try {
			String strSql = "select " + " * from ExamProbType"
					                  + " where " + " _id"+ " = " + typeID;
			pDbHandle = m_pubDbHandle;
			boolean ret_null_flag = false;
			TableResult tableresult = pDbHandle.get_table(strSql);
			if (tableresult.nrows > 0) {
				Iterator iter = tableresult.rows.iterator();
				while (iter.hasNext()) {
					String[] v = (String[]) iter.next();
					typeInfo.setId(Integer.valueOf(v[0]));
					// Any row with a null type1, type2 or type3 column makes the method return
					// null, even if a later row is complete.
					if (v[EXAM_TYPE_TBL_TYPE1] == null || v[EXAM_TYPE_TBL_TYPE2] == null || v[EXAM_TYPE_TBL_TYPE3] == null){
						ret_null_flag = true;
					}else{
						setExamTypeInfoFromRowData(typeInfo, v);
						break;
					}
				}
				if (ret_null_flag == true){
					typeInfo = null;
				}
			} else {
				typeInfo = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			typeInfo = null;
		}
		return typeInfo;
	}

	private List<ExamType_Info> getTypeListDataFromExamType(String strSql) {
		List<ExamType_Info> examListData = null;
		Database pDbHandle;
		try {
			if (createPubDBHandle() == false) {
				return examListData;
			}
			pDbHandle = m_pubDbHandle;
			TableResult tableresult = pDbHandle.get_table(strSql);
			if (tableresult.nrows > 0) {
				Iterator iter = tableresult.rows.iterator();
				examListData = new ArrayList<ExamType_Info>();
				while (iter.hasNext()) {
					String[] v = (String[]) iter.next();
					
					ExamType_Info examInfo = new ExamType_Info();
					setExamTypeInfoFromRowData(examInfo, v);
					examListData.add(examInfo);
				}
			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return examListData;
	}
	
	private void setExamTypeInfoFromRowData(ExamType_Info examInfo,String[] v){
		EptData desptCrt = new EptData();
		examInfo.setId(Integer.valueOf(v[0]));
		examInfo.setType1(Integer.valueOf(v[EXAM_TYPE_TBL_TYPE1]));
		examInfo.setType2(Integer.valueOf(v[EXAM_TYPE_TBL_TYPE2]));
		examInfo.setType3(Integer.valueOf(v[EXAM_TYPE_TBL_TYPE3]));
		examInfo.setTypeInfo(desptCrt.decrypt3(v[EXAM_TYPE_TBL_TYPEINFO]));
		examInfo.setProbCount(Integer.valueOf(v[EXAM_TYPE_TBL_COUNT]));
		examInfo.setProbCount_done(Integer.valueOf(v[EXAM_TYPE_TBL_COUNT_DONE]));

		examInfo.setProbEQCount(Integer.valueOf(v[EXAM_TYPE_TBL_EQ_CNT]));//等效数量
		// The read count is parsed only when non-empty; otherwise the setter is never called.
		if (StringUtil.isNotEmpty(v[EXAM_TYPE_TBL_EQ_READ])){
			examInfo.setProbEQCount_done(Integer.valueOf(v[EXAM_TYPE_TBL_EQ_READ]));
		}
		
	}

	public List<Integer> getAllUndoProbsIndex_Brief(boolean bNeedSetVip0Flag) {
		String strSql = "select distinct "
				+ " id from SelectExam"
				+ " where testResult = -1";// 未答
		
		if (bNeedSetVip0Flag == true){
			strSql = setVip0Condtion(strSql);
		}
		strSql = setTestExamTypeCondtion(strSql);
				
		// Caps the result at 50000 rows. The limit must be appended last, because the two
		// condition helpers append further "and" clauses.
		int iQuestCount = 5*10000;
		strSql +=  " limit " + iQuestCount;
		return getListIndexDataFromSelectProbs(strSql);
	}
	
	public List<ChoiceExamInfo> getAllUndoProbs_Brief(boolean bNeedSetVip0Flag) {
		String strSql = "select distinct "
				+ " * from SelectExam"
				+ " where " + " testResult = -1";// 未答
		
		if (bNeedSetVip0Flag == true){
			strSql = setVip0Condtion(strSql);
		}
		strSql = setTestExamTypeCondtion(strSql);
				
		int iQuestCount = 5*10000;
		strSql +=  " limit " + iQuestCount;
		return getListDataFromSelectProbs(strSql);
	}
	
	public List<ChoiceExamInfo> getSelExamDataByListIdx(Vector<Integer> vectorIdx){
		// Builds a list such as "id in (3,7,9)". An empty vector returns null without querying.
		if (vectorIdx.size() > 0){
			String strSql = "select  * from SelectExam where id in ( ";
			int i = 0;
			for (i = 0; i < vectorIdx.size() - 1;i++ ){
				strSql += vectorIdx.get(i) + ",";
			}
			strSql += vectorIdx.get(vectorIdx.size() - 1) + ")";
			return getListDataFromSelectProbs(strSql);
		}else{
			return null;
		}
	}
	
	private String setVip0Condtion(String strSql){
		ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
		int iRet = getUserPrivate(userCtrlInfo);
		// The extra year filter applies only when user info was found and the level is not 1002.
		// Level 1002 sees every year.
		if (iRet > 0){
			if (userCtrlInfo.getVip_level() != 1002){ //普通用户
				strSql += (" and " + "year" + "  "+ "in (" + "'2015\u4e0b\u534a\u5e74','2015\u4e0a\u534a\u5e74'" + ") ");
			}
		}
		return strSql;
	}
	
	public boolean getAllProbs_Brief(){
		String strSql = "select distinct  * from SelectExam   ";
		// Only reports whether SelectExam holds any row.
		return ExistsRecord(strSql);
	}
	
	public  List<ChoiceExamInfo> getAllWrongProbs(TestModeInfoPar testRecordMode) {
		return getProbsFromTestRecord(testRecordMode);
	}
	
	public List<ChoiceExamInfo> getAllClassicWrongProbs(TestModeInfoPar mTestRecordMode) {
		List<ChoiceExamInfo> examListData = null;
		Database pDbHandle;
		if (createPubDBHandle() == false) {
			return examListData;
		}
		// Positions read below: 0 selID, 1 name, 2 bianhao, 3 type1ID, 4 type2ID, 5 type, 13
		// yourAnswer, 14 testRst, 15 isCollect, 16 imgFileName. Only rows with testRst=1 are
		// joined.
		String strSql = "SELECT " 
						+" selID," 
					    +" name,"
						+" Classic_SelExam.bianhao,"
						+" type1ID,"
						+" type2ID,"
						+" type," 
						+" examInfo,"
						+" selInfo1," 
						+" selInfo2,"
						+" selInfo3," 
						+" selInfo4," 
						+" answer,"
						+" answerInfo,"  
						+" Classic_SelExam.yourAnswer,"
						+" testRst,"
						+" isCollect,"
						+" imgFileName " 
					  +" FROM Classic_SelExam ,SelectExam " 
					  +" where Classic_SelExam.selID = SelectExam.id and testRst=1";
		
		examListData = new ArrayList<ChoiceExamInfo>();
		try {
			pDbHandle = m_pubDbHandle;
			TableResult tableresult = pDbHandle.get_table(strSql);
			
			// Returns null, not an empty list, when nothing matches or the query fails.
			if (tableresult.nrows <= 0) {
				return null;
			}
			Iterator iter = tableresult.rows.iterator();
			ExamType_Info typeInfo_In = getTypeInfoByID(mTestRecordMode.getProbType());
			
			while (iter.hasNext()) {
				String[] v = (String[]) iter.next();
				int iType1 = Integer.valueOf(v[3]);
				int iType2 = Integer.valueOf(v[4]);
				int typeID = Integer.valueOf(v[5]);
				String yourAnswer = v[13];
				int iResultFlag = Integer.valueOf(v[14]);
				boolean add_ret_flag = false;
				// Without a resolvable type, every row is kept.
				if (typeInfo_In == null){
					add_ret_flag = true;
				}else{
					// In test mode 10, a leaf type matches by its id against the type column. A
					// mid-level type matches type1 and type2, and a top-level type matches type1.
					// Other modes always match type1 and type2.
					if (10 == mTestRecordMode.getTestMode()){
						if (typeInfo_In.getType3() != 0){
							if (typeInfo_In.getId() == typeID){
								add_ret_flag = true;
							}
						}else if (typeInfo_In.getType2() != 0){
							if (iType1 == mTestRecordMode.getProbType1() && iType2 == mTestRecordMode.getProbType2()){
								add_ret_flag = true;
							}
						}else if (iType1 == mTestRecordMode.getProbType1()){
									add_ret_flag = true;
						}
							
					}else{
						if (iType1 == mTestRecordMode.getProbType1() && iType2 == mTestRecordMode.getProbType2()){
							add_ret_flag = true;
						}
					}
				}
				if (add_ret_flag == false){
					continue;//本专题没有的题，就不显示
				}
				ChoiceExamInfo examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(v[0]));
				examInfo.setYear(v[1]);
				examInfo.setBianhao(Integer.valueOf(v[2]));
				examInfo.setType1(String.valueOf(iType1));
				examInfo.setType2(String.valueOf(iType2));
				examInfo.setType(v[5]);

				examInfo.setExamInfo(v[6]);
				examInfo.setA(v[7]);

				examInfo.setB(v[8]);
				examInfo.setC(v[9]);

				examInfo.setD(v[10]);
				examInfo.setAnswer(v[11]);

				examInfo.setAnswer_info(v[12]);
				examInfo.setTest_result(iResultFlag);
				
				examInfo.setYour_answer(yourAnswer);
				examInfo.setFlag_result(iResultFlag);
				examInfo.setIsCollect_flag(Integer.valueOf(v[15]));
				
				examInfo.setImgFileName(v[16]);
				
				examInfo.setInfo_type(1001);

				examListData.add(examInfo);
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		// The list is sorted only after filtering.
		sortSelectExamList(examListData);
		return examListData;
	}
}
