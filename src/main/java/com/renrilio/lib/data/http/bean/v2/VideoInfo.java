/*
 * Video entry with title, cover address and video address that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same three
 * strings in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频信息
 */
public class VideoInfo implements Parcelable {
    /**
     * 视频标题
     */
    public String vtitle;
    /**
     * 视频封面地址
     */
    public String vphotoUrl;
    /**
     * 视频地址
     */
    public String videoUrl;

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        this.vtitle = in.readString();
        this.vphotoUrl = in.readString();
        this.videoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: title, cover, then video address;
        // reordering either side swaps fields on read.
        dest.writeString(this.vtitle);
        dest.writeString(this.vphotoUrl);
        dest.writeString(this.videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
