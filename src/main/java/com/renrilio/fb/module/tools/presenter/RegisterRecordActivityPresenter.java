/*
 * Passes two remote operations from the view to RegisterRecordActivityModel: fetching the record
 * list and deleting a record. Each method hands the model the base class's mContext and an
 * anonymous listener. That listener translates the model's success or failure callback into the
 * matching view callback. Results reach the view only through those listeners, never as return
 * values.
 */
package com.renrilio.fb.module.tools.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.RegisterRecordActivityContract;
import com.renrilio.fb.module.tools.model.RegisterRecordActivityModel;
import com.renrilio.fb.module.tools.presenter.base.AppRegisterBasePresenter;
import com.renrilio.lib.data.http.bean.DeleteRegisterReqBean;
import com.renrilio.lib.data.http.bean.DeleteRegisterResBean;
import com.renrilio.lib.data.http.bean.GetOnlineRegisterRecordResBean;

public class RegisterRecordActivityPresenter extends AppRegisterBasePresenter implements RegisterRecordActivityContract.Presenter{

	private RegisterRecordActivityContract.View mView;
	private RegisterRecordActivityModel mModel;

	public RegisterRecordActivityPresenter(Activity activity,
										   Context context,
										   RegisterRecordActivityContract.View view) {
		super(activity, context);
		this.mView = view;

		// A fresh model per presenter; requests from this presenter share this one instance.
		mModel = new RegisterRecordActivityModel();
	}


	@Override
	public void getOnlineRegisterRecord() {
		mModel.getOnlineRegisterRecord(mContext, new AppModel.AppModelCallback.getOnlineRegisterRecordListener() {
			@Override
			public void onGetOnlineRegisterRecordSuccess(GetOnlineRegisterRecordResBean bean) {
				// Only the record list inside the response reaches the view, not the response bean
				// itself.
				mView.onGetOnlineRegisterRecordSuccess(bean.getRecords());
			}

			@Override
			public void onGetOnlineRegisterRecordFail(String message) {
				mView.onGetOnlineRegisterRecordFail(message);
			}
		});
	}

	@Override
	public void deleteOnlineRegisterRecord(DeleteRegisterReqBean reqBean) {
		mModel.deleteRegister(mContext, reqBean, new AppModel.AppModelCallback.deleteRegisterListener() {
			@Override
			public void onDeleteRegisterListenerSuccess(DeleteRegisterResBean bean) {
				// Unlike the record fetch, the whole delete response bean is handed to the view.
				mView.onDeleteRegisterSuccess(bean);
			}

			@Override
			public void onDeleteRegisterListenerFail(int code, String message) {
				// The failure code from the model is dropped; the view receives only the message.
				mView.onDeleteRegisterFail(message);
			}
		});
	}
}
