/*
 * Runs contact queries on AsyncTask background threads and reports the results through overridable
 * hooks. Each query cancels the tasks still being tracked, then builds a ContactDataTask with the
 * data provider and filter. That request runs inside a Task, which acts as its host. Results are
 * published to the UI thread and handed to onDeleteDataItems and onPostLoad. Finished or cancelled
 * tasks are dropped from the tracking list. The hooks and convert are empty here and can be
 * overridden.
 */
package com.renrilio.fb.module.work.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.renrilio.imkit.contact.core.item.AbsContactItem;
import com.renrilio.imkit.contact.core.item.ContactItemFilter;
import com.renrilio.imkit.contact.core.model.AbsContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataList;
import com.renrilio.imkit.contact.core.model.ContactDataTask;
import com.renrilio.imkit.contact.core.model.ContactGroupStrategy;
import com.renrilio.imkit.contact.core.query.IContactDataProvider;
import com.renrilio.imkit.contact.core.query.TextQuery;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditTODOContactAdapter extends CommonAdapter<AbsContactItem> {

    private final ContactGroupStrategy groupStrategy;
    private final IContactDataProvider dataProvider;
    /**
     * Tasks that have not yet finished or been cancelled, kept so that a new query can cancel
     * them.
     */
    private final List<Task> tasks = new ArrayList<>();
    private ContactItemFilter filter;

    public EditTODOContactAdapter(Context context, int itemLayoutRes, List<AbsContactItem> myDatas, IContactDataProvider dataProvider, ContactGroupStrategy groupStrategy) {
        super(context, itemLayoutRes, myDatas);
        this.dataProvider = dataProvider;
        this.groupStrategy = groupStrategy;
    }

    @Override
    protected void convert(ViewHolder holder, AbsContactItem contactItem, int position) {

    }

    /**
     * Items added to every result before the provider fills it; returning null adds none.
     */
    protected List<? extends AbsContactItem> onNonDataItems() {
        return null;
    }

    protected void onDeleteDataItems(AbsContactDataList data) {
    }

    protected void onPreReady() {
    }

    protected void onPostLoad(boolean empty, String keyword, boolean local) {
    }

    private void onTaskFinish(EditTODOContactAdapter.Task task) {
        this.tasks.remove(task);
    }

    public final void query(String keyword) {
        this.startTask(new TextQuery(keyword), true);
    }

    public final void query(TextQuery query) {
        this.startTask(query, true);
    }

    /**
     * cancel(false) only sets the cancelled flag without interrupting the thread, and the request
     * sees that flag through Host.isCancelled. Cancelled tasks stay in the list until their
     * onCancelled runs.
     */
    private void startTask(TextQuery query, boolean cancelPrevious) {
        if (cancelPrevious) {
            Iterator iterator = this.tasks.iterator();

            while (iterator.hasNext()) {
                EditTODOContactAdapter.Task task = (EditTODOContactAdapter.Task) iterator.next();
                task.cancel(false);
            }
        }

        EditTODOContactAdapter.Task task = new EditTODOContactAdapter.Task((ContactDataTask) (new ContactDataTask(query, this.dataProvider, this.filter) {
            @Override
            protected void onPreProvide(AbsContactDataList data) {
                // Non-data items go in first, before the provider's results, so they lead the
                // list.
                List nonDataItem = EditTODOContactAdapter.this.onNonDataItems();
                if (nonDataItem != null) {
                    Iterator itemIterator = nonDataItem.iterator();

                    while (itemIterator.hasNext()) {
                        AbsContactItem item = (AbsContactItem) itemIterator.next();
                        data.add(item);
                    }
                }

            }
        }));
        // The task is tracked before it starts, so a query that arrives right after can still
        // cancel it.
        this.tasks.add(task);
        task.execute(new Void[0]);
    }

    private class Task extends AsyncTask<Void, Object, Void> implements ContactDataTask.Host {
        final ContactDataTask requester;

        Task(ContactDataTask requester) {
            // The task registers itself as host so the request's onData and isCancelled calls
            // reach it.
            requester.setHost(this);
            this.requester = requester;
        }

        public void onData(ContactDataTask requester, AbsContactDataList data, boolean empty) {
            // Called during the background run; publishProgress passes the data and the empty flag
            // to onProgressUpdate on the UI thread.
            this.publishProgress(new Object[]{data, empty});
        }

        public boolean isCancelled(ContactDataTask requester) {
            return this.isCancelled();
        }

        protected void onPreExecute() {
            EditTODOContactAdapter.this.onPreReady();
        }

        protected Void doInBackground(Void... params) {
            this.requester.run(new ContactDataList(EditTODOContactAdapter.this.groupStrategy));
            return null;
        }

        protected void onProgressUpdate(Object... params) {
            // The params arrive in the order onData packed them: the data list first, then the
            // boxed empty flag.
            AbsContactDataList data = (AbsContactDataList) params[0];
            boolean empty = ((Boolean) params[1]).booleanValue();
            EditTODOContactAdapter.this.onDeleteDataItems(data);
            // onPostLoad receives the list's own emptiness as empty, and the request's empty flag
            // as its local argument.
            EditTODOContactAdapter.this.onPostLoad(data.isEmpty(), data.getQueryText(), empty);
        }

        protected void onPostExecute(Void v) {
            // The task leaves the list once it finishes normally.
            EditTODOContactAdapter.this.onTaskFinish(this);
        }

        protected void onCancelled() {
            // A cancelled task leaves the list here, because onPostExecute is not called after a
            // cancel.
            EditTODOContactAdapter.this.onTaskFinish(this);
        }
    }
}
