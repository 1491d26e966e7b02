/*
 * Keeps the logged-in user and the current lawyer record for the whole app, with only the user
 * saved to disk as JSON under key "user" in the "lastUser" preferences file. The one instance
 * lives in a field of the application object, so every caller shares the same state. load restores
 * the user from disk, resetCurUserInfo replaces it and writes it back, and reset clears both
 * records and removes the saved entry. The static unread counters use a preferences file per user,
 * named from a prefix plus the current userId.
 */
package com.renrilio.fb.v2.manager.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.lib.data.http.bean.FbLawyerBean;
import com.renrilio.lib.data.http.bean.v2.UserInfoV2;

public class FbUserManager{

    /**
     * The first call creates the instance and stores it on the application object; later calls
     * return that same object.
     */
    public static FbUserManager getInstance(){
        FbUserManager mUserManager = AppApplication.getInstance().mUserManager;
        if(mUserManager == null){
            AppApplication.getInstance().mUserManager = new FbUserManager();
            mUserManager = AppApplication.getInstance().mUserManager;
        }
        return mUserManager;
    }

    private UserInfoV2 curLoginUserInfo;
    /**
     * Held in memory only; nothing in this class writes it to disk, so it is null again after a
     * process restart until resetCurLawyerInfo is called.
     */
    private FbLawyerBean curLawyerInfo;

    /**
     * Does nothing when a user is already in memory, so it cannot overwrite one set by
     * resetCurUserInfo. Afterwards curLoginUserInfo is never null: it holds either the parsed
     * saved JSON or a new empty UserInfoV2 when nothing was saved or parsing failed.
     */
    public void load(Context ctx){
        if(curLoginUserInfo==null){
            String userStr = ctx.getSharedPreferences("lastUser", ctx.MODE_PRIVATE).getString("user", null);
            if(userStr!=null){
                try {
                    // A parse failure is swallowed and leaves the field null, so the fallback
                    // below installs an empty user.
                    curLoginUserInfo = JSON.parseObject(userStr, UserInfoV2.class);
                }catch (Exception e){

                }
            }
            if(curLoginUserInfo==null){
                curLoginUserInfo = new UserInfoV2();
            }
        }
    }

    /**
     * Mirrors the in-memory user to disk. A non-null user is written as JSON. A null user, as left
     * by reset, removes the key, so the next load starts from an empty user. apply() commits
     * asynchronously.
     */
    private void saveLastUser(Context ctx){
        if(curLoginUserInfo != null){
            String userStr = JSON.toJSONString(curLoginUserInfo);
            SharedPreferences.Editor editor =
                    ctx.getSharedPreferences("lastUser", ctx.MODE_PRIVATE).edit();
            editor.putString("user", userStr);
            editor.apply();
        }else{
            SharedPreferences.Editor editor =
                    ctx.getSharedPreferences("lastUser", ctx.MODE_PRIVATE).edit();
            editor.remove("user");
            editor.apply();
        }
    }

    /**
     * A null argument is ignored, keeping the previous user both in memory and on disk.
     */
    public void resetCurUserInfo(Context ctx,UserInfoV2 userInfoBean) {
        if(userInfoBean!=null){
            curLoginUserInfo = userInfoBean;
            saveLastUser(ctx);
        }
    }

    /**
     * Never returns null. When no user is held, each call returns a new empty object that is not
     * stored, so changes made to it are lost.
     */
    public UserInfoV2 getUser(){
        if(curLoginUserInfo != null){
            return curLoginUserInfo;
        }
        return new UserInfoV2();
    }

    public void resetCurLawyerInfo(FbLawyerBean lawyerBean) {
        curLawyerInfo = lawyerBean;
    }

    public FbLawyerBean getLawyer(){
        return curLawyerInfo;
    }

    /**
     * Clearing curLoginUserInfo before saveLastUser makes the save take its remove branch and
     * delete the stored user.
     */
    public void reset(Context ctx) {
        curLoginUserInfo = null;
        curLawyerInfo = null;
        saveLastUser(ctx);
    }

    /**
     * Reads from a file named after the current userId, so for userId 42 it is "OaUnread_42". A
     * missing counter reads as 0.
     */
    public static int getOaUnreadNumber(Context context){
        String tag = ""+FbUserManager.getInstance().getUser().userId;
        return context.getSharedPreferences("OaUnread_"+tag, context.MODE_PRIVATE).getInt("number", 0);
    }
    public static void setOaUnreadNumber(Context context,int number){
        String tag = ""+FbUserManager.getInstance().getUser().userId;
        SharedPreferences.Editor editor = context.getSharedPreferences("OaUnread_"+tag, context.MODE_PRIVATE).edit();
        editor.putInt("number",number);
        editor.apply();
    }

    /**
     * Uses the same per-user scheme as the Oa counter, under the "CbUnread_" prefix.
     */
    public static int getCbUnreadNumber(Context context){
        String tag = ""+FbUserManager.getInstance().getUser().userId;
        return context.getSharedPreferences("CbUnread_"+tag, context.MODE_PRIVATE).getInt("number", 0);
    }
    public static void setCbUnreadNumber(Context context,int number){
        String tag = ""+FbUserManager.getInstance().getUser().userId;
        SharedPreferences.Editor editor = context.getSharedPreferences("CbUnread_"+tag, context.MODE_PRIVATE).edit();
        editor.putInt("number",number);
        editor.apply();
    }
}
