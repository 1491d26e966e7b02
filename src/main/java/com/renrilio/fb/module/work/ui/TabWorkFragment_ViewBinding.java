/*
 * Connects a TabWorkFragment to the views of its layout. The constructor finds each required view
 * by resource id, casts it to the widget type its field expects and stores it in the fragment. It
 * also gives twelve views a click listener that forwards to the fragment's single onViewClicked
 * handler, and keeps those twelve views in this object's own fields. unbind must run once, after
 * construction: it clears the fragment's view fields, removes every listener and drops the kept
 * views, and a second call throws.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.brirofen.widget.image.CircleImageView;
import com.brirofen.widget.viewpager.NoScrollViewPager;
import com.renrilio.fb.R;
import com.renrilio.lib.widget.supl.SlidingUpPanelLayout;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingMenuLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TabWorkFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private TabWorkFragment target;

  /**
   * Each of the twelve view fields keeps one view that was given a click listener, so unbind can
   * remove it later; views bound only as fragment fields are not kept here.
   */
  private View view7f09017d;

  private View view7f0904ce;

  private View view7f0901d5;

  private View view7f0902dc;

  private View view7f0902dd;

  private View view7f0904cd;

  private View view7f090135;

  private View view7f090405;

  private View view7f090123;

  private View view7f09072e;

  private View view7f09072c;

  private View view7f090406;

  /**
   * source is the root that every id is searched under; findRequiredView throws if an id is absent
   * and the casting calls throw on a wrong widget type, with the quoted description naming the
   * field or method in that error.
   */
  public TabWorkFragment_ViewBinding(final TabWorkFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because the same view is needed as a plain View for the
    // listener field and as a CircleImageView for the fragment.
    view = Utils.findRequiredView(source, R.id.click_imageview_userhead, "field 'click_imageview_userhead' and method 'onViewClicked'");
    target.click_imageview_userhead = Utils.castView(view, R.id.click_imageview_userhead, "field 'click_imageview_userhead'", CircleImageView.class);
    view7f09017d = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls this same method, so the fragment must tell the views apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    // Views that need no listener are found and cast in one call and are not kept by this object.
    target.mViewpagerTabStl = Utils.findRequiredViewAsType(source, R.id.viewpagerTab_stl, "field 'mViewpagerTabStl'", SmartTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
    target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_layout, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'mDrawer'", FlowingDrawer.class);
    view = Utils.findRequiredView(source, R.id.menuExpand_img, "field 'menuExpand_img' and method 'onViewClicked'");
    target.menuExpand_img = Utils.castView(view, R.id.menuExpand_img, "field 'menuExpand_img'", ImageView.class);
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are stored without any cast, so the fragment fields must be able to hold a plain
    // View.
    target.caseMenuLayout = Utils.findRequiredView(source, R.id.caseMenuLayout, "field 'caseMenuLayout'");
    target.todoMenuLayout = Utils.findRequiredView(source, R.id.todoMenuLayout, "field 'todoMenuLayout'");
    target.month_spinner = Utils.findRequiredViewAsType(source, R.id.month_spinner, "field 'month_spinner'", Spinner.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.menulayout, "field 'mMenuLayout'", FlowingMenuLayout.class);
    target.label_tv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'label_tv'", TextView.class);
    target.labels_rcv = Utils.findRequiredViewAsType(source, R.id.labels_rcv, "field 'labels_rcv'", RecyclerView.class);
    target.case_tv = Utils.findRequiredViewAsType(source, R.id.case_tv, "field 'case_tv'", TextView.class);
    target.cases_rcv = Utils.findRequiredViewAsType(source, R.id.cases_rcv, "field 'cases_rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'date_tv' and method 'onViewClicked'");
    target.date_tv = Utils.castView(view, R.id.date_tv, "field 'date_tv'", TextView.class);
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dates_rcv = Utils.findRequiredViewAsType(source, R.id.dates_rcv, "field 'dates_rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fb_work_plus, "field 'fbWorkPlus' and method 'onViewClicked'");
    target.fbWorkPlus = Utils.castView(view, R.id.fb_work_plus, "field 'fbWorkPlus'", ImageView.class);
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_work_today, "field 'fbWorkToday' and method 'onViewClicked'");
    target.fbWorkToday = Utils.castView(view, R.id.fb_work_today, "field 'fbWorkToday'", ImageView.class);
    view7f0902dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.case_fitler_list_view = Utils.findRequiredViewAsType(source, R.id.case_fitler_list_view, "field 'case_fitler_list_view'", RecyclerView.class);
    // The cast to TextView also accepts any subclass of TextView found under this id.
    target.case_search_et = Utils.findRequiredViewAsType(source, R.id.case_search_et, "field 'case_search_et'", TextView.class);
    target.showDoneCheck = Utils.findRequiredViewAsType(source, R.id.showDoneCheck, "field 'showDoneCheck'", SmoothCheckBox.class);
    target.showDetailCheck = Utils.findRequiredViewAsType(source, R.id.showDetailCheck, "field 'showDetailCheck'", SmoothCheckBox.class);
    // This view and the five that follow get only a listener: their description names just the
    // method, so the fragment has no field for them and this object's field is the only reference
    // kept here.
    view = Utils.findRequiredView(source, R.id.menuClose_iv, "method 'onViewClicked'");
    view7f0904cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.case_menuClose_iv, "method 'onViewClicked'");
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.labelFilterLayout, "method 'onViewClicked'");
    view7f090405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.caseFilterLayout, "method 'onViewClicked'");
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The click area here is a separate layout from showDoneCheck, so the handler sees the
    // layout's id rather than the checkbox's.
    view = Utils.findRequiredView(source, R.id.showDoneLayout, "method 'onViewClicked'");
    view7f09072e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showDetailLayout, "method 'onViewClicked'");
    view7f09072c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last listener bound; every listener set in this constructor has a matching removal in
    // unbind.
    view = Utils.findRequiredView(source, R.id.label_edit, "method 'onViewClicked'");
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once per binding; the fragment still holds its own fields until this
   * runs.
   */
  @Override
  public void unbind() {
    // The field is nulled before any clearing starts, so a second call fails the check and throws
    // instead of clearing twice.
    TabWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each fragment view field is set to null, so the fragment no longer points into a layout that
    // may be discarded.
    target.click_imageview_userhead = null;
    target.mViewpagerTabStl = null;
    target.mViewpager = null;
    target.mSlidingUpPanelLayout = null;
    target.mDrawer = null;
    target.menuExpand_img = null;
    target.caseMenuLayout = null;
    target.todoMenuLayout = null;
    target.month_spinner = null;
    target.mMenuLayout = null;
    target.label_tv = null;
    target.labels_rcv = null;
    target.case_tv = null;
    target.cases_rcv = null;
    target.date_tv = null;
    target.dates_rcv = null;
    target.fbWorkPlus = null;
    target.fbWorkToday = null;
    target.case_fitler_list_view = null;
    target.case_search_et = null;
    target.showDoneCheck = null;
    target.showDetailCheck = null;

    // Each anonymous listener captures the final target, so a view that kept its listener would
    // keep the fragment reachable; these fields need no null check because the constructor would
    // have thrown before leaving any of them unset.
    view7f09017d.setOnClickListener(null);
    view7f09017d = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
    view7f0904cd.setOnClickListener(null);
    view7f0904cd = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
    view7f090405.setOnClickListener(null);
    view7f090405 = null;
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
    view7f09072e.setOnClickListener(null);
    view7f09072e = null;
    view7f09072c.setOnClickListener(null);
    view7f09072c = null;
    // Dropping the last kept view leaves this object with no reference to the fragment or to any
    // of its views.
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
  }
}
