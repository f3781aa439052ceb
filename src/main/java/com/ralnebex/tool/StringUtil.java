package com.ralnebex.tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 非 null 且去掉首尾空白后不为空
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * 按 separatorChars 中的任一字符拆分 str：相邻的分隔符算作一个，不产生空串，
	 * 例如 split("A  B  C ", " ") 得到 {"A","B","C"}。str 为 null 时返回 null，
	 * separatorChars 为 null 或空时按空白拆分。
	 */
	public static String[] split(String str, String separatorChars) {
		if (str == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		int len = str.length();
		int start = 0;
		boolean inToken = false;
		for (int i = 0; i < len; i++) {
			char ch = str.charAt(i);
			boolean isSep = (separatorChars == null || separatorChars.length() == 0)
					? Character.isWhitespace(ch)
					: separatorChars.indexOf(ch) >= 0;
			if (isSep) {
				if (inToken) {
					list.add(str.substring(start, i));
					inToken = false;
				}
			} else if (!inToken) {
				start = i;
				inToken = true;
			}
		}
		if (inToken) {
			list.add(str.substring(start));
		}
		return list.toArray(new String[list.size()]);
	}
}
