/*
 * Models one page of case results: the paging counters and flags sit on the outer class, and each
 * item in content is a CaseInfo. The outer class is not Parcelable, so only the nested types can
 * be passed through a Parcel. CaseInfo nests a JudgeInfo, a NextNodeInfo and a list of shareInfo,
 * and its writeToParcel calls into theirs, so a whole case travels in one Parcel. In every nested
 * type, writeToParcel and the Parcel constructor must visit the fields in the same order, because
 * a Parcel stores values without names.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 案件信息
 *
 */

public class CasePagerInfo {
    /**
     * 每页的数据
     */
    public List<CaseInfo> content;
    /**
     * 是否最后一页
     */
    public boolean last;
    /**
     * 总条数
     */
    public int totalElements;
    /**
     * 总页数
     */
    public int totalPages;
    /**
     * 当前页数
     */
    public int number;
    /**
     * 每页数量
     */
    public int numberOfElements;
    /**
     * 是否第一页
     */
    public boolean first;

    /**
     * One case in the page. Its six strings, two nested objects, share list and two long dates are
     * flattened in declaration order.
     */
    public static class CaseInfo implements Parcelable {
        /**
         * 案件id
         */
        public String caseId;
        /**
         * 案件名称
         */
        public String caseName;
        /**
         * 类型
         */
        public String caseAttrText;
        /**
         * 案号
         */
        public String caseNo;
        /**
         * 简短类别
         */
        public String caseShortLabel;
        /**
         * 文心号
         */
        public String documentNum;
        /**
         * 管辖权限据dto
         */
        public JudgeInfo agencyInf;
        /**
         * 下一个节点飞dto
         */
        public NextNodeInfo nextNode;
        /**
         * 案件分享多个律师
         */
        public List<shareInfo> caseShares;
        /**
         * 立案日期
         */
        public long startDate;
        /**
         * 结案日期
         */
        public long endDate;

        public CaseInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.caseId);
            dest.writeString(this.caseName);
            dest.writeString(this.caseAttrText);
            dest.writeString(this.caseNo);
            dest.writeString(this.caseShortLabel);
            dest.writeString(this.documentNum);
            // writeParcelable also records the concrete class name, and a null value is written as
            // a null marker, so agencyInf and nextNode may be absent and come back as null.
            dest.writeParcelable(this.agencyInf, flags);
            dest.writeParcelable(this.nextNode, flags);
            // Pairs with createTypedArrayList in the constructor, and each element is written by
            // shareInfo.writeToParcel; a null caseShares list comes back as null rather than as an
            // empty list.
            dest.writeTypedList(this.caseShares);
            dest.writeLong(this.startDate);
            dest.writeLong(this.endDate);
        }

        /**
         * Mirrors writeToParcel step for step. A new field has to be inserted at the same position
         * on both sides, or every later read takes the wrong bytes.
         */
        protected CaseInfo(Parcel in) {
            this.caseId = in.readString();
            this.caseName = in.readString();
            this.caseAttrText = in.readString();
            this.caseNo = in.readString();
            this.caseShortLabel = in.readString();
            this.documentNum = in.readString();
            // The class loader lets readParcelable resolve the class name that writeParcelable
            // stored to JudgeInfo and its CREATOR.
            this.agencyInf = in.readParcelable(JudgeInfo.class.getClassLoader());
            this.nextNode = in.readParcelable(NextNodeInfo.class.getClassLoader());
            // shareInfo.CREATOR rebuilds each element of the list that writeTypedList wrote.
            this.caseShares = in.createTypedArrayList(shareInfo.CREATOR);
            this.startDate = in.readLong();
            this.endDate = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CaseInfo> CREATOR = new Creator<CaseInfo>() {
            @Override
            public CaseInfo createFromParcel(Parcel source) {
                return new CaseInfo(source);
            }

            @Override
            public CaseInfo[] newArray(int size) {
                return new CaseInfo[size];
            }
        };
    }

    /**
     * Next step for a case, holding an id, a name, a float distanceToday and a long beginDate,
     * flattened as two strings, then a float, then a long.
     */
    public static class NextNodeInfo implements Parcelable {
        public String nodeId;
        public String nodeName;
        public float distanceToday;
        public long beginDate;

        public NextNodeInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nodeId);
            dest.writeString(this.nodeName);
            dest.writeFloat(this.distanceToday);
            dest.writeLong(this.beginDate);
        }

        /**
         * Reads the values back in the order writeToParcel used: the two strings, then the float,
         * then the long.
         */
        protected NextNodeInfo(Parcel in) {
            this.nodeId = in.readString();
            this.nodeName = in.readString();
            this.distanceToday = in.readFloat();
            this.beginDate = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NextNodeInfo> CREATOR = new Creator<NextNodeInfo>() {
            @Override
            public NextNodeInfo createFromParcel(Parcel source) {
                return new NextNodeInfo(source);
            }

            @Override
            public NextNodeInfo[] newArray(int size) {
                return new NextNodeInfo[size];
            }
        };
    }

    //法官信息
    public static class JudgeInfo implements Parcelable {
        /**
         * 管辖权法院id
         */
        public String courtId;
        /**
         * 管辖权法院
         */
        public String courtName;
        /**
         * 管辖权法官
         */
        public String judge;
        /**
         * 案件号
         */
        public String caseNo;

        public JudgeInfo() {
        }

        /**
         * Writes the four court and judge strings. Null strings are allowed and are read back as
         * null by the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.courtId);
            dest.writeString(this.courtName);
            dest.writeString(this.judge);
            dest.writeString(this.caseNo);
        }

        protected JudgeInfo(Parcel in) {
            this.courtId = in.readString();
            this.courtName = in.readString();
            this.judge = in.readString();
            this.caseNo = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<JudgeInfo> CREATOR = new Creator<JudgeInfo>() {
            @Override
            public JudgeInfo createFromParcel(Parcel source) {
                return new JudgeInfo(source);
            }

            @Override
            public JudgeInfo[] newArray(int size) {
                return new JudgeInfo[size];
            }
        };
    }

    /**
     * One lawyer the case is shared with. CaseInfo keeps a list of these and rebuilds it through
     * this CREATOR.
     */
    public static class shareInfo implements Parcelable {
        /**
         * 用户id
         */
        public String userId;
        /**
         * 姓名
         */
        public String lawyerName;
        /**
         * 头像
         */
        public String avatarUrl;

        public shareInfo() {
        }

        /**
         * Writes the user id, the name and the avatar URL in the order the Parcel constructor
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.lawyerName);
            dest.writeString(this.avatarUrl);
        }

        protected shareInfo(Parcel in) {
            this.userId = in.readString();
            this.lawyerName = in.readString();
            this.avatarUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<shareInfo> CREATOR = new Creator<shareInfo>() {
            @Override
            public shareInfo createFromParcel(Parcel source) {
                return new shareInfo(source);
            }

            @Override
            public shareInfo[] newArray(int size) {
                return new shareInfo[size];
            }
        };
    }
}
