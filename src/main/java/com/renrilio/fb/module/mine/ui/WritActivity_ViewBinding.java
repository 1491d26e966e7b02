/*
 * Binds WritActivity's list, its action bar and the bar's three buttons from a layout, storing
 * each in the activity's fields, and sends the buttons' clicks to onClickViewed. unbind clears
 * those fields and the listeners, and it may be called only once; a second call throws. The three
 * private view fields keep the buttons reachable so unbind can detach their listeners.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class WritActivity_ViewBinding implements Unbinder {
    private WritActivity target;

    private View viewClickSelectAll;
    private View viewClickDeleteSelect;
    private View viewClickCancel;

    public WritActivity_ViewBinding(WritActivity target) {
        // Uses the window's decor view as the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    public WritActivity_ViewBinding(final WritActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerViewRcv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'recyclerViewRcv'", RecyclerView.class);
        target.layoutShowActions = Utils.findRequiredViewAsType(source, R.id.layoutShowActions, "field 'layoutShowActions'", LinearLayout.class);
        // A missing id throws IllegalStateException with this description, so the layout must
        // contain all three buttons and both plain views.
        view = Utils.findRequiredView(source, R.id.clickSelectAll, "field 'clickSelectAll' and method 'onClickViewed'");
        target.clickSelectAll = Utils.castView(view, R.id.clickSelectAll, "field 'clickSelectAll'", TextView.class);
        viewClickSelectAll = view;
        // All three buttons go to the same onClickViewed, which tells them apart by view id; rapid
        // repeat clicks are filtered out.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickViewed(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clickDeleteSelect, "field 'clickDeleteSelect' and method 'onClickViewed'");
        target.clickDeleteSelect = Utils.castView(view, R.id.clickDeleteSelect, "field 'clickDeleteSelect'", TextView.class);
        viewClickDeleteSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickViewed(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clickCancel, "field 'clickCancel' and method 'onClickViewed'");
        target.clickCancel = Utils.castView(view, R.id.clickCancel, "field 'clickCancel'", TextView.class);
        viewClickCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickViewed(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WritActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first makes a second unbind fail at the check above.
        this.target = null;

        target.recyclerViewRcv = null;
        target.layoutShowActions = null;
        target.clickSelectAll = null;
        target.clickDeleteSelect = null;
        target.clickCancel = null;

        // Each listener captured target, so removing them stops the views from keeping the
        // activity alive.
        viewClickSelectAll.setOnClickListener(null);
        viewClickSelectAll = null;
        viewClickDeleteSelect.setOnClickListener(null);
        viewClickDeleteSelect = null;
        viewClickCancel.setOnClickListener(null);
        viewClickCancel = null;
    }
}
