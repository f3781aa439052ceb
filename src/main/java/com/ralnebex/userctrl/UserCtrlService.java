/*
 * Decides what the user may open by reading the privilege row through ProblemService on every
 * call, so each check reflects the current table. Each Check method first accepts a registered
 * user, meaning level 1002 with a life date not before today. Otherwise it requires the trial
 * level 1001, the matching Sel or QA validity flag, and a usage count below the smaller of the
 * row's limit and the Globe limit. It also shows the registration prompt and passes entered codes
 * to LicenceServer. Failures are reported as a TextView error and a toast.
 */
package com.ralnebex.userctrl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.stub.LicenceServer;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.WarnUtils;

import java.util.Date;

/**
 * 用户权限控制：试用版限制、注册提示、注册码校验
 * 权限来自 UserVipCtrl 表：1001 试用，1002 注册用户（到期日前有效），1044 权限已收回，1003 黑名单
 */
public class UserCtrlService {

	public static final int VIP_LEVEL_TRIAL = 1001;
	public static final int VIP_LEVEL_REG = 1002;

	/**
	 * Used for the device ID lookup and for prompt toasts; the dialog in showRegStepsInfo prefers
	 * a parent Activity or a view's context.
	 */
	private Context mCont;
	private ProblemService proService;

	public UserCtrlService(Context cont) {
		mCont = cont;
		proService = RalneBexApplication.getSingleDBInstance(cont);
	}

	private ST_UserCtrlInfo getUserInfo() {
		ST_UserCtrlInfo userInfo = new ST_UserCtrlInfo();
		// A negative result means no row was read. The null return then fails both isRegUser and
		// isTrialUser, so every permission check returns false.
		if (proService.getUserPrivate(userInfo) < 0) {
			return null;
		}
		return userInfo;
	}

	// 注册用户：1002 且未过有效期（没有或认不出有效期的不算注册）
	private boolean isRegUser(ST_UserCtrlInfo userInfo) {
		if (userInfo == null || userInfo.getVip_level() != VIP_LEVEL_REG) {
			return false;
		}
		// A comparison of 0 still passes, so a life date equal to today counts as valid.
		Integer iCmp = compareWithToday(proService.getVersionLifeDate());
		return iCmp != null && iCmp >= 0;
	}

	// 日期与今天比较：负数早于今天，0 为今天，正数晚于今天；空的或认不出的日期返回 null
	private static Integer compareWithToday(String strDate) {
		Date date = DateUtils.parseDay(strDate);
		// Today goes through the same getCurrentDayStr and parseDay path, so both sides are
		// compared at whatever precision parseDay produces. A date before today gives a negative
		// result.
		return date == null ? null : date.compareTo(DateUtils.parseDay(DateUtils.getCurrentDayStr()));
	}

	// 试用用户：1001
	private boolean isTrialUser(ST_UserCtrlInfo userInfo) {
		return userInfo != null && userInfo.getVip_level() == VIP_LEVEL_TRIAL;
	}

	private boolean isFreeYear(String strFreeYears, String strYear) {
		// The year must appear wrapped in single quotes, so a list holding 'X' matches strYear X
		// but not a prefix of X. A null strYear is never free.
		return strYear != null && strFreeYears.contains("'" + strYear + "'");
	}

	/**
	 * 选择题练习权限：试用用户在做题数达到限制（表中题数与 Globe 试用题数的较小者）前可以练习
	 */
	public boolean CheckUserTestPri() {
		ST_UserCtrlInfo userInfo = getUserInfo();
		if (isRegUser(userInfo)) {
			return true;
		}
		// Example: a row limit of 30 and a Globe limit of 20 give a cap of 20, so practice is
		// allowed while getMaxSelTestCount returns 19 or less.
		return isTrialUser(userInfo) && userInfo.isValid_Sel()
				&& proService.getMaxSelTestCount() < Math.min(userInfo.getTestCnt_Sel(),
						Globe.SEL_TEST_VIP0_AllNum);
	}

	/**
	 * 答案解析权限：注册用户，或试用用户的免费年份
	 */
	public boolean CheckUserAnsInfoCliPrivate(String strYear, int testMode) {
		ST_UserCtrlInfo userInfo = getUserInfo();
		if (isRegUser(userInfo)) {
			return true;
		}
		// Either validity flag is enough here. testMode is not consulted.
		return isTrialUser(userInfo) && (userInfo.isValid_Sel() || userInfo.isValid_QA())
				&& isFreeYear(ProblemService.m_strFreeVip0ExamYear_ShowAns, strYear);
	}

	/**
	 * 试用用户是否显示选择题的参考答案
	 */
	public boolean CheckUserSelAnsShowFlag() {
		ST_UserCtrlInfo userInfo = getUserInfo();
		if (isRegUser(userInfo)) {
			return true;
		}
		// The cap works the same way as in CheckUserTestPri, but it uses the answer-show limits
		// instead of the test limits.
		return isTrialUser(userInfo) && userInfo.isValid_Sel()
				&& proService.getMaxSelTestCount() < Math.min(userInfo.getAnsCnt_Sel(),
						Globe.SEL_TEST_ShowAnsNum_VIP0);
	}

	/**
	 * 案例题答案：试用用户在查看次数达到限制前可以查看
	 */
	public boolean CheckQAAnsShowFlag() {
		ST_UserCtrlInfo userInfo = getUserInfo();
		if (isRegUser(userInfo)) {
			return true;
		}
		return isTrialUser(userInfo) && userInfo.isValid_QA()
				&& proService.getMaxQAReadCount() < Math.min(userInfo.getAnsCnt_QA(),
						Globe.QA_ANSCli_InitNum_VIP0);
	}

	/**
	 * 表格、图表等专区权限：试用用户在读完限制数的案例题前可以使用
	 */
	public boolean CheckUserFormPri() {
		ST_UserCtrlInfo userInfo = getUserInfo();
		if (isRegUser(userInfo)) {
			return true;
		}
		// Compares the total from getAllQAReadFlag with the QA test limit, not the answer-read
		// count that CheckQAAnsShowFlag uses.
		return isTrialUser(userInfo) && userInfo.isValid_QA()
				&& proService.getAllQAReadFlag() < Math.min(userInfo.getTestCnt_QA(),
						Globe.QA_TEST_InitNum_VIP0);
	}

	/**
	 * 模拟考年份：注册用户全部有效，试用用户只有免费年份
	 */
	public boolean isSimuYearValid(String strYear) {
		ST_UserCtrlInfo userInfo = getUserInfo();
		if (isRegUser(userInfo)) {
			return true;
		}
		return isTrialUser(userInfo) && userInfo.isValid_Sel()
				&& isFreeYear(ProblemService.m_strFreeVip0ExamYear, strYear);
	}

	/**
	 * 注册提示：显示消息，再引导到注册界面
	 */
	public void showRegStepsInfo(View view, Activity parent, String strMessage, boolean bShowReg) {
		// The dialog context falls back from parent, to the view's context, to the stored context.
		Context cont = parent != null ? parent : (view != null ? view.getContext() : mCont);
		// A blank message is replaced with Globe.reg_foranswer, and the registration hint is
		// always appended on a new line.
		String strShow = StringUtil.isNotEmpty(strMessage) ? strMessage : Globe.reg_foranswer;
		AlertDialog.Builder builder = new AlertDialog.Builder(cont)
				.setTitle("注册提示")
				.setMessage(strShow + "\n" + Globe.regHintMessage)
				.setNegativeButton("取消", null);
		if (bShowReg) {
			final Context regCont = cont;
			builder.setPositiveButton("去注册", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(regCont, User_Auth_Activity.class);
					// When the chosen context is not an Activity, NEW_TASK is needed to start the
					// registration screen.
					if (!(regCont instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					regCont.startActivity(intent);
				}
			});
		}
		builder.show();
	}

	/**
	 * 输入注册码注册：空码提示，其余交给注册服务器校验
	 */
	public void regAppFromInput(String strKey, View view) {
		if (!StringUtil.isNotEmpty(strKey)) {
			showPrompt(view, "请输入注册码");
			return;
		}
		// Only a false result from verify is reported here; a true result shows nothing from this
		// method.
		if (!LicenceServer.verify(DeviceUtility.getDeviceID(mCont), strKey.trim(),
				Globe.USER_AUTH_STATE_RSP)) {
			showPrompt(view, "注册码无效，请联系客服获取注册码");
		}
	}

	/**
	 * 向注册服务器校验本机的注册状态
	 */
	public void startVerifyFromNet(String strDeviceId, int iType, View view) {
		// Verifies with an empty key and the caller's request type.
		if (!LicenceServer.verify(strDeviceId, "", iType)) {
			showPrompt(view, "本机尚未注册");
		}
	}

	private void showPrompt(View view, String strMsg) {
		// A TextView target also gets the message as its inline error; the toast is shown in
		// either case.
		if (view instanceof TextView) {
			((TextView) view).setError(strMsg);
		}
		WarnUtils.toast(mCont, strMsg);
	}

	/**
	 * 网络时间校验：本机日期早于服务器给出的日期时无效
	 */
	public static Boolean NetTimeValid(String strCheckDate) {
		Integer iCmp = compareWithToday(strCheckDate);
		// Returns true when today is on or after strCheckDate, and also when the date is empty or
		// unreadable. A date of tomorrow compares positive and returns false.
		return iCmp == null || iCmp <= 0;
	}
}
