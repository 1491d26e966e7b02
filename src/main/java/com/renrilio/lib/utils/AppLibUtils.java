/*
 * Maps folder and document names to folder categories, builds web-portal URLs for cases and
 * documents, tests folder ids, and loads images into ImageViews through Picasso or Glide. The name
 * helpers form a chain of string tables: getImgName reduces a free-form name to a known label,
 * getFolderName maps a label to one of three folder names, and those folder names are among the
 * cases getFolderTypeByFolderName turns into a FolderType. The image helpers share no state, but
 * the tagged loadImg pairs with loadImgPauseTag and loadImgResumeTag, which act on every request
 * carrying the same tag.
 */
package com.renrilio.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brirofen.utils.LibBaseUtils;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrilio.lib.config.AppVariable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * 描述: 基础资源相关工具类
 */
public class AppLibUtils extends LibBaseUtils {


    /**
     * 获取案件详情URL
     *
     * @param caseId
     * @return
     */
    public static String getCaseDetailUrl(int caseId) {
        // Plain concatenation with no check on caseId, so 0 or a negative id still yields a URL.
        return "https://mobile.docs-portal.example/casedetail/" + caseId + "/" +
                "timeline";
    }


    /**
     * 获取案件账户下的文书详情URL
     *
     * @param editorId
     * @param documentId
     * @return
     */
    public static String getWritDetailUrl(int editorId, int documentId) {
        return "https://mobile.docs-portal.example/editor/" + editorId + "?myDocumentId=" + documentId;
    }


    /**
     * 根据caseDocumentId获取默认文件夹(导入到默认文件夹或其他文件夹的文书)
     *
     * @param editorId
     * @param caseDocumentId
     * @return
     */
    public static String getDefCaseIdUrl(int editorId, int caseDocumentId) {
        // Uses the caseDocumentId query key plus a fixed fromType flag, where getWritDetailUrl
        // passes myDocumentId instead.
        return "https://mobile.docs-portal.example/editor/" + editorId + "?caseDocumentId=" + caseDocumentId +
                "&fromType=NOCASE";
    }


    /**
     * Exact, case-sensitive match against six fixed names, and anything else falls to Normal. A
     * null folderName throws NullPointerException, because a switch on a String dereferences it.
     */
    public static AppVariable.FolderType getFolderTypeByFolderName(String folderName) {
        switch (folderName) {
            case "\u4e34\u65f6\u6587\u4ef6":
                return AppVariable.FolderType.Temp;
            case "\u6587\u4e66":
                return AppVariable.FolderType.Writ;
            case "\u8bc1\u636e":
                return AppVariable.FolderType.Evidence;
            case "\u6c11\u4e8b\u8d77\u8bc9\u4e66":
                return AppVariable.FolderType.CivilIndictment;
            case "\u59d4\u6258\u4ee3\u7406\u624b\u7eed":
                return AppVariable.FolderType.AgencyProcedure;
            case "\u4e3b\u4f53\u8d44\u683c\u8bc1\u660e":
                return AppVariable.FolderType.IdentityProof;
        }

        return AppVariable.FolderType.Normal;
    }

    /**
     * 判断是不是临时文件夹
     *
     * @param folderId
     * @param folderName
     * @return
     */
    public static boolean isTempFolder(long folderId, String folderName) {
        // Both conditions are required: the temp-folder name with a nonzero id returns false, and
        // so does id 0 with any other name. folderName must be non-null.
        if (folderName.equals("\u4e34\u65f6\u6587\u4ef6") && (folderId == 0)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否案件里面特有的文件夹
     *
     * @param isCase
     * @param folderName
     * @return
     */
    public static boolean isCaseSpecialFolder(boolean isCase, String folderName) {

        // isCase is tested first, so when it is false folderName is never dereferenced and may be
        // null. The five names are the switch cases of getFolderTypeByFolderName other than the
        // temp folder.
        if (isCase
                && (folderName.equals("\u6587\u4e66")
                || folderName.equals("\u8bc1\u636e")
                || folderName.equals("\u6c11\u4e8b\u8d77\u8bc9\u4e66")
                || folderName.equals("\u59d4\u6258\u4ee3\u7406\u624b\u7eed")
                || folderName.equals("\u4e3b\u4f53\u8d44\u683c\u8bc1\u660e"))) {
            return true;
        }

        return false;

    }


    /**
     * 获取APP版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Starts from the inherited getVersion and appends the fixed suffix whenever
        // StringUtils.noEmpty accepts the literal.
        String versionName = getVersion(context);
        if (StringUtils.noEmpty("release")) {
            versionName += " - release";
        }
        return versionName;
    }

    /**
     * 获取APP版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName_deg(Context context) {
        // Same as getVersionName but starts from the inherited getVersion_deg.
        String versionName = getVersion_deg(context);
        if (StringUtils.noEmpty("release")) {
            versionName += " - release";
        }
        return versionName;
    }

    /**
     * 根据imgName获取imgName
     *
     * @param imgName
     * @return
     */
    public static String getImgName(String imgName) {
        // Checks run top to bottom and the first label found inside imgName wins, so order
        // matters: a longer label must be tested before any shorter label it contains. No match
        // returns an empty string, and a null imgName throws NullPointerException.
        if (imgName.contains("\u6c11\u4e8b\u8bc9\u72b6")) {
            return "\u6c11\u4e8b\u8bc9\u72b6";
        }

        if (imgName.contains("\u6c11\u4e8b\u8d77\u8bc9\u72b6")) {
            return "\u6c11\u4e8b\u8d77\u8bc9\u72b6";
        }

        if (imgName.contains("\u6c11\u4e8b\u8d77\u8bc9\u4e66")) {
            return "\u6c11\u4e8b\u8d77\u8bc9\u4e66";
        }

        if (imgName.contains("\u6c11\u4e8b\u4ee3\u7406\u5408\u540c")) {
            return "\u6c11\u4e8b\u4ee3\u7406\u5408\u540c";
        }

        if (imgName.contains("\u6848\u4ef6\u6279\u529e\u5355")) {
            return "\u6848\u4ef6\u6279\u529e\u5355";
        }

        if (imgName.contains("\u8bc9\u8bbc\u98ce\u9669\u544a\u77e5\u4e66")) {
            return "\u8bc9\u8bbc\u98ce\u9669\u544a\u77e5\u4e66";
        }


        if (imgName.contains("\u8bc9\u8bbc\u98ce\u9669\u544a\u77e5\u4e66")) {
            return "\u8bc9\u8bbc\u98ce\u9669\u544a\u77e5\u4e66";
        }

        // This literal is the tail of the longer one tested above, so it only matches names that
        // lack that longer form.
        if (imgName.contains("\u98ce\u9669\u544a\u77e5\u4e66")) {
            return "\u98ce\u9669\u544a\u77e5\u4e66";
        }

        if (imgName.contains("\u6cd5\u5b9a\u4ee3\u8868\u4eba\u8eab\u4efd\u8bc1\u660e\u4e66")) {
            return "\u6cd5\u5b9a\u4ee3\u8868\u4eba\u8eab\u4efd\u8bc1\u660e\u4e66";
        }

        if (imgName.contains("\u6388\u6743\u59d4\u6258\u4e66")) {
            return "\u6388\u6743\u59d4\u6258\u4e66";
        }

        if (imgName.contains("\u5f8b\u5e08\u670d\u52a1\u8d28\u91cf\u76d1\u7763\u5361")) {
            return "\u5f8b\u5e08\u670d\u52a1\u8d28\u91cf\u76d1\u7763\u5361";
        }

        if (imgName.contains("\u63a5\u5f85\u7b14\u5f55")) {
            return "\u63a5\u5f85\u7b14\u5f55";
        }

        // Two different keys collapse onto one label.
        if (imgName.contains("\u6c11\u4e8b\u4ee3\u7406\u516c\u51fd")
                || imgName.contains("\u5f8b\u5e08\u4e8b\u52a1\u6240\u516c\u51fd")) {
            return "\u6c11\u4e8b\u4ee3\u7406\u516c\u51fd";
        }

        if (imgName.contains("\u6267\u4e1a\u673a\u6784")) {
            return "\u6267\u4e1a\u673a\u6784";
        }

        if (imgName.contains("\u6267\u4e1a\u8bc1\u7c7b\u522b")) {
            return "\u6267\u4e1a\u8bc1\u7c7b\u522b";
        }

        if (imgName.contains("\u6267\u4e1a\u8bc1\u53f7")) {
            return "\u6267\u4e1a\u8bc1\u53f7";
        }

        if (imgName.contains("\u6cd5\u5f8b\u804c\u4e1a\u8d44\u683c")) {
            return "\u6cd5\u5f8b\u804c\u4e1a\u8d44\u683c";
        }

        if (imgName.contains("\u53d1\u8bc1\u673a\u5173")) {
            return "\u53d1\u8bc1\u673a\u5173";
        }

        if (imgName.contains("\u53d1\u8bc1\u65e5\u671f")) {
            return "\u53d1\u8bc1\u65e5\u671f";
        }

        // Both identity keys map to a shorter label, and that label is found in the third table of
        // getFolderName.
        if (imgName.contains("\u516c\u6c11\u8eab\u4efd\u53f7\u7801")
                || imgName.contains("\u5c45\u6c11\u8eab\u4efd\u8bc1")) {
            return "\u8eab\u4efd\u8bc1";
        }

        return "";
    }

    /**
     * 根据图片名称获取所属文件夹名称
     *
     * @param folderName
     * @return
     */
    public static String getFolderName(String folderName) {
        // The test is reversed: it asks whether the argument is a substring of a concatenated
        // table. A full label matches, but so does any fragment of a label or a fragment spanning
        // two adjacent labels. Tables are tried in order, so a fragment present in more than one
        // returns the first folder. A null argument throws NullPointerException.
        if ("\u6c11\u4e8b\u8bc9\u72b6\u6c11\u4e8b\u8d77\u8bc9\u72b6\u6c11\u4e8b\u8d77\u8bc9\u4e66".contains(folderName)) {
            return "\u6c11\u4e8b\u8d77\u8bc9\u4e66";
        }

        if ("\u6c11\u4e8b\u4ee3\u7406\u5408\u540c\u6848\u4ef6\u6279\u529e\u5355\u8bc9\u8bbc\u98ce\u9669\u544a\u77e5\u4e66\u98ce\u9669\u544a\u77e5\u4e66\u6cd5\u5b9a\u4ee3\u8868\u4eba\u8eab\u4efd\u8bc1\u660e\u4e66\u6388\u6743\u59d4\u6258\u4e66\u5f8b\u5e08\u670d\u52a1\u8d28\u91cf\u76d1\u7763\u5361\u63a5\u5f85\u7b14\u5f55\u6c11\u4e8b\u4ee3\u7406\u516c\u51fd\u4e3b\u8981\u8d1f\u8d23\u4eba\u8eab\u4efd\u8bc1\u660e\u4e66\u6267\u4e1a\u673a\u6784\u6267\u4e1a\u8bc1\u7c7b\u522b\u6267\u4e1a\u8bc1\u53f7\u6cd5\u5f8b\u804c\u4e1a\u8d44\u683c\u53d1\u8bc1\u673a\u5173\u53d1\u8bc1\u65e5\u671f"
                .contains(folderName)) {
            return "\u59d4\u6258\u4ee3\u7406\u624b\u7eed";
        }

        if ("\u8eab\u4efd\u8bc1\u6b63\u9762\u8eab\u4efd\u8bc1\u80cc\u9762\u4e24\u9762\u8eab\u4efd\u8bc1".contains(folderName)) {
            return "\u4e3b\u4f53\u8d44\u683c\u8bc1\u660e";
        }

        return "";
    }



    /**
     * 加载单张图片
     *
     * @param context
     * @param view
     * @param url
     */
    public static void loadImg(Context context, ImageView view, String url,  Object tag, int loadOfId, int errorId) {

        // When noEmpty rejects the url, no request is made and the view keeps whatever it already
        // shows. The tag groups this request so that loadImgPauseTag and loadImgResumeTag can hold
        // or release it.
        if (StringUtils.noEmpty(url)) {
            Picasso.with(context)
                    .load(url)
                    .tag(tag)
                    .placeholder(loadOfId)
                    .error(errorId)
                    .into(view);
        }

    }


    /**
     * 加载单张图片
     *
     * @param context
     * @param view
     * @param url
     */
    public static void loadImg(Context context, ImageView view, String url,  int loadOfId, int errorId) {
        if (StringUtils.noEmpty(url)) {

            // Decodes into at most 400x200 pixels and keeps the aspect ratio: centerInside scales
            // until both sides fit, so a 1600x1600 source becomes 200x200.
            Picasso.with(context)
                    .load(url)
                    .resize(400, 200)
                    .centerInside()
                    .placeholder(loadOfId)
                    .error(errorId)
                    .into(view);
        }

    }

    /**
     * 加载图片，恢复
     *
     * @param context
     */
    public static void loadImgResumeTag(Context context, Object tag) {
        // Acts on every request loaded with an equal tag, not on a single view.
        Picasso.with(context).resumeTag(tag);
    }

    /**
     * 加载图片，暂停
     *
     * @param context
     */
    public static void loadImgPauseTag(Context context, Object tag) {
        // Paused requests stay queued until resumeTag is called with the same tag.
        Picasso.with(context).pauseTag(tag);
    }


    /**
     * 加载单张本地图片
     *
     * @param context
     * @param view    控件
     * @param url     路径
     */
    public static void loadImg2(Context context, final ImageView view, String url, int bitmapDegree, int errorId) {
        if (StringUtils.noEmpty(url)) {
            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. The rotation is in
            // degrees. Only an error drawable is set, with no placeholder.
            Picasso.with(context).load(url)
                    .transform(getTransformation(view))
                    .config(Bitmap.Config.RGB_565)
                    .rotate(bitmapDegree)
                    .error(errorId)
                    .into(view);
        }
    }

    /**
     * 根据view的大小重新调按比例整,压缩后图片的大小
     *
     * @param view 控件
     * @return 压缩
     */
    private static Transformation getTransformation(final ImageView view) {
        return new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {

                // The width is read when Picasso runs the transform, not when the request is
                // built. Before layout it is 0, which gives targetHeight 0, so the source comes
                // back unchanged.
                int targetWidth = view.getWidth();

                //如果图片小于设置的宽度，则返回原图
                if (source.getWidth() == 0 || source.getWidth() < targetWidth) {
                    return source;

                }
                // 如果图片大小大于等于设置的宽度，则按照设置的宽度比例来缩放
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                // Example: a 2000x1000 source in a 500-wide view gives ratio 0.5 and targetHeight
                // 250, so the result is 500x250. A 300-wide source would have returned early. The
                // int cast truncates.
                int targetHeight = (int) (targetWidth * aspectRatio);
                if (targetHeight != 0 && targetWidth != 0) {
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // Picasso requires the input to be recycled when a new bitmap is returned. The
                    // check stops the returned bitmap from being recycled if createScaledBitmap
                    // hands back the same instance.
                    if (result != source) {
                        source.recycle();
                    }
                    return result;
                } else {
                    return source;
                }
            }

            @Override
            public String key() {
                // Picasso uses the key for cache lookups, so putting the view width in it keeps
                // results for different widths apart.
                return "transformation " + "desiredWidth" + view.getWidth();
            }
        };
    }

    /**
     * 本地图片
     *
     * @param context
     * @param ivImg
     * @param imgPath
     * @param loadOfId
     * @param errorId
     */
    public static void loadLocalImg(Context context, ImageView ivImg, String imgPath, int loadOfId, int errorId) {
        if (StringUtils.noEmpty(imgPath)) {

            // Adds the scheme so the raw path is loaded as a file URI.
            String fielPath = "file://" + imgPath;

            // The target size is 60x90 dp converted to pixels and cropped to fill. errorId, not
            // loadOfId, serves as the placeholder.
            RequestOptions requestOptions = new RequestOptions().override(ScreenUtil.dip2px(60), ScreenUtil.dip2px(90))
                    .centerCrop().placeholder(errorId);


            Glide.with(context).asBitmap().load(fielPath).apply(requestOptions).into(ivImg);

        }

    }

    /**
     * 判断是否案件文件夹
     *
     * @param folderId
     * @param parentId
     * @return
     */
    public static boolean isCaseFolder(long folderId, long parentId) {
        // A case folder is a top-level folder (parentId 0) with a real id, and ids 0 and -1 are
        // excluded. Example: (12, 0) is true, while (0, 0) and (12, 5) are false.
        if (folderId != -1 && folderId != 0 && parentId == 0) {
            return true;
        }

        return false;
    }

}
