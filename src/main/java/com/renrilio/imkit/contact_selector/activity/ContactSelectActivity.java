/*
 * Lets the user pick friends from a searchable list grouped by letter, and returns the chosen
 * accounts. The Option read from EXTRA_DATA sets the title, single or multiple choice, a cap on
 * the count, and accounts shown as ticked but locked; defaults are used when the extra is absent.
 * Each edit of the search box runs query, which swaps in a new contacts list and redraws it.
 * Clicks edit selectedAccounts, which getView reads to tick boxes and the confirm button reads for
 * its count. Confirming returns selectedAccounts as RESULT_DATA with RESULT_OK, and a click in
 * single-choice mode confirms at once.
 */
package com.renrilio.imkit.contact_selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.imkit.contact.core.item.AbsContactItem;
import com.renrilio.imkit.contact.core.item.ContactItem;
import com.renrilio.imkit.contact.core.model.AbsContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataTask;
import com.renrilio.imkit.contact.core.model.ContactGroupStrategy;
import com.renrilio.imkit.contact.core.provider.ContactDataProvider;
import com.renrilio.imkit.contact.core.query.TextQuery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人选择器：从好友中选择一个或多个，结果以账号列表 "RESULT_DATA" 返回。
 * The options come in the "EXTRA_DATA" extra.
 */
public class ContactSelectActivity extends LibBaseActivity {

    /**
     * Intent extra key; its value must be a Serializable Option, and a missing value falls back to
     * a default Option.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";

    /**
     * Result extra key; its value is an ArrayList<String> of the accounts picked on this page.
     */
    public static final String RESULT_DATA = "RESULT_DATA";

    /**
     * 选择器参数
     */
    public static class Option implements Serializable {
        /**
         * 标题
         */
        public String title = "选择联系人";
        /**
         * 是否多选
         */
        public boolean multi = true;
        /**
         * 最多可选人数
         */
        public int maxSelectNum = 2000;
        /**
         * 超过最多人数时的提示
         */
        public String maxSelectedTip = null;
        /**
         * 已选中且不能取消的账号（如已在群里的成员），不计入结果
         */
        public ArrayList<String> alreadySelectedAccounts = null;
    }

    /**
     * Never null after onParseIntent, so later steps read its fields without checks.
     */
    private Option option;

    private EditText searchEdt;
    private ListView contactListView;
    private Button confirmBtn;

    /**
     * The current search result; it stays null until the first query delivers data, and getCount
     * treats null as an empty list.
     */
    private AbsContactDataList contacts;

    /**
     * Accounts the user ticked, kept in click order; it never holds an alreadySelectedAccounts
     * entry, because onContactClicked returns before adding one.
     */
    private final ArrayList<String> selectedAccounts = new ArrayList<>();

    private ContactAdapter adapter;

    @Override
    protected int getContentViewRes() {
        // The layout must provide the search box, list, confirm button and title view that the
        // later lookups cast.
        return R.layout.nim_contact_select_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolbarOptions = new ToolBarOptions();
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
        searchEdt = (EditText) findViewById(R.id.contact_search_edt);
        contactListView = (ListView) findViewById(R.id.contact_list_view);
        // These views are read by initObj, setCallBack and UpdateUIInitializeState, so those steps
        // need this one to have run first.
        confirmBtn = (Button) findViewById(R.id.btnSelect);
    }

    @Override
    protected void onParseIntent() {
        option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        // With no extra the defaults apply: multiple choice, up to 2000 people, and no locked
        // accounts.
        if (option == null) {
            option = new Option();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        adapter = new ContactAdapter();
        // The adapter reads contacts lazily, so it can be attached before any data exists and
        // shows nothing until then.
        contactListView.setAdapter(adapter);
    }

    @Override
    protected void setCallBack() {
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes straight into contacts, the same lookup getView uses,
                // so the clicked row and the drawn row agree.
                onContactClicked(((ContactItem) contacts.getItem(position)).getAccount());
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change reruns the whole search, and the new keyword replaces the old list
                // rather than narrowing it.
                query(s.toString());
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The live selection list goes into the result, so it holds only ticks made on
                // this page and leaves out the locked accounts.
                intent.putStringArrayListExtra(RESULT_DATA, selectedAccounts);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void UpdateUIInitializeState() {
        ((TextView) findViewById(R.id.toolbarTitle_tv)).setText(option.title);
        // A null keyword gives a TextQuery with empty text, which matches every friend, so the
        // first list shows all of them.
        query(null);
        updateConfirmButton();
    }

    @Override
    protected void UpdateUIResumeState() {
    }

    @Override
    protected void removeCallBack() {
    }

    @Override
    protected void destroyObj() {
    }

    @Override
    protected void setOnNewIntentAction() {
    }

    /**
     * Lists the friends matching the keyword (all of them for an empty one), by letter.
     */
    private void query(String keyword) {
        // Only buddy-type contacts are searched. The third argument is null, and the shown code
        // passes nothing more to the task.
        ContactDataTask task = new ContactDataTask(new TextQuery(keyword),
                new ContactDataProvider(AbsContactItem.TYPE_BUDDY), null);
        task.setHost(new ContactDataTask.Host() {
            @Override
            public void onData(ContactDataTask task, AbsContactDataList data, boolean empty) {
                // Each result replaces the list as a whole; selectedAccounts is kept apart from
                // it, so ticks survive a new search.
                contacts = data;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean isCancelled(ContactDataTask task) {
                // A finishing page is reported to the task as cancelled.
                return isFinishing();
            }
        });
        // A new ContactDataList with a ContactGroupStrategy is built on every run, so no grouping
        // state carries over between searches.
        task.run(new ContactDataList(new ContactGroupStrategy()));
    }

    /**
     * Single choice returns at once; multiple choice toggles the account within maxSelectNum.
     */
    private void onContactClicked(String account) {
        // Locked accounts ignore clicks, so they can be neither unticked nor added to the result.
        if (isAlreadySelected(account)) {
            return;
        }
        if (!option.multi) {
            // In single-choice mode the list holds at most this one account, and performClick
            // sends it back at once through the confirm handler.
            selectedAccounts.clear();
            selectedAccounts.add(account);
            confirmBtn.performClick();
            return;
        }
        // Unticking comes before the cap check, so a full selection can still shrink.
        if (selectedAccounts.contains(account)) {
            selectedAccounts.remove(account);
        } else if (selectedAccounts.size() >= option.maxSelectNum) {
            Toast.makeText(this, option.maxSelectedTip != null ? option.maxSelectedTip : "最多选择" + option.maxSelectNum + "人", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedAccounts.add(account);
        }
        // The redraw refreshes the checkboxes, because getView derives their state from
        // selectedAccounts.
        adapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private boolean isAlreadySelected(String account) {
        // A null list means nothing is locked.
        return option.alreadySelectedAccounts != null && option.alreadySelectedAccounts.contains(account);
    }

    private void updateConfirmButton() {
        confirmBtn.setText("确定(" + selectedAccounts.size() + ")");
        // With nothing ticked the button is disabled, so a multiple-choice result from the button
        // always has at least one account.
        confirmBtn.setEnabled(!selectedAccounts.isEmpty());
    }

    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the first data arrives.
            return contacts == null ? 0 : contacts.getCount();
        }

        @Override
        public Object getItem(int position) {
            return contacts.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.nim_contact_select_item, parent, false);
            }
            ContactItem item = (ContactItem) contacts.getItem(position);
            ((HeadImageView) convertView.findViewById(R.id.img_head)).loadBuddyAvatar(item.getAccount());
            ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.getName());
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.imgSelect);
            // A row is ticked when its account is either locked or picked by the user.
            checkBox.setChecked(isAlreadySelected(item.getAccount()) || selectedAccounts.contains(item.getAccount()));
            // Disabling only the locked rows' boxes marks them as fixed; their clicks are already
            // ignored in onContactClicked.
            checkBox.setEnabled(!isAlreadySelected(item.getAccount()));
            return convertView;
        }
    }
}
