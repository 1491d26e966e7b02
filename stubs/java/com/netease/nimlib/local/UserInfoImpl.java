// Stand-in for the NetEase NIM SDK (internal): the profile the in-memory IM server keeps per account.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Profile fields are kept as strings: set stores each value's toString, and a field it has no case
 * for changes nothing.
 */
public class UserInfoImpl implements NimUserInfo {
    private final String account;
    private String name;
    private String avatar;
    private String signature;
    private String email;
    private String birthday;
    private String mobile;
    private String extension;

    UserInfoImpl(String account) {
        this.account = account;
    }

    void set(UserInfoFieldEnum field, Object value) {
        String text = value == null ? null : value.toString();
        switch (field) {
            case Name:
                name = text;
                break;
            case AVATAR:
                avatar = text;
                break;
            case SIGNATURE:
                signature = text;
                break;
            case EMAIL:
                email = text;
                break;
            case BIRTHDAY:
                birthday = text;
                break;
            case MOBILE:
                mobile = text;
                break;
            case EXTEND:
                extension = text;
                break;
        }
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getExtension() {
        return extension;
    }
}
