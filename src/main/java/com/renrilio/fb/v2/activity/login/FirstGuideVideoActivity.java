/*
 * Plays the first "help" video from AppModel on a SurfaceView and lets the user share it. Playback
 * needs the surface (surfaceCreated sets holderOk) and the video info (requestVideo sets
 * videoInfo), which can arrive in either order; whichever comes last calls initPlayer. isPrepare,
 * isPaused and holderOk then decide in onPrepared, onResume and onPause whether the player runs.
 * The enter button, the back key and the end of playback all go through finishGuide, which
 * releases the player and opens MainActivity when isFirstLogin is set. The static share methods
 * are independent of playback and only need an Activity.
 */
package com.renrilio.fb.v2.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirofen.utils.log.LogTag;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.utils.AppUtils;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 首次登录的引导视频：播放帮助视频中的第一个，可分享给微信好友。
 * 首次登录时点击"进入律呗"或播放结束后进入主界面；从其他界面打开时只播放，结束后返回。
 * 同时提供分享应用到微信好友的 shareApp 方法。
 */
public class FirstGuideVideoActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String EXTRA_IS_FIRST_LOGIN = "isFirstLogin";

    /**
     * The default title and description for every share; a video share uses its own title when it
     * has one, but always this description.
     */
    private static final String SHARE_APP_TITLE = "律呗 - 律师的工作助手";
    private static final String SHARE_APP_DESC = "案件、日程、文书一手掌握，邀请你一起使用律呗";

    private SurfaceView realplay_sv;
    private TextView enterBtn;

    /**
     * 是否首次登录：是则结束时进入主界面
     */
    private boolean isFirstLogin;

    private VideoInfo videoInfo;
    private MediaPlayer mediaPlayer;
    /**
     * Set once onPrepared has run; only then may start be called on the existing player.
     */
    private boolean isPrepare = false;
    /**
     * True between surfaceCreated and surfaceDestroyed; onSuccess and onResume start playback only
     * while it is set.
     */
    private boolean holderOk = false;
    /**
     * Follows onPause and onResume, so a player that finishes preparing in the background does not
     * start.
     */
    private boolean isPaused = false;

    /**
     * 首次登录后打开，结束时进入主界面
     */
    public static void start(Activity activity) {
        start(activity, true);
    }

    /**
     * isFirstLogin false is for opening the video from elsewhere: the button reads "关闭" and the
     * guide only closes.
     */
    public static void start(Activity activity, boolean isFirstLogin) {
        Intent intent = new Intent();
        intent.setClass(activity, FirstGuideVideoActivity.class);
        intent.putExtra(EXTRA_IS_FIRST_LOGIN, isFirstLogin);
        activity.startActivity(intent);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_first_guide_video;
    }

    @Override
    public boolean isHaveButterKnife() {
        return false;
    }

    /**
     * A missing extra reads as true, meaning first login, so the back button is hidden in that
     * case.
     */
    @Override
    public boolean isHaveBackButton() {
        // 首次登录时没有返回，只能进入主界面
        return !getIntent().getBooleanExtra(EXTRA_IS_FIRST_LOGIN, true);
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("新手引导");
        // Uses the same default as isHaveBackButton: without the extra, the activity behaves as
        // the first-login guide.
        isFirstLogin = getIntent().getBooleanExtra(EXTRA_IS_FIRST_LOGIN, true);

        realplay_sv = (SurfaceView) findViewById(R.id.realplay_sv);
        enterBtn = (TextView) findViewById(R.id.enterBtn);
        enterBtn.setText(isFirstLogin ? "进入律呗" : "关闭");
        enterBtn.setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);

        //添加surface监听
        realplay_sv.getHolder().addCallback(this);
        // The request runs while the surface may still be coming up; the holderOk check in
        // onSuccess covers that order.
        requestVideo();
    }

    /**
     * 获取第一个帮助视频
     */
    private void requestVideo() {
        AppModel.getInstance().getVideoList_V2(this, "help", "first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(List<VideoInfo> list) {
                // An empty or null list leaves videoInfo null, so no player is created and the
                // share button uses the plain app share.
                if (list != null && list.size() > 0) {
                    videoInfo = list.get(0);
                    // surface 已经就绪时直接开始播放
                    if (holderOk) {
                        initPlayer();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure message is only toasted; the page stays open with no video.
                showToast(msg);
            }
        });
    }

    private void initPlayer() {
        // 没有视频地址时不创建播放器
        if (videoInfo == null || StringUtil.isEmpty(videoInfo.videoUrl)) {
            return;
        }
        // 已有player时继续播放
        if (mediaPlayer != null) {
            // A player that is still preparing is left alone, because onPrepared starts it.
            // Re-binding the display covers a surface created again after surfaceDestroyed.
            if (isPrepare && !mediaPlayer.isPlaying()) {
                mediaPlayer.setDisplay(realplay_sv.getHolder());
                mediaPlayer.start();
            }
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(realplay_sv.getHolder()); //绑定surface
            // setDataSource with a URL followed by prepareAsync keeps network buffering off the
            // main thread.
            mediaPlayer.setDataSource(videoInfo.videoUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepare = true;
                    // If onPause came first, start waits for onResume.
                    if (!isPaused) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Playing to the end acts like tapping the enter button.
                    finishGuide();
                }
            });
            mediaPlayer.prepareAsync(); //异步调用prepare
        } catch (Exception e) {
            // On any setup error only a log line is written, and the guide stays open without
            // playback.
            Log.e("initPlayer", "" + e.getLocalizedMessage());
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // stop is called only while playing; release frees the player in any state, and
            // setting it to null lets initPlayer build a new one.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 结束引导：首次登录进入主界面
     */
    private void finishGuide() {
        // The player is released here first, so the release in onDestroy then finds null and does
        // nothing.
        releasePlayer();
        if (isFirstLogin) {
            // Only the first-login guide goes on to MainActivity; otherwise finish returns to the
            // opener.
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enterBtn:
                finishGuide();
                break;
            case R.id.shareBtn:
                if (videoInfo != null) {
                    // Once the video info is loaded, the share points at the video; before it
                    // arrives, the plain app share is used.
                    shareApp(this, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                } else {
                    shareApp(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // The screen is kept on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resumes a player that onPause paused, but only when it is prepared and a surface exists.
        if (holderOk && mediaPlayer != null && isPrepare && !mediaPlayer.isPlaying()) {
            mediaPlayer.setDisplay(realplay_sv.getHolder());
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the player if the video info is already here; otherwise initPlayer returns and
        // onSuccess starts it later.
        holderOk = true;
        initPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is not released here; initPlayer and onResume re-bind the display to the next
        // surface.
        holderOk = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键同"进入律呗"
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishGuide();
            // super is skipped, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //=============== 分享 ===============

    /**
     * 分享应用（推广链接）给微信好友，缩略图为应用图标
     */
    public static void shareApp(Activity activity) {
        Bitmap thumb = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.fb_app_logo_ic);
        shareWebPage2Wx(activity, SHARE_APP_TITLE, SHARE_APP_DESC, AppUtils.getPromotionCode(), thumb);
    }

    /**
     * 分享视频给微信好友：推广链接带上视频地址，缩略图为视频封面（没有封面时用应用图标）
     *
     * @param title    视频标题
     * @param photoUrl 视频封面
     * @param videoUrl 视频地址
     */
    public static void shareApp(final Activity activity, final String title, final String photoUrl, String videoUrl) {
        String url = AppUtils.getPromotionCode();
        if (!StringUtil.isEmpty(videoUrl)) {
            try {
                url = url + "&videoUrl=" + URLEncoder.encode(videoUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the link is shared without the video parameter.
                e.printStackTrace();
            }
        }
        final String shareTitle = StringUtil.isEmpty(title) ? SHARE_APP_TITLE : title;
        final String shareUrl = url;
        // Without a cover, the app icon is decoded and shared right away on the caller's thread.
        if (StringUtil.isEmpty(photoUrl)) {
            Bitmap thumb = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.fb_app_logo_ic);
            shareWebPage2Wx(activity, shareTitle, SHARE_APP_DESC, shareUrl, thumb);
            return;
        }
        // 封面图需要在子线程下载，下载完成后回到主线程分享
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb;
                try {
                    // submit(150, 150).get() blocks this worker thread until Glide returns a
                    // bitmap of that target size or fails.
                    thumb = Glide.with(AppApplication.getInstance()).asBitmap().load(photoUrl).submit(150, 150).get();
                } catch (Exception e) {
                    LogUtils.tag(LogTag.SYS).w("分享封面下载失败：" + e.getMessage());
                    // Any load failure is logged and the app icon is used instead, so the share
                    // still happens.
                    thumb = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.fb_app_logo_ic);
                }
                final Bitmap finalThumb = thumb;
                // The WeChat request is sent from the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareWebPage2Wx(activity, shareTitle, SHARE_APP_DESC, shareUrl, finalThumb);
                    }
                });
            }
        }).start();
    }

    /**
     * 分享web页面给微信好友
     */
    private static void shareWebPage2Wx(Activity activity, String title, String desc, String url, Bitmap thumb) {
        LogUtils.tag(LogTag.SYS).i("分享应用给微信好友：\n分享标题：" + title + "\n分享内容：" + desc + "\n分享页面URL：" + url);
        // 检查安装情况
        if (!AppApplication.getInstance().getWxApi().isWXAppInstalled()) {
            LogUtils.tag(LogTag.SYS).w("未安装微信客户端！");
            return;
        }
        //初始化一个WXWebpageObject对象，填写网页的url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述、缩略图
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = desc;
        // 微信分享的缩略图不能是透明背景
        msg.thumbData = AppUtils.bmpToByteArray(activity, AppUtils.drawableBitmapOnWhiteBg(activity, thumb), true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneSession targets a chat with a friend rather than Moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        AppApplication.getInstance().getWxApi().sendReq(req);
    }
}
