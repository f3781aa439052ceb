-- 建设工程经济（ExamOne_Gdp）升级题库的数据：表结构与主题库相同（ExamBank_schema.sql）；文字以 UTF-8 的 Base64 保存，由 EptData.decrypt3 解码。
-- 新增 2016下半年 的选择题和案例分析题（数据版本 2）及题型“偿债能力分析”。
-- 由 ExamDBHelper.CreateUpdateDataBase 生成 ExamOne_Gdp_up.db。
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
