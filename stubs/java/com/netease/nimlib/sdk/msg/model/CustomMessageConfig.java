// Stand-in for the NetEase NIM SDK: per-message options.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /** false：接收方不弹通知 */
    public boolean enablePush = true;
}
