/*
 * Runs text recognition on edited photos and, on the automatic path, uses the recognized lines to
 * rename the photos' remote entries and file some of them into fixed folders. Both public OCR
 * methods send one request per photo that has a local path. They count callbacks with an
 * OCRResultCountListener, so the next stage starts only after every request has finished, whether
 * it succeeded or failed. On the automatic path, the stages run in a fixed order: rename, list
 * folders, create any missing folders, then moveOne and move, and optionally deleteEmptyFolder.
 * Each stage starts inside the success callback of the one before it, and all progress state sits
 * in local lists captured by the callbacks. The view is told of every outcome through
 * dismissDialog plus one success or failure callback.
 */
package com.renrilio.fb.module.photo.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRResultBean;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRUtils;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.PhotoEditPreviewActivityContract;
import com.renrilio.fb.module.photo.model.PhotoEditPreviewActivityModel;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.utils.AppLibUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter behind the photo edit preview contract. No public method returns a result. Every
 * outcome reaches the screen through calls on mView, usually after one or more asynchronous model
 * or OCR callbacks.
 */
public class PhotoEditPreviewActivityPresenter extends AppBasePresenter implements PhotoEditPreviewActivityContract.Presenter {

    /**
     * Set once in the constructor. Receives the progress dialog calls and every success or failure
     * notification.
     */
    private PhotoEditPreviewActivityContract.View mView;
    /**
     * Created here. It issues every remote request used below: rename, delete, folder listing,
     * folder creation and move.
     */
    private PhotoEditPreviewActivityModel mModel;

    /**
     * The base class receives the activity and context, and its mContext is what every model and
     * OCR call below is given.
     */
    public PhotoEditPreviewActivityPresenter(Activity pActivity, Context pContext, PhotoEditPreviewActivityContract.View pView) {
        super(pActivity, pContext);
        mView = pView;
        mModel = new PhotoEditPreviewActivityModel();
    }

    @Override
    public void recognizePhotos(final List<RenrilioEditPhoto> mOCRPhotos) {
        mView.showDialog("OCR识别中");
        // mOCRPhotos1 and mOCRPhotoPaths are filled together, so the path at index i belongs to
        // the photo at index i. onSuccess depends on this to find the photo for a returned tag.
        List<RenrilioEditPhoto> mOCRPhotos1 = new ArrayList<>();
        List<String> mOCRPhotoPaths = new ArrayList<>();
        // Paths whose OCR callback has not arrived yet. Each callback removes its own tag, and the
        // list reaching empty means all requests are done.
        List<String> mOCRPhotoPathCounter = new ArrayList<>();
        mOCRPhotos1.clear();
        mOCRPhotoPaths.clear();
        mOCRPhotoPathCounter.clear();
        for (RenrilioEditPhoto photo : mOCRPhotos) {
            // Photos without a local path are neither sent nor counted, so they keep whatever OCR
            // result they already had.
            if (StringUtils.noEmpty(photo.getLocalPath())) {
                mOCRPhotoPaths.add(photo.getLocalPath());
                mOCRPhotos1.add(photo);
            }
        }
        // A separate copy, so that counting down does not shrink mOCRPhotoPaths, which onSuccess
        // still searches for indexes.
        mOCRPhotoPathCounter.addAll(mOCRPhotoPaths);
        OCRResultCountListener mCounter = new OCRResultCountListener() {

            @Override
            public void onCount(String pTag) {
                // remove(Object) drops only the first equal entry. With duplicate paths such as
                // [a, a, b], three callbacks are still needed before the list is empty.
                if (mOCRPhotoPathCounter.size() > 0) {
                    mOCRPhotoPathCounter.remove(pTag);
                }
                // Checked after the removal, so the callback that removes the last path is the one
                // that closes the dialog and reports success.
                if (mOCRPhotoPathCounter.size() == 0) {
                    mView.dismissDialog();
                    mView.onOCRRecognizeSuccess();
                }
            }
        };
        // With no paths, no OCR callback would ever arrive, so the method finishes here. The loop
        // below then runs zero times.
        if (mOCRPhotoPaths.isEmpty()) {
            mView.dismissDialog();
            mView.onOCRRecognizeSuccess();
        }
        // One independent request per path. Callbacks can come back in any order, which is why
        // results are matched by tag and not by position.
        for (String imgPath : mOCRPhotoPaths) {
            // 调用通用文字识别服务
            GeneralBasicParams generalBasicParams = new GeneralBasicParams();
            generalBasicParams.setDetectDirection(true);
            generalBasicParams.setImageFile(new File(imgPath));
            // The path travels in the request's string params as "tag", so each callback can tell
            // which image its result belongs to.
            generalBasicParams.getStringParams().put("tag", imgPath);
            BaiDuOCRUtils.recGeneralBasic(mContext, generalBasicParams, new BaiDuOCRUtils.OCRResultListener() {
                @Override
                public void onSuccess(String pResult, GeneralBasicParams pParams) {
                    String mTag = pParams.getStringParams().get("tag");
                    // indexOf returns the first match. With paths [a, a], both results are written
                    // to the first photo, and the second photo's result stays unset.
                    if (mOCRPhotoPaths.contains(mTag)) {
                        int idx = mOCRPhotoPaths.indexOf(mTag);
                        mOCRPhotos1.get(idx).setOCRResult(pResult);
                        LogUtils.tag(LogTag.SYS).i("百度OCR识别成功：" + pResult);
                    }
                    // Counted even when the tag is not found, so one unmatched callback cannot
                    // stall the countdown.
                    mCounter.onCount(mTag);
                }

                @Override
                public void onError(String pError, GeneralBasicParams pParams) {
                    String mTag = pParams.getStringParams().get("tag");
                    // A failed recognition still counts. The dialog closes once all requests are
                    // done, and that photo's stored OCR result is left unchanged.
                    mCounter.onCount(mTag);
                    LogUtils.tag(LogTag.SYS).i("百度OCR识别失败：" + pError);
                }
            });
        }
    }

    @Override
    public void modifyFileName(String pID, final String modifyFileName) {
        mModel.modifyDirName(mContext, pID, modifyFileName, new AppModel.AppModelCallback.ModifyDirNameListener() {
            @Override
            public void onModifyDirNameSuccess(String pID) {
                mView.onModifyFileNameSuccess(modifyFileName);
            }

            @Override
            public void onModifyDirNameFail(String pMsg) {
                mView.onModifyFileNameFail(pMsg);
            }
        });
    }

    @Override
    public void deleteFile(String pID) {
        // ids and isDirs are parallel lists, one flag per id.
        List<String> ids = new ArrayList<>();
        List<Integer> isDirs = new ArrayList<>();
        ids.add(pID);
        // Flag 0 is passed here. deleteEmptyFolder passes 1, and elsewhere in this class 1 marks
        // folder entries, as in getIsDir() == 1 and setIsDir(1).
        isDirs.add(0);
        mModel.deleteDir(mContext, ids, isDirs, new AppModel.AppModelCallback.DeleteDirListener() {
            @Override
            public void onDeleteDirSuccess() {
                mView.onDeleteDirSuccess();
            }

            @Override
            public void onDeleteDirFail(String pMsg) {
                mView.onDeleteDirFail(pMsg);
            }
        });
    }

    @Override
    public void AutoIntelligenceRecognize(final ArrayList<RenrilioEditPhoto> mPhotos, final long pID, final AppVariable.FolderType pFolderType,
                                          final long PPID, final AppVariable.FolderType PPFolderType) {
        // The dialog stays open until one of the terminal view callbacks below is reached.
        mView.showDialog("智能识别中");
        // Parallel lists, built the same way as in recognizePhotos: the path at index i belongs to
        // the photo at index i.
        final List<RenrilioEditPhoto> mOCRPhotos = new ArrayList<>();
        List<String> mOCRPhotoPaths = new ArrayList<>();
        List<String> mOCRPhotoPathCounter = new ArrayList<>();
        for (RenrilioEditPhoto photo : mPhotos) {
            if (StringUtils.noEmpty(photo.getLocalPath())) {
                mOCRPhotoPaths.add(photo.getLocalPath());
                mOCRPhotos.add(photo);
            }
        }
        mOCRPhotoPathCounter.addAll(mOCRPhotoPaths);
        // Same countdown as in recognizePhotos, but reaching zero starts the naming and renaming
        // stage instead of finishing.
        OCRResultCountListener mCounter = new OCRResultCountListener() {

            @Override
            public void onCount(final String pTag) {
                if (mOCRPhotoPathCounter.size() > 0) {
                    mOCRPhotoPathCounter.remove(pTag);
                }
                // Every OCR request has called back, so each photo's result is now final and
                // naming can begin.
                if (mOCRPhotoPathCounter.size() == 0) {
                    // mSpecialNamePhotos holds the photos that will later be moved. renamePhotos
                    // holds every photo to rename. mNameModifyCounter holds the remote ids still
                    // waiting for their rename callback.
                    final List<RenrilioEditPhoto> mSpecialNamePhotos = new ArrayList<>();
                    List<RenrilioEditPhoto> renamePhotos = new ArrayList<>();
                    final List<String> mNameModifyCounter = new ArrayList<>();
                    for (RenrilioEditPhoto ocrPhoto : mOCRPhotos) {
                        // Photos whose OCR failed or returned empty text take the else branch and
                        // are not renamed.
                        if (ocrPhoto.getOCRResult() != null && StringUtils.noEmpty(ocrPhoto.getOCRResult())) {
                            BaiDuOCRResultBean resultBean = GsonUtil.GsonToBean(ocrPhoto.getOCRResult(), BaiDuOCRResultBean.class);
                            // Takes the first five and the last five recognized lines, using ""
                            // for missing positions. With three lines [A, B, C]: words_one to
                            // words_three are A, B and C, words_four and words_five are "", the
                            // last-one to last-three values are C, B and A, and the last-four and
                            // last-five values are "". With fewer than ten lines, some lines
                            // appear in both groups.
                            String words_one = resultBean.getWords_result().size() > 0 ? resultBean.getWords_result().get(0).getWords() : "";
                            String words_two = resultBean.getWords_result().size() > 1 ? resultBean.getWords_result().get(1).getWords() : "";
                            String words_three = resultBean.getWords_result().size() > 2 ? resultBean.getWords_result().get(2).getWords() : "";
                            String words_four = resultBean.getWords_result().size() > 3 ? resultBean.getWords_result().get(3).getWords() : "";
                            String words_five = resultBean.getWords_result().size() > 4 ? resultBean.getWords_result().get(4).getWords() : "";
                            String words_last_one = resultBean.getWords_result().size() > 0 ? resultBean.getWords_result().get(resultBean.getWords_result().size() - 1).getWords() : "";
                            String words_last_two = resultBean.getWords_result().size() > 1 ? resultBean.getWords_result().get(resultBean.getWords_result().size() - 2).getWords() : "";
                            String words_last_three = resultBean.getWords_result().size() > 2 ? resultBean.getWords_result().get(resultBean.getWords_result().size() - 3).getWords() : "";
                            String words_last_four = resultBean.getWords_result().size() > 3 ? resultBean.getWords_result().get(resultBean.getWords_result().size() - 4).getWords() : "";
                            String words_last_five = resultBean.getWords_result().size() > 4 ? resultBean.getWords_result().get(resultBean.getWords_result().size() - 5).getWords() : "";
                            // The nested checks pick the first non-empty getImgName result, trying
                            // the first five lines in order and then the last five from the end
                            // backwards. It stays "" when none of them yields a name.
                            String folderName = "";
                            if (StringUtils.noEmpty(AppLibUtils.getImgName(words_one))) {
                                folderName = AppLibUtils.getImgName(words_one);
                            } else {
                                if (StringUtils.noEmpty(AppLibUtils.getImgName(words_two))) {
                                    folderName = AppLibUtils.getImgName(words_two);
                                } else {
                                    if (StringUtils.noEmpty(AppLibUtils.getImgName(words_three))) {
                                        folderName = AppLibUtils.getImgName(words_three);
                                    } else {
                                        if (StringUtils.noEmpty(AppLibUtils.getImgName(words_four))) {
                                            folderName = AppLibUtils.getImgName(words_four);
                                        } else {
                                            if (StringUtils.noEmpty(AppLibUtils.getImgName(words_five))) {
                                                folderName = AppLibUtils.getImgName(words_five);
                                            } else {
                                                if (StringUtils.noEmpty(AppLibUtils.getImgName(words_last_one))) {
                                                    folderName = AppLibUtils.getImgName(words_last_one);
                                                } else {
                                                    if (StringUtils.noEmpty(AppLibUtils.getImgName(words_last_two))) {
                                                        folderName = AppLibUtils.getImgName(words_last_two);
                                                    } else {
                                                        if (StringUtils.noEmpty(AppLibUtils.getImgName(words_last_three))) {
                                                            folderName = AppLibUtils.getImgName(words_last_three);
                                                        } else {
                                                            if (StringUtils.noEmpty(AppLibUtils.getImgName(words_last_four))) {
                                                                folderName = AppLibUtils.getImgName(words_last_four);
                                                            } else {
                                                                if (StringUtils.noEmpty(AppLibUtils.getImgName(words_last_five))) {
                                                                    folderName = AppLibUtils.getImgName(words_last_five);
                                                                } else {
                                                                    folderName = "";
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // For this label, all lines are joined without separators and four
                            // marker phrases are checked. All four present selects one more
                            // specific label. Only the first phrase present selects a second. The
                            // other three present without the first selects a third. Any other mix
                            // keeps the label as it is.
                            if (folderName.equals("身份证")) {
                                StringBuilder ocrResult = new StringBuilder();
                                for (BaiDuOCRResultBean.WordsResultBean word : resultBean.getWords_result()) {
                                    ocrResult.append(word.getWords());
                                }
                                String ocrFinalResult = ocrResult.toString();
                                LogUtils.tag(LogTag.SYS).i("身份证识别结果：\n" + ocrFinalResult.toString());
                                if (ocrFinalResult.contains("公民身份号码") && ocrFinalResult.contains("居民身份证") && ocrFinalResult.contains("签发机关") && ocrFinalResult.contains("有效期限")) {
                                    folderName = "两面身份证";
                                } else {
                                    if (ocrFinalResult.contains("公民身份号码") && !ocrFinalResult.contains("居民身份证") && !ocrFinalResult.contains("签发机关") && !ocrFinalResult.contains("有效期限")) {
                                        folderName = "身份证正面";
                                    } else {
                                        if (!ocrFinalResult.contains("公民身份号码") && ocrFinalResult.contains("居民身份证") && ocrFinalResult.contains("签发机关") && ocrFinalResult.contains("有效期限")) {
                                            folderName = "身份证背面";
                                        }
                                    }
                                }
                            }
                            // A non-empty label makes this a special photo. It is flagged, named
                            // after the label, given the parent folder name from getFolderName,
                            // and queued both for renaming and for the later move.
                            if (StringUtils.noEmpty(folderName)) {
                                ocrPhoto.setSpecialPhoto(true);
                                // The suffix ".jpg" is added unless already present, so a label
                                // "X" gives "X.jpg" and "X.jpg" stays unchanged.
                                ocrPhoto.setRemoteName(folderName.endsWith(".jpg") ? folderName : folderName + ".jpg");
                                ocrPhoto.setRemoteParentName(AppLibUtils.getFolderName(folderName));
                                mSpecialNamePhotos.add(ocrPhoto);
                                renamePhotos.add(ocrPhoto);
                                mNameModifyCounter.add(ocrPhoto.getRemoteId());
                            } else {
                                // When no label is found, the name is the first non-empty line
                                // among the first five. If all five are empty it falls back to
                                // folderName, which is "" here, so the name becomes ".jpg".
                                String fileName = "";
                                if (StringUtils.noEmpty(words_one)) {
                                    fileName = words_one;
                                } else {
                                    if (StringUtils.noEmpty(words_two)) {
                                        fileName = words_two;
                                    } else {
                                        if (StringUtils.noEmpty(words_three)) {
                                            fileName = words_three;
                                        } else {
                                            if (StringUtils.noEmpty(words_four)) {
                                                fileName = words_four;
                                            } else {
                                                if (StringUtils.noEmpty(words_five)) {
                                                    fileName = words_five;
                                                } else {
                                                    fileName = folderName;
                                                }
                                            }
                                        }
                                    }
                                }
                                fileName = fileName.endsWith(".jpg") ? fileName : fileName + ".jpg";
                                ocrPhoto.setRemoteName(fileName);
                                // Photos with a plain name are renamed but never added to
                                // mSpecialNamePhotos, so they are not moved.
                                renamePhotos.add(ocrPhoto);
                                mNameModifyCounter.add(ocrPhoto.getRemoteId());
                            }
                        } else {
                            // A photo with no OCR text reports failure to the view and gets no
                            // name. The loop still continues with the remaining photos, and the
                            // rename stage below still runs.
                            mView.dismissDialog();
                            mView.onAutoIntelligenceRecognizeFail();
                        }
                    }
                    // All rename requests are sent at once. Completion is tracked by the remote
                    // ids in mNameModifyCounter.
                    for (RenrilioEditPhoto renamePhoto : renamePhotos) {
                        mModel.modifyDirName(mContext, renamePhoto.getRemoteId(), renamePhoto.getRemoteName(), new AppModel.AppModelCallback.ModifyDirNameListener() {
                            @Override
                            public void onModifyDirNameSuccess(String pRemoteId) {
                                // Removes the first matching id. Two photos with the same remote
                                // id therefore need two callbacks.
                                if (mNameModifyCounter.size() > 0) {
                                    mNameModifyCounter.remove(pRemoteId);
                                }
                                // Runs only after the last rename succeeds. If renamePhotos is
                                // empty, no request is sent and none of the outcomes below are
                                // reached from this path.
                                if (mNameModifyCounter.size() == 0) {
                                    if (mSpecialNamePhotos.size() > 0) {
                                        //修改命名成功后整理文件夹
                                        if (PPFolderType == AppVariable.FolderType.Root || (PPFolderType == AppVariable.FolderType.Case && pFolderType == AppVariable.FolderType.Evidence)) {
                                            GetDirsReqBean bean = new GetDirsReqBean();
                                            bean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
                                            // The listing runs under PPID when it is set, and
                                            // under pID otherwise. For example, PPID 0 with pID 42
                                            // lists the contents of 42. Folder creation below uses
                                            // the same choice, so both stages work under one
                                            // parent.
                                            if (PPID == 0) {
                                                bean.setpId(pID);
                                            } else {
                                                bean.setpId(PPID);
                                            }
                                            mModel.getDirs(mContext, bean, new AppModel.AppModelCallback.getDirsListener() {
                                                @Override
                                                public void onGetDirsSuccess(GetDirsResBean getDirsResBean) {
                                                    // Collects the existing matching folder entries from
                                                    // the listing plus any folders created below.
                                                    // moveOne reads every element as a RenrilioDirInfo
                                                    // and compares its name and id.
                                                    final List mSpecialFolders = new ArrayList<>();
                                                    List<String> mCreateFolderCounter = new ArrayList<>();
                                                    List<String> mNeedCreateFolders = new ArrayList<>();
                                                    // The three required folder names. Each one found in
                                                    // the listing is removed, so what remains is the set
                                                    // that still has to be created.
                                                    mNeedCreateFolders.add("民事起诉书");
                                                    mNeedCreateFolders.add("委托代理手续");
                                                    mNeedCreateFolders.add("主体资格证明");
                                                    if (getDirsResBean.getFile() != null && getDirsResBean.getFile().size() > 0) {
                                                        for (GetDirsResBean.CatalogsBean catalogsBean : getDirsResBean.getFile()) {
                                                            // Only entries flagged with isDir 1 are treated as
                                                            // folders. A plain file with one of these names does
                                                            // not count.
                                                            if (catalogsBean.getIsDir() == 1) {
                                                                if (catalogsBean.getName().equals("民事起诉书") || catalogsBean.getName().equals("委托代理手续") || catalogsBean.getName().equals("主体资格证明")) {
                                                                    mSpecialFolders.add(catalogsBean);
                                                                    mNeedCreateFolders.remove(catalogsBean.getName());
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Names of folders still waiting for a create
                                                    // callback.
                                                    mCreateFolderCounter.addAll(mNeedCreateFolders);
                                                    if (mNeedCreateFolders.size() > 0) {
                                                        //创建文件夹
                                                        for (String folderName : mNeedCreateFolders) {
                                                            CreateFolderReqBean createBean = new CreateFolderReqBean();
                                                            if (PPID == 0) {
                                                                createBean.setpId(pID);
                                                            } else {
                                                                createBean.setpId(PPID);
                                                            }
                                                            createBean.setIsDir(1);
                                                            createBean.setFolderName(folderName);
                                                            createBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
                                                            mModel.createFolder(mContext, createBean, new AppModel.AppModelCallback.createFolderListener() {
                                                                @Override
                                                                public void onCreateFolderSuccess(CreateFolderResBean createFolderResBean) {
                                                                    // The new folder joins mSpecialFolders, so moveOne
                                                                    // can match photos to it by name.
                                                                    mSpecialFolders.add(createFolderResBean.getFile());
                                                                    if (mCreateFolderCounter.size() > 0) {
                                                                        // Matched by the name returned in the response, and
                                                                        // only the first equal entry is removed.
                                                                        mCreateFolderCounter.remove(createFolderResBean.getFile().getName());
                                                                    }
                                                                    if (mCreateFolderCounter.size() == 0) {
                                                                        //全部创建成功后直接调用移动文件夹接口
                                                                        moveOne(pID, PPID, mPhotos.size(), mSpecialNamePhotos, mSpecialFolders);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCreateFolderFail(String pMsg) {
                                                                    mView.dismissDialog();
                                                                    mView.onAutoIntelligenceRecognizeFail();
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        // All three folders already exist, so the move can
                                                        // start without creating anything.
                                                        moveOne(pID, PPID, mPhotos.size(), mSpecialNamePhotos, mSpecialFolders);
                                                    }
                                                }

                                                @Override
                                                public void onGetDirsFail(String pMsg) {
                                                    // The renames have already succeeded, so a failed
                                                    // folder listing still ends as success, with nothing
                                                    // moved.
                                                    mView.dismissDialog();
                                                    mView.onAutoIntelligenceRecognizeSuccess();
                                                }
                                            });
                                        } else {
                                            // The parent type is outside the organizing
                                            // combinations, so the renames alone count as success.
                                            mView.dismissDialog();
                                            mView.onAutoIntelligenceRecognizeSuccess();
                                        }
                                    } else {
                                        mView.dismissDialog();
                                        // No special photos need moving.
                                        mView.onAutoIntelligenceRecognizeSuccess();
                                    }
                                }
                            }

                            @Override
                            public void onModifyDirNameFail(String pMsg) {
                                // Any single rename failure reports failure. Rename callbacks
                                // still pending can arrive afterwards.
                                mView.dismissDialog();
                                mView.onAutoIntelligenceRecognizeFail();
                            }
                        });
                    }
                }
            }
        };
        // Unlike recognizePhotos, having no photo with a local path counts as failure here. The
        // loop below then runs zero times.
        if (mOCRPhotoPaths.isEmpty()) {
            mView.dismissDialog();
            mView.onAutoIntelligenceRecognizeFail();
        }
        // Same per-path OCR fan-out as in recognizePhotos, feeding the countdown listener above.
        for (String imgPath : mOCRPhotoPaths) {
            // 调用通用文字识别服务
            GeneralBasicParams generalBasicParams = new GeneralBasicParams();
            generalBasicParams.setDetectDirection(true);
            generalBasicParams.setImageFile(new File(imgPath));
            generalBasicParams.getStringParams().put("tag", imgPath);
            BaiDuOCRUtils.recGeneralBasic(mContext, generalBasicParams, new BaiDuOCRUtils.OCRResultListener() {
                @Override
                public void onSuccess(String pResult, GeneralBasicParams pParams) {
                    String mTag = pParams.getStringParams().get("tag");
                    if (mOCRPhotoPaths.contains(mTag)) {
                        int idx = mOCRPhotoPaths.indexOf(mTag);
                        mOCRPhotos.get(idx).setOCRResult(pResult);
                        LogUtils.tag(LogTag.SYS).i("百度OCR识别成功：" + pResult);
                    }
                    mCounter.onCount(mTag);
                }

                @Override
                public void onError(String pError, GeneralBasicParams pParams) {
                    String mTag = pParams.getStringParams().get("tag");
                    mCounter.onCount(mTag);
                    LogUtils.tag(LogTag.SYS).i("百度OCR识别失败：" + pError);
                }
            });
        }
    }

    /**
     * Deletes the folder pID, flagged with 1 as a folder. It is called only after every photo has
     * been moved, so both outcomes report success to the view.
     */
    private void deleteEmptyFolder(String pID) {
        List<String> ids = new ArrayList<>();
        ids.add(pID);
        List<Integer> isDirs = new ArrayList<>();
        isDirs.add(1);
        mModel.deleteDir(mContext, ids, isDirs, new AppModel.AppModelCallback.DeleteDirListener() {
            @Override
            public void onDeleteDirSuccess() {
                mView.dismissDialog();
                mView.onAutoIntelligenceRecognizeSuccess();
            }

            @Override
            public void onDeleteDirFail(String pMsg) {
                mView.dismissDialog();
                mView.onAutoIntelligenceRecognizeSuccess();
            }
        });
    }

    /**
     * Groups the special photos into three pairs of parallel lists, one pair per fixed folder
     * name. Each pair holds the photo's remote id and the id of the matching folder from folders.
     * The first non-empty group is then passed to move in the first position, and move handles the
     * rest in order.
     */
    private void moveOne(final long pID, final long PPID, final int totalSize, List<RenrilioEditPhoto> photos, List<RenrilioDirInfo> folders) {
        List<String> CivilComplaintPhotoIDS = new ArrayList<>();
        List<Long> CivilComplaintPhotoPIDS = new ArrayList<>();
        List<String> PowerAttorneyPhotoIDS = new ArrayList<>();
        List<Long> PowerAttorneyPhotoPIDS = new ArrayList<>();
        List<String> QualificationCertificationPhotoIDS = new ArrayList<>();
        List<Long> QualificationCertificationPhotoPIDS = new ArrayList<>();
        for (RenrilioEditPhoto photo : photos) {
            String needMovePName = photo.getRemoteParentName();
            // Photos with an empty parent name match no folder and are skipped.
            if (StringUtils.noEmpty(needMovePName)) {
                for (RenrilioDirInfo dirInfo : folders) {
                    String folderName = dirInfo.getName();
                    // Every folder whose name matches adds a pair. If folders held two entries
                    // with the same name, the photo would be added twice, and both lists in that
                    // group still grow by one each time, so they stay in step.
                    if (needMovePName.equals(folderName)) {
                        //民事起诉书
                        if (needMovePName.equals("民事起诉书")) {
                            CivilComplaintPhotoIDS.add(photo.getRemoteId());
                            CivilComplaintPhotoPIDS.add(dirInfo.getId());
                        } else {
                            //委托代理手续
                            if (needMovePName.equals("委托代理手续")) {
                                PowerAttorneyPhotoIDS.add(photo.getRemoteId());
                                PowerAttorneyPhotoPIDS.add(dirInfo.getId());
                            } else {
                                //主体资格证明
                                if (needMovePName.equals("主体资格证明")) {
                                    QualificationCertificationPhotoIDS.add(photo.getRemoteId());
                                    QualificationCertificationPhotoPIDS.add(dirInfo.getId());
                                }
                            }
                        }
                    }
                }
            }
        }
        // A group is used only when it is non-empty and its two lists have equal length. Each
        // branch passes its own group first and the other two behind it.
        if (CivilComplaintPhotoIDS.size() > 0 && CivilComplaintPhotoPIDS.size() > 0 && CivilComplaintPhotoPIDS.size() == CivilComplaintPhotoIDS.size()) {
            //调用移动民事起诉书照片方法
            move(pID, PPID, totalSize, CivilComplaintPhotoPIDS, PowerAttorneyPhotoPIDS, QualificationCertificationPhotoPIDS,
                    CivilComplaintPhotoIDS, PowerAttorneyPhotoIDS, QualificationCertificationPhotoIDS);
        } else {
            if (PowerAttorneyPhotoIDS.size() > 0 && PowerAttorneyPhotoPIDS.size() > 0 && PowerAttorneyPhotoPIDS.size() == PowerAttorneyPhotoIDS.size()) {
                //调用移动委托代理手续方法
                move(pID, PPID, totalSize, PowerAttorneyPhotoPIDS, CivilComplaintPhotoPIDS, QualificationCertificationPhotoPIDS,
                        PowerAttorneyPhotoIDS, CivilComplaintPhotoIDS, QualificationCertificationPhotoIDS);
            } else {
                if (QualificationCertificationPhotoIDS.size() > 0 && QualificationCertificationPhotoPIDS.size() > 0 && QualificationCertificationPhotoPIDS.size() == QualificationCertificationPhotoIDS.size()) {
                    //调用移动主体资格证明方法
                    move(pID, PPID, totalSize, QualificationCertificationPhotoPIDS, PowerAttorneyPhotoPIDS, CivilComplaintPhotoPIDS,
                            QualificationCertificationPhotoIDS, PowerAttorneyPhotoIDS, CivilComplaintPhotoIDS);
                } else {
                    // No photo matched any folder, so nothing is moved and the run ends as
                    // success.
                    mView.dismissDialog();
                    mView.onAutoIntelligenceRecognizeSuccess();
                }
            }
        }
    }

    private void move(final long pID, final long PPID, final int totalSize, final List<Long> mPIDOne, final List<Long> mPIDTwo, final List<Long> mPIDThree,
                      final List<String> mPhotoIdOne, final List<String> mPhotoIdTwo, final List<String> mPhotoIdThree) {
        // moveOne calls this only with a non-empty first group whose lists have equal length.
        mModel.moveDir(mContext, mPhotoIdOne, mPIDOne, new AppModel.AppModelCallback.MoveDirListener() {
            @Override
            public void onMoveDirSuccess() {
                // Same guard as in moveOne: non-empty with matching list lengths.
                if (mPhotoIdTwo.size() > 0 && mPIDTwo.size() > 0 && mPIDTwo.size() == mPhotoIdTwo.size()) {
                    //调用移动方法
                    mModel.moveDir(mContext, mPhotoIdTwo, mPIDTwo, new AppModel.AppModelCallback.MoveDirListener() {
                        @Override
                        public void onMoveDirSuccess() {
                            if (mPhotoIdThree.size() > 0 && mPIDThree.size() > 0 && mPIDThree.size() == mPhotoIdThree.size()) {
                                //调用移动方法
                                mModel.moveDir(mContext, mPhotoIdThree, mPIDThree, new AppModel.AppModelCallback.MoveDirListener() {
                                    @Override
                                    public void onMoveDirSuccess() {
                                        // Compares the total moved against totalSize. With PPID
                                        // set, the folders were created under PPID and pID held
                                        // the photos, so pID is deleted only when every photo has
                                        // been moved out of it.
                                        if ((mPIDOne.size() + mPhotoIdTwo.size() + mPhotoIdThree.size()) == totalSize) {
                                            //移动之后删除空文件夹
                                            if (PPID != 0) {
                                                deleteEmptyFolder(String.valueOf(pID));
                                            } else {
                                                mView.dismissDialog();
                                                mView.onAutoIntelligenceRecognizeSuccess();
                                            }
                                        } else {
                                            mView.dismissDialog();
                                            mView.onAutoIntelligenceRecognizeSuccess();
                                        }
                                    }

                                    @Override
                                    public void onMoveDirFail(String pMsg) {
                                        mView.dismissDialog();
                                        mView.onAutoIntelligenceRecognizeFail();
                                    }
                                });
                            } else {
                                // There is no third group to move, so the count check runs
                                // straight after the second move.
                                if ((mPhotoIdOne.size() + mPhotoIdTwo.size() + mPhotoIdThree.size()) == totalSize) {
                                    //移动之后删除空文件夹
                                    if (PPID != 0) {
                                        deleteEmptyFolder(String.valueOf(pID));
                                    } else {
                                        mView.dismissDialog();
                                        mView.onAutoIntelligenceRecognizeSuccess();
                                    }
                                } else {
                                    mView.dismissDialog();
                                    mView.onAutoIntelligenceRecognizeSuccess();
                                }
                            }
                        }

                        @Override
                        public void onMoveDirFail(String pMsg) {
                            mView.dismissDialog();
                            mView.onAutoIntelligenceRecognizeFail();
                        }
                    });
                } else {
                    // The second group did not pass its guard, so the third group is moved next,
                    // and the second is checked again once the third has moved.
                    if (mPhotoIdThree.size() > 0 && mPIDThree.size() > 0 && mPIDThree.size() == mPhotoIdThree.size()) {
                        //调用移动方法
                        mModel.moveDir(mContext, mPhotoIdThree, mPIDThree, new AppModel.AppModelCallback.MoveDirListener() {
                            @Override
                            public void onMoveDirSuccess() {
                                // The third group has been moved. This branch decides whether the
                                // second is moved afterwards.
                                if (mPhotoIdTwo.size() > 0 && mPIDTwo.size() > 0 && mPIDThree.size() == mPhotoIdTwo.size()) {
                                    //调用移动方法
                                    mModel.moveDir(mContext, mPhotoIdTwo, mPIDTwo, new AppModel.AppModelCallback.MoveDirListener() {
                                        @Override
                                        public void onMoveDirSuccess() {
                                            if ((mPhotoIdOne.size() + mPhotoIdTwo.size() + mPhotoIdThree.size()) == totalSize) {
                                                //移动之后删除空文件夹
                                                if (PPID != 0) {
                                                    deleteEmptyFolder(String.valueOf(pID));
                                                } else {
                                                    mView.dismissDialog();
                                                    mView.onAutoIntelligenceRecognizeSuccess();
                                                }
                                            } else {
                                                mView.dismissDialog();
                                                mView.onAutoIntelligenceRecognizeSuccess();
                                            }
                                        }

                                        @Override
                                        public void onMoveDirFail(String pMsg) {
                                            mView.dismissDialog();
                                            mView.onAutoIntelligenceRecognizeFail();
                                        }
                                    });
                                } else {
                                    // Only the groups that passed their guards were moved, and the
                                    // count check decides whether the source folder is removed.
                                    if ((mPhotoIdOne.size() + mPhotoIdTwo.size() + mPhotoIdThree.size()) == totalSize) {
                                        //移动之后删除空文件夹
                                        if (PPID != 0) {
                                            deleteEmptyFolder(String.valueOf(pID));
                                        } else {
                                            mView.dismissDialog();
                                            mView.onAutoIntelligenceRecognizeSuccess();
                                        }
                                    } else {
                                        mView.dismissDialog();
                                        mView.onAutoIntelligenceRecognizeSuccess();
                                    }
                                }
                            }

                            @Override
                            public void onMoveDirFail(String pMsg) {
                                mView.dismissDialog();
                                mView.onAutoIntelligenceRecognizeFail();
                            }
                        });
                    } else {
                        // Neither the second nor the third group is moved. The count check covers
                        // the case where every photo was in the first group.
                        if ((mPhotoIdOne.size() + mPhotoIdTwo.size() + mPhotoIdThree.size()) == totalSize) {
                            //移动之后删除空文件夹
                            if (PPID != 0) {
                                deleteEmptyFolder(String.valueOf(pID));
                            } else {
                                mView.dismissDialog();
                                mView.onAutoIntelligenceRecognizeSuccess();
                            }
                        } else {
                            mView.dismissDialog();
                            mView.onAutoIntelligenceRecognizeSuccess();
                        }
                    }
                }
            }

            @Override
            public void onMoveDirFail(String pMsg) {
                mView.dismissDialog();
                mView.onAutoIntelligenceRecognizeFail();
            }
        });
    }

    /**
     * Callback invoked once for every finished OCR request, success or failure, carrying that
     * request's tag. Both OCR methods use it to count down pending paths.
     */
    public interface OCRResultCountListener {
        void onCount(String pTag);
    }

}
