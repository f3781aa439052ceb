package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import com.ralnebex.Globe;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProblemService {

    private Context mDBContext         = null;
    private ACache mCache              = null;
    /**
     * Static, so every ProblemService instance shares one handle. Methods that call get_table
     * first check createPubDBHandle.
     */
    private static Database m_pubDbHandle = null;

    /*
     * 用于程序升级
     */
    public static  int MSG_TYPE_VERSION_UPD = 10101;
    public static  int MSG_TYPE_VERSION_PRE = 10101;

    /*
        SQL 文本值中的单引号转义，null 原样返回
     */
    private static String escapeSqlText(String text){
        if (text == null)
            return null;
        return text.replace("'", "''");
    }

    /*
        清除收藏记录
     */
    public void deleteAllCollectExam(int collType){
        String strExecSql;
        // Only 1001 deletes MyCollectExam rows of that tblType. Any other value clears isCollect
        // on every EQuestion_M row instead.
        if (1001 == collType) {
            strExecSql = "delete from  MyCollectExam where tblType =" + collType;
        }
        else
        {
            strExecSql = "update EQuestion_M set isCollect =0 where isCollect = 1";
        }
        ExecuteSql(strExecSql);
    }

    /*
        重置试题的已读与收藏标识
     */
    public void reInitTestRec_Question(){
        if (!createPubDBHandle())
            return;

        String strExecSql = "update EQuestion_M set read_Flag =0 ,isCollect=0";
        ExecuteSql(strExecSql);

        strExecSql = "update ExamProbType set eq_read=0 ";
        ExecuteSql(strExecSql);
    }

    /*
        将真题选择记录整体回退
     */
    public void  redoPrevExamTest(String strSimuYear){

        if (!createPubDBHandle())
            return;
        {
            // Same reset as resetClassicSimuExam, except that this one returns early when no
            // handle can be created.
            String strSql = "update Classic_SelExam set testRst=0,yourAnswer =0 where  name='"+escapeSqlText(strSimuYear)+"'";
            ExecuteSql(strSql);
            return;
        }
    }

    public int getExamProTypeID(){
        // The cache is looked up again on every call, so the value follows the current exam DB
        // position in ACache.
        mCache = ACache.get(mDBContext);
        return mCache.getCurrExamDBPos();
    }

    /*
         根据策略规则更新消息表
    */
    public void updateMessageRec(final List<Message_NetInfo> msg_sections){
        if (!createPubDBHandle())
            return;
        if ((null == msg_sections) || (msg_sections.size() <=0 )  )
            return;

        int i=0;
        int versionVal = 0;
        int read_flag  = 0;

        String msgTitle =null;
        String msgInfo  =null;
        String imgURL   =null;

        int msg_id=0;
        int msg_type=0;
        int enable=0;
        String endDate=null;

        //获取版本值
        versionVal = ToolUtils.getVersionValFromXml(mDBContext);

        for(i=0;i<msg_sections.size();i++)
        {
            Message_NetInfo msgInfoItem = msg_sections.get(i);

            //若消息已存在，删除旧消息并保留已读标识
            {
                String strSql = "select * from Message_NetPublish where msg_id = "+msgInfoItem.getMsg_id();

                read_flag = msgInfoItem.getRead_flag();
                boolean IS_Exists_OLD_Msg = ExistsRecord(strSql);
                if (IS_Exists_OLD_Msg) {
                    read_flag = 1;

                    deleteNetMsgRecord(msgInfoItem.getMsg_id());
                }
            }

            // msg_id 为主键，唯一
            msg_id   = msgInfoItem.getMsg_id();
            msg_type = msgInfoItem.getMsg_type();

            msgTitle = msgInfoItem.getMsg_Title();
            msgInfo =  msgInfoItem.getMsg_Info();
            imgURL  =  msgInfoItem.getImg_url();

            endDate = msgInfoItem.getEnd_date();  //结束日期

            enable =  msgInfoItem.getEnable();

            //消息有效且未过期，版本消息还需比使用中的版本高
            if ((1 == msgInfoItem.getEnable()) &&

                    //未超过结束日期
                    (DateUtils.getDisDays(DateUtils.getCurrentDayStr(),endDate)>0 ) &&

                    //非版本消息直接写入，版本消息需版本值大于当前版本
                    ( (( MSG_TYPE_VERSION_UPD != msgInfoItem.getMsg_type()) &&
                       ( MSG_TYPE_VERSION_PRE != msgInfoItem.getMsg_type())

                     ) || (versionVal < msgInfoItem.getVersion_val())  )


                    ) {
                // Text fields go through escapeSqlText. The numeric fields are inserted as bare
                // ints.
                String strSql = "insert into Message_NetPublish " +
                        "(msg_id,version_val ,msg_type,read_flag, enable,end_date,msg_Title,msg_Info,img_url) " +
                        "values( "+msg_id+","+ msgInfoItem.getVersion_val()+","+
                                  msg_type+","+read_flag+","+enable+
                                  ",'"+escapeSqlText(endDate)+"','"+escapeSqlText(msgTitle)+"','"+escapeSqlText(msgInfo)+"','"+escapeSqlText(imgURL)+"')";


                ExecuteSql(strSql);
            }
        }
    }


    /*
        获取未读的有效远程消息数
     */
    public int getAllNewNetMessage(){
        if (!createPubDBHandle())
            return 0;

        {
            // Counts only rows that are both unread and enabled. Returns 0 when no handle is
            // available.
            String strSql = "select count(*) from Message_NetPublish where read_flag =0 and enable = 1";
            return base_getColumnVal_Integer(strSql);
        }
    }
    /*
       从数据库中获取远程消息列表
    */
    public List<Message_NetInfo> getNetMsgInfo() {

        if (!createPubDBHandle())
            return null;
        {
            try {
                //msg_id 0,version_val 1, msg_type 2,read_flag 3,enable 4,end_date 5,msg_Title 6,msg_Info 7,img_url 8
                String strSql = "SELECT msg_id,version_val,msg_type, read_flag, enable,end_date,msg_Title,msg_Info,img_url  FROM Message_NetPublish order by msg_id  desc";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                // No rows returns null, not an empty list, so callers must check for null. Rows
                // come newest msg_id first.
                if (tableResult.nrows <= 0)
                    return null;

                List<Message_NetInfo> table_data = new ArrayList<Message_NetInfo>();

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    {
                        Message_NetInfo listDataInfo = new Message_NetInfo();

                        listDataInfo.setMsg_id(Integer.valueOf(value[0]));
                        listDataInfo.setVersion_val(Integer.valueOf(value[1]));
                        listDataInfo.setMsg_type(Integer.valueOf(value[2]));
                        listDataInfo.setRead_flag(Integer.valueOf(value[3]));
                        listDataInfo.setEnable(Integer.valueOf(value[4]));
                        //结束日期
                        listDataInfo.setEnd_date(value[5]);
                        //网络消息标题
                        listDataInfo.setMsg_Title(value[6]);
                        //网络消息明细内容
                        listDataInfo.setMsg_Info(value[7]);
                        //网络消息特殊说明图片
                        listDataInfo.setImg_url(value[8]);

                        //记录到数组
                        table_data.add(listDataInfo);
                    }
                }

                return table_data;
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /*
        设置远程消息阅读状态
     */
    public void setMessageReadFlag(final int msg_id){
        {
            String strSql = "update Message_NetPublish set read_flag=1 where  msg_id= "+msg_id;
            ExecuteSql(strSql);
            return;
        }
    }

    /*
       删除网络消息
    */
    public void deleteNetMsgRecord(final int msg_id){
        {
            String strSql = "delete from  Message_NetPublish  where  msg_id= "+msg_id;
            ExecuteSql(strSql);
            return;

        }
    }

    /*
        禁用某消息
     */
    public void setNetMsgDisable(final int msg_id){
        {
            String strSql = "update Message_NetPublish set enable=0  where  msg_id= "+msg_id;
            ExecuteSql(strSql);
            return;

        }
    }

    /*
     *  将真题库中指定年份的试题加入已选择真题库表中
     */
    public void AddClassicPubTbl(String strClassicTblName,int updateVerCode){

        if (!createPubDBHandle())
            return;

        // Each returned form is inserted in list order. A null or empty list inserts nothing.
        List<ClassicForm_Detail> mClassic_pubList = getGoodsListByType(strClassicTblName,-1,-1,true,updateVerCode);
        if ((mClassic_pubList != null) && (mClassic_pubList.size()>0))
        {
            for ( int iPos=0;iPos<mClassic_pubList.size();iPos++)
            {
                ClassicForm_Detail form_new = mClassic_pubList.get(iPos);
                insertNewForm(form_new,strClassicTblName);
            }
        }
    }

    /*
       用新的应用url信息替换 MyAppUrl 表中的全部记录
    */
    public void UpdateAppUrlInfo(List<AppUrlInfo> appUrl_list){

        // The list must be non-null, because size() is read before any other check. An empty list
        // keeps the existing rows. Otherwise every MyAppUrl row is replaced by the list contents.
        if (appUrl_list.size() <= 0)
            return;

        if (!createPubDBHandle())
            return;

        // The delete runs only after the handle check succeeds, so a missing handle leaves the old
        // rows in place.
        String execSql = "delete from  MyAppUrl ";
        ExecuteSql(execSql);
        for (int i=0;i<appUrl_list.size();i++)
        {
            AppUrlInfo appUrlInfo = appUrl_list.get(i);

            String appPackName = appUrlInfo.getPackName();
            String appName = appUrlInfo.getAppName();
            String appUrl  = appUrlInfo.getAppUrl();
            String appIcon = appUrlInfo.getAppIconUrl();
            int    appLevel= appUrlInfo.getLevel();
            String app_market_date = appUrlInfo.getApp_market_date();
            String app_free_date   = appUrlInfo.getApp_free_date();
            int app_free_flag = appUrlInfo.getApp_free_flag();
            String classic_sel_date = appUrlInfo.getClassic_sel_date();
            String classic_sel_name = appUrlInfo.getClassic_sel_name();
            int    verCode   = appUrlInfo.getVerCode();
            String appUrl_bd = appUrlInfo.getAppUrl_bd();

            int    verDB_NewCode = appUrlInfo.getVerDB_NewCode();
            String verDB_DownloadUrl = appUrlInfo.getVerDB_DownloadUrl();
            int    verCode_ForceCode = appUrlInfo.getVerCode_ForceCode();

            String version_update_sth = appUrlInfo.getVersion_update_sth();
            int    appShowFlag        = appUrlInfo.getAppShowFlag();

            execSql = "insert into MyAppUrl " +
                    "(" +
                    "packet_name, app_name, app_level,app_url,app_icon," +
                    "app_market_date,app_free_date,app_free_flag," +
                    "classic_sel_date,classic_sel_name,appVerCode,appUrl_bd," +
                    "verDB_NewCode,verDB_DownloadUrl,verCode_ForceCode," +
                    "version_update_sth,appShowFlag" +
                    ")" +
                    " values('"+escapeSqlText(appPackName)+"','"+escapeSqlText(appName)+"',"+appLevel+",'"+escapeSqlText(appUrl)+"','"+
                    escapeSqlText(appIcon)+"','"+escapeSqlText(app_market_date)+"','"+escapeSqlText(app_free_date)+"',"+app_free_flag+
                    ",'"+escapeSqlText(classic_sel_date)+"','"+escapeSqlText(classic_sel_name)+"',"+verCode+",'"+escapeSqlText(appUrl_bd)+"'," +
                    verDB_NewCode + ",'" + escapeSqlText(verDB_DownloadUrl) + "'," + verCode_ForceCode+","+
                    "'"+escapeSqlText(version_update_sth)+"',"+appShowFlag+
                    ")";

            ExecuteSql(execSql);
        }
        return;
    }

    /*
       从数据库中获取应用信息
    */
    public  void getAppUrlInfoList(List<AppUrlInfo> appUrl_list)
    {
        if (!createPubDBHandle())
            return;
        {
            try {
                String strSql = "SELECT packet_name,app_url,app_icon,app_level," +
                        "app_name,app_market_date,app_free_date,app_free_flag," +
                        "classic_sel_date,classic_sel_name, appVerCode,appUrl_bd  " +
                        "FROM MyAppUrl ";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                // An empty table returns before clear(), so the caller's list keeps its previous
                // contents.
                if (tableResult.nrows <= 0)
                    return;

                // A new list created here is never seen by the caller, because Java passes the
                // reference by value. Results reach the caller only through a non-null list.
                if (null == appUrl_list)
                    appUrl_list = new ArrayList<AppUrlInfo>();

                appUrl_list.clear();
                ToolUtils.getVersionNameFromXml(mDBContext);

                // Column order follows the select above: 0 packet_name, 1 app_url, 2 app_icon, 3
                // app_level, 4 app_name, 5-9 dates and flags, 10 appVerCode, 11 appUrl_bd. Index
                // 11 is selected but not read.
                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    {
                        AppUrlInfo listDataInfo = new AppUrlInfo();

                        listDataInfo.setPackName(value[0]);
                        String appUrl = value[1];

                        listDataInfo.setAppUrl(appUrl);

                        String appIconUrl = value[2];

                        listDataInfo.setAppIconUrl(appIconUrl);
                        // Integer.valueOf throws NumberFormatException on a NULL or non-numeric
                        // value, and only SQLite3.Exception is caught below.
                        int level = Integer.valueOf(value[3]);

                        listDataInfo.setLevel(level);
                        //应用名称
                        listDataInfo.setAppName(value[4]);

                        //市场发布日期
                        listDataInfo.setApp_market_date(value[5]);

                        //免费日期
                        listDataInfo.setApp_free_date(value[6]);

                        //是否免费的摘要标识
                        listDataInfo.setApp_free_flag(Integer.valueOf(value[7]));


                        //试题真题使用期
                        listDataInfo.setClassic_sel_date(value[8]);

                        //试题真题最新年份
                        listDataInfo.setClassic_sel_name(value[9]);

                        //应用版本号
                        if (StringUtil.isNotEmpty(value[10])) {
                            listDataInfo.setVerCode(Integer.valueOf(value[10]));
                        }


                        //记录到数组
                        appUrl_list.add(listDataInfo);

                    }
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
       通过应用包名参数，获取对应的应用名称，可用于提示
    */
    public String getAppNameByPackName(String strPackName){

        String appName = null;

        if (!createPubDBHandle())
            return null;
        {
            try {
                String strSql = "SELECT app_name FROM MyAppUrl where packet_name ='"+escapeSqlText(strPackName)+"'";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;


                // Only the first matching row is used. The result is null when no row matches or
                // the query throws.
                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    appName = value[0];
                    break;
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    /*
       通过应用包名参数，获取对应的应用下载地址
    */
    public String getAppUrlByPackName(String strPackName){

        String appUrl = null;

        if (!createPubDBHandle())
            return null;
        {
            try {
                String strSql = "SELECT app_url FROM MyAppUrl where packet_name ='"+escapeSqlText(strPackName)+"'";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    appUrl = value[0];
                    break;
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return appUrl;
    }

    /*
       通过应用包名参数，获取对应的信息 AppUrlInfo：
       包括：
        appFreeFlag/appFreeDate/classicSelDate/classicSelName
    */
    public AppUrlInfo getAppUrlInfoByPackName(String strPackName){

        AppUrlInfo authInfo = null;

        if (!createPubDBHandle())
            return null;
        {
            try {
                String strSql = "SELECT app_free_flag,app_free_date,classic_sel_date,classic_sel_name,appVerCode,verDB_NewCode,verDB_DownloadUrl,verCode_ForceCode,version_update_sth,appShowFlag FROM MyAppUrl where packet_name ='"+escapeSqlText(strPackName)+"'";

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();

                    authInfo = new AppUrlInfo();
                    authInfo.setPackName(strPackName);
                    //是否免费标识: 0/1
                    authInfo.setApp_free_flag(Integer.valueOf(value[0]));

                    authInfo.setApp_free_date(value[1]);

                    //当前年份最新试题
                    authInfo.setClassic_sel_date(value[2]);
                    authInfo.setClassic_sel_name(value[3]);

                    //版本
                    if (StringUtil.isNotEmpty(value[4]))
                        authInfo.setVerCode(Integer.valueOf(value[4]));

                    //数据库升级说明
                    if (StringUtil.isNotEmpty(value[5])) {
                        // The download URL is set only together with a non-empty verDB_NewCode. In
                        // the same way, version_update_sth is set only with a non-empty force
                        // code.
                        authInfo.setVerDB_NewCode(Integer.valueOf(value[5]));

                        authInfo.setVerDB_DownloadUrl(value[6]);
                    }

                    //新版本强制下载版本
                    if (StringUtil.isNotEmpty(value[7])) {
                        authInfo.setVerCode_ForceCode(Integer.valueOf(value[7]));
                        authInfo.setVersion_update_sth(value[8]);
                    }

                    //应用显示标识，默认为10
                    if (StringUtil.isNotEmpty(value[9]))
                        authInfo.setAppShowFlag(Integer.valueOf(value[9]));
                    else
                        authInfo.setAppShowFlag(10);

                    break;
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return authInfo;
    }

    /*
         重置真题选择记录
     */
    public void  resetClassicSimuExam(String strSimuYear){

        String strExecSql = "update Classic_SelExam set testRst=0,yourAnswer=0  where  name='"+escapeSqlText(strSimuYear)+"'";
        ExecuteSql(strExecSql);
    }

    /*
         清除已选择的真题记录，根据strPrevYearParm 动态匹配
     */
    public void  clearClassicSelRecord(String strPrevYearParm){
        String strSql = "delete   from  Classic_SelExam ";
        // A null or empty argument leaves out the where clause and deletes every Classic_SelExam
        // row. Only quotes are escaped, so % and _ in the argument still act as LIKE wildcards;
        // "2019" matches any name containing 2019.
        if (StringUtil.isNotEmpty(strPrevYearParm))
        {
            strSql += " where name like '%" + escapeSqlText(strPrevYearParm) + "%'";
        }
        ExecuteSql(strSql);
    }

    public boolean isColumnExists( String tblName,String tblColumnName ){

        // This is a substring search over the stored CREATE text, so any text in the statement
        // matches. For example, "name" is found in a table that only has app_name.
        String strSql = "select * from sqlite_master where tbl_name='"+escapeSqlText(tblName)+"' and  sql like '%"+escapeSqlText(tblColumnName)+"%'";
        return ExistsRecord(strSql);
    }

    /**
     *    取消模拟题中全部已读标识，设置为0
     */
    public void deleteAllReadEq(){

        /*
             重新初始化计数：
         */
        Globe.createSingle();
        // The flag is set before the two updates run, so it stays set even if they change nothing.
        Globe.setGlb_IsDBWritedFlag(true);
        //1.将EQuestion_M 表中的 Read_Flag 设置为未读
        String strSql = "update EQuestion_M set read_Flag =0";
        ExecuteSql(strSql);

        //2.设置ExamProbType 表中的 EQ_Read 设置为未读
        strSql = "update ExamProbType set EQ_Read =0";
        ExecuteSql(strSql);
    }

    /*
        备注我的考试记录
    */
    public int  updateExamBeizhu(int exam_id, String myBeizhu,int typeModeSelect){

        String tblName = "EQuestion_M";
        String  execSql = "";

        // 1001 selects Selectexam, matching the 1001 checks in the other note methods. Any other
        // value uses EQuestion_M.
        if (typeModeSelect == 1001)
            tblName = "Selectexam";

        // A null or empty note stores SQL NULL. The row then drops out of every "myBeizhu is not
        // null" query below.
        if (StringUtil.isNotEmpty(myBeizhu)) {
            execSql = "update " + tblName + " set  myBeizhu='" + escapeSqlText(myBeizhu) + "' where  id=" + exam_id;
        }
        else
        {
            execSql = "update " + tblName + " set  myBeizhu=null where  id=" + exam_id;
        }
        return ExecuteSql(execSql);
    }


    /*
      获取备注试题ID,根据答题卡状态
    */
    public List<Integer> getQuesID_MyBeizhu(TestModeInfoPar mTestRecordMode){
        String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where myBeizhu is not null  ";

        return getEQ_MasterID(strSql,mTestRecordMode);
    }



    /*
        获取带有我的备注的考试记录根据题目类别分组
    */
    public  List<TestRecordInfo> getBeizhuRecord_GroupByType(int tblType){

        if (!createPubDBHandle())
            return null;
        {
            try {

                String strSql ;
                // Both queries are limited to the current exam type taken from ACache.
                if (1001 == tblType) {
                    strSql = "SELECT type,count( id) FROM SelectExam  where myBeizhu is not null and typeExam=" + getExamProTypeID();
                    strSql = strSql + " group by type";

                }
                else
                {
                    strSql = "SELECT type3,count( id) FROM EQuestion_M  where myBeizhu is not null and typeExam=" + getExamProTypeID();
                    strSql = strSql + " group by type3";
                }

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                if (tableResult.nrows <= 0)
                    return null;

                List<TestRecordInfo> table_data = new ArrayList<TestRecordInfo>();
                int iAllCount = 0;

                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    {
                        // Each group is merged into one entry per (type1, type2) pair from
                        // getTypeInfoByID. A group for which either lookup returns null is skipped
                        // and is not counted in the total.
                        int examID     = Integer.valueOf(value[0]);
                        ExamType_Info typeInfo =  getTypeInfoByID(examID);
                        if (null == typeInfo)
                            continue;

                        ExamType_Info type2Info =  getType2InfoByID(examID);
                        if (null == type2Info)
                            continue;
                        {
                            TestRecordInfo listDataInfo = null;
                            //找寻类别是是否已经录入
                            boolean isExistsRec = false;
                            for (int i = 0; i < table_data.size(); i++) {
                                listDataInfo = table_data.get(i);
                                if (listDataInfo.getType1() == typeInfo.getType1()) {
                                    if (listDataInfo.getType2() == typeInfo.getType2()) {
                                        isExistsRec = true;
                                        break;
                                    }
                                }
                            }

                            //未录入，从头录入
                            if (!isExistsRec) {
                                listDataInfo = new TestRecordInfo();
                                listDataInfo.setId(examID);
                                listDataInfo.setType1(typeInfo.getType1());
                                listDataInfo.setType2(typeInfo.getType2());
                                listDataInfo.setExamType (type2Info.getTypeInfo());

                                // A new entry keeps the id and type2 text of the first group that
                                // created it. Later groups only add their count, e.g. counts 3 and
                                // 2 for the same pair give one entry with 5.
                                listDataInfo.setiAllCount(Integer.valueOf(value[1]));

                                table_data.add(listDataInfo);
                            }
                            else
                            {
                                listDataInfo.setiAllCount(listDataInfo.getiAllCount()+Integer.valueOf(value[1]));
                            }
                            iAllCount += Integer.valueOf(value[1]);
                        }
                    }
                }

                // The summary row with id 888 is always appended last. If every group was skipped,
                // the list holds only this row with a count of 0. An empty query result returns
                // null instead.
                TestRecordInfo  recAll = new TestRecordInfo();
                recAll.setExamType("统计汇总");
                recAll.setId(888);
                recAll.setiAllCount(iAllCount);

                table_data.add(recAll);

                return table_data;
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
       获取指定表全部已备注记录数
    */
    public int  countAllSelBeizhu(int iExamType) {

        if (!createPubDBHandle())
            return 0;
        {
            try {

                String strTblName ;
                //用于生成模拟题汇总统计
                if (TestRecordInfo.COLLECT_TBL_QUESTION == iExamType) {
                    strTblName = "EQuestion_M";
                }
                else
                {
                    strTblName = "Selectexam";
                }

                String strSql = "SELECT count(*) FROM  "+strTblName+"  where myBeizhu is not null and  typeExam="+getExamProTypeID();

                TableResult tableResult = m_pubDbHandle.get_table(strSql);

                // The count comes from the first row. The result is 0 when there are no rows or
                // the query throws.
                Iterator<String[]> iterator_table = tableResult.rows.iterator();
                while (iterator_table.hasNext()) {
                    String[] value = iterator_table.next();
                    return Integer.valueOf(value[0]);
                }
            } catch (SQLite3.Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /*
       清除收藏库中的我的备注
    */
    public void  deleteAllExamBeizhu(int typeModeSelect){
        String strTblName = "EQuestion_M";
        if (1001 == typeModeSelect) {
            strTblName = "Selectexam";
        }
        // Only notes for the current exam type from ACache are cleared. Notes under other exam
        // types stay.
        String strExecSql = "update   " + strTblName + "   set myBeizhu = null where myBeizhu is not null and  typeExam =" + getExamProTypeID();
        ExecuteSql(strExecSql);
    }

    /**
     * 从RunningTbl_Cfg表中，获取显示时是否显示正确选项标识
     */
    public int getShowAnsFlagFromRunningTbl(){

        String strCfgInfo  = getRunningCfgTblInfo("RUNNING_KEY_SHOW_ANSWER_FLAG");
        if (null == strCfgInfo)
        {
            //添加记录，默认为显示；0-显示 1-不显示('0 - show answer;1 - not show')
            initShowAnsFlag();
            return 0;
        }
        else {
            return Integer.valueOf(strCfgInfo);
        }
    }

    /*
        初始化用户确认未禁止违规操作
    */
    public void initUserPermissSettings(){

        //添加记录，默认为不允许；0-不允许 1-允许
        AddRunningCfgTbl(RUNNING_TBL_KEY_USER_PERMISS_YES,"0");
    }

    public static String RUNNING_TBL_KEY_USER_PERMISS_YES = "RUNNING_TBL_KEY_USER_PERMISS_YES";
    public int getUserPermissFromRunningTbl(){

        String strCfgInfo  = getRunningCfgTblInfo(RUNNING_TBL_KEY_USER_PERMISS_YES);
        // A missing key is created as "0" (not allowed), so a fresh install reports 0 until
        // updateUserPermissSettings runs.
        if (null == strCfgInfo)
        {
            //添加记录，默认为不允许；0-不允许 1-允许
            initUserPermissSettings();
            return 0;
        }
        else {
            return Integer.valueOf(strCfgInfo);
        }
    }

    /*
        用户确认不存在违规操作，不含写在使用，仅设置，用于审查应用
    */
    public void updateUserPermissSettings(int userPermissFlag){
        if (!createPubDBHandle())
            return ;
        {
            String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_USER_PERMISS_YES);
            // The default row is inserted first so the update below has a row to change.
            if (null == strCfgInfo) {
                //添加记录，默认为不允许；0-不允许 1-允许
                initUserPermissSettings();
            }

            UpdateRunningCfgTbl(RUNNING_TBL_KEY_USER_PERMISS_YES, String.valueOf(userPermissFlag));
            return;
        }
    }

    /*
        用户确认不存在违规操作，查询用户是否同意使用规则，否则将提示限制使用
    */
    public boolean  isUserPermissYes(){

        boolean retVal = false;
        //获取用户是否同意使用规则
        int userReqPermissFlag = getUserPermissFromRunningTbl( );
        // Only exactly 1 counts as agreed. 0 or any other stored value gives false.
        if (1 == userReqPermissFlag)
        {
            retVal = true;
        }
        else
        {
            retVal = false;
        }
        return retVal;
    }


    public boolean  isAppShowFlagOpened(String packName){
        String strSql = "select appShowFlag from MyAppUrl where packet_name ='"+escapeSqlText(packName)+"'";
        int appShowFlag =  base_getColumnVal_Integer(strSql);

        boolean retVal;
        if (20 == appShowFlag) {
            retVal = true;
        }
        else {
            retVal = false;
        }
        return retVal;
    }

    //各类别答题数类
    public class ST_TestCount{
        public int    rightNum;
        public int    errNum;
        public int    allNum;
        public int    undoNum;

        public int    testMode = 0;

        public ST_TestCount()
        {
            rightNum = 0;
            errNum = 0;
            allNum = 0;
            undoNum = 0;
            testMode =0;
        }
    }

    //表，模式答题数类
    public class ST_TestCount_ByMode{
        public int    testTbl;
        public int    testMode;
        public int    count;

        public ST_TestCount_ByMode()
        {
            count = 0;
            testMode=0;
            testTbl=0;
        }
    }

    //试题真题类
    public class ST_SelectExamYear{
        public String strYear;
        public int    examType;
        public int    allNum;

        public ST_SelectExamYear()
        {
            allNum = 0;
            examType=0;
        }
    }

    //每日答题数类
    public class ST_DayTestCount{
        public String daytime;
        public int    dayTestCount;
        public ST_DayTestCount()
        {
            dayTestCount = 0;
        }
    }

    //每日答题、错题数类
    public class STDayRetNum {
        public int    rightNum;
        public int    errNum;

        public STDayRetNum(){rightNum = 0;errNum=0;}
    }
}
