/*
 * Brings the local exam database up to date from an update database, run as an Android service
 * that is started or bound with a message code in its intent. procUpdateServiceIntent chooses on a
 * worker thread between deleting the old database file for a full rebuild (reBuildDBDone) and a
 * table-by-table upgrade run by mUpdateExamTbl_Runnable. That upgrade fixes schemas, refreshes
 * exam types, then startExamUpdProc marks each config entry and hands off to mUpdateHandler, which
 * loads and writes one table per message, the sel chain first and then the QA chain, 300 ms apart.
 * updExamTbl_Done closes a successful run by recording the installed version, removing the update
 * file and notifying the user and any bound callback.
 */
package com.ralnebex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ExamDBHelper;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex_onebuild.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyExamUpdateService extends Service {

	/**
	 * Refers to the service itself; passed as the Context to the database, notification and dialog
	 * helpers.
	 */
	private Context mContext = this;
	/**
	 * Running totals of sel and QA rows written during a table-by-table upgrade; zeroed in
	 * startUpdateExamTableThread and reported by getUpdateResultInfo.
	 */
	private int mUpdateExamCount_Sel=0;
	private int mUpdateExamCount_QA=0;
	//运行配置表中，版本状态
	public  static final int cfg_update_none=1000;  //不需更新
	/**
	 * States an ExamTblDataCfg entry moves through: startExamUpdProc sets need or none, a handler
	 * get step sets doing, and the matching insert step sets done. Only entries in need are
	 * loaded.
	 */
	public  static final int cfg_update_need=1001;  //需要更新
	public  static final int cfg_update_doing=1002;  //正在更新
	public  static final int cfg_update_done=1003;  //已经更新完毕
	
	/**
	 * Delay for each sendEmptyMessageDelayed, so every step waits 300 ms after the one that posted
	 * it.
	 */
	public  static final int sleep_time=300;  //更新步骤之间的间隔（毫秒）
	//通知栏通知
	private boolean isSetUpNotificationFlag=false;   //判断是否有通知栏
	/**
	 * Shared by the progress notification and the completion notification, so the notify in
	 * delUpNotification replaces the progress entry.
	 */
	private  static final int NOTIFY_ID = 10001;       //通知ID
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private ACache mCache;
	
	/**
	 * Set through MyServiceBinder.addCallback; stays null until a client registers.
	 */
	private ExamProTypeAnimActivity.ICallbackResult callback=null;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding with the message extra starts the same work that startService does.
		procUpdateServiceIntent(intent);
		return binder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		if(mProService==null)
			 mProService=RalneBexApplication.getSingleDBInstance(mContext);
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		procUpdateServiceIntent(intent);
		// START_STICKY lets the system recreate the service with a null intent, which
		// procUpdateServiceIntent reads as code 0 and answers only by clearing the update flag.
		return START_STICKY;
	}
	
	/**
	 * Returns true for any running-table version below 369, whether or not the file named by
	 * getDBFileName(1) exists, and false otherwise. Below 60 the file is just deleted. From 60 to
	 * 368, a VIP level of 1002 is first copied into Globe (life date, level, phone serial or
	 * device ID) and the rebuild flags are set, then the file is deleted. Example: version 300
	 * with the file present copies VIP data and returns true; version 369 returns false and
	 * touches nothing.
	 */
	private boolean reBuildDBDone() {
		boolean rBuildFlag=true;
		if(mProService==null)
			 mProService=RalneBexApplication.getSingleDBInstance(mContext);
		int iCurrVerCode=mProService.getVersionCodeFromRunningTbl();
		//版本过低时删除旧的数据库文件，以便重新生成数据库
		
		if (iCurrVerCode < 369) {

			File dir = new File(mProService.getDBPathDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			File dbFile = new File(mProService.getDBPathDir()
					+ mProService.getDBFileName(1));

			if (dbFile.exists()) {
				if (iCurrVerCode < 60) {
					dbFile.delete();
				} else {

					ST_UserCtrlInfo user=new ST_UserCtrlInfo();
					mProService.getUserPrivate(user);
					
					if(user.getVip_level()==1002){
						Globe.mIsNeedUpdVipInfo=true;
						Globe.createSingle().setmVipLifeDate(mProService.getVersionLifeDate());
						Globe.createSingle().setmVipLevel(1002);
						// A phone serial that is null, empty or the two-quote string counts as
						// missing, and the device ID is stored instead.
						if(user.getPhone_seq()!=null && !user.getPhone_seq().isEmpty()
								&& !user.getPhone_seq().equals("")
								&& !user.getPhone_seq().equals("''"))
						  Globe.createSingle().setmUserPhoneSeq(user.getPhone_seq());
						else
						  Globe.createSingle().setmUserPhoneSeq(DeviceUtility.getDeviceID(MyExamUpdateService.this));//取设备号，可能为MEI，也可能为手机序列号
					}
					
					new Globe().createSingle().setmIsDbUpdateFlag(true);
					Globe.mIsNeedRebuildDB=true;
					dbFile.delete();
				}

			}
		}
		else
			rBuildFlag=false;
		return rBuildFlag;
	}


	
	/**
	 * Version used by the verNew handler steps; set by updateHistoryErrExam.
	 */
	protected  int mUpdateExamVerCode;
	/**
	 * Dispatches on the intent's message code. For update, unless the data is already the latest,
	 * the rebuild check and the upgrade run on a new thread; any Exception or Error there posts
	 * msg_update_exam_err so the handler shows a dialog. For stop, the flag is cleared and the
	 * service stops itself. Any other code only clears the flag.
	 */
	private void procUpdateServiceIntent(Intent intent ){
		if(mProService==null)
			 mProService=RalneBexApplication.getSingleDBInstance(mContext);
		// 服务被系统重启时 intent 可能为空
		int serviceMsg = intent==null ? 0 : intent.getIntExtra(RalneBexApplication.APP_SERVICE_MSG_TAG,
				0);
		if(serviceMsg==RalneBexApplication.SERVICE_MSG_UPDATE_EXAM){
			//检查本地数据文件是否达到最新版本
		  if(!mProService.isLastedVersion(mContext)){
			mProService.updateExamTestDate(null);
			
			//重建数据库
			new Thread(){
				
				public void run() {
				  try{
					if(reBuildDBDone()){
						//重新获取数据库实例
						mProService=null;
						mProService=RalneBexApplication.reGetSingleDBInstance(mContext);
						new Globe().createSingle().setmIsDbUpdateFlag(false);
						//已经按照最新的版本写入，因此直接更新配置文件中的信息。
						updExamTbl_Done();
					}else{
						//无需重建数据库，走逐表升级方案
						startUpdateExamTableThread();
					}
				  }
				  catch(Exception e) {
					  e.printStackTrace();
					  mUpdateHandler.sendEmptyMessage(RalneBexApplication.msg_update_exam_err);
				  }
				  catch(UnsatisfiedLinkError ex){
					  ex.printStackTrace();
					  mUpdateHandler.sendEmptyMessage(RalneBexApplication.msg_update_exam_err);
				  }	
				  catch(Error ex){
					  ex.printStackTrace();
					  mUpdateHandler.sendEmptyMessage(RalneBexApplication.msg_update_exam_err);
				  }
			    }
		    }.start();
			
			}else{
				// Already at the latest version, so only the flag is cleared.
				new Globe().createSingle().setmIsDbUpdateFlag(false);
			}
		}else if(serviceMsg==RalneBexApplication.SERVICE_MSG_STOP_EXAM){
			new Globe().createSingle().setmIsDbUpdateFlag(false);
			//禁用服务
			stopSelf();
		}else{
			new Globe().createSingle().setmIsDbUpdateFlag(false);
		
		}
	}
	
	@SuppressWarnings("deprecation")
	private void restartApplication(){
		Intent intent=this.getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
	 * Counters are zeroed first so the completion text reports only this run; the work then runs
	 * on its own thread through mUpdateExamTbl_Runnable.
	 */
	protected void startUpdateExamTableThread() {

		mUpdateExamCount_Sel=0;
		mUpdateExamCount_QA=0;
		updateExamTbl_Thread = new Thread(mUpdateExamTbl_Runnable);
		updateExamTbl_Thread.start();
	}


    @Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the flag so it does not stay set once the service is gone.
		new Globe().createSingle().setmIsDbUpdateFlag(false);
	}
	/**
	 * For running versions up to 235, deletes the EQuestion_M rows and the ExamDataCfg rows with
	 * testExamMode 2 for one year and exam type. Example: version 200, year 2018, type 3 builds
	 * delete from EQuestion_M where year='2018' and typeExam=3.
	 */
	protected void forceUpdate_Eq(int iCurrVerCode,String strNewYear,int typeExam){
		String strSql;
		if(iCurrVerCode<=235)
		{
			//凡是历史经典题，全部重新下载
			strSql="delete from EQuestion_M where year='"+strNewYear+"' and typeExam="+typeExam;
			mProService.ExecuteSql(strSql);
			strSql="delete from ExamDataCfg where year='"+strNewYear+"' and typeExam="+typeExam+" and testExamMode="+2;
			mProService.ExecuteSql(strSql);
		}
		  
	}
	
	
	/**
	 * Year handed to getAllClassicSelExam_FromSrc by the msg_update_prev_exam step.
	 */
	protected  String  mUpdateClassicSelExamYear; 
	/**
	 * Empties Classic_SelExam at once; the refill for the given year happens 300 ms later on the
	 * handler.
	 */
	protected  void updateClassic_SelExam(String yearClassic){
		mUpdateClassicSelExamYear=yearClassic;
		 String strSql="delete   from  Classic_SelExam ";
		 mProService.ExecuteSql(strSql);
		 mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_update_prev_exam,sleep_time);
	}
	
	
	/**
	 * Empties Classic_Goods; the msg_update_new_exam_goods_verNew step later refills it with
	 * AddClassicPubTbl.
	 */
	protected  void updateClassic_Goods(){
		 String strSql="delete   from  Classic_Goods ";
		 mProService.ExecuteSql(strSql);
		 mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_update_new_exam_goods_verNew,sleep_time);
	}
	
	/**
	 * Only posts the sel step; the version travels in mUpdateExamVerCode, so a second call before
	 * that step runs replaces it.
	 */
	protected  void updateHistoryErrExam(int iRightVerCode){
		 mUpdateExamVerCode=iRightVerCode;
		 //第一步，将选做题的升级工作作完。
		 mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_get_new_exam_sel_verNew,sleep_time);	
	}
	
	/**
	 * Mode 1 drives the sel chain and mode 2 the QA chain; a mode 1 pass with nothing to load
	 * falls through to startQAUpdProc, and a mode 2 pass with nothing to load ends in
	 * updExamTbl_Done. The list fetched with true becomes mlistVerCfg and is matched against the
	 * list fetched with false by exam type and year. A candidate whose verValue is at most the
	 * matched one becomes cfg_update_none; a higher value, or no match at all, leaves it in
	 * cfg_update_need and starts the chain.
	 */
	protected  void startExamUpdProc(int examTypeMode,int iCurrVerCode){
				
		mlistVerCfg =mProService.getExamCfgListData(examTypeMode,true);		
		// No candidate list means nothing to compare, so the run moves on to the next stage.
		if(mlistVerCfg==null) {
			if(examTypeMode==1)
			   startQAUpdProc();
			else{
				new Globe().createSingle().setmIsDbUpdateFlag(false);
				updExamTbl_Done();
			}
		}
		else {
			//正式开始升级了
			List<ExamTblDataCfg> listCurrCfg = mProService.getExamCfgListData(examTypeMode,false);
			boolean  bIsStartUpdateFlag=false;
			// With no current entries every candidate counts as new.
			if(listCurrCfg==null) {
				for(int i=0;i<mlistVerCfg.size();i++) {
					ExamTblDataCfg verCfgInfo=mlistVerCfg.get(i);
					verCfgInfo.setUpdate_state(cfg_update_need);
					verCfgInfo.setNew(true);
				}
				bIsStartUpdateFlag=true;
			}else {
				//判断是否有新增数据表
				if(mlistVerCfg.size()>listCurrCfg.size())
					bIsStartUpdateFlag=true;
				
				//判断是否需要强制更新
				if(iCurrVerCode<16){
					// Below version 16 the QA stage always starts, and the loop below leaves every
					// QA entry in cfg_update_need without comparing it.
					if(examTypeMode==2){
						bIsStartUpdateFlag=true;
					}
				}
				
				for(int i=0;i<mlistVerCfg.size();i++) {
					ExamTblDataCfg verCfgInfo=mlistVerCfg.get(i);
					verCfgInfo.setUpdate_state(cfg_update_need);
					verCfgInfo.setNew(true);
					//根据历史版本的版本序列值的算法，可能会出现误判，因此对于不该更新的试题，需要进行必要的修改
					if(iCurrVerCode<16 && examTypeMode==2){
						continue;
					}
					boolean bIsNeedUpdate=false;
					int j=0;
					for( j=0;j<listCurrCfg.size();j++)
					{
						ExamTblDataCfg currCfg=listCurrCfg.get(j);
						
						
						if(verCfgInfo.getTypeExam()==currCfg.getTypeExam() 
								&& verCfgInfo.getYear().equals(currCfg.getYear())){
							
							// Versions up to 15 match on type and year alone. Later versions skip
							// a current entry whose exam mode differs, so a candidate with no
							// same-mode partner counts as unmatched.
							if(iCurrVerCode<=15){
								//低版本不比较考试模式
								
							}else if(verCfgInfo.getExamMode()!=currCfg.getExamMode())
							{
								continue;
							}
							// Example: a candidate verValue of 5 against a current 4 stays
							// cfg_update_need; against 5 or 6 it becomes cfg_update_none with
							// isNew false.
							if(verCfgInfo.getVerValue()<= currCfg.getVerValue()) {
								verCfgInfo.setUpdate_state(cfg_update_none);
								verCfgInfo.setNew(false);
								bIsNeedUpdate=false;
								break;
							}else {
								bIsNeedUpdate=true;
								break;
							}
							
							
						}
					}
					// j reaching the end means no current entry matched, so the table is new and
					// must be loaded.
					if(bIsNeedUpdate==true | j>=listCurrCfg.size()) {
						bIsStartUpdateFlag=true;
					}
				}
			}
			
			
			
			// The notification goes up before the first step so it shows for the whole chain. The
			// sel chain is posted at once and the QA chain after sleep_time.
			if(bIsStartUpdateFlag) {
				setUpNotification();
				if(examTypeMode==2){
				   mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_get_new_exam_qa, sleep_time);
				}else if(examTypeMode==1){
				   mUpdateHandler.sendEmptyMessage(RalneBexApplication.msg_get_new_exam_sel);
				}
				else{
					new Globe().createSingle().setmIsDbUpdateFlag(false);
					updExamTbl_Done();
				}
			}else {
				if(examTypeMode==1)
				   startQAUpdProc();
				else if(examTypeMode==2)
				    updExamTbl_Done();
				else{
					new Globe().createSingle().setmIsDbUpdateFlag(false);
					updExamTbl_Done();
				}
					
			}
			
		}
	  
	}
	
	/**
	 * Rereads the version from the running table because the handler steps carry none; called when
	 * the sel stage finishes or has nothing to load.
	 */
	protected void startQAUpdProc() {
		int iCurrVerCode=mProService.getVersionCodeFromRunningTbl();
		startExamUpdProc(2, iCurrVerCode);
	}
	
	/**
	 * Candidate config list of the stage now running; startExamUpdProc replaces it when the QA
	 * stage starts, and the handler steps index it with mCfgTblListIndex.
	 */
	List<ExamTblDataCfg> mlistVerCfg;
	/**
	 * Created without a Looper argument, so it uses the looper of the thread that constructs the
	 * service. Steps posted from the worker threads run there one at a time, and each step posts
	 * the next one.
	 */
	private Handler mUpdateHandler=new Handler(){
		// One cursor into mlistVerCfg, shared by the choice chain (msg_get_new_exam_sel /
		// msg_insert_new_exam_sel) and the QA chain (msg_get_new_exam_qa / msg_insert_new_exam_qa).
		// It must be back at 0 before startQAUpdProc swaps in the QA list.
		private int mCfgTblListIndex=0; 
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			//选做题升级
			case RalneBexApplication.msg_get_new_exam_sel:
				//查询是否有新数据还未处理
				if(mListNewSelExam==null)
					mListNewSelExam=new ArrayList<ChoiceExamInfo>();
				
				// An empty list or a cursor past the end means the sel stage is over: the cursor
				// is reset and the QA stage starts.
				if(mlistVerCfg.size()>0 && mCfgTblListIndex<mlistVerCfg.size()){
					// Entries not in cfg_update_need (including ones msg_insert_new_exam_sel marked
					// done) are skipped. The loop breaks without advancing, so msg_insert_new_exam_sel
					// still sees the index of the table just loaded.
					for(;mCfgTblListIndex<mlistVerCfg.size();) {
						ExamTblDataCfg tblCfgData=mlistVerCfg.get(mCfgTblListIndex);
						if(tblCfgData.getUpdate_state()==cfg_update_need) {
							mProService.getNewSelExamsFromUpDbFile(mListNewSelExam, tblCfgData);
							tblCfgData.setUpdate_state(cfg_update_doing);
							mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_insert_new_exam_sel,sleep_time);
							break;
						}
						mCfgTblListIndex++;
					}
					if(mCfgTblListIndex>=mlistVerCfg.size()) {
						mCfgTblListIndex=0;
				        //简答题升级
					    startQAUpdProc();
					}
				}
				else 
				{
					mCfgTblListIndex=0;
			        //简答题升级
				    startQAUpdProc();
				}
				break;
			// Writes the rows loaded by the get step, records the entry through UpdateExamDataCfg
			// and marks it done, so the next get step skips it. Example: a table of 40 rows adds
			// 40 to mUpdateExamCount_Sel.
			case RalneBexApplication.msg_insert_new_exam_sel:
				   //将最新的一条数据写入
				if(mListNewSelExam.size()>0) {
					// add new exam data 
					mProService.AddNewSelExam(mListNewSelExam);
					mUpdateExamCount_Sel=mUpdateExamCount_Sel+mListNewSelExam.size();
				}
				
				//最后，将该步的更新标志修改
				mProService.UpdateExamDataCfg(mlistVerCfg.get(mCfgTblListIndex));
				mlistVerCfg.get(mCfgTblListIndex).setUpdate_state(cfg_update_done);
				// Cleared so the next table's rows are not written together with these.
				mListNewSelExam.clear();
				mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_get_new_exam_sel,sleep_time);
				break;	
			//历史经典题升级
			case RalneBexApplication.msg_tmp_upd_classic_goods:
				mProService.AddClassicPubTbl("Classic_Goods",0);
				 mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_tmp_upd_classic_chart,sleep_time);
				break;
			case RalneBexApplication.msg_tmp_upd_classic_chart:
				mProService.AddClassicPubTbl("Classic_ChaptAnswer", 0);
				 mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_tmp_upd_classic_form,sleep_time);
				break;
			case RalneBexApplication.msg_tmp_upd_classic_form:
				mProService.AddClassicPubTbl("Classic_Form", 0);
				break;
			//简答题升级	
			case RalneBexApplication.msg_get_new_exam_qa:
				//查询是否有新数据还未处理
				if(mListNewQAExam_M==null)
					mListNewQAExam_M=new ArrayList<ChoiceExamInfo>();
				if(mlistVerCfg.size()>0 && mCfgTblListIndex<mlistVerCfg.size()){
				   // Same scan as msg_get_new_exam_sel, over the QA config list.
				   for(;mCfgTblListIndex<mlistVerCfg.size();) {
						ExamTblDataCfg tblCfgData=mlistVerCfg.get(mCfgTblListIndex);
						if(tblCfgData.getUpdate_state()==cfg_update_need) {
							mProService.getNewQAExams_M_FromUpDbFile(mListNewQAExam_M, tblCfgData);
							tblCfgData.setUpdate_state(cfg_update_doing);
							mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_insert_new_exam_qa,sleep_time);
							break;
						}
						mCfgTblListIndex++;
					}
				   // When the QA scan runs past the end, the whole upgrade is finished.
				   if(mCfgTblListIndex>=mlistVerCfg.size()) 
						updExamTbl_Done();
				}
				else 
				{
					mCfgTblListIndex=0;
					updExamTbl_Done();
				}
				break;
			// Each loaded QA row is written to both the _M and the _S tables but counted once.
			case RalneBexApplication.msg_insert_new_exam_qa:
				
				   //将最新的一条数据写入
				if(mListNewQAExam_M.size()>0) {
					mProService.AddNewQAExam_M(mListNewQAExam_M);
					mProService.AddNewQAExam_S(mListNewQAExam_M);
					mUpdateExamCount_QA=mUpdateExamCount_QA+mListNewQAExam_M.size();
				}
				//最后，将该步的更新标志修改
				mProService.UpdateExamDataCfg(mlistVerCfg.get(mCfgTblListIndex));
				mlistVerCfg.get(mCfgTblListIndex).setUpdate_state(cfg_update_done);
				mListNewQAExam_M.clear();
				mUpdateHandler.sendEmptyMessageDelayed(RalneBexApplication.msg_get_new_exam_qa,sleep_time);
				break;
			// Posted from the rebuild thread on any Exception or Error; shows a dialog asking the
			// user to reinstall.
			case RalneBexApplication.msg_update_exam_err:
				String strShowMessage="您好，版本升级发生异常，为确保正常使用，请您先卸载该APP，重新安装再使用，谢谢";
				ToolUtils.pub_showDiagMessage_Effect("升级通知", strShowMessage, MyExamUpdateService.this.mContext);
				break;
			// Loads the rows for mUpdateExamVerCode, updates them at once and adds their number to
			// the sel count; this step posts no follow-up.
			case RalneBexApplication.msg_get_new_exam_sel_verNew:
				if(mListUpdateSelExam==null)
					mListUpdateSelExam=new ArrayList<ChoiceExamInfo>();
				mProService.getNewVerSelExamsFromUpDbFile(mListUpdateSelExam, mUpdateExamVerCode);
				if(mListUpdateSelExam.size()>0) {
					mProService.UpdateNewSelExam(mListUpdateSelExam, mUpdateExamVerCode);
					mUpdateExamCount_Sel=mUpdateExamCount_Sel+mListUpdateSelExam.size();
				}
				break;
			// Needs mListUpdateSelExam to exist already, since only msg_get_new_exam_sel_verNew
			// creates it; it writes what the list holds and then empties it.
			case RalneBexApplication.msg_set_new_exam_sel_verNew:
				   //将最新的一条数据写入
				if(mListUpdateSelExam.size()>0) {
					mProService.UpdateNewSelExam(mListUpdateSelExam, mUpdateExamVerCode);
					mUpdateExamCount_Sel=mUpdateExamCount_Sel+mListUpdateSelExam.size();
				}
				mListUpdateSelExam.clear();
				break;
			// Refills Classic_SelExam row by row for mUpdateClassicSelExamYear; a null or empty
			// result leaves the table empty after the delete in updateClassic_SelExam.
			case RalneBexApplication.msg_update_prev_exam:
				List<ClassicSelExam> classicExamList = mProService.getAllClassicSelExam_FromSrc(mUpdateClassicSelExamYear);
				if(classicExamList!=null&&classicExamList.size()>0){					 								
					for(int i=0;i<classicExamList.size();i++){
						ClassicSelExam classicExam=classicExamList.get(i);
						mProService.insertNewClassicSelExam(classicExam);
					}
				}
				break;
			// Refill step for updateClassic_Goods.
			case RalneBexApplication.msg_update_new_exam_goods_verNew:
				mProService.AddClassicPubTbl("Classic_Goods",0);
				break;
			}
		}
	};
	
	/**
	 * Records the installed versionCode and versionName in the running table, deletes the update
	 * database file and, if a progress notification is up, replaces it with the result. Callback
	 * code msg_stop_updateservice reports completion to a bound activity.
	 */
	protected void updExamTbl_Done(){
		new Globe().createSingle().setmIsDbUpdateFlag(false);
		// The version comes from the installed package, so the running table ends up holding the
		// current app version.
		PackageInfo packInfo = DeviceUtility.getPackageInfo(mContext);
		String verCodeFromXml = String.valueOf(packInfo.versionCode);
		mProService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY, verCodeFromXml);
		mProService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERNAME_KEY, packInfo.versionName);
		delUpDbFile();
		// delUpNotification uses mNotification and mNotificationManager, which only
		// setUpNotification assigns, so it runs only when the flag shows that setup happened.
		if(isSetUpNotificationFlag){
			isSetUpNotificationFlag=false;
			delUpNotification();
		}
		if(callback!=null){
			callback.OnBackResult(RalneBexApplication.msg_stop_updateservice);
		}
	}
	
	/**
	 * Turns the progress notification into a dismissible completion notice that opens MainActivity
	 * with the extra completed=yes. Below API 16 it fills the existing Notification through
	 * setLatestEventInfo by reflection, and failures are only printed. From API 16 on it builds a
	 * new one with Notification.Builder.
	 */
	private void delUpNotification(){
	   new Globe().createSingle().setmIsDbUpdateFlag(false);
		mNotification.flags=Notification.FLAG_AUTO_CANCEL;
		// Dropping the custom progress layout lets the standard title and text show.
		mNotification.contentView=null;
		
		Intent intent = new Intent(mContext,MainActivity.class); 
		intent.putExtra("completed", "yes"); 
		PendingIntent contentIntent = PendingIntent.getActivity(mContext,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		String strShowInfo=getUpdateResultInfo();
		if (Build.VERSION.SDK_INT < 16) {
			Class c = mNotification.getClass();
			try {
				Method m2 = c.getDeclaredMethod("setLatestEventInfo", Context.class,CharSequence.class, CharSequence.class,PendingIntent.class);
				m2.invoke(mNotification, mContext,"题库更新完成", strShowInfo,contentIntent);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else if (Build.VERSION.SDK_INT >= 16){
		    mNotification = new Notification.Builder(mContext)
		    .setAutoCancel(true)
		    .setContentTitle("题库更新完成")
		    .setContentText(strShowInfo)
		    .setContentIntent(contentIntent)
		    .setSmallIcon(R.drawable.icon1)
		    .setWhen(System.currentTimeMillis())
		    .build();
		}
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
	
	/**
	 * Example: sel 12 and QA 3 gives "成功更新 12 条选择题 和 3 条案例分析题"; sel 0 and QA 3 gives only the QA
	 * part; both 0 leave just the prefix.
	 */
	private String getUpdateResultInfo(){
		String strShowInfo="成功更新 ";
		if(mUpdateExamCount_Sel>0) {
			strShowInfo=strShowInfo+String.valueOf(mUpdateExamCount_Sel)+" 条选择题";
			if(mUpdateExamCount_QA>0) {
				strShowInfo=strShowInfo+" 和 "+String.valueOf(mUpdateExamCount_QA)+" 条案例分析题";
			}
		}else if(mUpdateExamCount_QA>0){
			strShowInfo=strShowInfo+String.valueOf(mUpdateExamCount_QA)+" 条案例分析题";
		}
		return strShowInfo;
	}
	
	/**
	 * Removes the file named by getDBFileName(2) from the main database directory; a missing file
	 * is ignored.
	 */
	private void delUpDbFile(){
		File dbFile = new File(mProService.getDBPathDir()
				+ mProService.getDBFileName(2));
		if(dbFile.exists())
			dbFile.delete();
	}
	
	/**
	 * Marks the update as running in Globe on every call, even when the notification already
	 * exists.
	 */
	private void setUpNotification(){
		new Globe().createSingle().setmIsDbUpdateFlag(true);
		// The flag keeps this service's ongoing notification from being built twice. It is
		// cleared again in updExamTbl_Done.
		if(isSetUpNotificationFlag)
			return;
		isSetUpNotificationFlag=true;
        String ns = Context.NOTIFICATION_SERVICE; 
        mNotificationManager = (NotificationManager) getSystemService(ns);
        //定义通知栏展现的内容信息 
        int icon = R.drawable.icon1; 
        CharSequence tickerText = "正在更新本地题库，请不要中断程序，谢谢..."; 
        long when = System.currentTimeMillis(); 
        // Legacy constructor with a custom RemoteViews layout; FLAG_ONGOING_EVENT keeps the entry
        // from being swiped away until delUpNotification replaces it.
        mNotification = new Notification(icon, tickerText, when); 
        mNotification.flags=Notification.FLAG_ONGOING_EVENT;////将此通知放到通知栏的"Ongoing"即"正在运行"组中
        
        //定义下拉通知栏时要展现的内容信息

		RemoteViews contentView=new RemoteViews(getPackageName(),R.layout.update_notification);
		contentView.setTextViewText(R.id.name, "正在更新本地题库，请不要中断程序，谢谢...");
		mNotification.contentView=contentView;
		
		// Tapping the progress notification opens ExamProTypeAnimActivity.
		Intent intent = new Intent(MyExamUpdateService.this,ExamProTypeAnimActivity.class); 
		PendingIntent contentIntent = PendingIntent.getActivity(MyExamUpdateService.this,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent=contentIntent;
		//用mNotificationManager的notify方法通知用户生成标题栏消息通知 
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
	
	
	/**
	 * Hold one table's rows between a get step and its insert step; created lazily by the handler
	 * and cleared after each insert.
	 */
	List<ChoiceExamInfo>  mListNewSelExam=null;
	List<ChoiceExamInfo>  mListUpdateSelExam=null;
	List<ChoiceExamInfo>  mListNewQAExam_M=null;
	private  Thread updateExamTbl_Thread;
    
	/**
	 * Runs on updateExamTbl_Thread. It calls CreateUpdateDataBase, applies schema changes for the
	 * running version and, below version 280 when no Classic_SelExam name contains 2017, calls
	 * updateHistoryErrExam(11) and updateClassic_SelExam. Those classic steps are posted to the
	 * handler, so they share its queue with the sel chain that startExamUpdProc(1, ...) starts at
	 * the end.
	 */
	private Runnable mUpdateExamTbl_Runnable=new Runnable() {
		@Override
		public void run() {

			// 自动创建数据库
			if (dbHelper == null)
				dbHelper = new ExamDBHelper(mContext);
			dbHelper.CreateUpdateDataBase();

			// 开始升级
			int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();
			
			 // 数据表的格式修改应该在此处进行
			 upDBTblProc(iCurrVerCode);
			 
             //开始历史经典题升级
			 if(280>iCurrVerCode)
			 {
				 //判断是否有2017选做题，没有的话，需要将更新旧的错题库
				 String strExistsClassicExam="select * from Classic_SelExam where name like '%2017%'";
				 if(!mProService.ExistsRecord(strExistsClassicExam)){
					 updateHistoryErrExam(11);
					 updateClassic_SelExam("2017上");
				 } 	
			 }
			 // 题目类型表升级
			 startUpdate_ExamType();
			 // 过程题库升级
			 startExamUpdProc(1,iCurrVerCode);
		}
		
	};
	
	protected  boolean mUpdateExamTypeDone=false;
	
	private final IBinder binder = new MyServiceBinder();
	/**
	 * Returned from onBind; getService hands clients the instance, for example to read the count
	 * getters.
	 */
	public class MyServiceBinder extends Binder {
		public MyExamUpdateService getService(){
			return MyExamUpdateService.this;
		}
		
		/**
		 * The bound activity registered here receives OnBackResult(msg_stop_updateservice) when the upgrade ends.
		 */
		public void addCallback(ExamProTypeAnimActivity.ICallbackResult cb){
			MyExamUpdateService.this.callback=cb;
		}
	}
	
	protected  ProblemService mProService=null;
	protected  ExamDBHelper dbHelper=null;

	/**
	 * New tables are created before columns are added, so a version below 189 first gets MyAppUrl
	 * and then, being below 468 as well, its appShowFlag column.
	 */
	protected void upDBTblProc(int iCurrVerCode) {

		//首先，将新的数据表建立
		if(189>iCurrVerCode) {
			// 增加一个表：MyAppUrl
			String strSql=
					"CREATE TABLE  IF NOT EXISTS MyAppUrl  (id INTEGER NOT NULL PRIMARY KEY,"
					+"packet_name varchar,"
					+"app_name varchar,"
					+"app_level integer,"
					+"app_url varchar, "
					+"app_icon varchar,"
					+"app_market_date varchar,"
					+"app_free_date varchar,"
					+"app_free_flag integer)";
			mProService.ExecuteSql(strSql);
			mProService.ExecuteSql(strSql);
		}
		 //endof 数据表格式升级
		//其次，更新现有表的字段
		updateDBTbl_MyAppUrl(iCurrVerCode);
	}
	
	/**
	 * isColumnExists guards the ALTER, since SQLite rejects adding a column that already exists;
	 * versions 468 and above skip the step.
	 */
	private void updateDBTbl_MyAppUrl(int iCurrVerCode){
		 String strSql;
		 if(468 > iCurrVerCode){
			 if (!mProService.isColumnExists("MyAppUrl", "appShowFlag"))
	    		{
	    			strSql="ALTER TABLE MyAppUrl  ADD appShowFlag integer";
	    			mProService.ExecuteSql(strSql);
	    		}
		 }
	}
	
	/**
	 * Upserts each exam type from the update database by id: existing ids go through
	 * updateExamTypeCount and new ones through insertNewExamType. A null list changes nothing.
	 */
	protected  void startUpdate_ExamType(){
    	List<ExamType_Info> typeList_new = mProService.getAllExamTypeList_FromUpDB();
    	if(typeList_new!=null)
    	{
    		for(int i=0;i<typeList_new.size();i++){
    			ExamType_Info type_new=typeList_new.get(i);
    			if(mProService.IsExistsExamType(type_new.getId()))
    				mProService.updateExamTypeCount(type_new);
    			else
    				mProService.insertNewExamType(type_new);
    		}

		}

    }
	
	/**
	 * Totals since the last startUpdateExamTableThread call.
	 */
	public   int getUpdateExamCount_Sel() {
		return mUpdateExamCount_Sel;
	}

	public  int getUpdateExamCount_QA() {
		return mUpdateExamCount_QA;
	}
}
