/*
 * Runs one chat session named by the SessionCaseInfo extra: it loads the latest messages, keeps
 * the list in step with SDK events, and sends text typed into the input bar. The
 * SessionCustomization looked up by session id decides whether there is an input bar, which
 * title-bar buttons, whether the sticker panel shows, and which actions follow the three photo
 * actions in the "+" panel. Each action's position in the list is encoded into its activity
 * request codes so that onActivityResult can route each result back to it. New, echoed and updated
 * messages go through the adapter, where updateMessage is tried first and addData appends only
 * when that returns false.
 */
package com.renrilio.imkit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.common.util.sys.ScreenUtil;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.SessionCustomization;
import com.renrilio.imkit.session.actions.BaseAction;
import com.renrilio.imkit.session.actions.SelectImageAction;
import com.renrilio.imkit.session.actions.SelectWXImageAction;
import com.renrilio.imkit.session.actions.TakePhotoAction;
import com.renrilio.imkit.session.adapter.MsgAdapter;
import com.renrilio.imkit.session.emoji.EmojiAdapter;
import com.renrilio.imkit.session.emoji.EmojiManager;
import com.renrilio.imkit.session.helper.MessageListPanelHelper;
import com.renrilio.imkit.session.module.Container;
import com.renrilio.imkit.session.module.ModuleProxy;
import com.renrilio.imkit.session.viewholder.TextMessageUrlClickEvent;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：消息列表、文字输入与发送、表情面板、“+”面板按钮和标题栏按钮。The "+" panel holds the
 * photo actions, then the session's SessionCustomization actions; the buttons come from the
 * customization. A session without one (system messages) only shows its messages.
 */
public class MessageActivity extends LibBaseActivity implements ModuleProxy {

    /**
     * The value is read back with getParcelableExtra, so it must be the Parcelable SessionCaseInfo
     * that start puts in.
     */
    public static final String EXTRA_CASE_INFO = "extra_case_info";

    /**
     * 每次加载的消息条数
     */
    private static final int LOAD_MESSAGE_COUNT = 20;

    private SessionCaseInfo caseInfo;
    private String sessionId;
    private SessionTypeEnum sessionType;
    /**
     * Null for sessions with no customization, such as system messages; the input panel, buttons
     * and result routing all check for it.
     */
    private SessionCustomization customization;

    private TextView toolbarTitleTv;
    private LinearLayout optionsButtonsLayout;
    private RecyclerView messageListView;
    private View bottomLayout;
    private ImageView emojiButton;
    private EditText messageEdt;
    private ImageView moreButton;
    private TextView sendButton;
    private GridView emojiPickerView;
    private GridView actionsLayout;

    /**
     * Holds the session's messages oldest first and drives the fetch-more paging at the top.
     */
    private MsgAdapter adapter;

    /**
     * “+”面板的按钮：拍照、相册、微信相册在前，再是会话定制的按钮
     */
    private final List<BaseAction> actions = new ArrayList<>();

    public static void start(Context context, SessionCaseInfo caseInfo) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_CASE_INFO, caseInfo);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolbarOptions = new ToolBarOptions();
        // 标题显示在 toolbarTitle_tv 中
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
        toolbarTitleTv = (TextView) findViewById(R.id.toolbarTitle_tv);
        optionsButtonsLayout = (LinearLayout) findViewById(R.id.options_buttons_layout);
        messageListView = (RecyclerView) findViewById(R.id.messageListView);
        bottomLayout = findViewById(R.id.messageActivityBottomLayout);
        emojiButton = (ImageView) findViewById(R.id.emoji_button);
        messageEdt = (EditText) findViewById(R.id.editTextMessage);
        moreButton = (ImageView) findViewById(R.id.buttonMoreFuntionInText);
        sendButton = (TextView) findViewById(R.id.buttonSendMessage);
        emojiPickerView = (GridView) findViewById(R.id.emoticon_picker_view);
        actionsLayout = (GridView) findViewById(R.id.actionsLayout);
    }

    @Override
    protected void onParseIntent() {
        // The extra is required, because caseInfo is dereferenced on the next line.
        caseInfo = getIntent().getParcelableExtra(EXTRA_CASE_INFO);
        sessionId = caseInfo.getSessionId();
        sessionType = caseInfo.getSessionType();
        // May return null, which turns this page into a read-only message view.
        customization = NimUIKit.getSessionCustomization(sessionId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(messageListView, new ArrayList<IMMessage>());
        messageListView.setAdapter(adapter);

        // Both steps read customization, so onParseIntent must have run first, and initView too
        // for the views they fill.
        initOptionsButtons();
        initInputPanel();
    }

    @Override
    protected void setCallBack() {
        // The same final observer objects are passed here and in removeCallBack, so unregistering
        // matches what was registered.
        registerObservers(true);
    }

    @Override
    protected void removeCallBack() {
        registerObservers(false);
    }

    @Override
    protected void UpdateUIInitializeState() {
        // System sessions get a fixed title; others use the contact's or the team's display name.
        toolbarTitleTv.setText(sessionType == SessionTypeEnum.System ? "系统消息"
                : UserInfoHelper.getUserTitleName(sessionId, sessionType));
        loadMessages();
    }

    /**
     * 进入聊天界面：该会话的新消息不再计未读、不弹通知
     */
    @Override
    protected void UpdateUIResumeState() {
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the chatting account while paused lets this session's new messages count as
        // unread and notify again while the page is in the background.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
    }

    @Override
    protected void destroyObj() {
    }

    @Override
    protected void setOnNewIntentAction() {
    }

    // ------------------------------ 标题栏按钮 ------------------------------

    private void initOptionsButtons() {
        // Without buttons the title bar keeps only its navigation.
        if (customization == null || customization.buttons == null) {
            return;
        }
        // Each button is a 40dp square with its icon centred and unscaled.
        int size = ScreenUtil.dip2px(40);
        // The loop variable is final so that each click listener captures its own button.
        for (final SessionCustomization.OptionsButton button : customization.buttons) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(button.iconId);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button receives this page as the context, the tapped view, and the
                    // session description.
                    button.onClick(MessageActivity.this, v, caseInfo);
                }
            });
            optionsButtonsLayout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }
    }

    // ------------------------------ 输入面板 ------------------------------

    private void initInputPanel() {
        // Returning here leaves the send, emoji and "+" handlers unset, so the actions list stays
        // empty as well.
        if (customization == null) {
            // 没有定制的会话（系统消息）只看消息
            bottomLayout.setVisibility(View.GONE);
            return;
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        messageEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text such as "   " keeps the send button disabled.
                sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        // The button starts disabled and is enabled only by the watcher once non-blank text
        // appears.
        sendButton.setEnabled(false);

        initEmojiPanel();
        initActionsPanel();
    }

    private void initEmojiPanel() {
        // Without stickers the picker never gets an adapter and its button is hidden.
        if (!customization.withSticker) {
            emojiButton.setVisibility(View.GONE);
            return;
        }
        emojiPickerView.setAdapter(new EmojiAdapter(this, 0));
        emojiPickerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id serves as the emoji index passed to EmojiManager.
                int index = (int) id;
                // These two tests pick the delete cell. A down and up DEL pair makes the edit text
                // handle it like a full backspace press.
                if (position == 27 || index == EmojiManager.getDisplayCount()) {
                    // 删除格
                    messageEdt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    messageEdt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                } else {
                    // getSelectionStart is -1 when the edit text has no cursor; clamping to 0
                    // inserts at the start instead of failing.
                    int start = Math.max(messageEdt.getSelectionStart(), 0);
                    messageEdt.getText().insert(start, EmojiManager.getDisplayText(index));
                }
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji panel and the "+" panel are exclusive, so opening one hides the other.
                actionsLayout.setVisibility(View.GONE);
                emojiPickerView.setVisibility(emojiPickerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Each action learns its position and this page; results of the activities it starts come
     * back through onActivityResult.
     */
    private void initActionsPanel() {
        // The three photo actions always take indices 0 to 2, and customization actions follow
        // from index 3.
        actions.add(new TakePhotoAction(this, caseInfo));
        actions.add(new SelectImageAction(this));
        actions.add(new SelectWXImageAction(this));
        if (customization.actions != null) {
            actions.addAll(customization.actions);
        }
        // One Container is shared by all actions. This page is passed twice, once as the host and
        // once as the ModuleProxy that BaseAction.sendMessage calls.
        Container container = new Container(this, sessionId, sessionType, this);
        for (int i = 0; i < actions.size(); i++) {
            // The index equals the position in both the list and the grid, and onActivityResult
            // decodes the same number to find the action.
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
        actionsLayout.setAdapter(new ActionsAdapter(actions));
        actionsLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the action runs, so an action that opens another screen
                // leaves the chat with the panel hidden.
                actionsLayout.setVisibility(View.GONE);
                actions.get(position).onClick();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPickerView.setVisibility(View.GONE);
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEdt.getText().toString();
        // Blank input is ignored, but non-blank text is sent untrimmed, with its leading and
        // trailing spaces kept.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // sendMessage returns true as soon as the message is queued, so the box is cleared before
        // delivery is known.
        if (sendMessage(message)) {
            messageEdt.setText("");
        }
    }

    /**
     * Request codes made by BaseAction.makeRequestCode carry the action's position in bits 8-15;
     * such results go to that action with the plain code. Every result then goes to the
     * customization with its original code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a customization there are no actions to route to and no customization to notify.
        if (customization == null) {
            return;
        }
        // Example: the action at index 2 calling makeRequestCode(3) gets (3 << 8) + 3 = 771. Here
        // (771 & 0xff00) >> 8 = 3, minus 1 gives index 2, and 771 & 0xff gives 3 back.
        int index = ((requestCode & 0xff00) >> 8) - 1;
        // Plain codes below 256 decode to index -1, and codes pointing past the list are skipped,
        // so those results reach only the customization.
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
        // The customization sees every result with the full request code, including the ones
        // already routed to an action.
        customization.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 点击文本消息中的链接：在应用的网页中打开
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTextMessageUrlClick(TextMessageUrlClickEvent event) {
        // Removing the sticky event keeps the same click from being delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        GlobalWebViewActivity.start(this, event.url);
    }

    // ------------------------------ 消息 ------------------------------

    @Override
    public boolean sendMessage(final IMMessage message) {
        // The false flag means this is a new send, not a resend. The callback shows a toast on
        // failure and refreshes the item's status either way.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS) {
                    Toast.makeText(MessageActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
                adapter.updateMessage(message);
            }
        });
        // The message shows at once, before the SDK answers, and the callback later updates that
        // same item in place.
        adapter.addData(message);
        scrollToBottom();
        return true;
    }

    /**
     * The latest messages, oldest first; older ones load when the list is scrolled to its top.
     */
    private void loadMessages() {
        // An empty message with time 0 is the query anchor, and QUERY_OLD fetches one page of
        // messages older than it.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // On failure or a null list the page stays empty and no fetch-more
                        // listener is set.
                        if (code != ResponseCode.RES_SUCCESS || messages == null) {
                            return;
                        }
                        // Example: 12 messages is fewer than 20, so nothing older is left and
                        // fetch-more is turned off; a full page of 20 keeps it on.
                        adapter.setOnFetchMoreListener(messages.size() < LOAD_MESSAGE_COUNT ? null : fetchMoreListener);
                        adapter.setNewData(messages);
                        scrollToBottom();
                    }
                });
    }

    private final BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener fetchMoreListener = new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
        @Override
        public void onFetchMoreRequested() {
            // The oldest message shown, item 0, anchors the next page so it continues backwards;
            // an empty list falls back to the empty anchor.
            IMMessage anchor = adapter.getData().isEmpty()
                    ? MessageBuilder.createEmptyMessage(sessionId, sessionType, 0) : adapter.getItem(0);
            NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                            // A failure or a page shorter than LOAD_MESSAGE_COUNT ends fetching
                            // through fetchMoreEnd; a full page keeps the listener active.
                            if (code != ResponseCode.RES_SUCCESS || messages == null || messages.size() < LOAD_MESSAGE_COUNT) {
                                adapter.fetchMoreEnd(messages);
                            } else {
                                adapter.fetchMoreComplete(messages);
                            }
                        }
                    });
        }
    };

    private boolean isMyMessage(IMMessage message) {
        // Both type and id must match, so a team and a one-to-one chat that share an id string
        // stay apart.
        return message.getSessionType() == sessionType && sessionId.equals(message.getSessionId());
    }

    private void scrollToBottom() {
        // The guard avoids scrolling to position -1 when the list is empty.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        // Local messages come from MessageListPanelHelper rather than the SDK, so they are
        // registered separately here.
        MessageListPanelHelper.getInstance().registerObserver(localMessageObserver, register);
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage message : messages) {
                // Messages from other sessions are dropped. A message already listed is updated in
                // place; only new ones are appended.
                if (isMyMessage(message) && !adapter.updateMessage(message)) {
                    adapter.addData(message);
                    added = true;
                }
            }
            // The list scrolls once per batch, and only when something was appended, so pure
            // status updates keep the user's scroll position.
            if (added) {
                scrollToBottom();
            }
        }
    };

    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Status events only refresh items already in the list and never add a message.
            if (isMyMessage(message)) {
                adapter.updateMessage(message);
            }
        }
    };

    /**
     * Messages sent from a message item (e.g. an order accept notice) are listed when they belong
     * to this session.
     */
    private final MessageListPanelHelper.LocalMessageObserver localMessageObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onAddMessage(IMMessage message) {
            // Same update-or-append rule as for incoming messages, scrolling only when the message
            // is new.
            if (isMyMessage(message) && !adapter.updateMessage(message)) {
                adapter.addData(message);
                scrollToBottom();
            }
        }
    };

    /**
     * “+”面板：每个按钮一个图标和名称
     */
    private class ActionsAdapter extends BaseAdapter {

        /**
         * This is the activity's own actions list, so grid positions match action indices and
         * request-code routing.
         */
        private final List<BaseAction> actions;

        ActionsAdapter(List<BaseAction> actions) {
            this.actions = actions;
        }

        @Override
        public int getCount() {
            return actions.size();
        }

        @Override
        public Object getItem(int position) {
            return actions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.nim_actions_item_layout, parent, false);
            }
            // The icon and title come from the resource ids each action was built with.
            BaseAction action = actions.get(position);
            ((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(action.getIconResId());
            ((TextView) convertView.findViewById(R.id.textView)).setText(action.getTitleId());
            return convertView;
        }
    }
}
