/*
 * Groups image helpers. One sets a resource as a TextView's left compound drawable, sized by its
 * intrinsic size or else the text size. Two package-private helpers locate an exam image file
 * under the app's databases directory and decode it with power-of-two downsampling.
 * BitmapWorkerTask builds the file in its constructor and decodes it in the background.
 */
package com.ralnebex.tool;

import java.io.File;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralnebex.Globe;

/**
 * 图片工具：选项按钮的图标，以及题库图片的位置和解码
 */
public class BitmapUtils {

	/**
	 * 把资源 resId 设为 textView 左侧的图标（替换原有的左侧图标，其他方向保持不变）。
	 * 资源没有固有尺寸时按文字大小画成正方形。
	 */
	public static void setTxtBtnDrawables(Context context, TextView textView, int resId) {
		if (context == null || textView == null) {
			return;
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		if (drawable != null) {
			// Text size is in pixels, so a 15.6 px font gives a 16 px square icon.
			int side = Math.round(textView.getTextSize());
			int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : side;
			int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : side;
			drawable.setBounds(0, 0, width, height);
		}
		Drawable[] old = textView.getCompoundDrawables();
		// setCompoundDrawables uses the bounds set above rather than the intrinsic ones, so the
		// bounds must be set first; a null drawable simply removes the left icon.
		textView.setCompoundDrawables(drawable, old[1], old[2], old[3]);
	}

	/**
	 * 题库图片文件：题库所在目录（/data/data/包名/databases/）下 Globe.EXAM_IMAGE_DIR 目录中名为
	 * imgFileName 的文件
	 */
	static File getExamImageFile(Context context, String imgFileName) {
		File dbDir = new File("/data/data/" + context.getPackageName() + "/databases/");
		// The name is trimmed so stray spaces in the stored name do not break the lookup; a null
		// name would throw here.
		return new File(new File(dbDir, Globe.EXAM_IMAGE_DIR), imgFileName.trim());
	}

	/**
	 * 解码图片文件，按 2 的幂缩小到宽高都不超过 maxSide（maxSide<=0 不缩小）；
	 * 文件不存在或不是图片时返回 null
	 */
	static Bitmap decodeImageFile(File file, int maxSide) {
		if (file == null || !file.isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// A bounds-only pass fills outWidth and outHeight without allocating pixels; for a file
		// that is not a decodable image they stay non-positive, which skips the sampling loop.
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		int sample = 1;
		if (maxSide > 0 && opts.outWidth > 0 && opts.outHeight > 0) {
			// Doubles sample until both sides fit. For a 3000x2000 image with maxSide 1080: 1 is
			// too wide, 2 gives 1500 which is still too wide, 4 gives 750x500, so sample is 4.
			while (opts.outWidth / sample > maxSide || opts.outHeight / sample > maxSide) {
				sample *= 2;
			}
		}
		// Fresh options so inJustDecodeBounds is off and the pixels are really decoded.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
}
