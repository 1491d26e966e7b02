package com.renrilio.fb.common.base.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.CustomFragmentTabHost;
import com.brirofen.widget.image.CircleImageView;
import com.bumptech.glide.Glide;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.BottomNavigationTab;
import com.renrilio.fb.common.base.ui.reminder.ReminderItem;
import com.renrilio.fb.common.base.ui.reminder.ReminderSettings;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.analyse.ui.AnalyseActivity;
import com.renrilio.fb.module.mine.contract.TabMineContract;
import com.renrilio.fb.module.mine.presenter.TabMinePresenter;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.mine.ui.ModifyDataActivity;
import com.renrilio.fb.module.mine.ui.SettingActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.TabWorkFragment;
import com.renrilio.fb.v2.activity.help.HelpCenterActivity;
import com.renrilio.fb.v2.activity.help.HelpShareActivity;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.activity.vip.VipShareActivity;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.FbLawyerBean;
import com.renrilio.lib.data.http.bean.GetUserCollection;
import com.renrilio.lib.data.http.bean.v2.UserInfoV2;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.renrilio.lib.event.MainTabUnReadEvent;
import com.renrilio.lib.event.UserInfoRefreshEventBean;
import com.renrilio.lib.utils.AppLibUtils;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.widget.slidesidemenu.SlideSideMenuTransitionLayout;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMainActivity extends AppBaseActivity implements TabMineContract.View {

    protected CustomFragmentTabHost mTabHost;
    @BindView(R.id.debug_text1) TextView debug_text1;
    @BindView(R.id.debug_text2) TextView debug_text2;
    @BindView(R.id.slide_side_menu) SlideSideMenuTransitionLayout slide_side_menu;
    @BindView(R.id.iv_my_head_icon) CircleImageView iv_my_head_icon;
    @BindView(R.id.name_tv) TextView name_tv;
    @BindView(R.id.lawFirm_tv) TextView lawFirm_tv;
    @BindView(R.id.lawyerLocation_tv) TextView lawyerLocation_tv;
    @BindView(R.id.memberExpireDate_tv) TextView memberExpireDate_tv;
    @BindView(R.id.memberGoonText) TextView memberGoonText;

    @BindView(R.id.click_button_mywrit) TextView click_button_mywrit;
    @BindView(R.id.click_button_myfiles) TextView click_button_myfiles;
    @BindView(R.id.click_button_mycustomers) TextView click_button_mycustomers;
    @BindView(R.id.click_button_mylables) TextView click_button_mylables;
    @BindView(R.id.click_button_myfinance) TextView click_button_myfinance;
    @BindView(R.id.click_button_approval_process) TextView click_button_approval_process;

    // V2
    @BindView(R.id.click_button_ll_my_identification) TextView click_button_ll_my_identification;
    @BindView(R.id.click_button_myset) TextView click_button_myset;

    private BroadcastReceiver recevier;
    private IntentFilter intentFilter;//意图过滤器

    /**
     * 远程数据
     */
    private FbLawyerBean lawyerInfo;

    private MaterialDialog mMaterialDialog;

    protected TabMinePresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //开启窗口硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // 接受广播
        intentFilter = new IntentFilter();
        intentFilter.addAction("update_user_head_main");
        recevier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUI();
            }
        };
        mContext.registerReceiver(recevier, intentFilter);

        mTabHost = (CustomFragmentTabHost)findViewById(android.R.id.tabhost);
        // setup must run before initNavigation, because addTab needs the fragment manager and the
        // R.id.tabContent container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tabContent);

        initNavigation();

        boolean isGcKilled = false;
        if (savedInstanceState != null) {
            isGcKilled = savedInstanceState.getBoolean("isGcKilled");
        }
        // onSaveInstanceState always writes isGcKilled as true, so any recreation from saved
        // state, whether after process death or a configuration change, lands here. The restored
        // instance then relaunches itself with the same intent, without animation, and finishes,
        // so restored fragments are never shown.
        if (isGcKilled) {
            Intent intent = getIntent();
            intent.setClass(this, this.getClass());
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected void destroyObj() {
        if (recevier != null) {
            unregisterReceiver(recevier);
            recevier = null;
        }
        // hideProgressBar returns early once destroyed, so the dialog is dismissed here directly.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is written unconditionally, which is what makes the restart in onCreate apply
        // to every recreation with saved state.
        super.onSaveInstanceState(outState);
        // 标记该页面被系统回收过，重建时重新启动本页面
        outState.putBoolean("isGcKilled", true);
    }

    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    //底部导航栏初始化
    private void initNavigation() {
        // 底部导航栏
        mTabHost.clearAllTabs();
        // One tab is added per BottomNavigationTab value, in index order, so each tab widget child
        // position equals the index passed to fromTabIndex.
        for (int i = 0; i < BottomNavigationTab.values().length; i++) {
            // The title doubles as the tab tag, so tab titles need to be distinct.
            TabHost.TabSpec tabHost = mTabHost.newTabSpec(this.getTabTitle(i)).setIndicator(this.getTabItemView(i));
            mTabHost.addTab(tabHost, this.getTabFragment(i), null);
        }

        mTabHost.getTabWidget().setDividerDrawable(null);
        // Each indicator's click selects its own tab by the captured position.
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            final int index = i;
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTabHost.setCurrentTab(index);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1003, 1004 and 8000 are handled identically. They post "change_main_wenshu"
        // through EventBusUtils.postSticky, select tab 0, broadcast the work fragment's change
        // action and close the side menu.
        if (resultCode == 1004 || resultCode == 1003) {

            EventBusUtils.postSticky("change_main_wenshu");
            mTabHost.setCurrentTab(0);

            Intent intent = new Intent();
            intent.setAction(TabWorkFragment.FLAG_CHANGE_TAB_WENSHU);
            sendBroadcast(intent);

            slide_side_menu.closeSideMenu();
        }

        if (resultCode == 8000) {

            EventBusUtils.postSticky("change_main_wenshu");
            mTabHost.setCurrentTab(0);

            Intent intent = new Intent();
            intent.setAction(TabWorkFragment.FLAG_CHANGE_TAB_WENSHU);
            sendBroadcast(intent);

            slide_side_menu.closeSideMenu();
        }

        // Unlike 30032 and 1002, code 2003 leaves the side menu open. In both branches loadFinish
        // is set before AnalyseActivity starts.
        if (resultCode == 2003) {
            mTabHost.setCurrentTab(1);
            AnalyseActivity.loadFinish = true;
            Intent intent = new Intent();
            intent.setAction("com.example.mymessage");
            sendBroadcast(intent);
            AnalyseActivity.start(mActivity,"");
        }
        if (resultCode == 30032 || resultCode == 1002) {

            mTabHost.setCurrentTab(1);
            AnalyseActivity.loadFinish = true;
            Intent intent = new Intent();
            intent.setAction("com.example.mymessage");
            sendBroadcast(intent);

            slide_side_menu.closeSideMenu();
            AnalyseActivity.start(mActivity,"");
        }
    }

    /**
     * The view is inflated with no parent, and the tab widget supplies its layout parameters when
     * the tab is added.
     */
    private View getTabItemView(int index) {
        View view = mInflater.inflate(R.layout.fb_main_base_tab_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(getTabTitle(index));
        imageView.setImageResource(getTabIconRes(index));
        return view;
    }

    /**
     * -1 marks the default folder id as unknown. The lookup goes to memory first, then the stored
     * "User_Temp_Folder_Id", then the first page of 20 folders, where the first entry's id is
     * taken and persisted.
     */
    @Override
    protected void UpdateUIInitializeState() {
        // 获取默认目录ID
        if (AppVariable.Dir_Default_Id == -1){
            AppVariable.Dir_Default_Id = AppApplication.getInstance().getSPUtils().get("User_Temp_Folder_Id", -1L);
        }
        if (AppVariable.Dir_Default_Id == -1){
            // 根据接口获取默认目录ID
            AppModel.getInstance().getDirs_V2(this, AppCache.getInstance().getLoginUserId(), "FOLDER", 0L, 0, 0, 20,
                    new AppModel.AppModelCallback.apiCallback<GetUserCollection>() {
                @Override
                public void onSuccess(GetUserCollection response) {
                    // An empty or failed response leaves the id at -1, so the lookup runs again
                    // next time.
                    if (response != null && response.content != null && response.content.size() > 0){
                        AppVariable.Dir_Default_Id = response.content.get(0).getId();
                        AppApplication.getInstance().getSPUtils().put("User_Temp_Folder_Id", AppVariable.Dir_Default_Id);
                    }
                }
                @Override
                public void onFail(String msg) {

                }
            });

        }
    }

    @Override
    protected void UpdateUIResumeState() {
        refreshUI();
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = new TabMinePresenter(mActivity, mContext,this);
        }
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The target is always MainActivity. CLEAR_TOP removes activities above an existing instance,
     * and extras, if given, are copied onto the intent.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // 清空前面的界面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * 获取主页导航栏对应的 Fragment
     */
    protected Class getTabFragment(int index) {
        BottomNavigationTab bottomNavigationTab = BottomNavigationTab.fromTabIndex(index);
        return bottomNavigationTab.clazz;
    }

    /**
     * 获取导航栏的标题
     */
    protected String getTabTitle(int index) {
        BottomNavigationTab bottomNavigationTab = BottomNavigationTab.fromTabIndex(index);
        int resId = 0;
        if (bottomNavigationTab != null) {
            resId = bottomNavigationTab.resId;
        }
        // An unknown index or a zero resource id yields an empty title.
        return resId != 0 ? mContext.getString(resId) : "";
    }

    /**
     * 获取tab 的 icon
     */
    protected int getTabIconRes(int index) {
        BottomNavigationTab bottomNavigationTab = BottomNavigationTab.fromTabIndex(index);
        return bottomNavigationTab != null ? bottomNavigationTab.iconId : 0;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_main_base_activity;
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void removeCallBack() {

    }

    protected void updateTab(int tabIndex, ReminderItem item) {
        TextView badge = (TextView)mTabHost.getTabWidget().getChildAt(tabIndex).findViewById(R.id.unread_msg_number);
        // A null item or a layout without the badge view hides the badge. A count above zero is
        // shown through unreadMessageShowRule.
        if (item == null || badge == null) {
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
            return;
        }
        int unread = item.unread();
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (unread > 0) {
            badge.setText(String.valueOf(ReminderSettings.unreadMessageShowRule(unread)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUnreadNum(MainTabUnReadEvent event){
        int tabIndex = event.getTabIndex();
        int unread = event.getUnread();



        // tabIndex must be a valid tab position, because getChildAt is dereferenced directly.
        TextView badge = (TextView)mTabHost.getTabWidget().getChildAt(tabIndex).findViewById(R.id.unread_msg_number);




        // A zero count hides the badge and returns without changing tabs. Any non-zero count
        // selects tabIndex below, but a negative count still leaves the badge hidden.
        if (unread == 0 || badge == null) {
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
            return;
        }
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (unread > 0) {
            badge.setText(String.valueOf(ReminderSettings.unreadMessageShowRule(unread)));
        }


        mTabHost.setCurrentTab(tabIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEventBusAction(String bus){
        switch (bus){
            case "change_main_left_menu":
                slide_side_menu.toggle();
                break;
        }
    }

    @OnClick({R.id.iv_my_head_icon, R.id.memberLayout,
            R.id.click_button_mywrit,
            R.id.click_button_myfiles,
            R.id.click_button_ll_my_identification,
            R.id.click_button_mycustomers,
            R.id.click_button_myset,
            R.id.click_button_help_center,
            R.id.click_button_help_share,
            R.id.click_button_approval_process,
            R.id.click_button_myfinance,
            R.id.click_button_mylables,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_head_icon:

                ModifyDataActivity.start(mActivity);
                break;

            case R.id.memberLayout:

                // A memberStatus of -1 means a pending group buy and fetches group-buy info to
                // share. Every other status opens recharge.
                if (FbUserManager.getInstance().getUser().memberStatus == -1) {// 待拼团
                    requestGroupBuyInfo();
                } else {// 开通会员
                    VipRechargeActivity.start(mActivity);
                }
                break;

            // 帮助中心
            case R.id.click_button_help_center:
                HelpCenterActivity.start(mActivity);
                break;
            // 分享会员
            case R.id.click_button_help_share:
                HelpShareActivity.start(mActivity);
                break;

            // 我的文书
            case R.id.click_button_mywrit:
                GlobalWebViewActivity.start(mActivity, "https://mobile.lawyer-app.example/user/mydocument");
                break;

            // 我的文件
            case R.id.click_button_myfiles:
                GlobalWebViewActivity.start(mActivity, "https://mobile.lawyer-app.example/skyDrive");
                break;
            // 我的客户
            case R.id.click_button_mycustomers:
                GlobalWebViewActivity.start(mActivity, "https://mobile.lawyer-app.example/client");
                break;
            // 认证资料
            case R.id.click_button_ll_my_identification:
                GlobalWebViewActivity.start(mActivity, "https://mobile.lawyer-app.example/lawyerAuth?type=android");
                break;
            // 设置
            case R.id.click_button_myset:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    public void showProgressBar(String msg) {
        // Without window focus the call does nothing. An existing dialog is reused, reopened if
        // hidden, and given the new message.
        if (hasWindowFocus()) {
            if (mMaterialDialog == null) {
                mMaterialDialog = new MaterialDialog.Builder(this)
                        .content(msg)
                        .canceledOnTouchOutside(false)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .show();
            } else {
                if (!mMaterialDialog.isShowing()) {
                    mMaterialDialog.show();
                }
                mMaterialDialog.setContent(msg);
            }
        }
    }

    public void hideProgressBar() {
        // Once the activity is destroyed this returns without touching the dialog. Clearing the
        // reference makes the next showProgressBar build a fresh dialog.
        if (isDestroyed()) return;
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    //group buy
    private void requestGroupBuyInfo() {
        // Both callbacks hide the dialog before navigating or showing a toast.
        showProgressBar("正在请求...");
        AppModel.getInstance().getVipGroupBuyInfo_V2(this, AppApplication.getInstance().getAccountId(),
                new AppModel.AppModelCallback.apiCallback<RechargeProductGroupBuyInfo>() {
            @Override
            public void onSuccess(RechargeProductGroupBuyInfo response) {
                hideProgressBar();
                if (response != null) {
                    // 跳转到分享页面
                    VipShareActivity.start(BaseMainActivity.this, response);
                } else {
                    showToast("请求失败");
                }
            }
            @Override
            public void onFail(String msg) {
                hideProgressBar();
                showToast(msg);
            }
        });
    }

    /**
     * The memberStatus codes are 0 for non-member, -2 for expired, -1 for pending group buy, and
     * anything else for active with remaining days. memberGoonText is visible only for the expired
     * and active cases.
     */
    @Override
    public void displayMemberTag() {
        if (FbUserManager.getInstance().getUser().memberStatus == 0) {// 非会员
            memberExpireDate_tv.setText("成为会员");
            memberExpireDate_tv.setTextColor(UIHelper.getResourceColor(com.renrilio.fb.R.color.colorPrimary));
            memberGoonText.setVisibility(View.GONE);
        } else if (FbUserManager.getInstance().getUser().memberStatus == -2) {// 会员已过期
            memberExpireDate_tv.setText("会员已过期");
            memberExpireDate_tv.setTextColor(UIHelper.getResourceColor(com.renrilio.fb.R.color.red));
            memberGoonText.setVisibility(View.VISIBLE);
        } else if (FbUserManager.getInstance().getUser().memberStatus == -1) {// 待拼团
            memberExpireDate_tv.setText("冻结状态，团购人数不足，\n继续推荐朋友购买");
            memberExpireDate_tv.setTextColor(UIHelper.getResourceColor(com.renrilio.fb.R.color.red));
            memberGoonText.setVisibility(View.GONE);
        } else {// 会员剩余天数
            memberExpireDate_tv.setText(String.format("剩余%d天", FbUserManager.getInstance().getUser().memberRemainingDays));
            memberExpireDate_tv.setTextColor(UIHelper.getResourceColor(com.renrilio.fb.R.color.member_deadline_one));
            memberGoonText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Both requests run on every resume, and each success redraws through refreshUI.
        super.onResume();
        //数据刷新在这里
        refreshLawyerInfo();
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLawyerEvent(RefreshLawyerEvent event) {
        refreshLawyerInfo();
    }

    private void refreshLawyerInfo() {
        AppModel.getInstance().getLawyerInfo(this, new AppModel.AppModelCallback.apiCallback<FbLawyerBean>() {
            @Override
            public void onSuccess(FbLawyerBean response) {
                // A null response or a failure keeps the previous lawyerInfo.
                if (response != null) {
                    lawyerInfo = response;
                    FbUserManager.getInstance().resetCurLawyerInfo(response);
                    refreshUI();
                }
            }
            @Override
            public void onFail(String errString) {

            }
        });
    }

    private void refreshUserInfo() {
        AppModel.getInstance().getUserProfile_V2(this, AppApplication.getInstance().getAccountId(),
                new AppModel.AppModelCallback.apiCallback<UserInfoV2>() {
            @Override
            public void onSuccess(UserInfoV2 response) {
                if (response != null) {
                    // The deadline and user info are stored before refreshUI so the member tag
                    // reads the new values. The sticky event follows the redraw.
                    AppApplication.getInstance().getSPUtils().put("memberDeadlineTime", response.memberEndTime);
                    FbUserManager.getInstance().resetCurUserInfo(BaseMainActivity.this, response);
                    refreshUI();

                    EventBusUtils.postSticky(new UserInfoRefreshEventBean());
                }
            }
            @Override
            public void onFail(String errString) {

            }
        });
    }

    private void refreshUI() {
        // 头像
        String account = AppCache.getInstance().getLoginNimAccount();
        // The avatar changes only when the IM user info is available. An empty URL shows the
        // default image.
        UserInfo nimUserInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (nimUserInfo != null) {
            String my_photoUrl =  nimUserInfo.getAvatar();

            if (StringUtil.isEmpty(my_photoUrl)){//没有头像

                iv_my_head_icon.setImageResource(R.drawable.nim_avatar_default);
            }else{

                Glide.with(AppApplication.getInstance()).load(my_photoUrl).placeholder(R.drawable.nim_avatar_default).into(iv_my_head_icon);
            }
        }
        // 姓名，律所，城市
        if (lawyerInfo != null) {
            // Without a lawyer name the nickname is shown. Firm and city are overwritten only when
            // non-empty, so earlier values stay otherwise.
            if (StringUtils.noEmpty(lawyerInfo.lawyerName)) {
                name_tv.setText(lawyerInfo.lawyerName);
            } else {
                name_tv.setText(FbUserManager.getInstance().getUser().nickName);// 昵称
            }

            if (StringUtils.noEmpty(lawyerInfo.lawFirmName)) {
                lawFirm_tv.setText(lawyerInfo.lawFirmName);
            }

            if (StringUtils.noEmpty(lawyerInfo.city)) {
                lawyerLocation_tv.setText(lawyerInfo.city);
            }
        } else {
            // With no lawyer data at all, firm and city are cleared.
            name_tv.setText(FbUserManager.getInstance().getUser().nickName);// 昵称
            lawFirm_tv.setText("");
            lawyerLocation_tv.setText("");
        }
        // 标记会员
        displayMemberTag();

        String account_temp = "", account_temp_add = "";
        String unionid_temp = "", unionid_temp_add = "";
        // Only values longer than 4 characters contribute their last 4. For example, an account
        // "abcdefgh" and a unionid "wxyz1234" give "v<version>, efgh, 1234", while a value of
        // exactly 4 characters is left out.
        if (FbUserManager.getInstance().getUser().account != null && FbUserManager.getInstance().getUser().account.length() > 4){
            account_temp_add = ", ";
            account_temp = FbUserManager.getInstance().getUser().account.substring(FbUserManager.getInstance().getUser().account.length()-4);
        }
        if (FbUserManager.getInstance().getUser().unionid != null && FbUserManager.getInstance().getUser().unionid.length() > 4){
            unionid_temp_add = ", ";
            unionid_temp = FbUserManager.getInstance().getUser().unionid.substring(FbUserManager.getInstance().getUser().unionid.length()-4);
        }

        debug_text1.setText("v" + AppLibUtils.getVersion_deg(mContext) + account_temp_add + account_temp + unionid_temp_add + unionid_temp);
    }
}
