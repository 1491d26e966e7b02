/*
 * Looks up the title text, work-unit input, confirm button and search button inside a root view,
 * stores them in the matching fields of the activity, and sends clicks on both buttons to the
 * activity's onClickViewed. The one-argument constructor uses the window's decor view as that
 * root. unbind clears the four fields and both click listeners, and it can be called only once per
 * binding.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class OperationOrganizationActivity_ViewBinding implements Unbinder {
    private OperationOrganizationActivity target;

    private View positiveView;
    private View searchView;

    public OperationOrganizationActivity_ViewBinding(OperationOrganizationActivity target) {
        // Binding against the decor view means the activity's content view must already be set, or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public OperationOrganizationActivity_ViewBinding(final OperationOrganizationActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mEtInputWorkUnit = Utils.findRequiredViewAsType(source, R.id.et_input_work_unit, "field 'mEtInputWorkUnit'", EditText.class);
        View view;
        // A required lookup throws if the id is absent under source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.positive_v, "field 'mPositiveBtn_tv' and method 'onClickViewed'");
        target.mPositiveBtn_tv = Utils.castView(view, R.id.positive_v, "field 'mPositiveBtn_tv'", TextView.class);
        // The view is kept so unbind can remove its listener after the activity's field has been
        // cleared.
        positiveView = view;
        // The debouncing listener drops clicks that follow quickly on an earlier one, so a double
        // tap reaches onClickViewed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_search, "field 'ib_search' and method 'onClickViewed'");
        target.ib_search = Utils.castView(view, R.id.ib_search, "field 'ib_search'", ImageButton.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
    }

    @Override
    public void unbind() {
        OperationOrganizationActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mEtInputWorkUnit = null;
        target.mPositiveBtn_tv = null;
        target.ib_search = null;

        positiveView.setOnClickListener(null);
        positiveView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
