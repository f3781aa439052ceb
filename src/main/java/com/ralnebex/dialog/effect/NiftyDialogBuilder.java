/*
 * Builds a dialog from nifty_dialog_layout whose title, divider, message, custom area and two
 * buttons are filled through chained with/set calls before show. Each call records its value
 * straight onto a view, and show only adds the chosen entrance animation: it registers a one-time
 * pre-draw listener on the main view, then shows the window, so the effect starts once layout is
 * known. getInstance always creates a new dialog and keeps it in a static field until
 * freeOldContext clears it.
 */
package com.ralnebex.dialog.effect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex_onebuild.R;

/**
 * 带出场动画的提示对话框：标题、分隔线、消息、可选的自定义视图和最多两个按钮。
 * 用链式调用设置内容，show() 时按 withEffect 指定的效果、withDuration 指定的时长播放动画。
 * 没设置文字的按钮、标题和消息不显示；按钮没设置点击监听时点击即关闭对话框。
 */
public class NiftyDialogBuilder extends Dialog {

	/**
	 * Used when withDuration is never called.
	 */
	private static final int DEFAULT_DURATION = 700;

	/** 最近一次 getInstance 创建的对话框，freeOldContext() 释放它对 Context 的引用 */
	private static NiftyDialogBuilder instance;

	private final LinearLayout mMainView;
	private final TextView mTitle;
	private final View mDivider;
	private final View mMessagePanel;
	private final TextView mMessage;
	private final FrameLayout mCustomPanel;
	private final View mButtonPanel;
	private final Button mButton1;
	private final Button mButton2;

	/**
	 * Left null, show skips the animation entirely.
	 */
	private Effectstype mEffect = null;
	private int mDuration = DEFAULT_DURATION;

	public static NiftyDialogBuilder getInstance(Context context) {
		// No reuse: every call builds a fresh dialog and overwrites the static reference to the
		// previous one.
		instance = new NiftyDialogBuilder(context);
		return instance;
	}

	/**
	 * 放掉静态保存的对话框（及其 Context），避免 Activity 关闭后仍被引用
	 */
	public void freeOldContext() {
		// Clears the field only if it still points to this dialog, so an older dialog cannot drop
		// a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	private NiftyDialogBuilder(Context context) {
		super(context);
		// Window features must be requested before content is added, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View root = LayoutInflater.from(context).inflate(R.layout.nifty_dialog_layout, null);
		setContentView(root);

		mMainView = (LinearLayout) root.findViewById(R.id.nifty_main);
		mTitle = (TextView) root.findViewById(R.id.nifty_title);
		mDivider = root.findViewById(R.id.nifty_divider);
		mMessagePanel = root.findViewById(R.id.nifty_message_panel);
		mMessage = (TextView) root.findViewById(R.id.nifty_message);
		mCustomPanel = (FrameLayout) root.findViewById(R.id.nifty_custom_panel);
		mButtonPanel = root.findViewById(R.id.nifty_button_panel);
		mButton1 = (Button) root.findViewById(R.id.button1);
		mButton2 = (Button) root.findViewById(R.id.button2);

		Window window = getWindow();
		if (window != null) {
			// A transparent window background lets only the layout's own drawing show; the window
			// spans the full width and wraps its height.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Default action for both buttons; setButton1Click and setButton2Click replace it, after
		// which a click dismisses only if the new listener does so itself.
		View.OnClickListener dismissClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		mButton1.setOnClickListener(dismissClick);
		mButton2.setOnClickListener(dismissClick);
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		// Null or empty text hides the title and its divider together.
		boolean show = !TextUtils.isEmpty(title);
		mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
		mDivider.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String colorString) {
		// Color.parseColor throws IllegalArgumentException for text it cannot read, such as
		// "red1"; "#ff0000" works.
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setText(msg);
		mMessagePanel.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String colorString) {
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/**
	 * 动画时长，毫秒
	 */
	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		mEffect = type;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setText(text);
		// Setting any text, even empty, shows the button and the button panel; no method here
		// hides them again.
		mButton1.setVisibility(View.VISIBLE);
		mButtonPanel.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setText(text);
		mButton2.setVisibility(View.VISIBLE);
		mButtonPanel.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 第一个按钮的文字颜色
	 */
	public NiftyDialogBuilder withButton1Color(String colorString) {
		mButton1.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	/**
	 * 把视图 view 放进消息下方的自定义区域（替换之前放入的视图）
	 */
	public NiftyDialogBuilder setCustomView(View view, Context context) {
		// addView throws if the view already has a parent, so it is detached from its previous one
		// first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mCustomPanel.removeAllViews();
		mCustomPanel.addView(view);
		mCustomPanel.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public void show() {
		if (mEffect != null) {
			// 在第一次绘制之前开始动画：此时已完成布局，旋转类效果能拿到视图的宽高
			final Effectstype effect = mEffect;
			// Registered before super.show so the listener is already in place when the first
			// frame is laid out.
			mMainView.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							// Removed at once so the effect plays a single time; returning true
							// lets this first frame draw.
							mMainView.getViewTreeObserver().removeOnPreDrawListener(this);
							// Math.abs makes a negative duration positive, so -300 plays for 300
							// ms rather than being clamped to 0.
							effect.start(mMainView, Math.abs(mDuration));
							return true;
						}
					});
		}
		super.show();
	}
}
