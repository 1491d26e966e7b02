/*
 * Plays one video from a URL with MediaPlayer on a SurfaceView, and resizes the surface to keep
 * the video's aspect ratio. The URL and an optional VideoInfo arrive as intent extras. Setup waits
 * for surfaceCreated, which calls initPlayer to prepare the player asynchronously, and the
 * prepared callback starts playback unless the activity is paused. onPause and onResume pause and
 * restart the player using the isPaused, isPrepare and holderOk flags. Completion, the back key or
 * onDestroy release it, and the buttons share the video or switch to the full list.
 */
package com.renrilio.fb.v2.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrilio.fb.R;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;

public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Its holder drives setup through surfaceCreated, and changeVideoSize replaces its layout
     * params.
     */
    @BindView(R.id.realplay_sv)
    SurfaceView realplay_sv;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_video_play;
    }

    private String videoUrl;
    private VideoInfo videoInfo;
    /**
     * Plays a bare URL. Because no VideoInfo is passed, the share button falls back to the generic
     * share.
     */
    public static void start(Activity activity, String url){
        Intent intent = new Intent();
        intent.setClass(activity, VideoPlayActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Always passes the VideoInfo, but copies videoUrl into the url extra only when it is
     * non-empty. Without a url extra, initPlayer never creates a player.
     */
    public static void start(Activity activity, VideoInfo info){
        Intent intent = new Intent();
        intent.setClass(activity, VideoPlayActivity.class);
        intent.putExtra("video", info);
        if(!StringUtil.isEmpty(info.videoUrl)){
            intent.putExtra("url", info.videoUrl);
        }
        activity.startActivity(intent);
    }

    private MediaPlayer mediaPlayer;
    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("操作视频");
        // Null when the extra is absent, which makes initPlayer return without doing anything.
        videoUrl = getIntent().getStringExtra("url");
        videoInfo = getIntent().getParcelableExtra("video");
        //添加surface监听
        realplay_sv.getHolder().addCallback(this);
    }


    /**
     * isPrepare turns true once prepareAsync completes, holderOk follows the surface's lifetime,
     * and isPaused tracks onPause and onResume.
     */
    private boolean isPrepare = false;
    private boolean holderOk = false;
    private boolean isPaused = false;
    /**
     * Does nothing without a URL. If a player already exists, it only sets the display and
     * restarts it when it is prepared and not playing. Otherwise it creates, configures and starts
     * preparing a new player, and any setup exception is logged and the partly built player
     * released.
     */
    private void initPlayer(){
        if(videoUrl==null || videoUrl.length()<=0){
            return;
        }
        //已有player时直接继续播放
        if(mediaPlayer!=null){
            if(!mediaPlayer.isPlaying()){
                if(isPrepare){
                    mediaPlayer.setDisplay(realplay_sv.getHolder()); //绑定surface
                    mediaPlayer.start();
                }

            }
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(realplay_sv.getHolder()); //绑定surface
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepare = true;
                    // Preparation can finish after onPause, so playback starts only if the
                    // activity is not paused. In that case onResume starts it later.
                    if(!isPaused){
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    changeVideoSize(); //调整视频显示的大小
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p1){
                    finishVideo();
                }
            });
            mediaPlayer.prepareAsync(); //异步调用prepare
        } catch (Exception e) {
            Log.e("initPlayer", "player setup failed", e);
            releasePlayer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeVideoSize();
    }

    //调整视频显示大小
    public void changeVideoSize(){
        // Skips resizing until a player exists and surfaceCreated has measured a non-zero surface.
        if(mediaPlayer == null || surfaceWidth <= 0 || surfaceHeight <= 0){
            return;
        }
        //调整视频画面大小使显示区域能够正常的显示
        int videoWidth = mediaPlayer.getVideoWidth(); //获取视频的宽度
        int videoHeight = mediaPlayer.getVideoHeight(); //获取视频的高度
        //将视频的宽高缩放到能适应SurfaceView显示
        float max;
        // The scale is the larger of the two width and height ratios, so the video fits the
        // surface on both axes. Example in portrait with a 1080x600 surface and a 1920x1080 video:
        // the ratios are about 1.78 and 1.8, so max is 1.8, which gives 1067x600 after ceil. In
        // landscape the surface dimensions are paired the other way round.
        if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
        }else {
            max = Math.max(((float) videoWidth / (float) surfaceHeight), (float) videoHeight / (float) surfaceWidth);
        }
        videoWidth = (int) Math.ceil((float) videoWidth / max);
        videoHeight = (int) Math.ceil((float) videoHeight / max);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        // -1 is RelativeLayout.TRUE, so the resized surface is centred in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        realplay_sv.setLayoutParams(layoutParams); //设置surface的大小和位置
    }

    /**
     * Stops the player only if it is playing, then releases it. Setting the field to null lets
     * initPlayer build a fresh player and turns later release calls into no-ops.
     */
    private void releasePlayer(){
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Keeps the screen awake only while the activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //在surface创建后在进行
        if(holderOk){
            if(mediaPlayer!=null && !mediaPlayer.isPlaying()){
                if(isPrepare){
                    mediaPlayer.setDisplay(realplay_sv.getHolder()); //绑定surface
                    mediaPlayer.start();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before pausing so a prepare that completes while paused does not start playback.
        isPaused = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //视频播放暂停
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers exits that finishVideo did not handle. If the player was already released,
        // mediaPlayer is null and this does nothing.
        releasePlayer();
    }

    /**
     * Measured once in surfaceCreated. changeVideoSize uses these stored values, not the surface's
     * current size.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceWidth = realplay_sv.getWidth();
        surfaceHeight = realplay_sv.getHeight();
        // initPlayer runs before holderOk is set. On later surface creations it reuses the
        // existing player.
        initPlayer(); //初始化播放器
        holderOk = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is not released here. onResume then skips restarting, and the next
        // surfaceCreated restarts it through initPlayer.
        holderOk = false;
    }

    @OnClick({R.id.shareBtn, R.id.moreBtn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Shares the VideoInfo from the intent if one was given, and otherwise the generic app
            // share.
            case R.id.shareBtn:{
                if(videoInfo!=null){
                    FirstGuideVideoActivity.shareApp(this, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                }else {
                    FirstGuideVideoActivity.shareApp(this);
                }
                }
            break;
            // Opens the full list and closes the player, whose onDestroy releases the MediaPlayer.
            case R.id.moreBtn:{
                HelpVideoListActivity.start(VideoPlayActivity.this);
                finish();
                break;
            }

            default: break;
        }
    }

    /**
     * Used by completion and by the back key. The player is released before finish so playback
     * stops at once.
     */
    private void finishVideo(){
        releasePlayer();
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it always releases the player and finishes. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK  ) {
            finishVideo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
