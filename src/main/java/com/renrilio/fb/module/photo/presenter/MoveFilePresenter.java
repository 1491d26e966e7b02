/*
 * Lists folders, creates a folder and sends a move request for the move-file screen, all through
 * one AppModel. Each model success or failure callback goes straight to the matching view method.
 * The view is set in the constructor, and createFolder and moveDir send nothing when it is null.
 */
package com.renrilio.fb.module.photo.presenter;

import android.content.Context;

import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.MoveFileContract;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;

import java.util.List;

public class MoveFilePresenter implements MoveFileContract.Presenter {

    /**
     * View
     */
    private MoveFileContract.View mView;

    /**
     * Model
     **/
    private final AppModel mModel;
    private Context mContext;

    public MoveFilePresenter(Context mContext, MoveFileContract.View view) {
        this.mContext = mContext;
        this.mView = view;
        // One AppModel per presenter, used by all three operations.
        this.mModel = new AppModel();
    }

    @Override
    public void getDirs(long pId) {
        // Builds the listing request from the cached login user id and the given pId. Any
        // exception along the way is caught and ignored, so the view gets no callback in that
        // case.
        try {
            GetDirsReqBean pGetDirsReqBean = new GetDirsReqBean();
            pGetDirsReqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
            pGetDirsReqBean.setpId(pId);

            mModel.getDirs(mContext, pGetDirsReqBean, new AppModel.AppModelCallback.getDirsListener() {
                @Override
                public void onGetDirsSuccess(GetDirsResBean pGetDirsResBean) {
                    mView.onGetDirsSuccess(pGetDirsResBean);
                }

                @Override
                public void onGetDirsFail(String message) {
                    mView.onGetDirsFail(message);
                }

            });
        } catch (Exception e) {

        }
        if (mView == null) {
            return;
        }
    }


    /**
     * The caller's request bean is passed through unchanged; the created folder comes back in the
     * view's onCreateFolderSuccess.
     */
    @Override
    public void createFolder(CreateFolderReqBean reqBean) {
        if (mView == null) {
            return;
        }
        mModel.createFolder(mContext, reqBean, new AppModel.AppModelCallback.createFolderListener() {
            @Override
            public void onCreateFolderSuccess(CreateFolderResBean resBean) {
                mView.onCreateFolderSuccess(resBean);
            }

            @Override
            public void onCreateFolderFail(String message) {
                mView.onCreateFolderFail(message);
            }
        });

    }

    /**
     * Both lists go to the model unchanged, and AppModel.moveDir decides how file ids pair with
     * target ids. Nothing is sent when no view is attached.
     */
    @Override
    public void moveDir(List<String> fileId, List<Long> targetIdPid) {
        if (mView == null) {
            return;
        }
        mModel.moveDir(mContext, fileId, targetIdPid, new AppModel.AppModelCallback.MoveDirListener() {
            @Override
            public void onMoveDirSuccess() {
                mView.onMoveDirSuccess();
            }

            @Override
            public void onMoveDirFail(String message) {
                mView.onMoveDirFail(message);
            }
        });
    }

}
