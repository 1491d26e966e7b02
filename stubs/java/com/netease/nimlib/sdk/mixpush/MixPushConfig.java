// Stand-in for the NetEase NIM SDK: the vendor push (Xiaomi, Meizu, Huawei) credentials. There is no
// vendor push here, so they are only kept.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
    public String hwCertificateName;
}
