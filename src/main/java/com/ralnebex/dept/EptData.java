package com.ralnebex.dept;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 题库文本解码
 *
 * The bank stores its question texts (question, options, answers, explanations, type names and
 * the classic tables' texts) as Base64 of their UTF-8 bytes; decrypt3 turns such a stored text
 * back into the readable one. A value that is not such an encoding (plain text, for example one
 * written by the app itself) comes back unchanged, and null gives an empty text.
 */
public class EptData {

	public String decrypt3(String strSrc) {
		if (strSrc == null) {
			return "";
		}
		if (strSrc.length() == 0) {
			return strSrc;
		}
		try {
			byte[] bytes = Base64.getDecoder().decode(strSrc);
			// 严格按UTF-8解码，非法字节说明原文并非编码文本
			return StandardCharsets.UTF_8.newDecoder()
					.onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(bytes)).toString();
		} catch (IllegalArgumentException e) {
			return strSrc;
		} catch (CharacterCodingException e) {
			return strSrc;
		}
	}
}
