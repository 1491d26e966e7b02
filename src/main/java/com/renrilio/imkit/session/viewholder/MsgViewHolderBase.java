/*
 * Builds the frame of one message item and re-binds it for each message it shows. The adapter
 * constructs a holder and calls create once with a fresh item view. convert then runs for every
 * bind, setting message and position first. The frame steps then read those fields in turn, and
 * the subclass's bindContentView runs last. Subclass hooks (isMiddleItem, backgrounds,
 * onItemClick) are consulted on each bind, so their results may depend on the bound message.
 */
package com.renrilio.imkit.session.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.common.util.sys.TimeUtil;
import com.renrilio.imkit.session.SessionEventListener;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 聊天消息展示的基类。Every message item shares the nim_message_item frame (time, avatars, sender
 * name, content bubble); a subclass inflates its own content layout into the bubble and binds the
 * message there. One instance serves one item view and is re-bound as the view is reused.
 */
public abstract class MsgViewHolderBase {

    /**
     * Messages more than 5 minutes apart get a time line between them.
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * Kept so the time step can read the neighbouring message from the adapter's data list.
     */
    protected BaseMultiItemFetchLoadAdapter adapter;

    /**
     * 整个消息条目的 View
     */
    protected View view;

    protected Context context;

    /**
     * 当前绑定的消息
     */
    protected IMMessage message;

    /**
     * Index of the bound message in the adapter's data; the time line compares against the item at
     * position - 1.
     */
    protected int position;

    protected TextView timeTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected TextView nameTextView;
    protected LinearLayout nameLayout;
    protected FrameLayout contentContainer;
    protected View progressBar;
    protected View alertButton;

    /**
     * The single public adapter-taking constructor that MsgAdapter looks up by reflection;
     * subclasses must keep this signature.
     */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    // ------------------------------ 子类实现 ------------------------------

    /**
     * 内容布局
     */
    protected abstract int getContentResId();

    /**
     * Looks up the content views, once per item view.
     */
    protected abstract void inflateContentView();

    /**
     * Shows the bound message in the content views, on every bind.
     */
    protected abstract void bindContentView();

    /**
     * A middle item (system notices, order cards) is shown centred, without avatar, name or bubble.
     */
    protected boolean isMiddleItem() {
        // Middle items hide both avatars, the name and the send status, clear the bubble
        // background and centre the body.
        return false;
    }

    /**
     * 接收消息的气泡背景，0 为无背景
     */
    protected int leftBackground() {
        // Used by setContent for received, non-middle items; a subclass returning 0 gets no
        // bubble.
        return R.drawable.nim_message_item_left_selector;
    }

    /**
     * 发送消息的气泡背景，0 为无背景
     */
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    /**
     * 点击消息内容
     */
    protected void onItemClick() {
    }

    // ------------------------------ 框架 ------------------------------

    /**
     * Called once by the adapter with a new nim_message_item view.
     */
    public final void create(View itemView) {
        // Frame views are looked up once here and reused for every bind of this item view.
        this.view = itemView;
        this.context = itemView.getContext();
        timeTextView = (TextView) findViewById(R.id.message_item_time);
        avatarLeft = (HeadImageView) findViewById(R.id.message_item_portrait_left);
        avatarRight = (HeadImageView) findViewById(R.id.message_item_portrait_right);
        nameTextView = (TextView) findViewById(R.id.message_item_nickname);
        nameLayout = (LinearLayout) findViewById(R.id.message_item_name_layout);
        contentContainer = (FrameLayout) findViewById(R.id.message_item_content);
        progressBar = findViewById(R.id.message_item_progress);
        alertButton = findViewById(R.id.message_item_alert);

        // The content layout is attached to the bubble container before inflateContentView runs,
        // so the subclass can find its views through findViewById.
        View.inflate(context, getContentResId(), contentContainer);
        inflateContentView();
    }

    /**
     * Binds a message; called by the adapter each time the item is shown.
     */
    public final void convert(IMMessage message, int position) {
        // Stored first because every set step below and the subclass bind read these fields
        // instead of parameters.
        this.message = message;
        this.position = position;

        setTimeTextView();
        setHeadImageView();
        setNameTextView();
        setStatus();
        setContent();
        setListeners();
        // Runs after the frame steps, so the subclass can rely on frame state such as layout and
        // background already being set for this message.
        bindContentView();
    }

    protected final View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * 是否为收到的消息
     */
    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }

    /**
     * Sets the same width and height (px) on each of the views.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        // Each view must already have layout params, as views inflated into a parent do; the same
        // params object is edited and set back.
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /**
     * Long press on the content copies the message text.
     */
    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed when there is no text to copy.
            if (message == null || TextUtils.isEmpty(message.getContent())) {
                return false;
            }
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, message.getContent()));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
            return true;
        }
    };

    /**
     * Example: previous message 10:00:00 and this one 10:04:59 gives 299000 ms, not above the
     * interval, so hidden. At 10:05:01 it is shown. Exactly five minutes apart stays hidden,
     * because the test is strictly greater. The first item always shows a time if its time is
     * positive.
     */
    private void setTimeTextView() {
        boolean show = true;
        if (position > 0) {
            List data = adapter.getData();
            IMMessage previous = (IMMessage) data.get(position - 1);
            show = message.getTime() - previous.getTime() > SHOW_TIME_INTERVAL;
        }
        if (show && message.getTime() > 0) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Both avatars are set on every bind because the view is reused: an item that showed the right
     * avatar may now hold a received message.
     */
    private void setHeadImageView() {
        HeadImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        HeadImageView hide = isReceivedMessage() ? avatarRight : avatarLeft;
        hide.setVisibility(View.GONE);
        if (isMiddleItem()) {
            show.setVisibility(View.GONE);
        } else {
            show.setVisibility(View.VISIBLE);
            show.loadBuddyAvatar(message.getFromAccount());
        }
    }

    /**
     * The sender's name is shown only on received team messages.
     */
    private void setNameTextView() {
        // Hidden on every other bind to clear a name left from a previous message.
        if (!isMiddleItem() && isReceivedMessage() && message.getSessionType() == SessionTypeEnum.Team) {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A sent message shows a progress bar while sending and an alert when it failed.
     */
    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        // Only outgoing, non-middle items show status. Sending shows the progress bar and fail
        // shows the alert; every other status hides both.
        boolean out = !isReceivedMessage() && !isMiddleItem();
        progressBar.setVisibility(out && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(out && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
    }

    private void setContent() {
        // Relies on nim_message_item placing nameLayout directly inside a LinearLayout; another
        // parent type would fail this cast.
        LinearLayout bodyLayout = (LinearLayout) nameLayout.getParent();
        if (isMiddleItem()) {
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            nameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Resource id 0 removes any background left from an earlier bind.
            contentContainer.setBackgroundResource(0);
        } else if (isReceivedMessage()) {
            bodyLayout.setGravity(Gravity.START);
            nameLayout.setGravity(Gravity.START);
            contentContainer.setBackgroundResource(leftBackground());
        } else {
            bodyLayout.setGravity(Gravity.END);
            nameLayout.setGravity(Gravity.END);
            contentContainer.setBackgroundResource(rightBackground());
        }
    }

    private void setListeners() {
        // Listeners are replaced on each bind. They read the message field when fired, so they
        // always act on the message bound at that time.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);

        View.OnClickListener avatarClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        };
        View.OnLongClickListener avatarLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, message);
                    return true;
                }
                // Unconsumed when no session listener is set, so the long press falls through.
                return false;
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        avatarLeft.setOnLongClickListener(avatarLongClick);
        avatarRight.setOnLongClickListener(avatarLongClick);
    }
}
