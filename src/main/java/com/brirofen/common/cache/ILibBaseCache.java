/*
 * Contract for storing the signed-in user's account, user id, access token, address, nickname and
 * a register warning, with calls to save or clear the login details.
 */
package com.brirofen.common.cache;

public interface ILibBaseCache {

    String getLoginAccount();

    String getLoginPassword();

    String getLoginUserId();

    String getAccessToken();

    String getAddress();

    String getRegisterWarn();

    void saveRegisterWarn(String registerWarn);

    String getLoginUserNickName();

    void saveLoginInfo(String account, String password);

    void saveLoginInfo(String account, String password, String userId);

    void clearLoginInfo();
}
