/*
 * Wraps the intents used to open screens and external apps. to and to_back build an explicit
 * intent for a class, copy an optional bundle into its extras and start it, with to_back expecting
 * a result. The group-join helper opens a view intent on a fixed URI prefix plus a key and reports
 * whether any app accepted it.
 */
package com.ralnebex.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 界面跳转工具
 */
public class ActivityUtils {

	/** QQ 客户端加群的地址前缀，后接群的 key */
	private static final String QQ_JOIN_GROUP_URI = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

	/**
	 * 打开界面 cls，bundle 作为附加参数（可为 null）
	 */
	public static void to(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	/**
	 * 打开界面 cls 并等待其返回结果，结果以 requestCode 回到 activity 的 onActivityResult
	 */
	public static void to_back(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// requestCode should be non-negative; with a negative code the platform starts the screen
		// but delivers no result.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 调起 QQ 客户端加入 key 对应的群；没装 QQ 时提示并返回 false
	 */
	public static boolean joinQQGroup(Context context, String key) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_JOIN_GROUP_URI + key));
		// Starting an activity from a non-Activity context, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK, or the platform throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			WarnUtils.toast(context, "未安装手机QQ或安装的版本不支持");
			return false;
		}
	}
}
