/*
 * Supports profile editing. It obtains an upload token and saves an avatar URL for the logged-in
 * user through an AppModel, relaying results to the view. The class does not upload any file
 * itself; it only supplies the token and records the final URL. Both calls do nothing when the
 * view is null.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.ModifyDataContract;
import com.renrilio.lib.data.http.bean.GetQiNiuTokenResBean;

/**
 * 编辑资料业务实现
 */
public class ModifyDataPresenter implements ModifyDataContract.Presenter {


    private final AppModel mModel;
    private ModifyDataContract.View mView;
    private Activity mActivity;
    private Context mContext;


    public ModifyDataPresenter(Activity activity, Context context, ModifyDataContract.View view) {
        mActivity = activity;
        mContext = context;
        mView = view;
        mModel = new AppModel();
    }

    @Override
    public void getQiNiuToken() {
        if (null == mView) {
            return;
        }

        // Only the token string is taken from the response, and failure carries no message to the
        // view.
        mModel.getQiNiuToken(mContext, new AppModel.AppModelCallback.getUpLoadFileQiNiuListener() {
            @Override
            public void onUpLoadFileQiNiuSuccess(GetQiNiuTokenResBean resBean) {
                mView.onGetQiNiuTokenSuccess(resBean.getToken());
            }

            @Override
            public void onUpLoadFileQiNiuFail() {
                mView.onGetQiNiuTokenFail();
            }
        });
    }

    @Override
    public void saveAvatar(String url) {
        if (null == mView) {
            return;
        }
        // The user id is read from AppCache when the save starts, so it belongs to whoever is
        // logged in at that moment.
        String loginUserId = AppCache.getInstance().getLoginUserId();
        mModel.saveAvatar(mContext, loginUserId, url, new AppModel.AppModelCallback.SaveAvatarListener() {
            @Override
            public void onSaveAvatarSuccess() {
                mView.onSaveAvatarSuccess();
            }

            @Override
            public void onSaveAvatarFail(String errorMsg) {
                mView.onSaveAvatarFail(errorMsg);
            }
        });
    }

}
