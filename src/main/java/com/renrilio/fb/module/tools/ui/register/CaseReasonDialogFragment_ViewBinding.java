/*
 * Fills CaseReasonDialogFragment's input field and suggestion-list field with the views found by
 * id in its layout, failing with the quoted field name when a view is missing or has the wrong
 * type. unbind sets both fields back to null.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class CaseReasonDialogFragment_ViewBinding implements Unbinder {
  private CaseReasonDialogFragment target;

  public CaseReasonDialogFragment_ViewBinding(CaseReasonDialogFragment target, View source) {
    this.target = target;

    target.mEtInputCaseReason = Utils.findRequiredViewAsType(source, R.id.et_input_case_reason, "field 'mEtInputCaseReason'", EditText.class);
    target.mRvCaseReason = Utils.findRequiredViewAsType(source, R.id.rv_case_reason, "field 'mRvCaseReason'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CaseReasonDialogFragment target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputCaseReason = null;
    target.mRvCaseReason = null;
  }
}
