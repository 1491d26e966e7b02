package com.renrilio.lib.data.http.bean.todo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brirofen.common.network.gson.GsonUtil;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;

import java.util.List;

/**
 * 待办
 */
public class TODOBean {

    /**
     * A different file from the calendar cache, so day keys and month keys never share storage.
     */
    private static final String CACHE_NAME = "todo_daily_cache";

    /**
     * 待办id
     */
    private Integer id;
    /**
     * 标题
     */
    private String headline;
    /**
     * 描述
     */
    private String description;
    /**
     * 时间类型: MOMENT 某一时刻, DAY 全天, PERIOD 时间段, UNDATED 未定日期
     */
    private String duration;
    private long startTime;
    private long endTime;
    /**
     * 状态: READY 未完成, FINISHED 已完成
     */
    private String progress;
    /**
     * 待办类型: GENERAL, LEGAL_CASE, LEGAL_CASE_NODE, LEGAL_CASE_DOCUMENT
     */
    private String type;
    /**
     * 关联案件id,没有案件时为0
     */
    private int caseId;
    /**
     * 案件节点id
     */
    private long nodeId;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 是否始终提前显示
     */
    private boolean aheadDisplay;
    /**
     * Reference fields with no defaults here, like the four lists below, so each stays null until
     * it is set or filled from data. Readers should check for null before walking into them.
     */
    private NodeBean node;
    private LegalCaseBean legalCase;
    /**
     * The field names are singular even though each holds a list. Under Gson's default name-based
     * mapping these names are the keys read, so renaming a field changes which key fills it.
     */
    private List<LabelsBean> label;
    private List<UsersBean> user;
    private List<SubtasksBean> subtask;
    private List<FileBean> file;
    /**
     * 列表分组名(本地使用,不来自服务端)
     */
    private transient String groupName;
    /**
     * 是否列表最后一项(本地使用)
     */
    private transient boolean isLastItem;
    /**
     * 列表中是否展开显示全部标题(本地使用)
     */
    public transient boolean isShowDetailForListView;

    public static class NodeBean {

        private String nodeName;

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }
    }

    public static class LegalCaseBean {

        private long caseId;
        private String caseName;
        /**
         * 案件身份简称,如"原代"
         */
        private String abbreviation;

        public long getCaseId() {
            return caseId;
        }

        public void setCaseId(long caseId) {
            this.caseId = caseId;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }
    }

    /**
     * A label with the same int id and name as GetTODOLabelFilterResBean.DataBean, so the two can
     * be matched on id.
     */
    public static class LabelsBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A participant. accid is a long, as in CreateTODOReqBean.UserBean, so it copies across
     * without conversion; avatarUrl has no counterpart in that class.
     */
    public static class UsersBean {

        private long accid;
        private String nickName;
        private String avatarUrl;

        public long getAccid() {
            return accid;
        }

        public void setAccid(long accid) {
            this.accid = accid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }

    /**
     * A subtask with an int id and a headline, the same pair that CreateTODOReqBean.SubtaskBean
     * parcels.
     */
    public static class SubtasksBean {

        private int id;
        private String headline;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }
    }

    /**
     * An attachment with public fields and no accessors; it matches CreateTODOReqBean.FileBean
     * field for field but is not Parcelable. Because volumes uses CreateTODOReqBean.VolumeBean,
     * that nested class must stay public and static.
     */
    public static class FileBean {

        public String id;
        public String name;
        public String url;
        public String type;
        public long size;
        /**
         * 录音时长(秒)
         */
        public int audioLength;
        /**
         * 录音每一秒的音量
         */
        public List<CreateTODOReqBean.VolumeBean> volumes;
    }

    /**
     * Returns null when no id was set, so callers that unbox it to an int must check first.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isAheadDisplay() {
        return aheadDisplay;
    }

    public void setAheadDisplay(boolean aheadDisplay) {
        this.aheadDisplay = aheadDisplay;
    }

    public NodeBean getNode() {
        return node;
    }

    public void setNode(NodeBean node) {
        this.node = node;
    }

    public LegalCaseBean getLegalCase() {
        return legalCase;
    }

    public void setLegalCase(LegalCaseBean legalCase) {
        this.legalCase = legalCase;
    }

    public List<LabelsBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelsBean> label) {
        this.label = label;
    }

    public List<UsersBean> getUser() {
        return user;
    }

    public void setUser(List<UsersBean> user) {
        this.user = user;
    }

    public List<SubtasksBean> getSubtask() {
        return subtask;
    }

    public void setSubtask(List<SubtasksBean> subtask) {
        this.subtask = subtask;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    /**
     * groupName, isLastItem and isShowDetailForListView are Java transient fields. Gson skips such
     * fields under its default settings, so with such a serializer their values do not survive a
     * write and read.
     */
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setIsLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    /**
     * 本地缓存某用户某一天的待办列表
     *
     * @param activity
     * @param userId
     * @param day      日期,如 2020-03-07
     * @param todos    为 null 时清除该天的缓存
     */
    public static void saveLastTodoData(Activity activity, String userId, String day, List<TODOBean> todos) {
        // As in the calendar cache, the Activity serves only as a Context, and MODE_PRIVATE keeps
        // the file to this app.
        SharedPreferences sp = activity.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        // The key is the user id, an underscore and the day: for example, "u1" with day text "d1"
        // gives "u1_d1". getLastTodoData builds the same string, so changing one means changing
        // both. A null userId becomes "null".
        String key = userId + "_" + day;
        if (todos == null) {
            // Only null deletes the entry; an empty list is saved, so a later read finds an entry
            // rather than null.
            sp.edit().remove(key).apply();
        } else {
            // apply() updates memory at once and disk in the background, so a getLastTodoData call
            // right after sees the new list.
            sp.edit().putString(key, GsonUtil.GsonString(todos)).apply();
        }
    }

    /**
     * 读取本地缓存的某用户某一天的待办列表,没有缓存时返回 null
     *
     * @param activity
     * @param userId
     * @param day      日期,如 2020-03-07
     * @return
     */
    public static List<TODOBean> getLastTodoData(Activity activity, String userId, String day) {
        SharedPreferences sp = activity.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(userId + "_" + day, null);
        // A null here means nothing is cached for that user and day.
        if (json == null) {
            return null;
        }
        return GsonUtil.GsonToList(json, TODOBean.class);
    }
}
