/*
 * Holds the state of one photo being edited and carries it between Android components as a
 * Parcelable. It keeps local paths for the original, cropped and daubed images, the chosen image
 * kind, rotation, width, remote identifiers, OCR text, crop corner points and a list of Dauber
 * markers, each with its own image path and OCR text. writeToParcel and the Parcel constructor
 * must write and read the fields in the same order, and Dauber follows the same rule for its two
 * strings. Crop points are copied on the way in and out, and the original path falls back to the
 * v2 path when it is empty.
 */
package com.renrilio.fb.module.photo.ui.edit;

import android.graphics.Path;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图片信息类
 */

public class RenrilioEditPhoto implements Parcelable {

    /**
     * Values meant for modelImageSelect, naming whether the original, cropped or daubed image is
     * chosen.
     */
    public static String SelectImageModel_originalImage = "originalImage";
    public static String SelectImageModel_cropImage = "cropImage";
    public static String SelectImageModel_daubImage = "daubImage";

    public RenrilioEditPhoto() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read and corrupts the rebuilt
     * object. pathList is not read here, so it is null after unparcelling.
     */
    protected RenrilioEditPhoto(Parcel in) {
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        isSelect = in.readByte() != 0;
        modelImageSelect = in.readString();
        originalImagePath = in.readString();
        cropImagePath = in.readString();
        localPath = in.readString();
        imageWidth = in.readInt();
        rotate = in.readInt();
        name = in.readString();
        isSpecialPhoto = in.readByte() != 0;
        //远程
        remoteId = in.readString();
        remotePath = in.readString();
        remoteParentName = in.readString();
        remoteName = in.readString();
        OCRResult = in.readString();
        orgImagePath_v2 = in.readString();
        cropImagePath_v2 = in.readString();
        // Must stay matched with writeTypedArray, and a null array written there comes back as
        // null here.
        cropPts = in.createTypedArray(Point.CREATOR);
        daubImagePath_v2 = in.readString();
        // Replaces the empty list set by the field initializer with the list rebuilt from the
        // parcel.
        daubs = in.createTypedArrayList(Dauber.CREATOR);
    }




    private boolean isSelect = false;//标记已选，已裁剪

    /**
     * Defaults to the original image until a caller picks another kind.
     */
    private String modelImageSelect = SelectImageModel_originalImage;//选择哪种类型的图片

    private String originalImagePath = "";

    private String cropImagePath = "";

    private int imageWidth = 0;

    private String localPath;

    private int rotate;

    private String name;

    //专括
    private boolean isSpecialPhoto = false;

    private String remoteId;

    private String remotePath;

    private String remoteParentName;

    private String remoteName;

    private String OCRResult;

    private String orgImagePath_v2;
    private String cropImagePath_v2;

    //裁剪点的坐标
    private Point[] cropPts;

    //画笔图片
    private String daubImagePath_v2;

    //画笔记录的变换的记录结果
    private List<Path> pathList;



    /**
     * Returns the stored list itself. It is never written to the parcel, so it only lives in the
     * current process.
     */
    public List<Path> getPathList() {
        return pathList;
    }

    public void setPathList(List<Path> pathList) {
        this.pathList = pathList;
    }

    public String getOrgImagePath_v2() {
        return orgImagePath_v2;
    }

    public void setOrgImagePath_v2(String orgImagePath_v2) {
        this.orgImagePath_v2 = orgImagePath_v2;
    }

    public String getCropImagePath_v2() {
        return cropImagePath_v2;
    }

    public void setCropImagePath_v2(String cropImagePath_v2) {
        this.cropImagePath_v2 = cropImagePath_v2;
    }





    /**
     * Returns a deep copy so callers can move the points without changing the stored crop. For
     * example, stored points (10,20) and (30,40) yield a new array of two new Points with the same
     * coordinates. A null or zero-length array is returned as the same reference and is not
     * copied.
     */
    public Point[] getCropPts() {

        if(cropPts != null && cropPts.length > 0){
            Point[] newPoints = new Point[cropPts.length];
            for(int i = 0; i < cropPts.length; i++){
                newPoints[i] = new Point(cropPts[i].x,cropPts[i].y);
            }
            return newPoints;
        }


        return cropPts;
    }

    /**
     * Stores a deep copy of a non-empty array, so later edits to the caller's Points do not reach
     * this object. Null or an empty array is kept as given.
     */
    public void setCropPts(Point[] cropPts) {

        if(cropPts != null && cropPts.length > 0){
            Point[] newPoints = new Point[cropPts.length];
            for(int i = 0; i < cropPts.length; i++){
                newPoints[i] = new Point(cropPts[i].x,cropPts[i].y);
            }
            this.cropPts = newPoints;
        }else{
            this.cropPts = cropPts;
        }

    }

    public String getDaubImagePath_v2() {
        return daubImagePath_v2;
    }

    public void setDaubImagePath_v2(String daubImagePath_v2) {
        this.daubImagePath_v2 = daubImagePath_v2;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getModelImageSelect() {
        return modelImageSelect;
    }

    public void setModelImageSelect(String modelImageSelect) {
        this.modelImageSelect = modelImageSelect;
    }

    /**
     * Falls back to orgImagePath_v2 when originalImagePath is null or empty. With
     * originalImagePath "" and orgImagePath_v2 "/a.jpg", it returns "/a.jpg", and the v2 value may
     * itself be null.
     */
    public String getOriginalImagePath() {
        if(originalImagePath != null && originalImagePath.length() > 0){

        }else{
            return orgImagePath_v2;
        }
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    public String getCropImagePath() {
        return cropImagePath;
    }

    public void setCropImagePath(String cropImagePath) {
        this.cropImagePath = cropImagePath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }


    /**
     * Starts as an empty list, so getDaubs is non-null unless setDaubs is given null or the parcel
     * held a null list.
     */
    private List<Dauber> daubs = new ArrayList<>();
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so adding to it changes this photo's markers directly.
     */
    public List<Dauber> getDaubs() {
        return daubs;
    }

    public void setDaubs(List<Dauber> daubs) {
        this.daubs = daubs;
    }

    public boolean isSpecialPhoto() {
        return isSpecialPhoto;
    }

    public void setSpecialPhoto(boolean specialPhoto) {
        isSpecialPhoto = specialPhoto;
    }

    public String getRemoteParentName() {
        return remoteParentName;
    }

    public void setRemoteParentName(String remoteParentName) {
        this.remoteParentName = remoteParentName;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getOCRResult() {
        return OCRResult;
    }

    public void setOCRResult(String OCRResult) {
        this.OCRResult = OCRResult;
    }


    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }


    /**
     * Lets Android rebuild instances from a Parcel, for example when the photo is passed in an
     * Intent or Bundle.
     */
    public static final Creator<RenrilioEditPhoto> CREATOR = new Creator<RenrilioEditPhoto>() {
        @Override
        public RenrilioEditPhoto createFromParcel(Parcel in) {
            return new RenrilioEditPhoto(in);
        }

        @Override
        public RenrilioEditPhoto[] newArray(int size) {
            return new RenrilioEditPhoto[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. pathList is left out, since
     * Path is not Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(modelImageSelect);
        dest.writeString(originalImagePath);
        dest.writeString(cropImagePath);
        dest.writeString(localPath);
        dest.writeInt(imageWidth);
        dest.writeInt(rotate);
        dest.writeString(name);
        dest.writeByte((byte) (isSpecialPhoto ? 1 : 0));

        dest.writeString(remoteId);
        dest.writeString(remotePath);
        dest.writeString(remoteParentName);
        dest.writeString(remoteName);
        dest.writeString(OCRResult);
        dest.writeString(orgImagePath_v2);
        dest.writeString(cropImagePath_v2);
        // The flags are passed through to each Point's own writeToParcel.
        dest.writeTypedArray(cropPts,flags);
        dest.writeString(daubImagePath_v2);

        // Each Dauber is written with its own writeToParcel, and a null list is recorded so that
        // it reads back as null.
        dest.writeTypedList(daubs);

    }

    /**
     * One daub marker, made of the local path of its marker image and the OCR text found in it,
     * parcelled as two strings in a fixed order.
     */
    public static class Dauber implements Parcelable{
        private String markerImgLocalPath;

        private String markerOCRResult;

        public String getMarkerImgLocalPath() {
            return markerImgLocalPath;
        }

        public void setMarkerImgLocalPath(String markerImgLocalPath) {
            this.markerImgLocalPath = markerImgLocalPath;
        }

        public String getMarkerOCRResult() {
            return markerOCRResult;
        }

        public void setMarkerOCRResult(String markerOCRResult) {
            this.markerOCRResult = markerOCRResult;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(markerImgLocalPath);
            dest.writeString(markerOCRResult);
        }

        public Dauber() {
        }

        /**
         * Reads the two strings in the same order writeToParcel writes them.
         */
        protected Dauber(Parcel in) {
            markerImgLocalPath = in.readString();
            markerOCRResult = in.readString();
        }

        public static final Creator<Dauber> CREATOR = new Creator<Dauber>() {
            @Override
            public Dauber createFromParcel(Parcel in) {
                return new Dauber(in);
            }

            @Override
            public Dauber[] newArray(int size) {
                return new Dauber[size];
            }
        };
    }
}
