/*
 * Offers local sources (the whole external storage, a by-type browser, and several fixed folders)
 * and returns the chosen file paths as a String list under KEY_FILES. start() passes a selection
 * cap and, in its longer form, a picker type and the caller's request code. onDidCreate reads
 * these and hides folder rows whose directory is absent. A click passes a permission check, then
 * opens either FilePickerBuilder limited to document or audio extensions, or FilePickerManager
 * rooted at a folder with a matching extension filter. Both results arrive in onActivityResult and
 * pass through localFiles, which hands the paths back and finishes.
 */
package com.renrilio.fb.v2.activity.picker_files;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.OnClick;

import com.renrilio.fb.R;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.utils.FileUtil;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;

import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.config.AbstractFileFilter;
import me.rosuh.filepicker.config.FilePickerManager;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择文件的类型：本地选取Pdf  Doc PPT
 */
public class PickerLocalFilesActivity extends BaseActivity {

    // 选择文档  微信\qq\钉钉\excel \word\txt等
    public static int PickerLocalFilesActivity_REQUEST_CODE_PICKER_FILE=10001;

    /**
     * Holds plain path strings here, not FileBean objects, so readers must use
     * getStringArrayListExtra.
     */
    public static String KEY_FILES = "key_files";
    public static int DEFAULT_MAX_FILE_COUNT=10; //默认可选择的文件个数
    private int maxFilesCount=DEFAULT_MAX_FILE_COUNT; //可选择文件的最大个数


    /**
     * Only PickerLocalFiles_Type_Doc (2) is tested for. Every other value, whether 1 or anything
     * else, gets the audio extension set in both pickerFilesByType and the folder filter.
     */
    public static int PickerLocalFiles_Type_Audio=1; //本地文件选择 音频
    public static int PickerLocalFiles_Type_Doc=2; //本地文件选择 文档
    private int picker_type=PickerLocalFiles_Type_Doc ; //选择文件的类型  doc  audio
    /**
     * The short form uses the fixed request code and leaves the type extra unset, so onDidCreate
     * falls back to document mode.
     */
    public static void start(Activity context, int maxFilesCount){
        Intent intent=new Intent();
        intent.putExtra("maxFilesCount",maxFilesCount);
        intent.setClass(context, PickerLocalFilesActivity.class);
        context.startActivityForResult(intent, PickerLocalFilesActivity_REQUEST_CODE_PICKER_FILE);
    }

    /**
     * The result comes back under the caller's own requestCode, so only the caller can recognise
     * it.
     */
    public static void start(Activity context, int maxFilesCount,int type,int requestCode){
        Intent intent=new Intent();
        intent.putExtra("maxFilesCount",maxFilesCount);
        intent.putExtra("type",type);
        intent.setClass(context, PickerLocalFilesActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_picker_local_files;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("选择本地文件");
        maxFilesCount=getIntent().getIntExtra("maxFilesCount",DEFAULT_MAX_FILE_COUNT);
        // The type must be read here, before any click, because pickerFilesByType and the folder
        // filter both read picker_type.
        picker_type=getIntent().getIntExtra("type",PickerLocalFiles_Type_Doc);


        //各个文件目录判断 是否存在对应的文件夹
        /**
         *  wechat\qq\download\cwechat
         */
        String wechatPath1=Environment.getExternalStorageDirectory()+wechatPath;
        // Each suffix is appended to the storage root's path string. The check runs once at
        // creation, so a folder that appears later is not shown until the activity is recreated.
        // The ddLayout row gets no such check and keeps its layout visibility.
        if (FileUtil.exists(wechatPath1)){
            findViewById(R.id.wechatCell).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.wechatCell).setVisibility(View.GONE);
        }

        String qqPath1=Environment.getExternalStorageDirectory()+qqPath;
        if (FileUtil.exists(qqPath1)){
            findViewById(R.id.qqCell).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.qqCell).setVisibility(View.GONE);
        }

        String downPath=Environment.getExternalStorageDirectory()+downloadPath;
        if (FileUtil.exists(downPath)){
            findViewById(R.id.downloadCell).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.downloadCell).setVisibility(View.GONE);
        }

        String cwechatPath1=Environment.getExternalStorageDirectory()+cwechatPath;
        if (FileUtil.exists(cwechatPath1)){
            findViewById(R.id.cwechatCell).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.cwechatCell).setVisibility(View.GONE);
        }

    }

    // 国内常用的第三方聊天应用的目录名称
    private String wechatPath="/tencent/MicroMsg/Download";
    /**
     * Paths are relative to the external storage root, and callers prepend it. Field initialisers
     * run at construction, so onDidCreate can use these even though they are declared below it.
     */
    private String qqPath="/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    private String downloadPath="/Download";
    private String cwechatPath="/tencent/WeixinWork";

    @OnClick({R.id.folderLayout,
            R.id.typeLayout,
            R.id.wechatLayout,
            R.id.qqLayout,
            R.id.ddLayout,
            R.id.downloadLayout,
            R.id.cwechatLayout,})
    public void onViewClicked(View view) {
        //先判断权限
        int viewId=view.getId();
        // Every one of the seven rows goes through the same permission check before dispatch on
        // the view id.
        pickerLocalFiles(viewId);
    }



    public void pickerLocalFiles(int viewId) {

        //判断权限
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        // With any permission missing, the request dialog is shown and the row's action is skipped
        // for this tap.
        if(!EasyPermissions.hasPermissions(PickerLocalFilesActivity.this,perms)) {
            //没有权限
            EasyPermissions.requestPermissions(PickerLocalFilesActivity.this,"需要开启必要权限才能选择本地文件！",1, perms);
            return;
        }

        //有权限
        switch (viewId){
            case R.id.folderLayout://选择本地文件目录
                // The whole storage root needs no existence check, unlike the fixed subfolders
                // below.
                pickerFilesByFolder("SD卡",Environment.getExternalStorageDirectory().toString());
                break;
            case R.id.typeLayout://选择指定类型的文件
                pickerFilesByType();
                break;
            case R.id.wechatLayout://微信目录
                String wechatPath1=Environment.getExternalStorageDirectory()+wechatPath;
                // Checked again at click time, because the folder may have been removed since
                // onDidCreate decided whether to show the row.
                if (FileUtil.exists(wechatPath1)){

                    pickerFilesByFolder("微信目录",wechatPath1);
                }else {
                    showToast("微信目录不存在");
                }
                break;
            case R.id.qqLayout://QQ目录
                String qqPath1=Environment.getExternalStorageDirectory()+qqPath;
                if (FileUtil.exists(qqPath1)){

                    pickerFilesByFolder("QQ目录",qqPath1);
                }else {
                    showToast("QQ目录不存在");
                }
                break;
            case R.id.ddLayout://钉钉目录
                // This is the same "/Download" path as downloadPath, so this row and
                // downloadLayout open the same folder under different titles.
                String ddPath1=Environment.getExternalStorageDirectory()+"/Download";
                if (FileUtil.exists(ddPath1)){

                    pickerFilesByFolder("钉钉目录",ddPath1);
                }else {
                    showToast("钉钉目录不存在");
                }
                break;

            case R.id.downloadLayout://Download目录
                String downPath1=Environment.getExternalStorageDirectory()+downloadPath;
                if (FileUtil.exists(downPath1)){

                    pickerFilesByFolder("下载目录",downPath1);
                }else {
                    showToast("下载目录不存在");
                }
                break;


            case R.id.cwechatLayout://企业微信目录
                String cwechatPath1=Environment.getExternalStorageDirectory()+cwechatPath;
                if (FileUtil.exists(cwechatPath1)){

                    pickerFilesByFolder("企业微信目录",cwechatPath1);
                }else {
                    showToast("企业微信目录不存在");
                }
                break;
        }
    }




    /** ——————   指定文件的类型选择     ————————— */
    /*============= 文件选择  ==============*/
    private void pickerFilesByType(){

        // Each addFileSupport registers a labelled extension group with an icon. Document support
        // is turned off so only these groups are offered. The result arrives under
        // AppVariable.REQUEST_CODE_PICKER_FILE.
        if (picker_type==PickerLocalFiles_Type_Doc){
            String[] pdfs={"pdf"} ;
            String[] docs={"doc","docx","dot","dotx"} ;
            String[] ppts={"ppt","pptx"};
            String[] excels={"xls","xlsx"};
            String[] txts={"txt"};
            FilePickerBuilder.getInstance()
                    .setMaxCount(maxFilesCount)
                    .setActivityTheme(R.style.LibAppTheme)
                    .enableVideoPicker(false)
                    .setActivityTitle("选择文件")
                    .enableDocSupport(false)
                    .addFileSupport("PDF",pdfs, R.drawable.file_ic_detail_pdf)
                    .addFileSupport("DOC",docs, R.drawable.icon_file_doc)
                    .addFileSupport("PPT",ppts, R.drawable.icon_file_ppt)
                    .addFileSupport("XLS",excels, R.drawable.icon_file_doc)
                    .addFileSupport("TXT",txts, R.drawable.ic_txt)
                    .pickFile(this, AppVariable.REQUEST_CODE_PICKER_FILE);
        }else {

            // This branch serves every non-document type. Its extension list matches the audio set
            // used by the folder filter, so both pickers accept the same files.
            String[] m4as={"m4a"};
            String[] waves={"wav"};
            String[] mp3s={"mp3"};
            String[] othermp3s={"wma","aac","flac"};

            FilePickerBuilder.getInstance()
                    .setMaxCount(maxFilesCount)
                    .setActivityTheme(R.style.LibAppTheme)
                    .enableVideoPicker(false)
                    .setActivityTitle("选择语音文件")
                    .enableDocSupport(false)
                    .showFolderView(false)
                    .addFileSupport("M4A",m4as, R.drawable.lib_file_mp3_ic)
                    .addFileSupport("WAV",waves, R.drawable.lib_file_mp3_ic)
                    .addFileSupport("MP3",mp3s, R.drawable.lib_file_mp3_ic)
                    .addFileSupport("其它",othermp3s, R.drawable.lib_file_mp3_ic)
                    .pickFile(this, AppVariable.REQUEST_CODE_PICKER_FILE);
        }
    }


    /** ——————   指定文件的目录选择     ————————— */
    /*============= 文件选择  ==============*/
    private void pickerFilesByFolder(String title,String rootPath){
        // FilePickerManager is a singleton: storageType with the custom-root option plus
        // setCustomRootPath starts browsing at rootPath under the given title. The selection is
        // later read back from the same INSTANCE rather than from the result intent.
        FilePickerManager.INSTANCE
                .from(PickerLocalFilesActivity.this)
                .filter(new AbstractFileFilter() {
                    @Override
                    public ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> list) {

                        // All directories are kept so the user can navigate into them. A file is
                        // kept only if its type is non-null and its extension is in the set for
                        // picker_type. Case is ignored, so "Report.PDF" passes in document mode.
                        ArrayList<FileItemBeanImpl> afterFilterList = new ArrayList<>();
                        if (list!=null){

                            for (FileItemBeanImpl file : list) {
                                if (file.isDir()){
                                    // 文件夹都保留
                                    afterFilterList.add(file);
                                }else{
                                    //其它文件 要指定类型
                                    if (file.getFileType()!=null){

                                        String fileName=file.getFileName();
                                        String endName= FileUtil.getExtensionName(fileName);


                                        // A file without an extension falls through this empty
                                        // branch and is never added, so it is hidden from the
                                        // list.
                                        if (StringUtil.isEmpty(endName)){
                                            //文件没有后缀名
                                        }else{
                                            if (picker_type==PickerLocalFiles_Type_Doc){
                                                //文件选择类型是文档
                                                if ("pdf".equalsIgnoreCase(endName)
                                                        || "doc".equalsIgnoreCase(endName)
                                                        || "docx".equalsIgnoreCase(endName)
                                                        || "dot".equalsIgnoreCase(endName)
                                                        || "dotx".equalsIgnoreCase(endName)
                                                        || "ppt".equalsIgnoreCase(endName)
                                                        || "pptx".equalsIgnoreCase(endName)
                                                        || "xls".equalsIgnoreCase(endName)
                                                        || "xlsx".equalsIgnoreCase(endName)
                                                        || "txt".equalsIgnoreCase(endName)){
                                                    afterFilterList.add(file);
                                                }
                                            }else {
                                                //选择音频
                                                if ("m4a".equalsIgnoreCase(endName)
                                                        || "wav".equalsIgnoreCase(endName)
                                                        || "mp3".equalsIgnoreCase(endName)
                                                        || "wma".equalsIgnoreCase(endName)
                                                        || "aac".equalsIgnoreCase(endName)
                                                        || "flac".equalsIgnoreCase(endName)){
                                                    afterFilterList.add(file);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A null input list yields an empty list instead of null.
                        return afterFilterList;
                    }
                })
                .maxSelectable(maxFilesCount)
                .storageType(title, "STORAGE_CUSTOM_ROOT_PATH")
                .setCustomRootPath(rootPath)
                .forResult(AppVariable.REQUEST_CODE_PICKER_FILE_BY_FOLDER);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //物理文件选择
        if (requestCode==AppVariable.REQUEST_CODE_PICKER_FILE && resultCode==RESULT_OK && data!=null){
            // FilePickerBuilder returns the chosen paths under the "SELECTED_DOCS" extra.
            ArrayList<String> paths= data.getStringArrayListExtra("SELECTED_DOCS");

            if (paths!=null && paths.size()>0){//处理本地文件选择

                localFiles(paths);

            }else {
                showToast("请选择需要上传的文件");
            }
        }


        //指定目录物理文件选择
        if (requestCode==AppVariable.REQUEST_CODE_PICKER_FILE_BY_FOLDER && resultCode==RESULT_OK && data!=null){
            // These paths come from the manager singleton, not from data; data must still be
            // non-null for this branch to run.
            ArrayList<String> paths= (ArrayList<String>) FilePickerManager.INSTANCE.obtainData();

            if (paths!=null && paths.size()>0){//处理本地文件选择

                localFiles(paths);

            }else {
                showToast("请选择需要上传的文件");
            }
        }

    }

    /**
     * 处理本地文件选择
     * */
    private void localFiles(ArrayList<String> paths){

        // The paths are passed on unchanged with no size check. For callers using the short
        // start(), PickerFilesActivity.localFiles applies the 30 MB limit afterwards.
        if (paths!=null && paths.size()>0){
            Intent intent=new Intent();
            intent.putStringArrayListExtra(KEY_FILES,paths);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
