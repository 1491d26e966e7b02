/*
 * Settings screen with switches for message push, do-not-disturb, push detail and earphone mode,
 * plus logout, change password, about, privacy, user agreement and a version check. initObj
 * creates the presenter and the do-not-disturb range picker, and setCallBack forwards each switch
 * change to the presenter. The presenter answers through the View callbacks, which show a snackbar
 * and on failure flip the switch back. Switches are always set with setCheckedNoEvent so that
 * changes made in code send no new request. Turning do-not-disturb on first opens the range
 * picker, and the request is sent from onSelectedTime.
 */
package com.renrilio.fb.module.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.LibBaseUtils;
import com.brirofen.utils.string.StringUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.UserPreferences;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.SettingActivityContract;
import com.renrilio.fb.module.mine.presenter.SettingActivityPresenter;
import com.renrilio.fb.module.sys.ui.PrivacyPolicyActivity;
import com.renrilio.fb.module.sys.ui.UserAgreementActivity;
import com.renrilio.fb.v2.manager.version.FbVersionManager;
import com.renrilio.lib.data.http.bean.v2.VersionInfo;
import com.renrilio.lib.utils.AppLibUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.mcsoft.timerangepickerdialog.RangeTimePickerDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implementing ISelectedTime lets the range picker hand the chosen start and end times back to
 * this activity.
 */
public class SettingActivity extends AppBaseActivity implements SettingActivityContract.View,
        RangeTimePickerDialog.ISelectedTime {

    @BindView(R.id.rl_modify_password)
    LinearLayout mRlModifyPassword;  // 修改密码
    @BindView(R.id.rl_exit_login)
    LinearLayout mRlExitLogin;   //退出登录

    /**
     * setCallBack and UpdateUIResumeState use this without a null check, so initObj must have run
     * before them.
     */
    private SettingActivityPresenter mPresenter;
    /**
     * Shared loading dialog; it is null whenever it is not shown, and hideProgressBar drops it.
     */
    private MaterialDialog mMaterialDialog;

    @BindView(R.id.msgNotify_toggle)
    SwitchButton msgPushToggle;

    @BindView(R.id.msgNoDisturb_toggle)
    SwitchButton msgNoDisturbToggle;
    @BindView(R.id.pushNoDisturbDes_tv)
    TextView pushNoDisturbDes_tv;
    @BindView(R.id.msgNotifyDetail_toggle)
    SwitchButton msgPushDetailToggle;
    @BindView(R.id.msgEarPhoneMode_toggle)
    SwitchButton msgEarPhoneModeToggle;
    /**
     * Built once in initObj and reused every time do-not-disturb is switched on.
     */
    private RangeTimePickerDialog mPushNoDisturbTimePickerDialog;


    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.click_layout_my_about_us)
    LinearLayout click_layout_my_about_us;
    /**
     * Replaced with a new manager for each version response that reports an update.
     */
    FbVersionManager versionManager;

    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_sys_setting_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void initActionBar() {
        ToolBarOptions mToolBarOptions = new ToolBarOptions();
        mToolBarOptions.titleId = R.string.text_toolbar_set;
        mToolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        mToolBarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, mToolBarOptions);
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void initObj(Bundle bundle) {
        // The null checks keep the existing presenter and picker if initObj runs again.
        if (mPresenter == null) {
            mPresenter = new SettingActivityPresenter(mActivity, mContext, this);
        }

        if (mPushNoDisturbTimePickerDialog == null) {
            mPushNoDisturbTimePickerDialog = new RangeTimePickerDialog();
            mPushNoDisturbTimePickerDialog.newInstance();

            mPushNoDisturbTimePickerDialog.setIs24HourView(false); //Indicates if the format should be 24 hours
            mPushNoDisturbTimePickerDialog.setRadiusDialog(20); // Radius.

            mPushNoDisturbTimePickerDialog.setTextTabStart("开始时间");
            mPushNoDisturbTimePickerDialog.setTextTabEnd("结束时间");
            mPushNoDisturbTimePickerDialog.setTextBtnPositive("确认");
            mPushNoDisturbTimePickerDialog.setTextBtnNegative("取消");

            //Do not check if the user exceeds the date range of HH: mm to HH: mm
            mPushNoDisturbTimePickerDialog.setValidateRange(false);

            //To set the color of the header background.
            mPushNoDisturbTimePickerDialog.setColorBackgroundHeader(R.color.colorPrimary);
            //To set the background color of the hour / selected minutes.
            mPushNoDisturbTimePickerDialog.setColorBackgroundTimePickerHeader(R.color.colorPrimary);
            //To set the color text for the tabs and buttons.
            mPushNoDisturbTimePickerDialog.setColorTextButton(R.color.colorPrimaryDark);

        }
    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void setCallBack() {

        // The switch has already moved when this fires, which is why the failure callbacks flip it
        // back.
        msgPushToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.enableMsgPush(isChecked);
            }
        });

        msgNoDisturbToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String startTime = "";
                String endTime = "";
                if (isChecked) {
                    //设置时间转轮
                    msgNoDisturbToggle.setCheckedNoEvent(!isChecked);
                    mPushNoDisturbTimePickerDialog.show(getFragmentManager(), "");

                } else {
                    // Switching off sends the cached begin and end times, or empty strings when no
                    // status config is cached.
                    if (UserPreferences.getStatusConfig() != null) {
                        startTime = UserPreferences.getStatusConfig().downTimeBegin;
                        endTime = UserPreferences.getStatusConfig().downTimeEnd;
                    }
                    mPresenter.enablePushNoDisturb(isChecked, startTime, endTime);
                }
            }
        });

        msgPushDetailToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.enableMsgPushShowDetail(isChecked);
            }
        });

        msgEarPhoneModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.enableEarPhoneMode(isChecked);
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }


    @Override
    protected void UpdateUIInitializeState() {
        // Filled only in the initial state, since the version name does not change while the
        // screen is open.
        version_tv.setText(AppLibUtils.getVersionName(mContext));
    }

    @Override
    protected void UpdateUIResumeState() {
        // Each resume re-reads all switch states and the do-not-disturb label from the presenter,
        // without firing the listeners.
        msgPushToggle.setCheckedNoEvent(mPresenter.isEnableMsgPush());
        msgNoDisturbToggle.setCheckedNoEvent(mPresenter.isEnableNoDisturb());
        pushNoDisturbDes_tv.setText(mPresenter.getCurrentNoDisturbStateDes());
        msgPushDetailToggle.setCheckedNoEvent(mPresenter.isEnableMsgPushShowDetail());
        msgEarPhoneModeToggle.setCheckedNoEvent(mPresenter.isEarPhoneModeEnable());
    }


    @Override
    public void onLogOutSuccess() {
        // Both outcomes call the presenter's logOut with the activity, so the same follow-up runs
        // whether the request succeeded or failed.
        mPresenter.logOut(mActivity);
    }

    @Override
    public void onLogOutFail(String errorMsg) {
        mPresenter.logOut(mActivity);
    }

    @Override
    public void onShowEnableMsgSuccessTip() {
        showSuccessSnackBar("设置成功", -1);
    }

    @Override
    public void onShowEnableMsgFailTip(String reason) {
        // An empty or missing reason falls back to the generic retry message.
        if (StringUtils.noEmpty(reason)) {
            showErrorSnackBar("设置失败," + reason, -1);
        } else {
            showErrorSnackBar("设置失败,请重试...", -1);
        }
    }

    @Override
    public void onEnableMsgPushNoDisturbSuccess(boolean isEnable, String startTime, String endTime) {
        // The switch is set from isEnable here, because the listener reset it to off while the
        // picker was open.
        msgNoDisturbToggle.setCheckedNoEvent(isEnable);
        if (isEnable) {
            // The label shows the range as start, then "到", then end, for example "22:00到07:30".
            pushNoDisturbDes_tv.setText(startTime + "到" + endTime);
        } else {
            pushNoDisturbDes_tv.setText("已关闭");
        }
        showSuccessSnackBar("设置成功", -1);
    }

    @Override
    public void onEnableMsgPushNoDisturbFail(String reason) {
        // On failure the switch and label return to the state the presenter still holds.
        msgNoDisturbToggle.setCheckedNoEvent(mPresenter.isEnableNoDisturb());
        pushNoDisturbDes_tv.setText(mPresenter.getCurrentNoDisturbStateDes());
        showErrorSnackBar("设置失败," + reason, -1);

    }


    @Override
    public void onEnableMsgPushSuccess() {
        onShowEnableMsgSuccessTip();
    }

    @Override
    public void onEnableMsgPushFail(String reason) {
        // Success leaves the switch where the user put it; failure flips it without an event so no
        // second request goes out.
        msgPushToggle.setCheckedNoEvent(!msgPushToggle.isChecked());
        onShowEnableMsgFailTip(reason);
    }

    @Override
    public void onEnableMsgPushShowDetailSuccess() {
        onShowEnableMsgSuccessTip();
    }

    @Override
    public void onEnableMsgPushShowDetailFail(String reason) {
        msgPushDetailToggle.setCheckedNoEvent(!msgPushDetailToggle.isChecked());
        onShowEnableMsgFailTip(reason);
    }

    @Override
    public void onEnableEarPhoneModeSuccess() {
        onShowEnableMsgSuccessTip();
    }

    @Override
    public void onEnableEarPhoneModeFail(String reason) {
        msgEarPhoneModeToggle.setCheckedNoEvent(!msgEarPhoneModeToggle.isChecked());
        onShowEnableMsgFailTip(reason);
    }

    @Override
    public void onSelectedTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd) {
        // The SDK takes HH:mm, so hour 22 with minute 5 gives "22:05", and hour 7 with minute 30
        // gives "07:30".
        String startTime = String.format("%02d:%02d", hourStart, minuteStart);
        String endTime = String.format("%02d:%02d", hourEnd, minuteEnd);
        // This always asks to enable; the switch stays off until the presenter reports success.
        mPresenter.enablePushNoDisturb(true, startTime, endTime);
    }

    @OnClick({R.id.rl_exit_login, R.id.rl_modify_password, R.id.click_layout_my_about_us,
            R.id.click_layout_my_pt_pt, R.id.click_layout_my_user_pt, R.id.versionLayout})
    public void onViewClicked(View view) {
        // One handler serves six rows, and the view id selects the action.
        switch (view.getId()) {
            case R.id.rl_exit_login: //退出登录
                new MaterialDialog.Builder(this).title("确认退出登录吗？").positiveText("确定").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // The no-argument logOut is reached only after the user confirms
                                // in the dialog.
                                mPresenter.logOut();
                            }
                        }).show();
                break;
            case R.id.rl_modify_password: //修改密码
                ModifyPasswordActivity.start(this);
                break;
            case R.id.click_layout_my_about_us: //关于
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.click_layout_my_pt_pt: //隐私政策
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.click_layout_my_user_pt: //用户协议

                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.versionLayout: //版本信息
                // Both storage permissions must be held; otherwise they are requested with code
                // 112 and the check resumes from onPermissionsGranted.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(this, "需要开启必要的权限", 112,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE});
                } else {
                    queryAppVersion();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only code 112, the one used by the version row, starts the version query.
        if (requestCode == 112) {
            queryAppVersion();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void showProgressBar(String message) {
        // The first call builds and shows an indeterminate dialog that a touch outside does not
        // close; later calls reshow it if hidden and replace its text.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0).progressIndeterminateStyle(false).show();
        } else {
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }
            mMaterialDialog.setContent(message);
        }
    }

    public void hideProgressBar() {

        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            // Dropping the reference makes the next showProgressBar build a new dialog.
            mMaterialDialog = null;
        }
    }

    private void queryAppVersion() {
        int versionCode = LibBaseUtils.getVersionCode(this);
        // A version code of zero or less sends no request and gives no feedback.
        if (versionCode > 0) {
            showProgressBar("正在请求...");
            AppModel.getInstance().getAppVersion(this, versionCode, new AppModel.AppModelCallback.apiCallback<VersionInfo>() {

                @Override
                public void onSuccess(VersionInfo t) {
                    hideProgressBar();
                    // Every outcome hides the dialog first, and a null result shows nothing
                    // further.
                    if (t != null) {
                        // Type 0 shows the "latest version" toast; any other type passes the info
                        // to FbVersionManager.
                        if (t.type == 0) {
                            showToast("已经是最新版本");
                        } else {
                            versionManager = new FbVersionManager();
                            versionManager.showVerson(SettingActivity.this, t, true);
                        }
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    // A failed request only hides the dialog and shows no message.
                    hideProgressBar();
                }

            });


        }
    }

}
