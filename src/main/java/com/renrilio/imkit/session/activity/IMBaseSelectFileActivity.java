/*
 * Hosts a file picker that can be navigated through folders, collects the chosen directory entries
 * and returns them to the caller as IMFileInfoEntity records. onParseIntent reads the start
 * directory, case, title and page kind from the Intent, and UpdateUIInitializeState pushes the
 * first IMBaseSelectFileFragment. Each folder tap pushes another fragment onto the back stack,
 * while mDirNames keeps a matching stack of titles. Fragments report ticks through onFileAdded and
 * onFileRemoved, which keep mSelectedFiles and mSelectedFileIds in step and refresh the send
 * button's count. Pressing send converts the selection according to the current page kind, sets
 * RESULT_OK with the list under RESULT_PICK_FILE and finishes.
 */
package com.renrilio.imkit.session.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.LibBaseApplication;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.utils.string.StringUtils;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMCollectDirsResLinkBean;
import com.renrilio.imkit.common.http.entity.IMFileInfoEntity;
import com.renrilio.imkit.session.contract.SelectEvidencesActivityContract;
import com.renrilio.lib.utils.QiNiuUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

/**
 * 底部基类：选择逻辑、title、确发送按钮、自动打开第一个页面
 * Discription：选择案件目录、临时文件目录、 文书目录
 */
public abstract class IMBaseSelectFileActivity extends LibBaseActivity implements IMBaseSelectFileFragment.FileClickListener, SelectEvidencesActivityContract.View {

    /**
     * Intent key for the returned ArrayList of IMFileInfoEntity, which the action classes read in
     * onActivityResult.
     */
    public static final String RESULT_PICK_FILE = "ResultPickFile";

    public static final String EXTRA_DIRECTORY_ID = "extra_directory_id";
    public static final String EXTRA_CASE_ID = "extra_case_id";
    public static final String EXTRA_ACTION_PAGE = "extra_action_page";
    public static final String EXTRA_DIRECTORY_NAME = "extra_parent_directory_name";

    /**
     * Chooses how fragments load and how the selection is converted on send. Navigation can change
     * it (TempDir to NormalDir, Writ to CaseWrit), and onBackPressed never changes it back.
     */
    private ActionPage mCurrentActionPage;
    protected long dirId = 0;
    protected long caseId = -1;
    protected String mCurrentDirName = "";
    /**
     * Title stack that runs alongside the fragment back stack: one name is pushed per folder
     * opened and one is popped per back step.
     */
    protected List<String> mDirNames = new ArrayList<>();
    protected List<IMDirInfo> mSelectedFiles = new ArrayList<>();
    /**
     * Kept in step with mSelectedFiles so that isChecked can test membership by id alone.
     */
    protected List<Long> mSelectedFileIds = new ArrayList<>();
    protected TextView sendV;

    enum  ActionPage {
        CaseWrit,
        CaseEvidence,
        Writ,
        Evidence,
        TempDir,
        NormalDir,
        CollectDir,
        CollectCaseDir,
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_p2p_select_file_base_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        // UpdateUIInitializeState replaces this title with the directory-name extra, or with an
        // empty string when that extra is absent.
        options.titleString = "临时文件";
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar ,options);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initView() {
        sendV = (TextView) findView(R.id.send_v);
    }

    @Override
    protected void setCallBack() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sendV.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                ArrayList<IMFileInfoEntity> files = new ArrayList<>();
                // Every page kind sets the remote id, the extension taken from the name, and the
                // name. The branches below add the photo flag, the path and any ids.
                for (IMDirInfo file : mSelectedFiles) {
                    IMFileInfoEntity evidenceInfo = new IMFileInfoEntity();
                    evidenceInfo.setRemoteFileId(file.getId());
                    evidenceInfo.setFileType(FileCommonUtil.getExtensionName(file.getName()));
                    evidenceInfo.setFileName(file.getName());
                    // Writ pages: entries are never photos, carry writ and case ids, and get no
                    // file path here.
                    if (mCurrentActionPage == ActionPage.Writ || mCurrentActionPage == ActionPage.CaseWrit){
                        evidenceInfo.setWritId(file.getId());
                        evidenceInfo.setCaseId(file.getCaseId());
                        evidenceInfo.setPhoto(false);
                    } else if (mCurrentActionPage == ActionPage.CollectDir || mCurrentActionPage == ActionPage.CollectCaseDir){
                        if(file.getName() != null && FileCommonUtil.checkIsImageFile(file.getName())){
                            evidenceInfo.setPhoto(true);
                        } else {
                            evidenceInfo.setPhoto(false);
                        }
                        evidenceInfo.setRemoteFileId(file.getId());
                        evidenceInfo.setFileType(file.getType());
                        evidenceInfo.setFilePath(file.getRemotePath());
                        if(StringUtils.noEmpty(file.getType())){
                            // For LINK entries the remote path holds Java-escaped JSON, which is
                            // unescaped and parsed into IMCollectDirsResLinkBean. The route loses
                            // its first slash and the params become the query, so route
                            // "/case/detail" with params "id=7" ends in "case/detail?id=7".
                            if(file.getType().equals("LINK")){
                                IMCollectDirsResLinkBean link = GsonUtil.GsonToBean(StringEscapeUtils.unescapeJava(file.getRemotePath()), IMCollectDirsResLinkBean.class);
                                String filePath = "https://mobile.lawapp.example/" + link.getRoute().replaceFirst("/", "")+"?"+link.getParams();
                                evidenceInfo.setFilePath(filePath);
                            } else if(file.getType().equals("LEGAL_PRECEDENT_FRAGMENT")
                                    || file.getType().equals("LAW_FRAGMENT")){
                                String filePath = "https://mobile.lawapp.example/" + "preview?userId="+ LibBaseApplication.getInstance().getAccountId()+"&id="+file.getId();
                                evidenceInfo.setFilePath(filePath);
                            }
                        }

                    } else {
                        if(file.getName() != null && FileCommonUtil.checkIsImageFile(file.getName())){
                            evidenceInfo.setPhoto(true);
                            evidenceInfo.setFilePath(QiNiuUtils.getImgPreviewUrl(file.getRemotePath()));//缩略图地址
                        } else {
                            evidenceInfo.setPhoto(false);
                            evidenceInfo.setFilePath(QiNiuUtils.getDownloadUrl(file.getRemotePath(),file.getName()));//下载地址
                        }
                    }
                    files.add(evidenceInfo);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(RESULT_PICK_FILE, files);
                // The calling action reads the list only when the result is RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onParseIntent() {
        // Each extra is applied only if present, so a missing key keeps the field default: dirId
        // 0, caseId -1, an empty title with no entry in mDirNames, and a null page kind.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null){
                if(getIntent().getExtras().containsKey(EXTRA_DIRECTORY_ID)){
                    dirId = getIntent().getLongExtra(EXTRA_DIRECTORY_ID, 0L);
                }
                if(getIntent().getExtras().containsKey(EXTRA_CASE_ID)){
                    caseId = getIntent().getLongExtra(EXTRA_CASE_ID, 0L);
                }
                if(getIntent().getExtras().containsKey(EXTRA_DIRECTORY_NAME)){
                    mCurrentDirName = getIntent().getStringExtra(EXTRA_DIRECTORY_NAME);
                    mDirNames.add(mCurrentDirName);
                }
                if(getIntent().getExtras().containsKey(EXTRA_ACTION_PAGE)){
                    mCurrentActionPage = (ActionPage) getIntent().getSerializableExtra(EXTRA_ACTION_PAGE);
                }
            }
        }
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        // The root fragment also goes onto the back stack, so a back-stack count of 1 means the
        // root page is showing.
        onUpdateTitle(mCurrentDirName);
        onUpdateSelectedFilesNumber(mSelectedFiles.size());
        addFragmentToBackStack(mCurrentActionPage, dirId, caseId);
    }

    @Override
    public List<IMDirInfo> getSelectedEvidences() {
        return mSelectedFiles == null ? new ArrayList<>() : mSelectedFiles;
    }

    @Override
    public boolean isChecked(long fileId) {
        // fileId is boxed to Long, so contains compares by value through a linear search.
        return mSelectedFileIds.contains(fileId);
    }

    @Override
    public void onFileAdded(IMDirInfo file) {
        mSelectedFiles.add(file);
        mSelectedFileIds.add(file.getId());
        onUpdateSelectedFilesNumber(mSelectedFiles.size());
    }

    @Override
    public void onFileRemoved(IMDirInfo file) {
        // getId yields a long, which cannot narrow to int, so remove(Object) drops the id by value
        // rather than treating it as an index.
        mSelectedFiles.remove(file);
        mSelectedFileIds.remove(file.getId());
        onUpdateSelectedFilesNumber(mSelectedFiles.size());
    }

    @Override
    public void onFolderClicked(long dirId, String dirName) {
        // Opening a folder from the temp-file root switches the page kind to NormalDir, so deeper
        // levels load as ordinary directories, and the case id passed on is -1.
        mDirNames.add(dirName);
        onUpdateTitle(dirName);
        // 临时文件-》正常文件 逻辑
        if(mCurrentActionPage == ActionPage.TempDir){
            mCurrentActionPage = ActionPage.NormalDir;
        }
        addFragmentToBackStack(mCurrentActionPage, dirId, -1);
    }

    @Override
    public void onEvidenceCaseFolderClicked(long dirId, String dirName, long caseId) {
        // Evidence case folders keep the page kind and pass both the folder id and its case id to
        // the next fragment.
        mDirNames.add(dirName);
        onUpdateTitle(dirName);
        addFragmentToBackStack(mCurrentActionPage, dirId, caseId);
    }

    @Override
    public void onWritCaseFolderClicked(long caseId, String caseName) {
        mDirNames.add(caseName);
        onUpdateTitle(caseName);
        // 点开文件前，先切换到文件目录模式
        if(mCurrentActionPage == ActionPage.Writ) {
            mCurrentActionPage = ActionPage.CaseWrit;
        }
        addFragmentToBackStack(mCurrentActionPage, -1, caseId);
    }

    @Override
    public void onBackPressed() {
        // Pops only while more than the root fragment remains. At the root, back finishes without
        // setting a result, so the caller gets no selection.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            if(mDirNames != null) {
                // The title stack is popped together with the fragment, and the new top name
                // becomes the title only if one remains.
                if(mDirNames.size() > 0){
                    mDirNames.remove(mDirNames.size()-1);
                }

                if(mDirNames.size() > 0){
                    onUpdateTitle(mDirNames.get(mDirNames.size() -1));
                }
            }
        } else {
            finish();
        }
    }

    private void addFragmentToBackStack(ActionPage actionPage, long dirId, long caseId) {
        // replace plus addToBackStack(null) makes each level one back-stack entry, so popBackStack
        // brings back the previous folder's fragment.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.container,
                IMBaseSelectFileFragment.getInstance(dirId,caseId, actionPage))
                .addToBackStack(null).commit();
    }

    @Override
    public void onUpdateTitle(String title) {
        // Keeps mCurrentDirName equal to the title on screen.
        mCurrentDirName = title;
        setToolbarTitle(title);
    }

    @Override
    public void onUpdateSelectedFilesNumber(int num) {
        // select_evidence_send is a format string that receives the selected count.
        sendV.setText(String.format(getString(R.string.select_evidence_send), num));
    }
}
