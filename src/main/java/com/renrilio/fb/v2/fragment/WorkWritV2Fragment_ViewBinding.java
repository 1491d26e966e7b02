/*
 * Connects WorkWritV2Fragment to its layout by id. It fills the fragment's refresh layout, two tab
 * TextViews, three RecyclerViews and two tag containers, and routes debounced clicks from eight
 * views to the single onViewClicked method. Each required lookup fails if the id is missing or the
 * view has the wrong type. unbind nulls the eight fragment fields, removes all eight listeners,
 * and throws if the binding was already cleared, so every view bound in the constructor must also
 * be released there.
 */
package com.renrilio.fb.v2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.renrilio.fb.R;

public class WorkWritV2Fragment_ViewBinding implements Unbinder {
  private WorkWritV2Fragment target;

  /**
   * Click sources kept so that unbind can detach their listeners; the two tab views are also
   * stored on the fragment as TextViews.
   */
  private View recentTab1;
  private View recentTab2;
  private View recentWrit;
  private View commonWritIv;
  private View litigationWritIv;
  private View vipShareBtn;
  private View vipRechargeBtn;
  private View recentWritMore;

  public WorkWritV2Fragment_ViewBinding(final WorkWritV2Fragment target, View source) {
    this.target = target;

    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    View view;
    // Each tab is looked up once and used both as a fragment field and as a click source; castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.recent_tab_1, "field 'recent_tab_1' and method 'onViewClicked'");
    target.recent_tab_1 = Utils.castView(view, R.id.recent_tab_1, "field 'recent_tab_1'", TextView.class);
    recentTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recent_tab_2, "field 'recent_tab_2' and method 'onViewClicked'");
    target.recent_tab_2 = Utils.castView(view, R.id.recent_tab_2, "field 'recent_tab_2'", TextView.class);
    recentTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views are fields only and get no click handling.
    target.common_tab_rcv = Utils.findRequiredViewAsType(source, R.id.common_tab_rcv, "field 'common_tab_rcv'", RecyclerView.class);
    target.litigation_tab_rcv = Utils.findRequiredViewAsType(source, R.id.litigation_tab_rcv, "field 'litigation_tab_rcv'", RecyclerView.class);
    target.recent_rcv = Utils.findRequiredViewAsType(source, R.id.recent_rcv, "field 'recent_rcv'", RecyclerView.class);
    target.frequentWrits = Utils.findRequiredViewAsType(source, R.id.frequentWrits, "field 'frequentWrits'", TagContainerLayout.class);
    target.litigationWrits = Utils.findRequiredViewAsType(source, R.id.litigationWrits, "field 'litigationWrits'", TagContainerLayout.class);
    // From here on, the views get click listeners but no fragment field.
    view = Utils.findRequiredView(source, R.id.recent_writ, "method 'onViewClicked'");
    recentWrit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonWrit_iv, "method 'onViewClicked'");
    commonWritIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.litigationWrit_iv, "method 'onViewClicked'");
    litigationWritIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_shareBtn, "method 'onViewClicked'");
    vipShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_rechargeBtn, "method 'onViewClicked'");
    vipRechargeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recent_writ_more, "method 'onViewClicked'");
    recentWritMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkWritV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the check above rather than touching
    // fields that are already null.
    this.target = null;

    target.refreshUi = null;
    target.recent_tab_1 = null;
    target.recent_tab_2 = null;
    target.common_tab_rcv = null;
    target.litigation_tab_rcv = null;
    target.recent_rcv = null;
    target.frequentWrits = null;
    target.litigationWrits = null;

    // Removing the listeners stops these views from holding the fragment through their click
    // callbacks.
    recentTab1.setOnClickListener(null);
    recentTab1 = null;
    recentTab2.setOnClickListener(null);
    recentTab2 = null;
    recentWrit.setOnClickListener(null);
    recentWrit = null;
    commonWritIv.setOnClickListener(null);
    commonWritIv = null;
    litigationWritIv.setOnClickListener(null);
    litigationWritIv = null;
    vipShareBtn.setOnClickListener(null);
    vipShareBtn = null;
    vipRechargeBtn.setOnClickListener(null);
    vipRechargeBtn = null;
    recentWritMore.setOnClickListener(null);
    recentWritMore = null;
  }
}
