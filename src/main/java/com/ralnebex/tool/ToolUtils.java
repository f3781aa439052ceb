/*
 * Static helpers that read this app's version from its package info, show animated notice dialogs
 * or a full-width exam image through NiftyDialogBuilder, and open a shop address. The dialog
 * helpers fall back to a toast when there is no live Activity. Each dialog takes its entrance
 * effect from randomEffect, which picks one entry of the shared Globe effect array. The shop
 * opener takes the address from the argument or from an ACache entry. It then tries the named
 * package before a plain ACTION_VIEW launch.
 */
package com.ralnebex.tool;

import java.io.File;
import java.util.Random;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.model.ChoiceExamInfo;

/**
 * 杂项工具：版本信息、带动画的提示框、看大图、打开网店
 */
public class ToolUtils {

	/**
	 * One generator is shared by every randomEffect call.
	 */
	private static final Random mRandom = new Random();

	/**
	 * 本App的版本名（versionName），取不到时为空串
	 */
	public static String getVersionNameFromXml(Context context) {
		PackageInfo info = DeviceUtility.getPackageInfo(context);
		// A missing package info and a null versionName both give the empty string, so callers can
		// concatenate the result without a null check.
		if (info == null || info.versionName == null) {
			return "";
		}
		return info.versionName;
	}

	/**
	 * 本App的版本号（versionCode），取不到时为 0
	 */
	public static int getVersionValFromXml(Context context) {
		PackageInfo info = DeviceUtility.getPackageInfo(context);
		if (info == null) {
			return 0;
		}
		return info.versionCode;
	}

	/**
	 * 弹出提示框：标题 strTitle、内容 strMsg、一个“确定”按钮，出场动画从 Globe.m_arrEffectstype
	 * 中随机选一种。context 不是可显示窗口的界面（如服务）或界面已结束时，改为 Toast 提示内容。
	 */
	public static void pub_showDiagMessage_Effect(String strTitle, String strMsg, Context context) {
		if (context == null) {
			return;
		}
		// A dialog needs an Activity window, so a service or application context, or a finishing
		// Activity, gets a toast of the message only; the title is dropped.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			WarnUtils.toast(context, strMsg);
			return;
		}
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder.withTitle(strTitle)
				.withMessage(strMsg)
				.isCancelableOnTouchOutside(true)
				.withDuration(Globe.diag_effDuration)
				.withEffect(randomEffect())
				.withButton1Text("确定")
				.show();
	}

	/**
	 * 用对话框显示题目图片 imgFileName（题库图片目录中的文件）的大图，标题 strTitle 为空时不显示标题；
	 * 图片不存在时提示。examInfo 是图片所属的题目。
	 */
	public static void pub_showImageView_Effect(String strTitle, Activity activity,
			ChoiceExamInfo examInfo, String imgFileName) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bitmap bitmap = null;
		// An empty name skips decoding, so bitmap stays null and the same not-found toast is shown
		// as for an unreadable file.
		if (StringUtil.isNotEmpty(imgFileName)) {
			File file = BitmapUtils.getExamImageFile(activity, imgFileName);
			// The screen width in pixels is passed to the decoder together with the file.
			bitmap = BitmapUtils.decodeImageFile(file,
					activity.getResources().getDisplayMetrics().widthPixels);
		}
		if (bitmap == null) {
			WarnUtils.toast(activity, "图片不存在");
			return;
		}
		ImageView imageView = new ImageView(activity);
		// MATCH_PARENT width with adjustViewBounds and FIT_CENTER lets the view's height follow
		// the image's aspect ratio.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);

		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
		dialogBuilder.withTitle(strTitle)
				.withMessage(null)
				.isCancelableOnTouchOutside(true)
				.withDuration(Globe.diag_effDuration)
				.withEffect(randomEffect())
				.withButton1Text("关闭")
				.setCustomView(imageView, activity)
				.show();
	}

	/**
	 * 打开网店地址 url：装了 appPackage 对应的App时交给它打开，否则用浏览器打开，都打不开时提示。
	 * url 为空时取缓存中 cacheKey 保存的地址。
	 */
	public static void openWeiDianShop(Context context, String url, String cacheKey,
			String appPackage) {
		if (context == null) {
			return;
		}
		String shopUrl = url;
		// The cache is read only when url is null or blank and a key is given; for example, url "
		// " with a key set uses the cached string.
		if (!StringUtil.isNotEmpty(shopUrl) && cacheKey != null) {
			shopUrl = ACache.get(context.getApplicationContext()).getAsString(cacheKey);
		}
		if (!StringUtil.isNotEmpty(shopUrl)) {
			WarnUtils.toast(context, "暂无店铺地址");
			return;
		}
		// trim removes the surrounding blanks that isNotEmpty ignored, so a padded address still
		// parses as a URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shopUrl.trim()));
		if (!(context instanceof Activity)) {
			// Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The package is pinned only after isAppInstalled confirms it. If that app has no handler
		// for the address, the same intent falls through to the unpinned launch below.
		if (StringUtil.isNotEmpty(appPackage) && isAppInstalled(context, appPackage)) {
			intent.setPackage(appPackage);
			try {
				context.startActivity(intent);
				return;
			} catch (ActivityNotFoundException e) {
				intent.setPackage(null); // 该App不接收此地址，改用浏览器
			}
		}
		// In the unpinned launch, any app that handles ACTION_VIEW for this URI may open it; if
		// none is found, a toast is shown.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			WarnUtils.toast(context, "无法打开店铺地址，请先安装浏览器");
		}
	}

	/**
	 * getPackageInfo with no flags serves as an existence probe; NameNotFoundException means the
	 * package is not installed.
	 */
	private static boolean isAppInstalled(Context context, String appPackage) {
		try {
			context.getPackageManager().getPackageInfo(appPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Picks uniformly from Globe.m_arrEffectstype. The array must not be empty, because nextInt(0)
	 * throws.
	 */
	private static Effectstype randomEffect() {
		return Globe.m_arrEffectstype[mRandom.nextInt(Globe.m_arrEffectstype.length)];
	}
}
