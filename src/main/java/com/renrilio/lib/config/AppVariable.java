/*
 * Holds app-wide constants: folder types, default folder and case ids, request codes, login types,
 * the share address, web asset script paths, and string values for online filing, parties and
 * to-dos. Everything is final except Dir_Default_Id, which stays -1 until assigned, so -1 means
 * the folder id is not known yet.
 */
package com.renrilio.lib.config;

/**
 * 描述: APP 全局常量
 */
public class AppVariable {

    /**
     * 文件夹类型
     */
    public enum FolderType {
        Root,               //根目录(我的云盘)
        Case,               //案件文件夹
        Temp,               //临时文件
        Writ,               //文书
        Evidence,           //证据
        CivilIndictment,    //民事起诉书
        AgencyProcedure,    //委托代理手续
        IdentityProof,      //主体资格证明
        Normal,             //普通文件夹
        V2_Image            //图片(V2)
    }

    /**
     * 默认文件夹ID(用户的临时文件夹)，-1 表示尚未获取
     */
    public static long Dir_Default_Id = -1L;

    /**
     * 默认案件ID
     */
    public static final int CASE_DEFAULT_ID = -1;

    /* 请求码 */
    public static final int REQUEST_CODE_PICKER_FILE = 1001;//选择本地文件
    /**
     * The picker request codes 1001, 1002 and 1003 must stay distinct so a result handler can tell
     * which picker answered.
     */
    public static final int REQUEST_CODE_PICKER_PHOTO = 1002;//选择图片/视频
    public static final int REQUEST_CODE_PICKER_FILE_BY_FOLDER = 1003;//选择指定目录下的文件

    /* 登录方式 */
    public static final String Login_Type_PSW = "PASSWORD";//密码登录
    public static final String Login_Type_SMS = "SMS";//短信验证码登录
    /**
     * Login types are strings, so compare them with equals.
     */
    public static final String LOGIN_TYPE_ALI_AUTH = "ALI_AUTH";//一键登录

    /**
     * 推广分享地址
     */
    public static final String OpenInstall_Base_Url = "https://mobile.lawapp.example/share";

    /* 网页中需用本地 assets 替换的 JS 文件 */
    public static final String webView_cache_url_moment = "moment/2.22.1/moment.min.js";
    public static final String webView_cache_url_graph2d = "vis/4.21.0/vis-timeline-graph2d.min.js";
    public static final String webView_cache_url_zhCn = "moment/2.22.1/locale/zh-cn.js";

    /* 网上立案 */
    public static final long Default_Online_Id = 0L;//新建立案,尚无服务端ID
    /**
     * "NEW" equals the NEW status listed on
     * GetOnlineRegisterRecordResBean.RecordsBean.filingStatus.
     */
    public static final String Case_statue_NEW = "NEW";//立案状态: 新建

    public static final String P_PLAINTIFF = "原告";//诉讼地位: 原告
    public static final String P_DEFENDANT = "被告";//诉讼地位: 被告

    /* 诉状解析结果中的当事人类型 */
    public static final String P_TYPE_NATURAL_PERSON = "1";//自然人
    /**
     * The parse result uses the codes "1" to "3", while the category labels below are Chinese
     * words, so a parsed code never equals a label and must be mapped first.
     */
    public static final String P_TYPE_LEGAL_ENTITY = "2";//法人
    public static final String P_TYPE_NON_LEGAL_ENTITY = "3";//非法人组织

    /* 当事人类别 */
    public static final String P_NATURAL_PERSON = "自然人";
    public static final String P_LEGAL_ENTITY = "法人";
    public static final String P_NON_LEGAL_ENTITY = "非法人组织";
    public static final String P_UNKNOWN = "";

    /* 代表人类型 */
    public static final String P_LEGAL_REPRESENTATIVE = "法定代表人";
    public static final String P_LEGAL_ENTITY_PRINCIPAL = "主要负责人";

    /* 性别 */
    public static final String P_SEX_MALE = "男";
    public static final String P_SEX_FEMALE = "女";
    public static final String P_SEX_UNKNOWN = "未知";

    /* 是否委托人 */
    public static final String CONSIGNER_YES = "是";
    public static final String CONSIGNER_NO = "否";

    public static final String Natural_Person_Default_Country = "中国";//自然人默认国籍
    public static final String Document_Type_ID = "居民身份证";//证件类型

    /* 待办 */
    public static final String TODO_STATUS_READY = "READY";//未完成
    public static final String TODO_STATUS_FINISHED = "FINISHED";//已完成

    public static final String TODO_DURATION_MOMENT = "MOMENT";//某一时刻
    public static final String TODO_DURATION_DAY = "DAY";//全天
    public static final String TODO_DURATION_PERIOD = "PERIOD";//时间段
    public static final String TODO_DURATION_UNDATED = "UNDATED";//未定日期

    public static final String TODO_TYPE_GENERAL = "GENERAL";//普通待办
    public static final String TODO_TYPE_LEGAL_CASE = "LEGAL_CASE";//案件待办
    public static final String TODO_TYPE_LEGAL_CASE_NODE = "LEGAL_CASE_NODE";//案件节点待办
    public static final String TODO_TYPE_LEGAL_CASE_DOCUMENT = "LEGAL_CASE_DOCUMENT";//案件文书待办

    /* 待办日历视图,顺序与 arrays.xml 中 fab_work_calendar_views 一致 */
    public static final String TODO_Calendar_View_Three_Day = "THREE_DAY";//三天
    public static final String TODO_Calendar_View_Day = "DAY";//一天
    /**
     * Index 0 is THREE_DAY and index 1 is DAY, so a position taken from fab_work_calendar_views
     * maps to the key at that index; reordering one without the other swaps the views.
     */
    public static final String[] TODO_Calendar_Views = {TODO_Calendar_View_Three_Day, TODO_Calendar_View_Day};

    /**
     * 待办模板中的法院名称占位符
     */
    public static final String TODO_Templete_PlaceHolder_CourtName = "{{court.name}}";

    /* 录音待办内容中的时间标记, 如 "{#3#}" 表示第 3 秒 */
    public static final String TODO_AUDIO_RECORD_MARK_START = "{#";
    public static final String TODO_AUDIO_RECORD_MARK_END = "#}";
    /**
     * As a regex this is \{#\d+#\}; the braces are escaped because { starts a quantifier, and \d+
     * needs at least one digit, so "{#3#}" and "{#120#}" match but "{##}" does not.
     */
    public static final String TODO_AUDIO_RECORD_MARK_MATCH = "\\{#\\d+#\\}";
}
