/*
 * Base activity that shows a document in an X5 TbsReaderView. initView builds the reader once and
 * adds it full size to the container named by getFilePreviewWrapperResId. A subclass calls
 * openFile(path), which checks the phone-state permission and requests it if missing; the
 * annotated callback opens the file once it is granted. The reader receives the file's extension
 * and a TbsReaderTemp folder on external storage for its temporary files. onDestroy stops the
 * reader.
 */
package com.brirofen.base.webview;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.brirofen.base.LibBaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class LibX5FilePreviewActivity extends LibBaseActivity {

    protected TbsReaderView mTbsReaderView;
    protected String mFilePath;
    protected boolean isLocal;

    private String[] mSecurityPerms = new String[]{Manifest.permission.READ_PHONE_STATE};
    private static final int READ_PHONE_STATE = 1;

    @Override
    protected void initView() {
        if (mTbsReaderView == null) {
            try {
                // The reader is built only while null, so a repeated initView reuses the same
                // instance.
                mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
                    @Override
                    public void onCallBackAction(Integer integer, Object o, Object o1) {
                        Log.d(TAG, "onCallBackAction: " + integer);
                    }
                });
            } catch (IllegalAccessError e) {
                // 当前 X5 SDK 不提供文档阅读器时，文件只能用其他应用打开
                Log.w(TAG, e.getMessage());
                // Returning leaves mTbsReaderView null, so a later openFile skips opening without
                // error.
                return;
            }
        }
        // By default this is android.R.id.content, the activity's content root, so the reader
        // covers the layout unless a subclass names another container.
        ViewGroup previewWrapper = findViewById(getFilePreviewWrapperResId());
        previewWrapper.addView(mTbsReaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 文档预览层
     *
     * @return 预览视图容器的资源ID
     */
    protected int getFilePreviewWrapperResId() {
        return android.R.id.content;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) mTbsReaderView.onStop();
    }

    protected void openFile(String filePath) {
        // The path is stored first so the permission callback, which takes no argument, can open
        // the same file later.
        this.mFilePath = filePath;
        if (EasyPermissions.hasPermissions(mContext, mSecurityPerms)) {
            openFile();
        } else {
            EasyPermissions.requestPermissions(mActivity, "需要获取手机状态权限才可以预览文件！", READ_PHONE_STATE, mSecurityPerms);
        }
    }

    private void openFile() {
        File mFile = new File("/storage/emulated/0/TbsReaderTemp");
        // A failed mkdir is only logged, and opening is still attempted.
        if (!mFile.exists()) if (!mFile.mkdir()) {
            Log.e(TAG, "创建/storage/emulated/0/TbsReaderTemp失败！！！！！");
        }
        // preOpen receives the extension from getFileType, e.g. "report.pdf" gives "pdf". When it
        // returns false, or no reader exists, nothing is opened.
        if (mTbsReaderView != null && mTbsReaderView.preOpen(getFileType(mFilePath), false)) {
            Bundle mBundle = new Bundle();
            mBundle.putString("filePath", mFilePath);
            mBundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
            mTbsReaderView.openFile(mBundle);
        }
    }

    /**
     * EasyPermissions runs this once request code READ_PHONE_STATE is granted. It checks again and
     * asks again if the permission is still missing.
     */
    @AfterPermissionGranted(READ_PHONE_STATE)
    private void methodRequiresCameraPermission() {
        if (EasyPermissions.hasPermissions(mContext, mSecurityPerms)) {
            openFile();
        } else {
            EasyPermissions.requestPermissions(mActivity, "需要获取手机状态权限才可以预览文件！", READ_PHONE_STATE, mSecurityPerms);
        }
    }

    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            Log.d(TAG, "paramString---->null");
            return str;
        }
        Log.d(TAG, "paramString:" + paramString);
        // The last dot decides, so "a.tar.gz" gives "gz". Empty input, no dot, or a trailing dot
        // as in "file." all give "".
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d(TAG, "i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        Log.d(TAG, "paramString.substring(i + 1)------>" + str);
        return str;
    }
}
