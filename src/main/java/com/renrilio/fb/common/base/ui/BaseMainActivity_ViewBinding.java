/*
 * Looks up the views of a BaseMainActivity layout by resource id, stores seventeen of them in the
 * activity's fields and gives twelve a click listener, each of which forwards to the activity's
 * single onViewClicked(View). The constructor does every lookup at once, so the activity's content
 * must already be in place when it runs. A missing id or a view of the wrong class makes the
 * ButterKnife Utils lookups throw. The private View fields keep the clickable views so that
 * unbind() can detach their listeners, and unbind() may run only once per instance.
 */
package com.renrilio.fb.common.base.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.image.CircleImageView;
import com.renrilio.fb.R;
import com.renrilio.lib.widget.slidesidemenu.SlideSideMenuTransitionLayout;

public class BaseMainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which sets it to null and relies on that null to reject a second call.
   */
  private BaseMainActivity target;

  /**
   * Kept only so unbind() can remove this view's listener; the same holds for the other View
   * fields below.
   */
  private View ivMyHeadIconView;

  private View clickButtonMyfilesView;

  private View clickButtonMywritView;

  private View clickButtonApprovalProcessView;

  private View clickButtonMycustomersView;

  private View clickButtonMyfinanceView;

  private View clickButtonMyIdentificationView;

  private View clickButtonMylablesView;

  private View clickButtonMysetView;

  /**
   * This view and the two help views have a click handler but no field on the activity, so these
   * references are the only handle kept on them.
   */
  private View memberLayoutView;

  private View clickButtonHelpCenterView;

  private View clickButtonHelpShareView;

  public BaseMainActivity_ViewBinding(BaseMainActivity target) {
    // Binds against the window's decor view, the root of the activity's content, so calling this
    // before the content is set makes the first required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings passed to each lookup appear in the exception message when an id is
   * missing, naming the field or method that needed it.
   */
  public BaseMainActivity_ViewBinding(final BaseMainActivity target, View source) {
    this.target = target;

    // Scratch reference: each clickable view is found once, cast into its field if it has one,
    // remembered for unbind(), then given its listener.
    View view;
    target.slide_side_menu = Utils.findRequiredViewAsType(source, R.id.slide_side_menu, "field 'slide_side_menu'", SlideSideMenuTransitionLayout.class);
    // Found as a plain View first because the same instance serves the CircleImageView field, the
    // unbind() handle and the listener.
    view = Utils.findRequiredView(source, R.id.iv_my_head_icon, "field 'iv_my_head_icon' and method 'onViewClicked'");
    target.iv_my_head_icon = Utils.castView(view, R.id.iv_my_head_icon, "field 'iv_my_head_icon'", CircleImageView.class);
    ivMyHeadIconView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the main
    // thread has run, so a rapid double tap reaches onViewClicked once. The anonymous class
    // captures target, which is why unbind() clears these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener makes this same call, so the View passed in is the only thing that tells
        // the twelve sources apart.
        target.onViewClicked(v);
      }
    });
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.lawFirm_tv = Utils.findRequiredViewAsType(source, R.id.lawFirm_tv, "field 'lawFirm_tv'", TextView.class);
    target.lawyerLocation_tv = Utils.findRequiredViewAsType(source, R.id.lawyerLocation_tv, "field 'lawyerLocation_tv'", TextView.class);
    target.memberExpireDate_tv = Utils.findRequiredViewAsType(source, R.id.memberExpireDate_tv, "field 'memberExpireDate_tv'", TextView.class);
    target.memberGoonText = Utils.findRequiredViewAsType(source, R.id.memberGoonText, "field 'memberGoonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_button_myfiles, "field 'click_button_myfiles' and method 'onViewClicked'");
    // castView throws if the view under this id is not a TextView, so changing the layout
    // element's class means changing the field type too.
    target.click_button_myfiles = Utils.castView(view, R.id.click_button_myfiles, "field 'click_button_myfiles'", TextView.class);
    clickButtonMyfilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_mywrit, "field 'click_button_mywrit' and method 'onViewClicked'");
    target.click_button_mywrit = Utils.castView(view, R.id.click_button_mywrit, "field 'click_button_mywrit'", TextView.class);
    clickButtonMywritView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_approval_process, "field 'click_button_approval_process' and method 'onViewClicked'");
    target.click_button_approval_process = Utils.castView(view, R.id.click_button_approval_process, "field 'click_button_approval_process'", TextView.class);
    clickButtonApprovalProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_mycustomers, "field 'click_button_mycustomers' and method 'onViewClicked'");
    target.click_button_mycustomers = Utils.castView(view, R.id.click_button_mycustomers, "field 'click_button_mycustomers'", TextView.class);
    clickButtonMycustomersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_myfinance, "field 'click_button_myfinance' and method 'onViewClicked'");
    target.click_button_myfinance = Utils.castView(view, R.id.click_button_myfinance, "field 'click_button_myfinance'", TextView.class);
    clickButtonMyfinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_ll_my_identification, "field 'click_button_ll_my_identification' and method 'onViewClicked'");
    target.click_button_ll_my_identification = Utils.castView(view, R.id.click_button_ll_my_identification, "field 'click_button_ll_my_identification'", TextView.class);
    clickButtonMyIdentificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_mylables, "field 'click_button_mylables' and method 'onViewClicked'");
    target.click_button_mylables = Utils.castView(view, R.id.click_button_mylables, "field 'click_button_mylables'", TextView.class);
    clickButtonMylablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_myset, "field 'click_button_myset' and method 'onViewClicked'");
    target.click_button_myset = Utils.castView(view, R.id.click_button_myset, "field 'click_button_myset'", TextView.class);
    clickButtonMysetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Required like the rest, so the layout must contain both debug views wherever this binding is
    // used.
    target.debug_text1 = Utils.findRequiredViewAsType(source, R.id.debug_text1, "field 'debug_text1'", TextView.class);
    target.debug_text2 = Utils.findRequiredViewAsType(source, R.id.debug_text2, "field 'debug_text2'", TextView.class);
    // The description names only the method: this view gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.memberLayout, "method 'onViewClicked'");
    memberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_help_center, "method 'onViewClicked'");
    clickButtonHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_button_help_share, "method 'onViewClicked'");
    clickButtonHelpShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor: nulls the seventeen bound fields, then detaches and drops the twelve
   * listener views.
   */
  @Override
  public void unbind() {
    BaseMainActivity target = this.target;
    // A second call sees the null left by the first and throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeat call is rejected even if a later step here
    // throws.
    this.target = null;

    // Code in the activity that reads these fields after unbind() gets a NullPointerException.
    target.slide_side_menu = null;
    target.iv_my_head_icon = null;
    target.name_tv = null;
    target.lawFirm_tv = null;
    target.lawyerLocation_tv = null;
    target.memberExpireDate_tv = null;
    target.memberGoonText = null;
    target.click_button_myfiles = null;
    target.click_button_mywrit = null;
    target.click_button_approval_process = null;
    target.click_button_mycustomers = null;
    target.click_button_myfinance = null;
    target.click_button_ll_my_identification = null;
    target.click_button_mylables = null;
    target.click_button_myset = null;
    target.debug_text1 = null;
    target.debug_text2 = null;

    // Removing the listener breaks the link from each view back to the activity held by the
    // captured target.
    ivMyHeadIconView.setOnClickListener(null);
    ivMyHeadIconView = null;
    clickButtonMyfilesView.setOnClickListener(null);
    clickButtonMyfilesView = null;
    clickButtonMywritView.setOnClickListener(null);
    clickButtonMywritView = null;
    clickButtonApprovalProcessView.setOnClickListener(null);
    clickButtonApprovalProcessView = null;
    clickButtonMycustomersView.setOnClickListener(null);
    clickButtonMycustomersView = null;
    clickButtonMyfinanceView.setOnClickListener(null);
    clickButtonMyfinanceView = null;
    clickButtonMyIdentificationView.setOnClickListener(null);
    clickButtonMyIdentificationView = null;
    clickButtonMylablesView.setOnClickListener(null);
    clickButtonMylablesView = null;
    clickButtonMysetView.setOnClickListener(null);
    clickButtonMysetView = null;
    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;
    clickButtonHelpCenterView.setOnClickListener(null);
    clickButtonHelpCenterView = null;
    clickButtonHelpShareView.setOnClickListener(null);
    clickButtonHelpShareView = null;
  }
}
