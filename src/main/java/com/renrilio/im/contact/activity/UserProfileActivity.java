/*
 * Shows one account's profile, taken from the intent extra, and lets the viewer message that
 * account or add it as a friend. The base activity's hooks split the work: the account is read in
 * onParseIntent, views are bound in initView, click handlers and a user-info observer are set in
 * setCallBack and the observer is released in removeCallBack, and the views are filled and lawyer
 * details requested in UpdateUIInitializeState. updateUserInfoView is the single place that sets
 * the visible state from the kit's caches. It runs again after a successful friend add and
 * whenever the kit reports a change for this account.
 */
package com.renrilio.im.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.im.R;
import com.renrilio.im.session.SessionHelper;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.cache.FriendDataCache;
import com.renrilio.imkit.common.http.bean.LawyerInfoBean;
import com.renrilio.imkit.common.http.model.IIMModel;
import com.renrilio.imkit.common.http.model.IMModel;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.renrilio.imkit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

/**
 * 用户资料：头像、昵称、账号、好友关系和律师信息（律所、城市），可加为好友、直接发起单聊
 */
public class UserProfileActivity extends LibBaseActivity {

    public static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    private String account;

    private HeadImageView headImageView;
    private TextView nameTv;
    private TextView accountTv;
    private TextView friendStateTv;
    private TextView lawyerInfoTv;
    private Button sendMessageBtn;
    private Button addFriendBtn;

    /**
     * Contexts that are not activities, such as the application, need FLAG_ACTIVITY_NEW_TASK to
     * start an activity.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_user_profile_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolbarOptions = new ToolBarOptions();
        toolbarOptions.isNeedTitle = false;
        toolbarOptions.isNeedNavigate = true;
        toolbarOptions.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, toolbarOptions);
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initView() {
        headImageView = (HeadImageView) findViewById(R.id.user_head_image);
        nameTv = (TextView) findViewById(R.id.user_name);
        accountTv = (TextView) findViewById(R.id.user_account);
        friendStateTv = (TextView) findViewById(R.id.user_friend_state);
        lawyerInfoTv = (TextView) findViewById(R.id.user_lawyer_info);
        sendMessageBtn = (Button) findViewById(R.id.send_message_btn);
        addFriendBtn = (Button) findViewById(R.id.add_friend_btn);
    }

    @Override
    protected void onParseIntent() {
        // Every later step, including the self check, the friend lookup and both network calls,
        // keys on this account.
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
    }

    @Override
    protected void setCallBack() {
        sendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes the profile from the back stack, so leaving the chat goes back to
                // the screen below it.
                SessionHelper.startP2PSession(UserProfileActivity.this, account);
                finish();
            }
        });
        addFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend();
            }
        });
        // Registered against a static helper, so it must be paired with the unregister in
        // removeCallBack to release this activity.
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    @Override
    protected void removeCallBack() {
        UserInfoHelper.unregisterObserver(userInfoObserver);
    }

    @Override
    protected void UpdateUIInitializeState() {
        ((TextView) findViewById(R.id.toolbarTitle_tv)).setText("个人资料");
        // Cached name, avatar and friend state are shown at once; the lawyer details arrive later
        // from the network.
        updateUserInfoView();
        loadLawyerInfo();
    }

    @Override
    protected void UpdateUIResumeState() {
    }

    @Override
    protected void destroyObj() {
    }

    @Override
    protected void setOnNewIntentAction() {
    }

    private void updateUserInfoView() {
        headImageView.loadBuddyAvatar(account);
        nameTv.setText(UserInfoHelper.getUserDisplayName(account));
        accountTv.setText("账号：" + account);
        // On one's own profile the friend state and both buttons are hidden.
        if (account.equals(NimUIKit.getAccount())) {
            friendStateTv.setVisibility(View.GONE);
            sendMessageBtn.setVisibility(View.GONE);
            addFriendBtn.setVisibility(View.GONE);
        } else {
            // Friendship comes from the local friend cache; the add button shows only for accounts
            // that are not friends.
            boolean friend = FriendDataCache.getInstance().isMyFriend(account);
            friendStateTv.setVisibility(View.VISIBLE);
            friendStateTv.setText(friend ? "好友" : "非好友");
            sendMessageBtn.setVisibility(View.VISIBLE);
            addFriendBtn.setVisibility(friend ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 直接加为好友
     */
    private void addFriend() {
        // DIRECT_ADD with an empty message sends no verification request, so success means the two
        // accounts are friends right away.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD, ""))
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // The reply can arrive while the screen is closing; its views are then
                        // left alone.
                        if (isFinishing()) {
                            return;
                        }
                        if (code == ResponseCode.RES_SUCCESS) {
                            // Re-reads the friend cache to update the state text and hide the add
                            // button.
                            updateUserInfoView();
                        } else {
                            Toast.makeText(UserProfileActivity.this, "添加好友失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Lawyer details come from the backend by NIM account; without them the row stays hidden.
     */
    private void loadLawyerInfo() {
        new IMModel().getLawyerInfo(mContext, account, new IIMModel.getLawyerInfoListener() {
            @Override
            public void onGetLawyerInfoSuccess(LawyerInfoBean bean) {
                // A null bean or a closing screen leaves the row as it is.
                if (bean == null || isFinishing()) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(bean.getLawFirmName())) {
                    sb.append(bean.getLawFirmName());
                }
                if (!TextUtils.isEmpty(bean.getCity())) {
                    // The separator is added only after a firm name: "firm · city", or just "city"
                    // when there is no firm.
                    sb.append(sb.length() > 0 ? " · " : "").append(bean.getCity());
                }
                // Only non-empty text makes the row visible; nothing here hides it again.
                if (sb.length() > 0) {
                    lawyerInfoTv.setVisibility(View.VISIBLE);
                    lawyerInfoTv.setText(sb.toString());
                }
            }

            @Override
            public void onGetLawyerInfoFail() {
            }
        });
    }

    /**
     * The kit reports changed accounts in batches; only a batch containing this account refreshes
     * the view.
     */
    private final UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            if (accounts.contains(account)) {
                updateUserInfoView();
            }
        }
    };
}
