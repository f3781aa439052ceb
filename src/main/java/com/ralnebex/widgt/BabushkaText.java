/*
 * Builds styled text out of immutable pieces made with Piece.Builder. addPiece queues a piece, and
 * display() turns the whole queue into one SpannableStringBuilder in which each piece's range
 * carries its own color and size spans. Nothing changes on screen until display() runs.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 由多段文字拼成的TextView：每段(Piece)有自己的颜色和相对字号。
 * addPiece 只登记一段文字，display() 才把所有段落拼成一个带样式的字符串显示出来；
 * reset() 清空所有段落和显示的文字。
 */
public class BabushkaText extends TextView {

	/**
	 * Pieces stay queued across display() calls until reset() is called, so a second display()
	 * redraws the earlier pieces plus any added since.
	 */
	private final List<Piece> mPieces = new ArrayList<Piece>();

	public BabushkaText(Context context) {
		super(context);
	}

	public BabushkaText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BabushkaText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 在末尾追加一段文字，调用 display() 后才显示
	 */
	public void addPiece(Piece aPiece) {
		mPieces.add(aPiece);
	}

	/**
	 * 把所有段落按添加顺序拼接并显示
	 */
	public void display() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (Piece piece : mPieces) {
			// start and end mark this piece's range in the builder. For the pieces "ab", "" and
			// "c" the ranges are 0-2, 2-2 and 2-3. The empty piece is skipped so that no span is
			// set on a zero-length range.
			int start = builder.length();
			builder.append(piece.text);
			int end = builder.length();
			if (end == start) {
				continue;
			}
			if (piece.hasTextColor) {
				builder.setSpan(new ForegroundColorSpan(piece.textColor), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// A size of exactly 1.0 is the default and adds no span. Any other value scales the
			// range: 1.5 draws it at 150% of the view's text size.
			if (piece.textSizeRelative != 1.0f) {
				builder.setSpan(new RelativeSizeSpan(piece.textSizeRelative), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		setText(builder);
	}

	/**
	 * 清空所有段落，同时清空显示内容
	 */
	public void reset() {
		mPieces.clear();
		setText("");
	}

	/**
	 * 一段文字：内容、颜色（不设置时用控件本身的颜色）和相对字号（默认1.0）
	 */
	public static class Piece {
		private final String text;
		private final int textColor;
		/**
		 * A separate flag is needed because every int is a valid color, so no textColor value
		 * could mean "unset".
		 */
		private final boolean hasTextColor;
		private final float textSizeRelative;

		private Piece(Builder builder) {
			text = builder.text;
			textColor = builder.textColor;
			hasTextColor = builder.hasTextColor;
			textSizeRelative = builder.textSizeRelative;
		}

		public static class Builder {
			private final String text;
			private int textColor;
			private boolean hasTextColor = false;
			private float textSizeRelative = 1.0f;

			public Builder(String text) {
				// null 按空串处理，免得拼接时出现 "null"
				this.text = text == null ? "" : text;
			}

			/**
			 * Setting a color also sets the flag, so even a color value of 0 is applied as a span.
			 */
			public Builder textColor(int textColor) {
				this.textColor = textColor;
				this.hasTextColor = true;
				return this;
			}

			public Builder textSizeRelative(float textSizeRelative) {
				this.textSizeRelative = textSizeRelative;
				return this;
			}

			public Piece build() {
				return new Piece(this);
			}
		}
	}
}
