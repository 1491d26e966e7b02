/*
 * Turns a server-supplied VersionInfo into an update dialog and then downloads and opens the new
 * APK. showVerson chooses an optional, forced or tester-only dialog. Its upgrade button goes
 * through a storage-permission check to downloadApkRun, which fetches the file with FileDownloader
 * to a fixed external path, updates a progress dialog and starts the install intent when done. The
 * running flag is shared between the download listener and the progress dialog: dismissing the
 * dialog clears it, pauses all downloads and makes later callbacks do nothing. A "don't remind"
 * choice is saved as a version code in the "lastVersion" preferences.
 */
package com.renrilio.fb.v2.manager.version;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;
import com.renrilio.fb.R;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.lib.data.http.bean.v2.VersionInfo;
import com.renrilio.lib.utils.FileUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import pub.devrel.easypermissions.EasyPermissions;

public class FbVersionManager {

    /**
     * The progress dialog, or null when none exists. showProgressBar creates it and
     * hideProgressBar nulls it.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * True while a download started by downloadApkRun may still update the UI. The progress
     * dialog's dismiss listener sets it to false.
     */
    private boolean running = false;
    protected StyleableToast mToast;


    /**
     * Returns -1 when the user never chose "don't remind", so any real version code differs from
     * it and the prompt is shown.
     */
    public int getLastTipVersionCode(Context context){
        return context.getSharedPreferences("lastVersion", context.MODE_PRIVATE).getInt("tipCode", -1);
    }
    private void saveLastTipVersionCode(Context context,int versionCode){
        SharedPreferences.Editor editor =
                context.getSharedPreferences("lastVersion", context.MODE_PRIVATE).edit();
        editor.putInt("tipCode", versionCode);
        editor.apply();
    }
    /**
     * Shows nothing unless version, its inner version and a non-empty url are all present. A type
     * other than 1, 2 or 3 also shows nothing.
     */
    public void showVerson(Context context, VersionInfo version,boolean isManual){
        if(version!=null){
            if(version.version!=null){
                if(version.version.url!=null&&version.version.url.length()>0){
                    switch (version.type){
                        case 1: //任意更新
                            // The prompt is skipped only for an automatic check of the suppressed
                            // code. With a stored tip code of 12 and a server code of 12, an
                            // automatic check shows nothing and a manual check still shows the
                            // dialog; a server code of 13 shows it either way.
                            if(isManual || getLastTipVersionCode(context) != version.version.version){
                                versionTipByNormal(context,"律呗新版本"+version.version.versionStr,
                                        version.version.version,//version
                                        version.version.description,//description
                                        isManual, version.version.url);
                            }
                            break;
                        case 2://强制更新
                            // A forced update ignores both the stored tip code and isManual.
                            versionTipByForce(context,"律呗新版本"+version.version.versionStr,
                                    version.version.description,version.version.url);
                            break;
                        case 3://内测
                            // A tester-only release is offered only to users whose isTester equals
                            // 1, and then with the same suppression rule as type 1.
                            if(FbUserManager.getInstance().getUser().isTester == 1){
                                if(isManual || getLastTipVersionCode(context) != version.version.version){
                                    versionTipByNormal(context,"律呗新版本"+version.version.versionStr,
                                            version.version.version,//version
                                            version.version.description,//description
                                            isManual,
                                            version.version.url);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    private void versionTipByNormal(Context context, String title,
                                    int version,
                                    String description,
                                    boolean justIndicate,
                                    String url){
        // Builds a dismissible dialog whose negative button just closes it. justIndicate carries
        // isManual: a manual check hides the neutral "don't remind" button, since manual checks
        // ignore the stored code anyway.
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downloadApk(context,url);
            }
        });
        builder.setNegativeButton("取消", null);
        if(!justIndicate){
            builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Saving this code skips later automatic prompts for the same version; a
                    // higher code still prompts.
                    saveLastTipVersionCode(context,version);
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void versionTipByForce(Context context, String title,
                                    String description,
                                    String url){
        // The dialog has only the upgrade button and is made non-cancelable on the builder and
        // again on the shown dialog, with outside touches disabled, so back presses and outside
        // taps cannot close it.
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(description);
        builder.setCancelable(false);
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downloadApk(context,url);
            }
        });
        AlertDialog alert = builder.show();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
    }

    /**
     * Requires both storage permissions. When they are missing, this call only requests them with
     * request code 1 and starts no download, and it casts the context to Activity.
     */
    private void downloadApk(Context context,String url){
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if(!EasyPermissions.hasPermissions(context, perms)){
            EasyPermissions.requestPermissions((Activity) context, "需要开启必要权限才能下载文件",
                    1, perms);
        }else{
            downloadApkRun(context,url);
        }
    }

    private void downloadApkRun(Context context,String url){
        // Sets running before showProgressBar, because that method hides instead of showing when
        // the flag is false. Any earlier file at the fixed path is deleted first, and
        // FileDownloader.setup runs before getImpl is used.
        running = true;
        final String path = Environment.getExternalStorageDirectory() + "/Download/FbApp.apk";
        FileUtil.delete(path);
        showProgressBar(context,"正在下载：0%");
        FileDownloader.setup(context);
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, long l, long l1) {}
                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, long l, long l1) {
                        if(running){
                            // The percentage is soFar divided by total, times 100, then truncated:
                            // 5,242,880 of 20,971,520 bytes gives 0.25, so "25%".
                            showProgressBar(context,"正在下载："+(int)(((float)l/l1)*100)+"%");
                        }
                    }
                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, long l, long l1) {}
                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        // Runs only while running is set, so a download whose dialog was dismissed
                        // does not open the installer. The intent comes from FileUtil, built for
                        // the saved path.
                        if(running) {
                            hideProgressBar();
                            showToast(context, "下载完成，准备安装");
                            context.startActivity(FileUtil.getApkFileIntent(context,path));
                        }
                    }
                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        // A failed download closes the progress dialog and shows a toast; the
                        // partial file is left for the next attempt to delete.
                        if(running) {
                            hideProgressBar();
                            showToast(context, "下载失败，请检查网络是否正常。");
                        }
                    }
                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {}
                })
                .start();
    }

    private void showProgressBar(Context context,String content){
        // The first call creates the dialog. Later calls only replace its text and show it again
        // if hidden. When running is false it hides the dialog instead.
        if(running){
            if(mMaterialDialog==null){
                mMaterialDialog = new MaterialDialog.Builder(context)
                        .content(content)
                        .cancelable(true)
                        .canceledOnTouchOutside(false)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            // Android calls this on every dismissal, both a user's back press (the
                            // dialog is cancelable) and hideProgressBar's own dismiss after
                            // completion or error. Each one ends the session by clearing running
                            // and pausing and clearing all FileDownloader tasks.
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                running = false;
                                hideProgressBar();
                                FileDownloader.getImpl().pauseAll();
                                FileDownloader.getImpl().clearAllTaskData();
                            }
                        })
                        .show();
            }else{
                if(!mMaterialDialog.isShowing()){
                    mMaterialDialog.show();
                }
                mMaterialDialog.setContent(content);
            }
        }else{
            hideProgressBar();
        }
    }
    /**
     * Does nothing when no dialog exists, so repeated calls are harmless.
     */
    private void hideProgressBar(){
        if(mMaterialDialog!=null){
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }
    private void showToast(Context context,String content){
        // Builds a new toast on each call, with the primary color as background and white text;
        // mToast keeps only the latest one.
        mToast = new StyleableToast(context, content, Toast.LENGTH_SHORT);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }
}
