/*
 * Backs the settings screen. Logout goes through a SettingActivityModel. The push, do-not-disturb
 * and hide-content switches go through the NIM SDK's MixPushService, while earphone mode is
 * applied locally. Each SDK switch updates the stored UserPreferences only after the SDK reports
 * success, and the getters read those preferences back without network calls. Do-not-disturb and
 * hide-content both edit the same StatusBarNotificationConfig: it is read, changed, stored and
 * then applied to NIMClient.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.cache.UserPreferences;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.SettingActivityContract;
import com.renrilio.fb.module.mine.model.SettingActivityModel;
import com.renrilio.imkit.session.audio.MessageAudioControl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;

/**
 * 设置业务实现
 */
public class SettingActivityPresenter extends AppBasePresenter implements SettingActivityContract.Presenter {

    private SettingActivityContract.View mView;
    private SettingActivityModel mModel;

    public SettingActivityPresenter(Activity activity, Context context, SettingActivityContract.View view) {
        super(activity, context);
        mView = view;
        mModel = new SettingActivityModel();
    }

    @Override
    public void logOut() {
        if (null == mView) {
            return;
        }
        // The access token is read at call time and handed to the model together with a loading
        // text.
        String accessToken = AppCache.getInstance().getAccessToken();
        mModel.logOut(mContext, "退出中...", accessToken, new AppModel.AppModelCallback.LogOutListener() {
            @Override
            public void onLogOutSuccess() {
                mView.onLogOutSuccess();
            }

            @Override
            public void onLogOutFail(String errorMsg) {
                mView.onLogOutFail(errorMsg);
            }
        });
    }

    @Override
    public void enableMsgPush(final boolean enable) {
        // The flag goes to the push service first, and local notification state changes only in
        // onSuccess, so a failed call leaves the stored toggle untouched.
        NIMClient.getService(MixPushService.class).enable(enable)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        // The view is told before the toggle and the preference change, so a view
                        // that calls isEnableMsgPush inside this callback still sees the old
                        // value.
                        mView.onEnableMsgPushSuccess();
                        NIMClient.toggleNotification(enable);
                        UserPreferences.setNotificationToggle(enable);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 1, 2 and 416 each map to their own message; any other code, like
                        // the exception path below, reports an empty message.
                        if (code == 1) {
                            mView.onEnableMsgPushFail("当前未在线，无法操作...");
                        } else if (code == 2) {
                            mView.onEnableMsgPushFail("当前不支持次操作...");
                        } else if (code == 416) {
                            mView.onEnableMsgPushFail("操作太频繁...");
                        } else {
                            mView.onEnableMsgPushFail("");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mView.onEnableMsgPushFail("");
                    }
                });
    }

    @Override
    public void enablePushNoDisturb(final boolean enable, final String sTime, final String eTime) {
        // sTime and eTime go to the SDK unchanged, and the same strings are later stored and shown
        // by getCurrentNoDisturbStateDes.
        NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(enable, sTime, eTime)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                        UserPreferences.setDownTimeToggle(enable);
                        // Read-modify-write: the stored config is fetched, its three
                        // do-not-disturb fields are set, and it is saved and applied, so other
                        // fields such as hideContent keep their values.
                        StatusBarNotificationConfig statusBarConfig = UserPreferences.getStatusConfig();
                        statusBarConfig.downTimeToggle = enable;
                        statusBarConfig.downTimeBegin = sTime;
                        statusBarConfig.downTimeEnd = eTime;
                        UserPreferences.setStatusConfig(statusBarConfig);
                        NIMClient.updateStatusBarNotificationConfig(statusBarConfig);

                        mView.onEnableMsgPushNoDisturbSuccess(enable, sTime, eTime);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The numeric code is appended after a space, e.g. code 500 gives the
                        // failure text followed by " 500".
                        mView.onEnableMsgPushNoDisturbFail("免打扰设置失败 " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mView.onEnableMsgPushNoDisturbFail("免打扰设置失败," + exception.getMessage());
                    }
                });
    }

    @Override
    public void enableMsgPushShowDetail(boolean enable) {
        NIMClient.getService(MixPushService.class).setPushShowNoDetail(enable)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    // RequestCallbackWrapper folds success, failure and exception into this single
                    // callback, so only the code picks the branch.
                    @Override
                    public void onResult(int code, Void aVoid, Throwable exception) {
                        // 200 means the request succeeded
                        if (code == 200) {
                            mView.onEnableMsgPushShowDetailSuccess();
                            StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                            // hideContent takes the flag as given, so passing true hides message
                            // details.
                            config.hideContent = enable;
                            UserPreferences.setStatusConfig(config);
                            NIMClient.updateStatusBarNotificationConfig(config);
                        } else {
                            mView.onEnableMsgPushShowDetailFail("");
                        }
                    }
                });
    }

    @Override
    public void enableEarPhoneMode(boolean enable) {
        // No request is made: the preference is saved and the audio controller is switched at
        // once, and only then is the view told it succeeded.
        UserPreferences.setEarPhoneModeEnable(enable);
        MessageAudioControl.getInstance(mActivity).setEarPhoneModeEnable(enable);
        mView.onEnableEarPhoneModeSuccess();
    }

    @Override
    public boolean isEnableMsgPush() {
        return UserPreferences.getNotificationToggle();
    }

    @Override
    public boolean isEnableNoDisturb() {

        // A missing config counts as off; getStatusConfig is called twice for this check.
        if (null != UserPreferences.getStatusConfig() && UserPreferences.getStatusConfig().downTimeToggle) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getCurrentNoDisturbStateDes() {
        if (null != UserPreferences.getStatusConfig() && UserPreferences.getStatusConfig().downTimeToggle) {
            // With begin "22:00" and end "08:00" this gives "22:00到08:00"; when the config is
            // missing or the toggle is off, the closed label is returned.
            return String.format("%s到%s", UserPreferences.getStatusConfig().downTimeBegin, UserPreferences.getStatusConfig().downTimeEnd);
        } else {
            return "已关闭";
        }
    }

    @Override
    public boolean isEnableMsgPushShowDetail() {
        // Returns the value last stored by enableMsgPushShowDetail, which sets hideContent to its
        // argument, so the two calls round-trip.
        return UserPreferences.getStatusConfig().hideContent;
    }

    @Override
    public boolean isEarPhoneModeEnable() {
        return UserPreferences.isEarPhoneModeEnable();
    }


}
