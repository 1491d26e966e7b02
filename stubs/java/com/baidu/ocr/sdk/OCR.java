// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): there is no Baidu server to ask, so text
// recognition is handed on to the `tesseract` program (Debian's tesseract-ocr with the chi_sim
// and eng languages), and its lines are returned in Baidu's general-OCR JSON. The token step
// has no server either and answers with a local token. Answers come on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OCR {

    /** Baidu's codes for a request that can't be read and for a failed recognition. */
    private static final int ERROR_PARAM = 216100;
    private static final int ERROR_RECOGNIZE = 216630;

    private static final long TOKEN_LIFETIME = 30L * 24 * 60 * 60 * 1000;

    private static OCR sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /**
     * Answers with a token for this app; there is no licence server to check with.
     */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        final AccessToken token = new AccessToken("24." + UUID.randomUUID().toString().replace("-", ""),
                System.currentTimeMillis() + TOKEN_LIFETIME);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    /** General text recognition, words only. */
    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize(params, false, listener);
    }

    /** General text recognition, each line with its position. */
    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        recognize(params, true, listener);
    }

    private void recognize(final GeneralBasicParams params, final boolean withLocation,
                           final OnResultListener<GeneralResult> listener) {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final GeneralResult result = new GeneralResult(runTesseract(params, withLocation));
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (final OCRError error) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs tesseract on the image (TSV output) and groups its words into lines. With
     * detect_direction the page layout pass also finds the page's orientation.
     */
    private static String runTesseract(GeneralBasicParams params, boolean withLocation) throws OCRError {
        if (params.getImageFile() == null || !params.getImageFile().isFile()) {
            throw new OCRError(ERROR_PARAM, "image file not found: " + params.getImageFile());
        }
        boolean detectDirection = "true".equals(params.getStringParams().get("detect_direction"));
        String language = "ENG".equals(params.getStringParams().get("language_type")) ? "eng" : "chi_sim+eng";
        List<String> command = new ArrayList<>();
        command.add("tesseract");
        command.add(params.getImageFile().getAbsolutePath());
        command.add("stdout");
        command.add("-l");
        command.add(language);
        command.add("--psm");
        command.add(detectDirection ? "1" : "3");
        command.add("tsv");

        String out;
        String err;
        int exit;
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            // One thread: tesseract's OpenMP threads spin and crawl on a busy machine.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            process.getOutputStream().close();
            final InputStream errStream = process.getErrorStream();
            final ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
            Thread errReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    copy(errStream, errBytes);
                }
            });
            errReader.start();
            ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
            copy(process.getInputStream(), outBytes);
            exit = process.waitFor();
            errReader.join();
            out = outBytes.toString("UTF-8");
            err = errBytes.toString("UTF-8");
        } catch (IOException e) {
            throw new OCRError(ERROR_RECOGNIZE, "OCR engine unavailable: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OCRError(ERROR_RECOGNIZE, "OCR interrupted");
        }
        if (exit != 0) {
            throw new OCRError(ERROR_RECOGNIZE, err.trim());
        }

        // TSV columns: level page block par line word left top width height conf text.
        // Level 4 rows are lines (their box), level 5 rows are words.
        Map<String, StringBuilder> lineTexts = new LinkedHashMap<>();
        Map<String, int[]> lineBoxes = new LinkedHashMap<>();
        for (String row : out.split("\n")) {
            String[] col = row.split("\t", -1);
            if (col.length < 12 || !col[0].matches("\\d+")) {
                continue;
            }
            String key = col[2] + "/" + col[3] + "/" + col[4];
            if ("4".equals(col[0])) {
                lineBoxes.put(key, new int[]{Integer.parseInt(col[6]), Integer.parseInt(col[7]),
                        Integer.parseInt(col[8]), Integer.parseInt(col[9])});
            } else if ("5".equals(col[0]) && col[11].trim().length() > 0) {
                StringBuilder text = lineTexts.get(key);
                if (text == null) {
                    text = new StringBuilder();
                    lineTexts.put(key, text);
                } else {
                    text.append(' ');
                }
                text.append(col[11].trim());
            }
        }

        try {
            JSONArray wordsResult = new JSONArray();
            for (Map.Entry<String, StringBuilder> line : lineTexts.entrySet()) {
                // tesseract puts spaces between Chinese characters; Baidu's text has none.
                String words = line.getValue().toString()
                        .replaceAll("(?<=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])\\s+(?=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])", "");
                JSONObject item = new JSONObject().put("words", words);
                int[] box = lineBoxes.get(line.getKey());
                if (withLocation && box != null) {
                    item.put("location", new JSONObject().put("left", box[0]).put("top", box[1])
                            .put("width", box[2]).put("height", box[3]));
                }
                wordsResult.put(item);
            }
            return new JSONObject()
                    .put("log_id", System.currentTimeMillis() * 1000 + (System.nanoTime() % 1000 + 1000) % 1000)
                    .put("words_result_num", wordsResult.length())
                    .put("words_result", wordsResult)
                    .toString();
        } catch (JSONException e) {
            throw new OCRError(ERROR_RECOGNIZE, e.getMessage());
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // the process ended
        }
    }
}
