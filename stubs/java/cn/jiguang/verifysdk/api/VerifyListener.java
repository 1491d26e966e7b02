// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): answer of a one-click sign-in.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    /**
     * @param code 6000 signed in (content is the token), 6002 cancelled, anything else failed
     */
    void onResult(int code, String content, String operator);
}
