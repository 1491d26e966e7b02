/*
 * Lists IM buddies filtered by a role stored in each user's profile extension JSON. onResume
 * reloads through a ContactDataTask. Its filter parses each extension and keeps only customers or
 * only lawyers, depending on isCustomer at that moment. Loaded data goes to onContactsLoaded,
 * which fills the adapter, the count footer, the empty view and a rebuilt letter index. The nested
 * adapter is also used by the team list, so it handles team-type items too.
 */
package com.renrilio.fb.module.im.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirofen.common.network.gson.GsonUtil;
import com.renrilio.fb.R;
import com.renrilio.fb.module.im.ui.entity.IMUserExtensionBean;
import com.renrilio.im.contact.activity.UserProfileActivity;
import com.renrilio.imkit.cache.NimUserInfoCache;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.imkit.common.ui.liv.LivIndex;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.imkit.contact.core.item.AbsContactItem;
import com.renrilio.imkit.contact.core.item.ContactItem;
import com.renrilio.imkit.contact.core.item.ContactItemFilter;
import com.renrilio.imkit.contact.core.model.AbsContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataTask;
import com.renrilio.imkit.contact.core.model.ContactGroupStrategy;
import com.renrilio.imkit.contact.core.provider.ContactDataProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 好友通讯录（客户或律师）：按好友资料扩展字段里的角色筛选，按字母分组，
 * 右侧字母索引；点击好友打开其资料页。子类在 initData 中设置 isCustomer
 */
public abstract class IMContactOfP2PBaseFragment extends IMContactBaseFragment {

    /**
     * true 显示客户，false 显示律师
     */
    protected boolean isCustomer = false;

    /**
     * Shared with subclasses; created in initObj and used when data arrives.
     */
    protected ContactListAdapter mAdapter;

    @Override
    protected void initObj() {
        // Built once per fragment instance and kept across later initObj calls.
        if (mAdapter == null) {
            mAdapter = new ContactListAdapter(mContext);
        }
    }

    @Override
    protected void setCallBack() {
        // 联系人数量显示在列表底部
        list.addFooterView((View) countText.getParent(), null, false);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactItem item = (ContactItem) parent.getItemAtPosition(position);
                if (item != null) {
                    UserProfileActivity.start(mActivity, item.getAccount());
                }
            }
        });
    }

    /**
     * 每次回到页面都从本地缓存重新加载，好友或资料变化后即可看到
     */
    @Override
    public void onResume() {
        super.onResume();
        // reload runs after super on every resume, so the list picks up buddy and profile changes
        // made meanwhile.
        reload();
    }

    private void reload() {
        // Copied into a final local so the anonymous filter can read it. A later change to
        // isCustomer affects only the next reload.
        final boolean customer = isCustomer;
        ContactDataTask task = new ContactDataTask(null, new ContactDataProvider(AbsContactItem.TYPE_BUDDY), new ContactItemFilter() {
            @Override
            public boolean filter(AbsContactItem item) {
                // 返回 true 的不显示：只留下对应角色的好友
                IMUserExtensionBean extension = getUserExtension(((ContactItem) item).getAccount());
                if (extension == null) {
                    return true;
                }
                // Example: when customer is false, a buddy whose extension has isLawyer true
                // returns !true = false and is kept. A buddy without a parsable extension was
                // already hidden above.
                return customer ? !extension.isCustomer() : !extension.isLawyer();
            }
        });
        task.setHost(new ContactDataTask.Host() {
            @Override
            public void onData(ContactDataTask task, AbsContactDataList data, boolean empty) {
                onContactsLoaded(data);
            }

            @Override
            public boolean isCancelled(ContactDataTask task) {
                return !isAdded();
            }
        });
        task.run(new ContactDataList(new ContactGroupStrategy()));
    }

    private IMUserExtensionBean getUserExtension(String account) {
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        // Users missing from the local cache, or with an empty extension, give null, which the
        // filter treats as hidden.
        if (userInfo == null || StringUtil.isEmpty(userInfo.getExtension())) {
            return null;
        }
        try {
            // Any parse failure is caught and treated the same as having no extension.
            return GsonUtil.GsonToBean(userInfo.getExtension(), IMUserExtensionBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void onContactsLoaded(AbsContactDataList data) {
        mAdapter.setData(data);
        // Example: getCount of 5 with isCustomer true shows 共5位客户.
        countText.setText(String.format(isCustomer ? "共%d位客户" : "共%d位律师", data.getCount()));
        mLlEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        // Rebuilt per load so the index letters match the new sections, then hidden when the list
        // is empty.
        litterIdx = new LivIndex(list, livIndex, tvHitLetter, imgHitLetter, data.getIndexes());
        if (data.isEmpty()) {
            litterIdx.hide();
        } else {
            litterIdx.show();
        }
    }

    /**
     * 通讯录列表：头像、名称，每组第一项显示分组字母
     */
    static class ContactListAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;

        private final ContactGroupStrategy mGroupStrategy = new ContactGroupStrategy();

        /**
         * Null until setData is called; getCount then reports 0, so the list shows no rows.
         */
        private AbsContactDataList mData;

        ContactListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        void setData(AbsContactDataList data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.getCount();
        }

        @Override
        public Object getItem(int position) {
            // ListView asks only for positions below getCount, which stays 0 while mData is null.
            return mData.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows skip inflation. Every field below is set again on each call, so
            // nothing from the previous item remains.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fb_im_contact_item, parent, false);
            }
            ContactItem item = (ContactItem) getItem(position);
            HeadImageView head = (HeadImageView) convertView.findViewById(R.id.img_head);
            // Team items arrive when the group fragment uses this adapter; other items load a
            // buddy avatar.
            if (item.getItemType() == AbsContactItem.TYPE_TEAM) {
                head.loadTeamIcon(item.getAccount());
            } else {
                head.loadBuddyAvatar(item.getAccount());
            }
            ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.getName());

            // 分组字母：只在该组的第一项显示
            TextView groupText = (TextView) convertView.findViewById(R.id.tv_group);
            // belongs gives the section key for an item, the same strategy used to group the data
            // list.
            String group = mGroupStrategy.belongs(item);
            // Example: for items A1, A2 and B1 in that order, A1 shows A at position 0. A2 hides
            // the letter because its predecessor is also in A, and B1 shows B because its
            // predecessor is in A.
            boolean isFirstOfGroup = position == 0
                    || !group.equals(mGroupStrategy.belongs(mData.getItem(position - 1)));
            groupText.setVisibility(isFirstOfGroup ? View.VISIBLE : View.GONE);
            groupText.setText(group);
            return convertView;
        }
    }
}
