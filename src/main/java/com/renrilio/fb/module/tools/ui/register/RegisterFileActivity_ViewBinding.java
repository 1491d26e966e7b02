/*
 * Fills RegisterFileActivity's toolbar, title, step view, scroll view and six material-list fields
 * with the views found by id in its layout, and sends clicks on the next view and the create-PDF
 * view to the activity's onClick. The one-argument constructor searches the window's decor view,
 * so it finds the views only after the content has been set. unbind sets every field to null,
 * removes both click listeners, and throws if it is called twice.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.views.StepView;

public class RegisterFileActivity_ViewBinding implements Unbinder {
  private RegisterFileActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View tvNextView;

  /**
   * The create-PDF view has no field in the activity. This reference is the only one kept here,
   * and it is used to remove the listener in unbind.
   */
  private View tvCreatePdfView;

  public RegisterFileActivity_ViewBinding(RegisterFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterFileActivity_ViewBinding(final RegisterFileActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'mTvToolbar'", TextView.class);
    // The lookup and the type check are done in two steps because the view is needed both as a
    // field and as a click target. The quoted text names both uses in the error message.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the click on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRvPleading = Utils.findRequiredViewAsType(source, R.id.rv_pleading, "field 'mRvPleading'", RecyclerView.class);
    target.mRvIdentityProve = Utils.findRequiredViewAsType(source, R.id.rv_identity_prove, "field 'mRvIdentityProve'", RecyclerView.class);
    target.mRvEntrustAgency = Utils.findRequiredViewAsType(source, R.id.rv_entrust_agency, "field 'mRvEntrustAgency'", RecyclerView.class);
    target.mRvEvidenceMaterial = Utils.findRequiredViewAsType(source, R.id.rv_evidence_material, "field 'mRvEvidenceMaterial'", RecyclerView.class);
    target.mRvElseMaterial = Utils.findRequiredViewAsType(source, R.id.rv_else_material, "field 'mRvElseMaterial'", RecyclerView.class);
    target.mRvAccuserRelativeEvidence = Utils.findRequiredViewAsType(source, R.id.rv_accuser_relative_evidence, "field 'mRvAccuserRelativeEvidence'", RecyclerView.class);
    // This view is looked up only to attach a click handler. Its error message therefore names
    // just the method.
    view = Utils.findRequiredView(source, R.id.tv_create_pdf, "method 'onClick'");
    tvCreatePdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbar = null;
    target.mTvNext = null;
    target.mStepView = null;
    target.mScrollView = null;
    target.mRvPleading = null;
    target.mRvIdentityProve = null;
    target.mRvEntrustAgency = null;
    target.mRvEvidenceMaterial = null;
    target.mRvElseMaterial = null;
    target.mRvAccuserRelativeEvidence = null;

    // Removing the listeners stops clicks from reaching the activity after the fields have been
    // cleared.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvCreatePdfView.setOnClickListener(null);
    tvCreatePdfView = null;
  }
}
