/*
 * Holds a login response as plain data, with no logic of its own. The user profile, the login
 * token and the permission values sit in three nested beans behind getters and setters. The WeChat
 * authorization values are public fields. A nested bean stays null until its setter is called.
 */
package com.renrilio.lib.data.http.bean.sys;

/**
 * 登录返回
 */
public class LoginResBean {

    private UserBean user;
    private TokenBean token;
    private PermissionValuesBean permissionValues;
    /**
     * 微信登录未绑定账号时(返回码 403)返回的微信授权信息
     */
    public String openid;
    /**
     * unionid and access_token, like openid, are public fields with no getters or setters, so they
     * are read and written directly.
     */
    public String unionid;
    public String access_token;

    /**
     * The logged-in user's profile. accid and token appear both here and in the nested
     * UserInfoBean, each pair with its own accessors, and nothing here keeps the two pairs equal.
     */
    public static class UserBean {

        /**
         * 用户id
         */
        private int id;
        private String account;
        private String phone;
        private String nickName;
        /**
         * 是否认证律师
         */
        private int isAuth;
        /**
         * 会员到期时间
         */
        private Long memberEndTime;
        /**
         * 云信账号
         */
        private String accid;
        /**
         * 云信 token
         */
        private String token;
        private UserInfoBean userInfo;

        public static class UserInfoBean {

            /**
             * 云信账号
             */
            private String accid;
            /**
             * 云信 token
             */
            private String token;

            public String getAccid() {
                return accid;
            }

            public void setAccid(String accid) {
                this.accid = accid;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }

        /**
         * id is a primitive int, so it reads 0 until it is set.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * isAuth is an int, so an unset value reads as 0.
         */
        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        /**
         * The value is a boxed Long and is null until set, so unboxing it into a long without a
         * null check would throw.
         */
        public Long getMemberEndTime() {
            return memberEndTime;
        }

        public void setMemberEndTime(Long memberEndTime) {
            this.memberEndTime = memberEndTime;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Wraps the login token. It is separate from the token strings in UserBean and from
     * access_token.
     */
    public static class TokenBean {

        /**
         * 登录 token
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Holds only the address field.
     */
    public static class PermissionValuesBean {

        /**
         * 律所地址
         */
        private String addr;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Returns the wrapper object, not the token string. The string comes from
     * getToken().getToken(), and the wrapper may be null.
     */
    public TokenBean getToken() {
        return token;
    }

    public void setToken(TokenBean token) {
        this.token = token;
    }

    public PermissionValuesBean getPermissionValues() {
        return permissionValues;
    }

    public void setPermissionValues(PermissionValuesBean permissionValues) {
        this.permissionValues = permissionValues;
    }
}
