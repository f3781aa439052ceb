/*
 * Holds one EptData and passes each decrypt3 call straight to it, so both classes decode
 * identically.
 */
package com.ralnebex.encrypt;

import com.ralnebex.dept.EptData;

/**
 * 题库文字的解码。ProblemService 用它读取分类名（ExamProbType.typeInfo）等字段，
 * 这些字段与题目文字是同一种编码，所以解码交给 EptData，两处始终一致。
 */
public class EncryptData {

	private final EptData mEptData = new EptData();

	/**
	 * 把题库中保存的文字还原为原文，规则同 EptData.decrypt3
	 */
	public String decrypt3(String strSrc) {
		return mEptData.decrypt3(strSrc);
	}
}
