/*
 * Connects CbNoticeDialog's annotated fields to the views in its layout and routes clicks on
 * close, sms_notifyBtn and wx_notifyBtn to onViewClicked. The one-argument constructor, used when
 * binding a dialog, searches the window's decor view. unbind reverses every step: it nulls the
 * fields, removes the three listeners and clears target, so a second call throws.
 */
package com.renrilio.fb.v2.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class CbNoticeDialog_ViewBinding implements Unbinder {
    private CbNoticeDialog target;

    private View closeView;
    private View smsNotifyView;
    private View wxNotifyView;

    public CbNoticeDialog_ViewBinding(CbNoticeDialog target) {
        // The decor view holds the dialog's views only after setContentView, so binding must come
        // after it.
        this(target, target.getWindow().getDecorView());
    }

    public CbNoticeDialog_ViewBinding(final CbNoticeDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another type, naming the field
        // in the message.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.titleText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'titleText1'", TextView.class);
        target.titleText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'titleText2'", TextView.class);
        target.titleText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'titleText3'", TextView.class);
        target.titleText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'titleText4'", TextView.class);
        target.phone_list_view = Utils.findRequiredViewAsType(source, R.id.phone_list_view, "field 'phone_list_view'", RecyclerView.class);
        target.otherPhoneEdit = Utils.findRequiredViewAsType(source, R.id.otherPhoneEdit, "field 'otherPhoneEdit'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        // Each clickable view is kept so unbind can detach its listener.
        closeView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a double tap cannot dismiss or send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sms_notifyBtn, "method 'onViewClicked'");
        smsNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_notifyBtn, "method 'onViewClicked'");
        wxNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CbNoticeDialog target = this.target;
        // target also marks whether the binding is live; CbNoticeDialog checks Unbinder.EMPTY so
        // it does not reach this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.titleText1 = null;
        target.titleText2 = null;
        target.titleText3 = null;
        target.titleText4 = null;
        target.phone_list_view = null;
        target.otherPhoneEdit = null;

        // Removing the listeners stops clicks from reaching the dialog once its fields are null.
        closeView.setOnClickListener(null);
        closeView = null;
        smsNotifyView.setOnClickListener(null);
        smsNotifyView = null;
        wxNotifyView.setOnClickListener(null);
        wxNotifyView = null;
    }
}
