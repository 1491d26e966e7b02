/*
 * Records a dictated note: a cloud speech recognizer streams recognised Chinese text into a
 * span-aware edit field while saving each recording session as its own WAV file. A one-second
 * timer advances an elapsed-seconds counter that drives the toolbar clock and the time ruler's
 * per-second volume track. The mark button inserts an AudioMark span at the current second, and a
 * text watcher keeps the ruler's marks in step with the spans left in the text. On confirm,
 * listening stops and the session files are uploaded, directly if there is one or first joined
 * into a single WAV on a worker thread if there are several. The upload result, text, elapsed
 * seconds and volumes are then sent as a new to-do, and the temporary audio folder is deleted when
 * the activity is destroyed.
 */
package com.renrilio.fb.v2.activity.todo;

import android.app.Activity;
import android.content.Intent;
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

import com.brirofen.utils.string.StringUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.entity.RemindTODORefreshEventBean;
import com.renrilio.fb.module.work.ui.edit.AudioMark;
import com.renrilio.fb.module.work.ui.edit.Case;
import com.renrilio.fb.module.work.ui.edit.Court;
import com.renrilio.fb.module.work.ui.edit.MentionUser;
import com.renrilio.fb.module.work.ui.edit.Topic;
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
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.sunhapper.x.spedit.SpUtil;
import com.sunhapper.x.spedit.view.SpXEditText;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddTodoByRealAudioNewActivity extends BaseActivity {
    private static String TAG = "AddTodoByRealAudioActivity";

    /**
     * Filled by mergeFiles from the last session file's header and used to build the sample-rate
     * and byte-rate fields of the merged header.
     */
    int RECORDER_SAMPLERATE;

    @BindView(R.id.btnRecord)
    ImageView btnPlay;
    @BindView(R.id.titleInput_edt)
    SpXEditText titleInput_edt;
    @BindView(R.id.toolbar_subtitleText)
    TextView toolbar_subtitleText;
    @BindView(R.id.timeRuler)
    TimeRuleView timeRuler;

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 引擎类型
    private String mEngineType = "cloud";
    // 听写结果格式
    private String resultType = "json";

    /**
     * True from the recognizer's begin-of-speech callback until a stop, error, end of speech or
     * failed init. It gates marking and chooses the button icon.
     */
    private boolean isRecording = false;
    /**
     * Seconds recorded so far across all sessions. It is never reset, so a later session continues
     * the same timeline, and it becomes both the mark position and the uploaded audio length.
     */
    private int counter = 0;
    /**
     * Peak volume reported since the last timer tick; each tick hands it to the ruler and resets
     * it to 0.
     */
    private int curVolume = 0;


    private TextWatcher textWatcher;

    /**
     * Holds the per-session files iat_0.wav, iat_1.wav and so on; onDestroy deletes everything in
     * it.
     */
    private String folderPath = Environment.getExternalStorageDirectory() + "/fb" + "/msc";
    /**
     * The merged output lives in the same folder and is overwritten by each merge.
     */
    private String mergeFilePath = Environment.getExternalStorageDirectory() + "/fb/msc/iat.wav";


    /**
     * Bumped on every setParam call, including starts that then fail, so file numbers can skip.
     */
    private int recordFileCounter = 0;
    /**
     * Paths in recording order, which is also the order mergeFiles joins them in.
     */
    private List<String> recordFiles = new ArrayList<>();

    private UploadFileManager uploadFileManager;

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero code means the recognizer cannot be used, so the recording state is reset
            // and refreshUI also stops any timer.
            if (code != 0) {
                isRecording=false;
                refreshUI();
                showErrorSnackBar("初始化录音笔记失败，请联系管理员", 0);
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            if (!isDestroyed()) {
                curVolume = 0;
                isRecording = true;
                refreshUI();

                // The clock starts only once the recorder is ready, so time before audio capture
                // begins is not counted.
                startCounterTimer();
            }

        }

        @Override
        public void onError(SpeechError error) {
            if (!isDestroyed()) {
                // refreshUI also stops the timer here, so counter freezes at the last full second.
                isRecording = false;
                refreshUI();
            }

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            if (!isDestroyed()) {
                // With vad_eos set to 60000 ms, this arrives after a minute of silence and ends
                // the session just like a manual stop.
                isRecording = false;
                refreshUI();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            // Results can still arrive after end of speech while recognition finishes. isLast is
            // not read, so every chunk is inserted as soon as it comes.
            if (!isDestroyed()) {
                if (resultType.equals("json")) {
                    printResult(results);
                }
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // 记录每秒内的最大音量
            if (!isDestroyed()) {
                // Keeps only the loudest value within the current second, since the timer records
                // one volume per second.
                if (volume > curVolume) {
                    curVolume = volume;
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 时间计时器
     */
    private Timer counterTimerTask = null;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_todo_by_real_audio_new;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AddTodoByRealAudioNewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The ruler stays scrollable while idle so the user can scrub it, and scrubbing updates the
     * toolbar clock to the chosen time.
     */
    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        setTitle("笔记");
        toolbar_subtitleText.setVisibility(View.VISIBLE);
        toolbar_subtitleText.setText("00:00");

        timeRuler.setRecordMode();
        timeRuler.setDisableScroll(false);
        timeRuler.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                toolbar_subtitleText.setText(formatTime_unit(time));
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every user edit, so deleting a mark's text also removes its mark from
                // the ruler.
                syncAudioMark(s);

            }
        };

        titleInput_edt.addTextChangedListener(textWatcher);

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        SpeechUtility.createUtility(AddTodoByRealAudioNewActivity.this, "appid=" + "YOUR_IFLYTEK_APP_ID");
        // Init completes asynchronously and reports through mInitListener.
        mIat = SpeechRecognizer.createRecognizer(AddTodoByRealAudioNewActivity.this, mInitListener);
        refreshUI();

    }

    /******************* 时间刻度标记部分实现 start ************************/
    private void syncAudioMark(Editable editable) {
        // Rebuilds the ruler's marks from the AudioMark spans, but only when their count differs
        // from the ruler's. For example, with three spans and three marks it returns early even if
        // the text moved. When no spans remain, all marks are cleared. Each title is the raw
        // second count, for example "75".
        int start = 0;
        int end = editable.length();
        AudioMark[] markList = editable.getSpans(start, end, AudioMark.class);
        if (markList != null && markList.length > 0) {
            if (markList.length == timeRuler.markCounter()) {
                return;
            }
            List<TimeRuleView.TimeMark> timeMarkList = new ArrayList<>();
            for (AudioMark mark : markList) {
                TimeRuleView.TimeMark timeMark = new TimeRuleView.TimeMark();
                timeMark.time = mark.position;
                timeMark.title = "" + timeMark.time;

                timeMarkList.add(timeMark);
            }
            timeRuler.setTimeMarkList(timeMarkList);
        } else {
            timeRuler.cleanTimeMark();
        }
    }

    /**
     * Joins the toString of every span of any type in the text; plain text between spans is not
     * included.
     */
    private String toTodoString(Editable editable) {
        int start = 0;
        int end = editable.length();
        Object[] spanObjects = editable.getSpans(start, end, Object.class);
        StringBuilder builder = new StringBuilder();
        if (spanObjects != null && spanObjects.length > 0) {
            for (Object obj : spanObjects) {
                builder.append(obj.toString());
            }
        }
        return builder.toString();
    }
    /******************* 时间刻度标记部分实现 end ************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        stopCounterTimer();
        if (null != mIat) {
            // cancel comes before destroy so a running session is stopped before the recognizer is
            // released.
            mIat.cancel();
            mIat.destroy();
        }
        // Removes the session files and the merged file together, because both sit under
        // folderPath.
        FileUtil.delAllFile(folderPath);

    }


    private void refreshUI() {
        // Besides swapping the icon, the idle branch is what stops the clock whenever recording
        // ends for any reason.
        if (isRecording) {
            btnPlay.setImageResource(R.drawable.icon_stop);
        } else {
            btnPlay.setImageResource(R.drawable.icon_play);
            stopCounterTimer();
        }
    }

    @OnClick({R.id.btnRecord, R.id.btnMark, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRecord:
                if (isRecording) {
                    // stopListening ends capture, but buffered audio can still produce onResult
                    // callbacks afterwards.
                    mIat.stopListening();
                    isRecording=false;
                    refreshUI();
                } else {
                    // 每次录音前都要先设置参数
                    setParam();
                    int ret = mIat.startListening(mRecognizerListener);
                    // A non-zero return means the start was rejected at once, so no
                    // begin-of-speech callback will follow.
                    if (ret != 0) {
                        isRecording=false;
                        refreshUI();
                        recordFiles.remove(recordFiles.size() - 1);
                        showErrorSnackBar("听写失败,错误码：" + ret + ", 请联系管理员", 0);
                    }
                }
                break;
            case R.id.btnMark:
                //标记当前时间点
                if (isRecording) {
                    // Marks are only allowed while recording, because counter only advances then.
                    mark();
                } else {
                    showToast("请先开始录音");
                }
                break;
            case R.id.btnOk:
                // Stopping first freezes counter and the volume list before they are read by
                // commit.
                mIat.stopListening();
                isRecording=false;
                refreshUI();
                doMergeRecordFiles();
                break;
        }
    }

    private void mark() {
        // Only one mark is allowed per second. For example, at counter 75 a first press inserts a
        // mark titled 1''15''' and a second press in the same second is rejected.
        if (timeRuler.isMarkExist(counter)) {
            showToast("标记过于频繁");
        } else {
            String titleStr = formatMarkTime(counter);
            AudioMark mark = new AudioMark(counter, "" + counter, titleStr);
            // The span goes in with the watcher detached and the ruler is updated directly, so
            // syncAudioMark does not rebuild the marks for this insertion.
            insertAudioMark(mark);
            timeRuler.addTimeMark(counter, "" + counter);
        }
    }


    private void doMergeRecordFiles() {
        if (recordFiles.size() > 0) {
            // A single session file is already a complete WAV, so it is uploaded without merging.
            if(recordFiles.size() == 1){
                uploadAudioFile(recordFiles.get(0));
            }else{
                showProgressBar("正在处理录音文件...");
                // Merging does file I/O on a worker thread. The result is posted back through
                // timeRuler after 100 ms, because the progress bar and upload start must run on
                // the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean result =  mergeFiles();

                        if(timeRuler!=null) {
                            timeRuler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();

                                    if (result) {
                                        uploadAudioFile(mergeFilePath);
                                    } else {
                                        showToast("录音文件处理失败");
                                    }
                                }
                            },100L);
                        }
                    }
                }).start();
            }
        } else {
            showToast("请先开始录音");
        }
    }

    /**
     * 结合所有文本，生成完整的文本内容
     */
    private String finalContentString() {
        // Works on a copy so that spanToString rewrites only the copy, leaving the visible text
        // and its spans untouched. Each AudioMark rewrites its own span in the copy.
        Editable editable = titleInput_edt.getText();
        Editable contentEditable = Editable.Factory.getInstance().newEditable(editable);
        int start = 0;
        int end = contentEditable.length();
        AudioMark[] markList = contentEditable.getSpans(start, end, AudioMark.class);
        if (markList != null) {
            for (AudioMark mark : markList) {
                mark.spanToString(contentEditable);
            }
        }
        return contentEditable.toString();
    }

    private void uploadAudioFile(String filePath) {
        // An empty path returns without showing anything.
        if (StringUtil.isEmpty(filePath)) {
            return;
        }
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        showProgressBar("正在上传录音文件...");

        uploadFileManager = new UploadFileManager();
        uploadFileManager.uploadLocalFiles(this, filePaths, new UploadFileManager.OnUploadFileInterface() {
            @Override
            public void onSuccess(List<FileBean> fileBeans) {
                hideProgressBar();
                // Only the first returned file is used; it is tagged AUDIO_RECORD before the to-do
                // is created. Progress updates are ignored.
                if (fileBeans != null && fileBeans.size() > 0) {
                    FileBean fileBean = fileBeans.get(0);
                    fileBean.type = "AUDIO_RECORD";
                    commit(fileBean);
                }
            }

            @Override
            public void onProgress(int total, int current) {

            }

            @Override
            public void onFail(String message) {
                hideProgressBar();
                showToast(message);
            }
        });
    }

    /**
     * Converts the ruler's volume track, one entry per timer tick added through setEndTime, into
     * request beans. It returns an empty list when the ruler has none.
     */
    private List<CreateTODOReqBean.VolumeBean> getVolumeList() {
        List<CreateTODOReqBean.VolumeBean> volumeBeanList = new ArrayList<>();
        List<TimeRuleView.TimeVolume> volumeList = timeRuler.getTimeVolumeList();
        if (volumeList != null && volumeList.size() > 0) {
            for (TimeRuleView.TimeVolume volume1 : volumeList) {
                CreateTODOReqBean.VolumeBean volume2 = new CreateTODOReqBean.VolumeBean();
                volume2.position = volume1.time;
                volume2.volume = volume1.volume;
                volumeBeanList.add(volume2);
            }
        }
        return volumeBeanList;
    }


    private void commit(FileBean fileBean) {
        String content = finalContentString();
        // The content check runs after the upload has finished, so an empty note stops here before
        // the create request is sent.
        if (!StringUtils.noEmpty(content)) {
            showInfoSnackBar("笔记内容不能为空", -1);
            return;
        }

        CreateTODOReqBean reqBean = new CreateTODOReqBean();
        reqBean.setUserId(AppApplication.getInstance().getAccountId());
        reqBean.setHeadline(content);
        reqBean.setDescription("");
        // The note is sent as an undated general to-do with zero times and no case or node
        // attached.
        reqBean.setDuration(AppVariable.TODO_DURATION_UNDATED);
        reqBean.setStartTime(0L);
        reqBean.setEndTime(0L);
        reqBean.setCaseId(0);
        reqBean.setNodeName("");
        reqBean.setNodeId(0L);
        reqBean.setType(AppVariable.TODO_TYPE_GENERAL);

        if (fileBean != null) {
            List<CreateTODOReqBean.FileBean> fileBeanList = new ArrayList<>();
            CreateTODOReqBean.FileBean file = new CreateTODOReqBean.FileBean();
            file.name = fileBean.name;
            file.url = fileBean.url;
            file.type = fileBean.type;
            file.size = fileBean.size;

            // Elapsed seconds across all sessions, matching the timeline that mark and volume
            // positions use.
            file.audioLength = counter;
            file.volumes = getVolumeList();

            fileBeanList.add(file);
            reqBean.setFiles(fileBeanList);
        }
        showProgressBar("创建中...");
        AppModel.getInstance().createTODO_V2(this, reqBean, new AppModel.AppModelCallback.apiCallback<CreateTODOResBean>() {

            @Override
            public void onSuccess(CreateTODOResBean responseBody) {
                hideProgressBar();
                showSuccessSnackBar("创建笔记成功", -1);

                //通知笔记界面刷新
                EventBusUtils.post(new TODORefreshEventBean());
                EventBusUtils.post(new RemindTODORefreshEventBean());
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                hideProgressBar();
                showInfoSnackBar("创建笔记失败", -1);
            }
        });
    }

    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", resultType);

        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");

        Log.e(TAG, "last language:" + mIat.getParameter("language"));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "60000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos", "60000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存格式与路径，每次录音保存为一个新文件
        mIat.setParameter("audio_format", "wav");
        // For example, with recordFileCounter at 2 this session saves to iat_2.wav and the counter
        // moves on to 3.
        String path = folderPath + "/iat_" + recordFileCounter + ".wav";
        recordFileCounter++;
        mIat.setParameter("asr_audio_path", path);
        // The path is added before startListening runs and removed again if the start fails, so
        // recordFiles holds one entry per successful start.
        recordFiles.add(path);
    }

    private void printResult(RecognizerResult results) {
        // JsonParser pulls the recognised text out of the result JSON, and the text is inserted
        // through SpUtil.
        String text = JsonParser.parseIatResult(results.getResultString());
        insertInputText(text);
    }

    private void startCounterTimer() {
        if (timeRuler != null) {
            // Scrolling is disabled while recording so the ruler follows the live end time.
            timeRuler.setDisableScroll(true);
        }
        // The null check stops a second begin-of-speech callback from starting a second timer.
        if (counterTimerTask == null) {
            counterTimerTask = new Timer();
            counterTimerTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer thread only posts work; counter and the views are changed on the
                    // main thread. The first tick comes after 1000 ms, then one follows every
                    // second.
                    titleInput_edt.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                counter++;
                                toolbar_subtitleText.setText(formatTime_unit(counter));
                                // Each tick records the peak volume of the second just ended, then
                                // resets it for the next second.
                                timeRuler.setEndTime(counter, curVolume);
                                curVolume = 0;
                            }
                        }
                    });
                }
            }, 1000L, 1000L);
        }
    }

    /**
     * The Timer is discarded after cancel, so the next start creates a new one.
     */
    private void stopCounterTimer() {
        if (timeRuler != null) {
            timeRuler.setDisableScroll(false);
        }
        if (counterTimerTask != null) {
            counterTimerTask.cancel();
            counterTimerTask = null;
        }
    }

    /**
     * For example, 3725 becomes 01:02:05 and 125 becomes 02:05. Hours are not wrapped, so 100
     * hours prints as 100:00:00.
     */
    public String formatTime_unit(int counter) {
        int time_second = counter % 60;
        int time_minute = counter / 60 % 60;
        int time_hour = counter / 3600;
        if (time_hour > 0) {
            return String.format("%02d:%02d:%02d", time_hour, time_minute, time_second);
        } else {
            return String.format("%02d:%02d", time_minute, time_second);
        }
    }


    /**
     * Treats each session file as a 44-byte header followed by 16-bit samples. It writes 44
     * placeholder bytes, copies every file's samples in order, then overwrites the placeholder
     * with a real header. It returns false on any I/O failure.
     */
    public boolean mergeFiles() {
        FileOutputStream fileOutputStream;
        DataOutputStream dataOutputStream = null;
        DataInputStream[] dataInputStreams = new DataInputStream[recordFiles.size()];

        try {
            fileOutputStream = new FileOutputStream(mergeFilePath);
            dataOutputStream = new DataOutputStream(new BufferedOutputStream(fileOutputStream));
            // 预留 44 字节的头部，数据写完后再填入
            dataOutputStream.write(new byte[44]);
            long[] eachDatalens = new long[recordFiles.size()];

            //计算各个文件的采样点数
            for (int i = 0; i < recordFiles.size(); i++) {
                // Sample count is the data size divided by two bytes per sample. For example, a
                // 32044-byte file holds 16000 samples.
                eachDatalens[i] = (new File(recordFiles.get(i)).length() - 44L) / 2L;

            }

            //初始化输入流并跳过各文件的头部
            for (int i = 0; i < recordFiles.size(); i++) {
                dataInputStreams[i] = new DataInputStream(new BufferedInputStream(new FileInputStream(recordFiles.get(i))));
                if (i == recordFiles.size() - 1) {
                    // The sample-rate field sits at offset 24. Skipping 24, reading 4
                    // little-endian bytes and skipping 16 more ends at offset 44, where the
                    // samples begin.
                    dataInputStreams[i].skip(24L);
                    byte[] by = new byte[4];
                    //读取最后一个文件的采样率
                    dataInputStreams[i].read(by);
                    RECORDER_SAMPLERATE = ByteBuffer.wrap(by).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    dataInputStreams[i].skip(16L);
                } else {
                    // The other files skip their whole header; only the last file's rate goes into
                    // the merged header.
                    dataInputStreams[i].skip(44L);
                }
            }

            //开始将读取的输入流写入到输出流
            for (int i = 0; i < recordFiles.size(); i++) {
                for (int j = 0; j < (int) eachDatalens[i]; j++) {
                    short s = 0;
                    byte[] by1 = new byte[2];
                    try {
                        by1[0] = dataInputStreams[i].readByte();
                        by1[1] = dataInputStreams[i].readByte();
                    } catch (EOFException e) {
                        dataOutputStream.close();

                    }
                    s = (short) (int) (ByteBuffer.wrap(by1).order(ByteOrder.LITTLE_ENDIAN).getShort() / 37268.0F * 37268.0F);

                    // Writes the low byte first, keeping the little-endian order that WAV samples
                    // use.
                    dataOutputStream.write(new byte[]{(byte) (s & 0xff), (byte) ((s >> 8) & 0xff)}, 0, 2);
                }
            }
            // The output is closed before its size is measured, so buffered bytes are flushed to
            // disk.
            dataOutputStream.close();

            //关闭输入流
            for (int i = 0; i < recordFiles.size(); i++) {
                dataInputStreams[i].close();
            }

            //修改头部信息
            FileInputStream fileInputStream = new FileInputStream(mergeFilePath);
            //获取合并后的音频数据大小（不含头部）
            long fileLength = fileInputStream.getChannel().size() - 44;
            fileInputStream.close();

            // The RIFF size field counts everything after its own 8 bytes, which is the data plus
            // 36 header bytes. For example, 32000 data bytes give 32036.
            long totalSize = fileLength + 36;
            long PCMSize = fileLength;
            // Mono 16-bit audio uses 2 bytes per sample, so 16000 Hz gives 32000 bytes per second.
            long byteRate = RECORDER_SAMPLERATE * 16 / 8;
            long SampleRate = (long) RECORDER_SAMPLERATE;

            byte[] header = new byte[44];

            header[0] = 'R';
            header[1] = 'I';
            header[2] = 'F';
            header[3] = 'F';
            header[4] = (byte) (totalSize & 0xff);
            header[5] = (byte) ((totalSize >> 8) & 0xff);
            header[6] = (byte) ((totalSize >> 16) & 0xff);
            header[7] = (byte) ((totalSize >> 24) & 0xff);
            header[8] = 'W';
            header[9] = 'A';
            header[10] = 'V';
            header[11] = 'E';
            header[12] = 'f';
            header[13] = 'm';
            header[14] = 't';
            header[15] = ' '; //空格
            // These bytes give a 16-byte fmt chunk, format 1 (PCM) and one channel.
            header[16] = 16;
            header[17] = 0;
            header[18] = 0;
            header[19] = 0;
            header[20] = 1;
            header[21] = 0;
            header[22] = 1;
            header[23] = 0;
            header[24] = (byte) (SampleRate & 0xff);
            header[25] = (byte) ((SampleRate >> 8) & 0xff);
            header[26] = (byte) ((SampleRate >> 16) & 0xff);
            header[27] = (byte) ((SampleRate >> 24) & 0xff);
            header[28] = (byte) (byteRate & 0xff);
            header[29] = (byte) ((byteRate >> 8) & 0xff);
            header[30] = (byte) ((byteRate >> 16) & 0xff);
            header[31] = (byte) ((byteRate >> 24) & 0xff);
            // Block align is 2 bytes and each sample is 16 bits, matching the mono 16-bit data
            // copied above.
            header[32] = 2;
            header[33] = 0;
            header[34] = 16;
            header[35] = 0;
            header[36] = 'd';
            header[37] = 'a';
            header[38] = 't';
            header[39] = 'a';
            // The data chunk size is the sample bytes alone, without the header.
            header[40] = (byte) (PCMSize & 0xff);
            header[41] = (byte) ((PCMSize >> 8) & 0xff);
            header[42] = (byte) ((PCMSize >> 16) & 0xff);
            header[43] = (byte) ((PCMSize >> 24) & 0xff);

            RandomAccessFile wavFile = null;

            // Random access lets the first 44 bytes be overwritten in place without rewriting the
            // samples.
            wavFile = new RandomAccessFile(mergeFilePath, "rw");
            // 将头信息写入到文件的开始部分
            wavFile.seek(0L);
            wavFile.write(header);
            wavFile.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The streams are closed again here so they are also released when an exception skips
            // the earlier closes; closeQuietly ignores null entries left by a failed open.
            closeQuietly(dataOutputStream);
            for (DataInputStream in : dataInputStreams) {
                closeQuietly(in);
            }
        }

    }

    /**
     * Closes a stream if present and swallows any IOException, so cleanup in finally cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void insertAudioMark(AudioMark audioMark) {
        // The watcher is detached while inserting, so syncAudioMark does not run and the caller
        // updates the ruler itself.
        titleInput_edt.removeTextChangedListener(textWatcher);
        insertInputText(audioMark.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    public void insertAudioMark(AudioMark audioMark,int start,int end) {
        // Replaces the range from start to end with the mark's span, again without triggering
        // syncAudioMark.
        titleInput_edt.removeTextChangedListener(textWatcher);
        titleInput_edt.getText().replace(start,end,audioMark.getSpanableString());
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    private void insertInputText(CharSequence text) {
        SpUtil.insertSpannableString(titleInput_edt.getText(), text);
    }

    /**
     * Deletes the range with the watcher detached, so the ruler's marks are left unchanged.
     */
    private void cleanText(int start, int end) {
        titleInput_edt.removeTextChangedListener(textWatcher);
        Editable editable = titleInput_edt.getText();
        editable.delete(start, end);
        titleInput_edt.addTextChangedListener(textWatcher);
    }

    /**
     * Returns the largest end offset among Topic, MentionUser, Case, Court and AudioMark spans
     * that overlap 0..curPos, or -1 if there are none. For example, a Topic ending at 5 and an
     * AudioMark ending at 12 with curPos 20 give 12. A span that starts before curPos but ends
     * after it can push the result past curPos.
     */
    private int getLastSpanPostion(int curPos) {
        Editable editable = titleInput_edt.getText();
        int result = -1;

        Topic[] topicList = editable.getSpans(0, curPos, Topic.class);
        if (topicList != null) {
            for (Topic span : topicList) {
                int position = editable.getSpanEnd(span);
                if (position > result) {
                    result = position;
                }
            }
        }
        MentionUser[] userList = editable.getSpans(0, curPos, MentionUser.class);
        if (userList != null) {
            for (MentionUser span : userList) {
                int position = editable.getSpanEnd(span);
                if (position > result) {
                    result = position;
                }
            }
        }
        Case[] caseList = editable.getSpans(0, curPos, Case.class);
        if (caseList != null) {
            for (Case span : caseList) {
                int position = editable.getSpanEnd(span);
                if (position > result) {
                    result = position;
                }
            }
        }
        Court[] courtList = editable.getSpans(0, curPos, Court.class);
        if (courtList != null) {
            for (Court span : courtList) {
                int position = editable.getSpanEnd(span);
                if (position > result) {
                    result = position;
                }
            }
        }
        AudioMark[] audioMarks = editable.getSpans(0, curPos, AudioMark.class);
        if (audioMarks != null) {
            for (AudioMark span : audioMarks) {
                int position = editable.getSpanEnd(span);
                if (position > result) {
                    result = position;
                }
            }
        }

        return result;
    }

    /**
     * Uses ' for hours, '' for minutes and ''' for seconds, without padding. For example, 3725
     * gives 1'2''5''', 75 gives 1''15''' and 5 gives 5'''.
     */
    public static String formatMarkTime(int totalSeconds) {
        int hour = totalSeconds / 3600;
        int min = totalSeconds % 3600 / 60;
        int second = totalSeconds % 3600 % 60;
        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(hour);
            builder.append("'");
            builder.append(min);
            builder.append("''");
            builder.append(second);
            builder.append("'''");
        } else if (min > 0) {
            builder.append(min);
            builder.append("''");
            builder.append(second);
            builder.append("'''");
        } else {
            builder.append(second);
            builder.append("'''");
        }
        return builder.toString();
    }
}
