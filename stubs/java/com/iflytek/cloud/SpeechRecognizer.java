// Stand-in for iFlytek MSC (com.iflytek.cloud): dictation handed on to the platform's
// android.speech.SpeechRecognizer. The audio is taken in here (microphone through AudioRecord,
// or a WAV/PCM file with audio_source "-2"), saved to asr_audio_path when one is set, and fed
// to the platform recognizer through a pipe (RecognizerIntent.EXTRA_AUDIO_SOURCE). Each
// platform session that ends while audio is still coming in gives one result with ls=false and
// a new session is started on the rest; the run's last result has ls=true.
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

public class SpeechRecognizer {

    /** onEvent: audio input has begun / has ended (iFlytek's record begin and end events). */
    private static final int EVENT_RECORD_BEGIN = 22002;
    private static final int EVENT_RECORD_END = 22003;

    private static final int SAMPLE_RATE = 16000;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> mParams = new HashMap<>();
    private final android.speech.SpeechRecognizer mPlatform;
    private Run mRun;

    private SpeechRecognizer(Context context) {
        mContext = context;
        mPlatform = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
    }

    /**
     * The listener hears SUCCESS when the device has a speech recognition service, else
     * ERROR_ENGINE_INIT_FAIL.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        // Needs no SpeechUtility set-up and never gives null; iFlytek's createRecognizer returns
        // null until SpeechUtility.createUtility has run with an app id.
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        final int code = android.speech.SpeechRecognizer.isRecognitionAvailable(context)
                ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL;
        recognizer.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(code);
            }
        });
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            if (value == null) {
                mParams.clear();
            } else {
                for (String pair : value.split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        mParams.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return mParams.get(key);
    }

    /**
     * Starts taking in audio. Returns ERROR_FILE_ACCESS when the source file can't be read,
     * ERROR_AUDIO_RECORD when the microphone can't be opened, else SUCCESS; later failures come
     * to the listener's onError. A run still going is cancelled first.
     */
    public int startListening(RecognizerListener listener) {
        cancel();
        Run run = new Run(listener);
        int ret = run.open();
        if (ret != ErrorCode.SUCCESS) {
            return ret;
        }
        mRun = run;
        run.start();
        return ErrorCode.SUCCESS;
    }

    /**
     * Stops taking in audio; the text heard so far still comes, ending with isLast. The audio
     * file (asr_audio_path) is complete when this returns.
     */
    public void stopListening() {
        if (mRun != null) {
            mRun.mSourceRunning = false;
            try {
                mRun.mPump.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Ends the run at once, with no more callbacks. */
    public void cancel() {
        if (mRun != null) {
            Run run = mRun;
            mRun = null;
            run.close();
            mPlatform.cancel();
        }
    }

    public boolean destroy() {
        cancel();
        mPlatform.destroy();
        return true;
    }

    /** One startListening..isLast run: its audio source, the pipe feeding the platform, results. */
    private class Run implements RecognitionListener {

        private final RecognizerListener mListener;
        private final LinkedBlockingQueue<byte[]> mChunks = new LinkedBlockingQueue<>();
        private final byte[] mEnd = new byte[0];

        private AudioRecord mRecord;
        private InputStream mFile;
        private int mSampleRate = SAMPLE_RATE;
        private int mChannels = 1;
        private RandomAccessFile mWav;
        private long mWavBytes;

        volatile boolean mSourceRunning;
        private Thread mPump;
        private boolean mSourceEnded;
        private volatile OutputStream mOut;
        private ParcelFileDescriptor mReadEnd;
        private int mSentences;

        Run(RecognizerListener listener) {
            mListener = listener;
        }

        int open() {
            if ("-2".equals(mParams.get(SpeechConstant.AUDIO_SOURCE))) {
                String source = mParams.get(SpeechConstant.ASR_SOURCE_PATH);
                if (source == null) {
                    return ErrorCode.ERROR_FILE_ACCESS;
                }
                try {
                    mFile = new BufferedInputStream(new FileInputStream(source));
                    readWavHeader();
                } catch (IOException e) {
                    closeQuietly(mFile);
                    return ErrorCode.ERROR_FILE_ACCESS;
                }
            } else {
                int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE * 2);
                mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size);
                if (mRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    mRecord.release();
                    return ErrorCode.ERROR_AUDIO_RECORD;
                }
                mRecord.startRecording();
                if (mRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    mRecord.release();
                    return ErrorCode.ERROR_AUDIO_RECORD;
                }
            }
            String path = mParams.get(SpeechConstant.ASR_AUDIO_PATH);
            if (path != null) {
                try {
                    File file = new File(path);
                    file.getParentFile().mkdirs();
                    mWav = new RandomAccessFile(file, "rw");
                    mWav.setLength(0);
                    // A WAV header is written whatever audio_format holds; iFlytek saves raw PCM
                    // when audio_format is pcm.
                    mWav.write(new byte[44]);
                } catch (IOException e) {
                    mWav = null;
                }
            }
            return ErrorCode.SUCCESS;
        }

        /**
         * Reads a RIFF header up to its "data" chunk, taking the sample rate and channel count
         * from "fmt ". A file without one is read as 16 kHz mono PCM from its start.
         */
        private void readWavHeader() throws IOException {
            mFile.mark(12);
            byte[] head = new byte[12];
            if (readFully(head) < 12 || !"RIFF".equals(new String(head, 0, 4, "US-ASCII"))) {
                mFile.reset();
                return;
            }
            byte[] chunk = new byte[8];
            while (readFully(chunk) == 8) {
                String id = new String(chunk, 0, 4, "US-ASCII");
                int size = le32(chunk, 4);
                if ("data".equals(id)) {
                    return;
                }
                byte[] body = new byte[size + (size & 1)];
                readFully(body);
                if ("fmt ".equals(id)) {
                    mChannels = (body[2] & 0xff) | (body[3] & 0xff) << 8;
                    mSampleRate = le32(body, 4);
                }
            }
        }

        private int readFully(byte[] buf) throws IOException {
            int off = 0;
            while (off < buf.length) {
                int n = mFile.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return off;
        }

        void start() {
            mSourceRunning = true;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRun == Run.this) {
                        mListener.onBeginOfSpeech();
                        mListener.onEvent(EVENT_RECORD_BEGIN, 0, 0, null);
                    }
                }
            });
            mPlatform.setRecognitionListener(this);
            startSession();

            mPump = new Thread(new Runnable() {
                @Override
                public void run() {
                    pump();
                }
            }, "iat-audio");
            mPump.setDaemon(true);
            mPump.start();

            Thread writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    feed();
                }
            }, "iat-feed");
            writer.setDaemon(true);
            writer.start();
        }

        /**
         * Takes audio in real time (100 ms chunks) until stopped or the file ends: saves it,
         * reports its volume and queues it for the platform recognizer.
         */
        private void pump() {
            int bytesPerSecond = mSampleRate * mChannels * 2;
            byte[] buf = new byte[bytesPerSecond / 10];
            long startedAt = System.nanoTime();
            long taken = 0;
            boolean failed = false;
            while (mSourceRunning) {
                int n;
                try {
                    n = mRecord != null ? mRecord.read(buf, 0, buf.length) : mFile.read(buf);
                } catch (IOException e) {
                    n = -1;
                }
                if (n <= 0) {
                    failed = mRecord != null;
                    break;
                }
                final byte[] chunk = new byte[n];
                System.arraycopy(buf, 0, chunk, 0, n);
                writeWav(chunk);
                mChunks.offer(chunk);
                final int volume = volumeOf(chunk);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRun == Run.this) {
                            mListener.onVolumeChanged(volume, chunk);
                        }
                    }
                });
                taken += n;
                // a file is read no faster than it would play; so is a source that never blocks
                long wait = (startedAt + taken * 1000000000L / bytesPerSecond - System.nanoTime()) / 1000000L;
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            releaseSource();
            finishWav();
            final boolean recordFailed = failed;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRun != Run.this) {
                        return;
                    }
                    if (recordFailed) {
                        fail(ErrorCode.ERROR_AUDIO_RECORD);
                    } else {
                        sourceEnded();
                    }
                }
            });
        }

        /** Writes queued audio into the current session's pipe; the end marker closes it. */
        private void feed() {
            while (true) {
                byte[] chunk;
                try {
                    chunk = mChunks.take();
                } catch (InterruptedException e) {
                    return;
                }
                OutputStream out = mOut;
                if (chunk == mEnd) {
                    closeQuietly(out);
                    return;
                }
                try {
                    out.write(chunk);
                } catch (IOException e) {
                    // the session this pipe fed has ended; the next one has its own pipe
                }
            }
        }

        /** Opens a new pipe and a platform session reading from it. */
        private void startSession() {
            ParcelFileDescriptor[] pipe;
            try {
                pipe = ParcelFileDescriptor.createPipe();
            } catch (IOException e) {
                fail(ErrorCode.ERROR_UNKNOWN);
                return;
            }
            OutputStream old = mOut;
            mReadEnd = pipe[0];
            mOut = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
            closeQuietly(old);

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag());
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);
            intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, mReadEnd);
            intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
            intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, mSampleRate);
            intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, mChannels);
            // Of the parameters set, only audio_source, asr_source_path, asr_audio_path, vad_eos,
            // language and result_type are read, so accent, vad_bos and asr_ptt have no effect
            // here, though iFlytek applies them (asr_ptt being punctuation).
            String eos = mParams.get(SpeechConstant.VAD_EOS);
            if (eos != null) {
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, Long.parseLong(eos));
            }
            mPlatform.startListening(intent);
        }

        /** "zh_cn" becomes "zh-CN"; no language set means Mandarin. */
        private String languageTag() {
            String language = mParams.get(SpeechConstant.LANGUAGE);
            if (language == null) {
                return "zh-CN";
            }
            String[] parts = language.split("_");
            return parts.length > 1 ? parts[0] + "-" + parts[1].toUpperCase(Locale.ROOT) : parts[0];
        }

        private void sourceEnded() {
            mSourceEnded = true;
            mListener.onEvent(EVENT_RECORD_END, 0, 0, null);
            mListener.onEndOfSpeech();
            mChunks.offer(mEnd);
        }

        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
            String text = texts != null && texts.size() > 0 ? texts.get(0) : "";
            closeQuietly(mReadEnd);
            if (mSourceEnded) {
                finish(text);
            } else {
                if (text.length() > 0) {
                    deliver(text, false);
                }
                // Silence only closes this platform session and a new one starts, so a microphone
                // run goes on until stopListening, cancel or an error; iFlytek ends the run by
                // itself once vad_eos of silence follows speech.
                startSession();
            }
        }

        @Override
        public void onError(int error) {
            closeQuietly(mReadEnd);
            if (error == android.speech.SpeechRecognizer.ERROR_NO_MATCH
                    || error == android.speech.SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                // nothing said in this stretch of audio
                if (mSourceEnded) {
                    finish("");
                } else {
                    // A stretch without speech just starts a new session while audio still comes
                    // in; iFlytek stops after vad_bos without speech and reports
                    // MSP_ERROR_NO_DATA.
                    startSession();
                }
                return;
            }
            fail(error);
        }

        /** The run's last result; a run that heard nothing at all ends in MSP_ERROR_NO_DATA. */
        private void finish(String text) {
            if (text.length() == 0 && mSentences == 0) {
                end();
                mListener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                return;
            }
            end();
            deliver(text, true);
        }

        private void deliver(String text, boolean isLast) {
            mSentences++;
            String result;
            if ("plain".equals(mParams.get(SpeechConstant.RESULT_TYPE))) {
                result = text;
            } else {
                try {
                    // The whole text is one word with a fixed score and zero offsets; iFlytek
                    // splits a sentence into several ws word entries.
                    JSONObject word = new JSONObject().put("sc", 0).put("w", text);
                    JSONArray ws = new JSONArray();
                    if (text.length() > 0) {
                        ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word)));
                    }
                    result = new JSONObject().put("sn", mSentences).put("ls", isLast).put("bg", 0).put("ed", 0)
                            .put("ws", ws).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            mListener.onResult(new RecognizerResult(result), isLast);
        }

        /**
         * @param code a platform SpeechRecognizer error, or an iFlytek code from this class
         */
        private void fail(int code) {
            String description;
            switch (code) {
                case android.speech.SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    code = ErrorCode.ERROR_NETWORK_TIMEOUT;
                    description = "网络连接超时";
                    break;
                case android.speech.SpeechRecognizer.ERROR_NETWORK:
                case android.speech.SpeechRecognizer.ERROR_SERVER:
                    code = ErrorCode.ERROR_NO_NETWORK;
                    description = "无有效的网络连接";
                    break;
                case android.speech.SpeechRecognizer.ERROR_AUDIO:
                case ErrorCode.ERROR_AUDIO_RECORD:
                    code = ErrorCode.ERROR_AUDIO_RECORD;
                    description = "录音失败";
                    break;
                case android.speech.SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    code = ErrorCode.ERROR_PERMISSION_DENIED;
                    description = "无效授权";
                    break;
                case android.speech.SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    code = ErrorCode.ERROR_ENGINE_BUSY;
                    description = "引擎繁忙";
                    break;
                default:
                    code = ErrorCode.ERROR_UNKNOWN;
                    description = "未知错误";
                    break;
            }
            end();
            mPlatform.cancel();
            mListener.onError(new SpeechError(code, description));
        }

        /** The run is over: no more callbacks, audio and pipes closed. */
        private void end() {
            if (mRun == this) {
                mRun = null;
            }
            close();
        }

        void close() {
            mSourceRunning = false;
            mChunks.offer(mEnd);
            closeQuietly(mReadEnd);
        }

        private void releaseSource() {
            if (mRecord != null) {
                mRecord.stop();
                mRecord.release();
            }
            closeQuietly(mFile);
        }

        private void writeWav(byte[] chunk) {
            if (mWav == null) {
                return;
            }
            try {
                mWav.write(chunk);
                mWavBytes += chunk.length;
            } catch (IOException e) {
                closeQuietly(mWav);
                mWav = null;
            }
        }

        /** Fills in the 44-byte PCM WAV header now that the data length is known. */
        private void finishWav() {
            if (mWav == null) {
                return;
            }
            try {
                byte[] h = new byte[44];
                System.arraycopy("RIFF".getBytes("US-ASCII"), 0, h, 0, 4);
                putLe32(h, 4, (int) (36 + mWavBytes));
                System.arraycopy("WAVEfmt ".getBytes("US-ASCII"), 0, h, 8, 8);
                putLe32(h, 16, 16);
                h[20] = 1;
                h[22] = (byte) mChannels;
                putLe32(h, 24, mSampleRate);
                putLe32(h, 28, mSampleRate * mChannels * 2);
                h[32] = (byte) (mChannels * 2);
                h[34] = 16;
                System.arraycopy("data".getBytes("US-ASCII"), 0, h, 36, 4);
                putLe32(h, 40, (int) mWavBytes);
                mWav.seek(0);
                mWav.write(h);
            } catch (IOException e) {
                // the audio is kept even if its header can't be written
            }
            closeQuietly(mWav);
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    /** 0 (silence) to 30 (full scale), from the RMS of 16-bit little-endian samples. */
    private static int volumeOf(byte[] chunk) {
        long sum = 0;
        int samples = chunk.length / 2;
        for (int i = 0; i < samples; i++) {
            int s = (short) ((chunk[2 * i] & 0xff) | (chunk[2 * i + 1] << 8));
            sum += (long) s * s;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double db = 10 * Math.log10((double) sum / samples);
        return (int) Math.max(0, Math.min(30, db / 3));
    }

    private static int le32(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static void putLe32(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
