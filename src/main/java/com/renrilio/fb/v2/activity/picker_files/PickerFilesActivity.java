/*
 * Lets the user pick where upload files come from: cloud storage, local documents, or the photo
 * and video gallery. The chosen files go back to the caller as a list of FileBean under KEY_FILES.
 * start() passes a selection cap, which onDidCreate reads back from the intent, and each click in
 * onViewClicked opens a sub-picker for a result. onActivityResult sends local and gallery paths
 * through localFiles, which builds FileBean objects and enforces a 30 MB limit per file; cloud
 * results are passed on unchanged. Each successful branch sets RESULT_OK and finishes.
 */
package com.renrilio.fb.v2.activity.picker_files;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.brirofen.utils.ui.ScreenUtil;
import com.renrilio.fb.R;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.lib.config.AppVariable;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择文件的类型：本地文件、图片或视频
 */
public class PickerFilesActivity extends BaseActivity {

    /**
     * Request code used by start(); the caller's onActivityResult must compare against this value
     * to recognise the result.
     */
    public static int PickerFilesActivity_REQUEST_CODE_PICKER_FILE=10001;
    /**
     * Extra key under which the FileBean list is returned to the caller; the cloud picker's result
     * is also read under this key.
     */
    public static String KEY_FILES = "key_files";

    /**
     * Fallback cap used when the launching intent carries no "maxFilesCount" extra.
     */
    public static int DEFAULT_MAX_FILE_COUNT=10;
    private int maxFilesCount=DEFAULT_MAX_FILE_COUNT;

    /**
     * Uses startActivityForResult, so the caller must be an Activity; the cap travels under
     * "maxFilesCount", the key onDidCreate reads.
     */
    public static void start(Activity context,int maxFilesCount){
        Intent intent=new Intent();
        intent.putExtra("maxFilesCount",maxFilesCount);
        intent.setClass(context, PickerFilesActivity.class);
        context.startActivityForResult(intent,PickerFilesActivity_REQUEST_CODE_PICKER_FILE);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_picker_files;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("选择文件");
        // If the extra is missing the cap stays at DEFAULT_MAX_FILE_COUNT (10); the cap is then
        // forwarded to whichever sub-picker is opened.
        maxFilesCount=getIntent().getIntExtra("maxFilesCount",DEFAULT_MAX_FILE_COUNT);

    }



    @OnClick({R.id.cloudFilesLayout,R.id.localFilesLayout, R.id.localPhotoFilesLayout})
    public void onViewClicked(View view) {

        switch (view.getId()){
            case R.id.cloudFilesLayout:
                // The cloud picker's result comes back under
                // PickerCloudFilesActivity.REQUEST_CODE_PICKER_CLOUD_FILE, already as FileBean
                // objects.
                PickerCloudFilesActivity.start(PickerFilesActivity.this,maxFilesCount);
                break;
            case R.id.localFilesLayout:
                //选择本地文件
                pickerLocalFiles(0);
                break;

            case R.id.localPhotoFilesLayout:
                //本地相册
                pickerLocalFiles(1);
                break;

        }
    }


    /**
     * 本地文件选择
     * */
    public void pickerLocalFiles(int sourceType) {

        //判断权限
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.CAMERA};

        // If any of the three permissions is missing, only the request dialog is shown and no
        // picker opens on this tap. Otherwise type 0 opens the document picker and type 1 opens
        // Matisse for all media types, capped at maxFilesCount.
        if(!EasyPermissions.hasPermissions(PickerFilesActivity.this,perms)) {
            //没有权限
            EasyPermissions.requestPermissions(PickerFilesActivity.this,"需要开启必要权限才能选择本地文件或者图片！",1, perms);
            return;
        }

        //选择本地文件 0：选择指定类型的文件  1:选择图片
        if (sourceType==0){
            // That activity answers under its own request code with plain path strings under its
            // KEY_FILES, handled by the first branch of onActivityResult.
            PickerLocalFilesActivity.start(PickerFilesActivity.this,maxFilesCount);
        }else {
            //选择图片或视频
            Matisse.from(this)
                    .choose(MimeType.ofAll())
                    .countable(true)
                    .maxSelectable(maxFilesCount)
                    .gridExpectedSize(ScreenUtil.dip2px(120))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(AppVariable.REQUEST_CODE_PICKER_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //本地文件的选取
        if (requestCode==PickerLocalFilesActivity.PickerLocalFilesActivity_REQUEST_CODE_PICKER_FILE && resultCode==RESULT_OK && data!=null){
            List<String> paths= data.getStringArrayListExtra(PickerLocalFilesActivity.KEY_FILES);

            // An empty or missing path list only shows a toast, and this activity stays open so
            // the user can choose again.
            if (paths!=null && paths.size()>0){//处理本地文件选择

                localFiles(paths);
            }else {
                showToast("请选择需要上传的文件");
            }
        }


        //本地图片的选择
        if (requestCode == AppVariable.REQUEST_CODE_PICKER_PHOTO && resultCode == RESULT_OK && data!=null) {

            // Matisse returns file-system paths for the chosen images or videos, so they go
            // through the same localFiles conversion as documents.
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths!=null && paths.size()>0){//处理从相册选择的图片或视频
                localFiles(paths);
            }else {
                showToast("请选择需要上传的图片或者视频");
            }
        }


        // 网盘文件选择
        if (requestCode== PickerCloudFilesActivity.REQUEST_CODE_PICKER_CLOUD_FILE && resultCode==RESULT_OK && data!=null){

            // Cloud results are already FileBean objects, so they skip localFiles and its 30 MB
            // check and are forwarded as they are.
            ArrayList<FileBean> files=data.getParcelableArrayListExtra(KEY_FILES);

            if (files!=null && files.size()>0){//处理网盘文件选择的文件
               Intent intent=new Intent();
               intent.putParcelableArrayListExtra(KEY_FILES,files);
               setResult(RESULT_OK,intent);
               finish();
            }else {
                showToast("请选择需要上传的文件");
            }
        }

    }


    /**
     * 处理本地文件选择
     * */
    private void localFiles(List<String> paths){

        ArrayList<FileBean> files=new ArrayList<>();
        for (String path : paths) {

            // fileWithLocalPath may yield null or a negative size; such paths are silently left
            // out rather than failing the whole selection.
            FileBean fileBean=FileBean.fileWithLocalPath(path);
            if (fileBean!=null && fileBean.size>=0){
                // 31457280 = 30 × 1024 × 1024. The first oversized file ends the method: a toast
                // is shown, nothing is returned, and any earlier valid files are dropped too.
                if (fileBean.size>31457280L){//最大文件限制30M
                    showToast("单个文件超出30M，请重新选择");
                    return;
                }
                files.add(fileBean);
            }
        }

        // If every path was skipped, nothing happens: no toast and no result, and the activity
        // stays open.
        if (files.size()>0){
            Intent intent=new Intent();
            intent.putParcelableArrayListExtra(KEY_FILES,files);
            setResult(RESULT_OK,intent);
            finish();
        }
    }






}
