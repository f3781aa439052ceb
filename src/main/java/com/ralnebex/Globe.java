/*
 * Holds the app's shared settings and state as statics: fixed limits, server header names, message
 * codes, user-facing texts, and flags and server addresses that change at run time. The service
 * addresses are filled once by createSingle, which builds the single instance and then reads them
 * from a native SQLite3 Database object; until that has run they read null. The VIP level,
 * database-update flags and the version-name pair are kept in static fields that other classes
 * read and write through the getters and setters, so every caller sees the same value whichever
 * instance it goes through.
 */
package com.ralnebex;

import SQLite3.Database;

import android.os.Environment;

import com.ralnebex.db.ACache;
import com.ralnebex.dialog.effect.Effectstype;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Globe {
	
	public static final int examTest_initCount = 50; 
	public static final int examTest_addCount = 50;

	public static final int SEL_TEST_VIP0_AllSimuNum = 60;	
	public static final int SEL_TEST_VIP0_AllNum = 62;
	public static final int SEL_TEST_ShowAnsNum_VIP0 = 60; 
	public static final int QA_TEST_InitNum_VIP0 = 10;
	public static final int QA_ANSCli_InitNum_VIP0 = 30;
	public static final boolean glb_isVipAllTrue = true;
	public static final boolean bIsDbDebug = false;

	public static final String DOWNLOAD_SERVICE = "download"; 		//下载服务id
	public static final String glb_classic_prev_name = "2020年";
	public final static int glb_minSDKVersion = 14;	
	public final static String glb_VERSION_DATE = "2020-06-10";
	public static final String glb_share_text = "一建考试刷题宝典（手机无需联网），持续更新一建题库，解析全面，速度！";
	public static final String glb_share_title = "最新一建历年真题宝典";
	public static final int    glb_app_type_share = 188;
	
	public final static String TEST_AUTO_NEXT_MODE_ALL = "TEST_AUTO_NEXT_MODE_ALL";	
	public static final String TEST_AUTO_NEXT_MODE_BTN = "TEST_AUTO_NEXT_MODE_BTN";
	public static final String TEST_AUTO_NEXT_MODE_SPLASH = "TEST_AUTO_NEXT_MODE_SPLASH";
	
	public static final int TEST_AUTO_NEXT_NO_ALL = 1001;
	public static final int TEST_AUTO_NEXT_YES_RIGHT = 1002;
	public static final int TEST_AUTO_NEXT_YES_WRONG = 1003;
	public static final int TEST_AUTO_NEXT_YES_ALL = 1004;
	
	private static ACache mCache;
	public static final String ACTIVITY_YEAR_VIEW_TYPE = "ACTIVITY_YEAR_VIEW_TYPE";	
	/**
	 * Gives 1024 * 1024 = 1048576; not final, so other code can change it at run time.
	 */
	public static int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024;
	/**
	 * Has no initializer, so it reads null until some code assigns it.
	 */
	public static String IMAGE_TEMP_DIR;	
	public static final int SHOW_ANSWER_FLAG = 0;	
	public static final int QA_READ_LIMIT_NUM = 3;	
	public static final int MSG_SETTING_ALL_CLEAR_END = 10002;
	public static final int PROFESSION_TYPE_ACTIVITY_RST = 10001;
	public static final int yearViewType_Select = 1;	// 选择题
	public static final int yearViewType_Question = 2;	// 问答题

	public static final int diag_effDuration = 500;
	public static final String USER_SHAREDPREFERENCES = "ralnebex";
	
	public static final String EXAM_IMAGE_DIR = "db_img";
	public static final int DB_RECORD_ONCE_LIMIT = 50000;		// DB单次最多获取50000条记录
	public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";  
	public static final String ENCODING_GZIP = "gzip";
	public static final String RESPONSE_HEADER_CONTENT_LENGTH = "Content-Length"; 
	public static final String RESPONSE_HEADER_RESULT = "result"; 
	public static final String RESPONSE_HEADER_ERROR_CODE = "code";
	public static final String RESPONSE_HEADER_RESULT_SUCCESS = "success"; 
	public static final String RESPONSE_HEADER_RESULT_ERROR = "error"; 
	public static final int TIMEOUT_CONNECTION = 30000;
	public static final int TIMEOUT_SOCKET = 30000;
	public static final int USER_AUTH_STATE_REQ = 1001; 	// 请求验证码
	public static final int USER_AUTH_STATE_RSP = 1002; 	// 提交验证码
	public static final int USER_AUTH_STATE_RSP_ACK = 1003; 	// 验证成功之后的确认
	public static final int MAX_FREE_TIMER = 1;  
	public static final int MAX_CLASSIC_TIMER = 9;  

	public static final int FAMOUS_SUBJECT_STATE_UNDO = 0;       // 待上传
	public static final int FAMOUS_SUBJECT_STATE_UPING = 1;    // 上传中
	public static final int FAMOUS_SUBJECT_STATE_OK = 888;    // 上传完成
	
	public static final String SMS_URI_INBOX = "content://sms/inbox"; 
	public static final String SMS_URI_SENT = "content://sms/sent"; 
	public static final String SMS_AUTH_SPLIT = "~Kl8)";  
	
	// 须在下方提示文字之前初始化
	public static String customSupQQnum = "12345678";
	public static String customSupTelnum = "13800000000";	
	public static final String warnUpdateAction = "版本正在升级中，大约1分钟左右!\n您可以放下手机，小休息一会，稍后见^_^";
	/**
	 * Java sets static fields in the order they are written, which is why the two contact fields
	 * come first. They are not final, so this concatenation is not a compile-time constant and
	 * takes their values at class load; assigning new values later leaves this text and
	 * regHintMessage unchanged.
	 */
	public static final String warnCheckVersion = "您好！\n您使用的软件是山寨盗版软件，如有任何疑问，请您联系： "
	+Globe.customSupTelnum+"，QQ："+Globe.customSupQQnum+"，谢谢。"; 
	public static final String regHintMessage = "尊敬的用户，您好！\n感谢您一直以来的厚爱！\n请您微信或电话联系" + Globe.customSupTelnum + " 注册，以享受优质的VIP服务，谢谢。";
	
	public static String m_exam_date = "2020-09-12";
	public static String m_exam_date_next = "2021-09-11";
	/**
	 * A fixed path string, not built from filePath(), so it does not follow the storage root that
	 * filePath() asks the platform for.
	 */
	public static String m_img_download_dir = "/sdcard/ralnebex_onebuild/";
	public static final String reg_foranswer = "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能，感谢您的支持！\n"; 
	
	public static final String showAnsIsNull = "敬请关注：欢迎您到首页QQ群进一步讨论  ＼( ^▽^ )／";
	
	// url服务
	private static String strMindImgUrl; 
	/**
	 * strMindImgUrl has only a private setter, so initGlobeData is its only writer; this field,
	 * strMindImgUrlPar and m_strMessageCtrlFile also have public setters.
	 */
	private static String strChatServiceUrl;
	private static String strMindImgUrlPar;
	private static String m_strMessageCtrlFile;
	/**
	 * Has no initializer and is written only through setmUserPhoneSeq, so it is null until then.
	 */
	private static String mUserPhoneSeq;

	/**
	 * Set only by createSingle; null means initGlobeData has not yet run.
	 */
	private static Globe theGlobe=null;	
	private static boolean mIsDbUpdateFlag = false;
	private static boolean glb_IsDBWritedFlag = false;	 
	/**
	 * Public and mutable; RalneBexApplication.reGetSingleDBInstance sets it to true, and no code
	 * here sets it back.
	 */
	public static boolean mIsNeedRebuildDB = false;	
	public static boolean mIsNeedUpdVipInfo = false;	 
	public static int mVipLevel  = 1044;
	private static String mVipLifeDate = "2020-06-10";
	private static boolean glb_HappyGifEnabled = true;
	public final static SimpleDateFormat sms_dateFormat_All = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public final static SimpleDateFormat sms_dateFormat_brief = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.CHINA);	
	public final static SimpleDateFormat sms_dateFormat_normal = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.CHINA);
	
	/**
	 * Built once, when the class loads, from filePath(); since filePath() already ends with
	 * "/RalneBex/" plus File.separator, the result ends in "RalneBex//WebViewFile/" with a double
	 * separator.
	 */
	public final static String webViewFileSavePath = Globe.filePath()+"WebViewFile/";
	private static int examTestCountCtrlFlag = 0;	// 0, 按题库的考纲考试； 1按选中的题目做
	private static String appVerName = "";
	private static String appVerNameStr = "";
	/**
	 * Asks the platform for the external storage root on each call, appends "/RalneBex/" and then
	 * File.separator, so the returned path ends with two separators on a system whose separator is
	 * "/".
	 */
	public static String filePath() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/RalneBex/";
		return path + File.separator;
	}
	  
	/**
	 * Lazily creates the single instance and runs initGlobeData only on that first call; later
	 * calls return the same object and do not reload the addresses. There is no locking, so two
	 * threads making the first call together could each build an instance.
	 */
	public static Globe createSingle() {
		if(theGlobe==null)
		{
			theGlobe=new Globe();
			Globe.initGlobeData();
		}
		
		return theGlobe;
	}    
	
    /**
     * Reads the three service strings from the native Database first and only then stores them, so
     * a failure in any of those reads leaves all three fields null. The message-control read comes
     * last, so if only it fails, the first three values are already stored.
     */
    private static void initGlobeData()
    {
    	try {
			Database dbs = new Database();
			
			String strChatService = dbs.getChatServ();
			String strMindImgPar = dbs.getMindImgServPar();
			String strMindImgService = dbs.getMindImgServ();
			Globe.setStrChatServiceUrl(strChatService);
			Globe.setStrMindImgUrl(strMindImgService);
			Globe.setStrMindImgUrlPar(strMindImgPar);
			Globe.setM_strMessageCtrlFile(dbs.getMessageCtrl());
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Instance methods that read and write static fields, so every Globe instance shares one
	 * version name and one version string.
	 */
	public String getAppVerName() {
		return appVerName;
	}

	public void setAppVerName(String verName) {
		Globe.appVerName = verName;
	}
	public String getAppVerNameStr() {
		return appVerNameStr;
	}

	public void setAppVerNameStr(String verNameStr) {
		Globe.appVerNameStr = verNameStr;
	}

	public static int getExamTestCountCtrlFlag() {
		return examTestCountCtrlFlag;
	}

	public static void setExamTestCountCtrlFlag(int examTestCountCtrlFlag) {
		Globe.examTestCountCtrlFlag = examTestCountCtrlFlag;
	}

	public static String getStrMindImgUrl() {
		return strMindImgUrl;
	}

	private static void setStrMindImgUrl(String strMindImgUrl) {
		Globe.strMindImgUrl = strMindImgUrl;
	}

	public static String getStrChatServiceUrl() {
		return strChatServiceUrl;
	}

	public static void setStrChatServiceUrl(String strChatServiceUrl) {
		Globe.strChatServiceUrl = strChatServiceUrl;
	}

	public static String getStrMindImgUrlPar() {
		return strMindImgUrlPar;
	}

	public static void setStrMindImgUrlPar(String strMindImgUrlPar) {
		Globe.strMindImgUrlPar = strMindImgUrlPar;
	}

	public static String getM_strMessageCtrlFile() {
		return m_strMessageCtrlFile;
	}

	public static void setM_strMessageCtrlFile(String m_strMessageCtrlFile) {
		Globe.m_strMessageCtrlFile = m_strMessageCtrlFile;
	}
	
	/**
	 * Maps RalneBexApplication.EXAM_TYPE_HIGH_PM_SELECT (1) and EXAM_TYPE_MID_PM_SELECT (4) to
	 * their labels; any other type, such as EXAM_TYPE_CLASSIC_SELECT (20), returns a single space
	 * rather than null or an empty string.
	 */
	public static String getTypeExamStr(int testType) {
		if(testType == RalneBexApplication.EXAM_TYPE_HIGH_PM_SELECT) {
			return "高级-信息系统";
		}
		
		if(testType == RalneBexApplication.EXAM_TYPE_MID_PM_SELECT) {
			return "中级-系统集成";
		}
		return " ";
	}

	public static boolean ismIsDbUpdateFlag() {
		return mIsDbUpdateFlag;
	}

	public static void setmIsDbUpdateFlag(boolean mIsDbUpdateFlag) {
		Globe.mIsDbUpdateFlag = mIsDbUpdateFlag;
	}

	public static boolean isGlb_IsDBWritedFlag() {
		return glb_IsDBWritedFlag;
	}

	public static void setGlb_IsDBWritedFlag(boolean glb_IsDBWritedFlag) {
		Globe.glb_IsDBWritedFlag = glb_IsDBWritedFlag;
	}

	public static int getmVipLevel() {
		return mVipLevel;
	}

	public static void setmVipLevel(int mVipLevel) {
		Globe.mVipLevel = mVipLevel;
	}

	public static String getmVipLifeDate() {
		return mVipLifeDate;
	}

	public static void setmVipLifeDate(String mVipLifeDate) {
		Globe.mVipLifeDate = mVipLifeDate;
	}

	public static String getmUserPhoneSeq() {
		return mUserPhoneSeq;
	}

	public static void setmUserPhoneSeq(String mUserPhoneSeq) {
		Globe.mUserPhoneSeq = mUserPhoneSeq;
	}

	public static boolean isGlb_HappyGifEnabled() {
		return glb_HappyGifEnabled;
	}

	public static void setGlb_HappyGifEnabled(boolean glb_HappyGifEnabled) {
		Globe.glb_HappyGifEnabled = glb_HappyGifEnabled;
	}
	
	/**
	 * Holds 14 effects, so an index into it must be from 0 to 13.
	 */
	public static final Effectstype[] m_arrEffectstype = {
		Effectstype.Fadein
        ,Effectstype.Fall
        ,Effectstype.Fliph
        ,Effectstype.Flipv
        ,Effectstype.Newspager
        ,Effectstype.RotateBottom
        ,Effectstype.RotateLeft
        ,Effectstype.Sidefill
        ,Effectstype.SlideBottom
        ,Effectstype.Slideleft
        ,Effectstype.Slideright
        ,Effectstype.Slidetop
        ,Effectstype.Slit
        ,Effectstype.Shake};	
    
    public static String session_id = "";	          
    public static String SharedPreferencesName = "userId";
}
