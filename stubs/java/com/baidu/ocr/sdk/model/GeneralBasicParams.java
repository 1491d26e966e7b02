// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): request of the general text recognition
// (words only). Options live in the string parameter map, as sent to Baidu; callers may add
// their own entries (e.g. a "tag") and read them back from the answer's params.
package com.baidu.ocr.sdk.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GeneralBasicParams {

    private final Map<String, String> mStringParams = new HashMap<>();
    private File mImageFile;

    public GeneralBasicParams() {
        mStringParams.put("language_type", "CHN_ENG");
    }

    /** Also read pages that are turned sideways or upside down. */
    public void setDetectDirection(boolean detectDirection) {
        mStringParams.put("detect_direction", String.valueOf(detectDirection));
    }

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public Map<String, String> getStringParams() {
        return mStringParams;
    }
}
