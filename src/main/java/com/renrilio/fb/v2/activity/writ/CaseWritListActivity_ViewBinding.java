/*
 * Connects CaseWritListActivity to its layout by finding the refresh layout and list by id and
 * storing them in the activity's fields; unbind clears both fields and throws if called a second
 * time.
 */
package com.renrilio.fb.v2.activity.writ;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class CaseWritListActivity_ViewBinding implements Unbinder {

    private CaseWritListActivity target;

    @UiThread
    public CaseWritListActivity_ViewBinding(CaseWritListActivity target) {
        // With no explicit root, ids are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseWritListActivity_ViewBinding(CaseWritListActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type.
        target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaseWritListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshUi = null;
        target.recyclerView = null;
    }
}
