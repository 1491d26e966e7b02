/*
 * Binds RegisterSummaryActivity's views into its annotated fields and routes clicks on the
 * get-summary, ib_show and commit views to onClickViewed through debouncing listeners. Every
 * lookup is required, so a missing id or a wrong view type throws during construction. The three
 * click views are also kept here so unbind can detach their listeners after nulling every bound
 * field. unbind works once and throws if called again.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.views.StepView;

public class RegisterSummaryActivity_ViewBinding implements Unbinder {
  private RegisterSummaryActivity target;

  private View tvGetSummaryView;

  private View ibShowView;

  private View tvCommitSummaryView;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set.
   */
  public RegisterSummaryActivity_ViewBinding(RegisterSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSummaryActivity_ViewBinding(final RegisterSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'mTvToolbar'", TextView.class);
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    // A view that is both a field and a click target is found once, cast into its field, then kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_summary, "field 'mTvGetSummary' and method 'onClickViewed'");
    target.mTvGetSummary = Utils.castView(view, R.id.tv_get_summary, "field 'mTvGetSummary'", TextView.class);
    tvGetSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.mRlMatch = Utils.findRequiredViewAsType(source, R.id.rl_match, "field 'mRlMatch'", RelativeLayout.class);
    target.mRvMatch = Utils.findRequiredViewAsType(source, R.id.rv_match, "field 'mRvMatch'", RecyclerView.class);
    target.mLlSummaryResult = Utils.findRequiredViewAsType(source, R.id.ll_summary_result, "field 'mLlSummaryResult'", LinearLayout.class);
    target.mTvSummaryResult = Utils.findRequiredViewAsType(source, R.id.tv_summary_result, "field 'mTvSummaryResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_show, "field 'mIbShow' and method 'onClickViewed'");
    target.mIbShow = Utils.castView(view, R.id.ib_show, "field 'mIbShow'", ImageButton.class);
    ibShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_summary, "field 'mYvCommitSummary' and method 'onClickViewed'");
    target.mYvCommitSummary = Utils.castView(view, R.id.tv_commit_summary, "field 'mYvCommitSummary'", TextView.class);
    tvCommitSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fields reachable while this.target is cleared first, which is what
    // makes a second unbind throw.
    RegisterSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbar = null;
    target.mStepView = null;
    target.mEtReason = null;
    target.mTvGetSummary = null;
    target.mRlMatch = null;
    target.mRvMatch = null;
    target.mLlSummaryResult = null;
    target.mTvSummaryResult = null;
    target.mIbShow = null;
    target.mYvCommitSummary = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    tvGetSummaryView.setOnClickListener(null);
    tvGetSummaryView = null;
    ibShowView.setOnClickListener(null);
    ibShowView = null;
    tvCommitSummaryView.setOnClickListener(null);
    tvCommitSummaryView = null;
  }
}
