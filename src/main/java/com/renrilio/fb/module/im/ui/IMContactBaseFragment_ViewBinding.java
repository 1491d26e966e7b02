/*
 * Finds the six views of IMContactBaseFragment by id in the given root view and stores them in its
 * fields; Utils.findRequiredViewAsType throws if one is missing or of the wrong type. unbind sets
 * them all back to null.
 */
package com.renrilio.fb.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirofen.views.StatusSwitchLayout;
import com.renrilio.fb.R;
import com.renrilio.imkit.common.ui.liv.LetterIndexView;

public class IMContactBaseFragment_ViewBinding implements Unbinder {
  private IMContactBaseFragment target;

  /**
   * There is no one-argument form here, so the caller must pass the fragment's root view.
   */
  public IMContactBaseFragment_ViewBinding(IMContactBaseFragment target, View source) {
    this.target = target;

    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusSwitchLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.imgHitLetter = Utils.findRequiredViewAsType(source, R.id.img_hit_letter, "field 'imgHitLetter'", ImageView.class);
    target.tvHitLetter = Utils.findRequiredViewAsType(source, R.id.tv_hit_letter, "field 'tvHitLetter'", TextView.class);
    target.livIndex = Utils.findRequiredViewAsType(source, R.id.liv_index, "field 'livIndex'", LetterIndexView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    IMContactBaseFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to views that are gone.
    target.statusLayout = null;
    target.mLlEmpty = null;
    target.imgHitLetter = null;
    target.tvHitLetter = null;
    target.livIndex = null;
    target.list = null;
  }
}
