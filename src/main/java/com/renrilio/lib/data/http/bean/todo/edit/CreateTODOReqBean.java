package com.renrilio.lib.data.http.bean.todo.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrilio.lib.data.http.bean.v2.TodoReminderBean;

import java.util.List;

/**
 * 新建待办请求(编辑待办时也用它提交)
 *
 */
public class CreateTODOReqBean implements Parcelable {

    /**
     * 用户id
     */
    private String userId;
    /**
     * 待办id,编辑时才有。它放在请求路径里,不写入请求体(UpdateTODOReqBean 另有自己的 id 字段)
     */
    private transient String id;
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
     * 关联案件id,没有案件时为0
     */
    private int caseId;
    /**
     * 案件节点
     */
    private long nodeId;
    private String nodeName;
    /**
     * 待办类型: GENERAL, LEGAL_CASE, LEGAL_CASE_NODE, LEGAL_CASE_DOCUMENT
     */
    private String type;
    /**
     * 是否始终提前显示
     */
    private boolean aheadDisplay;
    /**
     * 提醒标题
     */
    private String remindTitle;
    /**
     * Lists may be null. writeTypedList(null) writes a length of -1, and createTypedArrayList then
     * returns null, so null survives a Parcel round trip while an empty list comes back empty.
     */
    private List<SubtaskBean> subtask;
    private List<LabelBean> label;
    private List<UserBean> user;
    private List<FileBean> files;
    /**
     * Unlike the lists, this single object goes through writeParcelable, which also records its
     * class name.
     */
    private LegalCaseBean legalCase;
    private List<TodoReminderBean> reminds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Null until setId is called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAheadDisplay() {
        return aheadDisplay;
    }

    public void setAheadDisplay(boolean aheadDisplay) {
        this.aheadDisplay = aheadDisplay;
    }

    public String getRemindTitle() {
        return remindTitle;
    }

    public void setRemindTitle(String remindTitle) {
        this.remindTitle = remindTitle;
    }

    public List<SubtaskBean> getSubtask() {
        return subtask;
    }

    public void setSubtask(List<SubtaskBean> subtask) {
        this.subtask = subtask;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    public void setFiles(List<FileBean> files) {
        this.files = files;
    }

    public LegalCaseBean getLegalCase() {
        return legalCase;
    }

    public void setLegalCase(LegalCaseBean legalCase) {
        this.legalCase = legalCase;
    }

    public List<TodoReminderBean> getReminds() {
        return reminds;
    }

    public void setReminds(List<TodoReminderBean> reminds) {
        this.reminds = reminds;
    }

    /**
     * 子任务
     */
    public static class SubtaskBean implements Parcelable {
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

        /**
         * Public no-arg constructor for normal building; CREATOR uses the protected Parcel
         * constructor instead.
         */
        public SubtaskBean() {
        }

        /**
         * Reads id and then headline, the order writeToParcel writes them. Changing the order on
         * one side only would read the values back wrongly.
         */
        protected SubtaskBean(Parcel in) {
            this.id = in.readInt();
            this.headline = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.headline);
        }

        @Override
        public int describeContents() {
            // Returns 0 because nothing written here is a file descriptor; the same holds for
            // every bean in this class.
            return 0;
        }

        /**
         * Must be public, static and named CREATOR. readParcelable finds it by that name through
         * reflection, and the outer constructor passes it to createTypedArrayList.
         */
        public static final Creator<SubtaskBean> CREATOR = new Creator<SubtaskBean>() {
            @Override
            public SubtaskBean createFromParcel(Parcel source) {
                return new SubtaskBean(source);
            }

            @Override
            public SubtaskBean[] newArray(int size) {
                return new SubtaskBean[size];
            }
        };
    }

    /**
     * 标签, id 为 -1 表示新建的标签
     */
    public static class LabelBean implements Parcelable {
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

        public LabelBean() {
        }

        /**
         * Same layout as SubtaskBean: the int id, then the name as a string.
         */
        protected LabelBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
            @Override
            public LabelBean createFromParcel(Parcel source) {
                return new LabelBean(source);
            }

            @Override
            public LabelBean[] newArray(int size) {
                return new LabelBean[size];
            }
        };
    }

    /**
     * 参与人(云信账号和昵称)
     */
    public static class UserBean implements Parcelable {
        private long accid;
        private String nickName;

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

        public UserBean() {
        }

        /**
         * accid is read with readLong to pair with writeLong. Reading it as an int would shift
         * every later value, so nickName would come back wrong.
         */
        protected UserBean(Parcel in) {
            this.accid = in.readLong();
            this.nickName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.accid);
            dest.writeString(this.nickName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel source) {
                return new UserBean(source);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };
    }

    /**
     * 关联案件
     */
    public static class LegalCaseBean implements Parcelable {
        private long caseId;
        private String caseName;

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

        public LegalCaseBean() {
        }

        /**
         * Reached through readParcelable in the outer constructor, which passes LegalCaseBean's
         * class loader so this class can be found when unparcelling.
         */
        protected LegalCaseBean(Parcel in) {
            this.caseId = in.readLong();
            this.caseName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.caseId);
            dest.writeString(this.caseName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LegalCaseBean> CREATOR = new Creator<LegalCaseBean>() {
            @Override
            public LegalCaseBean createFromParcel(Parcel source) {
                return new LegalCaseBean(source);
            }

            @Override
            public LegalCaseBean[] newArray(int size) {
                return new LegalCaseBean[size];
            }
        };
    }

    /**
     * 附件
     */
    public static class FileBean implements Parcelable {
        /**
         * 文件id,新上传的文件没有id
         */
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
        public List<VolumeBean> volumes;

        public FileBean() {
        }

        /**
         * Reads seven values in order: the strings id, name, url and type, then size as a long,
         * audioLength as an int and volumes as a typed list. writeToParcel must keep exactly this
         * sequence.
         */
        protected FileBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.url = in.readString();
            this.type = in.readString();
            this.size = in.readLong();
            this.audioLength = in.readInt();
            // A null volumes list is written as -1 and reads back as null.
            this.volumes = in.createTypedArrayList(VolumeBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeString(this.type);
            dest.writeLong(this.size);
            dest.writeInt(this.audioLength);
            dest.writeTypedList(this.volumes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
            @Override
            public FileBean createFromParcel(Parcel source) {
                return new FileBean(source);
            }

            @Override
            public FileBean[] newArray(int size) {
                return new FileBean[size];
            }
        };
    }

    /**
     * 录音某一秒(position)的音量
     */
    public static class VolumeBean implements Parcelable {
        public int position;
        public int volume;

        public VolumeBean() {
        }

        /**
         * Two ints, position and then volume, mirroring writeToParcel.
         */
        protected VolumeBean(Parcel in) {
            this.position = in.readInt();
            this.volume = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.position);
            dest.writeInt(this.volume);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VolumeBean> CREATOR = new Creator<VolumeBean>() {
            @Override
            public VolumeBean createFromParcel(Parcel source) {
                return new VolumeBean(source);
            }

            @Override
            public VolumeBean[] newArray(int size) {
                return new VolumeBean[size];
            }
        };
    }

    /**
     * No-arg constructor for building a request field by field; every field starts null, 0 or
     * false.
     */
    public CreateTODOReqBean() {
    }

    /**
     * Reads nineteen values in exactly the order writeToParcel writes them. Any mismatch in type
     * or position shifts every value that follows.
     */
    protected CreateTODOReqBean(Parcel in) {
        this.userId = in.readString();
        // id is transient, yet it is parcelled here, so an edit id survives a Parcel round trip
        // even though a serializer that honours transient leaves it out.
        this.id = in.readString();
        this.headline = in.readString();
        this.description = in.readString();
        this.duration = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        // caseId is an int and pairs with writeInt, while nodeId next is a long; the widths must
        // match on both sides.
        this.caseId = in.readInt();
        this.nodeId = in.readLong();
        this.nodeName = in.readString();
        this.type = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
        this.aheadDisplay = in.readByte() != 0;
        this.remindTitle = in.readString();
        this.subtask = in.createTypedArrayList(SubtaskBean.CREATOR);
        this.label = in.createTypedArrayList(LabelBean.CREATOR);
        this.user = in.createTypedArrayList(UserBean.CREATOR);
        this.files = in.createTypedArrayList(FileBean.CREATOR);
        // readParcelable needs a class loader to locate LegalCaseBean. A null written by
        // writeParcelable reads back as null.
        this.legalCase = in.readParcelable(LegalCaseBean.class.getClassLoader());
        this.reminds = in.createTypedArrayList(TodoReminderBean.CREATOR);
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position.
     * For example, inserting a string after type only here would make the constructor read it in
     * place of aheadDisplay's byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.id);
        dest.writeString(this.headline);
        dest.writeString(this.description);
        dest.writeString(this.duration);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.caseId);
        dest.writeLong(this.nodeId);
        dest.writeString(this.nodeName);
        dest.writeString(this.type);
        dest.writeByte(this.aheadDisplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.remindTitle);
        dest.writeTypedList(this.subtask);
        dest.writeTypedList(this.label);
        dest.writeTypedList(this.user);
        dest.writeTypedList(this.files);
        // flags is passed through, so LegalCaseBean gets the same write flags as the outer object.
        dest.writeParcelable(this.legalCase, flags);
        dest.writeTypedList(this.reminds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel readers to rebuild this class; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<CreateTODOReqBean> CREATOR = new Creator<CreateTODOReqBean>() {
        @Override
        public CreateTODOReqBean createFromParcel(Parcel source) {
            return new CreateTODOReqBean(source);
        }

        @Override
        public CreateTODOReqBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new CreateTODOReqBean[size];
        }
    };
}
