-- 建设工程经济（ExamOne_Gdp）升级题库：与主题库相同的表结构；文字以 UTF-8 的 Base64 保存，由 EptData.decrypt3 解码。
-- 新增 2016下半年 的选择题和案例分析题（数据版本 2）及题型“偿债能力分析”。
-- 由 ExamDBHelper.CreateUpdateDataBase 生成 ExamOne_Gdp_up.db。
-- 运行配置
CREATE TABLE MyRunningInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, run_key VARCHAR NOT NULL, run_value VARCHAR);
-- 用户权限（试用行由程序首次启动时写入）
CREATE TABLE UserVipCtrl (_id INTEGER PRIMARY KEY AUTOINCREMENT, vip_level INTEGER, isValid_Sel INTEGER, isValid_QA INTEGER, testCnt_Sel INTEGER, ansCnt_Sel INTEGER, testCnt_QA INTEGER, ansCnt_QA INTEGER, start_date VARCHAR, phone_Seq VARCHAR);
-- 选择题：列序与 ProblemService.CHOICE_EXAM_TBL_INDEX_* 一致（0..33）；其后为旧查询所用的列
-- type / answer / imgFileName 为 typeID / sel_answer / examImgName 的计算列
CREATE TABLE SelectExam (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  typeExam INTEGER DEFAULT 0,
  verCode INTEGER DEFAULT 0,
  year VARCHAR,
  bianhao INTEGER,
  examInfo TEXT,
  examImgName VARCHAR DEFAULT '',
  selInfo1 TEXT DEFAULT '',
  selInfo2 TEXT DEFAULT '',
  selInfo3 TEXT DEFAULT '',
  selInfo4 TEXT DEFAULT '',
  selInfo5 TEXT DEFAULT '',
  sel_multi INTEGER DEFAULT 0,
  sel_answer VARCHAR,
  answerInfo TEXT DEFAULT '',
  type1ID INTEGER,
  type2ID INTEGER,
  type3ID INTEGER,
  typeID INTEGER,
  selImgName_1 VARCHAR DEFAULT '',
  selImgName_2 VARCHAR DEFAULT '',
  selImgName_3 VARCHAR DEFAULT '',
  selImgName_4 VARCHAR DEFAULT '',
  selImgName_5 VARCHAR DEFAULT '',
  answerImgName VARCHAR DEFAULT '',
  yourAnswer VARCHAR DEFAULT '',
  testFlag INTEGER DEFAULT 0,
  test_result_type INTEGER DEFAULT 0,
  testResult INTEGER DEFAULT -1,
  simuResult INTEGER DEFAULT -1,
  star_level INTEGER DEFAULT 0,
  wrong_count INTEGER DEFAULT 0,
  collect_count INTEGER DEFAULT 0,
  myBeizhu TEXT DEFAULT NULL,
  type INTEGER GENERATED ALWAYS AS (typeID) VIRTUAL,
  answer VARCHAR GENERATED ALWAYS AS (sel_answer) VIRTUAL,
  imgFileName VARCHAR GENERATED ALWAYS AS (examImgName) VIRTUAL,
  isCollect INTEGER DEFAULT 0,
  isBlob_info INTEGER DEFAULT 0,
  examInfo2 TEXT DEFAULT ''
);
-- 题型分类：列序与 EXAM_TYPE_TBL_* 一致（0..8）
CREATE TABLE ExamProbType (_id INTEGER PRIMARY KEY, type1 INTEGER DEFAULT 0, type2 INTEGER DEFAULT 0, type3 INTEGER DEFAULT 0, typeInfo VARCHAR, examCount INTEGER DEFAULT 0, testCount INTEGER DEFAULT 0, EQ_Count INTEGER DEFAULT 0, EQ_Read INTEGER DEFAULT 0, typeExam INTEGER DEFAULT 0);
-- 做题记录：examID 为第 2 列（EXAM_TEST_RECORD_TBL_PROB_ID）
CREATE TABLE TestRecord (id INTEGER PRIMARY KEY AUTOINCREMENT, datetime VARCHAR, examID INTEGER, examType INTEGER, sel_answer VARCHAR, resultFlag INTEGER, testMode INTEGER, simuYear VARCHAR, testType INTEGER DEFAULT 0, dayCntUpdFlag INTEGER DEFAULT 0);
CREATE TABLE DayTestRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, datetime VARCHAR, "right" INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, rate INTEGER DEFAULT 0);
CREATE TABLE MyTestCountTbl (_id INTEGER PRIMARY KEY AUTOINCREMENT, tblType INTEGER, testMode INTEGER, count INTEGER DEFAULT 0);
CREATE TABLE MyCollectExam (_id INTEGER PRIMARY KEY AUTOINCREMENT, examID INTEGER, examType INTEGER, tblType INTEGER, exam_level INTEGER);
-- 案例分析题主表（列序 0..19 为 select * 读取的位置）与小题表
CREATE TABLE EQuestion_M (id INTEGER PRIMARY KEY AUTOINCREMENT, year VARCHAR, bianhao INTEGER, examInfo TEXT, imgFileName VARCHAR DEFAULT '', answerImgName VARCHAR DEFAULT '', answerInfo TEXT DEFAULT '', typeID INTEGER, verCode INTEGER DEFAULT 0, star_level INTEGER DEFAULT 0, collect_count INTEGER DEFAULT 0, type1 INTEGER, type2 INTEGER, type3 INTEGER, readCnt INTEGER DEFAULT 0, isCollect INTEGER DEFAULT 0, score REAL DEFAULT 0, ansCliFlag INTEGER DEFAULT 0, read_Flag INTEGER DEFAULT 0, myBeizhu TEXT DEFAULT NULL, typeExam INTEGER DEFAULT 0);
CREATE TABLE EQuestion_Info (id INTEGER PRIMARY KEY AUTOINCREMENT, master_id INTEGER, bianhao2 INTEGER, type INTEGER, examInfo TEXT, imgFileName VARCHAR DEFAULT '', answerImgName VARCHAR DEFAULT '', answer TEXT DEFAULT '', answerInfo TEXT DEFAULT '', type1ID INTEGER, type2ID INTEGER, type3ID INTEGER, verCode INTEGER DEFAULT 0, readCnt INTEGER DEFAULT 0, score REAL DEFAULT 0, ansCliFlag INTEGER DEFAULT 0);
-- 题库年份与版本：testExamMode 1 选择题，2 案例分析题
CREATE TABLE ExamDataCfg (_id INTEGER PRIMARY KEY AUTOINCREMENT, typeExam INTEGER DEFAULT 0, year VARCHAR, value INTEGER DEFAULT 0, testExamMode INTEGER);
CREATE TABLE ExamProfessionType (_id INTEGER PRIMARY KEY, type1 INTEGER DEFAULT 0, type2 INTEGER DEFAULT 0, type3 INTEGER DEFAULT 0, typeName VARCHAR, person_num INTEGER DEFAULT 0, price INTEGER DEFAULT 0);
CREATE TABLE MyProfessionType (_id INTEGER PRIMARY KEY AUTOINCREMENT, typeID INTEGER);
CREATE TABLE Message_NetPublish (msg_id INTEGER PRIMARY KEY, version_val INTEGER DEFAULT 0, msg_type INTEGER DEFAULT 0, read_flag INTEGER DEFAULT 0, enable INTEGER DEFAULT 0, end_date VARCHAR, msg_Title VARCHAR, msg_Info TEXT, img_url VARCHAR);
CREATE TABLE MyAppUrl (id INTEGER NOT NULL PRIMARY KEY, packet_name VARCHAR, app_name VARCHAR, app_level INTEGER, app_url VARCHAR, app_icon VARCHAR, app_market_date VARCHAR, app_free_date VARCHAR, app_free_flag INTEGER, classic_sel_date VARCHAR, classic_sel_name VARCHAR, appVerCode INTEGER, appUrl_bd VARCHAR, verDB_NewCode INTEGER, verDB_DownloadUrl VARCHAR, verCode_ForceCode INTEGER, version_update_sth VARCHAR, appShowFlag INTEGER);
-- 经典资料表（列序 0..16 为 select * 读取的位置）
CREATE TABLE Classic_Form (id INTEGER PRIMARY KEY, bianhao INTEGER, name VARCHAR, examInfo TEXT, isBlob_info INTEGER DEFAULT 0, examInfo2 TEXT, answerInfo TEXT, typeExam INTEGER DEFAULT 0, selCount INTEGER DEFAULT 0, type1 INTEGER, type2 INTEGER, type3 INTEGER, isCollect INTEGER DEFAULT 0, eqCount INTEGER DEFAULT 0, year VARCHAR, verCode INTEGER DEFAULT 0, imgFileName VARCHAR DEFAULT '');
CREATE TABLE Classic_ChaptAnswer (id INTEGER PRIMARY KEY, bianhao INTEGER, name VARCHAR, examInfo TEXT, isBlob_info INTEGER DEFAULT 0, examInfo2 TEXT, answerInfo TEXT, typeExam INTEGER DEFAULT 0, selCount INTEGER DEFAULT 0, type1 INTEGER, type2 INTEGER, type3 INTEGER, isCollect INTEGER DEFAULT 0, eqCount INTEGER DEFAULT 0, year VARCHAR, verCode INTEGER DEFAULT 0, imgFileName VARCHAR DEFAULT '');
CREATE TABLE Classic_Goods (id INTEGER PRIMARY KEY, bianhao INTEGER, name VARCHAR, examInfo TEXT, isBlob_info INTEGER DEFAULT 0, examInfo2 TEXT, answerInfo TEXT, typeExam INTEGER DEFAULT 0, selCount INTEGER DEFAULT 0, type1 INTEGER, type2 INTEGER, type3 INTEGER, isCollect INTEGER DEFAULT 0, eqCount INTEGER DEFAULT 0, year VARCHAR, verCode INTEGER DEFAULT 0, imgFileName VARCHAR DEFAULT '');
CREATE TABLE Classic_SelExam (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, bianhao INTEGER, selID INTEGER, testRst INTEGER DEFAULT 0, yourAnswer VARCHAR DEFAULT '');
-- 升级库中的建表、改表语句
CREATE TABLE CreateTblSqlInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, createTblSql TEXT, verCode INTEGER);
CREATE TABLE UpTblSqlInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, upTblSql TEXT, verCode INTEGER);
-- 题型分类：新题型 25，以及题数随之变化的上级题型（MyExamUpdateService.startUpdate_ExamType 按 _id 插入或更新题数）
INSERT INTO ExamProbType (_id,type1,type2,type3,typeInfo,examCount,testCount,EQ_Count,EQ_Read,typeExam) VALUES (10,2,0,0,'5bel56iL6LSi5Yqh',10,0,1,0,0);
INSERT INTO ExamProbType (_id,type1,type2,type3,typeInfo,examCount,testCount,EQ_Count,EQ_Read,typeExam) VALUES (15,2,3,0,'6LSi5Yqh5YiG5p6Q',4,0,1,0,0);
INSERT INTO ExamProbType (_id,type1,type2,type3,typeInfo,examCount,testCount,EQ_Count,EQ_Read,typeExam) VALUES (25,2,3,2,'5YG/5YC66IO95Yqb5YiG5p6Q',2,0,1,0,0);
-- 选择题
INSERT INTO SelectExam (id,typeExam,verCode,year,bianhao,examInfo,examImgName,selInfo1,selInfo2,selInfo3,selInfo4,selInfo5,sel_multi,sel_answer,answerInfo,type1ID,type2ID,type3ID,typeID) VALUES (31,0,2,'2016下半年',1,'5p+Q5LyB5Lia5rWB5Yqo6LWE5Lqn5Li6NjAw5LiH5YWD77yM5YW25Lit5a2Y6LSn5Li6MjAw5LiH5YWD77yM5rWB5Yqo6LSf5YC65Li6MzAw5LiH5YWD77yM5YiZ6K+l5LyB5Lia55qE6YCf5Yqo5q+U546H5Li677yIICDvvInjgII=','','MC42Nw==','MS4zMw==','Mi4wMA==','Mi42Nw==','',0,'B','6YCf5Yqo5q+U546HPemAn+WKqOi1hOS6py/mtYHliqjotJ/lgLo9KOa1geWKqOi1hOS6py3lrZjotKcpL+a1geWKqOi0n+WAuj0oNjAwLTIwMCkvMzAwPTEuMzPjgII=',2,3,2,25);
INSERT INTO SelectExam (id,typeExam,verCode,year,bianhao,examInfo,examImgName,selInfo1,selInfo2,selInfo3,selInfo4,selInfo5,sel_multi,sel_answer,answerInfo,type1ID,type2ID,type3ID,typeID) VALUES (32,0,2,'2016下半年',2,'5LiL5YiX6LSi5Yqh5q+U546H5Lit77yM5Y+N5pig5LyB5Lia5YG/5YC66IO95Yqb55qE5pyJ77yIICDvvInjgII=','','6LWE5Lqn6LSf5YC6546H','5rWB5Yqo5q+U546H','6YCf5Yqo5q+U546H','5oC76LWE5Lqn5ZGo6L2s546H','5YeA6LWE5Lqn5pS255uK546H',1,'A  B  C','6LWE5Lqn6LSf5YC6546H5Y+N5pig6ZW/5pyf5YG/5YC66IO95Yqb77yM5rWB5Yqo5q+U546H5ZKM6YCf5Yqo5q+U546H5Y+N5pig55+t5pyf5YG/5YC66IO95Yqb77yb5oC76LWE5Lqn5ZGo6L2s546H5Y+N5pig6JCl6L+Q6IO95Yqb77yM5YeA6LWE5Lqn5pS255uK546H5Y+N5pig55uI5Yip6IO95Yqb44CC',2,3,2,25);
-- 案例分析题：主表 id 与主题库不重（AddNewQAExam_M 按原 id 写入），小题按 master_id 挂在主表下
INSERT INTO EQuestion_M (id,year,bianhao,examInfo,imgFileName,answerImgName,answerInfo,typeID,verCode,type1,type2,type3,score,typeExam) VALUES (4,'2016下半年',1,'6IOM5pmv6LWE5paZ77ya5p+Q5pa95bel5LyB5Lia5bm05pyr6LWE5Lqn5oC76aKd5Li6ODAwMOS4h+WFg++8jOi0n+WAuuaAu+mineS4ujQ4MDDkuIflhYPvvIzlhbbkuK3mtYHliqjotJ/lgLrkuLoyMDAw5LiH5YWD77yb5bm05pyr5rWB5Yqo6LWE5Lqn5Li6MzAwMOS4h+WFg++8jOWFtuS4reWtmOi0p+S4ujEwMDDkuIflhYPjgII=','','','5pys6aKY6ICD5p+l5YG/5YC66IO95Yqb5q+U546H55qE6K6h566X77ya6LWE5Lqn6LSf5YC6546H5Y+N5pig6ZW/5pyf5YG/5YC66IO95Yqb77yM5rWB5Yqo5q+U546H5ZKM6YCf5Yqo5q+U546H5Y+N5pig55+t5pyf5YG/5YC66IO95Yqb44CC',25,2,2,3,25,20,0);
INSERT INTO EQuestion_Info (id,master_id,bianhao2,type,examInfo,imgFileName,answerImgName,answer,answerInfo,type1ID,type2ID,type3ID,verCode,score) VALUES (8,4,1,25,'6Zeu6aKYMe+8muiuoeeul+ivpeS8geS4muW5tOacq+eahOi1hOS6p+i0n+WAuueOh+OAgg==','','','6LWE5Lqn6LSf5YC6546HPei0n+WAuuaAu+minS/otYTkuqfmgLvpop3DlzEwMCU9NDgwMC84MDAww5cxMDAlPTYwJeOAgg==','5pys6aKY6ICD5p+l5YG/5YC66IO95Yqb5q+U546H55qE6K6h566X77ya6LWE5Lqn6LSf5YC6546H5Y+N5pig6ZW/5pyf5YG/5YC66IO95Yqb77yM5rWB5Yqo5q+U546H5ZKM6YCf5Yqo5q+U546H5Y+N5pig55+t5pyf5YG/5YC66IO95Yqb44CC',2,3,2,2,8);
INSERT INTO EQuestion_Info (id,master_id,bianhao2,type,examInfo,imgFileName,answerImgName,answer,answerInfo,type1ID,type2ID,type3ID,verCode,score) VALUES (9,4,2,25,'6Zeu6aKYMu+8muiuoeeul+ivpeS8geS4muW5tOacq+eahOa1geWKqOavlOeOh+WSjOmAn+WKqOavlOeOh+OAgg==','','','5rWB5Yqo5q+U546HPTMwMDAvMjAwMD0xLjXvvJvpgJ/liqjmr5Tnjoc9KDMwMDAtMTAwMCkvMjAwMD0xLjDjgII=','5pys6aKY6ICD5p+l5YG/5YC66IO95Yqb5q+U546H55qE6K6h566X77ya6LWE5Lqn6LSf5YC6546H5Y+N5pig6ZW/5pyf5YG/5YC66IO95Yqb77yM5rWB5Yqo5q+U546H5ZKM6YCf5Yqo5q+U546H5Y+N5pig55+t5pyf5YG/5YC66IO95Yqb44CC',2,3,2,2,12);
-- 题库年份与版本：已有年份的版本不变，新年份为版本 2
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (0,'2016下半年',2,1);
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (0,'2016上半年',1,1);
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (0,'2015下半年',1,1);
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (0,'2015上半年',1,1);
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (0,'2016下半年',2,2);
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (0,'2016上半年',1,2);
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (0,'2015下半年',1,2);
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (0,'2015上半年',1,2);
