package com.renrilio.fb.module.tools.ui.register;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class RegisterProvinceActivity_ViewBinding implements Unbinder {
  private RegisterProvinceActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups fail.
   */
  public RegisterProvinceActivity_ViewBinding(RegisterProvinceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterProvinceActivity_ViewBinding(RegisterProvinceActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing under
    // source or the view has another type, so a layout without these ids fails at bind time.
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group_1, "field 'mRadioGroup1'", RadioGroup.class);
    target.mRbShanDong = Utils.findRequiredViewAsType(source, R.id.rb_shandong, "field 'mRbShanDong'", RadioButton.class);
    target.mRbHeBei = Utils.findRequiredViewAsType(source, R.id.rb_hebei, "field 'mRbHeBei'", RadioButton.class);
    target.mRbHuNan = Utils.findRequiredViewAsType(source, R.id.rb_hunan, "field 'mRbHuNan'", RadioButton.class);
    target.mRbHuBei = Utils.findRequiredViewAsType(source, R.id.rb_hubei, "field 'mRbHuBei'", RadioButton.class);
    target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio_group_2, "field 'mRadioGroup2'", RadioGroup.class);
    target.mRbJiangSu = Utils.findRequiredViewAsType(source, R.id.rb_jiangsu, "field 'mRbJiangSu'", RadioButton.class);
    target.mRbShanXi = Utils.findRequiredViewAsType(source, R.id.rb_shanxi, "field 'mRbShanXi'", RadioButton.class);
    target.mRbAnHui = Utils.findRequiredViewAsType(source, R.id.rb_anhui, "field 'mRbAnHui'", RadioButton.class);
    target.mRgCaseType1 = Utils.findRequiredViewAsType(source, R.id.rg_case_type_1, "field 'mRgCaseType1'", RadioGroup.class);
    target.mRbCivilOne = Utils.findRequiredViewAsType(source, R.id.rb_civil_one, "field 'mRbCivilOne'", RadioButton.class);
    target.mRbCivilTwo = Utils.findRequiredViewAsType(source, R.id.rb_civil_two, "field 'mRbCivilTwo'", RadioButton.class);
    target.mRbCivilAgain = Utils.findRequiredViewAsType(source, R.id.rb_civil_again, "field 'mRbCivilAgain'", RadioButton.class);
    target.mRbPenalOne = Utils.findRequiredViewAsType(source, R.id.rb_penal_one, "field 'mRbPenalOne'", RadioButton.class);
    target.mRgCaseType2 = Utils.findRequiredViewAsType(source, R.id.rg_case_type_2, "field 'mRgCaseType2'", RadioGroup.class);
    target.mRbPenalTwo = Utils.findRequiredViewAsType(source, R.id.rb_penal_two, "field 'mRbPenalTwo'", RadioButton.class);
    target.mRbAdministrativeLitigation = Utils.findRequiredViewAsType(source, R.id.rb_administrative_litigation, "field 'mRbAdministrativeLitigation'", RadioButton.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterProvinceActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binder no longer holds a reference to the activity.
    this.target = null;

    // The view fields in the activity are set to null too, so activity code that touches them
    // after unbind gets a NullPointerException.
    target.mRadioGroup1 = null;
    target.mRbShanDong = null;
    target.mRbHeBei = null;
    target.mRbHuNan = null;
    target.mRbHuBei = null;
    target.mRadioGroup2 = null;
    target.mRbJiangSu = null;
    target.mRbShanXi = null;
    target.mRbAnHui = null;
    target.mRgCaseType1 = null;
    target.mRbCivilOne = null;
    target.mRbCivilTwo = null;
    target.mRbCivilAgain = null;
    target.mRbPenalOne = null;
    target.mRgCaseType2 = null;
    target.mRbPenalTwo = null;
    target.mRbAdministrativeLitigation = null;
    target.mTvNext = null;
  }
}
