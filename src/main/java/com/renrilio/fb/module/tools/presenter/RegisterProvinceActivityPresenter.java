/*
 * Builds a presenter on top of AppRegisterBasePresenter that only stores the view and creates its
 * own RegisterProvinceActivityModel. The class declares no methods, so neither field is used here.
 */
package com.renrilio.fb.module.tools.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.module.tools.contract.RegisterProvinceActivityContract;
import com.renrilio.fb.module.tools.model.RegisterProvinceActivityModel;
import com.renrilio.fb.module.tools.presenter.base.AppRegisterBasePresenter;

public class RegisterProvinceActivityPresenter extends AppRegisterBasePresenter implements RegisterProvinceActivityContract.Presenter{

	private RegisterProvinceActivityContract.View mView;
	/**
	 * Final and created in the constructor, so each presenter instance owns one model for its
	 * whole life.
	 */
	private final RegisterProvinceActivityModel mModel;

	public RegisterProvinceActivityPresenter(Activity activity,
											 Context context,
											 RegisterProvinceActivityContract.View view) {
		super(activity, context);
		this.mView = view;

		mModel = new RegisterProvinceActivityModel();
	}
}
