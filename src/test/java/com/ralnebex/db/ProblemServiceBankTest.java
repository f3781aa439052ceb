/*
 * Checks ProblemService against the shipped bank, with a freshly built database in each test. It
 * covers the defaults and the trial row written on first start and kept on a second start, and
 * picking questions by undone state, type and year. It also covers recording and counting answers
 * (including wrong-question practice and resetting a type), collections and notes, and
 * case-analysis questions with their read marks and per-type counts. Small helpers find a question
 * by id and sort id lists, so the checks do not depend on query order.
 */
package com.ralnebex.db;

import static org.junit.Assert.*;

import com.ralnebex.AppInitCfg;
import com.ralnebex.AppTestBase;
import com.ralnebex.Globe;
import com.ralnebex.dept.EptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The bank built on first start with its default settings, and the question calls of
 * ProblemService, checked against the rows of the shipped bank src/main/assets/ExamOne_Gdp.sql:
 * 30 choice questions, ten each in 2015上半年 (ids 1-10), 2015下半年 (11-20) and 2016上半年 (21-30).
 */
public class ProblemServiceBankTest extends AppTestBase {

	/**
	 * A linear search by id. Throwing AssertionError gives a clear failure message instead of a
	 * null pointer further on.
	 */
	private static ChoiceExamInfo byId(List<ChoiceExamInfo> list, int id) {
		for (ChoiceExamInfo item : list) {
			if (item.getId() == id) {
				return item;
			}
		}
		throw new AssertionError("question " + id + " not in list");
	}

	/**
	 * Sorts in place and returns the same list.
	 */
	private static List<Integer> sorted(List<Integer> ids) {
		Collections.sort(ids);
		return ids;
	}

	private static List<Integer> ids(List<ChoiceExamInfo> list) {
		List<Integer> out = new ArrayList<Integer>();
		for (ChoiceExamInfo item : list) {
			out.add(item.getId());
		}
		return sorted(out);
	}

	@Test
	public void firstStartBuildsBankWithDefaults_secondStartKeepsIt() throws Exception {
		// The test sets Globe.m_exam_date to 100 days from today before the bank is built, and the
		// stored exam date must match it. The finally block restores the old value for other
		// tests.
		String oldExamDate = Globe.m_exam_date;
		String examDate = dayFromToday(100);
		Globe.m_exam_date = examDate;
		try {
			ProblemService ps = bank();
			assertTrue(new File(DB_DIR + "ExamOne_Gdp.db").exists());
			// Building the bank also places the question images in an image folder next to the
			// database.
			assertTrue(new File(DB_DIR + Globe.EXAM_IMAGE_DIR + "/jj2016s_08.png").exists());

			assertEquals(examDate, ps.getExamDateFromRunningTbl());
			assertEquals(10, ps.getOnceTestCountFromRunningTbl());
			assertEquals(80, ps.getTimeDownCountFromRunningTbl());
			assertEquals(Globe.TEST_AUTO_NEXT_NO_ALL, ps.getTestAutoNextValFromRunningTbl());
			assertEquals(0, ps.getShowAnsFlagFromRunningTbl());
			assertEquals(0, ps.getUserPermissFromRunningTbl());
			// The running-table defaults of a fresh bank: 10 questions per practice, a countdown
			// of 80, auto-next off, answers hidden, no permission, and version 500.
			assertEquals(500, ps.getVersionCodeFromRunningTbl());

			// 试用行：非注册用户，选择题/案例题开放，试用计数 150/150/10/30，从今天开始
			ST_UserCtrlInfo trial = new ST_UserCtrlInfo();
			assertEquals(1, ps.getUserPrivate(trial));
			assertEquals(1001, trial.getVip_level());
			assertTrue(trial.isValid_Sel());
			assertTrue(trial.isValid_QA());
			assertEquals(150, trial.getTestCnt_Sel());
			assertEquals(150, trial.getAnsCnt_Sel());
			assertEquals(10, trial.getTestCnt_QA());
			assertEquals(30, trial.getAnsCnt_QA());
			// The trial is counted from today, so zero days have passed, and exactly one control
			// row exists.
			assertEquals(0, ps.getDaysOfUser());
			assertEquals(1, ps.countAllQA("select count(*) from UserVipCtrl"));
			// The row count is kept to show later that a second start adds no running-table rows.
			int runRows = ps.countAllQA("select count(*) from MyRunningInfo");

			// 记录一个答案，然后像重新启动应用一样丢掉单例和句柄
			List<ChoiceExamInfo> probs = ps.getSimuProbsByYear(0, "2015上半年");
			ChoiceExamInfo first = byId(probs, 1);
			first.setYour_answer("C");
			first.setFlag_result(2);
			ps.AddTestRecord(Arrays.asList(first), 1);
			// dropHandles closes and clears the static handles, as a restart would. The next
			// bank() must reopen the existing file rather than rebuild it, so the recorded answer
			// survives: 29 of 30 undone and one right.
			dropHandles();

			ps = bank();
			assertEquals(29, ps.getAllUndoProbsIndex_Brief(false).size());
			assertEquals(1, ps.getFragSelectTestCount_FromTestTbl().get(0).rightNum);
			assertEquals(1, ps.countAllQA("select count(*) from UserVipCtrl"));
			assertEquals(runRows, ps.countAllQA("select count(*) from MyRunningInfo"));
		} finally {
			Globe.m_exam_date = oldExamDate;
		}
	}

	@Test
	public void questionsByFilterTypeAndYear() {
		ProblemService ps = bank();

		// 未做的题：不加限制 30 道；试用用户只看两个免费年份的 20 道
		assertEquals(30, ps.getAllUndoProbsIndex_Brief(false).size());
		List<Integer> free = ps.getAllUndoProbsIndex_Brief(true);
		assertEquals(20, free.size());
		assertTrue(Collections.max(free) <= 20);

		// 按类型：叶子 4 (资金等值计算及应用) 是 2、12、22、28；中层 2 有 7 道；顶层 1 有 14 道
		assertEquals(Arrays.asList(2, 12, 22, 28), ids(ps.getProbsByType(4, false, true, false)));
		// Changing the flags from (false,true,false) to (true,true,true) narrows type 4 down to 2
		// and 12, the ids that fall in the free years.
		assertEquals(Arrays.asList(2, 12), ids(ps.getProbsByType(4, true, true, true)));
		assertEquals(7, ps.getProbIdxByType(2, false, true, false).size());
		assertEquals(14, ps.getProbIdxByType(1, false, true, false).size());
		assertEquals("资金等值计算及应用", ps.getTypeInfoByID(4).getTypeInfo());

		// 按年份：年份表从新到旧，末尾为汇总行；2016上半年的试卷 10 道，第 8 题是带图的多选题
		List<ProblemService.ST_SelectExamYear> years = ps.getSelExamYearByProType();
		// Three years plus a summary row give four entries, with the newest year first.
		assertEquals(4, years.size());
		assertEquals("2016上半年", years.get(0).strYear);
		assertEquals("2015下半年", years.get(1).strYear);
		List<ChoiceExamInfo> paper = ps.getSimuProbsByYear(0, "2016上半年");
		assertEquals(10, paper.size());
		for (int i = 0; i < paper.size(); i++) {
			assertEquals("2016上半年", paper.get(i).getYear());
			// A paper comes back ordered by bianhao, 1 to 10.
			assertEquals(i + 1, paper.get(i).getBianhao());
		}
		ChoiceExamInfo withImage = paper.get(7);
		assertEquals(28, withImage.getId());
		assertEquals(1, withImage.getMulti_flag());
		assertEquals("A  B  C  E", withImage.getAnswer());
		assertEquals("jj2016s_08.png", withImage.getImgFileName());
		assertEquals(1, ps.isExistsSimuProbByYear(0, "2016上半年"));

		// 题目文字按库内编码保存，由 EptData 解码
		ChoiceExamInfo q1 = ps.getSelExamDataByListIdx(new Vector<Integer>(Arrays.asList(1))).get(0);
		// Question text and options are stored encoded, and decrypt3 returns the readable text.
		EptData ept = new EptData();
		assertEquals("某施工企业向银行借款100万元，年利率8%，半年复利计息一次，第三年末一次还本付息，则到期时企业需偿还银行（  ）万元。",
				ept.decrypt3(q1.getExamInfo()));
		assertEquals("124.00", ept.decrypt3(q1.getA()));
	}

	@Test
	public void answersAreRecordedAndCounted() {
		ProblemService ps = bank();
		// The batch holds 1, 11, 2 and 12, but only 2 (right) and 12 (wrong) get answers.
		List<ChoiceExamInfo> batch = ps.getProbsByType(3, false, true, true); // 1 和 11
		batch.addAll(ps.getProbsByType(4, true, true, true)); // 2 和 12
		byId(batch, 2).setYour_answer("D");
		byId(batch, 2).setFlag_result(2);
		byId(batch, 12).setYour_answer("A");
		byId(batch, 12).setFlag_result(1);
		// 1 和 11 未作答，不应记录

		ps.AddTestRecord(batch, 2); // 按类型练习，按练习记录
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, 2, 2);
		ps.AddTestRecord(batch, 2); // 已记录的题不会重复记录

		ProblemService.ST_TestCount normal = ps.getFragSelectTestCount_FromTestTbl().get(0);
		// Answers recorded in mode 2 show up under test mode 1 in the select counts: one right,
		// one wrong, and all but two undone.
		assertEquals(1, normal.testMode);
		assertEquals(1, normal.rightNum);
		assertEquals(1, normal.errNum);
		assertEquals(AppInitCfg.getAppSelExamNumber(0) - 2, normal.undoNum);
		assertEquals(5 * 100, AppInitCfg.getAppSelExamNumber(9)); // 年份表有类型 9，每年题数表没有

		// 30 minus 2 answered leaves 28 undone. The mode-1 count from the select table is 2.
		assertEquals(28, ps.getAllUndoProbsIndex_Brief(false).size());
		assertEquals(2, ps.getAllTestCountFromSelTbl(1));
		// Of type 4's questions 2, 12, 22 and 28, the two answered ones drop out, leaving 22 and
		// 28.
		assertEquals(Arrays.asList(22, 28), sorted(ps.getProbIdxByType(4, true, true, false)));
		// 分类做题数：叶子、中层、顶层各加 2
		assertEquals(2, ps.getTypeInfoByID(4).getProbCount_done());
		assertEquals(2, ps.getTypeInfoByID(2).getProbCount_done());
		assertEquals(2, ps.getTypeInfoByID(1).getProbCount_done());
		assertEquals(0, ps.getTypeInfoByID(3).getProbCount_done());
		ExamType_Info top = ps.getTypeInfoByID(1);
		// Fills top's counts in place. Type 1 has 14 questions: 2 done, and 12 undone, which
		// include 1 and 11 whose result is still -1.
		ps.getProbCntInfoByType(top, 1001); // 未做 (-1) 计入未做
		assertEquals(2, top.getProbCount_done());
		assertEquals(12, top.getProbCount_undo());

		// 错题只有 12，带着所选答案
		TestModeInfoPar wrongPar = new TestModeInfoPar();
		// Mode 5 is wrong-question practice. At this point only 12, answered A, is wrong.
		wrongPar.setTestMode(5);
		List<ChoiceExamInfo> wrong = ps.getAllWrongProbs(wrongPar);
		assertEquals(1, wrong.size());
		assertEquals(12, wrong.get(0).getId());
		assertEquals("A", wrong.get(0).getYour_answer());
		// 模拟考中错的 21 也进错题；错题练习全部答对后，两题各按原来的模式记为对
		ChoiceExamInfo simu = byId(ps.getSimuProbsByYear(0, "2016上半年"), 21);
		simu.setYour_answer("A");
		simu.setFlag_result(1);
		ps.AddTestRecord(Arrays.asList(simu), 7);
		wrong = ps.getAllWrongProbs(wrongPar);
		assertEquals(2, wrong.size());
		for (ChoiceExamInfo item : wrong) {
			item.setFlag_result(2);
		}
		// Once every wrong question is answered right in mode 5, none are left and
		// getAllWrongProbs returns null, not an empty list. Question 21's simuResult becomes 2.
		ps.AddTestRecord(wrong, 5);
		assertNull(ps.getAllWrongProbs(wrongPar));
		assertEquals(2, ps.countAllQA("select simuResult from SelectExam where id=21"));

		// 次数表：第一次插入，之后累加
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, 2, 3);
		List<ProblemService.ST_TestCount_ByMode> modeCounts = ps.getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
		assertEquals(1, modeCounts.size());
		assertEquals(2, modeCounts.get(0).testMode);
		assertEquals(5, modeCounts.get(0).count);
		assertNull(ps.getTestModeCount(TestRecordInfo.COLLECT_TBL_QUESTION));

		// 重置类型 4 后，它的题都算未做，再次按未做取出
		ps.ReUndoProbsByType(4);
		assertEquals(Arrays.asList(2, 12, 22, 28), sorted(ps.getProbIdxByType(4, true, true, false)));
		// The reset also clears the results of 2 and 12, so all 30 questions are undone again.
		assertEquals(30, ps.getAllUndoProbsIndex_Brief(false).size());
	}

	@Test
	public void collectionAndNotes() {
		ProblemService ps = bank();
		assertEquals(0, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
		// Each new collection returns a positive value. Collecting question 2 again returns 2 and
		// adds no row, so the count stays at three.
		assertTrue(ps.AddCollectRecord_toCollectTbl(2, "4", 1001) > 0);
		assertTrue(ps.AddCollectRecord_toCollectTbl(11, "3", 1001) > 0);
		assertTrue(ps.AddCollectRecord_toCollectTbl(5, "12", 1001) > 0);
		assertEquals(2, ps.AddCollectRecord_toCollectTbl(2, "4", 1001)); // 已收藏
		assertEquals(3, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
		// A collection in COLLECT_TBL_QUESTION is counted separately and leaves the
		// choice-question count at 3.
		assertTrue(ps.AddCollectRecord_toCollectTbl(1, "20", TestRecordInfo.COLLECT_TBL_QUESTION) > 0);
		assertEquals(3, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));
		assertEquals(1, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_QUESTION));

		// 类型 3 和 4 同属中层 (1,1)，合并为一组；末尾是汇总行
		List<TestRecordInfo> groups = ps.getSelCollectRecord_GroupByType(TestRecordInfo.COLLECT_TBL_SELECT);
		// Questions 2 (type 4) and 11 (type 3) form one group of 2, and question 5 (type 12) forms
		// another. The last row, with id 888, carries the total of 3.
		assertEquals(3, groups.size());
		assertEquals("资金时间价值的计算及应用", groups.get(0).getExamType());
		assertEquals(2, groups.get(0).getiAllCount());
		assertEquals(888, groups.get(2).getId());
		assertEquals(3, groups.get(2).getiAllCount());

		TestModeInfoPar collectPar = new TestModeInfoPar();
		collectPar.setTestMode(6);
		// Mode 6 returns every collected choice question. Setting the three type levels to 2, 1
		// and 1 limits the result to that group, 2 and 11.
		assertEquals(Arrays.asList(2, 5, 11), ids(ps.getAllCollectProbs(collectPar)));
		collectPar.setProbType(2);
		collectPar.setProbType1(1);
		collectPar.setProbType2(1);
		assertEquals(Arrays.asList(2, 11), ids(ps.getAllCollectProbs(collectPar)));

		// Removing a collection takes two calls: first clear the flag on the question, then delete
		// the collection row.
		ps.SetCollectRecord_selTbl(2, 0);
		assertTrue(ps.deleteCollectRecord_collecTbl(2, 1001) > 0);
		assertEquals(2, ps.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT));

		// 批注：选择题与案例题各自计数，空批注即清除
		assertEquals(1, ps.updateExamBeizhu(2, "it's 复利", 1001));
		assertEquals(1, ps.countAllSelBeizhu(1001));
		assertEquals(0, ps.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_QUESTION));
		assertEquals("it's 复利",
				ps.getSelExamDataByListIdx(new Vector<Integer>(Arrays.asList(2))).get(0).getMyBeizhuInfo());
		ps.updateExamBeizhu(1, "案例批注", 1002);
		assertEquals(1, ps.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_QUESTION));
		ps.updateExamBeizhu(2, "", 1001);
		assertEquals(0, ps.countAllSelBeizhu(1001));
		assertNull(ps.getSelExamDataByListIdx(new Vector<Integer>(Arrays.asList(2))).get(0).getMyBeizhuInfo());
	}

	@Test
	public void caseAnalysisMastersChildrenAndReadMarks() {
		ProblemService ps = bank();
		// 3 道案例题：1 (2015上半年)、2 (2015下半年)、3 (2016上半年)；试用用户只见前两道
		assertEquals(Arrays.asList(1, 2, 3), sorted(ps.getAllUndoIdx_MQ(false)));
		assertEquals(Arrays.asList(1, 2), sorted(ps.getAllUndoIdx_MQ(true)));

		List<ChoiceExamInfo> masters = ps.getQuestions_Master(Arrays.asList(1, 2), true);
		assertEquals(2, masters.size());
		ChoiceExamInfo m1 = masters.get(0);
		assertEquals(1, m1.getId());
		assertEquals("2015上半年", m1.getYear());
		assertEquals("20", m1.getType());
		assertEquals(0, m1.getRead_Flag());
		assertTrue(new EptData().decrypt3(m1.getExamInfo()).startsWith("背景资料"));

		// The call with 3 and 2016上半年 returns three sub-questions, numbered by bianhao2 from 1 to
		// 3.
		List<ChoiceExamInfo> children = ps.getQuestions_Child(false, 3, "2016上半年");
		assertEquals(3, children.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(i + 1, children.get(i).getBianhao2());
			assertEquals("2016上半年", children.get(i).getYear());
		}

		// 标记已读：题目移出未读，类型 20 及其上层 18、17 的已读数加一
		ps.setEQ_ReadFlag(1, 1, 20);
		assertEquals(Arrays.asList(2), ps.getAllUndoIdx_MQ(true));
		assertEquals(1, ps.countAllRead_QA());
		assertEquals(1, ps.getQuestions_Master(Arrays.asList(1), true).get(0).getRead_Flag());
		assertEquals(1, ps.getTypeInfoByID(20).getProbEQCount_done());
		assertEquals(1, ps.getTypeInfoByID(18).getProbEQCount_done());
		assertEquals(1, ps.getTypeInfoByID(17).getProbEQCount_done());
		TestModeInfoPar readPar = new TestModeInfoPar();
		// With a parameter left at its defaults, getMyReadIdx_MQ lists question 1, the one marked
		// read.
		assertEquals(Arrays.asList(1), ps.getMyReadIdx_MQ(readPar));

		// 取消已读，计数回到 0
		ps.setEQ_ReadFlag(1, 0, 20);
		assertEquals(Arrays.asList(1, 2), sorted(ps.getAllUndoIdx_MQ(true)));
		assertEquals(0, ps.countAllRead_QA());
		assertEquals(0, ps.getTypeInfoByID(20).getProbEQCount_done());
		assertEquals(0, ps.getTypeInfoByID(17).getProbEQCount_done());

		// 类型 1 下有 2、3 两道：按已读数、按“已会”(看答案 3 次) 各计 1 道已做
		ps.setEQ_ReadFlag(2, 1, 7);
		ExamType_Info top = ps.getTypeInfoByID(1);
		ps.getQAProbCntInfoByType_FromTypeTbl(top);
		assertEquals(2, top.getProbCount());
		assertEquals(1, top.getProbCount_done());
		assertEquals(1, top.getProbCount_undo());
		// Three answer views on question 3 count it as mastered. Counting by mastery still gives 1
		// done and 1 undone.
		for (int i = 0; i < 3; i++) {
			ps.updateQAExamAnsCli_M(3);
		}
		ps.getProbCntInfoByType(top, TestRecordInfo.COLLECT_TBL_QUESTION);
		assertEquals(1, top.getProbCount_done());
		assertEquals(1, top.getProbCount_undo());
		// 按年份的阅读统计：2015下半年再加一道未读，4 道中读了 1 道
		ps.ExecuteSql("insert into EQuestion_M (year,bianhao,typeID,type1,type2,type3) values ('2015下半年',2,7,1,2,7)");
		List<TestRecordInfo> reads = ps.getSimuEQReadRecord(null);
		assertEquals("统计汇总", reads.get(reads.size() - 1).getSimuYearDate());
		assertEquals(25, reads.get(reads.size() - 1).getiRate());
	}
}
