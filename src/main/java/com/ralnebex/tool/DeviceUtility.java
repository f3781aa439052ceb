/*
 * Gathers identifiers and descriptions of the device and of this app. getDeviceID prefers the
 * system ANDROID_ID and falls back to a random install ID kept in private SharedPreferences.
 * getAllDeviceID lists every identifier it can read, and getDeviceInfo packs the ID, build
 * properties and package version into a JSON object. Failed ANDROID_ID, serial and package lookups
 * yield null or empty strings rather than exceptions.
 */
package com.ralnebex.tool;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息：设备号、设备描述、本App的版本信息
 */
public class DeviceUtility {

	/** 保存本机生成的安装号 */
	private static final String DEVICE_PREFS = "ralnebex_device";
	private static final String DEVICE_PREFS_KEY_UUID = "install_uuid";

	/** 部分机型所有设备都返回的同一个 ANDROID_ID，不能当设备号 */
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";

	/**
	 * 设备号：优先用系统的 ANDROID_ID；拿不到时用第一次调用时生成并保存下来的安装号，
	 * 之后每次都返回同一个值
	 */
	public static String getDeviceID(Context context) {
		String androidId = getAndroidId(context);
		// An empty or missing ANDROID_ID falls through to the install ID, which is created at that
		// point if none is stored yet.
		if (StringUtil.isNotEmpty(androidId)) {
			return androidId;
		}
		return getInstallId(context);
	}

	/**
	 * 本机能取得的全部标识，用分号隔开：ANDROID_ID、硬件序列号、安装号
	 */
	public static String getAllDeviceID(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("ANDROID_ID:").append(nonNull(getAndroidId(context)));
		// Missing parts print as empty, as in ANDROID_ID:;SERIAL:;UUID: followed by the install ID
		// when only that one exists.
		sb.append(";SERIAL:").append(nonNull(getSerial()));
		// Never empty, because getInstallId creates and saves an ID when none is stored, so
		// calling this also fixes the install ID.
		sb.append(";UUID:").append(getInstallId(context));
		return sb.toString();
	}

	/**
	 * 设备描述，device_id 为 getDeviceID 的值，另有机型、系统版本和本App版本
	 */
	public static JSONObject getDeviceInfo(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("device_id", getDeviceID(context));
			json.put("brand", nonNull(Build.BRAND));
			json.put("manufacturer", nonNull(Build.MANUFACTURER));
			json.put("model", nonNull(Build.MODEL));
			json.put("sdk_int", Build.VERSION.SDK_INT);
			json.put("os_release", nonNull(Build.VERSION.RELEASE));
			json.put("package", context.getPackageName());
			PackageInfo info = getPackageInfo(context);
			if (info != null) {
				json.put("version_name", nonNull(info.versionName));
				json.put("version_code", info.versionCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 本App的包信息（版本号 versionCode、版本名 versionName），取不到时返回 null
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			return pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String getAndroidId(Context context) {
		// Any exception from the settings lookup is printed and treated as having no ANDROID_ID.
		try {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// The known shared value is treated like no value, so such devices use the install ID
			// instead.
			if (androidId != null && !BAD_ANDROID_ID.equals(androidId)) {
				return androidId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	private static String getSerial() {
		// A deprecated field; on newer platform versions it reads as Build.UNKNOWN, which is
		// mapped to null like a missing value.
		String serial = Build.SERIAL;
		if (serial == null || Build.UNKNOWN.equals(serial)) {
			return null;
		}
		return serial;
	}

	/**
	 * synchronized so two threads asking at the same time cannot each generate and store a
	 * different install ID.
	 */
	private static synchronized String getInstallId(Context context) {
		// Preferences are read through the application context, falling back to the given context
		// if that is null.
		Context appCont = context.getApplicationContext() != null ? context.getApplicationContext()
				: context;
		SharedPreferences sp = appCont.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
		String uuid = sp.getString(DEVICE_PREFS_KEY_UUID, null);
		if (!StringUtil.isNotEmpty(uuid)) {
			// 32 hex characters once the four hyphens of the standard UUID text are removed.
			uuid = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the ID is stored before it is returned; if the app
			// data is cleared, a new ID is made on the next call.
			sp.edit().putString(DEVICE_PREFS_KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	private static String nonNull(String str) {
		return str == null ? "" : str;
	}
}
