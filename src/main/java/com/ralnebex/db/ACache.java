/*
 * Keeps small UTF-8 strings on disk, one file per key, in a folder under the app's cache
 * directory, and shares one instance per folder through a static map. put and getAsString do the
 * file work and lock on the instance, so calls through the shared object never interleave. The
 * remaining methods read records shaped "position$value" and accept the value only when its
 * position equals the current bank position, which is itself read from this cache under its own
 * key.
 */
package com.ralnebex.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import com.ralnebex.tool.DateUtils;

/**
 * 简单的文件缓存：App 缓存目录下的 ACache 文件夹，每个键一个文件，内容为 UTF-8 字符串。
 * 同一个目录只有一个实例。
 *
 * 网络配置的版本和获取日期以 "题库位置$值" 的形式存放（如 "0$12"、"0$2020-06-10"），
 * 只有日期时则直接是 "2020-06-10"。
 */
public class ACache {

	private static final String CACHE_DIR_NAME = "ACache";

	/** 当前选中的题库（专业）位置，缺省 0 */
	private static final String CACHE_KEY_CURR_EXAM_DB_POS = "CACHE_KEY_CURR_EXAM_DB_POS";

	/** 题库位置与值之间的分隔符 */
	private static final String POS_SEPARATOR = "$";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Keyed by the absolute folder path; get locks this map so two threads asking at once still
	 * receive the same object and therefore the same lock.
	 */
	private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

	private final File mCacheDir;

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), CACHE_DIR_NAME);
		synchronized (mInstanceMap) {
			ACache cache = mInstanceMap.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				mInstanceMap.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		// A failed mkdirs is not reported here; put checks the folder again before each write.
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
	}

	/**
	 * 保存字符串；value 为 null 时删除该键
	 */
	public synchronized void put(String key, String value) {
		if (key == null) {
			return;
		}
		File file = newFile(key);
		// Removing the file is how a key is cleared, so a later getAsString returns null for it.
		if (value == null) {
			file.delete();
			return;
		}
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
		OutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so a shorter new value leaves no tail
			// of the old one.
			out = new FileOutputStream(file);
			out.write(value.getBytes(UTF8));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * 读取字符串，不存在时返回 null
	 */
	public synchronized String getAsString(String key) {
		if (key == null) {
			return null;
		}
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length and filled in a loop because read may
			// return fewer bytes than asked; if the stream ends early only the first off bytes are
			// decoded.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return new String(data, 0, off, UTF8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * 当前题库（专业）的位置，没有记录或记录无效时为 0
	 */
	public int getCurrExamDBPos() {
		String strPos = getAsString(CACHE_KEY_CURR_EXAM_DB_POS);
		if (strPos == null) {
			return 0;
		}
		try {
			int pos = Integer.parseInt(strPos.trim());
			// A negative or unparsable record falls back to bank 0, for example "-3" or "abc" both
			// give 0.
			return pos < 0 ? 0 : pos;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 该键记录的获取日期是否为今天。记录带题库位置（"位置$日期"）时，位置还须是当前题库；
	 * 没有记录时为 false。
	 */
	public boolean hasUpdateFromNetToday(String cacheKey) {
		String strDate = getValueOfCurrPos(cacheKey);
		if (strDate == null || strDate.trim().length() == 0) {
			return false;
		}
		// The stored text, trimmed, must match DateUtils.getCurrentDayStr exactly, so it has to be
		// written in that same format.
		return strDate.trim().equals(DateUtils.getCurrentDayStr());
	}

	/**
	 * 网络文件的版本 netVerNum 相对该键记录的版本是否为新：没有记录、记录属于别的题库、
	 * 记录无法识别或版本号不同，都算新的
	 */
	public boolean isNetHelloWorldFileNew(String cacheKey, int netVerNum) {
		String strVer = getValueOfCurrPos(cacheKey);
		if (strVer == null) {
			return true;
		}
		try {
			// With "0$12" stored and bank 0 current, netVerNum 12 gives false and 13 gives true.
			return Integer.parseInt(strVer.trim()) != netVerNum;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * 取 "位置$值" 中的值；带的位置不是当前题库时返回 null，不带位置时返回整个记录
	 */
	private String getValueOfCurrPos(String cacheKey) {
		String strValue = getAsString(cacheKey);
		if (strValue == null) {
			return null;
		}
		// For "0$12" idx is 1, the prefix "0" is compared with the current bank and "12" is
		// returned; with bank 1 current, or with a prefix such as "abc", the result is null.
		int idx = strValue.indexOf(POS_SEPARATOR);
		if (idx < 0) {
			return strValue;
		}
		try {
			int pos = Integer.parseInt(strValue.substring(0, idx).trim());
			if (pos != getCurrExamDBPos()) {
				return null;
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return strValue.substring(idx + POS_SEPARATOR.length());
	}

	private File newFile(String key) {
		return new File(mCacheDir, toFileName(key));
	}

	/**
	 * 键只含字母、数字、下划线、点和减号时直接作文件名，否则用其 UTF-8 字节的十六进制
	 */
	private static String toFileName(String key) {
		// Keys made only of these characters are used as they are, and a leading dot is refused so
		// "." or ".." cannot name the folder itself or its parent.
		if (key.length() > 0 && key.matches("[A-Za-z0-9_.\\-]+") && !key.startsWith(".")) {
			return key;
		}
		StringBuilder sb = new StringBuilder("x_");
		for (byte b : key.getBytes(UTF8)) {
			// Masking with 0xff keeps bytes above 0x7f from printing as negative values; the key
			// "a b" becomes "x_612062".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
