/*
 * Binds the payment activity's views: each annotated field is looked up by id in the given root
 * view, and three views get click listeners that forward to onViewClicked. unbind reverses this by
 * clearing the fields and detaching the listeners.
 */
package com.renrilio.fb.v2.activity.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

/**
 * target is null after unbind, and that null is what detects a second call.
 */
public class VipRechargePaymentActivity_ViewBinding implements Unbinder {
  private VipRechargePaymentActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View wxLayoutView;

  private View aliLayoutView;

  private View btnPaymentView;

  /**
   * Looks up views in the window's decor view, so the activity's content must already be set. A
   * missing required id throws instead of leaving a null field.
   */
  public VipRechargePaymentActivity_ViewBinding(VipRechargePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipRechargePaymentActivity_ViewBinding(final VipRechargePaymentActivity target,
      View source) {
    this.target = target;

    View view;
    target.p_titleText = Utils.findRequiredViewAsType(source, R.id.p_titleText, "field 'p_titleText'", TextView.class);
    target.p_price_unit_text = Utils.findRequiredViewAsType(source, R.id.p_price_unit_text, "field 'p_price_unit_text'", TextView.class);
    target.p_price_text = Utils.findRequiredViewAsType(source, R.id.p_price_text, "field 'p_price_text'", TextView.class);
    target.p_discount_price_text = Utils.findRequiredViewAsType(source, R.id.p_discount_price_text, "field 'p_discount_price_text'", TextView.class);
    target.myAmountLayout = Utils.findRequiredView(source, R.id.myAmountLayout, "field 'myAmountLayout'");
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amountText, "field 'amountText'", TextView.class);
    target.useAmountCheck = Utils.findRequiredViewAsType(source, R.id.useAmountCheck, "field 'useAmountCheck'", AppCompatRadioButton.class);
    target.wxChoose = Utils.findRequiredViewAsType(source, R.id.wxChoose, "field 'wxChoose'", ImageView.class);
    target.alipayChoose = Utils.findRequiredViewAsType(source, R.id.alipayChoose, "field 'alipayChoose'", ImageView.class);
    target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.totalPriceText, "field 'totalPriceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wxLayout, "method 'onViewClicked'");
    wxLayoutView = view;
    // A DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been released. This can keep a quick double tap on the pay button from calling goPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliLayout, "method 'onViewClicked'");
    aliLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_payment, "method 'onViewClicked'");
    btnPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException. Nulling each field stops the
   * activity from keeping references to its views after unbinding.
   */
  @Override
  public void unbind() {
    VipRechargePaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.p_titleText = null;
    target.p_price_unit_text = null;
    target.p_price_text = null;
    target.p_discount_price_text = null;
    target.myAmountLayout = null;
    target.amountText = null;
    target.useAmountCheck = null;
    target.wxChoose = null;
    target.alipayChoose = null;
    target.totalPriceText = null;

    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
    aliLayoutView.setOnClickListener(null);
    aliLayoutView = null;
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
  }
}
