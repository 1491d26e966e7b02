/*
 * Holds one message from a message list, including an optional CbMessageData payload with hearing
 * details, and can be passed through a Parcel. message() builds a one-line summary from that
 * payload and returns an empty string when the payload is absent. writeToParcel nests the payload
 * with writeParcelable, so the payload's own field order must also stay in step with its Parcel
 * constructor.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirofen.utils.ui.format.TimeFormatter;
import com.qiniu.android.utils.StringUtils;

/**
 * 消息列表Bean
 */
public class CbMessage implements Parcelable {
    /**
     * 消息id
     */
    public String id;
    public String title;
    public String kind;
    public String content;
    public String userName;
    public String status;
    /**
     * 手机端 跳转的h5地址
     */
    public String mobileUrl;
    /**
     * pc端 跳转的h5地址
     */

    public String pcUrl;
    /**
     * 消息日期
     */
    public String time;
    /**
     * 消息对象
     */
    public CbMessageData msg;

    public String menuName;
    public int isRead;

    public CbMessage() {
    }

    /**
     * Joins the payload in this order: formatted ktdate and a space, then court name and courtroom
     * with no separator, then ", ", the case number and ", ", then the parties text and case name
     * with no separator. Null fields are skipped but the separators stay, so with only ktft set to
     * "B" the result is the time text followed by " B, , ".
     */
    public String message() {
        if (msg != null) {
            StringBuilder sb = new StringBuilder();
            // ktdate is passed as a long with false as the second argument, and the text comes
            // from TimeFormatter as it is.
            sb.append(TimeFormatter.getTimeShowString(msg.ktdate, false));
            sb.append(" ");
            if (msg.fymc != null) {
                sb.append(msg.fymc);
            }
            if (msg.ktft != null) {
                sb.append(msg.ktft);
            }
            sb.append(", ");
            if (msg.ah != null) {
                sb.append(msg.ah);
            }
            sb.append(", ");
            // getDsrc never returns null, so it needs no null check here. It is empty unless both
            // parties are present.
            if (msg.getDsrc().length() > 0) {
                sb.append(msg.getDsrc());
            }
            if (msg.caseName != null) {
                sb.append(msg.caseName);
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Hearing details attached to a message. The getters turn missing text into empty strings, so
     * their results can be concatenated without null checks.
     */
    public static class CbMessageData implements Parcelable {

        /**
         *
         id：project_message 表的id
         caseId：案件id
         ktdate：开庭日期
         fymc：法院名称
         ktft：开庭法庭
         yg：原告
         bg：被告
         ah：案号
         caseName：案件名称
         judge：法官
         isSended：是否处理

         */

        public String id;
        public String caseId;
        public long ktdate;
        public String fymc;
        public String ktft;
        public String yg;
        public String bg;
        public String ah;
        public String caseName;
        public String judge;
        public int isSended;

        /**
         * Returns ah, or an empty string when StringUtils.isNullOrEmpty reports it null or empty.
         * getCaseName, getFymc, getKtft and getJudge apply the same rule to their fields.
         */
        public String getAh() {
            return StringUtils.isNullOrEmpty(ah) ? "" : ah;
        }

        public String getCaseName() {
            return StringUtils.isNullOrEmpty(caseName) ? "" : caseName;
        }

        public String getFymc() {
            String name = "";
            if(!StringUtils.isNullOrEmpty(fymc)){
                name = fymc;
            }
            return name;
        }

        public String getKtft() {
            String name = "";
            if(!StringUtils.isNullOrEmpty(ktft)){
                name = ktft;
            }
            return name;
        }

        public String getJudge() {
            return StringUtils.isNullOrEmpty(judge) ? "" : judge;
        }

        /**
         * Returns "yg诉bg" only when both parties have text; for example yg "A" and bg "B" give
         * "A诉B". If either one is null or empty, the result is empty rather than half a name.
         */
        public String getDsrc() {
            if (!StringUtils.isNullOrEmpty(yg) && !StringUtils.isNullOrEmpty(bg)) {
                return yg + "诉" + bg;
            } else {
                return "";
            }
        }

        public CbMessageData() {
        }

        /**
         * Writes eleven fields: nine strings, with ktdate as a long and isSended as an int among
         * them, in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.caseId);
            dest.writeLong(this.ktdate);
            dest.writeString(this.fymc);
            dest.writeString(this.ktft);
            dest.writeString(this.yg);
            dest.writeString(this.bg);
            dest.writeString(this.ah);
            dest.writeString(this.caseName);
            dest.writeString(this.judge);
            dest.writeInt(this.isSended);
        }

        protected CbMessageData(Parcel in) {
            this.id = in.readString();
            this.caseId = in.readString();
            this.ktdate = in.readLong();
            this.fymc = in.readString();
            this.ktft = in.readString();
            this.yg = in.readString();
            this.bg = in.readString();
            this.ah = in.readString();
            this.caseName = in.readString();
            this.judge = in.readString();
            this.isSended = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CbMessageData> CREATOR = new Creator<CbMessageData>() {
            @Override
            public CbMessageData createFromParcel(Parcel source) {
                return new CbMessageData(source);
            }

            @Override
            public CbMessageData[] newArray(int size) {
                return new CbMessageData[size];
            }
        };
    }


    /**
     * Writes the nine message strings, then msg through writeParcelable, then menuName and isRead.
     * A null payload is allowed and is read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.kind);
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.status);
        dest.writeString(this.mobileUrl);
        dest.writeString(this.pcUrl);
        dest.writeString(this.time);
        dest.writeParcelable(this.msg, flags);
        dest.writeString(this.menuName);
        dest.writeInt(this.isRead);
    }

    protected CbMessage(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.kind = in.readString();
        this.content = in.readString();
        this.userName = in.readString();
        this.status = in.readString();
        this.mobileUrl = in.readString();
        this.pcUrl = in.readString();
        this.time = in.readString();
        // The CbMessageData class loader lets readParcelable find the payload's CREATOR from the
        // class name stored at write time.
        this.msg = in.readParcelable(CbMessageData.class.getClassLoader());
        this.menuName = in.readString();
        this.isRead = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CbMessage> CREATOR = new Creator<CbMessage>() {
        @Override
        public CbMessage createFromParcel(Parcel source) {
            return new CbMessage(source);
        }

        @Override
        public CbMessage[] newArray(int size) {
            return new CbMessage[size];
        }
    };
}
