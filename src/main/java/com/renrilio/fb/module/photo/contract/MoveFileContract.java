/*
 * Declares the contract for moving items into another folder. The presenter lists folders, moves
 * items and creates folders, and the view receives a success or fail callback for each. The view
 * also builds the create-folder request from a parent id, a name and a type.
 */
package com.renrilio.fb.module.photo.contract;

import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;

import java.util.List;

public interface MoveFileContract {

    interface View {
        void onGetDirsSuccess(GetDirsResBean resBean);

        void onGetDirsFail(String msg);

        void onMoveDirSuccess();

        void onMoveDirFail(String msg);

        void onCreateFolderSuccess(CreateFolderResBean resBean);

        void onCreateFolderFail(String msg);

        CreateFolderReqBean constructCreateFolderReqBean(long parentId, String folderName, int type);
    }

    interface Presenter {
        void getDirs(long dirId);

        /**
         * Item ids are passed as strings, while destination ids are longs and also come as a list.
         */
        void moveDir(List<String> dirIds, List<Long> destDirId);

        void createFolder(CreateFolderReqBean bean);
    }
}
