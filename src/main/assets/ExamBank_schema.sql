-- 题库的表结构，所有题库（主题库 <name>.sql 与升级题库 <name>_up.sql）共用：
-- ExamDBHelper 建库时先执行本文件，再执行该题库的数据。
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
