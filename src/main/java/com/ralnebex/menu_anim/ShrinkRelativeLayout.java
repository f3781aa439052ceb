/*
 * Scales itself to 92% while pressed and back to full size on release, animating over 100 ms
 * whenever the pressed state changes.
 */
package com.ralnebex.menu_anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 按下时略微缩小、松开后恢复的RelativeLayout，用作答案菜单的展开按钮。
 */
public class ShrinkRelativeLayout extends RelativeLayout {

	private static final float PRESSED_SCALE = 0.92f;
	private static final long SCALE_DURATION = 100;

	public ShrinkRelativeLayout(Context context) {
		super(context);
	}

	public ShrinkRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShrinkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		float scale = isPressed() ? PRESSED_SCALE : 1.0f;
		// Skips a new animation when the current scale already equals the target, since this
		// callback also fires for state changes other than press.
		if (getScaleX() != scale) {
			animate().scaleX(scale).scaleY(scale).setDuration(SCALE_DURATION).start();
		}
	}
}
