// Stand-in for the NetEase NIM SDK: how a NOS thumbnail is cut.
package com.netease.nimlib.sdk.nos.model;

public class NosThumbParam {
    public enum ThumbType {
        Crop
    }
}
