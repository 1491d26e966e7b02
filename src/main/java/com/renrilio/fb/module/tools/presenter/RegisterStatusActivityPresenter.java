/*
 * Passes three requests from the view to RegisterStatusActivityModel: a status lookup, a
 * cancellation and an account update. Each result is mapped onto a view callback. Unlike its
 * sibling presenters, it extends AppBasePresenter directly. Every method supplies the base class's
 * mContext and an anonymous listener. Outcomes reach the view only through those listeners, so
 * callers learn of success or failure asynchronously through the contract's view methods.
 */
package com.renrilio.fb.module.tools.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.RegisterStatusActivityContract;
import com.renrilio.fb.module.tools.model.RegisterStatusActivityModel;
import com.renrilio.lib.data.http.bean.CancelRegisterReqBean;
import com.renrilio.lib.data.http.bean.CancelRegisterResBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusResBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountResBean;

public class RegisterStatusActivityPresenter extends AppBasePresenter implements RegisterStatusActivityContract.Presenter{

	private RegisterStatusActivityContract.View mView;
	private RegisterStatusActivityModel mModel;

	public RegisterStatusActivityPresenter(Activity activity,
										   Context context,
										   RegisterStatusActivityContract.View view) {
		super(activity, context);
		this.mView = view;

		// One model instance serves all three requests made by this presenter.
		mModel = new RegisterStatusActivityModel();
	}

	@Override
	public void getRegisterStatus(GetRegisterStatusReqBean reqBean) {
		mModel.getRegisterStatus(mContext, reqBean, new AppModel.AppModelCallback.getRegisterStatusListener() {
			@Override
			public void onGetRegisterStatusSuccess(GetRegisterStatusResBean bean) {
				mView.onGetRegisterStatusSuccess(bean);
			}

			@Override
			public void onGetRegisterStatusFail(int code, String message) {
				// Status failures pass both the code and the message through unchanged.
				mView.onGetRegisterStatusFail(code, message);
			}
		});
	}

	@Override
	public void cancelRegister(CancelRegisterReqBean reqBean) {
		mModel.cancelRegister(mContext, reqBean, new AppModel.AppModelCallback.cancelRegisterListener() {
			@Override
			public void onCancelRegisterListenerSuccess(CancelRegisterResBean bean) {
				// The cancel response bean is forwarded whole to the view.
				mView.onCancelRegisterSuccess(bean);
			}

			@Override
			public void onCancelRegisterListenerFail(int code, String message) {
				// Both the code and the message are discarded here; the view is told only that
				// cancelling failed.
				mView.onCancelRegisterFail();
			}
		});
	}

	@Override
	public void updateRegisterAccount(UpdateRegisterAccountReqBean reqBean) {
		mModel.updateRegisterAccount(mContext, reqBean, new AppModel.AppModelCallback.updateRegisterAccountListener() {
			@Override
			public void onUpdateRegisterAccountSuccess(UpdateRegisterAccountResBean bean) {
				mView.onUpdateRegisterAccountSuccess(bean);
			}

			@Override
			public void onUpdateRegisterAccountFail(String message) {
				// The model's update listener reports failure with a message but no code, so none
				// can be forwarded.
				mView.onUpdateRegisterAccountFail(message);
			}
		});
	}

}
