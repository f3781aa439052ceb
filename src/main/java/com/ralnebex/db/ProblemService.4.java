package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProblemService {
	private static Database m_pubDbHandle = null;

	private void SetExamTypeCountByType1(int typeExam, ExamType_Info typeIn) {

		int type1ID = typeIn.getType1();
		int type2ID = typeIn.getType2();
		int type3ID = typeIn.getType3();

		// Only a top-level type (type2 and type3 both zero) is handled here; deeper levels return
		// without change.
		if (type2ID != 0 || type3ID != 0) { // 只处理最顶层分类
			return;
		}

		String strSql = "select * from ExamProbType where type1=" + type1ID;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if (typeParamList == null) {
			return;
		}

		String strUpdField;
		strUpdField = "testCount";

		int iExecCount = 0;
		strSql = "update ExamProbType set  " + strUpdField
				+ "  = 0  where _id in (";
		ExamType_Info typeTmpInfo;
		// IDs go into the IN list in batches of 30. The last ID is left out of the loop and closes
		// the final statement after it. With 31 types, indices 0 to 29 flush as one update and the
		// last ID forms a second update on its own.
		for (int i = 0; i < typeParamList.size() - 1; i++) {

			typeTmpInfo = (ExamType_Info) typeParamList.get(i);
			strSql += typeTmpInfo.getId();
			iExecCount++;
			// 每30个ID执行一次更新
			if (iExecCount >= 30) {
				iExecCount = 0;
				strSql += ")";
				ExecuteSql(strSql);
				strSql = "update ExamProbType set  " + strUpdField
						+ "  = 0  where _id in (";
				// The statement was just restarted, so no comma may follow.
				continue;
			}
			;
			strSql += ",";
		}

		strSql += (typeParamList.get(typeParamList.size() - 1)).getId() + ")";
		ExecuteSql(strSql);

	}

	/* 设置该分类的做过次数和做错次数 */
	public void SetExamTypeCountByType(int typeExam, ExamType_Info typeInfo,
			int mode) {

		// Dispatch by depth: a non-zero type3 marks a leaf, a non-zero type2 a second-level type,
		// and otherwise the type is top level.
		if (typeInfo.getType3() != 0) {
			SetExamTypeCountByType3(1001, typeExam, typeInfo
					.getId(), mode);
			return;
		}

		if (typeInfo.getType2() != 0) {
			SetExamTypeCountByType2(typeExam, typeInfo);
			return;
		}

		SetExamTypeCountByType1(typeExam, typeInfo);

	}

	// 取得该分类及其所有子分类
	public List<ExamType_Info> getTypeListByID(int examTypeID) {
		ExamType_Info typeInfo = getTypeInfoByID(examTypeID);
		List<ExamType_Info> typeList;
		String strSql;
		// A leaf type has no children, so the list holds just itself.
		if (typeInfo.getType3() != 0) {
			typeList = new ArrayList<ExamType_Info>();
			typeList.add(typeInfo);
			return typeList;
		}

		if (typeInfo.getType2() != 0) {
			strSql = "select * from ExamProbType where type1=" + typeInfo.getType1()
					+ " and type2=" + typeInfo.getType2();
		} else {
			strSql = "select * from ExamProbType where type1=" + typeInfo.getType1();
		}
		typeList = getTypeListDataFromExamType(strSql);
		return typeList;
	}
	
	
	private void changeDayTestRecord(int testMode,String strDate) {
		// Mode 7 leaves the day record unchanged.
		if(testMode == 7){
			return;
		}
		// 当天做对次数加一，做错次数减一
		boolean isFound = createPubDBHandle();
		if (!isFound) {
			return;
		}
		
		try {
			
			String strSql = "SELECT right,wrong,rate FROM DayTestRecord where datetime= '"+ strDate + "'";
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] sVals : tableResult.rows) {

					int iRight = Integer.valueOf(sVals[0]) ;
					int iWrong = Integer.valueOf(sVals[1]) ;
					// One wrong answer of the day becomes a right one, so the total stays the same
					// and the rate is recomputed over it. For example, right 4 and wrong 2 become
					// 5 and 1, giving a rate of 500/6 = 83.
					iRight+=1;
					iWrong-=1;
					int iRate = (iRight*100)/(iRight+iWrong);
					strSql = "update DayTestRecord set right = " + iRight
							+",wrong=" + iWrong
							+ ",rate=" + iRate
							+" where datetime='" + strDate + "'";
				
					// Only the first row for the date is used.
					break;
				}

				
			}
						
			ExecuteSql(strSql);
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return;

		

		
	}

	/**
	 * Returns only the first matching record, or null when there is none or the database cannot be
	 * opened.
	 */
	private TestRecordInfo getTestRecordByID(int exam_id,int testMode) {
		boolean isFound = createPubDBHandle();
		if (!isFound) {
			return null;
		}
		TestRecordInfo testRecord = null;
		try {
			String strSql = "select datetime,resultFlag from TestRecord where "
					+ " examID="
					+ exam_id
					+ " and testMode="+testMode;
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			

			testRecord = null;
			for (String[] sVals : tableResult.rows) {
				// 显示查出来的状态
				testRecord = new TestRecordInfo();
				
				testRecord.setDate(sVals[0]);
				testRecord.setTestResult(Integer.valueOf(sVals[1]));
					
				
				break;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return testRecord;
	}
	

		// 查找某天的做题统计, if(typeInfo_In == null) 那么就是分类查找,否则就是这个类型里面子类的统计
	public List<TestRecordInfo> getTestRecord_GroupByType(
			String strDate,  int selType, int testMode, ExamType_Info typeInfo_In) {

		boolean isFound = createPubDBHandle();
		if (!isFound) {
			return null;
		}

		try {
			List<TestRecordInfo> examListData = null;
			String strSql = null;
			int iWrongCount = 0;
			int iRightCount = 0;
			
			// Mode 11 counts from SelectExam's simuResult instead of TestRecord, and its query
			// does not filter by strDate or typeInfo_In.
			if (testMode == 11) {

				strSql = "SELECT typeID,simuResult,count(*) FROM SelectExam where simuResult!=0 ";
				strSql = setTestExamTypeCondtion(strSql);
				strSql += " group by typeID,simuResult";

			} else {
				boolean whereFlag = false;
				strSql = "SELECT examType,resultFlag,count( examID) FROM TestRecord  ";
				if (strDate != null) {
					whereFlag = true;
					strSql += " where datetime= '" + strDate + "' ";
				}
				if (whereFlag) {
					strSql += " and testType=" + getExamProTypeID();
				} else {
					whereFlag = true;
					strSql += " where testType=" + getExamProTypeID();
				}

				// 指定了分类
				if (typeInfo_In != null) {
					List<ExamType_Info> typeParamList = getTypeListByID(typeInfo_In.getId());
					if (typeParamList == null)
						;
					else {
						strSql += " and examType in (";
						ExamType_Info examTypeInfo = null;
						for (int iPos = 0; iPos < typeParamList.size() - 1; iPos++) {
							examTypeInfo = typeParamList.get(iPos);
							strSql += examTypeInfo.getId() + ",";
						}

						strSql += (typeParamList.get(typeParamList.size() - 1)).getId()
								+ ")";
					}

				}

				// GROUP_WITH_WRONG counts only results with flag 1. Otherwise every flag is
				// grouped, but mode 7 records are left out.
				if (selType == TestRecordInfo.GROUP_WITH_WRONG) {
					if (whereFlag) {
						strSql += " and resultFlag = " + 1;
					} else {
						strSql += " where resultFlag = " + 1;
					}
				} else {
					if (whereFlag) {
						strSql += " and testMode != "
								+ 7;
					} else {
						strSql += " where testMode != "
								+ 7;
					}
				}

				strSql += " group by examType,resultFlag";

			}

			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {

				examListData = new ArrayList<TestRecordInfo>();
			} else {
				return null;
			}
			isFound = false;
			TestRecordInfo resultRecord = null;
			TestRecordInfo recAll = null;
			for (String[] sVals : tableResult.rows) {

				resultRecord = null;
				// 需要分类显示
				if (typeInfo_In == null) {

					// Without a chosen type, rows are merged into one record per type1/type2 pair,
					// named and numbered after the parent type from getType2InfoByID.
					int typeID = Integer.valueOf(sVals[0]);
					ExamType_Info typeInfo = getTypeInfoByID(typeID);
					if (typeInfo == null) {
						continue;
					}

					isFound = false;
					for (int i = 0; i < examListData.size(); i++) {
						resultRecord = (TestRecordInfo) examListData.get(i);
						if (resultRecord.getType1() == typeInfo.getType1()
								&& resultRecord.getType2() == typeInfo
										.getType2()) {
							isFound = true;
							break;
						}

					}

					if (isFound == false) { // 不存在

						resultRecord = new TestRecordInfo();

						// 父分类的信息
						ExamType_Info type2Info = getType2InfoByID(typeID);
						if (type2Info == null) {
							continue;
						}

						resultRecord.setId(type2Info.getId());
						resultRecord.setExamType(type2Info.getTypeInfo());
						resultRecord.setType1(typeInfo.getType1());
						resultRecord.setType2(typeInfo.getType2());
					}
				}

				// Flag 1 adds to the wrong count and flag 2 to the right count. Any other flag is
				// skipped, and a record just created for that row is dropped.
				if (1 == Integer.valueOf(sVals[1])) {// 错误的

					if (typeInfo_In == null) {

						resultRecord.setiWrongCount(resultRecord.getiWrongCount()
								+ Integer.valueOf(sVals[2]));
					}
					
					iWrongCount += Integer.valueOf(sVals[2]);
				} else if (2 == Integer.valueOf(sVals[1])) {
					// 做对次数
					iRightCount += Integer.valueOf(sVals[2]);
					if (typeInfo_In == null) {
						resultRecord
							.setiRightCount(resultRecord.getiRightCount()
								+ Integer.valueOf(sVals[2]));
					}
						
				}else{
					continue;
				}
				
				if(typeInfo_In == null){
					
					int iRate;
					// The rate is recomputed after every row so it matches the counts so far. For
					// example, 3 right and 1 wrong give 75.
					iRate =(resultRecord.getiRightCount() *100)/ (resultRecord.getiRightCount() + resultRecord.getiWrongCount());
					resultRecord.setiRate(iRate);
					// A record is added to the list only when it was created for this row. Records
					// that were found are updated in place.
					if(isFound == false){
						examListData.add(resultRecord);
					}

				}
				
				

			}

			// Sorting comes before the summary row is appended, so the summary (id 888) is always
			// last.
			sortTestRecordList(examListData);
			recAll = new TestRecordInfo();
			// With a chosen type, only the totals are counted, so the list holds just this summary
			// row.
			if (typeInfo_In == null) {
				
				recAll.setExamType("统计汇总");
				recAll.setId(888);
			} else {
				recAll.setExamType(typeInfo_In.getTypeInfo());
				recAll.setId(typeInfo_In.getId());
				recAll.setType1(typeInfo_In.getType1());
				recAll.setType2(typeInfo_In.getType2());
			}
			recAll.setiRightCount(iRightCount);
			recAll.setiWrongCount(iWrongCount);

			// With no counted answers, the summary keeps its default rate.
			if (iWrongCount + iRightCount > 0) {
				recAll.setiRate((iRightCount * 100) / (iWrongCount + iRightCount));
			}

			examListData.add(recAll);

			return examListData;

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public void sortTestRecordList(List<TestRecordInfo> examListData) {
		Comparator<TestRecordInfo> compartor_testRecord = new Comparator<TestRecordInfo>() {
			public int compare(TestRecordInfo s1, TestRecordInfo s2) {
				
				
				// Sorting is ascending by rate, so the lowest rates come first. Equal rates keep
				// their order because Collections.sort is stable.
				if(s1.getiRate() != s2.getiRate()){
					return (s1.getiRate() - s2.getiRate());
				}else{
					return (0);
				}
				
			}
		};
		
		Collections.sort(examListData, compartor_testRecord);
	}

	private void sortSelectExamList(List<ChoiceExamInfo> examListData) {
		if (examListData == null) {
			return;
		}
		Comparator<ChoiceExamInfo> compartor_testRecord = new Comparator<ChoiceExamInfo>() {
			public int compare(ChoiceExamInfo s1, ChoiceExamInfo s2) {
				// Order is by type, then year compared as text, then bianhao.
				if (s1.getTypeExam() != s2.getTypeExam()) {
					return (s1.getTypeExam() - s2.getTypeExam());
				} else if (s1.getYear().equals(s2.getYear()) == false) {
					return (s1.getYear().compareTo(s2.getYear()));
				} else if (s1.getBianhao() != s2.getBianhao()) {
					return (s1.getBianhao() - s2.getBianhao());
				} else {
					return (0);
				}

			}
		};
		
		Collections.sort(examListData, compartor_testRecord);
		
		
	}

	private List<TestRecordInfo> getRecord_GroupByType_Question(String strSql) {

		boolean isFound = createPubDBHandle();
		if (!isFound) {
			return null;
		}

		// The caller's SQL must select typeID and then a count, and end in a where clause, because
		// group by is appended directly.
		strSql += " group by typeID";
		List<TestRecordInfo> examListData = null;
		TestRecordInfo resultRecord = null;
		TestRecordInfo resultRecord1 = null;
		int iAllCount = 0;

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {

				examListData = new ArrayList<TestRecordInfo>();
			} else {
				return null;
			}

			for (String[] sVals : tableResult.rows) {

				int typeID = Integer.valueOf(sVals[0]);

				ExamType_Info typeInfo = getTypeInfoByID(typeID);
				if (typeInfo == null) {
					continue;
				}

				ExamType_Info type2Info = getType2InfoByID(typeID);
				if (type2Info == null) {
					continue;
				}

				isFound = false;
				for (int i = 0; i < examListData.size(); i++) {
					resultRecord = (TestRecordInfo) examListData.get(i);
					if (resultRecord.getType1() == typeInfo.getType1()
							&& resultRecord.getType2() == typeInfo.getType2()) {
						isFound = true;
						break;
					}

				}

				if (isFound == false) { // 不存在
					resultRecord1 = new TestRecordInfo();

					// A merged record keeps the id of the first typeID seen for its type1/type2
					// pair, unlike getTestRecord_GroupByType, which uses the parent type's id.
					resultRecord1.setId(typeID);
					resultRecord1.setType1(typeInfo.getType1());
					resultRecord1.setType2(typeInfo.getType2());
					resultRecord1.setExamType(type2Info.getTypeInfo());

					resultRecord1.setiAllCount(Integer.valueOf(sVals[1]));
					examListData.add(resultRecord1);
				} else {

					resultRecord.setiAllCount(resultRecord.getiAllCount()
							+ Integer.valueOf(sVals[1]));
				}

				iAllCount += Integer.valueOf(sVals[1]);

			}

			// The summary row is appended unsorted as the last entry, with id 888.
			resultRecord1 = new TestRecordInfo();
			resultRecord1.setExamType("统计汇总");
			resultRecord1.setId(888);
			resultRecord1.setiAllCount(iAllCount);

			examListData.add(resultRecord1);

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		// On a query error, the list built so far, or null, is returned.
		return examListData;
	}

	// 查找收藏夹的做题统计
	public List<TestRecordInfo> getCollectRecord_GroupByType_Question() {
		
		String strSql = "SELECT typeID,count( id) FROM EQuestion_M  where isCollect =1";

		return getRecord_GroupByType_Question(strSql);

	}
	
	// 查找历练的做题统计
	public List<TestRecordInfo> getReadRecord_GroupByType_Question() {

		String strSql = "SELECT typeID,count( id) FROM EQuestion_M  where read_Flag =1";
		
		return getRecord_GroupByType_Question(strSql);

	}

		

	public List<ChoiceExamInfo> getProbsFromTestRecord(TestModeInfoPar testPar) {

		boolean isFound = createPubDBHandle();
		if (!isFound) {
			return null;
		}

		String strSql = "";

		boolean isOnceRptFlag = false;
		if (testPar.getTestMode() == 6) {
			// The collection query repeats testResult so that positions 18 and 19 line up with the
			// TestRecord query. The row loop reads both by index, so in this mode the test mode is
			// filled from testResult. Column order in both queries must stay in step with the
			// sVals indices below.
			strSql = "SELECT id ,year,bianhao,typeID,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,selInfo5,SelectExam.sel_answer,answerInfo,yourAnswer ,testFlag ,testResult,type1ID,type2ID,type3ID,testResult,testResult,examImgName,selImgName_1,selImgName_2,selImgName_3,selImgName_4,selImgName_5,answerImgName,  sel_multi FROM SelectExam,MyCollectExam  where id=examID  ";

		} else {

			strSql = "SELECT examID ,year,bianhao,typeID,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,selInfo5,SelectExam.sel_answer,answerInfo,yourAnswer,resultFlag,simuResult,type1ID,type2ID,type3ID,testResult,testMode,examImgName,selImgName_1,selImgName_2,selImgName_3,selImgName_4,selImgName_5,answerImgName,  sel_multi   FROM TestRecord ,SelectExam  where TestRecord.examID = SelectExam.id ";

			strSql = setTestExamTypeCondtion(strSql);

		}
		ArrayList<Integer> examID_Array = testPar.getExamID_List();
		// The IN list is closed by the last ID after the loop; an empty list adds no condition.
		if (examID_Array.size() > 0) {
			isOnceRptFlag = true;
			strSql += " and SelectExam.id in (";
			int i;
			for (i = 0; i < examID_Array.size() - 1; i++) {
				strSql += (examID_Array.get(i)) + ",";
			}
			strSql += (examID_Array.get(i)) + ") ";
		}

		if (testPar.getStrTestDate() != null) {
			strSql += " and " + "datetime='" + testPar.getStrTestDate() + "'";
		}

		// An explicit ID list, a mode that filters by type after reading, and probType -1 or 888
		// all skip the examType condition. 888 is the id this class gives to the summary row, so
		// choosing that row means all types.
		if (isOnceRptFlag == false
				&& (IsGroupByType2(testPar.getTestMode()) == false)
				&& (testPar.getProbType() != -1)
				&& (testPar.getProbType() != 888)) {

			strSql += " and " + "examType=" + testPar.getProbType();
		}

		if (testPar.getTestResult() != 0) {

			strSql += " and " + "resultFlag=" + testPar.getTestResult();
		}

		// Mode 5 shows only wrong answers. Modes 10 and 3 draw from test modes 1, 2 and 5, and
		// mode 11 from modes 7 and 5.
		if (testPar.getTestMode() == 5) {

			strSql += " and " + "resultFlag=" + 1;
		} else if (testPar.getTestMode() == 10
				|| testPar.getTestMode() == 3) {

			strSql += " and " + "testMode in(" + 1
					+ "," + 2 + ","
					+ 5 + ")";
		} else if (testPar.getTestMode() == 11) {

			strSql += " and " + "testMode in(" + 7
					+ "," + 5 + ")";
		}

		ChoiceExamInfo examInfo = null;
		List<ChoiceExamInfo> examListData = new ArrayList<ChoiceExamInfo>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			ExamType_Info typeInfo_In = null;
			int typeID;
			int iTestMode;
			int iTestResult;
			int iResultFlag;
			String yourAnswer;
			int iType1;
			int iType2;
			int iSimuResult;
			typeInfo_In = getTypeInfoByID(testPar.getProbType());


			for (String[] sVals : tableResult.rows) {

				yourAnswer = sVals[12];

				iResultFlag = Integer.valueOf(sVals[13]);
				iSimuResult = Integer.valueOf(sVals[14]);

				iType1 = Integer.valueOf(sVals[15]);
				iType2 = Integer.valueOf(sVals[16]);
				iTestResult = Integer.valueOf(sVals[18]);
				iTestMode = Integer.valueOf(sVals[19]);
				typeID = Integer.valueOf(sVals[3]);

				// In mode 11, only rows whose simuResult is 1 or 2 are kept.
				if ((testPar.getTestMode() == 11)
						&& (iSimuResult != 1)
						&& (iSimuResult != 2)) {
					continue;
				}

				if (iResultFlag == 1)
				{
                       
					if (testPar.getTestMode() == 11){ // 模拟考试
						if (iSimuResult <= 0) {
							continue;
						}
					}
					else if (testPar.getTestMode() == 6) { // 收藏夹
					}
					
					else if (testPar.getTestMode() == 10) { 
						// A wrong answer in mode 10 is kept only when testResult is positive.
						if( iTestResult <= 0)
						continue;
					}

				}

				// Modes from IsGroupByType2 filter by type here instead of in SQL. Mode 10 matches
				// at the depth of the chosen type: a leaf by id, a second-level type by type1 and
				// type2, a top-level type by type1. The other modes always compare type1 and
				// type2.
				if ((isOnceRptFlag == false)
						&& (IsGroupByType2(testPar.getTestMode()) == true)
						&& (typeInfo_In != null)) {
					if (10 == testPar.getTestMode()) { //只练习本类
						if (typeInfo_In.getType3() != 0) {
							if (typeInfo_In.getId() != typeID)
								continue;
						} 
						else if (typeInfo_In.getType2() != 0) {
							if ((iType1 != testPar.getProbType1())||(iType2 != testPar.getProbType2()))
								continue;
						} 
						else {
							if (iType1 != testPar.getProbType1())
								continue;
						}
					}else  {
						 if ((iType1 != testPar.getProbType1())||(iType2 != testPar.getProbType2()))
							continue;
					}
					
				}

				examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(sVals[0]));

				examInfo.setYear(sVals[1]);
				examInfo.setBianhao(Integer.valueOf(sVals[2]));
				examInfo.setType(sVals[3]);
				examInfo.setType1(String.valueOf(iType1));
				examInfo.setType2(String.valueOf(iType2));
				examInfo.setType3(sVals[17]);
				
				examInfo.setExamInfo(sVals[4]);
				examInfo.setA(sVals[5]);
				examInfo.setB(sVals[6]);
				examInfo.setC(sVals[7]);
				examInfo.setD(sVals[8]);
				examInfo.setE(sVals[9]);
				examInfo.setAnswer(sVals[10]);

				examInfo.setAnswer_info(sVals[11]);

				examInfo.setTest_result(iTestResult);
				examInfo.setSimu_result(iSimuResult);
				examInfo.setYour_answer(yourAnswer);
				examInfo.setTestMode(iTestMode);
				examInfo.setFlag_result(Integer.valueOf(sVals[13]));
				examInfo.setImgFileName(sVals[20]);
				examInfo.setImgName_a(sVals[21]);
				examInfo.setImgName_b(sVals[22]);
				examInfo.setImgName_c(sVals[23]);
				examInfo.setImgName_d(sVals[24]);
				examInfo.setImgName_e(sVals[25]);
				examInfo.setImgName_answer(sVals[26]);
				examInfo.setMulti_flag(Integer.valueOf(sVals[27]));
					examInfo.setInfo_type(1001);
					examListData.add(examInfo);
				

			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		// The list is sorted by type, year and bianhao before return; a query error returns null
		// instead.
		sortSelectExamList(examListData);
		return examListData;

	}

	// 这些做题模式在读出结果后按分类筛选，而不是在SQL中按examType筛选
	private boolean IsGroupByType2(int testMode) {
		if (testMode == 11
				|| testMode == 10
				|| testMode == 5
				|| testMode == 22
				|| testMode == 6
				|| testMode == 9) {
			return true;
		} else {
			return false;
		}
	}

}
