package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import com.ralnebex.AppInitCfg;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestRecordInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds statistics and question lists from the shared SQLite database by string-built SQL. Every
 * list method returns null when the handle cannot be created or no rows match.
 */
public class ProblemService {

	/**
	 * Static, so every instance of this service shares one handle.
	 */
	private static Database m_pubDbHandle = null;
	private ACache mCache;

	/*
	 * 每日一练情况
	 */
	public List<TestRecordInfo> getDayTestRecord() {

		if( !createPubDBHandle()) {
			return null;
		}
		
		List<TestRecordInfo> examListData = null;
		
		try {
			// 构造SQL
			String strSql = "select datetime,resultFlag,count(*) from testRecord where testMode="
							+1+" and testType="+getExamProTypeID()+" group by datetime,resultFlag order by datetime";
			// 
			TableResult rs = m_pubDbHandle.get_table(strSql);
			// 获取记录集
			if(rs.nrows > 0) {
				// 运行到此处，必然存在记录，可new List了
				examListData = new ArrayList<TestRecordInfo>();

				int iRightCount  	= 0;
				int iWrongCount 	= 0;
				// While the current date has only one row, this holds that date's rate. It is -1
				// once both of the date's rows are seen, and then iPrevRate_Last holds that date's
				// final rate.
				int iPrevRate_First = -1;
				int iPrevRate_Last	= -1;
				TestRecordInfo testRecord = null;
				boolean isFirstRecord = true;
				
				// Rows come grouped by date and resultFlag in date order, so a date can arrive as
				// two rows. The second row finds the entry made by the first.
				for(String[] rec : rs.rows) {
					boolean isFound = false;
					for(int i=0; i<examListData.size(); i++) {
						testRecord = examListData.get(i);
						if( testRecord.getDate().equals(rec[0]) ) {
							isFound = true;
							break;
						}
						
					}//for-end
					
					if( !isFound) {
						testRecord = new TestRecordInfo();
						testRecord.setDate( rec[0]);
						examListData.add(testRecord);
					}
					
					// 对正确、错误数目的统计
					if( Integer.valueOf(rec[1]) == 2) {
						iRightCount += Integer.valueOf(rec[2]);
						testRecord.setiRightCount(Integer.valueOf(rec[2]));
						
					} else {
						iWrongCount	+= Integer.valueOf(rec[2]);
						testRecord.setiWrongCount(Integer.valueOf(rec[2]));
					}
					
					// 对该日期的正确率进行统计
					testRecord.setiRate( testRecord.getiRightCount()*100 / (testRecord.getiRightCount()+testRecord.getiWrongCount()) );					
					
					/*
					 * 增降图标的获取
					 */
					// 首次不统计，仅在第2条记录开始统计，方向箭头效果见下
					if(isFirstRecord) {
						
						// The oldest date has no earlier rate, so it always gets the flat icon.
						testRecord.setiTread( TestRecordInfo.TREAD_LINE );
						
						if( !isFound) {
							if( iPrevRate_First == -1) {
								iPrevRate_First = testRecord.getiRate();
								iPrevRate_Last 	= iPrevRate_First;
								continue;
							}
							
							// 将第2个时间记录，确定后，就可以对第1个时间记录进行“增降图标确定了”
							iPrevRate_Last 	= iPrevRate_First;
							isFirstRecord = false;
							iPrevRate_First = testRecord.getiRate();
							
							setThreadLine(iPrevRate_Last, testRecord);

						} else {
							// Second row of the first date. Keep its final rate as the baseline
							// for the next date.
							iPrevRate_Last 	= testRecord.getiRate();
							isFirstRecord = false;
							iPrevRate_First = -1;
						}

						continue;
					}					

					/*
					 * 仅在第2条记录开始统计，仅对上一条记录进行“增降图标确定”
					 */
					if( !isFound) {
						// The previous date is complete, and iPrevRate_Last already holds its
						// final rate.
						if( iPrevRate_First == -1) {
							iPrevRate_First = testRecord.getiRate();

							/*
							 * 对上一个相同“线形图标”的绘制，且当前是不相同“线形图标”，则对上一个“线形图标”进行最后一个箭头绘制
							 */
							setThreadLine(iPrevRate_Last, testRecord);
							
							continue;
						}

						// The previous date had only one row, so its rate is still held in
						// iPrevRate_First.
						iPrevRate_Last = iPrevRate_First;
						// 对上次的第一个箭头绘制
						setThreadLine(iPrevRate_Last, testRecord);

						iPrevRate_First = testRecord.getiRate();
					} else {
						// 对该相同“线形图标”进行最后的一个箭头绘制
						setThreadLine(iPrevRate_Last, testRecord);
						
						iPrevRate_Last = testRecord.getiRate();
						iPrevRate_First = -1;
					}
										
				}//for-end
				
				TestRecordInfo recAll = new TestRecordInfo();
				recAll.setDate("统计汇总");

				recAll.setiRightCount(iRightCount);
				recAll.setiWrongCount(iWrongCount);
				
				// Guards the division when no counts were summed.
				if( iWrongCount+iRightCount > 0) {
					recAll.setiRate( iRightCount*100/(iWrongCount+iRightCount) );
				} else {
					// 若没扫量此题库初级或高级、中级考试，就会出现这种情况
					recAll.setiRate(0);
				}
				
				recAll.setiTread(TestRecordInfo.TREAD_LINE);
				examListData.add(recAll);
				
			} else {
				return null;
			}
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();	
		}

		if( null == examListData) {
			return null;
		}

		/*
		 * 汇总一行数据，总是在最顶层，所以做个倒置处理
		 */
		List<TestRecordInfo> examListData_sortOut = new ArrayList<TestRecordInfo>();
		TestRecordInfo testRec = null;

		// Reverses the date rows so the newest comes first. The summary stays last: [A,B,C,Sum]
		// becomes [C,B,A,Sum].
		for( int i=examListData.size()-2; i>=0; i--) {
			testRec = examListData.get(i);
			examListData_sortOut.add(testRec);
		}

		examListData_sortOut.add( examListData.get(examListData.size()-1) );

		return examListData_sortOut;
	}

	/*
	 * 按与上一正确率的比较，设定增降图标
	 */
	private void setThreadLine(int iPrevRate, TestRecordInfo testRecord) {

		// Compares with the previous date's rate: higher gives up, lower gives down, equal gives
		// flat.
		if( iPrevRate == testRecord.getiRate()) {
			testRecord.setiTread( TestRecordInfo.TREAD_LINE);
		} else if( iPrevRate < testRecord.getiRate() ) {
			// 较上条记录，放在前面，所以是升
			testRecord.setiTread( TestRecordInfo.TREAD_UP);
		} else if( iPrevRate > testRecord.getiRate() ) {
			// 较上条记录，放在前面，所以是降
			testRecord.setiTread( TestRecordInfo.TREAD_DOWN);
		}
		
	}

	/*
	 * 模拟考试情况
	 */
	public List<TestRecordInfo> getSimuTestRecord(String strSimuYear,int testMode) {

		if( !createPubDBHandle()) {
			return null;
		}
		
		List<TestRecordInfo> examListData = null;
		
		try {
			// 构造SQL
			String strSql;
			// Mode 20 reads Classic_SelExam and writes the mode itself into the type column, so
			// every row gets test type 20.
			if(20 == testMode) {
				 strSql = "SELECT name,"+testMode+",testRst,count(*) as count FROM Classic_SelExam "; 
				 if(null != strSimuYear) {
					 // Single quotes are doubled so the year stays one SQL string literal.
					 strSql = strSql+" where name='"+strSimuYear.replace("'", "''")+"'";
				 }
				 strSql = strSql+" group by  name,testRst";
			} else {
				 strSql = "SELECT simuYear,testType,resultFlag,count(*) as count FROM TestRecord where testMode="
						 +7+" and testType="+getExamProTypeID();
				 if(null != strSimuYear) {
					 strSql = strSql+" and simuYear='"+strSimuYear.replace("'", "''")+"'";
				 }
				 strSql = strSql+" group by  simuYear,testType,resultFlag";
			}
			  
			// 
			TableResult rs = m_pubDbHandle.get_table(strSql);
			// 获取记录集
			if(rs.nrows > 0) {
				// 运行到此处，必然存在记录，可new List了
				examListData = new ArrayList<TestRecordInfo>();

				int iRightCount  	= 0;
				int iWrongCount 	= 0;
				TestRecordInfo testRecord = null;
				
				for(String[] rec : rs.rows) {
					boolean bIsFound = false;
					testRecord = null;
					for(int i=0; i<examListData.size(); i++) {
						testRecord = examListData.get(i);
						//该年份是否已经有记录
						if( testRecord.getSimuYearDate().startsWith( rec[0]) && testRecord.getTestType() == Integer.valueOf(rec[1]) ) {
							bIsFound = true;
							break;
						}
						
					}//for-end
					
					if( !bIsFound ) {
						testRecord = new TestRecordInfo();
					}
					
					testRecord.setTestType( Integer.valueOf(rec[1] ));
					testRecord.setSimuYearDate( rec[0]+"_"+AppInitCfg.getAppName(mCache.getCurrExamDBPos()) );
					
					// 对正确、错误数目的统计
					if( Integer.valueOf(rec[2]) == 2) {
						testRecord.setiRightCount(Integer.valueOf(rec[3]));
						iRightCount += testRecord.getiRightCount();
						
					} else if( Integer.valueOf(rec[2]) == 1){
						testRecord.setiWrongCount(Integer.valueOf(rec[3]));
						iWrongCount	+= testRecord.getiWrongCount();
					}
					
					// 对该日期的正确率进行统计
					testRecord.setiRate( testRecord.getiRightCount()*100 / (testRecord.getiRightCount()+testRecord.getiWrongCount()) );
					
					if( !bIsFound) {
						examListData.add(testRecord);
					}
					
				}//for-end
				
				TestRecordInfo recAll = new TestRecordInfo();
				recAll.setSimuYearDate("统计汇总");

				recAll.setiRightCount(iRightCount);
				recAll.setiWrongCount(iWrongCount);
				recAll.setiRate( iRightCount*100/(iRightCount+iWrongCount) );
				
				examListData.add(recAll);
				
			} else {
				return null;
			}
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();	
			return null;
		}

		/*
		 * 汇总一行数据，总是在最顶层，所以做个倒置处理
		 */
		List<TestRecordInfo> examListData_sortOut = new ArrayList<TestRecordInfo>();
		TestRecordInfo testRec = null;

		for( int i=examListData.size()-2; i>=0; i--) {
			testRec = examListData.get(i);
			examListData_sortOut.add(testRec);
		}

		examListData_sortOut.add( examListData.get(examListData.size()-1) );

		return examListData_sortOut;
	}

	/*
	 * 按年份统计问答题的阅读情况
	 */
	public List<TestRecordInfo> getSimuEQReadRecord(String strSimuYear) {

		if( !createPubDBHandle()) {
			return null;
		}
		
		List<TestRecordInfo> examListData = null;
		
		try {
			// 构造SQL
			String strSql = "SELECT year, read_flag,count(*) as count FROM EQuestion_M   "; 
			if(null != strSimuYear) {
				 strSql = strSql+" where year='"+strSimuYear.replace("'", "''")+"'";
			}
			strSql = strSql+" group by  year, read_flag";
			  
			// 
			TableResult rs = m_pubDbHandle.get_table(strSql);
			// 获取记录集
			if(rs.nrows > 0) {
				// 运行到此处，必然存在记录，可new List了
				examListData = new ArrayList<TestRecordInfo>();

				int iRightCount  	= 0;
				int iWrongCount 	= 0;
				int iAllCnt 		= 0;
				TestRecordInfo testRecord = null;
				
				for(String[] rec : rs.rows) {
					boolean bIsFound = false;
					testRecord = null;
					for(int i=0; i<examListData.size(); i++) {
						testRecord = examListData.get(i);
						//该年份是否已经有记录
						if( testRecord.getSimuYearDate().startsWith( rec[0]) ) {
							bIsFound = true;
							break;
						}
						
					}//for-end
					
					if( !bIsFound ) {
						testRecord = new TestRecordInfo();
					}
					
					testRecord.setSimuYearDate( rec[0]+"_"+AppInitCfg.getAppName(mCache.getCurrExamDBPos()) );
					
					// 对已读数目的统计
					if( null != rec[1] && !rec[1].equals("") && Integer.valueOf(rec[1]) != 0) {
						testRecord.setiRightCount(Integer.valueOf(rec[2]));
						iRightCount += testRecord.getiRightCount();
					}
					
					// 对该年份的已读比率进行统计
					testRecord.setiAllCount( testRecord.getiAllCount() + Integer.valueOf(rec[2]));
					testRecord.setiRate( testRecord.getiRightCount()*100 / testRecord.getiAllCount() );
					iAllCnt += testRecord.getiAllCount();
					
					if( !bIsFound) {
						examListData.add(testRecord);
					}
					
				}//for-end
				
				TestRecordInfo recAll = new TestRecordInfo();
				recAll.setSimuYearDate("统计汇总");

				recAll.setiRightCount(iRightCount);
				recAll.setiWrongCount(iWrongCount);
				recAll.setiRate( iRightCount*100/ iAllCnt);
				
				examListData.add(recAll);
				
			} else {
				return null;
			}
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();	
			return null;
		}

		/*
		 * 汇总一行数据，总是在最顶层，所以做个倒置处理
		 */
		List<TestRecordInfo> examListData_sortOut = new ArrayList<TestRecordInfo>();
		TestRecordInfo testRec = null;

		for( int i=examListData.size()-2; i>=0; i--) {
			testRec = examListData.get(i);
			examListData_sortOut.add(testRec);
		}

		examListData_sortOut.add( examListData.get(examListData.size()-1) );

		return examListData_sortOut;
	}

	/**
	 * Returns null when the type id has no ExamProbType row. Only the first matching row is used.
	 */
	private String getSql_ProbByType(int probType, boolean bJustUndoFlag, boolean bNeedExamTypeFlag, boolean bNeedVip0Cond, boolean bJustIdxFlag)	
	{
		String strObj;
		
		if( bJustIdxFlag) {
			strObj = "id";
		} else {
			strObj = "*";
		}
		
		// 最多取出的题目数
		int MAX_QUESTION_COUNT = 50000;
		String strSql = "";
		
		/*
		 * 先取得题目的类型，再刷选
		 */
		strSql = "select * from ExamProbType where _id = "+probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if( null == typeParamList) {
			return null;
		}

		/*
		 * 拼接fromWhere的条件
		 */
		ExamType_Info typeParam	= typeParamList.get(0);
		// A nonzero type3 selects by the type's own id. Otherwise type1 plus a nonzero type2 is
		// used, else type1 alone.
		if(typeParam.getType3() != 0) {
			// fromWhere
			strSql = "select  "+strObj+"  from SelectExam where  typeID="+typeParam.getId();
		} else {
			// fromWhere
			if(typeParam.getType2() != 0) {
				strSql = "select   "+strObj+"  from SelectExam where type1ID="
							+typeParam.getType1()+" and type2ID="+typeParam.getType2();
			} else {
				// fromWhere
				strSql = "select  "+strObj+"  from SelectExam where  type1ID="+typeParam.getType1();
			}
		}

		// -1 in testResult marks a question as not yet done.
		if(bJustUndoFlag) {
			// 判断未做该种类型的标记
			strSql = strSql + " and testResult="+(-1);
		}
		
		if(bNeedVip0Cond) {
			strSql = setVip0Condtion(strSql);	
		}
		
		/*
		 * 拼接出完整SQL语句
		 */
		strSql += "  ";
		
		if(bNeedExamTypeFlag) {
			strSql = setTestExamTypeCondtion(strSql);
		}
		
		// The limit must stay the last clause, after all WHERE conditions have been appended.
		strSql += " limit "+MAX_QUESTION_COUNT;
		
		return strSql;
	}

	public List<Integer> getProbIdxByType(int probType, boolean bJustUndoFlag, boolean bNeedExamTypeFlag, boolean bNeedVip0Cond) {
		String strSql 	= getSql_ProbByType( probType,  bJustUndoFlag,  bNeedExamTypeFlag,  bNeedVip0Cond, true);
		if(null == strSql) {
			return null;
		}
		
		return getListIndexDataFromSelectProbs( strSql);
	}

	public List<ChoiceExamInfo> getProbsByType(int probType, boolean bJustUndoFlag, boolean bNeedExamTypeFlag, boolean bNeedVip0Cond) {
		
		List<ChoiceExamInfo> choiceExamList = null;
		
		String strSql 	= getSql_ProbByType( probType,  bJustUndoFlag,  bNeedExamTypeFlag,  bNeedVip0Cond, false);
		if(null == strSql) {
			return null;
		}
		
		choiceExamList 	= getListDataFromSelectProbs( strSql);
		sortSelectExamList( choiceExamList);
		
		return choiceExamList;
	}

	/**
	 * Returns the statement unchanged, so bNeedExamTypeFlag does not alter the SQL.
	 */
	private String setTestExamTypeCondtion(String strSql) {
		return strSql;
	}

	private String addTestExamTypeCondtion(String strSql) {
		return strSql;
	}

	/*
	 * 判断该类型的题目是否存在
	 */
	public boolean ExistsProbsByType(int probType) {
		
		boolean bIsExists = false;
		
		String strSql = "select * from ExamProbType where _id = "+probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if( null == typeParamList) {
			return false;
		}

		/*
		 * 拼接fromWhere的条件
		 */
		ExamType_Info typeParam	= typeParamList.get(0);
		if(typeParam.getType3() != 0) {
			strSql = "select * from SelectExam where  type="+typeParam.getId();
		} else {
			if(typeParam.getType2() != 0) {
				strSql = "select * from SelectExam where type1ID="
						+typeParam.getType1()+" and type2ID="+typeParam.getType2();
			} else {
				strSql = "select * from SelectExam where type1ID="+typeParam.getType1();
			}
		}

		bIsExists = ExistsRecord( strSql);
		
		return bIsExists;
	}

	/*
	 * 将该类型的题目重置为未做
	 */
	public void ReUndoProbsByType(int probType) {

		// Sets testResult to 0, which getProbCntInfoByType counts as undone.
		String strSql = "select * from ExamProbType where _id = "+probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if( null == typeParamList) {
			return;
		}

		/*
		 * 拼接fromWhere的条件
		 */
		ExamType_Info typeParam	= typeParamList.get(0);
		if(typeParam.getType3() != 0) {
			strSql = "update SelectExam set testResult=0  where type="+typeParam.getId();
		} else {
			if(typeParam.getType2() != 0) {
				strSql = "update SelectExam set testResult=0  where type1ID="
						+typeParam.getType1()+" and type2ID="+typeParam.getType2();
			} else {
				strSql = "update SelectExam set testResult=0  where type1ID="+typeParam.getType1();
			}
		}

		ExecuteSql(strSql);
	}
	
	//  已做题数和总数
	public void getProbCntInfoFromTypeTbl(ExamType_Info typeInfo, int typeMode) {
		
		// Counts are zeroed first, so a missing handle, no rows or an exception leave zeros.
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);
		
		if( !createPubDBHandle()) {
			return;
		}
	
		/*
		 * 拼接sql的条件
		 */
		try {
			String strSelectExamSql = "";
	
			// 1001 reads the exam counts and 1002 reads the essay-question counts. Only the first
			// row is used.
			if( 1001 == typeMode) {
				strSelectExamSql = "select examCount,testCount from ExamProbType"
						 		+ " where _id="+typeInfo.getId();
			} else if(1002 == typeMode) {
				strSelectExamSql = "select EQ_Count,EQ_Read from ExamProbType"
						 		+ " where _id="+typeInfo.getId();
			}
			
			TableResult rs = m_pubDbHandle.get_table(strSelectExamSql);
			// 获取记录集
			if(rs.nrows > 0) {
	
				for(String[] rec : rs.rows) {
					typeInfo.setProbCount( Integer.valueOf(rec[0]) );
					
					/*
					 * 对人为导致的testCount > examCount的情况的修正过程
					 * 如果做的数目 >  真实的题目数目，则做的数目=真实的题目数目
					 */
					if( Integer.valueOf(rec[1]) > typeInfo.getProbCount() ) {
						typeInfo.setProbCount_done( typeInfo.getProbCount() );
					} else {
						typeInfo.setProbCount_done( Integer.valueOf(rec[1]) );
					}
					
					typeInfo.setProbCount_undo( typeInfo.getProbCount()-typeInfo.getProbCount_done() );
					
					break;
				}
				
			}//if
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();	
		}

	}	

	//  已做题数和总数
	public void getProbCntInfoByType(ExamType_Info typeInfo, int tblType) {
		
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);
		// The total stays 0 here. Only the done and undo counts are filled.
		typeInfo.setProbCount(0);
		
		if( !createPubDBHandle()) {
			return;
		}
	
		/*
		 * 拼接sql的条件
		 */
		try {
			String strSelectExamSql = "";
	
			if( typeInfo.getType3() != 0) {
				
				if( 1001 == tblType) {
					strSelectExamSql = "select testResult,count(*) from SelectExam"
						 		+ " where type="+typeInfo.getId();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by testResult";
				} else if( 1002 == tblType) {
					strSelectExamSql = "select readCnt, count(*) from EQuestion_M"
							+ " where type3="+typeInfo.getId();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
				}
				
			} else if( typeInfo.getType2() != 0) {
				
				if( 1001 == tblType) {
					strSelectExamSql = "select testResult,count(*) from SelectExam"
							+ " where type1ID="
							+typeInfo.getType1()+" and type2ID="+typeInfo.getType2();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by testResult";
				} else if( 1002 == tblType) {
					strSelectExamSql = "select readCnt,count(*) from EQuestion_M"
							+ " where type1="+typeInfo.getType1()
							+ " and type2="+typeInfo.getType2();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
				}
				
			} else {
				
				if( 1001 == tblType) {
					strSelectExamSql = "select testResult,count(*) from SelectExam"
							+ " where type1ID="+typeInfo.getType1();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by testResult";
				} else if( 1002 == tblType) {
					strSelectExamSql = "select readCnt,count(*) from EQuestion_M"
							+ " where type1="+typeInfo.getType1();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
				}
				
			}

			TableResult rs = m_pubDbHandle.get_table(strSelectExamSql);
			// 获取记录集
			if(rs.nrows > 0) {
	
				int doneCount	= 0;
				int undoCount	= 0;
				
				for(String[] rec : rs.rows) {
					// Rows with a null result or count are skipped and count toward neither total.
					if( rec[0] == null || rec[1] == null) {
						continue;
					}
					
					int testResult = Integer.valueOf(rec[0]);
					if( 1002 == tblType){
						// For essay questions, a readCnt below 3 is treated as undone. For
						// example, 2 counts as undone and 3 as done.
						if( testResult < 3) {
							// 只用“已会”基本点
							testResult = 0;
						}
					}

					// Only 0 counts as undone; every other value counts as done.
					if( testResult == 0) {
						undoCount += Integer.valueOf(rec[1]);
					} else {
						doneCount += Integer.valueOf(rec[1]);
					}

				}//for-end
										
				typeInfo.setProbCount_undo( undoCount );
				typeInfo.setProbCount_done( doneCount );
				
			}//if
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();	
		}

	}	
	
	/*
	 * 获取某年的考试试卷
	 */
	public List<ChoiceExamInfo> getSimuProbsByYear(int iTestType, String strSimuYear) {

		// String.valueOf turns a null year into the text "null", which then is matched as a year.
		String strSql 	= "select distinct  * from selectExam  where   year='"+String.valueOf(strSimuYear).replace("'", "''")+"'";
 
		List<ChoiceExamInfo> choiceExamList = getListDataFromSelectProbs( strSql);
		sortSelectExamList( choiceExamList);
		
		return choiceExamList;
		
	}

	// 模拟考试某年的试卷，是否存在未做的题
	// return 存在未做的题1, 全部做过0, 无记录或数据库不可用-1
	public int isExistsSimuProbByYear(int iTestType, String strSimuYear) {

		if( !createPubDBHandle()) {
			return -1;
		}

		/*
		 * 拼接sql的条件
		 */
		try {
			String strSelectExamSql = "";

			strSelectExamSql = "select count(*)  as count,simuResult from selectExam"
						 		+ "   where  year='"+String.valueOf(strSimuYear).replace("'", "''")+"' group by simuResult";
			
			TableResult rs = m_pubDbHandle.get_table(strSelectExamSql);
			// 获取记录集
			if(rs.nrows > 0) {
	
				for(String[] rec : rs.rows) {
					// The count column is parsed but not used. Only simuResult decides.
					int iVal = Integer.valueOf(rec[0]);
					
					iVal = Integer.valueOf(rec[1]);
					// simuResult -1 marks an undone question, the value ReUndoSimuProbsByYear
					// writes.
					if( iVal == -1) {
						return 1;
					}
					
				}//for-end
				
			} else {
				
				return -1;
				
			}
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();	
		}

		return 0;		
	}

	/*
	 * 切换年份，在原来的年份中，重新做
	 */
	public void ReUndoSimuProbsByYear(int iTestType,String strSimuYear) {

		// Resets the whole year to -1, so isExistsSimuProbByYear reports undone questions again.
		String sqlStr = "update SelectExam set simuResult=-1 where year='"+String.valueOf(strSimuYear).replace("'", "''")+"'";
		// 在原来的年份中，重新做
		ExecuteSql(sqlStr);
		
	}

}
