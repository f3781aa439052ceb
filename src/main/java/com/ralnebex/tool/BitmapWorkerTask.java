/*
 * Loads one exam image off the main thread and then shows or hides an ImageView with the result.
 * The constructor resolves the file and records itself as the latest task for that view in a
 * shared weak map; doInBackground then decodes. onPostExecute applies the result only if the view
 * still exists, the task was not cancelled and it is still that view's latest task, and then it
 * removes the map entry.
 */
package com.ralnebex.tool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ralnebex.model.ChoiceExamInfo;

/**
 * 在后台读取题目图片：从题库的图片目录（Globe.EXAM_IMAGE_DIR）解码名为 imgFileName 的文件，
 * 缩到不超过屏幕宽度，完成后显示在 imageView 上；文件不存在或无法解码时隐藏 imageView。
 * 同一个 imageView 上先后启动多个任务时，只有最后启动的那个会设置它（列表视图复用时不会串图）。
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

	/** 每个 ImageView 最近一次启动的任务 */
	private static final Map<ImageView, BitmapWorkerTask> mLatestTasks = new WeakHashMap<ImageView, BitmapWorkerTask>();

	private final WeakReference<ImageView> mImageViewRef;
	private final File mImageFile;
	private final int mMaxSide;

	/**
	 * examType（考试类型或测试模式）、infoType（1001 选择题，1002 案例题）和 examInfo 说明图片属于哪道题；
	 * 图片只按文件名 imgFileName 在题库图片目录中查找
	 */
	public BitmapWorkerTask(Context context, ImageView imageView, String imgFileName,
			int examType, int infoType, ChoiceExamInfo examInfo) {
		mImageViewRef = new WeakReference<ImageView>(imageView);
		// A null or empty name leaves mImageFile null, so the task finishes with null and hides
		// the view.
		mImageFile = StringUtil.isNotEmpty(imgFileName) ? BitmapUtils.getExamImageFile(context, imgFileName)
				: null;
		// The screen width in pixels caps both sides of the decoded image.
		mMaxSide = context.getResources().getDisplayMetrics().widthPixels;
		if (imageView != null) {
			synchronized (mLatestTasks) {
				// Registration happens here rather than at execute, so a task that is created but
				// never run still takes the view over from earlier tasks.
				mLatestTasks.put(imageView, this);
			}
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (mImageFile == null || isCancelled()) {
			return null;
		}
		return BitmapUtils.decodeImageFile(mImageFile, mMaxSide);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		ImageView imageView = mImageViewRef.get();
		if (imageView == null || isCancelled()) {
			return;
		}
		synchronized (mLatestTasks) {
			if (mLatestTasks.get(imageView) != this) {
				return; // 这个视图已被更新的任务接管
			}
			// Removed once applied so the map does not hold a finished task; a later task for the
			// view puts its own entry.
			mLatestTasks.remove(imageView);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		} else {
			// Clears any earlier image before hiding, so a reused view does not keep the previous
			// problem's picture.
			imageView.setImageDrawable(null);
			imageView.setVisibility(View.GONE);
		}
	}
}
