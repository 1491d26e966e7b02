/*
 * Holds one page of a directory listing: the page number, a total, and a list of CatalogsBean
 * directory entries, each of which may hold ChildrenBean file entries. CatalogsBean and
 * ChildrenBean fill their fields through setters. They expose those fields through the
 * RenrilioDirInfo and RenrilioFileInfo getters, sometimes under a different field than the
 * getter's name suggests. Both nested beans can be written into an Android Parcel and rebuilt from
 * it. A CatalogsBean Parcel carries its children through ChildrenBean.CREATOR, so the two formats
 * have to change together.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirofen.utils.file.FileCommonUtil;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.RenrilioFileInfo;

import java.util.List;

public class GetDirsResBean {
    /**
     * Only set and read through the accessors below; nothing in this class derives page or total
     * from the file list.
     */
    private int page;
    private int total;
    /**
     * Null until setFile runs; getFile returns this same list object, so changes a caller makes to
     * it show up here.
     */
    private List<CatalogsBean> file;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public List<CatalogsBean> getFile() {
        return file;
    }

    public void setFile(List<CatalogsBean> file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // Only the file list goes into the text, so two responses that differ only in page or
        // total print the same.
        return "IMDirsResBean{" +
                "file=" + file +
                '}';
    }

    /**
     * Directory entry that serves both as RenrilioDirInfo and as a Parcelable passed between
     * components. Boxed fields stay null when never set, so the interface getters can return null.
     */
    public static class CatalogsBean implements RenrilioDirInfo, Parcelable {
        /**
         * Every numeric field is boxed, so any of them can be null, and the matching interface
         * getter then returns null rather than 0.
         */
        private Long id;
        private Long pId;
        private String name;
        private Integer hasChild;
        private Integer sort;
        private Long caseId;
        private Long userId;
        private String fact;
        private String evidence;
        private String copies;
        private String originalOrCopies;
        private Integer style;
        /**
         * Stored and parceled here, but no getter in this class returns it.
         */
        private Long type;
        private Long createTime;
        private String documentId;
        /**
         * Parceled with writeTypedList and rebuilt with createTypedArrayList using
         * ChildrenBean.CREATOR, so every element goes through ChildrenBean's own Parcel format.
         */
        private List<ChildrenBean> children;
        
        /**
         * filePath and fileName, not name, back the interface getters getPath and getName, so a
         * caller must use setFilePath and setFileName to fill those getters.
         */
        private String filePath;
        private String caseRecord;
        private String creater;
        private String fileName;
        private String path;
        private long updateTime;
        /**
         * Boxed, so getIsDir returns null until setIsDir runs; setIsDir takes an int and boxes it,
         * so after any call the value is never null.
         */
        private Integer isDir;
        private int isFile;

        @Override
        public Long getCaseId() {
            return caseId;
        }

        @Override
        public Integer getStyle() {
            return style;
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public Long getPid() {
            // Returns the value stored by setPId.
            return pId;
        }

        @Override
        public Integer getIsDir() {
            return isDir;
        }

        @Override
        public String getName() {
            // Returns fileName from setFileName; a value passed only to setName leaves this getter
            // null.
            return fileName;
        }

        @Override
        public String getPath() {
            return filePath;
        }

        @Override
        public Long getCreatedAt() {
            // Either setCreateTime overload fills this; the primitive one boxes its argument into
            // the same field.
            return createTime;
        }

        @Override
        public Long getCreatedBy() {
            // The creator id comes from userId, set by setUserId, not from the creater text field.
            return userId;
        }

        public Integer getSort() {
            return sort;
        }

        public String getDocumentId() {
            return documentId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Takes a primitive and boxes it, so hasChild cannot be cleared back to null through this
         * setter.
         */
        public void setHasChild(int hasChild) {
            this.hasChild = hasChild;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setCaseId(Long caseId) {
            this.caseId = caseId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setFact(String fact) {
            this.fact = fact;
        }

        public void setEvidence(String evidence) {
            this.evidence = evidence;
        }

        public void setCopies(String copies) {
            this.copies = copies;
        }

        public void setOriginalOrCopies(String originalOrCopies) {
            this.originalOrCopies = originalOrCopies;
        }

        public void setStyle(Integer style) {
            this.style = style;
        }

        public void setType(Long type) {
            this.type = type;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        /**
         * The wildcard type lets callers read the ChildrenBean entries as RenrilioFileInfo. It does
         * not let them add entries.
         */
        @Override
        public List<? extends RenrilioFileInfo> getChildren() {
            // Returns the same list passed to setChildren, or null if none was set.
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public void setPId(Long pid) {
            this.pId = pid;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setIsDir(int isDir) {
            this.isDir = isDir;
        }

        /**
         * A primitive argument such as setCreateTime(5L) picks this overload and is boxed to 5L in
         * createTime; passing null needs the Long overload.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setCaseRecord(String caseRecord) {
            this.caseRecord = caseRecord;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setIsFile(int isFile) {
            this.isFile = isFile;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Values are written without names, so this order has to match the Parcel
            // constructor's reads one for one. Adding a field means writing and reading it at the
            // same position. writeValue records a type tag and keeps nulls for boxed fields.
            dest.writeValue(this.id);
            dest.writeValue(this.pId);
            dest.writeString(this.name);
            dest.writeValue(this.hasChild);
            dest.writeValue(this.sort);
            dest.writeValue(this.caseId);
            dest.writeValue(this.userId);
            dest.writeString(this.fact);
            dest.writeString(this.evidence);
            dest.writeString(this.copies);
            dest.writeString(this.originalOrCopies);
            dest.writeValue(this.style);
            dest.writeValue(this.type);
            dest.writeValue(this.createTime);
            dest.writeString(this.documentId);
            // Each child is written through ChildrenBean.writeToParcel; a null list is written as
            // a null marker, and createTypedArrayList returns null for it.
            dest.writeTypedList(this.children);
            dest.writeString(this.fileName);
            dest.writeString(this.filePath);
            dest.writeValue(this.isDir);
        }

        /**
         * No-argument constructor used when fields are filled through setters.
         */
        public CatalogsBean() {
        }

        protected CatalogsBean(Parcel in) {
            // Reads in write order. Giving Long's class loader lets readValue rebuild the tagged
            // value, and a null written by writeValue reads back as null, so the cast then yields
            // null.
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.pId = (Long) in.readValue(Long.class.getClassLoader());
            this.name = in.readString();
            this.hasChild = (Integer) in.readValue(Integer.class.getClassLoader());
            this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
            this.caseId = (Long) in.readValue(Long.class.getClassLoader());
            this.userId = (Long) in.readValue(Long.class.getClassLoader());
            this.fact = in.readString();
            this.evidence = in.readString();
            this.copies = in.readString();
            this.originalOrCopies = in.readString();
            this.style = (Integer) in.readValue(Integer.class.getClassLoader());
            this.type = (Long) in.readValue(Long.class.getClassLoader());
            this.createTime = (Long) in.readValue(Long.class.getClassLoader());
            this.documentId = in.readString();
            // Must use ChildrenBean.CREATOR, the same type written by writeTypedList above;
            // another creator would read the bytes in the wrong layout.
            this.children = in.createTypedArrayList(ChildrenBean.CREATOR);
            this.fileName = in.readString();
            this.filePath = in.readString();
            this.isDir = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Android looks this field up by the name CREATOR when rebuilding a CatalogsBean from a
         * Parcel, so it must stay public static and keep that name.
         */
        public static final Creator<CatalogsBean> CREATOR = new Creator<CatalogsBean>() {
            @Override
            public CatalogsBean createFromParcel(Parcel source) {
                return new CatalogsBean(source);
            }

            @Override
            public CatalogsBean[] newArray(int size) {
                return new CatalogsBean[size];
            }
        };

        @Override
        public String toString() {
            // Prints the parceled data fields except fileName, filePath and isDir. Children are
            // printed through ChildrenBean.toString.
            return "WritBean{" +
                    "id=" + id +
                    "pId=" + pId +
                    ", name='" + name + '\'' +
                    ", hasChild=" + hasChild +
                    ", sort=" + sort +
                    ", caseId=" + caseId +
                    ", userId=" + userId +
                    ", fact='" + fact + '\'' +
                    ", evidence='" + evidence + '\'' +
                    ", copies='" + copies + '\'' +
                    ", originalOrCopies='" + originalOrCopies + '\'' +
                    ", style=" + style +
                    ", type=" + type +
                    ", createTime=" + createTime +
                    ", documentId='" + documentId + '\'' +
                    ", children=" + children +
                    '}';
        }


        @Override
        public String getCreatedName() {
            // Returns an empty string on every call; neither creater nor any other field is
            // consulted.
            return "";
        }

        /**
         * File entry inside a directory. Several RenrilioFileInfo getters return fixed values
         * instead of fields, as noted on each.
         */
        public static class ChildrenBean implements RenrilioFileInfo, Parcelable {
            private Long id;
            private Long pId;
            private String fileName;
            private String filePath;
            private Long type;
            private Long createTime;
            /**
             * A Long here, unlike the String creater in CatalogsBean; getCreatedBy returns it.
             */
            private Long creater;
            private String caseRecord;
            private Integer sort;
            /**
             * Stored and parceled, but getUpdateAt does not read it.
             */
            private Long updateTime;
            private Long caseId;
            private Integer isFile;

            private String fact;
            private String evidence;
            private String copies;
            private String originalOrCopies;

            @Override
            public String getFilePath() {
                // Returns the same filePath as getRemotePath.
                return filePath;
            }

            @Override
            public String getLocalPath() {
                // Returns an empty string; this bean keeps only the remote filePath.
                return "";
            }

            @Override
            public Long getCaseId() {
                return caseId;
            }

            @Override
            public Long getStyle() {
                // getStyle is answered from the type field, so setType controls it.
                return type;
            }

            @Override
            public Long getId() {
                return id;
            }

            @Override
            public Long getPId() {
                return pId;
            }

            @Override
            public String getName() {
                return fileName;
            }

            @Override
            public String getType() {
                // Worked out on each call from fileName by FileCommonUtil, not stored; setType
                // sets the unrelated type field.
                return FileCommonUtil.getExtensionName(fileName);
            }

            @Override
            public Long getSize() {
                // Returns 0 on every call; the bean has no size field.
                return 0l;
            }

            @Override
            public String getRemotePath() {
                return filePath;
            }

            @Override
            public Long getCreatedAt() {
                return createTime;
            }

            @Override
            public Long getCreatedBy() {
                return creater;
            }

            @Override
            public Long getUpdateAt() {
                // Returns 0 on every call, whatever setUpdateTime stored.
                return 0l;
            }

            @Override
            public Boolean isFile() {
                // A missing flag counts as a file. Otherwise only 1 means file: isFile 1 gives
                // true, while 0 or 2 gives false.
                if (isFile == null) {
                    return true;
                }

                // The Integer is unboxed for the comparison; the null check above keeps this from
                // throwing.
                return isFile == 1;
            }

            public Integer getSort() {
                return sort;
            }

            public Integer getIsFile() {
                return isFile;
            }

            public String getFact() {
                return fact;
            }

            public String getEvidence() {
                return evidence;
            }

            public String getCopies() {
                return copies;
            }

            public String getOriginalOrCopies() {
                return originalOrCopies;
            }

            public void setId(Long id) {
                this.id = id;
            }

            /**
             * Sets pId, which getPId returns; note the lowercase p in this setter's name, unlike
             * setPId on CatalogsBean.
             */
            public void setpId(Long pId) {
                this.pId = pId;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public void setType(Long type) {
                this.type = type;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setCreater(Long creater) {
                this.creater = creater;
            }

            public void setCaseRecord(String caseRecord) {
                this.caseRecord = caseRecord;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public void setCaseId(Long caseId) {
                this.caseId = caseId;
            }

            public void setIsFile(Integer isFile) {
                this.isFile = isFile;
            }

            public void setFact(String fact) {
                this.fact = fact;
            }

            public void setEvidence(String evidence) {
                this.evidence = evidence;
            }

            public void setCopies(String copies) {
                this.copies = copies;
            }

            public void setOriginalOrCopies(String originalOrCopies) {
                this.originalOrCopies = originalOrCopies;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes all sixteen fields; the order must match the Parcel constructor, because
                // the Parcel keeps no field names.
                dest.writeValue(this.id);
                dest.writeValue(this.pId);
                dest.writeString(this.fileName);
                dest.writeString(this.filePath);
                dest.writeValue(this.type);
                dest.writeValue(this.createTime);
                dest.writeValue(this.creater);
                dest.writeString(this.caseRecord);
                dest.writeValue(this.sort);
                dest.writeValue(this.updateTime);
                dest.writeValue(this.caseId);
                dest.writeValue(this.isFile);
                dest.writeString(this.fact);
                dest.writeString(this.evidence);
                dest.writeString(this.copies);
                dest.writeString(this.originalOrCopies);
            }

            public ChildrenBean() {
            }

            protected ChildrenBean(Parcel in) {
                // Reads back in exactly the write order. Boxed values written as null come back as
                // null through readValue.
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.pId = (Long) in.readValue(Long.class.getClassLoader());
                this.fileName = in.readString();
                this.filePath = in.readString();
                this.type = (Long) in.readValue(Long.class.getClassLoader());
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
                this.creater = (Long) in.readValue(Long.class.getClassLoader());
                this.caseRecord = in.readString();
                this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
                this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
                this.caseId = (Long) in.readValue(Long.class.getClassLoader());
                this.isFile = (Integer) in.readValue(Integer.class.getClassLoader());
                this.fact = in.readString();
                this.evidence = in.readString();
                this.copies = in.readString();
                this.originalOrCopies = in.readString();
            }

            /**
             * Used by Android and by CatalogsBean's createTypedArrayList to rebuild each child
             * from the Parcel.
             */
            public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
                @Override
                public ChildrenBean createFromParcel(Parcel source) {
                    return new ChildrenBean(source);
                }

                @Override
                public ChildrenBean[] newArray(int size) {
                    return new ChildrenBean[size];
                }
            };

            @Override
            public String toString() {
                return "ChildrenBean{" +
                        "id=" + id +
                        ", pId=" + pId +
                        ", fileName='" + fileName + '\'' +
                        ", filePath='" + filePath + '\'' +
                        ", type=" + type +
                        ", createTime=" + createTime +
                        ", creater=" + creater +
                        ", caseRecord='" + caseRecord + '\'' +
                        ", sort=" + sort +
                        ", updateTime=" + updateTime +
                        ", caseId=" + caseId +
                        ", isFile=" + isFile +
                        ", fact='" + fact + '\'' +
                        ", evidence='" + evidence + '\'' +
                        ", copies='" + copies + '\'' +
                        ", originalOrCopies='" + originalOrCopies + '\'' +
                        '}';
            }

            @Override
            public String getCreatedName() {
                // Returns an empty string on every call; the numeric creater is not turned into a
                // name.
                return "";
            }
        }
    }
}
