/*
 * Declares the contract between a folder list screen and its presenter. The presenter runs the
 * folder operations: listing, renaming, creating, searching, deleting and record filing. Each
 * operation reports back through a matching success or fail method on the view. The view also
 * builds the request beans the presenter takes, validates folder names, and controls the search
 * bar, select mode and action mode.
 */
package com.renrilio.fb.module.photo.contract;

import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.PutOnRecordReqBean;

import java.util.List;

public interface FileListFragmentContract {

    interface View {

        /**
         * Builds the PutOnRecordReqBean that the presenter's putOnRecord takes, starting from a
         * parent folder id.
         */
        PutOnRecordReqBean constructPutOnRecordReqBean(long parentId);

        void showSearchBar();

        void hideSearchBar();

        void enableSelectMode();

        void disableSelectMode();

        void enableActionMode();

        void dismissActionMode();

        void changToolbarTitle(String title);

        void showSearchResult();

        void removeSelectedDateFromOriginalDate();

        void onFileListItemChecked(RenrilioDirInfo data, SmoothCheckBox checkBox);

        void onGetDirsSuccess(GetDirsResBean resBean);

        void onGetDirsFail(String msg);

        void onDeleteDirSuccess();

        void onDeleteDirFail(String msg);

        void onPutOnRecordIng(String msg);

        void onPutOnRecordSuccess();

        void onPutOnRecordFail(String msg);

        void onMoveDirSuccess();

        void onMoveDirFail(String msg);

        void onCreateFolderSuccess(CreateFolderResBean resBean);

        void onCreateFolderFail(String msg);

        void onModifyFolderNameSuccess(String folderName);

        void onModifyFolderNameFail(String msg);

        void onSearchDirsSuccess(GetDirsResBean resBean);

        void onSearchDirsFail(String msg);

        /**
         * Returns a yes or no on a proposed new folder name; constructCreateFolderReqBean builds
         * the request from the same kind of name.
         */
        boolean checkCreateFolderName(String folderName);

        /**
         * Builds the GetDirsReqBean that the presenter's searchDirs takes, from a search keyword.
         */
        GetDirsReqBean constructSearchDirsReqBean(String keyword);

        boolean checkModifyFolderName(String oldName, String newName);

        CreateFolderReqBean constructCreateFolderReqBean(String folderName);

    }

    interface Presenter {
        void getDirs(long parentId);

        /**
         * The new name comes first and the folder id second, with the id passed as a string,
         * unlike getDirs which takes a long.
         */
        void modifyDirName(String newName, String dirId);

        void createFolder(CreateFolderReqBean bean);

        void searchDirs(GetDirsReqBean reqBean);

        /**
         * The list holds whole RenrilioDirInfo items rather than ids.
         */
        void deleteDir(List<RenrilioDirInfo> dirIds);

        /**
         * Takes the same bean type that the view's constructPutOnRecordReqBean returns; the view
         * has an in-progress callback as well as success and fail.
         */
        void putOnRecord(PutOnRecordReqBean reqBean);
    }
}
