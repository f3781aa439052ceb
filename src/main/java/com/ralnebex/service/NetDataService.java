/*
 * Fetches three JSON files for the app from a remote host and stores what they contain in the
 * ACache key-value cache and the ProblemService database: the app configuration, push messages and
 * a list of promoted apps. Each public get method builds a URL, appends a timestamp query and
 * hands it to getMyNetJsonInfo. That method downloads the file asynchronously with Ion and sends
 * it to one of three update methods, chosen by the file's "type" field. On a failed download or an
 * unusable reply, the shared static base URL flips between a main and a backup host, so the next
 * request from any instance goes to the other host. The message and app-list fetches are skipped
 * when the cache says they already ran today.
 */
package com.ralnebex.service;

import android.content.Context;

import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.AppCfg_NetInfo;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Date;
import java.util.List;

/**
 * 此类服务主要用于APP配置信息的网络获取以及信息的返回
 */
public class NetDataService {

	/**
	 * Tags for which base URL is current; switchNetPath compares against these to decide which
	 * host to flip to.
	 */
	private static final int NET_PATH_BACKUP = 1002;
	private static final int NET_PATH_CODING = 1001;
	// 两个基础地址可由系统属性 ralnebex.cfg.url / ralnebex.cfg.url.backup 改写（本机运行与测试指向 127.0.0.1）
	private static String NET_PATH_TIM_MAIN_URL   = System.getProperty("ralnebex.cfg.url", "https://files-main.example/raw/master/");

	private static String NET_PATH_BACKUP_MAIN_URL = System.getProperty("ralnebex.cfg.url.backup", "https://files-backup.example/raw/master/");
	
	/**
	 * Static, so a switch made by one instance changes the host used by every later request in the
	 * process.
	 */
	private static int mCurrPathType = NET_PATH_CODING;   
	private static String mCurrNetCheckPathStr = NET_PATH_TIM_MAIN_URL;
	
	private Context mCont;
	/**
	 * Base file name of the configuration JSON; a channel prefix taken from the version name may
	 * be put in front of it.
	 */
	private static String APP_CFG_RK_NAME = "examcfgone11.json";
	
	// 初始化默认数据库查询对象
	private ProblemService proDBService = null;
	private ACache mCache = null;
	
	// 下载到本地服务器的文件的路径信息 APP说明信息信息、消息推送信息、推广App详细信息
	private String mMessageAddr = "";
	private String mAppUrlAddr = "";

	/**
	 * These must equal the "type" numbers in the downloaded JSON (1001, 1002, 1003); the switch in
	 * getMyNetJsonInfo matches on them.
	 */
	private final int FILE_TYPE_APP_CFG_ADDR = 1001;
	private final int FILE_TYPE_MESSAGE_ADDR = FILE_TYPE_APP_CFG_ADDR + 1;
	private final int FILE_TYPE_APPLIST_ADDR = FILE_TYPE_APP_CFG_ADDR + 2;
	
	
	private static String APP_LIST_NAME = "applist9.json";
	
	/**
	 * Opens the database helper and the cache. The null check always passes for a new instance,
	 * because mCache starts out null.
	 */
	public NetDataService(Context cont) {
		this.mCont = cont;
		// 初始化默认数据库查询对象
		proDBService = ProblemService.createSingleDB(mCont);
		
		if (mCache == null) {
			mCache = ACache.get(cont.getApplicationContext());
		}
	}
	

	/**
	 * 下载APP自己的相关信息
	 */
	public void getAppCfgFromNetFile() {
		// 下载APP基本信息的基本配置
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		
		// 整个APP配置文件存储在服务器上的网络地址
		String appCfgAddr;
		// The first matching tag wins. For example, a version name "2.1HW" gives
		// "hwexamcfgone11.json", and a name with none of the tags gives the plain file name.
		String strVerName = ToolUtils.getVersionNameFromXml(mCont);
		if (strVerName.contains("HW")) {
			appCfgAddr = "hw" + APP_CFG_RK_NAME;
		} else if (strVerName.contains("MI")) {
			appCfgAddr = "mi" + APP_CFG_RK_NAME;
		} else if (strVerName.contains("UC")) {
			appCfgAddr = "uc" + APP_CFG_RK_NAME;
		}  else if (strVerName.contains("BD")) {
			appCfgAddr = "bd" + APP_CFG_RK_NAME;
		} else if (strVerName.contains("LD")) {
			appCfgAddr = "ld" + APP_CFG_RK_NAME;
		} else {
			appCfgAddr = APP_CFG_RK_NAME;
		}
		
		// The result looks like "<base>appcfg/hwexamcfgone11.json?=1700000000000". The millisecond
		// timestamp makes every URL different, so no cached copy of an older file is served.
		appCfgAddr = getNetPathMainUrl() + "appcfg/" + appCfgAddr + "?="
				+ new Date().getTime(); //加时间戳防止不刷新
		
		getMyNetJsonInfo(appCfgAddr);
	}



	/**
	 * Returns the base URL chosen by the last switchNetPath call, or the main URL if no switch has
	 * happened.
	 */
	private String getNetPathMainUrl() {
		return mCurrNetCheckPathStr;
	}
	
	
	/**
	 * 下载APP的消息推送相关的信息
	 */
	public void getMessageFromNetFile() {
		// 下载APP推送消息
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		// 一天只去检查一次
		if (!mCache.hasUpdateFromNetToday("MESSAGE_KEY_DAY_GET")) {
			// 消息信息获取地址
			mMessageAddr = mCache.getAsString("CACHE_KEY_CUSTOM_MESSAGE");
			
			// Reached only when the cache has no record of a fetch today. The address comes from
			// CACHE_KEY_CUSTOM_MESSAGE, which updateAppCfgInfo writes. If that value is null or
			// blank, the default message2.json on the current host is used.
			if (mMessageAddr == null || mMessageAddr.trim().equals("")) {
				mMessageAddr = getNetPathMainUrl() + "message/message2.json";
			}
			// 防止缓存
			mMessageAddr += "?=" + new Date().getTime();
			getMyNetJsonInfo(mMessageAddr);
		}
	}
	
	
	/**
	 * 下载APP推广相关的信息
	 */
	public void getAllAppShareListFromNetFile() {
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		// 下载APP推广相关的信息 一天只去检查一次就好了啊，因为好多信息不一定有必要实时啊
		if (!mCache.hasUpdateFromNetToday("DOWN_APP_URL_LIST_INFO_DAY_KEY")) {
			// App列表获取地址
			mAppUrlAddr = mCache.getAsString("CACHE_KEY_APP_LIST_URL");
			
			// The app-list address comes from CACHE_KEY_APP_LIST_URL, which updateAppCfgInfo
			// writes. If it is empty, a channel-prefixed applist9.json is built the same way as
			// the config file name.
			if (!StringUtil.isNotEmpty(mAppUrlAddr)) {
				mAppUrlAddr = getNetPathMainUrl() + "appcfg/";
				String strVerName = ToolUtils.getVersionNameFromXml(mCont);
				if (strVerName.contains("HW")) {
					mAppUrlAddr += "hw" + APP_LIST_NAME;
				} else if (strVerName.contains("MI")) {
					mAppUrlAddr += "mi" + APP_LIST_NAME;
				} else if (strVerName.contains("UC")) {
					mAppUrlAddr += "uc" + APP_LIST_NAME;
				} else if (strVerName.contains("BD")) {
					mAppUrlAddr += "bd" + APP_LIST_NAME;
				}  else if (strVerName.contains("LD")) {
					mAppUrlAddr += "ld" + APP_LIST_NAME;
				} else{
				    mAppUrlAddr += APP_LIST_NAME;
				}
			}
			
			// 防止缓存
			mAppUrlAddr += "?=" + new Date().getTime();
			// The address is kept in a field, but each call overwrites it before use.
			getMyNetJsonInfo(mAppUrlAddr);
		}
	}
	
	
	/**
	 * 从网络获取JSON文件并按文件类型分发处理
	 * @param fileUrl
	 */
	private void getMyNetJsonInfo(String fileUrl) {
			try {
				// The request runs asynchronously with a 3000 ms timeout, so this method returns
				// before onCompleted runs. The catch blocks below only see failures thrown while
				// setting up the request.
				Ion.with(mCont).load(fileUrl).setTimeout(3000).asJsonObject()
						.setCallback(new FutureCallback<com.google.gson.JsonObject>() {
							@Override
							public void onCompleted(Exception e, JsonObject result) {
									// A host-resolution failure is treated as no network: a dialog
									// is shown and the host stays the same. Any other error flips
									// the host. The failed request is not retried here; the next
									// call uses the new host.
									if( e != null){
										     String strErr = e.getMessage();
										     if (StringUtil.isNotEmpty(strErr) 
										    		 && strErr.contains("Unable to resolve host")) {
										    	 ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "无法访问网络服务空间，请确保手机联网！", mCont);
										     } else {
										    	 //切换到备用网络地址
										    	 switchNetPath();
										     }
									} else {
										// A reply is processed only if it has a "code" field and
										// no "error" field; anything else flips the host.
										if ( result != null 
												&& result.get("code") != null 
												&& result.get("error") == null) {
											int file_type = 0;
											int net_ver_num = 0;
											try {
												// If "version_num" or "type" is missing, getAsString
												// throws, and the catch below shows a toast. If
												// either is an empty string, the reply is dropped
												// without a message.
												String strJsonVal = result.get("version_num").getAsString();
												if (!StringUtil.isNotEmpty(strJsonVal)) {
													return;
												}
												net_ver_num = result.get("version_num").getAsInt();
												
												
												
												
												if (!StringUtil.isNotEmpty(result.get("type").getAsString())) {
													return;
												}
												file_type = result.get("type").getAsInt();
												
											}catch (Exception | Error e1) {
												WarnUtils.toast(mCont, "访问网络信息异常！！！");
												return;
											}
											// Type 1001 goes to the config update, 1002 to
											// messages, 1003 to the app list; any other number
											// only shows a toast.
											switch (file_type) {
												case FILE_TYPE_APP_CFG_ADDR:
													//网络时间校验无效时更新用户授权
													Boolean isValid = UserCtrlService.NetTimeValid(result.get("check_date").getAsString());
													// When NetTimeValid rejects the reply's
													// "check_date", the user authorisation record is
													// rewritten with the fixed codes before the config
													// is applied.
													if (!isValid ) {
														proDBService.updateUserAuthVipX(1044 ,
																2002);
													}
													updateAppCfgInfo(result, net_ver_num);
													break;
												case FILE_TYPE_MESSAGE_ADDR:
													updateMessageInfo(result, net_ver_num);
													break;
												case FILE_TYPE_APPLIST_ADDR:
													updateAppShareListCfgInfo(result, net_ver_num);
													break;
												default:
													WarnUtils.toast(mCont, "无法识别有效信息类型！！！");	
													break;
											}
										} else {
											//切换到备用网络地址
									       switchNetPath();
										}
									}
							}


						});
			} catch (NullPointerException e) {
				// Failures during setup are only printed, so the caller never sees them.
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
	}
	
	
	
	/**
	 * 切换网络地址，主要是为了做备份
	 */
	protected void switchNetPath() {
		   // Alternates between the two base URLs on each call: main goes to backup, and backup
		   // goes back to main.
		   if (NET_PATH_CODING == mCurrPathType) {
			    mCurrPathType = NET_PATH_BACKUP;
			    mCurrNetCheckPathStr = NET_PATH_BACKUP_MAIN_URL;
		   } else {
			    mCurrPathType = NET_PATH_CODING;
			    mCurrNetCheckPathStr = NET_PATH_TIM_MAIN_URL;
		   }
	}


	/**
	 * Applies a downloaded app list. If the version is not new, it only stamps today's date.
	 * Otherwise it replaces the database rows, refreshes the cached share type and caches this
	 * app's group details.
	 */
	protected void updateAppShareListCfgInfo(JsonObject result, int net_ver_num) {
		
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		// 判断网络版本存在，版本号发生变化，则去更新当前列表
		if (!mCache.isNetHelloWorldFileNew("CACHE_KEY_APP_URL_INFO_VERSION", net_ver_num)) {
			// 如果没有版本的改变，直接写入当前最新日期即可
			mCache.put("DOWN_APP_URL_LIST_INFO_DAY_KEY", DateUtils.getCurrentDayStr());
		} else {
			// 用gson解析JSON中的列表
			java.lang.reflect.Type type = new TypeToken<List<AppUrlInfo>>() {}.getType();
            Gson gson = new Gson();  
			List<AppUrlInfo> appUrlList = gson.fromJson(result.get("msg"), type);
			// An empty or missing "msg" list returns before the version and day keys are written,
			// so the list is treated as not yet updated.
			if ( appUrlList == null || appUrlList.size() <=0) {
				return;
			}
			//更新数据库对应的表
			proDBService.UpdateAppUrlInfo(appUrlList);
			// Must run after UpdateAppUrlInfo, because setAppPrivate reads this app's row back
			// from the database.
			setAppPrivate();

			String packName = mCont.getPackageName().trim();
			
			for (int i = 0 ;i < appUrlList.size(); i++)
			{
				AppUrlInfo appInfo = appUrlList.get(i);
				// Matches the trimmed package name of this app. Only the first matching entry is
				// used, and its group number and join key go into the cache.
				if (appInfo.getPackName().equals(packName)) {
					
					// 缓存本App的QQ群信息
					String qqGrpNum = appInfo.getQq_group_num();
					mCache.put("CACHE_KEY_QQ_GROUP_NUM", qqGrpNum);
					mCache.put("CACHE_KEY_QQ_GROUP_JOIN_KEY", appInfo.getQq_joinkey());
					break;
				}
			}

			//更新逐个玩成啦，开始更新版本啦
			mCache.put("CACHE_KEY_APP_URL_INFO_VERSION", mCache.getCurrExamDBPos() +"$" + net_ver_num);
			//记录今天已更新
			mCache.put("DOWN_APP_URL_LIST_INFO_DAY_KEY", mCache.getCurrExamDBPos() +"$"+ DateUtils.getCurrentDayStr());
		}
	}
	
	
	// 根据本App的推广信息更新缓存中的分享类型
	private void setAppPrivate() {
		// Reads the share type from this app's own row. Nothing happens if the database has no row
		// for the package.
		AppUrlInfo myAppUrlInfo = proDBService.getAppUrlInfoByPackName(mCont.getPackageName());
		if (myAppUrlInfo !=  null ) {
			int appShareType = myAppUrlInfo.getApp_free_flag();
			if (appShareType == 188) {
				int diffDays = (int) DateUtils.getDisDays(DateUtils.getCurrentDayStr(), myAppUrlInfo.getApp_free_date());
				// For flag 188, a free date that is today or already past (day difference ≤ 0)
				// turns the value into 688. For example, a free date of yesterday gives a negative
				// difference, so the result is 688.
				if (diffDays <= 0) {
					// 此App已经过期啦啦啦啦
					appShareType = 688;
				}
			}
			
			if (mCache == null) {
				mCache = ACache.get(mCont.getApplicationContext());
			}
			// 判断缓存中的权限是否有变化
			String myAppTypeCache = mCache.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE");
			// Writes the value only when the cache is empty or holds a different number, so an
			// unchanged value is not rewritten.
			if (!StringUtil.isNotEmpty(myAppTypeCache)
					|| appShareType != Integer.valueOf(myAppTypeCache)) {
				mCache.put("CACHE_KEY_APP_URL_SHARE_TYPE",String.valueOf(appShareType));
			}
		}
	}

	
	// 判断缓存中记录的日期是否为今天
	private boolean hasUpdateFromNetToday(String cacheKey) {
		// Returns true only when the cached string equals today's date string, ignoring case; a
		// missing or blank value returns false.
		String strDisplayDate = mCache.getAsString(cacheKey);
		if (strDisplayDate == null || strDisplayDate.trim().equals("")) {
			return false;
		} else {
			String strCurrDate = DateUtils.getCurrentDayStr();
			if (strCurrDate.equalsIgnoreCase(strDisplayDate)) {
				//日期正常允许跳过
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Applies the first entry of the downloaded config to the cache. When the version has not
	 * changed, it only records today's date.
	 */
	protected void updateAppCfgInfo(JsonObject result, int net_ver_num) {
		// 判断版本是否有变化，有变化则需要更新整个服务
		if (!mCache.isNetHelloWorldFileNew("CACHE_KEY_APP_INFO_VERSION", net_ver_num)) {
			// 如果没有版本的改变，直接写入当前最新日期即可
			mCache.put("DOWN_APP_CFG_INFO_DAY_KEY", DateUtils.getCurrentDayStr());
		} else {
			// 更新本地JSON
			java.lang.reflect.Type type = new TypeToken<List<AppCfg_NetInfo>>() {}.getType();
            Gson gson = new Gson();  
			// "msg" must be a JSON array of config objects; an empty array returns before any key
			// or version is written.
			List<AppCfg_NetInfo> appCfgList = gson.fromJson(result.get("msg"), type);
			if ( appCfgList == null || appCfgList.size() <=0) {
				return;
			}
			// Only the first element is read; any other entries are ignored.
			AppCfg_NetInfo appCfgInfo = appCfgList.get(0);
			
			//最近考试公告部分缓存
			mCache.put("CACHE_KEY_PREV_EXAM_RPT", appCfgInfo.getPrev_exam_rpt());
			
			// 更新自定义QQ号和自定义电话，用于不用的领取客户提供不同的支持
			mCache.put("CACHE_KEY_customSupQQnum", appCfgInfo.getCustomSupQQnum());
			mCache.put("CACHE_KEY_customSupTelnum", appCfgInfo.getCustomSupTelnum());
			
			// 设置下次软考的时间
			mCache.put("CACHE_KEY_RUANKAO_TIME", appCfgInfo.getRuankao_time());
			mCache.put("CACHE_KEY_RUANKAO_TIME_NEXT", appCfgInfo.getRuankao_time_next());

			//设置软考网址(刷新页面缓存)
			mCache.put("CACHE_KEY_WEBVIEW_RUANKAO", appCfgInfo.getWebaddr_ruankao());
			//设置成绩查询网址(在查询页面缓存)
			mCache.put("CACHE_KEY_WEBVIEW_QUERY", appCfgInfo.getWebaddr_query());
			//设置开始报名按钮(主界面缓存)
			mCache.put("CACHE_KEY_WEBVIEW_BAOMING", appCfgInfo.getWebaddr_baoming());
			
			// 设置知识图谱的网络文件地址
			mCache.put("CACHE_KEY_MIND_FILE", appCfgInfo.getMind_img_item());
						
			// 设置自定义消息主题
			mCache.put("CACHE_KEY_CUSTOM_MESSAGE", appCfgInfo.getPm_exam_message());
			
			//设置开始名人风采按钮(广告主题)
			mCache.put("CACHE_KEY_SUBJECT_AD_URL", appCfgInfo.getFamous_subject_ad());
            // Unlike the keys above, which are always overwritten, this key and the guarded keys
            // below keep their previous value when the downloaded value is empty.
            if (StringUtil.isNotEmpty(appCfgInfo.getFamous_hall_addr())) {
            	mCache.put("CACHE_KEY_FAMOUS_HALL_URL", appCfgInfo.getFamous_hall_addr());
            }
            
            //设置App列表地址
            mCache.put("CACHE_KEY_APP_LIST_URL", appCfgInfo.getApp_list_addr());
					
            //设置白名单情况
            if (StringUtil.isNotEmpty(appCfgInfo.getHello_world_pm_white())) {
            	mCache.put("CACHE_KEY_CUSTOM_WHITE", appCfgInfo.getHello_world_pm_white());
            }
            
            //设置黑名单情况
            if (StringUtil.isNotEmpty(appCfgInfo.getHello_world_pm_black())) {
            	mCache.put("CACHE_KEY_CUSTOM_BLACK", appCfgInfo.getHello_world_pm_black());
            }
            
            //获取淘宝商品地址信息
            if (StringUtil.isNotEmpty(appCfgInfo.getTb_shop_addr())) {
            	mCache.put("CACHE_KEY_APP_CFG_TB_SHOP_ADDR", appCfgInfo.getTb_shop_addr());
            }
            
            //获取微信商店商品地址信息
            if (StringUtil.isNotEmpty(appCfgInfo.getWx_shop_addr())) {
            	mCache.put("CACHE_KEY_APP_CFG_SHOP_ADDR_WX", appCfgInfo.getWx_shop_addr());
            }
            
            
			// 更新缓存中记录的网络信息的当前日期和当前版本号
			mCache.put("DOWN_APP_CFG_INFO_DAY_KEY",
					mCache.getCurrExamDBPos() +"$"+
					DateUtils.getCurrentDayStr());
			// The version is stored as "<current exam DB position>$<version>". For example,
			// position 3 and version 12 give "3$12".
			mCache.put("CACHE_KEY_APP_INFO_VERSION",
					mCache.getCurrExamDBPos() +"$"+
					String.valueOf(net_ver_num));
		}
		
	}

	
	/**
	 * 更新消息推送的文件记录
	 * @param result
	 * @param net_ver_num
	 */
	protected void updateMessageInfo(JsonObject result, int net_ver_num) {
		
		// Applies a downloaded message list: the database records are replaced, then the version
		// and fetch date are written to the cache.
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		
		// 判断消息推送网络版本存在，版本号发生变化，则去更新当前列表
		if (!mCache.isNetHelloWorldFileNew("MESSAGE_KEY_VERSION", net_ver_num)) {
			// 如果没有版本的改变，直接写入当前最新日期即可
			mCache.put("MESSAGE_KEY_DAY_GET", DateUtils.getCurrentDayStr());
		} else {
			    //更新本地JSON
				java.lang.reflect.Type type = new TypeToken<List<Message_NetInfo>>() {}.getType();
	            Gson gson = new Gson();  
				// The parsed list goes straight to updateMessageRec without a size check, unlike
				// the other two update paths.
				List<Message_NetInfo> messageList = gson.fromJson(result.get("msg"), type);
			    //导入数据库
				proDBService.updateMessageRec(messageList);
			    
			    //更新缓存中的版本号和获取日期
				mCache.put("MESSAGE_KEY_VERSION", 
						   mCache.getCurrExamDBPos() +"$"+
						   String.valueOf(net_ver_num));
				// Recording the day here makes getMessageFromNetFile skip the download for the
				// rest of the day, as long as the cache check treats this value as today.
				mCache.put("MESSAGE_KEY_DAY_GET", 
						   mCache.getCurrExamDBPos() +"$"+
						   DateUtils.getCurrentDayStr());
		}
	}

}
