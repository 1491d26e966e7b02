/*
 * Runs Baidu general text recognition on a list of edited photos and stores each recognized text
 * on its photo. For each photo one path is chosen: the crop or daub image depending on
 * useCropImage, with the original as fallback. Photos with no usable path are skipped. Every path
 * is sent with itself as the "tag" parameter, so each asynchronous result can be matched back to
 * its photo through parallel lists of paths and photo indexes. A pending list shrinks as results
 * or errors arrive, progress is reported each time, and onSuccess fires once the list is empty;
 * onFail is used only for empty input.
 */
package com.renrilio.fb.v2.manager.upload;

import android.content.Context;

import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRUtils;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFileForOcrManager {

    /**
     * Replaced on every public call and by the setter; callbacks read it when they fire, so a
     * listener set mid-run gets the later events.
     */
    private UploadFileForOcrInterface onInterface;


    public UploadFileForOcrManager() {



    }

    /**
     * A null or empty photo list reports onFail at once and starts no recognition.
     */
    public void uploadLocalFiles(Context mContext, List<RenrilioEditPhoto> photos, boolean useCropImage, UploadFileForOcrInterface onInterface) {
        this.onInterface = onInterface;
        if (photos != null && photos.size() > 0) {
            uploadLocalFiles(mContext, photos, useCropImage);
        } else {
            if (onInterface != null) {
                onInterface.onFail("参数错误");
            }
        }
    }

    private void uploadLocalFiles(Context mContext, List<RenrilioEditPhoto> photos, boolean useCropImage) {

        //启动百度OCR识别
        //一个照片identify的path
        List<String> mOCRPhotoPaths = new ArrayList<>();
        // Paths still waiting for a result; each success or error removes one occurrence.
        List<String> mOCRPhotoPathCounter = new ArrayList<>();
        // Position in photos of each entry in mOCRPhotoPaths.
        List<Integer> mOCRPhotoIndexes = new ArrayList<>();
                //创建一个计数器，用于统计剩余未identify的图片

        for(int i = 0; i < photos.size(); i++) {
            // The size before this photo, compared below to tell whether the photo added a path.
            int pathCountBefore = mOCRPhotoPaths.size();
            if(useCropImage) {

                String worktablePhotoPathDaub = photos.get(i).getCropImagePath_v2();

                if(StringUtils.noEmpty(worktablePhotoPathDaub)) {
                    mOCRPhotoPaths.add(worktablePhotoPathDaub);
                }else {
                    worktablePhotoPathDaub = photos.get(i).getOrgImagePath_v2();
                    if(StringUtils.noEmpty(worktablePhotoPathDaub)) {
                        mOCRPhotoPaths.add(worktablePhotoPathDaub);
                    }
                }



            }else {
                String worktablePhotoPathDaub = photos.get(i).getDaubImagePath_v2();
                if(StringUtils.noEmpty(worktablePhotoPathDaub)) {
                    mOCRPhotoPaths.add(worktablePhotoPathDaub);
                }else {
                    worktablePhotoPathDaub = photos.get(i).getOrgImagePath_v2();
                    if(StringUtils.noEmpty(worktablePhotoPathDaub)) {
                        mOCRPhotoPaths.add(worktablePhotoPathDaub);
                    }
                }
            }






            // Keeps mOCRPhotoIndexes parallel to mOCRPhotoPaths: with three photos where photo 1
            // has no path, the paths are [p0, p2] and the indexes [0, 2].
            if(mOCRPhotoPaths.size() > pathCountBefore) {
                mOCRPhotoIndexes.add(i);
            }
        };

        mOCRPhotoPathCounter.addAll(mOCRPhotoPaths);


        if(onInterface != null) {
            // Skipped photos count as done from the start: 3 photos with 2 paths report
            // onProgress(3, 1).
            onInterface.onProgress(photos.size(), photos.size() - mOCRPhotoPathCounter.size());
        }

        // With no path at all, success is reported right away with the photos unchanged.
        if(mOCRPhotoPaths.isEmpty()) {
            if(onInterface != null) {
                onInterface.onSuccess(photos);
            }
            return;
        }


        for(String worktablePhotoPath : mOCRPhotoPaths) {
            // 通用文字识别参数设置
            GeneralParams param = new GeneralParams();
            param.setDetectDirection(true);
            param.setImageFile(new File(worktablePhotoPath));
            // The tag carries the path into the callback, which receives only the params and not
            // the loop position.
            param.getStringParams().put("tag", worktablePhotoPath);

            // 调用通用文字识别服务
            BaiDuOCRUtils.recGeneral(mContext, param, new BaiDuOCRUtils.OCRResultListener() {
                @Override
                public void onSuccess(String result, GeneralBasicParams param) {

                    String worktablePhotoPath = (String) param.getStringParams().get("tag");

                    if(mOCRPhotoPaths.contains(worktablePhotoPath)) {
                        // indexOf gives the first match, so when two photos share a path both
                        // results land on the first of them.
                        int pathIndex = mOCRPhotoPaths.indexOf(worktablePhotoPath);

                        // The text is stored with a newline appended.
                        photos.get(mOCRPhotoIndexes.get(pathIndex)).setOCRResult(result + "\n");
                        LogUtils.tag(LogTag.SYS).i("百度OCR识别成功：" + result);

                    }

                    // The size check stops progress from being reported once nothing is pending.
                    if(mOCRPhotoPathCounter.size() > 0) {
                        mOCRPhotoPathCounter.remove(worktablePhotoPath);


                        if(onInterface != null) {
                            onInterface.onProgress(photos.size(), photos.size() - mOCRPhotoPathCounter.size());
                        }
                    }

                    if(mOCRPhotoPathCounter.size() == 0) { //说明全部识别结束了  通知上传页面回调数据回去
                        if(onInterface != null) {
                            onInterface.onSuccess(photos);
                        }
                    }







                }

                @Override
                public void onError(String error, GeneralBasicParams param) {

                    // An error stores no text on the photo but still counts as finished below.
                    String worktablePhotoPath = (String) param.getStringParams().get("tag");
                    //在错误返回值里同样加入tag时，及时删除指定图片

                    if(mOCRPhotoPathCounter.size() > 0) {
                        mOCRPhotoPathCounter.remove(worktablePhotoPath);

                        if(onInterface != null) {
                            onInterface.onProgress(photos.size(), photos.size() - mOCRPhotoPathCounter.size());
                        }
                    }


                    // Failed photos complete the run too, so onSuccess is reached even if every
                    // recognition failed.
                    if(mOCRPhotoPathCounter.size() == 0) { //说明全部识别结束了  通知上传页面回调数据回去
                        if(onInterface != null) {
                            onInterface.onSuccess(photos);
                        }
                    }

                    LogUtils.tag(LogTag.SYS).i("百度OCR识别失败：" + error);

                }
            });

        }

    }

    public void setOnUploadFileInterface(UploadFileForOcrInterface onInterface) {
        this.onInterface = onInterface;
    }

    public interface UploadFileForOcrInterface {
        void onSuccess(List<RenrilioEditPhoto> photos);//ocr成功回调photos内包含ocr识别结果

        void onFail(String msg);

        /**
         * total is the photo count and current the number of photos finished or skipped.
         */
        void onProgress(int total, int current);
    }

}
