package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;

import com.ralnebex.AppInitCfg;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {

	/**
	 * Static, so every ProblemService instance shares one handle for the main database.
	 */
	private static Database m_pubDbHandle = null;
	/**
	 * A second shared handle, used for queries against the update file.
	 */
	private static Database m_pubDbHandle_UpDB = null;

	/**
	 * A non-static inner class, so an instance can only be created through a ProblemService
	 * instance.
	 */
	public class ST_SelectExamYear{
		public String strYear;
		public int allNum = 0;
		public int examType = 0;
		
	};
	public class ST_TestCount_ByMode{
		public int testMode = 0;
		public int count = 0;
		public int testTbl = 0;
	};
	
	
	public class ST_TestCount{
		public int rightNum = 0;
		public int errNum = 0;
		public int allNum = 0;
		public int undoNum = 0;
		public int testMode = 0;
	};

	private Context mDBContext=null;
	
	private ACache mCache ;

	
	/**
	 * Always returns exactly two entries, practice (testMode 1) and simulation (testMode 7), both
	 * sized from the configured question count. Only these two modes end up in the list.
	 */
	public List<ST_TestCount> getFragSelectTestCount_FromTestTbl(){
		if (!createPubDBHandle())
			return null;
		mCache = ACache.get(mDBContext.getApplicationContext());
	
		List<ST_TestCount> examListData = new ArrayList<ST_TestCount>();
		ST_TestCount stTestCountNormal = new ST_TestCount();
		ST_TestCount stTestCountSimu = new ST_TestCount();
		stTestCountNormal.allNum =AppInitCfg.getAppSelExamNumber(mCache.getCurrExamDBPos());
		stTestCountSimu.allNum = AppInitCfg.getAppSelExamNumber(mCache.getCurrExamDBPos());
		stTestCountNormal.testMode = 1;
		stTestCountSimu.testMode = 7;
		// Computed before the query so the list already holds consistent values if the second
		// handle check returns early.
		stTestCountNormal.undoNum = stTestCountNormal.allNum -  stTestCountNormal.errNum- stTestCountNormal.rightNum;
		stTestCountSimu.undoNum = stTestCountSimu.allNum -  stTestCountSimu.errNum- stTestCountSimu.rightNum;
		examListData.add(stTestCountNormal);
		examListData.add(stTestCountSimu);
	
		/**
		 * 获取TestRecord表中的统计数据
		 */
		if(!createPubDBHandle())
			return examListData;
		
		
		int testResult = 0;
		int testCount = 0;
		// The loop body runs once; break jumps past the query to the undoNum step.
		do{
			try {
				String strSelectExamSql = "SELECT resultFlag,count(*)  as count,testMode FROM TestRecord where testType="
						+getExamProTypeID()+"  group by resultFlag,testMode";
				TableResult tr = m_pubDbHandle.get_table(strSelectExamSql);
				if(tr.nrows<=0)
					break;
	
				for (String[] rowData : tr.rows) {
					ST_TestCount stTestCountFinde = null;
					boolean bIsFound = false;
					for(int i=0;i<examListData.size();i++){
						stTestCountFinde = examListData.get(i);
						// A non-numeric column makes Integer.valueOf throw NumberFormatException,
						// which the SQLite3.Exception catch does not handle.
						if (stTestCountFinde.testMode==Integer.valueOf(rowData[2])){
							bIsFound = true;
							break;
						}
					}
					if (!bIsFound){
						stTestCountFinde = new ST_TestCount();
						stTestCountFinde.testMode=Integer.valueOf(rowData[2]);
					}
					
					testResult=Integer.valueOf(rowData[0]);
					testCount=Integer.valueOf(rowData[1]);
					// 2: right, 1: wrong
					if(testResult==2){
						stTestCountFinde.rightNum+=testCount;
					}else{
						// Any resultFlag other than 1 or 2 counts neither way.
						if(testResult==1){
							stTestCountFinde.errNum+=testCount;
						}
					}
				}
	
			} catch (SQLite3.Exception ex) {
				ex.printStackTrace();
			}
		}while(false);
		// Recomputed after tallying. With allNum 500, 120 right and 30 wrong, undoNum is 350.
		stTestCountNormal.undoNum =stTestCountNormal.allNum - stTestCountNormal.errNum - stTestCountNormal.rightNum;
		stTestCountSimu.undoNum = stTestCountSimu.allNum- stTestCountSimu.errNum - stTestCountSimu.rightNum;
		return examListData;

	}
	
	/**
	 * Adds onto the caller's rightNum and errNum, so pass a zeroed object. allNum and undoNum are
	 * set only when rows come back; with no rows they keep the caller's values. mCache is read
	 * here but only assigned in getFragSelectTestCount_FromTestTbl, so that method must have run
	 * first.
	 */
	public void getSelectTestCount_FromTestTbl(ST_TestCount stTestCount){
		if (!createPubDBHandle())
			return ;
		int testResult = 0;
		int testCount = 0;
		do{
			try {
				String strSelectExamSql = "SELECT resultFlag,count(*)  as count FROM TestRecord where testType="
						+getExamProTypeID()+" and testMode = 1  group by resultFlag";
				TableResult tr = m_pubDbHandle.get_table(strSelectExamSql);
				if(tr.nrows<=0)
					break;
	
				for (String[] rowData : tr.rows) {
					testResult=Integer.valueOf(rowData[0]);
					testCount=Integer.valueOf(rowData[1]);
					if(testResult==2){
						stTestCount.rightNum+=testCount;
					}else{
						if(testResult==1){
							stTestCount.errNum+=testCount;
						}
					}
				}
				stTestCount.allNum = AppInitCfg.getAppSelExamNumber(mCache.getCurrExamDBPos());
				stTestCount.undoNum = stTestCount.allNum - stTestCount.errNum - stTestCount.rightNum;
	
			} catch (SQLite3.Exception ex) {
				ex.printStackTrace();
			}
	
		}while(false);
	}
	
	
	
	/**
	 * Returns 2 if the record exists, -1 on failure, otherwise the ExecuteSql result. The
	 * existence check ignores exam_level, so the same examID and tblType at another level counts
	 * as present.
	 */
	public int AddCollectRecord_toCollectTbl(int emaxId,String examTypeid,int tblType){
		if (!createPubDBHandle())
			return -1;
		do{
			try {
					String strSql="SELECT * FROM MyCollectExam where examID= "+ emaxId+" and tblType="+tblType;
					TableResult tr = m_pubDbHandle.get_table(strSql);
					if (tr.nrows<=0){
						strSql = "insert into MyCollectExam (examID, examType, tblType,exam_level )  values ("+  emaxId +"," + 
										Integer.valueOf(examTypeid) + ","+tblType+","+getExamProTypeID()+")";
						return ExecuteSql(strSql);
						
					}else{
						return 2;//该记录已经存在，添加错误
					}
			}catch (SQLite3.Exception ex){
				ex.printStackTrace();
			}
		}while(false);
		return -1 ;//操作失败
	}

	public int deleteCollectRecord_collecTbl(int examid,int tblType){
		String execSql = "delete from MyCollectExam  where  examID="+examid+" and tblType="+tblType+
				" and exam_level="+getExamProTypeID();
		return ExecuteSql(execSql);	 			
	}
	
	public int countAllSelCollect(int tblType){

		if (!createPubDBHandle())
			return 0;
		do{
			try {
					String strSql="SELECT count(*) FROM MyCollectExam  where  exam_level="+getExamProTypeID();
					TableResult tr = m_pubDbHandle.get_table(strSql);
					for (String[] rowData : tr.rows) {
						int i=0;
						String string=null;
						for (String str : rowData) {
							i++;
							if(i==1){
								string = str;
								break;
							}
						}
						return Integer.valueOf(string);
					}
			}catch (SQLite3.Exception ex){
				ex.printStackTrace();
			}
		}while(false);
		return 0;
			 			
	}

	/**
	 * Merges collected counts by the (type1, type2) pair of each examType. A merged entry keeps
	 * the id of the first examType seen. With types 11 and 12 both under the same pair at 4 and 5,
	 * one entry holds 9. Returns null when nothing is collected.
	 */
	public List<TestRecordInfo> getSelCollectRecord_GroupByType(int tblType){

		if (!createPubDBHandle())
			return null;
		do{
			try {
					String strSql="SELECT examType,count( examID) FROM MyCollectExam  where tblType="+tblType+
							"  and   exam_level="+getExamProTypeID();
					strSql+=" group by examType";
					TableResult tr = m_pubDbHandle.get_table(strSql);
					if (tr.nrows<=0)
						break;
					
					List<TestRecordInfo> examListData = new ArrayList<TestRecordInfo>();
					int examTypeID=0;
					ExamType_Info type1,type2;
					boolean isFound;
					int iAllCount = 0;
					for (String[] rowData : tr.rows) {
						examTypeID=Integer.valueOf(rowData[0]);
						type1=getTypeInfoByID(examTypeID);
						// Rows whose type cannot be resolved are dropped and also left out of the
						// total.
						if (type1==null)
							continue;
						type2=getType2InfoByID(examTypeID);
						if (type2==null)
							continue;
						
						isFound = false;
						TestRecordInfo TestRecordUpd=null;
						for(int i=0;i<examListData.size();i++){
							TestRecordUpd = examListData.get(i);
							if (TestRecordUpd.getType1()==type1.getType1()&&TestRecordUpd.getType2()==type1.getType2()){
								isFound = true;
								break;
							}
						}
						if (!isFound ){
							TestRecordInfo item=new TestRecordInfo();
							item.setId(examTypeID);
							item.setType1(type1.getType1());
							item.setType2(type1.getType2());
							item.setExamType(type2.getTypeInfo());
							item.setiAllCount(Integer.valueOf(rowData[1]));
							examListData.add(item);
						}else{
							TestRecordUpd.setiAllCount(TestRecordUpd.getiAllCount()+Integer.valueOf(rowData[1]));
						}
						iAllCount += Integer.valueOf(rowData[1]);
					}
					// When the result is not null, the last element is always this summary row, id
					// 888, holding the sum of the kept counts.
					TestRecordInfo tmpRecord = new TestRecordInfo();
					tmpRecord.setExamType("统计汇总");
					tmpRecord.setId(888);
					tmpRecord.setiAllCount( iAllCount);
					examListData.add(tmpRecord);
					return examListData;
					
			}catch (SQLite3.Exception ex){
				ex.printStackTrace();
			}
			
		}while(false);
		return null;
	}
	
	public List<ChoiceExamInfo> getAllCollectProbs(TestModeInfoPar stTestRecordMode) {
		return getProbsFromTestRecord(stTestRecordMode);
	}
	
	/**
	 * Each year's allNum comes from the literal 100 in the query, not from a stored count. The
	 * trailing summary row holds the sum in allNum and the number of years in examType. With three
	 * years that is 300 and 3.
	 */
	public List<ST_SelectExamYear> getSelExamYearByProType(){

		if (!createPubDBHandle())
			return null;
		List<ST_SelectExamYear> examListData = new ArrayList<ST_SelectExamYear>();
		do{
			try {
					String strSql="select  year,100 from  ExamDataCfg where   testExamMode =1 order by year desc";
				
					TableResult tr = m_pubDbHandle.get_table(strSql);
					if (tr.nrows<=0)
						break;
					int iTypeExamCount = 0;
					int iYearCount = 0;
					for (String[] rowData : tr.rows) {
						ST_SelectExamYear stExamTypeInfo = new ST_SelectExamYear();
						stExamTypeInfo.strYear = rowData[0];
						stExamTypeInfo.allNum =Integer.valueOf(rowData[1]);
						examListData.add(stExamTypeInfo);
						iTypeExamCount++;
						iYearCount+=stExamTypeInfo.allNum;
					}
					
					ST_SelectExamYear stExamTypeInfo = new ST_SelectExamYear();
					stExamTypeInfo.strYear = "汇总";
					stExamTypeInfo.allNum = iYearCount;
					stExamTypeInfo.examType = iTypeExamCount;
					examListData.add(stExamTypeInfo);

					return examListData;
					
			}catch (SQLite3.Exception ex){
				ex.printStackTrace();
			}
			
		}while(false);
		return null;
	}
	
	/**
	 * Adds count to the stored value, or inserts it if no row exists. Stored 12 plus 5 gives 17.
	 * The read and the write are separate statements. Only the first matching row is used.
	 */
	public void UpdateTestCnt(int tblType,int testMode,int count){
		if (!createPubDBHandle())
			return;
		do{
			try {
					String strSql="SELECT count FROM MyTestCountTbl where tblType= "+tblType+" and testMode="
					+testMode;
					TableResult tr = m_pubDbHandle.get_table(strSql);

					if (tr.nrows<=0){
						strSql = "insert into MyTestCountTbl (tblType, testMode, count)  values ("+
								tblType + "," +	testMode +"," +	count +")";
						ExecuteSql(strSql);
						return ;
					}else					
					for (String[] rowData : tr.rows) {
						int i=0;
						String string=null;
						for (String str : rowData) {
							i++;
							if(i==1){
								string = str;
								break;
							}
						}
						count = count +Integer.valueOf(string) ;
						break;
					}
					
					strSql = "update MyTestCountTbl set count= " + count
							+" where tblType= "+tblType+" and testMode="
							+testMode;
					ExecuteSql(strSql);
					
			}catch (SQLite3.Exception ex){
				ex.printStackTrace();
			}
			
		}while(false);
		
	}
	
	/**
	 * Returns null, not an empty list, when there are no rows or a query fails.
	 */
	public List<ST_TestCount_ByMode> getTestModeCount(int tblType){
		if (!createPubDBHandle())
			return null;
		List<ST_TestCount_ByMode> examListData = new ArrayList<ST_TestCount_ByMode>();
		do{
			try {
					String strSql="SELECT testMode,count FROM MyTestCountTbl where tblType="+tblType;
					TableResult tr = m_pubDbHandle.get_table(strSql);
					if (tr.nrows<=0)
						break;
					
					for (String[] rowData : tr.rows) {
						ST_TestCount_ByMode item=new ST_TestCount_ByMode();
						item.testMode = Integer.valueOf(rowData[0]);
						item.count = Integer.valueOf(rowData[1]);
						examListData.add( item);
					}
					return examListData;
					
			}catch (SQLite3.Exception ex){
				ex.printStackTrace();
			}
			
		}while(false);
		return null;
	}
	
	
	/**
	 * Takes the count of the first question-table row, whatever its testMode.
	 */
	public int getMaxQAReadCount(){
		if (!createPubDBHandle())
			return 0;
		do{
			try {
					String strSql="SELECT testMode,count FROM MyTestCountTbl where tblType="+TestRecordInfo.COLLECT_TBL_QUESTION;
					TableResult tr = m_pubDbHandle.get_table(strSql);
					if (tr.nrows<=0)
						break;

					for (String[] rowData : tr.rows) {
						return Integer.valueOf(rowData[1]);
					}
					
			}catch (SQLite3.Exception ex){
				ex.printStackTrace();
			}
			
		}while(false);
		return 0;
	}
	
	/**
	 * Sums counts over all modes of the select table; 0 when there are none.
	 */
	public int getMaxSelTestCount(){
		List<ST_TestCount_ByMode> listTestCount = getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
		if (listTestCount==null||listTestCount.size()<=0)
			return 0;
		int iTestCount = 0;
		for(int i=0;i<listTestCount.size();i++){
			ST_TestCount_ByMode stCount = listTestCount.get(i);
			iTestCount+=stCount.count;
		}
		return iTestCount;
	}
	
	public int  getAllTestCountFromSelTbl(int testMode){
		String strSql = "";
		if (testMode==1){
			// Counts rows where either testResult or simuResult is nonzero.
			strSql += "select count(*) from selectexam where testResult!=0 or simuResult!=0";
		}
			
		return base_getColumnVal_Integer(strSql);
	}
	
	
	/**
	 * isUpDb picks the handle for the update file or the main one. Returns null on no rows or
	 * error, never an empty list.
	 */
	public List<ExamTblDataCfg> getExamCfgListData(int testExamMode,boolean isUpDb) {

		if (isUpDb){
			if (!createPubDBHandle_ForUpDb())
				return null;
		}else{
			if (!createPubDBHandle())
				return null;
		}
		List<ExamTblDataCfg> examListData = new ArrayList<ExamTblDataCfg>();
		try {
				String strSql="SELECT typeExam, year, value,testExamMode  FROM ExamDataCfg where testExamMode = "+
							 testExamMode;
				TableResult tr  ;
				if (isUpDb){
					tr=m_pubDbHandle_UpDB.get_table(strSql);
				}else{
					tr=m_pubDbHandle.get_table(strSql);
				}
				
				if (tr.nrows<=0)
					return null;
				
				for (String[] rowData : tr.rows) {
					ExamTblDataCfg item=new ExamTblDataCfg();
					item.setYear(rowData[1]);
					item.setVerValue(Integer.valueOf(rowData[2]));
					item.setExamMode(Integer.valueOf(rowData[3]));
					examListData.add(item);
				}
				return examListData;
				
		}catch (SQLite3.Exception ex){
			ex.printStackTrace();
		}
			
		return null;
	}
	
	public void getNewSelExamsFromUpDbFile(List<ChoiceExamInfo> m_ListNewSelExam,ExamTblDataCfg TblCfgDataForTest){
		String strSql = "select * from SelectExam where   year=\'"+escapeSqlText(TblCfgDataForTest.getYear())+"\'";
		setSelExamListFromUpDb(strSql, m_ListNewSelExam);
	}
	
	public void getNewVerSelExamsFromUpDbFile(List<ChoiceExamInfo> m_ListNewSelExam,int iVerCode){
		String strSql = "select * from SelectExam where verCode  ="+iVerCode;
		setSelExamListFromUpDb(strSql, m_ListNewSelExam);
	}
	
	/**
	 * Appends to the caller's list. On error or no rows the list is left as it was.
	 */
	private void setSelExamListFromUpDb(String strSql,List<ChoiceExamInfo> m_ListNewSelExam){
		if (!createPubDBHandle_ForUpDb())
			return;
		
		try {
			TableResult tr = m_pubDbHandle_UpDB.get_table(strSql);
			if (tr.nrows<=0)
				return;
			ChoiceExamInfo item;
			
			for (String[] rowData : tr.rows) {
				item = new ChoiceExamInfo();
				setExamInfoFromRowData(item, rowData);
				m_ListNewSelExam.add(item);
			}
		}catch (SQLite3.Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Only the first item is checked for an existing row (same year, bianhao and typeexam). If it
	 * exists, the whole batch is skipped, so a batch must come from one source where the first row
	 * stands for the rest.
	 */
	public void AddNewSelExam(List<ChoiceExamInfo> m_ListNewSelExam){
		if (m_ListNewSelExam.size()<=0)
			return;
		
		ChoiceExamInfo item = m_ListNewSelExam.get(0);
		String execSql = "select * from SelectExam where year=\'"+escapeSqlText(item.getYear())+"\' and bianhao=\'"+escapeSqlText(item.getBianhao())
				+"\' and typeexam="+item.getTypeExam();
		
		if (ExistsRecord(execSql))
			return ;
		
		
		// New rows start with testFlag, test_result_type, testResult, star_level, wrong_count and
		// collect_count at 0, simuResult at -1 and an empty myBeizhu. Only yourAnswer is copied
		// from the item.
		for(int i=0;i<m_ListNewSelExam.size();i++){
			item = m_ListNewSelExam.get(i);
			execSql = "INSERT INTO SelectExam (typeExam,verCode,year, bianhao,examInfo,examImgName,selInfo1,selInfo2,selInfo3,selInfo4,selInfo5,sel_multi," +
			"sel_answer,answerInfo,type1ID,type2ID,type3ID,typeID,selImgName_1,selImgName_2,selImgName_3,selImgName_4,selImgName_5," +
			"answerImgName,yourAnswer,testFlag,test_result_type,testResult,simuResult,star_level,wrong_count ,collect_count,myBeizhu" +
			" ) VALUES ("+item.getTypeExam()+","+item.getVerCode()+",\'"+escapeSqlText(item.getYear())+"\',\'"+escapeSqlText(item.getBianhao())+"\', \'"+escapeSqlText(item.getExamInfo())+"\'," +
			" \'"+escapeSqlText(item.getImgFileName())+"\', \'"+escapeSqlText(item.getA())+"\', \'"+escapeSqlText(item.getB())+"\',\'"+escapeSqlText(item.getC())+"\', \'"+escapeSqlText(item.getD())+"\', \'"+escapeSqlText(item.getE())+"\'," +
					" "+item.getMulti_flag()+", \'"+escapeSqlText(item.getAnswer())+"\', \'"+escapeSqlText(item.getAnswer_info())+"\', "+Integer.valueOf(item.getType1())+", "+Integer.valueOf(item.getType2())+"," +
					" "+Integer.valueOf(item.getType3())+", "+Integer.valueOf(item.getType())+", \'"+escapeSqlText(item.getImgName_a())+"\', \'"+escapeSqlText(item.getImgName_b())+"\'," +
							" \'"+escapeSqlText(item.getImgName_c())+"\', \'"+escapeSqlText(item.getImgName_d())+"\', \'"+escapeSqlText(item.getImgName_e())+"\',\'"+escapeSqlText(item.getImgName_answer())+"\'," +
							" \'"+escapeSqlText(item.getYour_answer())+"\',0,0,0,"+"-1,0,0,0,\'\')" ;
		
			ExecuteSql(execSql);
		}
		
	}
	
	/**
	 * Matches rows by the item's id and stamps them with iVerCode. Columns holding the user's
	 * answers and results are left as they are.
	 */
	public void UpdateNewSelExam(List<ChoiceExamInfo> m_ListNewSelExam,int iVerCode){
		ChoiceExamInfo item;
		for(int i=0;i<m_ListNewSelExam.size();i++){
			item = m_ListNewSelExam.get(i);
			String execSql = "update SelectExam  set  examInfo=\'"+escapeSqlText(item.getExamInfo())+"\'," +
					"examImgName=\'"+escapeSqlText(item.getImgFileName())+"\',selInfo1=\'"+escapeSqlText(item.getA())+"\',selInfo2=\'"+escapeSqlText(item.getB())+"',"+
							"selInfo3='"+escapeSqlText(item.getC())+"',selInfo4='"+escapeSqlText(item.getD())+"',selInfo5=\'"+escapeSqlText(item.getE())+"\',sel_multi="+item.getMulti_flag()+"," +
							"sel_answer=\'"+escapeSqlText(item.getAnswer())+"\',answerInfo=\'"+escapeSqlText(item.getAnswer_info())+"\',type1ID="+Integer.valueOf(item.getType1())+"," +
									"type2ID = "+Integer.valueOf(item.getType2())+",type3ID = "+Integer.valueOf(item.getType3())+",typeID = "+Integer.valueOf(item.getType())+"," +
											"verCode ="+iVerCode+",selImgName_1 = '"+escapeSqlText(item.getImgName_a())+"',selImgName_2 = '"+escapeSqlText(item.getImgName_b())+"'," +
													"selImgName_3 = '"+escapeSqlText(item.getImgName_c())+"',selImgName_4 ='" +escapeSqlText(item.getImgName_d())+"',selImgName_5 = \'"+escapeSqlText(item.getImgName_e())+"\'," +
															"answerImgName = '"+escapeSqlText(item.getImgName_answer())+"'  "+
			"where id="+item.getId();
			
			ExecuteSql(execSql);
		}
	}
	/**
	 * isNew decides between insert and update. An update matches typeExam, year and testExamMode
	 * together.
	 */
	public void UpdateExamDataCfg(ExamTblDataCfg TblCfgDataForTest){
		String execSql ;
		if (TblCfgDataForTest.isNew()){
			execSql=	"INSERT INTO  ExamDataCfg (typeExam ,year ,value,testExamMode  ) values("+
				TblCfgDataForTest.getTypeExam()+",'"+		escapeSqlText(TblCfgDataForTest.getYear())+"',"+
				TblCfgDataForTest.getVerValue()+","+	
				TblCfgDataForTest.getExamMode()+")";		
		}else{
			execSql=	"update ExamDataCfg set value ="+TblCfgDataForTest.getVerValue()+"  where typeExam="+
					TblCfgDataForTest.getTypeExam()+"  and year=\'" +escapeSqlText(TblCfgDataForTest.getYear())+"\' and testExamMode="+
					TblCfgDataForTest.getExamMode();
		}
		
		ExecuteSql(execSql);
	}
	
	
	//删除指定测试类型、模式和年份的测试记录
	public void deleteTestRecord(int testType,String strSimuYear,int testMode){
		

		String strSql="delete from TestRecord where testMode="+ testMode+" and testType="+testType+" and simuYear=\'"
						+escapeSqlText(strSimuYear)+"\'";
		ExecuteSql(strSql);
	}
	
	public boolean IsExistsExamType(int id){
		String strSql="select * from ExamProbType  where _id="+id;
		return ExistsRecord(strSql);
	}
	
	/**
	 * examCount receives getProbCount; typeExam and testCount always start at 0.
	 */
	public void insertNewExamType(ExamType_Info type_new){
		String execSql=	"INSERT INTO  ExamProbType (_id,type1,type2,type3,typeInfo,typeExam,examCount,testCount,EQ_Count,EQ_Read) values("+
		type_new.getId()+","+
		type_new.getType1()+","+
		type_new.getType2()+","+
		type_new.getType3()+","+		
		"\'"+escapeSqlText(type_new.getTypeInfo())+"\',"+
		"0,"+
		type_new.getProbCount()+","+
		"0,"+
		type_new.getProbEQCount()+","+
		type_new.getProbEq_Read()+")";	
		
		ExecuteSql(execSql);
	}
	
	public void updateExamTypeCount_Sel(int id,int iAllCount){
		// The column name is a fixed literal, so only numbers reach the statement text.
		String strUpdField = "examCount";
		String execSql="update ExamProbType set  "+strUpdField+" = "+iAllCount+ "  where _id="+id;
		ExecuteSql(execSql);
	}
	
	public void updateExamTypeCount_QA(int id,int iAllCount){
		String strUpdField = "EQ_Count";
		String execSql="update ExamProbType set "+strUpdField+
				" = "+iAllCount+" where _id="+id;
		ExecuteSql(execSql);
	}
	
	/**
	 * Doubles each single quote, as SQL requires inside a quoted literal, so it's becomes it''s.
	 * Because the parameter is Object, String.valueOf turns null into the four letters null, and
	 * that text is what gets stored.
	 */
	private static String escapeSqlText(Object value){
		return String.valueOf(value).replace("'", "''");
	}
	
	}
