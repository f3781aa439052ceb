/*
 * Exercises the question page's pop-up menu for a trial user: notes, the shown answer, and the
 * explanation that is limited to the trial's free years. Each test opens the home screen, then a
 * daily-practice page or a page reached by type, and checks both the views and the bank. Notes are
 * tied to the shown question, kept across page instances, and cleared after a confirmation.
 * Explanations are stored as Base64 text; a year outside the trial brings a registration prompt
 * until an end date is set. A link in an explanation opens the in-app web view.
 */
package com.ralnebex.view_select;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.userctrl.User_Auth_Activity;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex_onebuild.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/** The page menu: notes, answer and explanation under the trial's years. */
public class PageMenuTest extends PageTestBase {

	/**
	 * Explanations are stored as UTF-8 Base64; this gives the trimmed text the page is expected to
	 * show.
	 */
	private static String decoded(String stored) {
		return new String(Base64.getDecoder().decode(stored), StandardCharsets.UTF_8).trim();
	}

	/**
	 * Finds the first list row whose map has a matching "title" and clicks it with no view; fails
	 * the test if no row matches.
	 */
	private static void tapRow(Activity list, String title) {
		ListView listView = (ListView) list.findViewById(R.id.lists_listview);
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			if (title.equals(((Map<?, ?>) listView.getAdapter().getItem(i)).get("title"))) {
				// Idling the main looper afterwards lets the click's next list or started activity
				// take effect.
				listView.performItemClick(null, i, 0);
				idleMain();
				return;
			}
		}
		fail("no row " + title);
	}

	@Test
	public void noteIsKeptShownAgainCountedAndCleared() throws Exception {
		openHome();
		ProblemService ps = bank();
		SelectQActivity_ViewFlow page = openDayTest();
		// the note button stays in the menu after the menu has been closed once
		tap(page, R.id.relativelayout_shrink);
		tap(page, R.id.menu_answer);
		assertFalse(shown(page, R.id.menu_answer));
		tap(page, R.id.relativelayout_shrink);
		assertTrue(shown(page, R.id.menu_beizhu_show));
		tap(page, R.id.menu_beizhu_show);
		assertTrue(shown(page, R.id.beizhu_edit_view));
		((EditText) page.findViewById(R.id.beizhu_edit_view)).setText("利率先折半");
		tap(page, R.id.menu_beizhu_submit);
		assertEquals("您的批注提交成功！", ShadowToast.getTextOfLatestToast());
		// A single stored note in the select table shows the submit went to the bank.
		assertEquals(1, ps.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_SELECT));
		page.finish();

		// A new page instance shows the note, so it is read back from the bank and not kept in the
		// old view.
		page = openDayTest();
		tap(page, R.id.menu_beizhu_show);
		assertEquals("利率先折半", text(page, R.id.beizhu_edit_view));
		// an empty note asks first, then clears
		((EditText) page.findViewById(R.id.beizhu_edit_view)).setText("");
		tap(page, R.id.menu_beizhu_submit);
		// An empty submit opens a confirmation dialog; button1 confirms it, and only then is the
		// note deleted.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertEquals("您的批注清除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ps.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_SELECT));
		page.finish();

		page = openDayTest();
		tap(page, R.id.menu_beizhu_show);
		// After clearing, a fresh page starts with an empty editor.
		assertEquals("", text(page, R.id.beizhu_edit_view));
	}

	@Test
	public void noteEditorShowsTheNoteOfTheShownQuestion() throws Exception {
		openHome();
		SelectQActivity_ViewFlow page = openDayTest();
		// The same EditText serves every question, so its text must be reloaded when the shown
		// question changes.
		EditText editor = (EditText) page.findViewById(R.id.beizhu_edit_view);
		tap(page, R.id.menu_beizhu_show);
		editor.setText("利率先折半");
		tap(page, R.id.menu_beizhu_submit);
		// the next question has no note: the editor comes up empty there
		swipe(page, true);
		tap(page, R.id.menu_beizhu_show);
		assertEquals("", editor.getText().toString());
		swipe(page, false);
		tap(page, R.id.menu_beizhu_show);
		assertEquals("利率先折半", editor.getText().toString());
		// cleared, the note stays away when the question comes back
		editor.setText("");
		tap(page, R.id.menu_beizhu_submit);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// Moving away and back after clearing checks that no old text comes back from the editor.
		swipe(page, true);
		swipe(page, false);
		tap(page, R.id.menu_beizhu_show);
		assertEquals("", editor.getText().toString());
	}

	@Test
	public void explanationForFreeYearsPromptForOthersUntilRegistered() throws Exception {
		openHome();
		// The first unfinished question is read before the page opens, because the daily test
		// shows it first.
		ChoiceExamInfo first = firstUndone();
		SelectQActivity_ViewFlow page = openDayTest();
		tap(page, R.id.relativelayout_shrink);
		String shownAnswer = text(page, R.id.txtFillAnswer);
		assertTrue(shown(page, R.id.txtFillAnswer));
		// The shown text starts with the trimmed reference answer and ends with the decoded
		// explanation.
		assertTrue(shownAnswer.startsWith("参考答案是: " + first.getAnswer().trim()));
		assertTrue(shownAnswer.endsWith("题目解析：\n" + decoded(first.getAnswer_info())));
		page.finish();

		// practice by type reaches a question of a year outside the trial
		Activity types = follow(tapHome(R.id.exam_mode_type));
		// Three list levels down to one topic; the last tap starts the question page by type.
		tapRow(types, "工程经济");
		tapRow(types, "资金时间价值的计算及应用");
		tapRow(types, "利息的计算");
		Intent toType = started(types);
		page = follow(toType);
		// At most three forward swipes to reach a 2016 question; the assertion after the loop
		// catches a miss.
		for (int i = 0; i < 3 && !text(page, R.id.txtExamTitle).contains("2016"); i++) {
			swipe(page, true);
		}
		assertTrue(text(page, R.id.txtExamTitle).contains("2016"));
		tap(page, R.id.relativelayout_shrink);
		// Opening the menu on a non-free year shows the registration prompt instead of the
		// explanation.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("注册提示", shadowOf(prompt).getTitle().toString());
		assertFalse(text(page, R.id.txtFillAnswer).contains("题目解析"));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMain();
		assertEquals(User_Auth_Activity.class.getName(), started(page).getComponent().getClassName());
		page.finish();

		// registered, the same question shows its explanation
		bank().updateUserAuthVip1("2099-12-31", "OB_TEST");
		// Reuses the same intent, so the registered user gets the same question list as before.
		page = follow(toType);
		for (int i = 0; i < 3 && !text(page, R.id.txtExamTitle).contains("2016"); i++) {
			swipe(page, true);
		}
		tap(page, R.id.relativelayout_shrink);
		assertTrue(text(page, R.id.txtFillAnswer).contains("题目解析：\n"));
	}

	@Test
	public void linkInExplanationOpensWebView() throws Exception {
		openHome();
		String url = "http://www.example.com/jiexi/1";
		String stored = Base64.getEncoder().encodeToString(("详见深度解析 " + url).getBytes(StandardCharsets.UTF_8));
		// Base64 contains no quote marks, so the stored text can be concatenated into the SQL
		// statement as is.
		bank().ExecuteSql("update SelectExam set answerInfo='" + stored + "' where id=" + firstUndone().getId());
		SelectQActivity_ViewFlow page = openDayTest();
		tap(page, R.id.relativelayout_shrink);

		TextView answer = (TextView) page.findViewById(R.id.txtFillAnswer);
		View decor = page.getWindow().getDecorView();
		// Measuring and laying out the window at 480×2000 gives the TextView a Layout; before
		// layout, getLayout returns null.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 2000);
		Layout layout = answer.getLayout();
		// Four characters past the start of "http" lands inside the link, away from its edge.
		int off = answer.getText().toString().indexOf("http") + 4;
		int line = layout.getLineForOffset(off);
		float x = layout.getPrimaryHorizontal(off) + answer.getTotalPaddingLeft();
		// The y coordinate is the middle of the line that holds that offset, shifted by the top
		// padding like x.
		float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + answer.getTotalPaddingTop();
		// A down and an up at the same point, 50 ms apart, make a tap for the link's click
		// handling.
		answer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		answer.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));

		Intent toWeb = started(page);
		// The link's URL travels to the web view in the INTENT_PARAM_STRING_WEBURL extra.
		assertEquals(url, toWeb.getStringExtra(Plat_web_view.INTENT_PARAM_STRING_WEBURL));
		Activity web = follow(toWeb);
		assertEquals("深度解析", text(web, R.id.page_title_text));
		// The web view loaded exactly the link's URL, and the page title is taken from the text
		// before it.
		assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.plat_web_webview)).getLastLoadedUrl());
	}
}
