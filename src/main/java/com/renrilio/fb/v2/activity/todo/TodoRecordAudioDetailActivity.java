/*
 * Shows a recorded audio note for editing. The launching screen passes the note text, the audio
 * file with its length and volume samples, and a start second. Time markers in the text become
 * clickable audio-mark spans, and an ExoPlayer streams the file from its URL. The time ruler, the
 * toolbar subtitle, the mark spans and the play button all steer one player: scrolling the ruler
 * or tapping a mark restarts playback at that second through a short seek timer, while a
 * once-per-second timer moves the ruler and subtitle along with playback. Pressing OK turns the
 * spans back into plain markers and returns the text as the activity result.
 */
package com.renrilio.fb.v2.activity.todo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrilio.fb.R;
import com.renrilio.fb.module.work.ui.edit.AudioMark;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.fb.v2.view.TimeRuleView;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.sunhapper.x.spedit.view.SpXEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TodoRecordAudioDetailActivity extends BaseActivity {

  private static String TAG = "TodoRecordAudioDetailActivity";

  @BindView(R.id.toolbar_subtitleText)
  TextView toolbar_subtitleText;

  @BindView(R.id.timeRuler)
  TimeRuleView timeRuler;

  @BindView(R.id.titleInput_edt)
  SpXEditText titleInput_edt;

  @BindView(R.id.btnPlay)
  ImageView btnPlay;

  private TextWatcher textWatcher;
  private String fileUrl;
  /**
   * Request code used by start; the edited text comes back in the result's content extra.
   */
  public static int EDIT_CONTENT_REQUEST = 10;

  private SimpleExoPlayer exoPlayer;
  /**
   * Keeps the play button icon in step with the player's state and, once the media is ready, may
   * shorten the ruler to the length the player reports.
   */
  private Player.DefaultEventListener audio_listener = new Player.DefaultEventListener(){
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      switch (playbackState) {
        case Player.STATE_IDLE:
          refreshUI();
          break;
        case Player.STATE_BUFFERING:
          refreshUI();
          break;
        case Player.STATE_READY:
          // duration in seconds, rounded up when the remainder exceeds 100 ms
          int enablePosition = (int)(exoPlayer.getContentDuration() / 1000);
          enablePosition+=exoPlayer.getContentDuration() % 1000 > 100?1:0;
          // The length from the file bean wins unless it is missing or the player reports a
          // shorter positive length. With an API length of 30 and a 28,150 ms stream the ruler
          // ends at 29, while a 31,000 ms stream leaves it at 30.
          if(audioLength_FromApi <= 0) {
            timeRuler.setEndTime(enablePosition);
            refreshUI();
          }else if(enablePosition > 0 && enablePosition < audioLength_FromApi){
            timeRuler.setEndTime(enablePosition);
            refreshUI();
          }
          break;
        case Player.STATE_ENDED:
          refreshUI();
          break;
        default:
          refreshUI();
          break;
      }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
      switch (error.type) {
        case ExoPlaybackException.TYPE_SOURCE:
          refreshUI();
          showToast("语音播放失败，请检查网络是否正常");
          break;
        case ExoPlaybackException.TYPE_RENDERER:
          refreshUI();
          showToast("语音播放失败，" + error.getLocalizedMessage());
          break;
        case ExoPlaybackException.TYPE_UNEXPECTED:
          refreshUI();
          showToast("语音播放失败，" + error.getLocalizedMessage());
          break;
      }
    }
  };
  /**
   * Audio length in seconds as given by the file bean; zero or less counts as unknown and lets the
   * player's duration set the ruler's end.
   */
  private int audioLength_FromApi;

  /**
   * onDidCreate reads fields from the file extra directly, so callers must always pass one;
   * currentTime is the second playback starts from.
   */
  public static void start(Activity activity, String content, FileBean fileBean, int currentTime){
    Intent intent = new Intent();
    intent.putExtra("content", content);
    intent.putExtra("file", fileBean);
    intent.putExtra("start", currentTime);
    intent.setClass(activity, TodoRecordAudioDetailActivity.class);
    activity.startActivityForResult(intent, EDIT_CONTENT_REQUEST);
  }

  @Override
  public int getActivityLayout() {
    return R.layout.activity_todo_record_audio_detail;
  }

  @Override
  public void onDidCreate(Bundle savedInstanceState) {
    setTitle("笔记");
    toolbar_subtitleText.setVisibility(View.VISIBLE);
    toolbar_subtitleText.setText("00:00");
    FileBean fileBean = getIntent().getParcelableExtra("file");
    fileUrl = fileBean.url;
    timeRuler.setEndTime(fileBean.audioLength);
    audioLength_FromApi = fileBean.audioLength;
    initVolumes(fileBean.volumes);
    timeRuler.setRecordMode();
    timeRuler.setDisableScroll(false);
    timeRuler.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
      @Override
      public void onTimeChanged(int newTimeValue) {
        toolbar_subtitleText.setText(formatTime_unit(newTimeValue));
        stopAudioPlaySeekTimer();
        startAudioPlaySeekTimer(newTimeValue);
      }
    });
    // The markers are turned into spans before the watcher exists, so the ruler marks are synced
    // by hand once here; later edits sync through afterTextChanged.
    resetContentText(getIntent().getStringExtra("content"));
    syncAudioMark(titleInput_edt.getText());
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        syncAudioMark(s);
      }
    };
    titleInput_edt.addTextChangedListener(textWatcher);
    // Playback starts at once from the second passed by start, defaulting to 0.
    playAudio(getIntent().getIntExtra("start", 0));
    refreshUI();
  }

  private void resetContentText(String initContentStr){
    if (StringUtil.isEmpty(initContentStr))
      titleInput_edt.setText("");
    else{
      titleInput_edt.setText(initContentStr);
      Pattern pattern = Pattern.compile(AppVariable.TODO_AUDIO_RECORD_MARK_MATCH);
      Matcher matcher = pattern.matcher(titleInput_edt.getText());
      // the text changes with each replacement, so matching restarts on the new text after the handled match
      int from = 0;
      while (matcher.find(from)) {
        String timeStr = matcher.group();
        int start = matcher.start(), end = matcher.end();
        int lengthBefore = titleInput_edt.getText().length();
        replaceTimeMatcher(titleInput_edt.getText(), timeStr, start, end);
        // For example, a match at 10–16 whose replacement leaves the text 2 characters longer
        // resumes the search at 18; if nothing was replaced, the search resumes at the match's
        // end.
        from = end + titleInput_edt.getText().length() - lengthBefore;
        // The matcher is rebuilt on the edited text because the old one was set up over the text
        // as it was before the replacement.
        matcher = pattern.matcher(titleInput_edt.getText());
      }
      titleInput_edt.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * A match becomes a span only if it is wrapped in the start and end markers with a positive
   * whole number of seconds between them. Anything else, including a value that fails to parse,
   * stays plain text because the exception is swallowed.
   */
  private void replaceTimeMatcher(Editable editable, String timeStr, int start, int end) {
    try {
      if (!StringUtil.isEmpty(timeStr) && timeStr.startsWith(AppVariable.TODO_AUDIO_RECORD_MARK_START) && timeStr.endsWith(AppVariable.TODO_AUDIO_RECORD_MARK_END)) {
        String substring = timeStr.substring(AppVariable.TODO_AUDIO_RECORD_MARK_START.length(), timeStr.length() - AppVariable.TODO_AUDIO_RECORD_MARK_END.length());
        if (!StringUtil.isEmpty(substring)) {
          int time = Integer.parseInt(substring);
          if (time > 0) {
            String s = AddTodoByRealAudioNewActivity.formatMarkTime(time);
            AudioMark audioMark = new AudioMark(time, "" + time, s);
            audioMark.isShowPlayIcon = true;
            // Tapping the mark shows its second in the subtitle, moves the ruler there and
            // restarts playback from it through the seek timer.
            audioMark.setOnClickInterface(new AudioMark.OnClickInterface() {
              @Override
              public void onClick(int position) {
                toolbar_subtitleText.setText(formatTime_unit(position));
                timeRuler.setCurrentTime(position);
                stopAudioPlaySeekTimer();
                startAudioPlaySeekTimer(position);
              }
            });
            editable.replace(start, end, audioMark.getSpanableString());
          }
        }
      }
    } catch (Exception ex){

    }
  }

  /**
   * A null or empty list leaves the ruler's volume data as it was; otherwise each bean's position
   * and volume become one ruler entry, in list order.
   */
  private void initVolumes(List<CreateTODOReqBean.VolumeBean> volumeBeanList){
    if(volumeBeanList != null && volumeBeanList.size() > 0){
      List<TimeRuleView.TimeVolume> timeVolumes = new ArrayList<>();
      for(CreateTODOReqBean.VolumeBean volumeBean: volumeBeanList){
        TimeRuleView.TimeVolume timeVolume = new TimeRuleView.TimeVolume();
        timeVolume.time = volumeBean.position;
        timeVolume.volume = volumeBean.volume;
        timeVolumes.add(timeVolume);
      }
      timeRuler.setTimeVolumeList(timeVolumes);
    }
  }

  /**
   * Rebuilds the ruler marks from the AudioMark spans in the text, but only when the span count
   * differs from the ruler's mark count, so an edit that keeps the count does no work. With no
   * spans left, every ruler mark is cleared.
   */
  private void syncAudioMark(Editable s) {
    int length = s.length();
    AudioMark[] audioMarks = s.getSpans(0, length, AudioMark.class);
    if (audioMarks != null && audioMarks.length > 0) {
      if (audioMarks.length == timeRuler.markCounter())
        return;
      List<TimeRuleView.TimeMark> timeMarkList = new ArrayList<>();
      for(AudioMark audioMark: audioMarks){
        TimeRuleView.TimeMark  timeMark = new TimeRuleView.TimeMark();
        timeMark.time = audioMark.position;
        timeMark.title = "" + timeMark.time;
        timeMarkList.add(timeMark);
      }
      timeRuler.setTimeMarkList(timeMarkList);
    } else {
      timeRuler.cleanTimeMark();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releasing the player and cancelling both timers stops further playback and timer work for
    // the finished screen.
    destroyAudioPlay();
  }

  /**
   * Shows the stop icon while the player is actually playing and the play icon otherwise,
   * including before the player exists.
   */
  private void refreshUI(){
    if(isAudioPlaying()){
      btnPlay.setImageResource(R.drawable.icon_stop);
    }else{
      btnPlay.setImageResource(R.drawable.icon_play);
    }
  }

  @OnClick({R.id.btnPlay, R.id.btnOk})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Playback is paused before finishing; the returned text has its spans turned back into
      // markers.
      case R.id.btnOk:
        pauseAudio();
        refreshUI();
        Intent intent = new Intent();
        String s = finalContentString();
        intent.putExtra("content", s);
        setResult(RESULT_OK, intent);
        finish();
        break;
      case R.id.btnPlay:
        if (isAudioPlaying()){
          pauseAudio();
          refreshUI();
        }else{
          // Resumes from the ruler's current second, which the position timer and any ruler scroll
          // keep up to date.
          playAudio(timeRuler.getCurrentTime());
          refreshUI();
        }
        break;
    }
  }

  /**
   * Works on a copy of the editor's text so the visible spans survive; each AudioMark's
   * spanToString converts its own span inside the copy.
   */
  private String finalContentString() {
    Editable finalEditable = titleInput_edt.getText();
    Editable editable = Editable.Factory.getInstance().newEditable(finalEditable);
    AudioMark[] audioMarks = editable.getSpans(0, editable.length(), AudioMark.class);
    if (audioMarks != null) {
      for (AudioMark audioMark : audioMarks) {
        audioMark.spanToString(editable);
      }
    }
    return editable.toString();
  }

  /**
   * Formats seconds as mm:ss, or as hh:mm:ss once an hour is reached: 125 gives 02:05 and 3725
   * gives 01:02:05.
   */
  public String formatTime_unit(int value){
    int s = value % 60;
    int m = (value / 60) % 60;
    int h = value / 3600;
    if (h > 0) {
      return String.format("%02d:%02d:%02d", h, m, s);
    }else {
      return String.format("%02d:%02d", m, s);
    }
  }

  /**
   * Builds the player, subscribes the state listener and starts the position timer. playAudio
   * calls it only while exoPlayer is null, so there is one player and one position timer at a
   * time.
   */
  private void initExoPlayer(){
    //创建带宽
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    //创建轨道选择工厂
    AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
    //创建选择对象
    DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    // 创建播放器
    exoPlayer =  ExoPlayerFactory.newSimpleInstance(this, trackSelector);
    exoPlayer.addListener(audio_listener);
    startAudioPlayTimer();
  }

  /**
   * Takes seconds and seeks in milliseconds. An existing player is just moved and resumed; the
   * first call builds the player, prepares a media source for fileUrl, then seeks and plays.
   */
  private void playAudio(int startSec){
    if(exoPlayer != null) {
      exoPlayer.seekTo(startSec * 1000);
      if(!exoPlayer.getPlayWhenReady())
        exoPlayer.setPlayWhenReady(true);
    }else{
      initExoPlayer();
      //Produces DataSource instances through which media data is loaded.
      DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
              Util.getUserAgent(this, getResources().getString(R.string.app_name)));
      // This is the MediaSource representing the media to be played.
      ExtractorMediaSource audioSource = new ExtractorMediaSource.Factory(dataSourceFactory)
              .createMediaSource(Uri.parse(fileUrl));
      exoPlayer.prepare(audioSource);
      exoPlayer.seekTo(startSec * 1000);
      exoPlayer.setPlayWhenReady(true);
    }
  }

  /**
   * Does nothing while the player is absent or not playing.
   */
  private void pauseAudio(){
    if(exoPlayer != null && exoPlayer.isPlaying())
      exoPlayer.setPlayWhenReady(false);
  }

  private boolean isAudioPlaying() {
    if(exoPlayer != null) {
      return exoPlayer.isPlaying();
    }
    return false;
  }

  private void destroyAudioPlay(){
    if(exoPlayer != null) {
      // The listener is removed before stop so the idle state that stop causes does not reach
      // refreshUI; exoPlayer is nulled so later calls see no player.
      exoPlayer.removeListener(audio_listener);
      exoPlayer.stop();
      exoPlayer.release();
      exoPlayer = null;
    }
    stopAudioPlayTimer();
    stopAudioPlaySeekTimer();
  }

  private Timer audioPlayTimerTask = null;
  /**
   * Ticks every second after a 100 ms delay on a background timer thread. Each tick is posted to
   * the UI thread through the editor view, where it does nothing once the activity is destroyed or
   * playback is paused.
   */
  private void startAudioPlayTimer(){
    if(audioPlayTimerTask == null) {
      audioPlayTimerTask = new Timer();
      audioPlayTimerTask.schedule(new TimerTask() {
        @Override
        public void run() {
          titleInput_edt.post(new Runnable() {
            @Override
            public void run() {
              if(isDestroyed())
                return;
              if(isAudioPlaying()) {
                // Same rounding as the duration: 12,250 ms shows as 13, while 12,080 ms shows as
                // 12.
                int currentPositionSec = (int) (exoPlayer.getCurrentPosition() / 1000);
                currentPositionSec+=exoPlayer.getCurrentPosition() % 1000 > 100?1:0;
                toolbar_subtitleText.setText(formatTime_unit(currentPositionSec));
                timeRuler.setCurrentTime(currentPositionSec);
              }
            }
          });
        }
      }, 100, 1000);
    }
  }

  private void stopAudioPlayTimer(){
    if(audioPlayTimerTask != null) {
      audioPlayTimerTask.cancel();
      audioPlayTimerTask = null;
    }
  }

  private Timer audioPlaySeekTimerTask = null;
  /**
   * Schedules one playAudio call 10 ms later on the UI thread. The field stays set after the call
   * fires, so each caller stops the timer first; otherwise a new seek would be ignored.
   */
  private void startAudioPlaySeekTimer(final int startSec){
    if(audioPlaySeekTimerTask == null) {
      audioPlaySeekTimerTask = new Timer();
      audioPlaySeekTimerTask.schedule(new TimerTask() {
        @Override
        public void run() {
          titleInput_edt.post(new Runnable() {
            @Override
            public void run() {
              if(isDestroyed())
                return;
              playAudio(startSec);
            }
          });
        }
      }, 10);
    }
  }

  private void stopAudioPlaySeekTimer(){
    if(audioPlaySeekTimerTask != null) {
      audioPlaySeekTimerTask.cancel();
      audioPlaySeekTimerTask = null;
    }
  }

}
