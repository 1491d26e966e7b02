package com.renrilio.fb.module.sys.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.common.network.ResponseInfo;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.ui.fragment.BackHandlerHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.BottomNavigationTab;
import com.renrilio.fb.common.base.ui.BaseMainActivity;
import com.renrilio.fb.common.base.ui.reminder.ReminderItem;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.sys.contract.MainActivityContract;
import com.renrilio.fb.v2.activity.label.LabelEditListActivity;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.fb.v2.manager.system_receiver.NoticeMessage;
import com.renrilio.fb.v2.manager.tools.RefreshToolsMenuUreadEvent;
import com.renrilio.fb.v2.manager.tools.RefreshToolsMenuViewEvent;
import com.renrilio.fb.v2.manager.tools.ToolsMenuManager;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.fb.v2.view.dialog.CbNoticeDialog;
import com.renrilio.fb.v2.view.floatingview.AlarmTipView;
import com.renrilio.fb.v2.view.floatingview.FloatingViewManager;
import com.renrilio.im.session.SessionHelper;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.lib.data.http.bean.v2.CbMessage;
import com.renrilio.lib.data.http.bean.v2.OaMessage;
import com.renrilio.lib.data.http.bean.v2.tools.ToolsInfo;
import com.renrilio.lib.event.ShowTabHostEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.widget.slidesidemenu.SlideSideMenuTransitionLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部5个标签（工作、分析、工具、资讯、消息）和左侧"我的"菜单。
 * 处理系统公告/OA/开庭公告的前台提醒、标签栏的显示隐藏和未读数、云信被踢下线、
 * 从通知栏打开会话，以及双击返回键退出。
 */
public class MainActivity extends BaseMainActivity implements MainActivityContract.View {

    /**
     * 通知栏消息的 extra，与云信通知栏点击时带的 key 相同，值为 ArrayList&lt;IMMessage&gt;
     */
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    /**
     * 网页通过 AND2JS.showBottomTab 发出的广播，extra "tabState" 为 display 或 hide
     */
    public static final String ACTION_CHANGE_MAIN_TAB_BOTTOM = "CHANGE_MAIN_TAB_BOTTOM";

    SlideSideMenuTransitionLayout slideSideMenu;
    TextView name_tv;

    private BroadcastReceiver mTabBottomReceiver;

    private Observer<StatusCode> userStatusObserver;

    private Observer<List<RecentContact>> recentContactsObserver;

    /**
     * 打开主界面；message 不为空时（从通知栏进入）接着打开该消息所在的会话
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // 清空前面的界面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (message != null) {
            ArrayList<IMMessage> messages = new ArrayList<>();
            messages.add(message);
            intent.putExtra(EXTRA_NOTIFY_CONTENT, messages);
        }
        context.startActivity(intent);
    }

    /**
     * 断网超过一段时间后显示网络提示浮层
     */
    public static void showTipView() {
        AlarmTipView tipView = FloatingViewManager.getInstance().getView();
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络恢复后隐藏网络提示浮层
     */
    public static void hideTipView() {
        AlarmTipView tipView = FloatingViewManager.getInstance().getView();
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被系统回收后重建时，BaseMainActivity 已重新启动本页面并结束当前实例
        if (isFinishing()) {
            return;
        }

        registerTabBottomReceiver();
        registerNimObservers(true);

        // 冷启动时加载本地的日程提醒，并在没有同步过时从服务器同步
        String accountId = AppApplication.getInstance().getAccountId();
        TodoRemindersManager.getInstance().load(AppApplication.getInstance(), accountId);
        TodoRemindersManager.getInstance().sync(false, AppApplication.getInstance(), accountId);

        refreshIMUnread();
        // 工具菜单先用本地保存的显示未读数，再从服务器更新
        ToolsMenuManager.getInstance().load(mActivity);
        refreshToolsUnread();
        requestToolsMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 网络提示浮层挂在主界面上
        FloatingViewManager.getInstance().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingViewManager.getInstance().detach(this);
    }

    @Override
    protected void onDestroy() {
        registerNimObservers(false);
        if (mTabBottomReceiver != null) {
            unregisterReceiver(mTabBottomReceiver);
            mTabBottomReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 创建和 onNewIntent 时都会调用：从通知栏进入时打开对应的会话
     */
    @Override
    protected void onParseIntent() {
        super.onParseIntent();
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_NOTIFY_CONTENT)) {
            return;
        }
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT);
        // 只处理一次，避免重建时再次打开
        intent.removeExtra(EXTRA_NOTIFY_CONTENT);
        // 多条消息合并的通知只进入主界面
        if (messages == null || messages.size() != 1) {
            return;
        }
        IMMessage message = messages.get(0);
        SessionCaseInfo sessionInfo = new SessionCaseInfo();
        sessionInfo.setSessionId(message.getSessionId());
        sessionInfo.setSessionType(message.getSessionType());
        SessionHelper.startCaseChatting(mActivity, sessionInfo);
    }

    @Override
    public void onBackPressed() {
        // 标签页中的 Fragment 先处理返回键
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        // 收到返回键时主界面就在栈顶：双击退出
        back2KillApp();
    }

    /**
     * 侧边菜单中 BaseMainActivity 没有处理的项，其余交给父类；点击后收起侧边菜单
     */
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 我的标签
            case R.id.click_button_mylables:
                LabelEditListActivity.start(mActivity);
                break;
            // 我的财务、审批流程
            case R.id.click_button_myfinance:
            case R.id.click_button_approval_process:
                showToast("功能开发中，敬请期待");
                break;
            default:
                super.onViewClicked(view);
                break;
        }
        slideSideMenu.closeSideMenu();
    }

    //=============================== 底部标签栏 ===============================

    /**
     * 显示或隐藏底部标签栏
     */
    private void setTabBottomVisible(boolean visible) {
        mTabHost.getTabWidget().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void registerTabBottomReceiver() {
        mTabBottomReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String tabState = intent.getStringExtra("tabState");
                if ("display".equals(tabState)) {
                    setTabBottomVisible(true);
                } else if ("hide".equals(tabState)) {
                    setTabBottomVisible(false);
                }
            }
        };
        registerReceiver(mTabBottomReceiver, new IntentFilter(ACTION_CHANGE_MAIN_TAB_BOTTOM));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTabHostEvent(ShowTabHostEvent event) {
        setTabBottomVisible(event.isShow());
    }

    /**
     * 消息标签的未读数：云信所有会话的未读总数
     */
    private void refreshIMUnread() {
        ReminderItem item = new ReminderItem(BottomNavigationTab.TAB_IM);
        item.setUnread(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        updateTab(BottomNavigationTab.TAB_IM.tabIndex, item);
    }

    /**
     * 工具标签的未读数：所有工具菜单的未读数之和
     */
    private void refreshToolsUnread() {
        ReminderItem item = new ReminderItem(BottomNavigationTab.TAB_TOOLS);
        item.setUnread(ToolsMenuManager.getInstance().getUnreadCount());
        updateTab(BottomNavigationTab.TAB_TOOLS.tabIndex, item);
    }

    /**
     * 取工具菜单（含各菜单的未读数），保存后刷新工具页和标签未读数
     */
    private void requestToolsMenu() {
        AppModel.getInstance().getToolsList(mActivity, AppApplication.getInstance().getAccountId(),
                new AppModel.AppModelCallback.apiCallback<List<ToolsInfo>>() {
            @Override
            public void onSuccess(List<ToolsInfo> toolsInfoList) {
                if (toolsInfoList != null && toolsInfoList.size() > 0) {
                    ToolsMenuManager.getInstance().saveLastTools(mActivity, toolsInfoList);
                    EventBusUtils.post(new RefreshToolsMenuViewEvent());
                    refreshToolsUnread();
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshToolsMenuUreadEvent(RefreshToolsMenuUreadEvent event) {
        refreshToolsUnread();
    }

    /**
     * 收到某个工具菜单的新消息：菜单未读数加一，刷新工具页和标签未读数
     */
    private void receiveNewMenuUnread(String menuName) {
        ToolsMenuManager.getInstance().receiveNewMenuUnread(menuName);
        EventBusUtils.post(new RefreshToolsMenuViewEvent());
        refreshToolsUnread();
    }

    //=============================== 云信 ===============================

    private void registerNimObservers(boolean register) {
        if (register) {
            userStatusObserver = new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode code) {
                    // 被踢下线、账号被禁用或密码错误时回到登录页
                    if (code.wontAutoLogin()) {
                        onKickOut();
                    }
                }
            };
            recentContactsObserver = new Observer<List<RecentContact>>() {
                @Override
                public void onEvent(List<RecentContact> recentContacts) {
                    refreshIMUnread();
                }
            };
        }
        if (userStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        }
        if (recentContactsObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactsObserver, register);
        }
        if (!register) {
            userStatusObserver = null;
            recentContactsObserver = null;
        }
    }

    /**
     * 登录页显示被踢下线的提示并清除登录信息
     */
    private void onKickOut() {
        LogUtils.tag("IM").w("被踢下线");
        LoginHomeActivity.start(mActivity, true);
        finish();
    }

    //=============================== 系统消息（前台） ===============================

    /**
     * 律呗公告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeMessage(final NoticeMessage message) {
        String content = StringUtil.isEmpty(message.text) ? message.subhead_name : message.text;
        showSystemMessageDialog(StringUtil.isEmpty(message.title) ? "律呗公告" : message.title, content, message.url);
    }

    /**
     * OA 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOaMessage(OaMessage message) {
        receiveNewMenuUnread(message.menuName);
        showSystemMessageDialog(message.title, message.message, message.mobileUrl);
    }

    /**
     * 开庭公告：弹出开庭提醒，可短信或微信通知当事人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCbMessage(final CbMessage message) {
        receiveNewMenuUnread(message.menuName);
        if (message.msg == null) {
            return;
        }
        CbNoticeDialog dialog = new CbNoticeDialog(mActivity, message);
        dialog.setOnNoticeInterface(new CbNoticeDialog.OnNoticeInterface() {
            @Override
            public void onNoticeUserBySms(String phones) {
                smsNotify(message.msg.id, phones);
            }

            @Override
            public void onNoticeUserByWx() {
                wxNotify(message);
            }
        });
        dialog.show();
    }

    /**
     * 系统消息弹框；有链接时可点"查看"打开网页
     */
    private void showSystemMessageDialog(String title, String content, final String url) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity)
                .title(title == null ? "" : title)
                .content(content == null ? "" : content);
        if (StringUtil.isEmpty(url)) {
            builder.positiveText("知道了");
        } else {
            builder.positiveText("查看")
                    .negativeText("关闭")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            GlobalWebViewActivity.start(mActivity, url);
                        }
                    });
        }
        builder.show();
    }

    /**
     * 短信通知开庭公告的相关人员
     *
     * @param phones 逗号分隔的手机号
     */
    private void smsNotify(String id, String phones) {
        if (StringUtil.isEmpty(phones)) {
            return;
        }
        showProgressBar("正在请求...");
        AppModel.getInstance().smsCourtNotify(mActivity, id, phones, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo t) {
                hideProgressBar();
                if (t.getCode() == 200) {
                    showToast("已通知");
                } else if (StringUtil.isEmpty(t.getMessage())) {
                    showToast("短信通知失败，请稍后重试");
                } else {
                    showToast(t.getMessage());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                hideProgressBar();
                showToast(errorMsg);
            }
        });
    }

    /**
     * 把开庭公告以文字发给微信好友
     */
    private void wxNotify(CbMessage message) {
        if (!AppApplication.getInstance().getWxApi().isWXAppInstalled()) {
            LogUtils.tag(LogTag.SYS).w("未安装微信客户端！");
            return;
        }
        String content = "开庭通知: " + message.message() + "\n" + FbUserManager.getInstance().getUser().nickName + "律师";

        WXTextObject textObject = new WXTextObject();
        textObject.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        AppApplication.getInstance().getWxApi().sendReq(req);
    }
}
