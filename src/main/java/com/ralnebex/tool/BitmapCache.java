/*
 * Keeps decoded resource images in a process-wide LRU cache keyed by resource ID and reached
 * through getInstance. getBitmap returns a cached bitmap if it is present and not recycled.
 * Otherwise it decodes the resource, falls back to drawing its Drawable, and caches the result.
 * sizeOf makes the cache limit count bytes instead of entries.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.ralnebex.Globe;

/**
 * 资源图片的内存缓存（按资源 id），总大小不超过 Globe.DEFAULT_MEM_CACHE_SIZE 字节
 */
public class BitmapCache {

	/** 资源没有固有尺寸（如纯色 shape）时画成的边长 */
	private static final int DEFAULT_SIZE_PX = 48;

	private static BitmapCache mInstance;

	private final LruCache<Integer, Bitmap> mMemCache;

	public static synchronized BitmapCache getInstance() {
		if (mInstance == null) {
			mInstance = new BitmapCache();
		}
		return mInstance;
	}

	private BitmapCache() {
		mMemCache = new LruCache<Integer, Bitmap>(Globe.DEFAULT_MEM_CACHE_SIZE) {
			@Override
			protected int sizeOf(Integer key, Bitmap value) {
				// Counts each entry's pixel bytes so the limit is a byte budget; for example, a
				// 100x100 ARGB_8888 bitmap counts 40000.
				return value.getByteCount();
			}
		};
	}

	/**
	 * 资源 resId 的位图，先查缓存，没有时解码（图片资源）或绘制（其他 Drawable）后放入缓存；
	 * 资源无法取得时返回 null
	 */
	public Bitmap getBitmap(int resId, Context context) {
		Bitmap bitmap = mMemCache.get(resId);
		// A bitmap recycled elsewhere is treated as missing and replaced with a freshly decoded
		// one under the same key.
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		try {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			if (bitmap == null) {
				// decodeResource gives null for resources that are not bitmaps, such as XML
				// shapes, so those are drawn onto a new bitmap instead.
				bitmap = drawableToBitmap(context.getResources().getDrawable(resId));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		if (bitmap != null) {
			// Failures are not cached, so a resource that cannot be loaded is retried on every
			// call.
			mMemCache.put(resId, bitmap);
		}
		return bitmap;
	}

	private static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// With no intrinsic size the bitmap is 48x48; a zero or negative width would make
		// createBitmap throw.
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE_PX;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE_PX;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
