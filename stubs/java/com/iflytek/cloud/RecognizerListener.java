// Stand-in for iFlytek MSC (com.iflytek.cloud): callbacks of one dictation run.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    /** Input volume, 0 to 30, with the audio chunk it was measured on. */
    void onVolumeChanged(int volume, byte[] data);

    /** The recorder is ready; speech is being taken in. */
    void onBeginOfSpeech();

    /** No more audio is taken in; what was heard is being recognised. */
    void onEndOfSpeech();

    /** One piece of the text; isLast marks the final piece of the run. */
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
