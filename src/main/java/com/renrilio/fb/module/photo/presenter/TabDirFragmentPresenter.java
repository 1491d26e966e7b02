/*
 * Forwards listing, search, folder creation, deletion and case linking for a folder tab to a
 * TabDirFragmentModel, whose methods all come from AppModel. Each method hands the model mContext,
 * inherited from AppBasePresenter, and an anonymous listener. The success or failure callback then
 * goes to the matching view method. getDirs_V2 lists by user id and parent path and yields a
 * GetUserCollection. getDirs and searchDirs instead take a prepared GetDirsReqBean and yield a
 * GetDirsResBean. Only createFolder and relateCase skip the request when no view is attached.
 */
package com.renrilio.fb.module.photo.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.TabDirFragmentContract;
import com.renrilio.fb.module.photo.model.TabDirFragmentModel;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.GetUserCollection;

import java.util.ArrayList;
import java.util.List;

public class TabDirFragmentPresenter extends AppBasePresenter implements TabDirFragmentContract.Presenter {

    /**
     * View
     */
    private TabDirFragmentContract.View mView;

    /**
     * Model
     **/
    private TabDirFragmentModel mModel;


    public TabDirFragmentPresenter(Activity activity, Context context, TabDirFragmentContract.View view) {
        super(activity, context);
        mView = view;
        // An empty AppModel subclass, so each call below runs AppModel's own code.
        mModel = new TabDirFragmentModel();
    }

    /**
     * userId and parentPath go to the model as given, with no request bean. Results reach the
     * view's V2 callbacks, not the ones getDirs uses.
     */
    @Override
    public void getDirs_V2(String userId, String parentPath) {
        mModel.getDirs_V2(mContext, userId, parentPath, new AppModel.AppModelCallback.getDirsV2Listener() {
            @Override
            public void onGetDirsSuccess(GetUserCollection pUserCollection) {
                mView.onGetDirsV2Success(pUserCollection);
            }

            @Override
            public void onGetDirsFail(String message) {
                mView.onGetDirsV2Fail(message);
            }
        });
    }


    /**
     * Takes a fully built request bean. Unlike FileListFragmentPresenter.getDirs, nothing here
     * fills in the login user id.
     */
    @Override
    public void getDirs(GetDirsReqBean bean) {
        mModel.getDirs(mContext, bean, new AppModel.AppModelCallback.getDirsListener() {
            @Override
            public void onGetDirsSuccess(GetDirsResBean pGetDirsResBean) {
                mView.onGetDirsSuccess(pGetDirsResBean);
            }

            @Override
            public void onGetDirsFail(String message) {
                mView.onGetDirsFail(message);
            }

        });
    }


    /**
     * Search results use the same response type as a listing but go to the view's separate search
     * callbacks.
     */
    @Override
    public void searchDirs(GetDirsReqBean bean) {
        mModel.searchDirs(mContext, bean, new AppModel.AppModelCallback.searchDirsListener() {
            @Override
            public void onSearchDirsSuccess(GetDirsResBean bean) {
                mView.onSearchDirsSuccess(bean);
            }

            @Override
            public void onSearchFail(String message) {
                mView.onSearchDirsFail(message);
            }
        });
    }


    /**
     * The caller's bean is passed through unchanged, and nothing is sent when no view is attached.
     */
    @Override
    public void createFolder(CreateFolderReqBean reqBean) {
        if (mView == null) {
            return;
        }
        mModel.createFolder(mContext, reqBean, new AppModel.AppModelCallback.createFolderListener() {
            @Override
            public void onCreateFolderSuccess(CreateFolderResBean bean) {
                mView.onCreateFolderSuccess(bean);
            }

            @Override
            public void onCreateFolderFail(String message) {
                mView.onCreateFolderFail(message);
            }
        });

    }


    /**
     * Builds the same parallel lists as the file-list presenter: position i in both describes the
     * i-th selected entry, with ids as decimal strings.
     */
    @Override
    public void deleteDir(List<RenrilioDirInfo> renrilioDirInfos) {

        List<String> ids = new ArrayList<>();
        List<Integer> isDir = new ArrayList<>();
        for (RenrilioDirInfo info : renrilioDirInfos) {
            ids.add(String.valueOf(info.getId()));
            isDir.add(info.getIsDir());
        }
        mModel.deleteDir(mContext, ids, isDir, new AppModel.AppModelCallback.DeleteDirListener() {
            @Override
            public void onDeleteDirSuccess() {
                mView.onDeleteDirSuccess();
            }

            @Override
            public void onDeleteDirFail(String message) {
                mView.onDeleteDirFail(message);
            }
        });
    }

    /**
     * Returns before any request when no view is attached. The model listener's failure method is
     * named RelateCaseFail and is routed to the view's onRelateCaseFail.
     */
    @Override
    public void relateCase(List<String> ids, String userId, long caseId, String caseName) {
        if (mView == null) {
            return;
        }
        mModel.relateCase(mContext, ids, userId, caseId, caseName, new AppModel.AppModelCallback.RelateCaseListener() {
            @Override
            public void onRelateCaseSuccess() {
                mView.onRelateCaseSuccess();

            }

            @Override
            public void RelateCaseFail(String message) {
                mView.onRelateCaseFail(message);
            }
        });
    }
}
