/*
 * Binds VipRechargeActivity's four annotated view fields from a root view and routes the three
 * clickable views to its onViewClicked, keeping the views so unbind can detach their listeners.
 * The one-argument constructor uses the activity window's decor view as the root, while the
 * two-argument form accepts any root. Each click goes through DebouncingOnClickListener, and
 * unbind nulls the activity's fields and the listeners, throwing if called a second time.
 */
package com.renrilio.fb.v2.activity.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class VipRechargeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private VipRechargeActivity target;

    private View viewMoreBtn;
    private View viewBtnShare;
    private View viewToolbarService;

    public VipRechargeActivity_ViewBinding(VipRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipRechargeActivity_ViewBinding(final VipRechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.productsListLayout, "field 'recyclerView'", RecyclerView.class);
        target.groupsListLayout = Utils.findRequiredViewAsType(source, R.id.groupsListLayout, "field 'groupsListLayout'", RecyclerView.class);
        target.groupDesText = Utils.findRequiredViewAsType(source, R.id.groupDesText, "field 'groupDesText'", TextView.class);
        target.getMoneyText = Utils.findRequiredViewAsType(source, R.id.getMoneyText, "field 'getMoneyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.moreBtn, "method 'onViewClicked'");
        // The view is stored so unbind can remove its listener later.
        viewMoreBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_service, "method 'onViewClicked'");
        viewToolbarService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VipRechargeActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.groupsListLayout = null;
        target.groupDesText = null;
        target.getMoneyText = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        viewMoreBtn.setOnClickListener(null);
        viewMoreBtn = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewToolbarService.setOnClickListener(null);
        viewToolbarService = null;
    }
}
