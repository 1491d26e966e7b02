// Stand-in for iFlytek MSC (com.iflytek.cloud): parameter names for SpeechRecognizer.
package com.iflytek.cloud;

public class SpeechConstant {

    /** With a null value, clears every parameter; otherwise "key=value,key=value". */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    /** "json" (default) or "plain". */
    public static final String RESULT_TYPE = "result_type";
    /** e.g. "zh_cn", "en_us". */
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    /** Milliseconds of silence allowed before speech starts. */
    public static final String VAD_BOS = "vad_bos";
    /** Milliseconds of silence after speech that end the input. */
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_FORMAT = "audio_format";
    /** Where the recorded audio is saved, as a 16 kHz 16-bit mono WAV file. */
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
    /** "1" (default) the microphone; "-2" the file named by ASR_SOURCE_PATH. */
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String ASR_SOURCE_PATH = "asr_source_path";
}
