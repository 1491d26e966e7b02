/*
 * Reuses the session temp-file picker unchanged; start forwards the caller and request code to
 * SelectTempFileActivity.start, so the result arrives under that code.
 */
package com.renrilio.fb.module.work.ui;

import android.app.Activity;

import com.renrilio.imkit.session.activity.SelectTempFileActivity;

/**
 * 待办附件：从"临时文件"目录选择文件。
 * 与会话里的临时文件选择是同一个页面，选中的文件以 "ResultPickFile"（IMFileInfoEntity 列表）
 * 和 RESULT_OK 返回给调用方的 onActivityResult。
 */
public class TODOTempFileSelectActivity extends SelectTempFileActivity {

    public static void start(Activity activity, int requestCode) {
        SelectTempFileActivity.start(activity, requestCode);
    }
}
