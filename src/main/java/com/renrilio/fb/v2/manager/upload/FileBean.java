/*
 * Describes one file that comes from a local path, from a user collection entry or from an upload
 * result, and lets it travel between Android components as a Parcelable. The two factories fill
 * the fields from their source, and fileType derives the type string from a path. fileIcon and
 * isLinkType map such type strings, compared ignoring case, to a drawable and to a link flag.
 * Unmatched or null types fall to the default icon and to false. Parcel reading and writing use
 * one fixed field order.
 */
package com.renrilio.fb.v2.manager.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrilio.fb.R;
import com.renrilio.lib.data.http.bean.GetUserCollection;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.utils.FileUtil;

import java.io.File;
import java.util.List;

public class FileBean implements Parcelable {

    //userCollectionId 文件id
    public long id;

    //fileName 文件名
    public String name;

    //fileType 类型
    public String type;

    //qiniuUrl_pro 下载地址
    public String url;

    //file_size 大小
    public long size;

    /**
     * True when url holds a local path rather than a remote address, as set by the two factories.
     */
    public boolean isLocalFile = false;

    //录音独有属性 录音时长
    public int audioLength;

    public List<CreateTODOReqBean.VolumeBean> volumes;//录音信息

    /**
     * UploadFileManager fills this with the path of the file that was uploaded; neither factory
     * sets it.
     */
    public String tempLocalPath ;//本地image文件缓存路径

    /**
     * Returns null for a null or empty path; otherwise id is 0 and url is the local path itself.
     */
    public static FileBean fileWithLocalPath(String localPath) {
        if (localPath != null && localPath.length() > 0) {
            FileBean fileBean = new FileBean();
            fileBean.id = 0;
            fileBean.name = FileUtil.getFileNameAndSuffix(localPath);
            fileBean.type = fileType(localPath);
            fileBean.url = localPath;
            // Size comes from fileSize, so a path to a missing file gives 0.
            fileBean.size = fileSize(localPath);
            fileBean.isLocalFile = true;
            return fileBean;
        } else {
            return null;
        }

    }

    /**
     * File.length returns 0 for a file that does not exist, so -1 is returned only when the File
     * cannot be built, for example from a null path.
     */
    public static long fileSize(String localPath) {
        long fileSize = -1;
        try {
            File f = new File(localPath);
            fileSize = f.length();
        } catch (Exception ex) {
            return fileSize;
        }

        return fileSize;

    }

    /**
     * Copies name, type, size and content (as url) from the entry and sets id to 0; null input
     * gives null.
     */
    public static FileBean fileWithCollection(GetUserCollection.Content data) {
        if (data != null) {
            FileBean fileBean = new FileBean();
            fileBean.id = 0;
            fileBean.name = data.name;
            fileBean.type = data.type;
            fileBean.url = data.content;
            fileBean.size = data.size;
            fileBean.isLocalFile = false;
            return fileBean;
        } else {
            return null;
        }

    }

    /**
     * Checks run in the order shown and the first match wins, so a path matched by two checks gets
     * the earlier type. Anything not matched by the text, document, PDF, image, video or audio
     * checks yields null.
     */
    public static String fileType(String localPath) {
        if (FileUtil.checkIsTextFile(localPath))        //记事本
            return "TXT";

        else if (FileUtil.checkIsDOCFile(localPath))    //word
            return "WORD";

        else if (FileUtil.checkIsEXCELFile(localPath))  //excel
            return "EXCEL";

        else if (FileUtil.checkIsPPTFile(localPath))    //ppt
            return "PPT";

        else if (FileUtil.checkIsPDFFile(localPath))    //pdf
            return "PDF";

        else if (FileUtil.checkIsImageFile(localPath))  //图片
            return "IMAGE";

        else if (FileUtil.checkIsVideoFile(localPath))  //视频
            return "VIDEO";

        else if (FileUtil.checkIsAudioFile(localPath))  //录音
            return "AUDIO";

        else if (FileUtil.checkIsAudioFile(localPath))  //录音
            return null;

        else if (FileUtil.checkIsAPKFile(localPath))    //应用
            return null;

        else    //未知
            return null;

    }

    /**
     * Matching ignores case, so "pdf" and "PDF" give the same icon; null, UNKNOWN and any unlisted
     * type get the default icon.
     */
    public static int fileIcon(String fileType) {

        if ("FOLDER".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_folder_ic;

        } else if ("TXT".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_txt_ic;

        } else if ("HTML".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_html_ic;

        } else if ("WORD".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_docx_ic;

        } else if ("EXCEL".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_xlsx_ic;

        } else if ("PPT".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_ppt_ic;

        } else if ("PDF".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_pdf_ic;

        } else if ("IMAGE".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_image_ic;

        } else if ("VIDEO".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_mp4_ic;

        } else if ("AUDIO".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_mp3_ic;

        } else if ("AUDIO_RECORD".equalsIgnoreCase(fileType)) {

            return R.drawable.ic_file_record_audio;

        } else if ("LINK".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_link_ic;

        } else if ("REPORT".equalsIgnoreCase(fileType)) {

            // REPORT shares the LINK icon.
            return R.drawable.lib_file_link_ic;

        } else if ("WEBSITE".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_website_ic;

        } else if ("TASK".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_task_ic;

        } else if ("FRAGMENT".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_web_ic;

        } else if ("LAW_FRAGMENT".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_law_ic;

        } else if ("LEGAL_PRECEDENT_FRAGMENT".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_legal_ic;

        } else if ("ARTICLE_FRAGMENT".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_article_ic;

        } else if ("UNKNOWN".equalsIgnoreCase(fileType)) {

            return R.drawable.lib_file_default_ic;

        } else {

            return R.drawable.lib_file_default_ic;

        }

    }

    /**
     * True for HTML, LINK, REPORT, WEBSITE, TASK and the four fragment types, ignoring case; false
     * for file kinds, FOLDER, UNKNOWN, null and anything unlisted.
     */
    public static boolean isLinkType(String fileType) {

        if ("FOLDER".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("TXT".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("HTML".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("WORD".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("EXCEL".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("PPT".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("PDF".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("IMAGE".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("VIDEO".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("AUDIO".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("AUDIO_RECORD".equalsIgnoreCase(fileType)) {

            return false;

        } else if ("LINK".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("REPORT".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("WEBSITE".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("TASK".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("FRAGMENT".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("LAW_FRAGMENT".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("LEGAL_PRECEDENT_FRAGMENT".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("ARTICLE_FRAGMENT".equalsIgnoreCase(fileType)) {

            return true;

        } else if ("UNKNOWN".equalsIgnoreCase(fileType)) {

            return false;

        } else {

            return false;

        }

    }

    /**
     * Ignores case, so "image" is true; null is false.
     */
    public static boolean isImageFile(String fileType) {

        if ("IMAGE".equalsIgnoreCase(fileType)) {

            return true;

        } else {

            return false;

        }

    }

    public FileBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both, or every later field reads the wrong bytes.
     */
    protected FileBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readString();
        url = in.readString();
        size = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false.
        isLocalFile = in.readByte() != 0;
        audioLength = in.readInt();
        // A null volumes list written by writeTypedList comes back as null, not as an empty list.
        volumes = in.createTypedArrayList(CreateTODOReqBean.VolumeBean.CREATOR);
        tempLocalPath = in.readString();
    }

    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel in) {
            return new FileBean(in);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeByte((byte) (isLocalFile ? 1 : 0));
        dest.writeInt(audioLength);
        dest.writeTypedList(volumes);
        dest.writeString(tempLocalPath);
    }
}
