package com.renrilio.fb.support;

import android.content.Context;

import com.renrilio.backend.Store;
import com.renrilio.fb.common.base.AppApplication;

/**
 * The app as a process started after the seeded lawyer (user 7 of backend-data.json) logged in on an
 * earlier run: its preferences hold what a login saves (see LoginHomeActivity.doLoginSuccess), with
 * a session the backend stand-in knows. Use with @Config(application = LoggedInApp.class).
 */
public class LoggedInApp extends AppApplication {

    public static final int USER_ID = 7;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Store store = TestBackend.store();
        Store.User user = store.users.get(USER_ID);
        String token = store.openSession(user);
        base.getSharedPreferences("share_data", MODE_PRIVATE).edit()
                .putString("loginAccount", user.phone)
                .putString("LoginUserID", String.valueOf(user.id))
                .putString("Lawyer_Identification", String.valueOf(user.isAuth))
                .putString("HttpHeader_AccessToken", token)
                .putString("login_info", "{\"user\":{\"id\":" + user.id + ",\"account\":\"" + user.phone + "\",\"nickName\":\""
                        + user.nickName + "\",\"accid\":\"" + user.accid + "\"},\"token\":{\"token\":\"" + token + "\"}}")
                .putString("LoginNickName", user.nickName)
                .putString("NIM_Account", user.accid)
                .putString("NIM_Token", user.imToken)
                .putBoolean("App_Sys_FirstShowGuideView", false)
                .commit();
        base.getSharedPreferences("lastUser", MODE_PRIVATE).edit()
                .putString("user", "{\"userId\":" + user.id + ",\"accid\":\"" + user.accid + "\",\"account\":\""
                        + user.phone + "\",\"nickName\":\"" + user.nickName + "\",\"memberStatus\":" + user.memberStatus + "}")
                .commit();
    }
}
