/*
 * A registration screen that shows the user a request code built from device information and two
 * panels of explanation text, each of which folds open and shut. It also offers ways to reach
 * customer support through QQ, WeChat or an online shop. onCreate must set mCache before
 * getCustInfo and setTxtViewData read from it, and must set array_size before findMainView sizes
 * its arrays. Tapping a QQ or WeChat entry first shows a reminder dialog, then posts a delayed
 * message to handler. After m_startApp_Timer milliseconds, handler either joins the cached QQ
 * group or launches WeChat.
 */
package com.ralnebex.userctrl;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_onebuild.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on all of its own controls: findMainView registers this activity as the
 * listener, and onClick tells the controls apart by view id.
 */
public class User_Auth_Activity extends BaseActivity implements View.OnClickListener {

	
	Bitmap bitmap = null;
	protected ProblemService mProService = null;
	private ACache mCache = null;
	private JSONObject json_device, json_device_force;
	PendingIntent sentPI;
	PendingIntent deliverPI;
	
	private Context mActivity;
	private EditText editTxt_Key, txtPhoneSeq;
	private TextView txtPhoneNum;
	private UserCtrlService userCtrlService;
	
	/**
	 * Read once in onCreate from the cache key for the QQ group number, then joined into the
	 * explanation text, so whatever the cache returns is shown as-is.
	 */
	private String mQQNum = "";
	private String m_strMsgWeixin, m_strShareTitle;
	private final static int msg_start_qqgroup = 1001;
	private final static int msg_start_weixin = 1002;
	/**
	 * Delay in milliseconds between showing the reminder dialog and starting the external app;
	 * 5000 gives the user five seconds to read the dialog.
	 */
	private int m_startApp_Timer = 5000;
	/**
	 * Support contacts filled by getCustInfo, which prefers cached values and falls back to the
	 * Globe defaults.
	 */
	String m_CustQQ;
	String m_CustPhone;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 手机屏幕朝向
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity = this;
		setContentView(R.layout.user_auth_send);
		initPubView();
		// 长时间保存数据
		if (mCache == null) {
			mCache = ACache.get(getApplicationContext());
		}
		mQQNum = mCache.getAsString("CACHE_KEY_QQ_GROUP_NUM");

		setTitleBar();

		// Must be set before findMainView, which sizes txtView_array, arrow_array and isArrowClick
		// from it. Index 0 is the registration explanation and index 1 is the registration steps.
		array_size = 2;
		findMainView();
		// Runs after findMainView because it fills arrow_array, which is still null before that
		// call.
		setImage();
		// Support numbers are loaded here so that setTxtViewData can put them into the labels and
		// panel texts it builds next.
		getCustInfo();
		setTxtViewData();
	}

	private void setTitleBar() {
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(
				"一建考试通注册申请_" + Globe.createSingle().getAppVerName())
				.textColor(
						getResources().getColor(R.color.titleColor_main))
				.textSizeRelative(1.2f).build());
		titleText.display();
	}

	private int array_size;
	private BabushkaText[] txtView_array;
	private ImageView[] arrow_array;
	/**
	 * Per-panel toggle state: true means the next click expands the panel and turns its arrow
	 * clockwise; false means the next click collapses it. findMainView starts every entry at true.
	 */
	private boolean[] isArrowClick;
	/**
	 * True only while the last panel (index array_size - 1) is expanded; btnFuncOnClickMe is the
	 * only place that changes it after setup.
	 */
	private boolean isAutoScrolled;

	/**
	 * Flips one panel between shown and gone, and turns its arrow the matching way. For example,
	 * the first tap on btn_auth_explain passes 1: isArrowClick[1] goes from true to false, the
	 * arrow turns clockwise, the text becomes VISIBLE, and isAutoScrolled becomes true because 1
	 * == array_size - 1.
	 */
	private void btnFuncOnClickMe(int iPos) {
		if (isArrowClick[iPos]) {
			isArrowClick[iPos] = false;
			showClockwise(arrow_array[iPos]);
			txtView_array[iPos].setVisibility(View.VISIBLE);
			if (iPos == array_size -1)
				isAutoScrolled = true;
		} else {
			isArrowClick[iPos] = true;
			showAnticlockwise(arrow_array[iPos]);
			txtView_array[iPos].setVisibility(View.GONE);
			if (iPos == array_size -1)
				isAutoScrolled = false;
			
		}
	}

	private float startX;
	private float endX;
	private float startY;
	private float endY;

	private void findMainView() {

		isAutoScrolled = false;
		
		TextView btnTaobao = (TextView) findViewById(R.id.reg_taobao);
		btnTaobao.setOnClickListener(this);
		
		TextView btnWeiDian = (TextView) findViewById(R.id.reg_weidian);
		btnWeiDian.setOnClickListener(this);
		
		Button btnRegExplain = (Button) findViewById(R.id.btn_reg_explain);
		btnRegExplain.setOnClickListener(this);

		Button btnAuthExplain = (Button) findViewById(R.id.btn_auth_explain);
		btnAuthExplain.setOnClickListener(this);

		TextView txtRegQQ = (TextView) findViewById(R.id.reg_qq);
		txtRegQQ.setOnClickListener(this);

		TextView txtRegWeiXin = (TextView) findViewById(R.id.reg_weixin);
		txtRegWeiXin.setOnClickListener(this);

		txtPhoneSeq = (EditText) findViewById(R.id.auth_phone_seq);
		txtPhoneNum = (TextView) findViewById(R.id.auth_admin_phone_num);
		txtPhoneNum.setOnClickListener(this);

		// Only slots 0 and 1 are filled, which matches array_size 2. A larger array_size needs
		// matching views, or setImage and btnFuncOnClickMe would reach null entries.
		txtView_array = new BabushkaText[array_size];
		txtView_array[0] = (BabushkaText) findViewById(R.id.txt_reg_explain);
		txtView_array[1] = (BabushkaText) findViewById(R.id.txt_auth_explain);

		arrow_array = new ImageView[array_size];
		arrow_array[0] = (ImageView) findViewById(R.id.arrow_reg_explain);
		arrow_array[1] = (ImageView) findViewById(R.id.arrow_auth_explain);

		isArrowClick = new boolean[array_size];
		for (int i = 0; i < array_size; i++)
			isArrowClick[i] = true;

		editTxt_Key = (EditText) findViewById(R.id.app_key_txt);
	}
	
	/**
	 * A cached value wins only when it is non-null and not blank after trimming. For example, a
	 * cached "  " falls back to Globe.customSupQQnum. The method runs again from
	 * setTxtView_Reg_Steps, so each call re-reads the cache.
	 */
	void getCustInfo(){
		String strInfo = mCache.getAsString("CACHE_KEY_customSupQQnum");
		if(strInfo !=null && !strInfo.trim().equals(""))
			m_CustQQ = strInfo;
		else
			m_CustQQ = Globe.customSupQQnum;
		
		strInfo = mCache.getAsString("CACHE_KEY_customSupTelnum");
		if(strInfo !=null && !strInfo.trim().equals(""))
			m_CustPhone = strInfo;
		else
			m_CustPhone = Globe.customSupTelnum;
	}

	private void setTxtViewData() {

		// The request code shown to the user is "OB_" plus the device_id from this JSON. Days of
		// use and the request type flag are added to the same object first.
		json_device = DeviceUtility.getDeviceInfo(mActivity);

		if (mProService == null) {
			mProService = RalneBexApplication.getSingleDBInstance(mActivity);
		}
		// Taken from the single database instance, which is created lazily here if onCreate has
		// not already set it.
		int day_of_use = mProService.getDaysOfUser();

		try {
			json_device.put("days", day_of_use);
			json_device.put("type", AppInitCfg.getAppUserReqFlag());
			txtPhoneSeq.setText("OB_" + json_device.getString("device_id"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		txtPhoneNum.setText(m_CustPhone + "\n点击微信号码注册");
		// Paint.setFlags replaces the paint's whole flag set, so this label keeps only the
		// underline flag.
		txtPhoneNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtPhoneNum.setSelectAllOnFocus(true);

		// These positions must match the txtView_array order set up in findMainView: 0 is the
		// explanation and 1 is the steps.
		setTxtView_Reg_Explain(0);
		setTxtView_Reg_Steps(1);

		// set taobao
		TextView taobaoAddress = (TextView) findViewById(R.id.taobaoAddress);
		// The label always shows this fixed address, while a tap on reg_taobao opens the cached
		// shop address when one exists.
		taobaoAddress
				.setText("https://shop.example/");

		TextView qqNum = (TextView) findViewById(R.id.auth_admin_qq_num);
		qqNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		qqNum.setOnClickListener(this);
		qqNum.setSelectAllOnFocus(true);
		qqNum.setText(m_CustQQ
				+ "\n点击QQ号找群主注册");

	}

	/**
	 * Builds the explanation panel piece by piece: blue pieces are section headings and black
	 * pieces are body text. The bare "\n" pieces only break lines. Nothing is drawn until
	 * display() is called once at the end.
	 */
	private void setTxtView_Reg_Explain(int iPos) {
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"一、感谢大家的使用☆☆☆\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"1）首先感谢大家对这个APP的使用，并热烈欢迎大家提出任何需求和意见，您提得需求和问题越多，我们的APP就会变得更强大。  ")
						.textColor(
								getResources()
										.getColor(R.color.black)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		// mQQNum and m_CustPhone are fixed into the text when it is built, so later cache changes
		// do not show until the activity is created again.
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"2）一建题库QQ交流群 "+ mQQNum
								+ " ，微信号"
								+ m_CustPhone
								+ ",谢谢。\n")
						.textColor(
								getResources()
										.getColor(R.color.black)).build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"\n二、为何要注册☆☆☆\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"1）这个APP，前后投入了2年多的时间，后续还将持续投入精力以提供优质的题目解析，增加更多贴心考试功能，所以总的来说，还是熬了很多个周末和夜晚，花了很大的时间和精力。")
						.textColor(
								getResources()
										.getColor(R.color.black)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"2）既然投入了很大的心血，希望考友们能够通过注册，只需一杯咖啡，让这个APP得到大家的认可，而继续为大家提供更优质的服务。")
						.textColor(
								getResources()
										.getColor(R.color.black)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"\n三、不注册又怎样☆☆☆\n").textColor(
						getResources()
								.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"如果您不想注册，本APP还是可以使用，但只能练习少量题目。")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(getResources().getColor(R.color.blue))
						.build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"\n四、APP更新计划☆☆☆\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("1、目前版本已经实现的功能包括：")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"1）一建公共科目（建设工程经济、法规、项目管理）和实务（建筑、机电、通信与广电）上午选择题和下午案例分析题")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"2）【开心一刻】休闲类功能：挖笑话、暴趣图（自动更新）、小精灵聊天、和精美图片（每周自动更新）\n\n")
						.textColor(getResources().getColor(R.color.black))
						.build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("2、后期版本计划：")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"1）增加精选论文功能模块、高频考点功能模块")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("2）增加考试专区高概率押题\n")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"3、APP的宗旨：")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"一网打尽一建历年题库（选择题、案例分析、考试专区、考题预测、考试宝典）")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
								"\n五、祝愿大家考试成功，工作、学习顺利，生活美满幸福！！！\n"
										)
										.textColor(
												getResources()
														.getColor(R.color.blue)).build());
		// Draws every piece added above in a single pass, so it must stay after the last addPiece.
		txtView_array[iPos].display();

	}

	/**
	 * Builds the steps panel in the same blue-heading, black-body style. Before writing the
	 * support contacts, it refreshes them from the cache.
	 */
	private void setTxtView_Reg_Steps(int iPos) {

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"1、与客服联系，咨询注册流程☆☆☆\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());

		// Reloads m_CustPhone and m_CustQQ so the two contact lines below use the current cached
		// values.
		getCustInfo();
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("1）客服微信号码  "+ m_CustPhone + "\n")
						.textColor(getResources().getColor(R.color.black))
						.build());
		
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("2）客服QQ号码 "+ m_CustQQ + "\n")
						.textColor(getResources().getColor(R.color.black))
						.build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n2、注册流程说明☆☆☆\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"1）QQ或者微信或者淘宝店方式完成注册\n")
						.textColor(getResources().getColor(R.color.black))
						.build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"2）首先，您通过QQ、微信、淘宝店发送注册申请码\n")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"点击APP首页的右上角的图标，点击注册，点击我要注册，然后选中并拷贝复制注册申请码\n")
						.textColor(getResources().getColor(R.color.black))
						.build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"3）群主确认您信息符合条件，将通过QQ、微信、淘宝发送注册验证码给您，完成注册流程\n")
						.textColor(getResources().getColor(R.color.black))
						.build());

		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n3、注册价格说明☆☆☆\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"1）一建题库APP免费可用，如您需要题库练习所有功能（不含课程内容）需29元半年或50元一年，(有效期自购买日起)；我们给您提供优质的题目解析、模拟预测题等")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n")
						.textColor(
								getResources()
										.getColor(R.color.blue)).build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder(
						"2）交易方式：可以QQ、微信、支付宝或淘宝交易，感谢您的支持，祝您考试成功！")
						.textColor(getResources().getColor(R.color.black))
						.build());
		txtView_array[iPos]
				.addPiece(new BabushkaText.Piece.Builder("\n").textColor(
						getResources().getColor(R.color.blue)).build());
		txtView_array[iPos].display();
	}

	/**
	 * Gives each arrow the same bitmap from the shared BitmapCache. Rotation comes only from the
	 * animations applied later, never from a different image.
	 */
	private void setImage() {

		BitmapCache bitmapCache = BitmapCache.getInstance();
		for (int i = 0; i < array_size; i++)
			arrow_array[i].setImageBitmap(bitmapCache.getBitmap(R.drawable.arrow_new,
					this));

	}

	/**
	 * m_strShareTitle is reset on every click, whatever the view. QQ and WeChat taps open a dialog
	 * now and the app later; shop taps open a store address at once.
	 */
	@Override
	public void onClick(View view) {

		m_strShareTitle = "注册申请";
		switch (view.getId()) {
		case R.id.app_key_set:
			regAppKey();
			break;
		case R.id.btn_reg_explain:
			btnFuncOnClickMe(0);
			break;
		case R.id.btn_auth_explain:
			btnFuncOnClickMe(1);
			break;
		case R.id.reg_qq:
		case R.id.auth_admin_qq_num:
			String strMsgQQ = "亲，欢迎加入一建QQ分享群，直接找群主(QQ "
					+ m_CustQQ + ")，1分钟快速完成APP注册!";
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", strMsgQQ,
					mActivity);
			// The QQ group join runs only after the delay. Each tap queues its own message, so two
			// quick taps try the join twice.
			handler.sendEmptyMessageDelayed(msg_start_qqgroup, m_startApp_Timer);
			break;
		case R.id.auth_admin_phone_num:
		case R.id.reg_weixin:
			m_strMsgWeixin = "亲，我的微信号码是 " + m_CustPhone
					+ "\n期待您的光临，1分钟快速完成APP注册!";
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", m_strMsgWeixin,
					mActivity);
			// Queues msg_start_weixin so that handler calls startWeiXinView after the same delay.
			handler.sendEmptyMessageDelayed(msg_start_weixin, m_startApp_Timer);
			break;
		case R.id.reg_taobao:
			// The Taobao case reads the shop address from the cache and falls back to the built-in
			// default when the value is empty. The cache key and app package name are also passed
			// to openWeiDianShop.
			String url = mCache
					.getAsString("CACHE_KEY_APP_CFG_TB_SHOP_ADDR");
			if (!StringUtil.isNotEmpty(url))
				url = "https://shop.example/";

			ToolUtils.openWeiDianShop(this, url,
					"CACHE_KEY_APP_CFG_TB_SHOP_ADDR", "com.taobao.taobao");
			break;
			
		case R.id.reg_weidian:
			String weidian = mCache
				.getAsString("CACHE_KEY_APP_CFG_SHOP_ADDR_WX");
			// isNotEmpty is negated here, so the default address is used exactly when the cached
			// value is missing or empty.
			if (!StringUtil.isNotEmpty(weidian))
				weidian = "https://microshop.example/?userid=0000000000&wfr=wx_profile";
	
			ToolUtils.openWeiDianShop(this, weidian,
					"CACHE_KEY_APP_CFG_SHOP_ADDR_WX", "com.koudai.weishop");
			break;

		default:
			break;
		}
	}

	/**
	 * Created while the activity is being built on the main thread, so messages are handled there.
	 * The two what codes posted by onClick are acted on; any other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_start_qqgroup:
				String qqKey = mCache
						.getAsString("CACHE_KEY_QQ_GROUP_JOIN_KEY");
				// The group join runs only when a non-empty join key is cached; otherwise this
				// message does nothing.
				if (StringUtil.isNotEmpty(qqKey))
					ActivityUtils.joinQQGroup(mActivity, qqKey);
				break;
			case msg_start_weixin:
				startWeiXinView();
				break;
			}
		}

	};

	/**
	 * Creates the user control service lazily on first use, then hands it the typed key together
	 * with the same edit view so the service can act on that field.
	 */
	private void regAppKey() {
		if (userCtrlService == null)
			userCtrlService = new UserCtrlService(this);
		String strAppKey = editTxt_Key.getText().toString();
		userCtrlService.regAppFromInput(strAppKey,
				findViewById(R.id.app_key_txt));
	}

	/**
	 * Shows all of the registration explanation as one plain string in a single dialog, with
	 * mQQNum and m_CustPhone joined in at call time.
	 */
	private void showRegAboutInfo() {
		String strShowMessage = "一、感谢大家的使用\n    "
				+ "首先感谢大家对这个APP的使用，并热烈欢迎大家提出任何需求和意见，您提得需求和问题越多，我们的APP就会变得更强大，"
				+

				"一建助手QQ交流群 "
				+ mQQNum
				+ "，微信号 "
				+ m_CustPhone
				+ ",谢谢。\n\n"
				+ "二、APP更新计划\n" + "1、目前版本已经实现的功能包括：\n    "
				+ "1）上午选择题和下午案例分析题\n    2）【天天开心】休闲类功能：智能机器人聊天和精美图片（每周自动更新）\n" +
				"\n" +

				"2、后期版本计划：\n   增加高频考点功能模块\n\n" + "3、APP的宗旨：\n   "
				+ "一网打尽一建历年题库（选择题、案例分析）\n\n" + "三、为何要注册\n    "

				+ "这个APP，前后投入了2年多的时间，后续为了更新历年题库，提供优质的题目解析，增加更多贴心考试功能，还会投入不少时间，"
				+ "所以总的来说，还是熬了很多个周末和夜晚，花了很大的时间和精力。\n    " + "言归正传，既然投入了很大的心血，希望考友们能够通过注册，只需\n"
				+ "一顿盒饭的钱，让这个APP能够继续生存，为大家提供更优质的服务。\n\n" + "四、不注册又怎样\n   "
				+ "如果您不想注册，本APP还是可以永久使用，题目永久免费练习，只是您将不能看到部分题目的题目解析以及考试专区内容。\n\n"
				+

				"五、祝愿大家考试成功，工作、学习顺利，生活美满幸福！！！\n";

		ToolUtils.pub_showDiagMessage_Effect("注册温馨说明", strShowMessage,mActivity);

	}

	/**
	 * Starts WeChat's launcher activity by its explicit component name, in a new task. If WeChat
	 * is not installed, ActivityNotFoundException is caught and a reminder dialog is shown instead
	 * of crashing.
	 */
	private void startWeiXinView() {

		try {
			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm",
					"com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 设置startActivity启动模式
			intent.setComponent(cmp);
			User_Auth_Activity.this.startActivityForResult(intent, 0);
		} catch (android.content.ActivityNotFoundException ex) {
			String strMsg = "亲，您居然没装微信，真是火星人啊。\n\n"
					+ "要不您装一个，虽然麻烦点，但可以省不少电话短信费用噢，^_^";
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", strMsg,mActivity);
		}

	}

	/**
	 * Plays the clockwise arrow_shun rotation at a steady speed. setFillAfter keeps the arrow at
	 * its final angle, so it stays turned while the panel is open.
	 */
	private void showClockwise(ImageView arrowView) {
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.arrow_shun);
		operatingAnim.setInterpolator(new LinearInterpolator());
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrowView.startAnimation(operatingAnim);
		}
	}

	/**
	 * The reverse of showClockwise: plays arrow_ni and holds its end angle so the arrow returns to
	 * the collapsed orientation.
	 */
	private void showAnticlockwise(ImageView arrowView) {
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.arrow_ni);
		operatingAnim.setInterpolator(new LinearInterpolator());
		operatingAnim.setFillAfter(true);
		if (operatingAnim != null) {
			arrowView.startAnimation(operatingAnim);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics session for this screen
		// starts and ends with its visibility.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The QQ group join or WeChat launch still queued by onClick goes with the screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
