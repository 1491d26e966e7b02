/*
 * Declares the contract for a folder tab that lists, searches, deletes and creates folders and
 * links folders to a case. The presenter sends each request, and the view answers with a matching
 * success or fail method. The view also builds the request beans and checks new folder names.
 * Listing has two forms: getDirs with a GetDirsReqBean, whose success method takes a
 * GetDirsResBean, and getDirs_V2 with a case id and title, whose success method takes a
 * GetUserCollection.
 */
package com.renrilio.fb.module.photo.contract;

import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.GetUserCollection;

import java.util.List;

public interface TabDirFragmentContract {

    interface View {

        void onFileListItemChecked(RenrilioDirInfo data, SmoothCheckBox checkBox);

        void enableSelectMode();

        void disableSelectMode();

        void enableActionMode();

        void dismissActionMode();

        void removeSelectedDateFromOriginalDate();

        void showSearchBar();

        void hideSearchBar();

        void showSearchResult();

        void onGetDirsSuccess(GetDirsResBean resBean);

        void onGetDirsV2Success(GetUserCollection bean);

        void onGetDirsFail(String msg);

        void onGetDirsV2Fail(String msg);

        void onSearchDirsSuccess(GetDirsResBean resBean);

        void onSearchDirsFail(String msg);

        void onDeleteDirSuccess();

        void onDeleteDirFail(String msg);

        void onRelateCaseSuccess();

        void onRelateCaseFail(String msg);

        void onMoveDirSuccess();

        void onMoveDirFail(String msg);

        void onCreateFolderSuccess(CreateFolderResBean resBean);

        void onCreateFolderFail(String msg);

        boolean checkNewFolderName(String folderName);

        GetDirsReqBean constructGetDirsReqBean();

        GetDirsReqBean constructSearchDirsReqBean(String keyword);

        /**
         * Unlike the MoveFileContract variant, this one also takes a case id.
         */
        CreateFolderReqBean constructCreateFolderReqBean(long parentId, String folderName, int type, long caseId);
    }

    interface Model {

    }

    interface Presenter {

        void getDirs(GetDirsReqBean reqBean);

        void getDirs_V2(String caseId, String title);

        void searchDirs(GetDirsReqBean reqBean);

        void deleteDir(List<RenrilioDirInfo> list);

        /**
         * Folder ids and the case id are strings, while dirType is a long.
         */
        void relateCase(List<String> dirIds, String caseName, long dirType, String caseId);

        void createFolder(CreateFolderReqBean reqBean);
    }

}
