/*
 * Defines integer request codes for video, image and file capture, pick and preview actions, each
 * value distinct so returned results can be told apart.
 */
package com.renrilio.imkit.session.constant;

public class RequestCode {

    public static final int CAPTURE_VIDEO = 1;

    public static final int GET_LOCAL_VIDEO = 2;

    public static final int GET_LOCAL_FILE = 3;

    public static final int PICK_IMAGE = 4;

    public static final int PICKER_IMAGE_PREVIEW = 5;
    public static final int PREVIEW_IMAGE_FROM_CAMERA = 6;

    public static final int GET_LOCAL_IMAGE = 7;
}
