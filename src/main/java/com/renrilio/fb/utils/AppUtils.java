/*
 * Builds WeChat share requests and the thumbnail bytes they carry, plus two small account helpers.
 * Both share methods stop with a warning when the WeChat app is not installed. Otherwise they wrap
 * an image or a web page in a WXMediaMessage and attach a thumbnail made by bmpToByteArray. They
 * then pick the scene from WxShareType and send through the application's WeChat API object. The
 * web-page share first paints the app logo onto a white 200x200 canvas with
 * drawableBitmapOnWhiteBg. checkLawAuthInfo reads the cached identification flag and opens an
 * authentication web page when needed.
 */
package com.renrilio.fb.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.brirofen.utils.log.LogTag;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.utils.AppLibUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 描述：工具类
 */
public class AppUtils extends AppLibUtils {

    /**
     * 微信分享类型
     */
    public static enum WxShareType {
        /**
         * 聊天界面
         */
        Session,
        /**
         * 朋友圈
         */
        Timeline,
        /**
         * 收藏
         */
        Favorite,
    }

    /**
     * 检查律师认证状态
     *
     * @param activity
     * @return 无需跳转认证页面时返回true
     */
    public static boolean checkLawAuthInfo(Activity activity) {
        // 认证标识为 -1 或 1 时跳转认证页面
        if (!AppCache.getInstance().getMyInfoIdentification().equals("-1") &&
                !AppCache.getInstance().getMyInfoIdentification().equals("1")) {
            // Any identification other than -1 or 1 returns true without opening anything; equals
            // is called on the cached value, so it must not be null here.
            return true;
        }

        // The activity is only launched here, and false reports that the authentication page was
        // opened.
        GlobalWebViewActivity.start(activity, "https://mobile.lawapp.example/lawyerAuth?type=android");
        return false;
    }

    /**
     * 获得推广码
     */
    public static String getPromotionCode() {
        // Appends the logged-in user id as the shareId query parameter to the configured base URL.
        return AppVariable.OpenInstall_Base_Url + "?shareId=" + AppCache.getInstance().getLoginUserId();
    }

    /**
     * 分享图片到微信
     *
     * @param context   上下文
     * @param shareType 分享类型
     * @param bitmap    分享的图片
     */
    public static void shareBitmap2Wx(Context context, WxShareType shareType, Bitmap bitmap) {
        // Without the WeChat app nothing is sent, and the caller gets no signal apart from the log
        // warning.
        if (!AppApplication.getInstance().getWxApi().isWXAppInstalled()) {
            LogUtils.tag(LogTag.SYS).w("未安装微信客户端！");
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);

        // bmpToByteArray is called with needRecycle true, so the caller's bitmap is recycled and
        // must not be drawn after this method.
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        msg.thumbData = bmpToByteArray(context, bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Session and Timeline map directly; Favorite, and also a null shareType, fall through to
        // the favorite scene.
        if (shareType == WxShareType.Session) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (shareType == WxShareType.Timeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }

        AppApplication.getInstance().getWxApi().sendReq(req);
    }

    /**
     * 分享Web页面到微信
     *
     * @param context   上下文
     * @param shareType 分享类型
     * @param title     分享的标题
     * @param desc      分享的内容
     * @param url       分享的H5页面URL
     */
    public static void shareArticle2WxWx(Context context, WxShareType shareType, String title, String desc, String url) {
        LogUtils.tag(LogTag.SYS).i("分享web页到微信朋友圈：\n分享标题：" + title + "\n分享内容：" + desc + "\n分享页面URL：" + url);
        if (!AppApplication.getInstance().getWxApi().isWXAppInstalled()) {
            LogUtils.tag(LogTag.SYS).w("未安装微信客户端！");
            return;
        }

        // 用WXWebpageObject对象初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;

        msg.title = title;
        msg.description = desc;
        // The thumbnail is always the app logo, not an image from the shared page, and it is
        // painted on white before compression.
        Bitmap thumb = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.fb_app_logo_ic);
        thumb = drawableBitmapOnWhiteBg(context, thumb);
        // 设置缩略图
        msg.thumbData = bmpToByteArray(context, thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Same scene mapping as shareBitmap2Wx: anything other than Session or Timeline becomes
        // the favorite scene.
        if (shareType == WxShareType.Session) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (shareType == WxShareType.Timeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }

        AppApplication.getInstance().getWxApi().sendReq(req);
    }

    /**
     * 给一个透明图标添加白色背景。
     * （微信分享的图片不能是透明背景，不然显示全白屏）
     *
     * @param context 安卓上下文
     * @param bitmap  图片
     * @return 白色背景的图片
     */
    public static Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap bitmap) {
        // The canvas is fixed at 200x200 and the source is drawn unscaled from the top-left, so a
        // larger icon is cropped and a smaller one leaves white margins on the right and bottom.
        Bitmap newBitmap = Bitmap.createBitmap(200, 200,
                Bitmap.Config.ARGB_8888);// 创建一个200x200的位图
        Canvas cv = new Canvas(newBitmap);
        // White is filled first, so transparent source pixels come out white once the source is
        // drawn over them.
        cv.drawColor(context.getResources().getColor(android.R.color.white));
        cv.drawBitmap(bitmap, 0, 0, new Paint());// 在 0，0坐标开始画入src
        return newBitmap;
    }

    /**
     * 首先把bitmap变成正方形，然后把bitmap转成byte[]
     *
     * @param context     AndroidContext
     * @param bmp         bitmap
     * @param needRecycle 清空bitmap
     * @return byte[] map
     */
    public static byte[] bmpToByteArray(Context context, Bitmap bmp, boolean needRecycle) {
        int wideBitmap;
        int heightBitmap;
        // The square side is the shorter edge, e.g. a 300x500 bitmap gives a 300x300 square.
        if (bmp.getHeight() > bmp.getWidth()) {
            wideBitmap = bmp.getWidth();
            heightBitmap = bmp.getWidth();
        } else {
            wideBitmap = bmp.getHeight();
            heightBitmap = bmp.getHeight();
        }
        Bitmap squareBitmap = Bitmap.createBitmap(wideBitmap, heightBitmap,
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(squareBitmap);
        cv.drawColor(context.getResources().getColor(android.R.color.white));
        // Source and destination rects match, so the top-left square is copied without scaling
        // onto the white fill.
        cv.drawBitmap(bmp, new Rect(0, 0, wideBitmap, heightBitmap), new Rect(0,
                0, wideBitmap, heightBitmap), new Paint());

        // Recycling comes only after drawing, since squareBitmap already holds the copied pixels.
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG has no alpha channel, which is why the square was painted white first; quality 100
        // keeps the most detail.
        squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // The temporary square is recycled once its bytes are in output.
        squareBitmap.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            wideBitmap = bmp.getHeight();
            heightBitmap = bmp.getHeight();
        }
        return result;
    }

}
