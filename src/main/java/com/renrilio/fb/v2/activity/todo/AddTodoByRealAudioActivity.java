/*
 * Records live speech with the iFlytek SpeechRecognizer, streams the recognized text into the
 * title input, and saves it as an undated general to-do note. onDidCreate registers the SDK and
 * creates the recognizer. The play button starts listening with setParam's settings or stops it.
 * Recognizer callbacks flip isRecording, redraw through refreshUI and drive a one-second Timer
 * that shows elapsed time. The OK button stops listening, checks the text and posts a
 * CreateTODOReqBean through AppModel; on success it broadcasts two refresh events and closes.
 * onDestroy stops the timer and releases the recognizer.
 */
package com.renrilio.fb.v2.activity.todo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.utils.string.StringUtils;
import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.entity.RemindTODORefreshEventBean;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.activity.todo.util.JsonParser;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
import com.renrilio.lib.event.TODORefreshEventBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.sunhapper.x.spedit.SpUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity 录制实时音频,转成文字.
 */
public class AddTodoByRealAudioActivity extends BaseActivity {

    static private String TAG="AddTodoByRealAudioActivity";

    /**
     * Starts the screen with no extras; everything it needs is created in onDidCreate.
     */
    public static void start(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, AddTodoByRealAudioActivity.class);
        act.startActivity(intent);
    }

    @BindView(R.id.titleInput_edt)
    EditText titleInput_edt;

    @BindView(R.id.voicLine)
    VoiceLineView voicLine;

    @BindView(R.id.timeText)
    TextView timeText;

    @BindView(R.id.btnPlay)
    ImageView btnPlay;


    /**
     * 识别对象
     */
    private SpeechRecognizer mIat;

    /**
     * The recognizer uses the cloud engine. resultType stays "json" because onResult parses
     * results only in that format.
     */
    private String mEngineType = "cloud";

    private String resultType = "json";

    /**
     * isRecording is true from onBeginOfSpeech until a stop, error, end of speech or commit, and
     * refreshUI draws from it. counter holds the seconds counted since the timer started.
     */
    private boolean isRecording=false;
    private int counter=0;


    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        setTitle("笔记");
        // 设置你申请的应用appid
        SpeechUtility.createUtility(AddTodoByRealAudioActivity.this, "appid=" + "YOUR_IFLYTEK_APPID");

        // 1.创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        mIat = SpeechRecognizer.createRecognizer(AddTodoByRealAudioActivity.this, mInitListener);

        // Draws the idle state at once: play icon shown, voice line and time hidden.
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the background Timer, which would otherwise keep ticking after the screen is
        // gone.
        stopCounterTimer();

        // Cancels any session in progress before destroying the recognizer.
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_todo_by_real_audio;
    }

    /**
     * The idle branch also stops the timer, so every path that clears isRecording ends the
     * elapsed-time count.
     */
    private void refreshUI() {
        if (isRecording) {
            btnPlay.setImageResource(R.drawable.icon_stop);
            voicLine.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);

        } else {
            btnPlay.setImageResource(R.drawable.icon_play);
            voicLine.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);//显示时间
            stopCounterTimer();

        }
    }

    @OnClick({R.id.btnPlay, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnPlay:
                // Stopping updates the UI at once. Starting leaves isRecording false until
                // onBeginOfSpeech reports that the recorder is ready.
                if (isRecording) {
                    mIat.stopListening();
                    isRecording = false;
                    refreshUI();
                } else {
                    setParam();
                    int ret = mIat.startListening(mRecognizerListener);
                    // A non-success code from startListening resets the UI and shows that code to
                    // the user.
                    if (ret != ErrorCode.SUCCESS) {
                        isRecording = false;
                        refreshUI();
                        showErrorSnackBar("听写失败,错误码：" + ret + ", 请联系管理员", 0);
                    }
                }
                break;

            case R.id.btnOk:
                commit();
                break;
        }
    }

    private void commit() {
        // Listening is stopped and the UI reset before the text is read, even when the note is
        // then rejected as empty.
        mIat.stopListening();
        isRecording = false;
        refreshUI();

        String headline = titleInput_edt.getText().toString();
        // An empty headline keeps the screen open with a notice and sends no request.
        if (!StringUtils.noEmpty(headline)) {
            showInfoSnackBar("笔记内容不能为空", -1);
            return;
        }

        CreateTODOReqBean bean = new CreateTODOReqBean();
        bean.setUserId(AppApplication.getInstance().getAccountId());
        bean.setHeadline(headline);
        bean.setDescription("");

        // Marks the note as undated: start and end times are 0, and there is no case or node.
        bean.setDuration(AppVariable.TODO_DURATION_UNDATED);

        bean.setStartTime(0L);
        bean.setEndTime(0L);

        bean.setCaseId(0);
        bean.setNodeName("");
        bean.setNodeId(0L);

        bean.setType(AppVariable.TODO_TYPE_GENERAL);

        // Both callbacks hide this progress bar. Only success closes the screen; on failure the
        // user can retry.
        showProgressBar("创建中...");
        AppModel.getInstance().createTODO_V2(this, bean, new AppModel.AppModelCallback.apiCallback<CreateTODOResBean>() {
            @Override
            public void onSuccess(CreateTODOResBean response) {
                hideProgressBar();
                showSuccessSnackBar("创建笔记成功", -1);
                // Posts two separate events so that subscribers of either event type reload.
                EventBusUtils.post(new TODORefreshEventBean());
                EventBusUtils.post(new RemindTODORefreshEventBean());
                finish();
            }

            @Override
            public void onFail(String errString) {
                hideProgressBar();
                showInfoSnackBar("创建笔记失败", -1);
            }
        });


    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A failed init leaves the screen idle and reports the error; a success is only
            // logged.
            if (code != ErrorCode.SUCCESS) {
                isRecording = false;
                refreshUI();
                showErrorSnackBar("初始化录音笔记失败，请联系管理员", 0);
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // Logs the language value read back from the recognizer after it has been set.
        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "60000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Every session uses the same fixed file path under the external storage root.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/fb/msc/iat.wav");
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            if (isDestroyed()) {
                return;
            }
            isRecording = true;
            refreshUI();

            // Does nothing if a timer is already running.
            startCounterTimer();


        }

        @Override
        public void onError(SpeechError error) {
            if (isDestroyed()) {
                return;
            }
            isRecording = false;
            refreshUI();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            if (isDestroyed()) {
                return;
            }
            isRecording = false;
            refreshUI();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Logs each raw result before the destroyed check, so results that arrive late are
            // still logged.
            Log.d(TAG, results.getResultString());

            if (isDestroyed()) {
                return;
            }

            if (resultType.equals("json")) {
                printResult(results);
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (isDestroyed()) {
                return;
            }

            // unbind nulls this field, so the check guards volume updates that arrive after
            // unbinding.
            if (voicLine != null) {
                voicLine.setVolume(volume);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * @param results   流水的结果
     */
    private void printResult(RecognizerResult results) {
        // Each partial result is inserted into the title's editable text, so results from one
        // session build up there.
        String text = JsonParser.parseIatResult(results.getResultString());

        SpUtil.insertSpannableString(titleInput_edt.getEditableText(), text);
    }


    /**
     * A null value means no timer is running. Both startCounterTimer and stopCounterTimer use this
     * as their flag.
     */
    private Timer counterTimerTask = null;

    /**
     * 语音录制的时间计时
     */
    private void startCounterTimer() {
        if (counterTimerTask == null) {
            // The count resets to 0 and the first tick fires with no delay, so the display shows
            // 00:01 almost at once.
            counter = 0;
            counterTimerTask = new Timer();
            counterTimerTask.schedule(new TimerTask() {

                @Override
                public void run() {
                    // The Timer runs on its own thread, so each tick is posted to the main thread.
                    // counter and timeText are therefore touched only there.
                    titleInput_edt.post(new Runnable() {
                        @Override
                        public void run() {

                            counter++;
                            timeText.setText(formatTime_unit(counter));//显示时间

                        }
                    });


                }
            }, 0, 1000);
        }

    }

    private void stopCounterTimer() {
        if (counterTimerTask != null) {
            // Cancel stops future ticks, but an update that is already posted may still run once.
            counterTimerTask.cancel();
            counterTimerTask = null;
        }
    }


    /**
     * Converts seconds into a clock string. For example, 3725 gives second 5, minuteTemp 62,
     * minute 2 and hour 1, so the result is "01:02:05"; 75 gives "01:15".
     */
    public String formatTime_unit(int sec) {
        // 将sec转换成hh：mm：ss格式显示
        int second = sec % 60;//60进制

        int minuteTemp = sec / 60;
        int minute = minuteTemp % 60;

        int hour = minuteTemp / 60;
        String time;

        // The hour field appears only once at least one full hour has passed.
        if (hour > 0) {

            time = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {

            time = String.format("%02d:%02d", minute, second);
        }
        return time;

    }
}
