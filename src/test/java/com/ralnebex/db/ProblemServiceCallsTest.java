/*
 * Exercises ProblemService calls for network messages, the app list, classic formulas, charts and
 * goods, profession types, running settings and counters, on the bank that bank() returns. Each
 * test first changes the bank through a ProblemService call or raw SQL. It then checks the result
 * through the service's own read calls or through countAllQA, which gives back the first column of
 * a query as a number. One test also changes the static exam dates in Globe and restores them
 * afterwards.
 */
package com.ralnebex.db;

import static org.junit.Assert.*;

import com.ralnebex.AppTestBase;
import com.ralnebex.Globe;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.TestRecordInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ProblemService calls that no screen reaches yet (messages, app list, classic forms /
 * charts / goods, profession types, running settings and counters), on the bank built from the
 * shipped src/main/assets/ExamOne_Gdp.sql.
 */
public class ProblemServiceCallsTest extends AppTestBase {

	/**
	 * Builds a message with every field the storage rules look at: type, version, enable flag and
	 * end date. The body text is made from the id and the image URL is left empty, so only title
	 * and id tell messages apart.
	 */
	private static Message_NetInfo msg(int id, int type, int version, int enable, String endDate, String title) {
		Message_NetInfo m = new Message_NetInfo();
		m.setMsg_id(id);
		m.setMsg_type(type);
		m.setVersion_val(version);
		m.setEnable(enable);
		m.setEnd_date(endDate);
		m.setMsg_Title(title);
		m.setMsg_Info("内容 " + id);
		m.setImg_url("");
		return m;
	}

	/**
	 * Every field except package, name and show flag is a fixed constant, so the stored row can be
	 * checked field by field against these same values. The URL is built from the package name.
	 */
	private static AppUrlInfo app(String pack, String name, int showFlag) {
		AppUrlInfo a = new AppUrlInfo();
		a.setPackName(pack);
		a.setAppName(name);
		a.setAppUrl("http://example.invalid/" + pack);
		a.setAppIconUrl("");
		a.setLevel(1);
		a.setApp_free_flag(1);
		a.setApp_free_date("2031-01-01");
		a.setClassic_sel_date("2030-12-31");
		a.setClassic_sel_name("2020年");
		a.setVerCode(600);
		a.setVerDB_NewCode(3);
		a.setVerDB_DownloadUrl("http://example.invalid/db");
		a.setVerCode_ForceCode(0);
		a.setVersion_update_sth("");
		a.setAppShowFlag(showFlag);
		return a;
	}

	@Test
	public void messagesAreStoredByTheirRules_readAndDeleted() {
		ProblemService ps = bank();
		String future = dayFromToday(30);
		// For messages of this type the version value is compared with the app version; the other
		// messages carry version 0 and type 1.
		int ver = ProblemService.MSG_TYPE_VERSION_UPD;
		// 应用版本 500：过期、停用和不高于当前版本的版本消息不入库
		ps.updateMessageRec(Arrays.asList(
				msg(101, 1, 0, 1, future, "Q's 标题"),
				msg(102, 1, 0, 1, dayFromToday(-1), "过期"),
				msg(103, ver, 500, 1, future, "同版本"),
				msg(104, ver, 501, 1, future, "新版本"),
				msg(105, 1, 0, 0, future, "停用")));

		// The stored list comes back with 104 ahead of 101. The apostrophe in 101's title checks
		// that the quote survives the write and the read.
		List<Message_NetInfo> stored = ps.getNetMsgInfo();
		assertEquals(2, stored.size());
		assertEquals(104, stored.get(0).getMsg_id());
		assertEquals(101, stored.get(1).getMsg_id());
		assertEquals("Q's 标题", stored.get(1).getMsg_Title());
		assertEquals(future, stored.get(1).getEnd_date());
		// Both stored messages start unread.
		assertEquals(2, ps.getAllNewNetMessage());

		ps.setMessageReadFlag(101);
		assertEquals(1, ps.getAllNewNetMessage());
		// 再次下发同一消息：替换内容，但保持已读
		ps.updateMessageRec(Arrays.asList(msg(101, 1, 0, 1, future, "新标题")));
		assertEquals(1, ps.getAllNewNetMessage());
		// Index 1 is still message 101, because 104 is still listed ahead of it.
		assertEquals("新标题", ps.getNetMsgInfo().get(1).getMsg_Title());
		assertEquals(1, ps.getNetMsgInfo().get(1).getRead_flag());

		ps.deleteNetMsgRecord(104);
		// Deleting 104 leaves only 101, which is already read, so the unread count falls to 0.
		assertEquals(0, ps.getAllNewNetMessage());
		assertEquals(1, ps.getNetMsgInfo().size());
		ps.deleteNetMsgRecord(101);
		// When no messages remain, getNetMsgInfo returns null, not an empty list.
		assertNull(ps.getNetMsgInfo());
	}

	@Test
	public void appListIsReplacedAsAWhole() {
		ProblemService ps = bank();
		assertNull(ps.getAppUrlInfoByPackName("com.ralnebex_onebuild"));
		ps.UpdateAppUrlInfo(Arrays.asList(app("com.ralnebex_onebuild", "本应用", 20),
				app("com.other.app", "O'Brien 题库", 10)));

		AppUrlInfo self = ps.getAppUrlInfoByPackName("com.ralnebex_onebuild");
		assertEquals(1, self.getApp_free_flag());
		assertEquals("2031-01-01", self.getApp_free_date());
		assertEquals("2030-12-31", self.getClassic_sel_date());
		assertEquals("2020年", self.getClassic_sel_name());
		assertEquals(600, self.getVerCode());
		assertEquals(3, self.getVerDB_NewCode());
		assertEquals("http://example.invalid/db", self.getVerDB_DownloadUrl());
		assertEquals(20, self.getAppShowFlag());
		// Show flag 20 reads as opened and 10 does not.
		assertTrue(ps.isAppShowFlagOpened("com.ralnebex_onebuild"));
		assertFalse(ps.isAppShowFlagOpened("com.other.app"));
		assertEquals("O'Brien 题库", ps.getAppNameByPackName("com.other.app"));
		List<AppUrlInfo> all = new ArrayList<AppUrlInfo>();
		// getAppUrlInfoList fills the list it is given instead of returning one.
		ps.getAppUrlInfoList(all);
		assertEquals(2, all.size());

		// 新列表替换全部旧行；空列表不动
		ps.UpdateAppUrlInfo(Arrays.asList(app("com.other.app", "Other", 10)));
		assertNull(ps.getAppUrlInfoByPackName("com.ralnebex_onebuild"));
		ps.UpdateAppUrlInfo(new ArrayList<AppUrlInfo>());
		assertEquals("Other", ps.getAppNameByPackName("com.other.app"));
	}

	@Test
	public void classicFormsChartsAndGoods() {
		ProblemService ps = bank();
		// 公式表 3 条，分在叶子类型 4、9、19 下；末尾汇总行
		List<ClassicForm_Type> formTypes = ps.getClassicForm_TypeList();
		assertEquals(4, formTypes.size());
		assertEquals(3, formTypes.get(3).getFormCount());
		List<ClassicForm_Detail> forms = ps.getFormListByType3(9, false);
		assertEquals(1, forms.size());
		assertEquals("盈亏平衡点计算公式", forms.get(0).getName());
		assertTrue(forms.get(0).getContInfo().startsWith("以产销量表示：BEP(Q)=CF/(p-Cu-Tu)"));
		assertEquals(3, ps.getFormListByType3(-1, false).size());

		// 图表 2 条：中层 (1,2) 和 (2,3) 各一
		List<ClassicForm_Type> chartTypes = ps.getClassicChart_Type2List();
		assertEquals(3, chartTypes.size());
		assertEquals(1, chartTypes.get(0).getType1());
		assertEquals(2, chartTypes.get(0).getType2());
		assertEquals(2, chartTypes.get(2).getFormCount());
		// Asking for middle level (1,2) returns its single chart, and that chart sits under leaf
		// type 7.
		List<ClassicForm_Detail> charts = ps.getChartListByType2(1, 2, 0, false);
		assertEquals(1, charts.size());
		assertEquals("财务净现值判别准则", charts.get(0).getName());
		assertEquals(7, charts.get(0).getType3());
		// Subtracting the summary row leaves the 2 chart leaf types.
		assertEquals(2, ps.getClassicChart_Type3List().size() - 1);
		assertEquals("偿债能力比率汇总", ps.getChartListByType3(16, false).get(0).getName());

		// 精要 3 条，分在 (1,1)、(3,2)、(3,3)
		List<ClassicForm_Type> goodsTypes = ps.getClassicGoods_TypeList();
		assertEquals(4, goodsTypes.size());
		assertEquals(3, goodsTypes.get(3).getFormCount());
		List<ClassicForm_Detail> goods = ps.getGoodsListByType("Classic_Goods", 3, 3, false, 0);
		assertEquals(1, goods.size());
		ClassicForm_Detail g = goods.get(0);
		assertEquals("工程量清单五要件", g.getName());
		assertEquals(2, g.getBianhao());
		assertEquals("2020年", g.getYear());
		assertTrue(g.getContInfo().startsWith("分部分项工程项目清单必须载明项目编码"));
		assertTrue(g.getAnsInfo().startsWith("示例："));
		// Passing -1 for both type levels returns all three goods entries.
		assertEquals(3, ps.getGoodsListByType("Classic_Goods", -1, -1, false, 0).size());

		// 历年经典选择题 2020年 4 道都还未做：有这一年，正确率为 0
		List<TestRecordInfo> classic = ps.getSimuTestRecord(null, 20);
		// Two records come back. The first is labelled with year and subject, and the second has a
		// rate of 0 because none of the four questions has been answered.
		assertEquals(2, classic.size());
		assertEquals("2020年_建设工程经济", classic.get(0).getSimuYearDate());
		assertEquals(0, classic.get(1).getiRate());
	}

	@Test
	public void examTypeIsCarriedByBankConfigAndRebuiltCollection() {
		ProblemService ps = bank();
		ps.ExecuteSql("insert into ExamDataCfg (typeExam,year,value,testExamMode) values (4,'2017上半年',1,3)");
		ExamTblDataCfg cfg = ps.getExamCfgListData(3, false).get(0);
		assertEquals(4, cfg.getTypeExam());
		cfg.setVerValue(2);
		ps.UpdateExamDataCfg(cfg);
		assertEquals(2, ps.countAllQA("select value from ExamDataCfg where testExamMode=3"));

		// 收藏表按选择题的收藏标记重建，每行带上题目的考试类别
		ps.ExecuteSql("update SelectExam set isCollect=1, typeExam=3 where id=5");
		// The collection table is rebuilt from the isCollect flags in SelectExam. Question 5's
		// typeExam 3 then appears as exam_level.
		ps.backCollect_FromSelTbl();
		assertEquals(3, ps.countAllQA("select exam_level from MyCollectExam where examID=5"));
	}

	@Test
	public void professionTypes() {
		ProblemService ps = bank();
		// A null parent gives the single top entry, and its children are the two levels with
		// Type2ID 1 and 4.
		List<ExamProfessionType> top = ps.getExamProfessionTypeListByPid(null, false);
		assertEquals(1, top.size());
		List<ExamProfessionType> levels = ps.getExamProfessionTypeListByPid(top.get(0), false);
		assertEquals(2, levels.size());
		assertEquals(1, levels.get(0).getType2ID());
		assertEquals(4, levels.get(1).getType2ID());
		// With the flag set to true, the two levels list 3 and 2 entries. getMyExamProTypeList
		// then returns 7 rows.
		assertEquals(3, ps.getExamProfessionTypeListByPid(levels.get(0), true).size());
		assertEquals(2, ps.getExamProfessionTypeListByPid(levels.get(1), true).size());
		assertEquals(7, ps.getMyExamProTypeList().size());

		ps.addMyProTypeRecord(3);
		// Adding the same type twice still leaves one row.
		ps.addMyProTypeRecord(3);
		assertEquals(1, ps.countAllQA("select count(*) from MyProfessionType where typeID=3"));
		ps.delMyProTypeRecord(3);
		assertFalse(ps.ExistsRecord("select * from MyProfessionType"));
	}

	@Test
	public void runningSettingsPermissionAndCounters() {
		ProblemService ps = bank();
		String date1 = dayFromToday(60);
		ps.updateExamTestDate(date1);
		assertEquals(date1, ps.getExamDateFromRunningTbl());
		// A date 5 days in the past does not replace the stored date 60 days ahead.
		ps.updateExamTestDate(dayFromToday(-5)); // 过去的日期不写入
		assertEquals(date1, ps.getExamDateFromRunningTbl());
		// Globe's exam dates are shared static state, so they are saved here and restored in
		// finally, whether or not the assertions pass.
		String oldDate = Globe.m_exam_date;
		String oldNext = Globe.m_exam_date_next;
		try {
			// 配置的考试日期已过时，改用下一次考试日期
			Globe.m_exam_date = dayFromToday(-10);
			Globe.m_exam_date_next = dayFromToday(355);
			// With null, the date comes from Globe. m_exam_date is 10 days past, so
			// m_exam_date_next is stored instead.
			ps.updateExamTestDate(null);
			assertEquals(Globe.m_exam_date_next, ps.getExamDateFromRunningTbl());
		} finally {
			Globe.m_exam_date = oldDate;
			Globe.m_exam_date_next = oldNext;
		}

		// Values are written as strings and read back by the getters as ints, for example "1002"
		// read back as 1002.
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_ONCE_COUNT, "20");
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_TIME_DOWN, "60");
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL, "1002");
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_KEY_SHOW_ANSWER_FLAG, "1");
		assertEquals(20, ps.getOnceTestCountFromRunningTbl());
		assertEquals(60, ps.getTimeDownCountFromRunningTbl());
		assertEquals(1002, ps.getTestAutoNextValFromRunningTbl());
		assertEquals(1, ps.getShowAnsFlagFromRunningTbl());

		// The user permission starts unset on this bank. Setting it to 1 turns it on and leaves
		// exactly one row under its key.
		assertFalse(ps.isUserPermissYes());
		ps.updateUserPermissSettings(1);
		assertTrue(ps.isUserPermissYes());
		assertEquals(1, ps.countAllQA("select count(*) from MyRunningInfo where run_key='"
				+ ProblemService.RUNNING_TBL_KEY_USER_PERMISS_YES + "'"));

		// updateRegCount returns the counter after raising it: 1, then 2. initRegCount sets it
		// back, so the next call returns 1 again.
		ps.initRegCount();
		assertEquals(1, ps.updateRegCount());
		assertEquals(2, ps.updateRegCount());
		ps.initRegCount();
		assertEquals(1, ps.updateRegCount());

		// 使用天数从试用行的开始日期算起
		assertEquals(0, ps.getDaysOfUser());
		ps.ExecuteSql("update UserVipCtrl set start_date='" + dayFromToday(-10) + "'");
		assertEquals(10, ps.getDaysOfUser());
	}
}
