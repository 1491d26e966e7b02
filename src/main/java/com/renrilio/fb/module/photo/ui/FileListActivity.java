/*
 * Hosts a drill-down folder browser: each tapped folder gets a fresh FileListFragment pushed onto
 * the back stack inside R.id.fl_contain. onParseIntent fills the folder fields from the launch
 * intent, and initObj builds the first fragment from them. The shared click listener overwrites
 * the same fields with the tapped folder before building the next level. Back presses pop one
 * level until only the root remains, then close the activity, and some result codes from child
 * activities are forwarded to this activity's caller.
 */
package com.renrilio.fb.module.photo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.photo.entity.FileListActivityEnterBean;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.utils.FileUtil;

public class FileListActivity extends AppBaseActivity {

    public static final String EXTRA_ENTER_BEAN = "extra_enter_bean"; //首次进入文件列表的必要参数
    public static final String EXTRA_FOLDER_NAME = "extra_folder_name"; //当前进入页面的文件夹名称
    public static final String EXTRA_FOLDER_ID = "extra_folder_id"; //当前进入页面的文件夹id
    public static final String EXTRA_IS_CASE = "extra_is_case";  //当前进入页面的文件夹是案件
    public static final String EXTRA_CASE_ID = "extra_case_id";//当前进入页面的文件夹所属案件的id

    /**
     * These fields describe the folder currently being shown. They start as root defaults, are
     * overwritten first by the intent and then by every folder tap, so they hold the most recently
     * opened level.
     */
    private String mFolderName = "";
    private long mFolderId = AppVariable.Dir_Default_Id;
    private boolean mIsCaseFolder = false;
    private long mCaseId = -1L;
    private AppVariable.FolderType mFolderType;
    /**
     * Holds the fragment for the newest level only. It is null after a tap until initFragment
     * creates the replacement, and it is not set again after recreation, because initObj skips
     * initFragment then.
     */
    private FileListFragment mFileListFragment;

    public static void start(Activity activity, FileListActivityEnterBean enterBean) {
        Intent intent = new Intent(activity, FileListActivity.class);
        intent.putExtra(EXTRA_ENTER_BEAN, enterBean);
        // Request code 1 is fixed, and onActivityResult below looks only at the result code, so
        // the request code plays no part in forwarding.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child reporting 3003 is relayed to this activity's caller as 30031 and this screen
        // closes; 8000 is relayed unchanged. The two codes differ, so at most one branch runs per
        // result.
        if (resultCode == 3003) {
            setResult(30031);
            finish();
        }
        if (resultCode == 8000) {
            setResult(8000);
            finish();
        }

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_dir_file_list_activity;
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the existing back stack itself, so building
        // a root fragment here would stack a duplicate level.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Restored fragments skip initFragment, so this hook is their only route to the listener.
        // Without it, taps in a restored list would open nothing.
        if (fragment instanceof FileListFragment) {
            ((FileListFragment) fragment).setListener(mItemClickListener);
        }
    }

    @Override
    protected void initView() {

    }

    private void initFragment() {

        // An existing instance is reused only when one is held. After a tap the listener clears
        // the field first, so each level gets its own fragment and the previous one stays intact
        // in the back stack.
        if (null == mFileListFragment) {
            mFileListFragment = new FileListFragment();
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The argument keys match the launch extras, so FileListFragment reads the same fields
        // whether it is the root or a nested level. The folder type uses its own literal key and
        // may be null.
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_FOLDER_ID, mFolderId);
        bundle.putString(EXTRA_FOLDER_NAME, mFolderName);
        bundle.putBoolean(EXTRA_IS_CASE, mIsCaseFolder);
        bundle.putLong(EXTRA_CASE_ID, mCaseId);
        bundle.putSerializable("extra_folder_type", mFolderType);
        mFileListFragment.setArguments(bundle);
        beginTransaction.replace(R.id.fl_contain, mFileListFragment);
        // Even the root level is added to the back stack, so the entry count equals the number of
        // open levels, which onBackPressed relies on.
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();

        // The listener is set on the fragment that was just committed. Every fragment, including
        // ones restored by the system, gets the same listener, which opens the next level of folders.
        mFileListFragment.setListener(mItemClickListener);

    }

    private final FileListFragment.onItemClickListener mItemClickListener = new FileListFragment.onItemClickListener() {
            @Override
            public void onItemClick(String folderName, long folderId, boolean isCaseFolder, long caseId, AppVariable.FolderType folderType) {


                // The tapped name goes through FileUtil.getFileName before being stored, unlike
                // the name read from the intent.
                mFolderName = FileUtil.getFileName(folderName);
                mFolderId = folderId;
                mIsCaseFolder = isCaseFolder;
                mCaseId = caseId;
                mFolderType = folderType;
                // Clearing the reference forces initFragment to create a new fragment for this
                // level instead of re-arguing the one already committed.
                mFileListFragment = null;
                initFragment();
            }

            @Override
            public void onGetBack() {
                // Uses the same one-level-back rule as the hardware back key.
                onBackPressed();
            }

        };

    @Override
    public void onBackPressed() {
        // With a single entry the root list is showing, and popping it would leave an empty
        // container, so the activity finishes instead. Example: three open levels give a count of
        // 3, and one back press pops to 2.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void onParseIntent() {
        // The enter bean is applied first and the individual extras afterwards, so a separately
        // supplied name, id, case flag or case id overrides the bean's value.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_ENTER_BEAN)) {
                FileListActivityEnterBean enterBean = getIntent().getParcelableExtra(EXTRA_ENTER_BEAN);
                if (enterBean != null) {
                    mCaseId = enterBean.getCaseId();
                    // Case-folder status comes from the bean's folder type: true only for
                    // FolderType.Case, and false for any other type or null.
                    mIsCaseFolder = enterBean.getEnterFolderType() != null && enterBean.getEnterFolderType() == AppVariable.FolderType.Case;
                    mFolderId = enterBean.getEnterFolderId();
                    mFolderName = enterBean.getEnterFolderName();
                    // A null folder type leaves mFolderType unchanged, so it stays null unless set
                    // earlier.
                    if (enterBean.getEnterFolderType() != null)
                        mFolderType = enterBean.getEnterFolderType();
                }
            }

            if (getIntent().getExtras().containsKey(EXTRA_FOLDER_NAME)) {
                mFolderName = getIntent().getStringExtra(EXTRA_FOLDER_NAME);
            }
            if (getIntent().getExtras().containsKey(EXTRA_FOLDER_ID)) {
                // Each read is guarded by containsKey, so the fallback defaults apply only when
                // the key exists but holds a value of another type.
                mFolderId = getIntent().getLongExtra(EXTRA_FOLDER_ID, AppVariable.Dir_Default_Id);
            }
            if (getIntent().getExtras().containsKey(EXTRA_IS_CASE)) {
                mIsCaseFolder = getIntent().getBooleanExtra(EXTRA_IS_CASE, false);
            }
            if (getIntent().getExtras().containsKey(EXTRA_CASE_ID)) {
                mCaseId = getIntent().getLongExtra(EXTRA_CASE_ID, -1);
            }
        }
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void UpdateUIInitializeState() {

    }

}
