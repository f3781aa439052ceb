package com.ralnebex;

public class AppInitCfg {
	/**
	 * The tables below share one test-type index but differ in length. A lookup past a table's end
	 * falls back to a fixed value instead of throwing. A negative type still throws.
	 */
	private static final String appName_arr [] = {
		"建设工程经济", 		//0
		"建设工程法规", 		//1
		"建设工程项目管理", 	//2
		"建筑实务(选择题)", 	//3
		"建筑实务(案例分析题)", 	//4
		"机电实务(选择题)", 	//5
		"机电实务(案例分析题)", 	//6
		"通信与广电实务(选择题)", 	//7
		"通信与广电实务(案例题)" 	//8
	};
	private static final String appExamDBName[] = {
		"ExamOne_Gdp", 	//经济
		"ExamOne_Lay", 	//法律
		"ExamOne_Pm", 	//项管
		"ExamOne_Build",  //建筑实务(选择)
		"ExamOne_Build",  //建筑实务(案例)
		"ExamOne_Elect",  //机电实务(选择)
		"ExamOne_Elect",  //机电实务(案例)
		"ExamOne_Mobile", //通信与广电实务(选择)
		"ExamOne_Mobile", //通信与广电实务(案例)
		"ExamOne_City", 	//市政公用实务(选择)
		"ExamOne_City",  //市政公用实务(案例)
		"ExamOne_Water", 	//水利水电实务(选择)
		"ExamOne_Water",  //水利水电实务(案例)
	};
	
	private static final boolean appIsDBValid[] = {
			true, //经济
			true, //法律
			true,  //项管
			true,  //建筑实务(选择)
			true,  //建筑实务(案例)
			true,  //机电实务(选择)
			true,  //机电实务(案例)
			true,  //通信与广电实务(选择)
			true,  //通信与广电实务(案例)
			false,  //市政公用实务(选择)
			false,  //市政公用实务(案例)
			false,  //水利水电实务(选择)
			false,  //水利水电实务(案例)
			false,
			false,
	};
	private static final int selYearCnt_arr[] = {
		8, 		//0
		8, 		//1
		8, 	//2
		4, 	//3
		4, 	//4
		4, 	//5
		4, 	//6
		5, 	//7
		5,		//8
		5,		//9
		5			//10
	};
	
	private static final int selYearCntPer_arr[] = {
		80, 		//0
		100, 		//1
		100, 	//2
		30, 	//3
		30, 	//4
		30, 	//5
		30, 		//6
		30, 	//7
		30		//8
	};

	private static final  int appMainFrameCount[] = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};	

	public static int SUBJ_TYPE_FREE = 3;
	public static int SUBJ_TYPE_ITPM_PUBLIC = 6;
	
	// 考试类型
	private static final int appClassType[] ={
			4, 		//中级
			1, 		//高级
			10,
			20,
			30,
			40,
			50,
			60,
			100
	};
	
	public static boolean isAppDBValid(int mTestType)
	{
		if(mTestType < appIsDBValid.length)
			return appIsDBValid[mTestType];
		return false;
	}
	
	public static int getAppSelExamYearCount(int mTestType)
	{
		if(mTestType < selYearCnt_arr.length)
			return selYearCnt_arr[mTestType];
		return 10;
	}
	
	public static int getAppSelExamYearCount_Per(int mTestType)
	{
		if(mTestType < selYearCntPer_arr.length)
			return selYearCntPer_arr[mTestType];
		return 100;
	}
	
	/**
	 * Counts only the names table, which has 9 entries, although some other tables are longer.
	 */
	public static int getAppCount()
	{
		return appName_arr.length;
	}
	
	public static String getAppName(int mTestType)
	{
		if(mTestType < appName_arr.length)
			return appName_arr[mTestType];
		return appName_arr[0];
	}

	public static String getAppDbFileName(int mTestType)
	{
		if(mTestType < appExamDBName.length)
			return appExamDBName[mTestType];
		return appExamDBName[0];
	}
	
	/**
	 * There is no range check here, so the type must be 0 to 17.
	 */
	public static int getAppMainFrameCount(int mTestType)
	{
		return appMainFrameCount[mTestType];
	}
	
	/**
	 * This is the per-year count times the year count for the type. Type 0 gives 80 * 8 = 640 and
	 * type 3 gives 30 * 4 = 120. Past a table each factor takes its fallback (100 and 10), so type 9
	 * gives 100 * 5 = 500 and a type past both tables 1000.
	 */
	public static int getAppSelExamNumber(int mTestType)
	{
		return getAppSelExamYearCount_Per(mTestType) * getAppSelExamYearCount(mTestType);
	}
	
	public static String getAppNetRegFile_White()
	{
		return "whiteone.json";
	}
	
	public static String getAppNetRegFile_Black()
	{
		return "blackone.json";
	}
	
	public static String getAppUserReqFlag()
	{
		return "OB";
	}

	
	/**
	 * Returns entry 2 of appClassType, which is 10.
	 */
	public static int getAppClassVideoType()
	{
		return appClassType[2];
	}
	
	public static int getAppUserCheckType()
	{
		return 601;
	}
	
	public static String getAppUserCheckFlag()
	{
		return "OB";
	}
}
