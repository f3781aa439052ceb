package com.ralnebex.view_select;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.menu_anim.ShrinkRelativeLayout;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.SimuModeInfoPar;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TestRecordPar;
import com.ralnebex.model.TestReportInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapUtils;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BabushkaText.Piece;
import com.ralnebex_onebuild.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter whose item count is fixed at construction; several settings (test mode flags, auto-next
 * value, answer-on-wrong flag, button-switch mode) are read once in the constructor, so a changed
 * setting only applies to a new adapter.
 */
public class SelectQActivity_ViewFlow_Adapter extends BaseAdapter {
    /**
     * Posted by the save thread started in showTestResultDialog once addTestRecords has finished;
     * the handler then closes the progress dialog and may open the report.
     */
    public final static int msg_add_record = 1;
    /**
     * Clears is_auto_nexting; auto_next sends it with a 100 ms delay after setting that flag.
     */
    public final static int msg_do_next = 2;
    /**
     * Hosting activity; used for inflation, resources, toasts, starting other activities and
     * finish().
     */
    private Activity mCont = null;
    /**
     * Mode parameters for this session; getTestMode() picks the branch in almost every method, so
     * its value must be set before the adapter is built.
     */
    private TestModeInfoPar mSelect_testModeParInfo = null;
    /**
     * Taken from the list size in the constructor and never updated; getCount, the ":n/total"
     * title piece, do_next's bounds and getLocalTestRecordList's loop all use it.
     */
    private int mRecordCount = 0;
    /**
     * Set to true by showAnswer and back to false by showExamText, do_next and do_prev.
     */
    protected boolean m_IsShowAnswerFlag = false;
    /**
     * When true, checkUserTestPrivate refuses answers and shows the registration steps instead (in
     * modes 7, 11 and 12 only once m_simuTestCount has reached 60).
     */
    private boolean m_bJustViewModeFlag = false;
    /**
     * In modes 7, 11 and 12 starts as right plus wrong counts from ProblemService and grows by one
     * per accepted answer while below 60; at 60 or more, answer display and answering for
     * restricted users go to the registration path.
     */
    private int m_simuTestCount = 0;
    /**
     * Set on the first accepted answer; back and stepping past the last question only build a
     * result report once this is true.
     */
    private boolean mAnswerFlag = false;
    /**
     * Result of isTestMode() taken once in the constructor; reSetTestMode does not recompute it.
     */
    boolean m_isTestMode = false;
    /**
     * Guard for addTestRecords: once set, further calls return at once until answerProblem_btn
     * resets it before its own save.
     */
    private boolean m_bIsAdded = false;
    /**
     * Reset to 0 on each answer and each prev/next step.
     */
    protected int m_timeDownAutoCnt = 0;
    /**
     * Set on a worker thread by auto_next and cleared on the handler thread by msg_do_next.
     */
    private boolean is_auto_nexting = false;

    /**
     * Wrong answers counted by the last addTestRecords run that got past its guard; read by the
     * handler and the report code.
     */
    private int m_errorNum = 0;
    /**
     * Right answers counted the same way as m_errorNum.
     */
    private int m_rightNum = 0;
    /**
     * The list given by the activity; answers and annotations are written into its elements in
     * place.
     */
    private List<ChoiceExamInfo> m_choiceInfo_List = null; // 用于缓存数据的变量

    /**
     * Obtained from ProblemService.createSingleDB in the constructor.
     */
    private ProblemService proService; // 数据库服务
    private ACache mCache; // 缓存服务
    private UserCtrlService userCtrlService;
    /**
     * Holds only the most recently started image task; each showExamText may start up to six, and
     * destroy() cancels only this last one.
     */
    private BitmapWorkerTask m_bitWorkerTask;
    /**
     * In test modes holds the question just answered until addTestRecords saves it, after which it
     * is cleared; showTestResultDialog prefers it over the full list when it is not empty.
     */
    List<ChoiceExamInfo> probListSimu = new ArrayList<ChoiceExamInfo>();
    /**
     * Progress dialog shown while results are saved; may stay null if creating it ran out of
     * memory, which the handler checks for.
     */
    private ProgressDialog proDialog = null;
    /**
     * Number of countdown ticks handled; reaching 9 finishes the activity.
     */
    private int mTimeDownCnt = 0;
    /**
     * Running-table countdown value minus 10, read in the constructor.
     */
    private int m_iTimerDownCount = 10;
    /**
     * Incremented each time do_next is asked to go past the last question; do_exitMyself only acts
     * once it is above 1.
     */
    private int m_autoExit = 0;
    /**
     * Time of the first trigger of the current two-second exit window.
     */
    private long mExitTime = 0;
    /**
     * Countdown tick code; first queued 3000 ms after a failed checkFormPri, then re-queued every
     * 2000 ms by the handler.
     */
    private static final int msg_timer_test_1S = 10001;
    /**
     * Question index shared by do_next, do_prev and the annotation-clear dialog, which reads it to
     * know which question to clear.
     */
    private int m_currPos;

    /*** 辅助正文部分 ***/

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // The save thread is done: close the progress dialog, then show the report only if the
            // last counted save held at least one answered question.
            case msg_add_record:
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                if (m_errorNum + m_rightNum > 0) {
                    showTestRecord(false);
                }
                break;
            case msg_do_next:
                is_auto_nexting = false;
                break;
            // Countdown: tick n arrives about 3000 + (n - 1) * 2000 ms after the first failed
            // check, so tick 6 (about 13 s) shows the registration toast and starts a network
            // check, and tick 9 (about 19 s) finishes the activity without queuing another tick.
            case msg_timer_test_1S:
                try {
                    mTimeDownCnt++;
                    if (mTimeDownCnt >= 9) {
                        // Skip finish() once the activity is already destroyed.
                        if (mCont != null && !mCont.isDestroyed()) {
                            mCont.finish();
                        }
                    } else {
                        if (mTimeDownCnt == 6) {
                            WarnUtils
                                    .toast(
                                            mCont,
                                            "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
                            // Verification call with the device id, the code 1002 and the option-A
                            // text view of the activity's current layout.
                            userCtrlService.startVerifyFromNet(
                                    DeviceUtility.getDeviceID(mCont),
                                    1002,
                                    mCont.findViewById(R.id.ansTextA));
                        }
                        // Re-queue only below 9 ticks; this ends the chain once the activity has
                        // been finished.
                        handler.sendEmptyMessageDelayed(msg_timer_test_1S, 2000);
                    }
                } catch (NullPointerException waringExp) {
                    waringExp.printStackTrace();
                }
                break;
            }
        }
    };

    /**
     * Makes showTestResultDialog run at most once per adapter.
     */
    private boolean mShowTestResultDialog = false;
    /**
     * Index (0 to 3) of the last single-choice button tapped; as an int field it starts at 0, so
     * the first tap on B, C or D resets button A's look.
     */
    int last_selBtn;
    /**
     * Question index of the last answer.
     */
    int last_selIndex;
    int last_selTxt;
    /**
     * 1 when the cached next-question mode is button or all; getView then shows the prev/next
     * arrows.
     */
    private int m_btnSwitchFlag = 0; // 按钮式切题flag_on
    /**
     * Set by checkFormPri when the unlock conditions there hold; showAnswerEvent then skips the
     * privilege gate.
     */
    private boolean m_appAllOpenFlag = false; // over_flag

    /**
     * Index of the question last drawn by showExamText, compared with m_lastMultiPos to detect an
     * unsubmitted multi-choice question.
     */
    private int m_lastPos = 0;

    /**
     * The mode object must be set before isTestMode, getUserTestPrivate and checkFormPri run, and
     * getUserTestPrivate must run before checkFormPri because it sets m_isAppShareType, which
     * checkFormPri reads.
     */
    public SelectQActivity_ViewFlow_Adapter(SelectQActivity_ViewFlow choiceQActivity_ViewFlow,
            List<ChoiceExamInfo> probList, TestModeInfoPar testRecordMode,
            ACache cache) {
        if (proService == null) {
            proService = ProblemService.createSingleDB(choiceQActivity_ViewFlow);
        }
        mCache = cache;
        m_choiceInfo_List = probList;
        mCont = choiceQActivity_ViewFlow;
        mSelect_testModeParInfo = testRecordMode;
        // 数据层的变量赋值
        mRecordCount = probList != null ? probList.size() : 0;
        m_isTestMode = isTestMode();
        m_iTimerDownCount = proService.getTimeDownCountFromRunningTbl() - 10;
        m_AutoNextValue = proService.getTestAutoNextValFromRunningTbl();

        // Read before checkFormPri, which calls contains() on it.
        m_strVerName = ToolUtils.getVersionNameFromXml(mCont);
        getUserTestPrivate();
        // The result is ignored here; a failed check still queues the countdown that can finish
        // the activity.
        checkFormPri();
        // 1 means a wrong answer opens the answer menu instead of moving on (see the end of
        // answerProblem_btn).
        m_showAnswer = proService.getShowAnsFlagFromRunningTbl();
        // Cached next-question mode; either the Globe button constant or "TEST_AUTO_NEXT_MODE_ALL"
        // (case ignored) turns on the arrow buttons.
        String strModeValue = mCache
                .getAsString("CACHE_INDEX_SETTING_NEXT_MODE");
        if (strModeValue != null
                && (strModeValue.equalsIgnoreCase(Globe.TEST_AUTO_NEXT_MODE_BTN) || strModeValue
                        .equalsIgnoreCase("TEST_AUTO_NEXT_MODE_ALL"))) { // modeBtn or modeAll
            m_btnSwitchFlag = 1;
        }

    }

    // 连续触发时两秒内第二次触发才退出
    private void do_exitMyself() {
        // Only acts after do_next has gone past the end more than once; the first call opens a
        // 2000 ms window and a second call inside it finishes, e.g. calls at 0 ms and 1500 ms
        // finish, while calls at 0 ms and 2500 ms just restart the window.
        if (m_autoExit > 1) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
            } else {
                mCont.finish();
            }
        }
    }

    /**
     * Cancels only the image task held in m_bitWorkerTask; tasks started earlier for the same page
     * are not tracked here.
     */
    public void destroy() {
        if (m_bitWorkerTask != null) {
            m_bitWorkerTask.cancel(true);
            m_bitWorkerTask = null;
        }
    }

    /**
     * Changes the mode on the shared parameter object; fields derived from the mode in the
     * constructor, such as m_isTestMode, keep their old values.
     */
    public void reSetTestMode(int testMode_New) {
        mSelect_testModeParInfo.setTestMode(testMode_New);
    }

    /**
     * Fixed count from construction; see mRecordCount.
     */
    @Override
    public int getCount() {
        return mRecordCount;
    }

    /**
     * No item objects are exposed; question data is read from m_choiceInfo_List through the
     * holder's index.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Creates or reuses a page, then binds it to position through showExamText; a position outside
     * the list returns a null view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder_info = null;
        if (m_choiceInfo_List != null && (position < m_choiceInfo_List.size())
                && position >= 0) {
            // A new view gets all its child views looked up and listeners attached once; a
            // recycled view reuses the holder from its tag.
            if (convertView == null) {
                viewHolder_info = new ViewHolder();
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied from a parent.
                convertView = mCont.getLayoutInflater().inflate(R.layout.choice_viewflow_info, null);
                viewHolder_info.txtSimuBtn = (TextView) convertView.findViewById(R.id.btnSimuFun);
                // The simulation-log button is only wired in modes TEST_MODE_SIMU,
                // EVALU_MODE_SIMU_LOG, 20 and 23; in every other mode it is hidden for this view's
                // lifetime.
                if ((mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_SIMU)
                        || (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU_LOG)
                        || (20 == mSelect_testModeParInfo.getTestMode())
                        || (mSelect_testModeParInfo.getTestMode() == 23)) {
                    // The listener reads the holder's current index when clicked, so it follows
                    // the holder when navigation rebinds it.
                    viewHolder_info.txtSimuBtn.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,R.id.btnSimuFun, position));
                } else {
                    viewHolder_info.txtSimuBtn.setVisibility(View.GONE);
                }
                convertView.setTag(viewHolder_info);

                // 返回键
                viewHolder_info.btnBack = (TextView) convertView.findViewById(R.id.activity_back);
                // 标题
                viewHolder_info.titleText = (BabushkaText) convertView.findViewById(R.id.activity_title);
                // 试题标题
                viewHolder_info.examTitle = (TextView) convertView.findViewById(R.id.txtExamTitle);
                // 试题内容
                viewHolder_info.txtContent = (TextView) convertView.findViewById(R.id.txtFillContent);
                // 图片
                viewHolder_info.examImageView = (ImageView) convertView.findViewById(R.id.examImageView);
                // One listener object per image view and action, so each image view keeps its own
                // double-tap timer.
                viewHolder_info.examImageView.setOnClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                viewHolder_info.examImageView.setOnLongClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                // 试题参考答案
                viewHolder_info.txtAnswer = (TextView) convertView.findViewById(R.id.txtFillAnswer);
                // 答案图片
                viewHolder_info.examImageView_Answer = (ImageView) convertView.findViewById(R.id.examImageView_Answer);
                viewHolder_info.examImageView_Answer.setOnClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                viewHolder_info.examImageView_Answer.setOnLongClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                // 试题选项 A
                viewHolder_info.txtAnswerA = (TextView) convertView.findViewById(R.id.ansTextA);
                // 选项A 图片
                viewHolder_info.examImageView_A = (ImageView) convertView.findViewById(R.id.examImageView_A);
                viewHolder_info.examImageView_A.setOnClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                viewHolder_info.examImageView_A.setOnLongClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                // 试题选项 B
                viewHolder_info.txtAnswerB = (TextView) convertView.findViewById(R.id.ansTextB);
                viewHolder_info.examImageView_B = (ImageView) convertView.findViewById(R.id.examImageView_B);
                // 选项B 图片
                viewHolder_info.examImageView_B.setOnClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                viewHolder_info.examImageView_B.setOnLongClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                // 试题选项 C
                viewHolder_info.txtAnswerC = (TextView) convertView.findViewById(R.id.ansTextC);

                // 选项C 图片
                viewHolder_info.examImageView_C = (ImageView) convertView.findViewById(R.id.examImageView_C);
                viewHolder_info.examImageView_C.setOnClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                viewHolder_info.examImageView_C.setOnLongClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                // 试题选项 D
                viewHolder_info.txtAnswerD = (TextView) convertView.findViewById(R.id.ansTextD);
                // 选项D 图片
                viewHolder_info.examImageView_D = (ImageView) convertView.findViewById(R.id.examImageView_D);
                viewHolder_info.examImageView_D.setOnClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                viewHolder_info.examImageView_D.setOnLongClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                // 试题选项 E
                viewHolder_info.txtAnswerE = (TextView) convertView.findViewById(R.id.ansTextE);
                // 选项E 图片
                viewHolder_info.examImageView_E = (ImageView) convertView.findViewById(R.id.examImageView_E);
                viewHolder_info.examImageView_E.setOnClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                viewHolder_info.examImageView_E.setOnLongClickListener(new MyImagViewClickEvent(
                        viewHolder_info));
                // A,B,C,D,E txtView
                viewHolder_info.arr_txtView = new TextView[5];
                viewHolder_info.arr_txtView[0] = viewHolder_info.txtAnswerA;
                viewHolder_info.arr_txtView[1] = viewHolder_info.txtAnswerB;
                viewHolder_info.arr_txtView[2] = viewHolder_info.txtAnswerC;
                viewHolder_info.arr_txtView[3] = viewHolder_info.txtAnswerD;
                viewHolder_info.arr_txtView[4] = viewHolder_info.txtAnswerE;

                // 选项选择框
                viewHolder_info.check_E = (CheckBox) convertView.findViewById(R.id.check_btnE);
                // 选项ABCD
                viewHolder_info.view_ChoiceBtn = (LinearLayout) convertView.findViewById(R.id.choice_txtBtn);
                viewHolder_info.btnSubmit = (Button) convertView.findViewById(R.id.btn_submit);
                // 多选选择选框
                viewHolder_info.check_multiview = (LinearLayout) convertView.findViewById(R.id.check_multiview);
                // 多选 提交button
                viewHolder_info.btnSubmit.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,R.id.btn_submit, position));
                // 多选选项框
                viewHolder_info.check_A = (CheckBox) convertView.findViewById(R.id.check_btnA);
                viewHolder_info.check_B = (CheckBox) convertView.findViewById(R.id.check_btnB);
                viewHolder_info.check_C = (CheckBox) convertView.findViewById(R.id.check_btnC);
                viewHolder_info.check_D = (CheckBox) convertView.findViewById(R.id.check_btnD);
                viewHolder_info.check_E = (CheckBox) convertView.findViewById(R.id.check_btnE);
                // Index order A to E gives the letters built in answerProblem_multi.
                viewHolder_info.arr_ckBtn = new CheckBox[5];
                viewHolder_info.arr_ckBtn[0] = viewHolder_info.check_A;
                viewHolder_info.arr_ckBtn[1] = viewHolder_info.check_B;
                viewHolder_info.arr_ckBtn[2] = viewHolder_info.check_C;
                viewHolder_info.arr_ckBtn[3] = viewHolder_info.check_D;
                viewHolder_info.arr_ckBtn[4] = viewHolder_info.check_E;
                // 单选按钮
                viewHolder_info.txt_btnA = (TextView) convertView.findViewById(R.id.txt_btnA);
                viewHolder_info.txt_btnB = (TextView) convertView.findViewById(R.id.txt_btnB);
                viewHolder_info.txt_btnC = (TextView) convertView.findViewById(R.id.txt_btnC);
                viewHolder_info.txt_btnD = (TextView) convertView.findViewById(R.id.txt_btnD);
                viewHolder_info.txt_btnA.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.txt_btnA, position));
                viewHolder_info.txt_btnB.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.txt_btnB, position));
                viewHolder_info.txt_btnC.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.txt_btnC, position));
                viewHolder_info.txt_btnD.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.txt_btnD, position));
                // The index in this array is the iAnsPos passed to answerProblem_btn for that
                // button (A = 0 to D = 3).
                viewHolder_info.arr_txtBtn = new TextView[4];
                viewHolder_info.arr_txtBtn[0] = viewHolder_info.txt_btnA;
                viewHolder_info.arr_txtBtn[1] = viewHolder_info.txt_btnB;
                viewHolder_info.arr_txtBtn[2] = viewHolder_info.txt_btnC;
                viewHolder_info.arr_txtBtn[3] = viewHolder_info.txt_btnD;
                viewHolder_info.btnBack.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.activity_back, position));
                // 答案菜单初始化
                initMenuAnim(viewHolder_info, convertView, position);
                // Menus start closed; showLinearMenus flips this flag.
                viewHolder_info.areMenusShowing = false; // 标记初始化不显示
                // 批注
                viewHolder_info.btnBeizhu_dis = (Button) convertView.findViewById(R.id.menu_beizhu_show);
                viewHolder_info.btnBeizhu_submit = (Button) convertView.findViewById(R.id.menu_beizhu_submit);
                viewHolder_info.edtBeizhu = (EditText) convertView.findViewById(R.id.beizhu_edit_view);
                viewHolder_info.btnBeizhu_dis.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.menu_beizhu_show, position));
                viewHolder_info.btnBeizhu_submit.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(
                        viewHolder_info, R.id.menu_beizhu_submit, position));
                // 指定上一页键、下一页键的点击事件；
                viewHolder_info.btnTestPre = (ImageView) convertView.findViewById(R.id.exam_prev);
                viewHolder_info.btnTestNext = (ImageView) convertView.findViewById(R.id.exam_next);
                viewHolder_info.btnTestPre.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.exam_prev, position));
                viewHolder_info.btnTestNext.setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.exam_next, position));
                // 按钮式切题时显示上一题、下一题按钮
                if (1 == m_btnSwitchFlag) {
                    viewHolder_info.btnTestPre.setVisibility(View.VISIBLE);
                    viewHolder_info.btnTestNext.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder_info = (ViewHolder) convertView.getTag();
            }
            // Set before showExamText so the listeners and the annotation code see the index of
            // the question now shown.
            viewHolder_info.currDataList_Index = position;
            showExamText(viewHolder_info, position);
        } else {
            convertView = null;
        }

        return convertView;
    }

    // add form pri
    private boolean checkFormPri() {
        boolean isCheckSuc = true;
        if (userCtrlService == null) {
            userCtrlService = new UserCtrlService(mCont);
        }
        if (!proService.isAppShowFlagOpened("com.ralnebex_onebuild")) {
            if (m_strVerName.contains("BD") || m_strVerName.contains("UC")
                    || m_strVerName.contains("TM")
                    || m_strVerName.contains("HW")) {
                int myTestCnt = proService.getMaxSelTestCount();
                if (60 > myTestCnt) { // 越界解锁
                    m_appAllOpenFlag = true;
                    return isCheckSuc;
                }
            }
        }

        // 根据权限判断
        if (20 == mSelect_testModeParInfo.getTestMode()
                || 8 == mSelect_testModeParInfo.getTestMode()
                || 21 == mSelect_testModeParInfo.getTestMode()
                || mSelect_testModeParInfo.getTestMode() == 23) {
            if (!userCtrlService.CheckUserFormPri() && !m_isAppShareType) {
                handler.sendEmptyMessageDelayed(msg_timer_test_1S, 3000);
                isCheckSuc = false;
            }
        }
        return isCheckSuc;
    }

    /**
     * Works out whether the user may only view questions; in modes 7, 12 and 11 it also loads the
     * select-test counts, where element 0 is kept as testCount and element 1 feeds
     * m_simuTestCount.
     */
    private void getUserTestPrivate() {
        if (userCtrlService == null) {
            userCtrlService = new UserCtrlService(mCont);
        }
        if (((mSelect_testModeParInfo.getTestMode() == 7))
                || ((mSelect_testModeParInfo.getTestMode() == 12))
                || (mSelect_testModeParInfo.getTestMode() == 11)) {
            // In modes 7, 12 and 11 view-only depends on whether the simulated exam year is valid
            // for this user.
            m_bJustViewModeFlag = (userCtrlService.isSimuYearValid(mSelect_testModeParInfo
                    .getStrSimuYear()) == false);
            m_testCountList = proService.getFragSelectTestCount_FromTestTbl();
            // A null count list returns early, which also skips the share-type check below.
            if (m_testCountList == null) {
                return;
            }
            testCount = m_testCountList.get(0);
            testCount_Simu = m_testCountList.get(1);
            m_simuTestCount = testCount_Simu.rightNum + testCount_Simu.errNum;
        } else {
            m_bJustViewModeFlag = (!userCtrlService.CheckUserTestPri());
        }
        // A cached share type of 188 clears view-only and sets m_isAppShareType; a non-numeric
        // cached value makes Integer.valueOf throw.
        String myAppShareType = mCache.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE");
        if (StringUtil.isNotEmpty(myAppShareType)) {
            int iAppShareType = Integer.valueOf(myAppShareType);
            if (iAppShareType == 188) {
                m_bJustViewModeFlag = false;
                m_isAppShareType = true;
            }
        }
    }

    /*** 辅助数据部分 ***/
    private EptData desptCrt;
    /**
     * Kept so clear_pizhu_listener_nifty can dismiss and free the dialog it belongs to.
     */
    private NiftyDialogBuilder diaNiftyBuilder;
    /**
     * Copy of the list handed to the save thread; addTestRecords clears the list it saves, so only
     * this copy is emptied.
     */
    List<ChoiceExamInfo> probList_AddProc = new ArrayList<ChoiceExamInfo>();
    /**
     * Makes showTestRecord open the report at most once.
     */
    private boolean mShowTestRecord = false;
    private boolean m_timerDown_isStarted = false;
    private List<ProblemService.ST_TestCount> m_testCountList = null;
    private ProblemService.ST_TestCount testCount = null;
    private ProblemService.ST_TestCount testCount_Simu = null;
    private boolean m_isAppShareType = false;
    /**
     * -1 means the multi-choice question shown has not been submitted since showExamText last ran;
     * answerProblem_btn sets it to the index on submit.
     */
    private int m_lastSubmitMultiPos = -1;
    /**
     * Index of the last multi-choice question drawn.
     */
    private int m_lastMultiPos = -1;
    private String m_strVerName;

    /**
     * Show-answer setting from the running table; 1 opens the answer menu after a wrong answer.
     */
    private int m_showAnswer;

    /**
     * Redraws the whole page for currPos, resetting every per-question control, because the same
     * holder is reused for other questions by recycling and by prev/next.
     */
    private void showExamText(ViewHolder viewHolder_info, int currPos) {
        if (viewHolder_info != null && m_choiceInfo_List != null
                && (currPos < m_choiceInfo_List.size()) && currPos >= 0) {
            m_IsShowAnswerFlag = false;
            ChoiceExamInfo pro = m_choiceInfo_List.get(currPos);
            if (pro != null) {
                int multiFlag = pro.getMulti_flag();
                viewHolder_info.multiFlag = multiFlag;
                // Answer menu label and yourChoiceStr are reset so nothing carries over from the
                // previous question.
                viewHolder_info.txtBtnShowAns.setText("查看答案");
                // 清空原本的yourchoice
                viewHolder_info.yourChoiceStr = "";
                // showAnswer hides the simulation-log button, so it is shown again here for the
                // same four modes.
                if (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_SIMU
                        || mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU_LOG
                        || mSelect_testModeParInfo.getTestMode() == 20
                        || mSelect_testModeParInfo.getTestMode() == 23) {
                    viewHolder_info.txtSimuBtn.setVisibility(View.VISIBLE);
                }
                /** 答案栏的变化，重置answer box **/
                if (viewHolder_info.txtBtnShowAns.getVisibility() == View.VISIBLE) {
                    closeMenuAnim(viewHolder_info);
                }

                setTitleText(viewHolder_info, currPos);
                String strExam = "";
                // 设置标题内容
                if ((mSelect_testModeParInfo.getTestMode() == 20)
                        || (mSelect_testModeParInfo.getTestMode() == 23)
                        || (RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo
                                .getTestMode())) {
                    viewHolder_info.examTitle.setText(pro.getYear()
                            + "_" + "第" + pro.getBianhao() + "题");
                } else {
                    viewHolder_info.examTitle
                            .setText(RalneBexApplication
                                    .getExamYearTitleByType(mCache
                                            .getCurrExamDBPos()) + "_"
                                    + pro.getYear() + "_" + "第"
                                    + pro.getBianhao() + "题");
                }

                if (desptCrt == null) {
                    desptCrt = new EptData();
                }

                // 显示题目内容
                try {
                    // The stored question text is passed through desptCrt.decrypt3 and trimmed;
                    // empty text hides the content view, and an exception is only printed, leaving
                    // the view as it was.
                    strExam = desptCrt.decrypt3(pro.getExamInfo());
                    strExam = strExam.trim();
                    if (StringUtil.isNotEmpty(strExam)) {
                        viewHolder_info.txtContent.setText(strExam);
                        viewHolder_info.txtContent.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder_info.txtContent.setVisibility(View.GONE);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                    // 显示题图片
                    viewHolder_info.examImageView.setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(pro.getImgFileName())){
                        m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolder_info.examImageView, pro.getImgFileName(),
                                mSelect_testModeParInfo.getTestMode(),
                                ProblemService.TYPE_MODE_SELECT, pro);
                        m_bitWorkerTask.execute("");
                }
                
                // 显示参考答案
                viewHolder_info.txtAnswer.setText("参考答案：" + pro.getAnswer());
                viewHolder_info.txtAnswer.setVisibility(View.GONE);
                // 显示A选项
                viewHolder_info.txtAnswerA.setText("A "
                        + desptCrt.decrypt3(pro.getA()).trim());
                // 显示A 选项图片
                viewHolder_info.examImageView_A.setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(pro.getImgName_a())){
                    m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolder_info.examImageView_A, pro.getImgName_a(),
                            mSelect_testModeParInfo.getTestMode(),
                            ProblemService.TYPE_MODE_SELECT, pro);
                    m_bitWorkerTask.execute("");
            }
                
                // 显示B选项
                viewHolder_info.txtAnswerB.setText("B "
                        + desptCrt.decrypt3(pro.getB()).trim());
                // 显示B 选项图片
                viewHolder_info.examImageView_B.setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(pro.getImgName_b())){
                    m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolder_info.examImageView_B, pro.getImgName_b(),
                            mSelect_testModeParInfo.getTestMode(),
                            ProblemService.TYPE_MODE_SELECT, pro);
                    m_bitWorkerTask.execute("");
                }
                // 显示C选项
                viewHolder_info.txtAnswerC.setText("C "
                        + desptCrt.decrypt3(pro.getC()).trim());
                // 显示C 选项图片
                viewHolder_info.examImageView_C.setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(pro.getImgName_c())){
                    m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolder_info.examImageView_C, pro.getImgName_c(),
                            mSelect_testModeParInfo.getTestMode(),
                            ProblemService.TYPE_MODE_SELECT, pro);
                    m_bitWorkerTask.execute("");
                }
                // 显示D选项
                viewHolder_info.txtAnswerD.setText("D "
                        + desptCrt.decrypt3(pro.getD()).trim());
                // D, E and answer images are hidden together here; the E image is only loaded
                // again for multi-choice questions, and the answer image only when the answer is
                // shown.
                viewHolder_info.examImageView_D.setVisibility(View.GONE);
                viewHolder_info.examImageView_E.setVisibility(View.GONE);
                viewHolder_info.examImageView_Answer.setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(pro.getImgName_d())){
                    // 显示D 选项图片
                    m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolder_info.examImageView_D, pro.getImgName_d(),
                            mSelect_testModeParInfo.getTestMode(),
                            ProblemService.TYPE_MODE_SELECT, pro);
                    m_bitWorkerTask.execute("");
                }
                
                // 显示历史答案
                int yourAnsPos = -1;
                viewHolder_info.yourAnsResult = -1;
                // Colors and check boxes of all five options are reset because the holder may
                // still show the previous question's marks.
                for (int i = 0; i < 5; i++) {
                    viewHolder_info.arr_txtView[i].setTextColor(mCont.getResources().getColor(R.color.examtext));
                    viewHolder_info.arr_ckBtn[i].setChecked(false);
                }
                // Simulation modes replay simu_result; otherwise history is replayed from
                // test_result except in collect, chart and form modes, and in the wrong-question
                // modes when the show switch is 1.
                if ((RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo.getTestMode())
                        || (RalneBexApplication.EVALU_MODE_SIMU == mSelect_testModeParInfo.getTestMode())
                        || (RalneBexApplication.EVALU_MODE_SIMU_LOG == mSelect_testModeParInfo.getTestMode())
                        || (20 == mSelect_testModeParInfo.getTestMode())
                        || (23 == mSelect_testModeParInfo.getTestMode())) {// 模拟考试答案重现
                    yourAnsPos = setTextHistoryAnswer(pro, viewHolder_info, true);
                } else if ((RalneBexApplication.TEST_MODE_COLLECT != mSelect_testModeParInfo.getTestMode())
                        && (((RalneBexApplication.TEST_MODE_WRONG != mSelect_testModeParInfo.getTestMode())
                                && (RalneBexApplication.TEST_MODE_WRONG_CLASS != mSelect_testModeParInfo.getTestMode()))
                                || (mSelect_testModeParInfo.getWrongSwitchOn_show() != 1))
                        && (RalneBexApplication.TEST_MODE_CHART != mSelect_testModeParInfo.getTestMode())
                        && (RalneBexApplication.TEST_MODE_FORM != mSelect_testModeParInfo.getTestMode())) {
                    yourAnsPos = setTextHistoryAnswer(pro, viewHolder_info, false);
                }
                // Warns when the previous page was a multi-choice question that was never
                // submitted: drawing a multi question at 4 sets m_lastMultiPos and m_lastPos to 4
                // and the submit marker to -1, so moving on without submitting matches both tests,
                // while a submit sets the marker to 4 and suppresses the toast.
                if (-1 == m_lastSubmitMultiPos && m_lastMultiPos == m_lastPos) {
                    WarnUtils.toast(mCont, "亲，多选题必须点击【提交】按钮，您上次的多选题没【提交】噢");
                }
                // 多选题
                if (1 == multiFlag) {
                    m_lastMultiPos = currPos;
                    viewHolder_info.txtAnswerE.setText("E "
                            + desptCrt.decrypt3(pro.getE()).trim());
                    if (StringUtil.isNotEmpty(pro.getImgName_e())) {
                        // 显示E 选项图片
                        m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolder_info.examImageView_E,
                                pro.getImgName_e(),
                                mSelect_testModeParInfo.getTestMode(),
                                ProblemService.TYPE_MODE_SELECT, pro);
                        m_bitWorkerTask.execute("");
                    }
                    viewHolder_info.view_ChoiceBtn.setVisibility(View.GONE);
                    viewHolder_info.txtAnswerE.setVisibility(View.VISIBLE);
                    viewHolder_info.btnSubmit.setVisibility(View.VISIBLE);
                    viewHolder_info.check_multiview.setVisibility(View.VISIBLE);
                } else {
                    // 选项切换button(A_B_C_D)
                    viewHolder_info.view_ChoiceBtn.setVisibility(View.VISIBLE);
                    viewHolder_info.txtAnswerE.setVisibility(View.GONE);
                    viewHolder_info.btnSubmit.setVisibility(View.GONE);
                    viewHolder_info.check_multiview.setVisibility(View.GONE);
                    BitmapUtils
                            .setTxtBtnDrawables(
                                    mCont,
                                    viewHolder_info.arr_txtBtn[0],
                                    R.drawable.payeco_plugin_radiobt_bg);
                    BitmapUtils
                            .setTxtBtnDrawables(
                                    mCont,
                                    viewHolder_info.arr_txtBtn[1],
                                    R.drawable.payeco_plugin_radiobt_bg);
                    BitmapUtils
                            .setTxtBtnDrawables(
                                    mCont,
                                    viewHolder_info.arr_txtBtn[2],
                                    R.drawable.payeco_plugin_radiobt_bg);
                    BitmapUtils
                            .setTxtBtnDrawables(
                                    mCont,
                                    viewHolder_info.arr_txtBtn[3],
                                    R.drawable.payeco_plugin_radiobt_bg);
                    // setTextHistoryAnswer returns a position only for a wrong single answer,
                    // which gets the cross drawable here; a right past answer shows as blue option
                    // text instead.
                    if (-1 != yourAnsPos) {
                        if (2 == viewHolder_info.yourAnsResult) { // 答对
                            BitmapUtils
                                    .setTxtBtnDrawables(
                                            mCont,
                                            viewHolder_info.arr_txtBtn[yourAnsPos],
                                            R.drawable.payeco_plugin_checkbox_checked);
                        } else if (1 == viewHolder_info.yourAnsResult) { // 答错

                            BitmapUtils
                                    .setTxtBtnDrawables(
                                            mCont,
                                            viewHolder_info.arr_txtBtn[yourAnsPos],
                                            R.drawable.umeng_socialize_x_button);
                        }
                    }
                }
                // The annotation editor is emptied and hidden for each new question;
                // display_beizhu fills it from the stored text when it is opened.
                viewHolder_info.edtBeizhu.setText("");
                display_beizhu(viewHolder_info, false);
                m_lastPos = currPos;
                // Done after the check above so it tests the previous page, and reset here so the
                // new page starts as not submitted.
                m_lastSubmitMultiPos = -1; // 点击下一题时初始化一次多选题提交
            }
        }
    }

    /**
     * Works as a toggle: showing only happens when asked and the editor is not already visible, so
     * a second tap on the show button hides it again.
     */
    private void display_beizhu(ViewHolder viewHolder, boolean isShowSwitch) {
        if (isShowSwitch
                && (viewHolder.edtBeizhu.getVisibility() != View.VISIBLE)) {
            viewHolder.edtBeizhu.setVisibility(View.VISIBLE);
            viewHolder.btnBeizhu_submit.setVisibility(View.VISIBLE);
            String myBeizhu = m_choiceInfo_List
                    .get(viewHolder.currDataList_Index).getMyBeizhuInfo();
            // An empty stored note leaves the editor's current text in place; showExamText empties
            // it for each new item.
            if (StringUtil.isNotEmpty(myBeizhu)) {
                viewHolder.edtBeizhu.setText(myBeizhu);
            }
        } else { // 否则直接初始化为不显示
            viewHolder.edtBeizhu.setVisibility(View.GONE);
            viewHolder.btnBeizhu_submit.setVisibility(View.GONE);
        }
    }

    /**
     * Non-empty text is stored for the question and mirrored in memory only when the database
     * update returns 1; the analytics event with the question info and the text is sent whatever
     * that result is. Empty text asks for confirmation before clearing.
     */
    private void submit_beizhu(ViewHolder viewHolder) {
        String myBeizhu = viewHolder.edtBeizhu.getText().toString();
        ChoiceExamInfo examInfoTmp = m_choiceInfo_List
                .get(viewHolder.currDataList_Index);
        if (StringUtil.isNotEmpty(myBeizhu)) {
            if (proService.updateExamBeizhu(examInfoTmp.getId(), myBeizhu,
                    ProblemService.TYPE_MODE_SELECT) == 1) {
                examInfoTmp.setMyBeizhuInfo(myBeizhu);
                WarnUtils.toast(mCont, "您的批注提交成功！");
            }
            HashMap<String, String> map = new HashMap<String, String>();
            String examMobInfo = getMobUpdateInfo(examInfoTmp) + "_"
                    + myBeizhu;
            map.put("select_exam", examMobInfo);
            MobclickAgent.onEvent(mCont, "add_beizhu_select", map);
        } else {
            // The dialog listener has no holder, so the question index is passed through
            // m_currPos.
            m_currPos = viewHolder.currDataList_Index;
            showDiag_MyBeizhu("批注信息为空，提交后将清除该题的批注，您确认清除该题批注嘛");
        }
    }

    /**
     * Handles both dialog buttons; only button1 clears the stored annotation, and any button
     * dismisses and frees the builder.
     */
    private View.OnClickListener clear_pizhu_listener_nifty = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.button1:
                ChoiceExamInfo examInfoTmp = m_choiceInfo_List
                        .get(m_currPos);
                if (proService.updateExamBeizhu(examInfoTmp.getId(), "",
                        ProblemService.TYPE_MODE_SELECT) == 1) {
                    examInfoTmp.setMyBeizhuInfo("");
                    WarnUtils.toast(mCont, "您的批注清除成功！");
                }
                break;
            }
            diaNiftyBuilder.dismiss();
            diaNiftyBuilder.freeOldContext();
            diaNiftyBuilder = null;
        }
    };

    /**
     * Button1 confirms the clear and button2 only closes the dialog; both use the same listener,
     * which tells them apart by view id.
     */
    private void showDiag_MyBeizhu(String strHint) {
        diaNiftyBuilder = NiftyDialogBuilder.getInstance(mCont);
        diaNiftyBuilder
                .withTitle("我的批注")
                .withDividerColor("#11000000")
                .withMessage(strHint)
                .withMessageColor("#575757")
                .isCancelableOnTouchOutside(false)
                .withDuration(Globe.diag_effDuration)
                .withEffect(Effectstype.Slidetop)
                .withButton1Text("确认，清除批注")
                .setButton2Click(clear_pizhu_listener_nifty)
                .withButton2Text("放弃修改批注")
                .withButton1Color("#ffffff")

                .setButton1Click(clear_pizhu_listener_nifty).show();

    }

    /**
     * Colors options from a stored answer and returns the index of the wrong single-choice option,
     * or -1; a result of 0 or less in the chosen field means no answer is stored and all options
     * keep the normal color.
     */
    private int setTextHistoryAnswer(ChoiceExamInfo pro,
            ViewHolder viewHolder_info, boolean bIsFromSimuResultFlag) {
        int yourAnsPos = -1;
        if ((bIsFromSimuResultFlag && (pro.getSimu_result() <= 0))
                || (!bIsFromSimuResultFlag && (pro.getTest_result() <= 0))) { // 没有作答记录
            for (int i = 0; i < 5; i++) {
                viewHolder_info.arr_txtView[i].setTextColor(mCont
                        .getResources().getColor(R.color.examtext));
            }
        } else {
            // Slots 1 to 5 stand for A to E; slot 0 is not read below.
            boolean[] yourAnsPosFlag = new boolean[6];
            setYourSelAnswerResult(yourAnsPosFlag,
                    pro.getYour_answer().trim(), pro.getAnswer().trim());
            if (StringUtil.isNotEmpty(pro.getYour_answer().trim())) {
                viewHolder_info.yourChoiceStr = pro.getYour_answer();
                // 假如这次是多选题 处理
                if (1 == pro.getMulti_flag()) {
                    // Multi-choice: options in the right answer that were not picked, and picked
                    // options not in the right answer, turn red; e.g. answer "A C" and yours "A B"
                    // turn C (index 2) and B (index 1) red and leave A as it was.
                    String[] myAnsText = pro.getYour_answer().split(" ");
                    String[] examAnsText = pro.getAnswer().split(" ");
                    for (int i = 0; i < examAnsText.length; i++) {
                        String examAns = examAnsText[i];
                        if (!pro.getYour_answer().contains(examAns)) {
                            // The first byte of the letter minus 65 gives the option index, so 'A'
                            // maps to 0 and 'E' to 4.
                            int strValuePos = examAns.getBytes()[0] - 65;
                            viewHolder_info.arr_txtView[strValuePos]
                                    .setTextColor(mCont.getResources()
                                            .getColor(R.color.red));

                        }
                    }
                    for (int i = 0; i < myAnsText.length; i++) {
                        String myAns = myAnsText[i];
                        if (!pro.getAnswer().contains(myAns)) {
                            int strValuePos = myAns.getBytes()[0] - 65;
                            viewHolder_info.arr_txtView[strValuePos]
                                    .setTextColor(mCont.getResources()
                                            .getColor(R.color.red));
                        }
                    }
                    // Multi-choice takes test_result even when called for a simulation replay.
                    viewHolder_info.yourAnsResult = pro.getTest_result();
                } else {
                    // Single choice: the first marked letter is colored red for a wrong result
                    // (result 1) or blue for a right one (result 2), and only the wrong case
                    // returns its index.
                    int i = 1;
                    for (; i < yourAnsPosFlag.length; i++) {
                        if (yourAnsPosFlag[i]) {
                            int testResult;
                            if (bIsFromSimuResultFlag) {
                                testResult = pro.getSimu_result();
                            } else {
                                testResult = pro.getTest_result();
                            }
                            if (1 == testResult) {
                                viewHolder_info.arr_txtView[i - 1]
                                        .setTextColor(mCont.getResources()
                                                .getColor(R.color.red));
                                viewHolder_info.yourAnsResult = 1;
                                yourAnsPos = i - 1;
                            } else if (2 == testResult) {
                                viewHolder_info.arr_txtView[i - 1]
                                        .setTextColor(mCont.getResources()
                                                .getColor(R.color.blue));
                                viewHolder_info.yourAnsResult = 2;
                            }
                            break;
                        }
                    }
                }
                viewHolder_info.yourChoiceStr = pro.getYour_answer();
            }
        }
        return yourAnsPos;
    }

    /**
     * Marks slots 1 to 5 for each token "A" to "E" in your_answer; tokens are split on spaces
     * after appending one, and other tokens, lower-case letters included, are ignored, e.g. "B"
     * sets slot 2 only.
     */
    private void setYourSelAnswerResult(boolean[] yourAnsResultFlag,
            String your_answer, String answer) {
        int i = 0;
        if (StringUtil.isNotEmpty(your_answer)) {
            String strYourAns_arr[] = StringUtil.split(your_answer + " ", " ");
            String strRightAns_arr[] = StringUtil.split(answer + " ", " ");
            if (strYourAns_arr.length != strRightAns_arr.length)
                yourAnsResultFlag[0] = false;
            for (i = 0; i < strYourAns_arr.length; i++) {
                if (strYourAns_arr[i].equals("A"))
                    yourAnsResultFlag[1] = true;
                else if (strYourAns_arr[i].equals("B"))
                    yourAnsResultFlag[2] = true;
                else if (strYourAns_arr[i].equals("C"))
                    yourAnsResultFlag[3] = true;
                else if (strYourAns_arr[i].equals("D"))
                    yourAnsResultFlag[4] = true;
                else if (strYourAns_arr[i].equals("E"))
                    yourAnsResultFlag[5] = true;
            }
        }
    }

    private void initTimer10SDown() {
        if (!m_isTestMode) {
        }
    }

    /*** 辅助点击事件方法 ***/
    private void showTestResultDialog() {
        if (mShowTestResultDialog) {
            return;
        }
        mShowTestResultDialog = true;
        try {
            // Out of memory while creating the dialog leaves proDialog null; the handler checks
            // for null before dismissing.
            proDialog = ProgressDialog.show(mCont, "练习结果评估分析报告", "加载中，请稍后……");
        } catch (OutOfMemoryError e) {
            proDialog = null;
            e.printStackTrace();
        }

        final List<ChoiceExamInfo> probListTmp;
        if (probListSimu.size() > 0) {
            probListTmp = probListSimu;
        } else {
            probListTmp = m_choiceInfo_List;
        }
        probList_AddProc.clear();
        int i = 0;
        for (; i < probListTmp.size(); i++) {
            ChoiceExamInfo pro = probListTmp.get(i);
            probList_AddProc.add(pro);
        }
        // In test modes each answer was already saved with m_bIsAdded left true, so this run
        // usually returns at once and the handler sees the counts of the last single-answer save
        // (total 1), which is still enough to open the report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                addTestRecords(probList_AddProc);
                handler.sendEmptyMessage(msg_add_record);
            }
        }).start();
    }

    /**
     * Only modes TEST_MODE_ONCE and TEST_MODE_TYPE have a report; the flag stops a second report
     * from being opened.
     */
    protected void showTestRecord(boolean isUserCanceled) {
        if ((RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo
                .getTestMode())
                || (RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo
                        .getTestMode())) {
            if (mShowTestRecord) {
                return;
            }
            mShowTestRecord = true;
            startTestReportLogActivity(isUserCanceled);
        }
    }

    /**
     * Builds the report from the whole question list, not from the counts of the last save, and
     * starts the report activity for a result with the FROM_QA_TO_EVALU code.
     */
    private void startTestReportLogActivity(boolean isUserCanceled) {
        // 启动测试报告界面
        if (((RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo
                .getTestMode()) || (RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo
                .getTestMode())) && (m_errorNum + m_rightNum) > 0) {
            ArrayList<TestRecordPar> testRecordList = getLocalTestRecordList();
            TestReportInfoPar testRptInfo = new TestReportInfoPar();
            testRptInfo.setStrDate(DateUtils.getCurrentDayStr());
            testRptInfo.setListSize(testRecordList.size());
            testRptInfo.setTestMode(mSelect_testModeParInfo.getTestMode());
            // The rate of the summary row (last in the list), which counts every answer of the
            // session: each answer is saved on its own, so the last addTestRecords run holds one.
            testRptInfo.setiRate(testRecordList.get(testRecordList.size() - 1).getiRate());
            // 1 marks a report opened after the user cancelled, -1 otherwise; the handler path
            // always passes false.
            if (isUserCanceled) {
                testRptInfo.setIsUserCanceled(1);
            } else {
                testRptInfo.setIsUserCanceled(-1);
            }
            testRptInfo.setTestRecordList(testRecordList);
            Bundle bundle = new Bundle();
            bundle.putParcelable(
                    ChoiceTestReport_Activity.REPORT_MODE_KEY,
                    testRptInfo);
            bundle.putInt(ChoiceTestReport_Activity.REPORT_FLAG_AGAIN_KEY, 1);
            ActivityUtils
                    .to_back(mCont, ChoiceTestReport_Activity.class, bundle,
                            RalneBexApplication.FROM_QA_TO_EVALU);
        }
    }

    /**
     * Groups answered questions (flag_result 1 or 2) by the type1/type2 of their type, counts
     * right and wrong per group with an integer percentage, sorts the groups, then appends a
     * summary row with id 888 as the last element.
     */
    private ArrayList<TestRecordPar> getLocalTestRecordList() {
        ArrayList<TestRecordInfo> testRecordList = new ArrayList<TestRecordInfo>();
        int iRightCount = 0;
        int iWrongCount = 0;
        ArrayList<Integer> examID_list_all = null;
        int i = 0;
        // Loops to mRecordCount, the size at construction, not the current list size.
        for (; i < mRecordCount; i++) {
            ChoiceExamInfo choiceInfo = m_choiceInfo_List
                    .get(i);
            if ((choiceInfo.getFlag_result() != 1)
                    && (choiceInfo.getFlag_result() != 2))
                continue;
            // The type is stored as a string; a non-numeric value makes Integer.valueOf throw.
            int typeID = Integer.valueOf(choiceInfo.getType());
            ExamType_Info typeInfo = proService.getTypeInfoByID(typeID);
            // Questions whose type has no info are left out of every group and of the summary.
            if (typeInfo == null) {
                continue;
            }
            if (examID_list_all == null) {
                examID_list_all = new ArrayList<Integer>();
            }
            boolean isFound = false;
            TestRecordInfo resultRecord = null;
            ArrayList<Integer> examID_list = null;
            for (int j = 0; j < testRecordList.size(); j++) {
                resultRecord = testRecordList.get(j);
                if (resultRecord.getType1() != typeInfo.getType1()
                        || resultRecord.getType2() != typeInfo.getType2())
                    continue;
                isFound = true;
                examID_list = resultRecord.getExamID_List();
                break;
            }

            // First question of a new group: if its type2 info is missing the question is skipped
            // altogether, otherwise a new record is set up and only added to the list after it has
            // been counted.
            if (isFound == false) {
                resultRecord = new TestRecordInfo();
                resultRecord.setId(typeID);
                examID_list = new ArrayList<Integer>();
                ExamType_Info type2Info = proService.getType2InfoByID(typeID);
                if (type2Info == null) {
                    continue;
                }
                resultRecord.setExamType(type2Info.getTypeInfo());
                resultRecord.setType1(typeInfo.getType1());
                resultRecord.setType2(typeInfo.getType2());
                resultRecord.setExamID_List(examID_list);
            }
            examID_list.add(Integer.valueOf(choiceInfo.getId()));
            examID_list_all.add(Integer.valueOf(choiceInfo.getId()));
            if (1 == choiceInfo.getFlag_result()) {
                resultRecord.setiWrongCount(resultRecord.getiWrongCount() + 1);
                iWrongCount++;
            } else if (2 == choiceInfo.getFlag_result()) {
                resultRecord.setiRightCount(resultRecord.getiRightCount() + 1);
                iRightCount++;
            } else {
                continue;
            }
            // Integer percentage of right answers in this group, e.g. 2 right and 1 wrong gives
            // 200 / 3 = 66.
            int iRate = resultRecord.getiRightCount()
                    * 100
                    / (resultRecord.getiRightCount() + resultRecord
                            .getiWrongCount());
            resultRecord.setiRate(iRate);
            if (isFound == false) {
                testRecordList.add(resultRecord);
            }
        }
        proService.sortTestRecordList(testRecordList);
        TestRecordInfo recAll = new TestRecordInfo();
        recAll.setExamType("统计汇总");
        recAll.setId(888);
        recAll.setiRightCount(iRightCount);
        recAll.setiWrongCount(iWrongCount);
        // Guards against division by zero when nothing was answered; the summary row's id list
        // then stays null.
        if ((iWrongCount + iRightCount) <= 0) {
            recAll.setiRate(0);
        } else {
            recAll.setiRate(iRightCount * 100 / (iWrongCount + iRightCount));
        }
        recAll.setExamID_List(examID_list_all);
        testRecordList.add(recAll);
        ArrayList<TestRecordPar> recordParList = new ArrayList<TestRecordPar>();
        int j = 0;
        for (; j < testRecordList.size(); j++) {
            TestRecordInfo testRecord = testRecordList.get(j);
            TestRecordPar testPar = new TestRecordPar();
            testPar.setExamType(testRecord.getExamType());
            testPar.setId(testRecord.getId());
            testPar.setiRightCount(testRecord.getiRightCount());
            testPar.setiWrongCount(testRecord.getiWrongCount());
            testPar.setiRate(testRecord.getiRate());
            testPar.setExamID_List(testRecord.getExamID_List());
            recordParList.add(testPar);
        }

        return recordParList;
    }

    /**
     * Restarts the tick counter in test modes and marks the timer as started.
     */
    private void initTestTimerDown(ViewHolder currViewHolder) {
        if (m_isTestMode) {
            mTimeDownCnt = 0;
        }
        m_timerDown_isStarted = true;
    }

    // logo setTitle
    private void setTitleText(ViewHolder currViewHolder, int currPos) {
        currViewHolder.titleText.reset();
        if (RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo
                .getTestMode()) {
            currViewHolder.titleText
                    .addPiece(new Piece.Builder(AppInitCfg.getAppName(mCache
                            .getCurrExamDBPos())
                            + "_")
                            .textColor(
                                    mCont.getResources().getColor(
                                            R.color.titleColor_first)).build());
            currViewHolder.titleText.addPiece(new Piece.Builder(DateUtils
                    .getCurrentDayStr())
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());
        } else if (RalneBexApplication.TEST_MODE_REC_ONCE == mSelect_testModeParInfo
                .getTestMode()) {
            if (mSelect_testModeParInfo.getStrTestDate() == null) {
                currViewHolder.titleText.addPiece(new Piece.Builder("统计汇总_")
                        .textColor(
                                mCont.getResources().getColor(
                                        R.color.titleColor_first)).build());
            } else {
                currViewHolder.titleText.addPiece(new Piece.Builder(
                        mSelect_testModeParInfo.getStrTestDate() + "_")
                        .textColor(
                                mCont.getResources().getColor(
                                        R.color.titleColor_first)).build());
            }
            currViewHolder.titleText.addPiece(new Piece.Builder("学习报告")
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());
        } else if (RalneBexApplication.TEST_MODE_REC_ALL == mSelect_testModeParInfo
                .getTestMode()) {
            /**
             * 设置标题内容
             **/
            currViewHolder.titleText.addPiece(new Piece.Builder("学习报告_")
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_first)).build());
            currViewHolder.titleText.addPiece(new Piece.Builder(
                    mSelect_testModeParInfo.getProbType_str())
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());
        } else if (RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo.getTestMode()) {
            /** 设置标题内容 **/
            currViewHolder.titleText.addPiece(new Piece.Builder(
                    mSelect_testModeParInfo.getProbType_str())
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());
        } else if (RalneBexApplication.TEST_MODE_FORM == mSelect_testModeParInfo
                .getTestMode()) {
            /** 设置标题内容 **/
            currViewHolder.titleText.addPiece(new Piece.Builder(mCont
                    .getResources().getString(R.string.exam_subj_calcu) + "_")
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_first)).build());
            currViewHolder.titleText.addPiece(new Piece.Builder(
                    mSelect_testModeParInfo.getProbType_str())
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());

        } else if (RalneBexApplication.TEST_MODE_CHART == mSelect_testModeParInfo
                .getTestMode()) {
            /** 章节重点 **/
            currViewHolder.titleText.addPiece(new Piece.Builder("章节重点_")
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_first)).build());
            currViewHolder.titleText.addPiece(new Piece.Builder(
                    mSelect_testModeParInfo.getProbType_str())
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());

        } else if ((RalneBexApplication.TEST_MODE_WRONG == mSelect_testModeParInfo
                .getTestMode())
                || (RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo
                        .getTestMode())) {
            /** 设置错题练习标题内容 **/
            currViewHolder.titleText.addPiece(new Piece.Builder("错题_")
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_first)).build());
            currViewHolder.titleText.addPiece(new Piece.Builder(
                    mSelect_testModeParInfo.getProbType_str())
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());

        } else if (RalneBexApplication.TEST_MODE_COLLECT == mSelect_testModeParInfo
                .getTestMode()) {
            /** 设置收藏题库标题内容 **/
            currViewHolder.titleText.addPiece(new Piece.Builder("收藏_")
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_first)).build());
            currViewHolder.titleText.addPiece(new Piece.Builder(
                    mSelect_testModeParInfo.getProbType_str())
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());

        } else if ((RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo
                .getTestMode())
                || (20 == mSelect_testModeParInfo
                        .getTestMode())) {
            // Modes TEST_MODE_SIMU and 20 show the simulated year and the app name from
            // getSimuType_TitleWithType.
            currViewHolder.titleText.addPiece(new Piece.Builder(
                    getSimuType_TitleWithType(mSelect_testModeParInfo
                            .getTestType())).textColor(
                    mCont.getResources().getColor(R.color.titleColor_main))
                    .build());
        } else if ((RalneBexApplication.EVALU_MODE_SIMU == mSelect_testModeParInfo
                .getTestMode())
                || (RalneBexApplication.EVALU_MODE_SIMU_LOG == mSelect_testModeParInfo
                        .getTestMode())
                || (23 == mSelect_testModeParInfo
                        .getTestMode())) {
            currViewHolder.titleText.reset();
            // Without a type string the simulation title is used; with one, an exam-report prefix
            // and the type string.
            if (mSelect_testModeParInfo.getProbType_str() == null) {
                currViewHolder.titleText.addPiece(new Piece.Builder(
                        getSimuType_TitleWithType(mSelect_testModeParInfo
                                .getTestType())).textColor(
                        mCont.getResources().getColor(R.color.titleColor_main))
                        .build());
            } else {
                /** 考试报告标题内容 **/
                currViewHolder.titleText.addPiece(new Piece.Builder("考试报告_")
                        .textColor(
                                mCont.getResources().getColor(
                                        R.color.titleColor_first)).build());
                currViewHolder.titleText.addPiece(new Piece.Builder(
                        mSelect_testModeParInfo.getProbType_str())
                        .textColor(
                                mCont.getResources().getColor(
                                        R.color.titleColor_main)).build());
            }
        } else if (RalneBexApplication.EVALU_MODE_TEST == mSelect_testModeParInfo
                .getTestMode()) {
            currViewHolder.titleText.addPiece(new Piece.Builder("学习报告_")
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_first)).build());
            currViewHolder.titleText.addPiece(new Piece.Builder(
                    mSelect_testModeParInfo.getProbType_str())
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());

        } else {
            currViewHolder.titleText.addPiece(new Piece.Builder(DateUtils
                    .getCurrentDayStr() + "_")
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_first)).build());
            currViewHolder.titleText.addPiece(new Piece.Builder(mCont
                    .getResources().getString(R.string.exam_mode_daytest))
                    .textColor(
                            mCont.getResources().getColor(
                                    R.color.titleColor_main)).build());
        }
        // 设置试题位置
        currViewHolder.titleText.addPiece(new Piece.Builder(":"
                + String.valueOf(currPos + 1) + "/"
                + String.valueOf(mRecordCount)).textColor(
                mCont.getResources().getColor(R.color.titleColor_second))
                .build());
        // Pieces only appear after display(); reset() at the top keeps pieces of the previous
        // question from piling up.
        currViewHolder.titleText.display();
    }

    /**
     * Sends the simulation results to the log activity as a 100-slot array indexed by question
     * number minus 1, where -1 means not answered; e.g. a question numbered 3 with simu_result 2
     * sets slot 2 to 2.
     */
    public void startSimuLogActivity() {
        int i = 0;
        // 启动新的界面查看历史记录
        int yr_count = AppInitCfg.getAppSelExamYearCount_Per(mCache
                .getCurrExamDBPos());
        int[] simuResult = new int[100];
        for (i = 0; i < 100; i++) {
            simuResult[i] = -1; // -1表示没有做
        }

        for (i = 0; i < m_choiceInfo_List.size(); i++) {
            ChoiceExamInfo examInfo = m_choiceInfo_List.get(i)
                    ;
            // Question numbers must lie in 1 to 100, otherwise this index is out of the array's
            // bounds.
            simuResult[examInfo.getBianhao() - 1] = examInfo
                    .getSimu_result();
        }
        SimuModeInfoPar simuPar = new SimuModeInfoPar();
        simuPar.setTestType(mSelect_testModeParInfo.getTestType());
        simuPar.setTestMode(mSelect_testModeParInfo.getTestMode());
        simuPar.setStrSimuYear(mSelect_testModeParInfo.getStrSimuYear());
        // The length the log activity should use comes from the per-year question count of the
        // current exam database, not from this list.
        simuPar.setSimuArrayLen(yr_count);
        simuPar.setSimuResultArray(simuResult);

        Bundle bundle = new Bundle();
        bundle.putParcelable(ChoiceSimuLog_Activity.SIMU_MODE_KEY, simuPar);
        ActivityUtils.to_back(mCont, ChoiceSimuLog_Activity.class, bundle,
                RalneBexApplication.FROM_QA_TO_SIMULOG);

    }

    /**
     * Builds the reference answer (upper-cased) plus the explanation passed through decrypt3;
     * null, empty or "null" explanation text, before or after decrypt3, is replaced by
     * Globe.showAnsIsNull.
     */
    private String getAnsExplainInfo(ChoiceExamInfo currChoiceInfo) {
        if (desptCrt == null) {
            desptCrt = new EptData();
        }
        String strExam = "参考答案是: " + currChoiceInfo.getAnswer().toUpperCase()
                + "\n";
        String ansInfo = currChoiceInfo.getAnswer_info();
        if (ansInfo == null || ansInfo.equals("")
                || ansInfo.equals("null")) {
            // tips 加上引导段落
            strExam = strExam + "\n"
                    + Globe.showAnsIsNull;
        } else {
            ansInfo = desptCrt.decrypt3(ansInfo);
            if (ansInfo.equals("") || ansInfo.equals("null")) {
                strExam = strExam
                        + "\n"
                        + Globe.showAnsIsNull;
            } else {
                strExam = strExam + "\n" + "题目解析：\n" + ansInfo.trim();
            }
        }

        /*** 更新计数 ***/
        proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT,
                mSelect_testModeParInfo.getTestMode(), 1);
        return strExam;
    }

    /**
     * Auto-next setting read once from the running table; compared with the Globe
     * TEST_AUTO_NEXT_YES_* constants after each answer.
     */
    private int m_AutoNextValue;

    /**
     * Toggles the answer area: if it is open it is closed, otherwise the text gets a right or
     * wrong prefix from the holder's last result, an optional link and the hide-answer label.
     */
    private void showAnswer(ViewHolder currView, String strExam,
            boolean bIsBtnClicked) {
        MobclickAgent.onEvent(mCont, "exam_show_answer");
        m_IsShowAnswerFlag = true;

        if (currView.txtAnswer.getVisibility() == View.VISIBLE) {
            closeMenuAnim(currView);
        } else {
            // The prefix only appears when an answer was given on this page or replayed from
            // history; yourAnsResult 1 prefixes the chosen answer in red, 2 a congratulation in
            // blue.
            if (!currView.yourChoiceStr.equalsIgnoreCase("")) {
                if (currView.yourAnsResult == 1) { // answer_错误文本内容显示
                    strExam = "本题答错，您的答案是：" + currView.yourChoiceStr
                            + "\n\n" + strExam;
                    currView.txtAnswer.setTextColor(mCont.getResources()
                            .getColor(R.color.red));
                } else if (currView.yourAnsResult == 2) {
                    strExam = "恭喜您答对了！\n\n" + strExam;
                    currView.txtAnswer.setTextColor(mCont.getResources()
                            .getColor(R.color.blue));
                }
            }

            // 1.构造需要显示的文本内容
            SpannableString strMessage = new SpannableString(strExam);
            // 2.获取链接in 文本的起始位置
            int startPos = strExam.indexOf("http");
            if (startPos >= 0) {
                int endPos = strExam.length();// 结束的位置,不包括换行
                strMessage.setSpan(new URLSpan("解析URL"), startPos, endPos - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 可以点击地的部分，点击后会跳转到新界面
            }
            currView.txtAnswer.setText(strMessage);
            currView.txtAnswer.setVisibility(View.VISIBLE);
            currView.txtBtnShowAns.setText("隐藏答案"); // 增加“隐藏答案

            // From the menu button the A to D buttons are hidden; from other callers the menu and
            // collect buttons are shown instead.
            if (bIsBtnClicked) {
                currView.view_ChoiceBtn.setVisibility(View.GONE);
            } else {
                currView.txtBtnShowAns.setVisibility(View.VISIBLE);
                currView.txtBtnCollect.setVisibility(View.VISIBLE);
            }
            currView.shrinkRelativeLayout.setVisibility(View.GONE);
            if (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_SIMU
                    || mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU_LOG
                    || mSelect_testModeParInfo.getTestMode() == 20
                    || mSelect_testModeParInfo.getTestMode() == 23) {
                currView.txtSimuBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the touch point into a character offset (minus padding, plus scroll, then line and
     * horizontal offset) and, if a ClickableSpan lies there, opens the text from the first "http"
     * to the end in the web view.
     */
    private View.OnTouchListener ansTextUrlOnClick = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            TextView tv = (TextView) v;
            CharSequence text = tv.getText();

            if (text instanceof SpannableString) {

                if (action == MotionEvent.ACTION_UP) {

                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= tv.getTotalPaddingLeft();
                    y -= tv.getTotalPaddingTop();

                    x += tv.getScrollX();
                    y += tv.getScrollY();

                    Layout layout = tv.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = ((SpannableString) text).getSpans(
                            off, off, ClickableSpan.class);

                    String strAnsText = tv.getText().toString();
                    int startPos = strAnsText.indexOf("http");
                    if (link.length != 0 && startPos >= 0) {
                        startUrlMessage(strAnsText.substring(startPos));
                    }

                }
            }
            // Returns true for every touch, so the answer text consumes all touches, not only
            // those on the link.
            return true; // 正文有url链接时候，这里把单击事件拦截
        }

        private void startUrlMessage(String urlStr) {
            Bundle bundle = new Bundle();
            bundle.putString(Plat_web_view.INTENT_PARAM_STRING_WEBURL, urlStr);
            bundle.putString(Plat_web_view.INTENT_PARAM_STRING_TITLE_TXT,
                    "深度解析");
            ActivityUtils.to(mCont, Plat_web_view.class, bundle);
        }
    };

    /**
     * Gatekeeper for showing an answer: a black-listed user only gets the registration info; a
     * user without answer privilege and without the share-type or unlock flags gets the restricted
     * text; everyone else gets the full explanation and answer image.
     */
    public void showAnswerEvent(ViewHolder currView, boolean bIsBtnClicked) {
        if (m_choiceInfo_List != null && m_choiceInfo_List.size() > 0) {
            if (proService.isBlackUser()){
                userCtrlService.showRegStepsInfo(
                currView.examTitle, mCont.getParent(), "", false);
            }else{
            
            // The constructor's getUserTestPrivate creates userCtrlService when it is null, so
            // this is only a fallback; the black-user branch above already uses it.
            if (userCtrlService == null)
                userCtrlService = new UserCtrlService(mCont);

            ChoiceExamInfo currChoiceInfo = m_choiceInfo_List
                    .get(currView.currDataList_Index);
            if (!userCtrlService.CheckUserAnsInfoCliPrivate(
                    currChoiceInfo.getYear(), mSelect_testModeParInfo.getTestMode())
                    && !m_isAppShareType && !m_appAllOpenFlag) {
                String strAnswerExam = "";
                // The restricted text includes the bare answer only when the user-control service
                // allows it.
                if (userCtrlService.CheckUserSelAnsShowFlag()) {
                    strAnswerExam = "参考答案是: " + currChoiceInfo.getAnswer() + "\n\n";
                } /* 程序体验版本-答案显示处理 */
                strAnswerExam = strAnswerExam + "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能，感谢您的支持！\n";
                if (mSelect_testModeParInfo.getTestMode() == 7
                        || mSelect_testModeParInfo.getTestMode() == 11
                        || mSelect_testModeParInfo.getTestMode() == 12) {

                    // Modes 7, 11 and 12 stop showing anything after 60 answers; below that,
                    // questions numbered 1 to 5 show the full explanation and later ones show the
                    // restricted text as the answer.
                    if (60 <= m_simuTestCount) {
                        userCtrlService.showRegStepsInfo(currView.examTitle,
                                mCont.getParent(), strAnswerExam, true);
                    } else {
                        /** 前几题免费显示解析 **/
                        if (currChoiceInfo.getBianhao() < 6) {
                            strAnswerExam = getAnsExplainInfo(currChoiceInfo);
                        }
                        showAnswer(currView, strAnswerExam, bIsBtnClicked);
                    }
                } else {
                    // Both outcomes show the registration steps with the restricted text, whatever
                    // the view-only flag is.
                    if (m_bJustViewModeFlag) {
                        userCtrlService.showRegStepsInfo(currView.examTitle,
                                mCont.getParent(), strAnswerExam, true);
                    } else {
                        userCtrlService.showRegStepsInfo(currView.examTitle,
                                mCont.getParent(), strAnswerExam, true);
                    }
                }
            } else {
                String strExam = getAnsExplainInfo(currChoiceInfo);
                showAnswer(currView, strExam, bIsBtnClicked);
                if (StringUtil.isNotEmpty(currChoiceInfo.getImgName_answer())) {
                    // 答案选项图片 answerImage
                    m_bitWorkerTask = new BitmapWorkerTask(mCont,
                            currView.examImageView_Answer,
                            currChoiceInfo.getImgName_answer(),
                            mSelect_testModeParInfo.getTestMode(),
                            ProblemService.TYPE_MODE_SELECT,
                            currChoiceInfo);
                    m_bitWorkerTask.execute("");
                }
            }
            }
        }
    }

    /**
     * Records an answer for the holder's question: stores the choice, sets flag_result to 2
     * (right) or 1 (wrong), updates the button marks, saves in test modes and then runs the
     * after-answer action; it does nothing when checkUserTestPrivate refuses.
     */
    private void answerProblem_btn(ViewHolder viewHolder, String choice,
            int iAnsPos) {

        int currPos = viewHolder.currDataList_Index;
        viewHolder.yourChoiceStr = "";
        viewHolder.yourAnsResult = -1;
        if (checkUserTestPrivate()) {
            mAnswerFlag = true;
            boolean isAnsWrong = false;
            ChoiceExamInfo choiceExam_ansInfo = m_choiceInfo_List.get(currPos);
            String answer = choiceExam_ansInfo.getAnswer();
            answer = answer.trim();
            choiceExam_ansInfo.setYour_answer(choice);
            if (viewHolder.multiFlag != 1) {
                // In the wrong-question modes the button at index 1 is reset; in other modes the
                // previous tapped button is reset when it differs from this one.
                if ((RalneBexApplication.TEST_MODE_WRONG == mSelect_testModeParInfo
                        .getTestMode())
                        || (RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo
                                .getTestMode())) {
                    // 错题重点练习模块
                    BitmapUtils.setTxtBtnDrawables(mCont, viewHolder.arr_txtBtn[1],
                            R.drawable.payeco_plugin_radiobt_bg);
                    viewHolder.arr_txtView[1].setTextColor(mCont.getResources()
                            .getColor(R.color.examtext));
                } else if (last_selBtn != -1 && last_selBtn != iAnsPos) {
                    BitmapUtils.setTxtBtnDrawables(mCont, viewHolder.arr_txtBtn[last_selBtn],
                            R.drawable.payeco_plugin_radiobt_bg);
                    // 还原上一次的TxT
                    viewHolder.arr_txtView[last_selBtn].setTextColor(mCont
                            .getResources().getColor(R.color.examtext));
                }
                // Right when the choice equals the trimmed, upper-cased stored answer, e.g. stored
                // " b " matches choice "B".
                if (choice.equals(answer.toUpperCase())) {
                    choiceExam_ansInfo.setFlag_result(2);
                    BitmapUtils
                            .setTxtBtnDrawables(
                                    mCont,
                                    viewHolder.arr_txtBtn[iAnsPos],
                                    R.drawable.payeco_plugin_checkbox_checked);
                    viewHolder.yourAnsResult = 2;

                } else {
                    choiceExam_ansInfo.setFlag_result(1);
                    BitmapUtils
                            .setTxtBtnDrawables(
                                    mCont,
                                    viewHolder.arr_txtBtn[iAnsPos],
                                    R.drawable.umeng_socialize_x_button);
                    viewHolder.yourAnsResult = 1;
                    isAnsWrong = true;
                }

            } else {
                /*** 多选二次答题时候处理 ***/
                String[] examAnsList = answer.split("  ");
                String[] myAnsList = choice.split(" ");
                if (myAnsList.length == examAnsList.length) {
                    for (int k = 0; k < myAnsList.length; k++) {
                        if (!examAnsList[k].contains(myAnsList[k])) {
                            isAnsWrong = true;
                            break;
                        }
                    }
                } else {
                    isAnsWrong = true;
                }
                if (isAnsWrong) {
                    choiceExam_ansInfo.setFlag_result(1);
                    viewHolder.yourAnsResult = 1;
                } else {
                    choiceExam_ansInfo.setFlag_result(2);
                    viewHolder.yourAnsResult = 2;
                }
                m_lastSubmitMultiPos = currPos;
                WarnUtils.toast(mCont, "多选题提交成功!");
            }
            // In modes TEST_MODE_SIMU and 20 the result is copied to simu_result, the field
            // replayed by history and sent to the simulation log.
            if (mSelect_testModeParInfo != null
                    && ((RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo.getTestMode()) || (20 == mSelect_testModeParInfo
                            .getTestMode()))) {
                choiceExam_ansInfo.setSimu_result(choiceExam_ansInfo
                        .getFlag_result());
            }
            viewHolder.yourChoiceStr = choice;
            // Test modes save at once: the guard is reset so this save runs, an earlier entry for
            // the same question is replaced, and the one-element list is saved and cleared, so the
            // counts afterwards are 1 and 0 or 0 and 1.
            if (m_isTestMode) {
                m_bIsAdded = false;
                if (isAnsWrong) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String examMobInfo = getMobUpdateInfo(choiceExam_ansInfo);
                    map.put("select_exam", examMobInfo);
                    MobclickAgent.onEvent(mCont, "add_wrong_select", map);
                }
                for (int j = 0; j < probListSimu.size(); j++) {
                    ChoiceExamInfo exam = probListSimu.get(j);
                    if (exam.getId() == choiceExam_ansInfo.getId()) {
                        probListSimu.remove(j);
                        break;
                    }
                }
                probListSimu.add(choiceExam_ansInfo);
                if (probListSimu.size() >= 1) {
                    addTestRecords(probListSimu);
                    probListSimu.clear();
                }
                m_timeDownAutoCnt = 0;
            }
            // For multi-choice the index passed is 0, so the next single-choice tap on another
            // button resets button A.
            last_selBtn = iAnsPos;
            last_selIndex = currPos;
            // After-answer action, first match wins: with the show-answer setting a wrong answer
            // opens the answer menu; otherwise auto-next moves on for all answers, only right ones
            // or only wrong ones. Both go through performClick, so the click listener's
            // checkFormPri runs again.
            if (1 == m_showAnswer /* 显示答案 */
                    && (1 == choiceExam_ansInfo
                            .getFlag_result())) {
                viewHolder.shrinkRelativeLayout.performClick();
            } else if (Globe.TEST_AUTO_NEXT_YES_ALL == m_AutoNextValue) {
                viewHolder.btnTestNext.performClick();
            } else if (Globe.TEST_AUTO_NEXT_YES_RIGHT == m_AutoNextValue) {
                if (2 == choiceExam_ansInfo
                        .getFlag_result()) {
                    viewHolder.btnTestNext.performClick();
                }
            } else if (Globe.TEST_AUTO_NEXT_YES_WRONG == m_AutoNextValue) {
                if (1 == choiceExam_ansInfo
                        .getFlag_result()) {
                    viewHolder.btnTestNext.performClick();
                }
            }
        }
    }

    // 提交多选题
    public void answerProblem_multi(ViewHolder viewHolder) {
        int iCheckCount = 0;
        int currAns = 65;
        String mySelectAns = "";
        for (int i = 0; i < viewHolder.arr_ckBtn.length; i++) {
            if (viewHolder.arr_ckBtn[i].isChecked()) {
                mySelectAns = mySelectAns + (char) currAns + " ";
                iCheckCount++;
            }
            currAns++;
        }
        if (iCheckCount <= 1) {
            WarnUtils.toast(mCont, "亲，当前是多选题，请至少选择一个以上的答案！");
            return;
        } else {
            viewHolder.multiFlag = 1;
            answerProblem_btn(viewHolder, mySelectAns, 0);
        }
    }

    /**
     * In modes 7, 12 and 11 the first 60 answers are allowed and counted (59 becomes 60); after
     * that, view-only users are refused. In other modes view-only users are always refused.
     */
    private boolean checkUserTestPrivate() {
        if (((mSelect_testModeParInfo.getTestMode() == 7)
                || (mSelect_testModeParInfo.getTestMode() == 12) || (mSelect_testModeParInfo
                .getTestMode() == 11))) {
            if (60 > m_simuTestCount) { 
                m_simuTestCount++;
            } else if (m_bJustViewModeFlag) {
                userCtrlService.showRegStepsInfo(
                        mCont.getCurrentFocus(), mCont.getParent(), "", true);
                return false;
            }
        } else if (m_bJustViewModeFlag) {
            userCtrlService.showRegStepsInfo(
                    mCont.getCurrentFocus(), mCont.getParent(), "", true);
            return false;
        }
        return true;
    }

    /**
     * Sets is_auto_nexting on a new thread and asks the handler to clear it 100 ms later; no page
     * change happens in this method.
     */
    private void auto_next() {
        if (!is_auto_nexting) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    is_auto_nexting = true;
                    handler.sendEmptyMessageDelayed(msg_do_next, 100);
                }
            }).start();
        }
    }

    /**
     * Counts right and wrong answers in the given list and, if any, saves them (test modes), bumps
     * the count for modes 1, 2 and 7, clears that list and sets the guard; with nothing answered
     * the list is kept and the guard stays false.
     */
    private void addTestRecords(List<ChoiceExamInfo> probList_Result) { /* 增加测试的TestTbl */
        if (m_bIsAdded) {
            return;
        }
        m_errorNum = 0;
        m_rightNum = 0; /* 回答正确数 */
        List<ChoiceExamInfo> probListTmp;
        // A null list falls back to the pending answers, then to the whole question list.
        if (probList_Result == null) {
            if (probListSimu.size() > 0) {
                probListTmp = probListSimu;
            } else {
                probListTmp = m_choiceInfo_List;
            }
        } else {
            probListTmp = probList_Result;
        }

        int i = 0;
        for (; i < probListTmp.size(); i++) {
            ChoiceExamInfo pro = probListTmp.get(i);
            if (1 == pro.getFlag_result()) {
                m_errorNum = m_errorNum + 1;
            } else if (2 == pro.getFlag_result()) {
                m_rightNum = m_rightNum + 1;
            }
        }
        if ((m_errorNum + m_rightNum) > 0) {
            if (m_isTestMode) {
                if (userCtrlService == null) {
                    userCtrlService = new UserCtrlService(mCont);
                }
                // Mode 20 and TEST_MODE_WRONG_CLASS update existing records; other test modes add
                // new ones.
                if ((mSelect_testModeParInfo.getTestMode() == 20)
                        || (RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo
                                .getTestMode())) {
                    proService.UpdateClassicTestRcd(probListTmp);
                } else {
                    proService.AddTestRecord(probListTmp,
                            mSelect_testModeParInfo.getTestMode());
                }
            }
            if (isUpdateTestCount()) {
                proService
                        .UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT,
                                mSelect_testModeParInfo.getTestMode(),
                                m_errorNum + m_rightNum);
            }
            // Clears the caller's list; showTestResultDialog passes a copy for this reason.
            probListTmp.clear();
            m_bIsAdded = true;
        }
    }

    /*** 辅助初始化设置 ***/

    @SuppressWarnings("unused")
    private void updateTestCnt_Local(ChoiceExamInfo choiceExam_ansInfo) { // 测试次数更新--
                                                                          // 本地
        int examID = choiceExam_ansInfo.getId();
        // Finds the first question with the same id, adds one to its test count and copies the new
        // count onto the passed object, which may be another instance.
        for (int iPos = 0; iPos < m_choiceInfo_List.size(); iPos++) {
            ChoiceExamInfo examInfo = m_choiceInfo_List
                    .get(iPos);
            if (examInfo.getId() == examID) {
                int testCnt = examInfo.getTestCnt() + 1;
                examInfo.setTestCnt(testCnt);
                choiceExam_ansInfo.setTestCnt(testCnt);
                break;
            }
        }
    }

    /**
     * By operator precedence the wrong-question modes only count when their wrong switch is 1,
     * while modes ONCE, 20, TYPE, CHART, FORM and SIMU always count.
     */
    private boolean isTestMode() {
        boolean isTestMode = false;
        if (mSelect_testModeParInfo != null) {
            if (((RalneBexApplication.TEST_MODE_WRONG == mSelect_testModeParInfo
                    .getTestMode()) || (RalneBexApplication.TEST_MODE_WRONG_CLASS == mSelect_testModeParInfo
                    .getTestMode()))
                    && (mSelect_testModeParInfo.getWrongSwitchOn() == 1)
                    || (RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo
                            .getTestMode())
                    || (20 == mSelect_testModeParInfo
                            .getTestMode())
                    || (RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo
                            .getTestMode())
                    || (RalneBexApplication.TEST_MODE_CHART == mSelect_testModeParInfo
                            .getTestMode())
                    || (RalneBexApplication.TEST_MODE_FORM == mSelect_testModeParInfo
                            .getTestMode())
                    || (RalneBexApplication.TEST_MODE_SIMU == mSelect_testModeParInfo
                            .getTestMode())) {
                isTestMode = true; /* 模拟考试、每日一练、考前自测考试模式 */
            }
        }
        return isTestMode;
    }

    /**
     * Only modes 1, 2 and 7 add to the test count in addTestRecords.
     */
    private boolean isUpdateTestCount() {
        boolean isUpdate = false;
        if (mSelect_testModeParInfo != null) {
            if ((1 == mSelect_testModeParInfo
                    .getTestMode())
                    || (2 == mSelect_testModeParInfo
                            .getTestMode())
                    || (7 == mSelect_testModeParInfo
                            .getTestMode())) {
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    /**
     * Click router for all page buttons; it reads the holder at click time, so after prev/next it
     * acts on the question now shown.
     */
    private class ChoiceInfoItem_ViewFlow_ClickListen implements
            View.OnClickListener {
        private int mID;
        private int mPos;
        private ViewHolder m_viewHolder;

        public ChoiceInfoItem_ViewFlow_ClickListen(
                ViewHolder viewHolder_info, int id, int position) {
            mID = id;
            m_viewHolder = viewHolder_info;
            // Index at creation time; the position argument is not used, and dispatch reads
            // m_viewHolder instead.
            mPos = viewHolder_info.currDataList_Index;
        }

        @Override
        public void onClick(View v) {
            // Every click first runs checkFormPri; a failing check drops the click and queues
            // another countdown tick.
            if (checkFormPri()) {
                // An id of 0 falls back to the clicked view's id.
                if (mID == 0) {
                    mID = v.getId();
                }
                switch (mID) {
                case R.id.relativelayout_shrink:
                    showLinearMenus(m_viewHolder);
                    break;
                case R.id.menu_answer:
                    /** 查看答案 **/
                    showAnswerEvent(m_viewHolder, true);
                    break;
                case R.id.menu_collect:
                    collectEvent(m_viewHolder.currDataList_Index);
                    break;
                case R.id.activity_back:
                    onMyKeyBackDown();
                    break;
                case R.id.btnSimuFun:
                    startSimuLogActivity();
                    break;
                case R.id.txt_btnA:
                    answerProblem_btn(m_viewHolder, "A", 0);
                    break;
                case R.id.btn_submit:
                    answerProblem_multi(m_viewHolder);
                    break;
                case R.id.txt_btnB:
                    answerProblem_btn(m_viewHolder, "B", 1);

                    break;
                case R.id.txt_btnC:
                    answerProblem_btn(m_viewHolder, "C", 2);
                    break;
                case R.id.txt_btnD:
                    answerProblem_btn(m_viewHolder, "D", 3);
                    break;
                case R.id.menu_beizhu_show:
                    display_beizhu(m_viewHolder, true);
                    break;
                case R.id.menu_beizhu_submit:
                    submit_beizhu(m_viewHolder);
                    break;
                case R.id.exam_prev:
                    do_prev(m_viewHolder);
                    break;
                case R.id.exam_next:
                    do_next(m_viewHolder);
                    break;
                }
            }
        }
    }

    /**
     * 图片展示通用
     */
    public void imgDoubleClickEvent(int viewID, ChoiceExamInfo examInfo) {
        String strImgFileName = "";
        switch (viewID) {
        case R.id.examImageView:
            strImgFileName = examInfo.getImgFileName();
            break;
        case R.id.examImageView_A:
            strImgFileName = examInfo.getImgName_a();
            break;
        case R.id.examImageView_B:
            strImgFileName = examInfo.getImgName_b();
            break;
        case R.id.examImageView_C:
            strImgFileName = examInfo.getImgName_c();
            break;
        case R.id.examImageView_D:
            strImgFileName = examInfo.getImgName_d();
            break;
        case R.id.examImageView_E:
            strImgFileName = examInfo.getImgName_e();
            break;
        case R.id.examImageView_Answer:
            strImgFileName = examInfo.getImgName_answer();
            break;
        }
        examInfo.setInfo_type(ProblemService.TYPE_MODE_SELECT);
        // 显示imageView
        ToolUtils.pub_showImageView_Effect("", mCont, examInfo,
                strImgFileName);
    }

    /**
     * Opens the image on a second tap within 2000 ms of the first, or on a long press; taps are
     * timed per image view, since each view has its own instance.
     */
    private class MyImagViewClickEvent implements View.OnClickListener,
            View.OnLongClickListener {
        private long mLastClickTime;
        ViewHolder mCurrViewHold_MyImageView;

        public MyImagViewClickEvent(ViewHolder viewHolder) {
            mCurrViewHold_MyImageView = viewHolder;
        }

        @Override
        public void onClick(View v) { // double-click
            // The opening tap does not restart the window, so taps at 0, 1.5 s and 1.8 s open the
            // image twice, and a tap at 2.5 s starts a new window.
            if ((System.currentTimeMillis() - mLastClickTime) > 2000) {
                mLastClickTime = System.currentTimeMillis();
            } else {
                ChoiceExamInfo examInfo = m_choiceInfo_List
                        .get(mCurrViewHold_MyImageView.currDataList_Index);
                imgDoubleClickEvent(v.getId(), examInfo);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            ChoiceExamInfo examInfo = m_choiceInfo_List
                    .get(mCurrViewHold_MyImageView.currDataList_Index);
            imgDoubleClickEvent(v.getId(), examInfo);
            // Returns false, leaving the long press unconsumed.
            return false;
        }
    }

    /**
     * In collect mode the same button removes the question from the collection; in every other
     * mode it adds it.
     */
    public void collectEvent(int currPos) {
        if (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_COLLECT) {
            /** 收藏模式：删除收藏数据 **/
            deleteCollect(currPos);
        } else {
            /** 添加到收藏内容 **/
            addCollect(currPos);
        }
    }

    /**
     * Clears the collect flag in the select table first, then deletes from the collect table; the
     * toast depends only on the delete count.
     */
    public void deleteCollect(int currPos) {
        ChoiceExamInfo examInfoTmp = m_choiceInfo_List
                .get(currPos);
        proService.SetCollectRecord_selTbl(examInfoTmp.getId(), 0);
        if (proService.deleteCollectRecord_collecTbl(examInfoTmp.getId(),
                TestRecordInfo.COLLECT_TBL_SELECT) > 0) {
            WarnUtils.toast(mCont, "取消收藏成功");
        }
    }

    /**
     * The analytics event is sent whatever the insert returned; only the toast depends on a
     * positive result.
     */
    public void addCollect(int currPos) {

        ChoiceExamInfo examInfoTmp = m_choiceInfo_List
                .get(currPos);
        /** 更新所需收藏信息 **/
        int iRet = proService.AddCollectRecord_toCollectTbl(
                examInfoTmp.getId(), examInfoTmp.getType(),
                TestRecordInfo.COLLECT_TBL_SELECT);
        HashMap<String, String> map = new HashMap<String, String>();// 统计收藏成功率
        String examMobInfo = getMobUpdateInfo(examInfoTmp);
        map.put("select_exam", examMobInfo);
        MobclickAgent.onEvent(mCont, "add_collect_select", map);

        if (iRet > 0) {
            WarnUtils.toast(mCont, "已添加到我的收藏题库");
        }
    }

    /**
     * Builds the analytics key "year_" + first four characters of the year + "_1" or "_2"
     * (depending on whether the year contains 上) + "_bh_" + number + "_level_" + typeExam, e.g.
     * number 12 and typeExam 3 end in "_bh_12_level_3"; a year shorter than four characters makes
     * substring throw.
     */
    public static String getMobUpdateInfo(ChoiceExamInfo choiceExam_ansInfo) {
        String strMobInfo;
        if (choiceExam_ansInfo.getYear().contains("上")) {
            strMobInfo = new StringBuilder()
                    .append("year_")
                    .append(choiceExam_ansInfo.getYear().substring(0, 4))
                    .append("_1")
                    .append("_bh_")
                    .append(String.valueOf(choiceExam_ansInfo.getBianhao()))
                    .append("_").append("level_")
                    .append(String.valueOf(choiceExam_ansInfo.getTypeExam()))
                    .toString();
        } else {
            strMobInfo = new StringBuilder()
                    .append("year_")
                    .append(choiceExam_ansInfo.getYear().substring(0, 4))
                    .append("_2")
                    .append("_bh_")
                    .append(String.valueOf(choiceExam_ansInfo.getBianhao()))
                    .append("_").append("level_")
                    .append(String.valueOf(choiceExam_ansInfo.getTypeExam()))
                    .toString();
        }
        return strMobInfo;
    }

    /**
     * The testType argument is not used; the title is the simulated year, "_" and the app name of
     * the current database.
     */
    private String getSimuType_TitleWithType(int testType) {
        return mSelect_testModeParInfo.getStrSimuYear() + "_"
                + AppInitCfg.getAppName(mCache.getCurrExamDBPos());
    }

    /**
     * Hides the answer, resets the label and clicks the shrink layout, which goes through the
     * click listener to showLinearMenus and so flips the menu state; choice controls come back
     * according to multiFlag.
     */
    private void closeMenuAnim(ViewHolder viewHolder_info) {
        viewHolder_info.txtAnswer.setVisibility(View.GONE);
        viewHolder_info.txtBtnShowAns.setText("查看答案");
        viewHolder_info.shrinkRelativeLayout.performClick();
        if (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_SIMU
                || mSelect_testModeParInfo.getTestMode() == RalneBexApplication.EVALU_MODE_SIMU_LOG
                || mSelect_testModeParInfo.getTestMode() == 20
                || mSelect_testModeParInfo.getTestMode() == 23) {
            viewHolder_info.txtSimuBtn.setVisibility(View.VISIBLE);
        }
        if (1 == viewHolder_info.multiFlag) {
            viewHolder_info.btnSubmit.setVisibility(View.VISIBLE);
            viewHolder_info.view_ChoiceBtn.setVisibility(View.GONE);
        } else {
            viewHolder_info.view_ChoiceBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up the menu views, loads both rotation animations and wires the menu buttons; in
     * collect mode the collect button is relabeled to cancel the collection, matching
     * collectEvent.
     */
    private void initMenuAnim(ViewHolder viewHolder_info,
            View convertView, int currPos) {
        viewHolder_info.imageViewPlus = convertView
                .findViewById(R.id.imageview_plus);
        viewHolder_info.shrinkRelativeLayout = (ShrinkRelativeLayout) convertView
                .findViewById(R.id.relativelayout_shrink);
        viewHolder_info.animRotateClockwise = AnimationUtils.loadAnimation(
                mCont, R.anim.rotate_clockwise); /* 顺时针 */
        viewHolder_info.animRotateAntiClockwise = AnimationUtils
                .loadAnimation(mCont, R.anim.rotate_anticlockwise); /* 逆时针 */
        viewHolder_info.shrinkRelativeLayout
                .setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.relativelayout_shrink, currPos));

        // ViewHolder button listener

        viewHolder_info.txtBtnShowAns = (Button) convertView
                .findViewById(R.id.menu_answer);
        viewHolder_info.txtBtnShowAns
                .setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.menu_answer, currPos));
        // The answer text handles its own link taps through ansTextUrlOnClick.
        viewHolder_info.txtAnswer.setOnTouchListener(ansTextUrlOnClick);
        viewHolder_info.txtBtnCollect = (Button) convertView
                .findViewById(R.id.menu_collect);
        viewHolder_info.txtBtnCollect
                .setOnClickListener(new ChoiceInfoItem_ViewFlow_ClickListen(viewHolder_info,
                        R.id.menu_collect, currPos));
        if (mSelect_testModeParInfo.getTestMode() == RalneBexApplication.TEST_MODE_COLLECT) {
            viewHolder_info.txtBtnCollect.setText("取消收藏");
        }
    }

    /**
     * Opening rotates the plus icon, clicks show-answer and shows the menu buttons; closing clicks
     * show-answer again and hides them. performClick runs those handlers before areMenusShowing is
     * flipped at the end.
     */
    private void showLinearMenus(ViewHolder viewHolder_info) {
        if (!viewHolder_info.areMenusShowing) {
            viewHolder_info.imageViewPlus
                    .startAnimation(viewHolder_info.animRotateClockwise); /* 顺时针旋转 */
            viewHolder_info.txtBtnShowAns.performClick(); /* 点击(查看答案) */
            viewHolder_info.txtAnswer.setVisibility(View.VISIBLE);
            viewHolder_info.txtBtnShowAns.setVisibility(View.VISIBLE);
            // 添加收藏删除按钮
            viewHolder_info.txtBtnCollect.setVisibility(View.VISIBLE);
            viewHolder_info.btnBeizhu_dis.setVisibility(View.VISIBLE);
            viewHolder_info.shrinkRelativeLayout.setVisibility(View.GONE);
            // 如果submit 多选答案框 不可见情况处理
            if (1 == viewHolder_info.multiFlag) {
                viewHolder_info.btnSubmit.setVisibility(View.GONE);
            }
        } else {
            viewHolder_info.imageViewPlus
                    .startAnimation(viewHolder_info.animRotateAntiClockwise); /* 逆时针 */
            viewHolder_info.txtBtnShowAns.performClick();
            viewHolder_info.txtBtnShowAns.setVisibility(View.GONE);
            // 添加收藏删除按钮
            viewHolder_info.txtBtnCollect.setVisibility(View.GONE);
            viewHolder_info.txtAnswer.setVisibility(View.GONE);
            viewHolder_info.btnBeizhu_dis.setVisibility(View.GONE);
            viewHolder_info.shrinkRelativeLayout.setVisibility(View.VISIBLE);
            viewHolder_info.imageViewPlus.setVisibility(View.VISIBLE);
            // 多选答案框 可见情况处理
            if (1 == viewHolder_info.multiFlag) {
                viewHolder_info.btnSubmit.setVisibility(View.VISIBLE);
                viewHolder_info.view_ChoiceBtn.setVisibility(View.GONE);
            }
            // Closing the menu also hides the annotation editor.
            display_beizhu(viewHolder_info, false);
        }
        viewHolder_info.areMenusShowing = !viewHolder_info.areMenusShowing;
    }

    /**
     * Views and per-page state of one page; currDataList_Index is the question shown now and
     * changes on prev/next without a new holder.
     */
    class ViewHolder {
        // int
        int yourAnsResult;
        TextView[] arr_txtView;
        TextView btnBack;
        Button btnSubmit;

        int currDataList_Index;
        CheckBox[] arr_ckBtn;
        /**
         * Answer text of this page, set by an answer or a history replay; showAnswer only adds a
         * result prefix when it is not empty.
         */
        String yourChoiceStr;

        // String
        ImageView examImageView;
        ImageView examImageView_A;
        ImageView examImageView_Answer;
        ImageView examImageView_B;
        ImageView examImageView_C;
        ImageView examImageView_D;
        ImageView examImageView_E;
        TextView examTitle;
        TextView txtAnswer;
        TextView txtAnswerA;
        TextView txtAnswerB;
        TextView txtAnswerC;
        TextView txtAnswerD;
        TextView txtAnswerE;
        TextView txtContent;
        Button txtBtnShowAns;
        CheckBox check_A;
        CheckBox check_B;
        CheckBox check_C;
        CheckBox check_D;
        CheckBox check_E;
        LinearLayout check_multiview;
        TextView txt_btnA;
        TextView txt_btnB;
        TextView txt_btnC;
        TextView txt_btnD;
        TextView[] arr_txtBtn;
        LinearLayout view_ChoiceBtn;
        Button txtBtnCollect;
        // Boolean
        boolean areMenusShowing;
        // Others
        ImageView btnTestPre;
        ImageView btnTestNext;
        View imageViewPlus;
        BabushkaText titleText;
        ShrinkRelativeLayout shrinkRelativeLayout;
        Animation animRotateClockwise;
        Animation animRotateAntiClockwise;
        /**
         * Copy of the question's multi flag; 1 selects the check-box layout.
         */
        int multiFlag;
        Button btnBeizhu_dis;
        EditText edtBeizhu;
        Button btnBeizhu_submit;
        TextView txtSimuBtn;

        ViewHolder() {
            areMenusShowing = false;
        }
    }

    public void onMyKeyBackDown() {
        if ((mSelect_testModeParInfo != null) && (((RalneBexApplication.TEST_MODE_ONCE == mSelect_testModeParInfo
                .getTestMode())
                || (RalneBexApplication.TEST_MODE_TYPE == mSelect_testModeParInfo
                        .getTestMode())
                || (RalneBexApplication.TEST_MODE_CHART == mSelect_testModeParInfo
                        .getTestMode()) || (RalneBexApplication.TEST_MODE_FORM == mSelect_testModeParInfo
                    .getTestMode())) && mAnswerFlag && !mShowTestResultDialog)) {
            // Modes 1, 2, 8 and 21 save and show results on back, but only after an answer in this
            // session and only once. All other cases, and a later back, just close the activity.
            showTestResultDialog();
        } else{
            mCont.finish();

        }
    }

    /**
     * Saves any pending test-mode answers and clears the pending list.
     */
    public void lastAddRecord() {
        if (probListSimu.size() > 0) {
            addTestRecords(probListSimu);
            probListSimu.clear();
        }
    }

    /**
     * Moves the holder to the next question; past the last one the index is kept at the last
     * question, the exit counter grows, and in test modes (except the wrong-question modes) a
     * result report is built if anything was answered, otherwise a last-question toast is shown.
     */
    private void do_next(ViewHolder viewHolder) {
        m_timeDownAutoCnt = 0;
        m_IsShowAnswerFlag = false;
        m_currPos = viewHolder.currDataList_Index; // 当前考试题的位置
        m_currPos++;
        // With 10 questions, index 9 becomes 10, which is past the last index 9, so this branch
        // runs.
        if (m_currPos > (mRecordCount - 1)) {
                m_autoExit++;
                m_currPos = mRecordCount - 1;
                if (m_isTestMode) {
                    if (mAnswerFlag) {
                        if ((RalneBexApplication.TEST_MODE_WRONG != mSelect_testModeParInfo
                                .getTestMode())
                                && (RalneBexApplication.TEST_MODE_WRONG_CLASS != mSelect_testModeParInfo
                                        .getTestMode())) {
                            showTestResultDialog(); /* 显示测试结果 */
                        }
                    } else {
                        WarnUtils.toast(mCont, "已经是最后一题了！");
                    }
                } else {
                    WarnUtils.toast(mCont, "已经是最后一题了！");
                }
        } else {
            if (m_currPos >= mRecordCount) {
                WarnUtils.toast(mCont, "已经是最后一题了！");
            } else {
                // 显示下一道题目
                viewHolder.currDataList_Index = m_currPos;
                showExamText(viewHolder, m_currPos);
            }
        }
    }

    /**
     * Moves the holder to the previous question; at the first question it only shows a toast and
     * keeps the index at 0.
     */
    private void do_prev(ViewHolder viewHolder) {
        m_timeDownAutoCnt = 0;
        m_IsShowAnswerFlag = false;
        m_currPos = viewHolder.currDataList_Index; // 当前考试题的位置；
        m_currPos--;
        if (m_currPos < 0) {
                WarnUtils.toast(mCont, "已经是第一题了！");
                m_currPos = 0;
        } else {
            if (m_choiceInfo_List != null
                    && m_currPos < m_choiceInfo_List.size()) {
                // 显示上一道题目
                viewHolder.currDataList_Index = m_currPos;
                showExamText(viewHolder, m_currPos);
            } else {
                WarnUtils.toast(mCont, "已经到头啦！");
            }
        }
    }
}
