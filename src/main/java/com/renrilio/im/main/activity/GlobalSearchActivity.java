/*
 * Runs a live search over friends and teams. Each text change runs a contact query for the trimmed
 * keyword and replaces the result field. The inner adapter reads that field for its row count and
 * rows, and the click listener reads it to open the tapped entry's chat. That field is the only
 * state these parts share. It is null when there is no keyword, which gives an empty list. Each
 * search builds a new data task whose host publishes the data and shows the empty label only when
 * a real search finds nothing.
 */
package com.renrilio.im.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.im.R;
import com.renrilio.im.session.SessionHelper;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.imkit.contact.core.item.AbsContactItem;
import com.renrilio.imkit.contact.core.item.ContactItem;
import com.renrilio.imkit.contact.core.model.AbsContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataTask;
import com.renrilio.imkit.contact.core.model.ContactGroupStrategy;
import com.renrilio.imkit.contact.core.provider.ContactDataProvider;
import com.renrilio.imkit.contact.core.query.TextQuery;

/**
 * 全局搜索：按名称（或其拼音）搜索好友和群，点击进入聊天
 */
public class GlobalSearchActivity extends LibBaseActivity {

    private EditText searchEdt;
    private ListView resultListView;
    private TextView emptyTv;

    /**
     * Null means no search; getCount then returns 0, so rows are read only from a non-null result.
     */
    private AbsContactDataList result;

    private ResultAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        // Contexts that are not activities need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_global_search_activity;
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
        searchEdt = (EditText) findViewById(R.id.search_edit);
        resultListView = (ListView) findViewById(R.id.searchResultList);
        emptyTv = (TextView) findViewById(R.id.searchResultEmpty);
    }

    @Override
    protected void onParseIntent() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The adapter must exist before any search runs, because every search notifies it.
        adapter = new ResultAdapter();
        resultListView.setAdapter(adapter);
    }

    @Override
    protected void setCallBack() {
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, which clears the list.
                search(s.toString().trim());
            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Teams open a team session and every other item a one-to-one chat, both keyed by
                // the item's account; the search screen then closes.
                ContactItem item = (ContactItem) result.getItem(position);
                if (item.getItemType() == AbsContactItem.TYPE_TEAM) {
                    SessionHelper.startTeamSession(GlobalSearchActivity.this, item.getAccount());
                } else {
                    SessionHelper.startP2PSession(GlobalSearchActivity.this, item.getAccount());
                }
                finish();
            }
        });
    }

    @Override
    protected void UpdateUIInitializeState() {
        ((TextView) findViewById(R.id.toolbarTitle_tv)).setText("搜索");
        // The empty label stays hidden until a search actually finds nothing, so an untouched
        // screen does not read as "no results".
        emptyTv.setVisibility(View.GONE);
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
     * An empty keyword clears the result; otherwise friends and teams whose name matches are
     * listed by the first letter of their names.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // Clearing the field before notifying makes getCount return 0, so the list empties.
            result = null;
            adapter.notifyDataSetChanged();
            emptyTv.setVisibility(View.GONE);
            return;
        }
        ContactDataTask task = new ContactDataTask(new TextQuery(keyword),
                new ContactDataProvider(AbsContactItem.TYPE_BUDDY, AbsContactItem.TYPE_TEAM), null);
        task.setHost(new ContactDataTask.Host() {
            @Override
            public void onData(ContactDataTask task, AbsContactDataList data, boolean empty) {
                result = data;
                adapter.notifyDataSetChanged();
                // The empty label is driven by the returned data: shown for zero matches and
                // hidden otherwise.
                emptyTv.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean isCancelled(ContactDataTask task) {
                // The task is reported as cancelled once the activity is finishing.
                return isFinishing();
            }
        });
        task.run(new ContactDataList(new ContactGroupStrategy()));
    }

    private class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return result == null ? 0 : result.getCount();
        }

        @Override
        public Object getItem(int position) {
            return result.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; ids are not stable across searches.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and a new one is inflated only when none is given.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.nim_search_result_item, parent, false);
            }
            ContactItem item = (ContactItem) result.getItem(position);
            HeadImageView head = (HeadImageView) convertView.findViewById(R.id.img_head);
            // The avatar loader matches the item type, the same split the click listener uses.
            if (item.getItemType() == AbsContactItem.TYPE_TEAM) {
                head.loadTeamIcon(item.getAccount());
            } else {
                head.loadBuddyAvatar(item.getAccount());
            }
            ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.getName());
            return convertView;
        }
    }
}
