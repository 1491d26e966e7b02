/*
 * Login cache as one shared instance over the application's key-value store, reached through
 * LibBaseApplication.getInstance().getSPUtils(). Each getter reads one string key and falls back
 * to an empty string when it is absent, so callers test for emptiness rather than null.
 */
package com.brirofen.common.cache;

import com.brirofen.base.LibBaseApplication;

public class LibBaseCache implements ILibBaseCache {

    /**
     * Returns the object held by InstanceHolder, so every call gives the same instance.
     */
    public static LibBaseCache getInstance() {
        return LibBaseCache.InstanceHolder.instance;
    }

    @Override
    public String getLoginAccount() {
        // Key names are case-sensitive and must match those written in saveLoginInfo and
        // clearLoginInfo; for example, "loginAccount" starts lower-case while "LoginPassword" does
        // not.
        return LibBaseApplication.getInstance().getSPUtils().get("loginAccount", "");
    }

    @Override
    public String getLoginPassword() {
        return LibBaseApplication.getInstance().getSPUtils().get("LoginPassword", "");
    }

    @Override
    public String getLoginUserId() {
        return LibBaseApplication.getInstance().getSPUtils().get("LoginUserID", "");
    }

    @Override
    public String getAccessToken() {
        return LibBaseApplication.getInstance().getSPUtils().get("HttpHeader_AccessToken", "");
    }

    @Override
    public String getAddress() {
        return LibBaseApplication.getInstance().getSPUtils().get("LoginLawAddress", "");
    }

    @Override
    public String getRegisterWarn() {
        return LibBaseApplication.getInstance().getSPUtils().get("Register_Warn", "");
    }

    @Override
    public void saveRegisterWarn(String registerWarn) {
        LibBaseApplication.getInstance().getSPUtils().put("Register_Warn", registerWarn);
    }

    @Override
    public String getLoginUserNickName() {
        return LibBaseApplication.getInstance().getSPUtils().get("LoginNickName", "");
    }

    @Override
    public void saveLoginInfo(String account, String password) {
        LibBaseApplication.getInstance().getSPUtils().put("loginAccount", account);
        // The password is not kept on the device; a value stored by an older version is cleared.
        LibBaseApplication.getInstance().getSPUtils().put("LoginPassword", "");
    }

    @Override
    public void saveLoginInfo(String account, String password, String userId) {
        LibBaseApplication.getInstance().getSPUtils().put("loginAccount", account);
        // The password is not kept on the device; a value stored by an older version is cleared.
        LibBaseApplication.getInstance().getSPUtils().put("LoginPassword", "");
        // Only this overload writes the user id; the two-argument form leaves an earlier stored id
        // in place.
        LibBaseApplication.getInstance().getSPUtils().put("LoginUserID", userId);
    }

    @Override
    public void clearLoginInfo() {
        // Blanks each key with an empty string instead of removing it, which the getters read back
        // the same as a missing key; Lawyer_Identification is touched only here.
        LibBaseApplication.getInstance().getSPUtils().put("loginAccount", "");
        LibBaseApplication.getInstance().getSPUtils().put("LoginPassword", "");
        LibBaseApplication.getInstance().getSPUtils().put("LoginUserID", "");
        LibBaseApplication.getInstance().getSPUtils().put("Lawyer_Identification", "");
        LibBaseApplication.getInstance().getSPUtils().put("HttpHeader_AccessToken", "");
        LibBaseApplication.getInstance().getSPUtils().put("LoginNickName", "");
        LibBaseApplication.getInstance().getSPUtils().put("LoginLawAddress", "");
    }

    /**
     * The instance is built when getInstance first loads this class, and JVM class initialization
     * makes concurrent first calls share one object.
     */
    static class InstanceHolder {
        final static LibBaseCache instance = new LibBaseCache();
    }

}
