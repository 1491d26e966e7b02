/*
 * Binds SettingActivity's views from a layout: each required id is looked up under a source view,
 * cast and stored in the activity's fields, and six of the views get click listeners that all
 * forward to onViewClicked. The constructor does all the binding at once, and unbind undoes it by
 * nulling the activity's fields and detaching every listener. The private view fields exist so
 * unbind can reach the clicked views again, three of which have no field in the activity. unbind
 * may run only once per instance, and a second call throws.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private SettingActivity target;

    /**
     * Views that carry a listener, kept so unbind can remove it; each is assigned once in the
     * constructor.
     */
    private View viewRlModifyPassword;
    private View viewRlExitLogin;
    private View viewClickLayoutMyAboutUs;
    private View viewClickLayoutMyUserPt;
    private View viewClickLayoutMyPtPt;
    private View viewVersionLayout;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches from the window's decor view, so any id in the activity's hierarchy can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this description when the id is
        // absent, so a layout missing any of these ids fails at bind time instead of at first use.
        view = Utils.findRequiredView(source, R.id.rl_modify_password, "field 'mRlModifyPassword' and method 'onViewClicked'");
        // castView throws if the found view isn't a LinearLayout; the field and the listener share
        // the same view object.
        target.mRlModifyPassword = Utils.castView(view, R.id.rl_modify_password, "field 'mRlModifyPassword'", LinearLayout.class);
        viewRlModifyPassword = view;
        // DebouncingOnClickListener filters rapid repeat clicks, and doClick passes the clicked
        // view so onViewClicked can tell the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_exit_login,     "field 'mRlExitLogin' and method 'onViewClicked'");
        target.mRlExitLogin = Utils.castView(view, R.id.rl_exit_login, "field 'mRlExitLogin'", LinearLayout.class);
        viewRlExitLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // These switches and text views are only stored in fields; nothing in this class reacts to
        // them.
        target.msgPushToggle = Utils.findRequiredViewAsType(source, R.id.msgNotify_toggle, "field 'msgPushToggle'", SwitchButton.class);
        target.msgPushDetailToggle = Utils.findRequiredViewAsType(source, R.id.msgNotifyDetail_toggle, "field 'msgPushDetailToggle'", SwitchButton.class);
        target.msgEarPhoneModeToggle = Utils.findRequiredViewAsType(source, R.id.msgEarPhoneMode_toggle, "field 'msgEarPhoneModeToggle'", SwitchButton.class);
        target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
        target.msgNoDisturbToggle = Utils.findRequiredViewAsType(source, R.id.msgNoDisturb_toggle, "field 'msgNoDisturbToggle'", SwitchButton.class);
        target.pushNoDisturbDes_tv = Utils.findRequiredViewAsType(source, R.id.pushNoDisturbDes_tv, "field 'pushNoDisturbDes_tv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.click_layout_my_about_us, "field 'click_layout_my_about_us' and method 'onViewClicked'");
        target.click_layout_my_about_us = Utils.castView(view, R.id.click_layout_my_about_us, "field 'click_layout_my_about_us'", LinearLayout.class);
        viewClickLayoutMyAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // This row and the two below have no field in the activity; only this class keeps their
        // views, for unbind.
        view = Utils.findRequiredView(source, R.id.click_layout_my_user_pt, "method 'onViewClicked'");
        viewClickLayoutMyUserPt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.click_layout_my_pt_pt, "method 'onViewClicked'");
        viewClickLayoutMyPtPt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.versionLayout, "method 'onViewClicked'");
        viewVersionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared so the rest of the method can still reach
        // the activity.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind hits the check above and throws.
        this.target = null;

        target.mRlModifyPassword = null;
        target.mRlExitLogin = null;
        target.msgPushToggle = null;
        target.msgPushDetailToggle = null;
        target.msgEarPhoneModeToggle = null;
        target.version_tv = null;
        target.msgNoDisturbToggle = null;
        target.pushNoDisturbDes_tv = null;
        target.click_layout_my_about_us = null;

        // Each listener captured target, so detaching them stops the views from keeping the
        // activity reachable.
        viewRlModifyPassword.setOnClickListener(null);
        viewRlModifyPassword = null;
        viewRlExitLogin.setOnClickListener(null);
        viewRlExitLogin = null;
        viewClickLayoutMyAboutUs.setOnClickListener(null);
        viewClickLayoutMyAboutUs = null;
        viewClickLayoutMyUserPt.setOnClickListener(null);
        viewClickLayoutMyUserPt = null;
        viewClickLayoutMyPtPt.setOnClickListener(null);
        viewClickLayoutMyPtPt = null;
        viewVersionLayout.setOnClickListener(null);
        viewVersionLayout = null;
    }
}
