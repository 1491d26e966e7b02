// Stand-in for FFmpeg-Android (nl.bravobit.ffmpeg): instead of a bundled binary, the `ffmpeg`
// program on the PATH (Debian's ffmpeg) runs with the same arguments, on a background thread.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FFmpeg() {
    }

    /**
     * The context is ignored here, unlike the library, which uses it to find and prepare its
     * bundled ffmpeg binary.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FFmpeg();
        }
        return sInstance;
    }

    /** Whether an executable ffmpeg is on the PATH. */
    public boolean isSupported() {
        // Only the PATH is searched here, while the library instead checks the device's CPU and
        // its own bundled binary.
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(File.pathSeparator)) {
            if (new File(dir, "ffmpeg").canExecute()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs ffmpeg with these arguments. The handler hears onStart, each output line, then
     * onSuccess (exit code 0) or onFailure, then onFinish.
     */
    public void execute(String[] cmd, final FFcommandExecuteResponseHandler handler) {
        // Nothing is returned here, unlike the library's execute, which gives back a task handle
        // that can stop the run.
        final List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(cmd));
        handler.onStart();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    success = process.waitFor() == 0;
                } catch (IOException e) {
                    output.append(e.getMessage());
                    success = false;
                } catch (InterruptedException e) {
                    output.append("interrupted");
                    success = false;
                }
                final String message = output.toString();
                final boolean ok = success;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            handler.onSuccess(message);
                        } else {
                            handler.onFailure(message);
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg");
        thread.start();
    }
}
