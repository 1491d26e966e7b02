/*
 * Connects RegisterLitigantInfoActivity's view fields to views found by id under a root view, and
 * sends clicks on three of those views to the activity's onClickViewed. The constructor does every
 * lookup and sets every listener at once. unbind reverses this by nulling the activity's fields
 * and detaching the listeners. The two calls are meant to be paired: after unbind the object holds
 * no target, and a second unbind throws.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.views.StepView;

public class RegisterLitigantInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the binding as
     * already released.
     */
    private RegisterLitigantInfoActivity target;

    /**
     * Kept only so unbind can remove the click listener; the same view instance is also stored in
     * the activity's mTvNext.
     */
    private View viewTvNext;

    private View viewTvAddAccused;

    private View viewTvAddAccuser;

    public RegisterLitigantInfoActivity_ViewBinding(RegisterLitigantInfoActivity target) {
        // Binds against the activity's whole window decor view, so every id below must exist
        // somewhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterLitigantInfoActivity_ViewBinding(final RegisterLitigantInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of a different class; the quoted
        // text names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'mTvToolbar'", TextView.class);
        // Views that also take a click are found once as a plain View and then cast, so one
        // instance both fills the field and carries the listener.
        View tv_next = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClickViewed'");
        target.mTvNext = Utils.castView(tv_next, R.id.tv_next, "field 'mTvNext'", TextView.class);
        viewTvNext = tv_next;
        // The debouncing listener filters out rapid repeat clicks; all three clickable views call
        // the same onClickViewed, which must tell them apart by view id.
        tv_next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mRlCourt = Utils.findRequiredViewAsType(source, R.id.rl_court, "field 'mRlCourt'", RelativeLayout.class);
        target.mEtCourt = Utils.findRequiredViewAsType(source, R.id.ed_court, "field 'mEtCourt'", EditText.class);
        target.mEtSubjectMoney = Utils.findRequiredViewAsType(source, R.id.et_object_money, "field 'mEtSubjectMoney'", EditText.class);
        View tv_add_accuser = Utils.findRequiredView(source, R.id.tv_add_accuser, "field 'mTvAddAccuser' and method 'onClickViewed'");
        target.mTvAddAccuser = Utils.castView(tv_add_accuser, R.id.tv_add_accuser, "field 'mTvAddAccuser'", TextView.class);
        viewTvAddAccuser = tv_add_accuser;
        tv_add_accuser.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        target.mPlaintiff_rcv = Utils.findRequiredViewAsType(source, R.id.rv_add_accuser, "field 'mPlaintiff_rcv'", RecyclerView.class);
        View tv_add_accused = Utils.findRequiredView(source, R.id.tv_add_accused, "field 'mTvAddAccused' and method 'onClickViewed'");
        target.mTvAddAccused = Utils.castView(tv_add_accused, R.id.tv_add_accused, "field 'mTvAddAccused'", TextView.class);
        viewTvAddAccused = tv_add_accused;
        tv_add_accused.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        target.mDefendant_rcv = Utils.findRequiredViewAsType(source, R.id.rv_add_accused, "field 'mDefendant_rcv'", RecyclerView.class);
        target.et_lawsuit_request = Utils.findRequiredViewAsType(source, R.id.et_lawsuit_request, "field 'et_lawsuit_request'", EditText.class);
        target.mTvAccuserName = Utils.findRequiredViewAsType(source, R.id.tv_accuser_name, "field 'mTvAccuserName'", TextView.class);
        target.mTvAccusedNme = Utils.findRequiredViewAsType(source, R.id.tv_accused_name, "field 'mTvAccusedNme'", TextView.class);
        target.mRlAccused = Utils.findRequiredViewAsType(source, R.id.rl_accused, "field 'mRlAccused'", RelativeLayout.class);
        target.mRlAccuser = Utils.findRequiredViewAsType(source, R.id.rl_accuser, "field 'mRlAccuser'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RegisterLitigantInfoActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail on the listener-view fields
        // already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvToolbar = null;
        target.mTvNext = null;
        target.mStepView = null;
        target.mScrollView = null;
        target.mRlCourt = null;
        target.mEtCourt = null;
        target.mEtSubjectMoney = null;
        target.mTvAddAccuser = null;
        target.mPlaintiff_rcv = null;
        target.mTvAddAccused = null;
        target.mDefendant_rcv = null;
        target.et_lawsuit_request = null;
        target.mTvAccuserName = null;
        target.mTvAccusedNme = null;
        target.mRlAccused = null;
        target.mRlAccuser = null;

        // Detaching the listeners drops the inner classes' reference to the activity, so a view
        // that outlives the binding does not keep the activity reachable.
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvAddAccuser.setOnClickListener(null);
        viewTvAddAccuser = null;
        viewTvAddAccused.setOnClickListener(null);
        viewTvAddAccused = null;
    }
}
