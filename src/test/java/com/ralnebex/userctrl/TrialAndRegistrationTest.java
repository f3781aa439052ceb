/*
 * Checks how the app limits a trial user and what registration unlocks. One part drives activities
 * through Robolectric: the daily practice page up to the trial count, the registration screen
 * reached from the main screen, and the contact entries that start other apps. Another part calls
 * UserCtrlService's checks directly. Before those direct calls, the user's level or end date is
 * set in the bank through updateUserAuthVipX or updateUserAuthVip1.
 */
package com.ralnebex.userctrl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnebex.AppHost;
import com.ralnebex.AppTestBase;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex_onebuild.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * The trial gate on the practice page and its rules, the registration screen, NetTimeValid.
 */
public class TrialAndRegistrationTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each call builds a new activity with TEST_MODE_ONCE, so the page reads the answer count from
	 * the bank again.
	 */
	private SelectQActivity_ViewFlow startDailyPractice() {
		TestModeInfoPar par = new TestModeInfoPar();
		par.setTestMode(RalneBexApplication.TEST_MODE_ONCE);
		Intent intent = new Intent(app, SelectQActivity_ViewFlow.class);
		intent.putExtra(SelectQActivity_ViewFlow.MODE_KEY, par);
		return Robolectric.buildActivity(SelectQActivity_ViewFlow.class, intent).setup().get();
	}

	private int vipLevel() {
		ST_UserCtrlInfo info = new ST_UserCtrlInfo();
		// A return of 1 is asserted first, so a failed read cannot pass as a level.
		assertEquals(1, bank().getUserPrivate(info));
		return info.getVip_level();
	}

	@Test
	public void trialAnswersUpToLimitThenPromptLeadsToRegistration() {
		// For example, with 200 trial questions the limit is 150 and the bank is set to 149, one
		// answer short.
		int limit = Math.min(150, Globe.SEL_TEST_VIP0_AllNum);
		bank().UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, RalneBexApplication.TEST_MODE_ONCE, limit - 1);

		// one question left: the answer is taken and counted, no prompt
		SelectQActivity_ViewFlow page = startDailyPractice();
		// Tapping option A submits an answer; the count and any prompt show up after the main
		// looper idles.
		page.findViewById(R.id.txt_btnA).performClick();
		idleMain();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The one allowed answer raised the stored count from limit − 1 to limit.
		assertEquals(limit, bank().getMaxSelTestCount());

		// past the limit: the answer is refused and the registration prompt shows
		page = startDailyPractice();
		page.findViewById(R.id.txt_btnA).performClick();
		idleMain();
		// The count stays at the limit, which shows the answer was refused and not counted.
		assertEquals(limit, bank().getMaxSelTestCount());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		assertTrue(prompt.isShowing());
		// The prompt's text includes the trimmed registration message from Globe.
		assertTrue(shadowOf(prompt).getMessage().toString().contains(Globe.reg_foranswer.trim()));

		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMain();
		// The positive button starts registration from the practice page, checked through the
		// intent the page started.
		Intent next = shadowOf(page).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(User_Auth_Activity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void trialFreeYearsAndWithdrawnUser() {
		UserCtrlService ctrl = new UserCtrlService(app);
		// A fresh bank starts the user at trial level.
		assertEquals(UserCtrlService.VIP_LEVEL_TRIAL, vipLevel());
		// Only the two halves of 2015 count as free years; 2016 and a null year are refused.
		assertTrue(ctrl.isSimuYearValid("2015上半年"));
		assertTrue(ctrl.isSimuYearValid("2015下半年"));
		assertFalse(ctrl.isSimuYearValid("2016上半年"));
		assertFalse(ctrl.isSimuYearValid(null));
		// The simulated-test answer check follows the same free years.
		assertTrue(ctrl.CheckUserAnsInfoCliPrivate("2015下半年", RalneBexApplication.TEST_MODE_SIMU));
		assertFalse(ctrl.CheckUserAnsInfoCliPrivate("2020年", RalneBexApplication.TEST_MODE_SIMU));
		assertTrue(ctrl.CheckUserTestPri());
		assertTrue(ctrl.CheckQAAnsShowFlag());
		assertTrue(ctrl.CheckUserFormPri());

		// the config server's date check withdraws the rights (NetDataService: 1044, reason 2002)
		bank().updateUserAuthVipX(1044, 2002);
		// Level 1044 with reason 2002 turns off every check, including the 2015 years that were
		// free before.
		assertFalse(ctrl.CheckUserTestPri());
		assertFalse(ctrl.isSimuYearValid("2015上半年"));
		assertFalse(ctrl.CheckUserAnsInfoCliPrivate("2015上半年", RalneBexApplication.TEST_MODE_SIMU));
		assertFalse(ctrl.CheckUserSelAnsShowFlag());
		assertFalse(ctrl.CheckQAAnsShowFlag());
		assertFalse(ctrl.CheckUserFormPri());
	}

	@Test
	public void registeredOnlyUntilItsEndDate() {
		UserCtrlService ctrl = new UserCtrlService(app);
		// 500 answers is past the trial limit here, so the trial user is refused before
		// registering.
		bank().UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, RalneBexApplication.TEST_MODE_ONCE, 500);
		assertFalse(ctrl.CheckUserTestPri());

		// An end date 30 days ahead opens all years, including 2016 and 2020.
		bank().updateUserAuthVip1(dayFromToday(30), "seq");
		assertTrue(ctrl.CheckUserTestPri());
		assertTrue(ctrl.isSimuYearValid("2016上半年"));
		assertTrue(ctrl.CheckUserAnsInfoCliPrivate("2020年", RalneBexApplication.TEST_MODE_SIMU));

		// An end date in the past withdraws the rights although the user stays registered.
		bank().updateUserAuthVip1(dayFromToday(-1), "seq");
		assertFalse(ctrl.CheckUserTestPri());
		assertFalse(ctrl.isSimuYearValid("2016上半年"));

		// An empty end date is refused as well.
		bank().updateUserAuthVip1("", "seq");
		assertFalse(ctrl.CheckUserTestPri());
	}

	@Test
	public void registrationScreenRefusesKeys() throws Exception {
		// started as users start it: launcher, main screen, 注册 at the top right
		MainActivity main = new AppHost().startLauncher().awaitMain(0).get();
		// The registration screen is built from the intent the main screen started, so it gets the
		// same extras a user's tap gives it.
		main.findViewById(R.id.main_btn_reg).performClick();
		User_Auth_Activity auth = Robolectric.buildActivity(User_Auth_Activity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// ends in the manifest's versionName
		assertEquals("一建考试通注册申请_5.0.0",
				((TextView) auth.findViewById(R.id.activity_title)).getText().toString());
		// The serial field is prefilled with "OB_" and the device ID.
		assertEquals("OB_" + DeviceUtility.getDeviceID(auth),
				((EditText) auth.findViewById(R.id.auth_phone_seq)).getText().toString());

		View panel = auth.findViewById(R.id.txt_reg_explain);
		// The explanation panel starts hidden, and each tap on its button flips its visibility.
		assertEquals(View.GONE, panel.getVisibility());
		auth.findViewById(R.id.btn_reg_explain).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		auth.findViewById(R.id.btn_reg_explain).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		auth.findViewById(R.id.btn_auth_explain).performClick();
		assertEquals(View.VISIBLE, auth.findViewById(R.id.txt_auth_explain).getVisibility());

		EditText key = (EditText) auth.findViewById(R.id.app_key_txt);
		// A key of only spaces gets the "please enter" toast, so the text is trimmed before the
		// check.
		key.setText("  ");
		auth.findViewById(R.id.app_key_set).performClick();
		assertEquals("请输入注册码", ShadowToast.getTextOfLatestToast());

		// A key that fails the check brings a toast and an error on the field, while the level and
		// the end date stay unchanged.
		key.setText("ABCD-1234-EFGH");
		auth.findViewById(R.id.app_key_set).performClick();
		assertEquals("注册码无效，请联系客服获取注册码", ShadowToast.getTextOfLatestToast());
		assertNotNull(key.getError());
		assertEquals(UserCtrlService.VIP_LEVEL_TRIAL, vipLevel());
		assertEquals("", bank().getVersionLifeDate());

		// the title bar's back key closes the screen
		auth.findViewById(R.id.title_back).performClick();
		// The back key in the title bar finishes the activity.
		assertTrue(auth.isFinishing());
	}

	@Test
	public void contactEntriesShowDialogThenLaunchLater() {
		// Join key for the QQ group entry; the launched URI ends with it.
		ACache.get(app).put("CACHE_KEY_QQ_GROUP_JOIN_KEY", "joinkey");
		User_Auth_Activity auth = Robolectric.buildActivity(User_Auth_Activity.class).setup().get();

		auth.findViewById(R.id.reg_qq).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.nifty_message)).getText().toString()
				.contains(Globe.customSupQQnum));
		// The dialog shows first, and the app starts only once the delayed UI tasks run.
		assertNull(shadowOf(auth).getNextStartedActivity());
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		Intent qq = shadowOf(auth).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertTrue(qq.getDataString().startsWith("mqqopensdkapi://") && qq.getDataString().endsWith("joinkey"));

		// The reg_weixin entry follows the same dialog-then-delay pattern and starts that app's
		// package.
		auth.findViewById(R.id.reg_weixin).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(auth).getNextStartedActivity());
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		assertEquals("com.tencent.mm", shadowOf(auth).getNextStartedActivity().getComponent().getPackageName());

		auth.findViewById(R.id.reg_taobao).performClick();
		// The reg_taobao entry starts its intent right away, with no delayed task run before the
		// check.
		assertEquals("https://shop.example/", shadowOf(auth).getNextStartedActivity().getDataString());
		// A cached address for reg_weidian replaces the entry's target, as the next started intent
		// shows.
		ACache.get(app).put("CACHE_KEY_APP_CFG_SHOP_ADDR_WX", "https://wx.shop.example/me");
		auth.findViewById(R.id.reg_weidian).performClick();
		assertEquals("https://wx.shop.example/me", shadowOf(auth).getNextStartedActivity().getDataString());
	}

	@Test
	public void netTimeValidAgainstToday() {
		// A date counts as valid up to and including today; tomorrow is refused.
		assertTrue(UserCtrlService.NetTimeValid(dayFromToday(-1)));
		assertTrue(UserCtrlService.NetTimeValid(dayFromToday(0)));
		assertFalse(UserCtrlService.NetTimeValid(dayFromToday(1)));
	}
}
