/*
 * Fills the three view fields of CustomLabelDialog from the given view hierarchy and clears them
 * again in unbind. Utils.findRequiredViewAsType looks up each id and casts the view to the class
 * it is given.
 */
package com.renrilio.fb.module.mine.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class CustomLabelDialog_ViewBinding implements Unbinder {
  private CustomLabelDialog target;

  public CustomLabelDialog_ViewBinding(CustomLabelDialog target, View source) {
    this.target = target;

    target.mEtInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'mEtInputName'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomLabelDialog target = this.target;
    // Because target is set to null on the next line, a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputName = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
  }
}
