/*
 * Fetches folder-like listings (directories, cases, writ catalogs and case evidence folders) by
 * wrapping the inherited IMModel requests and copying each response into a new List<IMDirInfo>
 * that is handed to the single onGetDirsListener. Two parent ids are resolved lazily and cached in
 * the app's shared preferences: the user's own folder under "mine_file_id" and each case's
 * evidence folder under the case id written as text. Once such a lookup succeeds, later calls skip
 * it and list the folder directly. Failures pass the server message through, except the two places
 * that send a fixed message.
 */
package com.renrilio.imkit.session.model;

import android.content.Context;

import com.brirofen.base.LibBaseApplication;
import com.brirofen.utils.LibBaseUtils;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMCaseEvidenceFolderIdReqBean;
import com.renrilio.imkit.common.http.bean.IMCaseReqBean;
import com.renrilio.imkit.common.http.bean.IMCaseResBean;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.common.http.bean.IMDirsResBean;
import com.renrilio.imkit.common.http.bean.IMWritReqBean;
import com.renrilio.imkit.common.http.bean.IMWritResBean;
import com.renrilio.imkit.common.http.model.IIMModel;
import com.renrilio.imkit.common.http.model.IMModel;
import com.renrilio.imkit.session.contract.IMBaseSelectFileFragmentContract;
import com.renrilio.lib.config.AppVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own; every cached id lives in shared preferences, so separate instances
 * see the same cached values.
 */
public class IMBaseSelectFileFragmentModel extends IMModel implements IMBaseSelectFileFragmentContract.Model {

    @Override
    public void getTempDirs(final Context context, final IMDirsReqBean reqBean, final onGetDirsListener mListener) {
        // Reads the cached id of the user's own folder, falling back to AppVariable.Dir_Default_Id
        // when nothing has been stored yet.
        long mineFileId = (Long) LibBaseApplication.getInstance().getSPUtils().get("mine_file_id", AppVariable.Dir_Default_Id);
        // Only the value -1 counts as not yet known and triggers the folder lookup; any other
        // value is used as the parent id as it is.
        if (mineFileId == -1) {
            getMyDir(context, new IIMModel.onGetMyDirListener() {    //获取我的文件夹ID
                @Override
                public <T extends IMDirInfo> void onGetMyDirSuccess(IMDirsResBean bean) {
                    if (bean != null && bean.getFile() != null && bean.getFile().size() > 0) {
                        // Only the first returned entry is used, and its id is cached before the
                        // listing is requested, so the next call takes the else branch even if
                        // this listing then fails.
                        LibBaseApplication.getInstance().getSPUtils().put("mine_file_id", bean.getFile().get(0).getId());
                        // The caller's request bean is changed in place, so it still carries this
                        // pid after the call returns.
                        reqBean.setPid(bean.getFile().get(0).getId());
                        getNormalDirs(context, reqBean, mListener);
                    } else {
                        // A null response or an empty file list is reported with this fixed
                        // message, not one from the server.
                        mListener.onGetDirsFail("获取临时文件失败！");
                    }
                }

                @Override
                public void onGetMyDirFail(String message) {
                    mListener.onGetDirsFail(message);
                }
            });
        } else {
            reqBean.setPid(mineFileId);
            getNormalDirs(context, reqBean, mListener);
        }
    }

    /**
     * Lists the children of the pid already set in bean. If the response or its file list is null,
     * neither listener callback runs and the caller gets no reply; an empty file list gives an
     * empty success.
     */
    @Override
    public void getNormalDirs(final Context context, final IMDirsReqBean bean, final onGetDirsListener mListener) {
        getDirs(context, bean, new IIMModel.getDirsListener() {
            @Override
            public void onGetDirsSuccess(IMDirsResBean result) {
                if (LibBaseUtils.noNull(mListener) && result != null && result.getFile() != null) {
                    List<IMDirInfo> list = new ArrayList<>();
                    if (result.getFile().size() > 0) {
                        list.addAll(result.getFile());
                    }
                    mListener.onGetDirsSuccess(list);
                }
            }

            @Override
            public void onGetDirsFail(String message) {
                if (LibBaseUtils.noNull(mListener)) {
                    mListener.onGetDirsFail(message);
                }
            }
        });
    }

    /**
     * The inner call resolves to the inherited IMModel overload that takes an
     * IIMModel.getCasesListener, not to this method, so it does not recurse. The addAll compiles
     * only because the case attribute elements are IMDirInfo subtypes, which lets cases share the
     * folder callback.
     */
    @Override
    public void getCases(Context context, IMCaseReqBean bean, final onGetDirsListener mListener) {
        getCases(context, bean, new IIMModel.getCasesListener() {
            @Override
            public void onGetCasesSuccess(IMCaseResBean result) {
                if (LibBaseUtils.noNull(mListener) && result != null && result.getCaseAttrList() != null) {
                    List<IMDirInfo> list = new ArrayList<>();
                    if (result.getCaseAttrList().size() > 0) {
                        list.addAll(result.getCaseAttrList());
                    }
                    mListener.onGetDirsSuccess(list);
                }
            }

            @Override
            public void onGetCasesFail(String message) {
                if (LibBaseUtils.noNull(mListener)) {
                    mListener.onGetDirsFail(message);
                }
            }
        });
    }

    /**
     * Same pattern as getCases: the inner call is the inherited overload taking an
     * IIMModel.getWritsListener, and the writ catalogs are passed on as IMDirInfo entries.
     */
    @Override
    public void getWrits(Context context, IMWritReqBean bean, final onGetDirsListener mListener) {
        getWrits(context, bean, new IIMModel.getWritsListener() {
            @Override
            public void onGetWritsSuccess(IMWritResBean result) {
                if (LibBaseUtils.noNull(mListener) && result != null && result.getCatalogs() != null) {
                    List<IMDirInfo> list = new ArrayList<>();
                    if (result.getCatalogs().size() > 0) {
                        list.addAll(result.getCatalogs());
                    }
                    mListener.onGetDirsSuccess(list);
                }
            }

            @Override
            public void onGetWritsFail(String message) {
                if (LibBaseUtils.noNull(mListener)) {
                    mListener.onGetDirsFail(message);
                }
            }
        });
    }

    /**
     * Takes one of three paths. A pid of 0 lists the root and hides one entry. A non-zero pid with
     * a non-zero caseId switches to that case's evidence folder and ignores the given pid. A
     * non-zero pid with caseId 0 lists that pid directly.
     */
    @Override
    public void getMyEvidences(final Context context, final long caseId, final IMDirsReqBean reqBean, final onGetDirsListener mListener) {
        if (reqBean.getPid() == 0) {
            getDirs(context, reqBean, new IIMModel.getDirsListener() {
                @Override
                public void onGetDirsSuccess(IMDirsResBean bean) {
                    if (LibBaseUtils.noNull(mListener) && bean != null && bean.getFile() != null) {
                        //根目录下不显示临时文件夹
                        if (reqBean.getPid() == 0 && bean.getFile().size() > 0 && bean.getFile().get(0).getName().equals("临时文件")) {
                            // Only index 0 is checked, so the matching folder is hidden only when
                            // the server returns it first; for example [that folder, A, B] becomes
                            // [A, B]. The removal edits the response's own list before it is
                            // copied.
                            bean.getFile().remove(0);
                        }
                        List<IMDirInfo> list = new ArrayList<>();
                        list.addAll(bean.getFile());
                        mListener.onGetDirsSuccess(list);
                    }
                }

                @Override
                public void onGetDirsFail(String message) {
                    if (LibBaseUtils.noNull(mListener)) {
                        mListener.onGetDirsFail(message);
                    }
                }
            });
        } else {
            if (caseId != 0) {
                // getCaseEvidencesByCaseId overwrites reqBean's pid with the case folder id, so
                // the non-zero pid passed in here is not used.
                getCaseEvidencesByCaseId(context, caseId, reqBean, mListener);
            } else {
                getDirs(context, reqBean, new IIMModel.getDirsListener() {
                    @Override
                    public void onGetDirsSuccess(IMDirsResBean bean) {
                        if (LibBaseUtils.noNull(mListener) && bean != null && bean.getFile() != null) {
                            List<IMDirInfo> list = new ArrayList<>();
                            list.addAll(bean.getFile());
                            mListener.onGetDirsSuccess(list);
                        }
                    }

                    @Override
                    public void onGetDirsFail(String message) {
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetDirsFail(message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Resolves the case's evidence folder id from the cache or the server, sets it as reqBean's
     * pid and lists that folder. A null response or null file list gets no reply, as in
     * getNormalDirs.
     */
    @Override
    public void getCaseEvidencesByCaseId(final Context context, final long caseId, final IMDirsReqBean reqBean, final onGetDirsListener mListener) {
        // The cache key is the case id as text; for example, caseId 42 reads key "42". A missing
        // key and a stored 0 both count as unresolved, so a folder id of 0 would be requested
        // again on every call.
        long folderId = (long) LibBaseApplication.getInstance().getSPUtils().get(String.valueOf(caseId), 0l);
        if (folderId == 0) {
            IMCaseEvidenceFolderIdReqBean folderReqBean = new IMCaseEvidenceFolderIdReqBean();
            folderReqBean.setCaseId(caseId);
            // The type is fixed at 2 for every lookup here, and the user id is copied from the
            // listing request.
            folderReqBean.setType(2);
            folderReqBean.setUserId(reqBean.getUserId());
            getCaseEvidenceFolderId(context, folderReqBean, new IIMModel.getCaseEvidenceFolderIdListener() {
                @Override
                public void onGetCaseEvidenceFolderIdSuccess(long folderId) {
                    // The folder id is cached before the listing is requested, so a later listing
                    // failure does not cause a repeat lookup.
                    LibBaseApplication.getInstance().getSPUtils().put(String.valueOf(caseId), folderId);
                    reqBean.setPid(folderId);
                    getDirs(context, reqBean, new IIMModel.getDirsListener() {
                        @Override
                        public void onGetDirsSuccess(IMDirsResBean bean) {
                            if (LibBaseUtils.noNull(mListener) && bean != null && bean.getFile() != null) {
                                List<IMDirInfo> list = new ArrayList<>();
                                list.addAll(bean.getFile());
                                mListener.onGetDirsSuccess(list);
                            }
                        }

                        @Override
                        public void onGetDirsFail(String message) {
                            if (LibBaseUtils.noNull(mListener)) {
                                mListener.onGetDirsFail(message);
                            }
                        }
                    });
                }

                @Override
                public void onGetCaseEvidenceFolderIdFail() {
                    if (LibBaseUtils.noNull(mListener)) {
                        // This fail callback carries no server message, so a fixed message is sent
                        // instead.
                        mListener.onGetDirsFail("获取证据文件夹失败！");
                    }
                }
            });
        } else {
            // Cached path: no lookup request is made, and the stored id replaces any pid the
            // caller set.
            reqBean.setPid(folderId);
            getDirs(context, reqBean, new IIMModel.getDirsListener() {
                @Override
                public void onGetDirsSuccess(IMDirsResBean bean) {
                    if (LibBaseUtils.noNull(mListener) && bean != null && bean.getFile() != null) {
                        List<IMDirInfo> list = new ArrayList<>();
                        list.addAll(bean.getFile());
                        mListener.onGetDirsSuccess(list);
                    }
                }

                @Override
                public void onGetDirsFail(String message) {
                    if (LibBaseUtils.noNull(mListener)) {
                        mListener.onGetDirsFail(message);
                    }
                }
            });
        }
    }

    /**
     * Lists the folder already set as bean's pid, with no caching or filtering and the same null
     * handling as getNormalDirs.
     */
    @Override
    public void getCaseEvidencesByEvidenceFolderId(Context context, IMDirsReqBean bean, final onGetDirsListener mListener) {
        getDirs(context, bean, new IIMModel.getDirsListener() {
            @Override
            public void onGetDirsSuccess(IMDirsResBean result) {
                if (LibBaseUtils.noNull(mListener) && result != null && result.getFile() != null) {
                    List<IMDirInfo> list = new ArrayList<>();
                    if (result.getFile().size() > 0) {
                        list.addAll(result.getFile());
                    }
                    mListener.onGetDirsSuccess(list);
                }
            }

            @Override
            public void onGetDirsFail(String message) {
                if (LibBaseUtils.noNull(mListener)) {
                    mListener.onGetDirsFail(message);
                }
            }
        });
    }

    /**
     * Single callback shared by every method here. Success receives a new ArrayList, so changing
     * it does not touch the response beans' lists; failure receives a message.
     */
    public interface onGetDirsListener {
        void onGetDirsSuccess(List<IMDirInfo> dirs);

        void onGetDirsFail(String message);
    }
}
