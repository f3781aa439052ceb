/*
 * A support Fragment for the choice-question home screen: it shows counts for the whole question
 * bank, the user's own wrong and collected questions and the simulated exams, and each tile opens
 * a practice screen. onCreateView inflates the layout, binds the tiles and registers this fragment
 * as their click listener. Each onResume then rebinds the count views, reloads the counts from
 * ProblemService, writes them into the views and refreshes the cached trial flag in ACache.
 * onAttach and onActivityCreated must run before onResume, because the data methods need mActivity
 * and mContext. onClick starts the chosen activity, passing a mode extra where needed, and shows a
 * Toast if no matching activity is found.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.ExamType_Activity;
import com.ralnebex.mainview.ExamYear_Activity;
import com.ralnebex.mainview.MyCollectTest_Activity;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex_onebuild.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_ExamSelect extends Fragment implements View.OnClickListener{ 
		
		/**
		 * Set from the "text" argument in onCreate, or "" when there are no arguments.
		 */
		private String text = "";
	    /**
	     * The host Activity from onAttach; it is cast to Activity for runOnUiThread and
	     * overridePendingTransition.
	     */
	    protected Context mActivity;
	    /**
	     * The application context, set in onActivityCreated and used for the database, the cache,
	     * Toasts and analytics.
	     */
	    protected Context mContext;
	    private TextView  mAllCount;            //总题库题量
	    private TextView  mCnt_test_right;      //正确数
	    private TextView  mCnt_test_wrong;      //错误数
	    
	    private TextView  mCnt_test_undo;       //未答数
	    private TextView  mCnt_test_once;       //已答数
	    private TextView  mCnt_test_bytype;
	    private TextView  mCnt_test_rate;
	    private TextView  mCnt_my_all;
	    
	    private TextView  mCnt_my_wrong;
	    private TextView  mCnt_my_collect;
	    
	    private TextView mCnt_simu_right;
	    private TextView mCnt_simu_wrong;
	    private TextView mCnt_simu_undo;
	    private TextView mCnt_simu_all;
	    
	    private TextView mCnt_simu_done;
	    private TextView mCnt_simu_rate;
	    
	    
	    private RelativeLayout mTestCountLayout;
	    
	    private RelativeLayout mExamModeEvaultLayout;
	    private RelativeLayout mExamModeOnceLayout;
	    private RelativeLayout mExamModeWrongLayout; 
	    private RelativeLayout mExamModeCollectLayout; 
	    private RelativeLayout mExamModeTypeLayout;
	    private RelativeLayout mExamModeSimuLayout;
	    
	    private RelativeLayout mExamModeMyExamCenterLayout;
	    	    
	    private RelativeLayout mSimuTestCountLayout;  //我的模拟考试成绩
	    private RelativeLayout mExamModeSimuRptLayout;
	    	    
	    private TextView      txtStudy;   //AVITextView
	    private View          mView;
	    
	    private ACache myCache; 
		
	    /**
	     * Element 0 of the list read in initCountData; it holds right, wrong, undone and total
	     * counts for the bank.
	     */
	    private ProblemService.ST_TestCount testCount = null;  
	    /**
	     * Re-fetched on every refreshCountView; its errNum is added to the personal wrong totals.
	     */
	    private ProblemService.ST_TestCount testCount_Classic = null;
	    /**
	     * Element 1 of the same list; it holds counts for the simulated exams.
	     */
	    private ProblemService.ST_TestCount testCount_Simu = null; 
	    /**
	     * Answered counts per test mode; only the ONCE and TYPE modes are shown.
	     */
	    private List<ProblemService.ST_TestCount_ByMode> m_list_testModeCount; 
	    private int m_myCollect = 0;
	    private  ProblemService proService = null;
	    /**
	     * Blink phase for txtStudy, cycling 0 to 1 to 2 and back to 0.
	     */
	    private int colorStep = 0;
	    private UserCtrlService    userCtrlService   = null;  
	    
	    private boolean m_IsFirstInit = true;  
	    /**
	     * Set to true only after the collect or wrong-question activity starts successfully.
	     */
	    private boolean m_NeedResetWriteFlag = false;
	    
	    private List<ProblemService.ST_TestCount> m_testCountList = null;
	    /**
	     * Number of exam-year sets, shown as the simulated-exam total.
	     */
	    private int m_allYearNum = 0;
	    
	    /**
	     * Stores the host Activity before any view or data method uses it.
	     */
	    @Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			mActivity = activity;
		}  
		
		/**
		 * Uses the application context rather than the Activity, so cached services are not tied
		 * to one Activity instance.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			mContext = getActivity().getApplicationContext();  
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			Bundle args = getArguments();
			text = args != null ? args.getString("text") : "";
			super.onCreate(savedInstanceState);
		}
		
		
		/**
		 * Runs each time the page comes back, so counts changed in launched activities are shown
		 * again. The order matters: data is loaded before refreshCountView reads the fields.
		 */
		@Override
		public void onResume() { 
			super.onResume(); 
			// Rebinds the count views from mView, which onCreateView saved.
			initCountView(mView);
			initCountData();
			refreshCountView();
			setAppPrivate();
			MobclickAgent.onPageStart("Fragment_ExamSelect");
		}
		
		/**
		 * Works out the app's share type and stores it in the cache under
		 * CACHE_KEY_APP_URL_SHARE_TYPE. If no AppUrlInfo exists for this package, the cache is
		 * left unchanged.
		 */
		private void setAppPrivate() {
			if (null == proService) {
				proService = RalneBexApplication.getSingleDBInstance(mContext);
			}			
			AppUrlInfo myAppUrlInfo = proService.getAppUrlInfoByPackName(mContext.getPackageName()); 
			if (null != myAppUrlInfo) {
//				进入主Tab时检查App发布的试用期权限
				int appShareType = myAppUrlInfo.getApp_free_flag();
				// Only type 188 has a free date; once the day difference reaches 0 or less, the
				// type becomes 688. For example, a difference of 0 stores "688".
				if (188 == appShareType) {
					int diffDays = (int)DateUtils.getDisDays(DateUtils.getCurrentDayStr(), myAppUrlInfo.getApp_free_date());			         
					if (diffDays <= 0) {
						appShareType = 688; //过期
					}
				}

//				保存授权码		
				myCache = ACache.get(mContext.getApplicationContext()); 
				String myAppTypeCache = myCache.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE"); 
				// Writes only when the cache is empty or holds a different number, so an unchanged
				// type is not rewritten.
				if(!(StringUtil.isNotEmpty(myAppTypeCache) && (appShareType == Integer.valueOf(myAppTypeCache)))){
					myCache.put("CACHE_KEY_APP_URL_SHARE_TYPE", String.valueOf(appShareType)); 
				}			
			}	
		}		
		
		@Override
		public void onPause() {
			super.onPause(); 			
			MobclickAgent.onPageEnd("Fragment_ExamSelect");
		}
		
    	
		/**
		 * Runs once per view creation. initView must come before initEvents, because initEvents
		 * sets listeners on the layouts that initView finds.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState); 
			View view = inflater.inflate(R.layout.fragment_select, null);
			mView = view;
			initView(view);		
			initEvents(); 
			initCountView(view);
			return view;
		}
		
		/**
		 * Makes txtStudy blink through transparent, red and green, one step every 300 ms, so a
		 * full cycle takes 900 ms.
		 */
		private void initAviText(View view) {
			txtStudy = (TextView)view.findViewById(R.id.txtStudy);
			
			Timer timer = new Timer();
			TimerTask blinkTask = new TimerTask() {
				
				// TimerTask runs on the Timer's background thread, so colour changes are posted to
				// the UI thread.
				public void run() {
					((Activity)mActivity).runOnUiThread(new Runnable() {
						public void run() {
						if (colorStep==0){
							colorStep = 1;
							txtStudy.setTextColor(Color.TRANSPARENT);
						}
						else if (colorStep==1) {
							colorStep = 2;
							txtStudy.setTextColor(Color.RED);
						}
						else {
							colorStep =0;
							txtStudy.setTextColor(Color.GREEN);
						}
					}
					});
			}};
			
			timer.schedule(blinkTask, 1,300);  //start after 1 ms, then every 300 ms
					
		}
		
		/**
		 * Loads every count that refreshCountView shows. If the test-table list is null, the old
		 * values stay in the fields.
		 */
		private void initCountData() {
			if(null == proService){   
				proService = RalneBexApplication.getSingleDBInstance(mContext);
			}	
			myCache = ACache.get(mContext.getApplicationContext());			
			
			// The year count depends on which exam database is selected in the cache.
			m_allYearNum = AppInitCfg.getAppSelExamYearCount(myCache.getCurrExamDBPos());
			
			// The service is fetched again with the host Activity, which replaces the instance
			// obtained above.
			proService = RalneBexApplication.getSingleDBInstance(mActivity); 
			m_testCountList = proService.getFragSelectTestCount_FromTestTbl();
		    if(m_testCountList != null){  
		    	 // The list is expected to hold at least two entries: index 0 for the bank and
		    	 // index 1 for the simulated exams.
		    	 testCount = m_testCountList.get(0);
		    	 testCount_Simu = m_testCountList.get(1);
		    	 
		    	 m_list_testModeCount = proService.getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
		    	 // Uses the same COLLECT_TBL_SELECT table that the collect tile passes to
		    	 // MyCollectTest_Activity.
		    	 m_myCollect =  proService.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT);	
		    	 
//		    	 首页模块显示题目数量变化的时候,注册友盟统计---------------------------				
					int allTestCount = proService.getMaxSelTestCount();
				    // The analytics event is sent only when this call returns true. The reported
				    // value is Globe's flag minus 50; for example, a flag of 1250 reports "1200".
				    boolean isUpdCntFlag = proService.updateExamTestCountCtrlFlag(allTestCount);
				    if (isUpdCntFlag) {
				    	Map<String,String> map = new HashMap<String,String>();
				    	Globe.createSingle();
				    	map.put("all_test_count", String.valueOf(Globe.getExamTestCountCtrlFlag()-50));
					    MobclickAgent.onEvent(mContext, "all_exam_testcount", map);
				    }
			}
		}    
		
		/**
		 * Fills the text views from the loaded fields. Nothing is updated when testCount is null.
		 * The personal and simulated panels are skipped when getClassicTestCnt returns null.
		 */
		private void refreshCountView() {
			if(testCount != null){
				mAllCount.setText("共"+String.valueOf(testCount.allNum)+"题");
				mCnt_test_right.setText(" 答对"+String.valueOf(testCount.rightNum)+"题");
				mCnt_test_wrong.setText(" 答错"+String.valueOf(testCount.errNum)+"题");
				mCnt_test_undo.setText(" 未答"+String.valueOf(testCount.undoNum)+"题");
				
				// Defaults are set first, so a mode with no record still shows zero. Mode entries
				// below overwrite them, and the last entry for a mode wins.
				mCnt_test_once.setText("已答 0题");  
		    	mCnt_test_bytype.setText("已答 0题");
		    	
		    	if(m_list_testModeCount != null){
		    		ProblemService.ST_TestCount_ByMode testModeCount;
			    	 for(int i=0; i<m_list_testModeCount.size(); ++i){
			    		 testModeCount = m_list_testModeCount.get(i);
			    		 switch(testModeCount.testMode){
			    		 case RalneBexApplication.TEST_MODE_ONCE:
			    			 mCnt_test_once.setText("已答"+String.valueOf(testModeCount.count)+"题");
			    			 break;
			    		 case RalneBexApplication.TEST_MODE_TYPE:
			    			 mCnt_test_bytype.setText("已答"+String.valueOf(testModeCount.count)+"题");
			    			 break;
			    		 }
			    	 }
		    	}
				
				// Integer division truncates the rate. For example, 7 right and 2 wrong gives
				// 700/9, shown as 77%. With nothing answered, "--%" is shown instead of dividing
				// by zero.
				if((testCount.errNum+testCount.rightNum) > 0){
					mCnt_test_rate.setText("正确率 "+String.valueOf(testCount.rightNum*100/(testCount.rightNum+testCount.errNum))+"%");
				}
				else{
					mCnt_test_rate.setText("正确率 --%");
				}
				
				 testCount_Classic = proService.getClassicTestCnt();
				 if(testCount_Classic != null){ 
					 mCnt_my_wrong.setText(" 答错"+String.valueOf(testCount.errNum+testCount_Classic.errNum)+"题");
					 mCnt_my_collect.setText(" 收藏"+String.valueOf(m_myCollect)+"题");
					 mCnt_my_all.setText("共"+String.valueOf(testCount.errNum + m_myCollect+ testCount_Classic.errNum)+"题");
					 
					 mCnt_simu_all.setText("共"+String.valueOf(m_allYearNum)+"套考题");
					 mCnt_simu_right.setText(" 答对"+String.valueOf(testCount_Simu.rightNum)+"题");
					 mCnt_simu_wrong.setText(" 答错"+String.valueOf(testCount_Simu.errNum)+"题");
					 mCnt_simu_undo.setText(" 未答"+String.valueOf(testCount_Simu.undoNum)+"题");
					 mCnt_simu_done.setText(" 已答"+String.valueOf(testCount_Simu.rightNum + testCount_Simu.errNum)+"题");
					 						 
					 if((testCount_Simu.errNum+testCount_Simu.rightNum) > 0){
						 // Same truncating rate as above, computed for the simulated exams.
						 mCnt_simu_rate.setText("正确率 "+String.valueOf(testCount_Simu.rightNum*100/(testCount_Simu.rightNum+testCount_Simu.errNum))+"%");
					}
					else{
						mCnt_simu_rate.setText("正确率 --%");
					}
					
					mCnt_my_wrong.setText(" 答错"+String.valueOf(testCount.errNum+testCount_Simu.errNum+testCount_Classic.errNum)+"题");
					// The personal total is the sum of all wrong counts plus collected questions.
					// For example, 3 + 4 collected + 2 simulated + 1 classic gives "共10题".
					mCnt_my_all.setText("共"+String.valueOf(testCount.errNum + m_myCollect + testCount_Simu.errNum + testCount_Classic.errNum)+"题");
				 
				 }				 
		  }			 
		}
    	
		
    	/**
    	 * Called from both onCreateView and onResume, so the fields always point at the current
    	 * mView.
    	 */
    	private void initCountView(View view){ 
    		mAllCount = (TextView)view.findViewById(R.id.seltxtcnt_all);
    		mCnt_test_right = (TextView)view.findViewById(R.id.seltxtcnt_all_right);
    		mCnt_test_wrong = (TextView)view.findViewById(R.id.seltxtcnt_all_wrong);
    		
    		mCnt_test_undo = (TextView)view.findViewById(R.id.seltxtcnt_all_undo);
    		mCnt_test_once = (TextView)view.findViewById(R.id.seltxtcnt_all_once);
    		mCnt_test_bytype = (TextView)view.findViewById(R.id.seltxtcnt_all_bytype);
    		mCnt_test_rate = (TextView)view.findViewById(R.id.seltxtcnt_all_test_rate);
    		
    		mCnt_my_all = (TextView)view.findViewById(R.id.seltxtcnt_all_my);
    		mCnt_my_wrong = (TextView)view.findViewById(R.id.seltxtcnt_wrong);
    		mCnt_my_collect = (TextView)view.findViewById(R.id.seltxtcnt_collect);
    		
    		mCnt_simu_right = (TextView)view.findViewById(R.id.seltxtcnt_simu_right);
    		mCnt_simu_wrong = (TextView)view.findViewById(R.id.seltxtcnt_simu_wrong);
    		mCnt_simu_undo = (TextView)view.findViewById(R.id.seltxtcnt_simu_undo);
    		mCnt_simu_all = (TextView)view.findViewById(R.id.seltxtcnt_simu_all);
    		
    		mCnt_simu_done = (TextView)view.findViewById(R.id.seltxtcnt_simu_done);
    		mCnt_simu_rate = (TextView)view.findViewById(R.id.seltxtcnt_simu_rate);
		}
    	
    	private void initView(View view){
    		mTestCountLayout = (RelativeLayout)view.findViewById(R.id.testCountLayout);
    		
    		mExamModeEvaultLayout = (RelativeLayout)view.findViewById(R.id.exam_evalu_test);
    		mExamModeOnceLayout = (RelativeLayout)view.findViewById(R.id.exam_mode_daytest);
    		mExamModeWrongLayout = (RelativeLayout)view.findViewById(R.id.exam_mode_mywrong);
    		mExamModeCollectLayout = (RelativeLayout)view.findViewById(R.id.exam_mode_mycollect);
    		mExamModeTypeLayout = (RelativeLayout)view.findViewById(R.id.exam_mode_type);
    		mExamModeSimuLayout = (RelativeLayout)view.findViewById(R.id.exam_mode_simu);
    		
    		mSimuTestCountLayout = (RelativeLayout)view.findViewById(R.id.simuTestCountLayout);
    		mExamModeSimuRptLayout = (RelativeLayout)view.findViewById(R.id.exam_mode_simu_rpt);
    		
    	}
    	
    	
    	/**
    	 * Every tile goes to the one onClick below, which branches on the view id.
    	 */
    	private void initEvents(){ 
    		mTestCountLayout.setOnClickListener(this);
    		
    		mExamModeEvaultLayout.setOnClickListener(this);
    		mExamModeOnceLayout.setOnClickListener(this);
    		mExamModeWrongLayout.setOnClickListener(this);
    		mExamModeCollectLayout.setOnClickListener(this);
    		mExamModeTypeLayout.setOnClickListener(this);
    		mExamModeSimuLayout.setOnClickListener(this);
    		
    		mSimuTestCountLayout.setOnClickListener(this);
    		mExamModeSimuRptLayout.setOnClickListener(this);
    		
		}
    	
    	 
    	
		/**
		 * Each branch sets FLAG_ACTIVITY_NO_ANIMATION and then calls overridePendingTransition
		 * with the fragment's own animations. The transition call sits inside the try block, so it
		 * is skipped when startActivity throws.
		 */
		@Override
		public void onClick(View v) {
			if(userCtrlService == null)  
				userCtrlService = new UserCtrlService(mActivity);
				
			switch(v.getId()){  		
			// The count panel and the evaluation tile share a branch. Both open
			// ChoiceTestEvalu_Activity in EVALU_MODE_TEST, and this is the only branch that logs
			// an analytics event.
			case R.id.testCountLayout:
			case R.id.exam_evalu_test:
				MobclickAgent.onEvent(mContext, "exam_evalu_test");
				Intent intentEvalu = new Intent();
				intentEvalu.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
				TestModeInfoPar testModePar_evaTest = new TestModeInfoPar();
				testModePar_evaTest.setTestMode(RalneBexApplication.EVALU_MODE_TEST);
				intentEvalu.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar_evaTest);
				intentEvalu.setClass(mContext, ChoiceTestEvalu_Activity.class);
				try {			            	
					mActivity.startActivity(intentEvalu);
					( (Activity) mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);								
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "ChoiceTestEvalu_Activity Package not found!", Toast.LENGTH_SHORT).show();
				}
				break;
			// The simulated count panel and the report tile open the same evaluation screen in
			// EVALU_MODE_SIMU.
			case R.id.simuTestCountLayout:
			case R.id.exam_mode_simu_rpt:
				Intent intentSimuRpt = new Intent();
				intentSimuRpt.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
				TestModeInfoPar testModePar_evaRpt= new TestModeInfoPar();
				testModePar_evaRpt.setTestMode(RalneBexApplication.EVALU_MODE_SIMU);
				intentSimuRpt.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar_evaRpt);
				intentSimuRpt.setClass(mContext, ChoiceTestEvalu_Activity.class);
				try {			            	
					mActivity.startActivity(intentSimuRpt);
					
					( (Activity) mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);								
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "ChoiceTestEvalu_Activity Package not found!", Toast.LENGTH_SHORT).show();
				}
				break;
				
			// Opens the question flow in TEST_MODE_ONCE. Its answered count comes back through
			// m_list_testModeCount.
			case R.id.exam_mode_daytest:
				Intent intentOnce = new Intent();
				intentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setTestMode(RalneBexApplication.TEST_MODE_ONCE);   //一次性测试
				intentOnce.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
				intentOnce.setClass(mContext, SelectQActivity_ViewFlow.class); 
				try {			            	
					mActivity.startActivity(intentOnce);
					( (Activity) mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
							        
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "SelectQActivity_ViewFlow Package not found!", Toast.LENGTH_SHORT).show();
				}
				break;
			// Passes TYPE_MODE_SELECT so the type screen works on the choice-question bank.
			case R.id.exam_mode_type:
				Intent intentType = new Intent();
				intentType.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
		        intentType.setClass(mContext, ExamType_Activity.class);
		        intentType.putExtra("START_TYPE_EXAM", ProblemService.TYPE_MODE_SELECT);
		        try {			            	
		        	mActivity.startActivity(intentType);
					
					( (Activity) mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);								
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "ExamType_Activity Package not found!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.exam_mode_mycollect:
				Intent intent_Collect = new Intent();
				intent_Collect.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
				intent_Collect.setClass(mContext, MyCollectTest_Activity.class);
				intent_Collect.putExtra("START_COLLECT_EXAM", TestRecordInfo.COLLECT_TBL_SELECT);
				try {			            	
					mActivity.startActivity(intent_Collect);
					
					( (Activity) mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
					// Set only after startActivity returns, so a failed launch leaves the flag
					// unchanged.
					m_NeedResetWriteFlag = true;
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "MyCollectTest_Activity Package not found!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.exam_mode_simu:
		        Intent intentSimu = new Intent();
				intentSimu.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
		        intentSimu.setClass(mContext, ExamYear_Activity.class);
		        try {			            	
		        	mActivity.startActivity(intentSimu);
					( (Activity) mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);								
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "ExamYear_Activity Package not found!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.exam_mode_mywrong:
				Intent intentWrong = new Intent();
				intentWrong.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
		        intentWrong.setClass(mContext, ChoiceWrong_Activity.class);
		        try {			            	
		        	mActivity.startActivity(intentWrong);
					( (Activity) mActivity).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
					m_NeedResetWriteFlag = true;
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "ChoiceWrong_Activity Package not found!", Toast.LENGTH_SHORT).show();
				}
				break;
		     // Clicks on any other view are ignored.
		     default:
			         break;			 	         
		}
	}  
	
   
}
