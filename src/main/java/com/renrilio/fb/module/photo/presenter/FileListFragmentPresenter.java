/*
 * Turns file-list actions into AppModel requests and sends each model callback to the matching
 * view method. Each operation builds or takes a request, then hands mContext and an anonymous
 * listener to the model. Most callbacks are passed through as they are, with two exceptions.
 * putOnRecord splits one success callback into three view outcomes by status. modifyDirName sends
 * back the requested name instead of the server's reply. Between calls the presenter keeps only
 * the view, context and model set in the constructor.
 */
package com.renrilio.fb.module.photo.presenter;

import android.content.Context;

import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.FileListFragmentContract;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.PutOnRecordReqBean;
import com.renrilio.lib.data.http.bean.PutOnRecordResBean;

import java.util.ArrayList;
import java.util.List;

public class FileListFragmentPresenter implements FileListFragmentContract.Presenter {

    /**
     * View
     */
    private FileListFragmentContract.View mView;

    /**
     * Model
     **/
    private final AppModel mModel;

    private Context mContext;

    public FileListFragmentPresenter(Context mContext, FileListFragmentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        // One AppModel per presenter; every operation below sends its request through it.
        mModel = new AppModel();
    }

    /**
     * Returns early when no view is attached, so no request is sent. The request carries the
     * cached login user id and the given pId.
     */
    @Override
    public void getDirs(long pId) {
        // Any exception while building or sending the request is caught and ignored, so in that
        // case the view gets neither success nor fail.
        try {
            if (mView == null) {
                return;
            }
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
    }

    /**
     * The caller builds the search bean itself. Results come back in the listing's response type
     * but go to the view's separate search callbacks.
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
     * Splits the selection into two parallel lists, so position i in both describes the same
     * entry. For example, entries with ids 7 and 9 become ["7","9"], with their isDir flags in the
     * same order. An empty selection sends two empty lists.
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
     * Nothing is sent when no view is attached; the request bean goes to the model as the caller
     * built it.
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
     * fileName is final so the listener can capture it. On success the view gets back the
     * requested name, and the model's result string is ignored.
     */
    @Override
    public void modifyDirName(String id, final String fileName) {
        mModel.modifyDirName(mContext, id, fileName, new AppModel.AppModelCallback.ModifyDirNameListener() {
            @Override
            public void onModifyDirNameSuccess(String result) {
                mView.onModifyFolderNameSuccess(fileName);
            }

            @Override
            public void onModifyDirNameFail(String message) {
                mView.onModifyFolderNameFail(message);
            }
        });
    }

    @Override
    public void putOnRecord(PutOnRecordReqBean reqBean) {
        mModel.putOnRecord(mContext, reqBean, new AppModel.AppModelCallback.putOnRecordListener() {
            @Override
            public void onPutOnRecordSuccess(PutOnRecordResBean bean) {
                // Status 1 goes to onPutOnRecordIng with the server message, and 2 goes to
                // onPutOnRecordSuccess. Any other value, for example 0 or 3, takes the fail path
                // with the server message, the same path a request failure takes.
                if (bean.getStatus() == 1) {
                    mView.onPutOnRecordIng(bean.getMessage());
                } else if (bean.getStatus() == 2) {
                    mView.onPutOnRecordSuccess();
                } else {
                    mView.onPutOnRecordFail(bean.getMessage());
                }
            }

            @Override
            public void onPutOnRecordFail(String message) {
                mView.onPutOnRecordFail(message);
            }
        });
    }

}
