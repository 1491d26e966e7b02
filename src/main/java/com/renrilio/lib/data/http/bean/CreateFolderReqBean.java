/*
 * Holds the six fields of one folder-creation request and flattens them into an Android Parcel and
 * back. writeToParcel and the protected Parcel constructor must walk the fields in the same order.
 * Two accessor pairs are named differently from the fields they wrap.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateFolderReqBean implements Parcelable {

  /**
   * 父级节点ID
   */
  private long pId;

  /**
   * 是否文件夹标志
   */
  private int isDir;

  /**
   * 用户id
   */
  private long creater;


  /**
   * 案件ID
   */
  private long caseId;

  /**
   * 文件夹名称
   */
  private String fileName;


  /**
   * 类型
   */
  private int type;

  public long getpId() {
    return pId;
  }

  public void setpId(long pId) {
    this.pId = pId;
  }

  /**
   * isDir is an int flag, not a boolean, and this class places no limit on its values.
   */
  public int getIsDir() {
    return isDir;
  }

  public void setIsDir(int isDir) {
    this.isDir = isDir;
  }

  /**
   * Reads and writes the creater field. The name userId exists only in these accessors.
   */
  public long getUserId() {
    return creater;
  }

  public void setUserId(long creater) {
    this.creater = creater;
  }

  public long getCaseId() {
    return caseId;
  }

  public void setCaseId(long caseId) {
    this.caseId = caseId;
  }

  /**
   * Wraps the fileName field. There is no getFileName.
   */
  public String getFolderName() {
    return fileName;
  }

  public void setFolderName(String folderName) {
    this.fileName = folderName;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Write order is pId, fileName, isDir, creater, caseId, type, not the declaration order. If the
   * constructor read a long where an int was written, every later field would shift.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.pId);
    dest.writeString(this.fileName);
    dest.writeInt(this.isDir);
    dest.writeLong(this.creater);
    dest.writeLong(this.caseId);
    dest.writeInt(this.type);
  }

  public CreateFolderReqBean() {
  }

  protected CreateFolderReqBean(Parcel in) {
    this.pId = in.readLong();
    this.fileName = in.readString();
    this.isDir = in.readInt();
    this.creater = in.readLong();
    this.caseId = in.readLong();
    this.type = in.readInt();
  }

  public static final Creator<CreateFolderReqBean> CREATOR =
      new Creator<CreateFolderReqBean>() {
        @Override public CreateFolderReqBean createFromParcel(Parcel source) {
          return new CreateFolderReqBean(source);
        }

        @Override public CreateFolderReqBean[] newArray(int size) {
          return new CreateFolderReqBean[size];
        }
      };

  @Override public int describeContents() {
    return 0;
  }
}
