package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public class ProblemService {

	public static final int EXAMTYPE_SET_MODE_ADD = 1;
	public static final int EXAMTYPE_SET_MODE_DEL = 3;
	public static final int EXAMTYPE_SET_MODE_RESET = 2;
	public static final String RUNNING_KEY_SHOW_ANSWER_FLAG = "RUNNING_KEY_SHOW_ANSWER_FLAG";
	public static final int TYPE_MODE_CHART = 1004;
	public static final int TYPE_MODE_CLASSIC = 1005;
	public static final int TYPE_MODE_FORM = 1003;
	public static final int TYPE_MODE_QA = 1002;
	public static final int TYPE_MODE_SELECT = 1001;

	private static String m_strDBKey;

	public static final String m_strFreeVip0ExamYear = "'2015\u4e0b\u534a\u5e74','2015\u4e0a\u534a\u5e74'";
	public static final String m_strFreeVip0ExamYear_ShowAns = "'2015\u4e0b\u534a\u5e74','2015\u4e0a\u534a\u5e74'";
	public static int MSG_TYPE_VERSION_UPD = 10101;
	public static int MSG_TYPE_VERSION_PRE = 10101;
	public static int MSG_TYPE_IMPORT_AD_DAY = 10201;

	// 试题表的列序号
	public static int CHOICE_EXAM_TBL_INDEX_ID = 0;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM = 1;
	public static int CHOICE_EXAM_TBL_INDEX_VERCODE = 2;
	public static int CHOICE_EXAM_TBL_INDEX_YEAR = 3;
	public static int CHOICE_EXAM_TBL_INDEX_BH = 4;
	public static int CHOICE_EXAM_TBL_INDEX_EXAMINFO = 5;
	public static int CHOICE_EXAM_TBL_INDEX_EXAMINFO_IMGNAME = 6;
	public static int CHOICE_EXAM_TBL_INDEX_A = 7;
	public static int CHOICE_EXAM_TBL_INDEX_B = 8;
	public static int CHOICE_EXAM_TBL_INDEX_C = 9;
	public static int CHOICE_EXAM_TBL_INDEX_D = 10;
	public static int CHOICE_EXAM_TBL_INDEX_E = 11;
	public static int CHOICE_EXAM_TBL_INDEX_MULTI = 12;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER = 13;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER_INFO = 14;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM = 15;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM = 16;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE3_EXAM = 17;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE = 18;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME1 = 19;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME2 = 20;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME3 = 21;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME4 = 22;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME5 = 23;
	public static int CHOICE_EXAM_TBL_INDEX_IMG_ANSWER = 24;
	public static int CHOICE_EXAM_TBL_INDEX_YOURANSWER = 25;
	public static int CHOICE_EXAM_TBL_INDEX_TESTFLAG = 26;
	public static int CHOICE_EXAM_TBL_INDEX_TEST_TYPE = 27;
	public static int CHOICE_EXAM_TBL_INDEX_TEST_RESULT = 28;
	public static int CHOICE_EXAM_TBL_INDEX_SIMU_RESULT = 29;
	public static int CHOICE_EXAM_TBL_INDEX_BEIZHU = 33;

	// 考试类型表的列序号
	public static int EXAM_TYPE_TBL_INDEX_ID = 0;
	public static int EXAM_TYPE_TBL_TYPE1 = 1;
	public static int EXAM_TYPE_TBL_TYPE2 = 2;
	public static int EXAM_TYPE_TBL_TYPE3 = 3;
	public static int EXAM_TYPE_TBL_TYPEINFO = 4;
	public static int EXAM_TYPE_TBL_COUNT = 5;
	public static int EXAM_TYPE_TBL_COUNT_DONE = 6;
	public static int EXAM_TYPE_TBL_EQ_CNT = 7;
	public static int EXAM_TYPE_TBL_EQ_READ = 8;
	public static int EXAM_TEST_RECORD_TBL_INDEX_ID = 0;
	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;

	// 运行配置表(MyRunningInfo)的键
	public static String RUNNING_TBL_VERCODE_KEY = "VER_CODE";
	public static String RUNNING_TBL_VERNAME_KEY = "VER_NAME_CODE";
	public static String RUNNING_TBL_KEY_EXAM_DATE = "EXAM_DATE";
	public static String RUNNING_TBL_KEY_TEST_TIME_DOWN = "TEST_TIME_DOWN";
	public static String RUNNING_TBL_KEY_TEST_ONCE_COUNT = "TEST_ONCE_COUNT";
	public static String RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL = "TEST_AUTO_NEXT_VAL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE_MID_SEL = "TEST_EXAM_TYPE_MID_SEL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE_HIGH_SEL = "RUNNING_TBL_KEY_TEST_EXAM_TYPE_HIGH_SEL";
	public static String RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL = "RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL";
	public static String RUNNING_TBL_KEY_LIFE_END_DATE_CTRL = "RUNNING_TBL_KEY_LIFE_END_DATE_CTRL";
	public static String RUNNING_TBL_KEY_APP_DATE_CTRL = "RUNNING_TBL_KEY_APP_DATE_CTRL";
	public static String RUNNING_TBL_KEY_CLASSIC_PREV_NAME = "RUNNING_TBL_KEY_CLASSIC_PREV_NAME";
	public static String RUNNING_TBL_KEY_DBFILE_VERCODE = "RUNNING_TBL_KEY_DBFILE_VERCODE";
	public static String RUNNING_TBL_KEY_ALL_DEVICEIDS = "RUNNING_TBL_KEY_ALL_DEVICEIDS";
	public static String RUNNING_TBL_KEY_USER_PERMISS_YES = "RUNNING_TBL_KEY_USER_PERMISS_YES";

	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_Writeable = null;
	private static Database m_pubDbHandle_UpDB = null;

	// db file path prefix
	private static String mDBPathDir = "";

	private static ProblemService m_probServSingle = null;

	private ACache mCache;

	private Context mDBContext;

	public Context getmDBContext() {
		return mDBContext;
	}

	public void setmDBContext(Context mDBContext) {
		this.mDBContext = mDBContext;
	}

	/**
	 * Once set, the static path is reused for every instance, even if a later context has a
	 * different package. Only the constructor overwrites it.
	 */
	public String getDBPathDir() {
		if (StringUtil.isNotEmpty(mDBPathDir)) {
			return mDBPathDir;
		} else {
			if (mDBContext == null) {
				mDBPathDir = "/data/data/"
						+ RalneBexApplication.getGlbContext().getPackageName()
						+ "/databases/";
			} else {
				mDBPathDir = "/data/data/" + mDBContext.getPackageName()
						+ "/databases/";
			}
			return mDBPathDir;
		}
	}

	/**
	 * Type 1 gives the main .db file, 2 the _up.db file and 3 the _src.db file. Any other value
	 * returns the bare base name with no extension. The base name follows the exam position
	 * currently stored in the cache, and mDBContext must not be null.
	 */
	public String getDBFileName(int iFileType) {
		mCache = ACache.get(this.mDBContext.getApplicationContext());
		int iExamTypePos = mCache.getCurrExamDBPos();
		String retFileName = AppInitCfg.getAppDbFileName(iExamTypePos);
		switch (iFileType) {
		case 1:
			retFileName = retFileName + ".db";
			break;
		case 2:
			retFileName = retFileName + "_up.db";
			break;
		case 3:
			retFileName = retFileName + "_src.db";
			break;
		}
		return retFileName;
	}

	public ProblemService(Context context) {
		mDBContext = context;
		boolean isDBCreated = false;
		ExamDBHelper dbHelper = null;
		if (dbHelper == null) {
			dbHelper = new ExamDBHelper(mDBContext);
		}

		if (mDBContext == null) {
			mDBPathDir = "/data/data/"
					+ RalneBexApplication.getGlbContext().getPackageName()
					+ "/databases/";
		} else {
			mDBPathDir = "/data/data/" + mDBContext.getPackageName()
					+ "/databases/";
		}

		isDBCreated = dbHelper.checkDataBase();
		if (!isDBCreated) {
			try {
				dbHelper.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
				// If the database file cannot be created, the constructor stops here with no
				// handles opened and no defaults inserted; later queries retry opening through
				// createPubDBHandle.
				return; // 创建数据库失败
			}
		}

		// The handles are static and only opened while null, so they are dropped before the open
		// calls below; otherwise a rebuilt file would keep being read through the old handles.
		if (Globe.mIsNeedrRebuildDB) {
			m_pubDbHandle_Writeable = null;
			m_pubDbHandle = null;
		}
		// 创建数据库_实例化
		createPubDBHandle_WriteAble();
		createPubDBHandle();

		// The default rows are inserted only for a freshly created file, so the insert-based init
		// methods do not run again on every start.
		if (!isDBCreated) {
			initServiceDbTbl();
		}

		if (Globe.mIsNeedUpdVipInfo) {
			Globe.createSingle();
			String strVipDate = Globe.getmVipLifeDate();
			Globe.createSingle();
			String strReqSeq = Globe.getmUserPhoneSeq();

			updateUserAuthVip1(strVipDate, strReqSeq);
			Globe.createSingle();
			// The flag is cleared right after the VIP data is written, so this block runs once
			// each time the flag is set.
			Globe.mIsNeedUpdVipInfo = false;
			String strDeviceID = DeviceUtility
					.getAllDeviceID(this.mDBContext);
			updateApp_AllDeviceIDs(strDeviceID);
		}

		// This is cleared only after the handles have been reopened above, so the rebuild is fully
		// applied before the flag drops.
		if (Globe.mIsNeedrRebuildDB) {
			Globe.mIsNeedrRebuildDB = false;

			new Globe();
			Globe.createSingle();

			Globe.setmIsDbUpdateFlag(false); // 此时不再需要更新数据库了；
		}

	}

	public static ProblemService createSingleDB(Context context) {
		// The shared instance is provided by the application class, and this method only records
		// it in the static field.
		m_probServSingle = RalneBexApplication.getSingleDBInstance(context);

		return m_probServSingle;
	}

	private ProblemService() {
		getDBPathDir();

		// 创建数据库_实例化
		createPubDBHandle_WriteAble();
		createPubDBHandle();
	}

	// 打开更新数据库文件
	public boolean createPubDBHandle_ForUpDb() {
		// The update file has its own handle and is opened only once. It takes its key from that
		// handle itself instead of using m_strDBKey.
		if (m_pubDbHandle_UpDB == null) {
			m_pubDbHandle_UpDB = new Database();
			try {
				File m_UpdbFile = new File(mDBPathDir + this.getDBFileName(2));
				m_pubDbHandle_UpDB.open(m_UpdbFile.getPath(), 2);

				m_pubDbHandle_UpDB.key_test(m_pubDbHandle_UpDB
						.getDBKey());

			} catch (SQLite3.Exception e) {
				e.printStackTrace();

				return false;
			}
		}
		return true;
	}

	// 创建能够写的句柄！
	private boolean createPubDBHandle_WriteAble() {
		if (m_pubDbHandle_Writeable == null) {
			m_pubDbHandle_Writeable = new Database();

			try {
				if (!StringUtil.isNotEmpty(mDBPathDir)) {
					getDBPathDir();
				}

				File file = new File(mDBPathDir + this.getDBFileName(1));
				m_pubDbHandle_Writeable.open(file.getPath(), 2);

				m_strDBKey = m_pubDbHandle_Writeable.getDBKey(); // 得到当前数据库实例的密钥

				// The handle is set back to null so the next call tries to open the file again
				// instead of reusing a handle with no key.
				if (m_strDBKey == null) { // 尚未获得密钥，打开数据库失败
					m_pubDbHandle_Writeable = null;
					return false;
				}

				m_pubDbHandle_Writeable.key_test(m_strDBKey); // 设置数据库的密钥

			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				m_pubDbHandle_Writeable = null;
				return false;
			}
		}
		return true;
	}

	// 得到数据库的句柄，与可写句柄共用
	private boolean createPubDBHandle() {
		boolean bIsOK = true;
		if (m_pubDbHandle_Writeable == null) {
			bIsOK = createPubDBHandle_WriteAble();
		}

		// The read handle is the same object as the writable one, so both are always opened,
		// dropped or reused together.
		m_pubDbHandle = m_pubDbHandle_Writeable;

		return bIsOK;
	}

	// 初始化运行配置表
	private void initServiceDbTbl() {
		PackageInfo pinfo = DeviceUtility.getVersionCodeFromXml(mDBContext);
		this.AddRunningCfgTbl(RUNNING_TBL_VERNAME_KEY, pinfo.versionName);
		this.AddRunningCfgTbl(RUNNING_TBL_VERCODE_KEY,
				String.valueOf(pinfo.versionCode));
		this.updateExamTestDate(Globe.m_exam_date);

		this.AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_TIME_DOWN, "80");
		initTestExamTypeSettings();
		initUserCtrlInfo();
		this.initUserTestCountCtrlFlag();

		initVersionLifeDate();
		initAppDateCheck();
		initOnceTestSettings();

		initClassicPrevName();
		initAllDeviceIDs();
		initShowAnsFlag(); // 刷题日志中显示答案的标志

		initUserPermissSettings(); // init user permission
	}

	// 刷题日志中显示答案的标志
	private void initShowAnsFlag() {
		String strExecSql = "";
		strExecSql = "insert into MyRunningInfo (run_key, run_value) "
				+ " values ('" + RUNNING_KEY_SHOW_ANSWER_FLAG + "','"
				+ "0" + "' )";
		this.ExecuteSql(strExecSql);
	}

	public void initClassicPrevName() {
		String strTbl = RUNNING_TBL_KEY_CLASSIC_PREV_NAME;
		String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"
				+ strTbl + "','" + "2020年" + "')";
		ExecuteSql(strExecSql);
	}

	public String getCurrClassicPrevName() {
		String pSrcCfgKey = RUNNING_TBL_KEY_CLASSIC_PREV_NAME;
		return this.getRunningCfgTblInfo(pSrcCfgKey);
	}

	public void updateClassicPrevName(String strClassicPrevName) {
		// 单引号转义，避免破坏SQL语句
		String strSafeName = strClassicPrevName == null ? null
				: strClassicPrevName.replace("'", "''");
		String strExamDateUpd = "update MyRunningInfo set run_value = "
				+ "'"
				+ strSafeName + "'" + " where run_key='"
				+ RUNNING_TBL_KEY_CLASSIC_PREV_NAME + "'";
		this.ExecuteSql(strExamDateUpd);
	}

	// 初始化所有用过的设备ID，放在数据库中
	public void initAllDeviceIDs() {
		String strTbl = RUNNING_TBL_KEY_ALL_DEVICEIDS;
		String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"
				+ strTbl + "','" + "" + "')";
		ExecuteSql(strExecSql);
	}

	public void updateApp_AllDeviceIDs(String strAllDeviceIDs) {
		// 单引号转义，避免破坏SQL语句
		String strSafeIDs = strAllDeviceIDs == null ? null
				: strAllDeviceIDs.replace("'", "''");
		String strExamDateUpd = "update MyRunningInfo set run_value = "
				+ "'"
				+ strSafeIDs + "'" + " where run_key='"
				+ RUNNING_TBL_KEY_ALL_DEVICEIDS + "'";
		this.ExecuteSql(strExamDateUpd);
	}

	public String getAppAllDevices() {
		String pSrcCfgKey = RUNNING_TBL_KEY_ALL_DEVICEIDS;
		return this.getRunningCfgTblInfo(pSrcCfgKey);
	}

	public void initOnceTestSettings() {
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_ONCE_COUNT, "10");
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL,
				String.valueOf(TYPE_MODE_SELECT));
	}

	public void initAppDateCheck() {
		String strTbl = RUNNING_TBL_KEY_APP_DATE_CTRL;
		String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"
				+ strTbl + "','2020-06-10')";
		ExecuteSql(strExecSql);
	}

	/*
	 * 检查当前使用日期是否大于日志表中最后一次使用时间 如果是，则需要更新，否则无需更新
	 */
	public boolean updateAppDateFlag() {
		final boolean bSuc = true;

		String strSrcDate = null;
		String strSelectExamSql = "select run_value from MyRunningInfo where run_key='RUNNING_TBL_KEY_APP_DATE_CTRL'";

		strSrcDate = this.base_getColumnVal_String(strSelectExamSql);
		// A missing row gets the default date inserted and is reported as true without comparing
		// days.
		if (strSrcDate == null) {
			this.initAppDateCheck();
		} else {
			// 检查当前记录的时间是否大于上一次的时间
			if (DateUtils.getDisDays(strSrcDate, DateUtils.getCurrentDayStr()) <= 0) {
				return false;
			}

			// 更新最新的操作时间
			if (this.createPubDBHandle_WriteAble() == false) { // 写入功能打开失败，后面执行更新操作时，会失败的；
				return false;
			}

			String strExamDateUpd = "update MyRunningInfo set run_value="
					+ "'" + DateUtils.getCurrentDayStr() + "'"
					+ " where run_key='RUNNING_TBL_KEY_APP_DATE_CTRL'";
			this.ExecuteSql(strExamDateUpd);
		}

		return bSuc;
	}

	// 查询结果第一行第一列的整数值，失败或为空时返回0
	private int base_getColumnVal_Integer(String strSelectExamSql) {
		int iRet = 0;
		TableResult pRs = null;

		if (createPubDBHandle() == false) { // 打开数据库失败！
			return 0;
		}

		try {
			pRs = m_pubDbHandle.get_table(strSelectExamSql);
			if (pRs.nrows > 0) {
				Iterator it = pRs.rows.iterator();
				if (it.hasNext()) {
					String[] row = (String[]) it.next();
					// An empty first column gives 0. Text that is not a number throws
					// NumberFormatException, which is not caught here.
					iRet = StringUtil.isNotEmpty(row[0]) ? Integer.valueOf(row[0]) : 0;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			iRet = 0;
		}

		return iRet;
	}

	// 查询结果第一行第一列的字符串，无结果或失败时返回null
	private String base_getColumnVal_String(String strSelectSql) {
		String strReturn = null;

		TableResult pRs = null;

		if (createPubDBHandle() == false) { // 打开数据库失败！
			return null;
		}

		try {
			pRs = m_pubDbHandle.get_table(strSelectSql);
			if (pRs == null) {
				return null;
			}

			if (pRs.nrows > 0) {
				// If a row exists, an empty string is returned when the iterator yields nothing,
				// so null means no row, an open failure or an error.
				strReturn = "";
				Iterator it = pRs.rows.iterator();
				if (it.hasNext()) {
					strReturn = ((String[]) it.next())[0];
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			strReturn = null;
		}

		return strReturn;

	}

	// 设定应用程序的使用期限
	public void initVersionLifeDate() {
		String strTbl = RUNNING_TBL_KEY_LIFE_END_DATE_CTRL;
		String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"
				+ strTbl + "','" + "" + "')";
		ExecuteSql(strExecSql);
	}

	// 得到应用程序的有效期限
	public String getVersionLifeDate() {
		String strSelectExamSql = "select run_value from MyRunningInfo where run_key='"
				+ RUNNING_TBL_KEY_LIFE_END_DATE_CTRL + "'";
		return base_getColumnVal_String(strSelectExamSql);
	}

	// 得到当前用户的权限，成功返回1，否则返回-1
	public int getUserPrivate(ST_UserCtrlInfo userVipInfo) {
		int iErrCode = -1;

		if (!createPubDBHandle()) { // 打开数据库失败！
			return iErrCode;
		}

		try {
			String strSql = "select vip_level, isValid_Sel, isValid_QA, testCnt_Sel, ansCnt_Sel,"
					+ "testCnt_QA,ansCnt_QA,start_date,phone_Seq from UserVipCtrl";

			TableResult pRs = m_pubDbHandle.get_table(strSql);
			// Only the first row is read. The return value is 1 whenever at least one row exists.
			if (pRs.nrows > 0) {
				Iterator it = pRs.rows.iterator();
				if (it.hasNext()) {
					String[] row = (String[]) it.next();

					userVipInfo.setVip_level(Integer.valueOf(row[0]));

					// Only the stored value 1 means enabled; any other number means disabled.
					if (Integer.valueOf(row[1]) == 1)
						userVipInfo.setValid_Sel(true);
					else
						userVipInfo.setValid_Sel(false);

					if (Integer.valueOf(row[2]) == 1)
						userVipInfo.setValid_QA(true);
					else
						userVipInfo.setValid_QA(false);

					userVipInfo.setTestCnt_Sel(Integer.valueOf(row[3]));
					userVipInfo.setAnsCnt_Sel(Integer.valueOf(row[4]));
					userVipInfo.setTestCnt_QA(Integer.valueOf(row[5]));
					userVipInfo.setAnsCnt_QA(Integer.valueOf(row[6]));
					userVipInfo.setStart_date(row[7]);
					userVipInfo.setPhone_seq(row[8]);
				}
				iErrCode = 1;
			}
		}

		catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return iErrCode;
	}

	// 更新用户等级
	public void updateUserCtrlFlag(int iType, boolean bIsOpen) {
		int iFlag = (bIsOpen == true) ? 1 : 0;

		String strSql = "";

		if (iType == 1)
			strSql = "update UserVipCtrl set isValid_Sel= " + iFlag;
		else
			// 简答题，表格题，图表题
			strSql = "update UserVipCtrl set isValid_QA = " + iFlag
					+ ",isValid_QA= " + iFlag;

		this.ExecuteSql(strSql);
	}

	/*
	 * 考试次数达到控制值时，把控制值按50递增到不小于当前次数，并保存
	 * @param int iCurrTestCount
	 */
	public boolean updateExamTestCountCtrlFlag(int iCurrTestCount) {
		boolean bUpFlag = false;

		int iTempExamTestCountFlag = 0;

		Globe.createSingle();
		// A cached value of 0 means nothing has been loaded yet, so the value is read from the
		// table once and then kept in Globe.
		if (Globe.getExamTestCountCtrlFlag() == 0) {
			iTempExamTestCountFlag = getExamTestCountCtrlFlag();
			Globe.createSingle();
			Globe.setExamTestCountCtrlFlag(iTempExamTestCountFlag);
		} else {
			Globe.createSingle();
			iTempExamTestCountFlag = Globe.getExamTestCountCtrlFlag();
		}

		// The test is >=, so reaching the limit exactly also counts as needing an update and
		// returns true.
		if (iCurrTestCount >= iTempExamTestCountFlag) { // 需要更新
			// This rounds the limit up in steps of 50 until it is at least the current count. For
			// example, a limit of 50 and a count of 120 gives 100, then 150, and 150 is saved.
			// When the count equals the limit, the loop does not run and the same limit is saved
			// again.
			for (; iTempExamTestCountFlag < iCurrTestCount; iTempExamTestCountFlag += 50)
				;
			updateUserTestCountCtrlFlag(iTempExamTestCountFlag);

			Globe.createSingle();
			Globe.setExamTestCountCtrlFlag(iTempExamTestCountFlag);
			bUpFlag = true;
		}

		return bUpFlag;
	}

	private void initUserTestCountCtrlFlag() {
		String strExecSql = "";
		strExecSql = "insert into MyRunningInfo (run_key, run_value) "
				+ " values ('"
				+ RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "','"
				+ "50" + "' )";
		this.ExecuteSql(strExecSql);
	}

	/*
	 * 读取考试次数的更新控制值，默认为50；记录不存在时先初始化
	 */
	private int getExamTestCountCtrlFlag() {
		int iRet = 50;

		if (createPubDBHandle() == false)
			return iRet;

		try {
			String strSelectExamSql = "SELECT run_value FROM MyRunningInfo where run_key ='"
					+ RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "'";
			TableResult pRs = m_pubDbHandle.get_table(strSelectExamSql);
			if (pRs.nrows > 0) {
				Iterator it = pRs.rows.iterator();
				if (it.hasNext()) {
					iRet = Integer.valueOf(((String[]) it.next())[0]);
				}
			} else {
				initUserTestCountCtrlFlag();
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			iRet = 50;
		}
		return iRet;
	}

}
