/*
 * Carries four public lists of filter entries and users and moves them between Android components
 * as a Parcelable. writeToParcel flattens the lists in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, rebuilds them in that same order using each element type's
 * own CREATOR. The nested FilterData and User types follow the same pattern for their two Strings
 * each.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description 案件筛选数据bean
 */
public class CaseFilterResBean implements Parcelable {


    /**
     * Leaves all four public lists null. They are filled by direct field assignment, since there
     * are no setters.
     */
    public CaseFilterResBean() {
    }

    public List<FilterData> node;//节点
  public List<FilterData> trialGradeValue;//审判程序

  public List<FilterData> firstcaseReasonValue;//案由

  public List<User> shareUser;//分享人

  @Override public void writeToParcel(Parcel dest, int flags) {
    // This write order must match the constructor's reads exactly. Because node, trialGradeValue
    // and firstcaseReasonValue all hold FilterData, swapping two writes would silently put one
    // list's entries into another. A null list is written as a count of -1 and read back as null.
    dest.writeTypedList(this.node);
    dest.writeTypedList(this.trialGradeValue);
    dest.writeTypedList(this.firstcaseReasonValue);
    dest.writeTypedList(this.shareUser);
  }

  protected CaseFilterResBean(Parcel in) {
    this.node = in.createTypedArrayList(FilterData.CREATOR);
    this.trialGradeValue = in.createTypedArrayList(FilterData.CREATOR);
    this.firstcaseReasonValue = in.createTypedArrayList(FilterData.CREATOR);
    this.shareUser = in.createTypedArrayList(User.CREATOR);
  }

  public static final Creator<CaseFilterResBean> CREATOR = new Creator<CaseFilterResBean>() {
    @Override public CaseFilterResBean createFromParcel(Parcel source) {
      return new CaseFilterResBean(source);
    }

    @Override public CaseFilterResBean[] newArray(int size) {
      return new CaseFilterResBean[size];
    }
  };

  @Override public int describeContents() {
    // 0 declares that the flattened data holds no special objects such as file descriptors.
    return 0;
  }

  public static class FilterData implements Parcelable {
        public String key;
        public String value;

        public FilterData(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * key goes first and value second, and the Parcel constructor below reads them back in
         * that order.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
          dest.writeString(this.key);
          dest.writeString(this.value);
        }

        public FilterData() {
        }

        protected FilterData(Parcel in) {
          this.key = in.readString();
          this.value = in.readString();
        }

        public static final Creator<FilterData> CREATOR = new Creator<FilterData>() {
          @Override public FilterData createFromParcel(Parcel source) {
            return new FilterData(source);
          }

          @Override public FilterData[] newArray(int size) {
            return new FilterData[size];
          }
        };

        @Override public int describeContents() {
            return 0;
        }
  }


  public static class User implements Parcelable {
        public String nickname;
        public String id;


        @Override public void writeToParcel(Parcel dest, int flags) {
          // Writes id before nickname, the reverse of their declaration order. The Parcel
          // constructor also reads id first, and the two must keep matching.
          dest.writeString(this.id);
          dest.writeString(this.nickname);
        }

        public User() {
        }

        protected User(Parcel in) {
          this.id = in.readString();
          this.nickname = in.readString();
        }

        public static final Creator<User> CREATOR = new Creator<User>() {
          @Override public User createFromParcel(Parcel source) {
            return new User(source);
          }

          @Override public User[] newArray(int size) {
            return new User[size];
          }
        };

        @Override public int describeContents() {
            return 0;
        }
    }
}
