/*
 * Binds each recent session to one row showing an avatar, a title, an optional online state, the
 * last message, a time and an unread badge. Team sessions load a team icon and the other types
 * load a buddy avatar. The online state is asked of the provider registered with NimUIKit, and
 * only for one-to-one chats. A click on a row hands its RecentContact to the listener set through
 * setOnItemClickListener.
 */
package com.renrilio.imkit.recent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.common.ui.recyclerview.holder.BaseViewHolder;
import com.renrilio.imkit.common.util.sys.TimeUtil;
import com.renrilio.imkit.plugin.OnlineStateContentProvider;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近会话列表：头像、会话名称、在线状态、最后一条消息、时间和未读数
 */
public class RecentContactAdapter extends BaseMultiItemFetchLoadAdapter<RecentContact, BaseViewHolder> {

    /**
     * The only view type, so every row uses nim_recent_contact_list_item.
     */
    public static final int VIEW_TYPE_RECENT = 1;

    public interface OnItemClickListener {
        void onItemClick(RecentContact recent);
    }

    /**
     * Read at click time, so a listener set after binding still receives clicks; while it is null,
     * clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected int getViewType(RecentContact item) {
        return VIEW_TYPE_RECENT;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mLayoutInflater.inflate(R.layout.nim_recent_contact_list_item, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, final RecentContact recent, int position) {
        HeadImageView head = holder.getView(R.id.img_head);
        // The contact id serves as a team id for team sessions and as an account otherwise.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            head.loadTeamIcon(recent.getContactId());
        } else {
            head.loadBuddyAvatar(recent.getContactId());
        }

        holder.setText(R.id.tv_nickname, UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));

        // 单聊显示对方的在线状态（状态未知时不显示）
        String onlineState = null;
        OnlineStateContentProvider provider = NimUIKit.getOnlineStateContentProvider();
        // Team and other session types never show a state, and neither does any row when no
        // provider is registered.
        if (provider != null && recent.getSessionType() == SessionTypeEnum.P2P) {
            onlineState = provider.getSimpleDisplay(recent.getContactId());
        }
        // The state label is hidden when the provider returns null or an empty string; otherwise
        // it reads, for example, "[在线]".
        holder.setVisible(R.id.tv_online_state, !TextUtils.isEmpty(onlineState));
        holder.setText(R.id.tv_online_state, onlineState == null ? "" : "[" + onlineState + "]");

        holder.setText(R.id.tv_message, recent.getContent() == null ? "" : recent.getContent());
        // A time of 0 or less is left blank instead of being formatted.
        holder.setText(R.id.tv_date_time, recent.getTime() > 0 ? TimeUtil.getTimeShowString(recent.getTime(), true) : "");

        // 未读数，超过 99 显示 99+
        int unread = recent.getUnreadCount();
        TextView unreadTv = holder.getView(R.id.unread_number_tip);
        // Example: 0 unread hides the badge, 5 shows "5", and 150 shows "99+".
        unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));

        // A new listener is set on every bind, so a recycled row always reports the session it
        // currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(recent);
                }
            }
        });
    }
}
