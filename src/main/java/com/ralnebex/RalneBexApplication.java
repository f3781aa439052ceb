/*
 * Serves as the app's Application object. When the platform creates it, it stores the application
 * context and itself in statics, then installs the crash handler and starts Bugly. It also hands
 * out shared objects: a lazily made SharePreferenceUtil bound to Globe's preference name, and one
 * ProblemService for the whole process, which reGetSingleDBInstance can drop and rebuild. It keeps
 * a list of activities that exit() finishes before ending the process, and holds the message
 * codes, test modes and screen request codes other classes pass around.
 */
package com.ralnebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralnebex.db.ProblemService;
import com.ralnebex.tool.CrashHandler;
import com.ralnebex.tool.SharePreferenceUtil;
import com.tencent.bugly.Bugly;

import java.util.LinkedList;
import java.util.List;

public class RalneBexApplication extends Application {

    public static final String APP_SERVICE_MSG_TAG = "EXAMEXPERT_SERVICE_MSG_TAG";
    public static final int msg_refresh_view = 2001;
    public static final int msg_stop_updateservice = 2002;
    public static final int msg_start_countsth = 2003;
    public static final int msg_update_exam_err = 7001;
    public static final int msg_get_new_exam_sel = 5001;  //即时更新请求
    public static final int msg_insert_new_exam_sel = 5002;  //插入题库  
    public static final int msg_get_new_exam_sel_verNew = 8001;  //获取新题库更新
    public static final int msg_set_new_exam_sel_verNew = 8002;  //设定更新题库
    public static final int msg_update_new_exam_goods_verNew = 8021;  //新版题库更新升级完成
    public static final int msg_update_prev_exam = 8011;	  //昨年题库更新升级完成
    public static final int msg_refresh_ad_message = 2101;    //AD图片显示
    public static final int msg_refresh_ad__ver_message = 2110;    //AD图片显示
    
    
    public static final int msg_get_new_exam_qa = 6001;  //问答即时更新请求
    public static final int msg_insert_new_exam_qa = 6002;  //插入题库
    
    public static final int msg_tmp_upd_classic_goods = 5101;
    public static final int msg_tmp_upd_classic_chart = 5102;
    public static final int msg_tmp_upd_classic_form = 5103;
    
    public static final int SERVICE_MSG_UPDATE_EXAM = 1001;  		//更新题库消息
    public static final int SERVICE_MSG_STOP_EXAM = 1002;  		//停止更新题库消息
    
    /**
     * Set in onCreate; getInstance also fills it if it is still null.
     */
    private static RalneBexApplication instance;
    private String mCookie;
    private SharePreferenceUtil mSpUtil;
    /**
     * Filled only by addActivity; nothing here removes entries when an activity finishes on its
     * own, so removeActivity or removeAll must be called for that.
     */
    private List<Activity> activityList = new LinkedList<Activity>(); 
    public final static int fontSize = 16;
 
    public final static int SIMU_UPDATE_COUNT = 1;	// 模拟考各更新个数
    
    private static Context mContext;  
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getGlbContext and getInstance give the running application once
        // onCreate has run.
        mContext = getApplicationContext();  
        instance = this;
        
        // 程序异常崩溃，则可以进行保存  
        CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(this);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
    
    /**
     * Returns null until onCreate has stored the application context.
     */
    public static Context getGlbContext() {  
        return mContext;  
    }  
    
    /**
     * Returns the object stored by onCreate; only if none has been stored yet does it construct
     * one itself, under the class lock.
     */
    public static synchronized RalneBexApplication getInstance()
    {  
        if(null==instance){  
            instance=new RalneBexApplication();  
        }  
        return instance;  
    } 
    
    /**
     * Creates the helper on first use with this application and Globe.USER_SHAREDPREFERENCES, then
     * returns that same object; the instance lock keeps two threads from each creating one.
     */
    public synchronized SharePreferenceUtil getSpUtil()
    {  
        if(mSpUtil==null) 
        {  
        	mSpUtil= new SharePreferenceUtil(this, Globe.USER_SHAREDPREFERENCES);
        }  
        
        return mSpUtil;  
    }  
   
    /**
     * The service is built once with the first context passed in; each later non-null target
     * replaces its context through setmDBContext, while a null target keeps the last one. This
     * method takes no lock.
     */
    private static ProblemService m_glbDBServSingle=null;
    public static ProblemService getSingleDBInstance(Context target) {  
        if (m_glbDBServSingle == null) {  
        	m_glbDBServSingle = new ProblemService(target);  
        } 
        
        if(target != null)
        	m_glbDBServSingle.setmDBContext(target);
        
        return m_glbDBServSingle;  
    }  
    
    /**
     * Raises Globe.mIsNeedRebuildDB and drops the cached service, so the call below constructs a
     * new ProblemService with target; the flag stays true afterwards.
     */
    public static ProblemService reGetSingleDBInstance(Context target) {  
    	Globe.mIsNeedRebuildDB = true;
    	m_glbDBServSingle = null;
        return getSingleDBInstance(target);  
    }  
    
    /**
     * Checks only the upper bound: a type at or past the 9 names, such as EXAM_TYPE_CLASSIC_SELECT
     * (20), gets the first name, while a negative type throws ArrayIndexOutOfBoundsException.
     */
    public static String getExamYearTitleByType(int typ) {
    	return AppInitCfg.getAppName(typ);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Matches by reference (==), not equals, so only the very object that was added is taken out.
     */
    public void removeActivity(Activity activity) {
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) == activity) {
                activityList.remove(i);
            }
        }
    }

    public String getmCookie() {
        return mCookie;
    }

    public void setmCookie(String mCookie) {
        this.mCookie = mCookie;
    }

    /**
     * Finishes every tracked activity, then System.exit(0) ends the whole process, so code after a
     * call to exit() does not run.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change what exit() will
     * finish.
     */
    public List<Activity> getActivitiesList() {
        return activityList;
    }

    public void removeAll() {
        activityList.clear();
    }

    /**
     * Globe.getTypeExamStr compares against these two values to choose its labels.
     */
    public static final int EXAM_TYPE_HIGH_PM_SELECT = 1;
    public static final int EXAM_TYPE_MID_PM_SELECT = 4;
    public static final int EXAM_TYPE_CLASSIC_SELECT = 20;

    public static final int TEST_MODE_ONCE = 1;
    public static final int TEST_MODE_TYPE = 2;
    public static final int TEST_MODE_REC_ONCE = 3;
    public static final int TEST_MODE_REC_ALL = 4;
    public static final int TEST_MODE_WRONG = 5;
    public static final int TEST_MODE_GOODS = 13;    
    public static final int TEST_MODE_COLLECT = 6;
    public static final int TEST_MODE_SIMU = 7;
    
    public static final int TEST_MODE_FORM = 8;
    public static final int TEST_MODE_QA_READ = 9;
    public static final int TEST_MODE_BEIZHU = 30;
    public static final int TEST_MODE_CHART = 21;    
    public static final int TEST_MODE_WRONG_CLASS = 22;  
    
    public static final int EVALU_MODE_TEST = 10;
    public static final int EVALU_MODE_SIMU = 11;
    public static final int EVALU_MODE_SIMU_LOG = 12;    
    public static final int EVALU_TYPE_CLASSIC_SELECT = 23;
    
    
    /**
     * Each pair of codes for opposite directions shares one value (3001, 4011, 5011, 5111), so a
     * result handler cannot tell the two names apart.
     */
    public static final int FROM_QA_TO_SIMULOG = 3001;
    public static final int FROM_SIMULOG_TO_QA = 3001;
    public static final String RET_SIMU_INDEX = "SIMU_RET_INDEX";
    public static final String RET_EVALU_VALUE = "RET_EVALU_VALUE";
    public static final String RET_EVALU_TEST_MODE = "RET_EVALU_TEST_MODE";
    public static final String EXAM_TEST_MODE = "EXAM_TEST_MODE";
    public static final int FROM_QA_TO_WRONG = 4011;
    public static final int FROM_WRONG_TO_QA = 4011;
    public static final int FROM_QA_TO_EVALU = 5011;
    public static final int FROM_EVALU_TO_QA = 5011;
    public static final int FROM_TYPE_TO_TEST = 5111;
    public static final int FROM_TEST_TO_TYPE = 5111;
}
