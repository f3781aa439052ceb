/*
 * Defines the entrance effects for a dialog: each constant builds property animators on View
 * properties such as alpha, scale, rotation and translation, and start plays them together in one
 * AnimatorSet with a common duration. Several constants move the view's pivot first, which needs
 * the view to be laid out already; NiftyDialogBuilder starts the effect from a pre-draw callback
 * for that reason. Pivots set here stay on the view after the animation ends.
 */
package com.ralnebex.dialog.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 对话框出现时的动画效果。每种效果对对话框的主视图做一组属性动画，
 * 各分动画在给定的时长内同时进行（Shake 只用于水平抖动）。
 */
public enum Effectstype {

	Fadein {
		@Override
		Animator[] animators(View v) {
			// Only the opacity changes; size and position stay as laid out.
			return new Animator[] { ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	Fall {
		@Override
		Animator[] animators(View v) {
			// Scale runs 2 to 1.5 to 1, so the view starts twice its size and shrinks while fading
			// in.
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "scaleX", 2f, 1.5f, 1f),
					ObjectAnimator.ofFloat(v, "scaleY", 2f, 1.5f, 1f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	Fliph {
		@Override
		Animator[] animators(View v) {
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "rotationY", -90f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0.25f, 1f) };
		}
	},
	Flipv {
		@Override
		Animator[] animators(View v) {
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "rotationX", -90f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0.25f, 1f) };
		}
	},
	Newspager {
		@Override
		Animator[] animators(View v) {
			// 1080 degrees is three full turns, made while growing from a tenth of full size.
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "rotation", 1080f, 0f),
					ObjectAnimator.ofFloat(v, "scaleX", 0.1f, 1f),
					ObjectAnimator.ofFloat(v, "scaleY", 0.1f, 1f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	RotateBottom {
		@Override
		Animator[] animators(View v) {
			// The pivot at the bottom centre makes rotationX swing the view about its lower edge;
			// with no layout yet the width and height would both be 0.
			v.setPivotX(v.getWidth() / 2f);
			v.setPivotY(v.getHeight());
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "rotationX", 90f, 0f),
					ObjectAnimator.ofFloat(v, "translationY", 300f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	RotateLeft {
		@Override
		Animator[] animators(View v) {
			// The pivot at the middle of the left edge makes the view open like a door hinged on
			// the left.
			v.setPivotX(0f);
			v.setPivotY(v.getHeight() / 2f);
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "rotationY", 90f, 0f),
					ObjectAnimator.ofFloat(v, "translationX", -300f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	Sidefill {
		@Override
		Animator[] animators(View v) {
			// The pivot at the top-left corner, so rotationY swings about the left edge from the
			// top.
			v.setPivotX(0f);
			v.setPivotY(0f);
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "rotationY", 90f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	SlideBottom {
		@Override
		Animator[] animators(View v) {
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "translationY", 300f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	Slideleft {
		@Override
		Animator[] animators(View v) {
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "translationX", -300f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	Slideright {
		@Override
		Animator[] animators(View v) {
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "translationX", 300f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	Slidetop {
		@Override
		Animator[] animators(View v) {
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "translationY", -300f, 0f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f) };
		}
	},
	Slit {
		@Override
		Animator[] animators(View v) {
			// Keyframes are spaced evenly, so the rotation holds at 88 degrees through the second
			// quarter and reaches 0 only in the last; the four alpha values split the time into
			// thirds instead.
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "rotationY", 90f, 88f, 88f, 45f, 0f),
					ObjectAnimator.ofFloat(v, "scaleX", 0f, 0.5f, 0.9f, 0.9f, 1f),
					ObjectAnimator.ofFloat(v, "scaleY", 0f, 0.5f, 0.9f, 0.9f, 1f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 0.4f, 0.8f, 1f) };
		}
	},
	Shake {
		@Override
		Animator[] animators(View v) {
			// Nine intervals of a ninth of the duration each, with the swing shrinking from 25 to
			// 15 to 6 pixels and ending at 0; no alpha change, so the view stays visible
			// throughout.
			return new Animator[] {
					ObjectAnimator.ofFloat(v, "translationX", 0f, 25f, -25f, 25f, -25f,
							15f, -15f, 6f, -6f, 0f) };
		}
	};

	/**
	 * 本效果对视图 v 的各个分动画
	 */
	abstract Animator[] animators(View v);

	/**
	 * 在视图 view 上播放本效果，时长 duration 毫秒（负数按0处理）
	 */
	public void start(View view, long duration) {
		AnimatorSet set = new AnimatorSet();
		// playTogether starts every animator at once, so they all share one start time.
		set.playTogether(animators(view));
		// AnimatorSet.setDuration rejects negative values with an exception; clamping turns -100
		// into 0.
		set.setDuration(Math.max(0, duration));
		set.start();
	}
}
