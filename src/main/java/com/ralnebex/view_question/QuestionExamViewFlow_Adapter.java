/*
 * Builds one page per master question and lays out eight slots on each page: slot 0 for the
 * master, and slots 1..7 for the child questions that ProblemService returns for the master's id
 * and year. getView inflates and wires a ViewHolder once per recycled view. On every bind it then
 * collapses all slots, shows one child slot per child and fills the master's header and text. Taps
 * return through MybtnFuncClicker: buttons go by view id to btnFuncEvent, which expands or
 * collapses a slot, shows or hides a child's answer, or toggles read or collected; image taps go
 * by slot index to imageFuncEvent. The expand flags, the current child list, the parent number
 * stamped on images, the last image task and the last tap time are adapter-wide, not per page, so
 * handlers reload children before using them. Text is decrypted through EptData and images load
 * through BitmapWorkerTask.
 */
package com.ralnebex.view_question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_onebuild.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class QuestionExamViewFlow_Adapter extends BaseAdapter implements Adapter{

	/**
	 * One page per entry. getView and every click handler index this list by page position, so a
	 * position at or past its size throws in List.get.
	 */
	private List<ChoiceExamInfo> m_QListData_Master = null; 
	/**
	 * Children of whichever master was loaded last. getView, btnFuncOnClickM and
	 * btnFuncOnClick_showAns each overwrite it, and getChildInfoByPos reads it.
	 */
	private List<ChoiceExamInfo> probQListData_Child;
	private Activity mCont = null; 
	private TestModeInfoPar mTestModeParInfo = null; 
	/**
	 * Number of the master most recently filled or loaded. It is copied onto each item with
	 * setBianhao just before that item's image load starts.
	 */
	private 	int  m_curr_parent_bianhao;
	/**
	 * Taken once from the list size in the constructor, so getCount does not follow later changes
	 * to the list.
	 */
	private int    mRecordCount = 0; 

	private ProblemService proService = null;
	/**
	 * One flag per slot: true means collapsed, so the next header tap expands the slot. There is
	 * one array for the whole adapter, and every getView sets all eight entries to true, whichever
	 * page is being bound.
	 */
	private	boolean[] isArrowClick = null;  

	/**
	 * Created on first use in setExamInfo or showAnsInfoDiag. decrypt3 turns stored question text,
	 * answers and analyses into display text.
	 */
	private 	EptData desptCrt =  null;  //得到解析的内容  

	/**
	 * Only the most recently started image load is held. Each new load replaces it, so destroy can
	 * cancel only this one.
	 */
	private BitmapWorkerTask  m_bitWorkerTask = null;  

	/**
	 * Eight slots per page: index 0 is the master and 1..7 are children. Every per-slot view array
	 * and isArrowClick have this length, so children past the seventh get no slot.
	 */
	private int  array_size = 8; //默认设置为8个位置显示
	
	//图片双击计时===================================================================
	private long mLastImageClickTime = 0;

	/**
	 * The master list is kept by reference and the record count is taken from it once. A null list
	 * gives a count of 0.
	 */
	public QuestionExamViewFlow_Adapter(QuestionTest_ViewFlow context,
			List<ChoiceExamInfo> probQListData_Master,
			TestModeInfoPar testRecordMode) {
		m_QListData_Master = probQListData_Master;
		mCont = context;
		mTestModeParInfo = testRecordMode;
		mRecordCount = m_QListData_Master != null ? m_QListData_Master.size()
				: 0;

		if (isArrowClick == null)
			isArrowClick = new boolean[array_size];
	}


	@Override
	public int getCount() {
		// Fixed page count from the constructor; a null master list yields 0 pages.
		return mRecordCount;
	}

	@Override
	public Object getItem(int position) {
		// Pages are read straight from the master list by position, so no item object or item id
		// is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Cancels only the latest image load, then drops the task and the activity reference. The
	 * reference is cleared only when a task was present.
	 */
	public void destroy() {
		if (m_bitWorkerTask != null) {
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
			mCont = null;
		}
	}
 


	@SuppressLint("InflateParams")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Opened on the first bind, because the constructor does not create it.
		if (proService == null) {
			proService = ProblemService.createSingleDB(mCont);
		}
 
	
		// A new page view gets its ViewHolder and listeners wired once. A reused view keeps them
		// and is only refilled below.
		if (convertView == null) {
			convertView = mCont.getLayoutInflater().inflate(
					R.layout.question_activity_viewflow_info, null);

			viewHolder = new ViewHolder();

			convertView.setTag(viewHolder);

			viewHolder.btnBack = (TextView) convertView
					.findViewById(R.id.activity_back); // 返回按钮 
			viewHolder.titleText = (BabushkaText) convertView
					.findViewById(R.id.activity_title); // 功能标题
			viewHolder.examTitle = (TextView) convertView
					.findViewById(R.id.txtExamTitle); // 题目标题 

			//明细功能列表===============================================
			viewHolder.btnSetReadView = (TextView) convertView
					.findViewById(R.id.btn_func_read);

			viewHolder.btnCollectView = (TextView) convertView
					.findViewById(R.id.btn_func_collect);

			viewHolder.questionImg_array = new ImageView[array_size];
			viewHolder.questionImg_array[0] = (ImageView) convertView
					.findViewById(R.id.questi_image);
			viewHolder.questionImg_array[1] = (ImageView) convertView
					.findViewById(R.id.questi_image1);
			viewHolder.questionImg_array[2] = (ImageView) convertView
					.findViewById(R.id.questi_image2);
			viewHolder.questionImg_array[3] = (ImageView) convertView
					.findViewById(R.id.questi_image3);
			viewHolder.questionImg_array[4] = (ImageView) convertView
					.findViewById(R.id.questi_image4);
			viewHolder.questionImg_array[5] = (ImageView) convertView
					.findViewById(R.id.questi_image5);
			viewHolder.questionImg_array[6] = (ImageView) convertView
					.findViewById(R.id.questi_image6);
			viewHolder.questionImg_array[7] = (ImageView) convertView
					.findViewById(R.id.questi_image7);

			// Question-image listeners are type 2 and carry the slot index 0..7 instead of a view
			// id. Click and long click share one handler class.
			for (int i = 0; i < array_size; i++) {
				viewHolder.questionImg_array[i]
						.setOnClickListener(new MybtnFuncClicker(viewHolder, i,
								2, position));

				viewHolder.questionImg_array[i]
						.setOnLongClickListener(new MybtnFuncClicker(
								viewHolder, i, 2, position));
			}

			// 答案图片=============================================
			viewHolder.answerImg_array = new ImageView[array_size];
 
			// Index 0 stays null because the master slot has no answer image. Every use of this
			// array starts at 1 or checks for slot 0 first.
			viewHolder.answerImg_array[1] = (ImageView) convertView
					.findViewById(R.id.answer_image1);
			viewHolder.answerImg_array[2] = (ImageView) convertView
					.findViewById(R.id.answer_image2);
			viewHolder.answerImg_array[3] = (ImageView) convertView
					.findViewById(R.id.answer_image3);
			viewHolder.answerImg_array[4] = (ImageView) convertView
					.findViewById(R.id.answer_image4);
			viewHolder.answerImg_array[5] = (ImageView) convertView
					.findViewById(R.id.answer_image5);
			viewHolder.answerImg_array[6] = (ImageView) convertView
					.findViewById(R.id.answer_image6);
			viewHolder.answerImg_array[7] = (ImageView) convertView
					.findViewById(R.id.answer_image7);

			// Answer-image listeners are type 3 and start at slot 1 to match the filled entries.
			for (int i = 1; i < array_size; i++) {
				viewHolder.answerImg_array[i]
						.setOnClickListener(new MybtnFuncClicker(viewHolder, i,
								3, position));

				viewHolder.answerImg_array[i]
						.setOnLongClickListener(new MybtnFuncClicker(
								viewHolder, i, 3, position));
			}
 
			//文字显示列表	=================================================
			viewHolder.txtView_array = new TextView[array_size];
			viewHolder.txtView_array[0] = (TextView) convertView
					.findViewById(R.id.txt_questionInfo); // 问题内容显示
			viewHolder.txtView_array[1] = (TextView) convertView
					.findViewById(R.id.txt_ques1); // 问题内容显示
			viewHolder.txtView_array[2] = (TextView) convertView
					.findViewById(R.id.txt_ques2); // 问题内容显示
			viewHolder.txtView_array[3] = (TextView) convertView
					.findViewById(R.id.txt_ques3); // 问题内容显示
			viewHolder.txtView_array[4] = (TextView) convertView
					.findViewById(R.id.txt_ques4); // 问题内容显示
			viewHolder.txtView_array[5] = (TextView) convertView
					.findViewById(R.id.txt_ques5); // 问题内容显示
			viewHolder.txtView_array[6] = (TextView) convertView
					.findViewById(R.id.txt_ques6); // 问题内容显示
			viewHolder.txtView_array[7] = (TextView) convertView
					.findViewById(R.id.txt_ques7); // 问题内容显示

			//BUTTON 列表=====================================================
			viewHolder.btnFuncArray = new Button[array_size]; 
 
			//MASTER
			viewHolder.btnFuncArray[0] = (Button) convertView
					.findViewById(R.id.btn_question);
 
			// Header buttons carry their view id with type 1, so btnFuncEvent can map the id back
			// to a slot number to toggle.
			viewHolder.btnFuncArray[0]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_question, 1, position));

			viewHolder.btnFuncArray[1] = (Button) convertView
					.findViewById(R.id.btn_ques1);
			viewHolder.btnFuncArray[1]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_ques1, 1, position));

			viewHolder.btnFuncArray[2] = (Button) convertView
					.findViewById(R.id.btn_ques2);
			viewHolder.btnFuncArray[2]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_ques2, 1, position));

			viewHolder.btnFuncArray[3] = (Button) convertView
					.findViewById(R.id.btn_ques3);
			viewHolder.btnFuncArray[3]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_ques3, 1, position));

			viewHolder.btnFuncArray[4] = (Button) convertView
					.findViewById(R.id.btn_ques4);
			viewHolder.btnFuncArray[4]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_ques4, 1, position));

			viewHolder.btnFuncArray[5] = (Button) convertView
					.findViewById(R.id.btn_ques5);
			viewHolder.btnFuncArray[5]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_ques5, 1, position));

			viewHolder.btnFuncArray[6] = (Button) convertView
					.findViewById(R.id.btn_ques6);
			viewHolder.btnFuncArray[6]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_ques6, 1, position));

			viewHolder.btnFuncArray[7] = (Button) convertView
					.findViewById(R.id.btn_ques7);
			viewHolder.btnFuncArray[7]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_ques7, 1, position));

			// btn的父窗口的显示管理=========================================
			viewHolder.relLayView_array = new RelativeLayout[array_size];
			// Per-slot containers. getView shows only slot 0 plus one slot per loaded child.
			viewHolder.relLayView_array[0] = (RelativeLayout) convertView
					.findViewById(R.id.ques_view0);
			viewHolder.relLayView_array[1] = (RelativeLayout) convertView
					.findViewById(R.id.ques_view1);
			viewHolder.relLayView_array[2] = (RelativeLayout) convertView
					.findViewById(R.id.ques_view2);
			viewHolder.relLayView_array[3] = (RelativeLayout) convertView
					.findViewById(R.id.ques_view3);
			viewHolder.relLayView_array[4] = (RelativeLayout) convertView
					.findViewById(R.id.ques_view4);
			viewHolder.relLayView_array[5] = (RelativeLayout) convertView
					.findViewById(R.id.ques_view5);
			viewHolder.relLayView_array[6] = (RelativeLayout) convertView
					.findViewById(R.id.ques_view6);
			viewHolder.relLayView_array[7] = (RelativeLayout) convertView
					.findViewById(R.id.ques_view7);

			// 其它功能按钮的布局======================================
			viewHolder.lineLayView_array = new LinearLayout[array_size];
			// Only indices 1..7 of this array are ever shown or hidden.
			viewHolder.lineLayView_array[0] = (LinearLayout) convertView
					.findViewById(R.id.ques_funbtn1);
			viewHolder.lineLayView_array[1] = (LinearLayout) convertView
					.findViewById(R.id.ques_funbtn1);
			viewHolder.lineLayView_array[2] = (LinearLayout) convertView
					.findViewById(R.id.ques_funbtn2);
			viewHolder.lineLayView_array[3] = (LinearLayout) convertView
					.findViewById(R.id.ques_funbtn3);
			viewHolder.lineLayView_array[4] = (LinearLayout) convertView
					.findViewById(R.id.ques_funbtn4);
			viewHolder.lineLayView_array[5] = (LinearLayout) convertView
					.findViewById(R.id.ques_funbtn5);
			viewHolder.lineLayView_array[6] = (LinearLayout) convertView
					.findViewById(R.id.ques_funbtn6);
			viewHolder.lineLayView_array[7] = (LinearLayout) convertView
					.findViewById(R.id.ques_funbtn7);

			//图片显示列表=================================================
			viewHolder.arrow_array = new ImageView[array_size];
			viewHolder.arrow_array[0] = (ImageView) convertView
					.findViewById(R.id.arrow_question);

			viewHolder.arrow_array[1] = (ImageView) convertView
					.findViewById(R.id.arrow_ques1); 
			viewHolder.arrow_array[2] = (ImageView) convertView
					.findViewById(R.id.arrow_ques2); 
			viewHolder.arrow_array[3] = (ImageView) convertView
					.findViewById(R.id.arrow_ques3);
 
			viewHolder.arrow_array[4] = (ImageView) convertView
					.findViewById(R.id.arrow_ques4);
 
			viewHolder.arrow_array[5] = (ImageView) convertView
					.findViewById(R.id.arrow_ques5);
 
			viewHolder.arrow_array[6] = (ImageView) convertView
					.findViewById(R.id.arrow_ques6);
 
			viewHolder.arrow_array[7] = (ImageView) convertView
					.findViewById(R.id.arrow_ques7);

			//设置箭头图片
			setArrowImage(viewHolder);

			// 答案显示内容=================================================
			viewHolder.txtAnswerInfo_array = new TextView[array_size]; 
			// Index 0 stays null. These listeners pass txtAnsInfo ids, which btnFuncEvent has no
			// case for, so tapping answer text falls to its default and does nothing.
			viewHolder.txtAnswerInfo_array[1] = (TextView) convertView
					.findViewById(R.id.txtAnsInfo1); // 答案内容
			viewHolder.txtAnswerInfo_array[1]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.txtAnsInfo1, 1, position));

			viewHolder.txtAnswerInfo_array[2] = (TextView) convertView
					.findViewById(R.id.txtAnsInfo2); // 答案内容
			viewHolder.txtAnswerInfo_array[2]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.txtAnsInfo2, 1, position));

			viewHolder.txtAnswerInfo_array[3] = (TextView) convertView
					.findViewById(R.id.txtAnsInfo3); // 答案内容
			viewHolder.txtAnswerInfo_array[3]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.txtAnsInfo3, 1, position));

			viewHolder.txtAnswerInfo_array[4] = (TextView) convertView
					.findViewById(R.id.txtAnsInfo4); // 答案内容
			viewHolder.txtAnswerInfo_array[4]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.txtAnsInfo4, 1, position));

			viewHolder.txtAnswerInfo_array[5] = (TextView) convertView
					.findViewById(R.id.txtAnsInfo5); // 答案内容
			viewHolder.txtAnswerInfo_array[5]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.txtAnsInfo5, 1, position));

			viewHolder.txtAnswerInfo_array[6] = (TextView) convertView
					.findViewById(R.id.txtAnsInfo6); // 答案内容
			viewHolder.txtAnswerInfo_array[6]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.txtAnsInfo6, 1, position));

			viewHolder.txtAnswerInfo_array[7] = (TextView) convertView
					.findViewById(R.id.txtAnsInfo7); // 答案内容
			viewHolder.txtAnswerInfo_array[7]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.txtAnsInfo7, 1, position));

			//获取答案的按钮列表=========================================
			viewHolder.txtBtnAnswer_array = new Button[array_size];
			// Each button's label also holds the answer's open or closed state, which
			// showAnsInfoDiag reads to decide whether to show or hide.
			viewHolder.txtBtnAnswer_array[1] = (Button) convertView
					.findViewById(R.id.menu_answer1);
			viewHolder.txtBtnAnswer_array[1]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.menu_answer1, 1, position));

			viewHolder.txtBtnAnswer_array[2] = (Button) convertView
					.findViewById(R.id.menu_answer2);
			viewHolder.txtBtnAnswer_array[2]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.menu_answer2, 1, position));

			viewHolder.txtBtnAnswer_array[3] = (Button) convertView
					.findViewById(R.id.menu_answer3);
			viewHolder.txtBtnAnswer_array[3]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.menu_answer3, 1, position));

			viewHolder.txtBtnAnswer_array[4] = (Button) convertView
					.findViewById(R.id.menu_answer4);
			viewHolder.txtBtnAnswer_array[4]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.menu_answer4, 1, position));

			viewHolder.txtBtnAnswer_array[5] = (Button) convertView
					.findViewById(R.id.menu_answer5);
			viewHolder.txtBtnAnswer_array[5]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.menu_answer5, 1, position));

			viewHolder.txtBtnAnswer_array[6] = (Button) convertView
					.findViewById(R.id.menu_answer6);
			viewHolder.txtBtnAnswer_array[6]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.menu_answer6, 1, position));

			viewHolder.txtBtnAnswer_array[7] = (Button) convertView
					.findViewById(R.id.menu_answer7);
			viewHolder.txtBtnAnswer_array[7]
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.menu_answer7, 1, position));
 

			// Read and collect act on the whole page, so they go through the same switch using the
			// holder's current page.
			viewHolder.btnSetReadView
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_func_read, 1, position));

			viewHolder.btnCollectView
					.setOnClickListener(new MybtnFuncClicker(viewHolder,
							R.id.btn_func_collect, 1, position));

		} else {
			// A recycled view already holds a wired holder. Only the data below changes.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Listeners were created with the holder and stay attached after the view is reused for
		// another page. They read this index at click time, so it must be updated on every bind.
		viewHolder.curr_master_index = position;
 
		// Throws for a position outside the master list. getCount keeps the position below the
		// constructor-time size.
		final ChoiceExamInfo  questionMaster = m_QListData_Master.get(position); 
 
			// Mode-dependent title, followed by a "position/count" counter.
			setTitleText(viewHolder.titleText,  position);
					

			//返回功能实现
			viewHolder.btnBack.setOnClickListener(new QuestionItem_ViewFlow_ClickListen(R.id.activity_back,position));  
			//设置标题
			viewHolder.examTitle.setText(RalneBexApplication.getExamYearTitleByType(proService.getExamProTypeID())
					+"_"+questionMaster.getYear() +"_"+"第" + questionMaster.getBianhao() +"题");
			//已读和 未读
			if(questionMaster.getRead_Flag() == 1){
				// A read flag of 1 gives the label that resets the question to unread; any other
				// value gives "mark as read".
				setReadBtnText(viewHolder.btnSetReadView, 1);
				
			}else{
				setReadBtnText(viewHolder.btnSetReadView, 0);
				
			}
			// In collect mode the collect button removes the question instead, and
			// btnFuncOnClick_Collect makes the same mode check.
			if(RalneBexApplication.TEST_MODE_COLLECT == mTestModeParInfo.getTestMode()){
				//收藏题对应的内容
				viewHolder.btnCollectView.setText("取消收藏");
 			}

			// Closes any function bar or answer left open in this recycled view by an earlier
			// page, and resets the answer labels that act as toggle state.
			for (int i = 1; i < array_size; i++) {
				viewHolder.lineLayView_array[i].setVisibility(View.GONE);
				viewHolder.txtAnswerInfo_array[i].setVisibility(View.GONE);
				viewHolder.txtBtnAnswer_array[i].setText("查看答案");
			}

			// Children are read again on each bind. This replaces the shared list, which may have
			// held another page's children.
			probQListData_Child = proService.getQuestions_Child(false,
					questionMaster.getId(),questionMaster.getYear());
  
			// A null result counts as no children, so only the master slot is shown.
			final int  childSize =  probQListData_Child == null ? 0 : probQListData_Child.size();

			for (int iPos = 0; iPos < array_size; iPos++) {
				// Every slot starts collapsed, with its arrow turned back, so the first header tap
				// expands it.
				isArrowClick[iPos] = true;
				showAnticlockwise(viewHolder.arrow_array[iPos]); 

				if (iPos > 0) {
					viewHolder.lineLayView_array[iPos].setVisibility(View.GONE);
					viewHolder.txtView_array[iPos].setVisibility(View.GONE);
					viewHolder.questionImg_array[iPos].setVisibility(View.GONE);
					viewHolder.answerImg_array[iPos].setVisibility(View.GONE);
				}

				// Slot 0 is always shown. With 3 children, slots 0..3 are visible and slots 4..7
				// are hidden.
				if (iPos <= childSize) {
					viewHolder.relLayView_array[iPos].setVisibility(View.VISIBLE);
				} else {
					viewHolder.relLayView_array[iPos].setVisibility(View.GONE);
				}				
			}			 
			// Fills slot 0's header, text and image load now. Child slots are filled only when
			// their header is tapped.
			setExamInfo(viewHolder, questionMaster,  0);
 		 

		return convertView;
	}

 
	/**
	 * Fills the header, decrypted text and image load for one slot. iViewPos 0 means the master
	 * and 1..7 the children. It also records the master's number for later image stamping.
	 */
	private void setExamInfo(ViewHolder viewHolderData,  ChoiceExamInfo questionInfo,int iViewPos){	
		if (desptCrt == null){
			desptCrt =  new EptData();
		}

		if(iViewPos == 0){	 		
				viewHolderData.btnFuncArray[0].setText( "【题目信息】"  + "   " + questionInfo.getScore() + "  分");
				// Later image stamps use this number, so it is set whenever the master slot is
				// filled.
				m_curr_parent_bianhao = questionInfo.getBianhao();
		}else{
			// Slot indexes above the last are clamped: 9 becomes 7, and both the header and text
			// of slot 7 are written.
			if(iViewPos >= array_size)
				iViewPos = array_size - 1;

			// For slot 2 with a score of 20, this gives "问题2  20  分".
			viewHolderData.btnFuncArray[iViewPos].setText("问题" + String.valueOf(iViewPos) +"  "+ questionInfo.getScore() + "  分");
		}	
			
		//设置解析的内容==================================================================
		try {		
			// decrypt3 output is trimmed before display. Any exception is printed and the slot
			// keeps its previous text.
			String strExam = desptCrt.decrypt3(questionInfo.getExamInfo()).trim();
		viewHolderData.txtView_array[iViewPos].setText(strExam);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//设置图文内容=========================================================
		viewHolderData.questionImg_array[iViewPos].setVisibility(View.GONE);		
		// The master slot has no answer image view, so only child slots hide one.
		if(iViewPos != 0){
			viewHolderData.answerImg_array[iViewPos].setVisibility(View.GONE);
		}
		
		// Only items that name an image file start a load.
		if(StringUtil.isNotEmpty(questionInfo.getImgFileName())){		
				final String fName = questionInfo.getImgFileName();
				final ChoiceExamInfo  currExamInfo = questionInfo;
				 final int typ =  questionInfo.getTypeExam(); 
				 
					// These setters change the list item itself. For slot 0 the number does not
					// change, because it was just copied from this same item.
					currExamInfo.setBianhao(m_curr_parent_bianhao);
					currExamInfo.setBianhao2(iViewPos);
				 
					 // The task is given the slot's question image view and the stamped item, and
					 // replaces any earlier reference in m_bitWorkerTask.
					 m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolderData.questionImg_array[iViewPos],fName,typ, ProblemService.TYPE_MODE_QA, currExamInfo);
					 m_bitWorkerTask.execute("");	
		}
	}
 

	/**
	 * iViewPos is the slot index (0 = master) and iCurrPos the page; isAnswerImg opens the answer
	 * image instead of the question image. If no item resolves, nothing opens.
	 */
	public void  imageFuncEvent(int  iViewPos,int iCurrPos,boolean isAnswerImg){ 
		ChoiceExamInfo  examInfoTmp =  getCurrentExamInfo(iCurrPos,iViewPos);
		
		if(examInfoTmp != null){
			// Marks the shared item with the question-and-answer image type before it goes to the
			// viewer, together with the file name chosen for question or answer.
			examInfoTmp.setInfo_type(ProblemService.TYPE_MODE_QA);//图片类型 1002
			
			ToolUtils.pub_showImageView_Effect("", mCont,examInfoTmp , isAnswerImg ? examInfoTmp.getImgName_answer() : examInfoTmp.getImgFileName());			 
		}
	}
	/**
	 * 设置答案为已读
	 */
	private void   btnSetReadFlag(ViewHolder viewHolderData,int iCurrPos){
		// Flips the read flag of the page's master in the database and in memory, then shows a
		// toast. The read button's label is set from the flag only in getView.
		ChoiceExamInfo  masterInfo = m_QListData_Master.get(iCurrPos);		
		final int  exam_id  = masterInfo.getId();
		final int  readFlag = masterInfo.getRead_Flag();	
		// The stored type is a string here. Integer.valueOf throws NumberFormatException if it is
		// not numeric.
		final int  type3ID = Integer.valueOf(masterInfo.getType());
			// Flag 0 becomes 1; any other value is reset to 0.
			if(readFlag == 0){
				//更新这个题是否是已读
				proService.setEQ_ReadFlag(exam_id, 1,type3ID);
				WarnUtils.toast(mCont,"标记该题已读成功");	
				masterInfo.setRead_Flag(1);
			}else{
				proService.setEQ_ReadFlag(exam_id, 0,type3ID);
				WarnUtils.toast(mCont,"该题已初始化为未读");
				masterInfo.setRead_Flag(0);
			}		
	}
	


	/**
	 * Outside collect mode, marks the page's master as collected and logs an analytics event. In
	 * collect mode, removes it instead.
	 */
	private void  btnFuncOnClick_Collect(ViewHolder viewHolderData,int iCurrPos){
		ChoiceExamInfo  masterInfo = m_QListData_Master.get(iCurrPos);		
		final int  exam_id  = masterInfo.getId();
		// Repeat taps outside collect mode write 1 again each time, and each one logs another
		// event.
		if(RalneBexApplication.TEST_MODE_COLLECT != mTestModeParInfo.getTestMode()){

				proService.setIsCollect(exam_id, 1);
				WarnUtils.toast(mCont,"已添加到我的收藏题库");
				//更新收藏
				HashMap<String, String> map = new HashMap<String, String>();
				// The event carries one map entry describing the question, built by
				// SelectQActivity_ViewFlow.
				String examMobInfo = SelectQActivity_ViewFlow.getMobUpdateInfo(masterInfo);
				map.put("qa_exam", examMobInfo);
				MobclickAgent.onEvent(mCont, "exam_my_add_collect_qa", map); 
			
		}else{
				proService.setIsCollect(exam_id, 0);
				WarnUtils.toast(mCont,"已取消该题收藏");
		}		
	}
	

	/**
	 * One listener per tappable view. view_type 1 routes by view id to btnFuncEvent; types 2 and 3
	 * open question or answer images by slot index.
	 */
	private class MybtnFuncClicker implements View.OnClickListener,View.OnLongClickListener 	{	
		private int btn_id = 0;
		private int view_type;
		ViewHolder viewHoldTmp;
		int iRecordPos;
		
		/**
		 * viewID is a view id for type 1, or a slot index for types 2 and 3.
		 */
		public MybtnFuncClicker(ViewHolder viewHolderData,int viewID,int viewType,int iCurrPos)
		{
			btn_id = viewID;		
			view_type = viewType;
			viewHoldTmp = viewHolderData;
			iRecordPos =  viewHolderData.curr_master_index;
		}
 
		public void onClick(View v)
		{ 
			
			// Type 2 listeners sit on question images and type 3 on answer images; both hold a
			// slot index (0..7) in btn_id. All other listeners hold a view id, so the two kinds
			// never collide in btnFuncEvent.
			if(2 == view_type || 3 == view_type){
				// 两秒内第二次点击图片才显示大图
				if ((System.currentTimeMillis() - mLastImageClickTime) > 2000) {
					// A first tap, or one more than 2000 ms after the last recorded tap, only
					// records the time.
					mLastImageClickTime = System.currentTimeMillis();
				}
				else{
					// For example, a tap at 10000 ms is recorded, and a tap at 11500 ms, 1500
					// later, opens the image. The time is not updated here, so further taps up to
					// 12000 ms also open it, on any image.
					imageFuncEvent(btn_id,viewHoldTmp.curr_master_index,3 == view_type);
				}				
			}else{
				//进行功能的处理					
				btnFuncEvent(viewHoldTmp,btn_id);
			}	
		}	

		/**
		 * Opens the image at once. Returning false leaves the long press unconsumed, so Android
		 * also delivers a click on release, which then goes through the two-second tap timer.
		 */
		public boolean onLongClick(View v) { 		 
			imageFuncEvent(btn_id,viewHoldTmp.curr_master_index,3 == view_type);
			return false;
		}
		
	}


	/**
	 * Maps a type 1 view id to an action on the page in the holder's current_master_index. Ids
	 * with no case, such as the answer text views, do nothing.
	 */
	private void  btnFuncEvent(ViewHolder viewHolderData,int viewid)
	{		
			switch(viewid)
			{
				// The master header toggles slot 0, and btn_quesN toggles slot N. menu_answerN
				// shows or hides child N's answer.
				case  R.id.btn_question:{
					btnFuncOnClickM(viewHolderData,0,viewHolderData.curr_master_index);
					break;
				}
				case  R.id.btn_ques1:{
					btnFuncOnClickM(viewHolderData,1,viewHolderData.curr_master_index);
					break;
				}
				case  R.id.menu_answer1:{
					btnFuncOnClick_showAns(viewHolderData,1,viewHolderData.curr_master_index);//按钮号对应问题好
					break;
				}
				
				case  R.id.btn_ques2:{
					btnFuncOnClickM(viewHolderData,2,viewHolderData.curr_master_index);
					break;
				}
				case  R.id.menu_answer2:{
					btnFuncOnClick_showAns(viewHolderData,2,viewHolderData.curr_master_index);
					break;
				}
				
				case R.id.btn_ques3:{
					btnFuncOnClickM(viewHolderData,3,viewHolderData.curr_master_index);
					break;
				}
				case  R.id.menu_answer3:{
					btnFuncOnClick_showAns(viewHolderData,3,viewHolderData.curr_master_index);//按钮号对应问题好
					break;
				}
			 
			 
				
				case  R.id.btn_ques4:{
					btnFuncOnClickM(viewHolderData,4,viewHolderData.curr_master_index);
					break;
				}
				case  R.id.menu_answer4:{
					btnFuncOnClick_showAns(viewHolderData,4,viewHolderData.curr_master_index);//按钮号对应问题好
					break;
				}
				
				case  R.id.btn_ques5:{
					btnFuncOnClickM(viewHolderData,5,viewHolderData.curr_master_index);
					break;
				}
				case  R.id.menu_answer5:{
					btnFuncOnClick_showAns(viewHolderData,5,viewHolderData.curr_master_index);//按钮号对应问题好
					break;
				}
				
				case  R.id.btn_ques6:{
					btnFuncOnClickM(viewHolderData,6,viewHolderData.curr_master_index);
					break;
				}
				case  R.id.menu_answer6:{
					btnFuncOnClick_showAns(viewHolderData,6,viewHolderData.curr_master_index);//按钮号对应问题好
					break;
				}
				
				case  R.id.btn_ques7:{
					btnFuncOnClickM(viewHolderData,7,viewHolderData.curr_master_index);
					break;
				}
				case  R.id.menu_answer7:{
					btnFuncOnClick_showAns(viewHolderData,7,viewHolderData.curr_master_index);//按钮号对应问题好
					break;
				}
						
	
			// Read and collect act on the page's master question, not on a slot.
			case  R.id.btn_func_read:{
				btnSetReadFlag(viewHolderData,viewHolderData.curr_master_index); 
				break;
			}
			case  R.id.btn_func_collect:{
				btnFuncOnClick_Collect(viewHolderData,viewHolderData.curr_master_index); 
					break;
				}
					
				default:
					 break;
			}// end switch
	} 

	/**
	 * Created on the first answer request. showAnsInfoDiag uses it without a null check and is
	 * reached only through btnFuncOnClick_showAns, which creates it first.
	 */
	private UserCtrlService userCtrlService;
    /**
	 * 查看参考答案
	 */
	private void  btnFuncOnClick_showAns(final ViewHolder viewHolderData,final  int bianhao2,int iCurrPos)
	{		
		final ChoiceExamInfo  quesMaster = m_QListData_Master.get(iCurrPos);		
	 	// The master is fetched first, so a bad page index throws even when bianhao2 is 0.
	 	if(bianhao2 == 0) return;

	 	if(userCtrlService == null){
	 		userCtrlService = new  UserCtrlService(mCont);
	 	}
	 	// When neither user check passes, a registration prompt is shown, anchored to the exam
	 	// title, and no answer is shown.
	 	if(!userCtrlService.CheckQAAnsShowFlag() && !userCtrlService.CheckUserAnsInfoCliPrivate(quesMaster.getYear(), 0)){
 	 		userCtrlService.showRegStepsInfo(viewHolderData.examTitle, mCont.getParent(),
 	 				"亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能，感谢您的支持！\n",true);
	 	}else{

	 		// The children are reloaded because the shared list may belong to a page bound later.
	 		probQListData_Child = proService.getQuestions_Child(false,
	 				quesMaster.getId(),quesMaster.getYear());
	 		m_curr_parent_bianhao = quesMaster.getBianhao();
	 		// bianhao2 is 1-based: with 2 children, slot 3 gives 3 - 1 >= 2 and returns quietly.
	 		if(probQListData_Child == null || bianhao2 -1 >= probQListData_Child.size()) return;	
	 		ChoiceExamInfo  questionInfo =  getChildInfoByPos(bianhao2);

	 		// Increments a usage counter in the database before the answer appears.
	 		proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION,1,1);
 
	 		showAnsInfoDiag(viewHolderData,questionInfo,bianhao2);
        }
	}
	
	/**
	 * Toggles child slot bianhao2's answer panel. Opening it shows the decrypted answer, any
	 * analysis, and starts the answer image load.
	 */
	private void   showAnsInfoDiag(final ViewHolder viewHolderData, ChoiceExamInfo  questionInfo,int bianhao2){
		// Users flagged by isBlackUser get the registration prompt with an empty message, and the
		// panel is not toggled.
		if(proService.isBlackUser()){
			userCtrlService.showRegStepsInfo(viewHolderData.examTitle, mCont.getParent(),"",false); 
			return;
		}
		int  view_idx = bianhao2;
 		// The button label is the toggle state. getView resets it to "查看答案" on every bind, so
 		// answers always start closed.
 		if(viewHolderData.txtBtnAnswer_array[view_idx].getText().toString().contains("隐藏")){
			viewHolderData.txtBtnAnswer_array[view_idx].setText("查看答案"); 
			viewHolderData.txtAnswerInfo_array[view_idx].setVisibility(View.GONE); 
		}else{

 
			// Opening is logged as an analytics event, closing is not.
			MobclickAgent.onEvent(mCont, "exam_show_answer_question");
			
			if (desptCrt == null){
				desptCrt =  new EptData();
			}
			
			//设置解析的内容
			String	strExam = "参考答案："+"\n "+
					desptCrt.decrypt3(questionInfo.getAnswer())+"\n";
			// The analysis is added only when the stored value is not null, not empty and not the
			// literal text "null".
			String strExamInfTmp = questionInfo.getAnswer_info();
			if (strExamInfTmp != null && !strExamInfTmp.equals("") && !strExamInfTmp.equals("null")){
				strExamInfTmp = desptCrt.decrypt3(strExamInfTmp); //得到解析的内容
				// Decryption can also yield empty or "null", and then the fixed
				// Globe.showAnsIsNull text is shown.
				if (strExamInfTmp.equals("") || strExamInfTmp.equals("null")){
					strExamInfTmp = Globe.showAnsIsNull;	
				}
				strExam =strExam  + "\n题目解析："+"\n" +strExamInfTmp.trim();
			}	
 		 
			// Relabelling marks the panel as open for the next tap.
			viewHolderData.txtBtnAnswer_array[view_idx].setText("隐藏答案"); 
			viewHolderData.txtAnswerInfo_array[view_idx].setText(strExam);
			viewHolderData.txtAnswerInfo_array[view_idx].setVisibility(View.VISIBLE);

			// The answer image loads into this slot's answer image view, with the item stamped
			// with master number and slot first.
			if(StringUtil.isNotEmpty(questionInfo.getImgName_answer())){		
				final String fName = questionInfo.getImgName_answer();		 
					 final int typ =  questionInfo.getTypeExam(); 		
					 final ChoiceExamInfo  currExamInfo = questionInfo;
					 
					 currExamInfo.setBianhao(m_curr_parent_bianhao);
					 currExamInfo.setBianhao2(bianhao2);

						 // Replaces the held task, so destroy then cancels this load and no
						 // earlier one.
						 m_bitWorkerTask = new BitmapWorkerTask(mCont, viewHolderData.answerImg_array[bianhao2],fName,typ,ProblemService.TYPE_MODE_QA,currExamInfo);
						 m_bitWorkerTask.execute("");	
			}
 		}
	}

	/**
	 * iBianhao2 is a 1-based slot number. Callers must check it against the list size first,
	 * because List.get throws outside 0..size-1.
	 */
	private ChoiceExamInfo   getChildInfoByPos(int iBianhao2){
		return probQListData_Child == null ? null : probQListData_Child.get(iBianhao2 - 1) ;
	}
	
	/**
	 * Fills a child slot through setExamInfo, then shows its container and function bar.
	 */
	private void   setExamText_Children(ViewHolder viewHolderData,  int bianhao2, ChoiceExamInfo examChildInfo){ 
			setExamInfo(viewHolderData,examChildInfo,bianhao2); 
		viewHolderData.relLayView_array[bianhao2].setVisibility(View.VISIBLE);
		viewHolderData.lineLayView_array[bianhao2].setVisibility(View.VISIBLE);		
	}	
		
	/**
	 * Toggles slot iPos on the page at iCurrPos. Expanding fills and shows the text. Collapsing
	 * hides the text, the images and, for a child, the slot's function bar. iPos must be below
	 * isArrowClick.length.
	 */
	private void  btnFuncOnClickM(ViewHolder viewHolderData,int iPos,int iCurrPos){ 
	  // Slot indexes at or above the flag array length are ignored.
	  if (iPos < isArrowClick.length) {
		  
			final ChoiceExamInfo  questionMaster =  m_QListData_Master.get(iCurrPos);	
				// Expanding fills the slot first. For a child whose data cannot be found, it
				// returns before any flag or view changes.
				if(isArrowClick[iPos]){
							 
						if(iPos == 0){
							setExamInfo(viewHolderData,questionMaster,iPos);
						}else{					 

							//子项重新加载===============================
								probQListData_Child = proService.getQuestions_Child(false,
										questionMaster.getId(),questionMaster.getYear());
								// The number is recorded here, with the children just reloaded for
								// this page, because setExamInfo for a child stamps images with
								// it.
								m_curr_parent_bianhao = questionMaster.getBianhao(); 
											 
								// If the page has fewer children than iPos, the tap does nothing.
								// For example, tapping slot 4 with 3 children gives 3 >= 3.
								if(probQListData_Child == null ||(iPos -1) >= probQListData_Child.size()){
									return;
								}
							
								//显示
							final ChoiceExamInfo  examChildInfo = getChildInfoByPos(iPos);						 
							setExamText_Children(viewHolderData,iPos, examChildInfo);	
						}
						
						// The flag flips only after a successful fill, so a failed expand leaves
						// the slot collapsed.
						isArrowClick[iPos] = false;	
						showClockwise(viewHolderData.arrow_array[iPos]);	          		 		
                 			viewHolderData.txtView_array[iPos].setVisibility(View.VISIBLE); 		
						
						// Images are hidden on expand even though setExamInfo may have just
						// started a load into the question image view.
						viewHolderData.questionImg_array[iPos].setVisibility(View.GONE);		
						if(iPos != 0){
							viewHolderData.answerImg_array[iPos].setVisibility(View.GONE);
						}
              } else {
            	  	// Collapsing needs no data; it only hides views and turns the arrow back.
            	  	isArrowClick[iPos] = true;
					showAnticlockwise(viewHolderData.arrow_array[iPos]);   
					
					viewHolderData.txtView_array[iPos].setVisibility(View.GONE);
					viewHolderData.questionImg_array[iPos].setVisibility(View.GONE);		
					if(iPos != 0){
						viewHolderData.answerImg_array[iPos].setVisibility(View.GONE);
						viewHolderData.lineLayView_array[iPos].setVisibility(View.GONE);
					}					
              }   
         }	 	
	}
 
	
	
	/**
	 * View references for one page view. Arrays indexed by slot have array_size entries; the
	 * answer arrays leave index 0 null.
	 */
	class ViewHolder {	
		/**
		 * Page index from the most recent bind; listeners read it at click time.
		 */
		int    curr_master_index;
		
		Button[] btnFuncArray = null;
 	
		TextView[] txtView_array = null;
		RelativeLayout[] relLayView_array = null;
	 
		LinearLayout[] lineLayView_array = null;
	 
		ImageView[] arrow_array = null;
		
		//图片内容
		ImageView[] questionImg_array;
		ImageView[] answerImg_array;
		
		TextView[] txtAnswerInfo_array = null;		
		Button[] txtBtnAnswer_array = null;
		BabushkaText titleText; 
		TextView   btnBack;
		
		TextView  examTitle;
		
		TextView  btnSetReadView; 
		TextView  btnCollectView; 
	}
 
	/**
	 * Every slot's arrow uses the same cached bitmap, taken from BitmapCache.
	 */
	private void  setArrowImage(ViewHolder viewHolder){	
		BitmapCache  bitmapCache = BitmapCache.getInstance();
		for(int i=0;i< array_size;i++){
			viewHolder.arrow_array[i].setImageBitmap(bitmapCache.getBitmap(R.drawable.arrow_new, mCont));
		}
	}	
	
	/**
	 * Loads the rotation used when a slot expands, with linear timing. setFillAfter keeps the
	 * arrow in its end position after the animation.
	 */
	private void showClockwise(ImageView arrowView) { 
		Animation operatingAnim = AnimationUtils.loadAnimation(mCont,
				R.anim.arrow_shun);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true); 
		if (operatingAnim != null)
			arrowView.startAnimation(operatingAnim);
	}

	/**
	 * Reverse rotation for a collapsed slot. getView starts it on every arrow at each bind.
	 */
	private void showAnticlockwise(ImageView arrowView) { 
		Animation operatingAnim = AnimationUtils.loadAnimation(mCont,
				R.anim.arrow_ni);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true); 
		if (operatingAnim != null)
			arrowView.startAnimation(operatingAnim);
	}	

	/**
	 * Slot 0 resolves to the master at iPosition, and slot n to child n - 1 of that master. An
	 * out-of-range iPosition or child yields null, and callers skip the image in that case.
	 */
	private ChoiceExamInfo getCurrentExamInfo(int iPosition,int iViewPos) {
		ChoiceExamInfo examInfo_Out = null;
		if (iPosition < m_QListData_Master.size()) {
			examInfo_Out = m_QListData_Master.get(iPosition);
		}else{
			return null;
		}
		
 		if(iViewPos == 0){
 			return examInfo_Out;
 		}
 		
		// Children are read from the service each time, not from the shared list, so the result
		// does not depend on which page was bound last.
		List<ChoiceExamInfo> childList = proService.getQuestions_Child(false,
				examInfo_Out.getId(),examInfo_Out.getYear());
		// Slot 3 maps to childList.get(2) when there are at least 3 children.
		if (childList != null && iViewPos - 1 < childList.size()){
			return    childList.get(iViewPos - 1); 
		}		
		 				
 		return null;
	}	
	
	/**
	 * Rebuilds the title pieces from scratch. The mode gives one or two coloured pieces, and an
	 * unmatched mode gives none.
	 */
	private void setTitleText(BabushkaText titleText, int position) {
		titleText.reset(); 
		
		// The test mode is fixed for the adapter's life, so the same branch runs for every page.
		if (RalneBexApplication.TEST_MODE_ONCE == mTestModeParInfo.getTestMode()) {
			// 设置标题栏
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources()
					.getString(R.string.exam_mode_daytest)).textColor(
					mCont.getResources().getColor(R.color.titleColor_main)).build());
		} else if (RalneBexApplication.TEST_MODE_TYPE == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str()).textColor(
					mCont.getResources().getColor(R.color.titleColor_main)).build());				
		}else if (RalneBexApplication.TEST_MODE_SIMU == mTestModeParInfo.getTestMode()) {
			//标题的处理
			titleText.addPiece(new BabushkaText.Piece.Builder("案例分析_").textColor(
					mCont.getResources().getColor(R.color.titleColor_first)).build());
			
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getStrSimuYear()).textColor(
					mCont.getResources().getColor(R.color.titleColor_first)).build());		
		}else if (RalneBexApplication.TEST_MODE_COLLECT == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources()
					.getString(R.string.exam_mode_collect)+"_").textColor(
					mCont.getResources().getColor(R.color.titleColor_first)).build());	
			
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str()).textColor(
					mCont.getResources().getColor(R.color.titleColor_main)).build());	
			
		}else if (RalneBexApplication.TEST_MODE_QA_READ == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources()
					.getString(R.string.exam_mode_read)+"_").textColor(
					mCont.getResources().getColor(R.color.titleColor_first)).build());	
			
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str()).textColor(
					mCont.getResources().getColor(R.color.titleColor_main)).build());	
			
		}else if (RalneBexApplication.TEST_MODE_FORM == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mCont.getResources()
					.getString(R.string.exam_subj_calcu)+"_").textColor(
					mCont.getResources().getColor(R.color.titleColor_first)).build());	
			
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str()).textColor(
					mCont.getResources().getColor(R.color.titleColor_main)).build());	
			
		}else if (RalneBexApplication.TEST_MODE_CHART == mTestModeParInfo.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder("章节重点_").textColor(
					mCont.getResources().getColor(R.color.titleColor_first)).build());	
			
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestModeParInfo.getProbType_str()).textColor(
					mCont.getResources().getColor(R.color.titleColor_main)).build());	
			
		}

		// 显示副标题
		titleText.addPiece(new BabushkaText.Piece.Builder(":"
				+ String.valueOf(position + 1) + "/"
				+ String.valueOf(mRecordCount)).textColor(
				mCont.getResources().getColor(R.color.titleColor_second)).build());
		// The counter appended before this shows the 1-based page over the total: position 4 of 20
		// gives ":5/20". display renders all pieces together.
		titleText.display();
	}

	/**
	 * Joins the simulation year and the app name for the exam database position stored in ACache.
	 * testType is not read.
	 */
	@SuppressWarnings("unused")
	private String getTitleWithType(int testType){
		ACache mCache  = ACache.get(mCont);
		
		return mTestModeParInfo.getStrSimuYear()+"_"+AppInitCfg.getAppName(mCache.getCurrExamDBPos());
	}
	
	/**
	 * Flag 1 gives the label that resets to unread; any other value gives the label that marks as
	 * read.
	 */
	private void setReadBtnText(TextView btnSetReadView, int read_Flag) {

		if (read_Flag != 1) {

			btnSetReadView.setText("标记为已读");
		} else {
			btnSetReadView.setText("初始为未读");
		}
	}
	
	 /**
	  * Handles the page's back control. Only R.id.activity_back has an action, which finishes the
	  * activity; other ids do nothing.
	  */
	 private class QuestionItem_ViewFlow_ClickListen implements
	 View.OnClickListener {

	 private int mID, mPos;

	 public QuestionItem_ViewFlow_ClickListen(int id, int position) {
	 mID = id;
	 mPos = position;
	 }

	 public void onClick(View v) {
	 switch (mID) { 
	 case R.id.activity_back: {
	 mCont.finish();
	 break;
	 }    
	default:
		 break;
	 }
	 }	
	 }
}
