/*
 * A plain in-memory holder, not Parcelable, that groups the data for one upload from the photo
 * screen. It holds the local files to upload, the responses from creating a folder and from adding
 * files, and the id, name and type of the target folder and of its P-level folder. It has no
 * logic: callers fill the fields through setters and read them back through getters, and any field
 * never set stays null or 0.
 */
package com.renrilio.fb.module.photo.entity;

import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;

import java.io.File;
import java.util.List;

public class TakePhotoActivityUploadFilesBean {

    private List<File> uploadFiles; //待上传的文件

    /**
     * Response from the folder-creation call; null until setNewFolder is called.
     */
    private CreateFolderResBean newFolder;

    /**
     * Response from the add-files call; null until setNewFiles is called.
     */
    private AddFilesResBean newFiles;

    /**
     * As a long it starts at 0, not at AppVariable.Dir_Default_Id as the entry beans do, so
     * callers must set it explicitly.
     */
    private long targetFolderID;

    private String targetFolderName;

    private AppVariable.FolderType targetFolderType;

    /**
     * The P-level id, name and type are stored on their own, apart from the target folder's
     * fields, and nothing here keeps the two sets consistent.
     */
    private long targetFolderPID;
    private String  targetFolderPName;
    private AppVariable.FolderType targetPFolderType;


    public List<File> getUploadFiles() {
        return uploadFiles;
    }

    public void setUploadFiles(List<File> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    public CreateFolderResBean getNewFolder() {
        return newFolder;
    }

    public void setNewFolder(CreateFolderResBean newFolder) {
        this.newFolder = newFolder;
    }

    public AddFilesResBean getNewFiles() {
        return newFiles;
    }

    public void setNewFiles(AddFilesResBean newFiles) {
        this.newFiles = newFiles;
    }

    public long getTargetFolderID() {
        return targetFolderID;
    }

    public void setTargetFolderID(long targetFolderID) {
        this.targetFolderID = targetFolderID;
    }

    public String getTargetFolderName() {
        return targetFolderName;
    }

    public void setTargetFolderName(String targetFolderName) {
        this.targetFolderName = targetFolderName;
    }

    public AppVariable.FolderType getTargetFolderType() {
        return targetFolderType;
    }

    public void setTargetFolderType(AppVariable.FolderType targetFolderType) {
        this.targetFolderType = targetFolderType;
    }

    public long getTargetFolderPID() {
        return targetFolderPID;
    }

    public void setTargetFolderPID(long targetFolderPID) {
        this.targetFolderPID = targetFolderPID;
    }

    public String getTargetFolderPName() {
        return targetFolderPName;
    }

    public void setTargetFolderPName(String targetFolderPName) {
        this.targetFolderPName = targetFolderPName;
    }

    public AppVariable.FolderType getTargetPFolderType() {
        return targetPFolderType;
    }

    public void setTargetPFolderType(AppVariable.FolderType targetPFolderType) {
        this.targetPFolderType = targetPFolderType;
    }

    private String fileType;
    private int folderLevel;
}
