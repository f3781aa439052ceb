package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.Globe;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.tool.DateUtils;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Column constants are positions in a SelectExam row returned by get_table, with index 0 holding
 * the id.
 */
public class ProblemService {

	//for test select problems
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM  = 1;
	public static int CHOICE_EXAM_TBL_INDEX_VERCODE = 2;
	public static int CHOICE_EXAM_TBL_INDEX_YEAR       = 3;
	public static int CHOICE_EXAM_TBL_INDEX_BH         = 4;
	public static int CHOICE_EXAM_TBL_INDEX_EXAMINFO   = 5;
	public static int CHOICE_EXAM_TBL_INDEX_EXAMINFO_IMGNAME = 6;
	public static int CHOICE_EXAM_TBL_INDEX_A          = 7;
	public static int CHOICE_EXAM_TBL_INDEX_B          = 8;
	public static int CHOICE_EXAM_TBL_INDEX_C          = 9;
	public static int CHOICE_EXAM_TBL_INDEX_D          = 10;
	public static int CHOICE_EXAM_TBL_INDEX_E          = 11;
    public static int CHOICE_EXAM_TBL_INDEX_MULTI      = 12;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER     = 13;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER_INFO= 14; 
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM = 15;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM = 16;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE3_EXAM = 17;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE       = 18;
	
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME1   = 19;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME2   = 20;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME3   = 21;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME4   = 22;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME5   = 23;
	public static int CHOICE_EXAM_TBL_INDEX_IMG_ANSWER = 24;
	
 	/**
 	 * Columns 26, 27 and 30 to 32 are not read by this class.
 	 */
 	public static int CHOICE_EXAM_TBL_INDEX_YOURANSWER = 25 ;
	public static int CHOICE_EXAM_TBL_INDEX_TEST_RESULT= 28;
	public static int CHOICE_EXAM_TBL_INDEX_SIMU_RESULT= 29;
	public static int CHOICE_EXAM_TBL_INDEX_BEIZHU     = 33;

	//column of the problem id in TestRecord
	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;
	
	/**
	 * Both handles are static, so every instance shares the same open databases.
	 */
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_Writeable = null;
	
	private ACache mCache;
	
    private Context mDBContext;
	
	
    //根据测试记录获取对应的问题
	private List<ChoiceExamInfo> getListExamFromTestAttrs(String strSql)
	{
	   List<ChoiceExamInfo> examListData;

	   // Null means no handle or no matching rows. An SQLite error instead returns the rows built
	   // so far, possibly an empty list.
	   if(false==createPubDBHandle())return null;
	   examListData = new ArrayList<ChoiceExamInfo>();
	   try{
		   TableResult tmpTable = m_pubDbHandle.get_table(strSql);
		   if(tmpTable.nrows>0){
			   
			   String strSelectExamSql = "select * from SelectExam where id in (";
			   
			   int iRow=0;
			   for (String[] ss : tmpTable.rows){
	    			// Column 2 of each TestRecord row is a problem id. Rows with ids 5 and 9 give
	    			// "select * from SelectExam where id in (5,9)". An empty first result returns
	    			// null before this, so "in ()" is never built.
	    			strSelectExamSql += ss[EXAM_TEST_RECORD_TBL_PROB_ID] ;//获取id			
	    			if(iRow<tmpTable.nrows-1){
	    				strSelectExamSql += ",";
	    			}
	    			else{
	    				strSelectExamSql += ")";
	    			}
	    			iRow++;
		       }
			   //第二次查询
			   TableResult tmpTable_examList = m_pubDbHandle.get_table(strSelectExamSql);
			   if(tmpTable_examList.nrows>0){
	    		for (String[] ss : tmpTable_examList.rows){
	    			ChoiceExamInfo tmpExamInfo = new ChoiceExamInfo();
	    			
	    			tmpExamInfo.setId(Integer.valueOf(ss[0])) ; //id
	    			tmpExamInfo.setYear(ss[CHOICE_EXAM_TBL_INDEX_YEAR]);//year
	    			tmpExamInfo.setBianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_BH]));//bianhao
	    			tmpExamInfo.setType(ss[CHOICE_EXAM_TBL_INDEX_TYPE]) ;//type
	    			tmpExamInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
	    			tmpExamInfo.setA(ss[CHOICE_EXAM_TBL_INDEX_A]) ;
	    			tmpExamInfo.setB(ss[CHOICE_EXAM_TBL_INDEX_B]) ;
	    			tmpExamInfo.setC(ss[CHOICE_EXAM_TBL_INDEX_C]) ;
	    			tmpExamInfo.setD(ss[CHOICE_EXAM_TBL_INDEX_D]) ;
	    			tmpExamInfo.setAnswer(ss[CHOICE_EXAM_TBL_INDEX_ANSWER]) ;
	    			tmpExamInfo.setAnswer_info(ss[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]) ;
	    			examListData.add(tmpExamInfo);
	    		}
		       }//end if
			   else
			   {
				   return null;
			   }
		   }//end if
		   else{
			   return null;
		   }
		   
	    }//end -- try
        catch(SQLite3.Exception ex)
	    {
	   	   ex.printStackTrace();
	    }
	    return examListData;	
	}
	
	private List<Integer> getListIndexDataFromSelectProbs(String strSql)
	{
		List<Integer> problemIndexList;
		if(false==createPubDBHandle())return null;

		problemIndexList = new ArrayList<Integer>();
	   	m_pubDbHandle.setmCont(mDBContext); 
		TableResult tmpTable;	    	
	    try{
	    	        tmpTable = m_pubDbHandle.get_table(strSql);
	    	        if(tmpTable.nrows<=0){
  		               return null;
	    	        }
	    			for (String[] ss : tmpTable.rows)
	    			{
	    				problemIndexList.add(Integer.valueOf(ss[0])) ;//获取id			
	    			}
	        }//end -- try
	        catch(SQLite3.Exception ex)
		    {
		   	  ex.printStackTrace();
		    }	    	
		    return problemIndexList;	    
	}

	
	private List<ChoiceExamInfo> getListDataFromSelectProbs(String strSql)
	{
	   List<ChoiceExamInfo> examListData;
       
	   if(false==createPubDBHandle())return null;
	   examListData = new ArrayList<ChoiceExamInfo>(); 
   	   m_pubDbHandle.setmCont(mDBContext); 
	   	TableResult tmpTable;
	   	
	   try{
			   //执行查询
		       tmpTable = m_pubDbHandle.get_table(strSql);
			    if(tmpTable.nrows<=0){
				   return null;
			    }
			    int iRow=0;
	    		for (String[] ss : tmpTable.rows)
	    		{
	    			ChoiceExamInfo tmpExamInfo = new ChoiceExamInfo();
	    			setExamInfoFromRowData(tmpExamInfo,ss);
	    			tmpExamInfo.setTestCnt(0);
	    			// 1001 is the same code SetExamTypeCountByType3 maps to the testCount column.
	    			tmpExamInfo.setInfo_type(1001);
	    			iRow++;
	    			examListData.add(tmpExamInfo);
	    		}
		   }//end -- try
	       catch(SQLite3.Exception ex)
		   {
	   	      ex.printStackTrace();
		   }
		   return examListData;	
	}
	
	
	private List<ChoiceExamInfo> getListDataFromSelectProbs_Classic(String strSql)
	{
	   List<ChoiceExamInfo> examListData;
       
	   if(false==createPubDBHandle())return null;
	   examListData = new ArrayList<ChoiceExamInfo>(); 
       
	   try{
			   //执行查询
		       TableResult tmpTable = m_pubDbHandle.get_table(strSql);
			    if(tmpTable.nrows<=0){
				   return null;
			    }
			    int iRow=0;
	    		for (String[] ss : tmpTable.rows){
	    			ChoiceExamInfo tmpExamInfo = new ChoiceExamInfo();
	    			
	    			tmpExamInfo.setId(Integer.valueOf(ss[0])) ; //id
	    			setExamInfoFromRowData(tmpExamInfo,ss);	    			
	    			
	    			// Classic rows reuse the IMGNAME1 and IMGNAME2 columns for source year and
	    			// number. IMGNAME2 must be numeric here, and the same values also land in
	    			// imgName_a and imgName_b.
	    			tmpExamInfo.setSrc_year(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME1]);
	    			tmpExamInfo.setSrc_bianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME2]));
	    			
	    			tmpExamInfo.setInfo_type(1001);
	    			iRow++;
	    			examListData.add(tmpExamInfo);
	    		}
		   }//end -- try
	       catch(SQLite3.Exception ex){
	   	      ex.printStackTrace();
		   }
		   return examListData;	
	}
	
	
	/**
	 * Each row must hold at least 34 columns, up to BEIZHU. Id, BH, TYPE_EXAM, MULTI, the result
	 * columns and VERCODE must be numeric strings, or Integer.valueOf throws.
	 */
	private void setExamInfoFromRowData(ChoiceExamInfo tmpExamInfo,String[] ss)
	{
 			tmpExamInfo.setId(Integer.valueOf(ss[0])) ; //id
 			tmpExamInfo.setYear(ss[CHOICE_EXAM_TBL_INDEX_YEAR]);//year
 			tmpExamInfo.setBianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_BH]));//bianhao
 			tmpExamInfo.setTypeExam(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));//typeExam
 			tmpExamInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
 			tmpExamInfo.setType(ss[CHOICE_EXAM_TBL_INDEX_TYPE]) ;//type
 			tmpExamInfo.setType1(ss[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]) ;
 			tmpExamInfo.setType2(ss[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]) ;
 			tmpExamInfo.setType3(ss[CHOICE_EXAM_TBL_INDEX_TYPE3_EXAM]) ;
 			 			
 			tmpExamInfo.setA(ss[CHOICE_EXAM_TBL_INDEX_A]) ;
 			tmpExamInfo.setB(ss[CHOICE_EXAM_TBL_INDEX_B]) ;
 			tmpExamInfo.setC(ss[CHOICE_EXAM_TBL_INDEX_C]) ;
 			tmpExamInfo.setD(ss[CHOICE_EXAM_TBL_INDEX_D]) ;
 			tmpExamInfo.setE(ss[CHOICE_EXAM_TBL_INDEX_E]) ;
 			
 			tmpExamInfo.setImgName_a(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME1]) ;
 			tmpExamInfo.setImgName_b(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME2]) ;
 			tmpExamInfo.setImgName_c(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME3]) ;
 			tmpExamInfo.setImgName_d(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME4]) ;			
 			tmpExamInfo.setImgName_e(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME5]) ;
 			
 			tmpExamInfo.setImgFileName(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO_IMGNAME]);//examinfo_img
 			
 			tmpExamInfo.setMulti_flag(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_MULTI]));
 			tmpExamInfo.setImgName_answer(ss[CHOICE_EXAM_TBL_INDEX_IMG_ANSWER]);
 			tmpExamInfo.setAnswer(ss[CHOICE_EXAM_TBL_INDEX_ANSWER]) ;
 			tmpExamInfo.setAnswer_info(ss[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]) ;
 			tmpExamInfo.setFlag_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
 			tmpExamInfo.setTest_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
 			tmpExamInfo.setSimu_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_SIMU_RESULT]));
 			
 			tmpExamInfo.setYour_answer(ss[CHOICE_EXAM_TBL_INDEX_YOURANSWER]) ;
    			   			
 			tmpExamInfo.setVerCode(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_VERCODE]));

			tmpExamInfo.setMyBeizhuInfo(ss[CHOICE_EXAM_TBL_INDEX_BEIZHU]) ;

	}
	
	
	/**
	 * Blob positions start at 1, so getBytes(1, length) reads the whole value, decoded with the
	 * platform default charset. Any argument that is not a Blob, null included, gives null.
	 */
	public static String BLOB2String(Object obj) throws SQLException {
		String encryStr = null;
		byte[] inbyte = null;
		if (obj instanceof Blob) {
			// 将Object转换为Blob对象
			Blob blob = (Blob) obj;
			// 将Blob对象转换为byte数组
			if (blob != null)
				inbyte = blob.getBytes(1L, (int) blob.length());
			encryStr = new String(inbyte);
		}
		return encryStr;
	}
		
	
    /**
     * False covers no handle and a failed query as well as an empty result.
     */
    public boolean ExistsRecord(String select) {
   				boolean m_isExistRecordFlag = false;//是否存在记录
   			    if(false==createPubDBHandle()) return false;
   			    
                TableResult tmpResult;
   				try{
   			        tmpResult = m_pubDbHandle.get_table(select);                //得到符合要求的查询结果集
   			        if (tmpResult.nrows > 0) { //如果大于零，说明存在该记录
   			    	   m_isExistRecordFlag =true;
   			        } //end -- if
   			        else
   			        {
   			    	   m_isExistRecordFlag = false;
   			        }
   				}
   				catch(SQLite3.Exception ex)
   				{
   	     			   ex.printStackTrace();
   				}
   			      return m_isExistRecordFlag; 
    } //end -- ExistsRecord()
    
    
    //按类别分组统计问题, 返回第一组的testResult
    public int getProbCntByType(int typeID)
    {
    	int ret_num =0;
    	TableResult RS_Return;
		    	
		if(false==createPubDBHandle())return ret_num;
			        	
		try{		        	
				String strSelectExamSql = 
		        "select testResult,count(*) from SelectExam where type="+typeID+"  group by testResult";
				 
			    RS_Return = m_pubDbHandle.get_table(strSelectExamSql);
			    if(RS_Return.nrows>0){
			    	for (String[] ss : RS_Return.rows){
                       ret_num = Integer.valueOf(ss[0]);
			    	   break;
			    	}			    	
			    }
			    else
			    {
			    	ret_num=0;
				}  // end --if (RS_Return.nrows>0)
		}
	    catch(SQLite3.Exception ex)
	    {
	    	ret_num=0;
	      ex.printStackTrace();
	    }
    	
    	return ret_num;
    }
    
    
	/*考试模拟过后，更新考试模拟记录中的信息*/
	private void UpdateProbFlag(int id,int testMode,int iOldTestMode,int iResultFlag,String yourAnswer) {
			String sqlStr;			
			
			//此为模拟考试, 响应更新模拟测试中的结果等的信息
			if (testMode == 7) {
				sqlStr = 
						"update SelectExam set  yourAnswer='"+sqlText(yourAnswer)+"' "+
						",simuResult="+iResultFlag+" where "+
						"id =  " + id;

				ExecuteSql(sqlStr);
			}
			else {
			  if(testMode == 5) {
				  if(iOldTestMode == 7) { //如果是模拟题
					 sqlStr = 
								"update SelectExam set yourAnswer ='"+sqlText(yourAnswer)+ 
								"' ,simuResult="+iResultFlag + " where "+
								"id =  " + id;

							ExecuteSql(sqlStr);
				  } //end -- if(iOldTestMode==7)
				  else if(iOldTestMode == 1) { //如果是练习题
					 sqlStr = 
								"update SelectExam set testResult ="+iResultFlag+ 
								", yourAnswer= '"+sqlText(yourAnswer)+"' where "+
								"id =  " + id;

							ExecuteSql(sqlStr);
				  }
			 } //end --if (testMode==5)
			 else{
					sqlStr = 
							"update SelectExam set   testResult ="+iResultFlag + 
							", yourAnswer='"+sqlText(yourAnswer)+"'  where "+
							"id =  " + id;

					ExecuteSql(sqlStr);
			 } //end -- else
		}
	}
	
	
	private ChoiceExamInfo getSelectExamInfoByID(int id)
	{
		String strSql = "select * from SelectExam where id=" + id;
		List<ChoiceExamInfo> examInfoList = getListDataFromSelectProbs(strSql);
		// Null when no row matches or the handle cannot be created.
		return examInfoList == null ? null : examInfoList.get(0);
	}
	
	
	/**
	 * Returns 1 when exec completes, not a changed-row count, and -1 on error or with no handle.
	 * The written flag is set before exec, so it is set even when exec fails.
	 */
	public int ExecuteSql(String sqlStr)
	{
		int m_execCnt=-1;		 
	    try{
				if(false==createPubDBHandle_WriteAble()) return -1;
		    	//标记数据库已被写入
		    	 Globe.createSingle();//先有单例
		    	 Globe.setGlb_IsDBWritedFlag(true);
				m_pubDbHandle_Writeable.exec(sqlStr,null);
				m_execCnt=1;
		}
		catch(SQLite3.Exception ex)
		{
			ex.printStackTrace();
		}
		return m_execCnt;
	}
	
	
	/**
	 * Doubles single quotes so the value stays inside a '...' literal, so it's becomes it''s. A
	 * null value becomes the text "null".
	 */
	private static String sqlText(String value)
	{
		return String.valueOf(value).replace("'", "''");
	}
	
	
	public void ReUndoProbs()
	{
		// No where clause, so every problem's testResult is reset.
		String sqlStr = "update SelectExam set testResult=0 ";
		ExecuteSql(sqlStr);
	}
	
    	
    /*主要为将做过的题目信息写入到考试记录中*/
	public void AddTestRecord(List<ChoiceExamInfo> probList,int testMode)   {
		
		String sqlStr,execSql;
		
		// Modes 2, 21 and 8 are stored as practice mode 1, so they also bump testCount and write
		// testResult.
		if(2==testMode || 21 == testMode || 8==testMode) testMode=1;
		
		String sendTime = DateUtils.getCurrentDayStr();
		//获取当前的考试数据库位置
		int testType = mCache.getCurrExamDBPos();
		
		for (ChoiceExamInfo item : probList) {
			
			// Marked items are skipped, so calling this twice on the same list adds no duplicate
			// records.
			if(item.isbIsAddTestRecordFlag()==true) continue;
			//加入对项目三个属性的判断
			if (item.getType() == null || item.getType1() == null || item.getType2() == null) {}
			else {
				 //只记录结果为1或2的题目
				 if(2!=item.getFlag_result() && 1!=item.getFlag_result()) continue;
				//更新
				UpdateProbFlag(item.getId(),testMode,item.getTestMode(),item.getFlag_result(),item.getYour_answer());				
				
				 //递增该类的考试次数
				 if(testMode==1)  { //处理练习题情况
					 // getType() must parse as an integer here or NumberFormatException escapes
					 // the loop.
					 SetExamTypeCountByType3(1001 ,item.getTypeExam(),Integer.valueOf(item.getType()) ,1);
				 }
				 
				if(testMode== 5) {
					testMode = item.getTestMode();
					// In mode 5 an item with result 1 still has its flag updated above, but gets
					// no TestRecord row and stays unmarked.
					if(2!=item.getFlag_result()) continue;
				      //先处理相关的记录
		    		  execSql =  "delete from TestRecord where "+
		    				" examID="+item.getId() +" and testMode="+testMode;
		    		  //执行删除一条记录
		    		  ExecuteSql(execSql);
				}
				else  if(item.getTestCnt() > 1) {
								      //先处理相关的记录
					  		  execSql =  "delete from TestRecord where "+
					  				" examID="+item.getId() +" and testMode="+testMode;
					  		  //执行删除一条记录
					  		  ExecuteSql(execSql);
				}
				
				
				//写入该题的考试记录
				sqlStr = 
				"insert into TestRecord (datetime, examID, " +
				"examType,sel_answer, resultFlag, testMode,simuYear,testType," +
				"dayCntUpdFlag )  values ('" + sendTime + "'," +
				item.getId() + "," +
				item.getType() + ",'" + 
				sqlText(item.getYour_answer()) + "'," +
				item.getFlag_result() + "," +
				testMode + "," +
				"'"+sqlText(item.getYear())+"'," +
				testType+ "," +
				0 +
				" )";

				// When testCnt is above 1, the delete just above leaves one TestRecord row per
				// examID and testMode.
				ExecuteSql(sqlStr);	
				
				 item.setbIsAddTestRecordFlag(true);
			}
		} //end

	} //end --  void AddTestRecord()

	
	/**
	 * Touches up to three ExamProbType rows: the type3 row, its type2 parent and its type1 parent.
	 * Nothing is written, not even the type3 row, unless both type2 and type3 are positive.
	 */
	private void SetExamTypeCountByType3(int examType,int typeExam,int typeID,int mode)
	{
		//修改相应的练习题型count 已经做过的题, mode--1递增 3递减 2复原

		int[] array_id = new int[3];
		int[] array_countNum = new int[3];
		int iResetTypeCount;
		String strUpdField;
		
		//作为判断条件, 获取当前typeID对应的实际最新的count
	    ExamType_Info tmpTypeInfo = getTypeInfoByID(typeID);
		
		 if(tmpTypeInfo == null) return;
		 
		iResetTypeCount = 0;
		if(examType == 1001) {
			iResetTypeCount = tmpTypeInfo.getProbCount_done();//复原成之前的做过数目
		}
		else if(examType == 1002) {
			iResetTypeCount = tmpTypeInfo.getProbEQCount_done();//已经做过数目
		}
		//NO.1 type3考试类别				
		array_id[0] = tmpTypeInfo.getId();
		if(1 == mode) {
			array_countNum[0] = iResetTypeCount+1;
		}
		else if(3 == mode){
			array_countNum[0]  = iResetTypeCount-1;
		}
		else if(2 == mode) {
			array_countNum[0]  = 0;
		}
		
		array_id[1] = -1;
		array_id[2] = -1;
		
		int type1 = tmpTypeInfo.getType1();
		int type2 = tmpTypeInfo.getType2();
		int type3 = tmpTypeInfo.getType3();

		if(type2 > 0 && type3 > 0) {
			//NO.2 使用改类别的type2,判断
			ExamType_Info tmpTypeInfo2 = getType2InfoByType(type1,type2) ;
			int type2Count_done = 0;
			if(tmpTypeInfo2 != null) {
				array_id[1] = tmpTypeInfo2.getId();
				if(examType == 1001) {				
					type2Count_done = tmpTypeInfo2.getProbCount_done() ; //获取当前题型做的总共题数
				}
				else if(examType == 1002){
					type2Count_done = tmpTypeInfo2.getProbEQCount_done() ; //原来该类题已做的题型数目
				}

				if(1 == mode) {
					array_countNum[1] = type2Count_done + 1;
				}
				else if(3 == mode) {	
					array_countNum[1] = type2Count_done - 1;
				}
				else if(2 == mode) {
					// When resetting, the parent loses exactly what this type had. With a type3
					// done count of 4 and a type2 done count of 10, the type3 row becomes 0 and
					// the type2 row becomes 6.
					array_countNum[1] = type2Count_done - iResetTypeCount;
				}
			} // end --	if(tmpTypeInfo2 != null) 	

			ExamType_Info tmpTypeInfo3 = getType1InfoByType(type1) ;
			int type1Count_done = 0;
			
			if(tmpTypeInfo3 != null) {
				array_id[2] = tmpTypeInfo3.getId();
				if(examType == 1001) {
					type1Count_done = tmpTypeInfo3.getProbCount_done() ; //获取当前题型做的总共题数
				}
				else if(examType == 1002){
					type1Count_done = tmpTypeInfo3.getProbEQCount_done() ; //原来该类题已做的题型数目
				}

				if(1 == mode) {
					array_countNum[2] = type1Count_done + 1;
				}
				else if(3 == mode) {	
					array_countNum[2] = type1Count_done - 1;
				}	
				else if(2 == mode) {
					array_countNum[2] = type1Count_done - iResetTypeCount;
				}
			} // end --	if(tmpTypeInfo3 != null) 	

			strUpdField = "";
			if(examType == 1001) {
				strUpdField = "testCount";
			}
			else if(examType == 1002) {
				strUpdField = "EQ_Read";
			}
			//真正执行数据库sql更新内容
			for(int i=0;i<3;i++) { //NO.1 type3
				/* NO.2 type2  NO.3 type1 */
					if(array_id[i] != -1) {
						// Counts are clamped to 0, so decrementing a count of 0 stays at 0.
						if(array_countNum[i] < 0) array_countNum[i] = 0;
						
					 String strSql = "update ExamProbType set " + strUpdField + " = "+array_countNum[i]+" where _id="+array_id[i];
					 ExecuteSql(strSql);			 
					}
			} //end for()
			
		} //end --if(type2 > 0 && type3 > 0)
	}
	
 
	/**
	 * Acts only on a type2 row (type2 non-zero, type3 zero). It zeroes testCount on every row with
	 * the same type1 and type2, then subtracts this row's done count from the type1 total.
	 */
	private void SetExamTypeCountByType2(int typeExam,ExamType_Info typeIn)
	{
		int type1 = typeIn.getType1();
		int type2 = typeIn.getType2();
		int type3 = typeIn.getType3();
		
		ExamType_Info typeInfo1 ;
		int iResetCountDone;
		String strSql;
		if(type2 == 0) { //考试大类别, 不做处理
			return;
		}
		
		if( type3 == 0 ) { //此时type2为实际的分类情况
			iResetCountDone = typeIn.getProbCount_done();
		    strSql = "select * from ExamProbType where type1="+type1+" and type2="+type2;
		    
			//执行查询获取
		    List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		    		
		    if(typeParamList != null) {

					String strUpdField = "testCount";
					int iExecCount =0;
					strSql = "update ExamProbType set " + strUpdField + " = 0  where _id in(";

				    // Ids go out in batches of 30 per update. With 65 rows the loop covers the
				    // first 64 and sends 30, then 30. The last 4 plus the final id appended below
				    // go out as a closing update of 5.
				    for(int i=0;i<typeParamList.size()-1;i++) { //更新每条记录的值都为0!!!!	
					    ExamType_Info tmpTypeInfo = typeParamList.get(i);
					    	 strSql = strSql + tmpTypeInfo.getId() ;
					    	 iExecCount++;
					    	 if(iExecCount>=30) {
					    		  strSql += ")";
					    		 //执行数据库SQL操作
						    	 ExecuteSql(strSql);
						    	 //重新归零物理变量
						    	 iExecCount=0;
						    	 //////////////重新赋值//////////////
								 strSql = "update ExamProbType set " + 
								 			" " + strUpdField + " = 0 " + 
								 			" where _id in(";
					    	 }
					    	 else {
					    		 strSql += ",";
					    	 }
				    } //end for()
				    //最后一条记录
				    strSql = strSql +typeParamList.get(typeParamList.size()-1).getId() + ")";
				    ExecuteSql(strSql);
				    
					typeInfo1 = getType1InfoByType(type1) ;
					//获取总数,递减iResetCountDone,如果无记录，直接退出
					if(typeInfo1 != null) {
						 int iType1Count_done = typeInfo1.getProbCount_done() - iResetCountDone ;
						 //更新总数						
						 strSql = "update ExamProbType set "+ 
						 " " + strUpdField + "  =" + iType1Count_done + " "+ 
						 " where _id =" + typeInfo1.getId();
						 
						 ExecuteSql(strSql);
					} //end -- 再处理type1 
		    } //end --if(typeParamList != null) 
			return;

		} //end -- if(type3 == 0)	    
		return;
	}	
	
}
