package com.renrilio.fb.common.uitls.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.webview.LibBaseANDToJs;
import com.brirofen.base.webview.LibX5WebViewBaseActivity;
import com.brirofen.base.webview.eventbus.WebViewFinishBean;
import com.brirofen.common.network.ResponseInfo;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.media.BitmapUtil;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.NotifyUtil;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.BottomNavigationTab;
import com.renrilio.fb.common.base.ui.RefreshLawyerEvent;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.news.ui.NewsActivity;
import com.renrilio.fb.module.news.ui.TabNewsFragment;
import com.renrilio.fb.module.photo.entity.PhotoEditPreviewActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityUploadFilesBean;
import com.renrilio.fb.module.photo.ui.edit.PhotoEditPreviewActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.TODOEditV2Activity;
import com.renrilio.fb.module.work.ui.WorkWritActivity;
import com.renrilio.fb.utils.AppUtils;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.activity.help.HelpCenterActivity;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;
import com.renrilio.fb.v2.activity.oa.OaMessageListActivity;
import com.renrilio.fb.v2.activity.picker_files.PickerLocalFilesActivity;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.im.main.activity.GlobalSearchActivity;
import com.renrilio.im.session.SessionHelper;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.cache.TeamDataCache;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.activity.SessionEvidencePreviewActivity;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.imkit.session.activity.writpreview.WritPreviewActivity;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.CaseLawsuitBookBean;
import com.renrilio.lib.data.http.bean.FilePreviewEditBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.UpdateTODOReqBean;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.renrilio.lib.event.MainTabUnReadEvent;
import com.renrilio.lib.event.RefreshCaseEvent;
import com.renrilio.lib.event.RefreshWritEvent;
import com.renrilio.lib.event.SearchWebTextEvent;
import com.renrilio.lib.jsbrige.JSEvidencePhotosPreviewBean;
import com.renrilio.lib.jsbrige.RefreshEvidenceBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.FileUtil;
import com.renrilio.lib.utils.QiNiuUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;
import com.netease.nimlib.sdk.team.model.Team;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.sdk.WebView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Android 调用 JS
 */
public class AndroidToJs extends LibBaseANDToJs {
    /* 读写权限 */
    private static final int READ_AND_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Request code handed to EasyPermissions by the camera methods; the grant result comes back to
     * the hosting activity's permission callback under this code.
     */
    private static final int PERMISSION_CAMERA = 1;
    /**
     * Prefix for the share log lines, built from the runtime class's simple name plus the shared
     * log suffix.
     */
    private String TAG = getClass().getSimpleName() + LogTag.TAG_SUFFIX;

    /**
     * Constructor for pages hosted directly in an activity; the base class keeps the context,
     * activity and web view that every bridge method below uses as mCtx, mActivity and mWebView.
     */
    public AndroidToJs(Context context, Activity activity, WebView webView) {
        super(context, activity, webView);
    }

    /**
     * Variant for pages inside a fragment; the stored fragment is read only by requestBackEnable,
     * to set the back-press flag on a TabNewsFragment.
     */
    public AndroidToJs(Context context, Activity activity, Fragment fragment, WebView webView) {
        super(context, activity, fragment, webView);
    }


    /**
     * 显示搜索编辑框
     */
    @JavascriptInterface
    public void showSearchEdit() {
        // The page cannot touch native views, so it posts a SearchWebTextEvent carrying true;
        // showing the edit box is left to whatever subscribes to that event.
        EventBusUtils.post(new SearchWebTextEvent(true));
    }

    @JavascriptInterface
    public String getProvinceCity() {
        // Returns the location JSON cached under "MapLocationJson", or an empty string when
        // nothing has been stored yet, so the page must handle "".
        return AppApplication.getInstance().getSPUtils().get("MapLocationJson", "");
    }

    @JavascriptInterface
    public void showIMSysNotify(String title, String intro, String unread) {
        // Targets MainActivity with SINGLE_TOP, so tapping the notice reuses the main screen when
        // it is already on top instead of stacking a second copy.
        Intent intent = new Intent(AppApplication.getInstance(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Fixed request code 1 with FLAG_UPDATE_CURRENT: every notice shares one PendingIntent,
        // and each call updates it rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication.getInstance(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotifyUtil notifyutil = new NotifyUtil(AppApplication.getInstance(), 1);
        // The ticker text is fixed, while the title and intro come straight from the page.
        notifyutil.notify_normal_singline(pendingIntent, R.drawable.ic_icon_mqs, "您有一条新通知",
                title, //标题
                intro, true, true, false);
    }


    /**
     * 设置IM通知tab的未读条数
     */
    @JavascriptInterface
    public void showIMTabUnread(int count) {
        // Pairs the count with the IM tab's index, so subscribers can tell which bottom-navigation
        // tab the unread number belongs to.
        EventBusUtils.post(new MainTabUnReadEvent(count, BottomNavigationTab.TAB_IM.tabIndex));
    }


    /**
     * 调用相机，选择照片
     *
     * @param mCaseId 案件ID
     * @param mPid    父文件夹id
     */
    @JavascriptInterface
    public void showCamera(final long mCaseId, final long mPid) {
        LogUtils.tag("JSBridge").i("JS调用本地相机:" +
                "\nCaseId:" + mCaseId +
                "\nPid:" + mPid);
        // Both camera and album-read permissions must already be granted. If either is missing,
        // both are requested and the camera is not opened, so the page has to call again after the
        // user grants them.
        if (EasyPermissions.hasPermissions(mCtx, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Note the argument order: the folder id goes before the case id, the reverse of the
            // JS parameter order.
            TakePhotoMainNewActivity.start(mActivity, mPid, mCaseId);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(mActivity, "需要开启摄像头权限、读取相册权限！", PERMISSION_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 调用相机，开启拍庭审诉讼书功能
     */
    @JavascriptInterface
    public void showCaseCamera() {
        LogUtils.tag("JSBridge").i("JS调用本地相机拍民事诉讼书:");
        if (EasyPermissions.hasPermissions(mCtx, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TakePhotoActivityEnterBean entityV2 = new TakePhotoActivityEnterBean();
            entityV2.setEnterInFolderId(0L);
            entityV2.setEnterInFolderType(AppVariable.FolderType.Root);
            // The entry bean points at the root folder (id 0) with refresh tag 2; the origin
            // string passed to start tells the photo screen which flow launched it.
            entityV2.setRefreshTag(2);
            TakePhotoMainNewActivity.start(mActivity, entityV2, "comeFromCreateCaseActivity");
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(mActivity, "需要开启摄像头权限、读取相册权限！", PERMISSION_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 调用相机，拍照获取诉讼书
     */
    @JavascriptInterface
    public void showCaseCameraV2() {
        // Same setup and permission handling as showCaseCamera; only the log text differs.
        LogUtils.tag("JSBridge").i("JS调用本地相机2.0拍民事诉讼书:");
        if (EasyPermissions.hasPermissions(mCtx, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TakePhotoActivityEnterBean entityV2 = new TakePhotoActivityEnterBean();
            entityV2.setEnterInFolderId(0L);
            entityV2.setEnterInFolderType(AppVariable.FolderType.Root);
            entityV2.setRefreshTag(2);
            TakePhotoMainNewActivity.start(mActivity, entityV2, "comeFromCreateCaseActivity");
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(mActivity, "需要开启摄像头权限、读取相册权限！", PERMISSION_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 调用相机，拍照获取诉策略分析案件信息
     */
    @JavascriptInterface
    public void showAnalyseCamera() {
        // Same root-folder setup as the lawsuit-book cameras; only the origin tag passed to start
        // differs.
        LogUtils.tag("JSBridge").i("JS调用本地相机2.0拍诉讼策略分析:");
        if (EasyPermissions.hasPermissions(mCtx, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TakePhotoActivityEnterBean entityV2 = new TakePhotoActivityEnterBean();
            entityV2.setEnterInFolderId(0L);
            entityV2.setEnterInFolderType(AppVariable.FolderType.Root);
            entityV2.setRefreshTag(2);
            // "comeFromAnalyseActivity" is the only thing that distinguishes this flow from
            // showCaseCameraV2.
            TakePhotoMainNewActivity.start(mActivity, entityV2, "comeFromAnalyseActivity");
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(mActivity, "需要开启摄像头权限、读取相册权限！", PERMISSION_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 案件OCR识别诉讼书
     *
     * @param result
     */
    public static void sendCaseLawsuitBook(String result) {
        // Static, because the OCR result can arrive where no bridge instance is at hand; the bean
        // is posted on the event bus, and refreshCaseLawsuit is the instance method that writes
        // such a result into the page.
        CaseLawsuitBookBean bookBean = new CaseLawsuitBookBean();
        bookBean.setResult(result);
        EventBusUtils.post(bookBean);
    }


    /**
     * 案件OCR识别诉讼书回调
     *
     * @param result
     */
    public void refreshCaseLawsuit(String result) {
        if (mWebView != null) {
            // JSON.toJSONString quotes and escapes the string, so a result of a"b becomes the
            // valid call ocrCaseResult("a\"b") instead of breaking the script.
            mWebView.loadUrl("javascript:ocrCaseResult(" + JSON.toJSONString(result) + ")");
        }
    }


    /**
     * 修改主activity的tabBottom的state
     *
     * @param state
     */
    @JavascriptInterface
    public void showBottomTab(String state) {
        Intent intent = new Intent();
        // A switch on a String throws NullPointerException for null, so the page must always pass
        // a value.
        switch (state) {
            case "display":
                intent.putExtra("tabState", state);
                break;
            case "hide":
                intent.putExtra("tabState", state);
                break;
            // Any value other than "display" or "hide" still sends the broadcast, just without a
            // tabState extra.
            default:
                break;
        }
        // Receivers must filter on this exact action string to get the tab-state change; the
        // broadcast goes out through mCtx.
        intent.setAction("CHANGE_MAIN_TAB_BOTTOM");
        mCtx.sendBroadcast(intent);
    }

    /**
     * 开启全局搜索界面
     */
    @JavascriptInterface
    public void showIMSearch() {
        GlobalSearchActivity.start(mActivity);
    }

    /**
     * 获取最近会话列表ALL
     */
    @JavascriptInterface
    public void getRecentContacts() {
        // Asynchronous: the method returns nothing to the page, and the list is delivered later by
        // calling the page's showdata function.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // The result code, the error message (empty when there is no throwable)
                        // and the contact list are wrapped into one ResponseInfo, so the page
                        // always receives a single object, even on failure.
                        ResponseInfo responseInfo = new ResponseInfo();
                        responseInfo.setCode(code);
                        responseInfo.setMessage(e != null ? e.getMessage() : "");
                        responseInfo.setData(recents);
                        final String recentContactsJson = GsonUtil.GsonString(responseInfo);
                        LogUtils.tag("JSBridge").i("JS获取最近会话列表," +
                                "最近会话列表Json：" + recentContactsJson);
                        if (mWebView != null) {
                            // loadUrl is posted to the WebView so it runs on the thread that owns
                            // the view, whatever thread the IM callback arrives on.
                            mWebView.post(new Runnable() {
                                public void run() {
                                    // The Gson output is spliced in unquoted, so the page receives
                                    // it as an object literal rather than a string.
                                    mWebView.loadUrl("javascript:showdata(" + recentContactsJson + ")");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 发送IM消息（会话回调）
     */
    public void sendReceivedContacts2JS(final String recentContactsJson) {
        // The argument is inserted into the script verbatim, so callers must pass well-formed JSON
        // or the call to updatemsg fails in the page.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:updatemsg(" + recentContactsJson + ")");
        }
    }


    /**
     * 获取个人信息
     */
    @JavascriptInterface
    public String getUserInfo(String account) {
        // Serialises whatever the IM user-info provider returns for the account and hands the JSON
        // string straight back to the page.
        final String userInfoJson = GsonUtil.GsonString(NimUIKit.getUserInfoProvider().getUserInfo(account));
        LogUtils.tag("JSBridge").i("JS获取个人信息," +
                "用户ID：" + account +
                ",用户信息：" + userInfoJson);
        return userInfoJson;
    }

    /**
     * 获取个人姓名或者群名称
     */
    @JavascriptInterface
    public String getUserName(String account, String type) {
        // Starts as P2P, so any type other than "Team" resolves as a one-to-one session. Calling
        // equals on type means it must not be null.
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        if (type.equals("P2P"))
            sessionType = SessionTypeEnum.P2P;
        else if (type.equals("Team"))
            sessionType = SessionTypeEnum.Team;
        String name = UserInfoHelper.getUserTitleName(account, sessionType);
        LogUtils.tag("JSBridge").i("JS获取个人姓名," +
                "用户ID：" + account +
                ",会话类型：" + type +
                ",用户姓名：" + name);
        return name;
    }

    /**
     * 获取个人头像
     */
    @JavascriptInterface
    public String getUserAvatar(String account) {
        // Returns the provider's avatar URL unchanged, without the thumbnail conversion that
        // makeAvatarThumbNosUrl offers.
        String avatar = NimUIKit.getUserInfoProvider().getUserInfo(account).getAvatar();
        LogUtils.tag("JSBridge").i("JS获取个人头像," +
                "用户ID：" + account +
                ",用户头像：" + avatar);
        return avatar;
    }

    /**
     * 获取群头像
     */
    @JavascriptInterface
    public String getTeamAvatar(String account) {
        // Ends up as an empty string when the team is not in the local cache or has no icon; only
        // a non-empty icon is returned.
        String teamIcon = "";
        Team team = TeamDataCache.getInstance().getTeamById(account);
        // The cache lookup uses the session id as the team id; a team that has not been cached yet
        // yields "".
        if (team == null || team.getIcon() == null) {
            teamIcon = "";
        } else if (!TextUtils.isEmpty(team.getIcon())) {
            teamIcon = team.getIcon();
        }
        LogUtils.tag("JSBridge").i("JS获取群头像," +
                "Session ID：" + account +
                ",用户头像：" + teamIcon);
        return teamIcon;
    }

    /**
     * Builds a square crop thumbnail URL. For example, size 100 asks for a 100x100 crop, while
     * size 0 or below returns the original URL.
     */
    private String makeAvatarThumbNosUrl(String avatarUrl, int avatarThumb) {
        if (TextUtils.isEmpty(avatarUrl)) {
            // A null or empty URL is returned as it came, without calling the thumbnail builder.
            return avatarUrl;
        } else {
            return avatarThumb > 0 ? NosThumbImageUtil.makeImageThumbUrl(avatarUrl, NosThumbParam.ThumbType.Crop, avatarThumb, avatarThumb) : avatarUrl;
        }
    }

    /**
     * 开启聊天界面
     */
    @JavascriptInterface
    public void startChatSession(String type, String sessionId, long caseId, long writFolderId, long evidenceFolderId) {
        LogUtils.tag("JSBridge").i("JS跳转聊天界面：" +
                "\n类型：" + type +
                "\n聊天ID：" + sessionId +
                "\n案件ID：" + caseId +
                "\n案件文书文件夹ID：" + writFolderId +
                "\n案件证据文件夹ID：" + evidenceFolderId);
        // Bundles the case id and its writ and evidence folder ids with the session, so the chat
        // screen knows which case it belongs to.
        SessionCaseInfo sessionInfo = new SessionCaseInfo();
        sessionInfo.setCaseId(caseId);
        sessionInfo.setSessionId(sessionId);
        sessionInfo.setCaseEvidenceFolderId(evidenceFolderId);
        sessionInfo.setCaseWritFolderId(writFolderId);
        // "P2P" and "Team" map directly, and everything else becomes a System session. This
        // differs from getUserName, which falls back to P2P.
        if (type.equals("P2P"))
            sessionInfo.setSessionType(SessionTypeEnum.P2P);
        else if (type.equals("Team"))
            sessionInfo.setSessionType(SessionTypeEnum.Team);
        else
            sessionInfo.setSessionType(SessionTypeEnum.System);
        // The chat is started from mCtx rather than mActivity.
        SessionHelper.startCaseChatting(mCtx, sessionInfo);
    }

    /**
     * 获取用户资料信息
     */
    @JavascriptInterface
    public String getLoginUserInfo() {
        // Serialises the cached user with fastjson, unlike most methods here, which use Gson.
        final String userInfo = JSON.toJSONString(FbUserManager.getInstance().getUser());
        LogUtils.tag("JSBridge").i("JS获取用户资料信息：" + userInfo);
        return userInfo;
    }

    /**
     * 获取登录信息
     */
    @JavascriptInterface
    public String getLoginInfo() {
        // Returns the raw stored login_info string, or "" when the user has never logged in.
        String loginInfo = AppApplication.getInstance().getSPUtils().get("login_info", "");
        // 登录信息含凭据，不写入日志
        LogUtils.tag("JSBridge").i("JS获取登录信息");
        return loginInfo;
    }

    /**
     * 获取键盘高度
     */
    @JavascriptInterface
    public int getKeyBoardHeight() {
        // Returns the stored keyboard height, or 0 when none has been recorded.
        return AppApplication.getInstance().getSPUtils().get("KeyBoardHeight", 0);
    }

    /**
     * 文件预览（图片预览文件预览）
     *
     * @param file_url  文件相对路径
     * @param file_name 文件名称
     */
    @JavascriptInterface
    public void showFilePreview(String file_url, String file_name) {
        LogUtils.tag("JSBridge").i("JS调用文件预览，hex：" + file_url + "文件名：" + file_name);
        // Without both storage permissions the method only requests them and opens nothing; the
        // page must call again after they are granted.
        if (!EasyPermissions.hasPermissions(mCtx, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(mActivity, "需要开启必要权限才能预览文件！",
                    READ_AND_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Turns the relative path and name into a download URL and opens it in the X5 preview,
            // without the video/audio branching of showFilePreviewView.
            String url = QiNiuUtils.getDownloadUrl(file_url, file_name);
            X5FilePreviewActivity.start(mCtx, url, file_name);
        }
    }

    /**
     * 文件预览（图片预览文件预览）
     *
     * @param file_url 文件相对路径
     */
    @JavascriptInterface
    public void showFilePreview(String file_url) {
        // 真实下载地址
        String downloadUrl = QiNiuUtils.getImgPreviewUrl(file_url);
        // 获取文件名
        String real_file_name = FileUtil.getFileNameAndSuffix(file_url);
        // 预览地址
        String view_url = QiNiuUtils.getImgPreviewUrl(downloadUrl);
        // Goes through showFilePreviewView, so media files open in an external player instead of
        // the X5 preview.
        showFilePreviewView(view_url, real_file_name);
    }


    /**
     * 文件预览（图片预览文件预览）
     *
     * @param file_url  文件相对路径
     * @param file_name 文件名称
     */
    @JavascriptInterface
    public void showFilePreviewWithFileName(String file_url, String file_name) {
        // 预览地址
        String view_url = QiNiuUtils.getImgPreviewUrl(file_url);
        // The caller-supplied name, not the URL, decides below whether the file is treated as
        // video, audio or a document.
        showFilePreviewView(view_url, file_name);
    }


    /**
     * 文件预览展示视图
     *
     * @param view_url  预览地址
     * @param file_name 文件名称(带后缀)
     */
    private void showFilePreviewView(String view_url, String file_name) {
        LogUtils.tag("JSBridge").i("JS调用文件预览，下载地址：" + view_url + ",name:" + file_name);
        // Video and audio are checked first, by file name, and open through ACTION_VIEW with a
        // wildcard MIME type. These branches need no storage permission.
        if (FileUtil.checkIsVideoFile(file_name)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(view_url);
            intent.setDataAndType(uri, "video/*");
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // given media type.
            mActivity.startActivity(intent);
        } else if (FileUtil.checkIsAudioFile(file_name)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(view_url);
            intent.setDataAndType(uri, "audio/*");
            mActivity.startActivity(intent);
        } else if (!EasyPermissions.hasPermissions(mCtx, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(mActivity, "需要开启必要权限才能预览文件！",
                    READ_AND_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Only reached once both storage permissions are granted.
            X5FilePreviewActivity.start(mCtx, view_url, file_name);
        }
    }


    /**
     * 文件保存操作
     *
     * @param file_url  文件相对路径
     * @param file_name 文件名称
     */
    @JavascriptInterface
    public void saveCaseFile(String file_url, String file_name) {
        LogUtils.tag("JSBridge").i("JS调用文件，下载地址：" + file_name + "文件名：" + file_url);
        // The same array is used for both the check and the request, so the two cannot drift
        // apart.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(mCtx, perms)) {
            EasyPermissions.requestPermissions(mActivity, UIHelper.getResourceString(R.string.rationale_storage), READ_AND_WRITE_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * 证据图片预览
     *
     * @param file_url  文件相对路径
     * @param file_name 文件名称
     */
    @JavascriptInterface
    public void showEvidencePhotoPreview(String file_url, String file_name) {
        LogUtils.tag("JSBridge").i("JS调用证据图片预览:" +
                "\n照片URL：" + file_url +
                "\n照片名：" + file_name);
        // Forwards the raw URL and name unchanged; unlike showPreviewPhotos, no preview-URL
        // conversion happens here.
        SessionEvidencePreviewActivity.start(mCtx, file_url, file_name);
    }

    /**
     * 文书预览
     *
     * @param writ_folder_id 文书文件夹ID
     * @param file_id        文书文件ID
     * @param file_name      文书文件名称
     */
    @JavascriptInterface
    public void showWritPreview(long writ_folder_id, long file_id, String file_name) {
        LogUtils.tag("JSBridge").i("JS调用文书预览:" +
                "\n文书ID：" + file_id +
                "\n文书名称：" + file_name +
                "\n文书名称：" + writ_folder_id);
        // The folder id, file id and name are passed in the same order they arrive from the page.
        WritPreviewActivity.start(mCtx, writ_folder_id, file_id, file_name);
    }

    /**
     * token无效-->  跳转登录页，登录
     */
    @JavascriptInterface
    public void InvalidToken() {
        // Cached login data is cleared before the login screen opens, so it starts from a
        // logged-out state.
        AppCache.getInstance().clearLoginInfo();
        // Casts mCtx, not mActivity, to Activity, so this bridge must have been built with an
        // activity as its context or the cast throws.
        LoginHomeActivity.start((Activity) mCtx);
    }

    /**
     * 通知证据页 刷新 文件夹 json
     *
     * @param dataBean 根据 data 拼装成JS所需要的 文件夹json
     */
    public static void refreshEvidence(TakePhotoActivityUploadFilesBean dataBean) {
        LogUtils.tag("JSBridge").i("拍照页通知JS证据页刷新,刷新对象json:\n" + GsonUtil.GsonString(dataBean));
        // The bean always reports code 1 and a fixed success message; only the file list varies.
        RefreshEvidenceBean bean = new RefreshEvidenceBean();
        bean.setCode(1);
        bean.setMessage("上传成功");
        RefreshEvidenceBean.DataBean data = new RefreshEvidenceBean.DataBean();

        // A new folder takes precedence: when the bean carries both a folder and files, only the
        // folder is reported. When it carries neither, an empty list is still posted.
        List<RefreshEvidenceBean.DataBean.FileBean> fileList = new ArrayList<>();
        // 判断是回调新文件夹还是回调新文件
        if (dataBean.getNewFolder() != null) {
            // 新建文件夹回调
            RefreshEvidenceBean.DataBean.FileBean fileBean = new RefreshEvidenceBean.DataBean.FileBean();
            // createdBy is converted to a string, because the evidence bean stores the creator as
            // text.
            fileBean.setCreater(String.valueOf(dataBean.getNewFolder().getFile().getCreatedBy()));
            fileBean.setFileName(dataBean.getNewFolder().getFile().getName());
            fileBean.setId(dataBean.getNewFolder().getFile().getId());
            fileBean.setIsDir(dataBean.getNewFolder().getFile().getIsDir());
            fileBean.setPId(dataBean.getNewFolder().getFile().getPid());
            fileList.add(fileBean);
        } else if (dataBean.getNewFiles() != null && dataBean.getNewFiles().getFile() != null && dataBean.getNewFiles().getFile().size() > 0) {
            // 回调数组文件
            for (AddFilesResBean.FileBean newFile : dataBean.getNewFiles().getFile()) {
                RefreshEvidenceBean.DataBean.FileBean fileBean = new RefreshEvidenceBean.DataBean.FileBean();
                fileBean.setCreater(String.valueOf(newFile.getCreatedBy()));
                fileBean.setFileName(newFile.getName());
                fileBean.setId(newFile.getId());
                fileBean.setIsDir(newFile.getIsDir());
                fileBean.setPId(newFile.getPid());
                fileList.add(fileBean);
            }
        }
        // The list is always set, even when empty, so the page receives a files array rather than
        // null.
        data.setFiles(fileList);
        bean.setData(data);
        EventBusUtils.post(bean);
    }


    /**
     * 添加证据成功回调,刷新证据列表
     *
     * @param refreshBean
     */
    public void refresh(RefreshEvidenceBean refreshBean) {
        // Gson turns the bean into the argument for the page's addEvidenceResult, which merges the
        // new entries.
        final String jsonData = GsonUtil.GsonString(refreshBean);
        if (mWebView != null) {
            LogUtils.tag("JSBridge").i("通知JS刷新证据页，文件夹json:" + jsonData);
            mWebView.loadUrl("javascript:addEvidenceResult(" + jsonData + ")");
        }
    }

    /**
     * 添加证据成功之后,重新刷新页面
     */
    public void refreshEvidenceByReload() {
        if (mWebView != null) {
            LogUtils.tag("JSBridge").i("通知JS刷新证据页");
            // Alternative to refresh: instead of passing data, it asks the page to reload its own
            // evidence list.
            mWebView.loadUrl("javascript:refreshEvidence()");
        }
    }


    /**
     * 证据照片列表预览
     *
     * @param photosJson 文件夹下所有证据照片预览所需的json数据
     */
    @JavascriptInterface
    public void showPreviewPhotos(String photosJson) {
        LogUtils.tag("JSBridge").i("photos:\n" + photosJson);
        PhotoEditPreviewActivityEnterBean activityEnterBean = new PhotoEditPreviewActivityEnterBean();
        ArrayList<FilePreviewEditBean> previewPhotos = new ArrayList<>();
        // The page supplies a data list plus the index of the photo to show first.
        JSEvidencePhotosPreviewBean photos = GsonUtil.GsonToBean(photosJson, JSEvidencePhotosPreviewBean.class);
        if (photos.getData() != null && photos.getData().size() > 0) {
            for (JSEvidencePhotosPreviewBean.DataBean dataBean : photos.getData()) {
                FilePreviewEditBean bean = new FilePreviewEditBean();
                // Each relative URL becomes a preview URL, is marked as remote (setLocal false)
                // and gets its id as a string.
                bean.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(dataBean.getPreviewFileUrl()));
                bean.setPreviewFileName(dataBean.getPreviewFileName());
                bean.setPreviewFileId(String.valueOf(dataBean.getPreviewFileId()));
                bean.setLocal(false);
                previewPhotos.add(bean);
            }
        }
        // Nothing opens when the list is empty. Every entry is kept, so the page's index still
        // points at the same photo in previewPhotos.
        if (previewPhotos.size() > 0) {
            // For example, with three photos and index 1, the preview opens on the second photo.
            activityEnterBean.setCurShowIndex(photos.getIndex());
            activityEnterBean.setEditPhotos(previewPhotos);
            PhotoEditPreviewActivity.start(mCtx, activityEnterBean, false);
        }
    }


    /**
     * 唤起系统拨号页面
     *
     * @param phoneNum 手机号码
     */
    @JavascriptInterface
    public void call(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, for example "tel:12345", so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // NEW_TASK lets the dialer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * 打开常用新闻
     *
     * @param msgUrl (传递的html的name)
     */
    @JavascriptInterface
    public void showNews(final String msgUrl) {
        LogUtils.tag("JSBridge").i("新闻地址：" + msgUrl);
        NewsActivity.start(mActivity, msgUrl);
    }

    /**
     * 跳转常用新闻
     *
     * @param msgUrl (传递的html的name)
     */
    @JavascriptInterface
    public void showNews(final String msgUrl, final String from) {
        LogUtils.tag("JSBridge").i("新闻地址：" + msgUrl + "\n新闻标题：" + from);
        // Second overload: it also passes the from text to the news screen alongside the page
        // name.
        NewsActivity.start(mActivity, msgUrl, from);
    }

    /**
     * 案件详情刷新
     */
    @JavascriptInterface
    public void refreshCase() {
        // A payload-free event; whatever screens subscribe decide how to reload the case.
        EventBusUtils.post(new RefreshCaseEvent());
    }

    /**
     * 文书详情刷新
     */
    @JavascriptInterface
    public void refreshWrit() {
        EventBusUtils.post(new RefreshWritEvent());
    }


    /**
     * 获取系统剪贴板中的文本
     *
     * @return
     */
    @JavascriptInterface
    public String getNativeOcrText() {
        // Reads the text currently on the system clipboard through the legacy ClipboardManager
        // getText API.
        ClipboardManager cm = (ClipboardManager) mCtx.getSystemService(mCtx.CLIPBOARD_SERVICE);
        // 剪贴板为空时返回空串
        CharSequence text = cm.getText();
        // getText returns null when the clipboard holds no text, which is mapped to "".
        return text != null ? text.toString() : "";
    }


    /**
     * 分享网页到微信朋友
     */
    @JavascriptInterface
    public void shareWebPg2WxFriend(String shareTitle, String shareIntroduce, String shareUrl) {
        LogUtils.tag(LogTag.SYS).i(TAG + "分享web页给微信好友：\n分享标题：" + shareTitle + "\n分享内容：" + shareIntroduce + "\n分享页面URL：" + shareUrl);
        // 检查安装情况
        if (!AppApplication.getInstance().getWxApi().isWXAppInstalled()) {
            // Without WeChat installed the method logs and returns silently; the page gets no
            // signal.
            LogUtils.tag(LogTag.SYS).w("未安装微信客户端！");
            return;
        }
        // The app logo is drawn onto a white 200x200 canvas, so transparent parts of the thumbnail
        // show as white.
        Bitmap bitmap = drawableBitmapOnWhiteBg(mCtx, BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.fb_app_logo_ic));
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写网页的url
        webpage.webpageUrl = shareUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        //填写网页标题、描述、位图
        msg.title = shareTitle;
        msg.description = shareIntroduce;
        // The thumbnail is sent as a byte array, produced here by BitmapUtil, unlike the two
        // methods below, which use AppUtils.
        msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that WeChat echoes back in
        // its response.
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneSession sends to a chat with a friend; the moment method below uses the timeline
        // scene instead.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 调用api接口，发送数据到微信
        AppApplication.getInstance().getWxApi().sendReq(req);
    }

    /**
     * 案件文件分享微信好友
     */
    @JavascriptInterface
    public void shareCaseFile(String shareTitle, String shareUrl) {
        // Delegates with a null description, which makes shareCaseFileWithDes fill in its default
        // text.
        shareCaseFileWithDes(shareTitle, null, shareUrl);
    }


    /**
     * 案件文件分享微信好友
     */
    @JavascriptInterface
    public void shareCaseFileWithDes(String shareTitle, String shareDescribe, String shareUrl) {
        LogUtils.tag(LogTag.SYS).i(TAG + "分享web页到微信朋友圈：\n分享标题：" + shareTitle  + "\n分享页面URL：" + shareUrl);
        // 检查安装情况
        if (!AppApplication.getInstance().getWxApi().isWXAppInstalled()) {
            LogUtils.tag(LogTag.SYS).w("未安装微信客户端！");
            return;
        }
        Bitmap bitmap = drawableBitmapOnWhiteBg(mCtx, BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.fb_app_logo_ic));
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写网页的url
        webpage.webpageUrl = shareUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        //填写网页标题、描述、位图
        msg.title = shareTitle;
        // A null or empty description falls back to the login nickname plus "的分析"; for example,
        // nickname X gives "X的分析".
        msg.description = StringUtil.isEmpty(shareDescribe) ? AppCache.getInstance().getLoginUserNickName() + "的分析" : shareDescribe;
        // Here the thumbnail goes through AppUtils.bmpToByteArray, which also takes the context.
        msg.thumbData = AppUtils.bmpToByteArray(mCtx, bitmap, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // Although the log line mentions the moments feed, the scene is WXSceneSession, so this
        // sends to a friend chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 调用api接口，发送数据到微信
        AppApplication.getInstance().getWxApi().sendReq(req);
    }


    /**
     * -分享web页到微信朋友圈
     *
     * @param shareTitle     分享标题
     * @param shareIntroduce 分享内容
     * @param shareUrl       分享页面URL
     */
    @JavascriptInterface
    public void shareWebPg2WxMoment(String shareTitle, String shareIntroduce, String shareUrl) {
        LogUtils.tag(LogTag.SYS).i(TAG + "分享web页到微信朋友圈：\n分享标题：" + shareTitle + "\n分享内容：" + shareIntroduce + "\n分享页面URL：" + shareUrl);
        // 检查安装情况
        if (!AppApplication.getInstance().getWxApi().isWXAppInstalled()) {
            LogUtils.tag(LogTag.SYS).w("未安装微信客户端！");
            return;
        }
        // 图标
        Bitmap bitmap = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.ic_default_head_icon);
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写网页的url
        webpage.webpageUrl = shareUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        //填写网页标题、描述、位图
        msg.title = shareTitle;
        msg.description = shareIntroduce;
        // Uses the default head icon as-is, without the white background used by the friend
        // shares.
        msg.thumbData = AppUtils.bmpToByteArray(mCtx, bitmap, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneTimeline posts to the WeChat moments feed instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口，发送数据到微信
        AppApplication.getInstance().getWxApi().sendReq(req);
    }


    /**
     * 动态数据于文书编辑之
     *
     * @param array
     */
    @JavascriptInterface
    public void toWrite(String[] array) {
        // A null array does nothing at all: no clipboard change and no navigation.
        if (array != null) {
            // Joins the items with newlines and no trailing one; for example, ["a","b","c"]
            // becomes "a\nb\nc".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                if (i == 0) {
                    stringBuffer.append(array[0]);
                } else {
                    stringBuffer.append("\n");
                    stringBuffer.append(array[i]);
                }
            }
            // The joined text is put on the clipboard before the writ screen opens, so it is ready
            // to paste there.
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(stringBuffer.toString());

            // Opened only after the clipboard has been filled.
            WorkWritActivity.start(mActivity);
        }

    }


    /**
     * web页选择本地文件或者图片
     */
    @JavascriptInterface
    public void toAndrPickFile(int pickType) {
        // All three permissions are required for every pick type, including document picking.
        if (!EasyPermissions.hasPermissions(mCtx, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(mActivity, "需要开启必要权限才能选择本地文件或者图片！",
                    READ_AND_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            // Type 0 picks up to 10 documents. Type 1 picks up to 10 images or videos, and type 2
            // up to 10 images. Any other value picks exactly one image. Results return to
            // mActivity under the given request code.
            if (pickType == 0) {
                //本地文件获取， 上限10
                PickerLocalFilesActivity.start(mActivity, 10, PickerLocalFilesActivity.PickerLocalFiles_Type_Doc, AppVariable.REQUEST_CODE_PICKER_FILE);
            } else if (pickType == 1) {
                // 图片和视频选取，上限10
                Matisse.from(mActivity)
                        .choose(MimeType.ofAll())
                        .countable(true)
                        .maxSelectable(10)
                        .gridExpectedSize(ScreenUtil.dip2px(120))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(AppVariable.REQUEST_CODE_PICKER_PHOTO);
            } else if (pickType == 2) {
                // 图片选取，上限10
                Matisse.from(mActivity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(10)
                        .gridExpectedSize(ScreenUtil.dip2px(120))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(AppVariable.REQUEST_CODE_PICKER_PHOTO);
            } else {
                // 图片选取，上限1
                Matisse.from(mActivity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(ScreenUtil.dip2px(120))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(AppVariable.REQUEST_CODE_PICKER_PHOTO);
            }

        }
    }


    /**
     * 将 Bitmap 绘制到 200x200 的白色背景上
     *
     * @param context
     * @param bitmap
     */
    private Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap bitmap) {
        // The canvas is always 200x200 in ARGB_8888, whatever the source size.
        Bitmap newBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        // The source is drawn unscaled at the top-left. A 144x144 logo leaves a 56px white strip
        // on the right and bottom, while a source larger than 200 is cut off.
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return newBitmap;
    }

    /**
     * 跳转充值会员
     */
    @JavascriptInterface
    public void toVipRechargeView() {
        VipRechargeActivity.start(mActivity);
    }

    /**
     * 分享应用
     */
    @JavascriptInterface
    public void toShareApp(String videoJson) {

        LogUtils.tag("JSBridge").i("toShareApp:\n" + videoJson);
        // Parses the page's video JSON; when Gson yields null, the argument-less shareApp is used
        // instead.
        VideoInfo videoInfo = GsonUtil.GsonToBean(videoJson, VideoInfo.class);
        if (videoInfo != null) {
            // 调用分享
            FirstGuideVideoActivity.shareApp(mActivity, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
        } else {
            // Fallback share with no video details.
            FirstGuideVideoActivity.shareApp(mActivity);
        }
    }


    /**
     * 跳转帮助中心
     */
    @JavascriptInterface
    public void toHelpCenterView() {
        HelpCenterActivity.start(mActivity);
    }

    /**
     * 修改律所信息
     */
    @JavascriptInterface
    public void lawyerInfoChange() {
        EventBusUtils.post(new RefreshLawyerEvent());
    }


    /**
     * 加载url新页路径
     */
    @JavascriptInterface
    public void toNewWebView(String path) {
        // The path is appended to a fixed base URL with no separator added, so a leading '/' would
        // produce a double slash.
        String uaurl = "https://mobile.lawapp.example/" + path;
        GlobalWebViewActivity.start(mActivity, uaurl);
    }

    /**
     * 消息列表
     */
    @JavascriptInterface
    public void toOaMessageView() {
        OaMessageListActivity.start(mActivity);
    }


    /**
     * 跳转oa编辑
     */
    @JavascriptInterface
    public void toTodoEditView(final String id) {
        // Only activities derived from LibBaseActivity can show the progress bar, so for any other
        // host this call does nothing.
        if (mActivity instanceof LibBaseActivity) {
            final LibBaseActivity ac = (LibBaseActivity) mActivity;
            // The progress bar appears before the asynchronous request and is hidden in both
            // callbacks, so it cannot stay visible after a response.
            ac.showProgressBar_Lib("正在请求详情...");
            String accountId = AppApplication.getInstance().getAccountId();
            AppModel.getInstance().getTodoDetailInfo(mActivity, accountId, id, new AppModel.AppModelCallback.apiCallback<TODOBean>() {
                @Override
                public void onSuccess(TODOBean todoBean) {
                    ac.hideProgressBar_Lib();
                    // On success, the detail is converted and the editor opened through
                    // gotoTodoView.
                    gotoTodoView(todoBean);
                }

                @Override
                public void onFail(String error) {
                    ac.hideProgressBar_Lib();
                    // Failure only shows the error text as a toast; the editor is not opened.
                    ac.showToast(error);
                }
            });
        }


    }


    public void gotoTodoView(TODOBean todoBean) {
        UpdateTODOReqBean reqBean = new UpdateTODOReqBean();
        reqBean.setId(String.valueOf(todoBean.getId()));
        reqBean.setCaseId(todoBean.getCaseId());
        reqBean.setHeadline(todoBean.getHeadline());
        reqBean.setNodeId(todoBean.getNodeId());
        reqBean.setType(todoBean.getType());
        // The node name becomes "" when there is no node or its name is empty, so it is never
        // null.
        if (todoBean.getNode() != null && StringUtils.noEmpty(todoBean.getNode().getNodeName())) {
            reqBean.setNodeName(todoBean.getNode().getNodeName());
        } else {
            reqBean.setNodeName("");
        }

        // Subtasks and description are mutually exclusive: when subtasks exist, the description is
        // cleared and only their headline and id are copied; otherwise the description is copied.
        if (todoBean.getSubtask() != null && todoBean.getSubtask().size() > 0) {
            reqBean.setDescription("");
            List<CreateTODOReqBean.SubtaskBean> subtasksBeans = new ArrayList<>();
            for (TODOBean.SubtasksBean subTaskBean : todoBean.getSubtask()) {
                CreateTODOReqBean.SubtaskBean sbTaskReq = new CreateTODOReqBean.SubtaskBean();
                sbTaskReq.setHeadline(subTaskBean.getHeadline());
                sbTaskReq.setId(subTaskBean.getId());
                subtasksBeans.add(sbTaskReq);
            }
            reqBean.setSubtask(subtasksBeans);
        } else {
            reqBean.setDescription(todoBean.getDescription());
        }

        reqBean.setStartTime(todoBean.getStartTime());
        reqBean.setEndTime(todoBean.getEndTime());
        reqBean.setDuration(todoBean.getDuration());


        // Legal-case details are attached only when the case id is non-zero and the case has a
        // non-empty name. Otherwise only the case id set earlier is kept.
        if (todoBean.getCaseId() != 0) {
            if (todoBean.getLegalCase() != null && StringUtils.noEmpty(todoBean.getLegalCase().getCaseName())) {
                reqBean.setCaseId(todoBean.getCaseId());
                CreateTODOReqBean.LegalCaseBean legalCaseBean = new CreateTODOReqBean.LegalCaseBean();
                legalCaseBean.setCaseName(todoBean.getLegalCase().getCaseName());
                legalCaseBean.setCaseId(todoBean.getLegalCase().getCaseId());
                reqBean.setLegalCase(legalCaseBean);
            }
        }


        // 任务标签 重组
        if (todoBean.getLabel() != null && todoBean.getLabel().size() > 0) {
            // Labels are copied as id and name. A null or empty label list leaves the request's
            // labels unset rather than empty.
            List<CreateTODOReqBean.LabelBean> labelBeans = new ArrayList<>();
            for (TODOBean.LabelsBean labelBean : todoBean.getLabel()) {
                CreateTODOReqBean.LabelBean labelBean1 = new CreateTODOReqBean.LabelBean();
                labelBean1.setId(labelBean.getId());
                labelBean1.setName(labelBean.getName());
                labelBeans.add(labelBean1);
            }
            reqBean.setLabel(labelBeans);
        }

        //  任务参与人 重组
        if (todoBean.getUser() != null && todoBean.getUser().size() > 0) {
            // Participants keep only their nickname and IM account id.
            List<CreateTODOReqBean.UserBean> userBeans = new ArrayList<>();
            for (TODOBean.UsersBean userBean : todoBean.getUser()) {
                CreateTODOReqBean.UserBean userBean1 = new CreateTODOReqBean.UserBean();
                userBean1.setNickName(userBean.getNickName());
                userBean1.setAccid(userBean.getAccid());
                userBeans.add(userBean1);
            }
            reqBean.setUser(userBeans);
        }

        //  任务文件 文件 重组
        if (todoBean.getFile() != null && todoBean.getFile().size() > 0) {
            // Each attached file is copied field by field, including audio length and volumes.
            List<CreateTODOReqBean.FileBean> files = new ArrayList<>();
            for (TODOBean.FileBean file : todoBean.getFile()) {
                CreateTODOReqBean.FileBean fileReq = new CreateTODOReqBean.FileBean();
                fileReq.id = file.id;
                fileReq.name = file.name;
                fileReq.url = file.url;
                fileReq.type = file.type;
                fileReq.size = file.size;
                fileReq.audioLength = file.audioLength;
                fileReq.volumes = file.volumes;
                files.add(fileReq);
            }
            reqBean.setFiles(files);
        }

        reqBean.setStartTime(todoBean.getStartTime());
        reqBean.setEndTime(todoBean.getEndTime());
        // The remaining fields are copied before the editor starts.
        reqBean.setAheadDisplay(todoBean.isAheadDisplay());
        TODOEditV2Activity.start(mActivity, reqBean, true, true);
    }


    /**
     * 添加任务
     */
    @JavascriptInterface
    public void toTodoCreateView(int ww) {

    }


    /**
     * 返回
     */
    @JavascriptInterface
    public void back() {
        // Does not close anything itself; it posts WebViewFinishBean and leaves closing to whoever
        // subscribes.
        EventBusUtils.post(new WebViewFinishBean());
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void backMust() {
        // Does nothing when no activity is attached.
        if (mActivity == null)
            return;
        // LibBaseActivity is checked before BaseActivity, and the first match handles navigation;
        // any other activity is simply finished.
        if (mActivity instanceof LibBaseActivity) {
            ((LibBaseActivity) mActivity).onClickNavigationBack_V2();
        } else if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).onClickNavigationBack();
        } else {
            mActivity.finish();
        }
    }

    /**
     * 开启页面回退拦截
     */
    @JavascriptInterface
    public void requestBackEnable() {
        // 开启webView 返回拦截
        if (mActivity == null)
            return;

        // The activity's flag wins: the fragment is consulted only when the host activity is not
        // an X5 web activity. Nothing here ever resets the flag.
        if (mActivity instanceof LibX5WebViewBaseActivity) {
            ((LibX5WebViewBaseActivity) mActivity).isWebControlBackPress = true;
        } else if (fragment != null) {
            // Only a TabNewsFragment takes the flag; any other fragment leaves back handling
            // unchanged.
            if (fragment instanceof TabNewsFragment) {
                ((TabNewsFragment) fragment).isWebControlBackPress = true;
            }
        }
    }

}
