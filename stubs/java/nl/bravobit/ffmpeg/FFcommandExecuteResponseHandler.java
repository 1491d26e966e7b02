// Stand-in for FFmpeg-Android (nl.bravobit.ffmpeg): callbacks of one ffmpeg run, on the main
// thread.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {

    /** The run has started. */
    void onStart();

    /** One line of ffmpeg's output. */
    void onProgress(String message);

    /** ffmpeg failed; message is its whole output. */
    void onFailure(String message);

    /** ffmpeg succeeded; message is its whole output. */
    void onSuccess(String message);

    /** The run is over, after onSuccess or onFailure. */
    void onFinish();
}
