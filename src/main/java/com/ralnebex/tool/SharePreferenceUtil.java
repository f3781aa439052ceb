/*
 * Opens the named preferences file in private mode once, at construction, and keeps the handle in
 * mSp.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户配置（SharedPreferences）的封装，按名字打开一个私有的配置文件
 */
public class SharePreferenceUtil {

	private SharedPreferences mSp;

	public SharePreferenceUtil(Context context, String file) {
		mSp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}
}
