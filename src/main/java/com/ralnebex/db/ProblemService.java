/*
 * Reads and writes the exam app's local SQLite file through the SQLite3 binding: questions,
 * category counts, answer records, favourites, notes, running settings, remote messages and app
 * links. The constructor makes sure the file exists and opens one static keyed writable handle,
 * which the read handle m_pubDbHandle simply aliases; on a newly created file it then seeds the
 * MyRunningInfo and UserVipCtrl rows. Most reads call createPubDBHandle and then get_table, whose
 * rows arrive as String arrays read by column position, and writes go through ExecuteSql, which
 * also raises Globe's database-written flag. A second static handle on the "_up.db" file supplies
 * update data that the Add*, Update* and exec*SqlInfo methods copy into the main tables.
 * Categories form a three-level tree in ExamProbType keyed by type1, type2 and type3, and most
 * counting and filtering methods branch on which of those is zero.
 */
package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.dept.EptData;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TypeListInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 数据库操作类
 *
 * Builds statistics and question lists from the shared SQLite database by string-built SQL. Every
 * list method returns null when the handle cannot be created or no rows match.
 *
 * Column constants are positions in a SelectExam row returned by get_table, with index 0 holding
 * the id.
 */
public class ProblemService {

	/**
	 * Mode values for SetExamTypeCountByType3: 1 adds one to the done count of a leaf category and
	 * of its middle and top parents, 3 subtracts one from each (clamped at zero), and 2 zeroes the
	 * leaf and takes the leaf's old count off both parents.
	 */
	public static final int EXAMTYPE_SET_MODE_ADD = 1;
	public static final int EXAMTYPE_SET_MODE_DEL = 3;
	public static final int EXAMTYPE_SET_MODE_RESET = 2;
	/**
	 * Key of the MyRunningInfo row read by getShowAnsFlagFromRunningTbl. initShowAnsFlag seeds it
	 * with "0", and the getter inserts that same row when it is missing.
	 */
	public static final String RUNNING_KEY_SHOW_ANSWER_FLAG = "RUNNING_KEY_SHOW_ANSWER_FLAG";
	/**
	 * Content kinds. ChoiceExamInfo.setInfo_type stores them, and getTypeListData2FromExamType and
	 * SetExamTypeCountByType3 use them to pick the examCount/testCount pair (1001) or the
	 * EQ_Count/EQ_Read pair (1002). The value 1001 also equals the literal tblType=1001 that
	 * getProbsFromTestRecord uses to join favourites.
	 */
	public static final int TYPE_MODE_CHART = 1004;
	public static final int TYPE_MODE_CLASSIC = 1005;
	public static final int TYPE_MODE_FORM = 1003;
	public static final int TYPE_MODE_QA = 1002;
	public static final int TYPE_MODE_SELECT = 1001;

	/**
	 * Key fetched from the writable handle right after it opens. A null value here makes
	 * createPubDBHandle_WriteAble close the handle and report failure.
	 */
	private static String m_strDBKey;

	/**
	 * Quoted, comma-separated year list, written to sit inside an SQL IN clause. setVip0Condtion
	 * writes out the same list inline instead of reading this field.
	 */
	public static final String m_strFreeVip0ExamYear = "'2015\u4e0b\u534a\u5e74','2015\u4e0a\u534a\u5e74'";
	public static final String m_strFreeVip0ExamYear_ShowAns = "'2015\u4e0b\u534a\u5e74','2015\u4e0a\u534a\u5e74'";

    /*
     * 用于程序升级
     */
    public static  int MSG_TYPE_VERSION_UPD = 10101;
    /**
     * Has the same value as MSG_TYPE_VERSION_UPD. updateMessageRec tests both constants, so either
     * test matches the same msg_type.
     */
    public static  int MSG_TYPE_VERSION_PRE = 10101;
	public static int MSG_TYPE_IMPORT_AD_DAY = 10201;

	// 试题表的列序号
	public static int CHOICE_EXAM_TBL_INDEX_ID = 0;

	//for test select problems
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM  = 1;
	/**
	 * setExamInfoFromRowData reads every one of these positions, so any change to SelectExam's
	 * column order has to be repeated here. Positions 30 to 32 are never read.
	 */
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
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER_INFO = 14; 
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM = 15;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM = 16;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE3_EXAM = 17;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE       = 18;
	
	/**
	 * getListDataFromSelectProbs_Classic reads IMGNAME1 and IMGNAME2 a second time as source year
	 * and source bianhao, because in getClassic_SimuProbsByYear's column list those positions hold
	 * selectExam.year and selectExam.bianhao.
	 */
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME1   = 19;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME2   = 20;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME3   = 21;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME4   = 22;
	public static int CHOICE_EXAM_TBL_INDEX_IMGNAME5   = 23;
	public static int CHOICE_EXAM_TBL_INDEX_IMG_ANSWER = 24;
	
 	public static int CHOICE_EXAM_TBL_INDEX_YOURANSWER = 25 ;
	public static int CHOICE_EXAM_TBL_INDEX_TESTFLAG = 26;
	public static int CHOICE_EXAM_TBL_INDEX_TEST_TYPE = 27;
	/**
	 * testResult and simuResult use -1 for never done, 0 for reset, and 1 or 2 for an answer that
	 * was wrong or right. setExamInfoFromRowData copies testResult into both flag_result and
	 * test_result.
	 */
	public static int CHOICE_EXAM_TBL_INDEX_TEST_RESULT = 28;
	public static int CHOICE_EXAM_TBL_INDEX_SIMU_RESULT = 29;
	public static int CHOICE_EXAM_TBL_INDEX_BEIZHU     = 33;

	// 考试类型表的列序号
	public static int EXAM_TYPE_TBL_INDEX_ID = 0;
	
	/**
	 * Positions in an ExamProbType "select *" row. Position 4 holds the encrypted name, which goes
	 * through decrypt3. Positions 5 and 6 are read as the question total and the done count, 7 and
	 * 8 as the equivalent-question total and read count. A row with type2 and type3 both 0 is a
	 * top category, a row with only type3 = 0 is a middle one, and any other row is a leaf.
	 */
	public static int EXAM_TYPE_TBL_TYPE1 = 1;	
	public static int EXAM_TYPE_TBL_TYPE2 = 2;
	public static int EXAM_TYPE_TBL_TYPE3 = 3;
	public static int EXAM_TYPE_TBL_TYPEINFO = 4;
	public static int EXAM_TYPE_TBL_COUNT = 5;
	public static int EXAM_TYPE_TBL_COUNT_DONE = 6;
	public static int EXAM_TYPE_TBL_EQ_CNT = 7;//等效题
	public static int EXAM_TYPE_TBL_EQ_READ = 8;
	public static int EXAM_TEST_RECORD_TBL_INDEX_ID = 0;

	//column of the problem id in TestRecord
	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;

	// 运行配置表(MyRunningInfo)的键
	public static String RUNNING_TBL_VERCODE_KEY = "VER_CODE";
	/**
	 * Every RUNNING_TBL_KEY_* string is a run_key in the key/value table MyRunningInfo.
	 * AddRunningCfgTbl inserts without checking for an existing row, and getRunningCfgTblInfo
	 * returns the first match.
	 */
	public static String RUNNING_TBL_VERNAME_KEY = "VER_NAME_CODE";
	public static String RUNNING_TBL_KEY_EXAM_DATE = "EXAM_DATE";
	public static String RUNNING_TBL_KEY_TEST_TIME_DOWN = "TEST_TIME_DOWN";
	public static String RUNNING_TBL_KEY_TEST_ONCE_COUNT = "TEST_ONCE_COUNT";
	public static String RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL = "TEST_AUTO_NEXT_VAL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE_MID_SEL = "TEST_EXAM_TYPE_MID_SEL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE_HIGH_SEL = "RUNNING_TBL_KEY_TEST_EXAM_TYPE_HIGH_SEL";
	/**
	 * Key of the answer-count threshold. It is seeded at "50", and updateExamTestCountCtrlFlag
	 * raises it in steps of 50.
	 */
	public static String RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL = "RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL";

	// 自动化应用部分 关键字，运行控制表
	public static String RUNNING_TBL_KEY_LIFE_END_DATE_CTRL = "RUNNING_TBL_KEY_LIFE_END_DATE_CTRL";
	/**
	 * updateAppDateFlag writes this key's name as a literal inside its SQL instead of using the
	 * constant, so renaming the constant does not change that query.
	 */
	public static String RUNNING_TBL_KEY_APP_DATE_CTRL = "RUNNING_TBL_KEY_APP_DATE_CTRL";
	public static String RUNNING_TBL_KEY_CLASSIC_PREV_NAME = "RUNNING_TBL_KEY_CLASSIC_PREV_NAME";
	public static String RUNNING_TBL_KEY_DBFILE_VERCODE = "RUNNING_TBL_KEY_DBFILE_VERCODE";
	public static String RUNNING_TBL_KEY_ALL_DEVICEIDS = "RUNNING_TBL_KEY_ALL_DEVICEIDS";

    /**
     * Row holding the user's consent flag: "0" means not allowed and "1" means allowed, as read by
     * isUserPermissYes.
     */
    public static String RUNNING_TBL_KEY_USER_PERMISS_YES = "RUNNING_TBL_KEY_USER_PERMISS_YES";
    /**
     * Read handle. It is static, so every instance shares it, and createPubDBHandle sets it to the
     * same object as m_pubDbHandle_Writeable, so reads and writes go over one connection.
     */
    private static Database m_pubDbHandle = null;
	/**
	 * Static writable handle on the main ".db" file; null means not yet opened. The constructor
	 * drops the reference when Globe.mIsNeedRebuildDB is set, so the next create call opens the
	 * file again.
	 */
	private static Database m_pubDbHandle_Writeable = null;
	/**
	 * Static handle on the "_up.db" update file. It is opened lazily by createPubDBHandle_ForUpDb
	 * and stays open after a successful open.
	 */
	private static Database m_pubDbHandle_UpDB = null;

	// db file path prefix
	private static String mDBPathDir = "";

	/**
	 * Instance most recently returned by RalneBexApplication.getSingleDBInstance through
	 * createSingleDB.
	 */
	private static ProblemService m_probServSingle = null;
    /**
     * ACache lookup for the current exam position. getDBFileName, getExamProTypeID and the VIP and
     * registration methods assign it. AddTestRecord, getSimuTestRecord, getSimuEQReadRecord and
     * getSelectTestCount_FromTestTbl read it directly, so one of those setters must already have
     * run on this instance.
     */
    private ACache mCache              = null;

    private Context mDBContext         = null;

	public Context getmDBContext() {
		return mDBContext;
	}

	public void setmDBContext(Context mDBContext) {
		this.mDBContext = mDBContext;
	}

	/**
	 * Builds "/data/data/<package>/databases/" once and caches it in the static mDBPathDir. The
	 * package name comes from mDBContext, or from the application's global context when mDBContext
	 * is null. Later calls return the cached string even if the context has changed.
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
	 * Combines the base name from AppInitCfg for the current exam position in ACache with a
	 * suffix: 1 gives ".db", 2 gives "_up.db", 3 gives "_src.db", and any other value gives the
	 * bare base name. With a base of "exam", type 2 returns "exam_up.db". mDBContext must be
	 * non-null, and the call also refreshes mCache.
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

	/**
	 * Steps run in a fixed order: set the path, make sure the file exists, open the shared
	 * handles, seed settings only on a new file, apply any pending VIP update, and finally clear
	 * the rebuild flag. Seeding and the VIP update both write through ExecuteSql, so they have to
	 * come after the handles open.
	 */
	public ProblemService(Context context) {
		mDBContext = context;
		boolean isDBCreated = false;
		// isDBCreated records whether the file already existed before this call, and that value
		// later decides whether initServiceDbTbl seeds the settings rows.
		ExamDBHelper dbHelper = new ExamDBHelper(mDBContext);

		// Unlike getDBPathDir, this always overwrites the static path, so the newest context
		// decides it.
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
				// When the file cannot be created, no handle is opened and nothing is seeded.
				// Later calls will still try to open the handles lazily.
				return; // 创建数据库失败
			}
		}

		// Dropping both static references forces the two create calls below to open the file again
		// rather than reuse the old connection.
		if (Globe.mIsNeedRebuildDB) {
			m_pubDbHandle_Writeable = null;
			m_pubDbHandle = null;
		}
		// 创建数据库_实例化
		createPubDBHandle_WriteAble();
		// Must run after createPubDBHandle_WriteAble, because it only copies the writable handle
		// into m_pubDbHandle.
		createPubDBHandle();

		// Only a newly created file gets the default MyRunningInfo and UserVipCtrl rows. An
		// existing file keeps whatever it already holds.
		if (!isDBCreated) {
			initServiceDbTbl();
		}

		// Pending VIP grant: the life date and phone sequence held in Globe go into UserVipCtrl
		// and MyRunningInfo through updateUserAuthVip1, the flag is cleared so this runs once, and
		// the device IDs are then stored in their running row.
		if (Globe.mIsNeedUpdVipInfo) {
			Globe.createSingle();
			String strVipDate = Globe.getmVipLifeDate();
			Globe.createSingle();
			String strReqSeq = Globe.getmUserPhoneSeq();

			updateUserAuthVip1(strVipDate, strReqSeq);
			Globe.createSingle();
			Globe.mIsNeedUpdVipInfo = false;
			String strDeviceID = DeviceUtility
					.getAllDeviceID(this.mDBContext);
			updateApp_AllDeviceIDs(strDeviceID);
		}

		// The rebuild flag is cleared only after the handles have been reopened above, and the
		// database-update flag is turned off with it.
		if (Globe.mIsNeedRebuildDB) {
			Globe.mIsNeedRebuildDB = false;

			new Globe();
			Globe.createSingle();

			Globe.setmIsDbUpdateFlag(false); // 此时不再需要更新数据库了；
		}

	}

	/**
	 * Returns whatever RalneBexApplication.getSingleDBInstance hands back for the context and
	 * keeps that in m_probServSingle.
	 */
	public static ProblemService createSingleDB(Context context) {
		m_probServSingle = RalneBexApplication.getSingleDBInstance(context);

		return m_probServSingle;
	}

	/**
	 * Has no context, so it relies on getDBPathDir's fallback to the application context before
	 * opening the shared handles.
	 */
	private ProblemService() {
		getDBPathDir();

		// 创建数据库_实例化
		createPubDBHandle_WriteAble();
		createPubDBHandle();
	}

	// 打开更新数据库文件
	public boolean createPubDBHandle_ForUpDb() {
		// A handle that is already open is reused and true comes back at once. Otherwise the
		// update file is opened with mode 2 and given the key from that handle's own getDBKey.
		if (m_pubDbHandle_UpDB == null) {
			m_pubDbHandle_UpDB = new Database();
			try {
				File m_UpdbFile = new File(mDBPathDir + this.getDBFileName(2));
				m_pubDbHandle_UpDB.open(m_UpdbFile.getPath(), 2);

				m_pubDbHandle_UpDB.key_test(m_pubDbHandle_UpDB
						.getDBKey());

			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				// Dropped, so the next call tries to open the file again.
				m_pubDbHandle_UpDB.close();
				m_pubDbHandle_UpDB = null;
				return false;
			}
		}
		return true;
	}

	// 创建能够写的句柄！
	private boolean createPubDBHandle_WriteAble() {
		// Lazily opens the main ".db" file with mode 2 and applies its key with key_test. It
		// returns true when the handle was already open or the open succeeded. It returns false,
		// leaving the field null, when getDBKey yields null or the binding throws, so the next
		// call tries again.
		if (m_pubDbHandle_Writeable == null) {
			m_pubDbHandle_Writeable = new Database();

			try {
				// The constructors fill mDBPathDir, but a static path that is still empty is built
				// here before the file name is joined to it.
				if (!StringUtil.isNotEmpty(mDBPathDir)) {
					getDBPathDir();
				}

				File file = new File(mDBPathDir + this.getDBFileName(1));
				m_pubDbHandle_Writeable.open(file.getPath(), 2);

				m_strDBKey = m_pubDbHandle_Writeable.getDBKey(); // 得到当前数据库实例的密钥

				if (m_strDBKey == null) { // 尚未获得密钥，打开数据库失败
					m_pubDbHandle_Writeable.close();
					m_pubDbHandle_Writeable = null;
					return false;
				}

				m_pubDbHandle_Writeable.key_test(m_strDBKey); // 设置数据库的密钥

			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				m_pubDbHandle_Writeable.close();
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

		m_pubDbHandle = m_pubDbHandle_Writeable;

		return bIsOK;
	}

	// 初始化运行配置表
	private void initServiceDbTbl() {
		PackageInfo pinfo = DeviceUtility.getPackageInfo(mDBContext);
		this.AddRunningCfgTbl(RUNNING_TBL_VERNAME_KEY, pinfo.versionName);
		this.AddRunningCfgTbl(RUNNING_TBL_VERCODE_KEY,
				String.valueOf(pinfo.versionCode));
		this.updateExamTestDate(Globe.m_exam_date);

		// Matches the fallback of 80 that getTimeDownCountFromRunningTbl returns when the row is
		// missing.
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

	/**
	 * Inserts the default classic name without checking for an existing row. Calling it twice
	 * leaves two rows, and getCurrClassicPrevName then returns the first one.
	 */
	public void initClassicPrevName() {
		String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"
				+ RUNNING_TBL_KEY_CLASSIC_PREV_NAME + "','" + "2020年" + "')";
		ExecuteSql(strExecSql);
	}

	public String getCurrClassicPrevName() {
		return this.getRunningCfgTblInfo(RUNNING_TBL_KEY_CLASSIC_PREV_NAME);
	}

	/**
	 * A null name is concatenated as Java's "null", so the stored value becomes the four-letter
	 * text null. Only rows whose key matches are changed, and if no row exists the update does
	 * nothing.
	 */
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

	/**
	 * Same pattern as updateClassicPrevName: quotes are doubled, a null argument is stored as the
	 * text null, and an update against a missing row changes nothing.
	 */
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

	/**
	 * Seeds the per-session question count of 10 and the auto-next value. Both getters fall back
	 * to these same values when their rows are missing.
	 */
	public void initOnceTestSettings() {
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_ONCE_COUNT, "10");
		AddRunningCfgTbl(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL,
				String.valueOf(Globe.TEST_AUTO_NEXT_NO_ALL));
	}

	/**
	 * Inserts the starting value of the app-date row, which updateAppDateFlag then compares with
	 * today and moves forward.
	 */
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
		// A missing row counts as a new day: the row is seeded and the method falls through to
		// return true.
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
			if (pRs.nrows > 0) {
				Iterator it = pRs.rows.iterator();
				if (it.hasNext()) {
					String[] row = (String[]) it.next();

					userVipInfo.setVip_level(Integer.valueOf(row[0]));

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
		if (Globe.getExamTestCountCtrlFlag() == 0) {
			iTempExamTestCountFlag = getExamTestCountCtrlFlag();
			Globe.createSingle();
			Globe.setExamTestCountCtrlFlag(iTempExamTestCountFlag);
		} else {
			Globe.createSingle();
			iTempExamTestCountFlag = Globe.getExamTestCountCtrlFlag();
		}

		if (iCurrTestCount >= iTempExamTestCountFlag) { // 需要更新
			// The loop has no body: it only advances the threshold by 50 until it is no longer
			// below the count.
			for (; iTempExamTestCountFlag < iCurrTestCount; iTempExamTestCountFlag += 50)
				;
			updateUserTestCountCtrlFlag(iTempExamTestCountFlag);

			Globe.createSingle();
			Globe.setExamTestCountCtrlFlag(iTempExamTestCountFlag);
			bUpFlag = true;
		}

		return bUpFlag;
	}

	/**
	 * Inserts the threshold row at "50". It runs both from initServiceDbTbl and when
	 * getExamTestCountCtrlFlag finds no row.
	 */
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
		// The default of 50 is returned when the handle fails, the row is missing (the row is then
		// inserted) or the query throws.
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

	/**
	 * A positive argument is stored as it is. Zero or a negative value stores the current
	 * threshold plus 50, so 100 becomes 150.
	 */
	private void updateUserTestCountCtrlFlag(int iNewCountVal){
		int iCurCnt = getExamTestCountCtrlFlag();
		int iNewVal = iCurCnt + 50;
		if (iNewCountVal > 0){
			iNewVal = iNewCountVal;
		}
		String strUpdate = "update MyRunningInfo set run_value = '" + String.valueOf(iNewVal) + "'" 
				+ " where run_key=" +"'" + RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "'";
		ExecuteSql(strUpdate);
	}
	
	/**
	 * Seeds the single UserVipCtrl row: level 1001, both validity flags on, fixed count limits,
	 * today's date as start_date and an empty phone sequence. getDaysOfUser counts days from that
	 * start date.
	 */
	public void initUserCtrlInfo(){
		String sqlStr = "insert into UserVipCtrl (vip_level, isValid_Sel,  isValid_QA,  testCnt_Sel, ansCnt_Sel,testCnt_QA , ansCnt_QA ,start_date, phone_Seq) values (1001,1,1,150,150,10,30,'" + DateUtils.getCurrentDayStr() + "','' )"; 
		ExecuteSql(sqlStr);
	}
	
	/**
	 * Inserts both the mid and the high exam-type rows with "1". getTestExamTypeFromRunningTbl
	 * calls this whenever either key is missing, which inserts both keys again.
	 */
	private void initTestExamTypeSettings(){
		String sqlStr = "insert into MyRunningInfo (run_key, run_value)  values ('" + RUNNING_TBL_KEY_TEST_EXAM_TYPE_MID_SEL + "','1' )"; 
		ExecuteSql(sqlStr);
		
		sqlStr = "insert into MyRunningInfo (run_key, run_value)  values ('" + RUNNING_TBL_KEY_TEST_EXAM_TYPE_HIGH_SEL + "','1' )"; 
		ExecuteSql(sqlStr);
	}
	
	/**
	 * Inserts the exam-date row only when getDisDays from today to the given date is positive; a
	 * date that is today or earlier is ignored.
	 */
	public void initExamTestDate(String strExamDate){
		String strBegDate = DateUtils.getCurrentDayStr();
		long diffDays = DateUtils.getDisDays(strBegDate, strExamDate);
		if ( diffDays > 0){
			AddRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE,strExamDate);//当前日期 小于 最新考试日期 
		}
	}

	/**
	 * With a null argument the date comes from Globe. If getDisDays to m_exam_date minus one is
	 * negative, meaning the difference is zero or less (for example the exam is today),
	 * m_exam_date_next is used instead. A future date is then inserted when no row exists or
	 * written over a different stored value. Dates that are not in the future are never stored.
	 */
	public void updateExamTestDate(String strExamDateNew){
		String strNewExamDate = strExamDateNew;
		if (strExamDateNew == null){//缺省使用静态表中配置
			if (Globe.m_exam_date == null && Globe.m_exam_date_next == null) {
				return;
			}
			strNewExamDate = Globe.m_exam_date;
			String strBegDate = DateUtils.getCurrentDayStr();
			long diffDays = DateUtils.getDisDays(strBegDate, strNewExamDate) - 1;
			if (diffDays <0){//以前已经考过了，使用下一次考试日期
				strNewExamDate = Globe.m_exam_date_next;
				if (strNewExamDate == null) {return;}
			}
		}
		
		String strBegDate = DateUtils.getCurrentDayStr();
		long diffDays = DateUtils.getDisDays(strBegDate, strNewExamDate);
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
	
	/**
	 * No escaping is applied to either value, and there is no uniqueness check. Callers pass
	 * constant keys, and values are numbers or fixed dates.
	 */
	private void AddRunningCfgTbl(String runTblKey, String codeValue) {                                            
		String sqlStr = "insert into MyRunningInfo (run_key, run_value)  values ("                                         
						+ "'" + runTblKey + "'," + "'" + codeValue + "'" + " )";                                                  
		ExecuteSql(sqlStr);                                                                       
	}                                                                                                                                                                  
                                                                                                                                    
	/**
	 * Updates every row with the key. When no row exists nothing changes, which is why
	 * updateUserPermissSettings inserts the row first.
	 */
	public void UpdateRunningCfgTbl(String runTblKey, String codeValue) {                                                      
		String sqlStr = "update MyRunningInfo set run_value=" + "'" + codeValue + "'"                                      
						+ " where  run_key=" + "'" + runTblKey + "'";                                                                
		ExecuteSql(sqlStr);                                                                       
	}
	
	/**
	 * Returns the first matching run_value, or null for a missing key, a failed open or an SQLite3
	 * exception. The typed getters below turn null into a default, and some of them also seed the
	 * missing row.
	 */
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
	
	/**
	 * A missing version row yields 0, which isLastedVersion then compares with the installed
	 * versionCode.
	 */
	public int getVersionCodeFromRunningTbl(){
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_VERCODE_KEY);
		if (strVerCode == null) {
			return 0;
		}else{
			return Integer.valueOf(strVerCode);
		}
	}
	/**
	 * A missing row seeds both exam-type keys and counts as enabled. Otherwise only the stored
	 * value 1 means enabled, and any other number means disabled.
	 */
	public boolean getTestExamTypeFromRunningTbl(String type_key){
		boolean exam_type_flag = false;
		String strVerCode = getRunningCfgTblInfo(type_key);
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
	
	/**
	 * Every typed getter below parses the stored text with Integer.valueOf, so a non-numeric value
	 * throws instead of falling back to the default.
	 */
	public int getTimeDownCountFromRunningTbl(){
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
		int iRet = Globe.TEST_AUTO_NEXT_NO_ALL;
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL);
		if (strCfgInfo == null) {
			return iRet;
		}else{
			iRet = Integer.valueOf(strCfgInfo);
		}
		return iRet;
	}
	
	public String getExamDateFromRunningTbl(){
		return getRunningCfgTblInfo(RUNNING_TBL_KEY_EXAM_DATE);
	}

	/**
	 * Builds list entries from ExamProbType rows, skipping any row whose decrypted name equals the
	 * name in the check. Mode 1001 uses examCount and testCount, and mode 1002 uses EQ_Count and
	 * EQ_Read, to set the total and the undone count. Rows whose total stays at zero are dropped.
	 * So the result is null when the query returns no rows, but can be an empty list when every
	 * row was skipped.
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
					if (examInfo.getContentText().contentEquals("通用")){
						continue;//不需要这个
					}
					
					examInfo.setProbCount(Integer.valueOf(v[EXAM_TYPE_TBL_COUNT]));
					examInfo.setProbCount_done(Integer.valueOf(v[EXAM_TYPE_TBL_COUNT_DONE]));
					examInfo.setProbEQCount(Integer.valueOf(v[EXAM_TYPE_TBL_EQ_CNT]));
					if (v[EXAM_TYPE_TBL_EQ_READ] != null){
						examInfo.setProbEQCount_done(Integer.valueOf(v[EXAM_TYPE_TBL_EQ_READ]));
					}
					
					// type3 == 0 means the row is a top or middle category, so the UI marks it as
					// having children.
					if (examInfo.getType3() == 0) {
						examInfo.setHasChildren(true);
					} else {
						examInfo.setHasChildren(false);
					}
					
					if (TYPE_MODE_SELECT == typeMode){ //真题领域
						examInfo.setNumber_all(examInfo.getProbCount());
						examInfo.setNumber_undo(examInfo.getProbCount() - examInfo.getProbCount_done());
					}else if (TYPE_MODE_QA == typeMode){ //等效题领域
						examInfo.setNumber_all(examInfo.getProbEQCount());
						examInfo.setNumber_undo(examInfo.getProbEQCount() - examInfo.getProbEQCount_done());
					}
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
	 * Id -1 lists the top categories. A top category lists its middles, a middle lists its leaves,
	 * and a leaf falls back to the top list. For example, a middle row with type1 3 and type2 2
	 * selects rows with type1=3, type2=2 and type3 non-zero. Null comes back when the id is not
	 * found or incomplete.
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
	 * A null parent lists the top categories. retChildFlag true lists the leaves under the
	 * parent's type1/type2, and false lists the middles under its type1.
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
	 * Resolves any category id to its middle-level row, the one with type3 = 0 and the same type1
	 * and type2. A middle id resolves to itself. A top id, where type2 is 0, resolves to the top
	 * row.
	 */
	public ExamType_Info getType2InfoByID(Integer typeID){
		ExamType_Info typeInfoType3 = getTypeInfoByID(typeID);
		if (typeInfoType3 == null){
			return null;
		}
		return getType2InfoByType(typeInfoType3.getType1(),typeInfoType3.getType2());
	}
	
	/**
	 * Fills a fresh ExamType_Info from each matching row, so with duplicate rows the last one
	 * wins. Null comes back for no match or an exception.
	 */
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
	
	/**
	 * Top-category lookup by type1; it follows the same last-row-wins rule as getType2InfoByType.
	 */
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
	
	
	/**
	 * Returns null when the id has no row, when the first row has a null type1, type2 or type3, or
	 * on an exception. The loop stops at the first complete row.
	 */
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

	/**
	 * Maps every row through setExamTypeInfoFromRowData. No rows gives null. After an SQLite3
	 * exception the method returns whatever list was built before it, which may be null.
	 */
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
	
	/**
	 * The name goes through EptData.decrypt3. EQ_Read is read only when it is non-empty, so an
	 * empty cell leaves the object's default in place.
	 */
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
		if (StringUtil.isNotEmpty(v[EXAM_TYPE_TBL_EQ_READ])){
			examInfo.setProbEQCount_done(Integer.valueOf(v[EXAM_TYPE_TBL_EQ_READ]));
		}
		
	}

	/**
	 * Ids whose testResult is -1 or 0. When the flag is set, setVip0Condtion limits non-paid users
	 * to the free years. The result is capped at Globe.DB_RECORD_ONCE_LIMIT rows.
	 */
	public List<Integer> getAllUndoProbsIndex_Brief(boolean bNeedSetVip0Flag) {
		String strSql = "select distinct "
				+ " id from SelectExam"
				+ " where testResult <= 0";// 未答（-1 未做过，0 已重置）
		
		if (bNeedSetVip0Flag == true){
			strSql = setVip0Condtion(strSql);
		}
		strSql = setTestExamTypeCondtion(strSql);
				
		strSql +=  " limit " + Globe.DB_RECORD_ONCE_LIMIT;
		return getListIndexDataFromSelectProbs(strSql);
	}
	
	/**
	 * Same filter as getAllUndoProbsIndex_Brief, but returns full rows mapped through
	 * setExamInfoFromRowData.
	 */
	public List<ChoiceExamInfo> getAllUndoProbs_Brief(boolean bNeedSetVip0Flag) {
		String strSql = "select distinct "
				+ " * from SelectExam"
				+ " where " + " testResult <= 0";// 未答（-1 未做过，0 已重置）
		
		if (bNeedSetVip0Flag == true){
			strSql = setVip0Condtion(strSql);
		}
		strSql = setTestExamTypeCondtion(strSql);
				
		strSql +=  " limit " + Globe.DB_RECORD_ONCE_LIMIT;
		return getListDataFromSelectProbs(strSql);
	}
	
	/**
	 * Builds "id in ( a,b,c)" from the vector; for example [3,7,9] gives "id in ( 3,7,9)". Rows
	 * come back in whatever order get_table returns them, not the vector's order. An empty vector
	 * returns null without a query.
	 */
	public List<ChoiceExamInfo> getSelExamDataByListIdx(Vector<Integer> vectorIdx){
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
	
	/**
	 * Reads the user's level through getUserPrivate. When a row exists and the level is not 1002,
	 * it appends " and year in (...)" with the free-year list. The appended text starts with "
	 * and", so strSql must already contain a WHERE clause.
	 */
	private String setVip0Condtion(String strSql){
		ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
		int iRet = getUserPrivate(userCtrlInfo);
		if (iRet > 0){
			if (userCtrlInfo.getVip_level() != 1002){ //普通用户
				strSql += (" and " + "year" + "  "+ "in (" + "'2015\u4e0b\u534a\u5e74','2015\u4e0a\u534a\u5e74'" + ") ");
			}
		}
		return strSql;
	}
	
	/**
	 * True when SelectExam holds at least one row.
	 */
	public boolean getAllProbs_Brief(){
		String strSql = "select distinct  * from SelectExam   ";
		return ExistsRecord(strSql);
	}
	
	public  List<ChoiceExamInfo> getAllWrongProbs(TestModeInfoPar testRecordMode) {
		return getProbsFromTestRecord(testRecordMode);
	}
	
	/**
	 * Joins Classic_SelExam to SelectExam on selID and keeps only testRst=1, which is a wrong
	 * answer. Without a category every row passes. In test-evaluation mode a leaf category matches
	 * typeID exactly, a middle category matches type1/type2, and a top category matches type1;
	 * other modes match type1/type2. The result is sorted by sortSelectExamList. Null comes back
	 * when the join is empty or throws, and an empty list when every row was filtered out.
	 */
	public List<ChoiceExamInfo> getAllClassicWrongProbs(TestModeInfoPar mTestRecordMode) {
		List<ChoiceExamInfo> examListData = null;
		Database pDbHandle;
		if (createPubDBHandle() == false) {
			return examListData;
		}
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
			
			if (tableresult.nrows <= 0) {
				return null;
			}
			Iterator iter = tableresult.rows.iterator();
			ExamType_Info typeInfo_In = getTypeInfoByID(mTestRecordMode.getProbType());
			
			while (iter.hasNext()) {
				String[] v = (String[]) iter.next();
				// Positions follow the 17-column select above: 3 and 4 are type1ID and type2ID, 5
				// is the leaf type, 13 is the user's answer and 14 is testRst.
				int iType1 = Integer.valueOf(v[3]);
				int iType2 = Integer.valueOf(v[4]);
				int typeID = Integer.valueOf(v[5]);
				String yourAnswer = v[13];
				int iResultFlag = Integer.valueOf(v[14]);
				boolean add_ret_flag = false;
				if (typeInfo_In == null){
					add_ret_flag = true;
				}else{
					if (RalneBexApplication.EVALU_MODE_TEST == mTestRecordMode.getTestMode()){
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
				
				examInfo.setInfo_type(TYPE_MODE_SELECT);

				examListData.add(examInfo);
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		sortSelectExamList(examListData);
		return examListData;
	}
	
	
    //根据测试记录获取对应的问题
	private List<ChoiceExamInfo> getListExamFromTestAttrs(String strSql)
	{
	   List<ChoiceExamInfo> examListData;

	   if(false==createPubDBHandle())return null;
	   examListData = new ArrayList<ChoiceExamInfo>();
	   try{
		   TableResult tmpTable = m_pubDbHandle.get_table(strSql);
		   if(tmpTable.nrows>0){
			   
			   String strSelectExamSql = "select * from SelectExam where id in (";
			   
			   int iRow=0;
			   for (String[] ss : tmpTable.rows){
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
	
	/**
	 * Returns the first column of each row as an Integer. setmCont passes the context to the
	 * handle before the query. No rows gives null, while an SQLite3 exception returns the list
	 * built so far.
	 */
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

	
	/**
	 * The query must return SelectExam's full column layout, since setExamInfoFromRowData reads by
	 * the CHOICE_EXAM_TBL_INDEX positions. Each item gets testCnt 0 and the select content kind.
	 * No rows gives null.
	 */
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
	    		for (String[] ss : tmpTable.rows)
	    		{
	    			ChoiceExamInfo tmpExamInfo = new ChoiceExamInfo();
	    			setExamInfoFromRowData(tmpExamInfo,ss);
	    			tmpExamInfo.setTestCnt(0);
	    			tmpExamInfo.setInfo_type(TYPE_MODE_SELECT);
	    			examListData.add(tmpExamInfo);
	    		}
		   }//end -- try
	       catch(SQLite3.Exception ex)
		   {
	   	      ex.printStackTrace();
		   }
		   return examListData;	
	}
	
	
	/**
	 * Rows are mapped with setExamInfoFromRowData's SelectExam positions. Positions 19 and 20 are
	 * then read again as source year and source bianhao, which in getClassic_SimuProbsByYear's
	 * column list hold selectExam.year and selectExam.bianhao.
	 */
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
	    		for (String[] ss : tmpTable.rows){
	    			ChoiceExamInfo tmpExamInfo = new ChoiceExamInfo();
	    			
	    			tmpExamInfo.setId(Integer.valueOf(ss[0])) ; //id
	    			setExamInfoFromRowData(tmpExamInfo,ss);	    			
	    			
	    			tmpExamInfo.setSrc_year(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME1]);
	    			tmpExamInfo.setSrc_bianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_IMGNAME2]));
	    			
	    			tmpExamInfo.setInfo_type(TYPE_MODE_SELECT);
	    			examListData.add(tmpExamInfo);
	    		}
		   }//end -- try
	       catch(SQLite3.Exception ex){
	   	      ex.printStackTrace();
		   }
		   return examListData;	
	}
	
	
	/**
	 * Integer.valueOf is applied to id, bianhao, typeExam, sel_multi, testResult, simuResult and
	 * verCode, so any of those columns holding NULL or text throws NumberFormatException, which
	 * the callers' SQLite3.Exception handlers do not catch.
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
	 * Returns null for anything that is not a java.sql.Blob. A Blob is read from position 1, since
	 * Blob positions are 1-based, and decoded with the platform default charset.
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
     * True only when the query returns at least one row. A failed open or an SQLite3 exception
     * gives false. The whole result set is fetched just to test nrows.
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
			if (testMode == RalneBexApplication.TEST_MODE_SIMU) {
				sqlStr = 
						"update SelectExam set  yourAnswer='"+sqlText(yourAnswer)+"' "+
						",simuResult="+iResultFlag+" where "+
						"id =  " + id;

				ExecuteSql(sqlStr);
			}
			else {
			  if(testMode == RalneBexApplication.TEST_MODE_WRONG) {
				  if(iOldTestMode == RalneBexApplication.TEST_MODE_SIMU) { //如果是模拟题
					 sqlStr = 
								"update SelectExam set yourAnswer ='"+sqlText(yourAnswer)+ 
								"' ,simuResult="+iResultFlag + " where "+
								"id =  " + id;

							ExecuteSql(sqlStr);
				  } //end -- if(iOldTestMode==7)
				  else if(iOldTestMode == RalneBexApplication.TEST_MODE_ONCE) { //如果是练习题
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
	
	
	/**
	 * Returns the first mapped row for the id, or null when none matches.
	 */
	private ChoiceExamInfo getSelectExamInfoByID(int id)
	{
		String strSql = "select * from SelectExam where id=" + id;
		List<ChoiceExamInfo> examInfoList = getListDataFromSelectProbs(strSql);
		return examInfoList == null ? null : examInfoList.get(0);
	}
	
	
	/**
	 * Returns 1 when exec succeeded and -1 when the writable handle could not be opened or exec
	 * threw. The Globe written flag is set before exec runs, so it stays set even when exec fails.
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
	 * String.valueOf turns null into the text "null", and single quotes are doubled, so it's
	 * becomes it''s inside an SQL literal.
	 */
	private static String sqlText(String value)
	{
		return String.valueOf(value).replace("'", "''");
	}
	
	
	/**
	 * Sets testResult to 0 (reset) on every SelectExam row. ExamProbType's testCount values are
	 * not touched.
	 */
	public void ReUndoProbs()
	{
		String sqlStr = "update SelectExam set testResult=0 ";
		ExecuteSql(sqlStr);
	}
	
    	
    /*主要为将做过的题目信息写入到考试记录中*/
	public void AddTestRecord(List<ChoiceExamInfo> probList,int testMode)   {
		
		String sqlStr,execSql;
		
		// Type, chart and form sessions are stored as practice, so their records appear in the
		// practice statistics.
		if(RalneBexApplication.TEST_MODE_TYPE==testMode || RalneBexApplication.TEST_MODE_CHART == testMode || RalneBexApplication.TEST_MODE_FORM==testMode) testMode=RalneBexApplication.TEST_MODE_ONCE;
		
		// The day string and the exam-database position go into every inserted record. mCache must
		// already be set on this instance.
		String sendTime = DateUtils.getCurrentDayStr();
		//获取当前的考试数据库位置
		int testType = mCache.getCurrExamDBPos();
		// Mode 5 records each item under the item's own mode; the call's mode is taken again for
		// every item.
		int callTestMode = testMode;
		
		for (ChoiceExamInfo item : probList) {
			testMode = callTestMode;
			
			// Items marked by an earlier call are skipped, so passing the same list again writes
			// nothing more for them.
			if(item.isbIsAddTestRecordFlag()==true) continue;
			//加入对项目三个属性的判断
			if (item.getType() == null || item.getType1() == null || item.getType2() == null) {}
			else {
				 //只记录结果为1或2的题目
				 if(2!=item.getFlag_result() && 1!=item.getFlag_result()) continue;
				//更新
				UpdateProbFlag(item.getId(),testMode,item.getTestMode(),item.getFlag_result(),item.getYour_answer());				
				
				 //递增该类的考试次数
				 if(testMode==RalneBexApplication.TEST_MODE_ONCE)  { //处理练习题情况
					 // Only practice answers raise the done counts of the leaf category and its
					 // parents. Wrong-review and mock answers leave ExamProbType unchanged.
					 SetExamTypeCountByType3(TYPE_MODE_SELECT ,item.getTypeExam(),Integer.valueOf(item.getType()) ,EXAMTYPE_SET_MODE_ADD);
				 }
				 
				// In wrong-review mode the record is filed under the item's original mode. A wrong
				// answer still updates SelectExam above, but it writes no TestRecord row and the
				// item is left unmarked. A right answer first deletes the item's old record under
				// that mode.
				if(testMode== RalneBexApplication.TEST_MODE_WRONG) {
					testMode = item.getTestMode();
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

				// The new record carries today's date, the item's type id, its quote-escaped
				// answer and year, the result flag, the mode, the current exam-database position
				// and dayCntUpdFlag 0, which upDayCountEvent later reports and sets to 1.
				ExecuteSql(sqlStr);	
				
				 item.setbIsAddTestRecordFlag(true);
			}
		} //end

	} //end --  void AddTestRecord()

	
	/**
	 * Reads the leaf row and computes new done counts for the leaf, its middle parent and its top
	 * parent. For mode 1001 it writes testCount, and for 1002 EQ_Read, with negatives clamped to
	 * 0. With leaf 4, middle 10 and top 30, ADD writes 5, 11 and 31, and RESET writes 0, 6 and 26.
	 * Nothing is written unless both type2 and type3 are positive, so a middle or top id changes
	 * nothing.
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
		if(examType == TYPE_MODE_SELECT) {
			iResetTypeCount = tmpTypeInfo.getProbCount_done();//复原成之前的做过数目
		}
		else if(examType == TYPE_MODE_QA) {
			iResetTypeCount = tmpTypeInfo.getProbEQCount_done();//已经做过数目
		}
		//NO.1 type3考试类别				
		array_id[0] = tmpTypeInfo.getId();
		if(EXAMTYPE_SET_MODE_ADD == mode) {
			array_countNum[0] = iResetTypeCount+1;
		}
		else if(EXAMTYPE_SET_MODE_DEL == mode){
			array_countNum[0]  = iResetTypeCount-1;
		}
		else if(EXAMTYPE_SET_MODE_RESET == mode) {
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
				if(examType == TYPE_MODE_SELECT) {				
					type2Count_done = tmpTypeInfo2.getProbCount_done() ; //获取当前题型做的总共题数
				}
				else if(examType == TYPE_MODE_QA){
					type2Count_done = tmpTypeInfo2.getProbEQCount_done() ; //原来该类题已做的题型数目
				}

				if(EXAMTYPE_SET_MODE_ADD == mode) {
					array_countNum[1] = type2Count_done + 1;
				}
				else if(EXAMTYPE_SET_MODE_DEL == mode) {	
					array_countNum[1] = type2Count_done - 1;
				}
				else if(EXAMTYPE_SET_MODE_RESET == mode) {
					array_countNum[1] = type2Count_done - iResetTypeCount;
				}
			} // end --	if(tmpTypeInfo2 != null) 	

			ExamType_Info tmpTypeInfo1 = getType1InfoByType(type1) ;
			int type1Count_done = 0;
			
			if(tmpTypeInfo1 != null) {
				array_id[2] = tmpTypeInfo1.getId();
				if(examType == TYPE_MODE_SELECT) {
					type1Count_done = tmpTypeInfo1.getProbCount_done() ; //获取当前题型做的总共题数
				}
				else if(examType == TYPE_MODE_QA){
					type1Count_done = tmpTypeInfo1.getProbEQCount_done() ; //原来该类题已做的题型数目
				}

				if(EXAMTYPE_SET_MODE_ADD == mode) {
					array_countNum[2] = type1Count_done + 1;
				}
				else if(EXAMTYPE_SET_MODE_DEL == mode) {	
					array_countNum[2] = type1Count_done - 1;
				}	
				else if(EXAMTYPE_SET_MODE_RESET == mode) {
					array_countNum[2] = type1Count_done - iResetTypeCount;
				}
			} // end --	if(tmpTypeInfo1 != null) 	

			strUpdField = "";
			if(examType == TYPE_MODE_SELECT) {
				strUpdField = "testCount";
			}
			else if(examType == TYPE_MODE_QA) {
				strUpdField = "EQ_Read";
			}
			//真正执行数据库sql更新内容
			for(int i=0;i<3;i++) { //NO.1 type3
				/* NO.2 type2  NO.3 type1 */
					if(array_id[i] != -1) {
						// A DEL on a count that is already 0 would give -1; it is stored as 0.
						if(array_countNum[i] < 0) array_countNum[i] = 0;
						
					 String strSql = "update ExamProbType set " + strUpdField + " = "+array_countNum[i]+" where _id="+array_id[i];
					 ExecuteSql(strSql);			 
					}
			} //end for()
			
		} //end --if(type2 > 0 && type3 > 0)
	}
	
 
	/**
	 * Applies only to a middle category. It zeroes testCount on every row with its type1 and type2
	 * (the middle and its leaves) in UPDATE statements of up to 30 ids, then lowers the top
	 * category's count by the middle's old done count, with no clamping. For 65 rows it runs three
	 * statements of 30, 30 and 5 ids.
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

	/**
	 * Applies only to a top category. It zeroes testCount on every row sharing its type1, in the
	 * same batches of 30 ids as SetExamTypeCountByType2. The mode argument never reaches this
	 * path.
	 */
	private void SetExamTypeCountByType1(int typeExam, ExamType_Info typeIn) {

		int type1ID = typeIn.getType1();
		int type2ID = typeIn.getType2();
		int type3ID = typeIn.getType3();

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
		for (int i = 0; i < typeParamList.size() - 1; i++) {

			typeTmpInfo = typeParamList.get(i);
			strSql += typeTmpInfo.getId();
			iExecCount++;
			// 每30个ID执行一次更新
			if (iExecCount >= 30) {
				iExecCount = 0;
				strSql += ")";
				ExecuteSql(strSql);
				strSql = "update ExamProbType set  " + strUpdField
						+ "  = 0  where _id in (";
				continue;
			}
			;
			strSql += ",";
		}

		strSql += typeParamList.get(typeParamList.size() - 1).getId() + ")";
		ExecuteSql(strSql);

	}

	/* 设置该分类的做过次数和做错次数 */
	public void SetExamTypeCountByType(int typeExam, ExamType_Info typeInfo,
			int mode) {

		// A leaf goes to the mode-driven update. Middle and top categories always reset, whatever
		// mode was passed.
		if (typeInfo.getType3() != 0) {
			SetExamTypeCountByType3(TYPE_MODE_SELECT, typeExam, typeInfo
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
	
	
	/**
	 * Moves one answer from wrong to right for the day and recomputes the rate: right 3, wrong 2
	 * becomes 4 and 1, and 400/5 gives 80. Mock mode is skipped. When the day has no row, strSql
	 * still holds the SELECT, and that text is what goes to ExecuteSql.
	 */
	private void changeDayTestRecord(int testMode,String strDate) {
		if(testMode == RalneBexApplication.TEST_MODE_SIMU){
			return;
		}
		// 当天做对次数加一，做错次数减一
		if (!createPubDBHandle()) {
			return;
		}
		
		try {
			
			String strSql = "SELECT right,wrong,rate FROM DayTestRecord where datetime= '"+ strDate + "'";
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] sVals : tableResult.rows) {

					int iRight = Integer.valueOf(sVals[0]) ;
					int iWrong = Integer.valueOf(sVals[1]) ;
					iRight+=1;
					iWrong-=1;
					int iRate = (iRight*100)/(iRight+iWrong);
					strSql = "update DayTestRecord set right = " + iRight
							+",wrong=" + iWrong
							+ ",rate=" + iRate
							+" where datetime='" + strDate + "'";
				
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
	 * Returns the date and result flag of the first TestRecord row for the exam and mode, or null
	 * when none exists.
	 */
	private TestRecordInfo getTestRecordByID(int exam_id,int testMode) {
		if (!createPubDBHandle()) {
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
			
			if (testMode == RalneBexApplication.EVALU_MODE_SIMU) {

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
					// After this clause whereFlag is always true, so every later filter is joined
					// with " and".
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

						strSql += typeParamList.get(typeParamList.size() - 1).getId()
								+ ")";
					}

				}

				if (selType == TestRecordInfo.GROUP_WITH_WRONG) {
					if (whereFlag) {
						strSql += " and resultFlag = " + 1;
					} else {
						strSql += " where resultFlag = " + 1;
					}
				} else {
					if (whereFlag) {
						strSql += " and testMode != "
								+ RalneBexApplication.TEST_MODE_SIMU;
					} else {
						strSql += " where testMode != "
								+ RalneBexApplication.TEST_MODE_SIMU;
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

					// Each grouped row names a leaf. Its middle parent (same type1 and type2) is
					// the bucket the counts go into, and rows whose leaf or middle cannot be found
					// are skipped.
					int typeID = Integer.valueOf(sVals[0]);
					ExamType_Info typeInfo = getTypeInfoByID(typeID);
					if (typeInfo == null) {
						continue;
					}

					isFound = false;
					for (int i = 0; i < examListData.size(); i++) {
						resultRecord = examListData.get(i);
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

				// Result 1 adds to wrong and 2 to right. Any other flag value skips the row before
				// the rate and list update below.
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
					// Integer rate of the bucket so far, for example right 2 and wrong 1 give
					// 200/3 = 66. A bucket is added to the list only when it was newly created for
					// this row.
					iRate =(resultRecord.getiRightCount() *100)/ (resultRecord.getiRightCount() + resultRecord.getiWrongCount());
					resultRecord.setiRate(iRate);
					if(isFound == false){
						examListData.add(resultRecord);
					}

				}
				
				

			}

			// Sorting happens before the summary row is appended, so the summary always ends up
			// last.
			sortTestRecordList(examListData);
			recAll = new TestRecordInfo();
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

	/**
	 * Sorts ascending by rate. Collections.sort is stable, so entries with equal rates keep their
	 * existing order.
	 */
	public void sortTestRecordList(List<TestRecordInfo> examListData) {
		Comparator<TestRecordInfo> testRecordComparator = new Comparator<TestRecordInfo>() {
			public int compare(TestRecordInfo s1, TestRecordInfo s2) {
				
				
				if(s1.getiRate() != s2.getiRate()){
					return s1.getiRate() - s2.getiRate();
				}else{
					return 0;
				}
				
			}
		};
		
		Collections.sort(examListData, testRecordComparator);
	}

	/**
	 * Orders by typeExam, then by year compared as text, then by bianhao. A null list is ignored,
	 * so callers can pass the result of a query that found nothing.
	 */
	private void sortSelectExamList(List<ChoiceExamInfo> examListData) {
		if (examListData == null) {
			return;
		}
		Comparator<ChoiceExamInfo> examInfoComparator = new Comparator<ChoiceExamInfo>() {
			public int compare(ChoiceExamInfo s1, ChoiceExamInfo s2) {
				if (s1.getTypeExam() != s2.getTypeExam()) {
					return s1.getTypeExam() - s2.getTypeExam();
				} else if (s1.getYear().equals(s2.getYear()) == false) {
					return s1.getYear().compareTo(s2.getYear());
				} else if (s1.getBianhao() != s2.getBianhao()) {
					return s1.getBianhao() - s2.getBianhao();
				} else {
					return 0;
				}

			}
		};
		
		Collections.sort(examListData, examInfoComparator);
		
		
	}

	/**
	 * The caller's query must select typeID and a count with no GROUP BY, since one is appended
	 * here. Counts are merged per middle category; the record id is the first typeID seen for it,
	 * and the name is the middle's. A summary row with id 888 holds the overall total. After an
	 * SQLite3 exception the partly built list is returned.
	 */
	private List<TestRecordInfo> getRecord_GroupByType_Question(String strSql) {

		boolean isFound = createPubDBHandle();
		if (!isFound) {
			return null;
		}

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
					resultRecord = examListData.get(i);
					if (resultRecord.getType1() == typeInfo.getType1()
							&& resultRecord.getType2() == typeInfo.getType2()) {
						isFound = true;
						break;
					}

				}

				if (isFound == false) { // 不存在
					resultRecord1 = new TestRecordInfo();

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

			resultRecord1 = new TestRecordInfo();
			resultRecord1.setExamType("统计汇总");
			resultRecord1.setId(888);
			resultRecord1.setiAllCount(iAllCount);

			examListData.add(resultRecord1);

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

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

		

	/**
	 * Collect mode joins SelectExam with MyCollectExam; other modes join TestRecord with
	 * SelectExam. Both selects return 28 columns at the same positions: in the collect query
	 * testFlag sits where resultFlag is, and testResult fills the simuResult, testResult and
	 * testMode positions. Filters cover an explicit id list, a date, a single examType, a result
	 * flag and a mode set. Grouped modes then filter by category in Java, and the result is
	 * sorted.
	 */
	public List<ChoiceExamInfo> getProbsFromTestRecord(TestModeInfoPar testPar) {

		if (!createPubDBHandle()) {
			return null;
		}

		String strSql = "";

		boolean isOnceRptFlag = false;
		if (testPar.getTestMode() == RalneBexApplication.TEST_MODE_COLLECT) {
			strSql = "SELECT id ,year,bianhao,typeID,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,selInfo5,SelectExam.sel_answer,answerInfo,yourAnswer ,testFlag ,testResult,type1ID,type2ID,type3ID,testResult,testResult,examImgName,selImgName_1,selImgName_2,selImgName_3,selImgName_4,selImgName_5,answerImgName,  sel_multi FROM SelectExam,MyCollectExam  where id=examID and tblType=1001 ";

		} else {

			strSql = "SELECT examID ,year,bianhao,typeID,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,selInfo5,SelectExam.sel_answer,answerInfo,yourAnswer,resultFlag,simuResult,type1ID,type2ID,type3ID,testResult,testMode,examImgName,selImgName_1,selImgName_2,selImgName_3,selImgName_4,selImgName_5,answerImgName,  sel_multi   FROM TestRecord ,SelectExam  where TestRecord.examID = SelectExam.id ";

			strSql = setTestExamTypeCondtion(strSql);

		}
		ArrayList<Integer> examID_Array = testPar.getExamID_List();
		// A non-empty id list replaces the examType filter and the Java category filter. The list
		// itself must be non-null.
		if (examID_Array.size() > 0) {
			isOnceRptFlag = true;
			strSql += " and SelectExam.id in (";
			int i;
			for (i = 0; i < examID_Array.size() - 1; i++) {
				strSql += examID_Array.get(i) + ",";
			}
			strSql += examID_Array.get(i) + ") ";
		}

		if (testPar.getStrTestDate() != null) {
			strSql += " and " + "datetime='" + testPar.getStrTestDate() + "'";
		}

		// Grouped modes, probType -1 and the summary id 888 skip the SQL examType clause.
		if (isOnceRptFlag == false
				&& (IsGroupByType2(testPar.getTestMode()) == false)
				&& (testPar.getProbType() != -1)
				&& (testPar.getProbType() != 888)) {

			strSql += " and " + "examType=" + testPar.getProbType();
		}

		if (testPar.getTestResult() != 0) {

			strSql += " and " + "resultFlag=" + testPar.getTestResult();
		}

		if (testPar.getTestMode() == RalneBexApplication.TEST_MODE_WRONG) {

			strSql += " and " + "resultFlag=" + 1;
		} else if (testPar.getTestMode() == RalneBexApplication.EVALU_MODE_TEST
				|| testPar.getTestMode() == RalneBexApplication.TEST_MODE_REC_ONCE) {

			strSql += " and " + "testMode in(" + RalneBexApplication.TEST_MODE_ONCE
					+ "," + RalneBexApplication.TEST_MODE_TYPE + ","
					+ RalneBexApplication.TEST_MODE_WRONG + ")";
		} else if (testPar.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU) {

			strSql += " and " + "testMode in(" + RalneBexApplication.TEST_MODE_SIMU
					+ "," + RalneBexApplication.TEST_MODE_WRONG + ")";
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

				// Mock evaluation keeps only rows whose simuResult is 1 or 2, meaning answered in
				// a mock exam.
				if ((testPar.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU)
						&& (iSimuResult != 1)
						&& (iSimuResult != 2)) {
					continue;
				}

				// A wrong record is also dropped in test evaluation when testResult shows the
				// question as not yet done (-1 or 0).
				if (iResultFlag == 1)
				{
                       
					if (testPar.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU){ // 模拟考试
						if (iSimuResult <= 0) {
							continue;
						}
					}
					else if (testPar.getTestMode() == RalneBexApplication.TEST_MODE_COLLECT) { // 收藏夹
					}
					
					else if (testPar.getTestMode() == RalneBexApplication.EVALU_MODE_TEST) { 
						if( iTestResult <= 0)
						continue;
					}

				}

				// Category filter in Java, the same as getAllClassicWrongProbs: in test evaluation
				// a leaf matches typeID, a middle type1/type2, and a top type1; every other
				// grouped mode matches type1/type2.
				if ((isOnceRptFlag == false)
						&& (IsGroupByType2(testPar.getTestMode()) == true)
						&& (typeInfo_In != null)) {
					if (RalneBexApplication.EVALU_MODE_TEST == testPar.getTestMode()) { //只练习本类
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
					examInfo.setInfo_type(TYPE_MODE_SELECT);
					examListData.add(examInfo);
				

			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		sortSelectExamList(examListData);
		return examListData;

	}

	// 这些做题模式在读出结果后按分类筛选，而不是在SQL中按examType筛选
	private boolean IsGroupByType2(int testMode) {
		if (testMode == RalneBexApplication.EVALU_MODE_SIMU
				|| testMode == RalneBexApplication.EVALU_MODE_TEST
				|| testMode == RalneBexApplication.TEST_MODE_WRONG
				|| testMode == RalneBexApplication.TEST_MODE_WRONG_CLASS
				|| testMode == RalneBexApplication.TEST_MODE_COLLECT
				|| testMode == RalneBexApplication.TEST_MODE_QA_READ) {
			return true;
		} else {
			return false;
		}
	}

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
							+RalneBexApplication.TEST_MODE_ONCE+" and testType="+getExamProTypeID()+" group by datetime,resultFlag order by datetime";
			// 
			TableResult rs = m_pubDbHandle.get_table(strSql);
			// 获取记录集
			if(rs.nrows > 0) {
				// 运行到此处，必然存在记录，可new List了
				examListData = new ArrayList<TestRecordInfo>();

				int iRightCount  	= 0;
				int iWrongCount 	= 0;
				int iPrevRate_First = -1;
				int iPrevRate_Last	= -1;
				TestRecordInfo testRecord = null;
				boolean isFirstRecord = true;
				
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
						if( iPrevRate_First == -1) {
							iPrevRate_First = testRecord.getiRate();

							/*
							 * 对上一个相同“线形图标”的绘制，且当前是不相同“线形图标”，则对上一个“线形图标”进行最后一个箭头绘制
							 */
							setThreadLine(iPrevRate_Last, testRecord);
							
							continue;
						}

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

		// The day rows are copied in reverse, so the ascending datetime order of the SQL becomes
		// newest first, and the summary row stays last.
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
			if(20 == testMode) {
				 strSql = "SELECT name,"+testMode+",testRst,count(*) as count FROM Classic_SelExam "; 
				 if(null != strSimuYear) {
					 strSql = strSql+" where name='"+strSimuYear.replace("'", "''")+"'";
				 }
				 strSql = strSql+" group by  name,testRst";
			} else {
				 strSql = "SELECT simuYear,testType,resultFlag,count(*) as count FROM TestRecord where testMode="
						 +RalneBexApplication.TEST_MODE_SIMU+" and testType="+getExamProTypeID();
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
					
					// 对该日期的正确率进行统计 (mode 20's undone rows, testRst 0, leave it at 0)
					if( testRecord.getiRightCount()+testRecord.getiWrongCount() > 0)
						testRecord.setiRate( testRecord.getiRightCount()*100 / (testRecord.getiRightCount()+testRecord.getiWrongCount()) );
					
					if( !bIsFound) {
						examListData.add(testRecord);
					}
					
				}//for-end
				
				TestRecordInfo recAll = new TestRecordInfo();
				recAll.setSimuYearDate("统计汇总");

				recAll.setiRightCount(iRightCount);
				recAll.setiWrongCount(iWrongCount);
				if( iRightCount+iWrongCount > 0)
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
					iAllCnt += Integer.valueOf(rec[2]);
					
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
	 * Builds the question query for a category id: a leaf matches typeID, a middle matches
	 * type1ID/type2ID, and a top matches type1ID. Then come the optional undone filter, the VIP
	 * year filter and the row limit. A middle with type1 3 and type2 2 gives "select id from
	 * SelectExam where type1ID=3 and type2ID=2 and testResult<=0 ... limit N". An unknown id
	 * returns null.
	 */
	private String getSql_ProbByType(int probType, boolean bJustUndoFlag, boolean bNeedExamTypeFlag, boolean bNeedVip0Cond, boolean bJustIdxFlag)	
	{
		String strObj;
		
		if( bJustIdxFlag) {
			strObj = "id";
		} else {
			strObj = "*";
		}
		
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

		// -1 (never done) or 0 (reset) in testResult marks a question as not yet done.
		if(bJustUndoFlag) {
			// 判断未做该种类型的标记
			strSql = strSql + " and testResult<="+0;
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
		
		strSql += " limit "+Globe.DB_RECORD_ONCE_LIMIT;
		
		return strSql;
	}

	/**
	 * Returns ids only, via the bJustIdxFlag query; a null SQL from an unknown category becomes
	 * null.
	 */
	public List<Integer> getProbIdxByType(int probType, boolean bJustUndoFlag, boolean bNeedExamTypeFlag, boolean bNeedVip0Cond) {
		String strSql 	= getSql_ProbByType( probType,  bJustUndoFlag,  bNeedExamTypeFlag,  bNeedVip0Cond, true);
		if(null == strSql) {
			return null;
		}
		
		return getListIndexDataFromSelectProbs( strSql);
	}

	/**
	 * Full rows for the category, sorted by type, year and bianhao.
	 */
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
	 * Returns its argument unchanged, so the SQL that reaches get_table is the same with or
	 * without this call.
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

		return ExistsRecord( strSql);
	}

	/*
	 * 将该类型的题目重置为未做
	 */
	public void ReUndoProbsByType(int probType) {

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
	
			if( TYPE_MODE_SELECT == typeMode) {
				strSelectExamSql = "select examCount,testCount from ExamProbType"
						 		+ " where _id="+typeInfo.getId();
			} else if(TYPE_MODE_QA == typeMode) {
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
				
				if( TYPE_MODE_SELECT == tblType) {
					strSelectExamSql = "select testResult,count(*) from SelectExam"
						 		+ " where type="+typeInfo.getId();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by testResult";
				} else if( TYPE_MODE_QA == tblType) {
					strSelectExamSql = "select readCnt, count(*) from EQuestion_M"
							+ " where type3="+typeInfo.getId();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by readCnt";
				}
				
			} else if( typeInfo.getType2() != 0) {
				
				if( TYPE_MODE_SELECT == tblType) {
					strSelectExamSql = "select testResult,count(*) from SelectExam"
							+ " where type1ID="
							+typeInfo.getType1()+" and type2ID="+typeInfo.getType2();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by testResult";
				} else if( TYPE_MODE_QA == tblType) {
					strSelectExamSql = "select readCnt,count(*) from EQuestion_M"
							+ " where type1="+typeInfo.getType1()
							+ " and type2="+typeInfo.getType2();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by readCnt";
				}
				
			} else {
				
				if( TYPE_MODE_SELECT == tblType) {
					strSelectExamSql = "select testResult,count(*) from SelectExam"
							+ " where type1ID="+typeInfo.getType1();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by testResult";
				} else if( TYPE_MODE_QA == tblType) {
					strSelectExamSql = "select readCnt,count(*) from EQuestion_M"
							+ " where type1="+typeInfo.getType1();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql += "  group by readCnt";
				}
				
			}

			TableResult rs = m_pubDbHandle.get_table(strSelectExamSql);
			// 获取记录集
			if(rs.nrows > 0) {
	
				int doneCount	= 0;
				int undoCount	= 0;
				
				for(String[] rec : rs.rows) {
					if( rec[0] == null || rec[1] == null) {
						continue;
					}
					
					int testResult = Integer.valueOf(rec[0]);
					if( TYPE_MODE_QA == tblType){
						if( testResult < 3) {
							// 只用“已会”基本点
							testResult = 0;
						}
					}

					// -1 (never done) and 0 (reset) count as undone; every other value counts as done.
					if( testResult <= 0) {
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

		String strSql 	= "select distinct  * from selectExam  where   year='"+String.valueOf(strSimuYear).replace("'", "''")+"'";
 
		List<ChoiceExamInfo> choiceExamList = getListDataFromSelectProbs( strSql);
		sortSelectExamList( choiceExamList);
		
		return choiceExamList;
		
	}

	// 模拟考试某年的试卷，是否存在未做的题
	// return 存在未做的题1, 全部做过0, 无记录或数据库不可用-1
	public int isExistsSimuProbByYear(int iTestType, String strSimuYear) {

		// Looks for a simuResult group equal to -1 (never done). A failed open or no rows returns
		// -1, and an SQLite3 exception falls through to 0.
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
					int iVal = Integer.valueOf(rec[0]);
					
					iVal = Integer.valueOf(rec[1]);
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

		String sqlStr = "update SelectExam set simuResult=-1 where year='"+String.valueOf(strSimuYear).replace("'", "''")+"'";
		// 在原来的年份中，重新做
		ExecuteSql(sqlStr);
		
	}

    //试题真题类
    public class ST_SelectExamYear{
        public String strYear;
        public int    examType;
        public int    allNum;

        public ST_SelectExamYear()
        {
            allNum = 0;
            examType=0;
        }
    }

    //表，模式答题数类
    public class ST_TestCount_ByMode{
        public int    testTbl;
        public int    testMode;
        public int    count;

        public ST_TestCount_ByMode()
        {
            count = 0;
            testMode=0;
            testTbl=0;
        }
    }

    /**
     * Per-mode counts; getFragSelectTestCount_FromTestTbl and getSelectTestCount_FromTestTbl set
     * undoNum to allNum minus errNum minus rightNum.
     */
    public	class ST_TestCount
    {
        public  int  	rightNum;    	 //正确数
        public  int  	errNum;    	     //错误数
        public  int  	allNum;    	     //总题数
        public  int  	undoNum;    	     //未做数
        public  int  	testMode;    	 //考试模式
        public ST_TestCount()
        {
            rightNum=0;
            errNum=0;
            allNum=0;
            undoNum=0;
            testMode=0;
        }
    }

	
	/**
	 * Returns two entries, practice and mock, each starting with the configured question total.
	 * TestRecord counts of the current exam are added to the entry with the matching mode, and
	 * rows of any other mode go into a fresh object that is never added. With a total of 500, 40
	 * right and 10 wrong, practice undone is 450. The do/while(false) lets break skip to the final
	 * computation.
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
		stTestCountNormal.testMode = RalneBexApplication.TEST_MODE_ONCE;
		stTestCountSimu.testMode = RalneBexApplication.TEST_MODE_SIMU;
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
						if(testResult==1){
							stTestCountFinde.errNum+=testCount;
						}
					}
				}
	
			} catch (SQLite3.Exception ex) {
				ex.printStackTrace();
			}
		}while(false);
		stTestCountNormal.undoNum =stTestCountNormal.allNum - stTestCountNormal.errNum - stTestCountNormal.rightNum;
		stTestCountSimu.undoNum = stTestCountSimu.allNum- stTestCountSimu.errNum - stTestCountSimu.rightNum;
		return examListData;

	}
	
	/**
	 * Adds to the caller's right and wrong counts instead of replacing them, for mode 1 only.
	 * allNum and undoNum are set only when records exist, and mCache must be set.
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
	 * Returns 2 when a favourite for the exam and table already exists, otherwise ExecuteSql's 1
	 * or -1 for the insert. A failed open or query gives -1. examTypeid must parse as an integer.
	 */
	public int AddCollectRecord_toCollectTbl(int examId,String examTypeid,int tblType){
		if (!createPubDBHandle())
			return -1;
		do{
			try {
					String strSql="SELECT * FROM MyCollectExam where examID= "+ examId+" and tblType="+tblType;
					TableResult tr = m_pubDbHandle.get_table(strSql);
					if (tr.nrows<=0){
						strSql = "insert into MyCollectExam (examID, examType, tblType,exam_level )  values ("+  examId +"," + 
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
	
	/**
	 * Counts the current exam's favourites in one table; 0 on failure.
	 */
	public int countAllSelCollect(int tblType){

		if (!createPubDBHandle())
			return 0;
		do{
			try {
					String strSql="SELECT count(*) FROM MyCollectExam  where  tblType="+tblType+" and exam_level="+getExamProTypeID();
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
	 * Favourite counts per middle category of the current exam plus a summary row with id 888. It
	 * uses the same merge as getRecord_GroupByType_Question, and null comes back when nothing is
	 * found.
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
					ExamType_Info typeInfo,type2Info;
					boolean isFound;
					int iAllCount = 0;
					for (String[] rowData : tr.rows) {
						examTypeID=Integer.valueOf(rowData[0]);
						typeInfo=getTypeInfoByID(examTypeID);
						if (typeInfo==null)
							continue;
						type2Info=getType2InfoByID(examTypeID);
						if (type2Info==null)
							continue;
						
						isFound = false;
						TestRecordInfo TestRecordUpd=null;
						for(int i=0;i<examListData.size();i++){
							TestRecordUpd = examListData.get(i);
							if (TestRecordUpd.getType1()==typeInfo.getType1()&&TestRecordUpd.getType2()==typeInfo.getType2()){
								isFound = true;
								break;
							}
						}
						if (!isFound ){
							TestRecordInfo item=new TestRecordInfo();
							item.setId(examTypeID);
							item.setType1(typeInfo.getType1());
							item.setType2(typeInfo.getType2());
							item.setExamType(type2Info.getTypeInfo());
							item.setiAllCount(Integer.valueOf(rowData[1]));
							examListData.add(item);
						}else{
							TestRecordUpd.setiAllCount(TestRecordUpd.getiAllCount()+Integer.valueOf(rowData[1]));
						}
						iAllCount += Integer.valueOf(rowData[1]);
					}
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
	 * Years from ExamDataCfg with testExamMode 1, with the year text sorted descending. Each year
	 * gets the literal 100 as allNum, and a summary row follows; three years give a summary of 300
	 * with examType 3.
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
	 * Adds count to the stored value, inserting a row on first use; a stored 12 plus 5 becomes 17.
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
	 * Returns the count of the first question-table row, or 0 when none exists.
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
	 * Sums the stored counts over every mode of the select table.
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
	
	/**
	 * In practice mode, counts questions answered in practice or in a mock exam.
	 */
	public int  getAllTestCountFromSelTbl(int testMode){
		String strSql = "";
		if (testMode==RalneBexApplication.TEST_MODE_ONCE){
			// Counts rows answered in practice or in a mock exam (-1 never done, 0 reset).
			strSql += "select count(*) from selectexam where testResult>0 or simuResult>0";
		}
			
		return base_getColumnVal_Integer(strSql);
	}
	
	
	/**
	 * Reads ExamDataCfg from the update file or the main file. No rows or a failure returns null.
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
					item.setTypeExam(Integer.valueOf(rowData[0]));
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
	 * Appends the rows to the caller's list without clearing it.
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
	 * Only the first item's year, bianhao and typeExam are checked against the main file. If that
	 * question already exists the whole list is skipped; otherwise every item is inserted.
	 */
	public void AddNewSelExam(List<ChoiceExamInfo> m_ListNewSelExam){
		if (m_ListNewSelExam.size()<=0)
			return;
		
		ChoiceExamInfo item = m_ListNewSelExam.get(0);
		String execSql = "select * from SelectExam where year=\'"+escapeSqlText(item.getYear())+"\' and bianhao=\'"+escapeSqlText(item.getBianhao())
				+"\' and typeexam="+item.getTypeExam();
		
		if (ExistsRecord(execSql))
			return ;
		
		
		// New rows start with testFlag, test_result_type, star_level, wrong_count and collect_count
		// at 0, testResult and simuResult at -1 (not done) and no note (myBeizhu null). Only
		// yourAnswer is copied from the item.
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
							" \'"+escapeSqlText(item.getYour_answer())+"\',0,0,-1,"+"-1,0,0,0,null)" ;
		
			ExecuteSql(execSql);
		}
		
	}
	
	/**
	 * Overwrites content, images, answers and categories by id and stamps the given verCode. The
	 * user's answers and results are kept.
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
	 * A new entry is inserted; otherwise the value column is updated for the row matching
	 * typeExam, year and mode.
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
	 * Stores typeInfo as given, while the readers in this class pass that column through decrypt3.
	 * typeExam and testCount start at 0.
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
	 * Same escaping as sqlText but accepts any object, so a number prints as its digits and null
	 * prints as the text null.
	 */
	private static String escapeSqlText(Object value){
		return String.valueOf(value).replace("'", "''");
	}

    //每日答题数类
    public class ST_DayTestCount{
        public String daytime;
        public int    dayTestCount;
        public ST_DayTestCount()
        {
            dayTestCount = 0;
        }
    }

	/**
	 * Copies categories from the update file without decrypting typeInfo. A missing EQ_Count
	 * becomes 0.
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

	/**
	 * Keeps only rows whose type2 is 1 or 4 and decrypts their names. getExamProfessTypeListData
	 * does not decrypt.
	 */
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
	 * Same parent/child selection as getExamTypeListByPid, applied to ExamProfessionType.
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
	 * Inserts the profession type only when it is not already stored.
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
	 * Record counts per day for days other than today whose dayCntUpdFlag equals the argument. No
	 * rows gives null.
	 */
	public List<ST_DayTestCount> getSelectTestCount_day(int dayTestCnt_upFlag) {

		if (!createPubDBHandle()) {
			return null;
		}
		
		List<ST_DayTestCount> examListData = new ArrayList<ProblemService.ST_DayTestCount>();

		try {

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

	/**
	 * Reports each finished day once: its record count is sent as an analytics event through
	 * MobclickAgent, and its records get dayCntUpdFlag=1 so they are not counted again. Today is
	 * left out, so its count is never sent while still incomplete.
	 */
	public void upDayCountEvent() {
		String strExecSql;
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
	
	/**
	 * Runs each statement stored in the update file whose verCode is higher than the current code,
	 * in the order get_table returns them. execUpTblSqlInfo does the same with UpTblSqlInfo.
	 */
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
	 * Unread masters with a non-zero score, kept only when at least one EQuestion_Info row refers
	 * to them. That check costs one ExistsRecord query per master.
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

	/**
	 * An empty id list returns every master row. bWhereFlag is never set, so a non-empty list
	 * always adds a WHERE clause.
	 */
	public List<ChoiceExamInfo> getQuestions_Master(List<Integer> probIndexList,boolean bIsNeedExamTypeFlag){
		if (!createPubDBHandle()) {
			return null;
		}

		List<ChoiceExamInfo> examListData = new ArrayList<ChoiceExamInfo>();
		
		try {
			boolean bWhereFlag = false;
			
			String strSql;
			
			strSql = "select * from EQuestion_M   ";
			
		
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
				
				examInfo.setInfo_type(TYPE_MODE_QA);	// 问题信息
				
				examListData.add(examInfo);
				
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return examListData;
	}

	/**
	 * Positions match the column list AddNewQAExam_M inserts: 7 is typeID, 11 to 13 the type
	 * levels, 14 readCnt, 15 isCollect, 16 score and 18 read_Flag, where an empty value becomes 0.
	 * verCode at position 8 is not read.
	 */
	private void setEQ_MasterByRowData(ChoiceExamInfo examInfo, String[] rowData){
		examInfo.setId(Integer.valueOf(rowData[0]));
		examInfo.setYear(rowData[1]);
		examInfo.setBianhao(Integer.valueOf(rowData[2]));
		examInfo.setExamInfo(rowData[3]);
		examInfo.setImgFileName(rowData[4]);
		examInfo.setImgName_answer(rowData[5]);
		
		examInfo.setAnswer_info(rowData[6]);
		
		examInfo.setType(rowData[7]);
		examInfo.setType1(rowData[11]);
		examInfo.setType2(rowData[12]);
		examInfo.setType3(rowData[13]);
		examInfo.setReadCnt(Integer.valueOf(rowData[14]));
		examInfo.setIsCollect_flag(Integer.valueOf(rowData[15]));
		examInfo.setScore(Float.valueOf(rowData[16]));
		
		examInfo.setBianhao2(0);
		if (StringUtil.isNotEmpty(rowData[18]) == false) {
			examInfo.setRead_Flag(0);
		} else {
			examInfo.setRead_Flag(Integer.valueOf(rowData[18]));
		}
		
		return;
    }
	
	/**
	 * From the update file, a separate handle opened with mode 1 is used and closed once rows are
	 * read. Otherwise the shared handle is used. Children are ordered by bianhao2 and stamped with
	 * the caller's year.
	 */
	public List<ChoiceExamInfo> getQuestions_Child(boolean isFromUpDB,int master_id,
			String strYear){


		List<ChoiceExamInfo> examListData = new ArrayList<ChoiceExamInfo>();
		
		Database upDbHandle = new Database();
		String strKey = upDbHandle.getDBKey();
		if ( isFromUpDB ){
			File dbFile = new File( mDBPathDir + getDBFileName(2) );

			try {
				upDbHandle.open(dbFile.getPath(), 1);
				upDbHandle.key_test(strKey);
				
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
			
			strSql = "select * from EQuestion_Info where master_id = " + master_id + "  order by bianhao2" ;
			
			TableResult tableResult;
			if ( isFromUpDB ){
				tableResult = upDbHandle.get_table(strSql);
			}else{
				tableResult = m_pubDbHandle.get_table(strSql);
			}
			if (tableResult.nrows <= 0) {
				if ( isFromUpDB ){
					upDbHandle.close();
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
				
				
				examInfo.setInfo_type(TYPE_MODE_QA);	// 问题信息
				
				examListData.add(examInfo);
				
			}
			if ( isFromUpDB ){
				upDbHandle.close();
			}
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return examListData;
	}
	
	/**
	 * Question counts per year, newest year text first, then a summary row with the total and the
	 * number of years.
	 */
	public List<ST_SelectExamYear> getQuestionExamYearByProType() {
		if (!createPubDBHandle()) {
			return null;
		}

		List<ST_SelectExamYear> examListData = new ArrayList<ST_SelectExamYear>();

		try {

			String strSql;

			int iAllCount;
			int iYearCnt;
			
			ST_SelectExamYear yearInfo;
			
			strSql = "SELECT year, count(*) FROM EQuestion_M "; 
			
			strSql += " group by year  order by year desc" ;
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				return null;
			}
			iYearCnt = 0;
			iAllCount = 0;
			for (String[] rowData:tableResult.rows){
				yearInfo = new ST_SelectExamYear();
				yearInfo.strYear = rowData[0];
				yearInfo.allNum = Integer.valueOf(rowData[1]);

				examListData.add(yearInfo);

				iYearCnt++;
				
				iAllCount += yearInfo.allNum;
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
	 * Rows are sorted by year and bianhao. Every row passes for modes outside IsGroupByType2 and
	 * for probType 888; otherwise type1 and type2 must match. Only masters that have child rows
	 * are kept.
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

				if ( !IsGroupByType2(mTestRecordMode.getTestMode()) || mTestRecordMode.getProbType() == 888
						|| ( iType1 == mTestRecordMode.getProbType1() && iType2 == mTestRecordMode.getProbType2() ) ) {
					
					masterid = Integer.valueOf(rowData[0]);
					strSql = "select * from EQuestion_Info where master_id = " + masterid;
					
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
	 * Returns the first cell of the caller's count query, or 0.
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
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);

		if (!createPubDBHandle()) {
			return;
		}

		try {
			String strSelectExamSql = "select EQ_Read,EQ_Count from ExamProbType where _id="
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

	/**
	 * Clauses are applied in order: category, exam type, unread, VIP year, limit. A master counts
	 * only when EQuestion_Info has children for it. A leaf matches typeID.
	 */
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
		strSql = strSql + " limit " + Globe.DB_RECORD_ONCE_LIMIT;
		TableResult tableResult = null;
		int masterId;
		List<Integer> masterIdList = new ArrayList<Integer>();
		try {
			tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				return null;
			}
			for (String[] rowData : tableResult.rows) {
				masterId = Integer.valueOf(rowData[0]);
				strSql = "select * from EQuestion_Info where master_id = "
						+ masterId;
				if (ExistsRecord(strSql)) {
					masterIdList.add(masterId);
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}

		return masterIdList;
	}

	/**
	 * Ids from the first column; no rows gives null.
	 */
	private List<Integer> getSelExamIDWithCond(String strSql) {
		if (!createPubDBHandle()) {
			return null;
		}
		List<Integer> listExamID = null;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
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

	/**
	 * Sets isCollect on SelectExam, the column backCollect_FromSelTbl copies favourites from.
	 */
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
		// Read, add one, write back, as two separate statements. A missing row reads 0, so 1 is
		// returned although the update matches nothing.
		if (!createPubDBHandle_WriteAble()) {
			return  0;
		}
		String strSql = "select readCnt from EQuestion_Info where id="
				+ exam_id ;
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
		String execSql = "select * from EQuestion_M where year='"+  escapeSqlText(examFirst.getYear())
					   + "' and bianhao=" + examFirst.getBianhao()
					   + " and typeexam=" + examFirst.getTypeExam();
		// 已经存在此数据，直接返回，不要在刷子了
		if( ExistsRecord(execSql) ){
			return;
		}

		// New rows start with star_level, collect_count, readCnt, isCollect, ansCliFlag and
		// read_Flag at 0 and no note (myBeizhu null), so user state never carries over from the source.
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
					  + item.getScore() +  ",0,0,null)";
			ExecuteSql(execSql);
		}
		return ;
	}

	/**
	 * Looks up the main file's master id by year and bianhao; 0 when none exists.
	 */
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
	/**
	 * Grants level 1002 (the level setVip0Condtion exempts) with both flags on and today as start
	 * date, stores the life date in MyRunningInfo, and caches WHITE with the date and phone
	 * sequence.
	 */
	public void updateUserAuthVip1(String strAuthLife_Date,String strAuthReqSeq  ) {
		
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
		String strExecSql = "update SelectExam set yourAnswer='',simuResult=0 where   year='"
				+ escapeSqlText(strSimuYear) + "'";
		ExecuteSql(strExecSql);
	
		strExecSql = "delete from  TestRecord where testMode ="
				+ RalneBexApplication.TEST_MODE_SIMU + " and testType = " +  getExamProTypeID() + " and simuYear ='" + escapeSqlText(strSimuYear)   + "'";
		ExecuteSql(strExecSql);
		
		return;
	}




	/**
	 * 重做一次性考试
	 */
	public void redoOnceExamTest( ) {
		String strExecSql = "update SelectExam set testResult=0   ";
		ExecuteSql(strExecSql);

		strExecSql = "update ExamProbType set testCount=0";
		ExecuteSql(strExecSql);

		strExecSql = "delete from  TestRecord where testMode ="
				+ RalneBexApplication.TEST_MODE_ONCE + " and testType = " +  getExamProTypeID() ;
		ExecuteSql(strExecSql);

		// 删除Once Exam 收藏试题
		strExecSql = "delete from  MyCollectExam where tblType ="
				+ TestRecordInfo.COLLECT_TBL_SELECT ;
		ExecuteSql(strExecSql);

		return;
	}


	/**
	 * @param typeInfo
	 */
	public void redoSelectExamByTypeID(ExamType_Info typeInfo   ) {
		String strSql ;

		strSql = "update SelectExam set testResult=0 ";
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
	 * Deletes records for the given categories in statements of up to 30 ids, batched like
	 * SetExamTypeCountByType2. The list must be non-empty, since its last element is read without
	 * a check.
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
		EncryptData desptCrt = new EncryptData();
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
		EncryptData desptCrt = new EncryptData();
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
	 * Opens its own mode-1 handle on the main file or on the update file and closes it on every
	 * path. type3 -1 returns all rows; any other value filters by type1/type2. Blob-flagged
	 * content is kept raw; other text is decrypted from the main file and taken raw from the
	 * update file.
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
				for (Object item : tableResult.rows) {
					rowData = (String[]) item;
					formInfo = new ClassicForm_Detail();
					formInfo.setId(Integer.valueOf(rowData[0]));
					formInfo.setBianhao(Integer.valueOf(rowData[1]));
					formInfo.setName(rowData[2]);

					formInfo.setIsBlobInfo(Integer.valueOf(rowData[4]));
					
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
						formInfo.setExamInfo2(rowData[5]);
						formInfo.setAnsInfo(rowData[6]);
					}
					
					formInfo.setTypeExam(Integer.valueOf(rowData[7]));
					formInfo.setSelCount(Integer.valueOf(rowData[8]));
					formInfo.setType1(Integer.valueOf(rowData[9]));
					formInfo.setType2(Integer.valueOf(rowData[10]));
					formInfo.setType3(Integer.valueOf(rowData[11]));
					formInfo.setEqCount(Integer.valueOf(rowData[13]));

					formInfo.setImgFileName(rowData[16]);
					
					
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
			mDbHandle_init.close();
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

    //////////////////////////////////////////////////////////////////////////
    private List<ClassicForm_Detail> getBaseClassByType3(String tblName,int type3,boolean bIsInitDataFlag) {
        Database pubDbHandle=null;
        List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
        ClassicForm_Detail formInfo = null;
        EptData desptCrt = new EptData();

        try {
            String strSql;
            if (type3==-1)
            {
                strSql ="SELECT  * from "+tblName +" order by type3,bianhao";
            }
            else {
                strSql ="SELECT  * from "+tblName +" where  type3= "+type3 +" order by type3,bianhao";
            }

            TableResult tRes;
            if (bIsInitDataFlag) {
                if (!createPubDBHandle_ForUpDb()) {
                    return null;
                }
                pubDbHandle=m_pubDbHandle_UpDB;
            }
            else {
                if (!createPubDBHandle()) {
                    return null;
                }

                pubDbHandle=m_pubDbHandle;
            }

            tRes = pubDbHandle.get_table(strSql);
            if (tRes.nrows <= 0)
                return null;

            for (String[] strRows : tRes.rows) {

                formInfo= new ClassicForm_Detail();
                formInfo.setId(Integer.valueOf(strRows[0]));
                formInfo.setBianhao(Integer.valueOf(strRows[1]));
                formInfo.setName(strRows[2]);

                formInfo.setIsBlobInfo(Integer.valueOf(strRows[4]));
                if (formInfo.getIsBlobInfo() == 1) {
                    formInfo.setContInfo(strRows[3]);
                }
                else {
                    if (!bIsInitDataFlag)
                       formInfo.setContInfo(desptCrt.decrypt3(strRows[3]));
                    else formInfo.setContInfo(strRows[3]);
                }

                if (!bIsInitDataFlag)
                    formInfo.setExamInfo2(desptCrt.decrypt3(strRows[5]));
                else formInfo.setExamInfo2(strRows[5]);

                if (!bIsInitDataFlag)
                  formInfo.setAnsInfo(desptCrt.decrypt3(strRows[6]));
                else formInfo.setAnsInfo(strRows[6]);


                formInfo.setTypeExam(Integer.valueOf(strRows[7]));
                formInfo.setSelCount(Integer.valueOf(strRows[8]));
                formInfo.setType1(Integer.valueOf(strRows[9]));
                formInfo.setType2(Integer.valueOf(strRows[10]));
                formInfo.setType3(Integer.valueOf(strRows[11]));

                formInfo.setEqCount(Integer.valueOf(strRows[13]));

                formInfo.setImgFileName(strRows[16]);

                examListData.add(formInfo);
            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }
        return examListData;
    }
    /**
     * Inserts the form with quote-escaped text, as given, and isCollect 0. AddClassicPubTbl passes
     * rows read raw from the update file, so text is copied in the form it has there.
     */
    public void insertNewForm(ClassicForm_Detail form_new,String strTblName) {

        // text values are quote-escaped for the SQL literal
        String strSql="INSERT INTO  "+strTblName +" (id,bianhao,name,examInfo,isBlob_info,examInfo2,answerInfo,typeExam," +
                "selCount,type1,type2,type3,isCollect,eqCount,year,verCode,imgFileName ) values(" +
                form_new.getId()+","+
                form_new.getBianhao()+","+
                "'"+String.valueOf(form_new.getName()).replace("'", "''")+"',"+
                "'"+String.valueOf(form_new.getContInfo()).replace("'", "''")+"',"+
                form_new.getIsBlobInfo()+","+
                "'"+String.valueOf(form_new.getExamInfo2()).replace("'", "''")+"',"+
                "'"+String.valueOf(form_new.getAnsInfo()).replace("'", "''")+"',"+
                form_new.getTypeExam()+","+
                form_new.getSelCount()+","+
                form_new.getType1()+","+
                form_new.getType2()+","+
                form_new.getType3()+","+
                0+","+
                form_new.getEqCount()+","+
                "'"+String.valueOf(form_new.getYear()).replace("'", "''")+"',"+
                form_new.getVerCode()+","+
                "'"+String.valueOf(form_new.getImgFileName()).replace("'", "''")+"'"+

                ")";
        ExecuteSql(strSql);

    }



    /**
     * Returns 1 when a non-empty testRst group equals -1. No rows or a failed open gives -1,
     * otherwise 0.
     */
    public int  isExistsClassicSimuProbByYear(String strSimuYear) {
        if(!createPubDBHandle())
            return -1;

        try {
            String strSelectExamSql = "select count(*)  as count,testRst from Classic_SelExam   where name= '" +String.valueOf(strSimuYear).replace("'", "''") +"' group by testRst";
            TableResult tRes = m_pubDbHandle.get_table(strSelectExamSql);
            if (tRes.nrows<=0)
                return -1;

            for(String []strRow:tRes.rows)
            {
                int iCnt=Integer.valueOf(strRow[0]);
                int iRst_isRight=Integer.valueOf(strRow[1]);
                if (iCnt>0&&  iRst_isRight==-1)
                    return 1;

            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Explicit 22-column select, mapped by getListDataFromSelectProbs_Classic and ordered by the
     * classic bianhao.
     */
    public   List<ChoiceExamInfo> getClassic_SimuProbsByYear(String strSimuYear) {

        String strSql ="select selectExam.id,Classic_SelExam.name,Classic_SelExam.bianhao,selectExam.type,selectExam.examInfo,selectExam.selInfo1,selectExam.selInfo2,selectExam.selInfo3,selectExam.selInfo4,selectExam.answer,selectExam.answerInfo,selectExam.testResult,selectExam.typeExam,selectExam.type1ID,selectExam.type2ID,selectExam.isBlob_info,selectExam.examInfo2,testRst,Classic_SelExam.yourAnswer,selectExam.year,selectExam.bianhao, selectExam.imgFileName  from selectExam ,Classic_SelExam  where Classic_SelExam.selID=selectExam.id and name='"+String.valueOf(strSimuYear).replace("'", "''") +"' order by Classic_SelExam.bianhao" ;
        return getListDataFromSelectProbs_Classic(strSql);

    }

    /**
     * Writes the answer and result into Classic_SelExam by selID, only for results 1 or 2 and only
     * when all three type fields are set.
     */
    public void UpdateClassicTestRcd( List<ChoiceExamInfo> probList) {


        for (ChoiceExamInfo item: probList) {
            if (null==item.getType() || null== item.getType1() || null== item.getType2())
                continue;

            if (2== item.getFlag_result()||1 == item.getFlag_result() ) {//1：错 2：对

                String execSql = "update Classic_SelExam set yourAnswer ="+ item.getYour_answer() + ", testRst="+ item.getFlag_result()  +" where selID="+ item.getId();
                ExecuteSql(execSql);
             }

        }

    }

    /**
     * Counts wrong classic answers per leaf and merges them into middle categories as wrong
     * counts. A summary row with id 888 is appended.
     */
    public  List<TestRecordInfo> getClassicTestRecord_GroupByType() {

        List<TestRecordInfo> examListData = null;
        if(!createPubDBHandle())
            return null;

        try {

            String strSql = "SELECT selectExam.typeID,"+ "count( *) FROM selectExam ,Classic_SelExam where Classic_SelExam.selID=selectExam.id  and testRst=1";
            strSql = strSql + " group by selectExam.typeID";
            TableResult tRes = m_pubDbHandle.get_table(strSql);
            if (tRes.nrows<=0)
                return null;

            examListData = new ArrayList<TestRecordInfo>();

            // =====统计数据//
            int iRightCount=0;
            int iWrongCount=0;
            TestRecordInfo resultRecord = null;

            for (String[] strRows : tRes.rows)
            {
                resultRecord = null;
                int typeID = Integer.valueOf(strRows[0]);
                ExamType_Info probTypeInfo=getTypeInfoByID( typeID);
                if (probTypeInfo==null)
                    continue;

                boolean bFind2Type=false;
                for (int m = 0; m < examListData.size(); m++)
                {
                    resultRecord = examListData.get(m);
                    if (resultRecord.getType1() == probTypeInfo.getType1() && resultRecord.getType2()==probTypeInfo.getType2())
                    {
                        bFind2Type = true;
                        break;
                    }
                }
                if (!bFind2Type)
                {
                    resultRecord = new TestRecordInfo();
                    // 找到二级分类
                    ExamType_Info probTypeInfo2 = getType2InfoByID(typeID);
                    if (probTypeInfo2 != null)
                    {
                        resultRecord.setId(probTypeInfo2.getId());
                        resultRecord.setExamType(probTypeInfo2.getTypeInfo());
                        resultRecord.setType1(probTypeInfo.getType1());
                        resultRecord.setType2(probTypeInfo.getType2());
                        examListData.add(resultRecord);
                    } else
                        continue;
                }

                resultRecord.setiWrongCount(resultRecord.getiWrongCount()+ Integer.valueOf(strRows[1]));
                iWrongCount+=Integer.valueOf(strRows[1]);
            }
            TestRecordInfo recAll = new TestRecordInfo();
            recAll.setExamType("统计汇总");
            recAll.setId(888);
            recAll.setiRightCount(iRightCount);
            recAll.setiWrongCount(iWrongCount);
            int iRate = 0;
            int iTotalCount = iWrongCount + iRightCount;
            recAll.setiRate(iTotalCount > 0 ? iRate / iTotalCount : 0);
            examListData.add(recAll);

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            examListData = null;
        }
        return examListData;
    }

    /**
     * errNum sums testRst 1 and rightNum sums testRst 2; other values and allNum are left at 0.
     */
    public  ST_TestCount getClassicTestCnt() {

        ST_TestCount testCnt=new ST_TestCount();
        if(!createPubDBHandle())
            return testCnt;

        try {

            String strSql = "SELECT testRst,count( *)  FROM  Classic_SelExam group by testRst ";
            TableResult tRes = m_pubDbHandle.get_table(strSql);
            if (tRes != null ) {
                for (String[] strRows : tRes.rows)
                {
                   if (1== Integer.valueOf(strRows[0]) )
                       testCnt.errNum+=Integer.valueOf(strRows[1]);
                   else if( 2== Integer.valueOf(strRows[0]))
                       testCnt.rightNum+=Integer.valueOf(strRows[1]);
                }
            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }
        return testCnt;
    }

    /**
     * Update-file Classic_SelExam rows whose name contains the quote-escaped text, ordered by id.
     */
    public List<ClassicSelExam> getAllClassicSelExam_FromSrc(String strNameCond) {

        List<ClassicSelExam> examListData = null;

       String strSql = "";
        TableResult tRes = null;

        if (!createPubDBHandle_ForUpDb()) {
            return examListData;
        }

        examListData = new ArrayList<ClassicSelExam>();
        ClassicSelExam formInfo = null;

        try {

             strSql ="SELECT  * from Classic_SelExam where name like '%"+String.valueOf(strNameCond).replace("'", "''") +"%' order by id";
            tRes = m_pubDbHandle_UpDB.get_table(strSql);
            if (tRes.nrows <= 0) {
                return null;
            }


            for (String[] strRows : tRes.rows) {

                formInfo = new ClassicSelExam();

                formInfo.setId(Integer.valueOf(strRows[0]));
                formInfo.setName(strRows[1]);
                formInfo.setBianhao(Integer.valueOf(strRows[2]));

                formInfo.setSelID(Integer.valueOf(strRows[3]));

                examListData.add(formInfo);
            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            examListData = null;
        }
        return examListData;
    }

    /**
     * New rows start with testRst 0 and yourAnswer 0.
     */
    public void insertNewClassicSelExam(ClassicSelExam form_new) {

        String strSql="INSERT INTO Classic_SelExam (name,bianhao,selID,testRst,yourAnswer) values(" +
                "'"+String.valueOf(form_new.getName()).replace("'", "''")+"',"+
                form_new.getBianhao()+","+
                form_new.getSelID()+","+
                0+","+
                0+
                ")";
        ExecuteSql(strSql);

    }
    /**
     * Groups Classic_Goods by type1/type2 in descending count order and names each group from its
     * middle category, or with the fallback text. A summary row has type2 -1.
     */
    public   List<ClassicForm_Type> getClassicGoods_TypeList() {
        List<ClassicForm_Type> examListData = null;

        if (!createPubDBHandle())
            return examListData;

        examListData = new ArrayList<ClassicForm_Type>();

        String strSql = "";
        ClassicForm_Type formInfo=null;
        TableResult tRes = null;
        new EncryptData();

        try {

            strSql="SELECT type1,type2,count(*) as count FROM Classic_Goods group by type1,type2  order by count desc ";
            tRes = m_pubDbHandle.get_table(strSql);
            if (tRes.nrows <=0)
                return null;
            int iFormCount=0;
            for (String[] strRows : tRes.rows) {
                formInfo = new ClassicForm_Type();
                formInfo.setType1(Integer.valueOf(strRows[0]));
                formInfo.setType2(Integer.valueOf(strRows[1]));
                ExamType_Info type2Infos = getType2InfoByType(formInfo.getType1(), formInfo.getType2());
                if (type2Infos != null) {
                    formInfo.setTypeInfo(type2Infos.getTypeInfo());

                }
                else
                    formInfo.setTypeInfo("通用");
                formInfo.setFormCount(Integer.valueOf(strRows[2]));
                examListData.add(formInfo);
                iFormCount+=  formInfo.getFormCount();
            }

            formInfo =new ClassicForm_Type();
            formInfo.setTypeInfo("汇总");
            formInfo.setType2(-1);
            formInfo.setFormCount(iFormCount);
            examListData.add(formInfo);

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            examListData = null;
        }
        return examListData;
    }

    /**
     * probType2 -1 returns every row. updateVerCode above 1 adds a verCode filter. Rows come from
     * the update or the main file, with the same decrypt rule as getBaseClassByType2.
     */
    public List<ClassicForm_Detail> getGoodsListByType(String strClassicTblName,int probType1,int probType2,boolean bIsInitDataFlag,int updateVerCode) {

        List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
        ClassicForm_Detail formInfo = null;
        EptData desptCrt = new EptData();

        try {
            String strSql;
            if (probType2==-1)
            {
                strSql ="SELECT  * from "+strClassicTblName;
                if(updateVerCode>1)
                    strSql=strSql+ "  where verCode ="+ updateVerCode;
                strSql=strSql +  " order by type2,bianhao";
            }
            else {
                strSql ="SELECT  * from "+strClassicTblName +" where  type1= "+probType1+" and type2="+probType2;
                if(updateVerCode>1)
                    strSql=strSql+ "  and verCode ="+ updateVerCode;
                strSql=strSql +  " order by type2,bianhao";

            }


            TableResult tRes;
            Database pubDbHandle=null;


            if (bIsInitDataFlag) {
                if (!createPubDBHandle_ForUpDb()) {
                    return null;
                }
                pubDbHandle=m_pubDbHandle_UpDB;
            }
            else {
                if (!createPubDBHandle()) {
                    return null;
                }
                pubDbHandle=m_pubDbHandle;
            }

            tRes = pubDbHandle.get_table(strSql);
            if (tRes.nrows <= 0)
                return null;

            for (String[] strRows : tRes.rows) {

                formInfo= new ClassicForm_Detail();
                formInfo.setId(Integer.valueOf(strRows[0]));
                formInfo.setBianhao(Integer.valueOf(strRows[1]));
                formInfo.setName(strRows[2]);
                formInfo.setIsBlobInfo(Integer.valueOf(strRows[4]));
                if (formInfo.getIsBlobInfo() == 1) {
                    formInfo.setContInfo(strRows[3]);
                }
                else {
                    if (!bIsInitDataFlag)
                      formInfo.setContInfo(desptCrt.decrypt3(strRows[3]));
                    else formInfo.setContInfo(strRows[3]);
                }
                if (!bIsInitDataFlag)
                    formInfo.setExamInfo2(desptCrt.decrypt3(strRows[5]));
                else formInfo.setExamInfo2(strRows[5]);

                if(!bIsInitDataFlag)
                    formInfo.setAnsInfo(desptCrt.decrypt3(strRows[6]));
                else  formInfo.setAnsInfo(strRows[6]) ;

                formInfo.setTypeExam(Integer.valueOf(strRows[7]));
                formInfo.setSelCount(Integer.valueOf(strRows[8]));
                formInfo.setType1(Integer.valueOf(strRows[9]));
                formInfo.setType2(Integer.valueOf(strRows[10]));
                formInfo.setType3(Integer.valueOf(strRows[11]));

                formInfo.setIsCollect(Integer.valueOf(strRows[12]));
                formInfo.setEqCount(Integer.valueOf(strRows[13]));
                formInfo.setYear(strRows[14]);
                formInfo.setVerCode(Integer.valueOf(strRows[15]));
                formInfo.setImgFileName(strRows[16]);
                examListData.add(formInfo);
            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }
        return examListData;
    }

    /**
     * Counts masters with readCnt of 3 or more, the same threshold getProbCntInfoByType uses for
     * done questions.
     */
    public int getAllQAReadFlag() {

        String strSql ="select count(*) from EQuestion_M where readCnt >=3";
       return base_getColumnVal_Integer(strSql);


    }

    public void updateExamTypeCount(ExamType_Info type_new) {

        String strSql="update ExamProbType set examCount= "+
                type_new.getProbCount() +
                "  ,EQ_Count="+
                type_new.getProbEQCount() +
                "  where _id="+
                type_new.getId() ;
         ExecuteSql(strSql);

    }

    /**
     * Sets the master's read flag, then adds one to EQ_Read on the leaf and its parents for 1, or
     * subtracts one for any other value. Marking read twice adds twice.
     */
    public void setEQ_ReadFlag(int exam_id,int readFlag,int type3ID) {

        Globe.createSingle();
        Globe.setGlb_IsDBWritedFlag(true);

        String strSql="update EQuestion_M set read_Flag ="
                + readFlag+
                " where id = "+exam_id;
        ExecuteSql(strSql);

        if (readFlag == 1)
            SetExamTypeCountByType3(TYPE_MODE_QA,getExamProTypeID(),type3ID,EXAMTYPE_SET_MODE_ADD);
        else SetExamTypeCountByType3(TYPE_MODE_QA,getExamProTypeID(),type3ID,EXAMTYPE_SET_MODE_DEL);
    }
    /**
     * Drops and recreates MyCollectExam, losing all favourites of every table. It then copies rows
     * with isCollect=1 from SelectExam, using each row's typeExam as exam_level.
     */
    public void backCollect_FromSelTbl() {

        if(!createPubDBHandle())
            return;

        String strExeSql="drop table IF EXISTS  MyCollectExam";
        ExecuteSql(strExeSql);

        strExeSql="create table  IF NOT EXISTS  MyCollectExam(_id integer primary key autoincrement, examID integer,examType integer,tblType integer,exam_level  integer)";
        ExecuteSql(strExeSql);

        List<ChoiceExamInfo> examListData;
        try {

            strExeSql="select id,type,typeExam  from SelectExam where isCollect="+ 1;
            TableResult tRes = m_pubDbHandle.get_table(strExeSql);
            if (tRes.nrows <= 0)
                return;

            examListData = new ArrayList<ChoiceExamInfo>();
            ChoiceExamInfo info =null;
            for (String[] strRows : tRes.rows) {
                info = new ChoiceExamInfo();
                info.setId(Integer.valueOf(strRows[0]));
                info.setType(strRows[1]);
                info.setTypeExam(Integer.valueOf(strRows[2]));
                examListData.add(info);
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return;
        }


        for (int i=0;i<examListData.size();i++) {
            ChoiceExamInfo info=examListData.get(i);
            strExeSql="insert into MyCollectExam (examID, examType, tblType,exam_level )  values ("
                    + info.getId()  + ","
                    + Integer.valueOf(info.getType())  + ","
                    + TestRecordInfo.COLLECT_TBL_SELECT + ","
                    + info.getTypeExam() + ")";
            ExecuteSql(strExeSql);
        }
    }

    /**
     * Days from UserVipCtrl's start_date to today, truncated to int; 1 when the handle, row or
     * date is missing.
     */
    public int getDaysOfUser() {

        int days = 1;
        if (!createPubDBHandle())
            return days;
        String start_date = "";
        try {
            String strSql ="select start_date from UserVipCtrl";
            TableResult tRes = m_pubDbHandle.get_table(strSql);
            if (tRes.nrows<=0)
                return days;
            for (String[] strRows : tRes.rows)
            {
                start_date = strRows[0];
                break;
            }

            if (start_date == null)
                return days;

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return days;
        }

        String curDay = DateUtils.getCurrentDayStr();
        double  iDays = DateUtils.getDisDays(start_date,curDay);
        days=(int) iDays;
        return days;
  }
    public boolean isLastedVersion(Context cont)
    {
       int verCode= getVersionCodeFromRunningTbl();
       PackageInfo info= DeviceUtility.getPackageInfo(cont);
        if (info!=null)
        {
            if (verCode == info.versionCode)
                return true;
            else return false;

        }
        else return false;

    }

    public void initRegCount()
    {
        if (mCache == null) {
            mCache = ACache.get(this.mDBContext.getApplicationContext());
        }

        mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf("0"));

    }

    /**
     * A missing or blank counter is stored as "1" and 1 is returned; otherwise it is incremented,
     * so "4" becomes 5.
     */
    public int updateRegCount() {

        if (mCache == null) {
            mCache = ACache.get(this.mDBContext.getApplicationContext());
        }
        int iCnt = 1;
        String strRegReqCnt = mCache.getAsString("CACHE_INDEX_USER_REG_REQ_NUM");
        if (strRegReqCnt != null && !strRegReqCnt.trim().equals("")) {
            iCnt = Integer.valueOf(strRegReqCnt);
            iCnt++;
            mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf(iCnt));
        } else {
            mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", "1");
        }
        return iCnt;
    }

    /**
     * True only for level 1003.
     */
    public boolean isBlackUser()
    {
        ST_UserCtrlInfo m_userCtrlInfo=new ST_UserCtrlInfo();
        getUserPrivate(m_userCtrlInfo);
        if(1003 == m_userCtrlInfo.getVip_level() )
           return true;
        else return false;
    }


    /**
     * Resets results and answers to 0 on every SelectExam row and every category's testCount,
     * deletes every TestRecord row of every exam, and removes the select-table favourites.
     */
    public void reInitTestRec_Select() {

        if(createPubDBHandle()) {
            String strExecSql = "update SelectExam set testResult=0,yourAnswer=0,simuResult=0 " ;
            ExecuteSql(strExecSql);

            strExecSql = "update ExamProbType set testCount=0 " ;
            ExecuteSql(strExecSql);

            strExecSql = "delete from  TestRecord ";
            ExecuteSql(strExecSql);

            deleteAllCollectExam(TestRecordInfo.COLLECT_TBL_SELECT);
            return;
        }
    }

    /*
        清除收藏记录
     */
    public void deleteAllCollectExam(int collType){
        String strExecSql;
        if (TestRecordInfo.COLLECT_TBL_SELECT == collType) {
            strExecSql = "delete from  MyCollectExam where tblType =" + collType;
        }
        else
        {
            strExecSql = "update EQuestion_M set isCollect =0 where isCollect = 1";
        }
        ExecuteSql(strExecSql);
    }

    /*
        重置试题的已读与收藏标识
     */
    public void reInitTestRec_Question(){
        if (!createPubDBHandle())
            return;

        String strExecSql = "update EQuestion_M set read_Flag =0 ,isCollect=0";
        ExecuteSql(strExecSql);

        strExecSql = "update ExamProbType set eq_read=0 ";
        ExecuteSql(strExecSql);
    }

    /*
        将真题选择记录整体回退
     */
    public void  redoPrevExamTest(String strSimuYear){

        if (!createPubDBHandle())
            return;
        {
            String strSql = "update Classic_SelExam set testRst=0,yourAnswer =0 where  name='"+escapeSqlText(strSimuYear)+"'";
            ExecuteSql(strSql);
            return;
        }
    }

    /**
     * Reads the current exam position and refreshes mCache from mDBContext.
     */
    public int getExamProTypeID(){
        mCache = ACache.get(mDBContext);
        return mCache.getCurrExamDBPos();
    }

    /*
         根据策略规则更新消息表
    */
    public void updateMessageRec(final List<Message_NetInfo> msg_sections){
        if (!createPubDBHandle())
            return;
        if ((null == msg_sections) || (msg_sections.size() <=0 )  )
            return;

        int i=0;
        int versionVal = 0;
        int read_flag  = 0;

        String msgTitle =null;
        String msgInfo  =null;
        String imgURL   =null;

        int msg_id=0;
        int msg_type=0;
        int enable=0;
        String endDate=null;

        //获取版本值
        versionVal = ToolUtils.getVersionValFromXml(mDBContext);

        for(i=0;i<msg_sections.size();i++)
        {
            Message_NetInfo msgInfoItem = msg_sections.get(i);

            //若消息已存在，删除旧消息并保留已读标识
            {
                String strSql = "select * from Message_NetPublish where msg_id = "+msgInfoItem.getMsg_id();

                read_flag = msgInfoItem.getRead_flag();
                boolean IS_Exists_OLD_Msg = ExistsRecord(strSql);
                if (IS_Exists_OLD_Msg) {
                    // Reuses the existence query by replacing "select *" with the read_flag
                    // column.
                    read_flag = base_getColumnVal_Integer(strSql.replace("select *", "select read_flag"));

                    deleteNetMsgRecord(msgInfoItem.getMsg_id());
                }
            }

            // msg_id 为主键，唯一
            msg_id   = msgInfoItem.getMsg_id();
            msg_type = msgInfoItem.getMsg_type();

            msgTitle = msgInfoItem.getMsg_Title();
            msgInfo =  msgInfoItem.getMsg_Info();
            imgURL  =  msgInfoItem.getImg_url();

            endDate = msgInfoItem.getEnd_date();  //结束日期

            enable =  msgInfoItem.getEnable();

            //消息有效且未过期，版本消息还需比使用中的版本高
            if ((1 == msgInfoItem.getEnable()) &&

                    //未超过结束日期
                    (DateUtils.getDisDays(DateUtils.getCurrentDayStr(),endDate)>0 ) &&

                    //非版本消息直接写入，版本消息需版本值大于当前版本
                    ( (( MSG_TYPE_VERSION_UPD != msgInfoItem.getMsg_type()) &&
                       ( MSG_TYPE_VERSION_PRE != msgInfoItem.getMsg_type())

                     ) || (versionVal < msgInfoItem.getVersion_val())  )


                    ) {
                String strSql = "insert into Message_NetPublish " +
                        "(msg_id,version_val ,msg_type,read_flag, enable,end_date,msg_Title,msg_Info,img_url) " +
                        "values( "+msg_id+","+ msgInfoItem.getVersion_val()+","+
                                  msg_type+","+read_flag+","+enable+
                                  ",'"+escapeSqlText(endDate)+"','"+escapeSqlText(msgTitle)+"','"+escapeSqlText(msgInfo)+"','"+escapeSqlText(imgURL)+"')";


                ExecuteSql(strSql);
            }
        }
    }


    /*
        获取未读的有效远程消息数
     */
    public int getAllNewNetMessage(){
        if (!createPubDBHandle())
            return 0;

        {
            String strSql = "select count(*) from Message_NetPublish where read_flag =0 and enable = 1";
            return base_getColumnVal_Integer(strSql);
        }
    }
    /*
       从数据库中获取远程消息列表
    */
    public List<Message_NetInfo> getNetMsgInfo() {

        if (!createPubDBHandle())
            return null;
        {
            try {
                //msg_id 0,version_val 1, msg_type 2,read_flag 3,enable 4,end_date 5,msg_Title 6,msg_Info 7,img_url 8
                String strSql = "SELECT msg_id,version_val,msg_type, read_flag, enable,end_date,msg_Title,msg_Info,img_url  FROM Message_NetPublish order by msg_id  desc";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;

                List<Message_NetInfo> table_data = new ArrayList<Message_NetInfo>();

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    {
                        Message_NetInfo listDataInfo = new Message_NetInfo();

                        listDataInfo.setMsg_id(Integer.valueOf(value[0]));
                        listDataInfo.setVersion_val(Integer.valueOf(value[1]));
                        listDataInfo.setMsg_type(Integer.valueOf(value[2]));
                        listDataInfo.setRead_flag(Integer.valueOf(value[3]));
                        listDataInfo.setEnable(Integer.valueOf(value[4]));
                        //结束日期
                        listDataInfo.setEnd_date(value[5]);
                        //网络消息标题
                        listDataInfo.setMsg_Title(value[6]);
                        //网络消息明细内容
                        listDataInfo.setMsg_Info(value[7]);
                        //网络消息特殊说明图片
                        listDataInfo.setImg_url(value[8]);

                        //记录到数组
                        table_data.add(listDataInfo);
                    }
                }

                return table_data;
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /*
        设置远程消息阅读状态
     */
    public void setMessageReadFlag(final int msg_id){
        {
            String strSql = "update Message_NetPublish set read_flag=1 where  msg_id= "+msg_id;
            ExecuteSql(strSql);
            return;
        }
    }

    /*
       删除网络消息
    */
    public void deleteNetMsgRecord(final int msg_id){
        {
            String strSql = "delete from  Message_NetPublish  where  msg_id= "+msg_id;
            ExecuteSql(strSql);
            return;

        }
    }

    /*
        禁用某消息
     */
    public void setNetMsgDisable(final int msg_id){
        {
            String strSql = "update Message_NetPublish set enable=0  where  msg_id= "+msg_id;
            ExecuteSql(strSql);
            return;

        }
    }

    /*
     *  将真题库中指定年份的试题加入已选择真题库表中
     */
    public void AddClassicPubTbl(String strClassicTblName,int updateVerCode){

        if (!createPubDBHandle())
            return;

        List<ClassicForm_Detail> mClassic_pubList = getGoodsListByType(strClassicTblName,-1,-1,true,updateVerCode);
        if ((mClassic_pubList != null) && (mClassic_pubList.size()>0))
        {
            for ( int iPos=0;iPos<mClassic_pubList.size();iPos++)
            {
                ClassicForm_Detail form_new = mClassic_pubList.get(iPos);
                insertNewForm(form_new,strClassicTblName);
            }
        }
    }

    /*
       用新的应用url信息替换 MyAppUrl 表中的全部记录
    */
    public void UpdateAppUrlInfo(List<AppUrlInfo> appUrl_list){

        if (appUrl_list.size() <= 0)
            return;

        if (!createPubDBHandle())
            return;

        String execSql = "delete from  MyAppUrl ";
        ExecuteSql(execSql);
        for (int i=0;i<appUrl_list.size();i++)
        {
            AppUrlInfo appUrlInfo = appUrl_list.get(i);

            String appPackName = appUrlInfo.getPackName();
            String appName = appUrlInfo.getAppName();
            String appUrl  = appUrlInfo.getAppUrl();
            String appIcon = appUrlInfo.getAppIconUrl();
            int    appLevel= appUrlInfo.getLevel();
            String app_market_date = appUrlInfo.getApp_market_date();
            String app_free_date   = appUrlInfo.getApp_free_date();
            int app_free_flag = appUrlInfo.getApp_free_flag();
            String classic_sel_date = appUrlInfo.getClassic_sel_date();
            String classic_sel_name = appUrlInfo.getClassic_sel_name();
            int    verCode   = appUrlInfo.getVerCode();
            String appUrl_bd = appUrlInfo.getAppUrl_bd();

            int    verDB_NewCode = appUrlInfo.getVerDB_NewCode();
            String verDB_DownloadUrl = appUrlInfo.getVerDB_DownloadUrl();
            int    verCode_ForceCode = appUrlInfo.getVerCode_ForceCode();

            String version_update_sth = appUrlInfo.getVersion_update_sth();
            int    appShowFlag        = appUrlInfo.getAppShowFlag();

            execSql = "insert into MyAppUrl " +
                    "(" +
                    "packet_name, app_name, app_level,app_url,app_icon," +
                    "app_market_date,app_free_date,app_free_flag," +
                    "classic_sel_date,classic_sel_name,appVerCode,appUrl_bd," +
                    "verDB_NewCode,verDB_DownloadUrl,verCode_ForceCode," +
                    "version_update_sth,appShowFlag" +
                    ")" +
                    " values('"+escapeSqlText(appPackName)+"','"+escapeSqlText(appName)+"',"+appLevel+",'"+escapeSqlText(appUrl)+"','"+
                    escapeSqlText(appIcon)+"','"+escapeSqlText(app_market_date)+"','"+escapeSqlText(app_free_date)+"',"+app_free_flag+
                    ",'"+escapeSqlText(classic_sel_date)+"','"+escapeSqlText(classic_sel_name)+"',"+verCode+",'"+escapeSqlText(appUrl_bd)+"'," +
                    verDB_NewCode + ",'" + escapeSqlText(verDB_DownloadUrl) + "'," + verCode_ForceCode+","+
                    "'"+escapeSqlText(version_update_sth)+"',"+appShowFlag+
                    ")";

            ExecuteSql(execSql);
        }
        return;
    }

    /*
       从数据库中获取应用信息
    */
    public  void getAppUrlInfoList(List<AppUrlInfo> appUrl_list)
    {
        if (!createPubDBHandle())
            return;
        {
            try {
                String strSql = "SELECT packet_name,app_url,app_icon,app_level," +
                        "app_name,app_market_date,app_free_date,app_free_flag," +
                        "classic_sel_date,classic_sel_name, appVerCode,appUrl_bd  " +
                        "FROM MyAppUrl ";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return;

                if (null == appUrl_list)
                    appUrl_list = new ArrayList<AppUrlInfo>();

                appUrl_list.clear();
                ToolUtils.getVersionNameFromXml(mDBContext);

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    {
                        AppUrlInfo listDataInfo = new AppUrlInfo();

                        listDataInfo.setPackName(value[0]);
                        listDataInfo.setAppUrl(value[1]);

                        listDataInfo.setAppIconUrl(value[2]);
                        int level = Integer.valueOf(value[3]);

                        listDataInfo.setLevel(level);
                        //应用名称
                        listDataInfo.setAppName(value[4]);

                        //市场发布日期
                        listDataInfo.setApp_market_date(value[5]);

                        //免费日期
                        listDataInfo.setApp_free_date(value[6]);

                        //是否免费的摘要标识
                        listDataInfo.setApp_free_flag(Integer.valueOf(value[7]));


                        //试题真题使用期
                        listDataInfo.setClassic_sel_date(value[8]);

                        //试题真题最新年份
                        listDataInfo.setClassic_sel_name(value[9]);

                        //应用版本号
                        if (StringUtil.isNotEmpty(value[10])) {
                            listDataInfo.setVerCode(Integer.valueOf(value[10]));
                        }


                        //记录到数组
                        appUrl_list.add(listDataInfo);

                    }
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
       通过应用包名参数，获取对应的应用名称，可用于提示
    */
    public String getAppNameByPackName(String strPackName){

        String appName = null;

        if (!createPubDBHandle())
            return null;
        {
            try {
                String strSql = "SELECT app_name FROM MyAppUrl where packet_name ='"+escapeSqlText(strPackName)+"'";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;


                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    appName = value[0];
                    break;
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    /*
       通过应用包名参数，获取对应的应用下载地址
    */
    public String getAppUrlByPackName(String strPackName){

        String appUrl = null;

        if (!createPubDBHandle())
            return null;
        {
            try {
                String strSql = "SELECT app_url FROM MyAppUrl where packet_name ='"+escapeSqlText(strPackName)+"'";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    appUrl = value[0];
                    break;
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return appUrl;
    }

    /*
       通过应用包名参数，获取对应的信息 AppUrlInfo：
       包括：
        appFreeFlag/appFreeDate/classicSelDate/classicSelName
    */
    public AppUrlInfo getAppUrlInfoByPackName(String strPackName){

        AppUrlInfo authInfo = null;

        if (!createPubDBHandle())
            return null;
        {
            try {
                String strSql = "SELECT app_free_flag,app_free_date,classic_sel_date,classic_sel_name,appVerCode,verDB_NewCode,verDB_DownloadUrl,verCode_ForceCode,version_update_sth,appShowFlag FROM MyAppUrl where packet_name ='"+escapeSqlText(strPackName)+"'";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();

                    authInfo = new AppUrlInfo();
                    authInfo.setPackName(strPackName);
                    //是否免费标识: 0/1
                    authInfo.setApp_free_flag(Integer.valueOf(value[0]));

                    authInfo.setApp_free_date(value[1]);

                    //当前年份最新试题
                    authInfo.setClassic_sel_date(value[2]);
                    authInfo.setClassic_sel_name(value[3]);

                    //版本
                    if (StringUtil.isNotEmpty(value[4]))
                        authInfo.setVerCode(Integer.valueOf(value[4]));

                    //数据库升级说明
                    if (StringUtil.isNotEmpty(value[5])) {
                        authInfo.setVerDB_NewCode(Integer.valueOf(value[5]));

                        authInfo.setVerDB_DownloadUrl(value[6]);
                    }

                    //新版本强制下载版本
                    if (StringUtil.isNotEmpty(value[7])) {
                        authInfo.setVerCode_ForceCode(Integer.valueOf(value[7]));
                        authInfo.setVersion_update_sth(value[8]);
                    }

                    //应用显示标识，默认为10
                    if (StringUtil.isNotEmpty(value[9]))
                        authInfo.setAppShowFlag(Integer.valueOf(value[9]));
                    else
                        authInfo.setAppShowFlag(10);

                    break;
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return authInfo;
    }

    /*
         重置真题选择记录
     */
    public void  resetClassicSimuExam(String strSimuYear){

        String strExecSql = "update Classic_SelExam set testRst=0,yourAnswer=0  where  name='"+escapeSqlText(strSimuYear)+"'";
        ExecuteSql(strExecSql);
    }

    /*
         清除已选择的真题记录，根据strPrevYearParm 动态匹配
     */
    public void  clearClassicSelRecord(String strPrevYearParm){
        String strSql = "delete   from  Classic_SelExam ";
        if (StringUtil.isNotEmpty(strPrevYearParm))
        {
            strSql += " where name like '%" + escapeSqlText(strPrevYearParm) + "%'";
        }
        ExecuteSql(strSql);
    }

    /**
     * A substring match on the table's CREATE statement in sqlite_master, so the name counts if it
     * appears anywhere in that text.
     */
    public boolean isColumnExists( String tblName,String tblColumnName ){

        String strSql = "select * from sqlite_master where tbl_name='"+escapeSqlText(tblName)+"' and  sql like '%"+escapeSqlText(tblColumnName)+"%'";
        return ExistsRecord(strSql);
    }

    /**
     *    取消模拟题中全部已读标识，设置为0
     */
    public void deleteAllReadEq(){

        /*
             重新初始化计数：
         */
        Globe.createSingle();
        Globe.setGlb_IsDBWritedFlag(true);
        //1.将EQuestion_M 表中的 Read_Flag 设置为未读
        String strSql = "update EQuestion_M set read_Flag =0";
        ExecuteSql(strSql);

        //2.设置ExamProbType 表中的 EQ_Read 设置为未读
        strSql = "update ExamProbType set EQ_Read =0";
        ExecuteSql(strSql);
    }

    /*
        备注我的考试记录
    */
    public int  updateExamBeizhu(int exam_id, String myBeizhu,int typeModeSelect){

        String tblName = "EQuestion_M";
        String  execSql = "";

        if (typeModeSelect == TYPE_MODE_SELECT)
            tblName = "Selectexam";

        if (StringUtil.isNotEmpty(myBeizhu)) {
            execSql = "update " + tblName + " set  myBeizhu='" + escapeSqlText(myBeizhu) + "' where  id=" + exam_id;
        }
        else
        {
            execSql = "update " + tblName + " set  myBeizhu=null where  id=" + exam_id;
        }
        return ExecuteSql(execSql);
    }


    /*
      获取备注试题ID,根据答题卡状态
    */
    public List<Integer> getQuesID_MyBeizhu(TestModeInfoPar mTestRecordMode){
        String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where myBeizhu is not null  ";

        return getEQ_MasterID(strSql,mTestRecordMode);
    }



    /*
        获取带有我的备注的考试记录根据题目类别分组
    */
    public  List<TestRecordInfo> getBeizhuRecord_GroupByType(int tblType){

        if (!createPubDBHandle())
            return null;
        {
            try {

                String strSql ;
                if (TYPE_MODE_SELECT == tblType) {
                    strSql = "SELECT type,count( id) FROM SelectExam  where myBeizhu is not null and typeExam=" + getExamProTypeID();
                    strSql = strSql + " group by type";

                }
                else
                {
                    strSql = "SELECT type3,count( id) FROM EQuestion_M  where myBeizhu is not null and typeExam=" + getExamProTypeID();
                    strSql = strSql + " group by type3";
                }

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;

                List<TestRecordInfo> table_data = new ArrayList<TestRecordInfo>();
                int iAllCount = 0;

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    {
                        int typeID     = Integer.valueOf(value[0]);
                        ExamType_Info typeInfo =  getTypeInfoByID(typeID);
                        if (null == typeInfo)
                            continue;

                        ExamType_Info type2Info =  getType2InfoByID(typeID);
                        if (null == type2Info)
                            continue;
                        {
                            TestRecordInfo listDataInfo = null;
                            //找寻类别是是否已经录入
                            boolean isExistsRec = false;
                            for (int i = 0; i < table_data.size(); i++) {
                                listDataInfo = table_data.get(i);
                                if (listDataInfo.getType1() == typeInfo.getType1()) {
                                    if (listDataInfo.getType2() == typeInfo.getType2()) {
                                        isExistsRec = true;
                                        break;
                                    }
                                }
                            }

                            //未录入，从头录入
                            if (!isExistsRec) {
                                listDataInfo = new TestRecordInfo();
                                listDataInfo.setId(typeID);
                                listDataInfo.setType1(typeInfo.getType1());
                                listDataInfo.setType2(typeInfo.getType2());
                                listDataInfo.setExamType (type2Info.getTypeInfo());

                                listDataInfo.setiAllCount(Integer.valueOf(value[1]));

                                table_data.add(listDataInfo);
                            }
                            else
                            {
                                listDataInfo.setiAllCount(listDataInfo.getiAllCount()+Integer.valueOf(value[1]));
                            }
                            iAllCount += Integer.valueOf(value[1]);
                        }
                    }
                }

                TestRecordInfo  recAll = new TestRecordInfo();
                recAll.setExamType("统计汇总");
                recAll.setId(888);
                recAll.setiAllCount(iAllCount);

                table_data.add(recAll);

                return table_data;
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
       获取指定表全部已备注记录数
    */
    public int  countAllSelBeizhu(int iExamType) {

        if (!createPubDBHandle())
            return 0;
        {
            try {

                String strTblName ;
                //用于生成模拟题汇总统计
                if (TestRecordInfo.COLLECT_TBL_QUESTION == iExamType) {
                    strTblName = "EQuestion_M";
                }
                else
                {
                    strTblName = "Selectexam";
                }

                String strSql = "SELECT count(*) FROM  "+strTblName+"  where myBeizhu is not null and  typeExam="+getExamProTypeID();

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    return Integer.valueOf(value[0]);
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /*
       清除收藏库中的我的备注
    */
    public void  deleteAllExamBeizhu(int typeModeSelect){
        String strTblName = "EQuestion_M";
        if (TYPE_MODE_SELECT == typeModeSelect) {
            strTblName = "Selectexam";
        }
        String strExecSql = "update   " + strTblName + "   set myBeizhu = null where myBeizhu is not null and  typeExam =" + getExamProTypeID();
        ExecuteSql(strExecSql);
    }

    /**
     * 从RunningTbl_Cfg表中，获取显示时是否显示正确选项标识
     */
    public int getShowAnsFlagFromRunningTbl(){

        String strCfgInfo  = getRunningCfgTblInfo(RUNNING_KEY_SHOW_ANSWER_FLAG);
        if (null == strCfgInfo)
        {
            //添加记录，默认为显示；0-显示 1-不显示('0 - show answer;1 - not show')
            initShowAnsFlag();
            return 0;
        }
        else {
            return Integer.valueOf(strCfgInfo);
        }
    }

    /*
        初始化用户确认未禁止违规操作
    */
    public void initUserPermissSettings(){

        //添加记录，默认为不允许；0-不允许 1-允许
        AddRunningCfgTbl(RUNNING_TBL_KEY_USER_PERMISS_YES,"0");
    }
    public int getUserPermissFromRunningTbl(){

        String strCfgInfo  = getRunningCfgTblInfo(RUNNING_TBL_KEY_USER_PERMISS_YES);
        if (null == strCfgInfo)
        {
            //添加记录，默认为不允许；0-不允许 1-允许
            initUserPermissSettings();
            return 0;
        }
        else {
            return Integer.valueOf(strCfgInfo);
        }
    }

    /*
        用户确认不存在违规操作，不含写在使用，仅设置，用于审查应用
    */
    public void updateUserPermissSettings(int userPermissFlag){
        if (!createPubDBHandle())
            return ;
        {
            String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_USER_PERMISS_YES);
            if (null == strCfgInfo) {
                //添加记录，默认为不允许；0-不允许 1-允许
                initUserPermissSettings();
            }

            UpdateRunningCfgTbl(RUNNING_TBL_KEY_USER_PERMISS_YES, String.valueOf(userPermissFlag));
            return;
        }
    }

    /*
        用户确认不存在违规操作，查询用户是否同意使用规则，否则将提示限制使用
    */
    public boolean  isUserPermissYes(){

        boolean retVal = false;
        //获取用户是否同意使用规则
        int userReqPermissFlag = getUserPermissFromRunningTbl( );
        if (1 == userReqPermissFlag)
        {
            retVal = true;
        }
        else
        {
            retVal = false;
        }
        return retVal;
    }


    /**
     * Only appShowFlag 20 counts as open. A missing row reads 0, so it does not.
     */
    public boolean  isAppShowFlagOpened(String packName){
        String strSql = "select appShowFlag from MyAppUrl where packet_name ='"+escapeSqlText(packName)+"'";
        int appShowFlag =  base_getColumnVal_Integer(strSql);

        boolean retVal;
        if (20 == appShowFlag) {
            retVal = true;
        }
        else {
            retVal = false;
        }
        return retVal;
    }

    //每日答题、错题数类
    public class STDayRetNum {
        public int    rightNum;
        public int    errNum;

        public STDayRetNum(){rightNum = 0;errNum=0;}
    }
}
