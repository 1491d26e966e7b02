/*
 * Keeps the logged-in user's session in the app's shared preference store, reading and writing
 * each value through AppApplication's SPUtils under a fixed string key. It holds the NIM account
 * and token, login account, user id, identification, access token, name, address and membership
 * deadline. getInstance hands out a single instance, while the status-bar notification config and
 * the notifications sit in static fields shared by every caller. clearLoginInfo undoes a login by
 * blanking the NIM and login-info keys and then resetting the reminder, user and tools-menu
 * managers.
 */
package com.renrilio.fb.data.cache;

import android.app.Notification;
import android.util.SparseArray;

import com.brirofen.common.cache.LibBaseCache;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.fb.v2.manager.tools.ToolsMenuManager;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.lib.config.AppVariable;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class AppCache extends LibBaseCache implements IAppCache{

    /**
     * Stays null until setNotificationConfig is called, so readers must cope with a null config.
     */
    private static StatusBarNotificationConfig notificationConfig;
    /**
     * getNotifications hands out this same array, so edits by one caller are seen by all, and
     * setNotifications replaces it outright.
     */
    private static SparseArray<Notification> notifications = new SparseArray<>();


    /**
     * The JVM initialises the holder only on the first getInstance call, which lazily creates
     * exactly one AppCache without explicit locking.
     */
    static class InstanceHolder {
        final static AppCache instance =  new AppCache();
    }

    public static AppCache getInstance() {
        return AppCache.InstanceHolder.instance;
    }


    @Override
    public String getLoginNimAccount() {
        // clearNimInfo writes "" rather than removing the key, so after a logout this read returns
        // "", the same value passed here as the fallback.
        return AppApplication.getInstance().getSPUtils().get("NIM_Account","");
    }

    @Override
    public String getLoginNimToken() {
        return AppApplication.getInstance().getSPUtils().get("NIM_Token","");
    }

    @Override
    public void saveNimInfo(String account, String token) {
        AppApplication.getInstance().getSPUtils().put("NIM_Account",account);
        AppApplication.getInstance().getSPUtils().put("NIM_Token",token);
    }

    @Override
    public void clearNimInfo() {
        AppApplication.getInstance().getSPUtils().put("NIM_Account","");
        AppApplication.getInstance().getSPUtils().put("NIM_Token","");
    }

    @Override
    public void clearLoginInfo() {
        // The base class's clearing runs before this class blanks its own keys.
        super.clearLoginInfo();
        clearNimInfo();


        AppApplication.getInstance().getSPUtils().put("login_user_info","");


        AppApplication.getInstance().getSPUtils().put("login_info","");

        // The stored temp folder id and AppVariable.Dir_Default_Id are both set to -1, so the
        // persisted and in-memory values agree.
        AppApplication.getInstance().getSPUtils().put("User_Temp_Folder_Id",-1L);
        AppVariable.Dir_Default_Id = -1L;

        // The manager resets come last, after the stored session data has been blanked.
        TodoRemindersManager.getInstance().reset(AppApplication.getInstance());
        FbUserManager.getInstance().reset(AppApplication.getInstance());

        ToolsMenuManager.getInstance().reset();
    }

    @Override
    public String getMyInfoIdentification() {
        return AppApplication.getInstance().getSPUtils().get("Lawyer_Identification","");
    }

    @Override
    public void setIsIdentification(String identification) {
        AppApplication.getInstance().getSPUtils().put("Lawyer_Identification",identification);
    }

    @Override
    public void saveLoginInfo(String account, String password, String Userauth, String identification, String token, String lawyerName, String lawyerLawAddress, Long timeStamp) {
        AppApplication.getInstance().getSPUtils().put("loginAccount", account);
        // The password is not kept on the device; a value stored by an older version is cleared.
        AppApplication.getInstance().getSPUtils().put("LoginPassword", "");
        AppApplication.getInstance().getSPUtils().put("LoginUserID", Userauth);
        AppApplication.getInstance().getSPUtils().put("Lawyer_Identification",identification);
        AppApplication.getInstance().getSPUtils().put("HttpHeader_AccessToken", token);
        AppApplication.getInstance().getSPUtils().put("LoginNickName", lawyerName);
        AppApplication.getInstance().getSPUtils().put("LoginLawAddress", lawyerLawAddress);
        // A null timeStamp is stored as 0, so saveLoginInfo(..., null) leaves memberDeadlineTime
        // at 0, and the ternary avoids unboxing the null.
        AppApplication.getInstance().getSPUtils().put("memberDeadlineTime", (timeStamp==null?0:timeStamp));
    }

    @Override
    public void saveLoginInfo(String account, String Userauth, String identification, String token, String lawyerName, String lawyerLawAddress, Long timeStamp) {
        AppApplication.getInstance().getSPUtils().put("loginAccount", account);
        AppApplication.getInstance().getSPUtils().put("LoginUserID", Userauth);
        AppApplication.getInstance().getSPUtils().put("Lawyer_Identification",identification);
        AppApplication.getInstance().getSPUtils().put("HttpHeader_AccessToken", token);
        AppApplication.getInstance().getSPUtils().put("LoginNickName", lawyerName);
        AppApplication.getInstance().getSPUtils().put("LoginLawAddress", lawyerLawAddress);

        AppApplication.getInstance().getSPUtils().put("memberDeadlineTime", (timeStamp==null?0:timeStamp));
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        AppCache.notificationConfig = notificationConfig;
    }

    public static SparseArray<Notification> getNotifications() {
        return notifications;
    }

    public static void setNotifications(SparseArray<Notification> notifications) {
        AppCache.notifications = notifications;
    }
}
