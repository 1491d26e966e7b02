// Stand-in for SmartCropper (me.pqpo.smartcropperlib): the library's set-up call. Upstream it
// loads a learned border detector from native code; there is none here, so CropImageView
// starts every crop from the whole picture and the user drags the corners.
package me.pqpo.smartcropperlib;

import android.content.Context;

public class SmartCropper {

    public static void buildImageDetector(Context context) {
        // nothing to load: no border detector in this stand-in
    }
}
