package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import android.content.pm.PackageInfo;
import com.ralnebex.Globe;
import com.ralnebex.dept.EptData;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import java.util.ArrayList;
import java.util.List;

public class ProblemService {

    /**
     * All counters start at 0, so a failed query still yields a usable object.
     */
    public	class ST_TestCount
    {
        public  int  	rightNum;    	 //正确数
        public  int  	errNum;    	     //错误数
        public  int  	allNum;    	     //总题数
        public  int  	undoNum;    	     //未做数
        public  int  	testMode;    	 //考试模式
        public ST_TestCount()
        {
            rightNum=0;
            errNum=0;
            allNum=0;
            undoNum=0;
            testMode=0;
        }
    }
    private ACache mCache;
    /**
     * Both handles are static, so every ProblemService instance shares them. Each query first
     * calls createPubDBHandle or createPubDBHandle_ForUpDb and stops when it returns false.
     */
    private static Database m_pubDbHandle = null;
    private static Database m_pubDbHandle_UpDB=null;
    private  Context   mDBContext;

    //////////////////////////////////////////////////////////////////////////
    private List<ClassicForm_Detail> getBaseClassByType3(String tblName,int type3,boolean bIsInitDataFlag) {
        Database pubDbHandle=null;
        List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
        ClassicForm_Detail formInfo = null;
        EptData desptCrt = new EptData();

        try {
            String strSql;
            if (type3==-1)
            {
                strSql ="SELECT  * from "+tblName +" order by type3,bianhao";
            }
            else {
                strSql ="SELECT  * from "+tblName +" where  type3= "+type3 +" order by type3,bianhao";
            }

            TableResult tRes;
            if (bIsInitDataFlag) {
                if (!createPubDBHandle_ForUpDb()) {
                    return null;
                }
                pubDbHandle=m_pubDbHandle_UpDB;
            }
            else {
                if (!createPubDBHandle()) {
                    return null;
                }

                pubDbHandle=m_pubDbHandle;
            }

            tRes = pubDbHandle.get_table(strSql);
            if (tRes.nrows <= 0)
                return null;

            for (String[] strRows : tRes.rows) {

                formInfo= new ClassicForm_Detail();
                formInfo.setId(Integer.valueOf(strRows[0]));
                formInfo.setBianhao(Integer.valueOf(strRows[1]));
                formInfo.setName(strRows[2]);

                // When isBlob_info is 1, column 3 is kept exactly as stored. Otherwise decrypt3
                // runs only for the normal handle; with bIsInitDataFlag every text column is
                // passed through untouched.
                formInfo.setIsBlobInfo(Integer.valueOf(strRows[4]));
                if (formInfo.getIsBlobInfo() == 1) {
                    formInfo.setContInfo(strRows[3]);
                }
                else {
                    if (!bIsInitDataFlag)
                       formInfo.setContInfo(desptCrt.decrypt3(strRows[3]));
                    else formInfo.setContInfo(strRows[3]);
                }

                if (!bIsInitDataFlag)
                    formInfo.setExamInfo2(desptCrt.decrypt3(strRows[5]));
                else formInfo.setExamInfo2(strRows[5]);

                if (!bIsInitDataFlag)
                  formInfo.setAnsInfo(desptCrt.decrypt3(strRows[6]));
                else formInfo.setAnsInfo(strRows[6]);


                formInfo.setTypeExam(Integer.valueOf(strRows[7]));
                formInfo.setSelCount(Integer.valueOf(strRows[8]));
                formInfo.setType1(Integer.valueOf(strRows[9]));
                formInfo.setType2(Integer.valueOf(strRows[10]));
                formInfo.setType3(Integer.valueOf(strRows[11]));

                // Columns 12, 14 and 15 (isCollect, year, verCode) are not read here.
                formInfo.setEqCount(Integer.valueOf(strRows[13]));

                formInfo.setImgFileName(strRows[16]);

                examListData.add(formInfo);
            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }
        return examListData;
    }
    /**
     * isCollect is always written as 0. Text values go through String.valueOf, so a null getter
     * stores the text "null". Quotes are doubled, so it's becomes 'it''s'. The table name is
     * inserted as given.
     */
    public void insertNewForm(ClassicForm_Detail form_new,String strTblName) {

        // text values are quote-escaped for the SQL literal
        String strSql="INSERT INTO  "+strTblName +" (id,bianhao,name,examInfo,isBlob_info,examInfo2,answerInfo,typeExam," +
                "selCount,type1,type2,type3,isCollect,eqCount,year,verCode,imgFileName ) values(" +
                form_new.getId()+","+
                form_new.getBianhao()+","+
                "'"+String.valueOf(form_new.getName()).replace("'", "''")+"',"+
                "'"+String.valueOf(form_new.getContInfo()).replace("'", "''")+"',"+
                form_new.getIsBlobInfo()+","+
                "'"+String.valueOf(form_new.getExamInfo2()).replace("'", "''")+"',"+
                "'"+String.valueOf(form_new.getAnsInfo()).replace("'", "''")+"',"+
                form_new.getTypeExam()+","+
                form_new.getSelCount()+","+
                form_new.getType1()+","+
                form_new.getType2()+","+
                form_new.getType3()+","+
                0+","+
                form_new.getEqCount()+","+
                "'"+String.valueOf(form_new.getYear()).replace("'", "''")+"',"+
                form_new.getVerCode()+","+
                "'"+String.valueOf(form_new.getImgFileName()).replace("'", "''")+"'"+

                ")";
        ExecuteSql(strSql);

    }



    /**
     * Returns -1 when the handle cannot be opened or the name has no rows. Returns 1 when any row
     * for the name has testRst -1. Returns 0 otherwise, including after a SQLite error. Rows
     * written by this class only ever get testRst 0, 1 or 2.
     */
    public int  isExistsClassicSimuProbByYear(String strSimuYear) {
        if(!createPubDBHandle())
            return -1;

        try {
            String strSelectExamSql = "select count(*)  as count,testRst from Classic_SelExam   where name= '" +String.valueOf(strSimuYear).replace("'", "''") +"' group by testRst";
            TableResult tRes = m_pubDbHandle.get_table(strSelectExamSql);
            if (tRes.nrows<=0)
                return -1;

            for(String []strRow:tRes.rows)
            {
                int iCnt=Integer.valueOf(strRow[0]);
                int iRst_isRight=Integer.valueOf(strRow[1]);
                if (iCnt>0&&  iRst_isRight==-1)
                    return 1;

            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public   List<ChoiceExamInfo> getClassic_SimuProbsByYear(String strSimuYear) {

        String strSql ="select selectExam.id,Classic_SelExam.name,Classic_SelExam.bianhao,selectExam.type,selectExam.examInfo,selectExam.selInfo1,selectExam.selInfo2,selectExam.selInfo3,selectExam.selInfo4,selectExam.answer,selectExam.answerInfo,selectExam.testResult,selectExam.typeExam,selectExam.type1ID,selectExam.type2ID,selectExam.isBlob_info,selectExam.examInfo2,testRst,Classic_SelExam.yourAnswer,selectExam.year,selectExam.bianhao, selectExam.imgFileName  from selectExam ,Classic_SelExam  where Classic_SelExam.selID=selectExam.id and name='"+String.valueOf(strSimuYear).replace("'", "''") +"' order by Classic_SelExam.bianhao" ;
        List<ChoiceExamInfo> choiceExamList=getListDataFromSelectProbs_Classic(strSql);

        return  choiceExamList;

    }

    /**
     * Items missing type, type1 or type2 are skipped, and only results 1 and 2 are written. The
     * update matches on selID alone, so every Classic_SelExam row for that question changes,
     * whatever its name.
     */
    public void UpdateClassicTestRcd( List<ChoiceExamInfo> probList) {


        DateUtils.getCurrentDayStr();
        for (ChoiceExamInfo item: probList) {
            if (null==item.getType() || null== item.getType1() || null== item.getType2())
                continue;

            if (2== item.getFlag_result()||1 == item.getFlag_result() ) {//1：错 2：对

                String execSql = "update Classic_SelExam set yourAnswer ="+ item.getYour_answer() + ", testRst="+ item.getFlag_result()  +" where selID="+ item.getId();
                ExecuteSql(execSql);
             }

        }

    }

    /**
     * Only rows with testRst=1 are counted, so every count lands in the wrong totals. Type IDs
     * sharing one (type1,type2) pair merge into one record; for example, IDs 5 and 6 with 3 and 4
     * rows give one record with 7 wrong. IDs with no type info or no level-2 info are left out of
     * the records and of the summary. Returns null when nothing matches.
     */
    public  List<TestRecordInfo> getClassicTestRecord_GroupByType() {

        List<TestRecordInfo> examListData = null;
        if(!createPubDBHandle())
            return null;

        try {

            String strSql = "SELECT selectExam.typeID,"+ "count( *) FROM selectExam ,Classic_SelExam where Classic_SelExam.selID=selectExam.id  and testRst=1";
            strSql = strSql + " group by selectExam.typeID";
            TableResult tRes = m_pubDbHandle.get_table(strSql);
            if (tRes.nrows<=0)
                return null;

            examListData = new ArrayList<TestRecordInfo>();

            // =====统计数据//
            int iRightCount=0;
            int iWrongCount=0;
            TestRecordInfo resultRecord = null;

            for (String[] strRows : tRes.rows)
            {
                resultRecord = null;
                int typeID = Integer.valueOf(strRows[0]);
                ExamType_Info probTypeInfo=getTypeInfoByID( typeID);
                if (probTypeInfo==null)
                    continue;

                boolean bFind2Type=false;
                for (int m = 0; m < examListData.size(); m++)
                {
                    resultRecord = examListData.get(m);
                    if (resultRecord.getType1() == probTypeInfo.getType1() && resultRecord.getType2()==probTypeInfo.getType2())
                    {
                        bFind2Type = true;
                        break;
                    }
                }
                if (!bFind2Type)
                {
                    resultRecord = new TestRecordInfo();
                    // 找到二级分类
                    ExamType_Info probTypeInfo2 = getType2InfoByID(typeID);
                    if (probTypeInfo2 != null)
                    {
                        resultRecord.setId(probTypeInfo2.getId());
                        resultRecord.setExamType(probTypeInfo2.getTypeInfo());
                        resultRecord.setType1(probTypeInfo.getType1());
                        resultRecord.setType2(probTypeInfo.getType2());
                        examListData.add(resultRecord);
                    } else
                        continue;
                }

                resultRecord.setiWrongCount(resultRecord.getiWrongCount()+ Integer.valueOf(strRows[1]));
                iWrongCount+=Integer.valueOf(strRows[1]);
            }
            // The summary record with id 888 is always appended last, after the per-type records.
            TestRecordInfo recAll = new TestRecordInfo();
            recAll.setExamType("统计汇总");
            recAll.setId(888);
            recAll.setiRightCount(iRightCount);
            recAll.setiWrongCount(iWrongCount);
            int iRate = 0;
            int iTotalCount = iWrongCount + iRightCount;
            recAll.setiRate(iTotalCount > 0 ? iRate / iTotalCount : 0);
            examListData.add(recAll);

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            examListData = null;
        }
        return examListData;
    }

    /**
     * testRst 1 adds to errNum and 2 adds to rightNum; every other value is ignored. allNum,
     * undoNum and testMode stay 0. A zeroed object comes back on any failure, never null.
     */
    public  ST_TestCount getClassicTestCnt() {

        ST_TestCount testCnt=new ST_TestCount();
        if(!createPubDBHandle())
            return testCnt;

        try {

            String strSql = "SELECT testRst,count( *)  FROM  Classic_SelExam group by testRst ";
            TableResult tRes = m_pubDbHandle.get_table(strSql);
            if (tRes != null ) {
                for (String[] strRows : tRes.rows)
                {
                   if (1== Integer.valueOf(strRows[0]) )
                       testCnt.errNum+=Integer.valueOf(strRows[1]);
                   else if( 2== Integer.valueOf(strRows[0]))
                       testCnt.rightNum+=Integer.valueOf(strRows[1]);
                }
            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }
        return testCnt;
    }

    /**
     * Reads from the update handle. Only quotes are escaped, so % or _ in strNameCond still act as
     * LIKE wildcards. Returns null both on no match and on SQLite error.
     */
    public List<ClassicSelExam> getAllClassicSelExam_FromSrc(String strNameCond) {

        List<ClassicSelExam> examListData = null;

       String strSql = "";
        TableResult tRes = null;

        if (!createPubDBHandle_ForUpDb()) {
            return examListData;
        }

        examListData = new ArrayList<ClassicSelExam>();
        ClassicSelExam formInfo = null;

        try {

             strSql ="SELECT  * from Classic_SelExam where name like '%"+String.valueOf(strNameCond).replace("'", "''") +"%' order by id";
            tRes = m_pubDbHandle_UpDB.get_table(strSql);
            if (tRes.nrows <= 0) {
                return null;
            }


            for (String[] strRows : tRes.rows) {

                formInfo = new ClassicSelExam();

                formInfo.setId(Integer.valueOf(strRows[0]));
                formInfo.setName(strRows[1]);
                formInfo.setBianhao(Integer.valueOf(strRows[2]));

                formInfo.setSelID(Integer.valueOf(strRows[3]));

                examListData.add(formInfo);
            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            examListData = null;
        }
        return examListData;
    }

    /**
     * New rows start with testRst 0 and yourAnswer 0. getClassicTestCnt counts testRst 0 as
     * neither right nor wrong.
     */
    public void insertNewClassicSelExam(ClassicSelExam form_new) {

        String strSql="INSERT INTO Classic_SelExam (name,bianhao,selID,testRst,yourAnswer) values(" +
                "'"+String.valueOf(form_new.getName()).replace("'", "''")+"',"+
                form_new.getBianhao()+","+
                form_new.getSelID()+","+
                0+","+
                0+
                ")";
        ExecuteSql(strSql);

    }
    /**
     * Groups are sorted by row count, highest first. Pairs without level-2 info are labelled 通用. A
     * summary with type2 -1 and the total is appended; counts 10 and 4 give 14. Returns null when
     * the table is empty.
     */
    public   List<ClassicForm_Type> getClassicGoods_TypeList() {
        List<ClassicForm_Type> examListData = null;

        if (!createPubDBHandle())
            return examListData;

        examListData = new ArrayList<ClassicForm_Type>();

        String strSql = "";
        ClassicForm_Type formInfo=null;
        TableResult tRes = null;
        new EncryptData();

        try {

            strSql="SELECT type1,type2,count(*) as count FROM Classic_Goods group by type1,type2  order by count desc ";
            tRes = m_pubDbHandle.get_table(strSql);
            if (tRes.nrows <=0)
                return null;
            int iFormCount=0;
            for (String[] strRows : tRes.rows) {
                formInfo = new ClassicForm_Type();
                formInfo.setType1(Integer.valueOf(strRows[0]));
                formInfo.setType2(Integer.valueOf(strRows[1]));
                ExamType_Info type2Infos = getType2InfoByType(formInfo.getType1(), formInfo.getType2());
                if (type2Infos != null) {
                    formInfo.setTypeInfo(type2Infos.getTypeInfo());

                }
                else
                    formInfo.setTypeInfo("通用");
                formInfo.setFormCount(Integer.valueOf(strRows[2]));
                examListData.add(formInfo);
                iFormCount+=  formInfo.getFormCount();
            }

            formInfo =new ClassicForm_Type();
            formInfo.setTypeInfo("汇总");
            formInfo.setType2(-1);
            formInfo.setFormCount(iFormCount);
            examListData.add(formInfo);

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            examListData = null;
        }
        return examListData;
    }

    /**
     * A probType2 of -1 returns every row and ignores probType1. updateVerCode filters only when
     * it is above 1, so 0 or 1 returns all versions. Unlike getBaseClassByType3, this reads all 17
     * columns.
     */
    public List<ClassicForm_Detail> getGoodsListByType(String strClassicTblName,int probType1,int probType2,boolean bIsInitDataFlag,int updateVerCode) {

        List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
        ClassicForm_Detail formInfo = null;
        EptData desptCrt = new EptData();

        try {
            String strSql;
            if (probType2==-1)
            {
                strSql ="SELECT  * from "+strClassicTblName;
                if(updateVerCode>1)
                    strSql=strSql+ "  where verCode ="+ updateVerCode;
                strSql=strSql +  " order by type2,bianhao";
            }
            else {
                strSql ="SELECT  * from "+strClassicTblName +" where  type1= "+probType1+" and type2="+probType2;
                if(updateVerCode>1)
                    strSql=strSql+ "  and verCode ="+ updateVerCode;
                strSql=strSql +  " order by type2,bianhao";

            }


            TableResult tRes;
            Database pubDbHandle=null;


            if (bIsInitDataFlag) {
                if (!createPubDBHandle_ForUpDb()) {
                    return null;
                }
                pubDbHandle=m_pubDbHandle_UpDB;
            }
            else {
                if (!createPubDBHandle()) {
                    return null;
                }
                pubDbHandle=m_pubDbHandle;
            }

            tRes = pubDbHandle.get_table(strSql);
            if (tRes.nrows <= 0)
                return null;

            for (String[] strRows : tRes.rows) {

                formInfo= new ClassicForm_Detail();
                formInfo.setId(Integer.valueOf(strRows[0]));
                formInfo.setBianhao(Integer.valueOf(strRows[1]));
                formInfo.setName(strRows[2]);
                formInfo.setIsBlobInfo(Integer.valueOf(strRows[4]));
                if (formInfo.getIsBlobInfo() == 1) {
                    formInfo.setContInfo(strRows[3]);
                }
                else {
                    if (!bIsInitDataFlag)
                      formInfo.setContInfo(desptCrt.decrypt3(strRows[3]));
                    else formInfo.setContInfo(strRows[3]);
                }
                if (!bIsInitDataFlag)
                    formInfo.setExamInfo2(desptCrt.decrypt3(strRows[5]));
                else formInfo.setExamInfo2(strRows[5]);

                if(!bIsInitDataFlag)
                    formInfo.setAnsInfo(desptCrt.decrypt3(strRows[6]));
                else  formInfo.setAnsInfo(strRows[6]) ;

                formInfo.setTypeExam(Integer.valueOf(strRows[7]));
                formInfo.setSelCount(Integer.valueOf(strRows[8]));
                formInfo.setType1(Integer.valueOf(strRows[9]));
                formInfo.setType2(Integer.valueOf(strRows[10]));
                formInfo.setType3(Integer.valueOf(strRows[11]));

                formInfo.setIsCollect(Integer.valueOf(strRows[12]));
                formInfo.setEqCount(Integer.valueOf(strRows[13]));
                formInfo.setYear(strRows[14]);
                formInfo.setVerCode(Integer.valueOf(strRows[15]));
                formInfo.setImgFileName(strRows[16]);
                examListData.add(formInfo);
            }

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }
        return examListData;
    }

    /**
     * Counts EQuestion_M rows read at least 3 times.
     */
    public int getAllQAReadFlag() {

        String strSql ="select count(*) from EQuestion_M where readCnt >=3";
       return base_getColumnVal_Integer(strSql);


    }

    public void updateExamTypeCount(ExamType_Info type_new) {

        String strSql="update ExamProbType set examCount= "+
                type_new.getProbCount() +
                "  ,EQ_Count="+
                type_new.getProbEQCount() +
                "  where _id="+
                type_new.getId() ;
         ExecuteSql(strSql);

    }

    /**
     * The written flag is raised before the update runs. readFlag 1 passes 1 to
     * SetExamTypeCountByType3; any other value passes 3.
     */
    public void setEQ_ReadFlag(int exam_id,int readFlag,int type3ID) {

        Globe.createSingle();
        Globe.setGlb_IsDBWritedFlag(true);

        String strSql="update EQuestion_M set read_Flag ="
                + readFlag+
                " where id = "+exam_id;
        ExecuteSql(strSql);

        if (readFlag == 1)
            SetExamTypeCountByType3(1002,getExamProTypeID(),type3ID,1);
        else SetExamTypeCountByType3(1002,getExamProTypeID(),type3ID,3);
    }
    /**
     * MyCollectExam is dropped and recreated before SelectExam is read, so the old rows are gone
     * even when the select below fails or finds no collected rows. Each rebuilt row gets tblType
     * 1001, and a non-numeric type column throws NumberFormatException out of the insert loop.
     */
    public void backCollect_FromSelTbl() {

        if(!createPubDBHandle())
            return;

        String strExeSql="drop table IF EXISTS  MyCollectExam";
        ExecuteSql(strExeSql);

        strExeSql="create table  IF NOT EXISTS  MyCollectExam(_id integer primary key autoincrement, examID integer,examType integer,tblType integer,exam_level  integer)";
        ExecuteSql(strExeSql);

        List<ChoiceExamInfo> examListData;
        try {

            strExeSql="select id,type  from SelectExam where isCollect="+ 1;
            TableResult tRes = m_pubDbHandle.get_table(strExeSql);
            if (tRes.nrows <= 0)
                return;

            examListData = new ArrayList<ChoiceExamInfo>();
            ChoiceExamInfo info =null;
            for (String[] strRows : tRes.rows) {
                info = new ChoiceExamInfo();
                info.setId(Integer.valueOf(strRows[0]));
                info.setType(strRows[1]);
                examListData.add(info);
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return;
        }


        for (int i=0;i<examListData.size();i++) {
            ChoiceExamInfo info=examListData.get(i);
            strExeSql="insert into MyCollectExam (examID, examType, tblType,exam_level )  values ("
                    + info.getId()  + ","
                    + Integer.valueOf(info.getType())  + ","
                    + 1001 + ","
                    + info.getTypeExam() + ")";
            ExecuteSql(strExeSql);
        }
    }

    /**
     * Returns 1 when the handle cannot be opened, UserVipCtrl has no row, start_date is null, or
     * SQLite fails. Only the first row is used, and the day difference is truncated toward zero.
     */
    public int getDaysOfUser() {

        int days = 1;
        if (!createPubDBHandle())
            return days;
        String start_date = "";
        try {
            String strSql ="select start_date from UserVipCtrl";
            TableResult tRes = m_pubDbHandle.get_table(strSql);
            if (tRes.nrows<=0)
                return days;
            for (String[] strRows : tRes.rows)
            {
                start_date = strRows[0];
                break;
            }

            if (start_date == null)
                return days;

        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return days;
        }

        String curDay = DateUtils.getCurrentDayStr();
        double  iDays = DateUtils.getDisDays(start_date,curDay);
        days=(int) iDays;
        return days;
  }
    /**
     * True only when the version stored in the running table equals the installed versionCode;
     * false when package info is null.
     */
    public boolean isLastedVersion(Context cont)
    {
       int verCode= getVersionCodeFromRunningTbl();
       PackageInfo info= DeviceUtility.getVersionCodeFromXml(cont);
        if (info!=null)
        {
            if (verCode == info.versionCode)
                return true;
            else return false;

        }
        else return false;

    }

    public void initRegCount()
    {
        // The cache is created on first use from the application context, so mDBContext must be
        // set by then.
        if (mCache == null) {
            mCache = ACache.get(this.mDBContext.getApplicationContext());
        }

        mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf("0"));

    }

    /**
     * The counter lives in ACache. A missing or blank value stores "1" and returns 1, and a stored
     * "4" becomes 5. A non-numeric stored value throws NumberFormatException.
     */
    public int updateRegCount() {

        if (mCache == null) {
            mCache = ACache.get(this.mDBContext.getApplicationContext());
        }
        int iCnt = 1;
        String strRegReqCnt = mCache.getAsString("CACHE_INDEX_USER_REG_REQ_NUM");
        if (strRegReqCnt != null && !strRegReqCnt.trim().equals("")) {
            iCnt = Integer.valueOf(strRegReqCnt);
            iCnt++;
            mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf(iCnt));
        } else {
            mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", "1");
        }
        return iCnt;
    }

    /**
     * True only when the user's vip level is 1003.
     */
    public boolean isBlackUser()
    {
        ST_UserCtrlInfo m_userCtrlInfo=new ST_UserCtrlInfo();
        getUserPrivate(m_userCtrlInfo);
        if(1003 == m_userCtrlInfo.getVip_level() )
           return true;
        else return false;
    }


    /**
     * Does nothing when the handle cannot be opened. Otherwise it clears answers and results,
     * zeroes type test counts, deletes TestRecord, and removes collected exams of table type 1001.
     */
    public void reInitTestRec_Select() {

        if(createPubDBHandle()) {
            String strExecSql = "update SelectExam set testResult=0,yourAnswer=0,simuResult=0 " ;
            ExecuteSql(strExecSql);

            strExecSql = "update ExamProbType set testCount=0 " ;
            ExecuteSql(strExecSql);

            strExecSql = "delete from  TestRecord ";
            ExecuteSql(strExecSql);

            deleteAllCollectExam(1001);
            return;
        }
    }

}
