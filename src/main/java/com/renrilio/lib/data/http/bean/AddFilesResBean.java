/*
 * Response to a batch file add. It holds a list of FileBean entries, each describing one created
 * file or folder with int ids, a name, a path, a type code, a directory flag, a creator name and a
 * case id. Each entry also implements RenrilioDirInfo and Parcelable. The interface getters
 * convert the stored int values to Long and fill the fields the bean lacks with fixed values. The
 * Parcelable side lets an entry pass between Android components.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.RenrilioFileInfo;

import java.util.List;

public class AddFilesResBean {
    /**
     * May be null if never set; the list holds FileBean entries.
     */
    private List<FileBean> file;

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    /**
     * Stores ids as int and the creator as a String, and exposes them as Long through the
     * RenrilioDirInfo getters.
     */
    public static class FileBean implements RenrilioDirInfo, Parcelable {

        /**
         * Ids are stored as int and widened to Long only inside the interface getters.
         */
        private int id;
        private int pId;
        private String fileName;
        private String filePath;
        private int type; // 文档类型(0=其他,1=图片,2=word,3=pdf,4=pptx,5=excel)
        private int isDir;
        private String creater;
        private int caseId;

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the raw int parent id; getPid below returns the same value as a Long.
         */
        public int getPId() {
            return pId;
        }

        public void setPId(int pId) {
            this.pId = pId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setIsDir(int isDir) {
            this.isDir = isDir;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setCaseId(int caseId) {
            this.caseId = caseId;
        }

        @Override
        public Long getPid() {
            // Converts through a String. For example, a pId of 5 becomes "5" and then 5L. Any int
            // always parses as a long, so this cannot throw.
            return Long.parseLong(String.valueOf(pId));
        }

        @Override
        public String getName() {
            return fileName;
        }

        @Override
        public String getPath() {
            return filePath;
        }

        @Override
        public Long getCreatedAt() {
            // Always -1L, because the bean stores no creation time.
            return -1L;
        }

        @Override
        public Long getCreatedBy() {
            // Always -1L, because only the creator's name is stored, not a numeric id.
            return -1L;
        }

        @Override
        public String getCreatedName() {
            // Returns the same creater string that getCreater returns.
            return creater;
        }

        @Override
        public Long getCaseId() {
            return Long.parseLong(String.valueOf(caseId));
        }

        @Override
        public Long getId() {
            // Same int-to-String-to-Long path as getPid. For example, an id of 47 gives 47L.
            return Long.valueOf(String.valueOf(id));
        }

        @Override
        public List<? extends RenrilioFileInfo> getChildren() {
            // Always null, so callers walking a tree from this entry must check for null before
            // iterating.
            return null;
        }

        @Override
        public Integer getIsDir() {
            // The int flag is auto-boxed to Integer, so the result is never null.
            return isDir;
        }

        @Override
        public Integer getStyle() {
            // Always null, since no style is stored.
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all eight fields, and the Parcel constructor reads them back in the same
            // order and with the same int or String types. Reordering either side would mix up the
            // values.
            dest.writeInt(this.id);
            dest.writeInt(this.pId);
            dest.writeString(this.fileName);
            dest.writeString(this.filePath);
            dest.writeInt(this.type);
            dest.writeInt(this.isDir);
            dest.writeString(this.creater);
            dest.writeInt(this.caseId);
        }

        public FileBean() {
        }

        protected FileBean(Parcel in) {
            this.id = in.readInt();
            this.pId = in.readInt();
            this.fileName = in.readString();
            this.filePath = in.readString();
            this.type = in.readInt();
            this.isDir = in.readInt();
            this.creater = in.readString();
            this.caseId = in.readInt();
        }

        /**
         * The Android Parcelable machinery uses this factory to rebuild entries and to allocate
         * typed arrays.
         */
        public static final Parcelable.Creator<FileBean> CREATOR = new Parcelable.Creator<FileBean>() {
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
}
