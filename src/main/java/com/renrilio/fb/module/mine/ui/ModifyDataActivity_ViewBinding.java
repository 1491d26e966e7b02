/*
 * Assigns ModifyDataActivity's layout views to its fields by id and sends clicks on the head icon
 * to onClickView. Every lookup uses Butter Knife's required lookup, which throws when an id is
 * missing, so the layout must contain all six ids; unbind reverses each assignment.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;

public class ModifyDataActivity_ViewBinding implements Unbinder {
  private ModifyDataActivity target;

  private View headIconView;

  public ModifyDataActivity_ViewBinding(ModifyDataActivity target) {
    // Binds against the activity's decor view, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyDataActivity_ViewBinding(final ModifyDataActivity target, View source) {
    this.target = target;

    View view;
    target.mRootV = Utils.findRequiredViewAsType(source, R.id.root_v, "field 'mRootV'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The head icon is looked up once as a plain view to attach the listener, then cast to
    // HeadImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_my_head_icon, "field 'mIvMyHeadIcon' and method 'onClickView'");
    target.mIvMyHeadIcon = Utils.castView(view, R.id.iv_my_head_icon, "field 'mIvMyHeadIcon'", HeadImageView.class);
    headIconView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has already
    // handled, so rapid taps reach onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.mTvLawyerAddress = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_address, "field 'mTvLawyerAddress'", TextView.class);
    target.mTvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'mTvWorkTime'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyDataActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootV = null;
    target.mToolbar = null;
    target.mIvMyHeadIcon = null;
    target.mTvLawyerAddress = null;
    target.mTvWorkTime = null;
    target.mTvEducation = null;

    // The listener is removed from the saved view so that view no longer holds the activity.
    headIconView.setOnClickListener(null);
    headIconView = null;
  }
}
