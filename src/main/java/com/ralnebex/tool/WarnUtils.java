/*
 * Shows a short toast and silently ignores a null context or a null message.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class WarnUtils {

	/**
	 * 短时间显示一条提示
	 */
	public static void toast(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
