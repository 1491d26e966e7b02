/*
 * Shows the teams the user belongs to, in a list grouped by letter with a side index. setCallBack
 * attaches the count footer, the adapter borrowed from the P2P base class, and a click handler
 * that opens a team chat. UpdateUIResumeState reloads the team list through a ContactDataTask. It
 * then pushes the result into the adapter, the count text, the empty view and a rebuilt index.
 * Several lifecycle hooks are left empty.
 */
package com.renrilio.fb.module.im.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renrilio.im.session.SessionHelper;
import com.renrilio.imkit.common.ui.liv.LivIndex;
import com.renrilio.imkit.contact.core.item.AbsContactItem;
import com.renrilio.imkit.contact.core.item.ContactItem;
import com.renrilio.imkit.contact.core.model.AbsContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataTask;
import com.renrilio.imkit.contact.core.model.ContactGroupStrategy;
import com.renrilio.imkit.contact.core.provider.ContactDataProvider;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 群组：我所在的群，按群名字母分组；点击进入群聊
 */
public class IMContactOfGroupFragment extends IMContactBaseFragment {

    /**
     * Reuses the P2P base adapter, whose getView loads a team icon for items of team type.
     */
    private IMContactOfP2PBaseFragment.ContactListAdapter mAdapter;

    @Override
    protected void decodeArguments() {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initObj() {
        // Created once; a later initObj keeps the existing adapter and the data it holds.
        if (mAdapter == null) {
            mAdapter = new IMContactOfP2PBaseFragment.ContactListAdapter(mContext);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setCallBack() {
        // 群数量显示在列表底部
        list.addFooterView((View) countText.getParent(), null, false);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition yields the footer's null data at the footer position, which
                // the null check skips.
                ContactItem item = (ContactItem) parent.getItemAtPosition(position);
                if (item != null) {
                    SessionCaseInfo sessionInfo = new SessionCaseInfo();
                    // The item's account is used as the team id, both here and for the team icon.
                    sessionInfo.setSessionId(item.getAccount());
                    sessionInfo.setSessionType(SessionTypeEnum.Team);
                    SessionHelper.startCaseChatting(mActivity, sessionInfo);
                }
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void UpdateUIInitializeState() {

    }

    /**
     * 每次回到页面都从本地缓存重新加载群列表
     */
    @Override
    protected void UpdateUIResumeState() {
        // Only teams are requested and no filter is given, so every team the provider returns is
        // listed.
        ContactDataTask task = new ContactDataTask(null, new ContactDataProvider(AbsContactItem.TYPE_TEAM), null);
        task.setHost(new ContactDataTask.Host() {
            @Override
            public void onData(ContactDataTask task, AbsContactDataList data, boolean empty) {
                mAdapter.setData(data);
                // Example: a count of 3 shows 共3个群组.
                countText.setText(String.format("共%d个群组", data.getCount()));
                mLlEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                // Rebuilt on each load so the index letters match the new sections.
                litterIdx = new LivIndex(list, livIndex, tvHitLetter, imgHitLetter, data.getIndexes());
                if (data.isEmpty()) {
                    litterIdx.hide();
                } else {
                    litterIdx.show();
                }
            }

            @Override
            public boolean isCancelled(ContactDataTask task) {
                // Signals the task to stop once the fragment is no longer added to its activity.
                return !isAdded();
            }
        });
        task.run(new ContactDataList(new ContactGroupStrategy()));
    }

    @Override
    protected void destroyObj() {
        // Cleared so the next initObj builds a fresh adapter.
        mAdapter = null;
    }
}
