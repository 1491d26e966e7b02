package com.renrilio.fb.v2.activity.todo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.utils.string.StringUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.entity.RemindTODORefreshEventBean;
import com.renrilio.fb.module.work.ui.edit.AudioMark;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.activity.todo.util.JsonParser;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.fb.v2.manager.upload.UploadFileManager;
import com.renrilio.fb.v2.view.TimeRuleView;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
import com.renrilio.lib.event.TODORefreshEventBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.FileUtil;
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
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.sunhapper.x.spedit.SpUtil;
import com.sunhapper.x.spedit.view.SpXEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for building a note from a recorded file, with the time ruler serving both as a record of
 * per-second volume during conversion and as a seek bar afterwards.
 */
public class AddTodoByLocalAudioActivity extends BaseActivity {

    @BindView(R.id.titleInput_edt)
    SpXEditText titleInput_edt;

    @BindView(R.id.timeRuler)
    TimeRuleView timeRuler;

    @BindView(R.id.btnPlay)
    ImageView btnPlay;

    @BindView(R.id.btnConvert)
    TextView btnConvert;

    @BindView(R.id.toolbar_subtitleText)
    TextView toolbar_subtitleText;  //录音时的计时器

    private static String TAG = AddTodoByLocalAudioActivity.class.getSimpleName();

    private UploadFileManager uploadFileManager;

    /**
     * Both values go to the recognizer in setParam, and resultType also gates onResult: only when
     * it equals "json" is a result parsed and inserted.
     */
    private String mEngineType = "cloud";
    private String resultType = "json";
    /**
     * True only between the recognizer's start event (22002) and a stop, error or end event; it
     * picks the convert button label, allows marking, and keeps the playback timers from moving
     * the ruler.
     */
    private boolean isConventing = false;

    private SpeechRecognizer mIat;  //科大讯飞语音转文字

    /**
     * Recognized and played back; orgFilePath is the one uploaded, and it falls back to this path
     * in onDidCreate when no "orgFile" extra was given.
     */
    private String localFilePath; //语音文件本地临时文件
    private String orgFilePath;     //原始未修改的临时文件

    /**
     * Seconds counted since conversion began, advanced only by the counter timer; it is the
     * position of new marks and the audioLength sent on commit, and a value above zero makes the
     * convert button offer a reset instead of a fresh start.
     */
    private int counter = 0;
    /**
     * Highest volume reported during the current second; each counter tick writes it onto the
     * ruler and sets it back to zero.
     */
    private int curVolume = 0;

    /**
     * 添加待处理事项
     * @param activity
     */
    public static void start(Activity activity,String localFile){
        // Without an "orgFile" extra, onDidCreate uploads the same file that it recognizes.
        Intent intent = new Intent();
        intent.putExtra("localFile",localFile);
        intent.setClass(activity, AddTodoByLocalAudioActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 添加待处理事项
     * @param activity
     */
    public static void start(Activity activity, String localFile, String orgFile){
        // Here localFile is recognized and played, while orgFile is the file uploaded on submit.
        Intent intent = new Intent();
        intent.putExtra("localFile",localFile);
        intent.putExtra("orgFile",orgFile);
        intent.setClass(activity, AddTodoByLocalAudioActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_todo_by_local_audio;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        setTitle("笔记");
        toolbar_subtitleText.setVisibility(View.VISIBLE);
        toolbar_subtitleText.setText("00:00");

        localFilePath = getIntent().getStringExtra("localFile");
        orgFilePath = getIntent().getStringExtra("orgFile");
        // Covers both a missing extra (null) and an empty string, so uploadAudioFile always gets
        // the local file rather than nothing.
        if(StringUtil.isEmpty(orgFilePath)){
            orgFilePath = localFilePath;
        }

        // The ruler starts scrollable; the counter timer disables scrolling while conversion runs
        // and stopCounterTimer enables it again.
        timeRuler.setRecordMode();
        timeRuler.setDisableScroll(false);
        timeRuler.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                toolbar_subtitleText.setText(formatTime_unit(time));
                // Stopping first is required because startAudioPlaySeekTimer does nothing while
                // its field is non-null, and that field stays set after the task fires, so without
                // this a later drag would never seek.
                stopAudioPlaySeekTimer();
                startAudioPlaySeekTimer(time);
            }
        });

        // Keeps ruler marks in step with the AudioMark spans after user edits; for example,
        // deleting a mark from the text makes syncAudioMark rebuild the ruler without it.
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

        SpeechUtility.createUtility(AddTodoByLocalAudioActivity.this, "appid=YOUR_IFLYTEK_APP_ID");
        // Creating the recognizer calls mInitListener, which reports a non-zero init code as an
        // error.
        mIat = SpeechRecognizer.createRecognizer(AddTodoByLocalAudioActivity.this, mInitListener);

        refreshUI();
        // isConventing is still false here, so this call sets the parameters and starts listening;
        // converting mode begins only when the recognizer sends its start event.
        startOrStopConverting();
    }

    private TextWatcher textWatcher;

    /**
     * Rebuilds the ruler marks from the AudioMark spans in the text, each mark placed at the
     * span's position in seconds and titled with that number. When the span count equals the
     * ruler's mark count it returns early, so only a change in count triggers a rebuild: 3 spans
     * against 4 marks rebuilds the ruler with 3. With no spans, all ruler marks are cleared.
     */
    private void syncAudioMark(Editable s){
        int length = s.length();
        AudioMark[] audioObjs1 = s.getSpans(0, length, AudioMark.class);
        if(audioObjs1 != null && audioObjs1.length > 0){
            if(audioObjs1.length == timeRuler.markCounter()){
                return;
            }

            List<TimeRuleView.TimeMark> timeMarkList = new ArrayList<>();
            for(AudioMark p : audioObjs1){
                TimeRuleView.TimeMark timeMark = new TimeRuleView.TimeMark();
                timeMark.time = p.position;
                timeMark.title = timeMark.time + "";
                timeMarkList.add(timeMark);
            }

            timeRuler.setTimeMarkList(timeMarkList);
        }else{
            timeRuler.cleanTimeMark();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and its timers and stops the counter before the recognizer is
        // cancelled and destroyed.
        destroyAudioPlay();
        stopCounterTimer();
        if(null != mIat){
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
        // Deletes every file under the external-storage folder named in folderPath.
        FileUtil.delAllFile(folderPath);
    }

    /**
     * 更新界面
     */
    private void refreshUI(){
        if(isAudioPlaying()){
            btnPlay.setImageResource(R.drawable.icon_stop);
        }else{
            btnPlay.setImageResource(R.drawable.icon_play);
        }

        if(isConventing){
            btnConvert.setText("停止");
        }else{
            btnConvert.setText("翻译");
            stopCounterTimer();
        }
    }

    @OnClick({R.id.btnOk,
            R.id.btnPlay,
            R.id.btnMark,
            R.id.btnConvert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Three cases: while converting, ask before stopping; after a run has counted at least
            // one second, ask before clearing and restarting; otherwise start straight away.
            case R.id.btnConvert:
                if (isConventing){
                    onStopTip();
                }else if(counter > 0){
                    onResetConverting();
                }else{
                    startOrStopConverting();
                }
                break;

            case R.id.btnMark:      //标记
                // Marks are placed at counter, which advances only while converting.
                if(isConventing){
                    mark();
                }else{
                    showToast("请先开始语音翻译文字");
                }
                break;

            case R.id.btnOk:      //发送
                //停止录音:
                mIat.stopListening();
                isConventing = false;

                pauseAudio();
                refreshUI();

                uploadAudioFile(orgFilePath);
                break;

            case R.id.btnPlay:
                if(isAudioPlaying()){
                    pauseAudio();
                    refreshUI();
                }else{
                    // Resumes from the second currently shown on the ruler, for example after the
                    // user has dragged it.
                    playAudio(timeRuler.getCurrentTime());
                    refreshUI();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 停止转文字
     */
    private void onStopTip(){
        new MaterialDialog.Builder(AddTodoByLocalAudioActivity.this)
                .title("确定停止转换文字吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Checked again on confirm because recognition can end while the dialog is
                        // open, and calling startOrStopConverting then would start a new run
                        // instead of stopping.
                        if (isConventing){
                            startOrStopConverting();
                        }
                    }
                })
                .show();
    }

    /**
     * 重置转文字
     */
    private void onResetConverting(){
        new MaterialDialog.Builder(AddTodoByLocalAudioActivity.this)
                .title("转换的文字将被清空，确定重新开始语音转换吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Counter, peak volume, ruler and text are all cleared before restarting,
                        // so the new run's marks and volume samples start from second zero.
                        counter = 0;
                        curVolume = 0;
                        timeRuler.clear();
                        // Clearing the text also fires the watcher, which finds no spans and
                        // clears the ruler marks.
                        titleInput_edt.setText("");
                        startOrStopConverting();
                    }
                })
                .show();
    }

    /**
     * 是否停止录音
     */
    private void startOrStopConverting(){
        // The stop branch clears isConventing itself, but the start branch never sets it to true;
        // that happens only in onEvent when the recognizer reports it has started.
        if (isConventing){
            mIat.stopListening();
            isConventing = false;
            pauseAudio();
            refreshUI();
        }else{
            // 设置参数
            setParam();
            // 开始听写
            int ret = mIat.startListening(mRecognizerListener);
            // A non-zero return means listening did not start; the code is shown to the user.
            if (ret != 0) {
                isConventing = false;
                refreshUI();
                showErrorSnackBar("转文字失败,错误码：" + ret + ", 请联系管理员", 0);
            }
        }
    }

    /**
     * 语音记注
     */
    private void mark(){
        // Allows at most one mark per counted second; pressing twice during second 7 gives one
        // mark and a toast.
        if(timeRuler.isMarkExist(counter)){
            showToast("标记过于频繁");
        }else{
            //字条标记
            String timeText = AddTodoByRealAudioNewActivity.formatMarkTime(counter);

            // The mark is inserted into the text and added to the ruler, so the span count and
            // mark count match again and the next syncAudioMark returns early.
            AudioMark audioMark = new AudioMark(counter,counter+"",timeText);
            audioMark.isShowPlayIcon = false;
            insertAudioMark(audioMark);

            //标志标记
            timeRuler.addTimeMark(counter,counter+"");
        }
    }

    //=======  最后提交时获取信息：  start  ============

    /**
     * 获取内容
     * @return
     */
    private String finalContentString(){
        // Builds a new Editable from the editor text and calls spanToString on each AudioMark
        // found in it, so the headline is produced from that new Editable rather than the editor's
        // own text object.
        Editable toHandleEditable = titleInput_edt.getText();
        //将编辑页可编辑的 Editable 生成外部使用的 Editable
        Editable finalEditable = Editable.Factory.getInstance().newEditable(toHandleEditable);

        int length = finalEditable.length();
        AudioMark[] audioObjs = finalEditable.getSpans(0, length, AudioMark.class);
        if (null != audioObjs) {
            for (AudioMark p : audioObjs) {
                p.spanToString(finalEditable);
            }
        }

        return finalEditable.toString();
    }

    /**
     * 上传语音到服务器
     */
    private void uploadAudioFile(String filePath){
        // An empty path returns before any progress bar is shown, so nothing is uploaded or
        // created.
        if(StringUtil.isEmpty(filePath)){
            return;
        }

        List<String> filesUri = new ArrayList<>();
        filesUri.add(filePath);

        showProgressBar("正在上传语音文件...");

        uploadFileManager = new UploadFileManager();
        uploadFileManager.uploadLocalFiles(this,
                filesUri,
                new UploadFileManager.OnUploadFileInterface() {
                    @Override
                    public void onSuccess(List<FileBean> fileBeans) {
                        hideProgressBar();
                        // Only the first uploaded file is used and it is given type
                        // "AUDIO_RECORD"; an empty or null result hides the progress bar and does
                        // nothing else.
                        if(fileBeans != null && fileBeans.size() > 0){
                            FileBean fileBean = fileBeans.get(0);
                            fileBean.type = "AUDIO_RECORD";
                            commit(fileBean);
                        }
                    }

                    @Override
                    public void onProgress(int total, int current) {
                    }

                    @Override
                    public void onFail(String error) {
                        hideProgressBar();
                        showToast(error);
                    }
                });
    }

    /**
     * 获取音量数据
     * @return
     */
    private List<CreateTODOReqBean.VolumeBean> getVolumeList(){
        // Maps each time/volume sample on the ruler to a request bean, one per counted second;
        // returns an empty list rather than null when the ruler has none.
        List<CreateTODOReqBean.VolumeBean> beans = new ArrayList<>();
        List<TimeRuleView.TimeVolume> list = timeRuler.getTimeVolumeList();
        if(list != null && list.size() > 0){
            for(TimeRuleView.TimeVolume p : list){
                CreateTODOReqBean.VolumeBean volumeBean = new CreateTODOReqBean.VolumeBean();
                volumeBean.position = p.time;
                volumeBean.volume = p.volume;
                beans.add(volumeBean);
            }
        }
        return beans;
    }

    /**
     * 提交
     */
    private void commit(FileBean fileBean){
        // The headline must be non-empty after span conversion; otherwise a snackbar is shown and
        // no request is sent, and the uploaded file is not attached to anything.
        String headline = finalContentString();
        if(!StringUtils.noEmpty(headline)){
            showInfoSnackBar("笔记内容不能为空",-1);
            return;
        }

        CreateTODOReqBean data = new CreateTODOReqBean();
        data.setUserId(AppApplication.getInstance().getAccountId());
        data.setHeadline(headline);
        data.setDescription("");
        data.setDuration(AppVariable.TODO_DURATION_UNDATED);
        data.setStartTime(0L);
        data.setEndTime(0L);
        data.setCaseId(0); //切记，为0，而不是用""
        data.setNodeName("");
        data.setNodeId(0L);
        data.setType(AppVariable.TODO_TYPE_GENERAL);

        if(fileBean != null){
            //如果有录音文件的话
            List<CreateTODOReqBean.FileBean> fileBeans = new ArrayList<>();
            CreateTODOReqBean.FileBean bean = new CreateTODOReqBean.FileBean();
            bean.name = fileBean.name;
            bean.url = fileBean.url;
            bean.type = fileBean.type;
            bean.size = fileBean.size;
            // Audio length is the number of seconds counted during conversion, not the player's
            // duration.
            bean.audioLength = counter;
            bean.volumes = getVolumeList();
            fileBeans.add(bean);
            data.setFiles(fileBeans);
        }

        showProgressBar("创建中...");

        AppModel.getInstance().createTODO_V2(this, data,
                new AppModel.AppModelCallback.apiCallback<CreateTODOResBean>() {
                    @Override
                    public void onSuccess(CreateTODOResBean response) {
                        hideProgressBar();
                        showSuccessSnackBar("创建笔记成功",-1);
                        EventBusUtils.post(new TODORefreshEventBean());
                        EventBusUtils.post(new RemindTODORefreshEventBean());
                        AddTodoByLocalAudioActivity.this.finish();
                    }

                    @Override
                    public void onFail(String message) {
                        hideProgressBar();
                        showInfoSnackBar("创建笔记失败",-1);
                    }
                });
    }

    //=======  最后提交时获取信息：  end  ============


    //以下为语音转文字
    //=========================================

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            Log.d(TAG, "SpeechRecognizer init() code = " + i);
            // Any non-zero init code leaves the screen out of converting mode and shows an error.
            if (i != 0) {
                isConventing = false;
                refreshUI();
                showErrorSnackBar("初始化语音笔记失败，请联系管理员",0);
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // Passing null for "params" clears earlier settings before each run, so every start uses
        // only the values set below.
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        Log.e(TAG,"last language:" + mIat.getParameter("language"));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "60000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "60000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 从本地音频文件读取
        mIat.setParameter("audio_format","wav");
        mIat.setParameter("audio_source","-2");
        // The recognizer reads the same wav file that playback uses.
        mIat.setParameter("asr_source_path",localFilePath);
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            // State and UI updates are skipped once the activity is destroyed; only the log line
            // runs.
            if(!isDestroyed()){
                isConventing = false;
                pauseAudio();
                refreshUI();
            }
            Log.d(TAG,"onError" + error.toString());
        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            if(!isDestroyed()){
                if (resultType.equals("json")) {
                    printResult(results);
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if(!isDestroyed()){
                // Keeps only the loudest value of the current second; the counter tick records it
                // on the ruler and resets it.
                if(volume > curVolume){
                    curVolume = volume;
                }
            }
            Log.d(TAG, "onVolumeChanged");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // On this event the screen enters converting mode: the peak volume resets, the counter
            // starts, and playback begins at zero so the ruler and the audio advance together.
            if(22002 == eventType){
                if(!isDestroyed()){
                    curVolume = 0;
                    isConventing = true;
                    refreshUI();
                    startCounterTimer();

                    //开始博放语音
                    playAudio(0);
                }
            }

            // On this event converting ends, and refreshUI then stops the counter timer.
            if(22003 == eventType){
                if(!isDestroyed()){
                    isConventing = false;
                    refreshUI();
                }
            }
            Log.d(TAG, eventType + "," +arg1 + "," + arg2);
        }
    };

    /**
     * 计数器
     */
    private Timer counterTimerTask = null;
    /**
     * Folder on external storage whose contents onDestroy deletes.
     */
    private String folderPath = Environment.getExternalStorageDirectory() + "/fb/msc";


    /**
     * Each JSON result is parsed to text and inserted at the cursor with the watcher attached;
     * syncAudioMark then finds the span count unchanged and returns early.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        insertInputText(text);
    }

    /**
     * Scrolling is disabled so the ruler cannot be dragged while it is being extended. The Timer
     * thread fires first after one second and then every second, posting each tick to the UI
     * thread, where counter grows by one, the subtitle shows it, and the ruler end moves to
     * counter with the second's peak volume. An existing timer is kept, so repeat calls start no
     * second one.
     */
    private void startCounterTimer(){
        if(timeRuler != null){
            timeRuler.setDisableScroll(true);
        }
        if(counterTimerTask == null){
            counterTimerTask = new Timer();
            counterTimerTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    //Scheduled task
                    titleInput_edt.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!isDestroyed()){
                                counter++;
                                toolbar_subtitleText.setText(formatTime_unit(counter));
                                timeRuler.setEndTime(counter,curVolume);
                                curVolume = 0;
                            }
                        }
                    });
                }
            }, 1000,1000);
        }
    }

    private void stopCounterTimer(){
        if(timeRuler != null){
            timeRuler.setDisableScroll(false);
        }
        if(counterTimerTask != null){
            counterTimerTask.cancel();
            // Nulled so the next startCounterTimer creates a new Timer, since a cancelled Timer
            // cannot schedule again.
            counterTimerTask = null;
        }
    }

    /**
     * Shows hours only when there is at least one: 3725 seconds gives hour 1, min 62 % 60 = 2, sec
     * 5, i.e. "01:02:05", while 125 gives "02:05".
     */
    public String formatTime_unit(int counter){
        int sec = counter % 60;
        int min = counter / 60 % 60;
        int hour = counter / 3600;

        if(hour > 0){
            return String.format("%02d:%02d:%02d",hour,min,sec);
        }else{
            return String.format("%02d:%02d",min,sec);
        }
    }

    public void insertAudioMark(AudioMark audioObj){
        // The watcher is detached so syncAudioMark does not run between adding the span and adding
        // the matching ruler mark in mark().
        titleInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(audioObj.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * 更新文本
     * @param audioObj
     * @param start
     * @param end
     */
    public void insertAudioMark(AudioMark audioObj,int start,int end){
        titleInput_edt.removeTextChangedListener(textWatcher);
        Editable inputEditable = titleInput_edt.getText();
        inputEditable.replace(start, end, audioObj.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * 插入文本
     * @param text
     */
    private void insertInputText(CharSequence text){
        Editable inputEditable = titleInput_edt.getText();
        // The watcher stays attached here, so callers that must not trigger syncAudioMark detach
        // it themselves.
        SpUtil.insertSpannableString(inputEditable,text);
    }

    private void cleanText(int start,int end){
        // Deletes the range with the watcher detached, so the ruler marks are not rebuilt.
        titleInput_edt.removeTextChangedListener(textWatcher);
        Editable inputEditable = titleInput_edt.getText();
        inputEditable.delete(start,end);
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    //=========================================
    //以下为语音博放
    //========================================

    private SimpleExoPlayer exoPlayer;
    /**
     * Every state change refreshes the play icon. When the player is READY, it also sets the ruler
     * length in seconds, rounding up when more than 100 ms remain: 12345 ms gives 12 + 1 = 13,
     * while 12050 ms gives 12.
     */
    private Player.DefaultEventListener audio_listener = new Player.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState){
                case Player.STATE_BUFFERING:
                    refreshUI();
                    break;
                case Player.STATE_ENDED:
                    refreshUI();
                    break;
                case Player.STATE_IDLE:
                    refreshUI();
                    break;
                case Player.STATE_READY:
                    int counterIncr = exoPlayer.getContentDuration() % 1000 > 100 ? 1 : 0;
                    int totalTime = (int)(exoPlayer.getContentDuration() / (1000)) + counterIncr;
                    timeRuler.setMaxTime(totalTime);
                    refreshUI();

                    break;
                default:
                    refreshUI();
                    break;

            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Source, renderer and unexpected errors all refresh the UI and show the same toast;
            // other types are ignored.
            switch (e.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    refreshUI();
                    showToast("语音播放失败，可能是格式不支持，请联系客服，谢谢");
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    refreshUI();
                    showToast("语音播放失败，可能是格式不支持，请联系客服，谢谢");
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    refreshUI();
                    showToast("语音播放失败，可能是格式不支持，请联系客服，谢谢");
                    break;
            }
        }
    };

    private void initExoPlayer(){
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));
        // A player is built only when none exists, so the position timer below also starts once
        // per player.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        exoPlayer.addListener(audio_listener);

        //当前播放时间
        startAudioPlayTimer();
    }

    /**
     * The seek is in seconds and converted to milliseconds, so seek 5 plays from 5000 ms. An
     * existing player seeks and resumes. Otherwise the player is created, prepared with
     * localFilePath as its source, and then started.
     */
    private void playAudio(int seek){
        if(exoPlayer != null){
            exoPlayer.seekTo(seek * 1000);
            if(!exoPlayer.getPlayWhenReady()){
                exoPlayer.setPlayWhenReady(true);
            }
        }else{
            initExoPlayer();

            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, getResources().getString(R.string.app_name)));
            Uri audioUrl = Uri.parse(localFilePath);
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(defaultDataSourceFactory).createMediaSource(audioUrl);
            exoPlayer.prepare(mediaSource);
            exoPlayer.seekTo(seek * 1000);
            exoPlayer.setPlayWhenReady(true);
        }
    }

    private void pauseAudio(){
        // Pausing clears playWhenReady and keeps the player prepared, so playAudio can seek and
        // resume it later.
        if(exoPlayer != null && exoPlayer.isPlaying()){
            exoPlayer.setPlayWhenReady(false);
        }
    }

    private boolean isAudioPlaying(){
        boolean isPlaying = false;
        if(exoPlayer != null){
            isPlaying = exoPlayer.isPlaying();
        }
        return isPlaying;
    }

    private void destroyAudioPlay(){
        if(exoPlayer != null){
            // The listener is removed before stop and release, so any state change those calls
            // cause does not reach refreshUI.
            exoPlayer.removeListener(audio_listener);
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }

        // Timers are stopped as well; their posted tasks also check isDestroyed before touching
        // the player.
        stopAudioPlayTimer();
        stopAudioPlaySeekTimer();
    }

    private Timer audioPlayTimerTask = null;
    /**
     * Fires after 100 ms and then every second, updating the subtitle and ruler only while audio
     * plays and conversion is off, because during conversion the counter timer owns both. The
     * position is rounded like the duration: 2150 ms gives 3 and 2080 ms gives 2.
     */
    private void startAudioPlayTimer(){
        if(audioPlayTimerTask == null){
            audioPlayTimerTask = new Timer();
            audioPlayTimerTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    //Scheduled task
                    titleInput_edt.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!isDestroyed() && !isConventing && isAudioPlaying()){
                                int second = (int)(exoPlayer.getCurrentPosition() / 1000) + (exoPlayer.getCurrentPosition() % 1000 > 100 ? 1 : 0);
                                toolbar_subtitleText.setText(formatTime_unit(second));
                                timeRuler.setCurrentTime(second);
                            }
                        }
                    });
                }
            }, 100, 1000);
        }
    }

    private void stopAudioPlayTimer(){
        if(audioPlayTimerTask != null){
            audioPlayTimerTask.cancel();
            audioPlayTimerTask = null;
        }
    }

    private Timer audioPlaySeekTimerTask = null;
    /**
     * One-shot task run 10 ms after a ruler drag, which posts playAudio(seek) unless conversion is
     * running; its field is not cleared after it fires, which is why the time listener stops it
     * first.
     */
    private void startAudioPlaySeekTimer(int seek){
        if(audioPlaySeekTimerTask == null){
            audioPlaySeekTimerTask = new Timer();
            audioPlaySeekTimerTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    //Scheduled task
                    titleInput_edt.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!isDestroyed() && !isConventing){
                                playAudio(seek);
                            }
                        }
                    });
                }
            }, 10);
        }
    }

    private void stopAudioPlaySeekTimer(){
        if(audioPlaySeekTimerTask != null){
            // Nulled so the next ruler change can schedule a fresh seek.
            audioPlaySeekTimerTask.cancel();
            audioPlaySeekTimerTask = null;
        }
    }

}
