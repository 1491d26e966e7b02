/*
 * Connects the dialog's fields and click handler to its views. The constructor finds each view by
 * id inside the given root, stores it on the dialog and routes clicks on the close and send
 * buttons to onViewClicked. unbind reverses this, clearing every field and both listeners, and may
 * be called only once.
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

public class CbSmsNotifyDialog_ViewBinding implements Unbinder {
  private CbSmsNotifyDialog target;

  private View closeView;
  private View smsNotifyView;

  public CbSmsNotifyDialog_ViewBinding(CbSmsNotifyDialog dialog) {
    // The dialog's content lives in its window, so lookups start from the decor view; the layout
    // must already be set.
    this(dialog, dialog.getWindow().getDecorView());
  }

  public CbSmsNotifyDialog_ViewBinding(CbSmsNotifyDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.titleText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'titleText1'", TextView.class);
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'titleText2'", TextView.class);
    target.titleText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'titleText3'", TextView.class);
    target.titleText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'titleText4'", TextView.class);
    target.phone_list_view = Utils.findRequiredViewAsType(source, R.id.phone_list_view, "field 'phone_list_view'", RecyclerView.class);
    target.otherPhoneEdit = Utils.findRequiredViewAsType(source, R.id.otherPhoneEdit, "field 'otherPhoneEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_notifyBtn, "method 'onViewClicked'");
    smsNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CbSmsNotifyDialog target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleText1 = null;
    target.titleText2 = null;
    target.titleText3 = null;
    target.titleText4 = null;
    target.phone_list_view = null;
    target.otherPhoneEdit = null;

    // Removing the listeners drops the views' references back to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    smsNotifyView.setOnClickListener(null);
    smsNotifyView = null;
  }
}
