package com.renrilio.fb.data.cache;

/**
 * APP缓存接口
 */
public interface IAppCache {
    /**
     * 获取当前登录用户的NIM帐号
     */
    String getLoginNimAccount();
    /**
     * 获取当前登录用户的NIM Token
     */
    String getLoginNimToken();
    /**
     * 保存当前登录用户的NIM Account NIM Token
     * @param nimAccount account 账号
     * @param nimToken token
     */
    void saveNimInfo(String nimAccount,String nimToken);

    /**
     * 清除NIM帐号信息
     */
     void clearNimInfo();

    /**
     *  获取我的信息认证状态
     */
    String getMyInfoIdentification();

    /**
     * 设置认证状态
     */
    void setIsIdentification(String identification);


    /**
     *  SP 中 Save login info, including the password
     */
    void saveLoginInfo(String loginAccount,String loginPwd,String UserId, String Authstate,  String AccessToken,String loginName,String address,Long
            deadlineTime);

    /**
     *  Save login info
     */
    void saveLoginInfo(String loginAccount,String UserId, String Authstate,  String AccessToken,String loginName,String address,Long
            deadlineTime);
}
