/*
 * Holds an online case filing request: case-level fields, one statement-of-claim block, a list of
 * litigants, and a list of material folders that each hold files. Every class here implements
 * Parcelable so the whole tree can pass between Android components. The top-level parcel
 * constructor and writeToParcel walk the fields in one fixed order and nest into the document,
 * litigant and folder types through their CREATORs. Null strings, a null document block and null
 * lists come back as null after a round trip. A new field must be added to both the write side and
 * the read side at the same position.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 网上立案请求
 */
public class RegisterCaseReqBean implements Parcelable {

    /**
     * 立案id,新建时为 AppVariable.Default_Online_Id
     */
    private long onlineId;
    /**
     * 案件名称
     */
    private String caseName;
    /**
     * 案件属性
     */
    private String caseAttr;
    /**
     * 省份
     */
    private String province;
    /**
     * 一级案由
     */
    private String firstcaseReasonKeyId;
    /**
     * Paired with firstcaseReasonKeyId, but the two are stored and parcelled independently, and
     * nothing checks that they belong together.
     */
    private String firstcaseReasonValueId;
    /**
     * 审级
     */
    private String trialGradeKeyId;
    /**
     * Paired with trialGradeKeyId in the same loose way as the case reason key and value.
     */
    private String trialGradeValueId;
    /**
     * 案由
     */
    private String caseReason;
    /**
     * 立案状态: NEW 新建, SUBMIT 提交, NO_SUBMIT 未提交
     */
    private String filingStatus;
    /**
     * 存在疑似相同案件时是否仍然提交
     */
    private boolean forcedUpdate;
    /**
     * 诉状信息
     */
    private DoucumentDataBean doucumentData;
    /**
     * 当事人
     */
    private List<LitigantBean> litigantList;
    /**
     * 材料
     */
    private List<FileListBean> fileList;

    /**
     * Statement-of-claim block whose fields are all strings, including the amount and the filing
     * date, so no numeric or date format is enforced here.
     */
    public static class DoucumentDataBean implements Parcelable {

        /**
         * 受理法院
         */
        private String faYuan;
        /**
         * 标的金额
         */
        private String biaoDiJinE;
        /**
         * 诉讼请求
         */
        private String suSongQingQiu_1;
        /**
         * 事实与理由
         */
        private String shiShiLiYou_1;
        /**
         * 立案日期
         */
        private String liAnRiQi;

        /**
         * Leaves all five fields null for callers to fill through the setters.
         */
        public DoucumentDataBean() {
        }

        /**
         * Reads the five strings in exactly the order writeToParcel wrote them. Because all are
         * strings, swapping two reads would not fail; it would silently put values in the wrong
         * fields.
         */
        protected DoucumentDataBean(Parcel in) {
            this.faYuan = in.readString();
            this.biaoDiJinE = in.readString();
            this.suSongQingQiu_1 = in.readString();
            this.shiShiLiYou_1 = in.readString();
            this.liAnRiQi = in.readString();
        }

        /**
         * Writes the five fields in declaration order; flags have no effect here because every
         * field is a plain string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.faYuan);
            dest.writeString(this.biaoDiJinE);
            dest.writeString(this.suSongQingQiu_1);
            dest.writeString(this.shiShiLiYou_1);
            dest.writeString(this.liAnRiQi);
        }

        /**
         * Returns 0 because the flattened data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel locates this field by the name CREATOR when rebuilding the block, including
         * inside the parent's readParcelable, so it must stay public, static and final.
         */
        public static final Creator<DoucumentDataBean> CREATOR = new Creator<DoucumentDataBean>() {
            @Override
            public DoucumentDataBean createFromParcel(Parcel source) {
                return new DoucumentDataBean(source);
            }

            // Supplies typed arrays when Parcel reads arrays of this type.
            @Override
            public DoucumentDataBean[] newArray(int size) {
                return new DoucumentDataBean[size];
            }
        };

        public String getFaYuan() {
            return faYuan;
        }

        public void setFaYuan(String faYuan) {
            this.faYuan = faYuan;
        }

        public String getBiaoDiJinE() {
            return biaoDiJinE;
        }

        /**
         * The amount is kept as text, so decimals, separators or units are whatever the caller
         * puts in.
         */
        public void setBiaoDiJinE(String biaoDiJinE) {
            this.biaoDiJinE = biaoDiJinE;
        }

        public String getSuSongQingQiu_1() {
            return suSongQingQiu_1;
        }

        public void setSuSongQingQiu_1(String suSongQingQiu_1) {
            this.suSongQingQiu_1 = suSongQingQiu_1;
        }

        public String getShiShiLiYou_1() {
            return shiShiLiYou_1;
        }

        public void setShiShiLiYou_1(String shiShiLiYou_1) {
            this.shiShiLiYou_1 = shiShiLiYou_1;
        }

        public String getLiAnRiQi() {
            return liAnRiQi;
        }

        /**
         * The filing date is text, so no date format is imposed or checked here.
         */
        public void setLiAnRiQi(String liAnRiQi) {
            this.liAnRiQi = liAnRiQi;
        }
    }

    /**
     * One party to the case, with 21 string fields and no typed values, so dates, codes and
     * numbers pass through unchecked.
     */
    public static class LitigantBean implements Parcelable {

        /**
         * 诉讼地位: 原告/被告
         */
        private String procedureSubject;
        /**
         * 类别: 自然人/法人/非法人组织
         */
        private String category;
        private String name;
        /**
         * Sex is free text; no fixed set of values is enforced.
         */
        private String sex;
        private String birthday;
        /**
         * 民族
         */
        private String nation;
        /**
         * 国籍
         */
        private String country;
        /**
         * 证件类型
         */
        private String documentType;
        /**
         * 证件号码
         */
        private String idNumber;
        /**
         * Phone is stored as text with no format check.
         */
        private String phone;
        /**
         * 住所地
         */
        private String address;
        /**
         * 经常居住地
         */
        private String longResidence;
        /**
         * 送达地址
         */
        private String documentDelivery;
        /**
         * 工作单位
         */
        private String workOffice;
        /**
         * 职业
         */
        private String profession;
        /**
         * 职务
         */
        private String position;
        /**
         * 法定代表人/主要负责人/法定监护人
         */
        private String manager;
        /**
         * 代表人类型
         */
        private String representative;
        /**
         * 统一社会信用代码
         */
        private String organizationCode;
        /**
         * 注册号
         */
        private String registrationNumber;
        /**
         * 是否委托人
         */
        private String displayClient;

        /**
         * Leaves all 21 fields null for the setters to fill.
         */
        public LitigantBean() {
        }

        /**
         * Reads the 21 strings in the same order writeToParcel writes them, from procedureSubject
         * to displayClient. A mismatch would not throw but would shift values. For example,
         * reading sex before name would store the name in sex and the sex in name.
         */
        protected LitigantBean(Parcel in) {
            this.procedureSubject = in.readString();
            this.category = in.readString();
            this.name = in.readString();
            this.sex = in.readString();
            this.birthday = in.readString();
            this.nation = in.readString();
            this.country = in.readString();
            this.documentType = in.readString();
            this.idNumber = in.readString();
            this.phone = in.readString();
            this.address = in.readString();
            this.longResidence = in.readString();
            this.documentDelivery = in.readString();
            this.workOffice = in.readString();
            this.profession = in.readString();
            this.position = in.readString();
            this.manager = in.readString();
            this.representative = in.readString();
            this.organizationCode = in.readString();
            this.registrationNumber = in.readString();
            this.displayClient = in.readString();
        }

        /**
         * Writes the fields in declaration order; a new field must take the same slot here and in
         * the parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.procedureSubject);
            dest.writeString(this.category);
            dest.writeString(this.name);
            dest.writeString(this.sex);
            dest.writeString(this.birthday);
            dest.writeString(this.nation);
            dest.writeString(this.country);
            dest.writeString(this.documentType);
            dest.writeString(this.idNumber);
            dest.writeString(this.phone);
            dest.writeString(this.address);
            dest.writeString(this.longResidence);
            dest.writeString(this.documentDelivery);
            dest.writeString(this.workOffice);
            dest.writeString(this.profession);
            dest.writeString(this.position);
            dest.writeString(this.manager);
            dest.writeString(this.representative);
            dest.writeString(this.organizationCode);
            dest.writeString(this.registrationNumber);
            dest.writeString(this.displayClient);
        }

        /**
         * Returns 0 because the flattened data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer parcel constructor to rebuild each litigant,
         * since typed lists carry no class names.
         */
        public static final Creator<LitigantBean> CREATOR = new Creator<LitigantBean>() {
            @Override
            public LitigantBean createFromParcel(Parcel source) {
                return new LitigantBean(source);
            }

            // Supplies typed arrays when Parcel reads arrays of litigants.
            @Override
            public LitigantBean[] newArray(int size) {
                return new LitigantBean[size];
            }
        };

        public String getProcedureSubject() {
            return procedureSubject;
        }

        public void setProcedureSubject(String procedureSubject) {
            this.procedureSubject = procedureSubject;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            // Birthday is text, so no date format is imposed here.
            this.birthday = birthday;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getDocumentType() {
            return documentType;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            // Stored as text, so leading zeros and letters in identity numbers are kept as
            // entered.
            this.idNumber = idNumber;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLongResidence() {
            return longResidence;
        }

        public void setLongResidence(String longResidence) {
            this.longResidence = longResidence;
        }

        public String getDocumentDelivery() {
            return documentDelivery;
        }

        public void setDocumentDelivery(String documentDelivery) {
            this.documentDelivery = documentDelivery;
        }

        public String getWorkOffice() {
            return workOffice;
        }

        public void setWorkOffice(String workOffice) {
            this.workOffice = workOffice;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getRepresentative() {
            return representative;
        }

        public void setRepresentative(String representative) {
            this.representative = representative;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public void setOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
        }

        public String getRegistrationNumber() {
            return registrationNumber;
        }

        public void setRegistrationNumber(String registrationNumber) {
            this.registrationNumber = registrationNumber;
        }

        public String getDisplayClient() {
            return displayClient;
        }

        /**
         * Takes any string; the yes/no meaning noted on the field is not enforced as a boolean.
         */
        public void setDisplayClient(String displayClient) {
            this.displayClient = displayClient;
        }
    }

    /**
     * One material folder, a category name plus its files, parcelling the children through
     * FolderChildrenBean.CREATOR.
     */
    public static class FileListBean implements Parcelable {

        /**
         * 材料分类,如"起诉状"
         */
        private String folderName;
        /**
         * Null and empty stay distinct across parceling: writeTypedList writes a length of -1 for
         * a null list, and createTypedArrayList reads that back as null.
         */
        private List<FolderChildrenBean> folderChildren;

        /**
         * One file in a folder, tracked by both its uploaded address and its local path, plus a
         * rotation angle.
         */
        public static class FolderChildrenBean implements Parcelable {

            /**
             * Display name of the file, kept independently of url and localUrl.
             */
            private String fileName;
            /**
             * 上传后的地址
             */
            private String url;
            /**
             * 本地路径
             */
            private String localUrl;
            /**
             * 旋转角度
             */
            private int rotate;

            public FolderChildrenBean() {
            }

            /**
             * Reads three strings and then an int, mirroring writeToParcel. rotate must stay the
             * fourth value, or the int would be read from string data.
             */
            protected FolderChildrenBean(Parcel in) {
                this.fileName = in.readString();
                this.url = in.readString();
                this.localUrl = in.readString();
                this.rotate = in.readInt();
            }

            /**
             * rotate is written with writeInt, so it must be read back with readInt at the same
             * position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.fileName);
                dest.writeString(this.url);
                dest.writeString(this.localUrl);
                dest.writeInt(this.rotate);
            }

            /**
             * Returns 0 because the flattened data holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by FileListBean's parcel constructor to rebuild each child of the folder.
             */
            public static final Creator<FolderChildrenBean> CREATOR = new Creator<FolderChildrenBean>() {
                @Override
                public FolderChildrenBean createFromParcel(Parcel source) {
                    return new FolderChildrenBean(source);
                }

                @Override
                public FolderChildrenBean[] newArray(int size) {
                    return new FolderChildrenBean[size];
                }
            };

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getLocalUrl() {
                return localUrl;
            }

            public void setLocalUrl(String localUrl) {
                this.localUrl = localUrl;
            }

            public int getRotate() {
                return rotate;
            }

            /**
             * Stores any int; no range or step is enforced on the angle here.
             */
            public void setRotate(int rotate) {
                this.rotate = rotate;
            }
        }

        public FileListBean() {
        }

        /**
         * Reads the folder name and then the child list. The list comes back null when a null list
         * was written.
         */
        protected FileListBean(Parcel in) {
            this.folderName = in.readString();
            this.folderChildren = in.createTypedArrayList(FolderChildrenBean.CREATOR);
        }

        /**
         * Writes the name and then the typed child list. Each element is preceded only by a
         * presence marker, not a class name, so the reader must name the CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.folderName);
            dest.writeTypedList(this.folderChildren);
        }

        /**
         * Returns 0 because the flattened data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer parcel constructor to rebuild each folder.
         */
        public static final Creator<FileListBean> CREATOR = new Creator<FileListBean>() {
            @Override
            public FileListBean createFromParcel(Parcel source) {
                return new FileListBean(source);
            }

            @Override
            public FileListBean[] newArray(int size) {
                return new FileListBean[size];
            }
        };

        public String getFolderName() {
            return folderName;
        }

        public void setFolderName(String folderName) {
            this.folderName = folderName;
        }

        public List<FolderChildrenBean> getFolderChildren() {
            return folderChildren;
        }

        public void setFolderChildren(List<FolderChildrenBean> folderChildren) {
            this.folderChildren = folderChildren;
        }
    }

    /**
     * Leaves onlineId at 0, forcedUpdate false and every reference field null.
     */
    public RegisterCaseReqBean() {
    }

    /**
     * Rebuilds the request in the exact order writeToParcel used: the long id, nine strings, a
     * byte for forcedUpdate, the document block, then the litigant and file lists.
     */
    protected RegisterCaseReqBean(Parcel in) {
        this.onlineId = in.readLong();
        this.caseName = in.readString();
        this.caseAttr = in.readString();
        this.province = in.readString();
        this.firstcaseReasonKeyId = in.readString();
        this.firstcaseReasonValueId = in.readString();
        this.trialGradeKeyId = in.readString();
        this.trialGradeValueId = in.readString();
        this.caseReason = in.readString();
        this.filingStatus = in.readString();
        // Any non-zero byte counts as true, while writeToParcel only ever writes 1 or 0.
        this.forcedUpdate = in.readByte() != 0;
        // The class loader lets Parcel find the CREATOR from the class name written alongside the
        // block; a null block written on the other side returns null.
        this.doucumentData = in.readParcelable(DoucumentDataBean.class.getClassLoader());
        // Typed lists carry no class names, so the reader names each CREATOR, and the order of
        // litigants then files must match the write side.
        this.litigantList = in.createTypedArrayList(LitigantBean.CREATOR);
        this.fileList = in.createTypedArrayList(FileListBean.CREATOR);
    }

    /**
     * Writes the fields in the order the parcel constructor reads them; reordering either side
     * alone corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.onlineId);
        dest.writeString(this.caseName);
        dest.writeString(this.caseAttr);
        dest.writeString(this.province);
        dest.writeString(this.firstcaseReasonKeyId);
        dest.writeString(this.firstcaseReasonValueId);
        dest.writeString(this.trialGradeKeyId);
        dest.writeString(this.trialGradeValueId);
        dest.writeString(this.caseReason);
        dest.writeString(this.filingStatus);
        // The boolean travels as a byte: 1 for true and 0 for false.
        dest.writeByte(this.forcedUpdate ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the block's data, which is why the reader
        // passes a class loader; flags are handed down unchanged.
        dest.writeParcelable(this.doucumentData, flags);
        dest.writeTypedList(this.litigantList);
        dest.writeTypedList(this.fileList);
    }

    /**
     * Returns 0 because none of the nested data holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the request be read back by type from a parcel, for example one carried in a Bundle.
     */
    public static final Creator<RegisterCaseReqBean> CREATOR = new Creator<RegisterCaseReqBean>() {
        @Override
        public RegisterCaseReqBean createFromParcel(Parcel source) {
            return new RegisterCaseReqBean(source);
        }

        // Supplies typed arrays when Parcel reads arrays of requests.
        @Override
        public RegisterCaseReqBean[] newArray(int size) {
            return new RegisterCaseReqBean[size];
        }
    };

    public long getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(long onlineId) {
        this.onlineId = onlineId;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCaseAttr() {
        return caseAttr;
    }

    public void setCaseAttr(String caseAttr) {
        this.caseAttr = caseAttr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getFirstcaseReasonKeyId() {
        return firstcaseReasonKeyId;
    }

    public void setFirstcaseReasonKeyId(String firstcaseReasonKeyId) {
        this.firstcaseReasonKeyId = firstcaseReasonKeyId;
    }

    public String getFirstcaseReasonValueId() {
        return firstcaseReasonValueId;
    }

    public void setFirstcaseReasonValueId(String firstcaseReasonValueId) {
        this.firstcaseReasonValueId = firstcaseReasonValueId;
    }

    public String getTrialGradeKeyId() {
        return trialGradeKeyId;
    }

    public void setTrialGradeKeyId(String trialGradeKeyId) {
        this.trialGradeKeyId = trialGradeKeyId;
    }

    public String getTrialGradeValueId() {
        return trialGradeValueId;
    }

    public void setTrialGradeValueId(String trialGradeValueId) {
        this.trialGradeValueId = trialGradeValueId;
    }

    public String getCaseReason() {
        return caseReason;
    }

    public void setCaseReason(String caseReason) {
        this.caseReason = caseReason;
    }

    public String getFilingStatus() {
        return filingStatus;
    }

    /**
     * Accepts any string; only the values listed on the field carry meaning, and none is checked
     * here.
     */
    public void setFilingStatus(String filingStatus) {
        this.filingStatus = filingStatus;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    /**
     * Defaults to false, so unless it is set the request does not ask to go ahead despite
     * suspected duplicates.
     */
    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public DoucumentDataBean getDoucumentData() {
        return doucumentData;
    }

    /**
     * Stores the given reference, not a copy, so later changes to that object show through this
     * request.
     */
    public void setDoucumentData(DoucumentDataBean doucumentData) {
        this.doucumentData = doucumentData;
    }

    /**
     * Returns the stored list directly; it is null when never set or when null was parcelled.
     */
    public List<LitigantBean> getLitigantList() {
        return litigantList;
    }

    /**
     * Keeps the caller's list itself, so changes made to it afterwards still reach this request.
     */
    public void setLitigantList(List<LitigantBean> litigantList) {
        this.litigantList = litigantList;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's list itself, so adding folders to it later changes what this request
     * holds and writes.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }
}
